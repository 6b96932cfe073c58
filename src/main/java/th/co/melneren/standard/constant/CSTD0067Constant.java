package th.co.melneren.standard.constant;

/**
 * Default formats of the standard framework.
 */
public class CSTD0067Constant {

	public static final String stDateFormat = "dd/MM/yyyy";
	public static final String stTimeFormat = "HH:mm:ss";
}
