package th.co.melneren.rvhd.common.web;

import th.co.melneren.standard.dto.CSTD0062BaseDTO;
import th.co.melneren.standard.util.CSTD0063StandardHash;

/**
 * Base value object holding the common audit fields.
 */
public class CAA90010BaseVO implements CSTD0062BaseDTO {
	
	//DTOField
	private String dtoCreateBy;
	/**
	 * Dates are held as the strings read in, with no parsing or format check here.
	 */
	private String dtoCreateDate;
	private String dtoUpdateBy;
	private String dtoUpdateDate;
	
	/**
	 * @return Returns the dtoCreateBy.
	 */
	public String getDtoCreateBy() {
		return dtoCreateBy;
	}
	/**
	 * @param dtoCreateBy The dtoCreateBy to set.
	 */
	public void setDtoCreateBy(String dtoCreateBy) {
		this.dtoCreateBy = dtoCreateBy;
	}
	/**
	 * @return Returns the dtoCreateDate.
	 */
	public String getDtoCreateDate() {
		return dtoCreateDate;
	}
	/**
	 * @param dtoCreateDate The dtoCreateDate to set.
	 */
	public void setDtoCreateDate(String dtoCreateDate) {
		this.dtoCreateDate = dtoCreateDate;
	}
	/**
	 * @return Returns the dtoUpdateBy.
	 */
	public String getDtoUpdateBy() {
		return dtoUpdateBy;
	}
	/**
	 * @param dtoUpdateBy The dtoUpdateBy to set.
	 */
	public void setDtoUpdateBy(String dtoUpdateBy) {
		this.dtoUpdateBy = dtoUpdateBy;
	}
	/**
	 * @return Returns the dtoUpdateDate.
	 */
	public String getDtoUpdateDate() {
		return dtoUpdateDate;
	}
	/**
	 * @param dtoUpdateDate The dtoUpdateDate to set.
	 */
	public void setDtoUpdateDate(String dtoUpdateDate) {
		this.dtoUpdateDate = dtoUpdateDate;
	}
	
	/**
	 * Fills the audit fields from the CREATE_BY, CREATE_DT, UPDATE_BY and
	 * UPDATE_DT values.
	 */
	public void setAll(CSTD0063StandardHash hValues) {
		// The keys must match the source names exactly. Each field takes whatever getString
		// returns for its key, overwriting any earlier value.
		setDtoCreateBy(hValues.getString("CREATE_BY"));
		setDtoCreateDate(hValues.getString("CREATE_DT"));
		setDtoUpdateBy(hValues.getString("UPDATE_BY"));
		setDtoUpdateDate(hValues.getString("UPDATE_DT"));
	}
}
