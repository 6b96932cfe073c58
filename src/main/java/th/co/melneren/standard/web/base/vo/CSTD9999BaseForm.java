/*
 * Struts form base that carries the requested operation and mode plus the paging state for list
 * screens. Paging starts at page 1 of 1, with no go-to page (-1) and a default row count. The
 * setters replace null with those defaults, so the getters and the *String methods can call
 * toString without a null check. The four page-link maps all go through setNavigationMap, which
 * builds search request parameters from the current and maximum page. Subclasses set _screenID and
 * _screenDesc, and setTitle resolves them through the Struts message bundle into request
 * attributes; saveMessages publishes or clears action messages.
 */
package th.co.melneren.standard.web.base.vo;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.validator.ValidatorForm;

import th.co.melneren.security.constant.CSCD00199Constants;
import th.co.melneren.standard.web.base.constant.CSTD9999BaseConstant;
import th.co.melneren.standard.web.base.tools.CSTD9999CommonWebTools;

public class CSTD9999BaseForm extends ValidatorForm {

	/**
	 * Values for the operation and mode parameters; a new form starts with both set to "initial".
	 */
	public static String OPERATION_INITIAL = "initial";
	public static String OPERATION_INITIATE = "initiate";
	public static String OPERATION_SAVE = "save";
	public static String OPERATION_DELETE = "delete";
	public static String OPERATION_DOWNLOAD = "download";
	public static String MODE_INITIAL = "initial";
	public static String MODE_ADD = "add";
	public static String MODE_EDIT = "edit";

	/**
	 * Values placed in the "navigation" parameter by the page-link maps.
	 */
	public static String LAST = "last";
	public static String PREV = "prev";
	public static String NEXT = "next";
	public static String FIRST = "first";

	private String _operation = OPERATION_INITIAL;
	private String _mode = MODE_INITIAL;

	/**
	 * Paging flags that start false; their setters replace null with false, so the flags are never
	 * null.
	 */
	private Boolean _isFirst;
	private Boolean _isPrevious;
	private Boolean _isNext;
	private Boolean _isLast;

	/**
	 * Holds -1 when no valid page number was requested.
	 */
	private Integer _gotoPage;
	private Integer _currentPage;
	private Integer _maxPage;
	private Integer _maxRecordsPerPage;

	private String _navigation;
	
	/**
	 * These are resource keys, not display text; setTitle looks them up in the message bundle.
	 */
	protected String _screenID = "WSTD0000";
	protected String _screenDesc = "Sample screen";

	public CSTD9999BaseForm() {
		super();
		_currentPage = new Integer(1);
		_maxPage = new Integer(1);
		_gotoPage = new Integer(-1);
		_maxRecordsPerPage = new Integer(CSTD9999BaseConstant.DEFAULT_ROWS_PER_PAGE);

		_isFirst = new Boolean(false);
		_isPrevious = new Boolean(false);
		_isNext = new Boolean(false);
		_isLast = new Boolean(false);
	}	

	/**
	 * Set Screen Title
	 * 
	 * @param request
	 * @return HttpSevletRequest object
	 */
	protected HttpServletRequest setTitle(HttpServletRequest request) {
		if (request != null) {
			// If a key has no entry in the bundle, the attribute is set to null.
			request.setAttribute(CSCD00199Constants.SCREEN_ID,
					CSTD9999CommonWebTools.getStrutsResourceString(request,
							_screenID));
			request.setAttribute(CSCD00199Constants.SCREEN_DESCRIPTION,
					CSTD9999CommonWebTools.getStrutsResourceString(request,
							_screenDesc));

		}
		return request;
	}
	
	/**
	 * @return _Navigation
	 */
	public String getNavigation() {
		return _navigation;
	}
	
	public void setNavigation(String value) {
		_navigation = value;
	}

	/**
	 * @return _Operation
	 */
	public String getOperation() {
		return _operation;
	}

	public void setOperation(String value) {
		_operation = value;
	}

	/**
	 * @return _Mode
	 */
	public String getMode() {
		return _mode;
	}

	public void setMode(String value) {
		_mode = value;
	}

	public void setLast(Boolean isLast) {
		if (isLast == null)
			_isLast = new Boolean(false);
		else
			_isLast = isLast;
	}

	public Boolean getLast() {
		return _isLast;
	}

	public void setNext(Boolean isNext) {
		if (isNext == null)
			_isNext = new Boolean(false);
		else
			_isNext = isNext;
	}

	public Boolean getNext() {
		return _isNext;
	}

	public void setPrevious(Boolean isPrevious) {
		if (isPrevious == null)
			_isPrevious = new Boolean(false);
		else
			_isPrevious = isPrevious;
	}

	public Boolean getPrevious() {
		return _isPrevious;
	}

	public void setFirst(Boolean isFirst) {
		if (isFirst == null)
			_isFirst = new Boolean(false);
		else
			_isFirst = isFirst;
	}

	public Boolean getFirst() {
		return _isFirst;
	}

	public void setMaxPage(Integer maxPage) {
		if (maxPage == null)
			_maxPage = new Integer(1);
		else
			_maxPage = maxPage;
	}

	public Integer getMaxPage() {
		return _maxPage;
	}

	/**
	 * Cannot throw, because _maxPage is only assigned in the constructor and in setMaxPage, and
	 * both guard against null.
	 */
	public String getMaxPageString() {
		return _maxPage.toString();
	}

	public void setCurrentPage(Integer currentPage) {
		if (currentPage == null) {
			_currentPage = new Integer(1);
		} else {
			_currentPage = currentPage;
		}
	}

	public Integer getCurrentPage() {
		return _currentPage;
	}

	public String getCurrentPageString() {
		return String.valueOf(_currentPage);
	}

	// Sets the go-to page from a query value
	public void setGoToPageQuery(String value) {
		// Delegates to setGoToPage, so a query value is parsed the same way as a form value.
		setGoToPage(value);
	}

	// This method for get Query
	public String getGoToPageQuery() {
		return _gotoPage.toString();
	}

	public Integer getGoToPage() {
		return _gotoPage;
	}

	public void setGoToPage(String value) {
		// A null, empty or non-numeric value such as "x" sets -1, while "3" sets 3.
		this._gotoPage = CSTD9999CommonWebTools.convertStringToInteger(value,
				-1);
	}

	public Integer getMaxRecordsPerPage() {
		return _maxRecordsPerPage;
	}

	public void setMaxRecordsPerPage(int value) {
		_maxRecordsPerPage = new Integer(value);
	}

	/**
	 * Builds the request parameters for a page navigation link.
	 */
	public Map setNavigationMap(String navigation) {
		// Operation is always "search", so a link reruns the search with the navigation value and
		// the form's page numbers. For example, on page 2 of 5, getNextPageMap gives
		// operation=search, navigation=next, currentPage=2 and maxPage=5.
		HashMap propertyMap = new HashMap();

		propertyMap.put("operation", "search");
		propertyMap.put("navigation", navigation);
		propertyMap.put("currentPage", _currentPage.toString());
		propertyMap.put("maxPage", _maxPage.toString());

		return propertyMap;
	}

	public Map getFirstPageMap() {
		return setNavigationMap(CSTD9999BaseForm.FIRST);
	}

	public Map getPreviousPageMap() {
		return setNavigationMap(CSTD9999BaseForm.PREV);
	}

	public Map getNextPageMap() {
		return setNavigationMap(CSTD9999BaseForm.NEXT);
	}

	public Map getLastPageMap() {
		return setNavigationMap(CSTD9999BaseForm.LAST);
	}

	protected void saveMessages(HttpServletRequest request, ActionMessages msgs) {
		if ((msgs != null) && (!msgs.isEmpty())) {
			// Stores the messages under the key that Struts tags read action messages from. Null
			// or empty input removes that attribute, which clears messages set earlier in the same
			// request.
			request.setAttribute("org.apache.struts.action.ACTION_MESSAGE", msgs);
		} else {
			request.removeAttribute("org.apache.struts.action.ACTION_MESSAGE");
		}
	}

	public void reset(ActionMapping mapping, HttpServletRequest request) {

		// Only delegates to ValidatorForm, so the paging, operation and mode fields keep their
		// values through reset.
		super.reset(mapping, request);

	}

	/**
	 * This method should be overridden for data validation.
	 */
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		// Runs the validator rules configured for this form; subclasses add their own checks on
		// top of the result.
		return super.validate(mapping, request);
	}
}
