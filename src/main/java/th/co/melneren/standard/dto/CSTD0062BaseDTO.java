package th.co.melneren.standard.dto;

import th.co.melneren.standard.util.CSTD0063StandardHash;

/**
 * A DTO that the adapter fills from one result-set row, keyed by column name.
 */
public interface CSTD0062BaseDTO {

	public void setAll(CSTD0063StandardHash hValues);
}
