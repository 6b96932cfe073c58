package th.co.melneren.rvhd.common.web;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.validator.ValidatorForm;

import th.co.melneren.rvhd.shared.util.CAA90007FormatUtil;
import th.co.melneren.security.authentication.vo.CSCD0010UserInfoVO;
import th.co.melneren.security.constant.CSCD00199Constants;
import th.co.melneren.standard.db.CSTD0061DirectSQLAdapter;
import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.log.CSTD0050CommonLogger;
import th.co.melneren.standard.util.CSTD0054ErrorUtil;
import th.co.melneren.standard.util.CSTD0065DateUtil;
import th.co.melneren.standard.web.base.constant.CSTD9999BaseConstant;

/**
 * Base Struts ActionForm for all form bean page
 */
public class CAA90002BaseForm extends ValidatorForm implements Serializable {

  // these fields are protected so that the sub classes share them
  protected String subSystem = "";
  protected String functionId = "";

  // this is failure message which will use in the exception handler and condition handle
  protected final String errorNoUserFound = "No User Found";  
  protected final String errorNoCompanyFound = "No Company Found";

  
  // =================== PAGING ==============================
  protected int intPage;
  protected int intMaxPage;
  protected ArrayList rows = new ArrayList();
  
  protected int intRowSize;
  
  protected int intLastRow = -1; // index of the last row; -1 when there is none

  protected String stFormAction;
  protected String stScreenId;
  protected String stPermision; // Permission of the screen (R=Read Only, A=Add , E=Edit)
  protected String stScreenDetailId; // position of service of screen
  protected int intActiveRow; // row index which uses to identify active row
  protected int intStartFrom; // Start index of collection that iterate on the screen [InitCopyAtRecordID will reset this value]
  protected int intLastActiveRow; // row index of collection that iterate on the screen
  protected int intRowsPerPage; // rows per page used to manipulate iterator and paging screen
  protected int intErrIndex;
  protected String createdBy;
  protected String createdDt;
  protected String modifiedBy;
  protected String modifiedDt;

  protected String rowId;

  public CAA90002BaseForm() {
    super();
    subSystem = "AA9";
  }
  /**
   * @return Returns the createdBy.
   */
  public String getCreatedBy() {
    return createdBy;
  }
  /**
   * @param createdBy The createdBy to set.
   * @parm createdBy
   */
  public void setCreatedBy(String createdBy) {
    this.createdBy = createdBy;
  }
  /**
   * @return Returns the createdDt.
   */
  public String getCreatedDt() {
    return createdDt;
  }
  /**
   * @param createdDt The createdDt to set.
   * @parm createdDt
   */
  public void setCreatedDt(String createdDt) {
    this.createdDt = createdDt;
  }
  /**
   * @return Returns the functionId.
   */
  public String getFunctionId() {
    return functionId;
  }
  /**
   * @param functionId The functionId to set.
   * @parm functionId
   */
  public void setFunctionId(String functionId) {
    this.functionId = functionId;
  }
  /**
   * @return Returns the intActiveRow.
   */
  public int getIntActiveRow() {
    return intActiveRow;
  }
  /**
   * @param intActiveRow The intActiveRow to set.
   * @parm intActiveRow
   */
  public void setIntActiveRow(int intActiveRow) {
    this.intActiveRow = intActiveRow;
  }
  /**
   * @return Returns the intErrIndex.
   */
  public int getIntErrIndex() {
    return intErrIndex;
  }
  /**
   * @param intErrIndex The intErrIndex to set.
   * @parm intErrIndex
   */
  public void setIntErrIndex(int intErrIndex) {
    this.intErrIndex = intErrIndex;
  }
  /**
   * @return Returns the intLastActiveRow.
   */
  public int getIntLastActiveRow() {
    return intLastActiveRow;
  }
  /**
   * @param intLastActiveRow The intLastActiveRow to set.
   * @parm intLastActiveRow
   */
  public void setIntLastActiveRow(int intLastActiveRow) {
    this.intLastActiveRow = intLastActiveRow;
  }
  
  /**
   * @return Returns the intLastRow.
   */
  public int getIntLastRow() {
    return intLastRow;
  }
  /**
   * @param intLastRow The intLastRow to set.
   * @parm intLastRow
   */
  public void setIntLastRow(int intLastRow) {
    this.intLastRow = intLastRow;
  }
  
  /**
   * @return Returns the intMaxPage.
   */
  public int getIntMaxPage() {
    return intMaxPage;
  }
  /**
   * @param intMaxPage The intMaxPage to set.
   * @parm intMaxPage
   */
  public void setIntMaxPage(int intMaxPage) {
    this.intMaxPage = intMaxPage;
  }
  /**
   * @return Returns the intPage.
   */
  public int getIntPage() {
    return intPage;
  }
  /**
   * @param intPage The intPage to set.
   * @parm intPage
   */
  public void setIntPage(int intPage) {
    this.intPage = intPage;
  }
  /**
   * @return Returns the intRowSize.
   */
  public int getIntRowSize() {
    return intRowSize;
  }
  /**
   * @param intRowSize The intRowSize to set.
   * @parm intRowSize
   */
  public void setIntRowSize(int intRowSize) {
    this.intRowSize = intRowSize;
  }
  /**
   * @return Returns the intRowsPerPage.
   */
  public int getIntRowsPerPage() {
    return intRowsPerPage;
  }
  /**
   * @param intRowsPerPage The intRowsPerPage to set.
   * @parm intRowsPerPage
   */
  public void setIntRowsPerPage(int intRowsPerPage) {
    this.intRowsPerPage = intRowsPerPage;
  }
  /**
   * @return Returns the intStartFrom.
   */
  public int getIntStartFrom() {
    return intStartFrom;
  }
  /**
   * @param intStartFrom The intStartFrom to set.
   * @parm intStartFrom
   */
  public void setIntStartFrom(int intStartFrom) {
    this.intStartFrom = intStartFrom;
  }
  /**
   * @return Returns the modifiedBy.
   */
  public String getModifiedBy() {
    return modifiedBy;
  }
  /**
   * @param modifiedBy The modifiedBy to set.
   * @parm modifiedBy
   */
  public void setModifiedBy(String modifiedBy) {
    this.modifiedBy = modifiedBy;
  }
  /**
   * @return Returns the modifiedDt.
   */
  public String getModifiedDt() {
    return modifiedDt;
  }
  /**
   * @param modifiedDt The modifiedDt to set.
   * @parm modifiedDt
   */
  public void setModifiedDt(String modifiedDt) {
    this.modifiedDt = modifiedDt;
  }
  /**
   * @return Returns the rowId.
   */
  public String getRowId() {
    return rowId;
  }
  /**
   * @param rowId The rowId to set.
   * @parm rowId
   */
  public void setRowId(String rowId) {
    this.rowId = rowId;
  }
  /**
   * @return Returns the rows.
   */
  public ArrayList getRows() {
    return rows;
  }
  /**
   * @param rows The rows to set.
   * @parm rows
   */
  public void setRows(ArrayList rows) {
    this.rows = rows;
  }
  /**
   * @return Returns the stFormAction.
   */
  public String getStFormAction() {
    return stFormAction;
  }
  /**
   * @param stFormAction The stFormAction to set.
   * @parm stFormAction
   */
  public void setStFormAction(String stFormAction) {
    this.stFormAction = stFormAction;
  }
  /**
   * @return Returns the stPermision.
   */
  public String getStPermision() {
    return stPermision;
  }
  /**
   * @param stPermision The stPermision to set.
   * @parm stPermision
   */
  public void setStPermision(String stPermision) {
    this.stPermision = stPermision;
  }
  /**
   * @return Returns the stScreenDetailId.
   */
  public String getStScreenDetailId() {
    return stScreenDetailId;
  }
  /**
   * @param stScreenDetailId The stScreenDetailId to set.
   * @parm stScreenDetailId
   */
  public void setStScreenDetailId(String stScreenDetailId) {
    this.stScreenDetailId = stScreenDetailId;
  }
  /**
   * @return Returns the stScreenId.
   */
  public String getStScreenId() {
    return stScreenId;
  }
  /**
   * @param stScreenId The stScreenId to set.
   * @parm stScreenId
   */
  public void setStScreenId(String stScreenId) {
    this.stScreenId = stScreenId;
  }
  
  /**
   * 
   * getUserInfo
   * @param request HttpServletRequset
   * @return CSCD0010UserInfoVO
   */
  protected CSCD0010UserInfoVO getUserInfo(HttpServletRequest request)
  {
    if (request.getAttribute(CSCD00199Constants.USER_INFO) == null) return null;
      
    return (CSCD0010UserInfoVO)request.getAttribute(CSCD00199Constants.USER_INFO);
  }
 
  
  /**
   * 
   * getUserId()
   * @param request HttpServletRequest
   * @return
   */
  protected String getUserId(HttpServletRequest request) {
    if (request.getAttribute(CSCD00199Constants.USER_INFO) == null) return null;
      
    CSCD0010UserInfoVO user = (CSCD0010UserInfoVO)request.getAttribute(CSCD00199Constants.USER_INFO);
    String userid = user.getUserid();
    if(userid!= null && userid.length() > 8){
    	userid = userid.substring(0,8);
    }
    return userid;
  }
  
  /**
   * 
   * this method will retrieve all dto request object which uses the java bean pattern with this rule
   * 1.  via get and set method which obey the java bean pattern
   * 2.  the dto field will match to jsp field exactly
   * 
   * it require only the dto class (ex: com.dto.SampleDTO.class) and reflection class to collect the
   * request data to the form's collection
   * 
   * this method is very complicated and spender much time to retrive the meta information of the class and transform them
   * in the request parameter. everytime the transform don't complete, it will go next dto field and transform them too.
   * 
   * @param dtoClass Class - do not directly assign the object to the dto. to obtain the dto class, try Class.forName("com.dto.SampleDTO")
   * @param request HttpServletRequest
   */
  protected void collectingDTORequestDataToForm(Class dtoClass, HttpServletRequest request)
  {
    try {
      if (intLastRow<0) return;
      
      // define the new arraylist of collection that be requested
      ArrayList row = new ArrayList();
      
      // retrieve get the field and properties of the class
      Field fields[] = dtoClass.getDeclaredFields();

      // iterate for each row ----------------------------------------------------
      for (int i=0; i<=intLastRow; i++) {
        
        Object dto = dtoClass.newInstance();
        
        // iterate for each field -------------------------------------------------
        for (int j = 0; j<fields.length; j++) {

          try {
            String stFieldName = fields[j].getName();
  
            // store value in the jsp request
            String stValue = request.getParameterValues(stFieldName)[i];
            
            if (stValue!=null) {
              
              Class objClass = fields[j].getType();
  
              stFieldName = stFieldName.substring(0,1).toUpperCase() + stFieldName.substring(1, stFieldName.length());
              
              Method m = dto.getClass().getMethod(new StringBuffer("set").append(stFieldName).toString(), objClass);
              m.invoke(dto, stValue);
              
            }
            
          } catch (Exception e) {
            continue;  // if there is some field cannot mapping . Proceed only contiguous field and will ingnore the broke field
          }
        }
        
        // for each dto of the field
        row.add(dto);
        
      }
      // end of iterate for each row -------------------------------------------------------
      
      // replace the new collection with old one
      this.rows = row;
      
    }catch(Throwable e) {
      CSTD0050CommonLogger.logStackTrace(e);
    }
  }

  /**
   * 
   * setToDefaultInitialPage
   */
  protected void setToDefaultInitialPage()
  {
    this.intPage = 1;
    this.intMaxPage = 1;
    this.intRowSize = 0;
    
  }

  /**
   * ObjectInputStreamExt
   * resolves classes through the context class loader while deserializing the stored form,
   * refusing any class outside the form-state classes that CAA90003BaseAction permits
   *
   */
  static class ObjectInputStreamExt extends ObjectInputStream {
      ObjectInputStreamExt(InputStream is) throws IOException {
          super(is);
      }
      protected Class resolveClass(ObjectStreamClass v) throws IOException, ClassNotFoundException {
          ClassLoader cl = Thread.currentThread().getContextClassLoader();
          String name = v.getName();
          if (!CAA90003BaseAction.ObjectInputStreamExt.isPermittedClass(name)) {
              throw new InvalidClassException(name, "Class not permitted in form state");
          }
          return cl.loadClass(name);
      }
  }
  
  /**
   * restoreFormObject
   * @param request HttpServletRequest
   */
  protected void restoreFormObject(HttpServletRequest request){
    if(request.getAttribute("CLEARREQUEST") == null 
        && request.getParameter("SEARCHFORM") != null
        && request.getParameter("SEARCHFORM").length() != 0){
      
      try {

        String searchForm = request.getParameter("SEARCHFORM");

        ByteArrayInputStream bis = new ByteArrayInputStream(
            CAA90007FormatUtil.decompressByteArray(
            CAA90007FormatUtil.HexaStringToArrayByte(searchForm)));

        ObjectInputStreamExt ois = new ObjectInputStreamExt(bis);

        Object objStored = ois.readObject();
        ois.close();
        bis.close();
        
        // if can not get stored object and existed form object is not equal the stored object class, reset to initial page
        if(objStored == null || !(objStored instanceof CAA90002BaseForm) ||
            !(objStored.getClass().getName().equals(this.getClass().getName()))){
          
          setToDefaultInitialPage();
          return;
        }
        
        BeanUtils.copyProperties(this, objStored);
        request.setAttribute("SEARCHFORM", searchForm);

      } catch (Exception ex) {
        ex.printStackTrace();
        setToDefaultInitialPage();
      }
    } else {
      setToDefaultInitialPage();
    }
  }
  /**
   * restoreRowObject
   * @param request HttpServletRequest
   */
  protected void restoreRowObject(HttpServletRequest request){
    if(request.getAttribute("CLEARREQUEST") == null 
        && request.getParameter("SEARCHFORM") != null
        && request.getParameter("SEARCHFORM").length() != 0){
      
      try {

        String searchForm = request.getParameter("SEARCHFORM");

        ByteArrayInputStream bis = new ByteArrayInputStream(
            CAA90007FormatUtil.decompressByteArray(
            CAA90007FormatUtil.HexaStringToArrayByte(searchForm)));

        ObjectInputStreamExt ois = new ObjectInputStreamExt(bis);

        Object objStored = ois.readObject();
        ois.close();
        bis.close();
        
        // if can not get stored object and existed form object is not equal the stored object class, reset to initial page
        if(objStored == null || !(objStored instanceof CAA90002BaseForm) ||
            !(objStored.getClass().getName().equals(this.getClass().getName()))){
          
          setToDefaultInitialPage();
          return;
        }
        // copy only collection object and reset search form
        CAA90002BaseForm objCopy = (CAA90002BaseForm)objStored;
        this.rows = objCopy.getRows();
        this.intPage = objCopy.getIntPage();
        this.intRowSize = objCopy.getIntRowSize();
        this.intMaxPage = objCopy.getIntMaxPage();

        request.setAttribute("SEARCHFORM", searchForm);

      } catch (Exception ex) {
        ex.printStackTrace();
        setToDefaultInitialPage();
      }
    } else {
      setToDefaultInitialPage();
    }
  }
  
  /**
   * saveFormObject
   * @param request HttpServletRequest
   */
  protected void saveFormObject(HttpServletRequest request){
    try{
      // write search data to the request
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(bos);

      oos.writeObject(this);
      oos.flush();
      oos.close();
      bos.close();
      request.setAttribute("SEARCHFORM", 
          CAA90007FormatUtil.ArrayByteToHexaString(
              CAA90007FormatUtil.compressByteArray(
                  bos.toByteArray())));
    } catch (Exception ex) {
        ex.printStackTrace();
    }
  }
  
  /**
   * 
   * validateDateRangeFromTo
   * @param stDateFromName String - date field display name for error massage
   * @param stDateFromValue String - date value for validate (if null of length zero no validate)
   * @param stDateToName String - date field display name for error massage
   * @param stDateToValue String - date value for validate (if null of length zero no validate)
   * @return ActionErrors - null if a value is empty, otherwise the validation errors found
   */
  protected ActionErrors validateDateRangeFromTo(String stDateFromName, String stDateFromValue
                                    , String stDateToName, String stDateToValue) {
    
    if(CAA90007FormatUtil.fReadObject(stDateFromValue).length() == 0 
        || CAA90007FormatUtil.fReadObject(stDateToValue).length() == 0) {
      
      return null;
    }
    
    ActionErrors actionErrors = new ActionErrors();
    
    String stDateFormat = "DD/MM/YYYY";

    try {
      //validate date
      if(!CAA90007FormatUtil.isValidDate(stDateFromValue)) {
        actionErrors.add("InputValidationError",
                  new ActionError("MSTD0045AERR", new Object[]{ stDateFromName, stDateFormat }));
      }
      
      if(!CAA90007FormatUtil.isValidDate(stDateToValue)) {
        actionErrors.add("InputValidationError",
          new ActionError("MSTD0045AERR", new Object[]{ stDateToName, stDateFormat }));
      }
      
      if(actionErrors.size() > 0) return actionErrors;
      
      Date dtTimeControlFrom = CSTD0065DateUtil.convert(stDateFromValue);
      Date dtTimeControlTo = CSTD0065DateUtil.convert(stDateToValue);
      
      if(dtTimeControlFrom.after(dtTimeControlTo)) {
        actionErrors.add("RangeValidationError",
            new ActionError("MSTD0022AERR", new Object[]{ stDateToName, stDateFromName }));
      }

    } catch (Exception e) {
      actionErrors.add("UnknownError",
                new ActionError("MSTD8002SERR", new Object[]{ e.toString() }));
    }
    
    return actionErrors;
  }
  
  /**
   * 
   * getOptionCollection
   * @param arrCollection String[][]
   * @return ArrayList
   */
  protected ArrayList getOptionCollection(String[][] arrCollection) {
    
    // if no option collection then do nothing
    if(arrCollection == null) return null;
    
    ArrayList collectionObject = new ArrayList();
    CAA90008ComboValue obj = null;
    
    for (int i = 0; i < arrCollection.length; i++) {
      obj = new CAA90008ComboValue();
      obj.setStValue(arrCollection[i][0]);      obj.setStLabel(arrCollection[i][1]);
      collectionObject.add(obj);
    }
    return collectionObject;
  }
  
  /**
   * @param stQuery String
   * @param obParams Object
   * @return ArrayList
   * @throws CSTD0056CommonException 
   */
  protected ArrayList getComboValues(String stQuery, Object obParams) 
    throws CSTD0056CommonException {
    
    ArrayList comboList = new ArrayList();
    CSTD0061DirectSQLAdapter obDirectSQL = 
      CSTD0061DirectSQLAdapter.getInstance();
    Object[] objFields = null;
    CAA90008ComboValue cbValue = null;

    try {
      ArrayList result = obDirectSQL.executeQuery(stQuery, obParams);
      for (int i = 0; i < result.size(); i++) {
        objFields = (Object[])(result.get(i));
        cbValue = new CAA90008ComboValue();
        cbValue.setStValue(objFields[0].toString());
        cbValue.setStLabel(objFields[1].toString());
        comboList.add(cbValue);
      }
    } catch (SQLException e) {
      e.printStackTrace();
      throw CSTD0054ErrorUtil.generateErrorSQL(e);
    }
    
    return comboList;
  }
  
  /**
   * @param stQuery String
   * @return ArrayList
   * @throws CSTD0056CommonException 
   */
  protected ArrayList getComboValues(String stQuery) 
    throws CSTD0056CommonException {
    return getComboValues (stQuery, null);  
  }
  
  /** 
   * getComboEmptyValues
   * 
   * @return ArrayList
   */
  protected ArrayList getComboEmptyValues() {
        
    ArrayList collectionObject = new ArrayList();
    CAA90008ComboValue obj = new CAA90008ComboValue();
    obj.setStValue(null);
    obj.setStLabel(null);
    collectionObject.add(obj);
    return collectionObject;
  }

  /**
   * 
   * saveExceptionMessage
   * @param request HttpServletRequest
   * @param ex Exception
   */
  protected void saveExceptionMessage(HttpServletRequest request, Exception ex) {
    
    ActionMessages msg = new ActionMessages();
    msg.add("", new ActionMessage("MSTD0067AERR", ex.toString()));
    request.setAttribute(org.apache.struts.Globals.MESSAGE_KEY, msg);
  }

  /**
   * 
   * saveCommonExceptionMessage
   * @param request HttpServletRequest
   * @param e CSTD0056CommonException
   */
  protected void saveCommonExceptionMessage(HttpServletRequest request, CSTD0056CommonException e) {
    
    if(e.getMessage() == null) {
      e = CSTD0054ErrorUtil.generateError("MSTD0067AERR", e.toString());
    }
    ActionMessages msg = CSTD0054ErrorUtil.getErrors(this.getClass(), e);
    
    request.setAttribute(org.apache.struts.Globals.MESSAGE_KEY, msg);
  }

  /**
   * saveMessage
   * 
   * Using for save message to show in jsp page. user can get key from message as you defined from jsp
   * by using message:write with property "key". After that you can get argument
   * 
   * @param request HttpServletRequest
   * @param stMessageCode String -  key of message to show in jsp page 
   * @param arg String[] - argumant in the message
   */
  protected void saveMessage(HttpServletRequest request, String stMessageCode, String[] arg) {
      
    ActionMessage msg = new ActionMessage(stMessageCode, arg);
    request.setAttribute(org.apache.struts.Globals.MESSAGE_KEY, msg);
  }

  
  /** 
   * addErrorMsg
   * @param errKey String
   * @param args Object[]
   * @param errors ActionErrors
   */
  protected void addErrorMsg(String errKey, Object[] args, ActionErrors errors) {
    
    ActionMessage msg = new ActionError(errKey, args);
    errors.add(org.apache.struts.action.ActionErrors.GLOBAL_ERROR, msg);
  }


  /**
   * 
   * clear
   * @throws Exception
   */
  protected void clear() throws Exception {
    
    intPage = 1;
    intMaxPage = 1;
    rows = new ArrayList();
    intRowSize= 0;
    intLastRow = -1;
    
    stFormAction = null;
    stScreenId = null;
    stPermision = null; // Permission of the screen (R=Read Only, A=Add , E=Edit)
    stScreenDetailId = null; // position of service of screen
    intActiveRow = 0; // row index which uses to identify active row
    intStartFrom = 0; // Start index of collection that iterate on the screen [InitCopyAtRecordID will reset this value]
    intLastActiveRow = 0; // row index of collection that iterate on the screen
    intRowsPerPage = CSTD9999BaseConstant.DEFAULT_ROWS_PER_PAGE; // 10 rows per page is used to manipulate iterator and paging screen
    intErrIndex = -1;
    createdBy = null;
    createdDt = null;
    modifiedBy = null;
    modifiedDt = null;
    rowId = null;
  }

  /**
   * isFormObjectExist
   * @param request HttpServletRequest
   * @return true if a search form is stored in the session
   */
  protected boolean isFormObjectExist(HttpServletRequest request) {
    if (request.getSession().getAttribute("SEARCHFORM") != null) {
      return true;      
    } else {
      return false;
    }
  }
  
  /**
   * clearRequest
   * @param request HttpServletRequest
   */
  protected void clearRequest(HttpServletRequest request) {
   // set request
   request.setAttribute("CLEARREQUEST", "true");
  }
  
  /**
   * getUserLocation
   * @param request
   * @return
   */
  public String getUserLocation(HttpServletRequest request) {
	  String userLocation = "";
	    
	    try {
	      if (request.getAttribute(CSCD00199Constants.USER_INFO) == null) return null;
	        
	      CSCD0010UserInfoVO user = (CSCD0010UserInfoVO)request.getAttribute(CSCD00199Constants.USER_INFO);
	      userLocation = user.getLocation();	
	    }catch(Throwable ex) {
	      log(4, request, this.errorNoCompanyFound);
	      ex.printStackTrace();
	    }
	    
	    return userLocation;

}
  
  /**
   * 
   * log - public void
   * This function will log the message that suite with the kind of log level.
   * This log function can log every information you's need with the objects such as
   * 
   * - subsystem
   * - function id
   * - user id
   * - message
   * - log level
   * 
   * @param logLevel kind of log level
   * @param request HttpServletRequest - when get the request, the application will use attribute in session to identify the properties needed to logging 
   * @param message message to log
   */
  protected void log(int logLevel, HttpServletRequest request, String message) {
    try {
      CSTD0050CommonLogger.log(this.subSystem, this.functionId, this.getUserId(request), message, logLevel, this.getClass());
    }catch(Throwable ex) {
      ex.printStackTrace();
    }
  }

}
