-- c_tbl02_coil_comm, the coil table that UIJ030060.queryCHG reads on the local database: the coils of TBH02_COIL_COMM
CREATE VIEW IF NOT EXISTS C_TBL02_COIL_COMM AS SELECT COIL_NO, SLAB_NO, OLD_SAMPL_NO FROM TBH02_COIL_COMM;
