/*
 * Starts the bridge's main class in a separate JVM for each case, with a definition file, a mode
 * and extra arguments. It then checks the exit code, the single file left in work/ascii/send, and
 * the message codes logged under an application id unique to the test. Before each test the send
 * directory is emptied and TB_T_ASCII is reset to two rows, so each expected file is built from
 * those rows. A database must be reachable through the direct SQL adapter, and the child's output
 * is appended to target/bridge.log.
 */
package th.co.melneren.rvhd.shared.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import th.co.melneren.standard.db.CSTD0061DirectSQLAdapter;

/**
 * Runs the bridge as its users do, in a process of its own, and reads back the file it leaves in
 * the send directory and what it logs to TB_L_LOGGER.
 */
public class ASCIIGeneratorBridgeTest {

	/**
	 * Relative to the working directory, which the child process shares.
	 */
	private static final File SEND_DIR = new File("work/ascii/send");
	/**
	 * Expected fixed-width lines: a 4-character code, a 6-character name ("-" for B2's null name),
	 * the amount zero-padded as 00012.50, and the date as yyyyMMdd, giving 4 + 6 + 8 + 8 = 26
	 * characters. The #T#2# trailer carries the record count.
	 */
	private static final String RECORDS = "A1  Alpha 00012.5020260131\nB2  -     00003.0020260201\n#T#2#\n";
	/** The global header of fixed.xml and table.xml over the two rows of TB_T_ASCII. */
	private static final String GLOBAL_HEADER = "##H##0     " + String.format("%-121s", "AA9TEST") + "0000000002" + String.format("%58s", "");

	/**
	 * A value unique to the test instance, so loggedCodes does not pick up log rows from earlier
	 * runs.
	 */
	private final String appId = "B" + System.nanoTime() % 100000000;

	@Before
	public void setUp() throws Exception {
		new File("work/ascii").mkdirs();
		// listFiles is called only when the directory exists; otherwise an empty array is used.
		for (File f : SEND_DIR.exists() ? SEND_DIR.listFiles() : new File[0]) {
			f.delete();
		}
		// B2 gets a NULL name and an amount of 3 so the NULL and zero-padding cases appear in
		// every output.
		sql("CREATE TABLE IF NOT EXISTS TB_T_ASCII (CD VARCHAR2(4), NAME VARCHAR2(20), AMOUNT NUMBER(8,2), DT DATE)",
				"DELETE FROM TB_T_ASCII",
				"INSERT INTO TB_T_ASCII VALUES ('A1', 'Alpha', 12.5, DATE '2026-01-31')",
				"INSERT INTO TB_T_ASCII VALUES ('B2', NULL, 3, DATE '2026-02-01')");
	}

	private static void sql(String... statements) throws Exception {
		Connection con = CSTD0061DirectSQLAdapter.getUnmanagedTrxExtendedInstance().getConnection();
		for (String s : statements) {
			con.createStatement().execute(s);
		}
		// The commit is needed because the child process reads the table through its own
		// connection.
		con.commit();
		con.close();
	}

	private int bridge(String definition, String mode, String... more) throws Exception {
		// Uses the same java executable and class path as this JVM. The bridge receives the
		// definition path, "AA9", "AA90020", the application id and the mode, then any extra
		// arguments.
		List command = new ArrayList(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				CAA90020ASCIIGeneratorBridge.class.getName(), "src/test/resources/ascii/" + definition, "AA9", "AA90020", appId, mode));
		command.addAll(Arrays.asList(more));
		// Merging stderr into stdout and appending both to a file keeps the child from blocking on
		// a full pipe while waitFor waits. The exit code is returned.
		return new ProcessBuilder(command).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/bridge.log"))).start().waitFor();
	}

	private static String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(SEND_DIR, name).toPath()), "UTF-8");
	}

	private static String onlyFileName() {
		String[] names = SEND_DIR.list();
		// Fails when the run left zero files or more than one.
		assertEquals(Arrays.toString(names), 1, names.length);
		return names[0];
	}

	private List loggedCodes() throws Exception {
		// Message codes for this application id, in N_SEQ_NO order.
		ArrayList rows = CSTD0061DirectSQLAdapter.getUnmanagedTrxExtendedInstance()
				.executeQuery("SELECT V_MESSAGE_CODE FROM TB_L_LOGGER WHERE V_APL_ID = ? ORDER BY N_SEQ_NO", appId);
		List codes = new ArrayList();
		for (Object row : rows) {
			codes.add(((Object[]) row)[0]);
		}
		return codes;
	}

	@Test
	public void globalFileGetsTheRecordCountPatchedIntoItsHeader() throws Exception {
		// Mode 1 with filter "%" writes the fixed file AA9TEST, with the patched header, and exits
		// with 0.
		assertEquals(0, bridge("fixed.xml", "1", "%"));
		assertEquals(GLOBAL_HEADER + "\n" + RECORDS, read("AA9TEST"));
		// Index 141 is the last digit of the record count, which matches the two inserted rows.
		assertEquals('2', GLOBAL_HEADER.charAt(141));
		List codes = loggedCodes();
		assertEquals("MSTD7000BINF", codes.get(0));
		assertEquals("MSTD7001BINF", codes.get(codes.size() - 1));
	}

	@Test
	public void scpHeaderAndCustomTimestampNameCarryTheFileNameAndRecordLength() throws Exception {
		assertEquals(0, bridge("fixed.xml", "2", "%"));
		String name = onlyFileName();
		// Mode 2 names the file AA9TEST_ followed by 14 digits. The header carries that name and
		// the record length, 26.
		assertTrue(name, name.matches("AA9TEST_\\d{14}"));
		assertEquals("#H#AA9#HOST#" + name + "#IF01#00026#\n" + RECORDS, read(name));

		// Mode 3 uses the extra argument in the file name. The filter "A%" keeps one row, so the
		// trailer reads #T#1#.
		assertEquals(0, bridge("fixed.xml", "3", "A%", "20261218"));
		assertEquals("#H#AA9#HOST#AA9TEST_20261218_D#IF01#00026#\nA1  Alpha 00012.5020260131\n#T#1#\n", read("AA9TEST_20261218_D"));
	}

	@Test
	public void delimitedRecordsInSeqOrderWithTheAddedLengthInTheHeader() throws Exception {
		assertEquals(0, bridge("delimited.xml", "6", "5"));
		String name = onlyFileName();
		// The delimited output has no trailer and no final newline, and its header gives 00018.
		assertEquals("#H#AA9#HOST#" + name + "#IF02#00018#\nA1;Alpha;12.50;\nB2;;3.00;", read(name));
	}

	@Test
	public void tableSourceSelectsTheFieldNamesInGlobalAndDelimitedModes() throws Exception {
		assertEquals(0, bridge("table.xml", "1"));
		assertEquals(GLOBAL_HEADER + "\n" + RECORDS, read("AA9TEST"));

		new File(SEND_DIR, "AA9TEST").delete();
		assertEquals(0, bridge("table.xml", "6", "0"));
		String name = onlyFileName();
		// Pipe separators add 3 to the 26 characters, so the header gives 00029.
		assertEquals("#H#AA9#HOST#" + name + "#IF01#00029#\nA1  |Alpha |00012.50|20260131\nB2  |-     |00003.00|20260201\n#T#2#\n", read(name));
	}

	@Test
	public void emptyDataIsSentOnlyWhereTheDefinitionAllowsIt() throws Exception {
		// "Z%" matches no row: the bridge exits with 1, writes no file, and logs MSTD7002BINF
		// last.
		assertEquals(1, bridge("fixed.xml", "2", "Z%"));
		assertEquals(0, SEND_DIR.list().length);
		List codes = loggedCodes();
		assertTrue(codes.toString(), codes.contains("MSTD7035BINF"));
		assertEquals("MSTD7002BINF", codes.get(codes.size() - 1));

		sql("DELETE FROM TB_T_ASCII");
		// With an empty table the delimited definition still sends a header-only file.
		assertEquals(0, bridge("delimited.xml", "6", "0"));
		String name = onlyFileName();
		assertEquals("#H#AA9#HOST#" + name + "#IF02#00013#", read(name));
	}

	@Test
	public void brokenDefinitionOrArgumentsEndWithExitCodeOne() throws Exception {
		// Exits with 1, leaves no file, and logs MSTD7030BCRI.
		assertEquals(1, bridge("no-send-dir.xml", "1"));
		assertFalse(SEND_DIR.exists() && SEND_DIR.list().length > 0);
		List codes = loggedCodes();
		assertTrue(codes.toString(), codes.contains("MSTD7030BCRI"));
		assertEquals("MSTD7002BINF", codes.get(codes.size() - 1));
		// A non-numeric mode argument also ends with exit code 1.
		assertEquals(1, bridge("delimited.xml", "6", "five"));
	}
}
