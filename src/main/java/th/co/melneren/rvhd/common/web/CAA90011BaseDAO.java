package th.co.melneren.rvhd.common.web;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import th.co.melneren.rvhd.shared.constant.CAA90001Constant;
import th.co.melneren.rvhd.shared.util.CAA90007FormatUtil;
import th.co.melneren.standard.db.CSTD0061DirectSQLAdapter;
import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.util.CSTD0054ErrorUtil;
import th.co.melneren.standard.web.base.dao.CSTD9999BaseDAO;

/**
 * Base method only.
 */
public class CAA90011BaseDAO extends CSTD9999BaseDAO {
	/**
	 * SQL adapter used by this DAO.
	 */
	protected CSTD0061DirectSQLAdapter adapter;
	/**
	 * Each instance holds its own connection, opened in the constructor and released only by
	 * Destructor. The row locks taken by checkConcurency belong to this connection.
	 */
	protected Connection con;
    private String run_no = "";
    
	/*
	 * Constructor
	 */
	public CAA90011BaseDAO() throws SQLException{
		// Every new DAO opens a connection, so callers must call Destructor when they are done
		// with it.
		adapter = CSTD0061DirectSQLAdapter.getUnmanagedTrxExtendedInstance();
		con =adapter.getConnection();
		if(CAA90001Constant.DEBUG_OPEN_CLOSE_CONNECTION_ONLY_ON_DEV){
			 Random rand = new Random();
			 // The random number only pairs the open and close log lines. It is not guaranteed to
			 // be unique.
			 run_no = Integer.toString(rand.nextInt());
			 System.out.println("><><><><><><><><><><><><><> Open connection "+run_no );
		}
	}	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	public void finalize(){
			Destructor() ;
	}	
	/*
	 * Destructor
	 *      This method will close it's own connection
	 *      with additional protection. The connection will
	 *      be opened and closed by itself.
	 */
	public void Destructor() {
		try {
			if(con != null) {
				if (!con.isClosed()){
					if(CAA90001Constant.DEBUG_OPEN_CLOSE_CONNECTION_ONLY_ON_DEV){
					   System.out.println("><><><><><><><><><><><><> Closed connection "+run_no );
					}
				    con.close();
	                // Clearing the fields makes a second Destructor call do nothing.
	                con = null;
	                adapter = null;
				}
			}
		} catch (Throwable ex) {
			// A failure while closing is swallowed, and the reference is dropped anyway.
			con = null;
		}
	}	
	
	  /**
	  * Method retriveComboboxCollection for SQL Query Synopsis is
	  * create for populate value to combobox value and label.
     *
  	 * @param stQuery SQL Select statement for populate combo value and label.
  	 * @param alParam Parameter set to statement.
  	 * @return ArrayList that collected CAA90008ComboValue object contains combo value and label.
  	 * @exception CSTD0056CommonException
    */
	public ArrayList retriveComboboxCollection(String stQuery,ArrayList alParam)throws CSTD0056CommonException {
		ArrayList comboList = new ArrayList();
		ArrayList result = null;
		Object objFields[] = null;
		CAA90008ComboValue cbValue = null;
		try	{
			// Each row is an Object[] with the value at index 0 and the label at index 1. Both
			// must be non-null because toString() is called on them.
			result = adapter.executeQuery(stQuery,alParam);
			for (int i=0;i < result.size();i++)	{
				objFields = (Object[])result.get(i);
				cbValue = new CAA90008ComboValue();
				cbValue.setStValue(objFields[0].toString());
				cbValue.setStLabel(objFields[1].toString());
				comboList.add(cbValue);	
				}
		}
		catch(SQLException e){
			throw CSTD0054ErrorUtil.generateErrorSQL(e);
		}
		return comboList;
	}
	
	  /**
	  * Method retriveComboboxCollection for SQL Query Synopsis is
	  * create for populate value to combobox value and label.
     *
  	 * @param stQuery SQL Select statement for populate combo value and label.
  	 * @return ArrayList that collected CAA90008ComboValue object contains combo value and label.
  	 * @exception CSTD0056CommonException
    */
	public ArrayList retriveComboboxCollection(String stQuery)throws CSTD0056CommonException {		
		// Passes a null parameter list, for statements that have no bind variables.
		return  retriveComboboxCollection(stQuery,null);
	}

	  /**
	  * Method checkConcurency 
	  * Checks the row against the UPDATE_BY and UPDATE_DT columns.
	  *
	  * @param stTable table name
	  * @param stRowId ROWID of the record
	  * @param currUpdateBy update user held by the caller
	  * @param currUpdateDate update date held by the caller
	  * @exception CSTD0056CommonException
	  */
	public void checkConcurency(String stTable,String stRowId,String currUpdateBy,String currUpdateDate)throws SQLException,CSTD0056CommonException {		
	     // Uses the default column names UPDATE_BY and UPDATE_DT.
	     checkConcurency(stTable,"UPDATE_BY","UPDATE_DT",stRowId,currUpdateBy,currUpdateDate);
	}	  

	  /**
	  * Method checkConcurency 
	  * Locks the row and verifies that it was not changed since it was read.
	  *
	  * @param stTable table name
	  * @param colNameUpdateBy column holding the update user
	  * @param colNameUpdateDate column holding the update date
	  * @param stRowId ROWID of the record
	  * @param currUpdateBy update user held by the caller
	  * @param currUpdateDate update date held by the caller
	  * @exception CSTD0056CommonException
	  */
	public void checkConcurency(String stTable,String colNameUpdateBy,String colNameUpdateDate,String stRowId,String currUpdateBy,String currUpdateDate)throws SQLException,CSTD0056CommonException {		
		java.util.ArrayList alConcurency = null;
		StringBuffer selectQuery = new StringBuffer();
		ArrayList alParam = new ArrayList();
		// Aliasing the columns to UPDATE_BY and UPDATE_DT lets the row map onto CAA90010BaseVO
		// whatever the real column names are. The table and column names must be valid
		// identifiers; only the ROWID is bound. NOWAIT fails at once if another session holds the
		// row instead of waiting for it.
		selectQuery.append("SELECT ")
		           .append(colNameUpdateBy).append(" ").append("UPDATE_BY")
					.append(",").append(colNameUpdateDate).append(" ").append("UPDATE_DT").append(" ")
					.append(" FROM ").append(stTable).append(" ")
					.append(" WHERE ROWID = ? FOR UPDATE NOWAIT");
		alParam.add(stRowId);		
		
		// Running on con keeps the row lock on this DAO's connection until its transaction ends.
		alConcurency = adapter.executeQuery(con,selectQuery.toString(),alParam.toArray(),
		                              "th.co.melneren.rvhd.common.web.CAA90010BaseVO");
	
		// A null or empty result, meaning no row has that ROWID, raises MSTD0115AERR.
		if(alConcurency == null) {
			 throw CSTD0054ErrorUtil.generateError("MSTD0115AERR", null);			 
		}
		 else {
		 	if(alConcurency.size() == 0) {
			  throw CSTD0054ErrorUtil.generateError("MSTD0115AERR", null) ;				
		 	} else {
				String updateBy = CAA90007FormatUtil.fReadObject(((CAA90010BaseVO)alConcurency.get(0)).getDtoUpdateBy());
				String updateDate = CAA90007FormatUtil.fReadObject(((CAA90010BaseVO)alConcurency.get(0)).getDtoUpdateDate());				
				// Both values are compared as strings, so the caller's date must be in the same
				// format as the value read back. Any difference raises MSTD0114AERR.
				if(updateBy.equals(CAA90007FormatUtil.fReadObject(currUpdateBy)) && updateDate.equals(CAA90007FormatUtil.fReadObject(currUpdateDate))) {				
				    // match rec is selected 
				} else {
					 throw CSTD0054ErrorUtil.generateError("MSTD0114AERR", null) ;
				}
		 	}
		}
	}	  
	
	/**
	 * getTotalActiveRecordSize
	 * @param sql sql will be count number of record
	 * @param parameter parameter for set in sql statement
	 * @return total record in the result set returned.
	 * @throws CSTD0056CommonException.
	 */
	public int getTotalActiveRecordSize(StringBuilder sql,List parameter) throws CSTD0056CommonException {
				BigDecimal totalRows = new BigDecimal(0);
				PreparedStatement ps = null;
				ResultSet rs= null;
				// Wraps the query as a subquery. For example, "SELECT A FROM T" becomes "SELECT
				// COUNT(1) AS TOTAL_ROW FROM ( SELECT A FROM T )".
				String sqlCount = new StringBuffer("SELECT COUNT(1) AS TOTAL_ROW FROM ( ")
									.append(sql.toString())
									.append(" ) ")
									.toString();
		        try{
					ps = con.prepareStatement(sqlCount);		
					
					if (parameter != null){
						int index = 1 ;
						// Parameters are bound in list order starting at index 1, so they must
						// match the ? placeholders in sql in the same order.
						for(int i=0; i< parameter.size(); i++){
								Object obj = parameter.get(i);
						    	ps.setObject(index++, obj );							
						}	
					}					
					rs = ps.executeQuery();
					// COUNT yields one row. If no row comes back, 0 is returned.
					while(rs.next()){
						totalRows = rs.getBigDecimal("TOTAL_ROW");
					}			
		        }catch(SQLException e){
		        	throw CSTD0054ErrorUtil.generateErrorSQL(e);
				}finally
				{ 	
					// Close failures are only printed, so they never replace the count or the SQL
					// error.
					try{
						if( rs != null ){ 
								rs.close();					
						}
						if( ps != null ){ 
								ps.close();					
						}					
					}catch(Exception e){ 
						e.printStackTrace();
					}
				}
				return totalRows.intValue();
	}

}
