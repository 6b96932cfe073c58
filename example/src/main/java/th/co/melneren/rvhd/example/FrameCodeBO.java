package th.co.melneren.rvhd.example;

import java.sql.SQLException;
import java.util.ArrayList;

import th.co.melneren.rvhd.common.web.IAA90006MasterBO;
import th.co.melneren.rvhd.shared.util.CAA90007FormatUtil;
import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.util.CSTD0054ErrorUtil;

/**
 * The frame code screen's business object: each call opens a DAO and closes it.
 */
public class FrameCodeBO implements IAA90006MasterBO {

	/** One use of the DAO. */
	interface DAOCall {
		Object call(FrameCodeDAO dao) throws SQLException, CSTD0056CommonException;
	}

	/**
	 * @param arguments the form: its search code and page
	 */
	public ArrayList getRecordsPerPage(Object[] arguments) throws CSTD0056CommonException {
		FrameCodeForm form = (FrameCodeForm) arguments[0];
		return (ArrayList) run(dao -> dao.search(CAA90007FormatUtil.fReadObject(form.getSearchCode()), form.getIntPage()));
	}

	/**
	 * @param arguments code, prefix, user
	 */
	public void insertFunction(Object[] arguments) throws CSTD0056CommonException {
		run(dao -> dao.insert((String) arguments[0], (String) arguments[1], (String) arguments[2]));
	}

	/**
	 * @param arguments ROWID, update user and date as read, new prefix, user
	 */
	public void updateFunction(Object[] arguments) throws CSTD0056CommonException {
		run(dao -> dao.update((String) arguments[0], (String) arguments[1], (String) arguments[2], (String) arguments[3], (String) arguments[4]));
	}

	/**
	 * @param arguments the form, whose rows hold the row at the index given second
	 */
	public void deleteFunction(Object[] arguments) throws CSTD0056CommonException {
		FrameCodeVO row = (FrameCodeVO) ((FrameCodeForm) arguments[0]).getRows().get(Integer.parseInt((String) arguments[1]));
		run(dao -> dao.delete(row.getRowId(), row.getUpdateBy(), row.getUpdateDate()));
	}

	/**
	 * Runs the call on a new DAO and closes it; an SQL error becomes the common exception.
	 */
	private Object run(DAOCall call) throws CSTD0056CommonException {
		FrameCodeDAO dao = null;
		try {
			dao = new FrameCodeDAO();
			return call.call(dao);
		} catch (SQLException e) {
			throw CSTD0054ErrorUtil.generateErrorSQL(e);
		} finally {
			if (dao != null) {
				dao.Destructor();
			}
		}
	}
}
