-- coil numbers of the slabs of a rolling unit for the hot-mill Level 2, one set (SET_SEQ) per send
-- (SEND_CLF 1 new, 2 changed, 3 deleted; SEND_YN N pending)
CREATE TABLE IF NOT EXISTS TBH06_L2_COIL_NO_INS (
  SET_SEQ NUMBER(12),
  TRANS_DTIME VARCHAR2(14),
  SEND_CLF VARCHAR2(2),
  ROLL_MANA_NO VARCHAR2(20),
  ROLL_SLAB_SEQ NUMBER(10),
  SLAB_NO VARCHAR2(20),
  COIL_NO VARCHAR2(20),
  SEND_YN VARCHAR2(2) DEFAULT 'N'
);
