package xin.glue.ui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.ui.G.G01.XTBGCreateMaterial;

/**
 * PosCreateSlab<br>
 * Generated from: xin/glue/ui/G/G02/PosCreateSlab.java<br>
 * <br>
 * 功能描述：根据计划炉次产生实际铸坯基础信息
 * 
 * @see PosActivity
 * @see PosContext
 * 
 */
public class PosCreateSlab extends PosActivity {

	/**
	 * Method that runs the activity with the specified workspace name.
	 * 
	 * @param context
	 *            A context from which data can be retrieved.
	 * @return Result
	 */
	@SuppressWarnings("unchecked")
	public String runActivity(PosContext context) {
		
		// Every exception, including a missing or too short context value, is logged and
		// rethrown, so the caller does not see "success" after a failure.
		try{
	    	PosGenericDao dao = getDao("mesdao");
	    	XTBGCreateMaterial cr = new XTBGCreateMaterial(dao);
	    	
			// Declare variables that will be used to put data to or get data
			// from
			// the pos context.
			// If more or less will be required, add or remove variables
			// accordingly.
			String[] CHARGE_NO; //用户输入的炉次号
			String[] PLAN_CHARGE_NO;
			
			CHARGE_NO = (String[]) context.get("CHARGE_NO"); //炉次号
			PLAN_CHARGE_NO = (String[]) context.get("PLAN_CHARGE_NO"); //计划炉次号
			
			String chargeNo = CHARGE_NO[0];
			String planChargeNo = PLAN_CHARGE_NO[0];
			
			String sql = "select * from tbg02_charge_comm where CHARGE_NO = ?";
			PosParameter param = new PosParameter();
			param.setWhereClauseParameter(0, chargeNo);
			//根据炉号查询数据库
			PosRowSet rowset = getDao("mesdao").findByQueryStatement(sql, param);
			
			PosRow row = null;
			
			if(rowset.hasNext()) {
				row = rowset.next();
				String ROW_CHARGE_STAT = (String)row.getAttribute("CHARGE_STAT");
				
				// Status "3" on the charge row stops processing. Only the first matching row is
				// checked, and a missing row lets slab creation go ahead.
				if(ROW_CHARGE_STAT != null && ROW_CHARGE_STAT.equals("3")) {
					context.put("MESSAGES", "炉次已经结束，不能操作");
					return "success";
				}
			}
			
			//查找对应计划炉号的铸坯
			param = new PosParameter();
			param.setWhereClauseParameter(0,planChargeNo);
			
			rowset = getDao("mesdao").find("NIG020200_SPEC_SLAB.select", param);
			while(rowset.hasNext()) {
				//读取一个计划铸坯
				row = rowset.next();
				String sPlanSlabNo = (String) row.getAttribute("SLAB_MANA_NO"); //计划铸坯号
				
				// Characters 10 to 12 of the plan slab number are taken as the slab sequence. For
				// example, a 13-character plan number ending in "001" gives chargeNo + "001".
				// Shorter numbers throw and end the whole loop through the catch.
				String sSlabSeq = sPlanSlabNo.substring(10,13);
				String sSlabNo = chargeNo + sSlabSeq;

				//如果实际炉次对应的铸坯存在就不做处理
				param = new PosParameter();
				param.setWhereClauseParameter(0,sSlabNo);
				
				PosRowSet slabRowSet = getDao("mesdao").find("NIG020200_CREATE_SLAB.select", param);
				// A slab that already exists for the actual charge is skipped, so running this
				// again does not create duplicates.
				if(!slabRowSet.hasNext()) {
					cr.CreateSlab(sPlanSlabNo); 
				}
			}
		}
		catch(Exception ex){
			logger.logDebug("NUI SAVE BOFRESULT-------->"+ ex);
			logger.logError("NUI SAVE BOFRESULT-------->"+ ex);
			throw new RuntimeException(ex);
		}
		
		return "success";
	}
}
