-- batch jobs of a plant (PLT) by their main program, with their state PRC_STS (A waiting,
-- B running, C ended)
CREATE TABLE IF NOT EXISTS TBE05_JOB (
  PLT VARCHAR2(2) NOT NULL,
  MAIN_PGMID VARCHAR2(20) NOT NULL,
  PRC_STS VARCHAR2(2),
  REG_ID VARCHAR2(40),
  MOD_DDTT DATE,
  PRIMARY KEY (PLT, MAIN_PGMID)
);
