package th.co.melneren.standard.log;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

import th.co.melneren.rvhd.common.db.CAA90052DBLogger;
import th.co.melneren.standard.db.CSTD0061DirectSQLAdapter;
import th.co.melneren.standard.exception.CSTD0056CommonException;

/**
 * Writes the TB_L_LOGGER row of CAA90052DBLogger on a connection of its own.
 */
public class CSTD0052DBLogger {

	public static void appendDBLog(String stAplID, String stSubSystem, String stFunctionId, String stUserId,
			String stMessageCode, String stProcessStatus, String stMessage, int intMessageType, int intDestination)
			throws CSTD0056CommonException {
		Connection con = null;
		try {
			con = CSTD0061DirectSQLAdapter.getUnmanagedTrxExtendedInstance().getConnection();
			CAA90052DBLogger.appendDBLog(con, stAplID, stSubSystem, stFunctionId, stUserId, stMessageCode, stProcessStatus,
					stMessage, intMessageType, intDestination);
			con.commit(); // the connection is its own, in a transaction of its own
		} catch (SQLException e) {
			CSTD0050CommonLogger.logStackTrace(e);
		} finally {
			close(con);
		}
	}

	/**
	 * Writes the row; a failure is logged to the given logger instead of being thrown.
	 */
	public static void createDBLog(String stAplID, String stSubSystem, String stFunctionId, String stUserId,
			String stMessageCode, String stProcessStatus, String stMessage, int intMessageType, int intDestination,
			Logger logger) {
		try {
			appendDBLog(stAplID, stSubSystem, stFunctionId, stUserId, stMessageCode, stProcessStatus, stMessage,
					intMessageType, intDestination);
		} catch (CSTD0056CommonException e) {
			logger.error(e.getMessage(), e);
		}
	}

	static void close(Connection con) {
		try {
			if (con != null) {
				con.close();
			}
		} catch (SQLException e) {
			CSTD0050CommonLogger.logStackTrace(e);
		}
	}
}
