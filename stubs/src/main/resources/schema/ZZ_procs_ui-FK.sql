-- stored procedures of the steel-making and hot-mill plan code (xin.glue.ui.F, xin.glue.nui.F):
-- stand-ins in standin.db.procs.UiFKProcs
CREATE SCHEMA IF NOT EXISTS PKG_SMS_PLAN;
CREATE ALIAS IF NOT EXISTS PKG_SMS_PLAN.CHG_SEQ_INF_INSERT FOR 'standin.db.procs.UiFKProcs.chgSeqInfInsert';
CREATE ALIAS IF NOT EXISTS PKG_SMS_PLAN.LINE_PROC_CHANGE FOR 'standin.db.procs.UiFKProcs.lineProcChange';
CREATE ALIAS IF NOT EXISTS PKG_SMS_PLAN.STL_GRD_CHANGE FOR 'standin.db.procs.UiFKProcs.stlGrdChange';
CREATE SCHEMA IF NOT EXISTS PKG_MILL_PLAN;
CREATE ALIAS IF NOT EXISTS PKG_MILL_PLAN.CCR_EDIT FOR 'standin.db.procs.UiFKProcs.ccrEdit';
CREATE ALIAS IF NOT EXISTS PKG_MILL_PLAN.CCR_INDICATION_SAVE FOR 'standin.db.procs.UiFKProcs.ccrIndicationSave';
CREATE ALIAS IF NOT EXISTS PKG_MILL_PLAN.CCR_INDICATION_DEAL_AFTER FOR 'standin.db.procs.UiFKProcs.ccrIndicationDealAfter';
CREATE ALIAS IF NOT EXISTS PKG_MILL_PLAN.CCR_SLAB_ORD_REP FOR 'standin.db.procs.UiFKProcs.ccrSlabOrdRep';
CREATE ALIAS IF NOT EXISTS PKG_MILL_PLAN.HCR_EDIT FOR 'standin.db.procs.UiFKProcs.hcrEdit';
CREATE ALIAS IF NOT EXISTS PKG_MILL_PLAN.ADJUST_ROLL_SLAB_SEQ FOR 'standin.db.procs.UiFKProcs.adjustRollSlabSeq';
CREATE ALIAS IF NOT EXISTS PKG_MILL_PLAN.MOVE_SCH_ROLL FOR 'standin.db.procs.UiFKProcs.moveSchRoll';
