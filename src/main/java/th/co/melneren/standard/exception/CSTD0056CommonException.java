package th.co.melneren.standard.exception;

/**
 * Exception of the common library. Its message holds the codes of its errors, so a caller can find
 * a code with indexOf; the errors themselves are in the error list.
 */
public class CSTD0056CommonException extends Exception {

	private CSTD0055ErrorList errorList = new CSTD0055ErrorList();

	public CSTD0056CommonException(String message) {
		super(message);
	}

	public CSTD0055ErrorList getErrorList() {
		return errorList;
	}
}
