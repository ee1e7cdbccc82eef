-- stored procedures of the slab yard (xin.glue.ui.G.G04): stand-ins in standin.db.procs.GYardProcs
CREATE SCHEMA IF NOT EXISTS PKG_G_YARD;
CREATE ALIAS IF NOT EXISTS PKG_G_YARD.SLAB_MOVE FOR 'standin.db.procs.GYardProcs.slabMove';
CREATE ALIAS IF NOT EXISTS PKG_G_YARD.CRANE_ORDER_CHECK FOR 'standin.db.procs.GYardProcs.craneOrderCheck';
CREATE ALIAS IF NOT EXISTS PKG_G_YARD.ZHB_SCH_PROC_STAT FOR 'standin.db.procs.GYardProcs.zhbSchProcStat';
CREATE ALIAS IF NOT EXISTS PKG_G_YARD.ZHB_SLAB_REP FOR 'standin.db.procs.GYardProcs.zhbSlabRep';
CREATE ALIAS IF NOT EXISTS PKG_G_YARD.ZHB_SLAB_DISREP FOR 'standin.db.procs.GYardProcs.zhbSlabDisrep';
CREATE ALIAS IF NOT EXISTS PKG_G_YARD.L2_WGT_SAVE FOR 'standin.db.procs.GYardProcs.l2WgtSave';
CREATE ALIAS IF NOT EXISTS PKG_G_YARD.L2_WGT_SAVE_NEW FOR 'standin.db.procs.GYardProcs.l2WgtSaveNew';
CREATE ALIAS IF NOT EXISTS PKG_G_YARD.L2_WGT_GET FOR 'standin.db.procs.GYardProcs.l2WgtGet';
CREATE ALIAS IF NOT EXISTS PKG_G_YARD.L2_WGT_GET_NEW FOR 'standin.db.procs.GYardProcs.l2WgtGet';
