-- raw materials charged into a charge, per process (JB converter, JC CAS, JH RH, JL LF) and material code
CREATE TABLE IF NOT EXISTS TBG02_MTL_INPUT (
  CHARGE_NO VARCHAR2(20),
  PROC_CD VARCHAR2(10),
  MAT_CD VARCHAR2(20),
  MAT_WGT NUMBER(12,3),
  REG_DDTT DATE DEFAULT SYSDATE,
  MOD_DDTT DATE
);
