/*
 * Renders the paging, row and template tag handlers into mock pages and checks the HTML text they
 * write. One handler instance is used several times, as a container may reuse it. render reads the
 * response and then resets it, so each call returns only its own output. pageWith stores a base
 * form under "frmMaster" holding the current and the last page.
 */
package th.co.melneren.rvhd.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

/**
 * The tags of a master screen's page, run as a container runs them: one handler used again.
 */
public class ScreenTagsTest {

	/**
	 * Only doStartTag and doEndTag are called; these tags are run with no body.
	 */
	private static String render(Tag tag, MockPageContext page) throws Exception {
		tag.setPageContext(page);
		tag.doStartTag();
		tag.doEndTag();
		MockHttpServletResponse response = (MockHttpServletResponse) page.getResponse();
		String out = response.getContentAsString();
		// The reset lets the next render on the same page context start from an empty response.
		response.reset();
		return out;
	}

	private static MockPageContext pageWith(int page, int maxPage) {
		MockPageContext context = new MockPageContext();
		CAA90002BaseForm form = new CAA90002BaseForm();
		form.setIntPage(page);
		form.setIntMaxPage(maxPage);
		context.getRequest().setAttribute("frmMaster", form);
		return context;
	}

	@Test
	public void pagingBarLinksOnlyThePagesThatExistEachTimeItIsUsed() throws Exception {
		CAA90009PagingTaglib paging = new CAA90009PagingTaglib();
		paging.setFormName("frmMaster");
		// Two passes with one handler show that the first render leaves no state behind for the
		// second.
		for (int use = 0; use < 2; use++) {
			String middle = render(paging, pageWith(2, 3));
			assertTrue(middle, middle.indexOf("Page 2 of 3") > -1);
			assertTrue(middle.indexOf("function doNavigate(page)") > -1);
			assertTrue(middle.indexOf("onclick=\"doNavigate(navigate.value);\"") > -1);
			assertTrue(middle.indexOf("<span onclick=\"doFirst()\"") > -1);
			assertTrue(middle.indexOf("<span onclick=\"doLast()\"") > -1);
			// The tab characters in the expected text must match the tag's output exactly.
			assertTrue(middle.indexOf("name=\"intPage\"\t\tvalue=\"2\"") > -1);
		}
		// With a single page, nothing is clickable and the page input is rendered disabled.
		String first = render(paging, pageWith(1, 1));
		assertTrue(first.indexOf("Page 1 of 1") > -1);
		assertEquals(-1, first.indexOf("<span onclick="));
		assertTrue(first.indexOf("size=\"5\"  disabled ") > -1);
		// Page 9 of 4 is shown as page 4 of 4: the previous link is there and the next link is
		// not.
		String last = render(paging, pageWith(9, 4));
		assertTrue(last.indexOf("Page 4 of 4") > -1);
		assertTrue(last.indexOf("<span onclick=\"doPrev()\"") > -1);
		assertEquals(-1, last.indexOf("<span onclick=\"doNext()\""));
	}

	@Test
	public void rowsAlternateAndTemplateCarriesTheForms() throws Exception {
		MockPageContext page = new MockPageContext();
		CAA90016RowTaglib row = new CAA90016RowTaglib();
		// One handler on one page alternates the row class, 1, 2, 1, across calls.
		assertTrue(render(row, page).startsWith("<TR class=\"Body_TableRow1\""));
		assertTrue(render(row, page).startsWith("<TR class=\"Body_TableRow2\""));
		assertTrue(render(row, page).startsWith("<TR class=\"Body_TableRow1\""));

		CAA90012TemplateTaglib template = new CAA90012TemplateTaglib();
		page.getRequest().setAttribute("SEARCHFORM", "0a\"1");
		page.getRequest().setAttribute("MAINTENANCEFORM", "ff");
		// The double quote in the stored value is written as &quot;.
		assertEquals("\n<input type=\"hidden\" name=\"SEARCHFORM\" value=\"0a&quot;1\">\n<input type=\"hidden\" name=\"MAINTENANCEFORM\" value=\"ff\">\n",
				render(template, page));
		// With CLEARREQUEST set to "true", SEARCHFORM is written with an empty value.
		page.getRequest().setAttribute("CLEARREQUEST", "true");
		assertTrue(render(template, page).indexOf("name=\"SEARCHFORM\" value=\"\"") > -1);
	}
}
