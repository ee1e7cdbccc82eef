-- work table of a rolling unit move or split: the units in their old (ORG_SEQ) and new (CHG_SEQ)
-- order, the new number CHG_ROLL_MANA_NO and FL Y when the unit moves
CREATE TABLE IF NOT EXISTS TBF02_CHG_ROLL (
  ORG_SEQ NUMBER(6),
  CHG_SEQ NUMBER(6),
  ROLL_MANA_NO VARCHAR2(20),
  CHG_ROLL_MANA_NO VARCHAR2(20),
  FL VARCHAR2(2),
  REG_DDTT DATE DEFAULT SYSDATE
);
