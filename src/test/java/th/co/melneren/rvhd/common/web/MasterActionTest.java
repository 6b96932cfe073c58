/*
 * Drives the master-maintenance action through search, paging, add, edit, delete, cancel and clear
 * in the order a screen posts them, with an in-memory business object behind it. Each run builds a
 * fresh form and mock request, validates, executes, then keeps the SEARCHFORM attribute the action
 * left and posts it back on the next run, so each test depends on the order of its run calls.
 * ListBO keys rows by code with a version number that update raises by one; update and delete
 * check that version first. messageKeys reads back the message keys the action stored on the
 * latest request.
 */
package th.co.melneren.rvhd.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.config.impl.ModuleConfigImpl;
import org.apache.struts.validator.ValidatorPlugIn;
import org.apache.commons.validator.ValidatorResources;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;

import th.co.melneren.standard.exception.CSTD0056CommonException;
import th.co.melneren.standard.util.CSTD0054ErrorUtil;

/**
 * The master-maintenance action through each operation, as a screen's action calls it, over a
 * business object that keeps its rows ("code:version") in memory.
 */
public class MasterActionTest {

	/** A screen's business object: ten rows a page, versions for the concurrency check. */
	static class ListBO implements IAA90006MasterBO {
		/**
		 * A TreeMap iterates its keys in sorted order, so paging is stable: F10 to F19 fill page 1
		 * and F20, F21 fill page 2.
		 */
		TreeMap rows = new TreeMap();
		/**
		 * When set, every list refresh throws it. This lets a test make the refresh after a
		 * successful save fail.
		 */
		CSTD0056CommonException searchError;

		/**
		 * Returns the requested page's "code:version" strings followed by one extra element, the
		 * page count as an Integer.
		 */
		public ArrayList getRecordsPerPage(Object[] args) throws CSTD0056CommonException {
			if (searchError != null) {
				throw searchError;
			}
			// The search parameter is the form itself (see run), so args[0] carries the requested
			// page.
			int page = ((CAA90002BaseForm) args[0]).getIntPage();
			List all = new ArrayList();
			for (Iterator it = rows.keySet().iterator(); it.hasNext();) {
				Object code = it.next();
				all.add(code + ":" + rows.get(code));
			}
			// Both bounds are clamped to the list size. With 12 rows, page 2 takes indexes 10 to
			// 12 (F20, F21), and a page past the end yields an empty list instead of an exception.
			ArrayList result = new ArrayList(all.subList(Math.min((page - 1) * 10, all.size()), Math.min(page * 10, all.size())));
			// Ceiling of size / 10: 12 rows give (12 + 9) / 10 = 2 pages, 13 rows also give 2, and
			// 0 rows give 0.
			result.add(Integer.valueOf((all.size() + 9) / 10));
			return result;
		}

		public void insertFunction(Object[] args) throws CSTD0056CommonException {
			// A duplicate code is refused with MSTD0039AERR, and the stored version is left
			// untouched.
			if (rows.containsKey(args[0])) {
				throw CSTD0054ErrorUtil.generateError("MSTD0039AERR", null);
			}
			// New rows start at version 1, the same as the rows seeded before each test.
			rows.put(args[0], Integer.valueOf(1));
		}

		public void updateFunction(Object[] args) throws CSTD0056CommonException {
			// The check runs before the write, so a stale or missing row leaves the map unchanged.
			check(args);
			// After F10 is saved at version 1 it holds version 2, so a second save that still
			// sends version 1 fails the check.
			rows.put(args[0], Integer.valueOf(((Integer) rows.get(args[0])).intValue() + 1));
		}

		public void deleteFunction(Object[] args) throws CSTD0056CommonException {
			check(args);
			rows.remove(args[0]);
		}

		/**
		 * args[0] is the code and args[1] the version the screen last saw. A missing row gives
		 * MSTD0115AERR, and a version that is not equal (Integer.equals) gives MSTD0114AERR.
		 */
		private void check(Object[] args) throws CSTD0056CommonException {
			if (!rows.containsKey(args[0])) {
				throw CSTD0054ErrorUtil.generateError("MSTD0115AERR", null);
			}
			if (!rows.get(args[0]).equals(args[1])) {
				throw CSTD0054ErrorUtil.generateError("MSTD0114AERR", null);
			}
		}
	}

	/** A screen's form, refusing an empty code. */
	public static class CodeForm extends CAA90004MasterForm {
		/**
		 * Adds MSTD0031AERR with no condition, so every call returns exactly one error.
		 */
		public ActionErrors extendedValidate(ActionMapping mapping, HttpServletRequest request) {
			ActionErrors errors = new ActionErrors();
			addErrorMsg("MSTD0031AERR", null, errors);
			return errors;
		}
	}

	/**
	 * JUnit creates a new test instance for each test method, so each test starts from its own
	 * business object.
	 */
	private ListBO bo = new ListBO();
	/**
	 * The last SEARCHFORM value the action put on a request. It stays null until some run stores
	 * one, and a null value means nothing is posted back.
	 */
	private String searchForm;
	/**
	 * Request of the most recent run; messageKeys reads from it.
	 */
	private MockHttpServletRequest request;

	@Before
	public void twelveRows() throws Exception {
		// Twelve rows, F10 to F21, all at version 1: two pages of ten and two.
		for (int i = 10; i < 22; i++) {
			bo.rows.put("F" + i, Integer.valueOf(1));
		}
	}

	/** Runs one operation as Struts does, validation first; the page posts back the last SEARCHFORM. */
	private CAA90004MasterForm run(String action, int page, Object[] params) throws Exception {
		// A fresh form on every run, so anything beyond the action and page has to come back
		// through the posted SEARCHFORM.
		CAA90004MasterForm form = new CAA90004MasterForm();
		form.setStFormAction(action);
		form.setIntPage(page);
		request = new MockHttpServletRequest();
		if (searchForm != null) {
			request.addParameter("SEARCHFORM", searchForm);
		}
		// validate needs the servlet, validator resources and module config that withValidator
		// supplies.
		withValidator(form, request);
		// Validation runs before doExecute, as in Struts, and can change stFormAction, which
		// doExecute then reads.
		form.validate(new ActionMapping(), request);
		CAA90005MasterAction masterAction = new CAA90005MasterAction();
		masterAction.setBussinessObject(bo);
		// ListBO.getRecordsPerPage casts args[0] to the base form to read the page.
		masterAction.setSearchParameter(new Object[] { form });
		// One array serves add, edit and delete. ListBO reads the code at index 0 and, for edit
		// and delete, the version at index 1.
		masterAction.setAddParameter(params);
		masterAction.setEditParameter(params);
		masterAction.setDeleteParameter(params);
		masterAction.doExecute(null, form, request, new MockHttpServletResponse());
		// A run that stores no SEARCHFORM keeps the previous value, so the state survives until a
		// later run replaces it.
		if (request.getAttribute("SEARCHFORM") != null) {
			searchForm = (String) request.getAttribute("SEARCHFORM");
		}
		return form;
	}

	/**
	 * Keys of the messages stored under Globals.MESSAGE_KEY on the latest request, in iteration
	 * order, or an empty list when none were stored.
	 */
	private List messageKeys() {
		List keys = new ArrayList();
		ActionMessages messages = (ActionMessages) request.getAttribute(Globals.MESSAGE_KEY);
		for (Iterator it = (messages == null) ? new ArrayList().iterator() : messages.get(); it.hasNext();) {
			keys.add(((ActionMessage) it.next()).getKey());
		}
		return keys;
	}

	@Test
	public void searchPagesAndAddSavesOrKeepsTheAddScreen() throws Exception {
		// EDIT with no SEARCHFORM posted falls back to the search screen with MBB90000AERR.
		CAA90004MasterForm form = run("EDIT", 1, null);
		assertEquals("SEARCH", form.getStFormAction());
		assertEquals(List.of("MBB90000AERR"), messageKeys());

		// Page 2 of the twelve seeded rows holds only F20 and F21, and the page count is 2.
		form = run("SEARCH", 2, null);
		assertEquals(List.of("F20:1", "F21:1"), form.getRows());
		assertEquals(2, form.getIntMaxPage());
		form = run("SEARCH", 1, null);
		assertEquals(10, form.getRows().size());

		assertEquals("ADD", run("ADD", 1, null).getStFormAction());
		// A new code is saved, the screen returns to search, and MSTD0101AINF is reported; the map
		// now holds 13 rows.
		form = run("SAVE_ADD", 1, new Object[] { "F30" });
		assertEquals("SEARCH", form.getStFormAction());
		assertEquals(List.of("MSTD0101AINF"), messageKeys());
		// The same code again hits ListBO's duplicate check. The screen stays on ADD and still
		// shows the ten rows of page 1.
		form = run("SAVE_ADD", 1, new Object[] { "F30" });
		assertEquals("ADD", form.getStFormAction());
		assertEquals(List.of("MSTD0039AERR"), messageKeys());
		assertEquals(10, form.getRows().size());

		form = run("CANCEL", 1, null);
		assertEquals("SEARCH", form.getStFormAction());
		// 13 rows give (13 + 9) / 10 = 2 pages.
		assertEquals(2, form.getIntMaxPage());
		form = run("CLEAR", 1, null);
		assertEquals(0, form.getRows().size());
		assertEquals(-1, form.getIntLastRow());
		assertEquals("true", request.getAttribute("CLEARREQUEST"));

		// a saved row whose list refresh fails is reported saved, with the refresh's error
		run("SEARCH", 1, null);
		bo.searchError = CSTD0054ErrorUtil.generateError("MSTD0067AERR", "search failed");
		form = run("SAVE_ADD", 1, new Object[] { "F31" });
		assertEquals(List.of("MSTD0101AINF", "MSTD0067AERR"), messageKeys());
		assertEquals("SEARCH", form.getStFormAction());
	}

	@Test
	public void aListWithoutPageCountIsOnePageWhoseOnlyRowIsCollectedBack() throws Exception {
		CAA90003BaseAction action = new CAA90003BaseAction();
		CAA90004MasterForm form = new CAA90004MasterForm();
		// The one-element list has no trailing page-count Integer, yet it is read as a single row:
		// row size 1, last row index 0.
		action.attachDTODataToForm(form, new ArrayList(List.of("F10")));
		assertEquals(1, form.getIntRowSize());
		assertEquals(0, form.getIntLastRow());

		MockHttpServletRequest posted = new MockHttpServletRequest();
		posted.addParameter("stValue", "F10");
		posted.addParameter("stLabel", "Frame 10");
		// The posted stValue and stLabel parameters become one CAA90008ComboValue row, which is
		// compared by equals.
		action.collectingDTORequestDataToForm(form, CAA90008ComboValue.class, posted);
		assertEquals(List.of(new CAA90008ComboValue("F10", "Frame 10")), form.getRows());
		// Rows are emptied so the form's own collecting method is shown to fill them again by
		// itself.
		form.setRows(new ArrayList());
		form.collectingDTORequestDataToForm(CAA90008ComboValue.class, posted);
		assertEquals(List.of(new CAA90008ComboValue("F10", "Frame 10")), form.getRows());
	}

	@Test
	public void theFormRestoresNoStoredStateOfOtherClasses() throws Exception {
		CodeForm stored = new CodeForm();
		// The stored row is a java.io.File; the assertions below expect no rows restored from it.
		stored.getRows().add(new java.io.File("F10"));
		MockHttpServletRequest saved = new MockHttpServletRequest();
		// saveFormObject puts the SEARCHFORM attribute on this request, which is then posted as a
		// parameter below.
		new CAA90003BaseAction().saveFormObject(saved, stored);

		CodeForm form = new CodeForm();
		form.setStFormAction("SAVE_EDIT");
		MockHttpServletRequest posted = new MockHttpServletRequest();
		posted.addParameter("SEARCHFORM", (String) saved.getAttribute("SEARCHFORM"));
		withValidator(form, posted);
		form.validate(new ActionMapping(), posted);
		// CodeForm always reports an error, so SAVE_EDIT is sent back to EDIT.
		assertEquals("EDIT", form.getStFormAction());
		assertEquals(0, form.getRows().size());
	}

	@Test
	public void editAndDeleteCheckTheRowHasNotChanged() throws Exception {
		run("SEARCH", 1, null);
		assertEquals("EDIT", run("EDIT", 1, null).getStFormAction());
		// Version 1 matches, so F10 is saved and becomes version 2.
		run("SAVE_EDIT", 1, new Object[] { "F10", Integer.valueOf(1) });
		assertEquals(List.of("MSTD0101AINF"), messageKeys());
		assertEquals("F10:2", run("SEARCH", 1, null).getRows().get(0));
		// The same stale version 1 is now refused with MSTD0114AERR.
		run("SAVE_EDIT", 1, new Object[] { "F10", Integer.valueOf(1) });
		assertEquals(List.of("MSTD0114AERR"), messageKeys());

		run("SEARCH", 2, null);
		// run sets page 1, yet the refreshed list is F20 alone, which is page 2 of the eleven
		// remaining rows, the page stored by the search before.
		CAA90004MasterForm form = run("DELETE", 1, new Object[] { "F21", Integer.valueOf(1) });
		assertEquals(List.of("MSTD0090AINF"), messageKeys());
		assertEquals(List.of("F20:1"), form.getRows());
		// F21 is already gone, so the existence check fails first.
		run("DELETE", 2, new Object[] { "F21", Integer.valueOf(1) });
		assertEquals(List.of("MSTD0115AERR"), messageKeys());
		// Without search state, DELETE stops at MBB90000AERR and F20 is kept.
		searchForm = null;
		run("DELETE", 1, new Object[] { "F20", Integer.valueOf(1) });
		assertEquals(List.of("MBB90000AERR"), messageKeys());
		assertTrue(bo.rows.containsKey("F20"));
	}

	/** Gives the form the servlet and the (empty) validator rules that Struts' validation reads. */
	public static void withValidator(ActionForm form, HttpServletRequest request) {
		// An empty ValidatorResources is stored in the mock context under the key the validator
		// plug-in uses.
		final MockServletContext context = new MockServletContext();
		context.setAttribute(ValidatorPlugIn.VALIDATOR_KEY, new ValidatorResources());
		// The anonymous subclass returns the mock context directly, so the servlet needs no init.
		form.setServlet(new ActionServlet() {
			public ServletContext getServletContext() {
				return context;
			}
		});
		// A module config with an empty prefix, stored under Globals.MODULE_KEY on the request.
		request.setAttribute(Globals.MODULE_KEY, new ModuleConfigImpl(""));
	}

	@Test
	public void validationSkipsClearAndCancelAndReturnsASaveToItsScreen() {
		CodeForm form = new CodeForm();
		MockHttpServletRequest request = new MockHttpServletRequest();
		form.setStFormAction("CLEAR");
		// CLEAR, CANCEL and DELETE return null even with a null mapping and no validator setup,
		// which shows their validation is skipped.
		assertNull(form.validate(null, request));
		form.setStFormAction("CANCEL");
		assertNull(form.validate(null, request));
		form.setStFormAction("DELETE");
		assertNull(form.validate(null, request));

		// The save case needs the validator setup, unlike the three skipped actions above.
		withValidator(form, request);
		form.setStFormAction("SAVE_EDIT");
		ActionErrors errors = form.validate(new ActionMapping(), request);
		assertEquals("MSTD0031AERR", ((ActionMessage) errors.get().next()).getKey());
		assertEquals("EDIT", form.getStFormAction());
		// The form flags that validation took place along with the failed result.
		assertTrue(form.isValidationOccured());
	}
}
