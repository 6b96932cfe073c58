package th.co.melneren.standard.util;

import java.text.DecimalFormat;

/**
 * Number formatting of the standard framework.
 */
public class CSTD0066NumberUtil {

	/**
	 * @return the number with thousands separators, 1234 gives "1,234"
	 */
	public static String format(Long number) {
		return new DecimalFormat("#,##0").format(number);
	}
}
