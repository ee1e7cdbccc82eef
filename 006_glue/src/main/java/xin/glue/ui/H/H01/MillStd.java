/*
 * Saves one set of rolling settings as an upsert. It reads every parameter array from the context,
 * then looks for an existing record by product code, spec abbreviation, steel grade and season
 * through UIH010010_02.select. If that query yields a row, the settings, thickness and registrant
 * are bound for UIH010010_01.update, with the four keys last. Otherwise the same values are bound
 * as value parameters for UIH010010_01.insert. Only element 0 of each array is used, so each call
 * writes at most one record. Each array read must be present and non-empty, or the cast and the
 * [0] index throw before anything is written.
 */
package xin.glue.ui.H.H01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * 处理方法
 *
 */
public class MillStd extends PosActivity{

	/**
	 * Returns "success" on both the update and the insert path; no branch here produces another
	 * result.
	 */
	@Override
	public String runActivity(PosContext context) {
		// Reassigned before each statement, so the lookup, update and insert bindings never share
		// positions.
		PosParameter param ;
			
		//产品名称1
		String [] PRODNM_CD = (String[])context.get("PRODNM_CD");
		//钢种1
		String [] SPEC_ABBSYM = (String[])context.get("SPEC_ABBSYM");
		//钢种名1
		String [] STL_GRD = (String[])context.get("STL_GRD");
		//厚度1
		String [] THK_TGT = (String[])context.get("THK_TGT");
		//季节1
		String [] SEASON = (String[])context.get("SEASON");
		
		//状态表格1
		String [] rowStuts1 = (String[])context.get("rowStuts1");
		//出炉板温目标A1
		String [] EXTRACT_TGT_TEMP = (String[])context.get("EXTRACT_TGT_TEMP");
		//出炉板温上限A1
		String [] EXTRACT_MAX_TEMP = (String[])context.get("EXTRACT_MAX_TEMP");
		//出炉板温下限B1
		String [] EXTRACT_MIN_TEMP = (String[])context.get("EXTRACT_MIN_TEMP");
		//进炉板温A1
		String [] CHARGING_TGT_TEMP = (String[])context.get("CHARGING_TGT_TEMP");
		//进炉板温B1
		String [] CHARGING_MAX_TEMP = (String[])context.get("CHARGING_MAX_TEMP");
		//加热时间(小时)A1
		String [] INFUR_MIN_HOUR = (String[])context.get("INFUR_MIN_HOUR");
		//加热时间(小时)B1
		String [] INFUR_MAX_HOUR = (String[])context.get("INFUR_MAX_HOUR");
		//在炉时间A1
		String [] EQ_HT_MIN_HOUR = (String[])context.get("EQ_HT_MIN_HOUR");
		//在炉时间B1
		String [] EQ_HT_MAX_HOUR = (String[])context.get("EQ_HT_MAX_HOUR");
		
		//状态表格
		String [] rowStuts2 = (String[])context.get("rowStuts2");
		//除磷模式
		String [] FERR_MODE = (String[])context.get("FERR_MODE");
		//除磷启动目标值
		String [] FERR_CON_STA_TGT_TEMP = (String[])context.get("FERR_CON_STA_TGT_TEMP");
		//除磷终止目标值
		String [] FERR_CON_END_TGT_TEMP = (String[])context.get("FERR_CON_END_TGT_TEMP");
		//R2出口温度目标
		String [] RM2_EXIT_TGT_TEMP = (String[])context.get("RM2_EXIT_TGT_TEMP");
		//R2出口温度下限
		String [] RM2_EXIT_MIN_TEMP = (String[])context.get("RM2_EXIT_MIN_TEMP");
		//R2出口温度上限A2
		String [] RM2_EXIT_MAX_TEMP = (String[])context.get("RM2_EXIT_MAX_TEMP");
		//带钢目标温度1~4段次A2
		String [] STRIP_TGT_TEMP1 = (String[])context.get("STRIP_TGT_TEMP1");
		// The other three per-segment strip targets share the comment above and are bound to
		// separate positions, 16 to 18, after target 1 at 15.
		String [] STRIP_TGT_TEMP2 = (String[])context.get("STRIP_TGT_TEMP2");
		String [] STRIP_TGT_TEMP3 = (String[])context.get("STRIP_TGT_TEMP3");
		String [] STRIP_TGT_TEMP4 = (String[])context.get("STRIP_TGT_TEMP4");
		//带钢温度下限A2
		String [] STRIP_MIN_TEMP = (String[])context.get("STRIP_MIN_TEMP");
		//带钢温度上限A2
		String [] STRIP_MAX_TEMP = (String[])context.get("STRIP_MAX_TEMP");
		//固定40mm处入口目标值AA2
		String [] FM_ENT_TGT_CROWN_40 = (String[])context.get("FM_ENT_TGT_CROWN_40");
		//固定40mm处入口最小值A2
		String [] FM_ENT_MIN_CROWN_40 = (String[])context.get("FM_ENT_MIN_CROWN_40");
		//固定40mm处入口最大值A2
		String [] FM_ENT_MAX_CROWN_40 = (String[])context.get("FM_ENT_MAX_CROWN_40");
		//对称单位平坦度A2
		String [] SYM_FLATNESS_DEV = (String[])context.get("SYM_FLATNESS_DEV");
		//不对称单位平坦度A2
		String [] ASY_FLATNESS_DEV = (String[])context.get("ASY_FLATNESS_DEV");
		
		//状态表格
		String [] rowStuts3 = (String[])context.get("rowStuts3");
		//下限A3
		String [] STRIP_WED_MIN = (String[])context.get("STRIP_WED_MIN");
		//上限A3
		String [] STRIP_WED_MAX = (String[])context.get("STRIP_WED_MAX");
		//双相钢方式A3
		String [] DUAL_PHASE_CLF = (String[])context.get("DUAL_PHASE_CLF");
		//双相钢目标温度A3
		String [] DUAL_PHASE_TEMP = (String[])context.get("DUAL_PHASE_TEMP");
		//双相钢保留时间A3
		String [] DUAL_PHASE_TIME = (String[])context.get("DUAL_PHASE_TIME");
		//不冷却区头部A3
		String [] NON_COOL_LEN_HEAD = (String[])context.get("NON_COOL_LEN_HEAD");
		//不冷却区尾部A3
		String [] NON_COOL_LEN_TAIL = (String[])context.get("NON_COOL_LEN_TAIL");
		//不冷却区中部A3
		String [] NON_COOL_LEN_NOR = (String[])context.get("NON_COOL_LEN_NOR");
		//冷却模式A3
		String [] COOL_TOP_RATE = (String[])context.get("COOL_TOP_RATE");
		// Shares the cooling-mode comment with COOL_TOP_RATE; the two go to adjacent positions 34
		// and 35.
		String [] COOL_BOT_RATE = (String[])context.get("COOL_BOT_RATE");
		//卷取目标温度1~4段次A3
		String [] COILING_TGT_TEMP1 = (String[])context.get("COILING_TGT_TEMP1");
		// Coiling targets 2 to 4 follow target 1, taking positions 37 to 39 in both statements.
		String [] COILING_TGT_TEMP2 = (String[])context.get("COILING_TGT_TEMP2");
		String [] COILING_TGT_TEMP3 = (String[])context.get("COILING_TGT_TEMP3");
		String [] COILING_TGT_TEMP4 = (String[])context.get("COILING_TGT_TEMP4");
		//卷取温度上限A3
		String [] COILING_MAX_TEMP = (String[])context.get("COILING_MAX_TEMP");
		//卷取温度下限A3
		String [] COILING_MIN_TEMP = (String[])context.get("COILING_MIN_TEMP");
		//钢卷理论重量（陶瓷纤维圈径）A3
		String [] BINDING_WGT_CIR = (String[])context.get("BINDING_WGT_CIR");
		//钢卷理论重量（直径）A3
		String [] BINDING_WGT_RAD = (String[])context.get("BINDING_WGT_RAD");
		// REG_ID is bound at position 45 on update but at 48 on insert, so each statement expects
		// it in a different slot.
		String [] REG_ID = (String[])context.get("REG_ID");
		
		// The lookup key has four values including SEASON, so records that differ only by season
		// are treated as separate rows; positions 0 to 3 must match the placeholders of
		// UIH010010_02.select.
		param = new PosParameter();
		param.setWhereClauseParameter(0, PRODNM_CD[0]);
		param.setWhereClauseParameter(1, SPEC_ABBSYM[0]);
		param.setWhereClauseParameter(2, STL_GRD[0]);
		param.setWhereClauseParameter(3, SEASON[0]);
		//通过------判断是新增还是修改
		PosRowSet RS = getDao("mesdao").find("UIH010010_02.select", param);
		
		//判不为空则执行修改
		if(RS.hasNext()){
			
			// All 50 update values, including the ones being written, go through
			// setWhereClauseParameter. Their order must therefore match the complete placeholder
			// order of UIH010010_01.update: settings 0 to 43, THK_TGT and REG_ID at 44 and 45,
			// keys at 46 to 49.
			param = new PosParameter();
			
			//修改
			param.setWhereClauseParameter(0, EXTRACT_TGT_TEMP[0]);
			param.setWhereClauseParameter(1, EXTRACT_MAX_TEMP[0]);
			param.setWhereClauseParameter(2, EXTRACT_MIN_TEMP[0]);
			param.setWhereClauseParameter(3, CHARGING_TGT_TEMP[0]);
			param.setWhereClauseParameter(4, CHARGING_MAX_TEMP[0]);
			param.setWhereClauseParameter(5, INFUR_MIN_HOUR[0]);
			param.setWhereClauseParameter(6, INFUR_MAX_HOUR[0]);
			param.setWhereClauseParameter(7, EQ_HT_MIN_HOUR[0]);
			param.setWhereClauseParameter(8, EQ_HT_MAX_HOUR[0]);
			
			// Positions 9 to 14 carry the FERR_* mode and temperatures and the three RM2 exit
			// temperatures, in the order they were read.
			param.setWhereClauseParameter(9, FERR_MODE[0]);
			param.setWhereClauseParameter(10, FERR_CON_STA_TGT_TEMP[0]);
			param.setWhereClauseParameter(11, FERR_CON_END_TGT_TEMP[0]);
			param.setWhereClauseParameter(12, RM2_EXIT_TGT_TEMP[0]);
			param.setWhereClauseParameter(13, RM2_EXIT_MIN_TEMP[0]);
			param.setWhereClauseParameter(14, RM2_EXIT_MAX_TEMP[0]);
			
			// Positions 15 to 20 hold the four strip targets followed by the strip minimum and
			// maximum.
			param.setWhereClauseParameter(15, STRIP_TGT_TEMP1[0]);
			param.setWhereClauseParameter(16, STRIP_TGT_TEMP2[0]);
			param.setWhereClauseParameter(17, STRIP_TGT_TEMP3[0]);
			param.setWhereClauseParameter(18, STRIP_TGT_TEMP4[0]);
			param.setWhereClauseParameter(19, STRIP_MIN_TEMP[0]);
			param.setWhereClauseParameter(20, STRIP_MAX_TEMP[0]);
			
			// Positions 21 to 25 hold the three 40 mm crown values and the symmetric and
			// asymmetric flatness values.
			param.setWhereClauseParameter(21, FM_ENT_TGT_CROWN_40[0]);
			param.setWhereClauseParameter(22, FM_ENT_MIN_CROWN_40[0]);
			param.setWhereClauseParameter(23, FM_ENT_MAX_CROWN_40[0]);
			param.setWhereClauseParameter(24, SYM_FLATNESS_DEV[0]);
			param.setWhereClauseParameter(25, ASY_FLATNESS_DEV[0]);
			
			// Positions 26 to 43 cover wedge limits, dual-phase values, non-cooling lengths,
			// cooling rates, coiling temperatures and the two weight values, matching the insert
			// order exactly.
			param.setWhereClauseParameter(26, STRIP_WED_MIN[0]);
			param.setWhereClauseParameter(27, STRIP_WED_MAX[0]);
			param.setWhereClauseParameter(28, DUAL_PHASE_CLF[0]);
			param.setWhereClauseParameter(29, DUAL_PHASE_TEMP[0]);
			param.setWhereClauseParameter(30, DUAL_PHASE_TIME[0]);
			param.setWhereClauseParameter(31, NON_COOL_LEN_HEAD[0]);
			param.setWhereClauseParameter(32, NON_COOL_LEN_TAIL[0]);
			param.setWhereClauseParameter(33, NON_COOL_LEN_NOR[0]);
			param.setWhereClauseParameter(34, COOL_TOP_RATE[0]);
			param.setWhereClauseParameter(35, COOL_BOT_RATE[0]);
			param.setWhereClauseParameter(36, COILING_TGT_TEMP1[0]);
			param.setWhereClauseParameter(37, COILING_TGT_TEMP2[0]);
			param.setWhereClauseParameter(38, COILING_TGT_TEMP3[0]);
			param.setWhereClauseParameter(39, COILING_TGT_TEMP4[0]);
			param.setWhereClauseParameter(40, COILING_MAX_TEMP[0]);
			param.setWhereClauseParameter(41, COILING_MIN_TEMP[0]);
			param.setWhereClauseParameter(42, BINDING_WGT_CIR[0]);
			param.setWhereClauseParameter(43, BINDING_WGT_RAD[0]);
			
			// THK_TGT is written as data, not used as a key, so an existing record's thickness is
			// replaced by the submitted value.
			param.setWhereClauseParameter(44, THK_TGT[0]);
			param.setWhereClauseParameter(45, REG_ID[0]);
			
			// These four repeat the lookup keys exactly, so the update targets the record whose
			// existence was just confirmed.
			param.setWhereClauseParameter(46, PRODNM_CD[0]);
			param.setWhereClauseParameter(47, SPEC_ABBSYM[0]);
			param.setWhereClauseParameter(48, STL_GRD[0]);
			param.setWhereClauseParameter(49, SEASON[0]);
			
			// Runs only when the lookup returned at least one row; hasNext is tested but the row
			// itself is never read.
			getDao("mesdao").update("UIH010010_01.update", param);
		}else{
			
			// The insert keeps positions 0 to 44 identical to the update, but the tail differs:
			// PRODNM_CD, SPEC_ABBSYM and STL_GRD sit at 45 to 47, REG_ID at 48 and SEASON at 49.
			param = new PosParameter();
			
			//插入
			param.setValueParamter(0, EXTRACT_TGT_TEMP[0]);
			param.setValueParamter(1, EXTRACT_MAX_TEMP[0]);
			param.setValueParamter(2, EXTRACT_MIN_TEMP[0]);
			param.setValueParamter(3, CHARGING_TGT_TEMP[0]);
			param.setValueParamter(4, CHARGING_MAX_TEMP[0]);
			param.setValueParamter(5, INFUR_MIN_HOUR[0]);
			param.setValueParamter(6, INFUR_MAX_HOUR[0]);
			param.setValueParamter(7, EQ_HT_MIN_HOUR[0]);
			param.setValueParamter(8, EQ_HT_MAX_HOUR[0]);
			
			param.setValueParamter(9, FERR_MODE[0]);
			param.setValueParamter(10, FERR_CON_STA_TGT_TEMP[0]);
			param.setValueParamter(11, FERR_CON_END_TGT_TEMP[0]);
			param.setValueParamter(12, RM2_EXIT_TGT_TEMP[0]);
			param.setValueParamter(13, RM2_EXIT_MIN_TEMP[0]);
			param.setValueParamter(14, RM2_EXIT_MAX_TEMP[0]);
			
			param.setValueParamter(15, STRIP_TGT_TEMP1[0]);
			param.setValueParamter(16, STRIP_TGT_TEMP2[0]);
			param.setValueParamter(17, STRIP_TGT_TEMP3[0]);
			param.setValueParamter(18, STRIP_TGT_TEMP4[0]);
			param.setValueParamter(19, STRIP_MIN_TEMP[0]);
			param.setValueParamter(20, STRIP_MAX_TEMP[0]);
			
			param.setValueParamter(21, FM_ENT_TGT_CROWN_40[0]);
			param.setValueParamter(22, FM_ENT_MIN_CROWN_40[0]);
			param.setValueParamter(23, FM_ENT_MAX_CROWN_40[0]);
			param.setValueParamter(24, SYM_FLATNESS_DEV[0]);
			param.setValueParamter(25, ASY_FLATNESS_DEV[0]);
			
			param.setValueParamter(26, STRIP_WED_MIN[0]);
			param.setValueParamter(27, STRIP_WED_MAX[0]);
			param.setValueParamter(28, DUAL_PHASE_CLF[0]);
			param.setValueParamter(29, DUAL_PHASE_TEMP[0]);
			param.setValueParamter(30, DUAL_PHASE_TIME[0]);
			param.setValueParamter(31, NON_COOL_LEN_HEAD[0]);
			param.setValueParamter(32, NON_COOL_LEN_TAIL[0]);
			param.setValueParamter(33, NON_COOL_LEN_NOR[0]);
			param.setValueParamter(34, COOL_TOP_RATE[0]);
			param.setValueParamter(35, COOL_BOT_RATE[0]);
			param.setValueParamter(36, COILING_TGT_TEMP1[0]);
			param.setValueParamter(37, COILING_TGT_TEMP2[0]);
			param.setValueParamter(38, COILING_TGT_TEMP3[0]);
			param.setValueParamter(39, COILING_TGT_TEMP4[0]);
			param.setValueParamter(40, COILING_MAX_TEMP[0]);
			param.setValueParamter(41, COILING_MIN_TEMP[0]);
			param.setValueParamter(42, BINDING_WGT_CIR[0]);
			param.setValueParamter(43, BINDING_WGT_RAD[0]);
			
			// Unlike the update, thickness is followed directly by three of the keys rather than
			// by REG_ID.
			param.setValueParamter(44, THK_TGT[0]);
			param.setValueParamter(45, PRODNM_CD[0]);
			param.setValueParamter(46, SPEC_ABBSYM[0]);
			param.setValueParamter(47, STL_GRD[0]);
			
			// REG_ID and SEASON close the list, so UIH010010_01.insert must declare those columns
			// last in this order.
			param.setValueParamter(48, REG_ID[0]);
			param.setValueParamter(49, SEASON[0]);
			
			// Reached only when the lookup found no matching row.
			getDao("mesdao").insert("UIH010010_01.insert", param);
		}
		return "success";
	}

}
