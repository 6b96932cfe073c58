/*
 * Holds the string, string-array and boolean values that the subsystem's screens, batches and
 * report downloads share, so callers compare against and pass these names rather than literals.
 * The values form families that echo one another. Screen, batch and module IDs reuse the function
 * codes with a leading letter added. Engine class names repeat those codes, and each DR_ value
 * shares its suffix with a FLAG_ value. Every member is static, so all readers share one copy.
 * Members declared before the RVHD section are final; those from that section onward can be
 * reassigned at run time.
 */
package th.co.melneren.rvhd.shared.constant;

import th.co.melneren.standard.web.base.constant.CSTD9999BaseConstant;

/**
 * Because this class extends the base constant class, the base class's inherited static members
 * can also be reached through this class name. A field declared here with the same name as a base
 * field hides the base field for references made through this class.
 */
public class CAA90001Constant extends CSTD9999BaseConstant {
    /*
     * Subsystem information.
     */
    public static final String SUBSYSTEM = "AA9";

    /*
     * Screen mode.
     */
    public static final String SC_MODE_INIT = "INIT";
    /**
     * Mode names are upper-case and compared as exact strings. Under a case-sensitive equals,
     * "EDIT" here does not match the lower-case EDIT value further down.
     */
    public static final String SC_MODE_SEARCH = "SEARCH";
    public static final String SC_MODE_ADD = "ADD";
    public static final String SC_MODE_EDIT = "EDIT";
    public static final String SC_MODE_DELETE = "DELETE";
    public static final String SC_MODE_SAVE = "SAVE";
    public static final String SC_MODE_CANCEL = "CANCEL";
    public static final String SC_MODE_DOWNLOAD = "DOWNLOAD";
    public static final String SC_MODE_CLEAR = "CLEAR";
    public static final String SC_MODE_SELECT = "SELECT";
    public static final String SC_MODE_VIEW = "VIEW";
    public static final String SC_MODE_CLOSE = "CLOSE";
    public static final String SC_MODE_RESET = "RESET";
    public static final String SC_MODE_CHANGE = "CHANGE";
    public static final String SC_MODE_PREVIOUS = "PREVIOUS";
    /**
     * SAVE_ADD and SAVE_EDIT hold the same text as SC_PROCESS_ADD and SC_PROCESS_EDIT, so a mode
     * value gives the same result when tested against either constant. Changing one side alone
     * breaks that match.
     */
    public static final String SC_MODE_SAVE_ADD = "SAVE_ADD";
    public static final String SC_MODE_SAVE_EDIT = "SAVE_EDIT";
    public static final String SC_MODE_PRE_DOWNLOAD = "PRE_DOWNLOAD";
    public static final String SC_MODE_EXPORT = "EXPORT";
    public static final String SC_MODE_DOWNLOAD_EXCEL = "DOWNLOAD_EXCEL";
    public static final String SC_MODE_DOWNLOAD_PDF = "DOWNLOAD_PDF";
    public static final String SC_MODE_PRINT_RESULT = "PRINT_RESULT";

    /*
     * Save process.
     */
    public static final String SC_PROCESS_SAVE = "SAVE";
    /**
     * SC_PROCESS_SAVE and SC_PROCESS_DELETE likewise equal SC_MODE_SAVE and SC_MODE_DELETE.
     * SC_PROCESS_ADD is "SAVE_ADD", not "ADD", so it never equals SC_MODE_ADD.
     */
    public static final String SC_PROCESS_ADD = "SAVE_ADD";
    public static final String SC_PROCESS_EDIT = "SAVE_EDIT";
    public static final String SC_PROCESS_DELETE = "DELETE";

    public static final String SC_MODE_DOWNLOAD_LOG = "DOWNLOAD_LOG";

    public static final String SC_MODE_PRINT = "PRINT";

    /**
     * This mode value is "NO_DATA", upper-case with an underscore, while the NO_DATA field below
     * holds "nodata", so the two never compare equal.
     */
    public static final String SC_MODE_NODATA = "NO_DATA";

    /* define selected value. */
    public static final String SELECTED_VALUE_1 = "1";
    /**
     * These are the strings "1" and "2", the same text as the first column of the airbag
     * sort-option rows, so a chosen row code can be compared against them directly.
     */
    public static final String SELECTED_VALUE_2 = "2";

    /**
     * These lower-case values (cancel, success, download, refresh, nodata, edit) differ from the
     * upper-case screen modes even where the word is the same.
     */
    public static final String CANCEL = "cancel";

    public static final String SUCCESS = "success";

    public static final String FORM_FORWARD_DOWNLOAD = "download";

    public static final String REFRESH = "refresh";

    public static final String NO_DATA = "nodata";

    public static final String EDIT = "edit";

    /**
     * The values of these audit column names equal their field names; for example, CREATE_DT holds
     * "CREATE_DT".
     */
    public static final String CREATE_BY = "CREATE_BY";
    public static final String CREATE_DT = "CREATE_DT";
    public static final String UPDATE_BY = "UPDATE_BY";
    public static final String UPDATE_DT = "UPDATE_DT";

    /**
     * Puts the day before the month and separates the sub-second field with a colon rather than a
     * dot. Text built with this pattern must be read back with the identical pattern, or the
     * fields will not line up.
     */
    public final static String CONCURENCY_DATE_FORMAT = "dd/MM/yyyy HH:mm:ss:SS";

    /**
     * These message constants are keys rather than display text. MESSAGE_SESSION_EXPIRED is the
     * exception and holds the English sentence itself.
     */
    public static final String MESSAGE_CD_DUPPLICATION_ERROR = "MSTD0039AERR";
    public static final String MESSAGE_CD_UPDATE_CONCURENCY = "MSTD0114AERR";
    public static final String MESSAGE_CD_DELETE_CONCURENCY = "MSTD0115AERR";
    public static final String MESSAGE_CD_RECORDS_LOCKS = "MSTD0116AERR";
    public static final String MESSAGE_SESSION_EXPIRED = "Your Session is already Expired Please do Search again";
    public static final String ERR_SELECT_RECORD_TO_DELETE = "MSTD1016AERR";
    public static final String ERR_SELECT_RECORD_TO_EDIT = "MSTD1017AERR";

    /*
     * CAA91xxx Vehicle History
     */
    public static final String FUNCTION_ID_1010_VEHICLE_INQUIRY = "AA91010";
    /**
     * Each function ID is the subsystem code followed by the four-character code in the field
     * name: "AA9" + "1011" gives "AA91011". The same rule holds for the report IDs further down
     * except where noted.
     */
    public static final String FUNCTION_ID_1011_VEHICLE_INQUIRY = "AA91011";
    public static final String FUNCTION_ID_1020_VEHICLE_INQUIRY_MULTIPLE = "AA91020";
    public static final String FUNCTION_ID_1030_VEHICLE_MAINTENANCE_SINGLE = "AA91030";
    public static final String FUNCTION_ID_1031_VEHICLE_MAINTENANCE_SINGLE = "AA91031";
    public static final String FUNCTION_ID_1040_VEHICLE_MAINTENANCE_MULTIPLE = "AA91040";
    public static final String FUNCTION_ID_1041_VEHICLE_MAINTENANCE_MULTIPLE = "AA91041";
    public static final String FUNCTION_ID_1050_VEHICLE_MAPPING_REFERENCE = "AA91050";

    /*
     * CAA92xxx Airbag System
     */
    public static final String FUNCTION_ID_2010_AIRBAG_ALERT_DUPPLICATE = "AA92010";
    public static final String FUNCTION_ID_2020_AIRBAG_HISTORY = "AA92020";
    public static final String FUNCTION_ID_2030_AIRBAG_HISTORY_MAINTENANCE = "AA92030";
    public static final String FUNCTION_ID_2031_MODIFY_DUPLICATE_AIRBAG = "AA92031";
    public static final String FUNCTION_ID_2032_MODIFY_AIRBAG_DATA = "AA92032";

    /*
     * CAA93xxx Frame System
     */
    public static final String FUNCTION_ID_3010_FRAME_DEFECT_INQUIRY = "AA93010";
    public static final String FUNCTION_ID_3011_FRAME_DEFECT_MAINTENANCE = "AA93011";
    public static final String FUNCTION_ID_3012_ADD_DEFECT_FRAME = "AA93012";
    public static final String FUNCTION_ID_3020_FRAME_MAINTENANCE = "AA93020";
    public static final String FUNCTION_ID_3021_FRAME_MAINTENANCE_VIEW = "AA93021";
    public static final String FUNCTION_ID_3022_FRAME_MAINTENANCE_EDIT = "AA93022";
    public static final String FUNCTION_ID_3030_FRAME_INQUIRY = "AA93030";
    public static final String FUNCTION_ID_3040_FRAME_CONFIRMATION_LIST_REPORT = "AA93040";
    public static final String FUNCTION_ID_3050_FRAME_QUALITY_REPORT = "AA93050";
    public static final String FUNCTION_ID_3060_FRAME_DELETION_REPORT = "AA93060";
    public static final String FUNCTION_ID_3070_FRAME_PENDING_ASSEMBLY_LINE_OFF_REPORT = "AA93070";
    /**
     * Shares the value "AA93080" with FUNCTION_ID_3080_INQUIRY_FRAME_SINGLE_EXCEL_REPORT below.
     */
    public static final String FUNCTION_ID_3080_FRAME_INQUIRY_EXCEL_REPORT = "AA93080";
    public static final String FUNCTION_ID_3090_FRAME_INQUIRY_PDF_REPORT = "AA93090";
    /**
     * Holds "AA93090", the same value as the constant above and
     * FUNCTION_ID_3090_INQUIRY_FRAME_SINGLE_PDF_REPORT below. A check on the value cannot tell
     * these three apart, and no two of them can be case labels in the same string switch.
     */
    public static final String FUNCTION_ID_3090_FRAME_QUALITY_REPORT = "AA93090";
    /**
     * Shares the value "AA930B0" with FUNCTION_ID_30B0_INQUIRY_FRAME_MULTIPLE_PDF_REPORT below.
     */
    public static final String FUNCTION_ID_30B0_FRAME_PENDING_ASSEMBLY_LINE_OFF_REPORT = "AA930B0";

    /*
     * CAA94xxx Master
     */
    public static final String FUNCTION_ID_4010_MASTER_NOTICE = "AA94010";
    public static final String FUNCTION_ID_4020_MASTER_FRAME_TYPE_CODE = "AA94020";
    public static final String FUNCTION_ID_4030_MASTER_DEFECT_CODE = "AA94030";
    public static final String FUNCTION_ID_4040_MASTER_FRAME_REASON_CODE = "AA94040";
    public static final String FUNCTION_ID_4050_MASTER_DEFECT_DEPARTMENT = "AA94050";
    public static final String FUNCTION_ID_4060_MASTER_MODEL_CODE = "AA94060";

    /*
     * CAA93xx (Frame Batch)
     */
    public static final String BATCHID_30A0_FRAME_MULTIPLE_EXCEL_REPORT = "BAA930A0";
    /**
     * Each batch ID here is "B" plus the matching function ID: "B" + "AA930B0" gives "BAA930B0".
     */
    public static final String BATCHID_30B0_FRAME_MULTIPLE_PDF_REPORT = "BAA930B0";

    public static final String BATCHID_30E0_FRAME_QUALITY_EXCEL_REPORT = "BAA930E0";
    public static final String BATCHID_30F0_FRAME_QUALITY_PDF_REPORT = "BAA930F0";

    /**
     * These two start with "B". BATCHID_30G0_FRAME_PENDING_LINE_EXCEL_REPORT and
     * BATCHID_30H0_FRAME_PENDING_LINE_PDF_REPORT further down carry the same code with a leading
     * "L", so the two sets remain distinct values.
     */
    public static final String BATCHID_30G0_FRAME_QUALITY_EXCEL_REPORT = "BAA930G0";
    public static final String BATCHID_30H0_FRAME_QUALITY_PDF_REPORT = "BAA930H0";

    /*
     * Module ID
     */
    public static final String MODULE_ID_VEHICLE = "BAA91";
    /**
     * Module IDs are "B" plus the subsystem code plus one digit, so a frame batch ID such as
     * "BAA930A0" begins with MODULE_ID_FRAME.
     */
    public static final String MODULE_ID_AIRBAG = "BAA92";
    public static final String MODULE_ID_FRAME = "BAA93";

    /*
     * Function ID
     */

    public static final String FUNCTION_ID_1060_INQUIRY_SINGLE_EXCEL_REPORT = "AA91060";
    public static final String FUNCTION_ID_1080_INQUIRY_MULTIPLE_EXCEL_REPORT = "AA91080";
    public static final String FUNCTION_ID_2040_INQUIRY_AIRBAG_HISTORY_EXCEL_REPORT = "AA92040";
    public static final String FUNCTION_ID_3080_INQUIRY_FRAME_SINGLE_EXCEL_REPORT = "AA93080";
    public static final String FUNCTION_ID_30A0_INQUIRY_FRAME_MULTIPLE_EXCEL_REPORT = "AA930A0";
    public static final String FUNCTION_ID_30C0_CONFIRMATION_LIST_EXCEL_REPORT = "AA930C0";
    public static final String FUNCTION_ID_30E0_FRAME_QUALITY_EXCEL_REPORT = "AA930E0";
    public static final String FUNCTION_ID_30G0_DELETION_EXCEL_REPORT = "AA930G0";
    public static final String FUNCTION_ID_30I0_PENDING_ASSEMBLY_LINE_OFF_EXCEL_REPORT = "AA930I0";
    public static final String FUNCTION_ID_1070_INQUIRY_SINGLE_PDF_REPORT = "AA91070";
    public static final String FUNCTION_ID_1090_INQUIRY_MULTIPLE_PDF_REPORT = "AA91090";
    public static final String FUNCTION_ID_2050_INQUIRY_AIRBAG_HISTORY_PDF_REPORT = "AA92050";
    public static final String FUNCTION_ID_3090_INQUIRY_FRAME_SINGLE_PDF_REPORT = "AA93090";
    public static final String FUNCTION_ID_30B0_INQUIRY_FRAME_MULTIPLE_PDF_REPORT = "AA930B0";
    public static final String FUNCTION_ID_30D0_CONFIRMATION_LIST_PDF_REPORT = "AA930D0";
    public static final String FUNCTION_ID_30F0_FRAME_QUALITY_PDF_REPORT = "AA930F0";
    public static final String FUNCTION_ID_30H0_DELETION_PDF_REPORT = "AA930H0";
    public static final String FUNCTION_ID_30J0_PENDING_ASSEMBLY_LINE_OFF_PDF_REPORT = "AA930J0";

    /**
     * Here the code in the field name differs from the value. The 6080 problem-history IDs hold
     * "AA960F0" for PDF and "AA960F1" for Excel, matching the engine classes CAA960F0Engine and
     * CAA960F1Engine further down.
     */
    public static final String FUNCTION_ID_6080_PROBLEM_HISTORY_PDF_REPORT = "AA960F0";
    public static final String FUNCTION_ID_6080_PROBLEM_HISTORY_EXCEL_REPORT = "AA960F1";
    /**
     * The PDF and Excel IDs differ only in the last character, "AA95080" against "AA95081". The
     * 6001 pair below uses "AA96001" and "AA96002" the same way.
     */
    public static final String FUNCTION_ID_5080_INTERFACE_LOG_PDF_REPORT = "AA95080";
    public static final String FUNCTION_ID_5080_INTERFACE_LOG_EXCEL_REPORT = "AA95081";

    public static final String FUNCTION_ID_6001_OPERATION_PDF_REPORT = "AA96001";
    public static final String FUNCTION_ID_6001_OPERATION_EXCEL_REPORT = "AA96002";

    public static final String WILDCARD_CHAR = "*";

    public static final String COLON_DELIMETER = ":";

    /**
     * These bounds are written day/month/year, the same order as the date part of
     * CONCURENCY_DATE_FORMAT. They therefore read correctly with a "dd/MM/yyyy" pattern and not
     * with a month-first one.
     */
    public static final String MIN_DATE = "01/01/1900";
    public static final String MAX_DATE = "31/12/9999";

    /**
     * The REPROCESS_FLAG field near the end holds the same "Y" as FOUND.
     */
    public static final String FOUND = "Y";
    public static final String NOT_FOUND = "N";

    /**
     * These labels are display text with angle brackets, not codes.
     */
    public static final String LABEL_SELECT = "<Select>";

    public static final String LABEL_ALL = "<All>";

    public static final String EROR_DATA_NOT_FOUND = "MSTD0059AERR";

    public static final String OPERATION_INIT_ADD = "initAdd";

    public static final String OPERATION_INIT_EDIT = "initEdit";

    /**
     * Each display name matches a report function ID by the code in its field name. 2060 has a
     * name here, but its ID appears as BATCHID_2060_AIRBAG_HISTORY rather than among the function
     * IDs.
     */
    public static final String FUNCTION_NAME_1060_INQUIRY_SINGLE_EXCEL_REPORT = "Inquiry Single Excel Report";
    public static final String FUNCTION_NAME_1080_INQUIRY_MULTIPLE_EXCEL_REPORT = "Inquiry Multiple Excel Report";
    public static final String FUNCTION_NAME_2060_ALERT_AIRBAG_EXCEL_REPORT = "Duplicate Airbag No. Excel Report";
    public static final String FUNCTION_NAME_2040_INQUIRY_AIRBAG_HISTORY_EXCEL_REPORT = "Inquiry Airbag History Excel Report";
    public static final String FUNCTION_NAME_3080_INQUIRY_FRAME_SINGLE_EXCEL_REPORT = "Inquiry Frame Single Excel Report";
    public static final String FUNCTION_NAME_30A0_INQUIRY_FRAME_MULTIPLE_EXCEL_REPORT = "Inquiry Frame Multiple Excel Report";
    public static final String FUNCTION_NAME_30C0_CONFIRMATION_LIST_EXCEL_REPORT = "Confirmation List Excel Report";
    public static final String FUNCTION_NAME_30E0_FRAME_QUALITY_EXCEL_REPORT = "Frame Quality Excel Report";
    public static final String FUNCTION_NAME_30G0_DELETION_EXCEL_REPORT = "Deletion Excel Report";
    public static final String FUNCTION_NAME_30I0_PENDING_ASSEMBLY_LINE_OFF_EXCEL_REPORT = "Pending Assembly Line-Off Excel Report";
    public static final String FUNCTION_NAME_1070_INQUIRY_SINGLE_PDF_REPORT = "Inquiry Single PDF Report";
    public static final String FUNCTION_NAME_1090_INQUIRY_MULTIPLE_PDF_REPORT = "Inquiry Multiple PDF Report";
    public static final String FUNCTION_NAME_2050_INQUIRY_AIRBAG_HISTORY_PDF_REPORT = "Inquiry Airbag History PDF Report";
    public static final String FUNCTION_NAME_3090_INQUIRY_FRAME_SINGLE_PDF_REPORT = "Inquiry Frame Single PDF Report";
    public static final String FUNCTION_NAME_30B0_INQUIRY_FRAME_MULTIPLE_PDF_REPORT = "Inquiry Frame Multiple PDF Report";
    public static final String FUNCTION_NAME_30D0_CONFIRMATION_LIST_PDF_REPORT = "Confirmation List PDF Report";
    public static final String FUNCTION_NAME_30F0_FRAME_QUALITY_PDF_REPORT = "Frame Quality PDF Report";
    public static final String FUNCTION_NAME_30H0_DELETION_PDF_REPORT = "Deletion PDF Report";
    public static final String FUNCTION_NAME_30J0_PENDING_ASSEMBLY_LINE_OFF_PDF_REPORT = "Pending Assembly Line-Off PDF Report";

    /*
     * CBP sort option constant binding
     */
    public static final String[][] CBP_FIX_SORT_BY_AIRBAG_INQUIRY = {{"1", "VIN No."},
            {"2", "Installation Plant Date"}};

    /* Screen ID Constant */
    public static final String SCREEN_ID_2020_AIRBAG_HISTORY = "WAA92020";
    /**
     * Screen IDs are "W" plus the function ID; for example, "W" + "AA92020" gives "WAA92020".
     */
    public static final String SCREEN_ID_3040_FRAME_CONFIRM_LIST = "WAA93040";

    /* Batch ID Constant */
    public static final String BATCHID_2060_AIRBAG_HISTORY = "AA92060";
    /**
     * Like BATCHID_2060_AIRBAG_HISTORY, this ID has no leading letter and equals
     * FUNCTION_ID_30C0_CONFIRMATION_LIST_EXCEL_REPORT. Its PDF partner on the next line does carry
     * the "B".
     */
    public static final String BATCHID_30C0_FRAME_CONFIRM_EXCEL_REPORT = "AA930C0";
    public static final String BATCHID_30D0_FRAME_CONFIRM_PDF_REPORT = "BAA930D0";
    public static final String BATCHID_30G0_FRAME_PENDING_LINE_EXCEL_REPORT = "LAA930G0";
    public static final String BATCHID_30H0_FRAME_PENDING_LINE_PDF_REPORT = "LAA930H0";

    /* RVHD Constant */
    public static String ORA_ERROR_INTEGRITY_CONSTRAINT = "ORA-02292";

    /**
     * From here on, fields are static but not final. Any code can reassign them at run time, and
     * every reader then sees the new value. They are not compile-time constants, so they cannot be
     * case labels and are read at run time rather than inlined into callers. DR_ values mix
     * column-style names such as "BODY_NO" with short coded keys.
     */
    public static String DR_BODY_NO = "BODY_NO";
    public static String DR_VIN_WMI = "V054";
    public static String DR_VIN_VDS = "V057";
    public static String DR_VIN_CD = "F002";
    public static String DR_VIN_MDYR = "V073";
    public static String DR_VIN_FMSNO = "V019";
    public static String DR_ID_LINE = "V001";
    public static String DR_ID_MTH = "V003";
    public static String DR_ID_DATE = "V005";
    public static String DR_ID_SNO = "V007";
    public static String DR_EG_NO = "EG_NO";
    public static String DR_LO_DATE = "P001";
    public static String DR_CURRENT_STATUS = "F001";
    public static String DR_URN = "V026";
    public static String DR_LOT_CODE = "V227";
    public static String DR_MODEL_CODE = "SALE_KSK";
    public static String DR_PROD_SUFFIX = "V134";
    public static String DR_TRANSMISSION = "TRANSMISSION";
    public static String DR_CAB_TYPE = "CAB_TYPE";
    public static String DR_DESTINATION = "V117";
    public static String DR_COLOR = "V110";
    public static String DR_AB_DNSRS = "F003";
    public static String DR_AB_ECUNO = "F004";

    /**
     * Flag codes are single characters except the identifier group "1A" to "1D" and the VIN group
     * "2A" to "2E", where each group shares a leading digit. The TRACKING_POINT and SEARCHCOL
     * flags have no DR_ partner.
     */
    public static String FLAG_MSG_NO = "0";
    public static String FLAG_ID_LINE = "1A";
    public static String FLAG_ID_MTH = "1B";
    public static String FLAG_ID_DATE = "1C";
    public static String FLAG_ID_SNO = "1D";
    public static String FLAG_VIN_WMI = "2A";
    public static String FLAG_VIN_VDS = "2B";
    public static String FLAG_VIN_CD = "2C";
    public static String FLAG_VIN_MDYR = "2D";
    public static String FLAG_VIN_FMSNO = "2E";
    public static String FLAG_BODY_NO = "3";
    public static String FLAG_EG_NO = "4";
    public static String FLAG_LO_DATE = "5";
    public static String FLAG_CURRENT_STATUS = "7";
    public static String FLAG_LOT_CODE = "8";
    public static String FLAG_PROD_SUFFIX = "9";
    public static String FLAG_TRANSMISSION = "A";
    public static String FLAG_CAB_TYPE = "B";
    public static String FLAG_MODEL_CODE = "C";
    public static String FLAG_URN = "D";
    public static String FLAG_DESTINATION = "E";
    public static String FLAG_COLOR = "F";
    public static String FLAG_TRACKING_POINT = "G";
    public static String FLAG_AB_DNSRS = "H";
    public static String FLAG_AB_ECUNO = "I";
    public static String FLAG_SEARCHCOL1 = "J";
    public static String FLAG_SEARCHCOL2 = "K";
    public static String FLAG_SEARCHCOL3 = "L";
    public static String FLAG_SEARCHCOL4 = "M";
    public static String FLAG_SEARCHCOL5 = "N";

    // RVHD_TB_Constants
    public static String TB_VH_VH1 = "TB_VH_VH1";
    /**
     * The values of these table names equal their field names.
     */
    public static String TB_VH_VH2 = "TB_VH_VH2";
    public static String TB_VH_VH3 = "TB_VH_VH3";
    public static String TB_VH_VH4 = "TB_VH_VH4";
    public static String TB_VH_VH5 = "TB_VH_VH5";
    public static String TB_VH_VH6 = "TB_VH_VH6";
    public static String TB_VH_VH7 = "TB_VH_VH7";
    public static String TB_R_N_SECTION = "TB_R_N_SECTION";
    public static String TB_VH_NTF_H = "TB_VH_NTF_H";
    public static String TB_VH_NTF_D = "TB_VH_NTF_D";
    public static String TB_VHD_TRACKINGPOINT = "TB_VHD_TRACKINGPOINT";
    public static String MODEL_YEAR = "MODEL_YEAR";
    /**
     * VIN_TYPE holds "VINTYPE", with no underscore, unlike the neighbouring fields whose values
     * match their names.
     */
    public static String VIN_TYPE = "VINTYPE";
    public static String DEFAULT_WMI = "DEFAULT_WMI";

    // Report engine class names
    public static String REPORT_VEHICLE_SINGLE_EXCEL = "th.co.melneren.rvhd.download.engine.CAA91060VehHistInquirySingleEngine";
    /**
     * Engine class names are plain strings, so the compiler does not check them. Moving or
     * renaming an engine class needs the matching string changed here. Each class name carries its
     * function ID's code; for example, CAA91070 pairs with
     * FUNCTION_ID_1070_INQUIRY_SINGLE_PDF_REPORT.
     */
    public static String REPORT_VEHICLE_SINGLE_PDF = "th.co.melneren.rvhd.download.engine.CAA91070VehHistInquirySinglePDFEngine";
    public static String REPORT_VEHICLE_MULTI_EXCEL = "th.co.melneren.rvhd.download.engine.CAA91080VehHistInquiryMultipleEngine";
    public static String REPORT_VEHICLE_MULTI_PDF = "th.co.melneren.rvhd.download.engine.CAA91090VehHistInquiryMultiplePDFEngine";

    public static String REPORT_AIRBAG_HIST_INQUIRY_EXCEL = "th.co.melneren.rvhd.download.engine.CAA92040Engine";
    public static String REPORT_AIRBAG_HIST_INQUIRY_PDF = "th.co.melneren.rvhd.download.engine.CAA92050Engine";

    public static String REPORT_FRAME_SINGLE_EXCEL = "th.co.melneren.rvhd.download.engine.CAA93080FrameHistInquirySingleEngine";
    public static String REPORT_FRAME_SINGLE_PDF = "th.co.melneren.rvhd.download.engine.CAA93090FrameHistInquirySinglePDFEngine";
    public static String REPORT_FRAME_MULTI_EXCEL = "th.co.melneren.rvhd.download.engine.CAA930A0FrameHistInquiryMultipleEngine";
    public static String REPORT_FRAME_MULTI_PDF = "th.co.melneren.rvhd.download.engine.CAA930B0FrameHistInquiryMultiplePDFEngine";

    public static String REPORT_CONFIRM_LIST_EXCEL = "th.co.melneren.rvhd.download.engine.CAA930C0ConfirmListHistEngine";
    public static String REPORT_CONFIRM_LIST_PDF = "th.co.melneren.rvhd.download.engine.CAA930D0ConfirmListHistPDFEngine";

    public static String REPORT_FRAME_QUALITY_EXCEL = "th.co.melneren.rvhd.download.engine.CAA930E0FrameQualityReportEngine";
    public static String REPORT_FRAME_QUALITY_PDF = "th.co.melneren.rvhd.download.engine.CAA930F0FrameQualityReportPDFEngine";

    public static String REPORT_DELETION_EXCEL = "th.co.melneren.rvhd.download.engine.CAA930G0DeleteExcelReportEngine";
    public static String REPORT_DELETION_PDF = "th.co.melneren.rvhd.download.engine.CAA930H0DeletePDFReportEngine";

    public static String REPORT_PENDING_ASSEMBLY_EXCEL = "th.co.melneren.rvhd.download.engine.CAA930I0PendingAssemLineOffExcelReportEngine";
    public static String REPORT_PENDING_ASSEMBLY_PDF = "th.co.melneren.rvhd.download.engine.CAA930J0PendingAssemLineOffPDFReportEngine";

    public static String REPORT_HIST_PROBLEM_EXCEL = "th.co.melneren.rvhd.download.engine.CAA960F1Engine";
    public static String REPORT_HIST_PROBLEM_PDF = "th.co.melneren.rvhd.download.engine.CAA960F0Engine";

    /**
     * Its code 92060 matches BATCHID_2060_AIRBAG_HISTORY and
     * FUNCTION_NAME_2060_ALERT_AIRBAG_EXCEL_REPORT.
     */
    public static String REPORT_AIRBAG_DUPLICATE = "th.co.melneren.rvhd.download.engine.CAA92060AirbagDuplicateExcelReportEngine";

    /**
     * The array reference is non-final and its elements can be overwritten, so a change made by
     * any caller is seen by all. It holds six names; the last, "TRANSMISSION", is also the
     * DR_TRANSMISSION value.
     */
    public static String[] ITEMCHK = {"CNG_TANK", "FUEL_TANK", "HYBRID_BATTERY", "HYBRID_INVERTER", "PRE_CRASH_RADAR",
            "TRANSMISSION"};
    public static String REPROCESS_FLAG = "Y";
    /**
     * Starts false. Because it is a non-final public static field, any code can change it for the
     * whole process.
     */
    public static boolean DEBUG_OPEN_CLOSE_CONNECTION_ONLY_ON_DEV = false;
}
