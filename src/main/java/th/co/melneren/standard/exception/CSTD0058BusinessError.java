package th.co.melneren.standard.exception;

import java.io.Serializable;

/**
 * One business error: a message key and the values substituted into its text.
 */
public class CSTD0058BusinessError implements Serializable {

	private String errorkey;
	private Object[] substitutionValues;

	public CSTD0058BusinessError(String errorkey, Object[] substitutionValues) {
		this.errorkey = errorkey;
		this.substitutionValues = substitutionValues;
	}

	public String getErrorkey() {
		return errorkey;
	}

	public Object[] getSubstitutionValues() {
		return substitutionValues;
	}
}
