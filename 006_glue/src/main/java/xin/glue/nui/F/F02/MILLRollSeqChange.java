/*
 * Moves a block of rolling-schedule entries, FROM through TO and keyed by roll management number,
 * so that it sits before or after a TARGET entry, then renumbers the affected entries and runs the
 * resend inserts. runActivity checks the message values and runs status queries through the
 * "mesdao" DAO on the moved block and on the area around the target, calling moveAble for a
 * forward move. It then works out a BEF range and an AFT range and requires slab numbers in both,
 * recomputes sequences and management numbers in a work table, and applies the new numbers with
 * three update statements. The four input values are stored in instance fields before moveAble
 * reads them, so runActivity must set them first. Every rejected case ends in a PosException.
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
import xin.glue.user.common.StringUtils;

/**
 * Framework activity whose runActivity is the entry point. The parsed inputs are kept in instance
 * fields rather than locals, so one instance holds per-call state that runActivity and moveAble
 * share.
 */
public class MILLRollSeqChange extends PosActivity implements GlobalConstants
{
	public MILLRollSeqChange()
	{
		super();
	}
	
	/**
	 * Start of the moved block, read from message key "FROM". All ordering checks use
	 * String.compareTo, so management numbers compare lexicographically: "A0012" comes before
	 * "B0001".
	 */
	String P_ROLL_MANA_ST = "";
	/**
	 * End of the moved block, from key "TO"; it must not compare greater than the start.
	 */
	String P_ROLL_MANA_EN = "";
	/**
	 * Entry the block is placed against, from key "TARGET"; it must lie outside the block.
	 */
	String P_ROLL_MANA_TG = "";
	/**
	 * Placement flag from key "POS". The sequence arithmetic places the block after the target for
	 * "A" and before it for "B"; moveAble rejects any other value on a forward move.
	 */
	String P_POS = "";
	
	public String runActivity(PosContext p_pos_context)
	{
		// Counts named V_MOV_* come from the status query over the moved block, and counts named
		// V_TAG_* from the same query over the target area. A count stays 0 when its column is
		// null or no row is returned.
		long V_MOV_STATUS_CNT = 0;
		long V_MOV_COIL_STAT_CNT = 0;
		long V_MOV_SLAB_STAT_CNT = 0;
		long V_TAG_STATUS_CNT = 0;
		long V_MOV_HCR_CNT = 0;
		long V_TAG_HCR_CNT = 0;
		long V_TAG_COIL_STAT_CNT = 0;
		long V_TAG_HCR_SLAB_STAT_CNT = 0;
		// Sequence positions: SEQ_ST, SEQ_EN and SEQ_TG are the current sequences of FROM, TO and
		// TARGET. MOVE_CNT is the offset added to the block, and SHIFT_CNT is the offset added to
		// the entries in SHIFT_FR_SEQ..SHIFT_TO_SEQ that make room.
		long V_ORG_SEQ = 0;
		long V_CHG_SEQ = 0;
		long V_SEQ_ST = 0;
		long V_SEQ_EN = 0;
		long V_SEQ_TG = 0;
		long V_SHIFT_CNT = 0;
		long V_MOVE_CNT = 0;
		long V_SHIFT_FR_SEQ = 0;
		long V_SHIFT_TO_SEQ = 0;
		String V_ROLL_MANA_NO = "";
		String V_ROLL_MANA_IC = "";
		// Number given to the previous row in the renumbering loop. It starts empty, so the first
		// changed row gets "A0001".
		String V_BEF_ROLL_MANA_NO = "";
		String V_CHG_ROLL_MANA_NO = "";
		String V_ROLL_MANA_ST = "";
		String V_ROLL_MANA_EN = "";
		String V_BEF_ROLL_MANA_ST = "";
		String V_BEF_ROLL_MANA_EN = "";
		String V_AFT_ROLL_MANA_ST = "";
		String V_AFT_ROLL_MANA_EN = "";
		String V_BEF_SLAB_NO_ST = "";
		String V_BEF_SLAB_NO_EN = "";
		String V_AFT_SLAB_NO_ST = "";
		String V_AFT_SLAB_NO_EN = "";
		String V_CHG_FL = "";
		String V_TABLE_ID = "";
		String V_TABLE_MODE = "";
		String V_ERR_DESC = "";
		String V_RTN_NAME = "";
		
		PosMessage l_message = p_pos_context.getMessage();
		
		P_ROLL_MANA_ST = (String)l_message.get("FROM") ;
		P_ROLL_MANA_EN = (String)l_message.get("TO") ;
		P_ROLL_MANA_TG = (String)l_message.get("TARGET") ;
		P_POS = (String)l_message.get("POS") ;
		
		// 输入参数内容的合性验证
		
		//移动元的开始不能大于结束
	    if(P_ROLL_MANA_ST.compareTo(P_ROLL_MANA_EN)>0)
	    {
	        // The block must be given in ascending order. For example, FROM "A0005" with TO
	        // "A0003" compares greater, so the move is rejected.
	        throw new PosException("MILLRollSeqChange..ROLL_MANA_ST > ROLL_MANA_EN..");
	    }

	    //移动去不能在移动元范围内
		if(P_ROLL_MANA_ST.compareTo(P_ROLL_MANA_TG)<0 && 
				P_ROLL_MANA_EN.compareTo(P_ROLL_MANA_TG)>0)
		{
			// A target strictly inside the block is rejected here. A target equal to either end is
			// rejected by the four checks that follow, for POS "A" and "B".
			throw new PosException("MILLRollSeqChange..ROLL_MANA_ST < ROLL_MANA_TG < ROLL_MANA_EN..");
		}
		
		//如果移动元等于移动去，P_POS标志等于'A'、'B'标志 时。
		if(P_ROLL_MANA_ST.equals(P_ROLL_MANA_TG) && P_POS.equals("A"))
		{
			// With the target equal to FROM or TO, the block would be moved against itself, so
			// both placement flags are refused.
			throw new PosException("MILLRollSeqChange..ROLL_MANA_ST = ROLL_MANA_TG, P_POS IS 'A'..");
		}
		if(P_ROLL_MANA_ST.equals(P_ROLL_MANA_TG) && P_POS.equals("B"))
		{
			throw new PosException("MILLRollSeqChange..ROLL_MANA_ST = ROLL_MANA_TG, P_POS IS 'B'..");
		
		}
		//移动去等于移动元结束时
		if(P_ROLL_MANA_EN.equals(P_ROLL_MANA_TG) && P_POS.equals("A"))
		{
			throw new PosException("MILLRollSeqChange..ROLL_MANA_EN = ROLL_MANA_TG, P_POS IS 'A'..");
		}
		if(P_ROLL_MANA_EN.equals(P_ROLL_MANA_TG) && P_POS.equals("B"))
		{
			throw new PosException("MILLRollSeqChange..ROLL_MANA_EN = ROLL_MANA_TG, P_POS IS 'B'..");
		}
		
		//HCR检察
		//SQL_ID:NIF024030_MILLStatusChk
		PosParameter l_param_MILLStatusChk = new PosParameter();
		// Status query over the moved block, bound to FROM and TO.
		l_param_MILLStatusChk.setWhereClauseParameter(0, P_ROLL_MANA_ST );
		l_param_MILLStatusChk.setWhereClauseParameter(1, P_ROLL_MANA_EN );
		
		PosRowSet MILLStatusChkVO;
		PosRow MILLStatusChkRow;		
		MILLStatusChkVO = getDao("mesdao").find("NIF024030_MILLStatusChk.select", l_param_MILLStatusChk) ;
		
		MILLStatusChkVO.reset();
		if(MILLStatusChkVO.hasNext())
		{
			MILLStatusChkRow = (PosRow)MILLStatusChkVO.next();		
			// Each column is parsed as a long, and a null column counts as 0. Only the first
			// returned row is read.
			V_MOV_STATUS_CNT = Long.parseLong(MILLStatusChkRow.getAttribute("STATUS_CNT")==null?"0":MILLStatusChkRow.getAttribute("STATUS_CNT").toString()); // 状态 
			V_MOV_HCR_CNT = Long.parseLong(MILLStatusChkRow.getAttribute("HCR_CNT")==null?"0":MILLStatusChkRow.getAttribute("HCR_CNT").toString());//热装品区分
			V_MOV_COIL_STAT_CNT = Long.parseLong(MILLStatusChkRow.getAttribute("COIL_STAT_CNT")==null?"0":MILLStatusChkRow.getAttribute("COIL_STAT_CNT").toString()); // 上料有无
			V_MOV_SLAB_STAT_CNT = Long.parseLong(MILLStatusChkRow.getAttribute("SLAB_STAT_CNT")==null?"0":MILLStatusChkRow.getAttribute("SLAB_STAT_CNT").toString()); //板坯状态 
		}
		else
		{
			V_MOV_STATUS_CNT = 0;
			V_MOV_HCR_CNT = 0;
			V_MOV_COIL_STAT_CNT = 0;
			V_MOV_SLAB_STAT_CNT = 0;
		}
		
		//通过中材料（状态：'B'）作为移动对象不行..
		if(V_MOV_STATUS_CNT != 0)
		{
			// Any counted status in the moved block stops the move before anything is written.
			throw new PosException("MILLRollSeqChange..STATUS_CD = 'B'..");
		}
		//上料情况查看，上料的材料作为移动对象不行..
		if(V_MOV_COIL_STAT_CNT != 0)
		{
			// A non-zero coil-status count in the moved block also rejects the move.
			throw new PosException("\u79fb\u52a8\u5bf9\u8c61\u5df2\u5904\u4e8e\u4e0a\u6599\uff01");
		}
		
		//向前移动时，检查移动去的位置
		if(P_ROLL_MANA_ST.compareTo(P_ROLL_MANA_TG)>0)
		{
			// For a forward move (FROM after TARGET), moveAble checks the stretch between TO and
			// the target. It throws on a blocked stretch instead of returning false.
			moveAble(P_POS,P_ROLL_MANA_EN,P_ROLL_MANA_TG);
		}
		
		//移动元范围内存在热装品且有板坯状态时
		if(V_MOV_HCR_CNT != 0 && V_MOV_SLAB_STAT_CNT != 0)
		{
			//移动元在移动去之后时
			if(P_ROLL_MANA_ST.compareTo(P_ROLL_MANA_TG)>0)
			{
				//前区分的时候，开始位置是TG本身
				if(P_POS.equals("B"))
				{
					// Runs only when the moved block has both hot-charge and slab-status counts.
					// For a forward move the range to check starts at the target itself with "B",
					// and at the entry after the target with "A". It ends at the entry before
					// FROM, which is the stretch the block jumps over.
					V_ROLL_MANA_ST = P_ROLL_MANA_TG;
				}
				else
				{
					//SQL_ID:NIF024030_RollManaNoAft
					PosParameter l_param_RollManaNoAft = new PosParameter();
					l_param_RollManaNoAft.setWhereClauseParameter(0, P_ROLL_MANA_TG);
				
					PosRowSet RollManaNoAftVO;
					PosRow RollManaNoAftRow;		
					
					// Finds the entry after the target. With no row the start stays "".
					RollManaNoAftVO = getDao("mesdao").find("NIF024030_RollManaNoAft.select", l_param_RollManaNoAft) ;
					
					RollManaNoAftVO.reset();
					if(RollManaNoAftVO.hasNext())
					{
						RollManaNoAftRow = (PosRow)RollManaNoAftVO.next();
						V_ROLL_MANA_ST = (String)RollManaNoAftRow.getAttribute("ROLL_MANA_NO");						
					}
					else
					{
						V_ROLL_MANA_ST = "";
					}
				}
				
				//SQL_ID:NIF024030_RollManaNoBef
				PosParameter l_param_RollManaNoBef = new PosParameter();
				l_param_RollManaNoBef.setWhereClauseParameter(0, P_ROLL_MANA_ST);
			
				PosRowSet RollManaNoAftVO;

				PosRow RollManaNoAftRow;				
				
				// Finds the entry before FROM, which ends the range for a forward move.
				RollManaNoAftVO = getDao("mesdao").find("NIF024030_RollManaNoBef.select", l_param_RollManaNoBef) ;
				
				RollManaNoAftVO.reset();
				if(RollManaNoAftVO.hasNext())
				{
					RollManaNoAftRow = (PosRow)RollManaNoAftVO.next();
					V_ROLL_MANA_EN = (String)RollManaNoAftRow.getAttribute("ROLL_MANA_NO");					
				}
				else
				{
					V_ROLL_MANA_EN = "";
				}

			}
			else if(P_ROLL_MANA_EN.compareTo(P_ROLL_MANA_TG)<0)
			{
				//后区分的时候，结束位置是TG本身
				if(P_POS.equals("A"))
				{
					// For a backward move the range ends at the target itself with "A", and at the
					// entry before the target with "B". It starts at the entry after TO.
					V_ROLL_MANA_EN = P_ROLL_MANA_TG;
				}
				else
				{
					//SQL_ID:NIF024030_RollManaNoBef
					PosParameter l_param_RollManaNoBef = new PosParameter();
					l_param_RollManaNoBef.setWhereClauseParameter(0, P_ROLL_MANA_TG);
				
					PosRowSet RollManaNoAftVO;
					PosRow RollManaNoAftRow;				
					
					// Finds the entry before the target for the "B" case.
					RollManaNoAftVO = getDao("mesdao").find("NIF024030_RollManaNoBef.select", l_param_RollManaNoBef) ;
					
					RollManaNoAftVO.reset();
					if(RollManaNoAftVO.hasNext())
					{
						RollManaNoAftRow = (PosRow)RollManaNoAftVO.next();					
						V_ROLL_MANA_EN = (String)RollManaNoAftRow.getAttribute("ROLL_MANA_NO");						
					}
					else
					{
						V_ROLL_MANA_EN = "";
					}

				}
				
				//SQL_ID:NIF024030_RollManaNoAft
				PosParameter l_param_RollManaNoAft = new PosParameter();
				l_param_RollManaNoAft.setWhereClauseParameter(0, P_ROLL_MANA_EN);
			
				PosRowSet RollManaNoAftVO;

				PosRow RollManaNoAftRow;
				
				// Finds the entry after TO, which starts the range for a backward move.
				RollManaNoAftVO = getDao("mesdao").find("NIF024030_RollManaNoAft.select", l_param_RollManaNoAft) ;
				
				RollManaNoAftVO.reset();
				if(RollManaNoAftVO.hasNext())
				{
					RollManaNoAftRow = (PosRow)RollManaNoAftVO.next();					
					V_ROLL_MANA_ST = (String)RollManaNoAftRow.getAttribute("ROLL_MANA_NO");					
				}
				else
				{
					V_ROLL_MANA_ST = "";
				}

			}	
			
			//确认移动去区间的状态
			//SQL_ID:NIF024030_MILLStatusChk
			PosParameter l_param_MILLStatusChkTg = new PosParameter();
			// The same status query is re-run over the computed range, so the block cannot land
			// among entries that already have a counted status or coil status.
			l_param_MILLStatusChkTg.setWhereClauseParameter(0, V_ROLL_MANA_ST);
			l_param_MILLStatusChkTg.setWhereClauseParameter(1, V_ROLL_MANA_EN);
			
			PosRowSet MILLStatusChkTgVO;
			PosRow MILLStatusChkTgRow;		
			
			MILLStatusChkTgVO = getDao("mesdao").find("NIF024030_MILLStatusChk.select", l_param_MILLStatusChkTg) ;
			
			MILLStatusChkTgVO.reset();
			if(MILLStatusChkTgVO.hasNext())
			{
				MILLStatusChkTgRow = (PosRow)MILLStatusChkTgVO.next();	
				// Columns are parsed as before, with null counted as 0.
				V_TAG_STATUS_CNT = Long.parseLong(MILLStatusChkTgRow.getAttribute("STATUS_CNT")==null?"0":MILLStatusChkTgRow.getAttribute("STATUS_CNT").toString());//状态 
				V_TAG_HCR_CNT = Long.parseLong(MILLStatusChkTgRow.getAttribute("HCR_CNT")==null?"0":MILLStatusChkTgRow.getAttribute("HCR_CNT").toString());//热装品区分
				V_TAG_COIL_STAT_CNT = Long.parseLong(MILLStatusChkTgRow.getAttribute("COIL_STAT_CNT")==null?"0":MILLStatusChkTgRow.getAttribute("COIL_STAT_CNT").toString());//上料有无
				V_TAG_HCR_SLAB_STAT_CNT = Long.parseLong(MILLStatusChkTgRow.getAttribute("SLAB_STAT_CNT")==null?"0":MILLStatusChkTgRow.getAttribute("SLAB_STAT_CNT").toString());//板坯状态 
			}
			else
			{
				V_TAG_STATUS_CNT = 0;
				V_TAG_HCR_CNT = 0;
				V_TAG_HCR_SLAB_STAT_CNT = 0;
			}
			if(V_TAG_STATUS_CNT != 0)
			{
				// A counted status in the target range rejects the move.
				throw new PosException("MILLRollSeqChange..STATUS_CD = 'B' \u4e0d\u80fd\u591f\u79fb\u52a8\u5230\u5df2\u8f67\u5236\u8fdb\u884c\u677f\u576f\u524d");
			}
			//判断一下，上料的板材，不能移动到已经上料的板坯的同一个前面。
			if(V_TAG_COIL_STAT_CNT != 0)
			{
				// A counted coil status in the target range rejects the move.
				throw new PosException("MILLRollSeqChange..COIL_STAT_CNT = '0' \u4e0d\u80fd\u79fb\u52a8\u5230\u5df2\u4e0a\u6599\u677f\u576f\u524d..");
			}
		}
		else
		{
			if(V_TAG_STATUS_CNT != 0 || V_TAG_COIL_STAT_CNT != 0)
			{
				throw new PosException("MILLRollSeqChange..STATUS_CD = 'B' OR V_TAG_COIL_STAT_CNT = 0..");
			}	
		}
		
		//BEF板材的类计算开始.
		//P_ROLL_MANA_ST > P_ROLL_MANA_TG 时
		if(P_ROLL_MANA_ST.compareTo(P_ROLL_MANA_TG)>0)
		{
			//就是BEF的最后面的板材
			V_BEF_ROLL_MANA_EN = P_ROLL_MANA_EN;
			//前区分
			if(P_POS.equals("B"))
			{
				// BEF range for a forward move: it ends at TO and starts at the target with "B".
				// With "A" it starts at the entry after the target, so the target itself stays
				// outside.
				V_BEF_ROLL_MANA_ST = P_ROLL_MANA_TG;
			}
			else//后区分
			{
				//取得TG的下一块板材
				//SQL_ID:NIF024030_RollManaNoAft
				PosParameter l_param_RollManaNoAft = new PosParameter();
				l_param_RollManaNoAft.setWhereClauseParameter(0, P_ROLL_MANA_TG);
			
				PosRowSet RollManaNoAftVO;
				PosRow RollManaNoAftRow;		
				
				RollManaNoAftVO = getDao("mesdao").find("NIF024030_RollManaNoAft.select", l_param_RollManaNoAft) ;
				
				RollManaNoAftVO.reset();
				if(RollManaNoAftVO.hasNext())
				{
					RollManaNoAftRow = (PosRow)RollManaNoAftVO.next();					
					V_BEF_ROLL_MANA_ST = (String)RollManaNoAftRow.getAttribute("ROLL_MANA_NO");					
				}
				else
				{
					// With no entry after the target, the start stays "" and the check below falls
					// through to the exception at the end.
					V_BEF_ROLL_MANA_ST = "";
				}
			}
		}
		//P_ROLL_MANA_EN < P_ROLL_MANA_TG 时
		else if (P_ROLL_MANA_EN.compareTo(P_ROLL_MANA_TG)<0)
		{
			//BEF板以初次+的板材为初始值 
			V_BEF_ROLL_MANA_ST = P_ROLL_MANA_ST;
			//BEF板以后最后板材
			
			//SQL_ID:NIF024030_LastRollManaNo
			PosRowSet LastRollManaNoVO;
			PosRow LastRollManaNoRow;
			
			// The last-entry query takes no parameters; only its first row is used.
			LastRollManaNoVO = getDao("mesdao").find("NIF024030_LastRollManaNo.select") ;
			
			LastRollManaNoVO.reset();
			if(LastRollManaNoVO.hasNext())
			{
				LastRollManaNoRow = (PosRow)LastRollManaNoVO.next();								
				V_BEF_ROLL_MANA_EN = (String)LastRollManaNoRow.getAttribute("ROLL_MANA_NO");
			}
			else
			{
				V_BEF_ROLL_MANA_EN = "";				
			}			
		}
		
		//BEF板材的ROLL No存在且
		if(V_BEF_ROLL_MANA_ST != "" && V_BEF_ROLL_MANA_EN != "")
		{
			//取得范围内的板坯信息。
			
			//SQL_ID:NIF024030_SlabNoFind
			PosParameter l_param_SlabNoFind = new PosParameter();
			// SlabNoFind binds each bound twice, start at positions 0 and 1 and end at 2 and 3. It
			// returns the first and last slab numbers for the range.
			l_param_SlabNoFind.setWhereClauseParameter(0, V_BEF_ROLL_MANA_ST);
			l_param_SlabNoFind.setWhereClauseParameter(1, V_BEF_ROLL_MANA_ST);
			l_param_SlabNoFind.setWhereClauseParameter(2, V_BEF_ROLL_MANA_EN);
			l_param_SlabNoFind.setWhereClauseParameter(3, V_BEF_ROLL_MANA_EN);

					
			PosRowSet RollSlabSeqVO;
			PosRow RollSlabSeqRow;					
			
			RollSlabSeqVO = getDao("mesdao").find("NIF024030_SlabNoFind.select", l_param_SlabNoFind) ;
			
			RollSlabSeqVO.reset();
			if(RollSlabSeqVO.hasNext())
			{
				RollSlabSeqRow = (PosRow)RollSlabSeqVO.next();							
				// No row sets both slab numbers to "", and the null-or-empty test below then
				// throws at the BEF_SLAB_NO exception.
				V_BEF_SLAB_NO_ST = (String)RollSlabSeqRow.getAttribute("SLAB_NO_ST");
				V_BEF_SLAB_NO_EN = (String)RollSlabSeqRow.getAttribute("SLAB_NO_EN");				
			}
			else
			{
				V_BEF_SLAB_NO_ST = "";
				V_BEF_SLAB_NO_EN = "";				
			}
				
			//BEF板材的板坯No存在时
			if(V_BEF_SLAB_NO_ST != null && !V_BEF_SLAB_NO_ST.equals("") && V_BEF_SLAB_NO_EN != null && !V_BEF_SLAB_NO_EN.equals(""))
			{
				
			
				//AFT板材的区间设定。

				if(P_ROLL_MANA_ST.compareTo(P_ROLL_MANA_TG)>0)
				{
					//开始板材为移动元开始
					V_AFT_ROLL_MANA_ST = P_ROLL_MANA_ST;

					//SQL_ID:NIF024030_RollManaNoBef
					PosParameter l_param_RollManaNoBef = new PosParameter();
					l_param_RollManaNoBef.setWhereClauseParameter(0, P_ROLL_MANA_ST);

					PosRowSet RollManaNoBefVO;
					PosRow RollManaNoBefRow;					
					
					RollManaNoBefVO = getDao("mesdao").find("NIF024030_RollManaNoBef.select", l_param_RollManaNoBef) ;
					
					RollManaNoBefVO.reset();
					if(RollManaNoBefVO.hasNext())
					{
						RollManaNoBefRow = (PosRow)RollManaNoBefVO.next();								
						V_AFT_ROLL_MANA_EN = (String)RollManaNoBefRow.getAttribute("ROLL_MANA_NO");
					}
					else
					{
						V_AFT_ROLL_MANA_EN = "";						
					}						
				}
				//移动对象板材以后，以最后板材为基准设定
				else if(P_ROLL_MANA_EN.compareTo(P_ROLL_MANA_TG)<0)
				{
					//SQL_ID:NIF024030_RollManaNoAft					
					PosParameter l_param_RollManaNoAft = new PosParameter();
					// AFT range for a backward move: it starts at the entry after TO and ends at
					// the last entry.
					l_param_RollManaNoAft.setWhereClauseParameter(0, P_ROLL_MANA_EN);
					
					PosRowSet RollManaNoAftVO;
					PosRow RollManaNoAftRow;					
					
					RollManaNoAftVO = getDao("mesdao").find("NIF024030_RollManaNoAft.select", l_param_RollManaNoAft) ;
					RollManaNoAftVO.reset();
					
					if(RollManaNoAftVO.hasNext())
					{
						RollManaNoAftRow = (PosRow)RollManaNoAftVO.next();								
						V_AFT_ROLL_MANA_ST = (String)RollManaNoAftRow.getAttribute("ROLL_MANA_NO");
					}
					else
					{
						V_AFT_ROLL_MANA_ST = "";						
					}	
					
					//SQL_ID:NIF024030_LastRollManaNo
					PosRowSet LastRollManaNoVO;
					PosRow LastRollManaNoRow;					
					
					LastRollManaNoVO = getDao("mesdao").find("NIF024030_LastRollManaNo.select") ;
					
					LastRollManaNoVO.reset();
					if(LastRollManaNoVO.hasNext())
					{
						LastRollManaNoRow = (PosRow)LastRollManaNoVO.next();		
						V_AFT_ROLL_MANA_EN = (String)LastRollManaNoRow.getAttribute("ROLL_MANA_NO");
					}
					else
					{
						V_AFT_ROLL_MANA_EN =  "";						
					}
					
					if(P_POS.equals("A"))
					{
						//后区分且最后板材为TG时，结束板材改为移动元结束
						if(V_AFT_ROLL_MANA_EN.equals(P_ROLL_MANA_TG))
						{
							// With "A", when the last entry is the target itself, the AFT end is
							// pulled back to TO.
							V_AFT_ROLL_MANA_EN = P_ROLL_MANA_EN;							
						}
					}
				}
				
				//在AFT板材范围内的，
				if(V_AFT_ROLL_MANA_ST != "" && V_AFT_ROLL_MANA_EN != "")
				{										
					//AFT板取得范围内的板坯信息
					
					//SQL_ID:NIF024030_SlabNoFind					
					l_param_SlabNoFind = new PosParameter();
					// Slab lookup over the AFT range. Both slab ends must be non-null and
					// non-empty, or the move stops at the AFT_SLAB_NO exception.
					l_param_SlabNoFind.setWhereClauseParameter(0, V_AFT_ROLL_MANA_ST);
					l_param_SlabNoFind.setWhereClauseParameter(1, V_AFT_ROLL_MANA_ST);
					l_param_SlabNoFind.setWhereClauseParameter(2, V_AFT_ROLL_MANA_EN);
					l_param_SlabNoFind.setWhereClauseParameter(3, V_AFT_ROLL_MANA_EN);

							
					PosRowSet RollSlabSeqAftVO;
					PosRow RollSlabSeqAftRow;
					
					RollSlabSeqAftVO = getDao("mesdao").find("NIF024030_SlabNoFind.select", l_param_SlabNoFind) ;
					
					RollSlabSeqAftVO.reset();
					
					if(RollSlabSeqAftVO.hasNext())
					{
						RollSlabSeqAftRow = (PosRow)RollSlabSeqAftVO.next();
						V_AFT_SLAB_NO_ST = (String)RollSlabSeqAftRow.getAttribute("SLAB_NO_ST");
						V_AFT_SLAB_NO_EN = (String)RollSlabSeqAftRow.getAttribute("SLAB_NO_EN");						
					}
					else
					{
						V_AFT_SLAB_NO_ST = "";
						V_AFT_SLAB_NO_EN = "";						
					}
							
					//AFT板坯内后部存在时
					if(V_AFT_SLAB_NO_ST != null && !V_AFT_SLAB_NO_ST.equals("") && V_AFT_SLAB_NO_EN != null && !V_AFT_SLAB_NO_EN.equals(""))
					{
						//移动工作对象
						getDao("mesdao").delete("NIF024030_ChgRoll.delete");
						// The work rows are cleared and reloaded before the sequence
						// recalculation. The same delete runs again at step 10, after the resends.
						getDao("mesdao").insert("NIF024030_TempRoll.insert");

						//取得移动元开始、结束和移动去的SEQ
						
						//SQL_ID:NIF024030_RollEdtSeqFind						
						PosParameter l_param_RollEdtSeqFind = new PosParameter();
						l_param_RollEdtSeqFind.setWhereClauseParameter(0, P_ROLL_MANA_ST);
						l_param_RollEdtSeqFind.setWhereClauseParameter(1, P_ROLL_MANA_EN);
						// One query returns the current sequences of FROM, TO and TARGET. With no
						// row all three are 0, and then the ST > TG test below is false, so the
						// backward branch runs.
						l_param_RollEdtSeqFind.setWhereClauseParameter(2, P_ROLL_MANA_TG);
								
						PosRowSet RollEdtSeqFindVO;
						PosRow RollEdtSeqFindRow;
								
						RollEdtSeqFindVO = getDao("mesdao").find("NIF024030_RollEdtSeqFind.select", l_param_RollEdtSeqFind) ;
						
						RollEdtSeqFindVO.reset();
						if(RollEdtSeqFindVO.hasNext())
						{
							RollEdtSeqFindRow = (PosRow)RollEdtSeqFindVO.next();
							V_SEQ_ST = Long.parseLong(RollEdtSeqFindRow.getAttribute("SEQ_ST")==null?"0":RollEdtSeqFindRow.getAttribute("SEQ_ST").toString());
							V_SEQ_EN = Long.parseLong(RollEdtSeqFindRow.getAttribute("SEQ_EN")==null?"0":RollEdtSeqFindRow.getAttribute("SEQ_EN").toString());
							V_SEQ_TG = Long.parseLong(RollEdtSeqFindRow.getAttribute("SEQ_TG")==null?"0":RollEdtSeqFindRow.getAttribute("SEQ_TG").toString());
						}
						else
						{
							V_SEQ_ST = 0;
							V_SEQ_EN = 0;
							V_SEQ_TG = 0;
						}
						
						//向前移动时
						if(V_SEQ_ST > V_SEQ_TG)
						{
							
							//BEF
							if(P_POS.equals("B"))
							{
								// Forward move with "B", for example ST=8, EN=9, TG=3:
								// SHIFT_CNT=2, MOVE_CNT=-5 and the shift range is 3..7. Entries 8
								// and 9 become 3 and 4, entries 3..7 become 5..9, and the block
								// ends up just before the target.
								V_SHIFT_CNT = V_SEQ_EN - V_SEQ_ST + 1;// 变动的大小 
								V_MOVE_CNT = V_SEQ_TG - V_SEQ_ST;// 移动元的移动量 
								V_SHIFT_FR_SEQ = V_SEQ_TG; //从移动对象的板材 
								V_SHIFT_TO_SEQ = V_SEQ_ST - 1;// 到移动板坯。
							}
							else 
							{
								V_SHIFT_CNT = V_SEQ_EN - V_SEQ_ST + 1;// 变动的大小 
								// Forward move with "A", same example: MOVE_CNT=-4 and the shift
								// range is 4..7. Entries 8 and 9 become 4 and 5, entries 4..7
								// become 6..9, and entry 3 (the target) stays, so the block
								// follows it.
								V_MOVE_CNT = V_SEQ_TG - V_SEQ_ST + 1;// 移动元的移动量 
								V_SHIFT_FR_SEQ = V_SEQ_TG + 1;
								V_SHIFT_TO_SEQ = V_SEQ_ST - 1;
							
							}
						}
						else//向后移动时
						{
							//BEF
							if(P_POS.equals("B"))
							{
								// Backward move with "B", for example ST=3, EN=4, TG=9:
								// SHIFT_CNT=-2, MOVE_CNT=4 and the shift range is 5..8. Entries 3
								// and 4 become 7 and 8, entries 5..8 become 3..6, and 9 stays just
								// after the block.
								V_SHIFT_CNT = V_SEQ_ST - V_SEQ_EN - 1;// 变动的大小 
								V_MOVE_CNT = V_SEQ_TG - V_SEQ_EN - 1;// 移动元的移动量 
								V_SHIFT_FR_SEQ = V_SEQ_EN + 1; //从移动对象的板材 
								V_SHIFT_TO_SEQ = V_SEQ_TG - 1;// 到移动板坯。
							}
							else//AFT
							{
								V_SHIFT_CNT = V_SEQ_ST - V_SEQ_EN - 1;// 变动的大小 
								// Backward move with "A", same example: MOVE_CNT=5 and the shift
								// range is 5..9. Entries 3 and 4 become 8 and 9, and entries 5..9,
								// the target included, become 3..7.
								V_MOVE_CNT = V_SEQ_TG - V_SEQ_EN ;// 移动元的移动量 
								V_SHIFT_FR_SEQ = V_SEQ_EN + 1; //从移动对象的板材 
								V_SHIFT_TO_SEQ = V_SEQ_TG;// 到移动板坯。							
							}
						}
						
						//6) 计算SEQ平移之间的处理 
						PosRowSet TmpChgRollVO;
						PosRow TmpChgRollRow;		
						
						// Each returned row gets a new sequence. Block members are moved by
						// MOVE_CNT, members of the shift range by SHIFT_CNT, and all others keep
						// theirs. In all four cases above the two ranges do not overlap, so at
						// most one branch applies to a row.
						TmpChgRollVO = getDao("mesdao").find("NIF024030_TmpChgRoll.select") ;
						
						TmpChgRollVO.reset();		
						while(TmpChgRollVO.hasNext())
						{
							TmpChgRollRow = (PosRow)TmpChgRollVO.next();

							V_ORG_SEQ = Long.parseLong(TmpChgRollRow.getAttribute("ORG_SEQ")==null?"0":TmpChgRollRow.getAttribute("ORG_SEQ").toString());
							V_CHG_SEQ = V_ORG_SEQ;

							//A) 移动元范围内
							if(V_CHG_SEQ >= V_SEQ_ST && V_CHG_SEQ <= V_SEQ_EN)
							{
								// Block member: the offset places the whole block in one step
								// while keeping its internal order.
								V_CHG_SEQ = V_CHG_SEQ + V_MOVE_CNT;
							}
							//B) 其它平移范围内
							else if(V_CHG_SEQ >= V_SHIFT_FR_SEQ && V_CHG_SEQ <= V_SHIFT_TO_SEQ) 
							{
								// Shift-range member: moved one block length the other way to fill
								// the gap the block leaves.
								V_CHG_SEQ = V_CHG_SEQ + V_SHIFT_CNT;
							}
									
							//C) SEQ有变化时标记为'Y'
							if(V_ORG_SEQ != V_CHG_SEQ)
							{
								// The flag written here decides in step 7 whether the row gets a
								// new management number.
								V_CHG_FL = "Y";
							}
							else
							{
								V_CHG_FL = "N";
							}
							//更新处理
							//SQL_ID:NIF024030_TmpChgRoll
							PosParameter l_param_TmpChgRoll = new PosParameter();
							l_param_TmpChgRoll.setWhereClauseParameter(0, String.valueOf(V_CHG_SEQ));
							l_param_TmpChgRoll.setWhereClauseParameter(1, V_CHG_FL);
							// The update is keyed by the original sequence value, passed last,
							// with the new sequence and the flag as the first two parameters.
							l_param_TmpChgRoll.setWhereClauseParameter(2, String.valueOf(V_ORG_SEQ));
							getDao("mesdao").update("NIF024030_TmpChgRoll.update", l_param_TmpChgRoll);
						}				
					
						//7) 管理No计算处理
						PosRowSet TmpChgRollChgVO;
						PosRow TmpChgRollChgRow;	
						
						// Step 7 walks the rows in the order the query returns them. Each row with
						// flag "Y" gets the number after the previous row's number, and a row with
						// "N" keeps its own number, which then becomes the base for the next row.
						TmpChgRollChgVO = getDao("mesdao").find("NIF024030_TmpChgRollChg.select") ;
						
						TmpChgRollChgVO.reset();
						
						while(TmpChgRollChgVO.hasNext())
						{
							TmpChgRollChgRow = (PosRow)TmpChgRollChgVO.next();
							V_ORG_SEQ = Long.parseLong(TmpChgRollChgRow.getAttribute("ORG_SEQ")==null?"0":TmpChgRollChgRow.getAttribute("ORG_SEQ").toString()); 
							V_ROLL_MANA_NO = (String)TmpChgRollChgRow.getAttribute("ROLL_MANA_NO");							
							V_CHG_FL = (String)TmpChgRollChgRow.getAttribute("FL");							
					//SEQ有变化时重新编号。
						if(V_CHG_FL.equals("Y"))
						{
							//上一块的管理NO为空，----->初次A0001
							if(V_BEF_ROLL_MANA_NO.equals(""))
							{
								// No previous number yet, which happens only for the first row
								// walked, so numbering restarts at "A0001".
								V_ROLL_MANA_NO = "A0001";
							}
							//4位数字为9999时→头文字变更为下一个字符
							else if(V_BEF_ROLL_MANA_NO.substring(1, 5).equals("9999"))
							{
								// Digits at 9999: the head letter is advanced by one character
								// code with a DB query, so "A9999" is followed by "B0001". The
								// previous number must be at least five characters long for
								// substring(1, 5).
								String nextSeqQr = "SELECT CHR(ASCII('" + V_BEF_ROLL_MANA_NO.substring(0, 1) + "')+1) ROLL_HEAD FROM DUAL";
								PosRowSet nextSeqVO = getDao("mesdao").findByQueryStatement( nextSeqQr );
								
								String V_ROLL_HEAD;
								
								nextSeqVO.reset();
								PosRow nextSeqRow = (PosRow)nextSeqVO.next();				
								V_ROLL_HEAD = (String)nextSeqRow.getAttribute("ROLL_HEAD");
								V_ROLL_MANA_NO = V_ROLL_HEAD + "0001";						
							}
							else//上一块板材的管理NO存在时
							{
								
								// Otherwise the four digits after the head letter go through the
								// StringUtils helper with an increment of 1, and the head letter
								// is kept in front of its result.
								V_ROLL_MANA_IC = StringUtils.calculateIntegerStringValue(V_BEF_ROLL_MANA_NO.substring(1, 5), 1);
								V_ROLL_MANA_NO = new StringBuffer(5).append(V_BEF_ROLL_MANA_NO.substring(0, 1)).append(V_ROLL_MANA_IC).toString();
							}
						}
								
							// Carried forward for changed and unchanged rows alike, so the
							// numbering stays continuous across the rows walked.
							V_BEF_ROLL_MANA_NO = V_ROLL_MANA_NO;
							//更新处理
							
							//SQL_ID:NIF024030_TmpChgRollManaNo
							PosParameter l_param_TmpChgRollManaNo = new PosParameter();
							l_param_TmpChgRollManaNo.setWhereClauseParameter(0, V_ROLL_MANA_NO);
							l_param_TmpChgRollManaNo.setWhereClauseParameter(1, String.valueOf(V_ORG_SEQ));
							// Stores the new number on the work row found by its original
							// sequence.
							getDao("mesdao").update("NIF024030_TmpChgRollManaNo.update", l_param_TmpChgRollManaNo);
						}				
					
						PosRowSet ChgManaNoUpdVO;
						PosRow ChgManaNoUpdRow;			
						
						// Each returned row pairs a current number with its new number. The three
						// updates below rewrite the current number to the new one.
						ChgManaNoUpdVO = getDao("mesdao").find("NIF024030_ChgManaNoUpd.select") ;
						
						ChgManaNoUpdVO.reset();
						
						while(ChgManaNoUpdVO.hasNext())
						{
							ChgManaNoUpdRow = (PosRow)ChgManaNoUpdVO.next();
							V_ROLL_MANA_NO = (String)ChgManaNoUpdRow.getAttribute("ROLL_MANA_NO");
							V_CHG_ROLL_MANA_NO = (String)ChgManaNoUpdRow.getAttribute("CHG_ROLL_MANA_NO");	
							//8.1) ROLL管理更新
							
							//SQL_ID:NIF024030_SpecRollUpd
							int UpdCnt17 = 0;
							PosParameter l_param_SpecRollUpd = new PosParameter();
							l_param_SpecRollUpd.setWhereClauseParameter(0, V_CHG_ROLL_MANA_NO);
							l_param_SpecRollUpd.setWhereClauseParameter(1, V_ROLL_MANA_NO);							
							
							// A zero update count is logged to the database through LogGpError and
							// the loop goes on. Unlike the resend inserts below, it does not stop
							// the activity.
							UpdCnt17 = getDao("mesdao").update("NIF024030_SpecRollUpd.update", l_param_SpecRollUpd);
								//更新错误时处理
							if(UpdCnt17==0)
							{
								V_TABLE_ID = "TBF02_SPEC_ROLL";
								V_TABLE_MODE = "U";
								V_ERR_DESC = "TBF02_SPEC_ROLL UPDATE COUNT IS ZERO";
								V_RTN_NAME = "MILLRollSeqChange TBF02_SPEC_ROLL UPDATE17";
								LogGpError.logMessageToDB("MILLRollSeqChange", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC,V_RTN_NAME);								
							}

							//8.2) （工程管理）轧机更新
							
							//SQL_ID:NIF024030_SpecMillUpd
							int UpdCnt18 = 0;
							PosParameter l_param_SpecMillUpd = new PosParameter();
							l_param_SpecMillUpd.setWhereClauseParameter(0, V_CHG_ROLL_MANA_NO);
							l_param_SpecMillUpd.setWhereClauseParameter(1, V_ROLL_MANA_NO);		
							
							// Same renaming in the second table, with the same log-only handling
							// of a zero count.
							UpdCnt18 = getDao("mesdao").update("NIF024030_SpecMillUpd.update", l_param_SpecMillUpd);
								
								//更新错误时处理
								if(UpdCnt18==0)
								{
									V_TABLE_ID = "TBF02_SPEC_MILL";
									V_TABLE_MODE = "U";
									V_ERR_DESC = "TBF02_SPEC_MILL UPDATE COUNT IS ZERO";
									V_RTN_NAME  = "MILLRollSeqChange TBF02_SPEC_MILL UPDATE18";
									LogGpError.logMessageToDB("MILLRollSeqChange", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC,V_RTN_NAME);									
								}
							
							//8.3) 轧机索引的更新 
							
							//SQL_ID:NIF024030_MillIdxUpd
							int UpdCnt19 = 0;
							PosParameter l_param_MillIdxUpd = new PosParameter();
							l_param_MillIdxUpd.setWhereClauseParameter(0, V_CHG_ROLL_MANA_NO);
							l_param_MillIdxUpd.setWhereClauseParameter(1, V_ROLL_MANA_NO);		
								
							// Same renaming in the third table, again logging a zero count without
							// throwing.
							UpdCnt19 = getDao("mesdao").update("NIF024030_MillIdxUpd.update", l_param_MillIdxUpd);
								
							//更新错误时处理
							if(UpdCnt19==0)
								{
								V_TABLE_ID = "TBF02_MILL_IDX";
								V_TABLE_MODE = "U";
								V_ERR_DESC = "TBF02_MILL_IDX UPDATE COUNT IS ZERO";
								V_RTN_NAME = "MILLRollSeqChange TBF02_MILL_IDX UPDATE19";
								LogGpError.logMessageToDB("MILLRollSeqChange", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC,V_RTN_NAME);									
								}
					    
						}
						
						//9) L2 ROLL UNIT 
						//9.1) ROLL重新发送
						
						//SQL_ID:NIF024030_L2ROLLReSend
						int InsertA;						
						// Step 9 inserts the resend rows. For each of these inserts a zero row
						// count is logged and then thrown as a PosException, which ends the
						// activity.
						InsertA = getDao("mesdao").insert("NIF024030_L2ROLLReSend.insert");
						if(InsertA==0)
						{
							V_TABLE_ID = "TBH06_L2_ROLL_UNIT_INS";
							V_TABLE_MODE = "I";
							V_ERR_DESC = "TBH06_L2_ROLL_UNIT_INS INSERT COUNT IS ZERO";
							V_RTN_NAME = "MILLRollSeqChange TBH06_L2_ROLL_UNIT_INS INSERTA";
							LogGpError.logMessageToDB("MILLRollSeqChange", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC,V_RTN_NAME);	
							throw new PosException(V_RTN_NAME);	
						}
					
						//9.2) RHT重新发送
						
						//SQL_ID:NIF024030_L2RHTReSend
						int InsertB;					
						// Second resend insert, handled the same way.
						InsertB = getDao("mesdao").insert("NIF024030_L2RHTReSend.insert");
						if(InsertB==0)
						{
							V_TABLE_ID = "TBH06_L2_RHT_INS";
							V_TABLE_MODE = "I";
							V_ERR_DESC = "TBH06_L2_RHT_INS INSERT COUNT IS ZERO";
							V_RTN_NAME = "MILLRollSeqChange TBH06_L2_RHT_INS INSERTB";
							LogGpError.logMessageToDB("MILLRollSeqChange", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC,V_RTN_NAME);
							throw new PosException(V_RTN_NAME);							
						}

						//9.3) MILL重新发送
						
						//SQL_ID:NIF024030_L2MILLReSend
						int InsertC;			
						// Third resend insert, handled the same way.
						InsertC = getDao("mesdao").insert("NIF024030_L2MILLReSend.insert");
						if(InsertC==0)
						{
							V_TABLE_ID = "TBH06_L2_MILL_INS";
							V_TABLE_MODE = "I";
							V_ERR_DESC = "TBH06_L2_MILL_INS INSERT COUNT IS ZERO";
							V_RTN_NAME = "MILLRollSeqChange TBH06_L2_MILL_INS INSERTC";
							LogGpError.logMessageToDB("MILLRollSeqChange", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC,V_RTN_NAME);	
							throw new PosException(V_RTN_NAME);							
						}

						//9.4) 各变更ROLL的COIL重新发送
						
						//SQL_ID:NIF024030_ChgRollManaNo
						int InsertD;	
						
						PosRowSet ChgRollManaNoVO;
						PosRow ChgRollManaNoRow;
								
						// For every number returned here, a fresh value is drawn from sequence
						// L2_COIL_NO_SET_SEQ and inserted together with that number.
						ChgRollManaNoVO = getDao("mesdao").find("NIF024030_ChgRollManaNo.select") ;
						
						ChgRollManaNoVO.reset();
						
						while(ChgRollManaNoVO.hasNext())
						{
							ChgRollManaNoRow = (PosRow)ChgRollManaNoVO.next();
							V_ROLL_MANA_NO = (String)ChgRollManaNoRow.getAttribute("CHG_ROLL_MANA_NO");
							
							//SQL_ID:NIF024030_L2ROLLCOILReSend
							String RenextSeqQr = "SELECT L2_COIL_NO_SET_SEQ.NEXTVAL SET_SEQ FROM DUAL ";
							
							PosRowSet RenextSeqVO = getDao("mesdao").findByQueryStatement( RenextSeqQr );
							
							RenextSeqVO.reset();
							
							// The first row of the sequence query is read directly, without a
							// hasNext check.
							PosRow RenextSeqRow = (PosRow)RenextSeqVO.next();			
							Number V_RESET_SEQ = (Number)RenextSeqRow.getAttribute("SET_SEQ");
							
							PosParameter l_param_L2ROLLCOILReSend = new PosParameter();
							// These two values are bound with setValueParamter rather than as
							// where-clause parameters: the sequence value first, then the new
							// management number.
							l_param_L2ROLLCOILReSend.setValueParamter(0, V_RESET_SEQ);
							l_param_L2ROLLCOILReSend.setValueParamter(1, V_ROLL_MANA_NO);

							InsertD = getDao("mesdao").insert("NIF024030_L2ROLLCOILReSend.insert",l_param_L2ROLLCOILReSend);
							if(InsertD==0)
							{
								V_TABLE_ID = "TBH06_L2_COIL_NO_INS";
								V_TABLE_MODE = "I";
								V_ERR_DESC = "TBH06_L2_COIL_NO_INS INSERT COUNT IS ZERO";
								V_RTN_NAME = "MILLRollSeqChange TBH06_L2_COIL_NO_INS INSERT D " + V_ROLL_MANA_NO;
								LogGpError.logMessageToDB("MILLRollSeqChange", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC,V_RTN_NAME);	
								throw new PosException(V_RTN_NAME);	
							}
						}
						//10) 移动用管理信息SEQ的删除（临时table）
						getDao("mesdao").delete("NIF024030_ChgRoll.delete");
						
						//11) 标志还原处理。
						getDao("mesdao").update("NIF024030_InitSpecRoll.update");
						
						//SQL_ID:NIF024030_InitSpecMill
						getDao("mesdao").update("NIF024030_InitSpecMill.update");
						
						//SQL_ID:NIF024030_InitMillIdx

						getDao("mesdao").update("NIF024030_InitMillIdx.update");
					}
					else
					{
						// An AFT range with no slab numbers stops the move after the status checks
						// but before any work-table write.
						throw new PosException("\u7f3a\u5c11\u64cd\u4f5c\u5bf9\u8c61  MILLRollSeqChange..AFT_SLAB_NO ST/EN IS NULL..");
					}	
				}
				else
				{
					// An unset AFT bound stops the move at this point.
					throw new PosException("\u6ca1\u6709\u53ef\u64cd\u4f5c\u7684\u5bf9\u8c61 MILLRollSeqChange..AFT_ROLL_MANA ST/EN IS NULL..");
				}	
			}
			else
			{
				// A BEF range with no slab numbers stops the move before the AFT range is worked
				// out.
				throw new PosException("\u6ca1\u6709\u53ef\u64cd\u4f5c\u7684\u5bf9\u8c61 MILLRollSeqChange..BEF_SLAB_NO ST/EN IS NULL..");
			}	
		}
		else
		{
			// An unset BEF bound, for example when no entry follows the target or the block is not
			// moved, ends here.
			throw new PosException("MILLRollSeqChange..BEF_ROLL_MANA ST/EN IS NULL..");
		}
		
		// Reached only after all steps; every rejected case throws instead of returning.
		return "success";
	}
	
	/**
	 * Checks the stretch a forward move crosses. It binds the fields P_ROLL_MANA_EN and
	 * P_ROLL_MANA_TG, which in the call from runActivity hold the same values as its arguments.
	 * POS "A" uses the PosA status query and "B" the general status query, and any other POS
	 * throws. Every returned row is checked, and a positive coil-status or status count throws. It
	 * returns true when all rows pass.
	 */
	public boolean moveAble(String p_pos,String p_roll_end , String p_aim)
	{
		boolean moveable = true;
		
		//SQL_ID:NIF024030_MILLStatusChk
		PosParameter param = new PosParameter();
		param.setWhereClauseParameter(0, P_ROLL_MANA_EN );
		param.setWhereClauseParameter(1, P_ROLL_MANA_TG );
		
		long v_cnt_coil_stat = 0;
		long v_cnt_status = 0;
		PosRowSet rowset = null;
		PosRow row = null;
		
		if("A".equals(p_pos))
		{
			rowset = this.getDao("mesdao").find("NIF024030_MILLStatusChkPosA.select",param );
		}
		else if ("B".equals(p_pos))
		{
			rowset = this.getDao("mesdao").find("NIF024030_MILLStatusChk.select",param );
		}
		else
		{
			throw new PosException("[MILLRollSeqChange]\uff1a[moveAble]\uff1ap_pos...\u4f4d\u7f6e\u6ca1\u6709\u8f93\u5165...");
		}
		
		while(rowset.hasNext())
		{
			row = (PosRow)rowset.next();
			// Both counts are parsed from each row's text value before the positive-count test.
			v_cnt_coil_stat = Long.parseLong(row.getAttribute("COIL_STAT_CNT").toString());
			v_cnt_status = Long.parseLong(row.getAttribute("STATUS_CNT").toString());
			
			if(v_cnt_coil_stat > 0 || v_cnt_status > 0)
			{
				throw new PosException("[MILLRollSeqChange]\uff1a[moveAble]\uff1av_cnt_coil_stat || v_cnt_status \u4e0d\u80fd\u591f\u63d2\u5165\u5728\u5df2\u4e0a\u6599\u677f\u576f\u95f4...");
			}
		}
		// The method returns only true; a blocked stretch always ends in a PosException instead.
		return moveable;
	}
}
