/*
 * Saves the result for one charge. It reads per-field string arrays from the context and looks the
 * charge number up with the status select. If any row comes back, the existing result is updated.
 * Otherwise a new result is inserted with a trailing "1", and a tracking record is then updated.
 * It returns "success" when no call throws.
 */
package xin.glue.ui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class PosSaveKrResut extends PosActivity {


	/**
	 * Each context key must hold a non-empty String array, or a missing key or empty array throws
	 * before any database call; elements past index 0 are ignored.
	 */
	public String runActivity(PosContext context) {

		String[] KR_CHARGE_NO = (String[])context.get("KR_CHARGE_NO");
		String[] IRON_RECV_WGT = (String[])context.get("IRON_RECV_WGT");
		String[] LD_NO = (String[])context.get("LD_NO");
		String[] LD_ARRIV_DTIME = (String[])context.get("LD_ARRIV_DTIME");
		String[] STA_DTIME = (String[])context.get("STA_DTIME");
		String[] END_DTIME = (String[])context.get("END_DTIME");
		String[] LD_DEP_DTIME = (String[])context.get("LD_DEP_DTIME");

		String[] KR_NO = (String[])context.get("KR_NO");
		String[] WKSHIFT = (String[])context.get("WKSHIFT");
		String[] WKGROUP = (String[])context.get("WKGROUP");
		String[] REG_ID = (String[])context.get("REG_ID");
		String[] END_TEMP = (String[])context.get("END_TEMP");
		String[] MGO_WKER_INPUT_WGT = (String[])context.get("MGO_WKER_INPUT_WGT");
		String[] CAO_WKER_INPUT_WGT = (String[])context.get("CAO_WKER_INPUT_WGT");

		PosParameter param1 = new PosParameter();
		param1.setWhereClauseParameter(0, KR_CHARGE_NO[0]);
		PosRowSet KrRstVO = getDao("mesdao").find("UIG020010_status.select", param1);

		PosParameter parm2 = new PosParameter();
		// Any returned row, whatever it contains, selects the update path.
		if(KrRstVO.hasNext()) {
			// Positions must match the update statement's placeholders: fields take 0 to 12 and
			// the charge number comes last at 13.
			parm2.setValueParamter(0, IRON_RECV_WGT[0]);
			parm2.setValueParamter(1, LD_NO[0]);
			parm2.setValueParamter(2, LD_ARRIV_DTIME[0]);
			parm2.setValueParamter(3, STA_DTIME[0]);
			parm2.setValueParamter(4, END_DTIME[0]);
			parm2.setValueParamter(5, LD_DEP_DTIME[0]);
			parm2.setValueParamter(6, KR_NO[0]);
			parm2.setValueParamter(7, WKSHIFT[0]);
			parm2.setValueParamter(8, WKGROUP[0]);
			parm2.setValueParamter(9, REG_ID[0]);
			parm2.setValueParamter(10, END_TEMP[0]);
			parm2.setValueParamter(11, MGO_WKER_INPUT_WGT[0]);
			parm2.setValueParamter(12, CAO_WKER_INPUT_WGT[0]);
			parm2.setValueParamter(13, KR_CHARGE_NO[0]);
			getDao("mesdao").insert("UIG020010_krResult.update", parm2);
		} else {
			// The insert binds the charge number first, shifting each field up one, so
			// IRON_RECV_WGT moves from 0 to 1 and CAO_WKER_INPUT_WGT from 12 to 13.
			parm2.setValueParamter(0, KR_CHARGE_NO[0]);
			parm2.setValueParamter(1, IRON_RECV_WGT[0]);
			parm2.setValueParamter(2, LD_NO[0]);
			parm2.setValueParamter(3, LD_ARRIV_DTIME[0]);
			parm2.setValueParamter(4, STA_DTIME[0]);
			parm2.setValueParamter(5, END_DTIME[0]);
			parm2.setValueParamter(6, LD_DEP_DTIME[0]);
			parm2.setValueParamter(7, KR_NO[0]);
			parm2.setValueParamter(8, WKSHIFT[0]);
			parm2.setValueParamter(9, WKGROUP[0]);
			parm2.setValueParamter(10, REG_ID[0]);
			parm2.setValueParamter(11, END_TEMP[0]);
			parm2.setValueParamter(12, MGO_WKER_INPUT_WGT[0]);
			parm2.setValueParamter(13, CAO_WKER_INPUT_WGT[0]);
			parm2.setValueParamter(14, "1");
			getDao("mesdao").insert("UIG020010_krResult.insert", parm2);

			//MES 공정추적 DB 업데이트
			//추가 VO 생성
			PosParameter parm3 = new PosParameter();
			// Runs only for newly inserted charges, so saving an existing charge again leaves
			// tracking untouched.
			parm3.setValueParamter(0, "K01");
			parm3.setValueParamter(1, IRON_RECV_WGT[0]);
			parm3.setValueParamter(2, END_TEMP[0]);
			parm3.setValueParamter(3, END_DTIME[0]);
			parm3.setValueParamter(4, KR_CHARGE_NO[0]);
			parm3.setValueParamter(5, "K1");
			getDao("mesdao").update("NIG020100_TRACK.update", parm3);
		}

		return "success";
	}
}
