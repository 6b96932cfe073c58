package th.co.melneren.standard.log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import th.co.melneren.rvhd.common.db.CAA90050CommonLogger;
import th.co.melneren.standard.db.CSTD0061DirectSQLAdapter;
import th.co.melneren.standard.exception.CSTD0056CommonException;

/**
 * Logs as CAA90050CommonLogger does, with a connection of its own from the adapter for the
 * database destinations (2: database, 3: both; 1 is log4j only).
 */
public class CSTD0050CommonLogger {

	public static void log(String stApId, String stSubSystem, String stFunctionId, String stUserId, String stMessageCode,
			String stProcessStatus, ArrayList msgArgs, int intMessageType, int intDestination, Class className)
			throws CSTD0056CommonException {
		Connection conn = null;
		try {
			if (intDestination == 2 || intDestination == 3) {
				conn = CSTD0061DirectSQLAdapter.getUnmanagedTrxExtendedInstance().getConnection();
			}
			CAA90050CommonLogger.log(conn, stApId, stSubSystem, stFunctionId, stUserId, stMessageCode, stProcessStatus,
					msgArgs, intMessageType, intDestination, className);
			if (conn != null) {
				conn.commit(); // the connection is its own, in a transaction of its own
			}
		} catch (SQLException e) {
			logStackTrace(e);
		} finally {
			CSTD0052DBLogger.close(conn);
		}
	}

	/**
	 * Logs the text as given, to log4j only.
	 */
	public static void log(String stSubSystem, String stFunctionId, String stUserId, String stMessage, int intMessageType,
			Class className) throws CSTD0056CommonException {
		CAA90050CommonLogger.log(stSubSystem, stFunctionId, stUserId, stMessage, intMessageType, className);
	}

	public static void logStackTrace(Throwable exception) {
		CAA90050CommonLogger.logStackTrace(exception);
	}

	public static void logStackTrace(int priority, Throwable exception) {
		CAA90050CommonLogger.logStackTrace(priority, exception);
	}
}
