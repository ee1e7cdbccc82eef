-- chemistry analyses of a charge: one row per process, sample sequence and element
CREATE TABLE IF NOT EXISTS TBG02_CHARGE_CHEM (
  CHARGE_NO VARCHAR2(20),
  PROC_CD VARCHAR2(10),
  CHEM_SEQ NUMBER(4),
  CHEM_CD VARCHAR2(20),
  CHEM_VAL NUMBER(12,5),
  REG_DDTT DATE DEFAULT SYSDATE
);
