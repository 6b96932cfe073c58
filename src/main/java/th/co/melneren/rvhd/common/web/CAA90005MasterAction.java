package th.co.melneren.rvhd.common.web;

import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

import th.co.melneren.rvhd.shared.util.CAA90007FormatUtil;
import th.co.melneren.standard.exception.CSTD0055ErrorList;
import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.exception.CSTD0058BusinessError;
import th.co.melneren.standard.util.CSTD0054ErrorUtil;
import th.co.melneren.standard.web.base.constant.CSTD9999BaseConstant;

/**
 * Filename : CAA90005MasterAction
 *
 * Discription : Common Action for Master maintenance screens
 *
 */ 

public   class CAA90005MasterAction extends CAA90003BaseAction {


    /**
     * Every handler casts this to IAA90006MasterBO, so it must implement that interface.
     */
    protected Object bussinessObject;
    protected Object[] searchParameter;
    protected Object[] addParameter;
    protected Object[] editParameter;
    protected Object[] deleteParameter;



    public Object[] getAddParameter() {
        return addParameter;
    }

    public void setAddParameter(Object[] objects) {
        addParameter = objects;
    }

    public Object getBussinessObject() {
        return bussinessObject;
    }

    public void setBussinessObject(Object object) {
        bussinessObject = object;
    }

    public Object[] getDeleteParameter() {
        return deleteParameter;
    }

    public void setDeleteParameter(Object[] objects) {
        deleteParameter = objects;
    }

    public Object[] getEditParameter() {
        return editParameter;
    }

    public void setEditParameter(Object[] objects) {
        editParameter = objects;
    }

    public Object[] getSearchParameter() {
        return searchParameter;
    }

    public void setSearchParameter(Object[] objects) {
        searchParameter = objects;
    }
    
        /**
         *
         *  Method name : doExecute
         *
         * Discription :This method is implement the action navigation for the action process
         *
         */ 
    public void doExecute(
        ActionMapping actionMapping,
        ActionForm actionForm,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception {
            
        // Starts as a fresh form so that the catch blocks still have a form to restore into if the
        // cast below fails.
        CAA90002BaseForm form = new CAA90002BaseForm();
        try {
           form = (CAA90002BaseForm)actionForm;
           if ("ADD".equals(form.getStFormAction())) {
                restoreFormObject(request, form);
                // Set again after the restore, because the branch for CANCEL shows that
                // restoreFormObject can bring back the saved action value.
                form.setStFormAction("ADD");
                doAddMode(form, request);
           
           } else if ("EDIT".equals(form.getStFormAction())) {
    
                // Editing needs the form saved in the session by an earlier search. Without it the
                // user is told to search again.
                if (!isFormObjectExist(request)) {
                    throw CSTD0054ErrorUtil.generateError(
                         "MBB90000AERR",
                         new String[] { "Your Session is already Expired Please do Search again" },
                        0);
                } else {
                    restoreFormObject(request, form);
                    form.setStFormAction("EDIT");
                    doEditMode(form, request);
                }

            } else if ("CANCEL".equals(form.getStFormAction())) {

                restoreFormObject(request, form);
                // After the restore, the action is the one saved with the form. The list is
                // re-run, silently, only when that was a search.
                if ("SEARCH".equals(form.getStFormAction())) {
                    doSearchWithoutWarning(form, request, searchParameter);
                }
                // Cancel always returns the screen to search mode.
                form.setStFormAction("SEARCH");

            } else if ("SEARCH".equals(form.getStFormAction())) {

                doSearch(form, request, searchParameter);
    
            } else if ("SAVE_ADD".equals(form.getStFormAction())) {

                // searchParameter is passed along so the list can be rebuilt after the save.
                doAdd(form, request, searchParameter, addParameter);

            } else if ("SAVE_EDIT".equals(form.getStFormAction())) {

                restoreRowObject(request, form);
                doEdit(form, request, searchParameter, editParameter);

            } else if ("DELETE".equals(form.getStFormAction())) {


                if (!isFormObjectExist(request)) {
                    throw CSTD0054ErrorUtil.generateError(
                        "MBB90000AERR",
                        new String[] { "Your Session is already Expired Please do Search again" },
                        0);
                } else {
                    restoreRowObject(request, form);
                    doDelete(form, request, searchParameter, deleteParameter);
                }

            } else if ("CLEAR".equals(form.getStFormAction())) {

                form.clear();
                clearRequest(request);
            } else if (form.getStFormAction() == null) {

                clearRequest(request);

            }
        } catch (CSTD0056CommonException common) {

            // Every failure restores the saved form and falls back to the search screen with the
            // error stored as a message.
            restoreFormObject(request, form);
            saveCommonExceptionMessage(request, common);
            form.setStFormAction("SEARCH");

        } catch (Exception ex) {
            restoreFormObject(request, form);
            saveExceptionMessage(request, ex);
            form.setStFormAction("SEARCH");

        }
    }

     /**
     *
     * Method name : doEditMode
     *
     * Discription : The method should be overide when user click the edit action
     *             Ex: Validation for Edit Action
     *
     */
    public void doEditMode(CAA90002BaseForm form, HttpServletRequest request)
        throws CSTD0056CommonException {
    }
    
    /**
     *
     * Method name : doAddMode
     *
     * Discription : The method should be overide when user click the add action
     *             Ex: Validation for Add Action
     *
     */
    public void doAddMode(CAA90002BaseForm form, HttpServletRequest request)
        throws CSTD0056CommonException {
    }


    /**
     *
     * Method name : doSearch
     *
     * Discription : Searches the records of the current page and attaches them to the form
     *
     */
    public void doSearch(CAA90002BaseForm form, HttpServletRequest request, Object[] paramSearch)
        throws CSTD0056CommonException,Exception {
	   // Page size is fixed at 10, whatever the form held. A page below 1 is reset to 1.
	   form.setIntRowsPerPage(CSTD9999BaseConstant.DEFAULT_ROWS_PER_PAGE);
        form.setStFormAction("SEARCH");
        //Check pagging is not correct
		if (form.getIntPage() < 1) {
            form.setIntPage(1);
        }

        IAA90006MasterBO bo = (IAA90006MasterBO)bussinessObject;

        //Getting record for display
        ArrayList al = bo.getRecordsPerPage(paramSearch);
	//A single Integer result means the current page is beyond the last page:
        // move to the returned page and search again
        if(al != null && al.size ()==1 && al.get(0) instanceof Integer 
            && form.getIntPage()>1 
            && form.getIntMaxPage()> ((Integer)al.get(0)).intValue()){
                form.setIntPage((Integer)al.get(0));    
                al = bo.getRecordsPerPage(paramSearch); 
                
        }      
        
        attachDTODataToForm(form, al);


        saveFormObject(request, form);
        // A null row list skips this step. An empty one resets paging to page 1 of 1 and stores
        // the no-result message MSTD0059AERR.
        if(form.getRows()!=null && form.getRows().size()==0){   
            form.setIntPage(1);
	    form.setIntMaxPage(1);	    
            //Error No result was returned.
            saveMessage (request, "MSTD0059AERR", null);
        }

    }
    /**
     *
     * Method name : doAdd
     *
     * Discription : The method should be overide when user click the add action
     *
     */
    public void doAdd(CAA90002BaseForm form, HttpServletRequest request, Object[] paramSearch, Object paramAdd[])
        throws  CSTD0056CommonException,Exception {

	IAA90006MasterBO bo = (IAA90006MasterBO)bussinessObject;

        try{
        bo.insertFunction(paramAdd);
        }catch(CSTD0056CommonException ce){
              // The error is identified by finding its code in the message text. For MSTD0039AERR
              // the screen stays in add mode after the list reload, so the input can be corrected.
              // Any other error goes up to doExecute.
              if(CAA90007FormatUtil.fReadObject( ce.getMessage( ) ).indexOf( "MSTD0039AERR" )> -1)
              {
                    saveCommonExceptionMessage( request, ce );
                    doSearchAppendMessage( form, request, paramSearch );
                    form.setStFormAction( "ADD" );
                    return;
              }else 
                    throw ce;
        }

        // The success message is saved first, as in doEdit, so that a failed refresh appends its
        // error to it. The list is refreshed only when the request carries a non-empty SEARCHFORM
        // parameter.
        saveMessage(request, "MSTD0101AINF", null);
        if(request.getParameter("SEARCHFORM")!=null && request.getParameter("SEARCHFORM").length()>0)   		
        	doSearchAppendMessage(form, request, searchParameter);
        form.setStFormAction("SEARCH");
   }
    
        /**
         *
         * Method name : doEdit
         *
         * Discription : The method should be overide when user click the edit action
         *
         */
    public void doEdit(CAA90002BaseForm form, HttpServletRequest request, Object[] paramSearch, Object paramEdit[])
        throws  CSTD0056CommonException,Exception {

        IAA90006MasterBO bo = (IAA90006MasterBO)bussinessObject;
        try{
            bo.updateFunction(paramEdit);
        }catch(CSTD0056CommonException ce){
              // MSTD0115AERR and MSTD0114AERR are shown by key only, and the list is reloaded in
              // search mode. MSTD0039AERR keeps the full message and returns to edit mode: its
              // setStFormAction("EDIT") overrides the SEARCH that doSearch set.
              if(CAA90007FormatUtil.fReadObject( ce.getMessage( ) ).indexOf( "MSTD0115AERR" )> -1)
              {
                    saveMessage(request, "MSTD0115AERR", null);
                    doSearchAppendMessage( form, request, paramSearch );
                    return;
              }else if(CAA90007FormatUtil.fReadObject( ce.getMessage( ) ).indexOf( "MSTD0114AERR" )> -1) {
                    saveMessage(request, "MSTD0114AERR", null);
                    doSearchAppendMessage( form, request, paramSearch );
                    return;
              }else if(CAA90007FormatUtil.fReadObject( ce.getMessage( ) ).indexOf( "MSTD0039AERR" )> -1){
                    saveCommonExceptionMessage( request, ce );
                    doSearchAppendMessage( form, request, paramSearch );
                    form.setStFormAction( "EDIT" );
                    return;
              }else 
                    throw ce;
        }

        // The success message is saved before the search, so search errors are appended to it
        // rather than replacing it.
        saveMessage(request, "MSTD0101AINF", null);
        doSearchAppendMessage(form, request, paramSearch);
        
    }
        /**
         *
         * Method name : doDelete
         *
         * Discription : The method should be overide when user click the delete action
         *
         */
    public void doDelete(CAA90002BaseForm form, HttpServletRequest request, Object[] paramSearch, Object delParam[])
        throws CSTD0056CommonException,Exception {
    	restoreFormObject(request, form);
        IAA90006MasterBO bo = (IAA90006MasterBO)bussinessObject;
        try {
            bo.deleteFunction(delParam);

        } catch (CSTD0056CommonException ce) {
            // Same handling as in doEdit, except that there is no MSTD0039AERR case here.
            if (CAA90007FormatUtil.fReadObject(ce.getMessage()).indexOf("MSTD0115AERR") > -1) {
                saveMessage(request, "MSTD0115AERR", null);
               	doSearchAppendMessage(form, request, paramSearch);
                return;
            } else if (CAA90007FormatUtil.fReadObject(ce.getMessage()).indexOf("MSTD0114AERR")> -1) {

                saveMessage(request, "MSTD0114AERR", null);
                doSearchAppendMessage(form, request, paramSearch);
                return;
            } else {
                throw ce;
            }
        }

        saveMessage(request, "MSTD0090AINF", null);
        doSearchAppendMessage(form, request, paramSearch);
        
    }

        /**
         *
         * Method name : doSearchWithoutWarning
         *
         * Discription : The method execute the search process and ignores any error
         *
         */
    public void doSearchWithoutWarning(
            CAA90002BaseForm form,
            HttpServletRequest request,
            Object[] paramSearch)
    {
        try{
            // Every error is discarded. doSearch has already set the page size, page and action
            // before calling the BO, so those changes remain.
            doSearch(form, request, paramSearch);
        }catch(Exception e){
        }
    }


        /**
         *
         * Method name : doSearchAppendMessage
         *
         * Discription : The method execute the search process and appends its error
         *             messages to the messages already saved in the request
         *
         */
         public void doSearchAppendMessage(
            CAA90002BaseForm form,
            HttpServletRequest request,
            Object[] paramSearch) {

            // Expects messages already stored under the Struts message key, because the add calls
            // below use this object.
            ActionMessages messages = (ActionMessages)request.getAttribute("org.apache.struts.action.ACTION_MESSAGE");

            try{
                doSearch(form, request, paramSearch);
            }catch (CSTD0056CommonException ce) { 
                CSTD0055ErrorList errList = ce.getErrorList();   
                ArrayList arrErr = errList.getErrorList();   
                
                for (Iterator iter = arrErr.iterator(); iter.hasNext();) {
                        Object element = iter.next(); 
                        // Only business errors become messages. Other entries in the error list
                        // are dropped.
                        if (element instanceof CSTD0058BusinessError) {
                            CSTD0058BusinessError be=(CSTD0058BusinessError) element;
                            messages.add("msg", new ActionMessage(be.getErrorkey(), be.getSubstitutionValues()) ); 
                        } 
                }                
            }catch (Exception ce) {
                // Falls back to toString when there is no message text.
                if(ce.getMessage()==null)
                    messages.add("msg", new ActionMessage("MSTD0067AERR", new String[]{ce.toString()}) ); 
                else
                    messages.add("msg", new ActionMessage("MSTD0067AERR", new String[]{ce.getMessage()}) ); 
           }
           
            // Writes the combined messages back to the request.
            saveMessages( request, messages );                    

        }

}
