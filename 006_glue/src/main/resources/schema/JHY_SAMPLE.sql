-- stand-in of the laboratory database SQMESDB (settings sqmes.db.*, by default this database): its samples
CREATE TABLE IF NOT EXISTS JHY_SAMPLE (
  SAMPLE_NO VARCHAR2(20),
  THICKNESS VARCHAR2(20)
);
