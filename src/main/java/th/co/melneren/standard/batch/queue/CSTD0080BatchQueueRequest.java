package th.co.melneren.standard.batch.queue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import th.co.melneren.rvhd.shared.util.CAA90007FormatUtil;
import th.co.melneren.standard.db.CSTD0061DirectSQLAdapter;
import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.util.CSTD0054ErrorUtil;

/**
 * Queues a batch request in TB_BATCH_QUEUE with status Q; the batch server that works the queue
 * is outside this project.
 */
public class CSTD0080BatchQueueRequest {

	private static final String SQL_QUEUE = "INSERT INTO TB_BATCH_QUEUE "
			+ "(REQUEST_NO, REQUEST_ID, BATCH_ID, REQUEST_BY, PARAMETERS, PROJECT_CODE, STATUS, REQUEST_DT) "
			+ "VALUES (SEQ_BATCH_QUEUE.nextval, ?, ?, ?, ?, ?, 'Q', sysdate)";

	/**
	 * @return true once the request is queued; the parameters are kept ';'-separated
	 */
	public boolean postBatch(CSTD0080BatchInfoVO batch) throws CSTD0056CommonException {
		Connection con = null;
		try {
			con = CSTD0061DirectSQLAdapter.getUnmanagedTrxExtendedInstance().getConnection();
			PreparedStatement ps = con.prepareStatement(SQL_QUEUE);
			ps.setString(1, batch.requestID);
			ps.setString(2, batch.batchID);
			ps.setString(3, batch.requestBy);
			ps.setString(4, (batch.parameters == null) ? null : CAA90007FormatUtil.joinString(batch.parameters.toArray(), ";"));
			ps.setString(5, batch.projectCode);
			ps.executeUpdate();
			ps.close();
			con.commit();
			return true;
		} catch (SQLException e) {
			throw CSTD0054ErrorUtil.generateErrorSQL(e);
		} finally {
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
			}
		}
	}
}
