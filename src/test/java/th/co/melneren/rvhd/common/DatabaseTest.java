/*
 * Integration tests that run the framework's adapter, DAOs, loggers, batch queue and base action
 * against a live database. Each test opens one connection in setUp, which also creates TB_T_ITEM
 * when it is missing and empties TB_T_ITEM, TB_M_SYSTEM and TB_FM_FRAMECODE. tearDown rolls back
 * and closes that connection. Test rows go in through exec, which commits at once, so code that
 * reads on a connection of its own can see them. TB_L_LOGGER and TB_BATCH_QUEUE are never emptied,
 * so those tests filter by an id made unique for each run.
 */
package th.co.melneren.rvhd.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import th.co.melneren.rvhd.common.dao.CAA90019ComboboxDAO;
import th.co.melneren.rvhd.common.dao.CAA90020VehicleNTFGenerateCommonQuery;
import th.co.melneren.rvhd.common.db.CAA90050CommonLogger;
import th.co.melneren.rvhd.common.web.CAA90008ComboValue;
import th.co.melneren.rvhd.common.web.CAA90011BaseDAO;
import th.co.melneren.rvhd.common.web.CAA90018ComboboxPopulator;
import th.co.melneren.rvhd.shared.util.CAA90013OndemandBatchUtil;
import th.co.melneren.security.authentication.vo.CSCD0010UserInfoVO;
import th.co.melneren.security.constant.CSCD00199Constants;
import th.co.melneren.standard.db.CSTD0061DirectSQLAdapter;
import th.co.melneren.standard.dto.CSTD0062BaseDTO;
import th.co.melneren.standard.dto.CSTD0067PLSQLDTO;
import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.log.CSTD0050CommonLogger;
import th.co.melneren.standard.util.CSTD0063StandardHash;
import th.co.melneren.standard.web.base.action.CSTD9999BaseDispatchAction;
import th.co.melneren.standard.web.base.bo.CSTD9999BaseBO;
import th.co.melneren.standard.web.base.vo.CSTD9999BaseForm;

/**
 * The parts that rest on the database (H2 in Oracle mode), through the adapter of
 * standard.properties.
 */
public class DatabaseTest {

	/**
	 * One shared adapter serves setUp's connection and the read-back queries that open connections
	 * of their own.
	 */
	private CSTD0061DirectSQLAdapter adapter = CSTD0061DirectSQLAdapter.getUnmanagedTrxExtendedInstance();
	/**
	 * The connection of the current test only; it is replaced in each setUp and closed in
	 * tearDown.
	 */
	private Connection con;

	/** One row of any query, as the adapter maps it. */
	public static class RowDTO implements CSTD0062BaseDTO {
		/**
		 * Filled by setAll; the tests read the mapped column values straight from this field.
		 */
		public CSTD0063StandardHash values;

		/**
		 * The adapter is given this class by name and hands each row's hash to this method; an
		 * unloadable class name ends in SQLException, as the paging test shows.
		 */
		public void setAll(CSTD0063StandardHash hValues) {
			values = hValues;
		}
	}

	/**
	 * Unlike Runnable it may throw checked exceptions, so lambdas that call throwing DAO methods
	 * can be passed to expectError.
	 */
	interface Step {
		void run() throws Exception;
	}

	@Before
	public void setUp() throws SQLException {
		con = adapter.getConnection();
		// IF NOT EXISTS lets a later run reuse the table, and the deletes remove rows that earlier
		// tests committed through exec.
		exec("CREATE TABLE IF NOT EXISTS TB_T_ITEM (ROWID VARCHAR2(20), CD VARCHAR2(10), AMOUNT NUMBER(10,2), QTY NUMBER(5), "
				+ "NOTE VARCHAR2(20), UPDATE_BY VARCHAR2(20), UPDATE_DT DATE)");
		exec("DELETE FROM TB_T_ITEM");
		exec("DELETE FROM TB_M_SYSTEM");
		exec("DELETE FROM TB_FM_FRAMECODE");
	}

	@After
	public void tearDown() throws SQLException {
		// Rolls back anything left uncommitted, such as the TB_T_ITEM insert in the logger test,
		// before the connection closes.
		con.rollback();
		con.close();
	}

	private void exec(String sql) throws SQLException {
		con.createStatement().execute(sql);
		// Committing each statement makes seeded rows visible to DAOs and loggers that use other
		// connections.
		con.commit();
	}

	/**
	 * Passes only when step throws CSTD0056CommonException with code in its message. A normal
	 * return reaches fail, whose AssertionError is not caught here, and any other exception leaves
	 * the test.
	 */
	private static void expectError(String code, Step step) throws Exception {
		try {
			step.run();
			fail("expected " + code);
		} catch (CSTD0056CommonException e) {
			assertTrue(e.getMessage(), e.getMessage().indexOf(code) > -1);
		}
	}

	@Test
	public void checkConcurencyLocksTheUnchangedRowAndRefusesChangedOrMissingOnes() throws Exception {
		// The row the concurrency checks compare against: updated by u1 at 10:00:00.
		exec("INSERT INTO TB_T_ITEM (ROWID, CD, UPDATE_BY, UPDATE_DT) VALUES ('R1', 'A', 'u1', TO_DATE('01/02/2026 10:00:00', 'dd/MM/yyyy HH24:mi:ss'))");
		final CAA90011BaseDAO dao = new CAA90011BaseDAO();
		try {
			// Same user and same timestamp: no exception is expected.
			dao.checkConcurency("TB_T_ITEM", "R1", "u1", "01/02/2026 10:00:00");
			// A different user, then a timestamp one second later, both count as a changed row; an
			// unknown row id gives its own code.
			expectError("MSTD0114AERR", () -> dao.checkConcurency("TB_T_ITEM", "R1", "u2", "01/02/2026 10:00:00"));
			expectError("MSTD0114AERR", () -> dao.checkConcurency("TB_T_ITEM", "R1", "u1", "01/02/2026 10:00:01"));
			expectError("MSTD0115AERR", () -> dao.checkConcurency("TB_T_ITEM", "R9", "u1", "01/02/2026 10:00:00"));
		} finally {
			// Destructor is in finally so it runs even when an assertion fails.
			dao.Destructor();
		}
	}

	@Test
	public void daoBaseGivesComboValuesFrameCodesAndCounts() throws Exception {
		// Inserted out of order, and 'F2 ' with a trailing space, so the ordering and trimming of
		// the results are put to the test.
		exec("INSERT INTO TB_T_ITEM (CD, NOTE) VALUES ('B', 'Bee')");
		exec("INSERT INTO TB_T_ITEM (CD, NOTE) VALUES ('A', 'Ay')");
		exec("INSERT INTO TB_FM_FRAMECODE (PK_FM_CD, FM_PFX) VALUES ('F2 ', 'P2')");
		exec("INSERT INTO TB_FM_FRAMECODE (PK_FM_CD, FM_PFX) VALUES ('F1', 'P1')");
		CAA90011BaseDAO dao = new CAA90011BaseDAO();
		CAA90019ComboboxDAO comboDao = new CAA90019ComboboxDAO();
		try {
			// The first column becomes the value and the second the label; the bound "A" with CD >
			// ? leaves only B.
			ArrayList combo = dao.retriveComboboxCollection("SELECT CD, NOTE FROM TB_T_ITEM WHERE CD > ? ORDER BY CD",
					new ArrayList(Arrays.asList("A")));
			assertEquals(1, combo.size());
			assertEquals("B", ((CAA90008ComboValue) combo.get(0)).getStValue());
			assertEquals("Bee", ((CAA90008ComboValue) combo.get(0)).getStLabel());
			// Counts the query's rows: 2 with null parameters, 1 with CD = 'A'.
			assertEquals(2, dao.getTotalActiveRecordSize(new StringBuilder("SELECT CD FROM TB_T_ITEM"), null));
			assertEquals(1, dao.getTotalActiveRecordSize(new StringBuilder("SELECT CD FROM TB_T_ITEM WHERE CD = ?"), Arrays.asList("A")));

			// F1 comes first despite being inserted second, and the label of 'F2 ' reads "F2:P2",
			// so the space is gone.
			List frames = new ArrayList(CAA90018ComboboxPopulator.getComboValues(comboDao.getCollectionFrameCode()));
			assertEquals("F1", ((CAA90008ComboValue) frames.get(0)).getStValue());
			assertEquals("F1:P1", ((CAA90008ComboValue) frames.get(0)).getStLabel());
			assertEquals("F2:P2", ((CAA90008ComboValue) frames.get(1)).getStLabel());
		} finally {
			dao.Destructor();
			comboDao.Destructor();
		}
	}

	@Test
	public void oracleAdapterMapsRowsByColumnTypeAndPages() throws Exception {
		for (int i = 1; i <= 25; i++) {
			// Row i gets CD C(100+i), AMOUNT i.5, QTY i and day 0(1+i%9); for i=21 that is C121,
			// 21.5, 21 and 21%9=3, so day 04.
			exec("INSERT INTO TB_T_ITEM (CD, AMOUNT, QTY, NOTE, UPDATE_DT) VALUES ('C" + (100 + i) + "', " + i
					+ ".5, " + i + ", NULL, TO_DATE('0" + (1 + i % 9) + "/03/2026 08:30:00', 'dd/MM/yyyy HH24:mi:ss'))");
		}
		String sql = "SELECT CD, AMOUNT, QTY, NOTE, UPDATE_DT FROM TB_T_ITEM WHERE CD > ? ORDER BY CD";
		CSTD0067PLSQLDTO param = new CSTD0067PLSQLDTO();
		param.setData("C100");
		// Pages of 10 over 25 rows: page 3 holds C121 to C125, five rows, and the page number is
		// appended as a sixth element.
		ArrayList page3 = adapter.executeQuery(con, sql, new CSTD0067PLSQLDTO[] { param }, RowDTO.class.getName(), 10, 3);
		assertEquals(6, page3.size());
		assertEquals(Integer.valueOf(3), page3.get(5));
		CSTD0063StandardHash first = ((RowDTO) page3.get(0)).values;
		assertEquals("C121", first.get("CD"));
		// NUMBER(10,2) comes back as Double, NUMBER(5) as Long, a null stays null and DATE as a
		// dd/MM/yyyy HH:mm:ss string.
		assertEquals(Double.valueOf(21.5), first.get("AMOUNT"));
		assertEquals(Long.valueOf(21), first.get("QTY"));
		assertNull(first.get("NOTE"));
		assertEquals("04/03/2026 08:30:00", first.get("UPDATE_DT"));

		// a page past the last gives the last page; every row comes unpaged, with no count
		assertEquals("C121", ((RowDTO) adapter.executeQuery(con, sql, new Object[] { "C100" }, RowDTO.class.getName(), 10, 7).get(0)).values.get("CD"));
		// Rows above C120 are C121 to C125; with no paging the last element is a row, not a page
		// number.
		ArrayList all = adapter.executeQuery(con, sql, new Object[] { "C120" }, RowDTO.class.getName());
		assertEquals(5, all.size());
		assertTrue(all.get(4) instanceof RowDTO);
		// Without a DTO class each row is an Object[]; a java.util.Date binds as a parameter, and
		// every date is after the epoch, so all 25 count.
		ArrayList dated = adapter.executeQuery("SELECT COUNT(*) FROM TB_T_ITEM WHERE UPDATE_DT > ?", new Object[] { new java.util.Date(0) });
		assertEquals(25L, ((Number) ((Object[]) dated.get(0))[0]).longValue());
		// A Float binds too: AMOUNT above 20 leaves 20.5 to 25.5, six rows.
		ArrayList floatBound = adapter.executeQuery("SELECT COUNT(*) FROM TB_T_ITEM WHERE AMOUNT > ?", new Object[] { Float.valueOf(20f) });
		assertEquals(6L, ((Number) ((Object[]) floatBound.get(0))[0]).longValue());
		try {
			adapter.executeQuery(con, sql, new Object[] { "C120" }, "no.such.RowDTO");
			fail("a DTO class that cannot be made");
		} catch (SQLException e) {
		}
	}

	@Test
	public void vehicleNtfQueriesTakeTheSerialColumnsOfTheLocation() throws Exception {
		// The expected columns are A01 then N02, so the lowercase category counts, while X01 and
		// the OTHER row's N09 are left out.
		exec("INSERT INTO TB_M_SYSTEM (CATEGORY, SUB_CATEGORY, CD) VALUES ('TMT', 'COLUMN_NAME', 'N02')");
		exec("INSERT INTO TB_M_SYSTEM (CATEGORY, SUB_CATEGORY, CD) VALUES ('tmt', 'COLUMN_NAME', 'A01')");
		exec("INSERT INTO TB_M_SYSTEM (CATEGORY, SUB_CATEGORY, CD) VALUES ('TMT', 'COLUMN_NAME', 'X01')");
		exec("INSERT INTO TB_M_SYSTEM (CATEGORY, SUB_CATEGORY, CD) VALUES ('OTHER', 'COLUMN_NAME', 'N09')");
		final List statements = new ArrayList();
		// Forwards every call to con and records each result, so the test can count what the query
		// builders asked the connection for.
		Connection watched = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Connection.class }, (proxy, method, args) -> {
			Object result = method.invoke(con, args);
			statements.add(result);
			return result;
		});
		// Only VIN1 and AB% become parameters: the empty and null arguments add none, and * turns
		// into %.
		Object[] single = CAA90020VehicleNTFGenerateCommonQuery.genVehicleNTFQuery(watched, "VIN1", "", null, "AB*");
		assertTrue(single[0].toString(), single[0].toString().indexOf("FOR ITEM_CODE IN('A01' as SERIALNO_A01,'N02' as SERIALNO_N02)") > -1);
		assertEquals(Arrays.asList("VIN1", "AB%"), single[1]);
		Object[] multi = CAA90020VehicleNTFGenerateCommonQuery.genVehicleNTFQueryForMulti(watched, " V7.TP_DATE = SYSDATE ", "M1*", "");
		assertTrue(multi[0].toString().indexOf("IN('A01' as SERIALNO_A01,'N02' as SERIALNO_N02)") > -1);
		assertEquals(Arrays.asList("M1%"), multi[1]);
		// Each builder made exactly one call on the connection, and both resulting statements were
		// closed again.
		assertEquals(2, statements.size());
		assertTrue(((Statement) statements.get(0)).isClosed() && ((Statement) statements.get(1)).isClosed());
	}

	@Test
	public void commonLoggerWritesByDestination() throws Exception {
		final List lines = new ArrayList();
		// Records level and message of each event logged through the DatabaseTest logger, the
		// class passed to the logger calls.
		AppenderSkeleton capture = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				lines.add(event.getLevel() + " " + event.getMessage());
			}
			public void close() {
			}
			public boolean requiresLayout() {
				return false;
			}
		};
		Logger.getLogger(DatabaseTest.class).addAppender(capture);
		// A run-unique application id keeps rows of earlier runs in TB_L_LOGGER out of the counts
		// below.
		String apId = "T" + System.nanoTime() % 100000000;
		ArrayList args = new ArrayList(Arrays.asList("Job"));
		try {
			// Destinations 1 (log4j), 2 (database) and 3 (both); message types 2, 4 and 3 show as
			// INFO, E and WARN/W.
			CSTD0050CommonLogger.log(apId, "AA9", "F01", "u1", "MSTD7000BINF", "P", args, 2, 1, DatabaseTest.class);
			CSTD0050CommonLogger.log(apId, "AA9", "F01", "u1", "MSTD7002BINF", "E", args, 4, 2, DatabaseTest.class);
			CSTD0050CommonLogger.log(apId, "AA9", "F01", "u1", "MSTD7001BINF", "E", args, 3, 3, DatabaseTest.class);
		} finally {
			Logger.getLogger(DatabaseTest.class).removeAppender(capture);
		}
		// Only the destination 1 and 3 calls reach log4j, each as "[apId] [AA9] [F01] [u1]" plus
		// the text with "Job" put in.
		assertEquals(Arrays.asList("INFO [" + apId + "] [AA9] [F01] [u1] Job started.",
				"WARN [" + apId + "] [AA9] [F01] [u1] Job ended successfully."), lines);
		ArrayList rows = adapter.executeQuery("SELECT V_MESSAGE_CODE, V_MESSAGE, V_MESSAGE_TYPE, V_STATUS FROM TB_L_LOGGER WHERE V_APL_ID = ? ORDER BY N_SEQ_NO", apId);
		// Only the destination 2 and 3 calls write rows; V_STATUS carries the process status E of
		// both.
		assertEquals(2, rows.size());
		assertEquals(Arrays.asList("MSTD7002BINF", "Job ended with an error.", "E", "E"), Arrays.asList((Object[]) rows.get(0)));
		assertEquals(Arrays.asList("MSTD7001BINF", "Job ended successfully.", "W", "E"), Arrays.asList((Object[]) rows.get(1)));

		// on the caller's connection the row joins the caller's transaction, whose settings stay
		con.createStatement().execute("INSERT INTO TB_T_ITEM (CD) VALUES ('P')");
		CAA90050CommonLogger.log(con, apId, "AA9", "F01", "u1", "MSTD7000BINF", "P", args, 2, 2, DatabaseTest.class);
		con.rollback();
		// The count of 2 shows the log row written on con was rolled back with the TB_T_ITEM
		// insert.
		assertEquals(0L, ((Number) ((Object[]) adapter.executeQuery("SELECT COUNT(*) FROM TB_T_ITEM").get(0))[0]).longValue());
		assertEquals(2, adapter.executeQuery("SELECT V_MESSAGE_CODE FROM TB_L_LOGGER WHERE V_APL_ID = ?", apId).size());
		Connection autoCommit = adapter.getConnection();
		autoCommit.setAutoCommit(true);
		// On an auto-commit connection the row is kept, read back as the third, and auto-commit is
		// still on afterwards.
		CAA90050CommonLogger.log(autoCommit, apId, "AA9", "F01", "u1", "MSTD7000BINF", "P", args, 2, 2, DatabaseTest.class);
		assertTrue(autoCommit.getAutoCommit());
		autoCommit.close();
		assertEquals(3, adapter.executeQuery("SELECT V_MESSAGE_CODE FROM TB_L_LOGGER WHERE V_APL_ID = ?", apId).size());
	}

	@Test
	public void onDemandBatchCallQueuesTheRequest() throws Exception {
		// A run-unique user picks this run's queue row out of TB_BATCH_QUEUE.
		String user = "U" + System.nanoTime() % 100000000;
		assertTrue(new CAA90013OndemandBatchUtil().OnDemandBatchCall("WAA90010", "BAA90010", user, new ArrayList(Arrays.asList("2026", "X"))));
		ArrayList rows = adapter.executeQuery("SELECT REQUEST_ID, BATCH_ID, PARAMETERS, PROJECT_CODE, STATUS FROM TB_BATCH_QUEUE WHERE REQUEST_BY = ?", user);
		// The parameters are stored joined by ";", with project code AA9 and status Q.
		assertEquals(Arrays.asList("WAA90010", "BAA90010", "2026;X", "AA9", "Q"), Arrays.asList((Object[]) rows.get(0)));
	}

	/** Opens processCurrentPageNo to the test. */
	static class PagingAction extends CSTD9999BaseDispatchAction {
		/**
		 * Builds a form with the given navigation, target page, current and last page, and returns
		 * the page processCurrentPageNo chose.
		 */
		Integer page(String navigation, String goToPage, int current, int max) {
			CSTD9999BaseForm form = new CSTD9999BaseForm();
			form.setNavigation(navigation);
			form.setGoToPage(goToPage);
			form.setCurrentPage(current);
			form.setMaxPage(max);
			processCurrentPageNo(form, null);
			return form.getCurrentPage();
		}

		/** Another request registers its user on the same action while this one runs. */
		String registerAndLog(MockHttpServletRequest request, MockHttpServletRequest meanwhile) throws InterruptedException {
			// The other thread registers u8 on this same action before logInfo runs here.
			registerUserID(request);
			Thread other = new Thread(() -> registerUserID(meanwhile));
			other.start();
			other.join();
			logInfo("MSTD7000BINF", new String[] { "Screen" });
			return _appID;
		}
	}

	@Test
	public void dispatchActionPagesRegistersTheUserAndLogsWithTheApplicationId() throws Exception {
		PagingAction action = new PagingAction();
		// Moves from 3 of 5: FIRST 1, PREV 2, NEXT 4; NEXT at 5 stays 5, a target of 9 falls to 5,
		// and PREV at 1 stays 1.
		assertEquals(Integer.valueOf(1), action.page(CSTD9999BaseForm.FIRST, null, 3, 5));
		assertEquals(Integer.valueOf(2), action.page(CSTD9999BaseForm.PREV, null, 3, 5));
		assertEquals(Integer.valueOf(4), action.page(CSTD9999BaseForm.NEXT, null, 3, 5));
		assertEquals(Integer.valueOf(5), action.page(CSTD9999BaseForm.NEXT, null, 5, 5));
		assertEquals(Integer.valueOf(5), action.page(CSTD9999BaseForm.LAST, null, 1, 5));
		assertEquals(Integer.valueOf(4), action.page(null, "4", 1, 5));
		assertEquals(Integer.valueOf(5), action.page(null, "9", 1, 5));
		assertEquals(Integer.valueOf(1), action.page(CSTD9999BaseForm.PREV, null, 1, 5));

		CSCD0010UserInfoVO user = new CSCD0010UserInfoVO();
		user.setUserid("u7");
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setAttribute(CSCD00199Constants.USER_INFO, user);
		CSCD0010UserInfoVO otherUser = new CSCD0010UserInfoVO();
		otherUser.setUserid("u8");
		MockHttpServletRequest otherRequest = new MockHttpServletRequest();
		otherRequest.setAttribute(CSCD00199Constants.USER_INFO, otherUser);
		String loggedAppId = action.registerAndLog(request, otherRequest);
		ArrayList logged = adapter.executeQuery("SELECT V_USERCRE, V_FUNCTION_ID, V_MESSAGE FROM TB_L_LOGGER WHERE V_APL_ID = ?", loggedAppId);
		// The row holds u7, so the other thread's registration did not replace this request's
		// user, and the function id is STD999.
		assertEquals(Arrays.asList("u7", "STD999", "Screen started."), Arrays.asList((Object[]) logged.get(0)));

		CSTD9999BaseBO bo = new CSTD9999BaseBO();
		String appId = bo.getAppID();
		// Consecutive application ids differ by exactly one.
		assertEquals(Long.parseLong(appId) + 1, Long.parseLong(bo.getAppID()));
		// The server date comes as dd/MM/yyyy HH:mm:ss.
		assertTrue(bo.getServerDate(), bo.getServerDate().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
	}
}
