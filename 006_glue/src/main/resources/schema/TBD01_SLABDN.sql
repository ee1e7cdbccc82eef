-- design slabs and their status (01 non-ordered surplus, 05 ordered surplus, 06 transferred)
CREATE TABLE IF NOT EXISTS TBD01_SLABDN (
  DSN_SLAB_NO VARCHAR2(20),
  SLAB_STAT VARCHAR2(4),
  REG_DDTT DATE DEFAULT SYSDATE,
  MOD_DDTT DATE
);
