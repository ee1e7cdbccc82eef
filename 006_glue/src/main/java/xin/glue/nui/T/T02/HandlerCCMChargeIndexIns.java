/*
 * Copies charge-instruction rows read through the "mesdao" DAO into the "ccmdao" DAO, one row at a
 * time. Each source row gets a new key from a named sequence on mesdao. Any target row already
 * holding that key is deleted, and then the row's 27 values are inserted under it. Only when the
 * insert reports affected rows is the source row updated, selected by its SEQ_NO and TRANS_DTIME.
 * The method returns "success" once the loop finishes, whatever the per-row outcomes were.
 */
package xin.glue.nui.T.T02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.sequence.PosSequence;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.math.BigDecimal;

public class HandlerCCMChargeIndexIns extends PosActivity
{
    public String runActivity(PosContext posContext)
    {
        // Two DAOs split the work: mesdao is read and updated as the source, and ccmdao is
        // searched, cleared and written as the target.
        PosGenericDao mesdao = this.getDao("mesdao");
        PosGenericDao ccmdao = this.getDao("ccmdao");
        // The sequence comes from the source DAO, but the keys it hands out are used only as keys
        // on the target side.
        PosSequence messeq = mesdao.getSequence();
        // The named query takes no parameters, so which rows count as pending is decided entirely
        // by that statement.
        PosRowSet L3MsgVO = mesdao.find("L3.Select.ChargeIns.WithOracleSEQ");
        logger.logInfo("L3MsgVO Rows = ["+ L3MsgVO.count() +"]");
        PosRow L3MsgROW = null;
		// The row values are declared once outside the loop and overwritten on every pass. A null
		// column simply carries null into the insert, while a value of another type makes the cast
		// throw ClassCastException.
		BigDecimal sDb_SeqNo = null;
		String sDb_MsgFlag = null;
		String sDb_TransDtime = null;
		String sDb_SendSeq = null;
		String sDb_SendClf = null;
		String sDb_PlanChargeNo = null;
		String sDb_CastNo = null;
		BigDecimal sDb_CastEdtChargeCnt = null;
		BigDecimal sDb_CastChargeSeq = null;
		String sDb_StlGrd = null;
		String sDb_SpecAbbsym = null;
		BigDecimal sDb_PlanChargeWgt = null;
		String sDb_HmStrDtime = null;
		String sDb_BlowStrDtime = null;
		String sDb_PreBofStrDtime = null;
		String sDb_PreBofEndDtime = null;
		String sDb_PreCasStrDtime = null;
		String sDb_PreCasEndDtime = null;
		String sDb_PreRhStrDtime = null;
		String sDb_PreRhEndDtime = null;
		String sDb_PreLfStrDtime = null;
		String sDb_PreLfEndDtime = null;
		String sDb_TreatRtCd = null;
		BigDecimal sDb_BofTempTgt = null;
		BigDecimal sDb_CasTempTgt = null;
		BigDecimal sDb_RhTempTgt = null;
		BigDecimal sDb_LfTempTgt = null;
		String sDb_L2SeqNo = null;
        while(L3MsgVO.hasNext())
        {
        	L3MsgROW = L3MsgVO.next();
          
        	sDb_SeqNo = (BigDecimal)L3MsgROW.getAttribute("SEQ_NO");
        	sDb_MsgFlag = (String)L3MsgROW.getAttribute("MSG_FLAG");
        	sDb_TransDtime = (String)L3MsgROW.getAttribute("TRANS_DTIME");
        	sDb_SendSeq = (String)L3MsgROW.getAttribute("SEND_SEQ");
        	sDb_SendClf = (String)L3MsgROW.getAttribute("SEND_CLF");
        	sDb_PlanChargeNo = (String)L3MsgROW.getAttribute("PLAN_CHARGE_NO");
        	sDb_CastNo = (String)L3MsgROW.getAttribute("CAST_NO");
        	sDb_CastEdtChargeCnt = (BigDecimal)L3MsgROW.getAttribute("CAST_EDT_CHARGE_CNT");
        	sDb_CastChargeSeq = (BigDecimal)L3MsgROW.getAttribute("CAST_CHARGE_SEQ");
        	sDb_StlGrd = (String)L3MsgROW.getAttribute("STL_GRD");
        	sDb_SpecAbbsym = (String)L3MsgROW.getAttribute("SPEC_ABBSYM");
        	sDb_PlanChargeWgt = (BigDecimal)L3MsgROW.getAttribute("PLAN_CHARGE_WGT");
        	sDb_HmStrDtime = (String)L3MsgROW.getAttribute("HM_STR_DTIME");
        	sDb_BlowStrDtime = (String)L3MsgROW.getAttribute("BLOW_STR_DTIME");
        	sDb_PreBofStrDtime = (String)L3MsgROW.getAttribute("PRE_BOF_STR_DTIME");
        	sDb_PreBofEndDtime = (String)L3MsgROW.getAttribute("PRE_BOF_END_DTIME");
        	sDb_PreCasStrDtime = (String)L3MsgROW.getAttribute("PRE_CAS_STR_DTIME");
        	sDb_PreCasEndDtime = (String)L3MsgROW.getAttribute("PRE_CAS_END_DTIME");
        	sDb_PreRhStrDtime = (String)L3MsgROW.getAttribute("PRE_RH_STR_DTIME");
        	sDb_PreRhEndDtime = (String)L3MsgROW.getAttribute("PRE_RH_END_DTIME");
        	sDb_PreLfStrDtime = (String)L3MsgROW.getAttribute("PRE_LF_STR_DTIME");
        	sDb_PreLfEndDtime = (String)L3MsgROW.getAttribute("PRE_LF_END_DTIME");
        	sDb_TreatRtCd = (String)L3MsgROW.getAttribute("TREAT_RT_CD");
        	sDb_BofTempTgt = (BigDecimal)L3MsgROW.getAttribute("BOF_TEMP_TGT");
        	sDb_CasTempTgt = (BigDecimal)L3MsgROW.getAttribute("CAS_TEMP_TGT");
        	sDb_RhTempTgt = (BigDecimal)L3MsgROW.getAttribute("RH_TEMP_TGT");
        	sDb_LfTempTgt = (BigDecimal)L3MsgROW.getAttribute("LF_TEMP_TGT");
        	// A fresh sequence value is drawn for every source row, so each inserted row gets a
        	// new key rather than reusing the source SEQ_NO.
        	sDb_L2SeqNo = messeq.getNextStringValue("TBG06_L2_CHARGE_INS_SEQ");
            PosParameter param = null;
            PosRowSet rs = null;
            param = new PosParameter();
            // The same parameter object, holding only the new key at where-position 0, serves both
            // the existence check and the delete.
            param.setWhereClauseParameter(0, sDb_L2SeqNo); 
            rs = ccmdao.find("L2.Select.ChargeIns.WithOracleSEQ", param);
            // The delete runs only when the lookup finds at least one row, so the insert that
            // follows never meets an existing row under the same key.
            if(rs.count() > 0) 
            {
                ccmdao.delete("L2.Delete.ChargeIns.WithOracleSEQ", param);
            }
            // A new parameter object is needed because the delete parameter still holds its
            // where-clause value. Value positions 0 to 26 must line up with the placeholder order
            // of the insert statement.
            param = new PosParameter();
            param.setValueParamter(0, sDb_L2SeqNo);
            param.setValueParamter(1, sDb_MsgFlag);
            param.setValueParamter(2, sDb_TransDtime);
            param.setValueParamter(3, sDb_SendSeq);
            param.setValueParamter(4, sDb_SendClf);
            param.setValueParamter(5, sDb_PlanChargeNo);
            param.setValueParamter(6, sDb_CastNo);
            param.setValueParamter(7, sDb_CastEdtChargeCnt);
            param.setValueParamter(8, sDb_CastChargeSeq);
            param.setValueParamter(9, sDb_StlGrd);
            param.setValueParamter(10, sDb_SpecAbbsym);
            param.setValueParamter(11, sDb_PlanChargeWgt);
            param.setValueParamter(12, sDb_HmStrDtime);
            param.setValueParamter(13, sDb_BlowStrDtime);
            param.setValueParamter(14, sDb_PreBofStrDtime);
            param.setValueParamter(15, sDb_PreBofEndDtime);
            param.setValueParamter(16, sDb_PreCasStrDtime);
            param.setValueParamter(17, sDb_PreCasEndDtime);
            param.setValueParamter(18, sDb_PreRhStrDtime);
            param.setValueParamter(19, sDb_PreRhEndDtime);
            param.setValueParamter(20, sDb_PreLfStrDtime);
            param.setValueParamter(21, sDb_PreLfEndDtime);
            param.setValueParamter(22, sDb_TreatRtCd);
            param.setValueParamter(23, sDb_BofTempTgt);
            param.setValueParamter(24, sDb_CasTempTgt);
            param.setValueParamter(25, sDb_RhTempTgt);
            param.setValueParamter(26, sDb_LfTempTgt);
            int iRow = ccmdao.insert("L2.Insert.ChargeIns.WithOracleSEQ", param);
            param = new PosParameter();
            // The source row is updated only when the insert affected at least one row. When it
            // affected none, the source row is left as it was.
            if(iRow > 0)
            {
                // The update is keyed by the source row's own SEQ_NO and TRANS_DTIME, not by the
                // new key, and passes no value parameters.
                param.setWhereClauseParameter(0, sDb_SeqNo);
                param.setWhereClauseParameter(1, sDb_TransDtime);
                mesdao.update("L3.Update.ChargeIns.WithOracleSEQ", param);
            }
        }
        return "success";
    }
}
