/*
 * Judges one coil's production standard items and records a pass or fail flag for each item. Rows
 * from UIB020180_02 for OLD_SAMPL_NO[0] each carry a standard value, a comparison symbol and an
 * actual average. Each item's flag is inserted or updated in the result table, and a summary
 * message is put into returnInfoMsg.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class SaveTechDcsResult extends PosActivity{
	
	public String runActivity(PosContext context) {
	
		MutilConditionFind mcf = new MutilConditionFind();
		PosGenericDao dao = getDao("mesdao");
		PosParameter param = null;
		PosRowSet rowset = null;
		String[] REG_ID = (String[])context.get("REG_ID");
		String[] OLD_SAMPL_NO = (String[])context.get("OLD_SAMPL_NO");
		StringBuffer bufferSql = mcf.getQuerySql("UIB020180_02.SELECT");
		param = new PosParameter();
		param.setWhereClauseParameter(0, OLD_SAMPL_NO[0]);
		rowset = dao.findByQueryStatement(bufferSql.toString(), param);
		
		// With no standard rows, the message says no matching standard information was found, and
		// nothing is written.
		if(rowset.count()<=0){
			context.put("returnInfoMsg", "无对应的生产规范标准信息！");
			return "success";
		}
		PosRow row = null;
		// flagInt becomes 2 at the first failing item and never resets, so a single failure makes
		// the final message a failure.
		int flagInt = 0;
		while(rowset.hasNext()){
			row = rowset.next();
			// Flag "1" is the default; it is also kept when either value is null or the symbol is
			// neither ≥ nor ≤.
			String dcsFlag = "1";
			Object PROD_CD = row.getAttribute("PROD_CD");
			Object PROD_TYPE =row.getAttribute("DSN_KIND");
			Object DCS_SYM = row.getAttribute("DCS_SYM");
			Object PROD_VAL = row.getAttribute("PROD_VAL");
			Object ACTUAL_AVG = row.getAttribute("ACTUAL_AVG");
			//判定生产规范标准
			if(ACTUAL_AVG != null && PROD_VAL!=null){
				// Values are compared as doubles, e.g. symbol ≥ with standard 235 and average
				// 230.5 gives 230.5 < 235, so the flag becomes "2"; non-numeric text throws
				// NumberFormatException.
				if("≥".equals(DCS_SYM)){
					if(Double.valueOf(ACTUAL_AVG.toString()) < Double.valueOf(PROD_VAL.toString())){
						dcsFlag = "2";
						flagInt = 2;
					}
				}else if("≤".equals(DCS_SYM)){
					if(Double.valueOf(ACTUAL_AVG.toString()) > Double.valueOf(PROD_VAL.toString())){
						dcsFlag = "2";
						flagInt = 2;
					}
				}
			}
			StringBuffer exSql = mcf.getQuerySql("UIB020180_03.SELECT");
			param = new PosParameter();
			param.setWhereClauseParameter(0, OLD_SAMPL_NO[0]);
			param.setWhereClauseParameter(1, PROD_CD);
			PosRowSet rowset1 = dao.findByQueryStatement(exSql.toString(), param);
			
			// Inserts a result when none exists for this sample and product code, otherwise
			// updates it; the update takes the flag, type and registrant first and the sample
			// number and code last as keys. PROD_CD and DSN_KIND must be non-null because toString
			// is called on them.
			if(rowset1.count()<=0){
				param = new PosParameter();
				param.setValueParamter(0, OLD_SAMPL_NO[0]);
				param.setValueParamter(1, PROD_CD.toString());
				param.setValueParamter(2, dcsFlag);
				param.setValueParamter(3, PROD_TYPE.toString());
				param.setValueParamter(4, REG_ID[0]);
				dao.insert("UIB020180_01.INSERT", param);
			}else{
				param = new PosParameter();
				param.setWhereClauseParameter(0, dcsFlag);
				param.setWhereClauseParameter(1, PROD_TYPE.toString());
				param.setWhereClauseParameter(2, REG_ID[0]);
				param.setWhereClauseParameter(3, OLD_SAMPL_NO[0]);
				param.setWhereClauseParameter(4, PROD_CD.toString());
				dao.update("UIB020180_01.UPDATE", param);
			}
		}
		String msg = "";
		if(2 == flagInt){
			msg = "钢卷【"+OLD_SAMPL_NO[0]+"】的生产规范标准不合格！详情请去生产规范判定结果页面查看！";
		}else{
			msg = "钢卷【"+OLD_SAMPL_NO[0]+"】的生产规范标准合格！详情请去生产规范判定结果页面查看！";
		}
		context.put("returnInfoMsg", msg);
		return "success";
	}
}
