package th.co.melneren.stubs;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import th.co.melneren.security.authentication.vo.CSCD0010UserInfoVO;
import th.co.melneren.security.constant.CSCD00199Constants;

/**
 * Stand-in for the sign-in service: puts the user named by the filter's init parameters (userid,
 * company, location, and role in the system DN sysdn) under CSCD00199Constants.USER_INFO in every
 * request, as the sign-in service does for a signed-in user. It signs nobody in.
 */
public class SignInStubFilter implements Filter {

	private FilterConfig config;

	public void init(FilterConfig config) {
		this.config = config;
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		CSCD0010UserInfoVO user = new CSCD0010UserInfoVO();
		user.setUserid(config.getInitParameter("userid"));
		user.setCompany(config.getInitParameter("company"));
		user.setLocation(config.getInitParameter("location"));
		user.getUserRoles().put(config.getInitParameter("sysdn"), new Object[] { config.getInitParameter("role") });
		request.setAttribute(CSCD00199Constants.USER_INFO, user);
		chain.doFilter(request, response);
	}

	public void destroy() {
	}
}
