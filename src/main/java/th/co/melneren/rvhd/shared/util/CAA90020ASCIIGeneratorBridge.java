package th.co.melneren.rvhd.shared.util;

import java.util.ArrayList;
import java.util.Arrays;

import th.co.melneren.standard.dto.CSTD0067PLSQLDTO;
import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.log.CSTD0050CommonLogger;

public class CAA90020ASCIIGeneratorBridge {

	/**
	 * Arguments: args[0] is passed first to the generator and args[1..3] are also used in log
	 * calls. args[4] is the mode "1"-"7". args[5] holds ';'-separated parameters. The mode 3/6
	 * value is args[6], or args[5] when only six arguments are given.
	 */
	public static void main(String[] args) { 		
		CSTD0067PLSQLDTO[] dto	= null;
		int argsLen = (args==null) ? 0 : args.length; 
		// What the failure log reads of args[1..3]: null where fewer arguments are given
		String[] logArgs = Arrays.copyOf((args==null) ? new String[0] : args, Math.max(argsLen, 4));
		
		if (argsLen > 0) {
			try {
				// With five or fewer arguments, or six in mode 3 or 6, dto stays null: there args[5]
				// is the mode value.
				if ((argsLen <= 5) || (argsLen == 6 && (args[4].equalsIgnoreCase("3") || args[4].equalsIgnoreCase("6")))) {
					// no parameter data to pass
				} else { 
					String[] sParam = args[5].split(";");
					dto = new CSTD0067PLSQLDTO[sParam.length];
					for (int i=0; i<sParam.length; i++) { 
						dto[i] = new CSTD0067PLSQLDTO();
						dto[i].setData(sParam[i]);
						dto[i].setRegistredIn(true);
					}
				}
				CAA90020ASCIIGenerator generator = new CAA90020ASCIIGenerator();
				
				if (args[4].equalsIgnoreCase("1")) {
						generator.setIsGlobalFile(true);
				  		// Modes 1, 5 and 7 use last header position 142. Any other mode sets no
				  		// flags and leaves the generator defaults.
				  		generator.setLastHeaderPosition(142L);
				} else if (args[4].equalsIgnoreCase("2")) {
					generator.setIsSCPHeader(true);
				} else if (args[4].equalsIgnoreCase("3")) {
					if (argsLen == 6) {
						generator.setIsCustomTS(true, args[5]);
					} else {
						generator.setIsCustomTS(true, args[6]);
					}
				} else if (args[4].equalsIgnoreCase("4")) {
					generator.setIsGlobalFile(true);
					generator.setGlobalHeaderFormatNo(2);
				} else if (args[4].equalsIgnoreCase("5")) {
					generator.setIsGlobalFile(true);
					generator.setGlobalHeaderFormatNo(3);
					generator.setLastHeaderPosition(142L);
				} else if (args[4].equalsIgnoreCase("6")) {
					generator.setIsNonFixedLength(true);
					if (argsLen == 6) {
						// A non-numeric length throws NumberFormatException, which the handler
						// below turns into exit code 1.
						generator.setAddRecordLength(new Long(args[5]));
					} else {
						generator.setAddRecordLength(new Long(args[6]));
					}
				} else if (args[4].equalsIgnoreCase("7")) {
					generator.setIsGlobalFile(true);
					generator.setIsNonFixedLength(true);
					generator.setGlobalHeaderFormatNo(3);
					generator.setLastHeaderPosition(142L);
				}
				
				String strPath = generator.generateASCIIFile(args[0],
																				   dto,
																				   args[3],
																				   args[1],
																				   args[2]);
				// Exit code 1 when the generator returns no path, 0 otherwise.
				if (strPath == null) {
					System.exit(1); // Send an error exit code to system if any error occurred. 
				} else {
					System.exit(0); // Send a normal exit code to system if no error occurred.
				}
				
			} catch(Throwable e) {
				// Any Throwable is logged as MSTD7030BCRI with its message before exiting with 1.
				try {
					ArrayList msgArgs = new ArrayList();
					msgArgs.add(e.getMessage());
					CSTD0050CommonLogger.log(logArgs[3],logArgs[1],logArgs[2],"SYSTEM","MSTD7030BCRI","" ,msgArgs,5, 1,CAA90020ASCIIGeneratorBridge.class);
					msgArgs.clear();
				} catch (CSTD0056CommonException e1) {
					CSTD0050CommonLogger.logStackTrace(e1);
				}
		      	System.exit(1); // Send an error exit code to system if any error occurred.
			}
		} else {
			try {
				ArrayList msgArgs = new ArrayList();
				msgArgs.add(new RuntimeException("Invalid arguments"));
				CSTD0050CommonLogger.log(logArgs[3],logArgs[1],logArgs[2],"SYSTEM","MSTD7030BCRI","" ,msgArgs,5, 1,CAA90020ASCIIGeneratorBridge.class);
				msgArgs.clear();
			} catch (CSTD0056CommonException e) {
				CSTD0050CommonLogger.logStackTrace(e);
			}
			System.exit(1); // Send an error exit code to system if any error occurred.
		}
	}//end method
}
