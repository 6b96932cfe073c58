package th.co.melneren.standard.util;

import java.util.HashMap;

/**
 * The values of one row, keyed by column name.
 */
public class CSTD0063StandardHash extends HashMap {

	public void putObject(String key, Object value) {
		put(key, value);
	}

	/**
	 * @return the value as a string, or null when the key has no value
	 */
	public String getString(String key) {
		Object value = get(key);
		return (value == null) ? null : value.toString();
	}
}
