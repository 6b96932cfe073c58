package th.co.melneren.rvhd.example;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

import th.co.melneren.rvhd.common.web.CAA90004MasterForm;
import th.co.melneren.rvhd.shared.util.CAA90007FormatUtil;

/**
 * The frame code screen: the search code, and the code and prefix of the row being added or
 * edited (its ROWID, update user and date in the base form's rowId, modifiedBy, modifiedDt).
 */
public class FrameCodeForm extends CAA90004MasterForm {

	private String searchCode;
	private String code;
	private String prefix;

	public String getSearchCode() {
		return searchCode;
	}

	public void setSearchCode(String searchCode) {
		this.searchCode = searchCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * A save needs a code.
	 */
	public ActionErrors extendedValidate(ActionMapping actionMapping, HttpServletRequest request) {
		ActionErrors errors = new ActionErrors();
		if (stFormAction.startsWith("SAVE_") && CAA90007FormatUtil.fReadObject(code).trim().length() == 0) {
			addErrorMsg("MSTD0031AERR", null, errors);
		}
		return errors;
	}

	protected void clear() throws Exception {
		super.clear();
		searchCode = null;
		code = null;
		prefix = null;
	}
}
