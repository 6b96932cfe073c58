/*
 * Exercises the file-export helpers from end to end. A query with one bound parameter is written
 * to CSV and to an .xls sheet in work/download, read back through doDownload, and then sent as an
 * attachment on a mock response. The Jasper tests write PDFs into the same folder and check only
 * their first five bytes. The split test overrides generateReport to record each part's row count
 * before delegating, so the paging of a long list is checked without opening the PDFs.
 */
package th.co.melneren.rvhd.shared.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import ar.com.fdvs.dj.domain.DynamicReport;
import ar.com.fdvs.dj.domain.builders.DynamicReportBuilder;
import th.co.melneren.rvhd.common.web.CAA90008ComboValue;
import th.co.melneren.standard.exception.CSTD0056CommonException;

/**
 * CSV and Excel downloads, the browser stream and the PDF reports, into the folders of
 * standard.properties.
 */
public class DownloadAndReportTest {

	/**
	 * pdfStart and the Excel check read files from here, so it must be the folder the utilities
	 * write to; folders() creates it once before any test runs.
	 */
	private static final File DOWNLOAD = new File("work/download");

	@BeforeClass
	public static void folders() {
		DOWNLOAD.mkdirs();
	}

	/**
	 * ISO-8859-1 maps each byte to one char, so substring(0, 5) keeps the first five bytes, which
	 * for a PDF are "%PDF-"; a file shorter than five bytes makes substring throw.
	 */
	private static String pdfStart(String name) throws Exception {
		return new String(Files.readAllBytes(new File(DOWNLOAD, name).toPath()), "ISO-8859-1").substring(0, 5);
	}

	@Test
	public void csvAndExcelFromAQueryDownloadOnceWithinTheFolder() throws Exception {
		CAA90015FileUtil util = new CAA90015FileUtil();
		// The literal code holds a comma, so the CSV writer must quote it; QTY comes from the
		// bound parameter, 7.
		String sql = "SELECT 'A,1' AS CODE, ? AS QTY FROM DUAL";
		String csv = util.createCSV("Codes", sql, new Object[] { Integer.valueOf(7) });
		assertTrue(csv, csv.startsWith("Codes_") && csv.endsWith(".csv"));
		// Expected CSV is a header row, then "A,1" quoted because of its comma, with each line
		// ended by CRLF.
		assertEquals("CODE,QTY\r\n\"A,1\",7\r\n", new String(util.doDownload(csv), "UTF-8"));
		// A second download of the same name must fail with MSTD7004BERR, so the first read has to
		// consume the file.
		try {
			util.doDownload(csv);
			fail("a file downloads once");
		} catch (CSTD0056CommonException e) {
			assertTrue(e.getMessage().startsWith("MSTD7004BERR"));
		}
		// A relative path that climbs out of the download folder is rejected with the same message
		// code.
		try {
			util.doDownload("../../pom.xml");
			fail("outside the download folder");
		} catch (CSTD0056CommonException e) {
			assertTrue(e.getMessage().startsWith("MSTD7004BERR"));
		}

		// The same query goes to Excel: the sheet takes the name given as the first argument, and
		// QTY becomes a numeric cell holding 7.0.
		String xls = util.createExcel("Codes", sql, new Object[] { Integer.valueOf(7) });
		assertTrue(xls.endsWith(".xls"));
		HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(new File(DOWNLOAD, xls)));
		Sheet sheet = book.getSheet("Codes");
		assertEquals("QTY", sheet.getRow(0).getCell(1).getStringCellValue());
		assertEquals("A,1", sheet.getRow(1).getCell(0).getStringCellValue());
		assertEquals(7.0, sheet.getRow(1).getCell(1).getNumericCellValue(), 0);
		book.close();

		MockHttpServletResponse response = new MockHttpServletResponse();
		// This is the first read of the new .xls, so doDownload succeeds here.
		util.createAttachment(util.doDownload(xls), response, "application/vnd.ms-excel", "codes.xls");
		assertEquals("attachment; filename=codes.xls", response.getHeader("Content-Disposition"));
		assertTrue(response.getContentAsByteArray().length > 0);
	}

	@Test
	public void writeToBrowserNamesTheAttachmentWithTheDatabaseTime() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		CAA90014StreamTransfer.writeToBrowser("a;b".getBytes(), response, "text/csv", "list", "csv");
		// Expected name: the base name, an underscore, fourteen digits of time, then the
		// extension. The content length must equal the three bytes written.
		assertTrue(response.getHeader("Content-Disposition"), response.getHeader("Content-Disposition").matches("attachment; filename=list_\\d{14}\\.csv"));
		assertEquals("a;b", response.getContentAsString());
		assertEquals(3, response.getContentLength());
	}

	@Test
	public void dynamicAndStaticReportsArePdfFilesInTheDownloadFolder() throws Exception {
		CAA90021DynamicJasperUtil util = new CAA90021DynamicJasperUtil();
		DynamicReportBuilder drb = new DynamicReportBuilder();
		util.addColumn(drb, "stValue", String.class.getName(), "Code");
		util.addColumn(drb, "stLabel", String.class.getName(), "Label");
		List rows = new ArrayList();
		for (int i = 0; i < 3; i++) {
			CAA90008ComboValue row = new CAA90008ComboValue();
			row.setStValue("C" + i);
			row.setStLabel("Label " + i);
			rows.add(row);
		}
		// Each row bean supplies stValue and stLabel to the two column fields; with three rows the
		// report stays one file, named base name plus extension.
		assertEquals("DJ.pdf", util.generateReportFile(drb.build(), new HashMap(), "DJ", "PDF", rows, ".pdf", "AA9", "AA9", "MLN"));
		assertEquals("%PDF-", pdfStart("DJ.pdf"));

		Map params = new HashMap();
		params.put("TITLE", "Static");
		// The static variant takes a jrxml path instead of a built report and receives TITLE as a
		// report parameter.
		assertEquals("ST.pdf", util.generateReportFile("src/test/resources/static-report.jrxml", params, "ST", "PDF", rows, ".pdf", "AA9", "AA9", "MLN"));
		assertEquals("%PDF-", pdfStart("ST.pdf"));
	}

	@Test
	public void aListLongerThanRowsPerPageIsSplitIntoFullParts() throws Exception {
		final List sizes = new ArrayList();
		// Records each part's row count, then lets the real generator write that part.
		CAA90021DynamicJasperUtil util = new CAA90021DynamicJasperUtil() {
			public void generateReport(DynamicReport dr, Map mParam, String sFileName, String sReportType, Object datasource,
					String sFileExt, String sAppCustodian, String sSystemID, String sCompany) throws Exception {
				sizes.add(Integer.valueOf(((List) datasource).size()));
				super.generateReport(dr, mParam, sFileName, sReportType, datasource, sFileExt, sAppCustodian, sSystemID, sCompany);
			}
		};
		DynamicReportBuilder drb = new DynamicReportBuilder();
		DynamicReport report = util.addColumn(drb, "stValue", String.class.getName(), "Code").build();
		List rows = new ArrayList();
		for (int i = 0; i < 201; i++) {
			CAA90008ComboValue row = new CAA90008ComboValue();
			row.setStValue("C" + i);
			rows.add(row);
		}
		// 201 rows give parts of 100, 100 and 1, so the page size here is 100; the part names are
		// the base name with _1 to _3, joined by |.
		assertEquals("SPLIT_1.pdf|SPLIT_2.pdf|SPLIT_3.pdf", util.generateReportFile(report, new HashMap(), "SPLIT", "PDF", rows, ".pdf", "AA9", "AA9", "MLN"));
		assertEquals(Arrays.asList(100, 100, 1), sizes);
		assertEquals("%PDF-", pdfStart("SPLIT_3.pdf"));

		sizes.clear();
		// Exactly 200 rows give two full parts and no empty third part.
		assertEquals("SPLIT_1.pdf|SPLIT_2.pdf", util.generateReportFile(report, new HashMap(), "SPLIT", "PDF", rows.subList(0, 200), ".pdf", "AA9", "AA9", "MLN"));
		assertEquals(Arrays.asList(100, 100), sizes);
	}
}
