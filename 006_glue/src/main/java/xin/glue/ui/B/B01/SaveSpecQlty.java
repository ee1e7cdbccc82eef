/*
 * Applies one save request's grid edits to spec quality data through named `mesdao` statements,
 * handling three row-status arrays in a fixed order. First come quality rows (`rowStuts3`: insert,
 * update or delete per "i", "u" or "d"), then the sampling row (`rowStuts2`: update only), then
 * spec header rows (`rowStuts1`: update or delete). Per-row columns are read at index `i`, while
 * the filter keys (`PRDNMPARAM`, `ABBSYMPARAM`, `STLPARAM`, `ORDUSEPARAM`) and `REG_ID` always
 * come from element 0. Every path that finishes returns "success".
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveSpecQlty extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		// A new parameter object is built for each row so that positional slots from a previous
		// row never leak into the next statement.
		PosParameter param = null;
		PosGenericDao dao = getDao("mesdao");
		
		String[] rowStuts1 = (String[])context.get("rowStuts1");
		String[] rowStuts2 = (String[])context.get("rowStuts2");
		String[] rowStuts3 = (String[])context.get("rowStuts3");
		
		String[] REG_ID = (String[])context.get("REG_ID");
		String[] PRDNM_CD = (String[])context.get("PRDNM_CD");
		String[] SPEC_ABBSYM = (String[])context.get("SPEC_ABBSYM");
		String[] SPEC_STL_GRD = (String[])context.get("SPEC_STL_GRD");
		String[] ORD_USE_TP = (String[])context.get("ORD_USE_TP");
		String[] TP = (String[])context.get("TP");
		String[] CD = (String[])context.get("CD");
		String[] SYM = (String[])context.get("SYM");
		String[] GRD = (String[])context.get("GRD");
		
		String[] SMP_LOT_CD = (String[])context.get("SMP_LOT_CD");
		String[] SMP_LEN_LOC = (String[])context.get("SMP_LEN_LOC");
		String[] SMP_WTH_LOC = (String[])context.get("SMP_WTH_LOC");
		
		// Thickness range
		String[] THK_MIN = (String[])context.get("THK_MIN");
		String[] THK_MAX = (String[])context.get("THK_MAX");

		// Quality Information.
		String[] QLTY_MIN = (String[])context.get("QLTY_MIN");
		String[] QLTY_MAX = (String[])context.get("QLTY_MAX");
		String[] QLTY_UNIT = (String[])context.get("QLTY_UNIT");		
		String[] QLTY_DETAIL = (String[])context.get("QLTY_DETAIL");
		String[] QLTY_CD = (String[])context.get("QLTY_CD");

		// where Parameter
		String[] THKMIN = (String[])context.get("THKMIN");
		String[] THKMAX = (String[])context.get("THKMAX");
		
		String[] PRDNMPARAM = (String[])context.get("PRDNMPARAM");
		String[] ABBSYMPARAM = (String[])context.get("ABBSYMPARAM");
		String[] STLPARAM = (String[])context.get("STLPARAM");
		String[] ORDUSEPARAM = (String[])context.get("ORDUSEPARAM");
		
		// `j` is the running positional slot and is reset to 0 per row; binding order must
		// therefore match the placeholder order of each named statement exactly.
		int len = 0;
		int i = 0;
		int j = 0;

		// Per-row arrays such as `THK_MIN` and `QLTY_CD` must have at least `rowStuts3.length`
		// entries. A status other than "i", "u" or "d" (for example an empty string) leaves that
		// row untouched.
		if (rowStuts3 != null) {
			len = rowStuts3.length;
			for (i=0; i<len; i++) {
				param = new PosParameter();
				j = 0;
				// Fifteen values are bound in order: the four filter keys, the thickness pair, the
				// quality code, min/max/unit/detail, three sampling fields, and the registrant,
				// leaving `j` at 15.
				if ("i".equals(rowStuts3[i])) {
					param.setValueParamter(j++, PRDNMPARAM[0]);
					param.setValueParamter(j++, ABBSYMPARAM[0]);
					param.setValueParamter(j++, STLPARAM[0]);
					param.setValueParamter(j++, ORDUSEPARAM[0]);
					param.setValueParamter(j++, THK_MIN[i]);
					param.setValueParamter(j++, THK_MAX[i]);
					param.setValueParamter(j++, QLTY_CD[i]);
					param.setValueParamter(j++, QLTY_MIN[i]);
					param.setValueParamter(j++, QLTY_MAX[i]);
					param.setValueParamter(j++, QLTY_UNIT[i]);
					param.setValueParamter(j++, QLTY_DETAIL[i]);
					param.setValueParamter(j++, SMP_LOT_CD[0]);
					param.setValueParamter(j++, SMP_LEN_LOC[0]);
					param.setValueParamter(j++, SMP_WTH_LOC[0]);
					param.setValueParamter(j++, REG_ID[0]);
					
					dao.insert("UIB010141_01.INSERT", param);
				}else if("u".equals(rowStuts3[i])){
					// Slots 0–4 carry the row's new min, max, unit, detail and registrant. Slots
					// 5–11 then locate the row by the four filter keys, the thickness pair and the
					// quality code.
					param.setWhereClauseParameter(j++, QLTY_MIN[i]);
					param.setWhereClauseParameter(j++, QLTY_MAX[i]);
					param.setWhereClauseParameter(j++, QLTY_UNIT[i]);
					param.setWhereClauseParameter(j++, QLTY_DETAIL[i]);
					param.setWhereClauseParameter(j++, REG_ID[0]);
					
					param.setWhereClauseParameter(j++, PRDNMPARAM[0]);
					param.setWhereClauseParameter(j++, ABBSYMPARAM[0]);
					param.setWhereClauseParameter(j++, STLPARAM[0]);
					param.setWhereClauseParameter(j++, ORDUSEPARAM[0]);
					param.setWhereClauseParameter(j++, THK_MIN[i]);
					param.setWhereClauseParameter(j++, THK_MAX[i]);
					param.setWhereClauseParameter(j++, QLTY_CD[i]);
					
					dao.update("UIB010141_01.UPDATE", param);
				}else if("d".equals(rowStuts3[i])){
					// The delete binds the same seven locating values as the update, but starting
					// at slot 0.
					param.setWhereClauseParameter(j++, PRDNMPARAM[0]);
					param.setWhereClauseParameter(j++, ABBSYMPARAM[0]);
					param.setWhereClauseParameter(j++, STLPARAM[0]);
					param.setWhereClauseParameter(j++, ORDUSEPARAM[0]);
					param.setWhereClauseParameter(j++, THK_MIN[i]);
					param.setWhereClauseParameter(j++, THK_MAX[i]);
					param.setWhereClauseParameter(j++, QLTY_CD[i]);
					
					dao.delete("UIB010141_01.DELETE", param);
				}
			}
		}
		
		// Only "u" rows act, and every bound value comes from element 0. Two "u" rows therefore
		// run the identical update twice.
		if(rowStuts2 != null){
			len = rowStuts2.length;
			for (i=0; i<len; i++) {
				param = new PosParameter();
				j = 0;
				if("u".equals(rowStuts2[i])){
					// Slots 0–3 hold the sampling lot, length and width locations and the
					// registrant; slots 4–7 hold the four filter keys.
					param.setWhereClauseParameter(j++, SMP_LOT_CD[0]);
					param.setWhereClauseParameter(j++, SMP_LEN_LOC[0]);
					param.setWhereClauseParameter(j++, SMP_WTH_LOC[0]);
					param.setWhereClauseParameter(j++, REG_ID[0]);
					
					param.setWhereClauseParameter(j++, PRDNMPARAM[0]);
					param.setWhereClauseParameter(j++, ABBSYMPARAM[0]);
					param.setWhereClauseParameter(j++, STLPARAM[0]);
					param.setWhereClauseParameter(j++, ORDUSEPARAM[0]);
					
					dao.update("UIB010141_02.UPDATE", param);
				}
			}
		}
		
		// Unlike the loops above, the parameter object here is created only inside a matched
		// branch, so rows with other statuses build nothing.
		if(rowStuts1 != null){
			len = rowStuts1.length;
			for (i=0; i<len; i++) {
				if ("u".equals(rowStuts1[i])) {
					param = new PosParameter();
					j = 0;
					
					// The update binds the row's own four spec keys (index `i`), then the
					// registrant, then the four filter keys from element 0, for nine slots in all.
					param.setWhereClauseParameter(j++, PRDNM_CD[i]);
					param.setWhereClauseParameter(j++, SPEC_ABBSYM[i]);
					param.setWhereClauseParameter(j++, SPEC_STL_GRD[i]);
					param.setWhereClauseParameter(j++, ORD_USE_TP[i]);
					
					param.setWhereClauseParameter(j++, REG_ID[0]);
					
					param.setWhereClauseParameter(j++, PRDNMPARAM[0]);
					param.setWhereClauseParameter(j++, ABBSYMPARAM[0]);
					param.setWhereClauseParameter(j++, STLPARAM[0]);
					param.setWhereClauseParameter(j++, ORDUSEPARAM[0]);
					
					dao.update("UIB010141_03.UPDATE", param);
				}else if("d".equals(rowStuts1[i])){
					param = new PosParameter();
					j = 0;
					
					param.setWhereClauseParameter(j++, PRDNM_CD[i]);
					param.setWhereClauseParameter(j++, SPEC_ABBSYM[i]);
					param.setWhereClauseParameter(j++, SPEC_STL_GRD[i]);
					param.setWhereClauseParameter(j++, ORD_USE_TP[i]);
					
					// The delete binds only the row's four spec keys and uses the statement named
					// "UIB010141_02.DELETE".
					dao.delete("UIB010141_02.DELETE", param);
				}
			}
		}else{
			// Both branches return the same value, so the caller cannot tell from the result
			// whether `rowStuts1` was present.
			return "success";
		}
		return "success";
	}

}
