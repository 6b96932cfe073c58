/*
 * Struts form for a sample file upload screen. It holds the uploaded files and the IDs and
 * settings used for download, delete and interface transfer. After the base validation, validate
 * checks whether Struts flagged the upload as too large. If so, it records an error message and
 * copies the form's operation and mode back into the request parameters.
 */
package th.co.melneren.standard.web.vo;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.upload.FormFile;
import org.apache.struts.upload.MultipartRequestWrapper;

import th.co.melneren.standard.util.CSTD0054ErrorUtil;
import th.co.melneren.standard.web.base.vo.CSTD9999BaseForm;

public class SampleFileUploadForm extends CSTD9999BaseForm {

	private String _fileIDDownload;
	private String _fileIDDelete;
	private FormFile _fileUpload;
	private FormFile _interfaceFile;
	private String _interfaceFunctionID;
	private String _fileTransferMethod;

	public void setFileTransferMethod(String method) {
		_fileTransferMethod = method;
	}

	public String getFileTransferMethod() {
		return _fileTransferMethod;
	}
	public void setInterfaceFunctionID(String functionID) {
		_interfaceFunctionID = functionID;
	}

	public String getInterfaceFunctionID() {
		return _interfaceFunctionID;
	}
	public void setInterfaceFile(FormFile file) {
		_interfaceFile = file;
	}

	public FormFile getInterfaceFile() {
		return _interfaceFile;
	}

	public void setFileIDDownload(String fileID) {
		_fileIDDownload = fileID;
	}

	public String getFileIDDownload() {
		return _fileIDDownload;
	}

	public void setFileIDDelete(String fileID) {
		_fileIDDelete = fileID;
	}

	public String getFileIDDelete() {
		return _fileIDDelete;
	}

	public FormFile getFileToUpload() {
		return _fileUpload;
	}

	public void setFileToUpload(FormFile file) {
		_fileUpload = file;
	}

	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		ActionErrors errors = super.validate(mapping, request);
		ActionMessages messages = new ActionMessages();
		// Struts sets this request attribute to Boolean.TRUE when a multipart request exceeds the
		// configured maximum size.
		Object objCheckMaxFileSizeReached = request
				.getAttribute("org.apache.struts.upload.MaxLengthExceeded");

		if (objCheckMaxFileSizeReached != null
				&& (Boolean) objCheckMaxFileSizeReached) {
			// The size error is saved as an action message, not added to the returned errors, so
			// it does not by itself make validation fail.
			messages.add(CSTD0054ErrorUtil
					.getErrors(this.getClass(), CSTD0054ErrorUtil
							.generateError("MSTD0024AERR", new String[] {
									"File Size", "512K" },
									1)));

			// Setting operation and mode on the wrapper lets later code that reads those request
			// parameters see the form's current values.
			if (request instanceof MultipartRequestWrapper) {
				MultipartRequestWrapper wrapper = ((MultipartRequestWrapper) request);
				wrapper.setParameter("operation", this.getOperation());
				wrapper.setParameter("mode", this.getMode());
			}
		}

		// Only a non-empty set is saved; passing an empty one would make saveMessages remove any
		// message attribute that already exists.
		if (!messages.isEmpty())
			saveMessages(request, messages);

		return errors;
	}
}
