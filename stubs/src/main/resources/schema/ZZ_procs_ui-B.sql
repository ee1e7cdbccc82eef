-- stored procedures of the quality screens (xin.glue.ui.B): stand-ins in standin.db.procs.UiBProcs
CREATE ALIAS IF NOT EXISTS TO_NUMBER FOR 'standin.db.procs.UiBProcs.toNumber';
CREATE SCHEMA IF NOT EXISTS PKG_QUALITY_DSN;
CREATE ALIAS IF NOT EXISTS PKG_QUALITY_DSN.CALC_PROC_INGR FOR 'standin.db.procs.UiBProcs.calcProcIngr';
CREATE ALIAS IF NOT EXISTS PKG_QUALITY_DSN.SAVE_PROC_INGR_RMK FOR 'standin.db.procs.UiBProcs.saveProcIngrRmk';
CREATE ALIAS IF NOT EXISTS PKG_QUALITY_DSN.COPY_TAFAC_INGR FOR 'standin.db.procs.UiBProcs.copyTafacIngr';
CREATE ALIAS IF NOT EXISTS PKG_QUALITY_DSN.COPY_DEV_DEL FOR 'standin.db.procs.UiBProcs.copyDevDel';
CREATE ALIAS IF NOT EXISTS PKG_QUALITY_DSN.SET_SPEC_USED FOR 'standin.db.procs.UiBProcs.setSpecUsed';
