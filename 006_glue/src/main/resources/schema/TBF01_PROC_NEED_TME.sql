-- standard treatment time (minutes) of a steel group in each steel-making process (JB, JC, JR, JL, JJ)
CREATE TABLE IF NOT EXISTS TBF01_PROC_NEED_TME (
  STL_GRP_CD VARCHAR2(20),
  PROC_CD VARCHAR2(4),
  NEED_STD_TME NUMBER(6)
);
