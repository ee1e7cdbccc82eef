/*
 * Handles a request to re-send mill data to L2 for the range in the context arrays FROM and TO.
 * TYPE picks R (by rolling plan) or S (by slab). For S it first looks up the plan numbers for the
 * range. For both types it looks up the slab sequence bounds and the sequence now rolling, and
 * refuses ranges that are reversed or that enclose that sequence. It then calls l2_mill_resend,
 * which runs the matching update statement.
 */
package xin.glue.ui.F.F02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.user.common.GlobalConstants;

public class MILLL2Resend extends PosActivity implements GlobalConstants {

	public String runActivity(PosContext context) {
			
		long V_SLAB_EDT_SEQ_ST = 0; //铭牌重送始信息
		long V_SLAB_EDT_SEQ_EN = 0; //铭牌重送止信息
		
		long V_SEQ_ST = 0; //坯料重送始信息
		long V_SEQ_EN = 0; //坯料重送止信息
		long V_SEQ_TG = 0; //正在轧钢板信息
		
		String V_ROLL_MANA_ST = ""; //计划ST号
		String V_ROLL_MANA_EN = ""; //计划EN号
		
		// Only element 0 of each context array is read, so each of these arrays must hold at least
		// one element.
		String[] P_ST = (String[]) context.get("FROM");
		String[] P_EN = (String[]) context.get("TO");
		String[] P_TYPE = (String[]) context.get("TYPE");
		
		// 铭牌重送操作时向L2发送的数据设置
		if (P_TYPE[0].equals("S"))
		{
			// The plan lookup runs only for type S, because only the S path passes a plan number
			// on to the resend.
			PosParameter paramA = new PosParameter();
			paramA.setWhereClauseParameter(0,  P_ST[0]);
			paramA.setWhereClauseParameter(1,  P_EN[0]);

			PosRowSet RollManaNoSTVO = (PosRowSet) this.getDao("mesdao").find("UIF024040_RollManaNo.select", paramA);
			// reset() comes before hasNext() so reading starts at the first row, and only that
			// first row is used.
			RollManaNoSTVO.reset();
			if ( RollManaNoSTVO.hasNext() )
			{
				PosRow RollManaNoSTRow = RollManaNoSTVO.next();
				V_ROLL_MANA_ST = (String) RollManaNoSTRow.getAttribute("ROLL_MANA_ST");
				V_ROLL_MANA_EN = (String) RollManaNoSTRow.getAttribute("ROLL_MANA_EN");
				// A null column becomes "0" so Long.parseLong gets digits; a non-numeric value
				// would still throw NumberFormatException.
				V_SLAB_EDT_SEQ_ST = Long.parseLong( ( RollManaNoSTRow.getAttribute("SLAB_EDT_SEQ_ST") == null ? "0" : RollManaNoSTRow.getAttribute("SLAB_EDT_SEQ_ST") ).toString()); //铭牌重送始信息
				V_SLAB_EDT_SEQ_EN = Long.parseLong( ( RollManaNoSTRow.getAttribute("SLAB_EDT_SEQ_EN") == null ? "0" : RollManaNoSTRow.getAttribute("SLAB_EDT_SEQ_EN") ).toString()); //铭牌重送止信息
			}
			else
			{
				// With no matching row, an S resend later passes an empty plan number.
				V_ROLL_MANA_ST = "";
				V_ROLL_MANA_EN = "";
				V_SLAB_EDT_SEQ_ST = 0;
				V_SLAB_EDT_SEQ_EN = 0;
			}
		}
		
		// 设定坯料重送操作时的Roll_Slab_seq 始EN信息
		if ( !P_ST[0].equals("") && !P_EN[0].equals("") )
		{
			// Both bounds must be non-empty; otherwise the else branch throws PosException instead
			// of returning failure.
			PosParameter paramD = new PosParameter();
			paramD.setWhereClauseParameter(0,  P_ST[0]);
			paramD.setWhereClauseParameter(1,  P_EN[0]);
			PosRowSet RollSlabSeqFindVO = (PosRowSet) this.getDao("mesdao").find("UIF024040_RollSlabSeqFind.select", paramD);
			RollSlabSeqFindVO.reset();
			if ( RollSlabSeqFindVO.hasNext() )
			{
				PosRow RollSlabSeqFindRow = RollSlabSeqFindVO.next();
				V_SEQ_ST = Long.parseLong( ( RollSlabSeqFindRow.getAttribute("ROLL_SLAB_SEQ_ST") == null ? "0" : RollSlabSeqFindRow.getAttribute("ROLL_SLAB_SEQ_ST") ).toString());
				V_SEQ_EN = Long.parseLong( ( RollSlabSeqFindRow.getAttribute("ROLL_SLAB_SEQ_EN") == null ? "0" : RollSlabSeqFindRow.getAttribute("ROLL_SLAB_SEQ_EN") ).toString());
				V_SEQ_TG = Long.parseLong( ( RollSlabSeqFindRow.getAttribute("ROLL_SLAB_SEQ_TG") == null ? "0" : RollSlabSeqFindRow.getAttribute("ROLL_SLAB_SEQ_TG") ).toString());
			}
			else
			{
				// V_SEQ_TG is not reset here and keeps its initial 0, so with ST=EN=0 neither part
				// of the check below holds and the resend goes ahead.
				V_SEQ_ST = 0;
				V_SEQ_EN = 0;
			}
			
			// 始大于止，或正在轧钢板位于始止之间时不可重送
			if ( V_SEQ_ST > V_SEQ_EN || (V_SEQ_ST < V_SEQ_TG && V_SEQ_EN > V_SEQ_TG ) )
			{
				// Example: ST=10, EN=20, TG=15 gives 10<15 and 20>15, so the resend is refused;
				// TG=10 or TG=20 lies on a bound and passes, because the comparisons are strict.
				logger.logError("MILLSlabSeqChange..ROLL_SLAB_SEQ EQ_ST > SEQ_EN OR EQ_ST < V_SEQ_TG < SEQ_EN..");
				context.put("errorMsg","MILLSlabSeqChange..ROLL_SLAB_SEQ EQ_ST > SEQ_EN OR EQ_ST < V_SEQ_TG < SEQ_EN..");
				return "failure";
			}
			
			// Type R passes the raw FROM/TO values, while type S passes the looked-up slab
			// sequence bounds and the start plan number.
			if ( P_TYPE[0].equals("R") )
			{
				l2_mill_resend( P_TYPE[0], P_ST[0], P_EN[0], null );
			}
			else if( P_TYPE[0].equals("S") )
			{
				l2_mill_resend( P_TYPE[0], String.valueOf( V_SEQ_ST ), String.valueOf( V_SEQ_EN ), V_ROLL_MANA_ST );
			}
			else
			{
				// Any other TYPE is reported by returning failure with errorMsg set, not by
				// throwing.
				logger.logError("l2_rht_resend()...p_type is null...  选择对象类型...");
				context.put("errorMsg","l2_rht_resend()...p_type is null...  选择对象类型...");
				return "failure";
			}
			return "success";
		}
		else
		{
			throw new PosException("MILLSlabSeqChange..ROLL_MANA ST/EN/TG IS NULL..");				
		}
			
	}

	
	/**
	 * Binds the range as where-clause parameters 0 and 1, plus the plan number as parameter 2 for
	 * S, and runs the mill update for that type. Any other p_type throws PosException, and the row
	 * count from the update is not returned.
	 */
	public void l2_mill_resend( String p_type, String p_st, String p_end, String p_roll_mana_no )
	{
		PosParameter param_resend = new PosParameter();
		
		// L2 接口数据重发 by 轧制计划
		if( p_type.equals("R")){
			param_resend.setWhereClauseParameter(0,  p_st);
			param_resend.setWhereClauseParameter(1,  p_end);
			
			this.getDao("mesdao").update("UIF024010.mill_l2_resend_by_R_update", param_resend);
		}
		// L2 接口数据重发 by 坯料号
		else if( p_type.equals("S")){
			param_resend.setWhereClauseParameter(0,  p_st);
			param_resend.setWhereClauseParameter(1,  p_end);
			param_resend.setWhereClauseParameter(2,  p_roll_mana_no);
			
			this.getDao("mesdao").update("UIF024010.mill_l2_resend_by_S_update", param_resend);
		}
		else
		{
			throw new PosException("l2_mill_resend()...p_type is null...  选择对象类型...");
		}
		
	}
	
	

	
}
