/*
 * Writes four hidden inputs (operation, mode, maxPage and currentPage) for the bean of the
 * enclosing Struts form, so the next submit posts these values back to the action. The tag writes
 * nothing when no bean is found, and it never renders its body.
 */
package th.co.melneren.standard.web.base.taglib;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.util.ResponseUtils;

import th.co.melneren.standard.web.base.vo.CSTD9999BaseForm;

/**
 * Common Parameter Tag Lib (Hidden Fields).
 */
public class CSTD9999CommonParamTagLib extends BodyTagSupport {

	/**
	 * Start Tag
	 */
	public int doStartTag() {
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		// Struts' html:form stores its bean under this request attribute, so the tag must sit
		// inside such a form. The cast needs the bean to be a CSTD9999BaseForm.
		CSTD9999BaseForm formBean = (CSTD9999BaseForm)request.getAttribute("org.apache.struts.taglib.html.BEAN");
	
		if (formBean != null){
			StringBuffer sbOut = new StringBuffer();
			
			// operation
			sbOut.append("<input type=\"hidden\" name=\"operation\" value=\"");
			// ResponseUtils.filter escapes HTML-special characters so the value stays inside the
			// quoted attribute.
			sbOut.append(ResponseUtils.filter(formBean.getOperation()));
			sbOut.append("\">");
			
			// mode
			sbOut.append("<input type=\"hidden\" name=\"mode\" value=\"");
			sbOut.append(ResponseUtils.filter(formBean.getMode()));
			sbOut.append("\">");
			
			// maxPage
			sbOut.append("<input type=\"hidden\" name=\"maxPage\" value=\"");
			sbOut.append(formBean.getMaxPageString());
			sbOut.append("\">");
			
			// currentPage
			sbOut.append("<input type=\"hidden\" name=\"currentPage\" value=\"");
			sbOut.append(formBean.getCurrentPageString());
			sbOut.append("\">");
			
            
			JspWriter jspOut = pageContext.getOut();
			// On an IOException the trace is printed and the page goes on without the fields.
			try {
				jspOut.println(sbOut.toString());	
			} catch (IOException io)	{
				io.printStackTrace();
			}
		}
		
		return(SKIP_BODY);
	}	
}
