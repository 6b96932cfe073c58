package th.co.melneren.standard.web.base.action;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.actions.DispatchAction;

import th.co.melneren.security.authentication.vo.CSCD0010UserInfoVO;
import th.co.melneren.security.constant.CSCD00199Constants;
import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.log.CSTD0050CommonLogger;
import th.co.melneren.standard.util.CSTD0054ErrorUtil;
import th.co.melneren.standard.web.base.bo.CSTD9999BaseBO;
import th.co.melneren.standard.web.base.constant.CSTD9999BaseConstant;
import th.co.melneren.standard.web.base.tools.CSTD9999CommonWebTools;
import th.co.melneren.standard.web.base.vo.CSTD9999BaseForm;

/**
 * This is a CSTD9999BaseDispatchAction which is inherited by all other user defined DispatchAction. 
 * This provides all common functionality that must be implemented by each Dispatch Action class.
 */
public class CSTD9999BaseDispatchAction extends DispatchAction {

	protected String _appID = null;
	protected String _moduleID = "STD";
	protected String _projectCode = "STD999";
	protected String _userID = "SYSTEM"; // the user logged while none is registered
	protected String _screenID = "WSTD0000";
	protected String _screenDesc = "Sample screen";
	// One action instance serves all requests at once: the registered user is kept for the thread
	// of the request that registered it, until that request ends.
	protected final ThreadLocal _userInfo = new ThreadLocal();
	
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			return super.execute(mapping, form, request, response);
		} finally {
			_userInfo.remove();
		}
	}
	
	/**
	 * Processes the Current page Number in a CSTD9999PageNavigationTagLib
	 * Page Navigation Tag Lib. Calculates goto page no or navigation.
	 * @param formBean
	 * @param messages
	 * @return ActionMessages
	 */
	protected ActionMessages processCurrentPageNo(CSTD9999BaseForm formBean, ActionMessages messages){
		if (messages == null){
			messages = new ActionMessages();
		}
		
		if (formBean != null){
			try
			{
				if (formBean.getGoToPage().intValue() > 0){
					formBean.setCurrentPage(formBean.getGoToPage());
					
				} else {
					if (formBean.getNavigation() != null) { // navigation
	
						formBean.setFirst(formBean.getNavigation().equalsIgnoreCase(CSTD9999BaseForm.FIRST));
						formBean.setPrevious(formBean.getNavigation().equalsIgnoreCase(CSTD9999BaseForm.PREV));
						formBean.setNext(formBean.getNavigation().equalsIgnoreCase(CSTD9999BaseForm.NEXT));
						formBean.setLast(formBean.getNavigation().equalsIgnoreCase(CSTD9999BaseForm.LAST));
						
						int currentPage = formBean.getCurrentPage();
						
						if (formBean.getFirst()){
							currentPage = 1;
						} else if (formBean.getPrevious()){
							currentPage = currentPage - 1;
						} else if (formBean.getNext()){
							currentPage = currentPage + 1;
						} else if (formBean.getLast()){
							currentPage = formBean.getMaxPage().intValue();
						}
						formBean.setCurrentPage(new Integer(currentPage));
						
					} else if (formBean.getGoToPage().intValue() == 0){
						formBean.setCurrentPage(new Integer(1));
					}
				}
				
				if (formBean.getCurrentPage().intValue() < 1){
					formBean.setCurrentPage(new Integer(1));
				} else if (formBean.getCurrentPage().compareTo(formBean.getMaxPage()) > 0){ // goto last page
					formBean.setCurrentPage(formBean.getMaxPage());
				}
			}
			catch (Exception ex){
				logError(CSTD9999BaseConstant.INVALID_DATA, new String[]{"Page No"});
				messages = CSTD0054ErrorUtil.getErrors(this.getClass(), CSTD0054ErrorUtil.generateError(CSTD9999BaseConstant.INVALID_DATA, "Page No"));
			}
		}
		return messages;
	}
	
	
	/**
	 * Set User ID in the attribute in HttpRequest and also in userInfo in CSTD9999BaseDispatchAction.
	 * @param request
	 * @return
	 */
	protected String registerUserID(HttpServletRequest request){
	    if (request.getAttribute(CSCD00199Constants.USER_INFO) != null) {
	        CSCD0010UserInfoVO user = (CSCD0010UserInfoVO) request.getAttribute(CSCD00199Constants.USER_INFO);
	        _userInfo.set(user); // cache user data
	    }
	    
	    return (getUserInfoRegistered() == null) ? _userID : getUserInfoRegistered().getUserid();
	}
	

	/**
	 * Get user info registered for the current logged in user.
	 * This information is retrieved from the cached information stored
	 * by registerUserID().
	 * @return CSCD0010UserInfoVO
	 */
	protected CSCD0010UserInfoVO getUserInfoRegistered(){
		return (CSCD0010UserInfoVO) _userInfo.get();
	}
	
	
	/**
	 * Set Screen ID and Screen Title in HttpRequest
	 * @param request
	 * @return
	 */
	protected HttpServletRequest setTitle(HttpServletRequest request){
		if (request != null){
			request.setAttribute(CSCD00199Constants.SCREEN_ID, CSTD9999CommonWebTools.getStrutsResourceString(request, _screenID));
			request.setAttribute(CSCD00199Constants.SCREEN_DESCRIPTION, CSTD9999CommonWebTools.getStrutsResourceString(request, _screenDesc));
		}
		return request;
	}
	
	
	/**
	 * Logs the stack trace of the <code>Throwable</code> Object
	 * @param e
	 * @return void
	 */
	protected void logStackTrace(Throwable e){
		CSTD0050CommonLogger.logStackTrace(e);
	}


	/**
	 * Log Info messages using CSTD0050CommonLogger.
	 * @param msgCode
	 * @param args
	 * @return void
	 */
	protected void logInfo(String msgCode, String[] args){
		log(msgCode, args, 2);
	}
	
	
	/**
	 * Log Error messages using CSTD0050CommonLogger.
	 * @param msgCode
	 * @param args
	 * @return void
	 */
	protected void logError(String msgCode, String[] args){
		log(msgCode, args, 4);
	}
	
	
	/**
	 * Log Debug messages using CSTD0050CommonLogger.
	 * @param msgCode
	 * @param args
	 * @return void
	 */
	protected void logDebug(String msgCode, String[] args){
		log(msgCode, args, 1);
	}
	
	
	/**
	 * Based on <code>logType</code>, this function logs the message to CSTD0050CommonLogger.
	 * @param msgCode
	 * @param args
	 * @param logType
	 * @return void
	 */
	protected void log(String msgCode, String[] args, int logType){
		try {
			ArrayList arguments = null;
			if (_appID == null){
				CSTD9999BaseBO bo = new CSTD9999BaseBO();
				_appID = bo.getAppID();
			}
			
			if (args != null){
				arguments = new ArrayList();
				for (int i = 0; i < args.length; i++) {
					arguments.add(args[i]);
				}
			}
			CSTD0050CommonLogger.log(_appID, _moduleID, _projectCode, (getUserInfoRegistered() == null) ? _userID : getUserInfoRegistered().getUserid(), msgCode
									 , "P", arguments, logType, 3, this.getClass());
		} catch (CSTD0056CommonException e) {
			CSTD0050CommonLogger.logStackTrace(e);
		}
	}
	
}
