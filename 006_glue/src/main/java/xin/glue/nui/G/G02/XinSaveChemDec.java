/*
 * Records chemistry decisions for one charge. Each row of the ChemResult row set in the context
 * supplies a CHEM_CD and a PROC_CD. For each row, NIG050010_CHEM_DEC.update runs once with those
 * two values and the message's CHARGE_NO, in that parameter order.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

public class XinSaveChemDec extends PosActivity {

	@SuppressWarnings("unchecked")
	public String runActivity(PosContext context) {
		logger.logDebug("XinSaveChemDec  runActivity START...");
		PosGenericDao dao = getDao("mesdao");


		PosMessage message = context.getMessage();
		String ChargeNo = (String) message.get("CHARGE_NO");		

		logger.logDebug("XinSaveChemDec   SpecVo.1");

		PosRowSet ChemVo = (PosRowSet) context.get("ChemResult");
		logger.logDebug("XinSaveChemDec   SpecVo.2");
		// Starts from the first row, even if an earlier step already read through the set.
		ChemVo.reset();

		logger.logDebug("XinSaveChemDec   SpecVo.." + ChemVo);
		// An empty row set runs no update and still returns "success". Each row is its own update
		// call.
		while (ChemVo.hasNext()) {
			PosRow ChemRow = ChemVo.next();

			String sChemCd = (String) ChemRow.getAttribute("CHEM_CD");
			String sProcCd = (String) ChemRow.getAttribute("PROC_CD");
						
			logger.logDebug("XinSaveChemDec   ChargeNo.." + ChargeNo);
			logger.logDebug("XinSaveChemDec   sChemCd.." + sChemCd);
			logger.logDebug("XinSaveChemDec   sProcCd.." + sProcCd);
						
			PosParameter param1 = new PosParameter();			
			param1.setValueParamter(0, sChemCd);
			param1.setValueParamter(1, sProcCd);
			param1.setValueParamter(2, ChargeNo);			
			dao.update("NIG050010_CHEM_DEC.update", param1);

		}

		return "success";
	} // run activity

}
