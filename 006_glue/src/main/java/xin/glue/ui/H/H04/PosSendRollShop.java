/*
 * Records a roll being sent to the shop in two statements through the mesdao DAO. The first is the
 * L1 send insert with the roll number, current diameter, type and the grinding-related codes. It
 * is followed by a second statement with a leading Y flag, the same codes, REG_ID, and the roll
 * number last as the key. Each field is the first element of its context array, and ASSEM_ROLL is
 * read from the context key ASSEM_ROLL_L1.
 */
package xin.glue.ui.H.H04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class PosSendRollShop extends PosActivity {
	public String runActivity(PosContext context) {

		String[] status = (String[]) context.get("rowStuts");

		String[] ROLL_NO = (String[]) context.get("ROLL_NO");
		String[] ROLL_TYPE = (String[]) context.get("ROLL_TYPE");
		String[] SEND_CLF = (String[]) context.get("SEND_CLF");
		String[] POSITION_CLF = (String[]) context.get("POSITION_CLF");
		String[] ASSEM_ROLL = (String[]) context.get("ASSEM_ROLL_L1");
		String[] ROLL_CUR_DIA = (String[]) context.get("ROLL_CUR_DIA");
		String[] SURFACE_ROUGH = (String[]) context.get("SURFACE_ROUGH");
		String[] ROLL_SHAPE_CD = (String[]) context.get("ROLL_SHAPE_CD");
		String[] DRESS_CODE = (String[]) context.get("DRESS_CODE");
		String[] GPROG_CODE = (String[]) context.get("GPROG_CODE");
		String[] ROLL_CODE = (String[]) context.get("ROLL_CODE");
		String[] GRINDER_NO= (String[]) context.get("GRINDER_NO");
		String[] REG_ID= (String[]) context.get("REG_ID");
		String[] ROLL_MAT_QLTY = (String[]) context.get("ROLL_MAT_QLTY");
		
		// Values are logged inside parentheses so that surrounding blanks or empty values show up
		// in the log.
		logger.logDebug("PosSendRollShop  ROLL_NO:("+ROLL_NO[0]+")");
		logger.logDebug("PosSendRollShop  ROLL_TYPE:("+ROLL_TYPE[0]+")");
		
			PosParameter param1 = new PosParameter();
			
			// The slot order differs from the second statement: diameter is second and type third,
			// and neither REG_ID nor the Y flag is bound here.
			param1.setValueParamter(0, ROLL_NO[0]);
			param1.setValueParamter(1, ROLL_CUR_DIA[0]);
			param1.setValueParamter(2, ROLL_TYPE[0]);
			param1.setValueParamter(3, SEND_CLF[0]);
			param1.setValueParamter(4, POSITION_CLF[0]);
			param1.setValueParamter(5, ASSEM_ROLL[0]);
			param1.setValueParamter(6, SURFACE_ROUGH[0]);
			param1.setValueParamter(7, ROLL_SHAPE_CD[0]);
			param1.setValueParamter(8, DRESS_CODE[0]);
			param1.setValueParamter(9, GPROG_CODE[0]);
			param1.setValueParamter(10, ROLL_CODE[0]);
			param1.setValueParamter(11, GRINDER_NO[0]);
			param1.setValueParamter(12, ROLL_MAT_QLTY[0]);
			getDao("mesdao").insert("UIH040040_L1_SEND.insert",param1);

			PosParameter param2 = new PosParameter();
		
			// Y always occupies slot 0, REG_ID sits at slot 11, and the roll number comes last at
			// slot 12.
			param2.setValueParamter(0, "Y");
			param2.setValueParamter(1, SEND_CLF[0]);
			param2.setValueParamter(2, POSITION_CLF[0]);
			param2.setValueParamter(3, ASSEM_ROLL[0]);
			param2.setValueParamter(4, ROLL_CUR_DIA[0]);
			param2.setValueParamter(5, SURFACE_ROUGH[0]);
			param2.setValueParamter(6, ROLL_SHAPE_CD[0]);
			param2.setValueParamter(7, DRESS_CODE[0]);
			param2.setValueParamter(8, GPROG_CODE[0]);
			param2.setValueParamter(9, ROLL_CODE[0]);
			param2.setValueParamter(10, GRINDER_NO[0]);
			param2.setValueParamter(11, REG_ID[0]);
			param2.setValueParamter(12, ROLL_NO[0]);
			
			// This runs only after the send insert returns; if the insert throws, this statement
			// is never reached.
			getDao("mesdao").insert("UIH040040_SCH_UPD.update",param2);
		

		return "success";
	}
}
