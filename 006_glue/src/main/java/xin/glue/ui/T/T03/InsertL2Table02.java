/*
 * Runs DeleteL2Table02.Delete through the rundao DAO and then inserts every row of the
 * ListResult_2 row set with InsertL2Table02.Insert. Each row's fourteen columns are read from its
 * attribute map, null strings become empty strings and numbers become their text form, and they
 * are bound in a fixed order. The outcome is recorded under ResultCallSubService02:
 * "02SubService-OK" after the loop completes, or "02SubService-ERROR" before any exception is
 * rethrown as a PosDaoException.
 */
package xin.glue.ui.T.T03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosDaoException;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class InsertL2Table02 extends PosActivity {

	@SuppressWarnings("unchecked")
	public String runActivity(PosContext context) {
		try {
			logger.logInfo("InsertL2Table02");
			PosGenericDao dao = getDao("rundao");
			// The delete is sent before ListResult_2 is read, so a missing row set fails at
			// rs.count() only after the delete was already issued.
			dao.delete("DeleteL2Table02.Delete");

			PosRowSet rs = (PosRowSet) context.get("ListResult_2");
			logger.logInfo("rs.count() = [" + rs.count() + "]");

			PosRow row = null;
			Map map = new HashMap();
			int iRows = 0;
			rs.reset();
			while (rs.hasNext()) {
				row = rs.next();
				map = row.getAttributes();

				// Null string columns are bound as "", not as SQL NULL.
				String sDb_LgCd = ((String) map.get("LG_CD") == null ? "" : (String) map.get("LG_CD")).toString();
				String sDb_SmCd = ((String) map.get("SM_CD") == null ? "" : (String) map.get("SM_CD")).toString();
				String sDb_LgNm = ((String) map.get("LG_NM") == null ? "" : (String) map.get("LG_NM")).toString();
				String sDb_SmCfnm = ((String) map.get("SM_CFNM") == null ? "" : (String) map.get("SM_CFNM")).toString();
				String sDb_SmCsnm = ((String) map.get("SM_CSNM") == null ? "" : (String) map.get("SM_CSNM")).toString();
				String sDb_SmEfnm = ((String) map.get("SM_EFNM") == null ? "" : (String) map.get("SM_EFNM")).toString();
				String sDb_SmEsnm = ((String) map.get("SM_ESNM") == null ? "" : (String) map.get("SM_ESNM")).toString();
				String sDb_BizClf = ((String) map.get("BIZ_CLF") == null ? "" : (String) map.get("BIZ_CLF")).toString();
				// CD_SEQ has no null check and must be a BigDecimal, or the cast or toString
				// throws into the catch.
				String sDb_CdSeq = ((BigDecimal) map.get("CD_SEQ")).toString();
				String sDb_UsedYn = ((String) map.get("USED_YN") == null ? "" : (String) map.get("USED_YN")).toString();
				String sDb_CdDesc = ((String) map.get("CD_DESC") == null ? "" : (String) map.get("CD_DESC")).toString();
				// Unlike CD_SEQ, a null CD_LEN is accepted and bound as ""; a value of 12 is bound
				// as "12".
				String sDb_CdLen = (map.get("CD_LEN") == null ? "" : ((BigDecimal) map.get("CD_LEN")).toString());
				String sDb_ModId = ((String) map.get("MOD_ID") == null ? "" : (String) map.get("MOD_ID")).toString();
				String sDb_ModDate = ((String) map.get("MOD_DATE") == null ? "" : (String) map.get("MOD_DATE")).toString();

				logger.logInfo(iRows + " sDb_LgCd = [" + sDb_LgCd + "] sDb_SmCd = [" + sDb_SmCd + "]");
				PosParameter param = new PosParameter();
				// The fourteen positions must match the placeholder order of
				// InsertL2Table02.Insert, so the calls cannot be reordered without changing the
				// stored columns.
				param.setValueParamter(0, sDb_LgCd);
				param.setValueParamter(1, sDb_SmCd);
				param.setValueParamter(2, sDb_LgNm);

				param.setValueParamter(3, sDb_SmCfnm);
				param.setValueParamter(4, sDb_SmCsnm);
				param.setValueParamter(5, sDb_SmEfnm);
				param.setValueParamter(6, sDb_SmEsnm);
				param.setValueParamter(7, sDb_BizClf);
				param.setValueParamter(8, sDb_CdSeq);
				param.setValueParamter(9, sDb_UsedYn);
				param.setValueParamter(10, sDb_CdDesc);

				param.setValueParamter(11, sDb_CdLen);
				param.setValueParamter(12, sDb_ModId);
				param.setValueParamter(13, sDb_ModDate);

				dao.insert("InsertL2Table02.Insert", param);

				iRows++;
			}
			logger.logInfo("iTotal = [" + iRows + "]");
			// Reached only when every row was inserted, so the OK marker means the whole row set
			// went in.
			context.put("ResultCallSubService02", "02SubService-OK");
			return "success";
		} catch (Exception e) {
			// The ERROR marker is stored before the rethrow, so the context still carries it for
			// the caller while the wrapped exception reports the cause.
			context.put("ResultCallSubService02", "02SubService-ERROR");
			throw new PosDaoException(new StringBuffer("Parameters initialize failed. detailMessage = ").append(e.toString()).toString(), e);
		}
	}
}
