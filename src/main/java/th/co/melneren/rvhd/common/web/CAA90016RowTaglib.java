/*
 * Wraps its body in a table row whose CSS class alternates between Body_TableRow1 and
 * Body_TableRow2 across successive tags on one page, using a pageContext attribute as the toggle;
 * doEndTag closes the row.
 */
package th.co.melneren.rvhd.common.web;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * CAA90016RowTaglib  Synopsis
 *      
 * be used to affect change color for each row{1,2,1,2,1,2...}
 *
 */
public class CAA90016RowTaglib extends TagSupport {
	
	private static final String CSS_TABLE_ROW_1 = "Body_TableRow1";
	private static final String CSS_TABLE_ROW_2 = "Body_TableRow2";
	private static final String KEY_CHANGE_COLOR_FLAG = "th.co.melneren.rvhd.common.web.CBB90016RowTaglib.KEY_CHANGE_COLOR_FLAG";
	
	public int doStartTag() throws  JspException  {
	
		String cssClass = CSS_TABLE_ROW_1;
		
		// If the flag is present, the last row used class 1, so the flag is removed and class 2 is
		// used; otherwise the flag is set. Three rows give 1, 2, 1, and the flag stays set, so a
		// later table on the same page starts with class 2.
		if(super.pageContext.getAttribute(KEY_CHANGE_COLOR_FLAG)!=null){
			super.pageContext.removeAttribute(KEY_CHANGE_COLOR_FLAG);
			cssClass = CSS_TABLE_ROW_2;
		}else{
			super.pageContext.setAttribute(KEY_CHANGE_COLOR_FLAG,KEY_CHANGE_COLOR_FLAG);
			cssClass = CSS_TABLE_ROW_1;
		}	
		
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("<TR");
		stringBuffer.append(" class=\"");
		stringBuffer.append(cssClass);	
		stringBuffer.append("\"");
		stringBuffer.append(" style=\"min-height: 25px\" ");		
		stringBuffer.append(" valign=\"top\"");
		stringBuffer.append(">");
			
		ResponseUtils.write( super.pageContext, stringBuffer.toString() );
		stringBuffer = null;
			
		return EVAL_BODY_INCLUDE;
	}
	
	/**
	 * Written unconditionally, so each opening TR gets its matching close.
	 */
	public int doEndTag() throws JspException {
		ResponseUtils.write( super.pageContext,"</TR>" );
		
		return EVAL_PAGE;	    		
	}
}
