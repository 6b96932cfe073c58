/*
 * Builds PDF reports with DynamicJasper and JasperReports and places copies of them in a download
 * folder. The style and column helpers give columns an Arial 10 detail style, with or without a
 * thin border, and a bold white-on-blue header. Each helper either returns the column or adds it
 * to a DynamicReportBuilder. For a DynamicReport, generateReport writes a JRXML file, compiles it
 * to .jasper, fills the report from a ResultSet, a List of beans or no data source, and exports a
 * PDF; the String overload does the same from an existing JRXML or compiled file.
 * generateReportFile splits a large List into chunks of rows_perpage rows, makes one PDF per
 * chunk, copies each PDF to the download folder and returns the file names joined by '|'.
 */
package th.co.melneren.rvhd.shared.util;

import ar.com.fdvs.dj.core.DynamicJasperHelper;
import ar.com.fdvs.dj.core.layout.ClassicLayoutManager;
import ar.com.fdvs.dj.core.layout.LayoutManager;
import ar.com.fdvs.dj.domain.CustomExpression;
import ar.com.fdvs.dj.domain.DynamicReport;
import ar.com.fdvs.dj.domain.Style;
import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.builders.ColumnBuilderException;
import ar.com.fdvs.dj.domain.builders.DynamicReportBuilder;
import ar.com.fdvs.dj.domain.constants.Border;
import ar.com.fdvs.dj.domain.constants.Font;
import ar.com.fdvs.dj.domain.constants.HorizontalAlign;
import ar.com.fdvs.dj.domain.constants.Transparency;
import ar.com.fdvs.dj.domain.constants.VerticalAlign;
import ar.com.fdvs.dj.domain.entities.columns.AbstractColumn;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRPdfExporter;

import org.apache.log4j.Logger;

import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.log.CSTD0050CommonLogger;
import th.co.melneren.standard.util.CSTD0054ErrorUtil;
import th.co.melneren.standard.util.CSTD0068ConfigurationResolver;

/**
 * <b>Module Name</b> : Generic DynamicJasper Utilities<br/>
 * <b>Class Type</b> : Utility Class<br/>
 */
public class CAA90021DynamicJasperUtil {

	/**
	 * Keyed to the runtime class, so a subclass logs under its own name.
	 */
	private Logger logger = Logger.getLogger(this.getClass());
	/**
	 * Created once in the constructor and shared by every report method to resolve
	 * jr_template_folder and rows_perpage; getDefaultDownloadPath builds its own instance instead.
	 */
	private CSTD0068ConfigurationResolver resolver;

	public  CAA90021DynamicJasperUtil(){
		resolver = new CSTD0068ConfigurationResolver();
	}


	/**
	 * Description: Create Default Detail Style
	 */
	private Style createDetailStyle() {

		// Each call returns a new Style and Font, so changing one column's style never alters
		// another column.
		Style detailStyle = new Style();

		Font detailFont = new Font();

		detailFont.setFontName("Arial");
		detailFont.setFontSize(10);
		detailFont.setBold(false);
		detailStyle.setFont(detailFont);
		// Border.THIN draws a thin line around each detail cell; the NoBorder variants differ from
		// these methods only by skipping this call.
		detailStyle.setBorder(Border.THIN());
		detailStyle.setHorizontalAlign(HorizontalAlign.CENTER);
		detailStyle.setVerticalAlign(VerticalAlign.MIDDLE);

		return detailStyle;
	}

	/**
	 * Description: Create Detail Style with background color
	 */
	public Style createDetailStyle(Color sColor) {

		Style detailStyle = new Style();

		Font detailFont = new Font();

		detailFont.setFontName("Arial");
		detailFont.setFontSize(10);
		detailFont.setBold(false);
		detailStyle.setFont(detailFont);
		detailStyle.setBorder(Border.THIN());
		detailStyle.setHorizontalAlign(HorizontalAlign.CENTER);
		detailStyle.setVerticalAlign(VerticalAlign.MIDDLE);
		detailStyle.setBackgroundColor(sColor);
		// JasperReports paints an element's background colour only when the element is opaque, so
		// without this the colour set above would not show.
		detailStyle.setTransparency(Transparency.OPAQUE);

		return detailStyle;
	}

	/**
	 * Description: Create Detail Style without border, with background color
	 */
	public Style createDetailStyleNoBorder(Color sColor) {

		// Same settings as createDetailStyle(Color) except that no border is set.
		Style detailStyle = new Style();

		Font detailFont = new Font();

		detailFont.setFontName("Arial");
		detailFont.setFontSize(10);
		detailFont.setBold(false);
		detailStyle.setFont(detailFont);
		detailStyle.setHorizontalAlign(HorizontalAlign.CENTER);
		detailStyle.setVerticalAlign(VerticalAlign.MIDDLE);
		detailStyle.setBackgroundColor(sColor);
		detailStyle.setTransparency(Transparency.OPAQUE);

		return detailStyle;
	}

	/**
	 * Description: Create Detail Style without border
	 */
	public Style createDetailStyleNoBorder() {

		Style detailStyle = new Style();

		Font detailFont = new Font();

		detailFont.setFontName("Arial");
		detailFont.setFontSize(10);
		detailFont.setBold(false);
		detailStyle.setFont(detailFont);
		detailStyle.setHorizontalAlign(HorizontalAlign.CENTER);
		detailStyle.setVerticalAlign(VerticalAlign.MIDDLE);
		// Marked opaque although no background colour is set here.
		detailStyle.setTransparency(Transparency.OPAQUE);

		return detailStyle;
	}


	/**
	 * Description: Create header style
	 */
	private Style createHeaderDetailStyle() {

		Font detailHeaderFont = new Font();

		detailHeaderFont.setFontName("Arial");
		detailHeaderFont.setFontSize(10);
		detailHeaderFont.setBold(true);

		Style detailHeaderStyle = new Style();

		detailHeaderStyle.setFont(detailHeaderFont);
		detailHeaderStyle.setBorder(Border.THIN());
		detailHeaderStyle.setHorizontalAlign(HorizontalAlign.CENTER);
		detailHeaderStyle.setVerticalAlign(VerticalAlign.MIDDLE);
		// Header cells get white text on a blue fill whichever detail style the column uses.
		detailHeaderStyle.setBackgroundColor(Color.BLUE);
		// Needed so the blue background is actually painted.
		detailHeaderStyle.setTransparency(Transparency.OPAQUE);
		detailHeaderStyle.setTextColor(Color.WHITE);

		return detailHeaderStyle;

	}


	/**
	 * Description: Create Default Abstract Column
	 */
	public AbstractColumn createAbstractColumn(AbstractColumn columnName,
																					String sProperty,
																					String sPropsClass,
																					String sColName) throws ColumnBuilderException
	{

		try {
			// setColumnProperty takes the field name and the fully qualified class of its value,
			// for example "amount" and "java.math.BigDecimal". The passed-in column is replaced,
			// not modified, so callers must use the return value.
			columnName = ColumnBuilder.getInstance()
						.setColumnProperty(sProperty, sPropsClass)
						.setTitle(sColName)
						.setStyle(createDetailStyle())
						.setHeaderStyle(createHeaderDetailStyle())
						.build();

			return columnName;
		} catch (ColumnBuilderException cbe) {
			// A build failure is logged and rethrown unchanged, so the caller still receives a
			// ColumnBuilderException.
			CSTD0050CommonLogger.logStackTrace(cbe);
			throw cbe;
		}

	}


	/**
	 * Description: Create Default Abstract Column
	 */
	public AbstractColumn createAbstractColumn(AbstractColumn columnName,
																					String sProperty,
																					String sPropsClass,
																					String sColName,
																					int width) throws ColumnBuilderException
	{

		try {
			// Same as the overload above, plus a fixed column width.
			columnName = ColumnBuilder.getInstance()
						.setColumnProperty(sProperty, sPropsClass)
						.setTitle(sColName)
						.setStyle(createDetailStyle())
						.setHeaderStyle(createHeaderDetailStyle())
						.setWidth(width)
						.build();

			return columnName;
		} catch (ColumnBuilderException cbe) {
			CSTD0050CommonLogger.logStackTrace(cbe);
			throw cbe;
		}

	}


	/**
	 * Description: Create Abstract Column without border
	 */
	public AbstractColumn createNoBorderAbstractColumn(AbstractColumn columnName,
																					String sProperty,
																					String sPropsClass,
																					String sColName,
																					int width,
																					Color sColor) throws ColumnBuilderException
	{

		try {
			// Borderless detail cells filled with sColor; the header keeps the standard blue
			// style.
			columnName = ColumnBuilder.getInstance()
						.setColumnProperty(sProperty, sPropsClass)
						.setTitle(sColName)
						.setStyle(createDetailStyleNoBorder(sColor))
						.setHeaderStyle(createHeaderDetailStyle())
						.setWidth(width)
						.build();

			return columnName;
		} catch (ColumnBuilderException cbe) {
			CSTD0050CommonLogger.logStackTrace(cbe);
			throw cbe;
		}

	}


	/**
	 * Description: Create Abstract Column without border
	 */
	public AbstractColumn createNoBorderAbstractColumn(AbstractColumn columnName,
																					String sProperty,
																					String sPropsClass,
																					String sColName,
																					int width) throws ColumnBuilderException
	{

		try {
			// Borderless detail cells with no background colour set; the header keeps the standard
			// blue style.
			columnName = ColumnBuilder.getInstance()
						.setColumnProperty(sProperty, sPropsClass)
						.setTitle(sColName)
						.setStyle(createDetailStyleNoBorder())
						.setHeaderStyle(createHeaderDetailStyle())
						.setWidth(width)
						.build();

			return columnName;
		} catch (ColumnBuilderException cbe) {
			CSTD0050CommonLogger.logStackTrace(cbe);
			throw cbe;
		}

	}


	/**
	 * Description: Add Default Column to DRB
	 */
	public DynamicReportBuilder addColumn(DynamicReportBuilder drb,
																				String sProperty,
																				String sPropsClass,
																				String sColName) throws ColumnBuilderException
	{

		try {
			// The built column is appended after any columns already in drb, and the same builder
			// is returned so calls can be chained.
			drb.addColumn(ColumnBuilder.getInstance()
											.setColumnProperty(sProperty, sPropsClass)
											.setTitle(sColName)
											.setStyle(createDetailStyle())
											.setHeaderStyle(createHeaderDetailStyle())
											.build());
			return drb;
		} catch (ColumnBuilderException cbe) {
			CSTD0050CommonLogger.logStackTrace(cbe);
			throw cbe;
		}

	}


	/**
	 * Description: Add Default Column to DRB
	 */
	public DynamicReportBuilder addColumn(DynamicReportBuilder drb,
																				String sProperty,
																				String sPropsClass,
																				String sColName,
																				int width) throws ColumnBuilderException
	{

		try {
			// Same as the overload above, plus a fixed column width.
			drb.addColumn(ColumnBuilder.getInstance()
											.setColumnProperty(sProperty, sPropsClass)
											.setTitle(sColName)
											.setStyle(createDetailStyle())
											.setHeaderStyle(createHeaderDetailStyle())
											.setWidth(width)
											.build());
			return drb;
		} catch (ColumnBuilderException cbe) {
			CSTD0050CommonLogger.logStackTrace(cbe);
			throw cbe;
		}

	}


	/**
	 * Description: Add Default Column to DRB
	 */
	public DynamicReportBuilder addColumn(DynamicReportBuilder drb,
																				String sProperty,
																				String sPropsClass,
																				String sColName,
																				int width,
																				Color sColor) throws ColumnBuilderException
	{

		try {
			// The colour applies only to the bordered detail cells; header cells stay blue.
			drb.addColumn(ColumnBuilder.getInstance()
											.setColumnProperty(sProperty, sPropsClass)
											.setTitle(sColName)
											.setStyle(createDetailStyle(sColor))
											.setHeaderStyle(createHeaderDetailStyle())
											.setWidth(width)
											.build());
			return drb;
		} catch (ColumnBuilderException cbe) {
			CSTD0050CommonLogger.logStackTrace(cbe);
			throw cbe;
		}

	}


	/**
	 * Description: Add Column without border to DRB
	 */
	public DynamicReportBuilder addNoBorderColumn(DynamicReportBuilder drb,
																				String sProperty,
																				String sPropsClass,
																				String sColName,
																				int width) throws ColumnBuilderException
	{

		try {
			// Borderless detail cells with no background colour set.
			drb.addColumn(ColumnBuilder.getInstance()
											.setColumnProperty(sProperty, sPropsClass)
											.setTitle(sColName)
											.setStyle(createDetailStyleNoBorder())
											.setHeaderStyle(createHeaderDetailStyle())
											.setWidth(width)
											.build());
			return drb;
		} catch (ColumnBuilderException cbe) {
			CSTD0050CommonLogger.logStackTrace(cbe);
			throw cbe;
		}

	}


	/**
	 * Description: Add Column without border to DRB
	 */
	public DynamicReportBuilder addNoBorderColumn(DynamicReportBuilder drb,
																				String sProperty,
																				String sPropsClass,
																				String sColName,
																				int width,
																				Color sColor) throws ColumnBuilderException
	{

		try {
			// Borderless detail cells filled with sColor.
			drb.addColumn(ColumnBuilder.getInstance()
											.setColumnProperty(sProperty, sPropsClass)
											.setTitle(sColName)
											.setStyle(createDetailStyleNoBorder(sColor))
											.setHeaderStyle(createHeaderDetailStyle())
											.setWidth(width)
											.build());
			return drb;
		} catch (ColumnBuilderException cbe) {
			CSTD0050CommonLogger.logStackTrace(cbe);
			throw cbe;
		}

	}

	/**
	 * Description: Add report count column to DRB
	 */
	public DynamicReportBuilder addReportCountColumn(DynamicReportBuilder drb,
																				String sColName) throws ColumnBuilderException
	{

		try {
			// This column has no bean property; its value comes from the custom expression, which
			// shows a running row number.
			drb.addColumn(ColumnBuilder.getInstance().setCustomExpression(getNumberCustomExpression())
											.setTitle(sColName)
											.setStyle(createDetailStyle())
											.setHeaderStyle(createHeaderDetailStyle())
											.build());
			return drb;
		} catch (ColumnBuilderException cbe) {
			CSTD0050CommonLogger.logStackTrace(cbe);
			throw cbe;
		}

	}


	/**
	 * Description: Custom expression returning the REPORT_COUNT variable
	 */
	private CustomExpression getNumberCustomExpression() {

		return new CustomExpression() {
			public Object evaluate(Map fields, Map variables, Map parameters) {
				// REPORT_COUNT is the JasperReports built-in count of records processed so far, so
				// rows show 1, 2, 3 and so on; the cast matches the class named by getClassName.
				Integer count = (Integer) variables.get("REPORT_COUNT");

				return count;
			}
			public String getClassName() {
				// The class named here must match the type evaluate returns, or the report would
				// declare the column with the wrong type.
				return Integer.class.getName();
			}
		};
	}


	/**
	 * Description: Generate JRXML
	 */
	protected void generateJRXML(DynamicReport dr, Map mParam, String sFileName) throws JRException, Exception {

		try {

			// The target path is the template folder + "jrxml/" + name + ".jrxml"; with folder
			// "/rep/" and name "SALES" it is "/rep/jrxml/SALES.jrxml". No separator is inserted,
			// so the folder value needs a trailing one.
			logger.info(new StringBuffer("JRXML FILE ").append(sFileName).append(" will be generated ...").toString());
			logger.info(new StringBuffer("Filepath to be generated :: \n")
							.append(resolver.getProperty("jr_template_folder"))
							.append("jrxml/").append(sFileName).append(".jrxml").toString());

			// Uses getLayoutManager, so a subclass that overrides it changes the layout written to
			// the JRXML.
			DynamicJasperHelper.generateJRXML(dr, getLayoutManager(), mParam, "UTF-8",
							resolver.getProperty("jr_template_folder") + "jrxml/" + sFileName + ".jrxml");

			logger.info(new StringBuffer("JRXML FILE ").append(sFileName).append(" generated ...").toString());
		} catch (JRException jre) {
			// Both catches log the failure under the file name and rethrow the same exception, so
			// callers see its original type.
			logger.info(new StringBuffer("JRXML FILE ").append(sFileName).append(" generation failed ...").toString());
			CSTD0050CommonLogger.logStackTrace(jre);
			throw jre;
		} catch (Exception e) {
			logger.info(new StringBuffer("JRXML FILE ").append(sFileName).append(" generation failed ...").toString());
			CSTD0050CommonLogger.logStackTrace(e);
			throw e;
		}

	}


	/**
	 * Description: Get default download path location taken from property file
	 */
	public String getDefaultDownloadPath(){
		CSTD0068ConfigurationResolver resolver = new CSTD0068ConfigurationResolver();
		String defaultDownloadDirAbsolutePath	= resolver.getProperty("download_default");
		// Appends a separator when missing, so "/data/dl" becomes "/data/dl/" and callers can
		// append a bare file name.
		if (!defaultDownloadDirAbsolutePath.endsWith(File.separator)) {
			defaultDownloadDirAbsolutePath = defaultDownloadDirAbsolutePath + File.separator;
		}

		return defaultDownloadDirAbsolutePath;
	}


	/**
	 * Description: Layout Manager
	 */
	protected LayoutManager getLayoutManager() {

		// A new instance is returned on each call; subclasses may override this to change the
		// JRXML layout.
		return new ClassicLayoutManager();

	}


	/**
	 * Description: Generate Report
	 */
	public void generateReport(DynamicReport dr, Map mParam, String sFileName, String sReportType, Object datasource, String sFileExt,
														String sAppCustodian, String sSystemID, String sCompany)
	throws JRException, Exception {

		FileOutputStream fos = null;

		try {

			//// Generate JRXML File
			generateJRXML(dr, mParam, sFileName);

			//// Compile JRXML to Jasper
			JasperCompileManager.compileReportToFile(resolver.getProperty("jr_template_folder") + "jrxml/" + sFileName + ".jrxml",
							resolver.getProperty("jr_template_folder") + sFileName + ".jasper");

				// The JRXML from generateJRXML is compiled to the template folder root, for
				// example "/rep/SALES.jasper" beside the "jrxml/" subfolder.
				logger.info(new StringBuffer("JASPER File ").append(sFileName).append(" generated ...").toString());


			//// Generate JasperPrint
			JRDataSource ds = null;
			JasperPrint jp = null;

			// The data source type picks the fill path: ResultSet rows, a List of beans, or no
			// data source at all.
			if(datasource instanceof ResultSet){

				ds = new JRResultSetDataSource((ResultSet)datasource);

				// The print is built again from dr with a new ClassicLayoutManager rather than
				// from the .jasper file compiled above, so an overridden getLayoutManager does not
				// affect the PDF.
				jp = DynamicJasperHelper.generateJasperPrint(dr, new ClassicLayoutManager(), ds, mParam);

			} else if(datasource instanceof java.util.List){

				// Each bean must expose properties named as in the columns' setColumnProperty
				// calls.
				ds = new JRBeanCollectionDataSource((List)datasource);

				jp = DynamicJasperHelper.generateJasperPrint(dr, new ClassicLayoutManager(), ds, mParam);

			} else if(datasource == null){

				// With no data source, only the parameters in mParam feed the report.
				jp = DynamicJasperHelper.generateJasperPrint(dr, new ClassicLayoutManager(), mParam);

			}


				logger.info(new StringBuffer("PDF FILE ").append(sFileName).append(" will be generated ...").toString());

				JRPdfExporter exporter = new JRPdfExporter();

				// The output path is the template folder + name + extension, for example
				// "/rep/SALES" + ".pdf"; sFileExt must include its dot. The exporter always writes
				// PDF, whatever the extension.
				File outputFile = new File(resolver.getProperty("jr_template_folder") + sFileName + sFileExt);
				File parentFile = outputFile.getParentFile();
		      // Creates any missing folders in the output path; the result is not checked, so a
		      // failure shows up when the stream is opened.
		      if ( parentFile != null ) {
		          parentFile.mkdirs();
		      }
		      fos = new FileOutputStream(outputFile);

				exporter.setParameter(JRExporterParameter.JASPER_PRINT, jp);
				exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, fos);
				// Writes the whole PDF to fos; the stream is closed in the finally block below.
				exporter.exportReport();

				logger.info(new StringBuffer("PDF FILE ").append(sFileName).append(" generated ...").toString());

		} catch (JRException jre) {
			// JRException is logged under the file name and rethrown as is; other exceptions are
			// rethrown after their stack trace is logged.
			logger.info(new StringBuffer("JRXML FILE ").append(sFileName).append(" generation failed ...").toString());
			CSTD0050CommonLogger.logStackTrace(jre);
			throw jre;
		} catch (Exception e) {
			CSTD0050CommonLogger.logStackTrace(e);
			throw e;
		} finally {
			// Runs on success and on failure; a close error is only logged, so it never replaces
			// an exception already being thrown.
			if (fos != null) {
				try {

					fos.close();
				} catch (Exception e) {
					CSTD0050CommonLogger.logStackTrace(e);
				}
			}
		}
	}

	/**
	 * Description: Generate Report for Download
	 */
	public String generateReportFile(DynamicReport dr, String sFile, Map mParam, String sFileName, String sReportType, Object datasource, String sFileExt,
														String sAppCustodian, String sSystemID, String sCompany)
	throws JRException, Exception {

		// Holds the return value: one file name, or several joined by '|' when the data is split.
		String sPDFFile = null;
		// Counts rows within the current chunk while splitting, then is reused as the chunk number
		// while writing files.
		int v_counted = 1;
		int rowPerPage = 0;
		int v_total_record = 0;
		int v_index_file = 1;
		HashMap v_keep_data   = null;
		String[] sPdfArgs = null;
		StringBuffer v_temp_file = null;

		try {
			// A non-numeric rows_perpage value throws NumberFormatException here, which the
			// general catch logs and rethrows.
			rowPerPage = Integer.parseInt(resolver.getProperty("rows_perpage"));

			if (datasource instanceof java.util.List){
				logger.debug(" In case List");
				 // Only a List is counted; a ResultSet or null keeps the total at 0 and always
				 // takes the single-file branch.
				 v_total_record = ((List)datasource).size();
			}

			// Splitting happens only for a List with more rows than rowPerPage. With rowPerPage
			// 100, exactly 100 rows give one file, and 101 rows give chunks of 100 and 1. With
			// rowPerPage 0 or less, every row lands in its own chunk.
			if (!(v_total_record == 0) && (v_total_record > rowPerPage)){

				if (datasource instanceof java.util.List){
					logger.debug(" In case List > row per page");

					// Maps the chunk number as a string ("1", "2", ...) to that chunk's rows.
					v_keep_data = new HashMap();
					List v_resultdata = (List)datasource;
					List v_temp = null;

					// v_counted starts at 1 and is tested after it is incremented, so each full
					// chunk holds rowPerPage rows. Example: with rowPerPage 100, 250 rows give
					// chunks of 100, 100 and 50, stored under the keys "1", "2" and "3".
					for (int i=0; i < v_total_record; i++) {
						if (v_counted == 1) {
							v_temp = new ArrayList();
						}

						v_temp.add(v_resultdata.get(i));

						v_counted++;

						if ( v_counted > rowPerPage) {
							v_keep_data.put(String.valueOf(v_index_file), v_temp);
							v_counted = 1;
							v_index_file++;
							v_temp = null;
						}

					}

					// Stores the last partial chunk. When the total is an exact multiple of
					// rowPerPage, v_temp is already null, so with 200 rows and rowPerPage 100 only
					// keys "1" and "2" exist.
					if ((v_temp != null) && (!v_temp.isEmpty())){
						v_keep_data.put(String.valueOf(v_index_file), v_temp);
					}

					// Restarted at 1 to serve as the chunk number and file suffix in the loop
					// below.
					v_counted = 1;
					v_temp = null;
					v_temp_file = new StringBuffer();
					// Keys are read back in order from "1", so the file suffixes follow the chunk
					// order: name_1, name_2 and so on, one file for each stored chunk.
					for (int idx=0; idx < v_keep_data.size(); idx++) {
						v_temp = (List)v_keep_data.get(String.valueOf(v_counted));
						if (dr != null){
							// A non-null dr selects the DynamicJasper path; otherwise sFile is
							// used. Each chunk is passed as a List, so it is filled through a bean
							// collection data source.
							generateReport(dr, mParam, sFileName + "_" + v_counted, sReportType, v_temp, sFileExt, sAppCustodian, sSystemID, sCompany);	//For DJ
						} else {
							generateReport(sFile, mParam, sFileName + "_" + v_counted, sReportType, v_temp, sFileExt, sAppCustodian, sSystemID, sCompany); //For Static Report (JRXML)
						}
						// The returned names are bare file names without any folder, for example
						// "SALES_2.pdf".
						sPDFFile = sFileName + "_" + v_counted + sFileExt;
						v_temp_file.append(sPDFFile + "|");

						// Element 0 is the full path of the generated PDF and element 1 is the
						// name it gets in the download folder.
						sPdfArgs = new String[]{resolver.getProperty("jr_template_folder") + sPDFFile, sFileName + "_" + v_counted + sFileExt};
						executeZipGenerate(sPdfArgs);
						sPdfArgs = null;
						v_counted++;
					}

					// Drops the trailing '|', so "SALES_1.pdf|SALES_2.pdf|" becomes
					// "SALES_1.pdf|SALES_2.pdf".
					sPDFFile = v_temp_file.toString().substring(0, v_temp_file.toString().length()-1);

				}

			} else {

				// Single-file case: the whole data source goes into one PDF, with no numeric
				// suffix on the name.
				if (dr != null){
					generateReport(dr, mParam, sFileName, sReportType, datasource, sFileExt, sAppCustodian, sSystemID, sCompany);		//For DJ
				} else {
					if (sFile != null){
						generateReport(sFile, mParam, sFileName, sReportType, datasource, sFileExt, sAppCustodian, sSystemID, sCompany);	//For Static Report (JRXML)
					}
				}

				sPDFFile = sFileName + sFileExt;

				// The single PDF is also copied to the download folder, so a copy failure fails
				// the whole call.
				sPdfArgs = new String[]{resolver.getProperty("jr_template_folder") + sPDFFile, sFileName + sFileExt};
				executeZipGenerate(sPdfArgs);

			}
		} catch (JRException jre) {
			// JRException is logged under the file name and rethrown; any other exception,
			// including a copy error, is logged and rethrown unchanged.
			logger.info(new StringBuffer("JRXML FILE ").append(sFileName).append(" generation failed ...").toString());
			CSTD0050CommonLogger.logStackTrace(jre);
			throw jre;
		} catch (Exception e) {
			CSTD0050CommonLogger.logStackTrace(e);
			throw e;
		}

		// The same result line is written at both debug and info level.
		logger.debug(new StringBuffer("Dynamic Jasper returning :: ").append(sPDFFile).toString());
		logger.info(new StringBuffer("Dynamic Jasper returning :: ").append(sPDFFile).toString());

		return sPDFFile;
	}

	/**
	 * Description: Generate Report File for an already defined report file
	 */
	public String generateReportFile(String sFile, Map mParam, String sFileName, String sReportType, Object datasource, String sFileExt,
														String sAppCustodian, String sSystemID, String sCompany)
	throws JRException, Exception {

		// Passing null for dr makes the shared method use sFile for every file it generates.
		return generateReportFile(null, sFile, mParam, sFileName, sReportType, datasource, sFileExt, sAppCustodian, sSystemID, sCompany);

	}

	/**
	 * Description: Generate Report File for a DJ Report
	 */
	public String generateReportFile(DynamicReport dr, Map mParam, String sFileName, String sReportType, Object datasource, String sFileExt,
														String sAppCustodian, String sSystemID, String sCompany)
	throws JRException, Exception {

		// Passing null for sFile makes the shared method build every file from dr.
		return generateReportFile(dr, null, mParam, sFileName, sReportType, datasource, sFileExt, sAppCustodian, sSystemID, sCompany);

	}


	/**
	 * Description: Generate Report for the JRXML Report already defined (May be referenced to a jrxml file or built on
	 * another way)
	 */
	public void generateReport(String sFile, Map mParam, String sFileName, String sReportType, Object datasource, String sFileExt,
														String sAppCustodian, String sSystemID, String sCompany)
	throws JRException, Exception {

		FileOutputStream fos = null;

		try {
			// loads compiled template

			String sJasperFile = null;

			// The check is case-sensitive, so a name ending ".JRXML" is treated as an already
			// compiled file.
			if (sFile.endsWith(".jrxml")){
				logger.debug(new StringBuffer("File [").append(sFile).append("] is a JRXML file and will be converted to .jasper").toString());

				// The compiled copy is named after sFileName, so chunks with different suffixes
				// each get their own .jasper file.
				JasperCompileManager.compileReportToFile(sFile, resolver.getProperty("jr_template_folder") + sFileName + ".jasper");

				sJasperFile = resolver.getProperty("jr_template_folder") + sFileName + ".jasper";

			} else {
				logger.debug(new StringBuffer("File [").append(sFile).append("] is not a JRXML file").toString());
				// Any other name is passed to fillReport as the path of a compiled report. A null
				// sFile fails at endsWith above with a NullPointerException, which the general
				// catch logs and rethrows.
				sJasperFile = sFile;
			}

			//// Generate JasperPrint
			JRDataSource ds = null;
			JasperPrint jp = null;

			if (datasource instanceof ResultSet){

				ds = new JRResultSetDataSource((ResultSet)datasource);
				// Fills the compiled report from the ResultSet's current position onward.
				jp = JasperFillManager.fillReport(sJasperFile, mParam, ds);

			} else if (datasource instanceof List){

				ds = new JRBeanCollectionDataSource((List)datasource);
				// The bean properties must match the field names declared in the compiled report.
				jp = JasperFillManager.fillReport(sJasperFile, mParam, ds);

			} else if (datasource == null){

				// With no data source, only the parameters in mParam feed the report.
				jp = JasperFillManager.fillReport(sJasperFile, mParam);

			}

			logger.info(new StringBuffer("PDF FILE ").append(sFileName).append(" will be generated ...").toString());

			JRPdfExporter exporter = new JRPdfExporter();

			// Same output naming as the DynamicJasper path: template folder + sFileName +
			// sFileExt, written as PDF.
			File outputFile = new File(resolver.getProperty("jr_template_folder") + sFileName + sFileExt);
			File parentFile = outputFile.getParentFile();
			if ( parentFile != null ) {
				 parentFile.mkdirs();
			}
			// Opened after the folders are created; it is closed in finally whether or not the
			// export succeeds.
			fos  = new FileOutputStream(outputFile);

			exporter.setParameter(JRExporterParameter.JASPER_PRINT, jp);
			exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, fos);
			exporter.exportReport();

			logger.info(new StringBuffer("PDF FILE ").append(sFileName).append(" generated ...").toString());

		} catch (JRException jre) {
			logger.info(new StringBuffer("JRXML FILE ").append(sFileName).append(" generation failed ...").toString());
			CSTD0050CommonLogger.logStackTrace(jre);
			throw jre;
		} catch (Exception e) {
			CSTD0050CommonLogger.logStackTrace(e);
			throw e;
		} finally {
			// A close error is only logged, so it never replaces an exception already being
			// thrown.
			if (fos != null) {
				try {

					fos.close();
				} catch (Exception e) {
					CSTD0050CommonLogger.logStackTrace(e);
				}
			}
		}

	}



	/**
	 * Description:Generate Jasper file
	 */
	public void generateJasperFile(DynamicReport dr, Map mParam, String sFileName, String sAppCustodian, String sSystemID, String sCompany) throws Exception {

		// Only writes the JRXML and the compiled .jasper file; nothing is filled or exported. The
		// resulting .jasper path can later be given to the String overload of generateReport.
		try {

			//// Generate JRXML File
			generateJRXML(dr, mParam, sFileName);

			//// Compile JRXML to Jasper
			JasperCompileManager.compileReportToFile(resolver.getProperty("jr_template_folder") + "jrxml/" + sFileName + ".jrxml",
							resolver.getProperty("jr_template_folder") + sFileName + ".jasper");

		} catch (Exception e) {
			CSTD0050CommonLogger.logStackTrace(e);
			throw e;
		}

	}


	public void executeGenerate(String args[]) throws CSTD0056CommonException {

	}

	/**
	 * Description: Copy the generated file to the default download path
	 */
	private void executeZipGenerate(String args[]) throws CSTD0056CommonException {

		// args[0] is the full source path and args[1] is the file name appended to the download
		// folder; with "/dl/" and "SALES.pdf" the target is "/dl/SALES.pdf".
		this.copyFile(args[0], getDefaultDownloadPath() + args[1]);
	}


	/**
	 * Description: Copy file to the download folder (moved on Windows); a failed copy throws
	 */
	private void copyFile(String srcFile, String destFile) throws CSTD0056CommonException {
		boolean isWindows = false;

		File source = new File(srcFile);
		File destination = new File(destFile);

		logger.info(new StringBuffer("Copying process started.  Source File : ").append(srcFile).append(" Destination File : ").append(destFile).toString());

		Runtime run = Runtime.getRuntime();
		BufferedReader reader = null;

		try {

			logger.info(new StringBuffer("Copying File : ").append(srcFile).append(" to ").append(destFile).toString());

			// Any os.name containing "win", in any letter case, selects the Windows branch.
			String os = System.getProperty("os.name").toLowerCase();

			isWindows = (os.indexOf("win") > -1);

			int status = 3;
			Process p = null;

			if (isWindows) {
				// On Windows the file is moved, so the PDF no longer exists in the template folder
				// afterwards; REPLACE_EXISTING overwrites an earlier download of the same name.
				Files.move(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
				status = 0;

			} else {
				// paths passed as separate arguments, not through a shell
				String[] cmdLine = { "cp", srcFile, destFile };
				// waitFor blocks until cp ends and returns its exit code; the Windows branch sets
				// status to 0, so the block below handles only cp failures.
				p = run.exec(cmdLine);

				status = p.waitFor();
			}

			// A non-zero cp exit code is logged together with cp's error output, and fails the copy.
			if (status != 0) {
				// cp writes its error text to this stream, which is read completely before the
				// failure is raised.
				reader = new BufferedReader(new InputStreamReader(p.getErrorStream()));

				StringBuffer strBuf = new StringBuffer();

				// The error text is read in blocks of up to 2048 characters until end of stream.
				char[] cr = new char[2048];
				int read = -1;

				while ((read = reader.read(cr)) != -1) strBuf.append(cr, 0, read);

				logger.info(new StringBuffer("Status :: ").append(status).append(" :: \n").append(strBuf.toString()).toString());
				// This IOException is caught by the first catch below and converted like any other
				// copy error.
				throw new IOException(new StringBuffer("cp exited with ").append(status).append(": ").append(strBuf.toString()).toString());

			}

		} catch (IOException ioe) {
			// Copy failures are logged and thrown, so generateReportFile returns no name of a
			// download copy that does not exist.
			logger.info("IOException while copying ::");
			ioe.printStackTrace();
			logger.error(new StringBuffer("IOException while copying ::").append(ioe.getMessage()).toString());
			// Each of the three catches logs the error and then throws the exception built by
			// CSTD0054ErrorUtil.generateError with code "MSTD0067AERR" and the original message.
			throw CSTD0054ErrorUtil.generateError("MSTD0067AERR", "Copying to the download folder failed: " + ioe.getMessage());
		} catch (InterruptedException ie) {
			// Raised when the thread is interrupted while waiting for cp to finish.
			logger.info("InterruptedException while copying ::");
			ie.printStackTrace();
			logger.error(new StringBuffer("InterruptedException while copying ::").append(ie.getMessage()).toString());
			throw CSTD0054ErrorUtil.generateError("MSTD0067AERR", "Copying to the download folder failed: " + ie.getMessage());
		} catch (Exception e) {
			// Covers any other exception, for example a SecurityException from exec or Files.move.
			logger.info("General Exception while archiving ::");
			e.printStackTrace();
			logger.error(new StringBuffer("General Exception while archiving ::").append(e.getMessage()).toString());
			throw CSTD0054ErrorUtil.generateError("MSTD0067AERR", "Copying to the download folder failed: " + e.getMessage());
		}
	    finally {
	    	// reader is non-null only when cp failed; an error while closing it is printed and not
	    	// rethrown.
	    	try {
		    	if (reader != null)
					reader.close();
			} catch (IOException ie) {
				ie.printStackTrace();
			}
		}
	}


}
