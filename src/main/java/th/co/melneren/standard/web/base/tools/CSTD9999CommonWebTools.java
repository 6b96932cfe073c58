/*
 * Static helpers for Struts web code: they look up a message string in the request's Struts
 * message resources, split a string into a List, and parse an Integer with a fallback value. The
 * methods share no state, and the singleton instance has no fields of its own.
 */
package th.co.melneren.standard.web.base.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.util.PropertyMessageResources;

public class CSTD9999CommonWebTools {

	private static CSTD9999CommonWebTools instance = null;

	/**
	 * Creates the instance on the first call and returns that same instance on later calls.
	 */
	public static CSTD9999CommonWebTools getInstance() {
		if (instance == null)
			instance = new CSTD9999CommonWebTools();

		return instance;
	}
	private CSTD9999CommonWebTools() {
	}

	/**
	 * Get Resources
	 * 
	 * @param request
	 * @param key
	 * @return resources bundle string or null
	 */
	public static String getStrutsResourceString(HttpServletRequest request, String key) {
		String message = null;
		String bundleKey = "org.apache.struts.action.MESSAGE";

		if (request != null && key != null) {
			// Reads the message resources from the request attribute where Struts keeps its
			// default bundle; if that attribute is missing, the method returns null.
			PropertyMessageResources messages = (PropertyMessageResources) request.getAttribute(bundleKey);

			if (messages != null) {
				try {
					// Looks the key up for the client locale taken from the request; a missing key
					// yields null instead of an exception.
					message = messages.getMessage(request.getLocale(),
							key);
				} catch (MissingResourceException mre) {
					message = null;
				}
			}
		}
		return message;
	}


	/**
	 * Returns null when either argument is null. Otherwise it returns the String.split pieces,
	 * where regex is a regular expression and trailing empty pieces are dropped, so "a,b,," with
	 * "," gives [a, b].
	 */
	public static List tokenize(String source, String regex) {
		ArrayList tokenarr = null;
		if (source != null && regex != null) {

			String[] splitstring = source.split(regex);
			tokenarr = new ArrayList();

			for (int i = 0; i < splitstring.length; i++) {
				tokenarr.add(splitstring[i]);
			}
			return tokenarr;
		}
		return tokenarr;
	}

	public static Integer convertStringToInteger(String value, int nDefault)
	{
		Integer temp = null;
		try
		{
			// Any failure, including a null or non-numeric value, gives nDefault; for example "12"
			// gives 12, and "abc" with -1 gives -1.
			temp = new Integer(value);
		}
		catch(Exception ee)
		{
			temp = new Integer(nDefault);
		}
		return temp;
	}

}
