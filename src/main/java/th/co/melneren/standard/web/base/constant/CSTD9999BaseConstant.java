/*
 * Holds the shared codes and settings of the base web layer: Oracle error codes, message codes
 * handed to the logger and error helpers (the base action logs INVALID_DATA when a page number
 * cannot be read), a default page size, and a field separator with its regex form.
 */
package th.co.melneren.standard.web.base.constant;

public class CSTD9999BaseConstant {

	public static String ORA_ERROR_DUPLICATE_DATA	= "ORA-00001";
	public static String ORA_ERROR_LOCKED_DATA = "ORA-00054";
	
	public static String CON_FAILED					= "MSTD8003SERR";
	public static String NO_DATA					= "MSTD0059AERR";
	public static String ERROR_CONCURRENT_UPD		= "MSTD0114AERR";
	public static String ERROR_CONCURRENT_DEL		= "MSTD0115AERR";
	public static String ERROR_DUPLICATE_DATA		= "MSTD0039AERR";
    public static String ERROR_UNDEFINED			= "MSTD0067AERR";
	
	public static String NO_DATA_TO_BE_SAVED		= "MSTD0063AERR";
	public static String NO_DATA_TO_BE_TRANSFERRED	= "MSTD0064AERR";
	public static String NO_DATA_TO_BE_DELETED		= "MSTD0060AERR";

	public static String SUCCESS_DELETE	= "MSTD0090AINF";
	public static String SUCCESS_SAVE	= "MSTD0101AINF";
	
	public static String INCOMPLETE_DATA			= "MSTD0031AERR";
	public static String INVALID_DATA				= "MSTD0043AERR";
	public static String WARNING_NO_DATA_TO_DELETE  = "MSTD3000AWRN";
	public static String WARNING_NO_DATA_TO_EDIT    = "MSTD3001AWRN";
	
	public static int DEFAULT_ROWS_PER_PAGE			= 10;
		
	public static String SEPARATOR					= "|";
	/**
	 * Regex form of SEPARATOR for split or replaceAll: a bare "|" pattern means alternation, so
	 * the character is written as a hex escape.
	 */
	public static String SEPARATOR_REGEX			= "\\x7C";

}
