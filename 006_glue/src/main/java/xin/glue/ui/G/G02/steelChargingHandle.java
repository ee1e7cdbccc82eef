/*
 * Runs charge setup against a DAO given at construction. initChargeComm loads the plan spec charge
 * rows for a plan slab into the rowSet field, then passes the charge number and a
 * TBG02_CHARGE_COMM lookup query to XTBGCOMM.chekRecord.
 */
package xin.glue.ui.G.G02;

import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.math.BigDecimal;

import xin.glue.ui.G.G01.XTBGCOMM;

public class steelChargingHandle {
    private PosGenericDao dao;
    private PosParameter param;
    private PosRowSet rowSet;
    private PosRow row;

    public steelChargingHandle(PosGenericDao dao) {
        this.dao = dao;
    }

    public void initChargeComm(String planSlabNo, String chargeNo) {
        param = new PosParameter();
        param.setWhereClauseParameter(0, planSlabNo);
        // param and rowSet are fields, so each call overwrites the previous call's query state on
        // this instance.
        this.rowSet = dao.find("UIG02COMM_SPEC_CHARGE.select", param);
        BigDecimal rCastChargeSeq = null;
        BigDecimal rCastEdtChargeCnt = null;
        String prodnmCd = "";
        String stlGrd = "";
        String lineProcCd = "";
        String hcrClf = "";
        String specAbbsym = "";
        String castNo = "";
        String CH_SLAB_RT = "";
        Number prevChargeWgt = null;
        String existYN = "SELECT CHARGE_NO FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = ?";
        // The query takes the charge number as its only placeholder.
        XTBGCOMM.chekRecord(dao, chargeNo, existYN);
    }
}
