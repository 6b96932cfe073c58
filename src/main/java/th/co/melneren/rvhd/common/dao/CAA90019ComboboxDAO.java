/*
 * Loads the list of frame codes for a combo box through the inherited adapter.
 */
package th.co.melneren.rvhd.common.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import th.co.melneren.rvhd.common.web.CAA90011BaseDAO;

public class CAA90019ComboboxDAO extends CAA90011BaseDAO {
	public CAA90019ComboboxDAO() throws SQLException {
		super();
	}

	public ArrayList getCollectionFrameCode() throws SQLException {
		// Each row pairs PK_FM_CD with a label of trimmed code, colon and trimmed prefix; codes
		// that trim to NULL are skipped, and rows come back as the adapter returns them, not as
		// combo value objects.
		StringBuffer stQuery = new StringBuffer()
		.append(" SELECT DISTINCT \t\t\t\t\t\t\t\t")
		.append("\tPK_FM_CD, \t\t\t\t\t\t\t\t\t")
		.append("\tTRIM(PK_FM_CD) ||':'|| TRIM(FM_PFX) FM_CD \t")
		.append(" FROM TB_FM_FRAMECODE\t\t\t\t\t\t\t")
		.append(" WHERE TRIM(PK_FM_CD) IS NOT NULL \t\t\t\t")
		.append("   ORDER BY PK_FM_CD\t\t\t\t\t\t\t");
		ArrayList result = adapter.executeQuery(stQuery.toString(), null);
		return result;
	}

}
