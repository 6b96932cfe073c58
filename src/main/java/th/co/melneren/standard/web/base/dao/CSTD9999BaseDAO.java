package th.co.melneren.standard.web.base.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import th.co.melneren.rvhd.shared.constant.CAA90001Constant;
import th.co.melneren.standard.constant.CSTD0067Constant;
import th.co.melneren.standard.db.CSTD0061DirectSQLAdapter;
import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.log.CSTD0050CommonLogger;
import th.co.melneren.standard.util.CSTD0054ErrorUtil;
import th.co.melneren.standard.util.CSTD0068ConfigurationResolver;
import th.co.melneren.standard.web.base.constant.CSTD9999BaseConstant;

/**
 * This is the DAO class for CSTD9999BaseDAO. All the database related operations
 * are implemented here.
 */
public class CSTD9999BaseDAO {
	// Adapter declaration
	protected CSTD0061DirectSQLAdapter _adapter = null;
	protected CSTD0068ConfigurationResolver _resolver = null;
	protected static final String DATE_TIME_FORMAT  = CSTD0067Constant.stDateFormat + " " +
        CSTD0067Constant.stTimeFormat.replaceAll("HH", "HH24").replaceAll(":mm", ":mi"); 
	
	/**
	 * Constructor
	 */
	public CSTD9999BaseDAO(){
		_adapter = CSTD0061DirectSQLAdapter.getUnmanagedTrxExtendedInstance(); // initial DAO Adapter
		_resolver = new CSTD0068ConfigurationResolver();
	}
	
	/**
	 * Gets the System date
	 * 
	 * @return String
	 * @throws CSTD0056CommonException
	 */
	public String getServerDate() throws CSTD0056CommonException { 
		String dateReturn = "";
		try{
			dateReturn =  _adapter.getCurrentDate(DATE_TIME_FORMAT);
		} catch (SQLException se){
			CSTD0054ErrorUtil.handleCommonException(se);
		}
		return dateReturn;
	}
	
	/**
	 * This method returns the Application ID (Process No as available in the database)
	 * 
	 * @return String applicationID
	 */
	public String getAppID(){
        String appID = "noseqno";
        String query = "select SEQ_PROCESS_NO.nextval from dual";
        try {
            ArrayList al = _adapter.executeQuery(query);
            if (al != null && al.size() > 0) {
                appID = ((Object[]) al.get(0))[0].toString();
            }
        } catch (SQLException e) {
            // Just ignore. Do nothing.
        }
        return appID;
    }
    
	/**
	 * Retrieves a database connection from
	 * the adapter
	 */
	public Connection getConnection(String run_no) throws CSTD0056CommonException{
		Connection con = null;
		try{
			
			con = _adapter.getConnection();  
            
            if (CAA90001Constant.DEBUG_OPEN_CLOSE_CONNECTION_ONLY_ON_DEV)
                System.out.println(new StringBuffer("><><><><><><><><><><><><><> Open connection ").append(run_no).toString());
			return con;
		}catch(SQLException se){
			CSTD0050CommonLogger.logStackTrace(se);
			throw CSTD0054ErrorUtil.generateError(CSTD9999BaseConstant.CON_FAILED, null);
		}
	}
	
	/**
	 * Method for releasing the database connection
	 */
	public void closeConnection(Connection con, String run_no) {
		try {
			if (con != null && !con.isClosed()){
				con.close();
                if (CAA90001Constant.DEBUG_OPEN_CLOSE_CONNECTION_ONLY_ON_DEV)
                    System.out.println(new StringBuffer("><><><><><><><><><><><><> Closed connection ").append(run_no).toString());
			}
		} catch (Throwable ex) {
			con = null;
		}
	}
}
