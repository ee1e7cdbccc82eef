-- row numbers (MARK) of the special spec tables
CREATE SEQUENCE IF NOT EXISTS TBB01_MARK_SEQ;
