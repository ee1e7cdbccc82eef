-- weights (kg) of an order line per process (first two letters of the progress code), by the
-- state the third letter gives: A ordered in (INS), B in work (WRK), D estimated (EST), F ended (END)
CREATE TABLE IF NOT EXISTS TBE02_ORD_PRC_DET (
  ORD_NO VARCHAR2(20) NOT NULL,
  ORD_SEQ VARCHAR2(10) NOT NULL,
  PROC_CD VARCHAR2(4) NOT NULL,
  TOT_WGT NUMBER(12),
  INS_WGT NUMBER(12),
  WRK_WGT NUMBER(12),
  EST_WGT NUMBER(12),
  END_WGT NUMBER(12),
  MOD_PGM_ID VARCHAR2(40),
  REG_DDTT DATE DEFAULT SYSDATE,
  MOD_DDTT DATE,
  PRIMARY KEY (ORD_NO, ORD_SEQ, PROC_CD)
);
