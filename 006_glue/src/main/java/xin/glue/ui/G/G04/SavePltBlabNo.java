/*
 * Saves slab transfer records entered on a screen, one per submitted row. runActivity first
 * resolves each SLAB_NO to its DSN_SLAB_NO, then walks the rows. A row whose combined invoice
 * number and slab already have a transfer record with STAT_CD '0' stops the whole run with a
 * message. Each row checked "Y" gets its casting machine code and charge chemistry looked up, a
 * transfer record inserted, its transfer fields updated and its slab tracking updated. The two
 * SendProg methods each build a telegram message and dispatch it through the business
 * sub-controller.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;
import java.sql.CallableStatement;

import xin.glue.ui.common.component.PosSiteLog;

/**
 * 板坯原始记录表录入保存程序
 */
public class SavePltBlabNo extends PosActivity {


    /**
     * Every array read here must hold at least as many entries as status, because all are indexed
     * by the same row number. Each path that completes returns "success", and problems reach the
     * caller only through the MESSAGES context entry. A null SLAB_NO array throws in the lookup
     * loop below, before status is checked for null.
     */
    public String runActivity(PosContext context) {

        //板坯原始记录表录入
        String[] status = (String[]) context.get("rowStuts");
        //辅助字段
        String[] hcrClf = (String[]) context.get("HCR_CLF");
        //板坯原始记录表字段
        String[] PLT_TRS_CAR_NO = (String[]) context.get("PLT_TRS_CAR_NO");
        String[] PLT_TRS_INVOICE_NO = (String[]) context.get("PLT_TRS_INVOICE_NO");
        String[] PLT_TRS_INVOICE_NO_MANUAL = (String[]) context.get("PLT_TRS_INVOICE_NO_MANUAL");
        String[] PLT_PLANT_ARRV_LOC = (String[]) context.get("PLT_PLANT_ARRV_LOC");
        String[] PLT_TRS_WKSHIFT = (String[]) context.get("PLT_TRS_WKSHIFT");
        String[] PLT_TRS_WKGROUP = (String[]) context.get("PLT_TRS_WKGROUP");
        String[] PLT_TRS_EMP_ID = (String[]) context.get("PLT_TRS_EMP_ID");
        String[] SLAB_NO = (String[]) context.get("SLAB_NO");
        String[] PLT_TRS_DTIME = (String[]) context.get("PLT_TRS_DTIME");
        String[] CHK = (String[]) context.get("CHK");
        String[] CUR_LOAD_LOC = (String[]) context.get("CUR_LOAD_LOC");
        String[] CHARGE_NO = (String[]) context.get("CHARGE_NO");
        String[] EXTSHAPE_GRD = (String[]) context.get("EXTSHAPE_GRD");
        String[] SLAB_INGR_DEC_GRD = (String[]) context.get("SLAB_INGR_DEC_GRD");
        String[] CRK_CD1 = (String[]) context.get("CRK_CD1");
        String[] CRK_CD2 = (String[]) context.get("CRK_CD2");
        String[] CRK_CD3 = (String[]) context.get("CRK_CD3");
        String[] CRK_CD4 = (String[]) context.get("CRK_CD4");
        String[] ORD_NO = (String[]) context.get("L2_SCH_NO");
        String[] STL_GRD = (String[]) context.get("STL_GRD");
        String[] SLAB_THK = (String[]) context.get("SLAB_THK");
        String[] SLAB_WTH = (String[]) context.get("SLAB_WTH");
        String[] SLAB_LEN = (String[]) context.get("SLAB_LEN");
        String[] SLAB_WGT = (String[]) context.get("SLAB_WGT");
        String[] WEIGHT_WGT = (String[]) context.get("WEIGHT_WGT");
        String CC_DEVNO = "";

        CallableStatement cstm = null;

        //查询 板坯号真实的板坯号
        String[] dsnSlabNo = new String[SLAB_NO.length];
        PosParameter param = null;
        PosRow rnm = null;
        for (int i = 0; i < SLAB_NO.length; i++) {
            param = new PosParameter();
            param.setWhereClauseParameter(0, SLAB_NO[i]);

            PosRowSet rowSet = getDao("mesdao").find("UIG040090_DSN_SLAB_NO.select", param);

            if (rowSet.hasNext()) {
                rnm = rowSet.next();
                dsnSlabNo[i] = (String) rnm.getAttribute("DSN_SLAB_NO");
            }
        }

        BigDecimal C = null;
        BigDecimal SI = null;
        BigDecimal MN = null;
        BigDecimal P = null;
        BigDecimal S = null;
        BigDecimal NI = null;
        BigDecimal CR = null;
        BigDecimal CU = null;
        BigDecimal TI = null;
        BigDecimal V = null;
        BigDecimal MO = null;
        BigDecimal B = null;
        BigDecimal W = null;
        BigDecimal AL = null;
        BigDecimal ALS = null;
        BigDecimal ALT = null;
        BigDecimal ZN = null;
        BigDecimal PB = null;
        BigDecimal SN = null;
        BigDecimal CA = null;
        BigDecimal LA = null;
        BigDecimal SB = null;
        BigDecimal CE = null;
        BigDecimal SE = null;
        BigDecimal MG = null;
        BigDecimal NB = null;
        BigDecimal O = null;
        BigDecimal N = null;
        BigDecimal H = null;
        BigDecimal FE = null;
        BigDecimal AS = null;
        BigDecimal XTZ = null;
        BigDecimal CD = null;
        BigDecimal CS = null;
        BigDecimal ZR = null;
        BigDecimal PSR = null;
        BigDecimal L2AS = null;
        BigDecimal BI = null;

        // A transfer record counts as a duplicate only when its STAT_CD is '0' and both the
        // combined invoice number and the slab number match.
        String sql = "select TRS_INVOICE_NO from tbg04_slab_transf where STAT_CD = '0' AND TRS_INVOICE_NO = ? and SLAB_NO = ? ";
        PosParameter param2 = new PosParameter();
        if (status != null) {
            for (int i = 0; i < status.length; i++) {
                param2 = new PosParameter();
                // The invoice number matched and stored everywhere is the two invoice fields
                // joined, e.g. "T01" and "005" give "T01005".
                param2.setWhereClauseParameter(0, PLT_TRS_INVOICE_NO[i] + PLT_TRS_INVOICE_NO_MANUAL[i]);
                param2.setWhereClauseParameter(1, SLAB_NO[i]);
                PosRowSet rows = getDao("mesdao").findByQueryStatement(sql, param2);

                // Returning here ends the whole run at the first duplicate: rows before it have
                // already had their statements issued, and rows after it are not processed.
                if (rows.hasNext()) {
                    context.put("MESSAGES", " 移送货单号已经存在! ");
                    return "success";
                }
                // Only rows whose CHK is exactly "Y" are saved; a null CHK entry throws here.
                if (CHK[i].equals("Y")) {
                    //查出 CC_DEVNO(铸机编码)
                    PosParameter paramtemp = new PosParameter();
                    paramtemp.setWhereClauseParameter(0, CHARGE_NO[i]);
                    // The casting machine code is looked up by charge number, and only the first
                    // returned row is used.
                    PosRowSet rows_tem = getDao("mesdao").find("UIG040090_05.select", paramtemp);
                    // If no row is found, CC_DEVNO is the empty string for this row.
                    CC_DEVNO = "";
                    if (rows_tem.hasNext()) {
                        PosRow row_tem = rows_tem.next();
                        CC_DEVNO = (String) row_tem.getAttribute("CC_DEVNO");
                    }

                    //从tbb02_work_ingr表中查出炉次成分C，MN等值
                    PosParameter paramChem = new PosParameter();
                    paramChem.setWhereClauseParameter(0, CHARGE_NO[i]);
                    // Chemistry comes from the first returned row for the charge. The element
                    // variables are overwritten for each saved row, and a row whose charge has no
                    // chemistry never reaches the insert, so an earlier row's values are not
                    // written for it.
                    PosRowSet rowsChem = getDao("mesdao").find("UIG040090_03.select", paramChem);
                    PosRow rowChem = null;
                    if (rowsChem.hasNext()) {
                        rowChem = rowsChem.next();
                        C = (BigDecimal) rowChem.getAttribute("C");
                        MN = (BigDecimal) rowChem.getAttribute("MN");
                        S = (BigDecimal) rowChem.getAttribute("S");
                        P = (BigDecimal) rowChem.getAttribute("P");
                        SI = (BigDecimal) rowChem.getAttribute("SI");
                        CR = (BigDecimal) rowChem.getAttribute("CR");
                        NI = (BigDecimal) rowChem.getAttribute("NI");
                        CU = (BigDecimal) rowChem.getAttribute("CU");
                        MO = (BigDecimal) rowChem.getAttribute("MO");
                        V = (BigDecimal) rowChem.getAttribute("V");
                        TI = (BigDecimal) rowChem.getAttribute("TI");
                        ALS = (BigDecimal) rowChem.getAttribute("ALS");
                        ALT = (BigDecimal) rowChem.getAttribute("ALT");
                        NB = (BigDecimal) rowChem.getAttribute("NB");
                        AL = (BigDecimal) rowChem.getAttribute("AL");
                        N = (BigDecimal) rowChem.getAttribute("N");
                        AS = (BigDecimal) rowChem.getAttribute("AS");
                        SN = (BigDecimal) rowChem.getAttribute("SN");
                        CA = (BigDecimal) rowChem.getAttribute("CA");
                        B = (BigDecimal) rowChem.getAttribute("B");
                        PB = (BigDecimal) rowChem.getAttribute("PB");
                        ZN = (BigDecimal) rowChem.getAttribute("ZN");
                        XTZ = (BigDecimal) rowChem.getAttribute("XTZ");
                        LA = (BigDecimal) rowChem.getAttribute("LA");
                        SB = (BigDecimal) rowChem.getAttribute("SB");
                        SE = (BigDecimal) rowChem.getAttribute("SE");
                        MG = (BigDecimal) rowChem.getAttribute("MG");
                        CD = (BigDecimal) rowChem.getAttribute("CD");
                        O = (BigDecimal) rowChem.getAttribute("O");
                        H = (BigDecimal) rowChem.getAttribute("H");
                        FE = (BigDecimal) rowChem.getAttribute("FE");
                        CS = (BigDecimal) rowChem.getAttribute("CS");
                        ZR = (BigDecimal) rowChem.getAttribute("ZR");
                        PSR = (BigDecimal) rowChem.getAttribute("PSR");
                        W = (BigDecimal) rowChem.getAttribute("W");
                        L2AS = (BigDecimal) rowChem.getAttribute("L2AS");
                        BI = (BigDecimal) rowChem.getAttribute("BI");

                        // Positional slots 0 to 60 must follow the placeholder order of
                        // UIG040090_01.insert; moving or adding a value shifts every later slot.
                        PosParameter param1 = new PosParameter();
                        param1.setValueParamter(0, PLT_TRS_INVOICE_NO[i] + PLT_TRS_INVOICE_NO_MANUAL[i]);
                        param1.setValueParamter(1, PLT_TRS_CAR_NO[i]);
                        param1.setValueParamter(2, SLAB_NO[i]);
                        param1.setValueParamter(3, PLT_PLANT_ARRV_LOC[i]);
                        param1.setValueParamter(4, CHARGE_NO[i]);
                        param1.setValueParamter(5, ORD_NO[i]);
                        param1.setValueParamter(6, STL_GRD[i]);

                        param1.setValueParamter(7, SLAB_THK[i]);
                        param1.setValueParamter(8, SLAB_WTH[i]);
                        param1.setValueParamter(9, SLAB_LEN[i]);
                        param1.setValueParamter(10, WEIGHT_WGT[i]);

                        param1.setValueParamter(11, SLAB_INGR_DEC_GRD[i]);
                        param1.setValueParamter(12, EXTSHAPE_GRD[i]);
                        // Each crack code is split into its first two characters and the rest,
                        // e.g. "AB12" gives "AB" and "12". An empty code gives two empty strings,
                        // and a non-empty code must have at least two characters or substring
                        // throws.
                        param1.setValueParamter(13, CRK_CD1[i].length() == 0 ? "" : CRK_CD1[i].substring(0, 2));
                        param1.setValueParamter(14, CRK_CD1[i].length() == 0 ? "" : CRK_CD1[i].substring(2, CRK_CD1[i].length()));
                        param1.setValueParamter(15, CRK_CD2[i].length() == 0 ? "" : CRK_CD2[i].substring(0, 2));
                        param1.setValueParamter(16, CRK_CD2[i].length() == 0 ? "" : CRK_CD2[i].substring(2, CRK_CD2[i].length()));
                        param1.setValueParamter(17, CRK_CD3[i].length() == 0 ? "" : CRK_CD3[i].substring(0, 2));
                        param1.setValueParamter(18, CRK_CD3[i].length() == 0 ? "" : CRK_CD3[i].substring(2, CRK_CD3[i].length()));
                        param1.setValueParamter(19, CRK_CD4[i].length() == 0 ? "" : CRK_CD4[i].substring(0, 2));
                        param1.setValueParamter(20, CRK_CD4[i].length() == 0 ? "" : CRK_CD4[i].substring(2, CRK_CD4[i].length()));

                        param1.setValueParamter(21, C);
                        param1.setValueParamter(22, MN);
                        param1.setValueParamter(23, S);
                        param1.setValueParamter(24, P);
                        param1.setValueParamter(25, SI);
                        param1.setValueParamter(26, CR);
                        param1.setValueParamter(27, NI);
                        param1.setValueParamter(28, CU);
                        param1.setValueParamter(29, MO);
                        param1.setValueParamter(30, V);
                        param1.setValueParamter(31, TI);
                        param1.setValueParamter(32, ALS);
                        param1.setValueParamter(33, ALT);
                        param1.setValueParamter(34, NB);
                        param1.setValueParamter(35, AL);
                        param1.setValueParamter(36, N);
                        param1.setValueParamter(37, AS);
                        param1.setValueParamter(38, SN);
                        param1.setValueParamter(39, CA);
                        param1.setValueParamter(40, B);
                        param1.setValueParamter(41, PB);
                        param1.setValueParamter(42, ZN);
                        param1.setValueParamter(43, XTZ);
                        param1.setValueParamter(44, LA);
                        param1.setValueParamter(45, SB);
                        param1.setValueParamter(46, SE);
                        param1.setValueParamter(47, MG);
                        param1.setValueParamter(48, CD);
                        param1.setValueParamter(49, O);
                        param1.setValueParamter(50, H);
                        param1.setValueParamter(51, FE);
                        param1.setValueParamter(52, CS);
                        param1.setValueParamter(53, ZR);
                        param1.setValueParamter(54, PSR);
                        param1.setValueParamter(55, W);
                        // Slots 56 and 57 carry the row's HCR_CLF value and its resolved DSN slab
                        // number, which is null when the lookup found nothing.
                        param1.setValueParamter(56, hcrClf[i]);
                        param1.setValueParamter(57, dsnSlabNo[i]);
                        param1.setValueParamter(58, L2AS);
                        param1.setValueParamter(59, BI);
                        param1.setValueParamter(60, CC_DEVNO);

                        getDao("mesdao").insert("UIG040090_01.insert", param1);
                        // Records the insert in the site log, using the statement id and the same
                        // value list that was just inserted.
                        PosSiteLog.writeLog(context, getDao("mesdao"), "UIG040090_01.insert", param1.getValueParameters());

                        // UIG040090_02.update takes, as positional where-clause values in this
                        // order, car number, combined invoice number, arrival location, shift,
                        // group, employee id and slab number.
                        PosParameter param0 = new PosParameter();
                        param0.setWhereClauseParameter(0, PLT_TRS_CAR_NO[i]);
                        param0.setWhereClauseParameter(1, PLT_TRS_INVOICE_NO[i] + PLT_TRS_INVOICE_NO_MANUAL[i]);
                        param0.setWhereClauseParameter(2, PLT_PLANT_ARRV_LOC[i]);
                        param0.setWhereClauseParameter(3, PLT_TRS_WKSHIFT[i]);
                        param0.setWhereClauseParameter(4, PLT_TRS_WKGROUP[i]);
                        param0.setWhereClauseParameter(5, PLT_TRS_EMP_ID[i]);
                        param0.setWhereClauseParameter(6, SLAB_NO[i]);

                        getDao("mesdao").update("UIG040090_02.update", param0);

                        //UPDATE 板坯跟踪信息表
                        param0 = new PosParameter();
                        param0.setWhereClauseParameter(0, SLAB_NO[i]);
                        getDao("mesdao").update("UIG040090_SLAB_YARD.update", param0);
                        PosSiteLog.writeLog(context, getDao("mesdao"), "UIG040090_01.update", param0.getValueParameters());

                    } else {
                        // Missing chemistry does not stop the loop: the message is set, later rows
                        // are still processed, and a later duplicate row replaces this message.
                        logger.logDebug("UIG040090,查询tbb02_work_ingr表，炉次没有相应的成分信息！");
                        String vtemp = " 缺少炉次成份信息 ！";
                        context.put("MESSAGES", vtemp);
                    }
                }
            }
        } else {
            // Without a row status array nothing is saved.
            return "success";
        }
        return "success";
    }


    /**
     * 发送 NIE012070 电文
     */
    public PosContext SendProg_NIE012070(String MatNo, String sOrdNo, String sOrdSeq, String sBefOrdNo, String sBefOrdSeq, String sProgCd, String BefProcCd, String sKind, BigDecimal nwgt) {

        // Builds a NIE012070 telegram from the given order, process and material values, tags it
        // with PGMID and REG_ID "UIG040090", and hands it to the sub-controller in a context of
        // its own. The reply in that context is not read, and the method returns null on
        // completion.
        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();
        String TcId = "NIE012070";
        message.setTCID(TcId);
        message.setObject("MSG_ID", TcId);
        message.setObject("BEF_ORD_NO", sBefOrdNo);
        message.setObject("BEF_ORD_SEQ", sBefOrdSeq);
        message.setObject("ORD_NO", sOrdNo);
        message.setObject("ORD_SEQ", sOrdSeq);
        message.setObject("BEF_PROG_CD", BefProcCd);
        message.setObject("PROG_CD", sProgCd);
        message.setObject("MAT_TYPE", sKind);
        message.setObject("MAT_NO", MatNo);
        // WGT carries the BigDecimal as given, without conversion.
        message.setObject("WGT", nwgt);
        message.setObject("PGMID", "UIG040090");
        message.setObject("REG_ID", "UIG040090");
        message.setTCID(TcId);
        context.setMessage(message);

        String SERVICE_POSTFIX = "-service";
        // The service name is the telegram id plus the suffix, giving "NIE012070-service".
        context.put("ServiceName", TcId + SERVICE_POSTFIX);
        //子控制器
        PosBizControlIF controller = PosBizProvider.getController();
        controller.doSubController(context, false);


        return null;
    }

    /**
     * 发送 NIE012080 电文，服务返回错误信息时抛出异常
     */
    public String SendProg_NIE012080() {
        // Sends a NIE012080 telegram whose only data field, AA, is null, then checks the same
        // context for SERVICE_ERR_MSG after the sub-controller returns. Any non-null message, even
        // an empty one, is logged and thrown as a PosException; otherwise the method returns null.
        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();
        String TcId = "NIE012080";
        message.setTCID(TcId);
        message.setObject("MSG_ID", TcId);
        message.setObject("AA", null);
        context.setMessage(message);

        message.setTCID(TcId);
        String SERVICE_POSTFIX = "-service";

        context.put("ServiceName", TcId + SERVICE_POSTFIX);
        //子控制器
        PosBizControlIF controller = PosBizProvider.getController();
        controller.doSubController(context, false);
        // The error message is read from the context passed to doSubController, so the service has
        // to put it there for this check to see it.
        String SERVICE_ERR_MSG = (String) context.get("SERVICE_ERR_MSG");
        logger.logInfo("PosSaveSlabCutting SendProg_NIE012080 SERVICE_ERR_MSG:" + SERVICE_ERR_MSG);
        if (SERVICE_ERR_MSG != null) {
            throw new PosException(SERVICE_ERR_MSG);
        }

        return null;
    }
}
