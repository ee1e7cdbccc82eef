-- design slabs and their status (01 non-ordered surplus, 05 ordered surplus, 06 transferred; in the
-- cast design from plate slabs: 02 taken out, 03 designed, 04 taken into production)
CREATE TABLE IF NOT EXISTS TBD01_SLABDN (
  DSN_SLAB_NO VARCHAR2(20),
  SLAB_STAT VARCHAR2(4),
  REG_DDTT DATE DEFAULT SYSDATE,
  MOD_DDTT DATE,
  ORD_NO VARCHAR2(20),
  ORD_SEQ VARCHAR2(10),
  FAC_STL_GRD VARCHAR2(40),
  FAC_STL_GRP VARCHAR2(40),
  SLAB_THK NUMBER(10,2),
  SLAB_WTH NUMBER(10,2),
  SLAB_LEN NUMBER(10,2),
  SLAB_WGT NUMBER(12,3),
  PROC_PATH VARCHAR2(20)
);
