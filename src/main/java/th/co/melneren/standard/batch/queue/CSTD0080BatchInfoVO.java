package th.co.melneren.standard.batch.queue;

import java.util.ArrayList;

/**
 * A batch request: which batch, asked for from which screen, by whom, with what parameters.
 */
public class CSTD0080BatchInfoVO {

	String requestID;
	String batchID;
	String requestBy;
	ArrayList parameters;
	String projectCode;

	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}

	public void setBatchID(String batchID) {
		this.batchID = batchID;
	}

	public void setRequestBy(String requestBy) {
		this.requestBy = requestBy;
	}

	public void setParameters(ArrayList parameters) {
		this.parameters = parameters;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}
}
