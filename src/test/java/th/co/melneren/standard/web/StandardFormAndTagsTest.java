/*
 * Renders the standard paging tags against a CSTD9999BaseForm stored where the Struts html tags
 * look for the form bean, and reads their HTML back from the mock response. The form's currentPage
 * and maxPage drive both its navigation maps and what each tag writes, and the labels are resolved
 * from the message bundle. The upload test runs the sample form's validation twice on a multipart
 * wrapper: once as is, then after the request is marked as over the size limit.
 */
package th.co.melneren.standard.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import javax.servlet.jsp.tagext.Tag;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.upload.MultipartRequestWrapper;
import org.apache.struts.util.PropertyMessageResources;
import org.apache.struts.util.PropertyMessageResourcesFactory;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

import th.co.melneren.rvhd.common.web.MasterActionTest;
import th.co.melneren.standard.web.base.taglib.CSTD9999CommonParamTagLib;
import th.co.melneren.standard.web.base.taglib.CSTD9999NonSecuredButtonTagLib;
import th.co.melneren.standard.web.base.taglib.CSTD9999PageCounterTagLib;
import th.co.melneren.standard.web.base.taglib.CSTD9999PageNavigationTagLib;
import th.co.melneren.standard.web.base.vo.CSTD9999BaseForm;
import th.co.melneren.standard.web.vo.SampleFileUploadForm;

/**
 * The standard form's paging state and the four tags that render it, with the message resources
 * of message.properties; the upload form's size limit.
 */
public class StandardFormAndTagsTest {

	/**
	 * Puts the form in place as the html:form bean, sets the bundle named message as the message
	 * resources, and sets a forwarded request URI that the link tags use as their base. Only
	 * doStartTag runs, so anything written at the end tag is not captured.
	 */
	private static String render(Tag tag, CSTD9999BaseForm form) throws Exception {
		MockPageContext page = new MockPageContext();
		page.getRequest().setAttribute("org.apache.struts.taglib.html.BEAN", form);
		page.getRequest().setAttribute(Globals.MESSAGES_KEY, new PropertyMessageResources(new PropertyMessageResourcesFactory(), "message"));
		page.getRequest().setAttribute("javax.servlet.forward.request_uri", "/screen.do");
		tag.setPageContext(page);
		tag.doStartTag();
		return ((MockHttpServletResponse) page.getResponse()).getContentAsString();
	}

	/**
	 * Paging values are stored as Integer objects.
	 */
	private static CSTD9999BaseForm form(int current, int max) {
		CSTD9999BaseForm form = new CSTD9999BaseForm();
		form.setCurrentPage(Integer.valueOf(current));
		form.setMaxPage(Integer.valueOf(max));
		return form;
	}

	@Test
	public void navigationMapsAndTagsFollowThePagingState() throws Exception {
		CSTD9999BaseForm middle = form(2, 3);
		// The maps hold string values: the next-page map sets navigation to next, and each map
		// also repeats currentPage and maxPage.
		assertEquals("next", middle.getNextPageMap().get("navigation"));
		assertEquals("2", middle.getLastPageMap().get("currentPage"));
		assertEquals("3", middle.getFirstPageMap().get("maxPage"));

		CSTD9999PageNavigationTagLib navigation = new CSTD9999PageNavigationTagLib();
		navigation.setSearchDispatchName("search");
		// On page 2 of 3 every link is written, each built on the forwarded URI with
		// operation=search and an escaped &amp; before the paging parameters.
		String html = render(navigation, middle);
		assertTrue(html, html.indexOf("<a href=\"/screen.do?operation=search&amp;") > -1);
		assertTrue(html.indexOf("navigation=first") > -1 && html.indexOf("navigation=last") > -1);
		assertTrue(html.indexOf(">Prev</a>") > -1 && html.indexOf(">Next</a>") > -1);
		// On a single page no link is written; the labels appear as grey font text instead.
		html = render(navigation, form(1, 1));
		assertEquals(-1, html.indexOf("<a href"));
		assertTrue(html.indexOf("<font color=\"#EAEAEA\">First | </font>") > -1);

		// The counter text comes from the bundle, filled with the current and max page, giving
		// "Page 2 of 3".
		assertEquals("Page 2 of 3", render(new CSTD9999PageCounterTagLib(), middle).trim());
		middle.setOperation("search");
		// Hidden inputs carry the operation and the paging state, so a form submit keeps the page.
		String params = render(new CSTD9999CommonParamTagLib(), middle);
		assertTrue(params, params.indexOf("<input type=\"hidden\" name=\"operation\" value=\"search\">") > -1);
		assertTrue(params.indexOf("name=\"currentPage\" value=\"2\"") > -1);

		CSTD9999NonSecuredButtonTagLib button = new CSTD9999NonSecuredButtonTagLib();
		button.setButtonid("btnNext");
		button.setAlt("STD.PageControl.lblNext");
		button.setOnclick("go()");
		// The alt value is a bundle key, so it renders as Next; the image src is empty in this
		// setup.
		assertTrue(render(button, middle).indexOf("onclick=\"go()\" name=\"btnNext\"><img src=\"\" style=\"border=0\" alt=\"Next\">") > -1);
	}

	@Test
	public void uploadOverTheSizeLimitSavesTheMessageAndPutsTheOperationBack() {
		SampleFileUploadForm form = new SampleFileUploadForm();
		form.setOperation("upload");
		form.setMode("add");
		MockHttpServletRequest mock = new MockHttpServletRequest();
		// Messages saved through the wrapper are read back from the underlying mock request.
		MultipartRequestWrapper request = new MultipartRequestWrapper(mock);
		MasterActionTest.withValidator(form, request);
		assertTrue(form.validate(new org.apache.struts.action.ActionMapping(), request).isEmpty());
		assertEquals(null, mock.getAttribute(Globals.MESSAGE_KEY));

		// Struts sets this attribute when an upload exceeds the limit. Validation still returns no
		// errors, but it saves MSTD0024AERR with 512K as its second value.
		request.setAttribute("org.apache.struts.upload.MaxLengthExceeded", Boolean.TRUE);
		assertTrue(form.validate(new org.apache.struts.action.ActionMapping(), request).isEmpty());
		Iterator messages = ((ActionMessages) mock.getAttribute(Globals.MESSAGE_KEY)).get();
		ActionMessage message = (ActionMessage) messages.next();
		assertEquals("MSTD0024AERR", message.getKey());
		assertEquals("512K", message.getValues()[1]);
		// operation and mode must be readable from the wrapper again after the over-limit case.
		assertEquals("upload", request.getParameter("operation"));
		assertEquals("add", request.getParameter("mode"));
	}
}
