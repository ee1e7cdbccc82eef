/*
 * Records converter tapping data for a charge. It reads charge, plan charge and BOF numbers,
 * tapping weight and end time from the message, then looks up plan data for the plan charge. When
 * tbg02_charge_comm has no row for the charge, charge and slab records are created through
 * XTBGCreateMaterial. It then reads the charge's progress codes, may reset them, and writes the
 * tapping values with NIG020210_02.update. If either lookup finds nothing, the remaining steps are
 * skipped without logging, and any exception is wrapped in a RuntimeException.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

import xin.glue.ui.G.G01.XTBGCOMM;
import xin.glue.ui.G.G01.XTBGCreateMaterial;

public class XinSaveBofProcChargecomm extends PosActivity {

	public XinSaveBofProcChargecomm() {
		
	}

	public String runActivity(PosContext posContext) {
		PosGenericDao dao=getDao("mesdao");
		// The XTBGCOMM object is built with the same DAO but not stored. XTBGCreateMaterial
		// receives the same DAO.
		new XTBGCOMM(dao);
		XTBGCreateMaterial xtbcm = new XTBGCreateMaterial(dao);
		try {
			PosMessage msg = posContext.getMessage();
			String chargeNo						= (String)msg.get("CHARGE_NO");
			String planChargeNo					= (String)msg.get("PLAN_CHARGE_NO");
			String bofNo  						= (String)msg.get("BOF_NO");
			BigDecimal tappingWgt 				= (BigDecimal)msg.get("TAPPING_WGT");   
			String tappingEndDtime 				= (String)msg.get("TAPPING_END_DTIME");

			String lineProcCd					= "";   
			String prodnmCd         			= ""; 
			String stlGrd         				= "";    
			String hcrClf         				= "";      
			String castManaNo         			= "";       
			String SLAB_RT         				= "";    
			BigDecimal castChargeSeq        	= null;           
			BigDecimal castEdtChargeCnt       	= null;   
 	
			PosParameter param0 = new PosParameter();
			PosParameter param1 = new PosParameter();
			PosParameter param2 = new PosParameter();
		
			// Throws if CHARGE_NO is null, and the catch below logs and rethrows it; numbers under 10
			// chars are logged and skipped.
			int chLth = chargeNo.trim().length();		
			if(chLth < 10) 
			{
				logger.logInfo("XinSaveBofRawMaterialResult  CHARGE_NO ERROR !!!!-->"+chargeNo);
				return "success";	
			}

			param2.setWhereClauseParameter(0,planChargeNo);
			PosRowSet rowset2 = getDao("mesdao").find("NIG020210_02.select",param2);
			if(rowset2.hasNext()) 
			{
				PosRow row2 = rowset2.next();
				lineProcCd = (String) row2.getAttribute("LINE_PROC_CD");
				prodnmCd = (String) row2.getAttribute("PRODNM_CD");
				stlGrd = (String) row2.getAttribute("STL_GRD");
				hcrClf = (String) row2.getAttribute("HCR_CLF");
				castManaNo = (String) row2.getAttribute("CAST_MANA_NO");
				castChargeSeq = (BigDecimal) row2.getAttribute("CAST_CHARGE_SEQ");
				castEdtChargeCnt = (BigDecimal) row2.getAttribute("CAST_EDT_CHARGE_CNT");
				// SLAB_RT is the plan value that is passed on, as the seventh update parameter.
				SLAB_RT = (String) row2.getAttribute("SLAB_RT");

				String 	sql = "select * from tbg02_charge_comm where CHARGE_NO = ?";
				PosParameter param = new PosParameter();
				param.setWhereClauseParameter(0, chargeNo);
				PosRowSet rowset = getDao("mesdao").findByQueryStatement(sql, param);		
				if(!rowset.hasNext()) 
				{
					
					// The key is "3" followed by characters 1 to 9 of the charge number, so
					// "J123456789" becomes "3123456789". The substring works on the untrimmed
					// string, whose length is at least the trimmed length of 10 checked above.
					xtbcm.CreateCharge("3"+chargeNo.substring(1,10));		
					
					xtbcm.CreateSlab("3"+chargeNo.substring(1,10));
				}
   
				param0.setWhereClauseParameter(0, chargeNo);
				PosRowSet rowset0 = getDao("mesdao").find("NIG020210_03.select",param0);
				if(rowset0.hasNext()) {
					PosRow rowsetROW = rowset0.next();		
					String currProgCd = (String) rowsetROW.getAttribute("CUR_PROG_CD");
					String befProgCd = (String) rowsetROW.getAttribute("BEF_PROG_CD");		
					String CHARGE_STAT  = (String)rowsetROW.getAttribute("CHARGE_STAT");
			
					// The codes are adjusted only when CHARGE_STAT is "2". A null current code, or
					// any code other than JCF, JLF, JRF or JJB, becomes JBF with previous code
					// JBB, and those four codes are kept as read. For any other status, both codes
					// pass through unchanged and may be null.
					if(CHARGE_STAT != null)
					{
						if(CHARGE_STAT.equals("2"))
						{
							if(currProgCd == null) 
							{
								currProgCd = "JBF";
								befProgCd = "JBB";
							}
							else if((currProgCd.equals("JCF")) ||(currProgCd.equals("JLF")) ||(currProgCd.equals("JRF")) ||(currProgCd.equals("JJB"))) 
							{
									
							}
							else 
							{
								currProgCd = "JBF";
								befProgCd = "JBB";
							}
						}
					}

					// The binding order must match the placeholders of NIG020210_02.update:
					// tappingWgt is bound at positions 2 and 5, and the charge number is last, as
					// the key.
					param1.setWhereClauseParameter(0,bofNo);
					param1.setWhereClauseParameter(1,currProgCd);
					param1.setWhereClauseParameter(2,tappingWgt);
					param1.setWhereClauseParameter(3,tappingEndDtime);
					param1.setWhereClauseParameter(4,befProgCd);
					param1.setWhereClauseParameter(5,tappingWgt);
					param1.setWhereClauseParameter(6,SLAB_RT);
					param1.setWhereClauseParameter(7,chargeNo);
		    		getDao("mesdao").update("NIG020210_02.update",param1);
			 	}								
			}
		} catch(Exception ex) {
			// Any failure is logged and rethrown so the caller does not see "success".
			logger.logDebug("--------------------->"+ex);
			logger.logError("--------------------->"+ex);
			throw new RuntimeException(ex);
		}
		return "success";
	}
}
