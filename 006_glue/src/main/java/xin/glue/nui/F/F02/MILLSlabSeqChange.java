/*
 * Moves a contiguous block of slabs, from a start slab to an end slab, to just before or just
 * after a target slab within one roll unit, then queues resend records for level 1. runActivity
 * reads FROM, TO, TARGET and POS from the message and checks that all three slabs share one roll
 * unit. It renumbers that unit's ROLL_SLAB_SEQ as 1..n and rejects the move if the block or the
 * slabs it passes over are already in work. It then shifts the block and the slabs it passes over,
 * and inserts the RHT, MILL and coil-number resend rows. isMove checks the target position, and
 * any rejection ends the call with a PosException.
 */
package xin.glue.nui.F.F02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import xin.glue.user.common.GlobalConstants;
import xin.glue.user.common.LogGpError;

public class MILLSlabSeqChange extends PosActivity implements GlobalConstants{
	/**
	 * POS must not be null, because it is compared with equals before isMove checks its value; the
	 * method returns "success" only after every update and insert has affected at least one row.
	 */
	@Override
	public String runActivity(PosContext context) {
		//定义变量 Start
		long V_SLAB_EDT_SEQ=0 ,V_ROLL_SLAB_SEQ=0,V_SLAB_EDT_SEQ_ST=0,V_SLAB_EDT_SEQ_EN=0,V_SLAB_EDT_SEQ_TG=0,V_CHG_SEQ=0;
		long V_SEQ_ST=0,V_SEQ_EN=0,V_SEQ_TG=0,V_SHIFT_CNT=0,V_MOVE_CNT=0,V_SHIFT_FR_SEQ=0,V_SHIFT_TO_SEQ=0
		,V_MOVE_HCR=0,V_STATUS_CNT=0,V_COIL_STAT_CNT=0,V_TG_HCR=0,V_TG_STATUS=0;
		String V_ROLL_MANA_ST="",V_ROLL_MANA_EN="",V_ROLL_MANA_TG="";
		String V_TABLE_ID="",V_TABLE_MODE="",V_ERR_DESC="",V_RTN_NAME="";
		// 开始/结束/目标 con sheet id
		String p_roll_mana_st ;
		String p_roll_mana_en ;
		String p_roll_mana_tg ;
		// 目标位置
		String p_pos ;

	    long v_hcr_seq_st;
	    long v_hcr_seq_en;
	    boolean v_moveable;

		//定义变量 End	
		//获得message
        PosMessage messageA = context.getMessage();
        //开始卷号
        p_roll_mana_st = (String)messageA.get("FROM");
        //结束卷号
        p_roll_mana_en = (String)messageA.get("TO");
        //目标卷号
        p_roll_mana_tg = (String)messageA.get("TARGET");
        //位置
        p_pos = (String)messageA.get("POS");
		
		
		//根据 开始/结束/目标 获得 ROLL_MANA_ST/EN/TG 和 SLAB_EDT_SEQ_ST/EN/TG
		PosParameter param = new PosParameter();
		// The three slab ids bind positionally, and only the first returned row is read, giving
		// each slab's roll unit and SLAB_EDT_SEQ.
		param.setWhereClauseParameter(0, p_roll_mana_st);
		param.setWhereClauseParameter(1, p_roll_mana_en);
		param.setWhereClauseParameter(2, p_roll_mana_tg);
		PosRowSet RollManaNoSTVO = this.getDao("mesdao").find("NIF024040_RollManaNo.select", param);
		RollManaNoSTVO.reset();
		if(RollManaNoSTVO.hasNext()){
			PosRow RollManaNoSTRow = RollManaNoSTVO.next();
			V_ROLL_MANA_ST = (String)RollManaNoSTRow.getAttribute("ROLL_MANA_ST");
			V_ROLL_MANA_EN = (String)RollManaNoSTRow.getAttribute("ROLL_MANA_EN");
			V_ROLL_MANA_TG = (String)RollManaNoSTRow.getAttribute("ROLL_MANA_TG");
			// A null column is read as "0", so a missing edit sequence ends up as 0 and fails the
			// check below.
			V_SLAB_EDT_SEQ_ST = Long.parseLong(((RollManaNoSTRow.getAttribute("SLAB_EDT_SEQ_ST")==null)?"0":RollManaNoSTRow.getAttribute("SLAB_EDT_SEQ_ST")).toString());
			V_SLAB_EDT_SEQ_EN = Long.parseLong(((RollManaNoSTRow.getAttribute("SLAB_EDT_SEQ_EN")==null)?"0":RollManaNoSTRow.getAttribute("SLAB_EDT_SEQ_EN")).toString());
			V_SLAB_EDT_SEQ_TG = Long.parseLong(((RollManaNoSTRow.getAttribute("SLAB_EDT_SEQ_TG")==null)?"0":RollManaNoSTRow.getAttribute("SLAB_EDT_SEQ_TG")).toString());
		}else{
			V_ROLL_MANA_ST = "";
			V_ROLL_MANA_EN = "";
			V_ROLL_MANA_TG = "";
			V_SLAB_EDT_SEQ_ST = 0;
			V_SLAB_EDT_SEQ_EN = 0;
			V_SLAB_EDT_SEQ_TG = 0;
		}

		//任一为空则报错
		if(V_ROLL_MANA_ST.equals("") ||V_ROLL_MANA_EN.equals("") ||V_ROLL_MANA_TG.equals("") ||V_SLAB_EDT_SEQ_ST==0 ||V_SLAB_EDT_SEQ_EN==0|| V_SLAB_EDT_SEQ_TG==0){
			// An empty roll unit or a zero edit sequence counts as not found; with no row at all,
			// the defaults above always land here.
			throw new PosException("MILLSlabSeqChange..ROLL_MANA ST/EN/TG IS NULL..");
		}
		//P_ST = P_EN = P_TG THEN
		if(V_ROLL_MANA_ST.equals(V_ROLL_MANA_EN)  && V_ROLL_MANA_ST.equals(V_ROLL_MANA_TG)){

		}else{
			// Start, end and target must all belong to the same roll unit; only V_ROLL_MANA_ST is
			// used from here on.
			throw new PosException("MILLSlabSeqChange..ROLL_MANA ST/EN/TG IS NOT EQUAL..");
		}

		//根据TBF02 ROLL_MANA_ST 循环获得 SLAB_EDT_SEQ
		PosParameter paramB = new PosParameter();
		paramB.setWhereClauseParameter(0,V_ROLL_MANA_ST );
		PosRowSet RollSlabSeqVO = this.getDao("mesdao").find("NIF024040_RollSalbSeq.select", paramB);
		RollSlabSeqVO.reset();
		//更新LOOP开始 SLAN 从0开始算
		V_CHG_SEQ=0;
		while(RollSlabSeqVO.hasNext()){
			PosRow RollSlabSeqRow = RollSlabSeqVO.next();
			V_SLAB_EDT_SEQ =  Long.parseLong((RollSlabSeqRow.getAttribute("SLAB_EDT_SEQ")==null?"0":RollSlabSeqRow.getAttribute("SLAB_EDT_SEQ")).toString());
			V_CHG_SEQ = V_CHG_SEQ + 1;
			
			PosParameter paramC = new PosParameter();
			paramC.setWhereClauseParameter(0,String.valueOf(V_CHG_SEQ));
			paramC.setWhereClauseParameter(1,String.valueOf(V_SLAB_EDT_SEQ));
			int UpdCnt2 = this.getDao("mesdao").update("NIF024040_RollSalbSeqUpd.update", paramC);
			
			// A zero count means the keyed row was not found; the failure is logged to the
			// database before throwing, and earlier rows of this loop have already been updated by
			// then.
			if(UpdCnt2 ==0 ){
				V_TABLE_ID="TBF02_SPEC_MILL";
				V_TABLE_MODE="U";
				V_ERR_DESC="TBF02_SPEC_MILL UPDATE COUNT IS ZERO";
				V_RTN_NAME="MILLSlabSeqChange TBF02_SPEC_MILL UPDATE2 "+String.valueOf(V_SLAB_EDT_SEQ);
				LogGpError.logMessageToDB("MILLSlabSeqChange",V_TABLE_ID,V_TABLE_MODE,V_ERR_DESC,V_RTN_NAME);
				throw new PosException(V_RTN_NAME);
			}
		}

			//查询 开始/结束/目标 的 ROLL_SLAB_SEQ
			PosParameter chgVO = new PosParameter();
			chgVO.setWhereClauseParameter(0, p_roll_mana_st);
			chgVO.setWhereClauseParameter(1, p_roll_mana_en);
			chgVO.setWhereClauseParameter(2, p_roll_mana_tg);
			// The lookup runs after renumbering, so the three positions read here are the new 1..n
			// values.
			PosRowSet chgRollSlabSeqVO = this.getDao("mesdao").find("NIF024040_RollSlabSeqFind.select", chgVO);

			chgRollSlabSeqVO.reset();
			if(chgRollSlabSeqVO.hasNext()){
				PosRow chgRollSlabSeqRow = chgRollSlabSeqVO.next();
				V_SEQ_ST = Long.parseLong(((chgRollSlabSeqRow.getAttribute("ROLL_SLAB_SEQ_ST")==null)?"0":chgRollSlabSeqRow.getAttribute("ROLL_SLAB_SEQ_ST")).toString());
				V_SEQ_EN = Long.parseLong(((chgRollSlabSeqRow.getAttribute("ROLL_SLAB_SEQ_EN")==null)?"0":chgRollSlabSeqRow.getAttribute("ROLL_SLAB_SEQ_EN")).toString());
				V_SEQ_TG = Long.parseLong(((chgRollSlabSeqRow.getAttribute("ROLL_SLAB_SEQ_TG")==null)?"0":chgRollSlabSeqRow.getAttribute("ROLL_SLAB_SEQ_TG")).toString());
			}else{
				// With no row, all three are 0; this passes the range check, but the POS check
				// then rejects both A and B because ST equals TG and EN equals TG.
				V_SEQ_ST = 0;
				V_SEQ_EN = 0;
				V_SEQ_TG = 0;
			}
					
			//开始不能大于结束，目标不能在移动范围内
			if(V_SEQ_ST > V_SEQ_EN || (V_SEQ_ST < V_SEQ_TG && V_SEQ_EN > V_SEQ_TG)){
				// This requires ST <= EN and forbids a target strictly inside the block; a target
				// equal to ST or EN passes, e.g. ST=3, EN=6 rejects TG=4 but allows TG=6.
				throw new PosException("MILLSlabSeqChange..ROLL_SLAB_SEQ EQ_ST > SEQ_EN OR EQ_ST < V_SEQ_TG < SEQ_EN..");
			}
			
			//目标位置与移动对象相同
			if((p_pos.equals("A") && V_SEQ_ST==V_SEQ_TG) ||  (p_pos.equals("B") && V_SEQ_EN==V_SEQ_TG)){
				throw new PosException("MILLSlabSeqChange..ROLL_SLAB_SEQ EQ_ST = SEQ_TG,P_POS('A') OR EQ_EN = V_SEQ_TG,P_POS('B')..");
			}
						
			PosParameter MoveChkFindVO = new PosParameter();
			MoveChkFindVO.setWhereClauseParameter(0, V_ROLL_MANA_ST);
			MoveChkFindVO.setWhereClauseParameter(1, String.valueOf(V_SEQ_ST));
			MoveChkFindVO.setWhereClauseParameter(2, String.valueOf(V_SEQ_EN));
			// The counts cover only the moving block ST..EN; a nonzero status or coil-state count
			// aborts, while the HCR count only decides whether the passed-over range is checked.
			PosRowSet MoveChkFind = this.getDao("mesdao").find("NIF024040_MoveChkFind.select", MoveChkFindVO);
			MoveChkFind.reset();
			if(MoveChkFind.hasNext()){
			 	PosRow MoveChkFindRow = MoveChkFind.next();
				V_MOVE_HCR = Long.parseLong(((MoveChkFindRow.getAttribute("HCR_CNT")==null)?"0":MoveChkFindRow.getAttribute("HCR_CNT")).toString());
				V_STATUS_CNT = Long.parseLong(((MoveChkFindRow.getAttribute("STATUS_CNT")==null)?"0":MoveChkFindRow.getAttribute("STATUS_CNT")).toString());
				V_COIL_STAT_CNT = Long.parseLong(((MoveChkFindRow.getAttribute("COIL_STAT_CNT")==null)?"0":MoveChkFindRow.getAttribute("COIL_STAT_CNT")).toString());
			}else{		
				// V_COIL_STAT_CNT keeps its initial 0 when no row comes back.
				V_MOVE_HCR = 0;
				V_STATUS_CNT = 0;
			}

			if(V_STATUS_CNT!=0){
				throw new PosException("MILLSlabSeqChange..RHT WORK START..");
			}
			 	
			if(V_COIL_STAT_CNT != 0){
				throw new PosException("移动对象已处于上料！");
			}			

		//目标位置上料判断
			v_moveable = isMove(V_SEQ_ST,V_SEQ_TG,V_ROLL_MANA_ST,p_pos);

			// isMove, called just above, either returns true or throws, so it works as a guard;
			// any POS other than A or B is rejected there.
			if(V_MOVE_HCR != 0){
				if(V_SEQ_ST > V_SEQ_TG){
					if(p_pos.equals("B")){
						// The HCR range equals the shift range computed below, e.g. ST=5, EN=6,
						// TG=2 gives 2..4 for B and 3..4 for A.
						v_hcr_seq_st = V_SEQ_TG;
					}else{
						v_hcr_seq_st = V_SEQ_TG+1;
					}
					v_hcr_seq_en = V_SEQ_ST-1;
                  }else{
					if(p_pos.equals("B")){
						v_hcr_seq_en = V_SEQ_TG-1;
					}else{
						v_hcr_seq_en = V_SEQ_TG;
					}
					// For a downward move, e.g. ST=2, EN=3, TG=7, the range is 4..6 for B and 4..7
					// for A.
					v_hcr_seq_st = V_SEQ_EN+1;
                  }
			  
			// 检查目标区间状态
				PosParameter tgtChkFindVO = new PosParameter();	
				tgtChkFindVO.setWhereClauseParameter(0, V_ROLL_MANA_ST);
				tgtChkFindVO.setWhereClauseParameter(1, String.valueOf(v_hcr_seq_st));
				tgtChkFindVO.setWhereClauseParameter(2, String.valueOf(v_hcr_seq_en));
				PosRowSet TgtChkFindVO = this.getDao("mesdao").find("NIF024040_TgtChkFind.select", tgtChkFindVO);
				TgtChkFindVO.reset();
				if(TgtChkFindVO.hasNext()){
					PosRow TgtChkFindRow = TgtChkFindVO.next();
					V_TG_HCR = Long.parseLong(((TgtChkFindRow.getAttribute("HCR_CNT")==null)?"0":TgtChkFindRow.getAttribute("HCR_CNT")).toString());
					V_TG_STATUS = Long.parseLong(((TgtChkFindRow.getAttribute("STATUS_CNT")==null)?"0":TgtChkFindRow.getAttribute("STATUS_CNT")).toString());
				}else{
					V_TG_HCR=0;
					V_TG_STATUS=0;
				}
			
                   // Only the status count of the passed-over range decides here.
                   if(V_TG_STATUS != 0){
                      throw new PosException("MILLSlabSeqChange..ROLL_SLAB_SEQ TARGET  STATUS_CD = 'B'..");
                   }
			
			 }

			// 计算移动量和平移区间
 			if(V_SEQ_ST >= V_SEQ_TG){
				if(p_pos.equals("B")){
					// For example, ST=5, EN=6, TG=2 with B: the block moves by -3 to 2..3, and
					// 2..4 move by +2 to 4..6, so the target follows the block.
					V_SHIFT_CNT = V_SEQ_EN - V_SEQ_ST + 1;
					V_MOVE_CNT  = V_SEQ_TG - V_SEQ_ST;
					V_SHIFT_FR_SEQ = V_SEQ_TG;
					V_SHIFT_TO_SEQ = V_SEQ_ST - 1;
				}else{
					// For example, ST=5, EN=6, TG=2 with A: the block moves by -2 to 3..4, and
					// 3..4 move by +2 to 5..6, while the target stays at 2.
					V_SHIFT_CNT = V_SEQ_EN - V_SEQ_ST + 1;
					V_MOVE_CNT  = V_SEQ_TG - V_SEQ_ST + 1;
					V_SHIFT_FR_SEQ = V_SEQ_TG + 1;
					V_SHIFT_TO_SEQ = V_SEQ_ST - 1;
				}
              }else{
				if(p_pos.equals("B")){
					// For example, ST=2, EN=3, TG=7 with B: the block moves by +3 to 5..6, and
					// 4..6 move by -2 to 2..4, while the target stays at 7.
					V_SHIFT_CNT = V_SEQ_ST - V_SEQ_EN - 1;
					V_MOVE_CNT = V_SEQ_TG - V_SEQ_EN - 1;
					V_SHIFT_FR_SEQ = V_SEQ_EN + 1;
					V_SHIFT_TO_SEQ = V_SEQ_TG - 1;
				}else{
					V_SHIFT_CNT = V_SEQ_ST - V_SEQ_EN - 1;
					// For example, ST=2, EN=3, TG=7 with A: the block moves by +4 to 6..7, and
					// 4..7 move by -2 to 2..5; when TG equals EN, the move is 0 and the shift
					// range is empty.
					V_MOVE_CNT = V_SEQ_TG - V_SEQ_EN;
					V_SHIFT_FR_SEQ = V_SEQ_EN + 1;
					V_SHIFT_TO_SEQ = V_SEQ_TG;
				}
              }

						PosParameter paramI = new PosParameter();
						paramI.setWhereClauseParameter(0,V_ROLL_MANA_ST );
						PosRowSet ReRollSlabSeqVO = this.getDao("mesdao").find("NIF024040_ReRollSalbSeq.select", paramI);
						ReRollSlabSeqVO.reset();
						//重新计算 ROLL_SLAB_SEQ
						while(ReRollSlabSeqVO.hasNext()){
							// Every row of the unit is written back, including unchanged ones; the
							// block test comes first, and the block and shift ranges never
							// overlap, so each slab changes at most once.
							PosRow ReRollSlabSeqRow = ReRollSlabSeqVO.next();
							V_SLAB_EDT_SEQ =  Long.parseLong((ReRollSlabSeqRow.getAttribute("SLAB_EDT_SEQ")==null?"0":ReRollSlabSeqRow.getAttribute("SLAB_EDT_SEQ")).toString());
							V_ROLL_SLAB_SEQ =  Long.parseLong((ReRollSlabSeqRow.getAttribute("ROLL_SLAB_SEQ")==null?"0":ReRollSlabSeqRow.getAttribute("ROLL_SLAB_SEQ")).toString());

							if(V_ROLL_SLAB_SEQ >= V_SEQ_ST && V_ROLL_SLAB_SEQ <= V_SEQ_EN){
								V_ROLL_SLAB_SEQ = V_ROLL_SLAB_SEQ + V_MOVE_CNT;
							}else if(V_ROLL_SLAB_SEQ >= V_SHIFT_FR_SEQ && V_ROLL_SLAB_SEQ <= V_SHIFT_TO_SEQ){
								V_ROLL_SLAB_SEQ = V_ROLL_SLAB_SEQ + V_SHIFT_CNT;
							}

							PosParameter paramJ = new PosParameter();
							paramJ.setWhereClauseParameter(0,String.valueOf(V_ROLL_SLAB_SEQ));
							paramJ.setWhereClauseParameter(1,String.valueOf(V_SLAB_EDT_SEQ));
							int UpdCnt5 = this.getDao("mesdao").update("NIF024040_RollCoilNoUpd.update", paramJ);
							// A zero update is logged and aborts, just as in the renumbering loop.
							if(UpdCnt5 ==0 ){
								V_TABLE_ID="TBF02_SPEC_MILL";
								V_TABLE_MODE="U";
								V_ERR_DESC="TBF02_SPEC_MILL UPDATE COUNT IS ZERO";
								V_RTN_NAME="MILLSlabSeqChange TBF02_SPEC_MILL UPDATE5 "+String.valueOf(V_SLAB_EDT_SEQ);
								LogGpError.logMessageToDB("MILLSlabSeqChange",V_TABLE_ID,V_TABLE_MODE,V_ERR_DESC,V_RTN_NAME);
								throw new PosException(V_RTN_NAME);
							}
						}
						//------------------------------------------------------------------------------------------------------------------------------
							// SEND TO L1
							//------------------------------------------------------------------------------------------------------------------------------

                  Number V_RESET_SEQ;
						//重发 TBH06_L2_RHT
                  
							PosParameter paramK = new PosParameter();
							// The resend rows are keyed only by the roll unit, and each insert
							// must add at least one row or the call aborts after logging.
							paramK.setValueParamter(0, V_ROLL_MANA_ST);
							int InsertK = this.getDao("mesdao").insert("NIF024040_L2RHTReSend.insert", paramK);
							if(InsertK ==0 ){
								V_TABLE_ID = "TBH06_L2_RHT_INS";
								V_TABLE_MODE = "I";
								V_ERR_DESC = "TBH06_L2_RHT_INS INSERT COUNT IS ZERO";
								V_RTN_NAME = "MILLSlabSeqChange TBH06_L2_RHT_INS INSERTK " + V_ROLL_MANA_ST;
								LogGpError.logMessageToDB("MILLSlabSeqChange",V_TABLE_ID,V_TABLE_MODE,V_ERR_DESC,V_RTN_NAME);
								throw new PosException(V_RTN_NAME);
							}


						//重发 TBH06_L2_MILL
							PosParameter paramL = new PosParameter();
							paramL.setValueParamter(0, V_ROLL_MANA_ST);
							int InsertL = this.getDao("mesdao").insert("NIF024040_L2MILLReSend.insert", paramL);
							if(InsertL ==0 ){
								V_TABLE_ID = "TBH06_L2_MILL_INS";
								V_TABLE_MODE = "I";
								V_ERR_DESC = "TBH06_L2_MILL_INS INSERT COUNT IS ZERO";
								V_RTN_NAME = "MILLSlabSeqChange TBH06_L2_MILL_INS INSERT L " + V_ROLL_MANA_ST;
								LogGpError.logMessageToDB("MILLSlabSeqChange",V_TABLE_ID,V_TABLE_MODE,V_ERR_DESC,V_RTN_NAME);
								throw new PosException(V_RTN_NAME);
							}
		
						// INSERT INTO TBH06_L2_COIL_NO
						// sequence SET_SEQ
							String RenextSeqQr = "SELECT L2_COIL_NO_SET_SEQ.NEXTVAL SET_SEQ FROM DUAL ";
							PosRowSet RenextSeqVO = this.getDao("mesdao").findByQueryStatement(RenextSeqQr);
							RenextSeqVO.reset();
							PosRow RenextSeqRow = RenextSeqVO.next();
							V_RESET_SEQ =  (Number)RenextSeqRow.getAttribute("SET_SEQ");
							
                   PosParameter paramN = new PosParameter();
						// The new SET_SEQ value and the roll unit are bound positionally for the
						// coil-number resend insert.
						paramN.setValueParamter(0, V_RESET_SEQ);
						paramN.setValueParamter(1, V_ROLL_MANA_ST);
						int InsertN = this.getDao("mesdao").insert("NIF024040_L2ROLLCOILReSend.insert", paramN);
						
						if(InsertN ==0 ){
							V_TABLE_ID = "TBH06_L2_COIL_NO_INS";
							V_TABLE_MODE = "I";
							V_ERR_DESC = "TBH06_L2_COIL_NO_INS INSERT COUNT IS ZERO";
							V_RTN_NAME = "MILLSlabSeqChange TBH06_L2_COIL_NO_INS INSERT N " + V_ROLL_MANA_ST;
							LogGpError.logMessageToDB("MILLSlabSeqChange",V_TABLE_ID,V_TABLE_MODE,V_ERR_DESC,V_RTN_NAME);
							throw new PosException(V_RTN_NAME);
						}
		
		return "success";
	}
		  
	/**
	 * Checks whether the block may be placed at the target for the given POS; it returns true or
	 * throws a PosException and never returns false.
	 */
	public boolean isMove (	long   v_seq_st,
							long   v_seq_tg,
							String p_roll_mana_no,
							String p_pos ) {


		long tgt_VO_V_COIL_STAT_CNT  =0;
		long tgt_VO_V_STATUS_CNT =0;

		boolean    moveable = false;

			PosParameter param_move = new PosParameter();
		
			// The bind order is target position, start position, then roll unit, and both query
			// variants share it.
			param_move.setWhereClauseParameter(0,String.valueOf(v_seq_tg));
			param_move.setWhereClauseParameter(1,String.valueOf(v_seq_st));
			param_move.setWhereClauseParameter(2,p_roll_mana_no);
		
			PosRowSet tgtVO;

			// POS picks the check query; any other value, including an empty string, throws here.
			if(p_pos.equals("A")){
				tgtVO = this.getDao("mesdao").find("NIF024040_TgtChkFind_A.select", param_move);
			}else if(p_pos.equals("B")){
				tgtVO = this.getDao("mesdao").find("NIF024040_TgtChkFind_B.select", param_move);
			}else{
				throw new PosException("isMove()..."+"  没有位置信息...");
			}

			tgtVO.reset();
			// With no row, both counts stay 0 and the move is allowed.
			if(tgtVO.hasNext()){
				PosRow tgtRow = tgtVO.next();
				tgt_VO_V_STATUS_CNT = Long.parseLong(((tgtRow.getAttribute("B_STATUS_STAT_CNT")==null)?"0":tgtRow.getAttribute("B_STATUS_STAT_CNT")).toString());
				tgt_VO_V_COIL_STAT_CNT = Long.parseLong(((tgtRow.getAttribute("COIL_STAT_CNT")==null)?"0":tgtRow.getAttribute("COIL_STAT_CNT")).toString());
			}

			//--------------------------------------------------------------------------

			if(tgt_VO_V_STATUS_CNT != 0){
				// A nonzero status count at the target position aborts, as it does for the block
				// in runActivity.
				throw new PosException("isMove()... tgt_VO_V_STATUS_CNT != 0 ... "+"不能够在轧制进行的坯料中插入对象");
			}

			if(tgt_VO_V_COIL_STAT_CNT != 0){
				throw new PosException("isMove()... tgt_VO_V_COIL_STAT_CNT != 0 ... "+"不能够在上料的坯料中插入对象");
			}
			
			// The result is true only when both counts are zero.
			moveable = true;

		return moveable;
	  }   
}
