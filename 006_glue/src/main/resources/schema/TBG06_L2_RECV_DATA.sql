-- telegrams to run as TC services by the SMSTranAction job (FAC_CLF S: steel-making; RECV_FL N: pending),
-- TC_MSG holds the telegram after its 9-character id, as its layout reads it
CREATE TABLE IF NOT EXISTS TBG06_L2_RECV_DATA (
  SEQ_NO NUMBER(12) NOT NULL PRIMARY KEY,
  FAC_CLF VARCHAR2(40),
  TC_ID VARCHAR2(40),
  TC_LEN VARCHAR2(6),
  TC_MSG VARCHAR2(4000),
  RECV_FL VARCHAR2(40),
  PROC_DDTT DATE,
  REG_DDTT DATE DEFAULT SYSDATE,
  MOD_DDTT DATE
);
