/*
 * Extends the standard Oracle adapter with two shared adapter objects, one left as constructed and
 * one with setManagedTrx(false), plus the row and parameter conversion used around JDBC calls.
 * putRSToDTO takes a scrollable ResultSet and can narrow it to one page. It reads column names and
 * types from the first row, converts each column by SQL type into a CSTD0063StandardHash keyed by
 * column name, and loads that hash into a DTO created by reflection through ClassForName. When
 * paging, it appends the page count. assignParams goes the other way, binding array elements to
 * PreparedStatement placeholders in order, by Java type. The static instances and the resolver are
 * shared by every caller.
 */
package th.co.melneren.rvhd.common.db;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import th.co.melneren.standard.constant.CSTD0067Constant;
import th.co.melneren.standard.db.CSTD0061DirectSQLAdapter;
import th.co.melneren.standard.db.CSTD0061OracleAdapter;
import th.co.melneren.standard.dto.CSTD0062BaseDTO;
import th.co.melneren.standard.dto.CSTD0067PLSQLDTO;
import th.co.melneren.standard.log.CSTD0050CommonLogger;
import th.co.melneren.standard.util.CSTD0063StandardHash;
import th.co.melneren.standard.util.CSTD0065DateUtil;
import th.co.melneren.standard.util.CSTD0068ConfigurationResolver;

public class CAA90017OracleAdapter extends CSTD0061OracleAdapter {
	/**
	 * Created lazily by getInstance and shared by every caller; unlike the unmanaged instance, it
	 * keeps the transaction setting it is constructed with.
	 */
	private static CAA90017OracleAdapter objInstance;
	
	/**
	 * A second, separate singleton with setManagedTrx(false) applied once at creation.
	 * getUnmanagedTrxInstance and the reflective getUnmanagedTrxExtendedInstance both return this
	 * object.
	 */
	private static CAA90017OracleAdapter unmanagedTrxInstance;
	
	/**
	 * Sentinel for rowsPerPage: when passed, putRSToDTO returns every row and appends no page
	 * count.
	 */
	private final static int MAX_SIZE = Integer.MAX_VALUE;
	
	/**
	 * This method will be called to get singleton instance of CAA90017OracleAdapter.	
	 * @return Instance of CAA90017OracleAdapter.
	 */
	public static synchronized CSTD0061DirectSQLAdapter getInstance(){
		if(objInstance==null){
		    objInstance=new CAA90017OracleAdapter();
		}
		
		// Here the resolver is created only once, whereas getUnmanagedTrxInstance replaces it on
		// every call.
		if(resolver==null){
		    resolver=new CSTD0068ConfigurationResolver();
		}
			
		return objInstance;
	}
	/**
	 * This method will be called to get singleton instance of CAA90017OracleAdapter.
	 * This instance not provided ManagedTrx or Local transaction manager service
	 * @return Instance of CAA90017OracleAdapter.
	 */
	public static synchronized CSTD0061DirectSQLAdapter getUnmanagedTrxInstance(){

		if(unmanagedTrxInstance==null){
			unmanagedTrxInstance=new CAA90017OracleAdapter();
			// Applied only when the instance is first built, so every later caller shares the same
			// unmanaged setting.
			unmanagedTrxInstance.setManagedTrx(false);
		}
			

		// Unlike getInstance, this replaces the resolver with a new object on every call, even
		// when one already exists.
		resolver=new CSTD0068ConfigurationResolver();

		return unmanagedTrxInstance;
	}
	
	/**
	 * This method will be called to get extended instance of CAA90017OracleAdapter.	
	 * @return Instance of extended CAA90017OracleAdapter.
	 */
	public static synchronized CSTD0061DirectSQLAdapter getUnmanagedTrxExtendedInstance(){
		CSTD0061DirectSQLAdapter extendedInstance=null;
		
		Object objAdapterInst;
		if(resolver==null){
		    resolver=new CSTD0068ConfigurationResolver();
		}
		
		try {
			// A fresh adapter is built only to read its class name, so the class loaded below is
			// always this class.
			objAdapterInst = new CAA90017OracleAdapter();
			String adapterClassName = objAdapterInst.getClass().getName();
			if(adapterClassName ==null || "".equals(adapterClassName)){
				throw new RuntimeException("No adapter extension class define in Standard.properties files");
			}		
			Class adapterImpl = ClassForName(adapterClassName);
			Method getInstanceMethod = adapterImpl.getMethod("getUnmanagedTrxInstance", null);
			// getUnmanagedTrxInstance is static, so invoke needs no target. The call re-enters a
			// method synchronized on the same class monitor, which Java allows on the same thread,
			// and returns the shared unmanaged singleton.
			extendedInstance=((CSTD0061DirectSQLAdapter)getInstanceMethod.invoke(null, null));			
		}catch (NoSuchMethodException e) {
			CSTD0050CommonLogger.logStackTrace(e);
			throw new RuntimeException("Adapter implementation class must have getInstance() method");
		} catch (Exception e) {
			CSTD0050CommonLogger.logStackTrace(e);
			// Any other failure is rethrown as a RuntimeException that carries only the message;
			// the stack trace goes only to the log above.
			throw new RuntimeException(e.getMessage());
		}

		return extendedInstance;
	}
	
	/**
     * Converts the rows of the result set into DTOs of the given class.
     * When paging is requested, only the rows of the current page are converted
     * and the total number of pages is appended as the last element.
     * @return <code>ArrayList</code> of DTOs, followed by the page count when paged.
     */
    protected ArrayList putRSToDTO(
        ResultSet rs,
        String stClassName,
        int rowsPerPage,
        int currPage,
        String stDateFormat,
        boolean alwaysDouble,
        boolean isComboContent)
        throws SQLException {
        
        String[] columnNames=null;
        String columnName=null;
        int[] columnTypes=null;
        CSTD0063StandardHash hmValues=null;
        ResultSetMetaData rsmd=null;
        Object objField=null;
        CSTD0062BaseDTO objDTO=null;
        ArrayList alResult=new ArrayList();
        // With no paging, iSize stays at Integer.MAX_VALUE and iMax at MAX_SIZE, so the loop is
        // bounded only by the rows in the set.
        int iMax=Integer.MAX_VALUE;
        int iSize=Integer.MAX_VALUE;
        int iMin=0;
        boolean isFirst=true;
        
        Hashtable metadata = new Hashtable();
    
        try{
            if(rs!=null){
                if(rowsPerPage!=MAX_SIZE) {
                    // Moving to the last row makes getRow return the total row count, which
                    // requires a scrollable result set.
                    rs.last();
                    iSize=rs.getRow();
                    iMin=getCurrPosition(rowsPerPage,currPage);
                    iMax=iMin+rowsPerPage;
                    if(iMax>iSize) {
                        iMax=iSize;
                    }
                    // When the requested page starts at or past the end, step back one page at a
                    // time until its start falls inside the set. Example: with 25 rows, 10 per
                    // page and iMin 30, iMax is capped to 25, then iMin becomes 20, so rows 21 to
                    // 25 are returned.
                    if(iMin>=iMax && iMin!=0) {
                        do{
                            iMin-=rowsPerPage;
                            currPage--;
                        }while(iMin>=iMax);
                    }
                } else {
                    iMin=0;
                    iMax=MAX_SIZE;
                }
        
                // absolute(iMin) leaves the cursor on row iMin, so the first next() reads row
                // iMin+1; for iMin 0 the cursor goes before the first row instead.
                if(iMin==0){
                    rs.beforeFirst();
                } else {
                    rs.absolute(iMin);
                }            
                
                int iIndex=iMin;
                // next() runs before the bound check, so iMax-iMin rows are read. With iMin 20 and
                // iMax 25, iIndex values 20 to 24 pass and 25 stops the loop after the cursor has
                // already moved.
                while(rs.next() && iMax>iIndex++){
                    
                    // Extract all column name and column type
                    if(isFirst){
                        // Read once, on the first row only; when no row is read, columnNames stays
                        // null.
                        rsmd=rs.getMetaData();
                        columnNames=new String[rsmd.getColumnCount()];
                        columnTypes=new int[rsmd.getColumnCount()];
                        for(int i=0;i<rsmd.getColumnCount();i++){
                            columnNames[i]=rsmd.getColumnName(i+1);
                            columnTypes[i]=rsmd.getColumnType(i+1);
                        }
                        isFirst=false;
                    }
                    
                    hmValues=new CSTD0063StandardHash();
                    
                    for(int i=1;i<=columnTypes.length;i++){
                        
                        columnName=columnNames[i-1];
                        
                        switch(columnTypes[i-1]){
                            case Types.VARCHAR:
                                objField=rs.getString(i);
                                break;

                            case Types.TIMESTAMP:	
                            	Object objTemp = rs.getObject(i);
                            	// && binds tighter than ||, and Timestamp is a Date subclass, so
                            	// this test amounts to objTemp being a Date. A null value fails it
                            	// and is stored as null by the else branch.
                            	if(objTemp != null && objTemp instanceof java.util.Date || objTemp instanceof java.sql.Timestamp){
	                            	if("D_HODTCRE".equals(columnName) || "D_HODTCHG".equals(columnName)){
		                        		objField=rs.getString(i);
                                    }else{                                  	
                                    	// Without a caller format, the pattern is the default date
                                    	// constant and the default time constant joined by one
                                    	// space.
                                    	objField=(stDateFormat==null)?
                                        CSTD0065DateUtil.format(
                                            new Date(rs.getTimestamp(i).getTime()),CSTD0067Constant.stDateFormat+" "+CSTD0067Constant.stTimeFormat):
                                                CSTD0065DateUtil.format(
                                                    new Date(
                                                        rs.getTimestamp(i).getTime()),
                                                    stDateFormat);
                                    }
                            	}else{
                            		objField = rs.getObject(i);
                            	}
                                break;
            
                            /* 
                             * CREATE_DT and UPDATE_DT are formatted with their time part;
                             * D_HODTCRE and D_HODTCHG are returned as raw strings.
                             */    
                            case Types.DATE:     

                            	if("D_HODTCRE".equals(columnName) || "D_HODTCHG".equals(columnName)){
	                        		objField=rs.getString(i);
              
                            	}else if("CREATE_DT".equals(columnName) || "UPDATE_DT".equals(columnName)){
	                        		
	                        		// objTemp is declared in the TIMESTAMP case but shares the
	                        		// switch block's scope, so it is reused here.
	                        		objTemp = rs.getObject(i);
	                        		
	                        		// A null CREATE_DT or UPDATE_DT becomes an empty string rather
	                        		// than null.
	                        		if(objTemp != null){
	                        			objField = CSTD0065DateUtil.format(
	                                            new Date(rs.getTimestamp(i).getTime()),"dd/MM/yyyy HH:mm:ss:SS");
	                        			
	                        		} else {
	                        			objField = "";
	                        		}
                                }else{
                                    objField=(stDateFormat==null)?
                                            CSTD0065DateUtil.format(rs.getDate(i),CSTD0067Constant.stDateFormat):
                                            CSTD0065DateUtil.format(rs.getDate(i),stDateFormat);
                                    
                                }

                                break;
                            	
                            case Types.NUMERIC:
                            	// A positive scale, or alwaysDouble, yields a Double, otherwise a
                            	// Long. A column with scale 2 holding 12.50 becomes 12.5; one with
                            	// scale 0 holding 42 becomes 42L.
                            	if(alwaysDouble || rsmd.getScale(i)>0){
                            	    double dField=rs.getDouble(i);
                            	    // getDouble and getLong return 0 for SQL NULL, so wasNull is
                            	    // what keeps NULL apart from a real zero.
                            	    if(rs.wasNull()){
                            	        objField=null;
                            	    } else {
                            	        objField=new Double(dField);
                            	    }
                            	} else {
                            	    long lField=rs.getLong(i);
                            	    if(rs.wasNull()){
                            	        objField=null;
                            	    } else {
                            	        objField=new Long(lField);
                            	    }
                            	}
                            	break;
            
                            case Types.CLOB:
                                objField = rs.getClob(i);
                                if(objField != null){
                                    // Reads the whole CLOB into a String starting at position 1; a
                                    // null CLOB stays null.
                                    objField = ((Clob) objField).getSubString(1, (int)((Clob) objField).length());
                                }
                            	break;

                            default:
            
                                // Every type code not listed above, CHAR among them, is read as a
                                // string.
                                objField=rs.getString(i);
                                break;
                        }
                        
                        // Keys are the column names as the metadata reports them, and the values
                        // reach the DTO through setAll under those names.
                        hmValues.putObject(columnNames[i-1],objField);
                    }
                    
                    // Each row gets a new instance, loaded through ClassForName. The class must
                    // extend CSTD0062BaseDTO and have an accessible no-argument constructor. A
                    // reflection failure is logged and thrown as an SQLException, so no partial
                    // list is returned.
                    objDTO=(CSTD0062BaseDTO)ClassForName(stClassName).newInstance();
                    
                    objDTO.setAll(hmValues);
                    
                    alResult.add(objDTO);
                }
                
                if(columnNames!=null)
                {
                    metadata.put("columns", columnNames);
                    metadata.put("types", columnTypes);
                }
            }
        } catch (SQLException e){
            log(4,"DirectSQLAdapter.putRSToDTO "+e.getMessage());
            // The SQLException is logged and rethrown unchanged, so the rows converted so far are
            // discarded.
            throw e;
        } catch (InstantiationException e){
           log(2,"DirectSQLAdapter.putRSToDTO : ");
            CSTD0050CommonLogger.logStackTrace(e);
            throw new SQLException("DTO class " + stClassName + " cannot be used: " + e, e);
        } catch (IllegalAccessException e){
           log(2,"DirectSQLAdapter.putRSToDTO : ");
            CSTD0050CommonLogger.logStackTrace(e);
            throw new SQLException("DTO class " + stClassName + " cannot be used: " + e, e);
        } catch (ClassNotFoundException e){
            log(2,"DirectSQLAdapter.putRSToDTO : ");
            CSTD0050CommonLogger.logStackTrace(e);
            throw new SQLException("DTO class " + stClassName + " cannot be used: " + e, e);
        }
        
        // The page count goes after the DTOs, rounded up: 25 rows at 10 per page gives 2 with
        // remainder 5, so 3. rowsPerPage must be above zero for this division.
        if(rowsPerPage!=MAX_SIZE){
            int numPage=iSize/rowsPerPage;
            if(iSize%rowsPerPage!=0){
                numPage++;
            }
            alResult.add(new Integer(numPage));
        }
    
        return alResult;    
    }
    
    /**
     * Tries the thread's context class loader first, initializing the class. On
     * ClassNotFoundException it falls back to the loader of this class; a name that neither loader
     * finds throws ClassNotFoundException to the caller.
     */
    protected static Class ClassForName(String className)
        throws ClassNotFoundException {
        Class theClass = null;
        try {
            /**
             * try using the current context ClassLoader (avoid:ClassNotFoundException)
             */
            theClass =
                Class.forName(
                    className,
                    true,
                    Thread.currentThread().getContextClassLoader());
        } catch (ClassNotFoundException e) {
            theClass = Class.forName(className);
        }
        return theClass;
    }
    
    /**
     * Assigns column values to the columns of <code>PrepareStatement</code> for every rows of data.
     * @param ps - <code>PrepareStatement</code> to be assigned with values
     * @param oParams - column values to be assigned to <code>PrepareStatement</code>
     */
    protected void assignParams(PreparedStatement ps, Object oParams) throws SQLException {
        Object[] arrParam = null;
        Object arrParamValue = null;

        // A null parameter object binds nothing and leaves every placeholder unset.
        if (oParams == null) return;

        if (oParams instanceof Object[]) 
        {
            if(oParams instanceof CSTD0067PLSQLDTO[])
                arrParam = (CSTD0067PLSQLDTO[])oParams;
            else
                arrParam = (Object[])oParams;

            for (int i=0; i <arrParam.length; i++){
                // For a CSTD0067PLSQLDTO array, each element's getData() is bound, otherwise the
                // element itself. Placeholders are 1-based, so element 0 goes to parameter 1.
                if(arrParam instanceof CSTD0067PLSQLDTO[])
                {
                    CSTD0067PLSQLDTO arrSQL = (CSTD0067PLSQLDTO)arrParam[i];
                    arrParamValue = arrSQL.getData();
                }
                else
                {
                    arrParamValue = arrParam[i];
                }
    
                // Timestamp is tested before Date because it is a Date subclass; in the other
                // order, timestamps would take the date branch.
                if (arrParamValue instanceof java.sql.Timestamp) {
                    ps.setTimestamp(i+1, (java.sql.Timestamp)arrParamValue);
                } 
                else if (arrParamValue instanceof java.util.Date) {
                    // convert turns any other java.util.Date into the java.sql.Date that setDate
                    // takes.
                    ps.setDate(i+1, CSTD0065DateUtil.convert((java.util.Date)arrParamValue));
                } 
                else if (arrParamValue != null) {
                    // Long, Double, String, Integer and BigDecimal have a setter mapped; any other
                    // type is bound through setObject.
                    if (arrParamValue instanceof Long) {
                        ps.setLong(i+1, ((Long)arrParamValue).longValue()); 
                    }
                    else if (arrParamValue instanceof Double){
                        ps.setDouble(i+1, ((Double)arrParamValue).doubleValue());
                    }
                    else if (arrParamValue instanceof String) {                        
                        ps.setString(i+1, (String)arrParamValue);
                    }
                    else if (arrParamValue instanceof Integer) {
                        ps.setInt(i+1, ((Integer)arrParamValue).intValue());
                    }
                    else if (arrParamValue instanceof BigDecimal) {
                        ps.setBigDecimal(i+1, (BigDecimal)arrParamValue);                        
                    } 
                    else {
                        ps.setObject(i+1, arrParamValue);
                    }
                } 
                else if (arrParamValue == null) {
                    // A null element is bound as a string-typed null through setString.
                    ps.setString(i+1, (String)arrParamValue);            
                }
            }
        }
        else
        {
            // A single non-array value is bound to the first placeholder through setObject, which
            // skips the type mapping above, so a single Date is passed as is.
            ps.setObject(1,oParams);
        }
    }
}
