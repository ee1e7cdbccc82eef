/*
 * Handles a request to re-send RHT data to L2 for the range in FROM/TO, with TYPE R (rolling plan)
 * or S (slab). For S it looks up the plan numbers, and for both types it reads the slab sequence
 * bounds and the sequence now rolling, refusing reversed ranges or ranges that enclose it. It then
 * runs a movability query on the start plan number and the sequence range, and refuses if the
 * status count or the coil-state count is non-zero. Only then does it call l2_rht_resend. Some
 * refusals return "failure" with errorMsg set and others throw PosException.
 */
package xin.glue.ui.F.F02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.user.common.GlobalConstants;

public class RHTL2Resend extends PosActivity implements GlobalConstants {

	public String runActivity(PosContext context) {

		long V_SLAB_EDT_SEQ_ST = 0; //铭牌重送始信息
		long V_SLAB_EDT_SEQ_EN = 0; //铭牌重送止信息
		
		long V_SEQ_ST = 0; //坯料重送始信息
		long V_SEQ_EN = 0; //坯料重送止信息
		long V_SEQ_TG = 0; //正在轧钢板信息
		long V_MOVE_HCR = 0; //HCR返回值
		long V_STATUS_CNT = 0; //STATUS不为空行计数
		long V_COIL_STAT_CNT = 0; //出入口套筒均"待料"或均"冶金下料"
		
		
		String V_ROLL_MANA_ST = ""; //计划ST号
		String V_ROLL_MANA_EN = ""; //计划EN号
		
		
		// Only element 0 of each array is read.
		String[] P_ST = (String[]) context.get("FROM");
		String[] P_EN = (String[]) context.get("TO");
		String[] P_TYPE = (String[]) context.get("TYPE");
		
		// 铭牌重送操作时向L2发送的数据设置
		if (P_TYPE[0].equals("S"))
		{
			// Skipped for type R, so V_ROLL_MANA_ST stays empty and the move check below binds an
			// empty plan number.
			PosParameter paramA = new PosParameter();
			paramA.setWhereClauseParameter(0,  P_ST[0]);
			paramA.setWhereClauseParameter(1,  P_EN[0]);

			PosRowSet RollManaNoSTVO = (PosRowSet) this.getDao("mesdao").find("UIF024040_RollManaNo.select", paramA);
			RollManaNoSTVO.reset();
			if ( RollManaNoSTVO.hasNext() )
			{
				PosRow RollManaNoSTRow = RollManaNoSTVO.next();
				V_ROLL_MANA_ST = (String) RollManaNoSTRow.getAttribute("ROLL_MANA_ST");
				V_ROLL_MANA_EN = (String) RollManaNoSTRow.getAttribute("ROLL_MANA_EN");
				// Null columns are turned into "0" before parsing, so a missing value counts as
				// sequence 0.
				V_SLAB_EDT_SEQ_ST = Long.parseLong( ( RollManaNoSTRow.getAttribute("SLAB_EDT_SEQ_ST") == null ? "0" : RollManaNoSTRow.getAttribute("SLAB_EDT_SEQ_ST") ).toString()); //铭牌重送始信息
				V_SLAB_EDT_SEQ_EN = Long.parseLong( ( RollManaNoSTRow.getAttribute("SLAB_EDT_SEQ_EN") == null ? "0" : RollManaNoSTRow.getAttribute("SLAB_EDT_SEQ_EN") ).toString()); //铭牌重送止信息
			}
			else
			{
				V_ROLL_MANA_ST = "";
				V_ROLL_MANA_EN = "";
				V_SLAB_EDT_SEQ_ST = 0;
				V_SLAB_EDT_SEQ_EN = 0;
			}
		}
		
		// 设定坯料重送操作时的Roll_Slab_seq 始EN信息
		if ( !P_ST[0].equals("") && !P_EN[0].equals("") )
		{
			// Empty FROM or TO goes to the else branch, which returns failure with errorMsg set
			// instead of throwing.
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
				// V_SEQ_TG keeps its initial 0 here, so ST=EN=TG=0 passes the range check below.
				V_SEQ_ST = 0;
				V_SEQ_EN = 0;
			}
			
			// 始大于止，或正在轧钢板位于始止之间时不可重送
			if ( V_SEQ_ST > V_SEQ_EN || (V_SEQ_ST < V_SEQ_TG && V_SEQ_EN > V_SEQ_TG ) )
			{
				// Example: ST=10, EN=20, TG=15 is refused because 15 lies strictly between the
				// bounds; ST=25, EN=20 is refused as reversed.
				logger.logError("MILLSlabSeqChange..ROLL_SLAB_SEQ EQ_ST > SEQ_EN OR EQ_ST < V_SEQ_TG < SEQ_EN..");
				context.put("errorMsg","MILLSlabSeqChange..ROLL_SLAB_SEQ EQ_ST > SEQ_EN OR EQ_ST < V_SEQ_TG < SEQ_EN..");
				return "failure";
			}
			else
			{
				// MOVE_HCR -- 开始计算
				PosParameter paramF = new PosParameter();
				// The move check is keyed by the start plan number and the slab sequence bounds
				// found above, passed as strings.
				paramF.setWhereClauseParameter(0,  V_ROLL_MANA_ST);
				paramF.setWhereClauseParameter(1,  String.valueOf(V_SEQ_ST) );
				paramF.setWhereClauseParameter(2,  String.valueOf(V_SEQ_EN) );
				PosRowSet MoveChkFindVO = (PosRowSet) this.getDao("mesdao").find("NIF024040_MoveChkFind.select", paramF);
				MoveChkFindVO.reset();
				if ( MoveChkFindVO.hasNext() )
				{
					PosRow MoveChkFindRow = MoveChkFindVO.next();
					// Each count is read from the first row only, and a null count is taken as 0.
					V_MOVE_HCR = Long.parseLong( ( MoveChkFindRow.getAttribute("HCR_CNT") == null ? "0" : MoveChkFindRow.getAttribute("HCR_CNT") ).toString());
					V_STATUS_CNT = Long.parseLong( ( MoveChkFindRow.getAttribute("STATUS_CNT") == null ? "0" : MoveChkFindRow.getAttribute("STATUS_CNT") ).toString());
					V_COIL_STAT_CNT = Long.parseLong( ( MoveChkFindRow.getAttribute("COIL_STAT_CNT") == null ? "0" : MoveChkFindRow.getAttribute("COIL_STAT_CNT") ).toString());
				}
				else
				{
					// V_COIL_STAT_CNT is not reset here and stays 0, so an empty result lets both
					// checks below pass.
					V_MOVE_HCR = 0;
					V_STATUS_CNT = 0;
				}
				
				// 移动HCR --结束计算

				// 出入口套筒状态STATUS
				if(V_STATUS_CNT != 0){
					// The status check runs first, so when both counts are non-zero the caller
					// gets a returned failure, not an exception.
					logger.logError("MILLSlabSeqChange..RHT WORK START..");
					context.put("errorMsg","MILLSlabSeqChange..RHT WORK START..");
					return "failure";
				}

				// 出入口套筒状态均为：待料/冶金下料，否则无法移动HCR
				if(V_COIL_STAT_CNT != 0){
					// A non-zero coil-state count is thrown as PosException rather than returned
					// as failure.
					throw new PosException("移动对象已处于上料！");
				}

				// Type R resends by the raw FROM/TO values; type S resends by the looked-up
				// sequence bounds and the start plan number.
				if ( P_TYPE[0].equals("R") )
				{
					l2_rht_resend( P_TYPE[0], P_ST[0], P_EN[0], null );
				}
				else if( P_TYPE[0].equals("S") )
				{
					l2_rht_resend( P_TYPE[0], String.valueOf( V_SEQ_ST ), String.valueOf( V_SEQ_EN ), V_ROLL_MANA_ST );
				}
				else
				{
					// Reached only after all lookups and checks have passed, because TYPE is
					// checked here last.
					throw new PosException("l2_rht_resend()...p_type is null...  选择对象类型...");
				}
				
			}
		}
		else
		{
			logger.logError("MILLSlabSeqChange..ROLL_MANA ST/EN/TG IS NULL..");
			context.put("errorMsg","MILLSlabSeqChange..ROLL_MANA ST/EN/TG IS NULL..");
			return "failure";
		}


		// Reached only after an RHT resend update has run.
		return "success";
	}

	// 按类型(R:轧制计划 / S:坯料号)重发L2接口数据
	public void l2_rht_resend( String p_type, String p_st, String p_end, String p_roll_mana_no )
	{
		// Parameters 0 and 1 carry the range; type S adds the plan number as parameter 2 for its
		// own update statement.
		PosParameter param_resend = new PosParameter();
		
		if( p_type.equals("R")){
			param_resend.setWhereClauseParameter(0,  p_st);
			param_resend.setWhereClauseParameter(1,  p_end);
			
			this.getDao("mesdao").update("UIF024010.rht_l2_resend_by_R_update", param_resend);
		}
		else if( p_type.equals("S")){
			param_resend.setWhereClauseParameter(0,  p_st);
			param_resend.setWhereClauseParameter(1,  p_end);
			param_resend.setWhereClauseParameter(2,  p_roll_mana_no);
			
			this.getDao("mesdao").update("UIF024010.rht_l2_resend_by_S_update", param_resend);
		}
		else
		{
			throw new PosException("l2_rht_resend()...p_type is null...  选择对象类型...");
		}
		
	}

	
}
