package th.co.melneren.standard.dto;

/**
 * One statement parameter: its value and whether it is an IN parameter.
 */
public class CSTD0067PLSQLDTO {

	private Object data;
	private boolean registredIn;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setRegistredIn(boolean registredIn) {
		this.registredIn = registredIn;
	}
}
