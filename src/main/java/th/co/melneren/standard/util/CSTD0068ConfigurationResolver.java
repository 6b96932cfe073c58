package th.co.melneren.standard.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a properties file from the class path; by default standard.properties.
 */
public class CSTD0068ConfigurationResolver {

	private Properties properties = new Properties();

	public CSTD0068ConfigurationResolver() {
		this("standard.properties");
	}

	public CSTD0068ConfigurationResolver(String classpathResource) {
		InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(classpathResource);
		if (in == null) {
			throw new RuntimeException(classpathResource + " is not found in the class path");
		}
		try {
			properties.load(in);
			in.close();
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * @return the value, or null when the key is not set
	 */
	public String getProperty(String key) {
		return properties.getProperty(key);
	}
}
