package th.co.melneren.standard.db;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import th.co.melneren.standard.dto.CSTD0062BaseDTO;
import th.co.melneren.standard.log.CSTD0050CommonLogger;
import th.co.melneren.standard.util.CSTD0063StandardHash;
import th.co.melneren.standard.util.CSTD0068ConfigurationResolver;

/**
 * Runs SQL on connections made from the driver, uri, username and password of standard.properties.
 * Rows come back as Object[] or, through putRSToDTO, as DTOs.
 */
public class CSTD0061DirectSQLAdapter {

	protected static CSTD0068ConfigurationResolver resolver;

	private static CSTD0061DirectSQLAdapter objInstance;

	private static CSTD0061DirectSQLAdapter unmanagedTrxInstance;

	/** rowsPerPage that asks putRSToDTO for every row, with no page count. */
	private static final int ALL_ROWS = Integer.MAX_VALUE;

	private boolean managedTrx = true;

	public static synchronized CSTD0061DirectSQLAdapter getInstance() {
		if (objInstance == null) {
			objInstance = new CSTD0061DirectSQLAdapter();
		}
		if (resolver == null) {
			resolver = new CSTD0068ConfigurationResolver();
		}
		return objInstance;
	}

	/**
	 * @return the adapter whose connections leave the transaction to the caller
	 */
	public static synchronized CSTD0061DirectSQLAdapter getUnmanagedTrxInstance() {
		if (unmanagedTrxInstance == null) {
			unmanagedTrxInstance = new CSTD0061DirectSQLAdapter();
			unmanagedTrxInstance.setManagedTrx(false);
		}
		resolver = new CSTD0068ConfigurationResolver();
		return unmanagedTrxInstance;
	}

	/**
	 * @return the unmanaged-transaction instance of the extension class named by adapter_extension
	 *         in standard.properties, got through its static getUnmanagedTrxInstance
	 */
	public static synchronized CSTD0061DirectSQLAdapter getUnmanagedTrxExtendedInstance() {
		if (resolver == null) {
			resolver = new CSTD0068ConfigurationResolver();
		}
		String adapterClassName = resolver.getProperty("adapter_extension");
		if (adapterClassName == null || "".equals(adapterClassName)) {
			throw new RuntimeException("No adapter extension class define in Standard.properties files");
		}
		try {
			Class adapterImpl = Class.forName(adapterClassName.trim(), true, Thread.currentThread().getContextClassLoader());
			Method getInstanceMethod = adapterImpl.getMethod("getUnmanagedTrxInstance");
			return (CSTD0061DirectSQLAdapter) getInstanceMethod.invoke(null);
		} catch (NoSuchMethodException e) {
			CSTD0050CommonLogger.logStackTrace(e);
			throw new RuntimeException("Adapter implementation class must have getUnmanagedTrxInstance() method");
		} catch (Exception e) {
			CSTD0050CommonLogger.logStackTrace(e);
			throw new RuntimeException(e.getMessage());
		}
	}

	public void setManagedTrx(boolean managedTrx) {
		this.managedTrx = managedTrx;
	}

	/**
	 * @return a new connection; for the unmanaged-transaction instance auto-commit is off and the
	 *         caller commits or rolls back
	 */
	public Connection getConnection() throws SQLException {
		try {
			Class.forName(resolver.getProperty("driver"));
		} catch (ClassNotFoundException e) {
			throw new SQLException("JDBC driver not found: " + e.getMessage());
		}
		Connection con = DriverManager.getConnection(resolver.getProperty("uri"), resolver.getProperty("username"),
				resolver.getProperty("password"));
		con.setAutoCommit(managedTrx);
		return con;
	}

	/**
	 * @param oracleFormat an Oracle date format such as dd/MM/yyyy HH24:mi:ss
	 * @return the database's current time in that format
	 */
	public String getCurrentDate(String oracleFormat) throws SQLException {
		ArrayList rows = executeQuery("SELECT TO_CHAR(SYSDATE, ?) FROM DUAL", oracleFormat);
		return (String) ((Object[]) rows.get(0))[0];
	}

	public ArrayList executeQuery(String sql) throws SQLException {
		return executeQuery(sql, null);
	}

	/**
	 * Runs the query on a connection of its own and closes it.
	 * @param params null, an Object[], a List or one value
	 * @return one Object[] for each row
	 */
	public ArrayList executeQuery(String sql, Object params) throws SQLException {
		Connection con = getConnection();
		try {
			ResultSet rs = executeQueryToResultSet(con, sql, params);
			int columnCount = rs.getMetaData().getColumnCount();
			ArrayList rows = new ArrayList();
			while (rs.next()) {
				Object[] row = new Object[columnCount];
				for (int i = 0; i < columnCount; i++) {
					row[i] = rs.getObject(i + 1);
				}
				rows.add(row);
			}
			rs.close();
			return rows;
		} finally {
			con.close();
		}
	}

	/**
	 * @return the DTOs of every row, made on the caller's connection
	 */
	public ArrayList executeQuery(Connection con, String sql, Object[] params, String dtoClass) throws SQLException {
		return executeQuery(con, sql, params, dtoClass, ALL_ROWS, 1);
	}

	/**
	 * @return the DTOs of page currPage of rowsPerPage rows, followed by the page count as an
	 *         Integer
	 */
	public ArrayList executeQuery(Connection con, String sql, Object[] params, String dtoClass, int rowsPerPage, int currPage)
			throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		try {
			assignParams(ps, params);
			return putRSToDTO(ps.executeQuery(), dtoClass, rowsPerPage, currPage, null, false, false);
		} finally {
			ps.close();
		}
	}

	/**
	 * @return the open result set; closing it and the connection is the caller's
	 */
	public ResultSet executeQueryToResultSet(Connection con, String sql, Object params) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		assignParams(ps, (params instanceof List) ? ((List) params).toArray() : params);
		return ps.executeQuery();
	}

	/**
	 * Puts each row's values, keyed by column name, into a new DTO of the class. When paged, only
	 * the rows of currPage are converted and the page count is added last.
	 */
	protected ArrayList putRSToDTO(ResultSet rs, String stClassName, int rowsPerPage, int currPage, String stDateFormat,
			boolean alwaysDouble, boolean isComboContent) throws SQLException {
		ArrayList alResult = new ArrayList();
		int iSize = 0;
		int iMin = 0;
		if (rowsPerPage != ALL_ROWS) {
			rs.last();
			iSize = rs.getRow();
			iMin = Math.min(getCurrPosition(rowsPerPage, currPage), Math.max(0, (iSize - 1) / rowsPerPage * rowsPerPage));
			rs.beforeFirst();
			if (iMin > 0) {
				rs.absolute(iMin);
			}
		}
		ResultSetMetaData rsmd = rs.getMetaData();
		try {
			for (int n = 0; n < rowsPerPage && rs.next(); n++) {
				CSTD0063StandardHash hmValues = new CSTD0063StandardHash();
				for (int i = 1; i <= rsmd.getColumnCount(); i++) {
					hmValues.putObject(rsmd.getColumnName(i), rs.getObject(i));
				}
				CSTD0062BaseDTO objDTO = (CSTD0062BaseDTO) Class.forName(stClassName, true,
						Thread.currentThread().getContextClassLoader()).newInstance();
				objDTO.setAll(hmValues);
				alResult.add(objDTO);
			}
		} catch (ReflectiveOperationException e) {
			log(4, "DirectSQLAdapter.putRSToDTO : " + e.getMessage());
			CSTD0050CommonLogger.logStackTrace(e);
			throw new SQLException("DTO class " + stClassName + " cannot be used: " + e, e);
		}
		if (rowsPerPage != ALL_ROWS) {
			alResult.add(new Integer((iSize + rowsPerPage - 1) / rowsPerPage));
		}
		return alResult;
	}

	/**
	 * Binds each value of an Object[] in order, or one value at index 1; null binds nothing.
	 */
	protected void assignParams(PreparedStatement ps, Object oParams) throws SQLException {
		if (oParams instanceof Object[]) {
			Object[] arrParam = (Object[]) oParams;
			for (int i = 0; i < arrParam.length; i++) {
				ps.setObject(i + 1, arrParam[i]);
			}
		} else if (oParams != null) {
			ps.setObject(1, oParams);
		}
	}

	/**
	 * @param type message type 1 to 5: debug, info, warn, error, fatal
	 */
	protected void log(int type, String message) {
		try {
			CSTD0050CommonLogger.log("STD", "CSTD0061", "SYSTEM", message, type, getClass());
		} catch (Exception e) {
			CSTD0050CommonLogger.logStackTrace(e);
		}
	}

	/**
	 * @return the number of rows before the first row of currPage
	 */
	protected int getCurrPosition(int rowsPerPage, int currPage) {
		return (currPage < 1) ? 0 : (currPage - 1) * rowsPerPage;
	}
}
