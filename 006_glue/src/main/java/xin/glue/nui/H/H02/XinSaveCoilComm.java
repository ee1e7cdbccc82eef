/*
 * Creates or refreshes the coil record for the coil and slab numbers held in the context. Order
 * and spec data for the coil are loaded first. A lookup by both coil and slab number then picks
 * the path. If the coil row exists, one update marks it with "1". Otherwise a full coil row is
 * inserted from the order data, and every cut-length row found through the slab edit sequence is
 * copied under the coil number. Both paths return "success".
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.math.BigDecimal;

public class XinSaveCoilComm extends PosActivity {

    public XinSaveCoilComm() {

    }


    public String runActivity(PosContext context)
    {
        // Both keys are read from the context map rather than from the message. A missing key
        // yields null, and that null is then bound into every query below.
        String slabNo = (String)context.get("slabNo");
        String coilNo = (String)context.get("coilNo");
        //初始化字段

        String specstlGrd = "";
        // These start as empty strings, so if no order row is found the insert binds "" for these
        // columns. The SPEC_ variables and slabEdtSeq stay null in that case.
        String stlGrd = "";
        String specAbbsym = "";
        String delvReqData = "";
        String ordNo = "";
        String ordSeq = "";
        String ordUseageCd = "";
        String route = "";

        BigDecimal slabEdtSeq = null;
        //TBH02_COIL_COMM
        String SPEC_ORD_FL=null;
        String SPM_PROC_YN=null;
        String SPEC_ORD_CUST_CD=null;
        String SPEC_PATH_MILL_CD=null;
        String SPEC_PACK_METHOD=null;
        Number SPEC_ORD_INDIA=null;
        Number SPEC_ORD_OUTDIA=null;
        Number SPEC_ORD_THK=null;
        Number SPEC_ORD_WTH=null;
        Number SPEC_ORD_WGT=null;
        String SPEC_DEST_CD=null;

        //TBH02_COIL_CUT_SPEC
        String coilCutSeq = "";
        // These hold one cut-length row at a time and are overwritten on each loop pass.
        BigDecimal ordThk = null;
        BigDecimal ordWth = null;
        BigDecimal ordLen = null;
        BigDecimal ordWgt = null;
        BigDecimal ordWgtMin = null;
        BigDecimal ordWgtMax = null;
        BigDecimal ordIndia = null;
        BigDecimal ordOutdia = null;
        String ordNo1 = "";
        String ordSeq1 = "";
        String ordFl = "";
        String ProdnmCd="";
        String CUST_CD="";


        //定义参数
        PosParameter param0 = new PosParameter();
        // Each parameter set feeds one statement. param5 is reused for every cut row, and param6
        // is created only on the update path.
        PosParameter param2 = new PosParameter();
        PosParameter param3 = new PosParameter();
        PosParameter param4 = new PosParameter();
        PosParameter param5 = new PosParameter();

        param0.setWhereClauseParameter(0, coilNo);
        // Only the first returned row is read, and any further rows are ignored. With no row,
        // every field keeps its default and SPEC_ORD_FL stays null.
        PosRowSet rowset0 = getDao("mesdao").find("NIH020020_02.select",param0);

        if(rowset0.hasNext())
        {
            PosRow row0 = (PosRow)rowset0.next();
            specstlGrd = (String)row0.getAttribute("SPEC_STL_GRD");
            stlGrd = (String)row0.getAttribute("STL_GRD");
            specAbbsym = (String)row0.getAttribute("SPEC_ABBSYM");
            delvReqData = (String)row0.getAttribute("DELV_REQ_DATE");
            ordNo = (String)row0.getAttribute("ORD_NO");
            ordSeq = (String)row0.getAttribute("ORD_SEQ");
            ordUseageCd = (String)row0.getAttribute("ORD_USEAGE_CD");
            route = (String)row0.getAttribute("ROUTE");
            slabEdtSeq = (BigDecimal)row0.getAttribute("SLAB_EDT_SEQ");
            ProdnmCd = (String)row0.getAttribute("PRODNM_CD");
            // SPEC_ORD_FL becomes "1" only when an order row exists, so its null or "1" state
            // tells whether order data was found.
            SPEC_ORD_FL="1";
            SPM_PROC_YN=(String)row0.getAttribute("SPM_PROC_YN");
            SPEC_ORD_CUST_CD=(String)row0.getAttribute("ORD_CUST_CD");
            SPEC_PATH_MILL_CD=(String)row0.getAttribute("PATH_MILL_CD");
            SPEC_PACK_METHOD=(String)row0.getAttribute("PACK_METHOD");
            SPEC_ORD_INDIA=(Number)row0.getAttribute("ORD_INDIA");
            SPEC_ORD_OUTDIA=(Number) row0.getAttribute("ORD_OUTDIA");
            SPEC_ORD_THK=(Number)row0.getAttribute("ORD_THK");
            SPEC_ORD_WTH=(Number)row0.getAttribute("ORD_WTH");
            SPEC_ORD_WGT=(Number)row0.getAttribute("ORD_WGT");
            SPEC_DEST_CD=(String)row0.getAttribute("DEST_CD");
            CUST_CD=(String)row0.getAttribute("CUST_CD");
        }
        String SpmYn=null;

        // Turns the Y/N flag into the stored form. For example, "Y" gives "1", while "N", null or
        // any other value gives "".
        if(SPM_PROC_YN!=null && SPM_PROC_YN.equals("Y"))
            SpmYn="1";
        else
            SpmYn="";
        //根据钢卷号获取钢卷信息表
        param3.setWhereClauseParameter(0, coilNo);
        param3.setWhereClauseParameter(1, slabNo);
        // The existence check needs both coil and slab number to match. A row with the same coil
        // number but a different slab number does not match, so the insert path is taken.
        PosRowSet rowset3 = getDao("mesdao").find("NIH020020_05.select",param3);

        if(rowset3.hasNext())
        {
            PosParameter param6 =new PosParameter();
            // This path binds only the constant "1" and the coil number. The order data loaded
            // above is not written here, and no cut-spec rows are copied.
            param6.setWhereClauseParameter(0, "1");
            param6.setWhereClauseParameter(1, coilNo);
            getDao("mesdao").update("UIH020020_COIL_COMM.update",param6);
        }
        else
        {
            //新增钢卷信息
            param4.setValueParamter(0, coilNo);
            param4.setValueParamter(1, slabNo);
            param4.setValueParamter(2, stlGrd);
            param4.setValueParamter(3, "1");
            param4.setValueParamter(4, specAbbsym);
            param4.setValueParamter(5, delvReqData);
            param4.setValueParamter(6, ordNo);
            param4.setValueParamter(7, ordSeq);
            param4.setValueParamter(8, ordUseageCd);
            param4.setValueParamter(9, route);
            param4.setValueParamter(10, ProdnmCd);
            param4.setValueParamter(11, SPEC_ORD_FL);
            param4.setValueParamter(12, SpmYn);
            param4.setValueParamter(13, SPEC_ORD_CUST_CD);
            param4.setValueParamter(14, SPEC_PATH_MILL_CD);
            param4.setValueParamter(15, SPEC_PACK_METHOD);
            param4.setValueParamter(16, SPEC_ORD_INDIA);
            param4.setValueParamter(17, SPEC_ORD_OUTDIA);
            param4.setValueParamter(18, SPEC_ORD_THK);
            param4.setValueParamter(19, SPEC_ORD_WTH);
            param4.setValueParamter(20, SPEC_ORD_WGT);
            param4.setValueParamter(21, SPEC_DEST_CD);
            param4.setValueParamter(22, SPEC_ORD_INDIA);
            param4.setValueParamter(23, "XinSaveCoilComm");
            param4.setValueParamter(24, CUST_CD);
            param4.setValueParamter(25, ordNo);
            param4.setValueParamter(26, ordSeq);
            param4.setValueParamter(27, specstlGrd);
            getDao("mesdao").insert("NIH020020_02.insert",param4);
            // slabEdtSeq comes from the order row. When no order row was found it is null, and the
            // cut-spec lookup runs with a null key.
            param2.setWhereClauseParameter(0, slabEdtSeq);

            //获取定尺信息
            PosRowSet rowset2 = getDao("mesdao").find("NIH020020_04.select",param2);
            // Each cut row found produces exactly one insert, and zero rows produce none. The cut
            // rows are only copied after the coil row insert has been issued.
            while(rowset2.hasNext())
            {
                PosRow row2 = (PosRow)rowset2.next();
                coilCutSeq = (String)row2.getAttribute("COIL_CUT_SEQ");
                ordThk = (BigDecimal)row2.getAttribute("ORD_THK");
                ordWth = (BigDecimal)row2.getAttribute("ORD_WTH");
                ordLen = (BigDecimal)row2.getAttribute("ORD_LEN");
                ordWgt = (BigDecimal)row2.getAttribute("ORD_WGT");
                ordWgtMin = (BigDecimal)row2.getAttribute("ORD_WGT_MIN");
                ordWgtMax = (BigDecimal)row2.getAttribute("ORD_WGT_MAX");
                ordIndia = (BigDecimal)row2.getAttribute("ORD_INDIA");
                ordOutdia = (BigDecimal)row2.getAttribute("ORD_OUTDIA");
                ordNo1 = (String)row2.getAttribute("ORD_NO");
                ordSeq1 = (String)row2.getAttribute("ORD_SEQ");
                ordFl = (String)row2.getAttribute("ORD_FL");
                //新增钢卷定尺信息
                param5.setValueParamter(0, coilNo);
                param5.setValueParamter(1, coilCutSeq);
                param5.setValueParamter(2, ordThk);
                param5.setValueParamter(3, ordWth);
                param5.setValueParamter(4, ordLen);
                param5.setValueParamter(5, ordWgt);
                param5.setValueParamter(6, ordWgtMin);
                param5.setValueParamter(7, ordWgtMax);
                param5.setValueParamter(8, ordIndia);
                param5.setValueParamter(9, ordOutdia);
                param5.setValueParamter(10, ordNo1);
                param5.setValueParamter(11, ordSeq1);
                param5.setValueParamter(12, ordFl);
                getDao("mesdao").insert("NIH020020_03.insert",param5);
            }

        }

        return "success";
    }

}
