/*
 * Prints the paging counter from the enclosing Struts form's bean, for example "Page 2 of 5" when
 * the current page string is 2 and the max page string is 5. It writes nothing when no bean is set
 * and skips its body.
 */
package th.co.melneren.standard.web.base.taglib;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import th.co.melneren.standard.web.base.vo.CSTD9999BaseForm;

/**
 * The PageCounter Tag Lib is used to display the number
 * of pages. For example "Page 1 of 5".
 */
public class CSTD9999PageCounterTagLib  extends BodyTagSupport{

	/**
	 * Start Tag
	 */
	public int doStartTag() {
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		// This is the same bean lookup the other paging tags use, so the tag only outputs inside
		// an html:form.
		CSTD9999BaseForm formBean = (CSTD9999BaseForm)request.getAttribute("org.apache.struts.taglib.html.BEAN");

		if (formBean != null){
			StringBuffer sbOut = new StringBuffer();
			sbOut.append("Page ");
			sbOut.append(formBean.getCurrentPageString());
			sbOut.append(" of ");
			sbOut.append(formBean.getMaxPageString());
            
			JspWriter jspOut = pageContext.getOut();
			try {
				jspOut.println(sbOut.toString());	
			} catch (IOException io)	{
				io.printStackTrace();
			}
		}
		
		return(SKIP_BODY);
	}	
}
