/*
 * Saves slab-result edits through the "mesdao" DAO in two independent sections: chemical
 * composition values, and slabs linked to the current slab. Header values such as slab number,
 * sequence and registrant are taken from element 0 of their arrays, while per-row values use the
 * loop index. When the status array of the first grid is missing, the composition rows are
 * inserted or updated one by one according to their EX flag. When that array is present, every row
 * is inserted. Checked transfer rows are deleted and then re-inserted under the current slab and
 * sequence.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveSlabAchievement  extends PosActivity {

	/**
	 * Returns "success" on every path; any failure inside the DAO calls surfaces as an exception
	 * instead of a different return value.
	 */
	public String runActivity(PosContext context) {
		PosGenericDao dao = this.getDao("mesdao");

		PosParameter param = null;

		////////////////Chemical Composition/////////////////

		String[] REG_ID		= (String[])context.get("REG_ID");
		String[] rowStuts1	= (String[])context.get("rowStuts1");
		String[] SLAB_NO	= (String[])context.get("SLAB_NO");
		String[] CHEM_SEQ	= (String[])context.get("CHEM_SEQ");
		String[] SLABNO		= (String[])context.get("SLABNO");
		String[] SEQ		= (String[])context.get("SEQ");


		String[] rowStuts2	= (String[])context.get("rowStuts2");
		String[] CHEM_CD	= (String[])context.get("CHEM_CD");
		String[] CHEM_VAL	= (String[])context.get("CHEM_VAL");
		String[] EX			= (String[])context.get("EX");

		// Having no first-grid status means the slab header already exists, so each composition
		// row decides per element whether it is new or changed.
		if( rowStuts2 != null  && rowStuts1 == null ){
			for(int i=0, len= rowStuts2.length; i < len; i++){

				param = new PosParameter();

				// For example, EX of "Y" on row 2 inserts CHEM_CD[2] with CHEM_VAL[2]; any other
				// EX value, including null, updates the existing row instead.
				if("Y".equals(EX[i]) == true) {

					param.setValueParamter(0, SLAB_NO[0]);
					param.setValueParamter(1, SEQ[0]);
					param.setValueParamter(2, CHEM_CD[i]);
					param.setValueParamter(3, CHEM_VAL[i]);
					param.setValueParamter(4, REG_ID[0]);

					dao.insert("UIB020035_01.INSERT", param);

				}else {

			// The update binds where-clause parameters, giving the new value and registrant first
			// and then the slab, sequence and element code that locate the row.
			param.setWhereClauseParameter(0, CHEM_VAL[i]);
			param.setWhereClauseParameter(1, REG_ID[0]);
			param.setWhereClauseParameter(2, SLABNO[0]);
			param.setWhereClauseParameter(3, SEQ[0]);
			param.setWhereClauseParameter(4, CHEM_CD[i]);

			dao.update("UIB020035_01.UPDATE", param);

				}






				}

			}



///insert 값
		if( rowStuts2 != null  && rowStuts1 != null ){
			// With both status arrays present, the slab is treated as new, so every composition
			// row is inserted and EX is ignored.
			for(int i=0, len= rowStuts2.length; i < len; i++){

				param = new PosParameter();

				param.setValueParamter(0, SLAB_NO[0]);
				param.setValueParamter(1, SEQ[0]);
				param.setValueParamter(2, CHEM_CD[i]);
				param.setValueParamter(3, CHEM_VAL[i]);
				param.setValueParamter(4, REG_ID[0]);

				dao.insert("UIB020035_01.INSERT", param);
			}

		}



		////////////////Chemical Composition/////////////////



		////////////////////Transfer Slab///////////////////

		String[] rowStuts3		=   (String[])context.get("rowStuts3");
		String[] X_SLABNO		=   (String[])context.get("X_SLABNO");
		String[] CHECKED		=   (String[])context.get("CHECKED");


		// Transfer rows are processed only when their status array is sent; composition writes
		// made above still stand if it is absent.
		if( rowStuts3 != null ){

			for(int i=0, len= rowStuts3.length; i < len; i++){

				// Unchecked rows are skipped entirely, so only checked slabs are relinked.
				if("Y".equals(CHECKED[i]) == true){

				param = new PosParameter();

				// Deleting by the transferred slab number first drops its existing link, so the
				// insert below replaces it instead of adding a duplicate.
				param.setWhereClauseParameter(0, X_SLABNO[i]);

				dao.delete("UIB020035_02.DELETE", param);


				param = new PosParameter();

				param.setValueParamter(0, X_SLABNO[i]);
				param.setValueParamter(1, SLABNO[0]);
				param.setValueParamter(2, SEQ[0]);

				// Links the transferred slab to the current slab number and sequence, both taken
				// from element 0.
				dao.insert("UIB020035_02.INSERT", param);

				}






			}

		}else {

			return "success";
		}



		////////////////////Transfer Slab///////////////////

	return "success";
	}

}
