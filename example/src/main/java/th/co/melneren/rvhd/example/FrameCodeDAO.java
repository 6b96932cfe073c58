/*
 * Runs the screen's SQL against TB_FM_FRAMECODE on the connection con inherited from the base DAO.
 * search goes through the inherited adapter's paged query, while insert, update and delete all go
 * through execute. update and delete first pass the ROWID and the update user and date read with
 * the row to checkConcurency, which can throw the common exception before the statement runs.
 */
package th.co.melneren.rvhd.example;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import th.co.melneren.rvhd.common.web.CAA90011BaseDAO;
import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.web.base.constant.CSTD9999BaseConstant;

/**
 * TB_FM_FRAMECODE on this DAO's own connection; each change is committed at once.
 */
public class FrameCodeDAO extends CAA90011BaseDAO {

	private static final String TABLE = "TB_FM_FRAMECODE";

	public FrameCodeDAO() throws SQLException {
		super();
	}

	/**
	 * @return the VOs of the page, followed by the page count
	 */
	public ArrayList search(String code, int page) throws SQLException {
		// Only the start of the code is matched: a code of " AB " becomes "AB%" and finds every
		// code that begins with AB, in code order.
		return adapter.executeQuery(con, "SELECT ROWID, PK_FM_CD, FM_PFX, UPDATE_BY, UPDATE_DT FROM TB_FM_FRAMECODE WHERE PK_FM_CD LIKE ? ORDER BY PK_FM_CD",
				new Object[] { code.trim() + "%" }, FrameCodeVO.class.getName(), CSTD9999BaseConstant.DEFAULT_ROWS_PER_PAGE, page);
	}

	public int insert(String code, String prefix, String user) throws SQLException {
		// The user is bound twice, for CREATE_BY and UPDATE_BY, and both dates come from the
		// database's SYSDATE.
		return execute("INSERT INTO TB_FM_FRAMECODE (PK_FM_CD, FM_PFX, CREATE_BY, CREATE_DT, UPDATE_BY, UPDATE_DT) VALUES (?, ?, ?, SYSDATE, ?, SYSDATE)",
				new String[] { code, prefix, user, user });
	}

	public int update(String rowId, String updateBy, String updateDate, String prefix, String user) throws SQLException, CSTD0056CommonException {
		// Called first, so a row that checkConcurency rejects is never changed.
		checkConcurency(TABLE, rowId, updateBy, updateDate);
		return execute("UPDATE TB_FM_FRAMECODE SET FM_PFX = ?, UPDATE_BY = ?, UPDATE_DT = SYSDATE WHERE ROWID = ?", new String[] { prefix, user, rowId });
	}

	public int delete(String rowId, String updateBy, String updateDate) throws SQLException, CSTD0056CommonException {
		checkConcurency(TABLE, rowId, updateBy, updateDate);
		return execute("DELETE FROM TB_FM_FRAMECODE WHERE ROWID = ?", new String[] { rowId });
	}

	/**
	 * @return the number of rows changed
	 */
	private int execute(String sql, String[] params) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		// Values are bound 1-based in array order, so each array must follow the order of the ?
		// marks in its SQL.
		for (int i = 0; i < params.length; i++) {
			ps.setString(i + 1, params[i]);
		}
		int count = ps.executeUpdate();
		ps.close();
		// Each statement is committed as soon as it runs, so a later failure does not undo it.
		con.commit();
		return count;
	}
}
