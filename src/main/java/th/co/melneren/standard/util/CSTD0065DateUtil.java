package th.co.melneren.standard.util;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import th.co.melneren.standard.constant.CSTD0067Constant;
import th.co.melneren.standard.db.CSTD0061DirectSQLAdapter;

/**
 * Date formatting and parsing of the standard framework.
 */
public class CSTD0065DateUtil {

	/**
	 * @return the date in the given SimpleDateFormat pattern, or null for a null date
	 */
	public static String format(Date date, String pattern) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Parses a date in the default format dd/MM/yyyy.
	 */
	public static Date convert(String date) throws ParseException {
		return convert(date, CSTD0067Constant.stDateFormat);
	}

	/**
	 * Parses strictly: a day or month out of range, such as 31/02/2020, fails.
	 */
	public static Date convert(String date, String pattern) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setLenient(false);
		return sdf.parse(date);
	}

	public static java.sql.Date convert(Date date) {
		return new java.sql.Date(date.getTime());
	}

	/**
	 * @param oracleFormat an Oracle date format such as yyyyMMddHH24miss
	 * @return the database's current time in that format
	 */
	public static String getCurrentDateWithFormat(String oracleFormat) throws SQLException {
		return CSTD0061DirectSQLAdapter.getUnmanagedTrxExtendedInstance().getCurrentDate(oracleFormat);
	}
}
