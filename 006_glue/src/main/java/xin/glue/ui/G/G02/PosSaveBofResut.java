/*
 * Saves one charge's result, read from arrays in the PosContext, and then brings related records
 * into line and sends two TC messages. runActivity checks whether a result row already exists for
 * CHARGE_NO and inserts or updates it, after confirming that an instruction exists for the plan
 * charge number. A newly inserted result can also move instruction and slab statuses forward,
 * depending on the instruction's STATUS_CD. It then updates or inserts a charge progress record
 * and calls SendProg_NIE012070 followed by SendProg_NIE012080. Three optional row-status arrays
 * drive upserts of raw-material rows keyed by charge number and material code, and every database
 * call goes through the mesdao DAO.
 */
package xin.glue.ui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

/**
 * Activity whose runActivity returns "success" on each path that completes; all input arrives as
 * String arrays in the context, and only element 0 is read, except for the raw-material arrays.
 */
public class PosSaveBofResut extends PosActivity {
	/**
	 * Runs three independent blocks in order: the result and status block (only when rowStutsFlag
	 * is non-empty), then the rowStuts4, rowStuts5 and rowStuts8 raw-material blocks. The early
	 * return for a missing instruction ends the whole call, so no raw-material rows are saved in
	 * that case either.
	 */
	@Override
	public String runActivity(PosContext context) {

		logger.logInfo("PosSaveBofResut START  ");
		
		// Each array used in this block is indexed at 0 without checks, so when rowStutsFlag is
		// non-empty every one of them must be present and hold at least one element.
		String[] rowStutsFlag = (String[]) context.get("rowStutsFlag");
		if (rowStutsFlag != null && rowStutsFlag.length > 0) {
	        String sql = "SELECT CHARGE_NO FROM TBG02_BOF_RESULT WHERE CHARGE_NO = ?";
	        String[] CHARGE_NO = (String[]) context.get("CHARGE_NO");
	        String[] PLAN_CHARGE_NO = (String[]) context.get("PLAN_CHARGE_NO");
	        PosParameter param = new PosParameter();
	        param.setWhereClauseParameter(0, CHARGE_NO[0]);
			// The row count chooses between inserting a new result (zero) and updating the
			// existing one (any other count).
			PosRowSet rowset = this.getDao("mesdao").findByQueryStatement(sql, param);
			int count = rowset.count();	
			
			PosParameter posparam = new PosParameter();
			String[] XIN_DATE = (String[]) context.get("XIN_DATE");
			String[] BOF_NO = (String[]) context.get("BOF_NO");
			String[] WKSHIFT = (String[]) context.get("WKSHIFT");
			String[] WKGROUP = (String[]) context.get("WKGROUP");
			String[] EMP_ID = (String[]) context.get("EMP_ID");

			String[] TAPPING_WGT = (String[]) context.get("TAPPING_WGT");
			String[] IRON_CHARGE_WGT = (String[]) context.get("IRON_CHARGE_WGT");
			String[] SCRAP_CHARGE_WGT = (String[]) context.get("SCRAP_CHARGE_WGT");
			String[] SCRAP_ZINC_CHARGE_WGT = (String[]) context.get("SCRAP_ZINC_CHARGE_WGT");
			String[] SUBRAW_WGT = (String[]) context.get("SUBRAW_WGT");
			String[] TAPPING_AFT_TEMP = (String[]) context.get("TAPPING_AFT_TEMP");

			String[] O2_CONSUME = (String[]) context.get("O2_CONSUME");
			String[] AR_CONSUME = (String[]) context.get("AR_CONSUME");
			String[] N2_CONSUME = (String[]) context.get("N2_CONSUME");
			
			//当前实绩没有计划电子号或为空，构成计划电子号，便于后续取指示。
			String PlanChNo = null;
			if(PLAN_CHARGE_NO[0]!=null && !PLAN_CHARGE_NO[0].equals(""))
			{
				PlanChNo = PLAN_CHARGE_NO[0];
			}
			else
			{
				// Builds a plan charge number when none was supplied: '3' followed by characters 1
				// to 9 of CHARGE_NO. For example, "1234567890" becomes "3234567890". CHARGE_NO[0]
				// must therefore be at least 10 characters long.
				PlanChNo = new StringBuilder(String.valueOf('3')).append(CHARGE_NO[0].substring(1, 10)).toString();
			}

			//根据计划电子号，去取指示
			String PRODNM_CD=null;
			String STL_GRD=null;
			String LINE_PROC_CD=null;
			String HCR_CLF=null;
			String SPEC_ABBSYM=null;
			String CAST_MANA_NO=null;
			String SLAB_RT=null;
			String STATUS_CD=null;
			Number CAST_CHARGE_SEQ=null;
			String CHARGE_MANA_NO=null;
			Number CAST_EDT_CHARGE_CNT=null;
				
			PosParameter paramA = new PosParameter();
			paramA.setWhereClauseParameter(0, PlanChNo);
			    
			    //根据计划电子号查看指示有没有下来
			PosRowSet L2Send = this.getDao("mesdao").find("UIG020020_L2_SEND_CHARGE.select",paramA);
			if(!(L2Send).hasNext()) 
				 {
				    	 context.put("MESSAGES", " 指示尚未下发!");
				    	 return "success";
				 }
			paramA = new PosParameter();
			paramA.setWhereClauseParameter(0, PlanChNo);
			    	
			PosRowSet specChVo = this.getDao("mesdao").find("NIG020200_SPEC_CHARGE.select",paramA);
			// Only the first instruction row is read. If none is found, all of these fields stay
			// null; later, a null STATUS_CD takes the status-update path, and a charge progress
			// insert would store nulls.
			if((specChVo).hasNext()) 
			{
				PosRow specChROW = specChVo.next();
			    PRODNM_CD = (String)specChROW.getAttribute("PRODNM_CD");
			    STL_GRD=(String)specChROW.getAttribute("STL_GRD");
			    LINE_PROC_CD=(String)specChROW.getAttribute("LINE_PROC_CD");
			    HCR_CLF=(String)specChROW.getAttribute("HCR_CLF");
			    SPEC_ABBSYM=(String)specChROW.getAttribute("SPEC_ABBSYM");
			    CAST_MANA_NO=(String)specChROW.getAttribute("CAST_MANA_NO");
			    CAST_CHARGE_SEQ=(Number)specChROW.getAttribute("CAST_CHARGE_SEQ");
			    CHARGE_MANA_NO=(String)specChROW.getAttribute("CHARGE_MANA_NO");
			    CAST_EDT_CHARGE_CNT=(Number)specChROW.getAttribute("CAST_EDT_CHARGE_CNT");	
			    SLAB_RT=(String)specChROW.getAttribute("SLAB_RT");
			    STATUS_CD = (String)specChROW.getAttribute("STATUS_CD");
			}
			
			// The insert binds sixteen values, with the derived plan charge number last. The
			// update branch binds fifteen values and does not change the plan charge number.
			if (count == 0) {
				posparam.setValueParamter(0, CHARGE_NO[0]);	//计划号	
				posparam.setValueParamter(1, XIN_DATE[0]);	//作业日期
				posparam.setValueParamter(2, BOF_NO[0]); //BOF_NO
				posparam.setValueParamter(3, WKSHIFT[0]); //当班
				posparam.setValueParamter(4, WKGROUP[0]); //班组
				posparam.setValueParamter(5, EMP_ID[0]); //BOF操作员
				
				posparam.setValueParamter(6, TAPPING_WGT[0]);	//出钢量
				posparam.setValueParamter(7, IRON_CHARGE_WGT[0]);	//铁水装入量
				posparam.setValueParamter(8, SCRAP_CHARGE_WGT[0]); //废钢装入量
				posparam.setValueParamter(9, SCRAP_ZINC_CHARGE_WGT[0]); //渣钢带入量
				posparam.setValueParamter(10, SUBRAW_WGT[0]); //分炉投入料量
				posparam.setValueParamter(11, TAPPING_AFT_TEMP[0]); //出钢后温度
				
				posparam.setValueParamter(12, O2_CONSUME[0]);	//氧气耗量
				posparam.setValueParamter(13, AR_CONSUME[0]);	//氩气耗量
				posparam.setValueParamter(14, N2_CONSUME[0]);	//氮气耗量
				
				posparam.setValueParamter(15, PlanChNo);	//PLAN_CHARGE_NO
					

				this.getDao("mesdao").insert("UIG020020_01.insert", posparam);		
				  
				// The status updates run only for a new result, and only when STATUS_CD is null,
				// "A" or "B". Both the progress and the charge index statements receive the same
				// parameters: "B" and the plan charge number.
				if(STATUS_CD==null || (STATUS_CD!=null && (STATUS_CD.equals("A")||STATUS_CD.equals("B"))))
				{			
					PosParameter param2_ = new PosParameter();
					
					//修改指示状态
					PosParameter param6 = new PosParameter();
					param6.setValueParamter(0, "B");
					param6.setValueParamter(1, PlanChNo);
					this.getDao("mesdao").update("NIG020200_SPEC_PROG_02.update", param6);	
						
					this.getDao("mesdao").update("NIG020200_SPEC_CHARGE_IDX.update", param6);	
						
					// Only a null or "A" status goes on to the slab updates. A "B" status has
					// already had its instruction marked "B" above, so it stops there.
					if(STATUS_CD==null || (STATUS_CD!=null && STATUS_CD.equals("A")))
					{
				 			//修改SPEC_SLAB_COMM状态
				 			 param6 = new PosParameter();
							 param6.setWhereClauseParameter(0, "B");
							 param6.setWhereClauseParameter(1, "BOF");
							 param6.setWhereClauseParameter(2, PlanChNo);
								this.getDao("mesdao").update("NIG020610_SPEC_SLAB_COMM.update", param6);					
								
	 				 		 PosParameter param7 = new PosParameter();
	 						 param7.setWhereClauseParameter(0, PlanChNo);
	 				
	 						PosRowSet specslabVo = this.getDao("mesdao").find("NIG020210_SPEC_SLAB.select",param7);	
	 					      // Each slab row found for the plan charge has its SLAB_EDT_SEQ set
	 					      // to status "B" through a separate update.
	 					      while((specslabVo).hasNext()) 
	 					      {
	 					        PosRow specslabROW = specslabVo.next();	
	 					        Number SlabEdtSeq = (Number)specslabROW.getAttribute("SLAB_EDT_SEQ");
	 					        PosParameter param8 = new PosParameter();
	 							 param8.setValueParamter(0, "B");
	 							 param8.setValueParamter(1, SlabEdtSeq);	
	 							this.getDao("mesdao").update("NIG020610_SPEC_SLAB_D.update", param8);	
	 					       }
						}							
					}
					
				}
			else {
				// The where-clause slots carry the new values here, and CHARGE_NO goes last at
				// index 14, which suggests that the statement expects the key at the end.
				posparam.setWhereClauseParameter(0, XIN_DATE[0]);	//作业日期
				posparam.setWhereClauseParameter(1, BOF_NO[0]); //BOF_NO
				posparam.setWhereClauseParameter(2, WKSHIFT[0]); //当班
				posparam.setWhereClauseParameter(3, WKGROUP[0]); //班组
				posparam.setWhereClauseParameter(4, EMP_ID[0]); //BOF操作员
				
				posparam.setWhereClauseParameter(5, TAPPING_WGT[0]);	//出钢量
				posparam.setWhereClauseParameter(6, IRON_CHARGE_WGT[0]);	//铁水装入量
				posparam.setWhereClauseParameter(7, SCRAP_CHARGE_WGT[0]); //废钢装入量
				posparam.setWhereClauseParameter(8, SCRAP_ZINC_CHARGE_WGT[0]); //渣钢带入量
				posparam.setWhereClauseParameter(9, SUBRAW_WGT[0]); //分炉投入料量
				posparam.setWhereClauseParameter(10, TAPPING_AFT_TEMP[0]); //出钢后温度
				
				posparam.setWhereClauseParameter(11, O2_CONSUME[0]);	//氧气耗量
				posparam.setWhereClauseParameter(12, AR_CONSUME[0]);	//氩气耗量
				posparam.setWhereClauseParameter(13, N2_CONSUME[0]);	//氮气耗量
				posparam.setWhereClauseParameter(14, CHARGE_NO[0]);	//计划号
								
				this.getDao("mesdao").update("UIG020020_01.update", posparam);
				}
		 
		PosParameter param8 = new PosParameter();
		param8.setWhereClauseParameter(0, CHARGE_NO[0]);	
   	 // The progress record is looked up by the actual CHARGE_NO, not by the plan charge number
   	 // used for the instruction.
   	 PosRowSet chComVo = this.getDao("mesdao").find("UIG020020_CH_COM.select",param8);
   	 String BefProg = null;	
   	 String CurrProg = null;
   	 String ChargeStat = null;	 
	   	 if(chComVo.hasNext()) {
	   		PosRow chComROW = chComVo.next();		
	   		CurrProg = (String)chComROW.getAttribute("CUR_PROG_CD");
	   		BefProg = (String)chComROW.getAttribute("BEF_PROG_CD");
	   		ChargeStat = (String)chComROW.getAttribute("CHARGE_STAT");
	   		// An existing record is updated only when CHARGE_STAT is "2". A null current process
	   		// becomes JBF, with JBB as the previous one. Any current process other than JBF, JCF,
	   		// JLF, JRF or JJB moves into BefProg, and JBF becomes current: for example,
	   		// JBB→(BefProg JBB, CurrProg JBF). Those five codes leave both values unchanged, but
	   		// the update still writes the weight, equipment and SLAB_RT.
	   		if(ChargeStat!=null&&ChargeStat.equals("2"))
	   		{
	   			//修改
	   		 if(CurrProg==null) 
	   		 {
	   			CurrProg="JBF";
	   			BefProg="JBB";
	   		 } 
	   		 else if(CurrProg!=null&&!CurrProg.equals("JBF")&&!CurrProg.equals("JCF")&&!CurrProg.equals("JLF")&&!CurrProg.equals("JRF")&&!CurrProg.equals("JJB"))
				 {
			   		 BefProg = CurrProg;
			   		 CurrProg="JBF";
				 }
	   		
	   		 PosParameter param9 = new PosParameter();
	   		 param9.setValueParamter(0, CurrProg);
	   		 param9.setValueParamter(1, "UIG020020");//REG_ID
	   		 param9.setValueParamter(2, BefProg);//BEF_PROG_CD
	   		 param9.setValueParamter(3, TAPPING_WGT[0]);//ACT_WGT
	   		 param9.setValueParamter(4, TAPPING_WGT[0]);//CHG_WGT
	   		 param9.setValueParamter(5, BOF_NO[0]);//ACT_EQ_CD
	   		 param9.setValueParamter(6, SLAB_RT);//SEC_SIZE														
	   		 param9.setValueParamter(7, CHARGE_NO[0]);	
	   		 this.getDao("mesdao").update("UIG020020_CH_COM.update", param9);
	   		}
	   		} else 
	   		 {
	   			//插入
	   			PosParameter param10 = new PosParameter();
	   			// With no progress record, a new one is created from the instruction fields,
	   			// starting at JBF. The DAO's update method runs the insert statement.
	   			param10.setValueParamter(0, CHARGE_NO[0]);//CHARGE_NO
	   			param10.setValueParamter(1, CHARGE_MANA_NO);//CHARGE_MANA_NO
	   			param10.setValueParamter(2, STL_GRD);//STL_GRD
	   			param10.setValueParamter(3, PRODNM_CD);//PRODNM_CD
	   			param10.setValueParamter(4, LINE_PROC_CD);//LINE_PROC_CD
	   			param10.setValueParamter(5, HCR_CLF);//HCR_CLF
	   			param10.setValueParamter(6, SPEC_ABBSYM);//SPEC_ABBSYM
	   			param10.setValueParamter(7, CAST_MANA_NO);//CAST_MANA_NO
	   			param10.setValueParamter(8, CAST_CHARGE_SEQ);//CAST_CHARGE_SEQ
	   				
	   			param10.setValueParamter(9, CAST_EDT_CHARGE_CNT);//CAST_EDT_CHARGE_CNT
	   			param10.setValueParamter(10, "JBF");//CUR_PROG_CD
	   			param10.setValueParamter(11, "UIG020020");//REG_ID
	   			param10.setValueParamter(12, TAPPING_WGT[0]);//ACT_WGT
	   			param10.setValueParamter(13, TAPPING_WGT[0]);//CHG_WGT	   				
	   			param10.setValueParamter(14, BOF_NO[0]);//ACT_EQ_CD
	   			this.getDao("mesdao").update("UIG020020_CH_COM.insert", param10);
	   		 }
			
		BigDecimal TapWgt=null;
		// A null or empty weight becomes 0. A value such as "185.3" becomes BigDecimal 185.3, and
		// non-numeric text would throw a NumberFormatException before either message is sent.
		if(TAPPING_WGT[0]!=null && !TAPPING_WGT[0].equals(""))
		{
			TapWgt = new BigDecimal(TAPPING_WGT[0]);
		}
		else
		{
			TapWgt = new BigDecimal(0);
		}
		
		/**
	     * 发TC
	    */
	     SendProg_NIE012070(PlanChNo, BefProg, TapWgt);
				
	     // Sent after NIE012070 and only in this block. Because it is declared after the block,
	     // BefProg may still be null here when no progress record existed.
	     SendProg_NIE012080();
		}
		
		// A non-null rowStuts4 array, even an empty one, enters this block. Its length sets the
		// loop count, so MAINRAW_CD and MAINRAW_WGT need at least that many entries. Every row is
		// saved under CHARGE_NO[0].
		String[] rowStuts4 = (String[]) context.get("rowStuts4");
		if (rowStuts4 != null) {
			String[] MAINRAW_CD = (String[]) context.get("MAINRAW_CD");
			String[] MAINRAW_WGT = (String[]) context.get("MAINRAW_WGT");
			String[] CHARGE_NO = (String[]) context.get("CHARGE_NO");
			   
			for ( int i = 0; i < rowStuts4.length; i++) {
				PosParameter param1 = new PosParameter();
				param1.setWhereClauseParameter(0, CHARGE_NO[0]);
				param1.setWhereClauseParameter(1, MAINRAW_CD[i]);
				// This is an upsert: a select by charge and material code decides between update
				// and insert. The update binds weight, charge and code in that order, while the
				// insert binds charge, code and weight.
				PosRowSet scrapVo = this.getDao("mesdao").find("NIG020230_02.select",param1);
				if((scrapVo).hasNext()) {
					PosParameter param2 = new PosParameter();
					 param2.setValueParamter(0, MAINRAW_WGT[i]);	
					 param2.setValueParamter(1, CHARGE_NO[0]);
					 param2.setValueParamter(2, MAINRAW_CD[i]);	
					this.getDao("mesdao").update("NIG020230_01.update", param2);	  
						 }
						 else
						 {
						 
							 PosParameter param2 = new PosParameter();
							 param2.setValueParamter(0, CHARGE_NO[0]);	
							 param2.setValueParamter(1, MAINRAW_CD[i]);	
							 param2.setValueParamter(2, MAINRAW_WGT[i]);	
							 this.getDao("mesdao").update("NIG020230_01.insert", param2);  						
						 }	}	}
		
		// Same upsert as the rowStuts4 block, but it uses the NIG020220 statements instead of
		// NIG020230.
		String[] rowStuts5 = (String[]) context.get("rowStuts5");
		if (rowStuts5 != null) {
			String[] MAINRAW_CD = (String[]) context.get("MAINRAW_CD");
			String[] MAINRAW_WGT = (String[]) context.get("MAINRAW_WGT");
			String[] CHARGE_NO = (String[]) context.get("CHARGE_NO");
			   
			for ( int i = 0; i < rowStuts5.length; i++) {
				PosParameter param1 = new PosParameter();
				param1.setWhereClauseParameter(0, CHARGE_NO[0]);
				param1.setWhereClauseParameter(1, MAINRAW_CD[i]);
				PosRowSet scrapVo = this.getDao("mesdao").find("NIG020220_02.select",param1);
				if((scrapVo).hasNext()) {
					PosParameter param2 = new PosParameter();
					 param2.setValueParamter(0, MAINRAW_WGT[i]);	
					 param2.setValueParamter(1, CHARGE_NO[0]);
					 param2.setValueParamter(2, MAINRAW_CD[i]);	
					this.getDao("mesdao").update("NIG020220_01.update", param2);	  
						 }
						 else
						 {
						 
							 PosParameter param2 = new PosParameter();
							 param2.setValueParamter(0, CHARGE_NO[0]);	
							 param2.setValueParamter(1, MAINRAW_CD[i]);	
							 param2.setValueParamter(2, MAINRAW_WGT[i]);	
							 this.getDao("mesdao").update("NIG020220_01.insert", param2);  						
						 }	}	}
		
		
		// Identical to the rowStuts5 block, including the NIG020220 statements, but driven by the
		// length of rowStuts8.
		String[] rowStuts8 = (String[]) context.get("rowStuts8");
		if (rowStuts8 != null) {
			String[] MAINRAW_CD = (String[]) context.get("MAINRAW_CD");
			String[] MAINRAW_WGT = (String[]) context.get("MAINRAW_WGT");
			String[] CHARGE_NO = (String[]) context.get("CHARGE_NO");
			   
			for ( int i = 0; i < rowStuts8.length; i++) {
				PosParameter param1 = new PosParameter();
				param1.setWhereClauseParameter(0, CHARGE_NO[0]);
				param1.setWhereClauseParameter(1, MAINRAW_CD[i]);
				PosRowSet scrapVo = this.getDao("mesdao").find("NIG020220_02.select",param1);
				if((scrapVo).hasNext()) {
					PosParameter param2 = new PosParameter();
					 param2.setValueParamter(0, MAINRAW_WGT[i]);	
					 param2.setValueParamter(1, CHARGE_NO[0]);
					 param2.setValueParamter(2, MAINRAW_CD[i]);	
					this.getDao("mesdao").update("NIG020220_01.update", param2);	  
						 }
						 else
						 {
						 
							 PosParameter param2 = new PosParameter();
							 param2.setValueParamter(0, CHARGE_NO[0]);	
							 param2.setValueParamter(1, MAINRAW_CD[i]);	
							 param2.setValueParamter(2, MAINRAW_WGT[i]);	
							 this.getDao("mesdao").update("NIG020220_01.insert", param2);  						
						 }	}	}
		// Reached after every block has run or been skipped.
		return "success";
	}
	
	
	/**
     * 发TC
    */
	   public PosContext SendProg_NIE012070(String ChargeNo, String BefProg, BigDecimal wgt)
	   {
		   // Builds a NIE012070 message in a new PosContext, not in the caller's context, and
		   // hands it to the controller. MAT_NO gets the charge number passed in and WGT gets the
		   // weight. The order fields are set to null, and the process codes in the message are
		   // fixed. The method always returns null.
		   logger.logInfo( new StringBuilder("XinSaveBofResult  ").append("wgt:").append(wgt).toString());	
	
	   	PosContext context   = new PosContext();    
	   	PosMessage message = new PosMESMessageImpl();    
	   	String TcId="NIE012070";
	       message.setTCID(TcId);
	       message.setObject("MSG_ID",TcId);	       
	       
	       message.setObject("BEF_ORD_NO", null);//父流程ID
	       message.setObject("BEF_ORD_SEQ", null);//父流程顺序号
	       
	       message.setObject("ORD_NO", null);//子流程ID
	       message.setObject("ORD_SEQ", null);
	       
	       // These fixed codes match the JBB-to-JBF move that runActivity applies to a charge with
	       // no current process.
	       message.setObject("BEF_PROG_CD", "JBB");//前工程code 出钢前	
	       message.setObject("PROG_CD", "JBF");//工程code 出钢后
	       message.setObject("MAT_TYPE", "CH");//材料类别
	       message.setObject("MAT_NO", ChargeNo);
	       message.setObject("WGT", wgt);
	       message.setObject("PGMID", "UIG020020");
	       message.setObject("REG_ID", "UIG020020");	
	 
	       message.setTCID(TcId);
	       context.setMessage(message);
	       String serviceName = "NIE012070";
	       String SERVICE_POSTFIX = "-service";
           // The service name is the TC id with "-service" appended, giving "NIE012070-service".
           context.put("ServiceName", new StringBuilder(String.valueOf(serviceName)).append(SERVICE_POSTFIX).toString());//调用的service 名 
           
           PosBizControlIF controller = PosBizProvider.getController();
           controller.doSubController(context, false);	
    
           logger.logInfo( "XinSaveBofResult---> NIE012070 TC  SendProgress end");
	       return null;
	   }
	   
	   /**
	     * 发TC
	    */
	 	   public PosContext SendProg_NIE012080()
	 	   {
	 		   // Same dispatch pattern as SendProg_NIE012070, for TC NIE012080, but the message
	 		   // carries no charge data: only MSG_ID and a null AA field. The service name is
	 		   // "NIE012080-service", and the method always returns null.
	 		   logger.logInfo( "XinSaveBofResult SendProg_NIE012080 ");	
	 			
	 	   	PosContext context   = new PosContext();    
	 	   	PosMessage message = new PosMESMessageImpl();    
	 	   	String TcId="NIE012080";
	 	       message.setTCID(TcId);
	 	       message.setObject("MSG_ID",TcId);	          
	 	       message.setObject("AA", null);
	 	      
	 	       
	 	       message.setTCID(TcId);
	 	       context.setMessage(message);
	 	       String serviceName = "NIE012080";
	 	       String SERVICE_POSTFIX = "-service";
	 		   context.put("ServiceName", new StringBuilder(String.valueOf(serviceName)).append(SERVICE_POSTFIX).toString());//调用的service 名 
	 		           
	 		   PosBizControlIF controller = PosBizProvider.getController();
	 		   controller.doSubController(context, false);	
	 	   		   
	 		   logger.logInfo( "XinSaveBofResult---> NIE012080 TC  SendProgress end");
	 	       return null;
	 	   } 
}
