package th.co.melneren.standard.exception;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The errors carried by a CSTD0056CommonException, in the order they were raised.
 */
public class CSTD0055ErrorList implements Serializable {

	private ArrayList errorList = new ArrayList();

	/**
	 * @return the errors, most often CSTD0058BusinessError objects
	 */
	public ArrayList getErrorList() {
		return errorList;
	}
}
