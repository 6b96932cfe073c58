/*
 * Renders a JSP paging bar for a list whose paging state lives in a request-scoped form object.
 * doStartTag reads the page, page count and row counters from that form and clamps the page into
 * range. It then writes one block holding generated JavaScript navigation functions, hidden inputs
 * carrying the state, and optionally a table with a page caption, a Go box and First, Prev, Next
 * and Last links. Tag attributes pick the form, the input id, custom JavaScript calls, labels and
 * whether the bar is disabled or shown, and the clamped page is stored back into the form.
 */
package th.co.melneren.rvhd.common.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;
import org.apache.struts.util.ResponseUtils;

import th.co.melneren.rvhd.shared.util.CAA90007FormatUtil;
import th.co.melneren.standard.web.base.tools.CSTD9999CommonWebTools;
import th.co.melneren.standard.util.CSTD0066NumberUtil;
import th.co.melneren.standard.util.CSTD0067StringUtil;

public class CAA90009PagingTaglib extends TagSupport {
	/**
	 * Copies of the Tag and PageContext constants, so doStartTag can refer to them by short names.
	 */
	protected int SKIP_BODY = Tag.SKIP_BODY;
	protected int EVAL_BODY_INCLUDE = Tag.EVAL_BODY_INCLUDE;
	protected int SKIP_PAGE = Tag.SKIP_PAGE;
	protected int EVAL_PAGE = Tag.EVAL_PAGE;
	protected int REQUEST_SCOPE = PageContext.REQUEST_SCOPE;
	/**
	 * Struts message-resource keys, looked up only when the matching label attribute reads as
	 * empty.
	 */
	protected String lblFirst = "AA9.lbl.first";
	protected String lblPrev = "AA9.lbl.prev";
	protected String lblNext = "AA9.lbl.next";
	protected String lblLast = "AA9.lbl.last";
	/**
	 * Id and name of the text box where a page number is typed; every generated navigation
	 * function checks this element's disabled flag before doing anything.
	 */
	private String stInputNavigateId = "navigate";
	/**
	 * Each of these five holds JavaScript placed into an onclick; an empty value makes doStartTag
	 * generate a default function and use a call to it instead.
	 */
	private String stFunctionNavigate = "";
	private String stFunctionFirstNavigate = "";
	private String stFunctionPrevNavigate = "";
	private String stFunctionNextNavigate = "";
	private String stFunctionLastNavigate = "";
	/**
	 * Used twice: as the request attribute name holding the CAA90002BaseForm, and as the
	 * JavaScript name inside the generated with(...) blocks. So the page's HTML form must share
	 * this name, and the tag must sit inside that form for the hidden inputs to resolve.
	 */
	private String formName;
	/**
	 * Only its emptiness matters: any non-empty value stops doInitiateNavigatorControl from being
	 * generated, and its content is never written out.
	 */
	private String stFunctionDisableNavigatorBar = "";
	/**
	 * A value equal to "true", ignoring case, renders the Go box and button disabled, which also
	 * makes the generated navigation functions return early.
	 */
	private String stDisableNavigatorBar = "";
	private String stFirstLabel = "";
	private String stPreviousLabel = "";
	private String stNextLabel = "";
	private String stLastLabel = "";
	/**
	 * Any value other than "false", ignoring case, shows the table, including null, since
	 * equalsIgnoreCase(null) is false.
	 */
	private String stShowNavigatorBar = "true";
	Logger logger = Logger.getLogger(this.getClass());

	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public String getStFunctionFirstNavigate() {
		return stFunctionFirstNavigate;
	}

	public void setStFunctionFirstNavigate(String stFunctionFirstNavigate) {
		this.stFunctionFirstNavigate = stFunctionFirstNavigate;
	}

	public String getStFunctionLastNavigate() {
		return stFunctionLastNavigate;
	}

	public void setStFunctionLastNavigate(String stFunctionLastNavigate) {
		this.stFunctionLastNavigate = stFunctionLastNavigate;
	}

	public String getStFunctionNavigate() {
		return stFunctionNavigate;
	}

	public void setStFunctionNavigate(String stFunctionNavigate) {
		this.stFunctionNavigate = stFunctionNavigate;
	}

	public String getStFunctionNextNavigate() {
		return stFunctionNextNavigate;
	}

	public void setStFunctionNextNavigate(String stFunctionNextNavigate) {
		this.stFunctionNextNavigate = stFunctionNextNavigate;
	}

	public String getStFunctionPrevNavigate() {
		return stFunctionPrevNavigate;
	}

	public void setStFunctionPrevNavigate(String stFunctionPrevNavigate) {
		this.stFunctionPrevNavigate = stFunctionPrevNavigate;
	}

	public String getStInputNavigateId() {
		return stInputNavigateId;
	}

	public void setStInputNavigateId(String stInputNavigateId) {
		this.stInputNavigateId = stInputNavigateId;
	}

	public String getStFunctionDisableNavigatorBar() {
		return stFunctionDisableNavigatorBar;
	}

	public void setStFunctionDisableNavigatorBar(
			String stFunctionDisableNavigatorBar) {
		this.stFunctionDisableNavigatorBar = stFunctionDisableNavigatorBar;
	}

	public String getStDisableNavigatorBar() {
		return stDisableNavigatorBar;
	}

	public void setStDisableNavigatorBar(String stDisableNavigatorBar) {
		this.stDisableNavigatorBar = stDisableNavigatorBar;
	}

	public String getStFirstLabel() {
		return stFirstLabel;
	}

	public void setStFirstLabel(String stFirstLabel) {
		this.stFirstLabel = stFirstLabel;
	}

	public String getStLastLabel() {
		return stLastLabel;
	}

	public void setStLastLabel(String stLastLabel) {
		this.stLastLabel = stLastLabel;
	}

	public String getStNextLabel() {
		return stNextLabel;
	}

	public void setStNextLabel(String stNextLabel) {
		this.stNextLabel = stNextLabel;
	}

	public String getStPreviousLabel() {
		return stPreviousLabel;
	}

	public void setStPreviousLabel(String stPreviousLabel) {
		this.stPreviousLabel = stPreviousLabel;
	}

	public String getStShowNavigatorBar() {
		return stShowNavigatorBar;
	}

	public void setStShowNavigatorBar(String stShowNavigatorBar) {
		this.stShowNavigatorBar = stShowNavigatorBar;
	}

	/**
	 * Builds the whole output in one buffer and writes it with a single call. With no form under
	 * formName in request scope, the cast yields null and the first getter throws
	 * NullPointerException before anything is written.
	 */
	public int doStartTag() throws JspException {
		StringBuffer stBuffer = new StringBuffer();
		// Local copies: a container reuses the handler, and the defaults set below must not stay
		// in its fields, or the next page would call navigation functions it does not define, or
		// show the labels resolved for an earlier request's locale.
		String stFunctionNavigate = this.stFunctionNavigate, stFunctionFirstNavigate = this.stFunctionFirstNavigate,
				stFunctionPrevNavigate = this.stFunctionPrevNavigate, stFunctionNextNavigate = this.stFunctionNextNavigate,
				stFunctionLastNavigate = this.stFunctionLastNavigate;
		String stFirstLabel = this.stFirstLabel, stPreviousLabel = this.stPreviousLabel, stNextLabel = this.stNextLabel,
				stLastLabel = this.stLastLabel;

		// Get data
		CAA90002BaseForm obForm = (CAA90002BaseForm) pageContext.getAttribute(
				formName, REQUEST_SCOPE);
		int intPage = obForm.getIntPage();
		int intMaxPage = obForm.getIntMaxPage();
		int intActiveRow = obForm.getIntActiveRow();
		int intLastRow = obForm.getIntLastRow();
		int intRowSize = obForm.getIntRowSize();
		int intRowPerPage = obForm.getIntRowsPerPage();

		// Check minimum intPage, intMaxPage
		intPage = (intPage <= 0) ? 1 : intPage;
		// Page count is raised to at least 1 before the page is compared with it, so the upper
		// clamp never uses zero. Example: page 0 of 0 becomes page 1 of 1; page 7 of 5 becomes
		// page 5 of 5.
		intMaxPage = (intMaxPage <= 0) ? 1 : intMaxPage;
		intPage = (intPage > intMaxPage) ? intMaxPage : intPage;

		// Begin of output String
		stBuffer.append("\n");
		// The comment markers wrap all generated output so it can be found in the page source.
		stBuffer.append("<!-- System Generated -->\n");
		stBuffer.append("\n");
		stBuffer.append("<script language=\"javascript\"> \t\n\n");

		// The generated function lets page script turn the Go box and button on or off together.
		// With one page its with-block is empty, matching the bar, which is rendered disabled in
		// that case.
		if (stFunctionDisableNavigatorBar.length() == 0) {
			stBuffer.append("\tfunction doInitiateNavigatorControl(enabled){\t\t\t\t\t\n");
			stBuffer.append("\t\twith (" + formName + ") {\t\t\t\t\t\t\t\n");
			if (intMaxPage > 1) {
				stBuffer.append("\t\t\t" + stInputNavigateId
						+ ".disabled = !enabled; \t\n");
				stBuffer
						.append("\t\t\tbtnGo.disabled = !enabled; \t\t\t\t\t\t\n");
			}
			stBuffer.append("\t\t} \t\t\t\t\t\t\t\t\t\t\t\t\t\n");
			stBuffer.append("\t}\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n");
		}

		boolean blnBtnGoEnable = true;
		// Go is enabled only when the bar is not disabled by attribute and there is more than one
		// page to move between.
		if ("true".equalsIgnoreCase(stDisableNavigatorBar)) {
			blnBtnGoEnable = false;
		}

		if (intMaxPage <= 1) {
			blnBtnGoEnable = false;
		}

		boolean blnShowNavigatorBar = true;
		if ("false".equalsIgnoreCase(stShowNavigatorBar)) {
			blnShowNavigatorBar = false;
		}

		// Typed characters are limited to the page-number box: the handler blanks keyCode for any
		// key outside 0x30 to 0x39, the ASCII digits, using the window.event model.
		stBuffer.append("\tfunction fRNQCNumberFilter() { \n"
				+ "\t\tkey = window.event.keyCode;\t\t\t\n"
				+ "\t\tif ((key > 0x39) || (key < 0x30))\t\n"
				+ "\t\twindow.event.keyCode = \"\"; \t\t\n" + "\t}\t\n");

		// Navigation functions, generated only when no custom one is given
		if (stFunctionNavigate.length() == 0) {
			// The default Go call passes whatever is typed in the navigate box straight to
			// doNavigate; no range check happens on the client.
			stFunctionNavigate = "doNavigate(" + stInputNavigateId + ".value);";
			stBuffer.append("\tfunction doNavigate(page) {\t\t\n");
			stBuffer.append("\t\twith (" + formName + ") {\t\n");
			stBuffer.append("\t\t\tif (" + stInputNavigateId
					+ ".disabled) return;\n");
			// Each generated function reverts other unsaved fields with reset(), sets the hidden
			// intPage, then submits. waitBox and disableAllLinks are called inside try/catch so
			// pages that do not define them still navigate.
			stBuffer.append("\t\t\treset();\t\t\t\t\n");
			stBuffer.append("\t\t\tintPage.value = page;\t\n");
			stBuffer.append("\t\t\ttry {\t\t\t\t\t\n");
			stBuffer.append("\t\t\t\twaitBox.Show();\t\t\n");
			stBuffer.append("\t\t\t}\t\t\t\t\t\t\n");
			stBuffer.append("\t\t\tcatch(err) {\t\t\t\n");
			stBuffer.append("\t\t\t}\t\t\t\t\t\t\n");
			stBuffer.append("\t\t\tsubmit();\t\t\t\t\n");
			stBuffer.append("\t\t\ttry {\t\t\t\t\t\n");
			stBuffer.append("\t\t\t\tdisableAllLinks();\t\n");
			stBuffer.append("\t\t\t}\t\t\t\t\t\t\n");
			stBuffer.append("\t\t\tcatch(err) {\t\t\t\n");
			stBuffer.append("\t\t\t}\t\t\t\t\t\t\n");
			stBuffer.append("\t\t} \t\t\t\t\t\t\t\n");
			stBuffer.append("\t}\t\t\t\t\t\t\t\t\n");
		}

		if (stFunctionFirstNavigate.length() == 0) {
			stFunctionFirstNavigate = "doFirst()";
			stBuffer.append("\tfunction doFirst() {\n");
			stBuffer.append("\t\twith (" + formName + ") {\t\n");
			stBuffer.append("\t\t\tif (" + stInputNavigateId
					+ ".disabled) return;\n");
			stBuffer.append("\t\t\treset();\t\t\t\t\n");
			stBuffer.append("\t\t\tintPage.value = 1;\t\t\n");
			stBuffer.append("\t\t\ttry {\t\t\t\t\t\n");
			stBuffer.append("\t\t\t\twaitBox.Show();\t\t\n");
			stBuffer.append("\t\t\t}\t\t\t\t\t\t\n");
			stBuffer.append("\t\t\tcatch(err) {\t\t\t\n");
			stBuffer.append("\t\t\t}\t\t\t\t\t\t\n");
			stBuffer.append("\t\t\tsubmit();\t\t\t\t\n");
			stBuffer.append("\t\t\ttry {\t\t\t\t\t\n");
			stBuffer.append("\t\t\t\tdisableAllLinks();\t\n");
			stBuffer.append("\t\t\t}\t\t\t\t\t\t\n");
			stBuffer.append("\t\t\tcatch(err) {\t\t\t\n");
			stBuffer.append("\t\t\t}\t\t\t\t\t\t\n");
			stBuffer.append("\t\t} \t\t\t\t\t\t\t\n");
			stBuffer.append("\t}\t\t\t\t\t\t\t\t\n");
		}

		if (stFunctionPrevNavigate.length() == 0) {
			stFunctionPrevNavigate = "doPrev()";
			stBuffer.append("\tfunction doPrev() {\n");
			stBuffer.append("\t\twith (" + formName + ") {\t\n");
			stBuffer.append("\t\t\tif (" + stInputNavigateId
					+ ".disabled) return;\n");
			stBuffer.append("\t\t\treset();\t\t\t\t\n");
			// Prev and Next step from the hidden intPage value, which holds the clamped page
			// rendered below, not the raw form value.
			stBuffer.append("\t\t\tintPage.value = parseInt(intPage.value) -1;\t\n");
			stBuffer.append("\t\t\ttry {\t\t\t\t\t\n");
			stBuffer.append("\t\t\t\twaitBox.Show();\t\t\n");
			stBuffer.append("\t\t\t}\t\t\t\t\t\t\n");
			stBuffer.append("\t\t\tcatch(err) {\t\t\t\n");
			stBuffer.append("\t\t\t}\t\t\t\t\t\t\n");
			stBuffer.append("\t\t\tsubmit();\t\t\t\t\n");
			stBuffer.append("\t\t\ttry {\t\t\t\t\t\n");
			stBuffer.append("\t\t\t\tdisableAllLinks();\t\n");
			stBuffer.append("\t\t\t}\t\t\t\t\t\t\n");
			stBuffer.append("\t\t\tcatch(err) {\t\t\t\n");
			stBuffer.append("\t\t\t}\t\t\t\t\t\t\n");
			stBuffer.append("\t\t} \t\t\t\t\t\t\t\n");
			stBuffer.append("\t}\t\t\t\t\t\t\t\t\n");
		}

		if (stFunctionNextNavigate.length() == 0) {
			stFunctionNextNavigate = "doNext()";
			stBuffer.append("\tfunction doNext() {\n");
			stBuffer.append("\t\twith (" + formName + ") {\t\n");
			stBuffer.append("\t\t\tif (" + stInputNavigateId
					+ ".disabled) return;\n");
			stBuffer.append("\t\t\treset();\t\t\t\t\n");
			stBuffer.append("\t\t\tintPage.value = parseInt(intPage.value) + 1;\t\n");
			stBuffer.append("\t\t\ttry {\t\t\t\t\t\n");
			stBuffer.append("\t\t\t\twaitBox.Show();\t\t\n");
			stBuffer.append("\t\t\t}\t\t\t\t\t\t\n");
			stBuffer.append("\t\t\tcatch(err) {\t\t\t\n");
			stBuffer.append("\t\t\t}\t\t\t\t\t\t\n");
			stBuffer.append("\t\t\tsubmit();\t\t\t\t\n");
			stBuffer.append("\t\t\ttry {\t\t\t\t\t\n");
			stBuffer.append("\t\t\t\tdisableAllLinks();\t\n");
			stBuffer.append("\t\t\t}\t\t\t\t\t\t\n");
			stBuffer.append("\t\t\tcatch(err) {\t\t\t\n");
			stBuffer.append("\t\t\t}\t\t\t\t\t\t\n");
			stBuffer.append("\t\t} \t\t\t\t\t\t\t\n");
			stBuffer.append("\t}\t\t\t\t\t\t\t\t\n");
		}

		if (stFunctionLastNavigate.length() == 0) {
			stFunctionLastNavigate = "doLast()";
			stBuffer.append("\tfunction doLast() {\n");
			stBuffer.append("\t\twith (" + formName + ") {\t\n");
			stBuffer.append("\t\t\tif (" + stInputNavigateId
					+ ".disabled) return;\n");
			stBuffer.append("\t\t\treset();\t\t\t\t\n");
			stBuffer
					.append("\t\t\tintPage.value = parseInt(intMaxPage.value);\t\n");
			stBuffer.append("\t\t\ttry {\t\t\t\t\t\n");
			stBuffer.append("\t\t\t\twaitBox.Show();\t\t\n");
			stBuffer.append("\t\t\t}\t\t\t\t\t\t\n");
			stBuffer.append("\t\t\tcatch(err) {\t\t\t\n");
			stBuffer.append("\t\t\t}\t\t\t\t\t\t\n");
			stBuffer.append("\t\t\tsubmit();\t\t\t\t\n");
			stBuffer.append("\t\t\ttry {\t\t\t\t\t\n");
			stBuffer.append("\t\t\t\tdisableAllLinks();\t\n");
			stBuffer.append("\t\t\t}\t\t\t\t\t\t\n");
			stBuffer.append("\t\t\tcatch(err) {\t\t\t\n");
			stBuffer.append("\t\t\t}\t\t\t\t\t\t\n");
			stBuffer.append("\t\t} \t\t\t\t\t\t\t\n");
			stBuffer.append("\t}\t\t\t\t\t\t\t\t\n");
		}

		// End of output String
		stBuffer.append("</script> \n");

		// Hiddens
		stBuffer
				.append("<input type=\"hidden\" id=\"intPage\" \t  \tname=\"intPage\"\t\tvalue=\""
						+ intPage + "\" > \n");
		// These hidden inputs send the paging state back on submit. Page and page count carry the
		// clamped values, while the row counters are written exactly as read from the form.
		stBuffer
				.append("<input type=\"hidden\" id=\"intMaxPage\" \tname=\"intMaxPage\" \tvalue=\""
						+ intMaxPage + "\"> \n");
		stBuffer
				.append("<input type=\"hidden\" id=\"intActiveRow\" name=\"intActiveRow\" \tvalue=\""
						+ intActiveRow + "\"> \n");
		stBuffer
				.append("<input type=\"hidden\" id=\"intLastRow\" \tname=\"intLastRow\"\t\tvalue=\""
						+ intLastRow + "\"> \n");
		stBuffer
				.append("<input type=\"hidden\" id=\"intRowSize\" \tname=\"intRowSize\"\t\tvalue=\""
						+ intRowSize + "\"> \n");
		stBuffer
				.append("<input type=\"hidden\" id=\"intRowsPerPage\" \tname=\"intRowsPerPage\"\t\tvalue=\""
						+ intRowPerPage + "\"> \n");

		if (blnShowNavigatorBar) {
			stBuffer.append("<table width=\"100%\"> \n");
			stBuffer.append("<tr class=\"Body_PageInfo\"> \n");
			stBuffer.append("<td width=\"1%\">&nbsp;</td> \n");
			stBuffer.append("<td width=\"20%\">\n");
			// The caption uses the clamped values, so an empty list shows page 1 of 1.
			stBuffer
					.append("Page "
							+ CSTD0066NumberUtil.format(Long.valueOf(intPage))
							+ " of "
							+ CSTD0066NumberUtil.format(Long.valueOf(intMaxPage)));
			stBuffer.append("\n</td>\n");
			// The Go button's onclick is the custom navigate call or the generated doNavigate one.
			// Both controls get the disabled attribute together when Go is not enabled.
			stBuffer
					.append("<td width=\"80%\" align=\"right\"> \n"
							+ "Go \n"
							+ "<input type=\"text\" id=\""
							+ stInputNavigateId
							+ "\" name=\""
							+ stInputNavigateId
							+ "\" size=\"5\" "
							+ ((blnBtnGoEnable) ? "" : " disabled ")
							+ " onkeypress=\"fRNQCNumberFilter();\" /> \n"
							+ "<input type=\"button\" id=\"btnGo\" name=\"btnGo\" value=\"Go\" "
							+ "onclick=\"" + stFunctionNavigate + "\"  "
							+ ((blnBtnGoEnable) ? "" : " disabled ")
							+ " /> \n");

			HttpServletRequest request = (HttpServletRequest) pageContext
					.getRequest();

			// Labels resolve in three steps: the tag attribute, then the request's Struts resource
			// for the key, then the English default below. The first non-empty result wins. These
			// assignments change only the local copies.
			if (CAA90007FormatUtil.fReadObject(stFirstLabel).length() == 0) {
				stFirstLabel = CAA90007FormatUtil
						.fReadObject(CSTD9999CommonWebTools
								.getStrutsResourceString(request, lblFirst));
			}
			if (CAA90007FormatUtil.fReadObject(stPreviousLabel).length() == 0) {
				stPreviousLabel = CAA90007FormatUtil
						.fReadObject(CSTD9999CommonWebTools
								.getStrutsResourceString(request, lblPrev));
			}
			if (CAA90007FormatUtil.fReadObject(stNextLabel).length() == 0) {
				stNextLabel = CAA90007FormatUtil
						.fReadObject(CSTD9999CommonWebTools
								.getStrutsResourceString(request, lblNext));
			}
			if (CAA90007FormatUtil.fReadObject(stLastLabel).length() == 0) {
				stLastLabel = CAA90007FormatUtil
						.fReadObject(CSTD9999CommonWebTools
								.getStrutsResourceString(request, lblLast));
			}
			// Second pass: fills in a fixed English label when the resource lookup also gave
			// nothing.
			if (CAA90007FormatUtil.fReadObject(stFirstLabel).length() == 0) {
				stFirstLabel = "First";
			}
			if (CAA90007FormatUtil.fReadObject(stPreviousLabel).length() == 0) {
				stPreviousLabel = "Prev";
			}
			if (CAA90007FormatUtil.fReadObject(stNextLabel).length() == 0) {
				stNextLabel = "Next";
			}
			if (CAA90007FormatUtil.fReadObject(stLastLabel).length() == 0) {
				stLastLabel = "Last";
			}

			// disabled button
			if (intPage <= 1) {
				stBuffer
						.append(
								"<span style=\"color: #EAEAEA\" onmouseover=\"style.cursor= ''\">")
						.append(ResponseUtils.filter(stFirstLabel)).append(
								"</span> \n");
				stBuffer
						.append(
								"| <span style=\"color: #EAEAEA\" onmouseover=\"style.cursor= ''\">")
						.append(ResponseUtils.filter(stPreviousLabel)).append(
								"</span> \n");
			} else {
				stBuffer
						.append(
								"<span onclick=\"" + stFunctionFirstNavigate
										+ "\" onmouseover=\"style.cursor= 'hand'\">")
						.append(ResponseUtils.filter(stFirstLabel)).append(
								"</span> \n");
				stBuffer
						.append(
								"| <span onclick=\"" + stFunctionPrevNavigate
										+ "\" onmouseover=\"style.cursor= 'hand'\">")
						.append(ResponseUtils.filter(stPreviousLabel)).append(
								"</span> \n");
			}

			// Equality is enough to detect the last page because the clamp above keeps intPage at
			// or below intMaxPage. Example: page 5 of 5 greys Next and Last, while page 4 of 5
			// keeps them clickable.
			if (intPage == intMaxPage) {
				stBuffer
						.append(
								"| <span style=\"color: #EAEAEA\" onmouseover=\"style.cursor= ''\">")
						.append(ResponseUtils.filter(stNextLabel)).append(
								"</span> \n");
				stBuffer
						.append(
								"| <span style=\"color: #EAEAEA\" onmouseover=\"style.cursor= ''\">")
						.append(ResponseUtils.filter(stLastLabel)).append(
								"</span> \n");
			} else {
				stBuffer
						.append(
								"| <span onclick=\"" + stFunctionNextNavigate
										+ "\" onmouseover=\"style.cursor= 'hand'\">")
						.append(ResponseUtils.filter(stNextLabel)).append(
								"</span> \n");
				stBuffer
						.append(
								"| <span onclick=\"" + stFunctionLastNavigate
										+ "\" onmouseover=\"style.cursor= 'hand'\">")
						.append(ResponseUtils.filter(stLastLabel)).append(
								"</span> \n");
			}

			// Closes the cell and table opened when the bar is shown; the hidden inputs and script
			// stay outside it so they are written even when the bar is hidden.
			stBuffer.append("</td>\n");
			stBuffer.append("<td width=\"1%\">&nbsp;</td> \n");
			stBuffer.append("</tr>");
			stBuffer.append("</table> \n");
		}

		// The closing marker is written even when the table is hidden.
		stBuffer.append("<!-- End of System Generated -->\n");

		// Write Data
		ResponseUtils.write(pageContext, stBuffer.toString());

		// Reset data to object
		obForm.setIntPage(intPage);
		// The form now holds the clamped page, so later code on the same request sees the page
		// number that was displayed. The tag's body, if any, is then rendered.
		return EVAL_BODY_INCLUDE;
	}

	/*
	 * Replace \ with \\ Replace ' with \'
	 */
	private String writeReadableValue(String stValue) {
		// Backslashes are doubled before apostrophes are escaped. The reverse order would double
		// the backslash just added, turning an apostrophe into two backslashes and a quote.
		// Example: a\'b becomes a\\\'b.
		return CSTD0067StringUtil
				.replaceAll(
						CSTD0067StringUtil.replaceAll(stValue,
								"\\", "\\\\"),
						"'", "\\'");
	}

}
