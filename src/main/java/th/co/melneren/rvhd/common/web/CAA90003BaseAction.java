/*
 * Gives Struts actions shared helpers for reading the logged-in user from a request attribute,
 * logging through the common logger, turning exceptions into saved action messages, and paging
 * rows of DTOs on a CAA90002BaseForm. Paging state travels between requests as a SEARCHFORM value.
 * saveFormObject serializes the form, compresses it and hex-encodes it into a request attribute,
 * and restoreFormObject, restoreRowObject and getLastRetrievedRow reverse those steps from the
 * SEARCHFORM parameter. Those readers skip decoding when clearRequest has marked the request or
 * the parameter is empty, and all of them load classes only through ObjectInputStreamExt, which
 * admits a fixed set of class names and prefixes.
 */
package th.co.melneren.rvhd.common.web;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

import th.co.melneren.rvhd.shared.util.CAA90007FormatUtil;
import th.co.melneren.security.authentication.vo.CSCD0010UserInfoVO;
import th.co.melneren.security.constant.CSCD00199Constants;
import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.log.CSTD0050CommonLogger;
import th.co.melneren.standard.util.CSTD0054ErrorUtil;
import th.co.melneren.standard.util.CSTD0068ConfigurationResolver;
import th.co.melneren.standard.util.CSTD0069MessageResolver;
import th.co.melneren.standard.web.base.constant.CSTD9999BaseConstant;

public class CAA90003BaseAction extends Action
{
    /**
     * Subsystem code passed to both log methods; the constructor sets it to AA9.
     */
    protected String subSystem = "";
    /**
     * Empty here; passed with subSystem to the common logger on every log call.
     */
    protected String functionId = "";

    /**
     * Messages logged at level 4 when the user's id, company or location cannot be read.
     */
    protected String errorNoUserFound = "No User Found";
    protected String errorNoCompanyFound = "No Company Found";
    private static final String ADMIN_ROLE_TO_USE = "admin_role_to_use";
	private static final String SYSTEM_DN = "sysdn";

    /**
     * Named after the runtime subclass, so debug output from field-copy failures is attributed to
     * the concrete action.
     */
    Logger logger = Logger.getLogger(this.getClass());
    public CAA90003BaseAction()
    {
        subSystem = "AA9";
    }

    /**
     * Reads the user VO from the USER_INFO request attribute; null when that attribute is absent.
     */
    protected CSCD0010UserInfoVO getUserInfo(HttpServletRequest request)
    {
        if(request.getAttribute(CSCD00199Constants.USER_INFO) == null)
            return null;
        return (CSCD0010UserInfoVO)request.getAttribute(CSCD00199Constants.USER_INFO);
    }
    /**
     * Returns null when there is no user info and the id cut to its first 8 characters otherwise
     * ("abcdefghij" gives "abcdefgh"). If reading it throws, the failure is logged and an empty
     * string is returned instead of rethrowing.
     */
    protected String getUserId(HttpServletRequest request)
    {
        String userid = "";
        try
        {
            if(request.getAttribute(CSCD00199Constants.USER_INFO) == null)
                return null;

            CSCD0010UserInfoVO user = (CSCD0010UserInfoVO)request.getAttribute(CSCD00199Constants.USER_INFO);
            userid = user.getUserid();
            if(userid != null && userid.length() > 8)
                userid = userid.substring(0,8);
        }catch(Throwable ex)
        {
            this.log(4 ,request,errorNoUserFound);
            ex.printStackTrace();
        }
        return userid;
    }

    /**
     * Same pattern as getUserId but without truncation: null when there is no user info, an empty
     * string when reading fails.
     */
    protected String getUserCompany(HttpServletRequest request)
    {
        String userCompany = "";
        try
        {
            if(request.getAttribute(CSCD00199Constants.USER_INFO) == null)
                return null;


            CSCD0010UserInfoVO user = (CSCD0010UserInfoVO)request.getAttribute(CSCD00199Constants.USER_INFO);
            userCompany = user.getCompany();
        }catch(Throwable ex)
        {
            this.log(4 ,request,errorNoCompanyFound);
            ex.printStackTrace();
        }
        return userCompany;
    }

    /**
     * Like getUserCompany, but returns the user's location.
     */
    protected String getUserLocation(HttpServletRequest request)
    {
        String userLocation = "";
        try
        {
            if(request.getAttribute(CSCD00199Constants.USER_INFO) == null)
                return null;


            CSCD0010UserInfoVO user = (CSCD0010UserInfoVO)request.getAttribute(CSCD00199Constants.USER_INFO);
            userLocation = user.getLocation();
        }catch(Throwable ex)
        {
            this.log(4 ,request,errorNoCompanyFound);
            ex.printStackTrace();
        }
        return userLocation;
    }

    /**
     * Logs under this action's subsystem and function id, taking the user id from the request
     * through getUserId. Logging failures are printed and swallowed, so they never reach the
     * caller.
     */
    protected void log(int logLevel,HttpServletRequest request,String message)
    {
        try
        {
            th.co.melneren.standard.log.CSTD0050CommonLogger.log(subSystem ,functionId,
                                                               getUserId(request),
                                                               message,logLevel, this.getClass());
        }catch(Throwable ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Variant for callers that already hold the user id, so the request need not carry user info.
     */
    protected void log(int logLevel,String stUserId,String message)
    {
        try
        {
            th.co.melneren.standard.log.CSTD0050CommonLogger.log(subSystem ,functionId,
                                                               stUserId,
                                                               message,logLevel, this.getClass());
        }catch(Throwable ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Sends the stack trace through the common logger at the same level as the message logged with
     * it; its own failures are swallowed.
     */
    private void logStackTrace(int iLevel,Throwable exception)
    {
        try
        {
        CSTD0050CommonLogger.logStackTrace(iLevel,exception);
        }catch(Throwable ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Loads a result list into the form's paging fields. A trailing Integer element is the maximum
     * page count and is removed before the list becomes the form's rows; without one, the list is
     * a single page. Example: three DTOs plus Integer 2, with the form on page 3, gives max page
     * 2, page 2, active row 3 (taken before the Integer is removed), last row 2 and row size 3.
     */
    protected void attachDTODataToForm(CAA90002BaseForm form,ArrayList dtoList)
    {
        // Null and empty lists leave the form, including its rows, untouched.
        if(dtoList == null)
        {
            return;
        }
        if(dtoList.size() == 0)
        {
            return;
        }else if (dtoList.get(dtoList.size()-1) instanceof Integer)
        {
            form.setIntMaxPage( ((Integer)dtoList.get(dtoList.size()-1)).intValue() );

            //Back to previous page but active by last row data( delete.)
            if(form.getIntPage() > form.getIntMaxPage())
            {
                form.setIntPage(form.getIntMaxPage());
                form.setIntActiveRow(dtoList.size() - 1);
            }

            // The last row index is zero-based, so it is one less than the DTO count; a list
            // holding only the Integer gives last row -1 and row size 0.
            int intListSize = dtoList.size()-1;
            dtoList.remove(intListSize);
            form.setIntLastRow(intListSize -1);
            form.setIntRowSize(intListSize);
            // An Integer with no rows resets the page to 1, whatever the max page value.
            if(form.getIntRowSize() == 0)
            {
                form.setIntPage(1);
            }
        }else
        {
            // A list without a page count always forms exactly one page.
            form.setIntMaxPage(1);
            form.setIntPage(1);
            int intListSize = dtoList.size();
            form.setIntLastRow(intListSize -1);
            form.setIntRowSize(intListSize);

        }
        // The form keeps this list itself, already stripped of the Integer.
        form.setRows(dtoList);
    }

    /**
     * Rebuilds the form's rows from posted parallel parameter arrays. Row i gets, for each field
     * declared on dtoClass, the i-th value of the parameter named after that field, passed to its
     * set<Name> method. Rows 0 through intLastRow are built, so intLastRow must match what the
     * page posted. Instantiation and access failures become a common exception.
     */
    protected void collectingDTORequestDataToForm(CAA90002BaseForm form,Class dtoClass,HttpServletRequest request)
                throws CSTD0056CommonException
    {
        try
        {
            // A negative last row, as set for an empty list, means there is nothing to collect,
            // and the rows stay as they were.
            if(form.getIntLastRow() < 0)
            {
                return;
            }
            ArrayList row = new ArrayList();

            // Only fields declared on dtoClass itself are read, not inherited ones.
            Field[] fields = dtoClass.getDeclaredFields();

            for(int i = 0;i <= form.getIntLastRow();i++)
            {
                // Needs an accessible no-argument constructor; otherwise the catch blocks below
                // turn the failure into a common exception.
                Object dto = dtoClass.newInstance();
                for(int j = 0;j < fields.length;j++)
                {
                    // Each field is tried on its own. A missing parameter, a shorter array or no
                    // matching setter only leaves that field unset and logs at debug level.
                    try
                    {
                    String stFieldName = fields[j].getName();
                    String stValue = request.getParameterValues(stFieldName)[i];
                    if(stValue != null)
                    {
                        Class objClass = fields[j].getType();

                        // Capitalizes the first letter, so field custName maps to setter
                        // setCustName.
                        stFieldName = new StringBuffer(((stFieldName.substring(0,1)).toUpperCase()))
                                        .append(stFieldName.substring(1,stFieldName.length())).toString();

                        // The setter is looked up with the field's exact type, but the raw String
                        // is always passed, so only String-typed fields get filled; for other
                        // types invoke throws and the field is skipped.
                        Method m = dto.getClass().getMethod(new StringBuffer("set").append(stFieldName).
                                                            toString(),objClass);
                        m.invoke(dto,new Object[]{stValue});
                    }
                    }catch (Exception ex)
                    {
                        logger.debug(ex);
                    }
                }

                row.add(dto);

            }
            form.setRows(row);

        }catch (InstantiationException e)
        {
            e.printStackTrace();
            throw CSTD0054ErrorUtil.generateError("MSTD0067AERR", 
                                                  new String[] { "Different Class Format Found" }, 
                                                  0);
        }catch (IllegalAccessException e)
        {
            e.printStackTrace();
            throw CSTD0054ErrorUtil.generateError("MSTD0067AERR", 
                                                  new String[] { "Illegal Access Exception" }, 
                                                  0);
        }
    }
    // Resolves stored classes through the thread context class loader
    static class ObjectInputStreamExt extends java.io.ObjectInputStream {
        ObjectInputStreamExt(java.io.InputStream is) throws java.io.IOException {
           super(is);
        }

       /**
        * Checks every class name the stream resolves, including nested objects and array types,
        * before loading it through the thread context class loader. A refused name ends the read
        * with InvalidClassException, which the restore methods catch.
        */
       protected Class resolveClass(java.io.ObjectStreamClass desc) throws java.io.IOException, ClassNotFoundException {

         ClassLoader cl = Thread.currentThread().getContextClassLoader();
         String name = desc.getName();

         if (!isPermittedClass(name)) {
             throw new java.io.InvalidClassException(name, "Class not permitted in form state");
         }

         return cl.loadClass(name);

       }

       // Form state holds application classes, the Struts form classes they extend with their
       // validation results, and standard Java value types; CAA90002BaseForm's restore uses it too
       static boolean isPermittedClass(String name) {
         String n = name;
         boolean isArray = false;
         // Strips the array dimensions, so "[[Ljava.lang.String;" is judged as java.lang.String.
         while (n.startsWith("[")) {
             n = n.substring(1);
             isArray = true;
         }
         if (isArray) {
             if (n.length() == 1) {
                 return true;
             }
             if (n.startsWith("L") && n.endsWith(";")) {
                 n = n.substring(1, n.length() - 1);
             }
         }
         // Plain and element class names must match one of these prefixes or exact names; anything
         // else, such as a javax class, is refused.
         return n.startsWith("th.co.melneren.")
             || n.equals("org.apache.struts.action.ActionForm") || n.equals("org.apache.struts.validator.ValidatorForm")
             || n.startsWith("org.apache.commons.validator.")
             || n.startsWith("java.lang.")
             || n.startsWith("java.util.")
             || n.startsWith("java.math.")
             || n.startsWith("java.sql.");
       }
     }

    /**
     * Resets paging to page 1 of 1 with row size 0; the rows themselves are left untouched.
     */
    protected void setToDefaultInitialPage(CAA90002BaseForm form)
    {
        form.setIntPage(1);
        form.setIntMaxPage(1);
        form.setIntRowSize(0);
    }

    /**
     * Copies every bean property of the form saved in SEARCHFORM onto the current form, then
     * republishes SEARCHFORM as a request attribute so the page can send it again. The stored
     * object must be exactly the current form's class. A cleared request, an absent parameter, a
     * class mismatch, a refused class or a decoding error resets paging instead.
     */
    protected void restoreFormObject(HttpServletRequest request,Object form)
    {
        if(form == null || !(form instanceof CAA90002BaseForm))
        {
            return ;
        }
        String searchForm = "";

        if(request.getAttribute("CLEARREQUEST") == null
        &&  request.getParameter("SEARCHFORM") != null
        && request.getParameter("SEARCHFORM").length() != 0)
        {
            try
            {
            searchForm = request.getParameter("SEARCHFORM");
            // Reverses saveFormObject: hex text to bytes, then decompression, then
            // deserialization.
            java.io.ByteArrayInputStream bis = new java.io.ByteArrayInputStream
                    (CAA90007FormatUtil.decompressByteArray(CAA90007FormatUtil.HexaStringToArrayByte(searchForm)));
            ObjectInputStreamExt ois = new ObjectInputStreamExt(bis);
            Object objStored = ois.readObject();
            ois.close();
            bis.close();
            // Comparing class names rather than using instanceof also rejects a stored subclass or
            // sibling of the current form.
            if(objStored == null || !(objStored instanceof CAA90002BaseForm)
            || !(objStored.getClass().getName().equals(form.getClass().getName()))
            )
            {
                setToDefaultInitialPage((CAA90002BaseForm)form);
                return ;
            }
            // BeanUtils takes the destination first, so values flow from objStored into form.
            BeanUtils.copyProperties(form,objStored);

            request.setAttribute("SEARCHFORM",request.getParameter("SEARCHFORM"));
            }catch (Exception ex)
            {
                ex.printStackTrace();
                setToDefaultInitialPage((CAA90002BaseForm)form);
            }

        }else
        {
            setToDefaultInitialPage((CAA90002BaseForm)form);
        }
    }

    /**
     * Serializes the whole form, compresses it and hex-encodes it into the SEARCHFORM request
     * attribute, the inverse of the restore methods. The form must be serializable; on failure the
     * attribute is not updated.
     */
    protected void saveFormObject(HttpServletRequest request,Object form)
    {
        try
        {
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        java.io.ObjectOutputStream oos = new java.io.ObjectOutputStream(bos);
        oos.writeObject(form);
        oos.flush();
        oos.close();
        // bos is read only after oos is flushed and closed, so the buffered object data is
        // complete.
        bos.close();

        request.setAttribute
        ("SEARCHFORM",CAA90007FormatUtil.ArrayByteToHexaString(CAA90007FormatUtil.compressByteArray(bos.toByteArray()))  );
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Decodes SEARCHFORM like restoreFormObject but changes nothing and returns only the stored
     * form's rows. It returns null for a non-CAA90002BaseForm, a cleared request, an absent
     * parameter, a class mismatch or any decoding error.
     */
    protected ArrayList getLastRetrievedRow(HttpServletRequest request,Object form)
    {

        if(form == null || !(form instanceof CAA90002BaseForm))
        {
            return null;
        }
        String searchForm = "";

        if(request.getAttribute("CLEARREQUEST") == null
        &&  request.getParameter("SEARCHFORM") != null
        && request.getParameter("SEARCHFORM").length() != 0)
        {
            try
            {
            searchForm = request.getParameter("SEARCHFORM");
            java.io.ByteArrayInputStream bis = new java.io.ByteArrayInputStream
                    (CAA90007FormatUtil.decompressByteArray(CAA90007FormatUtil.HexaStringToArrayByte(searchForm)));
            ObjectInputStreamExt ois = new ObjectInputStreamExt(bis);
            Object objStored = ois.readObject();
            ois.close();
            bis.close();
            if(objStored == null || !(objStored instanceof CAA90002BaseForm)
            || !(objStored.getClass().getName().equals(form.getClass().getName()))
            )
            {
                return null;
            }
            CAA90002BaseForm objCopy = (CAA90002BaseForm)objStored;
            return objCopy.getRows();
            }catch(Exception ex)
            {
                ex.printStackTrace();
            }

        }
        return null ;
    }

    /**
     * Resolves a message key with its arguments through a new message resolver on each call.
     */
    protected String getResources(String keyCode,ArrayList args)
    {
        return new CSTD0069MessageResolver().getMessage(keyCode,args);
    }
    protected String getResources(String keyCode)
    {
        return getResources(keyCode,null);
    }

    /**
     * Maps message text to a log level by substring: null gives 5, text containing CRI gives 5,
     * otherwise text with INF gives 2, and anything else gives 4. CRI is tested first, so "CRI
     * INF" gives 5.
     */
    protected int getMessageLevel(String strMessage)
    {
        if(strMessage == null)
            return 5;

        int iLevel;
        if(strMessage.indexOf("CRI") >= 0)
            iLevel = 5;
        else if(strMessage.indexOf("INF") >= 0)
            iLevel = 2;
        else
            iLevel = 4;
        return iLevel;
    }
    /**
     * Logs the exception at a level derived from its message, then saves one error message whose
     * argument is the full text. With message "x" the text is "Error = x", a newline, then
     * e.toString().
     */
    protected void saveExceptionMessage(HttpServletRequest request,Exception e)
    {
        String strMessage = "";

        if(e.getMessage() == null)
            strMessage = new StringBuffer("Error = ").append(e.toString()).toString();
        else
            strMessage = new StringBuffer("Error = ")
                                    .append(e.getMessage()).append("\n").append(e.toString()).toString();
        int iLevel = getMessageLevel(e.getMessage());
        log(iLevel,request, strMessage);
        logStackTrace(iLevel,e);
        saveMessage(request, "MSTD0067AERR", new String[] { strMessage });
    }

    /**
     * Logs the common exception, then converts its error list into Struts messages. An exception
     * with neither listed errors nor a message is first replaced by a generated error holding its
     * toString, so the page still has something to show.
     */
    protected void saveCommonExceptionMessage(HttpServletRequest request,CSTD0056CommonException e)
    {
        String strMessage = new StringBuffer("Error message from common Library: ").append(e.getMessage()).toString();

        int iLevel = getMessageLevel(e.getMessage());
        log(iLevel,request, strMessage);
        logStackTrace(iLevel,e);


        if((e.getErrorList() != null && e.getErrorList().getErrorList() != null
                                && e.getErrorList().getErrorList().size() != 0) || e.getMessage() != null)
        {
        }else
        {
            e = CSTD0054ErrorUtil.generateError("MSTD0067AERR",e.toString());
        }


        saveMessages(request,new ActionMessages(CSTD0054ErrorUtil.getErrors(this.getClass(),e)));
    }

    /**
     * Saves a single message under the key msg; Struts saveMessages replaces any messages already
     * saved on the request.
     */
    protected void saveMessage(HttpServletRequest request,String stMessageCode,String[] arg)
    {
        ActionMessage msg = new ActionMessage(stMessageCode,arg);
        ActionMessages messages = new ActionMessages();
        messages.add("msg",msg);
        saveMessages(request,messages);
    }

    /**
     * Same test the restore methods apply before decoding: SEARCHFORM is present and non-empty,
     * and the request has not been cleared.
     */
    protected boolean isFormObjectExist(HttpServletRequest request)
    {
        if(request.getAttribute("CLEARREQUEST") == null
        &&  request.getParameter("SEARCHFORM") != null
        && request.getParameter("SEARCHFORM").length() != 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Restores only the paging state from SEARCHFORM (rows, page, row size and max page), leaving
     * the form's other fields as submitted. The failure cases reset paging, as in
     * restoreFormObject.
     */
    protected void restoreRowObject(HttpServletRequest request,Object form)
    {
        if(form == null || !(form instanceof CAA90002BaseForm))
        {
            return ;
        }
        String searchForm = "";

        if(request.getAttribute("CLEARREQUEST") == null
        &&  request.getParameter("SEARCHFORM") != null
        && request.getParameter("SEARCHFORM").length() != 0)
        {
            try
            {
            searchForm = request.getParameter("SEARCHFORM");
            java.io.ByteArrayInputStream bis = new java.io.ByteArrayInputStream    (CAA90007FormatUtil.decompressByteArray(CAA90007FormatUtil.HexaStringToArrayByte(searchForm)));

            ObjectInputStreamExt ois = new ObjectInputStreamExt(bis);
            Object objStored = ois.readObject();
            ois.close();
            bis.close();
            if(objStored == null || !(objStored instanceof CAA90002BaseForm)
            || !(objStored.getClass().getName().equals(form.getClass().getName()))
            )
            {
                setToDefaultInitialPage((CAA90002BaseForm)form);
                return ;
            }
            CAA90002BaseForm objCopy = (CAA90002BaseForm)objStored;
            CAA90002BaseForm objForm = (CAA90002BaseForm)form;
            objForm.setRows(objCopy.getRows());
            objForm.setIntPage(objCopy.getIntPage());
            objForm.setIntRowSize(objCopy.getIntRowSize());
            objForm.setIntMaxPage(objCopy.getIntMaxPage());
            request.setAttribute("SEARCHFORM",searchForm);
            }catch (Exception ex)
            {
                ex.printStackTrace();
                setToDefaultInitialPage((CAA90002BaseForm)form);
            }

        }else
        {
            setToDefaultInitialPage((CAA90002BaseForm)form);
        }
    }
    /**
     * Marks the request so that isFormObjectExist, the restore methods and getLastRetrievedRow
     * ignore SEARCHFORM for the rest of this request.
     */
    protected void clearRequest(HttpServletRequest request)
    {
        request.setAttribute("CLEARREQUEST","true");
    }
    /**
     * A user is an admin when the role list stored under the configured system DN holds the
     * configured admin role, compared ignoring case; no user info gives false.
     */
    public boolean checkIfAdmin(HttpServletRequest request)
    {
        boolean isAdmin = false;
        if(request.getAttribute(CSCD00199Constants.USER_INFO) != null)
        {
            CSCD0010UserInfoVO user = (CSCD0010UserInfoVO)request.getAttribute(CSCD00199Constants.USER_INFO);
			CSTD0068ConfigurationResolver resolver = new CSTD0068ConfigurationResolver();
            String systemdn = resolver.getProperty(SYSTEM_DN);
            String adminrole = resolver.getProperty(ADMIN_ROLE_TO_USE);
            HashMap roles = user.getUserRoles();
            Object[] roleList = (Object[]) roles.get(systemdn);
            // A user with no roles under the system DN is no admin
            for (int i = 0; roleList != null && i < roleList.length; i++)
            {
                if( ((String)roleList[i]).equalsIgnoreCase(adminrole) )
                {
                    isAdmin = true;
                    break;
                }         
            }
        }

        return isAdmin;
    }

    /**
     * Returns null when the data fits, or a message when max page times DEFAULT_ROWS_PER_PAGE
     * exceeds the rows_perpage setting. For 4 pages the estimate is 4 times that constant; a
     * non-numeric setting throws NumberFormatException to the caller.
     */
    public String checkDataSizeBeforGeneratePDF(CAA90002BaseForm form, HttpServletRequest request) throws Exception
    {
        String v_msg = null;
		
        CSTD0068ConfigurationResolver v_resolver = null;		

        int v_max_data = 0;
        int v_max_real_data = 0;
        try
        {
            v_resolver = new CSTD0068ConfigurationResolver();		
			v_max_data = Integer.parseInt(v_resolver.getProperty("rows_perpage"));
			v_max_real_data = form.getIntMaxPage() * CSTD9999BaseConstant.DEFAULT_ROWS_PER_PAGE;		
						
			if (v_max_real_data > v_max_data)
			{
				// Groups thousands, so a limit of 12000 appears as 12,000.
				DecimalFormat v_format = new DecimalFormat("##,###");       
                v_msg = new StringBuffer(" Cannot generate PDF file with no. of rows more than the declared maximum no. of rows ( "). append(v_format.format(v_max_data)).append(" ).").toString();
				v_format = null;
			}
        }catch (Exception ex)
        {
            throw ex;
        } finally
        {
            v_resolver = null;
		}
		return v_msg;		
	}	
}
