/*
 * Validates a master-screen form only for SAVE, SEARCH and ADD actions, running the base
 * validation and then extendedValidate. When errors are found, it prepares the form to be shown
 * again. Errors on ADD are dropped after clearing the form; for other actions paging is restored
 * or reset, the SAVE_ prefix is removed from the action, and validationOccured is set.
 */
package th.co.melneren.rvhd.common.web;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

import th.co.melneren.standard.util.CSTD0067StringUtil;

public class CAA90004MasterForm extends CAA90002BaseForm {

    /**
     * True only after a validate call found errors and rewrote the action; each validate call
     * first resets it.
     */
    protected boolean validationOccured = false;
    public boolean isValidationOccured()
    {
        return validationOccured;
    }

    public ActionErrors validate(ActionMapping actionMapping, HttpServletRequest request)
    {
    validationOccured = false;
    // Null, CLEAR and CANCEL skip validation, as does any action that neither contains SAVE or
    // SEARCH nor equals ADD.
    if(stFormAction == null || stFormAction.equals("CLEAR") ||
        stFormAction.equals("CANCEL")
        ||
        !(stFormAction.indexOf("SAVE") > -1 ||
          stFormAction.indexOf("SEARCH") > -1 ||
          stFormAction.equals("ADD"))
    )
    {
        return null;
    }

    ActionErrors actionErrors = super.validate(actionMapping,request);

    // extendedValidate runs only when the base validation found nothing; base errors are returned
    // as they are.
    if(actionErrors == null)
        actionErrors = extendedValidate(actionMapping,request);
    else if(actionErrors.isEmpty())
        actionErrors.add(extendedValidate(actionMapping,request));
    if(actionErrors == null || actionErrors.isEmpty())
    {
        return actionErrors;
    }
    else
    {
        // For ADD, the errors are discarded: the form and the request are cleared and null is
        // returned.
        if("ADD".equals(stFormAction))
        {
            try
            {
            this.clear();
            this.clearRequest(request);
            }catch(Exception ex)
            {

            }

            stFormAction = "ADD";
            return null;
        }
        if(!("SEARCH".equals(stFormAction)) &&
           !("ADD".equals(stFormAction)))
        {
            this.restoreRowObject(request);
        }else
        {
            this.setPage(1);    
            this.setIntMaxPage(1);
            this.setIntRowSize(0);
        }

        // For example, SAVE_UPDATE becomes UPDATE.
        if(stFormAction.equals("ADD"))
            stFormAction = "SEARCH";
        else
            stFormAction = CSTD0067StringUtil.replaceAll(stFormAction,"SAVE_","");

        validationOccured = true;
        // Carries the posted SEARCHFORM forward so the next request can restore the paging state.
        request.setAttribute("SEARCHFORM",request.getParameter("SEARCHFORM"));
    }
    return actionErrors;
    }

    /**
     * Returns no errors here; an override's errors count only when the base validation found none.
     */
    public ActionErrors extendedValidate(ActionMapping actionMapping, HttpServletRequest request)
    {
        return new ActionErrors();
    }
}
