-- stored procedures of the steel-making screens (xin.glue.ui.G): stand-ins in standin.db.procs.GScreenProcs
CREATE SCHEMA IF NOT EXISTS PKG_ORD_HIS;
CREATE ALIAS IF NOT EXISTS PKG_ORD_HIS.ORD_HIS_INSERT FOR 'standin.db.procs.GScreenProcs.ordHisInsert';
CREATE SCHEMA IF NOT EXISTS PKG_SMS_SLAB;
CREATE ALIAS IF NOT EXISTS PKG_SMS_SLAB.SLAB_MOVE FOR 'standin.db.procs.GScreenProcs.slabMove';
CREATE ALIAS IF NOT EXISTS PKG_SMS_SLAB.SLAB_SEND FOR 'standin.db.procs.GScreenProcs.slabSend';
CREATE ALIAS IF NOT EXISTS PKG_SMS_SLAB.SLAB_SEND_BACK FOR 'standin.db.procs.GScreenProcs.slabSendBack';
CREATE SCHEMA IF NOT EXISTS PKG_SMS_CHARGE;
CREATE ALIAS IF NOT EXISTS PKG_SMS_CHARGE.CHARGE_DIVIDE FOR 'standin.db.procs.GScreenProcs.chargeDivide';
CREATE SCHEMA IF NOT EXISTS PKG_SMS_RTN;
CREATE ALIAS IF NOT EXISTS PKG_SMS_RTN.RTN_CHARGE_AUTO FOR 'standin.db.procs.GScreenProcs.rtnChargeAuto';
