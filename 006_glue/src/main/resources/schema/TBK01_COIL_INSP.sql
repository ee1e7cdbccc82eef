-- inspection application (报检) of a hot coil, by its sample number: 1 applied, 2 result returned,
-- 3 result saved, 0 withdrawn (UIK010010, UIK010020)
CREATE TABLE IF NOT EXISTS TBK01_COIL_INSP (
  OLD_SAMPL_NO VARCHAR2(20),
  INSP_STAT VARCHAR2(2),
  CUR_LOAD_LOC VARCHAR2(20),
  INSP_NOTE VARCHAR2(200),
  REQ_ID VARCHAR2(40),
  REQ_DDTT DATE,
  RTN_DDTT DATE,
  MOD_ID VARCHAR2(40),
  MOD_DDTT DATE
);
