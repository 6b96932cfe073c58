/*
 * Extends the base ASCII generator with optional behaviours that setters switch on before
 * generation. These are a global-file mode with fixed-layout headers named after the system
 * identifier, an SCP header variant, custom-timestamp file names, a file-extension naming rule
 * read from the XML, and a delimited, non-fixed-length record layout. For global files,
 * generateASCIIFile drives the run and calls the overridden resolveSystemIdentifier,
 * readDataSpecList, resolveAsciiFileName, generateHeaderSection and writeDataContent in that
 * order. All of these share the parsed XML root, the connection and inherited counters such as
 * recordNum and intRecordLength. Once the file is closed, changeHeaderLength patches the record
 * count into the header by random access. The file then moves from the create directory to the
 * send directory through two renames.
 */
package th.co.melneren.rvhd.shared.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

import th.co.melneren.standard.dto.CSTD0067PLSQLDTO;
import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.generateascii.CSTD0095ASCIIGenerator;
import th.co.melneren.standard.log.CSTD0050CommonLogger;
import th.co.melneren.standard.util.CSTD0065DateUtil;

/**
 * Each overridden step reads the flags set through the setters below, so all setters belong before
 * generateASCIIFile is called.
 */
public class CAA90020ASCIIGenerator extends CSTD0095ASCIIGenerator {
    
    /**
     * XML attribute names read from the system-identifier tag in resolveSystemIdentifier; fix-size
     * set to YES, in any case, skips the base resolution.
     */
    private final static String FIX_SIZE_ATTR = "fix-size";
    private final static String FILE_EXTENSION_ATTR = "file_extension";
    /**
     * When true, generateASCIIFile runs its own flow here instead of the base one, the file is
     * named by the identifier alone, and the header is the fixed global layout chosen by
     * iGlobalHeaderFormatNo.
     */
    private boolean isGlobalFile = false;
    /**
     * Only consulted when isGlobalFile is false; selects the delimited header built from the
     * header tag without the added record-length delta.
     */
    private boolean isSCPHeader = false;
    /**
     * Picks one of three global header layouts; any other value yields an empty header string, and
     * format 2 also skips the header record-count patch.
     */
    private int iGlobalHeaderFormatNo = 1;
    /**
     * Switches readDataSpecList and writeDataContent to the delimited layout implemented in this
     * class.
     */
    private boolean isNonFixedLength = false;
    private boolean isCustomTS = false;
    private String sCustomTS = null;
    /**
     * Byte offset just past the last digit of the header's record-count field; changeHeaderLength
     * writes the count leftward starting at this offset minus one.
     */
    private long lLastHeaderPosition = -1L;
    /**
     * Added to intRecordLength only in the default delimited header, e.g. intRecordLength 120 with
     * delta 2 is written as 00122.
     */
    private long lAddRecordLength = 0L;
    /**
     * Stays empty unless resolveSystemIdentifier found a file_extension attribute; a non-empty
     * value takes priority over every other naming rule in resolveAsciiFileName.
     */
    private String strFileNameExtension = "";
    private boolean isFixSize = false;
    
    public void setIsGlobalFile(boolean isGlobalFile) {
        this.isGlobalFile = isGlobalFile;
    }
    
    public void setIsSCPHeader(boolean isSCPHeader) {
        this.isSCPHeader = isSCPHeader;
    }
    
    /**
     * @param pos Last header position
     */
    public void setLastHeaderPosition(long pos) {
        this.lLastHeaderPosition = pos;
    }
    
    /**
     * @param fixed true to generate non-fixed length ascii file; default is false
     */
    public void setIsNonFixedLength(boolean fixed) {
        isNonFixedLength = fixed;
    }
    
    /**
     * @param r data record length delta
     */
    public void setAddRecordLength(long r) {
        this.lAddRecordLength = r;
    }
    
    /**
     * @param isCustomTS true to name the file with the customized timestamp
     * @param sCustomTS customized timestamp
     */
    public void setIsCustomTS(boolean isCustomTS, String sCustomTS) {
        this.isCustomTS = isCustomTS;
        this.sCustomTS = sCustomTS;
    }
    
    /**
     * Overwrite the record count in the header so that its last digit ends right before lastHeaderPosition
     */
    private void changeHeaderLength(String strFilename, long recordSize, long lastHeaderPosition) throws Exception {
        RandomAccessFile raf = null;
        String sWriteMode = "rw";
        String sRecordSize = String.valueOf(recordSize);
        long seekPos = 0L;
        
        try {
            // Opened in rw mode so existing bytes are overwritten in place; the caller closes its
            // writer and stream first so the content being patched is complete.
            raf = new RandomAccessFile(strFilename, sWriteMode);
            
            // Digits are written last to first, one byte each, ending at lastHeaderPosition - 1,
            // e.g. count 123 with position 20 writes '3' at 19, '2' at 18 and '1' at 17, leaving
            // the file length unchanged.
            seekPos = lastHeaderPosition - 1;
            for (int i = sRecordSize.length() - 1; i >= 0; i--) {
                raf.seek(seekPos);
                raf.write(sRecordSize.charAt(i));
                seekPos--;
            }
        } catch (Exception e) {
            // Rethrown unchanged; the finally block still closes the file.
            throw e;
        } finally {
            // Close failures are swallowed so they cannot replace an exception raised by the
            // write.
            try {
                if (raf != null) {
                    raf.close();
                    raf = null;
                }
            } catch (Exception ignore) {
            }
        }
    }
    
    /**
     * @param iNo global header format number
     */
    public void setGlobalHeaderFormatNo(int iNo) {
        iGlobalHeaderFormatNo = iNo;
    }
    
    /**
     * Resolve the System Identifier
     */
    protected void resolveSystemIdentifier() {
        // Regular files, neither global nor custom-timestamp, also read fix-size and
        // file_extension; the other branch reads only the identifier, so isFixSize and
        // strFileNameExtension keep their previous values, false and empty by default.
        if (isGlobalFile == false && isCustomTS == false) {
            Element systemIdent = elRoot.getChild("system-identifier");
            
            if (systemIdent == null) {
                throw new RuntimeException("system-identifier tag has not been set");
            }
            
            systemIdentifier = systemIdent.getAttributeValue("value");
            
            if (systemIdentifier == null) {
                throw new RuntimeException("value attribute has not been set for system-identifier tag");
            }
            
            String strFixSize = systemIdent.getAttributeValue(FIX_SIZE_ATTR);
            if (strFixSize != null) {
                // Only the text YES in any letter case turns fix-size on, e.g. yes and Yes do, Y
                // does not.
                this.isFixSize = strFixSize.toUpperCase().equals("YES");
            }
            
            strFileNameExtension = systemIdent.getAttributeValue(FILE_EXTENSION_ATTR);
            if (strFileNameExtension == null) {
                strFileNameExtension = "";
            }
            
            systemIdent = null;
            // With fix-size on, the base resolution is skipped and only the identifier read above
            // is used.
            if (isFixSize == false) {
                super.resolveSystemIdentifier();
            }
            return;
        } else {
            Element systemIdent = elRoot.getChild("system-identifier");
            
            if (systemIdent == null) {
                throw new RuntimeException("system-identifier tag has not been set");
            }
            
            systemIdentifier = systemIdent.getAttributeValue("value");
            
            if (systemIdentifier == null) {
                throw new RuntimeException("value attribute has not been set for system-identifier tag");
            }
            
            systemIdent = null;
        }
    }
    
    /**
     * Resolve the ASCII file name
     * @return ascii file name
     * @throws SQLException
     * @throws CSTD0056CommonException
     */
    protected String resolveAsciiFileName() throws SQLException, CSTD0056CommonException {
        StringBuffer sbReturn = null;
        
        // A configured extension wins over global and custom-timestamp naming, e.g. identifier ABC
        // with extension .txt gives ABC_ followed by the 14-digit yyyyMMddHHmmss timestamp and
        // .txt.
        if ("".equals(strFileNameExtension) == false) {
            // The raw value attribute is used for this name, not the systemIdentifier field.
            Element systemIdent = elRoot.getChild("system-identifier");
            String value = systemIdent.getAttributeValue("value");
            String strTimestamp = CSTD0065DateUtil.format(getTimestamp(), "yyyyMMddHHmmss");
            sbReturn = new StringBuffer(value).append("_").append(strTimestamp).append(strFileNameExtension);
            return sbReturn.toString();
        } else if (isGlobalFile == false && isCustomTS == false) {
            return super.resolveAsciiFileName();
        } else {
            // Global naming takes precedence; custom-timestamp files get identifier, underscore,
            // the supplied stamp and _D, e.g. ABC with stamp 001 gives ABC_001_D.
            if (isGlobalFile) {
                sbReturn = new StringBuffer(systemIdentifier);
            } else if (isCustomTS) {
                sbReturn = new StringBuffer(systemIdentifier);
                sbReturn.append("_").append(sCustomTS).append("_").append("D");
            }
            
            return sbReturn.toString();
        }
    }
    
    /**
     * Generate header section
     * @param strAsciiFilename Ascii file name
     * @return header section
     * @throws SQLException
     * @throws CSTD0056CommonException
     */
    protected String generateHeaderSection(String strAsciiFilename) throws SQLException, CSTD0056CommonException {
        // Default header: with no header tag this returns null, which makes the caller skip the
        // header and start data without a leading line break.
        if (isGlobalFile == false && isSCPHeader == false) {
            Element elChild = elRoot.getChild("header");
            String strHeaderSection = null;
            
            if (elChild != null) {
                String specifyHeader = elChild.getAttributeValue("specify-header");
                
                // A non-blank specify-header attribute is returned verbatim and bypasses every
                // other header rule, including the record length.
                if (specifyHeader != null && specifyHeader.trim().length() > 0) {
                    return specifyHeader;
                }
                
                // Stored in the inherited headerDelimiter field, defaulting to # when the
                // attribute is absent.
                headerDelimiter = elChild.getAttributeValue("delimiter");
                if (headerDelimiter == null) {
                    headerDelimiter = "#";
                }
                
                String strSystemFrom = null;
                Element systemFrom = elChild.getChild("from-system");
                if (systemFrom == null) {
                    throw new RuntimeException("from-system tag has not been set inside header tag");
                }
                strSystemFrom = systemFrom.getAttributeValue("value");
                if (strSystemFrom == null) {
                    throw new RuntimeException("value attribut has not been set for from-system tag");
                }
                systemFrom = null;
                
                Element systemTo = elChild.getChild("to-system");
                String strSystemTo = null;
                if (systemTo == null) {
                    throw new RuntimeException("to-system tag has not been set inside header tag");
                }
                strSystemTo = systemTo.getAttributeValue("value");
                if (strSystemTo == null) {
                    throw new RuntimeException("value attribut has not been set for to-system tag");
                }
                systemTo = null;
                
                Element interfaceIdent = elChild.getChild("interface-identifier");
                String strInterfaceIdent = null;
                if (interfaceIdent == null) {
                    throw new RuntimeException("interface-identifier tag has not been set inside header tag");
                }
                strInterfaceIdent = interfaceIdent.getAttributeValue("value");
                if (strInterfaceIdent == null) {
                    throw new RuntimeException("value attribut has not been set for interface-identifier tag");
                }
                interfaceIdent = null;
                
                // intRecordLength must already hold the data length, so readDataSpecList has to
                // run first; the sum is zero-padded to five digits, e.g. 87 plus delta 3 gives
                // 00090, and a sum longer than five digits keeps only its last five.
                String strRecordLength = String.valueOf(intRecordLength + lAddRecordLength);
                strRecordLength = alignLength(strRecordLength, "right", 5, '0');
                
                // Layout is delimiter, H, from-system, to-system, file name, interface identifier
                // and record length, each followed by the delimiter, e.g. #H#A#B#F.txt#I#00090#.
                strHeaderSection = new StringBuffer(headerDelimiter).append("H").append(headerDelimiter).append(strSystemFrom).append(headerDelimiter).append(strSystemTo).append(headerDelimiter).append(strAsciiFilename).append(headerDelimiter).append(strInterfaceIdent).append(headerDelimiter).append(strRecordLength).append(headerDelimiter).toString();
                
                elChild = null;
                strSystemFrom = null;
                strSystemTo = null;
                strInterfaceIdent = null;
                strRecordLength = null;
            }
            
            return strHeaderSection;
        } else {
            StringBuffer sbReturn = new StringBuffer();
            
            // Global layouts are fixed text; with an ASCII identifier, formats 1 and 3 put ten
            // zeros at byte offsets 132 to 141, so a last header position of 142 places count 57
            // at offsets 140 and 141.
            if (isGlobalFile) {
                if (iGlobalHeaderFormatNo == 1) {
                    sbReturn.append("##H##").append("0     ").append(alignLength(systemIdentifier, "left", 121, ' ')).append("0000000000").append("                                                          ");
                } else if (iGlobalHeaderFormatNo == 2) {
                    // Format 2 takes the first eight identifier characters and an eight-digit
                    // yyyyMMdd date; an identifier shorter than eight characters makes substring
                    // throw StringIndexOutOfBoundsException.
                    sbReturn.append("##H##").append("0     ").append(systemIdentifier.substring(0, 8)).append(CSTD0065DateUtil.format(getTimestamp(), "yyyyMMdd")).append("              ");
                } else if (iGlobalHeaderFormatNo == 3) {
                    // Format 3 appends the month and day as MMdd before padding to 121 characters,
                    // so an identifier over 117 characters loses part or all of the date when cut
                    // at the end.
                    sbReturn.append("##H##").append("0     ").append(alignLength(new StringBuffer(systemIdentifier).append(CSTD0065DateUtil.format(getTimestamp(), "MMdd")).toString(), "left", 121, ' ')).append("0000000000").append("                                                          ");
                }
            } else if (isSCPHeader) {
                // SCP header matches the default layout but ignores specify-header and the
                // record-length delta; without a header tag it returns an empty string rather than
                // null, so the caller still treats a header as present.
                Element elChild = elRoot.getChild("header");
                
                if (elChild != null) {
                    headerDelimiter = elChild.getAttributeValue("delimiter");
                    if (headerDelimiter == null) {
                        headerDelimiter = "#";
                    }
                    
                    String strSystemFrom = null;
                    Element systemFrom = elChild.getChild("from-system");
                    if (systemFrom == null) {
                        throw new RuntimeException("from-system tag has not been set inside header tag");
                    }
                    strSystemFrom = systemFrom.getAttributeValue("value");
                    if (strSystemFrom == null) {
                        throw new RuntimeException("value attribut has not been set for from-system tag");
                    }
                    systemFrom = null;
                    
                    Element systemTo = elChild.getChild("to-system");
                    String strSystemTo = null;
                    if (systemTo == null) {
                        throw new RuntimeException("to-system tag has not been set inside header tag");
                    }
                    strSystemTo = systemTo.getAttributeValue("value");
                    if (strSystemTo == null) {
                        throw new RuntimeException("value attribut has not been set for to-system tag");
                    }
                    systemTo = null;
                    
                    Element interfaceIdent = elChild.getChild("interface-identifier");
                    String strInterfaceIdent = null;
                    if (interfaceIdent == null) {
                        throw new RuntimeException("interface-identifier tag has not been set inside header tag");
                    }
                    strInterfaceIdent = interfaceIdent.getAttributeValue("value");
                    if (strInterfaceIdent == null) {
                        throw new RuntimeException("value attribut has not been set for interface-identifier tag");
                    }
                    interfaceIdent = null;
                    
                    String strRecordLength = String.valueOf(intRecordLength);
                    strRecordLength = alignLength(strRecordLength, "right", 5, '0');
                    sbReturn = new StringBuffer(headerDelimiter).append("H").append(headerDelimiter).append(strSystemFrom).append(headerDelimiter).append(strSystemTo).append(headerDelimiter).append(strAsciiFilename).append(headerDelimiter).append(strInterfaceIdent).append(headerDelimiter).append(strRecordLength).append(headerDelimiter);
                    
                    elChild = null;
                    strSystemFrom = null;
                    strSystemTo = null;
                    strInterfaceIdent = null;
                    strRecordLength = null;
                }
            }
            
            return sbReturn.toString();
        }
    }
    
    /**
     * Generate ascii file
     * @param strFilename Absolute ascii file definition name
     * @param params ascii file definition parameters which will be translate by sender into input paramters required by the ascii file generator/interface
     * @return Full path ascii file sent
     * @throws CSTD0056CommonException
     */
    protected String generateASCIIFile(String strFilename, CSTD0067PLSQLDTO[] params) throws CSTD0056CommonException {
        // Only global files take the flow below; everything else is delegated to the base class.
        if (isGlobalFile == false) {
            return super.generateASCIIFile(strFilename, params);
        } else {
            msgArgs.clear();
            msgArgs.add("ASCII File Generation");
            CSTD0050CommonLogger.log(appId, modId, funcId, userId, "MSTD7000BINF", "S", msgArgs, 2, 3, getClass());
            
            String fullPathFileNameSend = null;
            boolean bEmailSent = false;
            OutputStream os = null;
            
            try {
                /* 01. Get database connection */
                buildConnection();
                startTime = getTimestamp();
                
                msgArgs.clear();
                msgArgs.add(strFilename);
                CSTD0050CommonLogger.log(appId, modId, funcId, userId, "MSTD7031BINF", "P", msgArgs, 2, 3, getClass());
                
                /* 02. Load ASCII definition XML */
                load(strFilename);
                
                /* 03. Resolve the system identifier */
                resolveSystemIdentifier();
                
                /* 04. Get ASCII sending root directory */
                strRootDir = resolver.getProperty("ascii_sending_root_dir");
                
                if (strRootDir == null) {
                    throw new RuntimeException("ascii_sending_root_dir has not been set in the standard.properties");
                }
                
                // With a company ID the root becomes root/companyID/, adding a separator first
                // when missing, e.g. /data with C01 gives /data/C01/.
                if (companyID != null && companyID.trim().length() > 0) {
                    if (strRootDir.endsWith(File.separator) == false) {
                        strRootDir = new StringBuffer(strRootDir).append(File.separator).toString();
                    }
                    
                    strRootDir = new StringBuffer(strRootDir).append(companyID).append(File.separator).toString();
                }
                
                strRootDir = normalizeFileLocation(strRootDir);
                
                File root = new File(strRootDir);
                
                if (!root.exists()) {
                    throw new RuntimeException(new StringBuffer("Specified sending folder root: ").append(strRootDir).append(" as stated in standard.properties is not exist").toString(), null);
                }
                
                if (root.isDirectory() == false) {
                    throw new RuntimeException(new StringBuffer("Specified sending folder root: ").append(strRootDir).append(" as stated in standard.properties is not a directory").toString());
                }
                
                /* 05. Create the temporary directory */
                Element createDirElement = elRoot.getChild("create-dir");
                
                if (createDirElement == null) {
                    throw new RuntimeException("create-dir tag has not been set in the " + strFilename);
                }
                
                createDirName = createDirElement.getAttributeValue("name");
                
                if (createDirName == null) {
                    throw new RuntimeException("name attribute for create-dir tag has not been set in the " + strFilename);
                }
                
                createDirName = normalizeFileLocation(createDirName);
                
                File obDir = new File(new StringBuffer(strRootDir).append(createDirName).toString());
                // Read here but used only after the data is written, to decide what happens when
                // no record was produced.
                String allowSendingEmptyData = createDirElement.getAttributeValue("allow-sending-empty-data");
                
                // An existing directory is reused; mkdir creates only the last level, which works
                // because the root was checked to exist and be a directory above.
                if (obDir.exists() && obDir.isDirectory()) {
                } else {
                    if (!obDir.mkdir()) {
                        throw new RuntimeException(new StringBuffer("Unable to create create directory: ").append(obDir.getAbsolutePath()).toString());
                    }
                }
                
                /* 06. Create the send directory */
                Element sendDirElement = elRoot.getChild("send-dir");
                
                if (sendDirElement == null) {
                    throw new RuntimeException("send-dir tag has not been set in the " + strFilename);
                }
                
                sendDirName = sendDirElement.getAttributeValue("name");
                
                if (sendDirName == null) {
                    throw new RuntimeException("name attribute for send-dir tag has not been set in the " + strFilename);
                }
                
                sendDirName = normalizeFileLocation(sendDirName);
                
                File obSDir = new File(new StringBuffer(strRootDir).append(sendDirName).toString());
                
                if (obSDir.exists() && obSDir.isDirectory()) {
                } else {
                    if (!obSDir.mkdir()) {
                        throw new RuntimeException(new StringBuffer("Unable to create send directory: ").append(obSDir.getAbsolutePath()).toString());
                    }
                }
                
                /* 07.Resolve source type */
                resolveTheSourceType();
                
                /* 08. Read the data specs */
                List dataSpecList = readDataSpecList();
                
                /* 09. Execute statement */
                if (strSourceType.equals("sql")) {
                    msgArgs.clear();
                    msgArgs.add("SQL");
                    msgArgs.add(strSourceStatement);
                    CSTD0050CommonLogger.log(appId, modId, funcId, userId, "MSTD7032BINF", "P", msgArgs, 2, 3, getClass());
                    
                    asciiRS = adapter.executeQueryToResultSet(con, strSourceStatement, params);
                } else if (strSourceType.equals("plsql")) {
                    msgArgs.clear();
                    msgArgs.add("PL/SQL");
                    msgArgs.add(strSourceStatement);
                    CSTD0050CommonLogger.log(appId, modId, funcId, userId, "MSTD7032BINF", "P", msgArgs, 2, 3, getClass());
                    
                    asciiRS = executePLSQL(con, strSourceStatement, params, true);
                } else if (strSourceType.equals("table")) {
                    msgArgs.clear();
                    msgArgs.add("Table");
                    msgArgs.add(strSourceStatement);
                    CSTD0050CommonLogger.log(appId, modId, funcId, userId, "MSTD7032BINF", "P", msgArgs, 2, 3, getClass());
                    
                    StringBuffer sbSqlStatement = new StringBuffer("SELECT ");
                    
                    // Column names come straight from the field names of the data tag in document
                    // order, whichever spec list was read; seq sorting happens later, in writeDataContent.
                    for (Iterator it = elRoot.getChild("data").getChildren("field").iterator(); it.hasNext();) {
                        sbSqlStatement.append(((Element) it.next()).getAttributeValue("name")).append(", ");
                    }
                    
                    // Removes the final comma and space left by the loop, e.g. SELECT A, B,
                    // becomes SELECT A, B before FROM and the table name are appended.
                    sbSqlStatement.setLength(sbSqlStatement.length() - 2);
                    sbSqlStatement.append(" FROM ").append(strSourceStatement);
                    
                    asciiRS = adapter.executeQueryToResultSet(con, sbSqlStatement.toString(), params);
                }
                
                // Logged with the msgArgs left by the chosen branch, that is the source kind and
                // statement.
                CSTD0050CommonLogger.log(appId, modId, funcId, userId, "MSTD7033BINF", "P", msgArgs, 2, 3, getClass());
                
                /* 10. Resolve the ascii file name */
                String strAsciiFilename = resolveAsciiFileName();
                
                /* 11. Create stream to temporary file in create directory */
                String tmpFullPathFileName = new StringBuffer(strRootDir).append(createDirName).append(File.separatorChar).append("TMPC_").append(System.currentTimeMillis()).append('_').append(strAsciiFilename).toString();
                
                // The TMPC_ prefix plus current milliseconds gives the working file a name
                // distinct from the final one while it is written in the create directory.
                File crTmpFile = new File(tmpFullPathFileName);
                os = new FileOutputStream(crTmpFile);
                // UTF-8 writes each ASCII character as one byte, which keeps the byte offsets used
                // by changeHeaderLength equal to character positions.
                PrintWriter pw = new PrintWriter(new OutputStreamWriter(os, "UTF-8"));
                
                /* 12. Generate header section */
                String strHeaderSection = generateHeaderSection(strAsciiFilename);
                // A null header makes writeDataContent start the first record without a preceding
                // line break.
                boolean headerNull = strHeaderSection == null;
                
                if (!headerNull) {
                    pw.print(strHeaderSection);
                }
                
                /* 13. Move the data specs and ResultSet to the PrintWriter */
                writeDataContent(asciiRS, dataSpecList, headerNull, pw);
                
                /* 14. Close the ResultSet */
                asciiRS.close();
                
                /* 15. Check for allow empty data */
                if (Boolean.TRUE.toString().equals(allowSendingEmptyData) == false && recordNum <= 0) {
                    // When empty data is not explicitly allowed and no record was written, the
                    // temporary file is deleted and nothing is sent; an explicit false marks the
                    // run as an error with status 4, while an absent or other value only logs
                    // status 2.
                    pw.close();
                    os.close();
                    crTmpFile.delete();
                    
                    int nStatus = 2;
                    if (Boolean.FALSE.toString().equals(allowSendingEmptyData)) {
                        nStatus = 4;
                        error = true;
                    }
                    CSTD0050CommonLogger.log(appId, modId, funcId, userId, "MSTD7035BINF", "P", msgArgs, nStatus, 3, getClass());
                } else {
                    /* 16. Generate trailer */
                    String strTrailerSection = generateTrailerSection(strHeaderSection);
                    
                    if (strTrailerSection != null) {
                        // The trailer goes on its own line only when something precedes it; with
                        // no records and no header it starts the file.
                        if (recordNum > 0 || strHeaderSection != null) {
                            pw.println();
                        }
                        pw.print(strTrailerSection);
                    }
                    
                    writeLnAfterLastRecord(pw);
                    
                    /* 17. Close the PrintWriter */
                    pw.close();
                    
                    /* 18. Close the OutputStream */
                    os.close();
                    
                    /* 19. Change header length if necessacy */
                    if (iGlobalHeaderFormatNo != 2) {
                        // Runs after both streams are closed so the patch sees the complete file;
                        // format 2 has no ten-zero count field, and every other format number is
                        // patched.
                        changeHeaderLength(tmpFullPathFileName, recordNum, lLastHeaderPosition);
                    }
                    
                    msgArgs.clear();
                    msgArgs.add(tmpFullPathFileName);
                    CSTD0050CommonLogger.log(appId, modId, funcId, userId, "MSTD7034BINF", "P", msgArgs, 2, 3, getClass());
                    
                    /* 20. Move the create directory temporary file to the send directory by providing another temporary file as temporary file in between */
                    /* 20-01. Set the file in the send directory as temporary file in between */
                    String tmpFullPathFileNameSend = new StringBuffer(strRootDir).append(sendDirName).append(File.separatorChar).append("TMPS_").append(System.currentTimeMillis()).append('_').append(strAsciiFilename).toString();
                    // Moving through a TMPS_ name inside the send directory means the final name
                    // appears only through a rename within that directory, after the content is
                    // complete.
                    File snTmpFile = new File(tmpFullPathFileNameSend);
                    
                    /* 20-02. Log moving to temporary file in send directory */
                    msgArgs.clear();
                    msgArgs.add(tmpFullPathFileName);
                    msgArgs.add(tmpFullPathFileNameSend);
                    CSTD0050CommonLogger.log(appId, modId, funcId, userId, "MSTD7054BINF", "P", msgArgs, 2, 3, getClass());
                    
                    /* 20-03. Move to the temporary file in send directory */
                    if (!crTmpFile.renameTo(snTmpFile)) {
                        throw new RuntimeException(new StringBuffer("Unable to move: ").append(tmpFullPathFileName).append(" to: ").append(tmpFullPathFileNameSend).toString());
                    }
                    
                    /* 21. Move the file from temporary file to its name without temporary prefix */
                    /* 21-01. Set the final file name in the send directory */
                    fullPathFileNameSend = new StringBuffer(strRootDir).append(sendDirName).append(File.separatorChar).append(strAsciiFilename).toString();
                    File snFile = new File(fullPathFileNameSend);
                    
                    /* 21-02. Log moving from the temporary file in send directory to it actual name */
                    msgArgs.clear();
                    msgArgs.add(tmpFullPathFileNameSend);
                    msgArgs.add(fullPathFileNameSend);
                    CSTD0050CommonLogger.log(appId, modId, funcId, userId, "MSTD7054BINF", "P", msgArgs, 2, 3, getClass());
                    
                    /* 21-03. Move from the temporary file in send directory to it actual name */
                    if (!snTmpFile.renameTo(snFile)) {
                        throw new RuntimeException(new StringBuffer("Unable to move: ").append(tmpFullPathFileNameSend).append(" to: ").append(fullPathFileNameSend).toString());
                    }
                    
                    /* 22. Send email notification if necessary */
                    try {
                        // A failure here is printed, and since bEmailSent stays false the finally
                        // block tries to send once more.
                        sendEmail(error, fullPathFileNameSend);
                        bEmailSent = true;
                    } catch (RuntimeException re) {
                        System.out.println(re.getMessage());
                    }
                    
                    /* 23. Send the file */
                    sendFile(fullPathFileNameSend, strFilename);
                    
                    /* 24. Release resources */
                    snFile = null;
                    snTmpFile = null;
                    tmpFullPathFileName = null;
                    dataSpecList = null;
                }
                
                CSTD0050CommonLogger.log(appId, modId, funcId, userId, "MSTD7036BINF", "P", msgArgs, 2, 3, getClass());
                
                /* 25. Commit the database connection */
                con.commit();
                
                // These four arguments feed the end-of-run log written in the finally block.
                msgArgs.clear();
                msgArgs.add("ASCII File Generation");
                msgArgs.add("N/A");
                msgArgs.add("N/A");
                msgArgs.add("N/A");
                
                /* 26. Release resources */
                pw = null;
                os = null;
                crTmpFile = null;
                strHeaderSection = null;
            } catch (Exception e) {
                // Any failure rolls back, is logged and is rethrown as CSTD0056CommonException,
                // passing an existing one through as is; the finally block still runs its cleanup
                // and final log.
                error = true;
                if (con != null) {
                    try {
                        CSTD0050CommonLogger.log(appId, modId, funcId, userId, "MSTD7053BINF", "P", msgArgs, 2, 3, getClass());
                        con.rollback();
                    } catch (SQLException se) {
                        msgArgs.clear();
                        msgArgs.add(se.getMessage());
                        CSTD0050CommonLogger.log(appId, modId, funcId, userId, "MSTD7030BCRI", "P", msgArgs, 5, 3, getClass());
                    }
                }
                
                // Write the messages to the console
                e.printStackTrace();
                
                msgArgs.clear();
                msgArgs.add(e.getMessage());
                CSTD0050CommonLogger.log(appId, modId, funcId, userId, "MSTD7030BCRI", "P", msgArgs, 5, 3, getClass());
                
                msgArgs.clear();
                msgArgs.add("ASCII File Generation");
                msgArgs.add("N/A");
                msgArgs.add("N/A");
                msgArgs.add("N/A");
                
                if (e instanceof CSTD0056CommonException) {
                    throw (CSTD0056CommonException) e;
                } else {
                    throw new CSTD0056CommonException(e.getMessage());
                }
            } finally {
                try {
                    // Sends the notification when step 22 was never reached, e.g. on empty data or
                    // failure; fullPathFileNameSend is then null unless both renames completed.
                    if (bEmailSent == false) {
                        sendEmail(error, fullPathFileNameSend);
                    }
                } catch (RuntimeException re) {
                    System.out.println(re.getMessage());
                }
                
                // A failed run still releases the temporary file; its result set closes with the
                // connection below.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException ie) {
                    }
                }
                
                try {
                    endTime = getTimestamp();
                } catch (SQLException se) {
                    msgArgs.clear();
                    msgArgs.add(se.getMessage());
                    CSTD0050CommonLogger.log(appId, modId, funcId, userId, "MSTD7030BCRI", "P", msgArgs, 5, 3, getClass());
                }
                
                try {
                    // Runs even after a failure; any Throwable it raises is only logged, so the
                    // connection close below still happens.
                    executeBeforeExit(params);
                } catch (Throwable t) {
                    msgArgs.clear();
                    msgArgs.add(t.getMessage());
                    CSTD0050CommonLogger.log(appId, modId, funcId, userId, "MSTD7030BCRI", "P", msgArgs, 5, 3, getClass());
                }
                
                if (con != null) {
                    try {
                        con.close();
                    } catch (SQLException se) {
                        msgArgs.clear();
                        msgArgs.add(se.getMessage());
                        CSTD0050CommonLogger.log(appId, modId, funcId, userId, "MSTD7030BCRI", "P", msgArgs, 5, 3, getClass());
                    } finally {
                        con = null;
                    }
                }
                
                // A failure outranks a numeric-format warning.
                if (error) {
                    CSTD0050CommonLogger.log(appId, modId, funcId, userId, "MSTD7002BINF", "E", msgArgs, 4, 3, getClass());
                } else if (warnFlag) {
                    CSTD0050CommonLogger.log(appId, modId, funcId, userId, "MSTD7003BINF", "E", msgArgs, 3, 3, getClass());
                } else {
                    CSTD0050CommonLogger.log(appId, modId, funcId, userId, "MSTD7001BINF", "E", msgArgs, 2, 3, getClass());
                }
            }
            
            // Null when nothing was sent because the data was empty; a failure throws instead of
            // returning.
            return fullPathFileNameSend;
        }
    }
    
    /**
     * Read the data field specs from the data tag
     */
    protected List readDataSpecList() throws CSTD0056CommonException {
        // Fixed-length specs come from the base class; the delimited variant below also adds the
        // delimiter widths to intRecordLength.
        if (isNonFixedLength == false) {
            return super.readDataSpecList();
        }
        
        Element elChild = elRoot.getChild("data");
        
        if (elChild == null) {
            throw new RuntimeException("data tag not set in XML");
        }
        
        dataDelimiter = elChild.getAttributeValue("delimiter");
        if (dataDelimiter == null) {
            dataDelimiter = "|";
        } else {
            dataDelimiterLen = dataDelimiter.length();
        }
        
        // Only the exact lowercase text true enables a delimiter setting; delimiter-in-between and
        // delimiter-at-end keep their inherited values when absent, while delimiter-at-start is
        // reset to false.
        dataDelimiterAtStart = "true".equals(elChild.getAttributeValue("delimiter-at-start"));
        
        String st = elChild.getAttributeValue("delimiter-in-between");
        if (st != null) {
            dataDelimiterInBetween = "true".equals(st);
        }
        
        st = elChild.getAttributeValue("delimiter-at-end");
        if (st != null) {
            dataDelimiterAtEnd = "true".equals(st);
            st = null;
        }
        
        dataTrim = "true".equals(elChild.getAttributeValue("trim"));
        
        List dataSpecList = new ArrayList();
        Object xmlObject;
        String sSeq, name, format, sLength, align, sPaddingChar, nulVal;
        
        // Every child element of data is taken as a field whatever its tag name; text and other
        // non-element nodes are skipped.
        for (Iterator childIt = elChild.getContent().iterator(); childIt.hasNext();) {
            xmlObject = childIt.next();
            
            if (xmlObject instanceof Element) {
                Element elField = (Element) xmlObject;
                
                sSeq = elField.getAttributeValue("seq");
                // A missing seq stays 0, so such fields sort ahead of positive seq values and keep
                // document order among themselves.
                int seq = 0;
                try {
                    if (sSeq != null) {
                        try {
                            seq = Integer.parseInt(sSeq);
                        } catch (NumberFormatException nfe) {
                            throw new RuntimeException("seq has been set with non integer value: " + sSeq);
                        }
                    }
                } finally {
                    sSeq = null;
                }
                
                name = elField.getAttributeValue("name");
                
                if (name == null) {
                    throw new RuntimeException("name is not defined");
                }
                
                format = elField.getAttributeValue("format");
                int length = 0;
                sLength = elField.getAttributeValue("length");
                
                // A missing length means 0, which alignLength treats as leave-as-is, so the field
                // is written at its natural width and adds nothing to intRecordLength.
                if (sLength == null) {
                    sLength = "0";
                }
                
                try {
                    length = Integer.parseInt(sLength);
                } catch (NumberFormatException nfe) {
                    throw new RuntimeException("length has been set with non integer value: " + sLength);
                } finally {
                    sLength = null;
                }
                
                align = elField.getAttributeValue("align");
                
                // Alignment is normalised to the literals left or right; any other text becomes
                // null, and writeDataContent later picks it from the column type.
                if (align != null) {
                    if ("left".equalsIgnoreCase(align)) {
                        align = "left";
                    } else if ("right".equalsIgnoreCase(align)) {
                        align = "right";
                    } else {
                        align = null;
                    }
                }
                
                sPaddingChar = elField.getAttributeValue("padding-char");
                
                char paddingChar = ' ';
                
                // Must be exactly one character when given; otherwise padding is a space.
                if (sPaddingChar != null) {
                    int pcl = sPaddingChar.length();
                    
                    if (pcl > 1) {
                        throw new RuntimeException("padding-char attribute must contain one character, invalid value: " + sPaddingChar);
                    }
                    
                    if (pcl == 0) {
                        throw new RuntimeException("padding-char attribute may not empty");
                    }
                    
                    paddingChar = sPaddingChar.charAt(0);
                }
                
                nulVal = elField.getAttributeValue("null-val");
                
                // Added onto the inherited intRecordLength, which this method does not reset.
                intRecordLength += length;
                
                dataSpecList.add(new DataSpec(seq, name, length, format, align, paddingChar, nulVal));
                
                elField = null;
                sSeq = null;
                name = null;
                format = null;
                sLength = null;
                align = null;
                sPaddingChar = null;
                nulVal = null;
            }
            
            xmlObject = null;
        }
        
        if (dataDelimiterAtStart) {
            intRecordLength += dataDelimiterLen;
        }
        
        // E.g. three fields of lengths 5, 10 and 3 with delimiter attribute |, in-between and end
        // delimiters on, give 18 + 2 + 1 = 21.
        if (dataDelimiterInBetween) {
            intRecordLength += (dataSpecList.size() - 1) * dataDelimiterLen;
        }
        
        if (dataDelimiterAtEnd) {
            intRecordLength += dataDelimiterLen;
        }
        
        elChild = null;
        
        return dataSpecList;
    }
    
    /**
     * @param string String to align
     * @param align "left" to pad/cut at the end, anything else to pad/cut at the start
     * @param len Expected length fo the string; 0 leaves the string as it is
     * @param paddingChar Padding char to be used for string shorter than the <code>len</code>
     * @return String with alignment
     */
    public static String alignLength(String string, String align, int len, char paddingChar) {
        // Zero length returns the input untouched, whatever its length.
        if (len == 0) {
            return string;
        }
        
        // A null string with a non-zero length throws NullPointerException here.
        int formattedLen = string.length();
        
        // Left keeps the start, padding or cutting at the end; any other alignment, including
        // null, pads at the front and keeps the last len characters, e.g. 12345 with len 3 gives
        // 345 and 7 with len 3 and '0' gives 007.
        if (formattedLen < len) {
            StringBuffer sb = new StringBuffer(string);
            
            if (align == "left") {
                while (sb.length() < len) {
                    sb.append(paddingChar);
                }
            } else {
                while (sb.length() < len) {
                    sb.insert(0, paddingChar);
                }
            }
            
            string = sb.toString();
            sb = null;
        } else {
            if (formattedLen > len) {
                if (align == "left") {
                    string = string.substring(0, len);
                } else {
                    string = string.substring(formattedLen - len);
                }
            }
        }
        
        return string;
    }
    
    /**
     * Write the data specs and ResultSet to the PrintWriter
     * @param asciiRs ResultSet
     * @param dataSpecList data specs of data record
     * @param headerNotExists true when no header was written, so the first record starts without a preceding line break
     * @param pw PrintWriter to write it's data
     */
    protected void writeDataContent(ResultSet asciiRs, List dataSpecList, boolean headerNotExists, PrintWriter pw) throws Exception {
        // Delimited writing first fills in missing alignments from column types, then sorts specs
        // by seq and writes one line per row.
        if (isNonFixedLength) {
            ResultSetMetaData rsmd = asciiRs.getMetaData();
            
            // Figure out the alignment for every column
            for (int i = 1, columnCount = rsmd.getColumnCount(); i <= columnCount; i++) {
                String columnName = rsmd.getColumnName(i);
                
                DataSpec ds = null;
                
                // Find the related data spec
                for (Iterator it = dataSpecList.iterator(); it.hasNext();) {
                    ds = (DataSpec) it.next();
                    
                    if (ds.name.equalsIgnoreCase(columnName)) {
                        break;
                    }
                    
                    ds = null;
                }
                
                if (ds != null) {
                    String columnTypeClassName = rsmd.getColumnClassName(i);
                    // Class.forName loads the column class reported by the metadata; a Number
                    // subtype defaults to right alignment and anything else to left.
                    Class columnTypeClass = Class.forName(columnTypeClassName);
                    
                    boolean isNumber = Number.class.isAssignableFrom(columnTypeClass);
                    
                    if (ds.align == null) {
                        if (isNumber) {
                            ds.align = "right";
                            // A number column without a format logs a warning and sets warnFlag,
                            // which changes the final log level unless an error occurred.
                            if (ds.format == null) {
                                msgArgs.clear();
                                msgArgs.add(columnName);
                                CSTD0050CommonLogger.log(appId, modId, funcId, userId, "MSTD7037BWRN", "P", msgArgs, 3, 3, getClass());
                                warnFlag = true;
                            }
                        } else {
                            ds.align = "left";
                        }
                    }
                }
            }
            
            // Sorts the caller's list in place; equal seq values keep their previous order because
            // Collections.sort is stable.
            Collections.sort(dataSpecList, DataSpecComparator.COMPARATOR);
            
            // Each record after the first is preceded by a line break, and the first is too when a
            // header was written, so no line break follows the last record here.
            boolean dontWriteLn = headerNotExists;
            
            while (asciiRs.next()) {
                if (dontWriteLn) {
                    dontWriteLn = false;
                } else {
                    pw.println();
                }
                
                // recordNum counts written rows and drives both the empty-data check and the
                // header patch in generateASCIIFile.
                recordNum++;
                
                // Write the data
                boolean start = true;
                
                for (Iterator it = dataSpecList.iterator(); it.hasNext();) {
                    if (start) {
                        if (dataDelimiterAtStart) {
                            pw.print(dataDelimiter);
                        }
                        start = false;
                    }
                    
                    DataSpec ds = (DataSpec) it.next();
                    // Values are fetched by spec name, so a spec without a matching column makes
                    // getObject fail even though the metadata loop skipped it.
                    Object fieldVal = asciiRs.getObject(ds.name);
                    String formatted = applyFormat(fieldVal, ds.format, ds.nullVal);
                    // Padding or cutting happens before trimming, so with trim on, a value padded
                    // with spaces to its length loses that padding again.
                    formatted = alignLength(formatted, ds.align, ds.length, ds.paddingChar);
                    
                    if (dataTrim) {
                        formatted = formatted.trim();
                    }
                    
                    if (ds.trim) {
                        formatted = formatted.trim();
                    }
                    
                    pw.print(formatted);
                    
                    // The last field gets the end delimiter instead of the in-between one.
                    if (it.hasNext()) {
                        if (dataDelimiterInBetween) {
                            pw.print(dataDelimiter);
                        }
                    } else {
                        if (dataDelimiterAtEnd) {
                            pw.print(dataDelimiter);
                        }
                    }
                }
            }
        } else {
            super.writeDataContent(asciiRs, dataSpecList, headerNotExists, pw);
        }
    }
    
    /**
     * Orders specs by ascending seq; the shared static instance below is the one used for sorting.
     */
    protected static class DataSpecComparator implements Comparator {
        
        public int compare(Object first, Object second) {
            int seq0 = ((DataSpec) first).seq;
            int seq1 = ((DataSpec) second).seq;
            
            // Compares explicitly rather than subtracting, so extreme seq values cannot overflow
            // the result.
            return (seq0 < seq1) ? -1 : ((seq0 == seq1) ? 0 : 1);
        }
        
        public static DataSpecComparator COMPARATOR = new DataSpecComparator();
    } /* END class DataSpecComparator */

    /**
     * Holds one field's parsed settings; align may be filled in later by writeDataContent, so a
     * spec can change during a run.
     */
    protected class DataSpec {
        
        private int seq;
        private String name;
        private int length;
        private String format;
        private String align;
        private char paddingChar;
        private boolean trim;
        private String nullVal;

        public DataSpec(int seq, String name, int length, String format, String align, char paddingChar, String nullVal) {
            this.seq = seq;
            this.name = name;
            this.length = length;
            this.format = format;
            this.align = align;
            this.paddingChar = paddingChar;
            this.nullVal = nullVal;
        }
        
        public String getName() {
            return this.name;
        }
        
        /**
         * Debug text listing every setting, with none shown for an absent format or null value.
         */
        public String toString() {
            return new StringBuffer("seq: ").append(seq).append('\n').append("name: ").append(name).append('\n').append("length: ").append(length).append('\n').append("format: ").append(format == null ? "none" : format).append("align: ").append(align).append('\n').append("paddingChar: ").append(paddingChar).append('\n').append("trim: ").append(trim).append('\n').append("nullVal: ").append(nullVal == null ? "none" : nullVal).toString();
        }

    } /* END class DataSpec */
}
