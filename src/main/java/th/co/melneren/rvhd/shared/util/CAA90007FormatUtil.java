package th.co.melneren.rvhd.shared.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import th.co.melneren.standard.util.CSTD0065DateUtil;
import th.co.melneren.standard.util.CSTD0067StringUtil;

/**
 * The Class CAA90007FormatUtil.
 */
public class CAA90007FormatUtil {
	private static DecimalFormat df = new DecimalFormat("###,###.##############");
	
	/**
	 * Returns true only for non-empty text made of digits and '/' that parses as dd/MM/yyyy; any
	 * parse exception gives false instead of propagating.
	 */
	public static boolean isValidDate(String stDate) {
		try {
			if(stDate == null || stDate.length() == 0) return false;
			
			// The character check rejects input such as "01-01-2020" or a trailing space before
			// parsing is attempted.
			for(int i=0;i<stDate.length();i++) {
				if("0123456789/".indexOf(stDate.charAt(i)) < 0) return false;
			}
			CSTD0065DateUtil.convert(stDate, "dd/MM/yyyy");
			return true;
		} catch(Exception ex) {
			return false;
		}
	}
	
	/**
	 * Any exception raised by the conversion with the given pattern is reported as false.
	 */
	public static boolean isValidDate(String stDate, String stFormat) {
		try {
			CSTD0065DateUtil.convert(stDate, stFormat);
			return true;
		} catch(Exception ex) {
			return false;
		}
	}
	
	/**
	 * A null object gives an empty string rather than "null".
	 */
	public static String fReadObject(Object obj) {
		if(obj == null) {
			return "";
		} else {
			return CSTD0067StringUtil.nullToBlank(obj.toString());
		}
	}
	
	/**
	 * Only one trailing '*' becomes the SQL LIKE wildcard '%', so " AB* " gives "AB%" and "A*B" is
	 * unchanged. A null argument throws NullPointerException.
	 */
	public static String replaceWildCard(Object objParam) {
		String strParam = objParam.toString().trim();
		StringBuffer strBuffParam = new StringBuffer(strParam);
		if(strParam.endsWith("*")) {
			strBuffParam.replace(strBuffParam.length()-1, strBuffParam.length(), "%");
		}	
		return strBuffParam.toString();
	} 
	
	/**
	 * Input is trimmed, then one trailing '*' is dropped, so " AB* " gives "AB".
	 */
	public static String removeWildCard(Object objParam) {
		String strParam = objParam.toString().trim();
		StringBuffer strBuffParam = new StringBuffer(strParam);
		if(strParam.endsWith("*")) {
			strBuffParam.deleteCharAt(strBuffParam.length()-1);
		}
		return strBuffParam.toString();
	}
	
	/**
	 * Null or empty input gives ""; elements are appended as text, so a null element appears as
	 * "null". Example: {"a","b"} with "," gives "a,b".
	 */
	public static String joinString(Object[] pieces, String separator) {
		if (pieces == null) return "";
		if (pieces.length == 0) return "";
		StringBuffer buf = new StringBuffer();
		buf.append(pieces[0]);
		for (int i = 1, n = pieces.length; i < n; i++) {
			buf.append(separator).append(pieces[i]);
		}
		return buf.toString();
	}
		
	/**
	 * Each piece is wrapped in the brackets, so {"a","b"} with ",", "'", "'" gives "'a','b'".
	 */
	public static String joinString(Object[] pieces, String separator , String stBeginBracket , String stEndBracket  ) {
		if (pieces == null) return "";
		if (pieces.length == 0) return "";
		StringBuffer buf = new StringBuffer();
		buf.append(stBeginBracket).append(pieces[0]).append(stEndBracket);
		for (int i = 1, n = pieces.length; i < n; i++) {
			buf.append(separator).append(stBeginBracket).append(pieces[i]).append(stEndBracket);
		}
		return buf.toString();
	}
	
	/**
	 * True only for what Integer.parseInt accepts, so "12.5", "" and "3000000000" (beyond int
	 * range) are all false.
	 */
	public static boolean isNumeric(Object objParam) {
		try {
			Integer.parseInt(fReadObject(objParam));
			return true;
		} catch(Exception ex){
			return false;
		}
	}
	
	/**
	 * Integer.toHexString sign-extends negative bytes, so (byte)-128 gives "ffffff80". Padding
	 * with "00" and keeping the last two characters gives exactly two digits per byte: -128
	 * becomes "80" and 5 becomes "05".
	 */
	public static String ArrayByteToHexaString(byte[] arrHexa) throws Exception {
		StringBuffer buff = new StringBuffer();
		
		for(int i=0;i<arrHexa.length;i++) {
			String hex = Integer.toHexString(arrHexa[i]);
			hex = new StringBuffer("00").append(hex).toString();
			buff.append(hex.substring(hex.length()-2, hex.length()));
		}
		return buff.toString();  
	}
	
	/**
	 * Null or empty input gives null, and odd length throws NumberFormatException. Each pair is
	 * decoded as 0x.., and byteValue wraps values above 127, so "ff" becomes -1.
	 */
	public static byte[] HexaStringToArrayByte(final String hexaString) throws Exception {
		if(hexaString == null || hexaString.length() == 0) return null;
		
		final int len = hexaString.length();
	    // check length
	    if (len % 2 != 0) {
	      	throw new NumberFormatException("Illegal length of string in" +
	          				" hexadecimal notation.");
	    }
	
	    int numOfOctets = len / 2;
	    byte[] seq = new byte[numOfOctets];
	
	   	for (int i = 0; i < numOfOctets; i++) {
	    	String hex = hexaString.substring(i * 2, i * 2 + 2);
	    	Integer num = Integer.decode(new StringBuffer("0x").append(hex).toString());
	      	seq[i] = num.byteValue();
		}
	    return seq;
	}
	
	public static byte[] compressByteArray(byte[] input) { 
	    Deflater compressor = new Deflater(); 
	    compressor.setLevel(Deflater.BEST_COMPRESSION); 
	
	    // Give the compressor the data to compress 
	    compressor.setInput(input); 
	    // finish() marks the end of input; without it finished() never becomes true and the loop
	    // below would not end.
	    compressor.finish(); 
	
	    // Create an expandable byte array to hold the compressed data. 
	    // You cannot use an array that's the same size as the orginal because 
	    // there is no guarantee that the compressed data will be smaller than 
	    // the uncompressed data. 
	    ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length); 
	
	    // Compress the data 
	    byte[] buf = new byte[1024]; 
	    while (!compressor.finished()) { 
	        int count = compressor.deflate(buf); 
	        bos.write(buf, 0, count); 
	    } 
	    compressor.end(); 
	    try { 
	        bos.close(); 
	    } catch (IOException e) { 
	    } 
	
	    // Get the compressed data 
	    byte [] compressedData = bos.toByteArray();   
	    return compressedData; 
	}
	
	/**
	 * Reverses compressByteArray and reads until the inflater reaches the end of the zlib stream.
	 * Data that is corrupt, or ends before the stream does, throws IllegalArgumentException.
	 */
	public static byte[] decompressByteArray(byte[] compressedData) { 
	    Inflater decompressor = new Inflater(); 
	    decompressor.setInput(compressedData); 
	
	    // Create an expandable byte array to hold the decompressed data 
	    ByteArrayOutputStream bos = new ByteArrayOutputStream(compressedData.length); 
	
	    // Decompress the data 
	    byte[] buf = new byte[1024]; 
	    while (!decompressor.finished()) { 
	        try { 
	            int count = decompressor.inflate(buf); 
	            // No output, stream unfinished, while more input or a dictionary is wanted: the data ends too soon
	            if (count == 0 && !decompressor.finished() && (decompressor.needsInput() || decompressor.needsDictionary())) { 
	                throw new DataFormatException("compressed data is incomplete"); 
	            } 
	            bos.write(buf, 0, count); 
	        } 
	        catch (DataFormatException e) { 
	            decompressor.end(); 
	            throw new IllegalArgumentException(e.getMessage()); 
	        } 
	    } 
	    decompressor.end(); 
	    try { 
	        bos.close(); 
	    } catch (IOException e) { 
	    } 
	
	    // Get the decompressed data 
	    byte [] decompressedData = bos.toByteArray();   	
	    return decompressedData; 
	}
	
	 /**
	  * Returns the text after the last ':', so "A:B:C" gives "C". Input with no colon is returned
	  * whole.
	  */
	 public static String getComboValue(String comboValue){
		 if(comboValue == null ){
			 return "";
		 } else {
			 String[] value = comboValue.split(":");
			 return value[value.length-1];
		 }
	 }
	 
	 /**
	  * A null or blank pattern falls back to dd/MM/yyyy. An exception while formatting, such as a
	  * null date, yields "", but an invalid pattern throws from the SimpleDateFormat constructor.
	  */
	 public static String convertDateToString (Date dDate , String stFormat   ) {
		 if((stFormat != null && stFormat.trim().length() <= 0 ) || stFormat == null ){ stFormat = "dd/MM/yyyy"; }
			SimpleDateFormat dateFormat 	= new SimpleDateFormat(stFormat);
			String dateStr 					= "";
				
			try {
				dateStr 					= dateFormat.format(dDate);
			} catch (Exception ex){}
			return dateStr;
	 }
}
