package th.co.melneren.standard.util;

/**
 * String helpers of the standard framework.
 */
public class CSTD0067StringUtil {

	/**
	 * Replaces every occurrence of find, taken literally, not as a regular expression.
	 */
	public static String replaceAll(String src, String find, String repl) {
		if (src == null || find == null || find.length() == 0) {
			return src;
		}
		return src.replace(find, (repl == null) ? "" : repl);
	}

	public static String nullToBlank(String value) {
		return (value == null) ? "" : value;
	}
}
