/*
 * Checks the actual charge's status and then turns the planned charge's slab specifications into
 * slab records for the actual charge, together with each new slab's cut detail rows. A status of
 * "3" ends the run before anything is written. Otherwise each spec row yields a slab number formed
 * from the charge number and three characters of the planned slab number. A slab is inserted only
 * when no slab with that number exists, and its cut rows are copied only when it has no detail
 * rows yet. Every query runs through the "mesdao" DAO, and any failure is wrapped and rethrown.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

/**
 * 按计划炉次的板坯规格创建板坯.
 */
public class XinCreateSlab extends PosActivity
{

    /**
     * Activity的业务逻辑实现函数.
     * 
     * @param context
     *            运行时的上下文对象
     * @return 返回该活动的下一个事件ID
     */
    public String runActivity(PosContext context)
    {

        // Every exception is logged and thrown again, so a failure partway through the slab loop
        // reaches the caller instead of "success".
        try
        {

            PosMessage message = context.getMessage();

            String chargeNo = (String) message.get("CHARGE_NO");
            String planChargeNo = (String) message.get("PLAN_CHARGE_NO");

            // Only the first matching charge row is examined. When the charge has no row, the
            // status check is skipped and slab creation goes ahead.
            String sql = "select * from tbg02_charge_comm where CHARGE_NO = ?";
            PosParameter param = new PosParameter();
            param.setWhereClauseParameter(0, chargeNo);
            PosRowSet rowset = getDao("mesdao").findByQueryStatement(sql, param);
            if (rowset.hasNext())
            {
                PosRow row = rowset.next();
                String ROW_CHARGE_STAT = (String) row.getAttribute("CHARGE_STAT");
                // This branch ends the activity before any insert. The refusal reaches the caller
                // only through the context key MESSAGES, because the returned event ID is still
                // "success".
                if (ROW_CHARGE_STAT != null && ROW_CHARGE_STAT.equals("3"))
                {
                    context.put("MESSAGES", "炉次已经结束，不能操作");
                    return "success";
                }
            }

            // The spec rows are selected by the planned charge number, while every slab created
            // below is named after the actual charge number.
            param = new PosParameter();
            param.setWhereClauseParameter(0, planChargeNo);
            PosRowSet SlabSpecVo = getDao("mesdao").find("NIG020200_SPEC_SLAB.select", param);
            while (SlabSpecVo.hasNext())
            {
                PosRow SlabSpecROW = (PosRow) SlabSpecVo.next();

                Number sSlabEdtSeq = (Number) SlabSpecROW.getAttribute("SLAB_EDT_SEQ");
                String sPlanSlabNo = (String) SlabSpecROW.getAttribute("SLAB_MANA_NO");
                String sStlGrd = (String) SlabSpecROW.getAttribute("STL_GRD");
                Number sSlabThk = (Number) SlabSpecROW.getAttribute("SLAB_THK");
                Number sSlabWth = (Number) SlabSpecROW.getAttribute("SLAB_WTH");
                Number sSlabLen = (Number) SlabSpecROW.getAttribute("SLAB_LEN");
                Number sSlabWgt = (Number) SlabSpecROW.getAttribute("SLAB_WGT");
                String sProdNmCd = (String) SlabSpecROW.getAttribute("PRODNM_CD");
                String sOrdFl = (String) SlabSpecROW.getAttribute("ORD_FL");
                String sOrdNo = (String) SlabSpecROW.getAttribute("ORD_NO");
                String sOrdSeq = (String) SlabSpecROW.getAttribute("ORD_SEQ");
                String sHcrClf = (String) SlabSpecROW.getAttribute("HCR_CLF");
                String sSpecAbbsym = (String) SlabSpecROW.getAttribute("SPEC_ABBSYM");

                Number ORD_THK = (Number) SlabSpecROW.getAttribute("ORD_THK");
                Number ORD_WTH = (Number) SlabSpecROW.getAttribute("ORD_WTH");
                Number ORD_LEN = (Number) SlabSpecROW.getAttribute("ORD_LEN");
                Number ORD_WGT = (Number) SlabSpecROW.getAttribute("ORD_WGT");
                Number COIL_INDIA = (Number) SlabSpecROW.getAttribute("COIL_INDIA");
                Number COIL_OUTDIA = (Number) SlabSpecROW.getAttribute("COIL_OUTDIA");

                String SLAB_RT = (String) SlabSpecROW.getAttribute("SLAB_RT");
                String CAST_MANA_NO = (String) SlabSpecROW.getAttribute("CAST_MANA_NO");

                // Takes the characters at indexes 10 to 12, so SLAB_MANA_NO must be at least 13
                // characters long. A shorter or null value throws, and the catch below rethrows
                // it. For example, "ABCDEFGHIJ001" gives "001", and with charge number "C1" the
                // slab number becomes "C1001".
                String sSlabSeq = sPlanSlabNo.substring(10, 13);
                String sSlabNo = chargeNo + sSlabSeq;

                logger.logDebug("XinCreateSlab sSlabSeq:" + sSlabSeq);
                logger.logDebug("XinCreateSlab sSlabNo:" + sSlabNo);

                PosParameter param1 = new PosParameter();
                param1.setWhereClauseParameter(0, sSlabNo);
                // Because of this existence check, running the activity again for the same charge
                // inserts nothing for slabs that already exist. Their cut rows are not revisited
                // either.
                PosRowSet CreatSlabVo = getDao("mesdao").find("NIG020200_CREATE_SLAB.select", param1);
                if (!CreatSlabVo.hasNext())
                {
                    // The 24 values must follow the placeholder order of the insert statement.
                    // Positions 13 to 15 repeat the order flag, order number and order sequence
                    // already set at 8 to 10.
                    PosParameter param2 = new PosParameter();
                    param2.setValueParamter(0, sSlabNo);
                    param2.setValueParamter(1, sPlanSlabNo);
                    param2.setValueParamter(2, sStlGrd);
                    param2.setValueParamter(3, sSlabThk);
                    param2.setValueParamter(4, sSlabWth);
                    param2.setValueParamter(5, sSlabLen);
                    param2.setValueParamter(6, sSlabWgt);
                    param2.setValueParamter(7, sProdNmCd);
                    param2.setValueParamter(8, sOrdFl);
                    param2.setValueParamter(9, sOrdNo);
                    param2.setValueParamter(10, sOrdSeq);
                    param2.setValueParamter(11, sHcrClf);
                    param2.setValueParamter(12, sSpecAbbsym);

                    param2.setValueParamter(13, sOrdFl);
                    param2.setValueParamter(14, sOrdNo);
                    param2.setValueParamter(15, sOrdSeq);
                    param2.setValueParamter(16, ORD_THK);
                    param2.setValueParamter(17, ORD_WTH);
                    param2.setValueParamter(18, ORD_LEN);
                    param2.setValueParamter(19, COIL_INDIA);
                    param2.setValueParamter(20, COIL_OUTDIA);
                    param2.setValueParamter(21, ORD_WGT);

                    param2.setValueParamter(22, SLAB_RT);
                    param2.setValueParamter(23, CAST_MANA_NO);
                    getDao("mesdao").insert("NIG020200_CREATE_SLAB.insert", param2);

                    // Cut rows are taken from the plan through the spec row's SLAB_EDT_SEQ, not
                    // through the slab number.
                    PosParameter param3 = new PosParameter();
                    param3.setWhereClauseParameter(0, sSlabEdtSeq);
                    PosRowSet CreatSlabDVo = getDao("mesdao").find("NIG020200_SPEC_SLAB_D.select", param3);
                    PosParameter param5 = new PosParameter();
                    param5.setWhereClauseParameter(0, sSlabNo);
                    PosRowSet SalbDVo = getDao("mesdao").find("NIG020200_CREATE_SLAB_D.select", param5);
                    boolean slabDExists = SalbDVo.hasNext();
                    while (CreatSlabDVo.hasNext())
                    {
                        PosRow CreatSlabDROW = (PosRow) CreatSlabDVo.next();
                        // SLAB_CUT_SEQ is cast to String. A numeric column value here would raise
                        // a ClassCastException and abort the run.
                        String S_SLAB_CUT_SEQ = (String) CreatSlabDROW.getAttribute("SLAB_CUT_SEQ");
                        Number S_SLAB_THK = (Number) CreatSlabDROW.getAttribute("SLAB_THK");
                        Number S_SLAB_WTH = (Number) CreatSlabDROW.getAttribute("SLAB_WTH");
                        Number S_SLAB_LEN = (Number) CreatSlabDROW.getAttribute("SLAB_LEN");
                        Number S_ORD_THK = (Number) CreatSlabDROW.getAttribute("ORD_THK");
                        Number S_ORD_WTH = (Number) CreatSlabDROW.getAttribute("ORD_WTH");
                        Number S_ORD_LEN = (Number) CreatSlabDROW.getAttribute("ORD_LEN");
                        Number S_ORD_WGT = (Number) CreatSlabDROW.getAttribute("ORD_WGT");
                        Number S_COIL_INDIA = (Number) CreatSlabDROW.getAttribute("COIL_INDIA");
                        Number S_COIL_OUTDIA = (Number) CreatSlabDROW.getAttribute("COIL_OUTDIA");
                        String S_ORD_NO = (String) CreatSlabDROW.getAttribute("ORD_NO");
                        String S_ORD_SEQ = (String) CreatSlabDROW.getAttribute("ORD_SEQ");
                        String S_ORD_FL = (String) CreatSlabDROW.getAttribute("ORD_FL");

                        // The existence check uses only the slab number and is made once before
                        // the cut rows are copied, so every cut row is inserted when the slab had
                        // no detail row.
                        if (!slabDExists)
                        {
                            // The 14 values must match the placeholder order of the detail insert,
                            // and each row is keyed by the new slab number plus the cut sequence.
                            PosParameter param4 = new PosParameter();
                            param4.setValueParamter(0, sSlabNo);
                            param4.setValueParamter(1, S_SLAB_CUT_SEQ);
                            param4.setValueParamter(2, S_SLAB_THK);
                            param4.setValueParamter(3, S_SLAB_WTH);
                            param4.setValueParamter(4, S_SLAB_LEN);
                            param4.setValueParamter(5, S_ORD_THK);
                            param4.setValueParamter(6, S_ORD_WTH);
                            param4.setValueParamter(7, S_ORD_LEN);
                            param4.setValueParamter(8, S_ORD_WGT);
                            param4.setValueParamter(9, S_COIL_INDIA);
                            param4.setValueParamter(10, S_COIL_OUTDIA);
                            param4.setValueParamter(11, S_ORD_NO);
                            param4.setValueParamter(12, S_ORD_SEQ);
                            param4.setValueParamter(13, S_ORD_FL);
                            getDao("mesdao").insert("NIG020200_CREATE_SLAB_D.insert", param4);
                        }
                    }

                }
            }

        }
        catch (Exception ex)
        {
            // Rows inserted before the failure are not removed here, and what happens to them
            // depends on the surrounding transaction handling.
            logger.logDebug("NUI SAVE BOFRESULT-------->" + ex);
            logger.logError("NUI SAVE BOFRESULT-------->" + ex);
            throw new RuntimeException(ex);
        }
        // "success" is also returned when the plan has no spec rows or every slab already existed.
        return "success";
    }
}
