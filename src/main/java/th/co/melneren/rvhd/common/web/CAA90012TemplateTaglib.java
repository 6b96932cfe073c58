/*
 * Writes two hidden inputs, SEARCHFORM and MAINTENANCEFORM, when the tag starts, and copies the
 * request attributes of the same names into their values. A CLEARREQUEST request attribute leaves
 * both values empty. Values are escaped before writing, and the tag body is included even if
 * building or writing the markup fails.
 */
package th.co.melneren.rvhd.common.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.ResponseUtils;

import th.co.melneren.rvhd.shared.util.CAA90007FormatUtil;

/**
 * CAA90012TemplateTaglib  Synopsis
 *      
 * Be used to centralized creation of input field for web layer consistency.
 */
public class CAA90012TemplateTaglib extends TagSupport {	
	protected int SKIP_BODY = Tag.SKIP_BODY;
	protected int EVAL_BODY_INCLUDE = Tag.EVAL_BODY_INCLUDE;
	protected int SKIP_PAGE = Tag.SKIP_PAGE;
	protected int EVAL_PAGE = Tag.EVAL_PAGE;
	protected int REQUEST_SCOPE = PageContext.REQUEST_SCOPE;

	/*
	 * (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
	 */
	public int doStartTag() throws JspException {
		try{	
			HttpServletRequest request = (HttpServletRequest )pageContext.getRequest();	
			String stSearchForm = "";
			String stMaintenanceForm = ""; 

			// Any non-null CLEARREQUEST, whatever its value, skips the copy, so both inputs are
			// written with value "".
			if(request.getAttribute("CLEARREQUEST") == null) {
				if(request.getAttribute("SEARCHFORM") != null) {
					stSearchForm = CAA90007FormatUtil.fReadObject(request.getAttribute("SEARCHFORM").toString());
				}
			}
			
			if(request.getAttribute("CLEARREQUEST") == null) {
				if(request.getAttribute("MAINTENANCEFORM") != null){
					stMaintenanceForm = CAA90007FormatUtil.fReadObject(request.getAttribute("MAINTENANCEFORM").toString());
				}
			}
			StringBuffer stBuffer = new StringBuffer();	
			stBuffer.append("\n");
			stBuffer.append("<input type=\"hidden\" name=\"SEARCHFORM\"");
			// filter escapes HTML characters such as quotes and angle brackets, so a value holding
			// a double quote cannot end the value attribute early.
			stBuffer.append(" value=\"").append(ResponseUtils.filter(stSearchForm)).append("\">");
			stBuffer.append("\n");
			stBuffer.append("<input type=\"hidden\" name=\"MAINTENANCEFORM\"");
			stBuffer.append(" value=\"").append(ResponseUtils.filter(stMaintenanceForm)).append("\">");
			stBuffer.append("\n");	
		             		            
			ResponseUtils.write( pageContext, stBuffer.toString() );	

		}catch (Exception ex) {
			// Failures are only printed; control falls through to return EVAL_BODY_INCLUDE, so the
			// page keeps rendering, possibly without the inputs.
			ex.printStackTrace();
		}
		return EVAL_BODY_INCLUDE;
	}
}
