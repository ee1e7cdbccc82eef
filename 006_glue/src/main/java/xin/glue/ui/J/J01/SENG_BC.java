/*
 * For each coil row posted from the screen, inserts one record built from 52 positional values and
 * then runs an update keyed by the row's old sample number with that row's progress code. The
 * context holds parallel arrays indexed by row, and COIL_NO sets how many rows are processed. The
 * entry shift, group, registrant, time and route are taken once from index 0 and applied to every
 * row. Insert and update happen one row at a time, so a failure part-way leaves earlier rows
 * already written through the DAO.
 */
package xin.glue.ui.J.J01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class SENG_BC extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		
		// Read under the key "ShipProgCd", not "SHIP_PROG_CD" as in the other activities of this
		// package; the update below uses it per row.
		String[] SHIP_PROG_CD = (String[]) context.get("ShipProgCd");

		String[] SHIP_INVNO = (String[]) context.get("SHIP_INVNO");
		String[] OLD_SAMPL_NO = (String[]) context.get("OLD_SAMPL_NO");
		String[] COIL_NO = (String[]) context.get("COIL_NO");
		String[] SLAB_NO = (String[]) context.get("SLAB_NO");
		String[] ORD_NO = (String[]) context.get("ORD_NO");
		String[] ORD_SEQ = (String[]) context.get("ORD_SEQ");
		String[] DEVLMT_DTIME = (String[]) context.get("DEVLMT_DTIME");
		String[] INSTR_COIL_THK = (String[]) context.get("INSTR_COIL_THK");
		String[] INSTR_COIL_WTH = (String[]) context.get("INSTR_COIL_WTH");
		String[] INSTR_COIL_LEN = (String[]) context.get("INSTR_COIL_LEN");
		String[] INSTR_COIL_INDIA = (String[]) context.get("INSTR_COIL_INDIA");
		String[] INSTR_COIL_OUTDIA = (String[]) context.get("INSTR_COIL_OUTDIA");
		String[] INSTR_COIL_WGT = (String[]) context.get("INSTR_COIL_WGT");
		String[] SM_CD = (String[]) context.get("SM_CD");
		String[] ORD_CD = (String[]) context.get("ORD_CD");
		String[] COIL_LEN = (String[]) context.get("COIL_LEN");
		String[] COIL_INDIA = (String[]) context.get("COIL_INDIA");
		String[] COIL_OUTDIA = (String[]) context.get("COIL_OUTDIA");
		String[] COIL_THK = (String[]) context.get("COIL_THK");
		String[] COIL_WTH = (String[]) context.get("COIL_WTH");
		String[] COIL_WGT = (String[]) context.get("COIL_WGT");
		String[] PRODNM_CD = (String[]) context.get("PRODNM_CD");
		String[] SPEC_ABBSYM = (String[]) context.get("SPEC_ABBSYM");
		String[] ORD_USE_CD = (String[]) context.get("ORD_USE_CD");
		String[] SPEC_STL_GRD = (String[]) context.get("SPEC_STL_GRD");
		String[] INGR_DEC_GRD = (String[]) context.get("INGR_DEC_GRD");
		String[] EXTSHAPE_DEC_GRD = (String[]) context.get("EXTSHAPE_DEC_GRD");
		String[] SIZE_DEC_RST = (String[]) context.get("SIZE_DEC_RST");
		String[] WGT_DEC_RST = (String[]) context.get("WGT_DEC_RST");
		String[] MATLQLTY_DEC_GRD = (String[]) context.get("MATLQLTY_DEC_GRD");
		String[] TOT_DEC_GRD = (String[]) context.get("TOT_DEC_GRD");
		String[] MILL_DTIME = (String[]) context.get("MILL_DTIME");
		String[] INGR_DEC_DTIME = (String[]) context.get("INGR_DEC_DTIME");
		String[] MATLQLTY_DEC_DTIME = (String[]) context.get("MATLQLTY_DEC_DTIME");
		String[] EXTSHAPE_DEC_DTIME = (String[]) context.get("EXTSHAPE_DEC_DTIME");
		String[] TOT_DEC_DTIME = (String[]) context.get("TOT_DEC_DTIME");
		String[] CRK_CD1 = (String[]) context.get("CRK_CD1");
		String[] CRK_CD2 = (String[]) context.get("CRK_CD2");
		String[] CRK_CD3 = (String[]) context.get("CRK_CD3");
		String[] CRK_CD4 = (String[]) context.get("CRK_CD4");
		String[] CRK_CD5 = (String[]) context.get("CRK_CD5");
		String[] TRANS_CAR_NO = (String[]) context.get("TRANS_CAR_NO");
		String[] CRET_NO = (String[]) context.get("CRET_NO");
		String[] ENTRY_SHIFT = (String[]) context.get("ENTRY_SHIFT");
		String[] ENTRY_GROUP = (String[]) context.get("ENTRY_GROUP");
		String[] ENTRY_REG = (String[]) context.get("ENTRY_REG");
		String[] ENTRY_DTIME = (String[]) context.get("ENTRY_DTIME");
		String[] ROUTE = (String[]) context.get("ROUTE");

		// Only COIL_NO is checked for null; each other per-row array is indexed up to iCnt - 1, so
		// every one of them must be present and at least as long as COIL_NO.
		int iCnt = 0;
		if (COIL_NO != null) {
			iCnt = COIL_NO.length;
		}
		PosParameter parameter = null;
		// A second parameter object is used because the update binds where-clause slots, while the
		// insert binds value slots from index 0.
		PosParameter parameter2 = null;

		for (int i = 0; i < iCnt; i++) {
			parameter = new PosParameter();
			parameter2 = new PosParameter();

			// Slot numbers must line up with the placeholders of the "UIJ010060_BJ.INSERT"
			// statement, so inserting or removing one shifts every later slot.
			parameter.setValueParamter(0,SHIP_INVNO[i]);
			parameter.setValueParamter(1,OLD_SAMPL_NO[i]);
			parameter.setValueParamter(2,COIL_NO[i]);
			parameter.setValueParamter(3,SLAB_NO[i]);
			parameter.setValueParamter(4,ORD_NO[i]);
			parameter.setValueParamter(5,ORD_SEQ[i]);
			parameter.setValueParamter(6,DEVLMT_DTIME[i]);
			parameter.setValueParamter(7,INSTR_COIL_THK[i]);
			parameter.setValueParamter(8,INSTR_COIL_WTH[i]);
			parameter.setValueParamter(9,INSTR_COIL_LEN[i]);
			parameter.setValueParamter(10,INSTR_COIL_INDIA[i]);
			parameter.setValueParamter(11,INSTR_COIL_OUTDIA[i]);
			parameter.setValueParamter(12,INSTR_COIL_WGT[i]);
			parameter.setValueParamter(13,SM_CD[i]);
			parameter.setValueParamter(14,ORD_CD[i]);
			parameter.setValueParamter(15,COIL_LEN[i]);
			parameter.setValueParamter(16,COIL_INDIA[i]);
			parameter.setValueParamter(17,COIL_OUTDIA[i]);
			parameter.setValueParamter(18,COIL_THK[i]);
			parameter.setValueParamter(19,COIL_WTH[i]);
			parameter.setValueParamter(20,COIL_WGT[i]);
			parameter.setValueParamter(21,PRODNM_CD[i]);
			parameter.setValueParamter(22,SPEC_ABBSYM[i]);
			parameter.setValueParamter(23,SPEC_ABBSYM[i]);
			parameter.setValueParamter(24,ORD_USE_CD[i]);
			parameter.setValueParamter(25,SPEC_STL_GRD[i]);
			parameter.setValueParamter(26,INGR_DEC_GRD[i]);
			parameter.setValueParamter(27,EXTSHAPE_DEC_GRD[i]);
			parameter.setValueParamter(28,SIZE_DEC_RST[i]);
			parameter.setValueParamter(29,WGT_DEC_RST[i]);
			parameter.setValueParamter(30,MATLQLTY_DEC_GRD[i]);
			parameter.setValueParamter(31,TOT_DEC_GRD[i]);
			parameter.setValueParamter(32,MILL_DTIME[i]);
			parameter.setValueParamter(33,INGR_DEC_DTIME[i]);
			parameter.setValueParamter(34,MATLQLTY_DEC_DTIME[i]);
			parameter.setValueParamter(35,EXTSHAPE_DEC_DTIME[i]);
			parameter.setValueParamter(36,TOT_DEC_DTIME[i]);
			parameter.setValueParamter(37,CRK_CD1[i]);
			parameter.setValueParamter(38,CRK_CD2[i]);
			parameter.setValueParamter(39,CRK_CD3[i]);
			parameter.setValueParamter(40,CRK_CD4[i]);
			parameter.setValueParamter(41,CRK_CD5[i]);
			parameter.setValueParamter(42,TRANS_CAR_NO[i]);
			parameter.setValueParamter(43,CRET_NO[i]);
			// These fields use index 0 rather than i: with three coils, all three inserts get the
			// same entry shift, group, registrant, time and route.
			parameter.setValueParamter(44,ENTRY_SHIFT[0]);
			parameter.setValueParamter(45,ENTRY_GROUP[0]);
			parameter.setValueParamter(46,ENTRY_REG[0]);
			parameter.setValueParamter(47,ENTRY_DTIME[0]);
			parameter.setValueParamter(48,ROUTE[0]);
			// A fixed "0" is bound for every inserted row.
			parameter.setValueParamter(49,"0");
			// substring(0, 10) needs SLAB_NO[i] and OLD_SAMPL_NO[i] to have at least ten
			// characters, otherwise StringIndexOutOfBoundsException ends the loop after the rows
			// already processed.
			parameter.setValueParamter(50,SLAB_NO[i].substring(0, 10));
			parameter.setValueParamter(51,OLD_SAMPL_NO[i].substring(0, 10));


			getDao("mesdao").insert("UIJ010060_BJ.INSERT",parameter);

			// Runs after the insert for the same row; where slot 0 is that row's progress code and
			// slot 1 its old sample number.
			parameter2.setWhereClauseParameter(0, SHIP_PROG_CD[i]);
			parameter2.setWhereClauseParameter(1, OLD_SAMPL_NO[i]);
			getDao("mesdao").update("UIJ010060_BJ.UPDATE",parameter2);
		}

		return "success";
	}
}
