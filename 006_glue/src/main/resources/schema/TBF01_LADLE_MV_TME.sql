-- ladle moving time (minutes) between two steel-making processes (JB BOF, JC CAS, JR RH, JL LF, JJ CCM)
CREATE TABLE IF NOT EXISTS TBF01_LADLE_MV_TME (
  STR_PROC_CD VARCHAR2(4),
  END_PROC_CD VARCHAR2(4),
  LADLE_MOVE_TME NUMBER(6)
);
