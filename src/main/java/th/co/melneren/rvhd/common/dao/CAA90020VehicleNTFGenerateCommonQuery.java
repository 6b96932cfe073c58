/*
 * Builds, without running it, an Oracle WITH clause that pivots vehicle notification header and
 * detail rows into one row per header, with a serial-number column for each configured item code.
 * Each static method first runs a lookup on the given connection to get that column list and then
 * appends its own filters. It returns an Object array of the StringBuilder and an ArrayList of
 * bind values in placeholder order, and the caller must append a main SELECT on VIEW_VH_NTF.
 */
package th.co.melneren.rvhd.common.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import th.co.melneren.rvhd.shared.util.CAA90007FormatUtil;
import th.co.melneren.standard.util.CSTD0068ConfigurationResolver;

public class CAA90020VehicleNTFGenerateCommonQuery {
	/**
	 * Filters on VIN, URN, ident number and body number are each added only when the value is not
	 * blank after fReadObject and trim, so passing all four blank selects every header joined to
	 * its details.
	 */
	public static Object[] genVehicleNTFQuery(Connection conn, String vinNo, String urn, String idNo,String bodyNo) throws SQLException{
		CSTD0068ConfigurationResolver resolver = new CSTD0068ConfigurationResolver(
			"th/co/melneren/rvhd/resources/AA9Resources.properties");
		String location = resolver.getProperty("SYSTEM.LOCATION");
		// The location from AA9Resources.properties is matched case-insensitively against
		// CATEGORY, and only COLUMN_NAME codes starting with N or A become pivot columns. LISTAGG
		// joins them ordered by code, so codes N01 and A02 give 'A02' as SERIALNO_A02,'N01' as
		// SERIALNO_N01.
		StringBuilder stQuery = new StringBuilder()
		.append(" SELECT LISTAGG('''' || M.CD || ''' as SERIALNO_' || M.CD, ',') ")
		.append(" \tWITHIN GROUP(ORDER BY M.CD) AS CD                 \n  ")
		.append("   FROM TB_M_SYSTEM M                                \n  ")
		.append("  WHERE UPPER(M.CATEGORY) = UPPER('" + location + "')                           \n  ")
		.append("    AND M.SUB_CATEGORY = 'COLUMN_NAME'               \n  ")
		.append("    AND SUBSTR(M.CD,1,1) IN ('N','A')  \t\t\t  \n  ");
			
		String itemCodeVHFromSystem = "";
		// The aggregate returns a single row, so the loop leaves that row's list in
		// itemCodeVHFromSystem; try-with-resources closes the statement and result set but not the
		// connection.
		try (PreparedStatement ps = conn.prepareStatement(stQuery.toString()); ResultSet rs = ps.executeQuery()) {
			while(rs.next())
				itemCodeVHFromSystem = rs.getString("CD");
		}
			
			ArrayList paramList = new ArrayList();
			stQuery = new StringBuilder()
			.append(" WITH VIEW_VH_NTF AS                          \n  ")
			.append("  (SELECT *                                   \n  ")
			.append("     FROM (SELECT H.PK_IDENT_LINE,            \n  ")
			.append("                  H.PK_IDENT_MTH,             \n  ")
			.append("                  H.PK_IDENT_DATE,            \n  ")
			.append("                  H.PK_IDENT_SNO,             \n  ")
			.append("                  H.URN,                      \n  ")
			.append("                  H.IDENT_NO,                 \n  ")
			.append("                  H.VIN_NO,                   \n  ")
			.append("                  D.ITEM_CODE,                \n  ")
			.append("                  D.SERIAL_NO                 \n  ")
			.append("             FROM TB_VH_NTF_H H, TB_VH_NTF_D D\n  ")
			.append("            WHERE H.URN = D.URN               \n  ")
			.append("              AND H.IDENT_NO = D.IDENT_NO     \n  ");
		
			
			// Each placeholder is appended together with its value, which keeps paramList in the
			// same order as the question marks.
			if (CAA90007FormatUtil.fReadObject(vinNo).trim().length() > 0) {
				stQuery.append("  AND H.VIN_NO = ?                 \n  ");
				paramList.add(vinNo);
				
					
			}
			if ( CAA90007FormatUtil.fReadObject(urn).trim().length() > 0) {
				stQuery.append("  AND H.URN = ? ");
				paramList.add(urn);
			}
			if ( CAA90007FormatUtil.fReadObject(idNo).trim().length() > 0) {
				stQuery.append("  AND H.IDENT_NO = ? ");
				paramList.add(idNo);
			}
			if (CAA90007FormatUtil.fReadObject(bodyNo).trim().length() > 0) {
				stQuery.append("  AND H.PK_BODY_NO LIKE UPPER(?) ");
				// The length test uses the untrimmed value: 'AB12' goes through replaceWildCard,
				// while 'AB123' or ' AB1 ' has wildcards removed and '%' added as a prefix match.
				// The column is compared with the upper-cased parameter.
				if (bodyNo.length() < 5) {
					paramList.add(CAA90007FormatUtil.replaceWildCard(bodyNo.trim()));
				} else {
					paramList.add(CAA90007FormatUtil.removeWildCard(bodyNo.trim()) + '%');
				}
				
			}
		
			// Closes the inner select, pivots MAX(SERIAL_NO) per item code into the SERIALNO_
			// columns and closes the WITH clause.
			stQuery.append(" ) ")
			.append("   PIVOT(MAX(SERIAL_NO) ")
			.append("      FOR ITEM_CODE IN("+itemCodeVHFromSystem+"))) ");		
			
			return new Object[]{stQuery,paramList};
	}

	/**
	 * Same lookup and pivot as genVehicleNTFQuery, but a header is kept only when a matching VH7
	 * and VH1 pair exists with the VH7 row not marked deleted.
	 */
	public static Object[] genVehicleNTFQueryForMulti(Connection conn, String tpDateWhere, String modelCode, String prodSuffix) throws SQLException{
		CSTD0068ConfigurationResolver resolver = new CSTD0068ConfigurationResolver("th/co/melneren/rvhd/resources/AA9Resources.properties");
		String location = resolver.getProperty("SYSTEM.LOCATION");
		StringBuilder stQuery = new StringBuilder()
		.append(" SELECT LISTAGG('''' || M.CD || ''' as SERIALNO_' || M.CD, ',') ")
		.append(" \tWITHIN GROUP(ORDER BY M.CD) AS CD                  \n ")
		.append("   FROM TB_M_SYSTEM M                                 \n ")
		.append("  WHERE UPPER(M.CATEGORY) = UPPER('" + location + "')                            \n ")
		.append("    AND M.SUB_CATEGORY = 'COLUMN_NAME'                \n ")
		.append("    AND SUBSTR(M.CD,1,1) IN ('N','A')  \t\t\t   \n  ");

		String itemCodeVHFromSystem = "";
		try (PreparedStatement ps = conn.prepareStatement(stQuery.toString()); ResultSet rs = ps.executeQuery()) {
			while(rs.next())
				itemCodeVHFromSystem = rs.getString("CD");
		}

		ArrayList paramList = new ArrayList();
		stQuery = new StringBuilder()
		.append(" WITH VIEW_VH_NTF AS                          \n  ")
		.append("  (SELECT *                                   \n  ")
		.append("     FROM (SELECT H.PK_IDENT_LINE,            \n ")
		.append("                  H.PK_IDENT_MTH,             \n  ")
		.append("                  H.PK_IDENT_DATE,            \n  ")
		.append("                  H.PK_IDENT_SNO,             \n  ")
		.append("                  H.URN,                      \n  ")
		.append("                  H.IDENT_NO,                 \n  ")
		.append("                  H.VIN_NO,                   \n  ")
		.append("                  D.ITEM_CODE,                \n  ")
		.append("                  D.SERIAL_NO                 \n  ")
		.append("             FROM TB_VH_NTF_H H, TB_VH_NTF_D D \n ")
		.append("            WHERE H.URN = D.URN                \n ")
		.append("              AND H.IDENT_NO = D.IDENT_NO      \n ");
			
		stQuery.append("       AND EXISTS (SELECT 0  \n ");
		stQuery.append("                FROM  TB_VH_VH7 V7, TB_VH_VH1 V1  \n ");
		stQuery.append("                WHERE   \n ");
		// tpDateWhere is inserted as-is right after WHERE and before AND, so it must be a complete
		// condition on V7 or V1 with no leading or trailing AND.
		stQuery.append(tpDateWhere);
		stQuery.append("                AND V7.IS_DELETE = 0  \n ");
		stQuery.append("          \t\tAND V7.PK_IDENT_LINE = V1.PK_IDENT_LINE  \n ");
		stQuery.append("           \t\tAND V7.PK_IDENT_MTH = V1.PK_IDENT_MTH  \n ");
		stQuery.append("          \t\tAND V7.PK_IDENT_DATE = V1.PK_IDENT_DATE  \n ");
		stQuery.append("          \t\tAND V7.PK_IDENT_SNO = V1.PK_IDENT_SNO  \n ");
		stQuery.append("          \t\tAND V7.PK_BODY_NO = V1.PK_BODY_NO  \n ");
		// These joins tie V1 to the notification header by URN and the four ident key columns,
		// which makes the EXISTS correlated to each header row.
		stQuery.append("          \t\tAND V1.URN = H.URN  \n ");
		stQuery.append("         \t\tAND V1.PK_IDENT_LINE = H.PK_IDENT_LINE  \n ");
		stQuery.append("         \t\tAND V1.PK_IDENT_MTH = H.PK_IDENT_MTH  \n ");
		stQuery.append("          \t\tAND V1.PK_IDENT_DATE = H.PK_IDENT_DATE  \n ");
		stQuery.append("                AND V1.PK_IDENT_SNO = H.PK_IDENT_SNO  \n ");
		
		if (CAA90007FormatUtil.fReadObject(modelCode).trim().length() > 0) {
			stQuery.append("   \tAND V1.SALE_KSK LIKE UPPER(?) \t\n");
			// Unlike bodyNo, model code and suffix are passed to replaceWildCard untrimmed,
			// although the blank test trims them.
			paramList.add(CAA90007FormatUtil.replaceWildCard(modelCode));
		}
		if (CAA90007FormatUtil.fReadObject(prodSuffix).trim().length() > 0) {
			stQuery.append("   \tAND V1.PRDN_SFX LIKE UPPER(?) \t\n");
			paramList.add(CAA90007FormatUtil.replaceWildCard(prodSuffix));
		}
		stQuery.append("           )    \n ");
		stQuery.append(" ) ")
		.append("   PIVOT(MAX(SERIAL_NO) ")
		.append("      FOR ITEM_CODE IN("+itemCodeVHFromSystem+"))) ");

		return new Object[]{stQuery,paramList};
	}

	
}
