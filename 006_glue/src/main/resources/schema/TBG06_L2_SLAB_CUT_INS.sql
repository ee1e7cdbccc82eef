-- slab cutting instructions of the plan charges for the steel-making Level 2: a slab (SLAB_CUT_SEQ
-- empty) or one of its cuts; MSG_FLAG I new, D cancelled
CREATE TABLE IF NOT EXISTS TBG06_L2_SLAB_CUT_INS (
  CHARGE_EDT_SEQ NUMBER(12),
  CHARGE_NO VARCHAR2(20),
  SLAB_MANA_NO VARCHAR2(20),
  SLAB_CUT_SEQ VARCHAR2(4),
  SLAB_THK NUMBER(10,2),
  SLAB_WTH NUMBER(10,2),
  SLAB_LEN NUMBER(10,2),
  MSG_FLAG VARCHAR2(2),
  REG_DDTT DATE DEFAULT SYSDATE
);
