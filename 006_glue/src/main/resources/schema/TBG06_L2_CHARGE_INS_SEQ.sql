-- numbers of the charge instructions of the Level 2 (HandlerCCMChargeIndexIns draws them on mesdao)
CREATE SEQUENCE IF NOT EXISTS TBG06_L2_CHARGE_INS_SEQ START WITH 1;
