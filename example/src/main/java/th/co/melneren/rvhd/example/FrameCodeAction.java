package th.co.melneren.rvhd.example;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import th.co.melneren.rvhd.common.web.CAA90002BaseForm;
import th.co.melneren.rvhd.common.web.CAA90005MasterAction;

/**
 * The frame code master screen: hands the business object and the parameters of each operation
 * to doExecute, then shows the screen again.
 */
public class FrameCodeAction extends CAA90005MasterAction {

	public ActionForward execute(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		FrameCodeForm form = (FrameCodeForm) actionForm;
		String user = getUserId(request);
		setBussinessObject(new FrameCodeBO());
		setSearchParameter(new Object[] { form });
		setAddParameter(new Object[] { form.getCode(), form.getPrefix(), user });
		setEditParameter(new Object[] { form.getRowId(), form.getModifiedBy(), form.getModifiedDt(), form.getPrefix(), user });
		// the posted row, before doExecute restores the stored form over the posted one
		setDeleteParameter(new Object[] { form, request.getParameter("intActiveRow") });
		doExecute(mapping, form, request, response);
		return mapping.findForward("success");
	}

	/**
	 * Opens the add fields empty; the restored search criteria and list stay.
	 */
	public void doAddMode(CAA90002BaseForm baseForm, HttpServletRequest request) {
		FrameCodeForm form = (FrameCodeForm) baseForm;
		form.setCode(null);
		form.setPrefix(null);
	}

	/**
	 * Puts the chosen row into the edit fields.
	 */
	public void doEditMode(CAA90002BaseForm baseForm, HttpServletRequest request) {
		FrameCodeForm form = (FrameCodeForm) baseForm;
		FrameCodeVO row = (FrameCodeVO) form.getRows().get(Integer.parseInt(request.getParameter("intActiveRow")));
		form.setCode(row.getCode());
		form.setPrefix(row.getPrefix());
		form.setRowId(row.getRowId());
		form.setModifiedBy(row.getUpdateBy());
		form.setModifiedDt(row.getUpdateDate());
	}
}
