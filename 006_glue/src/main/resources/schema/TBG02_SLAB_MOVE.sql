-- slabs moved to another charge by the slab move procedure (UIG020061), taken over by the screen
CREATE TABLE IF NOT EXISTS TBG02_SLAB_MOVE (
  SLAB_NO VARCHAR2(20),
  NEW_SLAB_NO VARCHAR2(20),
  TO_CHARGE_NO VARCHAR2(20),
  MOVE_FL VARCHAR2(2),
  REG_DDTT DATE DEFAULT SYSDATE
);
