package th.co.melneren.security.authentication.vo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The signed-in user, as the sign-in service puts it in each request under
 * CSCD00199Constants.USER_INFO.
 */
public class CSCD0010UserInfoVO implements Serializable {

	private String userid;
	private String company;
	private String location;
	/** system DN to the Object[] of the user's role names in that system */
	private HashMap userRoles = new HashMap();

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public HashMap getUserRoles() {
		return userRoles;
	}
}
