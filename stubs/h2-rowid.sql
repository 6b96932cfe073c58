-- Stand-in for Oracle's ROWID pseudo-column, which H2 lacks: a real ROWID column on the tables
-- whose rows CAA90011BaseDAO.checkConcurency locks (... WHERE ROWID = ? FOR UPDATE NOWAIT).
-- The example's connection runs this script after schema.sql.
ALTER TABLE TB_FM_FRAMECODE ADD COLUMN IF NOT EXISTS ROWID VARCHAR2(36) DEFAULT RANDOM_UUID();
