/*
 * Picks a yard address for a slab and records a crane command that moves it from the fixed source
 * "A001" to that address. The slab's route, hold cause and size come from the first row of the
 * "RsltSlabComm" row set, which an earlier activity must leave in the context. Route "P" or "Z", a
 * non-empty non-order cause, or location "5" sends the search to area "L", and every other slab
 * goes to area "Z". Both searches try, in order, a yard keyed by the slab number's first ten
 * characters, then one with the same size and grade, then an empty one.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 决定板坯的堆场位置并生成天车指令.
 */
public class XinDecToPosition extends PosActivity
{

    /**
     * Holds the run time as 14 digits, for example "20240131083000" for 08:30:00. It is rewritten
     * on every run.
     */
    private String currDate = null;

    /**
     * These hold the first RsltSlabComm row of the latest run that found a row, and a run over an
     * empty row set leaves the earlier values in place.
     */
    private String R_SLAB_RT = null;
    private String R_HCR_CLF = null;
    private Number R_SLAB_WTH = null;
    private Number R_SLAB_LEN = null;
    private String R_ORD_NO = null;
    private String R_PRODNM_CD = null;
    private String R_NONORD_CAUSE_CD = null;

    private String YD_SLAB_NO = null;
    private String YD_STL_GRD = null;
    private String YD_PRODNM_CD = null;
    private String YD_ORD_NO = null;
    private Number YD_SLAB_LEN = null;
    private Number YD_SLAB_WTH = null;
    private String YD_YARD_ADDR = null;
    private String YD_STORELAY = null;

    /**
     * Activity的业务逻辑实现函数.
     * 
     * @param context
     *            运行时的上下文对象
     * @return 返回该活动的下一个事件ID
     */
    public String runActivity(PosContext context)
    {
        logger.logInfo("XinDecToPosition  runActivity START...");
        getDao("mesdao");
        PosMessage message = context.getMessage();

        DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        currDate = formatter.format(new Date());

        String MSG_SLAB_NO = (String) message.get("SLAB_NO");
        String MSG_STL_GRD = (String) message.get("STL_GRD");
        String SLAB_LOC = (String) message.get("SLAB_LOC");

        String sEmpLoc = null;
        String sEmpClf = null;
        String sTrue = null;

        new PosParameter();
        // Fails with a NullPointerException when no earlier activity stored "RsltSlabComm". The
        // reset rewinds the row set so rows already read by that activity can be read again.
        PosRowSet RsltSlabCommVo = (PosRowSet) context.get("RsltSlabComm");
        RsltSlabCommVo.reset();
        logger.logInfo("XinDecToPosition--->   RsltSlabCommVo:" + RsltSlabCommVo);
        // Only the first row is used. An empty row set creates no crane command and still returns
        // "success".
        if (RsltSlabCommVo.hasNext())
        {
            logger.logInfo("XinDecToPosition--->   SpecVo HASnext ");
            PosRow RsltSlabCommRow = (PosRow) RsltSlabCommVo.next();
            R_SLAB_RT = (String) RsltSlabCommRow.getAttribute("SLAB_RT");
            R_HCR_CLF = (String) RsltSlabCommRow.getAttribute("HCR_CLF");
            R_SLAB_WTH = (Number) RsltSlabCommRow.getAttribute("SLAB_WTH");
            R_SLAB_LEN = (Number) RsltSlabCommRow.getAttribute("SLAB_LEN");
            R_ORD_NO = (String) RsltSlabCommRow.getAttribute("ORD_NO");
            R_PRODNM_CD = (String) RsltSlabCommRow.getAttribute("PRODNM_CD");
            R_NONORD_CAUSE_CD = (String) RsltSlabCommRow.getAttribute("NONORD_CAUSE_CD");

            logger.logInfo("XinDecToPosition--->R_SLAB_RT:" + R_SLAB_RT);
            String Sel_YARD = null;
            // A route of "P" or "Z", any non-empty cause code, or location "5" selects area "L".
            // For example, route "H", cause "" and location "1" fall through to area "Z". SLAB_LOC
            // must be present whenever the first two tests fail, or equals throws.
            if ((R_SLAB_RT != null && (R_SLAB_RT.equals("P") || R_SLAB_RT.equals("Z"))) ||
                (R_NONORD_CAUSE_CD != null && !R_NONORD_CAUSE_CD.equals("")) ||
                SLAB_LOC.equals("5"))
            {

                // Sel_YARD is null when no yard in the area qualifies, and the command is then
                // written with a null target.
                Sel_YARD = SMS_YARD(MSG_SLAB_NO, MSG_STL_GRD, R_SLAB_WTH, R_SLAB_LEN);
                CreCrComand("A001", Sel_YARD, MSG_SLAB_NO);

            }
            else
            {

                Sel_YARD = HM_YARD(MSG_SLAB_NO, MSG_STL_GRD, R_SLAB_WTH, R_SLAB_LEN);
                CreCrComand("A001", Sel_YARD, MSG_SLAB_NO);

            }

        }
        return "success";
    }


    /**
     * 在L区依次按炉号、同尺寸同钢种、空位查找堆场地址.
     * 
     * @param sSlabNo
     *            板坯号
     * @param StlGrd
     *            钢种
     * @param SlabWth
     *            板坯宽度
     * @param SlabLen
     *            板坯长度
     * @return String 堆场地址，找不到时为null
     */
    public String SMS_YARD(String sSlabNo, String StlGrd, Number SlabWth, Number SlabLen)
    {
        String YardAddr = null;
        String StoreLay = null;

        PosParameter param1 = null;
        PosParameter param2 = null;
        PosParameter param3 = null;

        param1 = new PosParameter();
        // Needs a slab number of at least ten characters. Those ten characters are the key of the
        // first lookup.
        param1.setWhereClauseParameter(0, sSlabNo.substring(0, 10));
        param1.setWhereClauseParameter(1, "L");
        PosRowSet SmsYardVo = getDao("mesdao").find("NIG020640_SMS_YARD.select", param1);
        if (SmsYardVo.hasNext())
        {
            PosRow SmsYardROW = (PosRow) SmsYardVo.next();
            YardAddr = (String) SmsYardROW.getAttribute("YARD_ADDR");
        }

        // The first step that yields an address wins, so the later queries run only when the
        // earlier ones found nothing.
        if (YardAddr != null)
        {
            return YardAddr;
        }
        param2 = new PosParameter();

        param2.setWhereClauseParameter(0, SlabWth);
        param2.setWhereClauseParameter(1, SlabLen);
        param2.setWhereClauseParameter(2, "L");
        param2.setWhereClauseParameter(3, StlGrd);
        // Parameter order is width, length, area, grade, and it must match the placeholders of
        // NIG020640_SAME_GRD.select.
        PosRowSet SameGrdVo = getDao("mesdao").find("NIG020640_SAME_GRD.select", param2);
        if (SameGrdVo.hasNext())
        {

            PosRow SameGrdROW = (PosRow) SameGrdVo.next();
            YardAddr = (String) SameGrdROW.getAttribute("YARD_ADDR");

        }

        if (YardAddr != null)
        {
            return YardAddr;
        }

        param3 = new PosParameter();
        param3.setWhereClauseParameter(0, "L");

        // This is the last fallback, and YardAddr stays null when it also finds no row.
        PosRowSet EmpGrdVo = getDao("mesdao").find("NIG020640_EMPTY_YARD.select", param3);
        if (EmpGrdVo.hasNext())
        {
            PosRow EmpGrdVoROW = (PosRow) EmpGrdVo.next();
            YardAddr = (String) EmpGrdVoROW.getAttribute("YARD_ADDR");
        }
        return YardAddr;
    }


    /**
     * 在Z区依次按炉号、同尺寸同钢种、空位查找堆场地址.
     * 
     * @param sSlabNo
     *            板坯号
     * @param StlGrd
     *            钢种
     * @param SlabWth
     *            板坯宽度
     * @param SlabLen
     *            板坯长度
     * @return String 堆场地址，找不到时为null
     */
    public String HM_YARD(String sSlabNo, String StlGrd, Number SlabWth, Number SlabLen)
    {
        String YardAddr = null;
        String StoreLay = null;

        PosParameter param1 = null;
        PosParameter param2 = null;
        PosParameter param3 = null;

        // Same three-step search as SMS_YARD, with every area parameter set to "Z" instead of "L".
        param1 = new PosParameter();
        param1.setWhereClauseParameter(0, sSlabNo.substring(0, 10));
        param1.setWhereClauseParameter(1, "Z");
        PosRowSet SmsYardVo = getDao("mesdao").find("NIG020640_SMS_YARD.select", param1);
        if (SmsYardVo.hasNext())
        {
            PosRow SmsYardROW = (PosRow) SmsYardVo.next();
            YardAddr = (String) SmsYardROW.getAttribute("YARD_ADDR");
        }

        if (YardAddr != null)
        {
            return YardAddr;
        }
        param2 = new PosParameter();

        param2.setWhereClauseParameter(0, SlabWth);
        param2.setWhereClauseParameter(1, SlabLen);
        param2.setWhereClauseParameter(2, "Z");
        param2.setWhereClauseParameter(3, StlGrd);
        PosRowSet SameGrdVo = getDao("mesdao").find("NIG020640_SAME_GRD.select", param2);
        if (SameGrdVo.hasNext())
        {

            PosRow SameGrdROW = (PosRow) SameGrdVo.next();
            YardAddr = (String) SameGrdROW.getAttribute("YARD_ADDR");

        }

        if (YardAddr != null)
        {
            return YardAddr;
        }

        param3 = new PosParameter();
        param3.setWhereClauseParameter(0, "Z");

        PosRowSet EmpGrdVo = getDao("mesdao").find("NIG020640_EMPTY_YARD.select", param3);
        if (EmpGrdVo.hasNext())
        {
            PosRow EmpGrdVoROW = (PosRow) EmpGrdVo.next();
            YardAddr = (String) EmpGrdVoROW.getAttribute("YARD_ADDR");
        }
        return YardAddr;
    }

    /**
     * 生成天车指令，已有相同指令时先删除.
     * 
     * @param FrYardAddr
     *            起始地址
     * @param ToYardAddr
     *            目标地址
     * @param SlabNo
     *            板坯号
     */
    public void CreCrComand(String FrYardAddr, String ToYardAddr, String SlabNo)
    {
        logger.logInfo("XinDecToPosition--->CreCrComand: start");
        String nOrdSeq = null;
        int iSeq = 0;
        PosParameter param1 = null;
        PosParameter param3 = null;
        param1 = new PosParameter();
        param1.setWhereClauseParameter(0, FrYardAddr);
        param1.setWhereClauseParameter(1, ToYardAddr);
        param1.setWhereClauseParameter(2, SlabNo);
        // A command is matched on source, target and slab number together. Only the first match is
        // deleted, so any further duplicates stay.
        PosRowSet CrCmdVo = getDao("mesdao").find("NIG020640_CR_CMD.select", param1);
        if (CrCmdVo.hasNext())
        {
            PosRow CrCmdROW = (PosRow) CrCmdVo.next();
            Number SeqNo = (Number) CrCmdROW.getAttribute("SEQ_NO");
            param3 = new PosParameter();
            param3.setValueParamter(0, SeqNo);
            // The delete statement runs through the DAO's update call, addressed by the found
            // command's SEQ_NO.
            getDao("mesdao").update("NIG020640_CR_CMD.delete", param3);
        }

        // The insert runs whether or not a command was deleted. With a single match, this leaves
        // one command for the pair.
        param3 = new PosParameter();
        param3.setValueParamter(0, FrYardAddr);
        param3.setValueParamter(1, ToYardAddr);
        param3.setValueParamter(2, SlabNo);
        getDao("mesdao").update("NIG020640_CR_CMD.insert", param3);

    }

    /**
     * 按板坯去向的第二位更新线区.
     * 
     * @param SlabWay
     */
    public void SlabWayUpd(String SlabWay)
    {
        // Takes only the second character, so SlabWay must have at least two characters. For "B2X"
        // the line area is "2", and it is the only value passed to the update.
        String LineArea = SlabWay.substring(1, 2);
        PosParameter param3 = null;
        param3 = new PosParameter();
        param3.setValueParamter(0, LineArea);
        getDao("mesdao").update("NIG020610_SLAB_WAY.update", param3);

    }
}
