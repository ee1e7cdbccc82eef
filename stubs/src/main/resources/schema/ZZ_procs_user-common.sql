-- GP_ERROR (error log of LogGpError): stand-in in standin.db.procs.UserCommonProcs
CREATE ALIAS IF NOT EXISTS GP_ERROR FOR 'standin.db.procs.UserCommonProcs.gpError';
