/*
 * Writes a query result to a file under a configured path, choosing CSV or Excel format.
 * getInstance returns a new object each time, and the setters for path, connection, title and mode
 * must all be called before createExcel. createExcel opens its own connection from those values,
 * binds the parameters, and passes the result set to one of the two writers. It returns only the
 * file name, not the full path.
 */
package th.co.melneren.standard.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Writes the result of a query to a CSV or Excel file: a header row of column names, then one row
 * for each result row.
 */
public class CSTD0092CommonExcelGenerator {

	private String filepath;
	private String driver;
	private String uri;
	private String user;
	private String password;
	private String reportTitle;
	private String fileMode;

	public static CSTD0092CommonExcelGenerator getInstance() {
		return new CSTD0092CommonExcelGenerator();
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public void setDBParams(String driver, String uri, String user, String password) {
		this.driver = driver;
		this.uri = uri;
		this.user = user;
		this.password = password;
	}

	public void setReportTitle(String reportTitle) {
		this.reportTitle = reportTitle;
	}

	/**
	 * @param fileMode "C" for CSV, anything else for Excel
	 */
	public void setFileMode(String fileMode) {
		this.fileMode = fileMode;
	}

	/**
	 * @return the name of the file written under the file path: the title, a timestamp and .csv
	 *         or .xls
	 */
	public String createExcel(String sql, Object[] params) throws Exception {
		// Only an exact "C" gives CSV; null or "c" gives Excel.
		boolean csv = "C".equals(fileMode);
		// A title of REPORT gives REPORT_, 17 digits from year to millisecond, then .csv or .xls;
		// a null title gives a name starting with null_.
		String fileName = reportTitle + '_' + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + (csv ? ".csv" : ".xls");
		File file = new File(filepath, fileName);
		Class.forName(driver);
		Connection con = DriverManager.getConnection(uri, user, password);
		try {
			PreparedStatement ps = con.prepareStatement(sql);
			// Null params binds nothing.
			for (int i = 0; params != null && i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ResultSet rs = ps.executeQuery();
			if (csv) {
				writeCSV(rs, file);
			} else {
				writeExcel(rs, file);
			}
			ps.close();
		} finally {
			con.close();
		}
		return fileName;
	}

	private void writeCSV(ResultSet rs, File file) throws Exception {
		ResultSetMetaData rsmd = rs.getMetaData();
		PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
		// The first pass writes the column labels without moving the cursor; each later pass needs
		// rs.next, so an empty result still gives a header line.
		for (boolean header = true; header || rs.next(); header = false) {
			for (int i = 1; i <= rsmd.getColumnCount(); i++) {
				Object value = header ? rsmd.getColumnLabel(i) : rs.getObject(i);
				String text = (value == null) ? "" : value.toString();
				// A value with a comma, a quote or a newline is wrapped in quotes with its quotes
				// doubled: a"b,c becomes "a""b,c".
				if (text.indexOf(',') > -1 || text.indexOf('"') > -1 || text.indexOf('\n') > -1) {
					text = new StringBuffer("\"").append(text.replace("\"", "\"\"")).append('"').toString();
				}
				pw.print((i > 1) ? "," + text : text);
			}
			// Every line, the last included, ends with CR LF.
			pw.print("\r\n");
		}
		pw.close();
	}

	private void writeExcel(ResultSet rs, File file) throws Exception {
		ResultSetMetaData rsmd = rs.getMetaData();
		HSSFWorkbook workbook = new HSSFWorkbook();
		Sheet sheet = workbook.createSheet(String.valueOf(reportTitle));
		// Row 0 holds the labels; each later row r is the r-th result row.
		for (int r = 0; r == 0 || rs.next(); r++) {
			Row row = sheet.createRow(r);
			for (int i = 1; i <= rsmd.getColumnCount(); i++) {
				Object value = (r == 0) ? rsmd.getColumnLabel(i) : rs.getObject(i);
				// Numbers become numeric cells through doubleValue; all other values, dates
				// included, become text from toString, and null becomes empty text.
				if (value instanceof Number) {
					row.createCell(i - 1).setCellValue(((Number) value).doubleValue());
				} else {
					row.createCell(i - 1).setCellValue((value == null) ? "" : value.toString());
				}
			}
		}
		// The whole workbook is built in memory and written only after the last row.
		FileOutputStream out = new FileOutputStream(file);
		workbook.write(out);
		out.close();
		workbook.close();
	}
}
