/*
 * Renders the paging bar for the enclosing Struts form's bean: a Go box and button, then First,
 * Previous, Next and Last, each either a link or greyed-out text. The bean's current and max page
 * decide which controls are live. Link query strings come from the searchDispatchName attribute
 * plus the bean's map for that direction, and tab indexes count up from the tabindex attribute.
 */
package th.co.melneren.standard.web.base.taglib;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import th.co.melneren.standard.web.base.tools.CSTD9999CommonWebTools;
import th.co.melneren.standard.web.base.vo.CSTD9999BaseForm;

/**
 * This Page Navigation Tag Lib is used to display page navigation
 * for example First, Previous, Next, Last, Go
 */
public class CSTD9999PageNavigationTagLib  extends BodyTagSupport {
	/**
	 * This is the base tab index until a valid tabindex is given. The controls take offsets 0 to 5
	 * from it, so 99 to 104 by default.
	 */
	private static int TAB_DEFAULT = 99;

	private String _linkNavStyleClass;
	private String _searchDispatchName;
	private String _goJavascript;
	private String _onkeypress;
	private int _tabindex = TAB_DEFAULT;

	/**
	 * @param onkeypress (mappping for goTopage numeric field)
	 */
	public void setOnkeypress(String value){
		_onkeypress = value;
	}
	
	/**
	 * @return String onkeypress
	 */
	public String getOnkeypress(){
		return _onkeypress;
	}
	
	/**
	 * @param tabindex
	 */
	public void setTabindex(String value){
		// A null or blank value leaves the index unchanged. Text that parseInt rejects, such as
		// "abc", resets it to 99.
		if (value != null && value.trim().length() > 0){
			try {
				_tabindex = Integer.parseInt(value);
			} catch (Exception ex){
				_tabindex = TAB_DEFAULT;
			}
		}
	}
	
	/**
	 * @return String tabindex
	 */
	public String getTabindex(){
		return Integer.toString(_tabindex);
	}
	
	/**
	 * @param javascript
	 */
	public void setGoJavascript(String value){
		_goJavascript = value;
	}
	
	/**
	 * @return String javascript
	 */
	public String getGoJavascript(){
		return _goJavascript;
	}

	/**
	 * @param searchDispatchName
	 */
	public void setSearchDispatchName(String value){
		_searchDispatchName = value;
	}
	
	/**
	 * @return String searchDispatchName
	 */
	public String getSearchDispatchName(){
		return _searchDispatchName;
	}
	

	/**
	 * @param linkNavStyleClass
	 */
	public void setLinkNavStyleClass(String value){
		_linkNavStyleClass = value;
	}
	
	/**
	 * @return String linkNavStyleClass
	 */
	public String getLinkNavStyleClass(){
		return _linkNavStyleClass;
	}
	
	/**
	 * Start Tag
	 */
	public int doStartTag() {
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		CSTD9999BaseForm formBean = (CSTD9999BaseForm)request.getAttribute("org.apache.struts.taglib.html.BEAN");
	
		if (formBean != null){
			StringBuffer sbOut = new StringBuffer();
			
			sbOut.append(showGo(_goJavascript));
			
			// First and Previous are links on every page but 1; on page 1 they are grey text.
			if (formBean.getCurrentPage().intValue() != 1){
				sbOut.append(showEnableFirst(formBean.getFirstPageMap()));
				sbOut.append(showEnablePrevious(formBean.getPreviousPageMap()));
			} else {
				sbOut.append(showDisableFirst());
				sbOut.append(showDisablePrevious());
			}


			// Integer.compareTo serves as an equality test: Next and Last stay live until the
			// current page equals the max page.
			if (formBean.getMaxPage().compareTo(formBean.getCurrentPage()) != 0){
				// showEnable gives the Previous link no trailing separator, so one is added here.
				// On page 1 the grey Previous text already ends in one. Page 3 of 5 reads First |
				// Prev | Next | Last.
				if (formBean.getCurrentPage().intValue() != 1){
					sbOut.append("<font color=\"#FF0000\">");
					sbOut.append(" | ");
					sbOut.append("</font>");
				}
				sbOut.append(showEnableNext(formBean.getNextPageMap()));
				sbOut.append(showEnableLast(formBean.getLastPageMap()));


			} else {

				// On the last page this grey separator follows Previous, and then Next and Last
				// are greyed out.
				sbOut.append("<font color=\"#EAEAEA\">");
				sbOut.append(" | ");
				sbOut.append("</font>");
				sbOut.append(showDisableNext());
				sbOut.append(showDisableLast());
			}

			JspWriter jspOut = pageContext.getOut();
			try {
				jspOut.println(sbOut.toString());	
			} catch (IOException io)	{
				io.printStackTrace();
			}
		}
		
		return(SKIP_BODY);
	}	

	/**
	 * Show Go
	 */
	private String showGo(String javascript){
		StringBuffer sbOut = new StringBuffer();
		
		sbOut.append("Go ");
		// The box is named goToPageQuery and accepts at most four characters. Only the script
		// given as goJavascript runs when Go is pressed.
		sbOut.append("<input style=\"text-align:right\" type=\"text\" name=\"goToPageQuery\"");

		if (_onkeypress != null){
			sbOut.append(" onkeypress=\"");
			sbOut.append(_onkeypress);
			sbOut.append("\"");
		}

		sbOut.append(" tabindex=\"");
		sbOut.append(_tabindex);
		sbOut.append("\" maxlength=\"4\" size=\"4\">");
		
		sbOut.append("<input type=\"button\" tabindex=\"");
		sbOut.append(_tabindex+1);
		sbOut.append("\" value=\"Go\" onclick=\"");
		sbOut.append(javascript);
		sbOut.append(" \">  ");

		return sbOut.toString();
	}

	/**
	 * show Enable
	 */
	private String showEnable(Map navPropertyMap, String navLabel, int tabindex){
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		
		StringBuffer sbOut = new StringBuffer();
		sbOut.append("<a href=\"");
		// The container sets this attribute to the original URI when a request is forwarded, so
		// the links lead back to the action path rather than to the JSP.
		sbOut.append(request.getAttribute("javax.servlet.forward.request_uri"));
		sbOut.append("?operation=");
		sbOut.append(_searchDispatchName);

		if (navPropertyMap != null){
			Iterator keys = navPropertyMap.keySet().iterator();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				// The ampersand is HTML-escaped because it sits inside the href attribute. Keys
				// and values are appended as they are, in map iteration order, and each value must
				// be a String. With searchDispatchName s and an entry k=v, the href ends
				// ?operation=s&amp;k=v.
				sbOut.append("&amp;");
				sbOut.append(key);
				sbOut.append("=");
				sbOut.append((String) navPropertyMap.get(key));
			}
		}
						
		sbOut.append("\" tabindex=\"");
		sbOut.append(tabindex);
		sbOut.append("\" class=\"");
		sbOut.append(_linkNavStyleClass);
		sbOut.append("\">");
		sbOut.append(CSTD9999CommonWebTools.getStrutsResourceString(request, navLabel));
		sbOut.append("</a>");

		// Only First and Next end in a red separator. The one between Previous and Next comes from
		// doStartTag, and Last closes the bar.
		if (!navLabel.equalsIgnoreCase("STD.PageControl.lblLast") && !navLabel.equalsIgnoreCase("STD.PageControl.lblPrev")){
			sbOut.append("<font color=\"#FF0000\">");
			sbOut.append(" | ");
			sbOut.append("</font>");
		}

		return sbOut.toString();
	}

	/**
	 * show Enable First
	 */
	private String showEnableFirst(Map map){
		return showEnable(map, "STD.PageControl.lblFirst", _tabindex+2);
	}

	/**
	 * show Enable Previous
	 */
	private String showEnablePrevious(Map map){
		return showEnable(map, "STD.PageControl.lblPrev", _tabindex+3);
	}

	/**
	 * showEnable Next
	 */
	private String showEnableNext(Map map){
		return showEnable(map, "STD.PageControl.lblNext", _tabindex+4);
	}

	/**
	 * showEnableLast
	 */
	private String showEnableLast(Map map){
		return showEnable(map, "STD.PageControl.lblLast", _tabindex+5);
	}

	/**
	 * show Disable
	 */
	private String showDisable(String navLabel){
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		
		StringBuffer sbOut = new StringBuffer();
		// The separator sits inside the grey font tag, so every disabled item ends in " | ".
		sbOut.append("<font color=\"#EAEAEA\">");
		sbOut.append(CSTD9999CommonWebTools.getStrutsResourceString(request, navLabel));
		sbOut.append(" | ");
		sbOut.append("</font>");
		return sbOut.toString();
	}



	/**
	 * showDisable First
	 */
	private String showDisableFirst(){
		return showDisable("STD.PageControl.lblFirst");
	}

	
	/**
	 * show Disable Previous 
	 */
	private String showDisablePrevious(){
		return showDisable("STD.PageControl.lblPrev");
	}

	/**
	 * showDisable Next
	 */
	private String showDisableNext(){
		return showDisable("STD.PageControl.lblNext");
	}

	/**
	 * show Disable Last
	 */
	private String showDisableLast(){
		return showDisable("STD.PageControl.lblLast");
	}
}
