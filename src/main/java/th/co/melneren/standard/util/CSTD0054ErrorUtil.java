package th.co.melneren.standard.util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.exception.CSTD0058BusinessError;
import th.co.melneren.standard.web.base.constant.CSTD9999BaseConstant;

/**
 * Builds the common exception from message codes and turns it into Struts messages.
 */
public class CSTD0054ErrorUtil {

	/** SQLState of a unique-key violation in the SQL standard (Oracle reports ORA-00001). */
	private static final String SQLSTATE_DUPLICATE = "23505";

	/**
	 * @param code message code
	 * @param args values put into the message text, or null
	 * @param type error type of the caller; every error is raised as a business error
	 * @return the exception whose message starts with the code and holds the resolved text
	 */
	public static CSTD0056CommonException generateError(String code, String[] args, int type) {
		ArrayList alArgs = (args == null) ? null : new ArrayList(Arrays.asList(args));
		String text = new CSTD0069MessageResolver().getMessage(code, alArgs);
		CSTD0056CommonException e = new CSTD0056CommonException(new StringBuffer(code).append(": ").append(text).toString());
		e.getErrorList().getErrorList().add(new CSTD0058BusinessError(code, args));
		return e;
	}

	public static CSTD0056CommonException generateError(String code, String arg) {
		return generateError(code, (arg == null) ? null : new String[] { arg }, 0);
	}

	/**
	 * A duplicate key gives MSTD0039AERR; any other SQL error MSTD0067AERR with its message.
	 */
	public static CSTD0056CommonException generateErrorSQL(SQLException e) {
		if (SQLSTATE_DUPLICATE.equals(e.getSQLState())
				|| String.valueOf(e.getMessage()).indexOf(CSTD9999BaseConstant.ORA_ERROR_DUPLICATE_DATA) > -1) {
			return generateError(CSTD9999BaseConstant.ERROR_DUPLICATE_DATA, null);
		}
		return generateError(CSTD9999BaseConstant.ERROR_UNDEFINED, e.getMessage());
	}

	public static void handleCommonException(SQLException e) throws CSTD0056CommonException {
		throw generateErrorSQL(e);
	}

	/**
	 * @return one message for each business error of the exception, with its key and values
	 */
	public static ActionMessages getErrors(Class caller, CSTD0056CommonException e) {
		ActionMessages messages = new ActionMessages();
		for (Iterator it = e.getErrorList().getErrorList().iterator(); it.hasNext();) {
			Object error = it.next();
			if (error instanceof CSTD0058BusinessError) {
				CSTD0058BusinessError be = (CSTD0058BusinessError) error;
				messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(be.getErrorkey(), be.getSubstitutionValues()));
			}
		}
		return messages;
	}
}
