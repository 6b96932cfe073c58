package th.co.melneren.rvhd.common.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Random;

import th.co.melneren.rvhd.common.db.CAA90017OracleAdapter;
import th.co.melneren.rvhd.common.web.CAA90008ComboValue;
import th.co.melneren.rvhd.common.web.CAA90010BaseVO;
import th.co.melneren.rvhd.shared.constant.CAA90001Constant;
import th.co.melneren.rvhd.shared.util.CAA90007FormatUtil;
import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.util.CSTD0054ErrorUtil;
import th.co.melneren.standard.web.base.dao.CSTD9999BaseDAO;

public class CAA90011BaseBatchDAO extends CSTD9999BaseDAO {
	protected CAA90017OracleAdapter adapter;
	protected Connection con;
	private String run_no = "";

	public CAA90011BaseBatchDAO() throws SQLException {
		adapter = (CAA90017OracleAdapter) CAA90017OracleAdapter.getUnmanagedTrxExtendedInstance();
		con = adapter.getConnection();
		if (CAA90001Constant.DEBUG_OPEN_CLOSE_CONNECTION_ONLY_ON_DEV) {
			Random random = new Random();
			run_no = Integer.toString(random.nextInt());
			System.out.println(new StringBuffer("><><><><><><><><><><><><><> Open connection " ).append(run_no).toString());
		}
	}

	public void finalize() {
		Destructor();
	}

	// Closes the connection if it is still open.
	public void Destructor() {
		try {
			if ((null != con) && (!con.isClosed())) {
				con.close();
				con = null;
				if(CAA90001Constant.DEBUG_OPEN_CLOSE_CONNECTION_ONLY_ON_DEV)System.out.println(new StringBuffer("><><><><><><><><><><><><> Closed connection " ).append(run_no).toString());
			}
		} catch (Throwable ex) {

			con = null;
		}
	}

	public Connection getActiveConnection() {
		return con;

	}

	/*
	 * To retrieve a data set from database for field of type combo box.
	 * @param stQuery - a query string to search the database @param alParam - a
	 * list of input parameters if any @return arraylist of retrieved data; an
	 * ArrayList object of CAA90008ComboValue instances. @throws
	 * CSTD0056CommonException if unable to retrieve data from database
	 */
	public ArrayList retriveComboboxCollection(String stQuery, ArrayList alParam) throws CSTD0056CommonException {
		ArrayList comboList = new ArrayList();
		Object[] objFields = null;
		CAA90008ComboValue cbValue = null;
		try {
			ArrayList result = adapter.executeQuery(stQuery, alParam);
			for (int i = 0; i < result.size(); i++) {
				objFields = (Object[]) result.get(i);
				cbValue = new CAA90008ComboValue();
				cbValue.setStValue(objFields[0].toString());
				cbValue.setStLabel(objFields[1].toString());
				comboList.add(cbValue);
			}
			return comboList;
		} catch (SQLException e) {
			throw CSTD0054ErrorUtil.generateErrorSQL(e);
		}
	}

	/*
	 * To retrieve a data set from database for field of type combobox.
	 * @param stQuery - a query string to search the database @return arraylist
	 * of retrieved data an ArrayList object of CAA90008ComboValue instances.
	 */
	public ArrayList retriveComboboxCollection(String stQuery) throws CSTD0056CommonException {
		return retriveComboboxCollection(stQuery, null);
	}

	public void checkConcurency(String stTable, String stRowId, String currUpdateBy, String currUpdateDate)
			throws SQLException, CSTD0056CommonException {
		checkConcurency(stTable, "UPDATE_BY", "UPDATE_DT", stRowId, currUpdateBy, currUpdateDate);
	}

	public void checkConcurency(String stTable, String colNameUpdateBy, String colNameUpdateDate, String stRowId, String currUpdateBy,
			String currUpdateDate) throws SQLException, CSTD0056CommonException {
		StringBuffer selectQuery = new StringBuffer();
		ArrayList alParam = new ArrayList();

		selectQuery.append("SELECT ").append(colNameUpdateBy).append(" ");
		selectQuery.append("UPDATE_BY").append(",").append(colNameUpdateDate).append(" ");
		selectQuery.append("UPDATE_DT").append(" ").append(" ");
		selectQuery.append("FROM").append(" ").append(stTable).append(" ").append(" ");
		selectQuery.append("WHERE ROWID").append(" = ? FOR UPDATE NOWAIT");
		alParam.add(stRowId);

		// assume base VO
		ArrayList alConcurency = adapter.executeQuery(con, selectQuery.toString(), alParam.toArray(), CAA90010BaseVO.class.getName());
		
		if (alConcurency == null) {
			throw CSTD0054ErrorUtil.generateError("MSTD0115AERR", null);
		} else if (alConcurency.size() == 0) {
			throw CSTD0054ErrorUtil.generateError("MSTD0115AERR", null);
		} else {
			String updateBy = CAA90007FormatUtil.fReadObject(((CAA90010BaseVO)(alConcurency.get(0))).getDtoUpdateBy());
			String updateDate = CAA90007FormatUtil.fReadObject(((CAA90010BaseVO)(alConcurency.get(0))).getDtoUpdateDate());

			if (!updateBy.equals(CAA90007FormatUtil.fReadObject(currUpdateBy)) || !updateDate.equals(CAA90007FormatUtil.fReadObject(currUpdateDate))) {
				throw CSTD0054ErrorUtil.generateError("MSTD0114AERR", null);
			}
		}
	}

}
