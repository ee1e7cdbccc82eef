-- lines of the result report (NIE031045): materials reported against an order, and the cut
-- pieces entered at the HMI (CUT_SEQ, UNIT_WGT); DSP_STAT 'X' marks a line given up
CREATE TABLE IF NOT EXISTS TBE03_REP_DSP (
  ORD_NO VARCHAR2(20),
  ORD_SEQ VARCHAR2(10),
  DSP_SEQ NUMBER(6),
  MAT_NO VARCHAR2(20),
  WGT NUMBER(12),
  CUT_SEQ VARCHAR2(4),
  UNIT_WGT NUMBER(12),
  DSP_STAT VARCHAR2(2),
  REG_ID VARCHAR2(40),
  REG_DDTT DATE DEFAULT SYSDATE
);
