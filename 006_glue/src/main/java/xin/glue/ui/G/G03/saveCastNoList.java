/*
 * Writes cyclic counts for TD_NO1, MD_NO11, MD_NO12, TD_NO2, MD_NO21 and MD_NO22 taken from the
 * request, in two groups suffixed 1 and 2 that follow the same pattern. For each filled number, a
 * parameterless update runs first. An update then binds the matching cyclic count as value 0 and
 * the number as value 1. The two MD numbers of a group pick one of three branches, depending on
 * which of them are filled. Most updates are followed by a PosSiteLog.writeLog call that names the
 * statement and passes the where-clause parameters. Only element 0 of each array is read.
 */
package xin.glue.ui.G.G03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

import xin.glue.ui.common.component.PosSiteLog;

public class saveCastNoList extends PosActivity {

	@SuppressWarnings("unchecked")
	public String runActivity(PosContext context) {
		
		// Every array must be non-null and hold at least one element, or the element-0 reads below
		// throw.
		String[] TD_NO1 = (String[])context.get("TD_NO1");
		
		String[] MD_NO11 = (String[])context.get("MD_NO11");
		
		String[] MD_NO12 = (String[])context.get("MD_NO12");
		
		String[] TD_CYCLIC_CNT1 = (String[])context.get("TD_CYCLIC_CNT1");
		
		String[] MD_CYCLIC_CNT11 = (String[])context.get("MD_CYCLIC_CNT11");
		
		String[] MD_CYCLIC_CNT12 = (String[])context.get("MD_CYCLIC_CNT12");
		
		String[] TD_NO2 = (String[])context.get("TD_NO2");
		
		String[] MD_NO21 = (String[])context.get("MD_NO21");
		
		String[] MD_NO22 = (String[])context.get("MD_NO22");
		
		String[] TD_CYCLIC_CNT2 = (String[])context.get("TD_CYCLIC_CNT2");
		
		String[] MD_CYCLIC_CNT21 = (String[])context.get("MD_CYCLIC_CNT21");
		
		String[] MD_CYCLIC_CNT22 = (String[])context.get("MD_CYCLIC_CNT22");
		
		// These checks compare contents, so any blank value counts as empty.
		if(!"".equals(TD_NO1[0]))
		{
		// This update runs with no bound values, and it runs before UIG030030_02 writes
		// TD_CYCLIC_CNT1 for TD_NO1.
		PosParameter param1 = new PosParameter();
		getDao("mesdao").update("UIG030030_01.update",param1);
		
		param1 = new PosParameter();
		param1.setValueParamter(0,TD_CYCLIC_CNT1[0]);
		param1.setValueParamter(1,TD_NO1[0]);
		getDao("mesdao").update("UIG030030_02.update",param1);
		PosSiteLog.writeLog(context,getDao("mesdao"),"UIG030030_02.update",param1.getWhereClauseParamters());
		}
		
		// When both MD numbers are filled, UIG030030_03 runs, then each number gets its own count
		// through _04 and _05.
		if(!"".equals(MD_NO11[0])&& !"".equals(MD_NO12[0]))
		{
		PosParameter param1 = new PosParameter();
		getDao("mesdao").update("UIG030030_03.update",param1);
		PosSiteLog.writeLog(context,getDao("mesdao"),"UIG030030_03.update",param1.getWhereClauseParamters());
		
		param1 = new PosParameter();
		param1.setValueParamter(0,MD_CYCLIC_CNT11[0]);
		param1.setValueParamter(1,MD_NO11[0]);
		getDao("mesdao").update("UIG030030_04.update",param1);
		PosSiteLog.writeLog(context,getDao("mesdao"),"UIG030030_04.update",param1.getWhereClauseParamters());
		
		param1 = new PosParameter();
		param1.setValueParamter(0,MD_CYCLIC_CNT12[0]);
		param1.setValueParamter(1,MD_NO12[0]);
		getDao("mesdao").update("UIG030030_05.update",param1);
		PosSiteLog.writeLog(context,getDao("mesdao"),"UIG030030_05.update",param1.getWhereClauseParamters());
		}
		else if(!"".equals(MD_NO11[0]) && "".equals(MD_NO12[0]))
		{
			PosParameter param1 = new PosParameter();
			getDao("mesdao").update("UIG030030_12.update",param1);
			PosSiteLog.writeLog(context,getDao("mesdao"),"UIG030030_12.update",param1.getWhereClauseParamters());
			
			param1 = new PosParameter();
			param1.setValueParamter(0,MD_CYCLIC_CNT11[0]);
			param1.setValueParamter(1,MD_NO11[0]);
			getDao("mesdao").update("UIG030030_04.update",param1);
			PosSiteLog.writeLog(context,getDao("mesdao"),"UIG030030_04.update",param1.getWhereClauseParamters());
		}
		else if(!"".equals(MD_NO12[0]) && "".equals(MD_NO11[0]))
		{
			PosParameter param1 = new PosParameter();
			getDao("mesdao").update("UIG030030_13.update",param1);
			PosSiteLog.writeLog(context,getDao("mesdao"),"UIG030030_13.update",param1.getWhereClauseParamters());
			
			param1 = new PosParameter();
			param1.setValueParamter(0,MD_CYCLIC_CNT12[0]);
			param1.setValueParamter(1,MD_NO12[0]);
			getDao("mesdao").update("UIG030030_05.update",param1);
			PosSiteLog.writeLog(context,getDao("mesdao"),"UIG030030_05.update",param1.getWhereClauseParamters());
		}
		
		// Group 2 repeats the group 1 steps with its own statements: _06, then _07 for TD_NO2.
		if(!"".equals(TD_NO2[0]))
		{
		PosParameter param2 = new PosParameter();
		getDao("mesdao").update("UIG030030_06.update",param2);
		PosSiteLog.writeLog(context,getDao("mesdao"),"UIG030030_06.update",param2.getWhereClauseParamters());
		
		PosParameter param2_2 = new PosParameter();
		param2_2.setValueParamter(0,TD_CYCLIC_CNT2[0]);
		param2_2.setValueParamter(1,TD_NO2[0]);
		getDao("mesdao").update("UIG030030_07.update",param2_2);
		PosSiteLog.writeLog(context,getDao("mesdao"),"UIG030030_07.update",param2_2.getWhereClauseParamters());
		}
		
		// When both are filled, _08 runs, then _09 for MD_NO21 and _10 for MD_NO22.
		if(!"".equals(MD_NO21[0]) && !"".equals(MD_NO22[0]))
		{
		PosParameter param2 = new PosParameter();
		getDao("mesdao").update("UIG030030_08.update",param2);
		PosSiteLog.writeLog(context,getDao("mesdao"),"UIG030030_08.update",param2.getWhereClauseParamters());
		
		PosParameter param2_1 = new PosParameter();
		param2_1.setValueParamter(0,MD_CYCLIC_CNT21[0]);
		param2_1.setValueParamter(1,MD_NO21[0]);
		getDao("mesdao").update("UIG030030_09.update",param2_1);
		PosSiteLog.writeLog(context,getDao("mesdao"),"UIG030030_09.update",param2_1.getWhereClauseParamters());
		
		PosParameter param2_2 = new PosParameter();
		param2_2.setValueParamter(0,MD_CYCLIC_CNT22[0]);
		param2_2.setValueParamter(1,MD_NO22[0]);
		getDao("mesdao").update("UIG030030_10.update",param2_2);
		PosSiteLog.writeLog(context,getDao("mesdao"),"UIG030030_10.update",param2_2.getWhereClauseParamters());
		}
		else if(!"".equals(MD_NO21[0])&& "".equals(MD_NO22[0]))
		{
			PosParameter param2 = new PosParameter();
			getDao("mesdao").update("UIG030030_11.update",param2);
			PosSiteLog.writeLog(context,getDao("mesdao"),"UIG030030_11.update",param2.getWhereClauseParamters());
			
			PosParameter param2_1 = new PosParameter();
			param2_1.setValueParamter(0,MD_CYCLIC_CNT21[0]);
			param2_1.setValueParamter(1,MD_NO21[0]);
			getDao("mesdao").update("UIG030030_09.update",param2_1);
			PosSiteLog.writeLog(context,getDao("mesdao"),"UIG030030_09.update",param2_1.getWhereClauseParamters());
		}
		else if(!"".equals(MD_NO22[0])  && "".equals(MD_NO21[0]))
		{
			PosParameter param2 = new PosParameter();
			getDao("mesdao").update("UIG030030_14.update",param2);
			PosSiteLog.writeLog(context,getDao("mesdao"),"UIG030030_14.update",param2.getWhereClauseParamters());
			
			PosParameter param2_2 = new PosParameter();
			param2_2.setValueParamter(0,MD_CYCLIC_CNT22[0]);
			param2_2.setValueParamter(1,MD_NO22[0]);
			getDao("mesdao").update("UIG030030_10.update",param2_2);
			PosSiteLog.writeLog(context,getDao("mesdao"),"UIG030030_10.update",param2_2.getWhereClauseParamters());
		}
		
		// The result is success whichever branches ran.
		return "success";
	}

}
