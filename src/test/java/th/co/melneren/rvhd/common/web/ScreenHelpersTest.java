/*
 * Tests the format utilities (date checks, wildcard replacement, joining, combo values, compressed
 * hex round trips, date formatting), the base form's date-range check and combo builders, and the
 * base action's user, role, message and PDF-size helpers. Each test builds its own form, action
 * and mock request, so the tests share no state. keys flattens an ActionErrors into its message
 * keys in order.
 */
package th.co.melneren.rvhd.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMessage;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import th.co.melneren.rvhd.shared.util.CAA90007FormatUtil;
import th.co.melneren.security.authentication.vo.CSCD0010UserInfoVO;
import th.co.melneren.security.constant.CSCD00199Constants;

/**
 * The format utilities and the helpers a screen's form and action use.
 */
public class ScreenHelpersTest {

	/**
	 * Message keys in the order ActionErrors.get() iterates them.
	 */
	private static List keys(ActionErrors errors) {
		List keys = new ArrayList();
		for (Iterator it = errors.get(); it.hasNext();) {
			keys.add(((ActionMessage) it.next()).getKey());
		}
		return keys;
	}

	/**
	 * The test fails if it runs longer than sixty seconds.
	 */
	@Test(timeout = 60000)
	public void formatUtilities() throws Exception {
		// 2024 is a leap year and 2023 is not; the date with dashes is refused.
		assertTrue(CAA90007FormatUtil.isValidDate("29/02/2024"));
		assertFalse(CAA90007FormatUtil.isValidDate("29/02/2023"));
		assertFalse(CAA90007FormatUtil.isValidDate("01-01-2020"));
		// Surrounding spaces are trimmed and * becomes %.
		assertEquals("AB%", CAA90007FormatUtil.replaceWildCard(" AB* "));
		// Each element is wrapped in the prefix and suffix, and the elements are joined by the
		// separator.
		assertEquals("'a','b'", CAA90007FormatUtil.joinString(new Object[] { "a", "b" }, ",", "'", "'"));
		// Expects the last colon-separated part.
		assertEquals("C", CAA90007FormatUtil.getComboValue("A:B:C"));
		// The non-ASCII character makes the round trip cover a multi-byte UTF-8 sequence. The hex
		// text is expected in lowercase only.
		byte[] data = "SEARCHFORM state \u00e9".getBytes("UTF-8");
		String hex = CAA90007FormatUtil.ArrayByteToHexaString(CAA90007FormatUtil.compressByteArray(data));
		assertTrue(hex.matches("[0-9a-f]+"));
		// Arrays.toString compares the contents, since byte arrays use identity equals.
		assertEquals(Arrays.toString(data), Arrays.toString(CAA90007FormatUtil.decompressByteArray(CAA90007FormatUtil.HexaStringToArrayByte(hex))));
		assertEquals(0, CAA90007FormatUtil.decompressByteArray(CAA90007FormatUtil.compressByteArray(new byte[0])).length);
		// Removing 8 hex digits drops 4 bytes from the end of valid data, and "00ff" is not valid
		// compressed data. Both must raise IllegalArgumentException rather than return bytes.
		for (String broken : new String[] { hex.substring(0, hex.length() - 8), "00ff" }) {
			try {
				CAA90007FormatUtil.decompressByteArray(CAA90007FormatUtil.HexaStringToArrayByte(broken));
				fail("cut short or corrupt: " + broken);
			} catch (IllegalArgumentException e) {
			}
		}
		assertEquals("2026-02-01", CAA90007FormatUtil.convertDateToString(new java.text.SimpleDateFormat("dd/MM/yyyy").parse("01/02/2026"), "yyyy-MM-dd"));
	}

	@Test
	public void dateRangeValidation() {
		CAA90002BaseForm form = new CAA90002BaseForm();
		// An empty From date gives null, meaning no check was made. Equal dates give an empty
		// error set.
		assertNull(form.validateDateRangeFromTo("From", "", "To", "01/01/2026"));
		assertTrue(form.validateDateRangeFromTo("From", "01/01/2026", "To", "01/01/2026").isEmpty());
		// From after To gives MSTD0022AERR, and an impossible date such as 31/02 gives
		// MSTD0045AERR alone.
		assertEquals(Arrays.asList("MSTD0022AERR"), keys(form.validateDateRangeFromTo("From", "02/01/2026", "To", "01/01/2026")));
		assertEquals(Arrays.asList("MSTD0045AERR"), keys(form.validateDateRangeFromTo("From", "31/02/2026", "To", "01/01/2026")));
	}

	@Test
	public void comboValuesFromArraysAndSql() throws Exception {
		CAA90002BaseForm form = new CAA90002BaseForm();
		// Each inner pair becomes one value and label, in array order.
		ArrayList options = form.getOptionCollection(new String[][] { { "Y", "Yes" }, { "N", "No" } });
		assertEquals("No", ((CAA90008ComboValue) options.get(1)).getStLabel());
		// Runs SQL through the database with "1" bound to the placeholder. The first column
		// becomes the value (K1) and the second the label.
		ArrayList combo = form.getComboValues("SELECT 'K' || ?, 'Label' FROM DUAL", "1");
		assertEquals("K1", ((CAA90008ComboValue) combo.get(0)).getStValue());
		assertEquals("Label", ((CAA90008ComboValue) combo.get(0)).getStLabel());
		// The HashSet lookup depends on CAA90008ComboValue's equals and hashCode.
		assertTrue(new HashSet(options).contains(new CAA90008ComboValue("N", "No")));
	}

	@Test
	public void actionReadsTheSignedInUserAndSettings() throws Exception {
		CAA90003BaseAction action = new CAA90003BaseAction();
		MockHttpServletRequest request = new MockHttpServletRequest();
		// With no user info on the request there is no admin and no user id.
		assertFalse(action.checkIfAdmin(request));
		assertNull(action.getUserId(request));

		CSCD0010UserInfoVO user = new CSCD0010UserInfoVO();
		user.setUserid("operator01");
		user.setCompany("MLN");
		user.setLocation("TMT");
		request.setAttribute(CSCD00199Constants.USER_INFO, user);
		assertFalse(action.checkIfAdmin(request));
		// The role map is keyed by a DN and holds an array of role names; adding "aa9_admin" is
		// what makes the user an admin.
		user.getUserRoles().put("cn=AA9,ou=Systems,o=melneren", new Object[] { "AA9_USER", "aa9_admin" });
		request.setAttribute(CSCD00199Constants.USER_INFO, user);
		assertTrue(action.checkIfAdmin(request));
		// The same user object is changed in place, so the result changes without setting the
		// attribute again.
		user.getUserRoles().put("cn=AA9,ou=Systems,o=melneren", new Object[] { "AA9_USER" });
		assertFalse(action.checkIfAdmin(request));
		// For the stored user id "operator01", getUserId is expected to return "operator".
		assertEquals("operator", action.getUserId(request));
		assertEquals("MLN", action.getUserCompany(request));
		assertEquals("TMT", action.getUserLocation(request));

		assertEquals("Please select a record to edit.", action.getResources("MSTD1017AERR"));
		// The list arguments fill the message's placeholders, in order.
		assertEquals("File a.csv is not found on the server.", action.getResources("MSTD7004BERR", new ArrayList(Arrays.asList("a.csv", "server"))));

		CAA90002BaseForm form = new CAA90002BaseForm();
		form.setIntMaxPage(10);
		// Ten pages pass and eleven do not. Past the limit, the returned message contains "( 100
		// )".
		assertNull(action.checkDataSizeBeforGeneratePDF(form, request));
		form.setIntMaxPage(11);
		assertTrue(action.checkDataSizeBeforGeneratePDF(form, request).indexOf("( 100 )") > -1);
	}
}
