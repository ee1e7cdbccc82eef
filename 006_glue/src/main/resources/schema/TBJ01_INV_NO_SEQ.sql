-- invoice numbers of the delivery directions
CREATE SEQUENCE IF NOT EXISTS TBJ01_INV_NO_SEQ START WITH 1;
