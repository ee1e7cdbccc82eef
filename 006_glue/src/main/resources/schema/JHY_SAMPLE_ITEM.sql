-- stand-in of the laboratory database SQMESDB (settings sqmes.db.*, by default this database): test items of its samples
CREATE TABLE IF NOT EXISTS JHY_SAMPLE_ITEM (
  SAMPLE_NO VARCHAR2(20),
  ITEM_CD VARCHAR2(20),
  ITEM_VAL VARCHAR2(40)
);
