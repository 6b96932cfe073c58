package th.co.melneren.rvhd.common.db;

import java.sql.Connection;
import java.util.ArrayList;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.util.CSTD0069MessageResolver;

/**
 * Static wrappers over log4j. Message type 1 to 5 maps to debug, info, warn, error and fatal, and
 * any other type writes nothing to log4j. Destination 1 is log4j only, 2 is the database, and 3 is
 * both. For any other destination the methods that take one write nothing. Every call logs
 * through a logger of its own, the one of the given class.
 */
public class CAA90050CommonLogger {
	
	private static CSTD0069MessageResolver msgResolver = new CSTD0069MessageResolver();
   
    /**
	 * This method will be called to log with specific information, message, and destination to log.
	 * 
	 * @param conn Connection used to insert message to database
	 * @param stApID Application ID presently in execution
	 * @param stSubSystem Subsystem of application that present code in execution belonged to
	 * @param stFunctionId Function ID that present code in execution belonged to
	 * @param stUserId The user that invoke this transacting process.
	 * @param stMessageCode Message key (according to the message in message.properties).
	 * @param stProcessStatus Status of transaction process.
	 * @param msgArgs <code>ArrayList</code> containing arguments for <code>MessageFormat</code>.
	 * @param intMessageType Type of message.
	 * @param intDestination Destination to log (System.out, DB, or both).
	 */
	public static void log(Connection conn, String stSubSystem, String stFunctionId, String stUserId, String stMessageCode, String stProcessStatus,
			ArrayList msgArgs, int intMessageType, int intDestination, Class className) throws CSTD0056CommonException{
	    // Passes an empty application ID, so no application prefix is added.
	    log(conn, "", stSubSystem, stFunctionId, stUserId, stMessageCode, stProcessStatus, msgArgs, intMessageType, intDestination, className);
	}
	
	public static void log(Connection conn, String stApID, String stSubSystem, String stFunctionId, String stUserId, String stMessageCode, String stProcessStatus,
					ArrayList msgArgs, int intMessageType, int intDestination, Class className) throws CSTD0056CommonException{
			
		Logger obLogger = Logger.getLogger(className);
		
		String stMessage;
		
		// The text is resolved from the message code and arguments before the destination is
		// chosen.
		stMessage = msgResolver.getMessage(stMessageCode,msgArgs);
		if(intDestination == 1){
			// Each part is put in front of the text, so the result reads "[AP] [S1] [F01] [u1]
			// done" for application AP, subsystem S1, function F01, user u1 and message "done".
			// Null or empty parts are left out.
			if((stUserId!=null) && (!"".equals(stUserId))){
				stMessage = new StringBuffer("[").append(stUserId).append("] ").append(stMessage).toString();
			}
			if((stFunctionId!=null) && (!"".equals(stFunctionId))){
				stMessage = new StringBuffer("[").append(stFunctionId).append("] ").append(stMessage).toString();
			}

			if((stSubSystem!=null) && (!"".equals(stSubSystem))){
				stMessage = new StringBuffer("[").append(stSubSystem).append("] ").append(stMessage).toString();
			}

			if((stApID!=null) && (!"".equals(stApID))){
				stMessage = new StringBuffer("[").append(stApID).append("] ").append(stMessage).toString();
			}

			if(intMessageType == 1){
				obLogger.debug(stMessage);
			}else if(intMessageType == 2){
				obLogger.info(stMessage);
			}else if(intMessageType == 3){
				obLogger.warn(stMessage);
			}else if(intMessageType == 4){
				obLogger.error(stMessage);
			}else if(intMessageType == 5){
				obLogger.fatal(stMessage);
			}

		}	else if(intDestination == 2){
			//log message to database
			CAA90052DBLogger.appendDBLog(conn, stApID, stSubSystem, stFunctionId, stUserId, stMessageCode, stProcessStatus, stMessage, intMessageType, intDestination);
			// For the database destination, only fatal messages also go to log4j, and without
			// prefixes.
			if(intMessageType == 5){
				obLogger.fatal(stMessage);
			}

		}	else if(intDestination == 3){
			// The database write comes before the prefixing, so the database receives the bare
			// message and only log4j sees the prefixed one.
			CAA90052DBLogger.appendDBLog(conn, stApID, stSubSystem, stFunctionId, stUserId, stMessageCode, stProcessStatus, stMessage, intMessageType, intDestination);
			if((stUserId!=null) && (!"".equals(stUserId))){
				stMessage = new StringBuffer("[").append(stUserId).append("] ").append(stMessage).toString();
			}
			if((stFunctionId!=null) && (!"".equals(stFunctionId))){
				stMessage = new StringBuffer("[").append(stFunctionId).append("] ").append(stMessage).toString();
			}

			if((stSubSystem!=null) && (!"".equals(stSubSystem))){
				stMessage = new StringBuffer("[").append(stSubSystem).append("] ").append(stMessage).toString();
			}

			if((stApID!=null) && (!"".equals(stApID))){
				stMessage = new StringBuffer("[").append(stApID).append("] ").append(stMessage).toString();
			}

			if(intMessageType == 1){
				obLogger.debug(stMessage);
			}else if(intMessageType == 2){
				obLogger.info(stMessage);
			}else if(intMessageType == 3){
				obLogger.warn(stMessage);
			}else if(intMessageType == 4){
				obLogger.error(stMessage);
			}else if(intMessageType == 5){
				obLogger.fatal(stMessage);
			}
        }
	}
	/**
	 * This method will be called to log with specific information, message, and destination to log.
	 * 
	 * @param stSubSystem Subsystem of application that present code in execution belonged to
	 * @param stFunctionId Function ID that present code in execution belonged to
	 * @param stUserId The user that invoke this transacting process.
	 * @param stMessageCode Message key (according to the message in message.properties).
	 * @param stProcessStatus Status of transaction process.
	 * @param msgArgs <code>ArrayList</code> containing arguments for <code>MessageFormat</code>.
	 * @param intMessageType Type of message.
	 */
	public static void log(String stSubSystem, String stFunctionId, String stUserId, String stMessageCode, String stProcessStatus,
			ArrayList msgArgs, int intMessageType, Class className) throws CSTD0056CommonException{
		
	   // Passes an empty application ID. This overload writes only to log4j.
	   log("",stSubSystem, stFunctionId, stUserId, stMessageCode, stProcessStatus, msgArgs, intMessageType, className);	   
	}
	public static void log(String stApId, String stSubSystem, String stFunctionId, String stUserId, String stMessageCode, String stProcessStatus,
			ArrayList msgArgs, int intMessageType, Class className) throws CSTD0056CommonException{
		
		Logger obLogger = Logger.getLogger(className);
		
		String stMessage;
		
		// No destination is taken here, so the message goes only to log4j.
		stMessage = msgResolver.getMessage(stMessageCode,msgArgs);
		
		if((stUserId!=null) && (!"".equals(stUserId))){
			stMessage = new StringBuffer("[").append(stUserId).append("] ").append(stMessage).toString();
		}
		if((stFunctionId!=null) && (!"".equals(stFunctionId))){
			stMessage = new StringBuffer("[").append(stFunctionId).append("] ").append(stMessage).toString();
		}

		if((stSubSystem!=null) && (!"".equals(stSubSystem))){
			stMessage = new StringBuffer("[").append(stSubSystem).append("] ").append(stMessage).toString();
		}

		if((stApId!=null) && (!"".equals(stApId))){
			stMessage = new StringBuffer("[").append(stApId).append("] ").append(stMessage).toString();
		}

		if(intMessageType == 1){
			obLogger.debug(stMessage);
		}else if(intMessageType == 2){
			obLogger.info(stMessage);
		}else if(intMessageType == 3){
			obLogger.warn(stMessage);
		}else if(intMessageType == 4){
			obLogger.error(stMessage);
		}else if(intMessageType == 5){
			obLogger.fatal(stMessage);
		}
	
	}
	
	/**
	 * This method will be called to log with specific information, message, and destination to log.
	 * 
	 * @param stSubSystem Subsystem of application that present code in execution belonged to
	 * @param stFunctionId Function ID that present code in execution belonged to
	 * @param stUserId The user that invoke this transacting process.
	 * @param stMessage Message formatted.
	 * @param intMessageType Type of message.
	 */
	public static void log(String stSubSystem, String stFunctionId, String stUserId, String stMessage, int intMessageType, Class className) throws CSTD0056CommonException{
	   log("",stSubSystem, stFunctionId, stUserId, stMessage, intMessageType, className);
	}

	/**
	 * The message is used as given and is not looked up by code.
	 */
	public static void log(String stApId, String stSubSystem, String stFunctionId, String stUserId, String stMessage, int intMessageType, Class className) throws CSTD0056CommonException{
	    
		Logger obLogger = Logger.getLogger(className);
		if((stUserId!=null) && (!"".equals(stUserId))){
			stMessage = new StringBuffer("[").append(stUserId).append("] ").append(stMessage).toString();
		}
		if((stFunctionId!=null) && (!"".equals(stFunctionId))){
			stMessage = new StringBuffer("[").append(stFunctionId).append("] ").append(stMessage).toString();
		}

		if((stSubSystem!=null) && (!"".equals(stSubSystem))){
			stMessage = new StringBuffer("[").append(stSubSystem).append("] ").append(stMessage).toString();
		}

		if((stApId!=null) && (!"".equals(stApId))){
			stMessage = new StringBuffer("[").append(stApId).append("] ").append(stMessage).toString();
		}


		if(intMessageType == 1){
			obLogger.debug(stMessage);
		}else if(intMessageType == 2){
			obLogger.info(stMessage);
		}else if(intMessageType == 3){
			obLogger.warn(stMessage);
		}else if(intMessageType == 4){
			obLogger.error(stMessage);
		}else if(intMessageType == 5){
			obLogger.fatal(stMessage);
		}

	}
	
	public static void logStackTrace(Throwable exception){
        Logger obLogger = Logger.getLogger(CAA90050CommonLogger.class);
	    
       // Logs with a null message, so the entry holds only the throwable and its stack trace.
       obLogger.error(null, exception);
	}
	
	public static void logStackTrace(int priority,Throwable exception){
        Logger obLogger = Logger.getLogger(CAA90050CommonLogger.class);
        
        // map message type (1-5) to the log4j level value
        switch(priority){
            case 1:
                priority = Level.DEBUG_INT;
                break;
                
            case 2:
                priority = Level.INFO_INT;
                break;
                
            case 3:
                priority = Level.WARN_INT;
                break;
                
            case 4:
                priority = Level.ERROR_INT;
                break;
            case 5:
                priority = Level.FATAL_INT;
                break;
        }
	    
       obLogger.log(Level.toLevel(priority),null, exception);
	}
	/**
	 * Takes already formatted text instead of a message code. Destinations and prefixing follow
	 * the code-based overload.
	 */
	public static void log(Connection conn, String stApID, String stSubSystem, String stFunctionId, String stUserId, String stProcessStatus,
			String stMessage, int intMessageType, int intDestination, Class className) throws CSTD0056CommonException {
		
		Logger obLogger = Logger.getLogger(className);
		
		if(intDestination == 1){
			if((stUserId!=null) && (!"".equals(stUserId))){
				stMessage = new StringBuffer("[").append(stUserId).append("] ").append(stMessage).toString();
			}
			if((stFunctionId!=null) && (!"".equals(stFunctionId))){
				stMessage = new StringBuffer("[").append(stFunctionId).append("] ").append(stMessage).toString();
			}

			if((stSubSystem!=null) && (!"".equals(stSubSystem))){
				stMessage = new StringBuffer("[").append(stSubSystem).append("] ").append(stMessage).toString();
			}

			if((stApID!=null) && (!"".equals(stApID))){
				stMessage = new StringBuffer("[").append(stApID).append("] ").append(stMessage).toString();
			}

			if(intMessageType == 1){
				obLogger.debug(stMessage);
			}else if(intMessageType == 2){
				obLogger.info(stMessage);
			}else if(intMessageType == 3){
				obLogger.warn(stMessage);
			}else if(intMessageType == 4){
				obLogger.error(stMessage);
			}else if(intMessageType == 5){
				obLogger.fatal(stMessage);
			}

		}else if(intDestination == 2){
			
			// The message code is null because the text here is already formatted.
			CAA90052DBLogger.appendDBLog(conn, stApID, stSubSystem, stFunctionId, stUserId, null, stProcessStatus, stMessage, intMessageType, intDestination);

			if(intMessageType == 5){
				obLogger.fatal(stMessage);
			}

		}else if(intDestination == 3){
			CAA90052DBLogger.appendDBLog(conn, stApID, stSubSystem, stFunctionId, stUserId, null, stProcessStatus, stMessage, intMessageType, intDestination);

			if((stUserId!=null) && (!"".equals(stUserId))){
				stMessage = new StringBuffer("[").append(stUserId).append("] ").append(stMessage).toString();
			}
			if((stFunctionId!=null) && (!"".equals(stFunctionId))){
				stMessage = new StringBuffer("[").append(stFunctionId).append("] ").append(stMessage).toString();
			}

			if((stSubSystem!=null) && (!"".equals(stSubSystem))){
				stMessage = new StringBuffer("[").append(stSubSystem).append("] ").append(stMessage).toString();
			}

			if((stApID!=null) && (!"".equals(stApID))){
				stMessage = new StringBuffer("[").append(stApID).append("] ").append(stMessage).toString();
			}


			if(intMessageType == 1){
				obLogger.debug(stMessage);
			}else if(intMessageType == 2){
				obLogger.info(stMessage);
			}else if(intMessageType == 3){
				obLogger.warn(stMessage);
			}else if(intMessageType == 4){
				obLogger.error(stMessage);
			}else if(intMessageType == 5){
				obLogger.fatal(stMessage);
			}
		}
	}
}
