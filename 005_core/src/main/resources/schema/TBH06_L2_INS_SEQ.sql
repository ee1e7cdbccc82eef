-- numbers (SEQ_NO) of the rows of the hot-mill Level-2 instruction tables TBH06_L2_*_INS
CREATE SEQUENCE IF NOT EXISTS TBH06_L2_INS_SEQ START WITH 1;
