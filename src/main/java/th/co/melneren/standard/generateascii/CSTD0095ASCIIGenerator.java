package th.co.melneren.standard.generateascii;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import th.co.melneren.standard.db.CSTD0061DirectSQLAdapter;
import th.co.melneren.standard.dto.CSTD0067PLSQLDTO;
import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.log.CSTD0050CommonLogger;
import th.co.melneren.standard.util.CSTD0065DateUtil;
import th.co.melneren.standard.util.CSTD0068ConfigurationResolver;

/**
 * Writes an ASCII interface file of fixed-length records from a query, as an XML definition
 * describes it, into the send directory under ascii_sending_root_dir. Each step is logged to
 * log4j and TB_L_LOGGER. The transfer service that takes the file from the send directory is
 * outside this project. A definition:
 *
 * <pre>
 * &lt;ascii-file&gt;
 *   &lt;system-identifier value="AA9TEST"/&gt;
 *   &lt;create-dir name="create" allow-sending-empty-data="false"/&gt;
 *   &lt;send-dir name="send"/&gt;
 *   &lt;header&gt;&lt;from-system value="AA9"/&gt;&lt;to-system value="HOST"/&gt;&lt;interface-identifier value="IF01"/&gt;&lt;/header&gt;
 *   &lt;source type="sql"&gt;SELECT CD, NAME FROM TB_X WHERE CD LIKE ?&lt;/source&gt;
 *   &lt;data end-with-newline="true"&gt;
 *     &lt;field name="CD" length="5"/&gt;
 *     &lt;field name="AMOUNT" length="10" format="0.00" align="right" padding-char="0" null-val="0"/&gt;
 *   &lt;/data&gt;
 *   &lt;trailer delimiter="#"/&gt;
 *   &lt;email to="someone@localhost"/&gt;
 *   &lt;execute-before-exit&gt;UPDATE TB_X SET SENT = 'Y' WHERE CD LIKE ?&lt;/execute-before-exit&gt;
 * &lt;/ascii-file&gt;
 * </pre>
 *
 * The source type is sql, plsql (a call whose first result set is the data) or table (the field
 * names are selected from the named table).
 */
public abstract class CSTD0095ASCIIGenerator {

	protected Element elRoot;
	protected String systemIdentifier;
	protected ArrayList msgArgs = new ArrayList();
	protected String appId;
	protected String modId;
	protected String funcId;
	protected String userId = "SYSTEM";
	protected String companyID;
	protected Connection con;
	protected CSTD0061DirectSQLAdapter adapter;
	protected CSTD0068ConfigurationResolver resolver = new CSTD0068ConfigurationResolver();
	protected String strRootDir;
	protected String createDirName;
	protected String sendDirName;
	protected String strSourceType;
	protected String strSourceStatement;
	protected ResultSet asciiRS;
	protected int recordNum;
	protected int intRecordLength;
	protected boolean error;
	protected boolean warnFlag;
	protected Date startTime;
	protected Date endTime;
	protected String headerDelimiter;
	protected String dataDelimiter = "|";
	protected int dataDelimiterLen = 1;
	protected boolean dataDelimiterAtStart;
	protected boolean dataDelimiterInBetween = true;
	protected boolean dataDelimiterAtEnd;
	protected boolean dataTrim;

	/**
	 * Generates the file of the definition for the application, module and function given.
	 * @return the full path of the file in the send directory, or null when none was written
	 */
	public String generateASCIIFile(String strFilename, CSTD0067PLSQLDTO[] params, String appId, String modId, String funcId)
			throws CSTD0056CommonException {
		this.appId = appId;
		this.modId = modId;
		this.funcId = funcId;
		return generateASCIIFile(strFilename, params);
	}

	/**
	 * @param params bound to the source statement's parameters in order
	 * @return the full path of the file in the send directory, or null when none was written
	 */
	protected String generateASCIIFile(String strFilename, CSTD0067PLSQLDTO[] params) throws CSTD0056CommonException {
		logStep("MSTD7000BINF", "S", 2, new Object[] { "ASCII File Generation" });
		String fullPathFileNameSend = null;
		PrintWriter pw = null;
		try {
			buildConnection();
			startTime = getTimestamp();
			logStep("MSTD7031BINF", "P", 2, new Object[] { strFilename });
			load(strFilename);
			resolveSystemIdentifier();

			strRootDir = resolver.getProperty("ascii_sending_root_dir");
			if (strRootDir == null) {
				throw new RuntimeException("ascii_sending_root_dir has not been set in the standard.properties");
			}
			strRootDir = normalizeFileLocation(strRootDir);
			if (!new File(strRootDir).isDirectory()) {
				throw new RuntimeException("Specified sending folder root: " + strRootDir + " as stated in standard.properties is not an existing directory");
			}
			createDirName = makeDirectory("create-dir", strFilename);
			String allowSendingEmptyData = elRoot.getChild("create-dir").getAttributeValue("allow-sending-empty-data");
			sendDirName = makeDirectory("send-dir", strFilename);

			resolveTheSourceType();
			List dataSpecList = readDataSpecList();
			logStep("MSTD7032BINF", "P", 2, new Object[] { strSourceType, strSourceStatement });
			if (strSourceType.equals("plsql")) {
				asciiRS = executePLSQL(con, strSourceStatement, params, true);
			} else if (strSourceType.equals("table")) {
				StringBuffer sbSql = new StringBuffer("SELECT ");
				for (Iterator it = elRoot.getChild("data").getChildren("field").iterator(); it.hasNext();) {
					sbSql.append(((Element) it.next()).getAttributeValue("name")).append(it.hasNext() ? ", " : "");
				}
				asciiRS = adapter.executeQueryToResultSet(con, sbSql.append(" FROM ").append(strSourceStatement).toString(), params);
			} else {
				asciiRS = adapter.executeQueryToResultSet(con, strSourceStatement, params);
			}
			logStep("MSTD7033BINF", "P", 2, msgArgs.toArray());

			String strAsciiFilename = resolveAsciiFileName();
			File crTmpFile = new File(strRootDir + createDirName + "TMPC_" + System.currentTimeMillis() + "_" + strAsciiFilename);
			pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(crTmpFile), "UTF-8"));
			String strHeaderSection = generateHeaderSection(strAsciiFilename);
			if (strHeaderSection != null) {
				pw.print(strHeaderSection);
			}
			writeDataContent(asciiRS, dataSpecList, strHeaderSection == null, pw);
			asciiRS.close();

			if (!"true".equals(allowSendingEmptyData) && recordNum <= 0) {
				// No record and no leave to send an empty file: nothing is sent; only "false"
				// makes that a failure.
				pw.close();
				crTmpFile.delete();
				error = "false".equals(allowSendingEmptyData);
				logStep("MSTD7035BINF", "P", error ? 4 : 2, msgArgs.toArray());
			} else {
				String strTrailerSection = generateTrailerSection(strHeaderSection);
				if (strTrailerSection != null) {
					if (recordNum > 0 || strHeaderSection != null) {
						pw.println();
					}
					pw.print(strTrailerSection);
				}
				writeLnAfterLastRecord(pw);
				pw.close();
				logStep("MSTD7034BINF", "P", 2, new Object[] { crTmpFile.getPath() });

				File snTmpFile = new File(strRootDir + sendDirName + "TMPS_" + System.currentTimeMillis() + "_" + strAsciiFilename);
				moveFile(crTmpFile, snTmpFile);
				fullPathFileNameSend = strRootDir + sendDirName + strAsciiFilename;
				moveFile(snTmpFile, new File(fullPathFileNameSend));
				sendFile(fullPathFileNameSend, strFilename);
			}
			logStep("MSTD7036BINF", "P", 2, msgArgs.toArray());
			con.commit();
		} catch (Exception e) {
			error = true;
			if (con != null) {
				try {
					logStep("MSTD7053BINF", "P", 2, msgArgs.toArray());
					con.rollback();
				} catch (SQLException se) {
					logStep("MSTD7030BCRI", "P", 5, new Object[] { se.getMessage() });
				}
			}
			e.printStackTrace();
			logStep("MSTD7030BCRI", "P", 5, new Object[] { e.getMessage() });
			if (e instanceof CSTD0056CommonException) {
				throw (CSTD0056CommonException) e;
			}
			throw new CSTD0056CommonException(e.getMessage());
		} finally {
			// a failed run still releases the temporary file; the result set closes with the connection
			if (pw != null) {
				pw.close();
			}
			try {
				sendEmail(error, fullPathFileNameSend);
			} catch (RuntimeException re) {
				System.out.println(re.getMessage());
			}
			try {
				endTime = getTimestamp();
				executeBeforeExit(params);
			} catch (Throwable t) {
				logStep("MSTD7030BCRI", "P", 5, new Object[] { t.getMessage() });
			}
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException se) {
				logStep("MSTD7030BCRI", "P", 5, new Object[] { se.getMessage() });
			} finally {
				con = null;
			}
			Object[] endArgs = { "ASCII File Generation", "N/A", "N/A", "N/A" };
			if (error) {
				logStep("MSTD7002BINF", "E", 4, endArgs);
			} else if (warnFlag) {
				logStep("MSTD7003BINF", "E", 3, endArgs);
			} else {
				logStep("MSTD7001BINF", "E", 2, endArgs);
			}
		}
		return fullPathFileNameSend;
	}

	/**
	 * Logs a step of the run to log4j and TB_L_LOGGER; msgArgs keeps the step's arguments.
	 */
	private void logStep(String code, String status, int type, Object[] args) {
		ArrayList stepArgs = new ArrayList(Arrays.asList(args));
		msgArgs.clear();
		msgArgs.addAll(stepArgs);
		try {
			CSTD0050CommonLogger.log(appId, modId, funcId, userId, code, status, stepArgs, type, 3, getClass());
		} catch (CSTD0056CommonException e) {
			CSTD0050CommonLogger.logStackTrace(e);
		}
	}

	/**
	 * Makes the directory that the name attribute of the tag names under the root directory.
	 * @return the directory name, ending with a separator
	 */
	private String makeDirectory(String tag, String strFilename) {
		Element element = elRoot.getChild(tag);
		if (element == null || element.getAttributeValue("name") == null) {
			throw new RuntimeException("name attribute for " + tag + " tag has not been set in the " + strFilename);
		}
		String name = normalizeFileLocation(element.getAttributeValue("name"));
		File dir = new File(strRootDir + name);
		if (!dir.isDirectory() && !dir.mkdir()) {
			throw new RuntimeException("Unable to create directory: " + dir.getAbsolutePath());
		}
		return name;
	}

	private void moveFile(File from, File to) {
		logStep("MSTD7054BINF", "P", 2, new Object[] { from.getPath(), to.getPath() });
		if (!from.renameTo(to)) {
			throw new RuntimeException("Unable to move: " + from.getPath() + " to: " + to.getPath());
		}
	}

	protected void buildConnection() throws SQLException {
		adapter = CSTD0061DirectSQLAdapter.getUnmanagedTrxExtendedInstance();
		con = adapter.getConnection();
	}

	/**
	 * @return the database's current time
	 */
	protected Date getTimestamp() throws SQLException {
		return (Date) ((Object[]) CSTD0061DirectSQLAdapter.getUnmanagedTrxExtendedInstance().executeQuery("SELECT SYSDATE FROM DUAL").get(0))[0];
	}

	/**
	 * Reads the XML definition.
	 */
	protected void load(String strFilename) throws Exception {
		elRoot = new SAXBuilder().build(new File(strFilename)).getRootElement();
	}

	protected void resolveSystemIdentifier() {
		Element systemIdent = elRoot.getChild("system-identifier");
		if (systemIdent == null || systemIdent.getAttributeValue("value") == null) {
			throw new RuntimeException("value attribute has not been set for system-identifier tag");
		}
		systemIdentifier = systemIdent.getAttributeValue("value");
	}

	/**
	 * @return the system identifier, '_' and the database time as yyyyMMddHHmmss
	 */
	protected String resolveAsciiFileName() throws SQLException, CSTD0056CommonException {
		return systemIdentifier + "_" + CSTD0065DateUtil.format(getTimestamp(), "yyyyMMddHHmmss");
	}

	/**
	 * @return the header written before the first record, or null for none
	 */
	protected abstract String generateHeaderSection(String strAsciiFilename) throws SQLException, CSTD0056CommonException;

	/**
	 * Reads the type attribute (sql, plsql or table) and the text of the source tag.
	 */
	protected void resolveTheSourceType() {
		Element source = elRoot.getChild("source");
		if (source == null || source.getAttributeValue("type") == null) {
			throw new RuntimeException("type attribute for source tag has not been set");
		}
		strSourceType = source.getAttributeValue("type").toLowerCase();
		strSourceStatement = source.getTextTrim();
		if (!Arrays.asList(new String[] { "sql", "plsql", "table" }).contains(strSourceType)) {
			throw new RuntimeException("source type must be sql, plsql or table: " + strSourceType);
		}
	}

	/**
	 * Reads the field tags of the data tag: name, length, and optionally format, align (left or
	 * right), padding-char and null-val. Adds each length to the record length.
	 */
	protected List readDataSpecList() throws CSTD0056CommonException {
		Element data = elRoot.getChild("data");
		if (data == null) {
			throw new RuntimeException("data tag not set in XML");
		}
		List specs = new ArrayList();
		for (Iterator it = data.getChildren().iterator(); it.hasNext();) {
			Element field = (Element) it.next();
			FieldSpec spec = new FieldSpec();
			spec.name = field.getAttributeValue("name");
			if (spec.name == null) {
				throw new RuntimeException("name is not defined");
			}
			try {
				spec.length = Integer.parseInt(field.getAttributeValue("length", "0"));
			} catch (NumberFormatException nfe) {
				throw new RuntimeException("length has been set with non integer value: " + field.getAttributeValue("length"));
			}
			spec.format = field.getAttributeValue("format");
			spec.align = field.getAttributeValue("align");
			spec.paddingChar = field.getAttributeValue("padding-char", " ").charAt(0);
			spec.nullVal = field.getAttributeValue("null-val");
			intRecordLength += spec.length;
			specs.add(spec);
		}
		return specs;
	}

	/**
	 * Runs a call whose first result set is the data, with the parameters bound in order.
	 */
	protected ResultSet executePLSQL(Connection con, String strStatement, CSTD0067PLSQLDTO[] params, boolean returnsResultSet)
			throws SQLException {
		CallableStatement cs = con.prepareCall(strStatement);
		for (int i = 0; params != null && i < params.length; i++) {
			cs.setObject(i + 1, params[i].getData());
		}
		cs.execute();
		return returnsResultSet ? cs.getResultSet() : null;
	}

	/**
	 * @return the location with '/' or '\' made the platform's separator, ending with one
	 */
	protected String normalizeFileLocation(String location) {
		String normalized = location.replace('/', File.separatorChar).replace('\\', File.separatorChar);
		return normalized.endsWith(File.separator) ? normalized : normalized + File.separator;
	}

	/**
	 * Writes one fixed-length record a line: each field formatted, then padded or cut to its
	 * length (numbers on the right unless an align says otherwise).
	 */
	protected void writeDataContent(ResultSet asciiRs, List dataSpecList, boolean headerNotExists, PrintWriter pw) throws Exception {
		boolean dontWriteLn = headerNotExists;
		while (asciiRs.next()) {
			if (!dontWriteLn) {
				pw.println();
			}
			dontWriteLn = false;
			recordNum++;
			for (Iterator it = dataSpecList.iterator(); it.hasNext();) {
				FieldSpec spec = (FieldSpec) it.next();
				Object value = asciiRs.getObject(spec.name);
				String text = applyFormat(value, spec.format, spec.nullVal);
				boolean left = (spec.align == null) ? !(value instanceof Number) : "left".equalsIgnoreCase(spec.align);
				if (spec.length > 0 && text.length() > spec.length) {
					text = left ? text.substring(0, spec.length) : text.substring(text.length() - spec.length);
				}
				StringBuffer sb = new StringBuffer(text);
				while (sb.length() < spec.length) {
					sb.insert(left ? sb.length() : 0, spec.paddingChar);
				}
				pw.print(sb);
			}
		}
	}

	/**
	 * @return for a trailer tag, its delimiter (# by default), T, the delimiter, the record count
	 *         and the delimiter; null when the definition has no trailer
	 */
	protected String generateTrailerSection(String strHeaderSection) {
		Element trailer = elRoot.getChild("trailer");
		if (trailer == null) {
			return null;
		}
		String delimiter = trailer.getAttributeValue("delimiter", "#");
		return delimiter + "T" + delimiter + recordNum + delimiter;
	}

	/**
	 * Ends the file with a line break when the data tag has end-with-newline="true".
	 */
	protected void writeLnAfterLastRecord(PrintWriter pw) {
		if ("true".equals(elRoot.getChild("data").getAttributeValue("end-with-newline"))) {
			pw.println();
		}
	}

	/**
	 * Mails a notice of the run's outcome to the address of the email tag, through the SMTP host
	 * and port of standard.properties.
	 * @throws RuntimeException when the definition names no address or the mail fails
	 */
	protected void sendEmail(boolean error, String strFile) {
		Element email = (elRoot == null) ? null : elRoot.getChild("email");
		if (email == null || email.getAttributeValue("to") == null) {
			throw new RuntimeException("No e-mail notice is sent: the definition names no address");
		}
		Properties props = new Properties();
		props.put("mail.smtp.host", resolver.getProperty("smtp_host"));
		props.put("mail.smtp.port", resolver.getProperty("smtp_port"));
		try {
			MimeMessage message = new MimeMessage(Session.getInstance(props));
			message.setFrom();
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(email.getAttributeValue("to")));
			message.setSubject("ASCII file " + systemIdentifier + (error ? " failed" : " generated"));
			message.setText(error ? "The generation of " + systemIdentifier + " failed; see the log of application " + appId + "."
					: "The file " + strFile + " is ready in the send directory.");
			Transport.send(message);
		} catch (MessagingException e) {
			throw new RuntimeException("The e-mail notice could not be sent: " + e.getMessage());
		}
	}

	/**
	 * Hands the file over to the transfer service, which takes it from the send directory.
	 */
	protected void sendFile(String strFile, String strFilename) throws CSTD0056CommonException {
		CSTD0050CommonLogger.log(modId, funcId, userId, "File " + strFile + " of " + strFilename + " is handed over to the transfer service", 2, getClass());
	}

	/**
	 * Runs the statement of the execute-before-exit tag, if any, with the same parameters.
	 */
	protected void executeBeforeExit(CSTD0067PLSQLDTO[] params) throws Exception {
		Element closing = (elRoot == null) ? null : elRoot.getChild("execute-before-exit");
		if (closing == null || con == null) {
			return;
		}
		executePLSQL(con, closing.getTextTrim(), params, false);
		con.commit();
	}

	/**
	 * @return the value formatted with a DecimalFormat pattern for a number or a SimpleDateFormat
	 *         pattern for a date; null gives the null value, or ""
	 */
	protected String applyFormat(Object value, String format, String nullVal) {
		if (value == null) {
			return (nullVal == null) ? "" : nullVal;
		}
		if (format != null && value instanceof Number) {
			return new DecimalFormat(format).format(value instanceof BigDecimal ? value : Double.valueOf(((Number) value).doubleValue()));
		}
		if (format != null && value instanceof Date) {
			return new SimpleDateFormat(format).format((Date) value);
		}
		return value.toString();
	}

	/**
	 * One fixed-length field of the data tag.
	 */
	private static class FieldSpec {
		String name;
		int length;
		String format;
		String align;
		char paddingChar;
		String nullVal;
	}
}
