package th.co.melneren.security.constant;

/**
 * Request attribute names of the security module.
 */
public class CSCD00199Constants {

	public static final String USER_INFO = "USER_INFO";
	public static final String SCREEN_ID = "SCREEN_ID";
	public static final String SCREEN_DESCRIPTION = "SCREEN_DESCRIPTION";
}
