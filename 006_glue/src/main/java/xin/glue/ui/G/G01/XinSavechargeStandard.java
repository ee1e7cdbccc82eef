/*
 * Saves the standard values for one steel grade as an upsert. The activity reads target
 * temperatures, minimum and maximum working hours, tons per charge, tons per hour and yield from
 * the context, each as a String array of which only element 0 is used. It first queries by grade
 * alone. If any row comes back it runs the mapped update, otherwise the mapped insert. Both
 * statements receive the same 19 values in the same order, with the grade last at index 18. It
 * returns "success" on both paths and catches no exception, so a failing query or write propagates
 * to the caller.
 */
package xin.glue.ui.G.G01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * XinSavechargeStandard<br>
 * Generated from: xin/glue/ui/G/G01/XinSavechargeStandard.java<br>
 *
 *
 *
 * @see PosActivity
 * @see PosContext
 *
 */
public class XinSavechargeStandard extends PosActivity {

	/**
	 * Method that runs the activity with the specified workspace name.
	 *
	 * @param context
	 *            A context from which data can be retrieved.
	 * @return Result
	 */
	public String runActivity(PosContext context) {
		// Declare variables that will be used to put data to or get data from
		// the pos context.
		// If more or less will be required, add or remove variables
		// accordingly.
		String[] IRON_TGT_TEMP;
		String[] BOF_TGT_TEMP;
		String[] CAS_TGT_TEMP;
		String[] RH_TGT_TEMP;
		String[] LF_TGT_TEMP;

		// Each process stage except the iron stage has a min/max pair, and the five pairs go to
		// parameter slots 5 to 14 in exactly the order declared here.
		String[] KR_WK_HOUR_MIN;
		String[] KR_WK_HOUR_MAX;
		String[] BOF_WK_HOUR_MIN;
		String[] BOF_WK_HOUR_MAX;
		String[] CAS_WK_HOUR_MIN;
		String[] CAS_WK_HOUR_MAX;
		String[] RH_WK_HOUR_MIN;
		String[] RH_WK_HOUR_MAX;
		String[] LF_WK_HOUR_MIN;
		String[] LF_WK_HOUR_MAX;

		String[] TON_PER_CHARGE;
		String[] TON_PER_HOUR;
		String[] YIELD;
		String[] STL_GRD;

		//获取用户输入的钢种标准
		IRON_TGT_TEMP = (String[]) context.get("IRON_TGT_TEMP");
		// The casts assume the framework delivers each request field as a String array; a value of
		// another type throws ClassCastException at the cast.
		BOF_TGT_TEMP = (String[]) context.get("BOF_TGT_TEMP");
		CAS_TGT_TEMP = (String[]) context.get("CAS_TGT_TEMP");
		RH_TGT_TEMP = (String[]) context.get("RH_TGT_TEMP");
		LF_TGT_TEMP = (String[]) context.get("LF_TGT_TEMP");

		KR_WK_HOUR_MIN = (String[]) context.get("KR_WK_HOUR_MIN");
		KR_WK_HOUR_MAX = (String[]) context.get("KR_WK_HOUR_MAX");
		BOF_WK_HOUR_MIN = (String[]) context.get("BOF_WK_HOUR_MIN");
		BOF_WK_HOUR_MAX = (String[]) context.get("BOF_WK_HOUR_MAX");
		CAS_WK_HOUR_MIN = (String[]) context.get("CAS_WK_HOUR_MIN");
		CAS_WK_HOUR_MAX = (String[]) context.get("CAS_WK_HOUR_MAX");
		RH_WK_HOUR_MIN = (String[]) context.get("RH_WK_HOUR_MIN");
		RH_WK_HOUR_MAX = (String[]) context.get("RH_WK_HOUR_MAX");
		LF_WK_HOUR_MIN = (String[]) context.get("LF_WK_HOUR_MIN");
		LF_WK_HOUR_MAX = (String[]) context.get("LF_WK_HOUR_MAX");

		TON_PER_CHARGE = (String[]) context.get("TON_PER_CHARGE");
		TON_PER_HOUR = (String[]) context.get("TON_PER_HOUR");
		YIELD = (String[]) context.get("YIELD");

		STL_GRD = (String[]) context.get("STL_GRD");

		//首先查询TBG01_CHARGE_STANDARD里有没有符合钢种标准的信息
		PosParameter param = new PosParameter();
		// The existence check depends only on the grade, so a null or empty STL_GRD array fails
		// here before any database access.
		param.setWhereClauseParameter(0,STL_GRD[0]);
		PosRowSet rowSet = getDao("mesdao").find("UIG010010_03.select", param);
		
		// Only whether a first row exists matters; the returned columns are never read, so one
		// match or several leads to the same single update.
		if(rowSet.hasNext()){
			// 更新钢种标准
			param = new PosParameter();
			//设定更新的条件
			param.setWhereClauseParameter(0,IRON_TGT_TEMP[0]);
			param.setWhereClauseParameter(1,BOF_TGT_TEMP[0]);
			param.setWhereClauseParameter(2,CAS_TGT_TEMP[0]);
			param.setWhereClauseParameter(3,RH_TGT_TEMP[0]);
			param.setWhereClauseParameter(4,LF_TGT_TEMP[0]);
			
			param.setWhereClauseParameter(5,KR_WK_HOUR_MIN[0]);
			param.setWhereClauseParameter(6,KR_WK_HOUR_MAX[0]);
			param.setWhereClauseParameter(7,BOF_WK_HOUR_MIN[0]);
			param.setWhereClauseParameter(8,BOF_WK_HOUR_MAX[0]);
			param.setWhereClauseParameter(9,CAS_WK_HOUR_MIN[0]);
			param.setWhereClauseParameter(10,CAS_WK_HOUR_MAX[0]);
			param.setWhereClauseParameter(11,RH_WK_HOUR_MIN[0]);
			param.setWhereClauseParameter(12,RH_WK_HOUR_MAX[0]);
			param.setWhereClauseParameter(13,LF_WK_HOUR_MIN[0]);
			param.setWhereClauseParameter(14,LF_WK_HOUR_MAX[0]);
			    	
			param.setWhereClauseParameter(15,TON_PER_CHARGE[0]);
			param.setWhereClauseParameter(16,TON_PER_HOUR[0]);
			param.setWhereClauseParameter(17,YIELD[0]);
							
			// 钢种
			param.setWhereClauseParameter(18,STL_GRD[0]);
			// The new values travel as where-clause parameters 0 to 17, with the grade at 18. The
			// numbering must stay in step with the placeholder order inside UIG010010_01.update,
			// or columns receive each other's values.
			getDao("mesdao").update("UIG010010_01.update", param);
		}else{
			// 插入钢种标准
			param = new PosParameter();
			// The insert uses value parameters with the same 0 to 18 layout as the update branch,
			// so a field added to one branch must be added at the same index in the other.
			param.setValueParamter(0,IRON_TGT_TEMP[0]);
			param.setValueParamter(1,BOF_TGT_TEMP[0]);
			param.setValueParamter(2,CAS_TGT_TEMP[0]);
			param.setValueParamter(3,RH_TGT_TEMP[0]);
			param.setValueParamter(4,LF_TGT_TEMP[0]);
			
			param.setValueParamter(5,KR_WK_HOUR_MIN[0]);
			param.setValueParamter(6,KR_WK_HOUR_MAX[0]);
			param.setValueParamter(7,BOF_WK_HOUR_MIN[0]);
			param.setValueParamter(8,BOF_WK_HOUR_MAX[0]);
			param.setValueParamter(9,CAS_WK_HOUR_MIN[0]);
			param.setValueParamter(10,CAS_WK_HOUR_MAX[0]);
			param.setValueParamter(11,RH_WK_HOUR_MIN[0]);
			param.setValueParamter(12,RH_WK_HOUR_MAX[0]);
			param.setValueParamter(13,LF_WK_HOUR_MIN[0]);
			param.setValueParamter(14,LF_WK_HOUR_MAX[0]);
			    	
			param.setValueParamter(15,TON_PER_CHARGE[0]);
			param.setValueParamter(16,TON_PER_HOUR[0]);
			param.setValueParamter(17,YIELD[0]);

			param.setValueParamter(18,STL_GRD[0]);
			getDao("mesdao").insert("UIG010010_01.insert", param);
		}

		
		// "success" is returned whether a row was updated or inserted; the caller cannot tell the
		// two cases apart from the result.
		return "success";
	}
}
