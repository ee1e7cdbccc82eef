-- lock of the order design confirmation per mode (UIB015100: M manual)
CREATE TABLE IF NOT EXISTS TBB01_ORD_CFM_LOCK (
  LOCK_TP VARCHAR2(2),
  LOCK_YN VARCHAR2(1),
  LOCK_DTIME VARCHAR2(14)
);
