package th.co.melneren.rvhd.common.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import org.apache.log4j.Logger;

import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.log.CSTD0050CommonLogger;
import th.co.melneren.standard.log.CSTD0052DBLogger;

public class CAA90052DBLogger {
	
	private static final String SQL_LOG_DB = "INSERT INTO TB_L_LOGGER " +
	 	  		"(V_APL_ID, V_MODULE_ID, V_FUNCTION_ID, V_USERCRE, V_MESSAGE_CODE, V_STATUS, V_MESSAGE, V_MESSAGE_TYPE, D_HODTCRE, N_SEQ_NO) " +
	 	  		"VALUES ( ?,?,?,?,?,?,?,?,sysdate,SQ_GEN_LOGNO.nextval)";
	
	private static final String NULL_STRING = "null";
	
	
 	/**
	 * 
	 * createDBLog.
	 * @param stSubSystem String
	 * @param stFunctionId String
	 * @param stUserId	String
	 * @param stMessageCode String
	 * @param stProcessStatus String
	 * @param stMessage	String
	 * @param intMessageType int
	 * @param intDestination int
	 * @param logger Logger
	 */
	public static void createDBLog(String stSubSystem, String stFunctionId,
											String stUserId,String stMessageCode,
			                        String stProcessStatus, String stMessage,
			                        int intMessageType, int intDestination, Logger logger)
	{
	  CSTD0052DBLogger.createDBLog("", stSubSystem, stFunctionId,
	  											stUserId,stMessageCode,
				                        stProcessStatus, stMessage,
				                        intMessageType, intDestination, logger);
	}
	

    private static String
    resolveLogLevel(int intLogLevel)
    {
      String logLevelInterpretad = null;
      switch(intLogLevel)
      {
        case 1:
          logLevelInterpretad = "D";
          break;
        case 2:
          logLevelInterpretad = "I";
          break;
        case 3:
          logLevelInterpretad = "W";
          break;
        case 4:
          logLevelInterpretad = "E";
          break;
        case 5:
          logLevelInterpretad = "F";
          break;
      }

      return logLevelInterpretad;
    }

    
	/**
	 * 
	 * appendDBLog.
	 * @param stSubSystem String
	 * @param stFunctionId String
	 * @param stUserId String
	 * @param stMessageCode String
	 * @param stProcessStatus String
	 * @param stMessage String
	 * @param intMessageType int
	 * @param intDestination int
	 * @throws CSTD0056CommonException 
	 */
	public static void appendDBLog(String stSubSystem, String stFunctionId,String stUserId,String stMessageCode,String stProcessStatus,
	                                      String stMessage, int intMessageType, int intDestination)
																	   throws CSTD0056CommonException
	{
	  CSTD0052DBLogger.appendDBLog("", stSubSystem, stFunctionId,
	  													stUserId,stMessageCode,
				                        				stProcessStatus, stMessage,
				                        				intMessageType, intDestination);
	}


	/**
	 * 
	 * appendDBLog. On a connection in auto-commit mode the row is committed at once; on one in a
	 * transaction of the caller's, the row joins that transaction and the caller commits it.
	 * @param con Connection
	 * @param stAplID String
	 * @param stSubSystem String
	 * @param stFunctionId String
	 * @param stUserId String
	 * @param stMessageCode String 
	 * @param stProcessStatus String 
	 * @param stMessage String 
	 * @param intMessageType int
	 * @param intDestination int
	 * @throws CSTD0056CommonException 
	 */
	public static void 
		appendDBLog(Connection con, String stAplID, String stSubSystem, String stFunctionId,
	                                      String stUserId,String stMessageCode,
	                                      String stProcessStatus, String stMessage,
	                                      int intMessageType, int intDestination) throws CSTD0056CommonException
	{
	  String strLogLevel = resolveLogLevel(intMessageType);
	  PreparedStatement ps = null;
	  boolean blnAutoCommit = true;
		try {
		    blnAutoCommit = con.getAutoCommit();
		    con.setAutoCommit(false);
			ps = con.prepareStatement(SQL_LOG_DB);
		
		    if (stAplID == null) {
		        ps.setString(1, NULL_STRING);
		    } else {
		        ps.setString(1, stAplID);
		    }
		
		    if (stSubSystem == null) {
		        ps.setString(2, NULL_STRING);
		    } else {
		        ps.setString(2, stSubSystem);
		    }
		
		    if (stFunctionId == null) {
		        ps.setString(3, NULL_STRING);
		    } else {
		        ps.setString(3, stFunctionId);
		    }
		
		    if (stUserId == null) {
		        ps.setString(4, NULL_STRING);
		    } else {
		        ps.setString(4, stUserId);
		    }
		
		    if (stMessageCode == null) {
		        ps.setString(5, NULL_STRING);
		    } else {
		        ps.setString(5, stMessageCode);
		    }
		
		    if (stProcessStatus == null) {
		        ps.setNull(6, Types.VARCHAR);
		    } else {
		        ps.setString(6, stProcessStatus);
		    }
		
		    if (stMessage == null) {
		        ps.setString(7, NULL_STRING);
		    } else {
		        ps.setString(7, stMessage);
		    }
		
		    if (strLogLevel == null) {
		        ps.setNull(8, Types.VARCHAR);
		    } else {
		        ps.setString(8, strLogLevel);
		    }
		
		    ps.executeUpdate();
		    
		    if (blnAutoCommit) {
		    	con.commit();
		    }

		} catch (Exception e) {		
			CSTD0050CommonLogger.logStackTrace(e);
			if (con != null && blnAutoCommit) {
				try {
					con.rollback();
				} catch (SQLException sqle) {
				}
			}
		} finally {
			if (ps != null) {
		    	try {
		    		ps.close();      		  
		    	} catch (SQLException e) {
		    	} finally {
		    		ps = null;
		    	}
			}
			if (con != null) {
				try {
					con.setAutoCommit(blnAutoCommit);
				} catch (SQLException e) {
				}
			}
		}
	}
	
	
}
