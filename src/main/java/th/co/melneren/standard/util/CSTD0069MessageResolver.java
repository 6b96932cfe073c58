package th.co.melneren.standard.util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resolves a message code to its text in message.properties, with {0} style arguments.
 */
public class CSTD0069MessageResolver {

	/**
	 * @return the text with the arguments put in, or the code itself when no text is defined
	 */
	public String getMessage(String code, ArrayList args) {
		if (code == null) {
			return null;
		}
		String text;
		try {
			text = ResourceBundle.getBundle("message").getString(code);
		} catch (MissingResourceException e) {
			return code;
		}
		return MessageFormat.format(text, (args == null) ? new Object[0] : args.toArray());
	}
}
