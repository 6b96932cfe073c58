/*
 * Produces report files in the configured download folder and serves them back. createCSV and
 * createExcel resolve that folder through getDefaultDownloadPath and require it to exist. They
 * point the generator instance at it with the JDBC settings from configuration, then return the
 * generated file name. doDownload maps such a name back inside the same folder, reads its bytes
 * and deletes the file. createAttachment streams bytes to an HTTP response as a download.
 */
package th.co.melneren.rvhd.shared.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

import th.co.melneren.standard.download.CSTD0092CommonExcelGenerator;
import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.util.CSTD0054ErrorUtil;
import th.co.melneren.standard.util.CSTD0068ConfigurationResolver;

/**
 * The Class CAA90015FileUtil.
 * 
 */

public class CAA90015FileUtil {
    
	/**
	 * The file mode that createCSV sets on the generator; createExcel sets none.
	 */
	public static final String CSV = "C";
	
	public String createCSV( String strReportTitle, String strSqlStatement, Object[] params)
														throws Exception{
		
		CSTD0092CommonExcelGenerator excelGenerator = CSTD0092CommonExcelGenerator.getInstance();
		CSTD0068ConfigurationResolver resolver = new CSTD0068ConfigurationResolver();
    	
		String defaultDownloadPath = getDefaultDownloadPath();
    	// The folder is checked before the generator is configured, so a missing folder fails with
    	// MSTD7004BERR before any SQL runs.
    	checkExistingPath(defaultDownloadPath);
    	
    	excelGenerator.setFilepath(defaultDownloadPath);
	    excelGenerator.setDBParams(  resolver.getProperty("driver"),
	    						     resolver.getProperty("uri"),
	                                 resolver.getProperty("username"),
	                                 resolver.getProperty("password"));
	    
	    excelGenerator.setReportTitle(strReportTitle);
	    excelGenerator.setFileMode(CSV);
	    String fileName = excelGenerator.createExcel(strSqlStatement, params);
	    
	    return fileName;
	}
	
	   public String createExcel( String strReportTitle, String strSqlStatement, Object[] params) 
		        								throws Exception
		    {
		    	
		    	CSTD0092CommonExcelGenerator excelGenerator = CSTD0092CommonExcelGenerator.getInstance();
		    	CSTD0068ConfigurationResolver resolver = new CSTD0068ConfigurationResolver();
		    	
		    	String defaultDownloadPath = getDefaultDownloadPath();
		    	checkExistingPath(defaultDownloadPath);		    	
		    	
		    	excelGenerator.setFilepath(defaultDownloadPath);
			    excelGenerator.setDBParams(  resolver.getProperty("driver"),
			    						     resolver.getProperty("uri"),
			                                 resolver.getProperty("username"),
			                                 resolver.getProperty("password"));
			    
			    excelGenerator.setReportTitle(strReportTitle);
			    String fileName = excelGenerator.createExcel(strSqlStatement, params);
			    return fileName;
		    }
	   
	   public String getDefaultDownloadPath() throws Exception{
	    	
	    	CSTD0068ConfigurationResolver resolver = new CSTD0068ConfigurationResolver();
	    	String defaultDownloadDirAbsolutePath = resolver.getProperty("download_archive_default");
	    	
	    	// A missing download_archive_default property is raised as MSTD0067AERR instead of
	    	// returning a null path.
	    	if(defaultDownloadDirAbsolutePath == null)
	    	{
	    		throw CSTD0054ErrorUtil.generateError("MSTD0067AERR", new String[] {"download_archive_default is not defined in Standard.Properties"} , 0);
	    	}

	    	// The trailing separator lets callers join a file name directly. For example,
	    	// "/data/dl" becomes "/data/dl/", and doDownload then builds "/data/dl/report.csv".
	    	if(!defaultDownloadDirAbsolutePath.endsWith(File.separator))
	    		defaultDownloadDirAbsolutePath += File.separator;
	    	return defaultDownloadDirAbsolutePath;
	    }
	   
	   public void checkExistingPath(String filePath) throws Exception {
	    	
		    File fileSystem = new File(filePath);
		    
		    // Only existence is tested, so a regular file at this path also passes.
		    if(!fileSystem.exists())
		    {
			    throw CSTD0054ErrorUtil.generateError("MSTD7004BERR", new String[] {filePath,"server"} , 2);
		    }
	    }
	   
	   public byte[] readContentFileToBytes(File file) throws Exception {
			FileInputStream fis = new FileInputStream(file);
	        BufferedInputStream bis = new BufferedInputStream(fis);
	        
		    // The buffer is sized from available() and filled by a single read. The file is
		    // deleted only after both streams are closed.
		    byte[] buffer = new byte[bis.available()];
		    
		    bis.read(buffer);
		    bis.close();
		    fis.close();
		    file.delete();
		    
		    return buffer;
	    }
	   
	   public void createAttachment(
				byte[] result,
				HttpServletResponse response,
				String mimetype,
				String strFileName) throws CSTD0056CommonException,Exception {
			
			InputStream inputStream 	= null;
			OutputStream outputStream 	= null;
			
			inputStream = new ByteArrayInputStream(result);
			
			// The output stream is obtained before reset. The header uses the file name exactly as
			// given, and no content type is set.
			outputStream = response.getOutputStream();
			response.reset();

			response.setHeader("Content-Disposition","attachment; filename="+strFileName);
			// For a ByteArrayInputStream, available() is the unread byte count, which here is
			// result.length, so an empty array sends length zero.
			response.setContentLength(inputStream.available());
			
			CAA90014StreamTransfer.transfer(inputStream,outputStream);
		}
	   
	   public byte[] doDownload(String strFileName) throws CSTD0056CommonException,Exception {
			   String defaultDownloadPath = getDefaultDownloadPath();

	           String fileFullPath = defaultDownloadPath+strFileName;
	           // Both sides are canonical and the base ends with a separator. So "../x" under
	           // "/data/dl/" resolves to "/data/x" and is rejected like a missing file, and
	           // "/data/dl2/x" cannot match the prefix.
	           String baseDirPath = new File(defaultDownloadPath).getCanonicalPath();
	           if (!baseDirPath.endsWith(File.separator)) {
	        	   baseDirPath += File.separator;
	           }
	           File file = new File(fileFullPath).getCanonicalFile();
	           if (!file.getPath().startsWith(baseDirPath)) {
	        	   throw CSTD0054ErrorUtil.generateError("MSTD7004BERR", new String[] {fileFullPath,"server"} , 2);
	           }
	           // Existence is tested on the joined, non-canonical path, while the bytes are read
	           // from the canonical file.
	           checkExistingPath(fileFullPath);
	           
	           return readContentFileToBytes(file);
	   }
}
