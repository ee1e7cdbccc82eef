-- unloading places of the destinations, with their receiver and phone (UIJ010060_cx.select)
CREATE TABLE IF NOT EXISTS TBJ01_UNLOAD_DOCK (
  DEST_PCD_DESC VARCHAR2(200),
  UNLOADDOCK VARCHAR2(100),
  SHR VARCHAR2(60),
  SHRDH VARCHAR2(40)
);
