package th.co.melneren.rvhd.shared.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

import javax.servlet.http.HttpServletResponse;

import th.co.melneren.standard.util.CSTD0065DateUtil;

/**
 *   Stream reader and writer class.
 *  
 */

public class CAA90014StreamTransfer {

    /**
     * Size of the chunk copied per read in transfer.
     */
    public static final int BUFFER_SIZE = 4096;


    /**
     * The file stream is closed by transferStreamToString, including on failure.
     */
    public static String transferFileContentToString( String fileUrl ) throws IOException {
        InputStream is = new FileInputStream(fileUrl);
        return transferStreamToString( is );
    }

    /**
     * The name is resolved by the class loader, so it must not start with '/'.
     */
    public static String transferResourceContentToString( String resourceUrl ) throws IOException {
    	ClassLoader classLoader = CAA90014StreamTransfer.class.getClassLoader();

        InputStream is = classLoader.getResourceAsStream(resourceUrl);
        return transferStreamToString( is );
    }

    /**
     To read input stream and convert to String value
     @param	InputStream is  Java io.InputStream
     @return  String  return as object
     */
    public static String transferStreamToString( InputStream is ) throws IOException {
        ByteArrayOutputStream baos = null;
        String content = null;
        try {
            baos = new ByteArrayOutputStream();
            transfer( is, baos );
            // Bytes are decoded with the platform default charset.
            content = baos.toString();
        }
        finally{
            // The input stream is always closed here. Close errors are swallowed so they cannot
            // hide an exception from the transfer.
            if( is != null ){
                try {
                    is.close();
                }
                catch( IOException ignore ){
                }
                finally {
                    is = null;
                }
            }
            if( baos != null ){
                try {
                    baos.close();
                }
                catch( IOException ignore ){
                }
                finally {
                    baos = null;
                }
            }
        }

        return content;
    }

    /**
     To transfer String to stream
     @param	String string  Java 
     @param	OutputStream os  Java io.OutputStream
     */

    public static void transferStringToStream( String string, OutputStream os ) throws IOException {
        // The string is encoded with the platform default charset; os is flushed but left open for
        // the caller.
        InputStream is = new ByteArrayInputStream( string.getBytes() );
        transfer( is, os );
        is.close();
        is = null;
    }

    /**
     To transfer InputStream to OutputStream
     @param	InputStream is  Java io.InputStream
     @param	OutputStream os  Java io.Outputstream	
     
     */
    public static void transfer(InputStream is, OutputStream os)
                                                               throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int l = 0;
        // read returns -1 only at end of stream; a zero-length read simply loops again.
        while ( (l = is.read(buffer)) > -1 ) {
            if (l > 0) {
                os.write(buffer, 0, l);
            }
        }
        os.flush();
        buffer = null;
    }

	/**
     * To download output file from the given content as an attachment.
     * 
     * @param 	byte[] result  	data result
     * @param	HttpServletResponse response
     * @param	String mimeType
     * @param	String reportFileName
     * @param	String extension
     */
	public static void writeToBrowser(
			byte[] result,
			HttpServletResponse response,
			String mimeType,
			String reportFileName,
			String extension) throws IOException, SQLException {
		
		InputStream inputStream 	= null;
		OutputStream outputStream 	= null;
		
		inputStream = new ByteArrayInputStream(result);
		
		outputStream = response.getOutputStream();
		// Clears any headers and buffered output set before, so only the attachment headers below
		// are sent.
		response.reset();
		response.setContentType(mimeType);

		// The download name becomes reportFileName + "_" + timestamp + "." + extension.
		response.setHeader("Content-Disposition","attachment; filename="+reportFileName+"_"+ CSTD0065DateUtil.getCurrentDateWithFormat("yyyyMMddHH24miss")+"."+extension);
		// For a ByteArrayInputStream, available() is the number of unread bytes, here
		// result.length.
		response.setContentLength(inputStream.available());
		
		
		transfer(inputStream, outputStream);
	}
	
	/**
     * To read a file into bytes; the file is deleted afterwards.
     * 
     * @param 	File 
     */

    public static byte[] readContentFileToBytes(File file)
                                                          throws IOException{
    	// The file is deleted after it is read, so it can be read only once.
    	FileInputStream fis = new FileInputStream(file);
        BufferedInputStream bis = new BufferedInputStream(fis);
	    byte[] buffer = new byte[bis.available()];
	    
	    bis.read(buffer);
	    bis.close();
	    fis.close();
	    file.delete();
	    
	    return buffer;
    }

	

}
