-- stored procedures of the slab-design and order code (xin.glue.ui.D, nui.D, ui.E, nui.E): stand-ins in standin.db.procs.UiDEProcs
CREATE SCHEMA IF NOT EXISTS PKG_E_ORDSTS;
CREATE ALIAS IF NOT EXISTS PKG_E_ORDSTS.HCOILCOMM02_D FOR 'standin.db.procs.UiDEProcs.hcoilcomm02D';
CREATE SCHEMA IF NOT EXISTS PKG_E_REP;
CREATE ALIAS IF NOT EXISTS PKG_E_REP.SERVEAS FOR 'standin.db.procs.UiDEProcs.serveAs';
CREATE SCHEMA IF NOT EXISTS PKG_D_DSN;
CREATE ALIAS IF NOT EXISTS PKG_D_DSN.SLABDN_ASSEMBLE FOR 'standin.db.procs.UiDEProcs.slabdnAssemble';
CREATE ALIAS IF NOT EXISTS PKG_D_DSN.INGR_DESIGN FOR 'standin.db.procs.UiDEProcs.ingrDesign';
CREATE ALIAS IF NOT EXISTS PKG_D_DSN.ROLL_WORK_SLAB FOR 'standin.db.procs.UiDEProcs.rollWorkSlab';
