package th.co.melneren.rvhd.example;

import java.io.Serializable;

import th.co.melneren.rvhd.common.web.CAA90010BaseVO;
import th.co.melneren.standard.util.CSTD0063StandardHash;

/**
 * One row of TB_FM_FRAMECODE. The row travels in the screen's SEARCHFORM, so it keeps its own
 * copies of the values that the concurrency check needs.
 */
public class FrameCodeVO extends CAA90010BaseVO implements Serializable {

	private String rowId;
	private String code;
	private String prefix;
	private String updateBy;
	private String updateDate;

	public void setAll(CSTD0063StandardHash hValues) {
		super.setAll(hValues);
		rowId = hValues.getString("ROWID");
		code = hValues.getString("PK_FM_CD");
		prefix = hValues.getString("FM_PFX");
		updateBy = getDtoUpdateBy();
		updateDate = getDtoUpdateDate();
	}

	public String getRowId() {
		return rowId;
	}

	public String getCode() {
		return code;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public String getUpdateDate() {
		return updateDate;
	}
}
