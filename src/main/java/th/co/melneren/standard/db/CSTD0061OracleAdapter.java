package th.co.melneren.standard.db;

/**
 * The adapter for an Oracle database; CAA90017OracleAdapter extends it with its own result
 * mapping and parameter binding.
 */
public class CSTD0061OracleAdapter extends CSTD0061DirectSQLAdapter {
}
