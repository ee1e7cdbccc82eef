/*
 * Upserts checked slab design result rows, one at a time, on the "mesdao" DAO. For each CHK entry
 * it binds 23 values from parallel context arrays and looks up whether TBD01_SLABDN_RST already
 * holds that DSN_SLAB_NO. It then runs either the tbd01_slabdn_rst update or the insert statement
 * with the same parameter. The activity returns "success" whether or not CHK was sent.
 */
package xin.glue.ui.D.D01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class SaveSlabResInfo extends PosActivity {
	/**
	 * Run the activity and fulfill its responsibilities. The run method of an activity is
	 * responsible for executing the business logic of that activity.
	 */
	public String runActivity(PosContext context) {
		// CHK only sets the row count; its values are never read. Every other column array, except
		// P_DSN_SLAB_NO, must have at least as many entries as CHK.
		String[] chk = (String[])context.get("CHK");
		String[] DSN_SLAB_NO = (String[])context.get("DSN_SLAB_NO");
		String[] P_DSN_SLAB_NO = (String[])context.get("P_DSN_SLAB_NO");
		String[] ORD_NO = (String[])context.get("ORD_NO");
		String[] ORD_SEQ = (String[])context.get("ORD_SEQ");
		String[] SLAB_WTH = (String[])context.get("SLAB_WTH");
		String[] SLAB_THK = (String[])context.get("SLAB_THK");
		String[] SLAB_LEN = (String[])context.get("SLAB_LEN");
		String[] SLAB_WGT = (String[])context.get("SLAB_WGT");
		String[] SLAB_TRMTH_TP = (String[])context.get("SLAB_TRMTH_TP");
		String[] AUTODSN_YN = (String[])context.get("AUTODSN_YN");
		String[] EMGMTR_YN = (String[])context.get("EMGMTR_YN");
		String[] COIL_PACK_WGT_MIN = (String[])context.get("COIL_PACK_WGT_MIN");
		String[] COIL_PACK_WGT_MAX = (String[])context.get("COIL_PACK_WGT_MAX");
		String[] HCR_YN = (String[])context.get("HCR_YN");
		
		String[] GRAVITY = (String[])context.get("GRAVITY");
		
		String[] FAC_STL_GRD = (String[])context.get("FAC_STL_GRD");
		String[] COIL_THK = (String[])context.get("COIL_THK");
		String[] COIL_WTH = (String[])context.get("COIL_WTH");
		String[] COIL_LEN = (String[])context.get("COIL_LEN");
		String[] COIL_WGT = (String[])context.get("COIL_WGT");
		
		String[] PROC_PATH = (String[])context.get("PROC_PATH");
		
		String[] FAC_STL_GRP = (String[])context.get("FAC_STL_GRP");
		String[] COMB_YN = (String[])context.get("COMB_YN");
		
		
		// Start of Declare Variables
		PosParameter parameter = null;
		// End of Declare Variables
		
		PosRowSet rs = null;
		String sql1 = "";
		
		if(chk != null){
			for(int i=0; i<chk.length; i++){
				parameter = new PosParameter();
				
				parameter.setValueParamter(0,SLAB_WTH[i]);
				parameter.setValueParamter(1,SLAB_THK[i]);
				parameter.setValueParamter(2,SLAB_LEN[i]);
				parameter.setValueParamter(3,SLAB_WGT[i]);
				parameter.setValueParamter(4,SLAB_TRMTH_TP[i]);
				parameter.setValueParamter(5,AUTODSN_YN[i]);
				parameter.setValueParamter(6,EMGMTR_YN[i]);
				parameter.setValueParamter(7,COIL_PACK_WGT_MIN[i]);
				parameter.setValueParamter(8,COIL_PACK_WGT_MAX[i]);
				parameter.setValueParamter(9,HCR_YN[i]);
				
				parameter.setValueParamter(10,GRAVITY[i]);
			
				parameter.setValueParamter(11,FAC_STL_GRD[i]);
				parameter.setValueParamter(12,COIL_THK[i]);
				parameter.setValueParamter(13,COIL_WTH[i]);
				parameter.setValueParamter(14,COIL_LEN[i]);
				parameter.setValueParamter(15,COIL_WGT[i]);
				
				parameter.setValueParamter(16,PROC_PATH[i]);
				// P_DSN_SLAB_NO is the only column allowed to be absent. When the whole array is
				// missing, every row binds an empty string at position 17.
				if (P_DSN_SLAB_NO==null){
					parameter.setValueParamter(17,"");	
				}else{
					parameter.setValueParamter(17,P_DSN_SLAB_NO[i]);	
				}
								
				parameter.setValueParamter(18,FAC_STL_GRP[i]);	
				parameter.setValueParamter(19,COMB_YN[i]);	
				
				parameter.setValueParamter(20,ORD_SEQ[i]);
				parameter.setValueParamter(21,ORD_NO[i]);
					
				// The same 23-value parameter serves both the update and the insert. Both
				// statements must therefore take their placeholders in this order, ending with
				// DSN_SLAB_NO at position 22.
				parameter.setValueParamter(22,DSN_SLAB_NO[i]);
				// Quotes are doubled so the slab number stays inside the SQL string literal
				String slabNo = DSN_SLAB_NO[i] == null ? null : DSN_SLAB_NO[i].replace("'", "''");
				// For example, a slab number A'1 becomes A''1, so the query compares against the
				// text A'1.
				sql1 = "SELECT DSN_SLAB_NO FROM TBD01_SLABDN_RST WHERE DSN_SLAB_NO='"+ slabNo + "'";
				// Only whether the query returns any row matters; the selected value is never
				// read.
				rs = getDao("mesdao").findByQueryStatement(sql1);
				// Update the result row if it already exists, otherwise insert it
				if(rs.hasNext()){
					getDao("mesdao").update("tbd01_slabdn_rst.update", parameter);					
				}else{
					 getDao("mesdao").insert("tbd01_slabdn_rst.insert", parameter);					
				}
			}	
		
			// When CHK is absent, nothing is queried or written, yet the result is the same
			// "success".
			return "success";
		}else{
			return "success";
		}		
	}
}
