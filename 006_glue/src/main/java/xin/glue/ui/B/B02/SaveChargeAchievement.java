package xin.glue.ui.B.B02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.Types;

/**
 * Saves chemistry values for one charge through stored procedure calls; an exception is printed
 * and fails the service.
 */
public class SaveChargeAchievement extends PosActivity{

	@Override
	public String runActivity(PosContext context) {
		PosGenericDao dao = getDao("mesdao");
		CallableStatement cstm=null;
		String[] REG_NM=(String[]) context.get("REG_NM");
		String[] CHARGE_NO=(String[]) context.get("CHARGE_NO");
		String[] PROC_CD=(String[]) context.get("PROC_CD");
		String[] CHEM_SEQ=(String[]) context.get("CHEM_SEQ");
		String[] CHEM_L2_PROC_CD=(String[]) context.get("CHEM_L2_PROC_CD");
		String[] MOD_RMK=(String[]) context.get("MOD_RMK");
		String[] rowStuts2=(String[]) context.get("rowStuts2");
		String[] CHEM_CD=(String[]) context.get("CHEM_CD");
		String[] CHEM_VAL=(String[]) context.get("CHEM_VAL");
		String[] rowStuts1=(String[]) context.get("rowStuts1");
		String[] rowStatusD = (String[]) context.get("rowStatusD");
		try {
			if(rowStuts2!=null){
				int len=rowStuts2.length;
				// One prepared call is reused for every row; parameters are reset by position on
				// each pass, so j must restart at 1.
				cstm=dao.getCallableStatement("UIB020030_01.CALLSTATEMENT");
				int j=1;
				for(int i=0;i<len;i++){
					j=1;
					// Charge, process, sequence, L2 code, registrant and remark come from element
					// 0 only; CHEM_CD and CHEM_VAL must hold at least as many entries as
					// rowStuts2.
					cstm.setString(j++, CHARGE_NO[0]);//charge_no
					cstm.setString(j++, PROC_CD[0]);//proc_cd
					cstm.setString(j++, CHEM_SEQ[0]);//chem_seq
					cstm.setString(j++, CHEM_CD[i]);//chem_cd
					cstm.setString(j++, CHEM_VAL[i]);//chem_val
					cstm.setString(j++, CHEM_L2_PROC_CD[0]);//chem_l2_proc_cd
					cstm.setString(j++, REG_NM[0]);//reg_id
					cstm.setString(j++, MOD_RMK[0]);//mod_rmk
					// The loop index is sent as text, so the first row passes "0", the second "1".
					cstm.setString(j++, Integer.toString(i));//row index
					cstm.registerOutParameter(j++, Types.VARCHAR);
					cstm.execute();
				}
			}
			if(rowStatusD!=null){
				// When rowStatusD is present, any earlier statement is closed before this second
				// call replaces the reference held by cstm; the last one is closed in finally.
				if(cstm != null){
					cstm.close();
				}
				cstm=dao.getCallableStatement("UIB020030_02.CALLSTATEMENT");
				cstm.setString(1, CHARGE_NO[0]);//charge_no
				cstm.setString(2, PROC_CD[0]);//proc_cd
				cstm.setString(3, CHEM_SEQ[0]);//chem_seq
				cstm.registerOutParameter(4, Types.VARCHAR);
				cstm.execute();
			}
		} catch(Exception e) {
			e.printStackTrace();
			throw new PosException(e.getMessage(), e);
		}finally {
			try {
				if(cstm != null){
					cstm.close();
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "success";
	}

}
