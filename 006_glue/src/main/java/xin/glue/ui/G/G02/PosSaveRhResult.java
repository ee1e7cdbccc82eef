/*
 * Saves one charge's RH treatment result from the request context, copies it into the charge and
 * slab tables, and records material weights. runActivity reads row-aligned String arrays from the
 * context, uses element 0 of each for the charge header, and either inserts or updates the result
 * row. On a first insert it also moves the spec progress rows to status "B". saveMaster then
 * creates or advances the charge common record and creates missing slabs and their cut details,
 * then sends two messages through the business controller. All database work goes through the
 * "mesdao" DAO, and every path that returns gives "success".
 */
package xin.glue.ui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

/**
 * Keeps no fields of its own; each call works only from the context passed in and the inherited
 * DAO and logger.
 */
public class PosSaveRhResult extends PosActivity {

	/**
	 * Runs three independent blocks in order: the result header, then the rowStuts4 materials,
	 * then the rowStuts5 materials. The header block can return early and skip both material
	 * blocks.
	 */
	@Override
	public String runActivity(PosContext context) {
		// Only the presence and a non-zero length of this array matter; its elements are never
		// read.
		String[] rowStutsFlag = (String[]) context.get("rowStutsFlag");
		PosGenericDao dao = getDao("mesdao");
		if (rowStutsFlag != null  && rowStutsFlag.length > 0) {
			// The row count from this lookup later decides between inserting and updating the
			// result row.
			String sql = "SELECT CHARGE_NO FROM TBG02_RH_RESULT WHERE CHARGE_NO = ?";			
			String[] CHARGE_NO = (String[]) context.get("CHARGE_NO");
			String[] PLAN_CHARGE_NO = (String[]) context.get("PLAN_CHARGE_NO");
			PosParameter posparam= new PosParameter();
			// Only the first charge number is used, so the header is treated as a single row even
			// if the arrays hold more.
			posparam.setWhereClauseParameter(0, CHARGE_NO[0]);
			PosRowSet rowset = dao.findByQueryStatement(sql, posparam);	
			int count = rowset.count();	
			PosParameter param =  new PosParameter();
			String[] XIN_DATE = (String[]) context.get("XIN_DATE");
			String[] RH_NO = (String[]) context.get("RH_NO");
			String[] WKSHIFT = (String[]) context.get("WKSHIFT");
			String[] WKGROUP = (String[]) context.get("WKGROUP");
			String[] EMP_ID = (String[]) context.get("EMP_ID");
			String[] ARRV_WGT = (String[]) context.get("ARRV_WGT");
			String[] RH_TREAT_WGT = (String[]) context.get("RH_TREAT_WGT");
			String[] STEAM_USE_WGT = (String[]) context.get("STEAM_USE_WGT");
			String[] AR_WGT = (String[]) context.get("AR_WGT");
			String[] O2_WGT = (String[]) context.get("O2_WGT");
			String[] N2_WGT = (String[]) context.get("N2_WGT");
			String[] RH_DEP_TEMP = (String[]) context.get("RH_DEP_TEMP");	
			String PlanChNo = null;			
			// A plan charge number given in the context wins. Otherwise one is built from '3' plus
			// characters 1 to 9 of the charge number, so the charge number needs at least 10
			// characters. For example, "A123456789" gives "3123456789".
			if(PLAN_CHARGE_NO[0]!= null && !PLAN_CHARGE_NO[0].equals("")){
				PlanChNo = PLAN_CHARGE_NO[0];
			}else{
				PlanChNo = new StringBuilder(String.valueOf('3')).append(CHARGE_NO[0].substring(1, 10)).toString();
			}
			PosParameter paramA = new PosParameter();
			paramA.setWhereClauseParameter(0, PlanChNo);
			PosRowSet L2Send = getDao("mesdao").find("UIG020020_L2_SEND_CHARGE.select", paramA);
			// With no L2 send row for the plan charge, nothing is written, saveMaster is not
			// called and the material blocks below never run, although the result still reads as
			// success.
			if (!L2Send.hasNext()){
				return "success";				
			}
			if (count == 0) {
				// The fourteen values are bound by position, so their order must match the insert
				// statement. PLAN_CHARGE_NO is stored as received, even when empty, while the
				// derived PlanChNo is used only for lookups.
				param.setValueParamter(0, CHARGE_NO[0]);
				param.setValueParamter(1, XIN_DATE[0]);
				param.setValueParamter(2, RH_NO[0]);
				param.setValueParamter(3, WKSHIFT[0]);
				param.setValueParamter(4, WKGROUP[0]);
				param.setValueParamter(5, EMP_ID[0]);
				param.setValueParamter(6, ARRV_WGT[0]);
				param.setValueParamter(7, RH_TREAT_WGT[0]);
				param.setValueParamter(8, STEAM_USE_WGT[0]);
				param.setValueParamter(9, AR_WGT[0]);
				param.setValueParamter(10, O2_WGT[0]);
				param.setValueParamter(11, N2_WGT[0]);
				param.setValueParamter(12, RH_DEP_TEMP[0]);
				param.setValueParamter(13, PLAN_CHARGE_NO[0]);
				dao.insert("UIG020040_01.insert", param);
				// STATUS_CD stays null when the plan charge has no spec charge row, and null is
				// then treated like "A".
				String STATUS_CD = null;			
				paramA = new PosParameter();
				paramA.setWhereClauseParameter(0, PlanChNo);
				PosRowSet specChVo = getDao("mesdao").find("NIG020200_SPEC_CHARGE.select",paramA);
				if(specChVo.hasNext()){
					PosRow specChROW = specChVo.next();
					STATUS_CD = (String) specChROW.getAttribute("STATUS_CD");	
				}
				// Status null, "A" or "B" sets progress and the charge index to "B". Null or "A"
				// also sets the spec slabs and each of their detail rows to "B". Any other status
				// leaves them unchanged.
				if(STATUS_CD == null || (STATUS_CD!= null && (STATUS_CD.equals("A") || STATUS_CD.equals("B")))){
					// The same two-value parameter serves all three updates, so each statement
					// must bind the status first and the plan charge number second.
					PosParameter param6 = new PosParameter();
					param6.setValueParamter(0, "B");
					param6.setValueParamter(1, PlanChNo);
					getDao("mesdao").update("NIG020200_SPEC_PROG_02.update", param6);
					getDao("mesdao").update("NIG020200_SPEC_CHARGE_IDX.update",param6);
					if(STATUS_CD == null || (STATUS_CD!= null && STATUS_CD.equals("A"))){
						getDao("mesdao").update("NIG020610_SPEC_SLAB.update",param6);	
						PosParameter param7 = new PosParameter();
						param7.setWhereClauseParameter(0, PlanChNo);
						PosRowSet specslabVo = getDao("mesdao").find("NIG020210_SPEC_SLAB.select",param7);
						// Each slab of the plan charge is visited, and its detail rows are updated
						// by SLAB_EDT_SEQ.
						while (specslabVo.hasNext()) {
							PosRow specslabROW = specslabVo.next();
							Number SlabEdtSeq = (Number) specslabROW .getAttribute("SLAB_EDT_SEQ");
							PosParameter param8 = new PosParameter();
							param8.setValueParamter(0,"B");
							param8.setValueParamter(1,SlabEdtSeq);
							getDao("mesdao").update("NIG020610_SPEC_SLAB_D.update",param8);
						}
					}									
				}
			}else{
				// The update path binds the charge number last as the key and changes no spec
				// statuses. Saving an existing result again therefore does not move any progress.
				param.setWhereClauseParameter(0, XIN_DATE[0]);
				param.setWhereClauseParameter(1, RH_NO[0]);
				param.setWhereClauseParameter(2, WKSHIFT[0]);
				param.setWhereClauseParameter(3, WKGROUP[0]);
				param.setWhereClauseParameter(4, EMP_ID[0]);
				param.setWhereClauseParameter(5, ARRV_WGT[0]);
				param.setWhereClauseParameter(6, RH_TREAT_WGT[0]);
				param.setWhereClauseParameter(7, STEAM_USE_WGT[0]);
				param.setWhereClauseParameter(8, AR_WGT[0]);
				param.setWhereClauseParameter(9, O2_WGT[0]);
				param.setWhereClauseParameter(10, N2_WGT[0]);
				param.setWhereClauseParameter(11, RH_DEP_TEMP[0]);
				param.setWhereClauseParameter(12, PLAN_CHARGE_NO[0]);
				param.setWhereClauseParameter(13, CHARGE_NO[0]);
				dao.update("UIG020040_01.update", param);
			}
			BigDecimal TapWgt= null;
			// A null or empty treatment weight becomes 0, and "125.5" becomes 125.5. A non-numeric
			// string makes the BigDecimal constructor throw NumberFormatException.
			if(RH_TREAT_WGT[0]!= null && !RH_TREAT_WGT[0].equals("")){
				TapWgt = new BigDecimal(RH_TREAT_WGT[0]);
			}else{
				TapWgt= new BigDecimal(0);	
			}			
			// Called after both the insert and the update path, so the charge and slab records are
			// refreshed on every save that gets past the L2 check.
			saveMaster(CHARGE_NO[0],PlanChNo,TapWgt,RH_NO[0]);					
		}
		
		String[] rowStuts4 = (String[]) context.get("rowStuts4");
		// For each index, the MAINRAW_CD and MAINRAW_WGT arrays must hold at least as many entries
		// as rowStuts4. Each code is looked up together with the charge, and its weight is updated
		// if a row exists or inserted if not. Only the length of rowStuts4 is used.
		if (rowStuts4 != null) {
			String[] MAINRAW_CD = (String[]) context.get("MAINRAW_CD");
			String[] MAINRAW_WGT = (String[]) context.get("MAINRAW_WGT");
			String[] CHARGE_NO = (String[]) context.get("CHARGE_NO");
			for (int i = 0; i < rowStuts4.length; i++) {		
				PosParameter param1 = new PosParameter();
				param1.setWhereClauseParameter(0, CHARGE_NO[0]);
				param1.setWhereClauseParameter(1, MAINRAW_CD[i]);
				PosRowSet scrapVo = getDao("mesdao").find("NIG020330_02.select", param1);
				if (scrapVo.hasNext()) {					
					PosParameter param2 = new PosParameter();
					param2.setValueParamter(0,MAINRAW_WGT[i]);
					param2.setValueParamter(1,CHARGE_NO[0]);
					param2.setValueParamter(2,MAINRAW_CD[i]);
					getDao("mesdao").update("NIG020330_01.update", param2);
				}else{
					PosParameter param2 = new PosParameter();
					param2.setValueParamter(0,CHARGE_NO[0]);
					param2.setValueParamter(1,MAINRAW_CD[i]);
					param2.setValueParamter(2,MAINRAW_WGT[i]);
					getDao("mesdao").update("NIG020330_01.insert",param2);
				}
			}
		}
		String[] rowStuts5 = (String[]) context.get("rowStuts5");
		// Runs the same per-code upsert as the block above, reading the same MAINRAW arrays but
		// looping over the length of rowStuts5.
		if (rowStuts5 != null) {
			String[] MAINRAW_CD = (String[]) context.get("MAINRAW_CD");
			String[] MAINRAW_WGT = (String[]) context.get("MAINRAW_WGT");
			String[] CHARGE_NO = (String[]) context.get("CHARGE_NO");
			for (int i = 0; i < rowStuts5.length; i++) {
				PosParameter param1 = new PosParameter();
				param1.setWhereClauseParameter(0, CHARGE_NO[0]);
				param1.setWhereClauseParameter(1, MAINRAW_CD[i]);
				PosRowSet scrapVo = getDao("mesdao").find("NIG020330_02.select", param1);
				if (scrapVo.hasNext()) {
					PosParameter param2 = new PosParameter();
					param2.setValueParamter(0,MAINRAW_WGT[i]);
					param2.setValueParamter(1,CHARGE_NO[0]);
					param2.setValueParamter(2,MAINRAW_CD[i]);
					getDao("mesdao").update("NIG020330_01.update", param2);
				}else{
					PosParameter param2 = new PosParameter();
					param2.setValueParamter(0,CHARGE_NO[0]);
					param2.setValueParamter(1,MAINRAW_CD[i]);
					param2.setValueParamter(2,MAINRAW_WGT[i]);
					getDao("mesdao").update("NIG020330_01.insert",param2);
				}
			}
			return "success";
		}
		return "success";
	}
	
	/**
	 * Reads the spec charge by plan charge number; every attribute stays null when no row exists.
	 * It then creates the charge common record and its slabs if the actual charge number has no
	 * record yet, or otherwise advances the progress codes. Both messages are sent in either case.
	 */
	public void saveMaster(String ChargeNo, String PlanChNo, BigDecimal wgt,String rhNo){
		
		String PRODNM_CD  = null;
		String STL_GRD  = null;
		String LINE_PROC_CD  = null;
		String HCR_CLF  = null;
		String SPEC_ABBSYM  = null;
		String CAST_MANA_NO  = null;
		Number CAST_CHARGE_SEQ  = null;
		String CHARGE_MANA_NO  = null;
		Number CAST_EDT_CHARGE_CNT  = null;
		
		PosParameter paramA = new PosParameter();			
		paramA.setWhereClauseParameter(0, PlanChNo);							
		PosRowSet specChVo = getDao("mesdao").find("NIG020200_SPEC_CHARGE.select",paramA);
		if(specChVo.hasNext()){
			PosRow specChROW = specChVo.next();
			PRODNM_CD = (String) specChROW.getAttribute("PRODNM_CD");			
			STL_GRD = (String) specChROW.getAttribute("STL_GRD");			
			LINE_PROC_CD = (String) specChROW.getAttribute("LINE_PROC_CD");
			HCR_CLF = (String) specChROW.getAttribute("HCR_CLF");			
			SPEC_ABBSYM = (String) specChROW.getAttribute("SPEC_ABBSYM");			
			CAST_MANA_NO = (String) specChROW.getAttribute("CAST_MANA_NO");	
			CAST_CHARGE_SEQ = (Number) specChROW.getAttribute("CAST_CHARGE_SEQ");
			CHARGE_MANA_NO = (String) specChROW.getAttribute("CHARGE_MANA_NO");			
			CAST_EDT_CHARGE_CNT = (Number) specChROW.getAttribute("CAST_EDT_CHARGE_CNT");					
		}						
		
		PosParameter param8=  new PosParameter();
		param8.setWhereClauseParameter(0, ChargeNo);								
		PosRowSet chComVo = getDao("mesdao").find("UIG020020_CH_COM.select",param8);
		// BefProg stays null on the create path, so the progress message then carries a null
		// previous code.
		String BefProg = null;
		String CurrProg = null;		
		String ChargeStat = null;
		Number TapWgt = null;
		if (!chComVo.hasNext()){
			PosParameter param10 = new PosParameter();
			// The new record starts at progress "JRF" with program id "UIG020040". Index 12 is
			// bound to null, and the RH weight and RH number fill the last two positions.
			param10.setValueParamter(0, ChargeNo);
			param10.setValueParamter(1, CHARGE_MANA_NO);
			param10.setValueParamter(2, STL_GRD);
			param10.setValueParamter(3, PRODNM_CD);
			param10.setValueParamter(4, LINE_PROC_CD);
			param10.setValueParamter(5, HCR_CLF);
			param10.setValueParamter(6, SPEC_ABBSYM);
			param10.setValueParamter(7, CAST_MANA_NO);
			param10.setValueParamter(8, CAST_CHARGE_SEQ);
			param10.setValueParamter(9, CAST_EDT_CHARGE_CNT);
			param10.setValueParamter(10, "JRF");
			param10.setValueParamter(11, "UIG020040");
			param10.setValueParamter(12, null);
			param10.setValueParamter(13, wgt);
			param10.setValueParamter(14, rhNo);
			getDao("mesdao").update("UIG020020_CH_COM.insert", param10);
			PosParameter param9 = new PosParameter();
			param9.setWhereClauseParameter(0,ChargeNo);
			// The spec slabs are looked up by the actual charge number here, not by PlanChNo.
			PosRowSet specSlabVo = getDao("mesdao").find("NIG020200_SPEC_SLAB.select",param9);
			while (specSlabVo.hasNext()) {
				PosRow SlabSpecROW = specSlabVo.next();
				Number sSlabEdtSeq = (Number) SlabSpecROW.getAttribute("SLAB_EDT_SEQ");				
				String sPlanSlabNo = (String) SlabSpecROW.getAttribute("SLAB_MANA_NO");				
				String sStlGrd = (String) SlabSpecROW.getAttribute("STL_GRD");				
				Number sSlabThk = (Number) SlabSpecROW.getAttribute("SLAB_THK");				
				Number sSlabWth = (Number) SlabSpecROW.getAttribute("SLAB_WTH");				
				Number sSlabLen = (Number) SlabSpecROW.getAttribute("SLAB_LEN");				
				Number sSlabWgt = (Number) SlabSpecROW.getAttribute("SLAB_WGT");
				String sProdNmCd= (String) SlabSpecROW.getAttribute("PRODNM_CD");
				String sOrdFl = (String) SlabSpecROW.getAttribute("ORD_FL");
				String sOrdNo = (String) SlabSpecROW.getAttribute("ORD_NO");
				String sOrdSeq = (String) SlabSpecROW.getAttribute("ORD_SEQ");
				String sHcrClf = (String) SlabSpecROW.getAttribute("HCR_CLF");
				String sSpecAbbsym = (String) SlabSpecROW.getAttribute("SPEC_ABBSYM");
				Number ORD_THK = (Number)SlabSpecROW.getAttribute("ORD_THK");
				Number ORD_WTH = (Number)SlabSpecROW.getAttribute("ORD_WTH");
				Number ORD_LEN = (Number)SlabSpecROW.getAttribute("ORD_LEN");
				Number ORD_WGT = (Number)SlabSpecROW.getAttribute("ORD_WGT");
				Number COIL_INDIA = (Number)SlabSpecROW.getAttribute("COIL_INDIA");
				Number COIL_OUTDIA = (Number)SlabSpecROW.getAttribute("COIL_OUTDIA");
				// The slab number is the charge number plus characters 10 to 12 of the plan slab
				// number, so SLAB_MANA_NO needs at least 13 characters. For example, "C000000001"
				// and "P000000001002" give "C000000001002".
				String sSlabSeq = sPlanSlabNo.substring(10,13);
				String sSlabNo = new StringBuilder(String.valueOf(ChargeNo)).append(sSlabSeq).toString();
				PosParameter param1= new PosParameter();
				param1.setWhereClauseParameter(0,sSlabNo);					
				PosRowSet CreatSlabVo = getDao("mesdao").find("NIG020200_CREATE_SLAB.select",param1);
				// A slab is created only when its number does not exist yet, so repeated saves do
				// not duplicate it. Cut details are copied only inside this branch, so an existing
				// slab never gets new detail rows here.
				if (!CreatSlabVo.hasNext()){
					PosParameter param2 = new PosParameter();
					param2.setValueParamter(0,sSlabNo);
					param2.setValueParamter(1,sPlanSlabNo);
					param2.setValueParamter(2,sStlGrd);
					param2.setValueParamter(3,sSlabThk);
					param2.setValueParamter(4,sSlabWth);
					param2.setValueParamter(5,sSlabLen);
					param2.setValueParamter(6,sSlabWgt);
					param2.setValueParamter(7,sProdNmCd);
					// The order fields ORD_FL, ORD_NO and ORD_SEQ are bound twice, at 8 to 10 and
					// again at 13 to 15, to match the insert statement's placeholders.
					param2.setValueParamter(8,sOrdFl);
					param2.setValueParamter(9,sOrdNo);
					param2.setValueParamter(10,sOrdSeq);
					param2.setValueParamter(11,sHcrClf);
					param2.setValueParamter(12,sSpecAbbsym);
					param2.setValueParamter(13,sOrdFl);
					param2.setValueParamter(14,sOrdNo);
					param2.setValueParamter(15,sOrdSeq);
					param2.setValueParamter(16,ORD_THK);
					param2.setValueParamter(17,ORD_WTH);
					param2.setValueParamter(18,ORD_LEN);
					param2.setValueParamter(19,COIL_INDIA);
					param2.setValueParamter(20,COIL_OUTDIA);
					param2.setValueParamter(21,ORD_WGT);
					getDao("mesdao").update("UIG020020_CREATE_SLAB.insert",param2);					
					PosParameter param3= new PosParameter();
					param3.setWhereClauseParameter(0,sSlabEdtSeq);					
					// Cut details are read from the spec slab by its edit sequence, while the
					// existence check below uses the new slab number.
					PosRowSet CreatSlabDVo = getDao("mesdao").find("NIG020200_SPEC_SLAB_D.select",param3);
					PosParameter param5= new PosParameter();
					param5.setWhereClauseParameter(0,sSlabNo);
					PosRowSet SalbDVo = getDao("mesdao").find("NIG020200_CREATE_SLAB_D.select",param5);
					boolean slabDExists = SalbDVo.hasNext();
					while (CreatSlabDVo.hasNext()) {
						PosRow CreatSlabDROW = CreatSlabDVo.next();
						String S_SLAB_CUT_SEQ = (String)CreatSlabDROW.getAttribute("SLAB_CUT_SEQ");
						Number S_SLAB_THK= (Number)CreatSlabDROW.getAttribute("SLAB_THK");
						Number S_SLAB_WTH= (Number)CreatSlabDROW.getAttribute("SLAB_WTH");
						Number S_SLAB_LEN= (Number)CreatSlabDROW.getAttribute("SLAB_LEN");
						Number S_ORD_THK= (Number)CreatSlabDROW.getAttribute("ORD_THK");
						Number S_ORD_WTH= (Number)CreatSlabDROW.getAttribute("ORD_WTH");
						Number S_ORD_LEN= (Number)CreatSlabDROW.getAttribute("ORD_LEN");
						Number S_ORD_WGT= (Number)CreatSlabDROW.getAttribute("ORD_WGT");
						Number S_COIL_INDIA= (Number)CreatSlabDROW.getAttribute("COIL_INDIA");
						Number S_COIL_OUTDIA= (Number)CreatSlabDROW.getAttribute("COIL_OUTDIA");
						String S_ORD_NO= (String)CreatSlabDROW.getAttribute("ORD_NO");
						String S_ORD_SEQ= (String)CreatSlabDROW.getAttribute("ORD_SEQ");
						String S_ORD_FL= (String)CreatSlabDROW.getAttribute("ORD_FL");		
						// The existence check is keyed on the slab number alone and is made once
						// before the cut rows are copied, so all cut rows of the spec slab are
						// inserted when no detail row existed beforehand.
						if (!slabDExists){
							PosParameter param4 = new PosParameter();
							param4.setValueParamter(0,sSlabNo);
							param4.setValueParamter(1,S_SLAB_CUT_SEQ);
							param4.setValueParamter(2,S_SLAB_THK);
							param4.setValueParamter(3,S_SLAB_WTH);
							param4.setValueParamter(4,S_SLAB_LEN);
							param4.setValueParamter(5,S_ORD_THK);
							param4.setValueParamter(6,S_ORD_WTH);
							param4.setValueParamter(7,S_ORD_LEN);
							param4.setValueParamter(8,S_ORD_WGT);
							param4.setValueParamter(9,S_COIL_INDIA);
							param4.setValueParamter(10,S_COIL_OUTDIA);
							param4.setValueParamter(11,S_ORD_NO);
							param4.setValueParamter(12,S_ORD_SEQ);
							param4.setValueParamter(13,S_ORD_FL);
							getDao("mesdao").update("NIG020200_CREATE_SLAB_D.insert",param4);
						}							
					}
				}
			}							
		}else{
			PosRow chComROW = chComVo.next();
			CurrProg = (String) chComROW.getAttribute("CUR_PROG_CD");					
			BefProg = (String) chComROW.getAttribute("BEF_PROG_CD");
			ChargeStat = (String) chComROW.getAttribute("CHARGE_STAT");
			TapWgt = (Number) chComROW.getAttribute("BOF_TAPPING_WGT");
			// Progress changes only when CHARGE_STAT is "2". For any other status no update is
			// made, but BefProg read from the row is still sent in the message.
			if (ChargeStat!=null && ChargeStat.equals("2")){
				if (CurrProg!=null){
					if (CurrProg.equals("JLF")){
						//  LF 출강 -> 다시 출강
						CurrProg = "JRF";
						BefProg = "JLF";
					}else if (CurrProg.equals("JRF")){		            			
						// RH 출강-> 출강
						CurrProg = "JRF";
					}else if (!CurrProg.equals("JJB")){		            			
						//출강 -> 출강 
						BefProg = CurrProg;
						CurrProg = "JRF";
					}
				} else{
					// A charge with no current progress code is given previous "JBB" and current
					// "JRF".
					CurrProg = "JRF";
					BefProg = "JBB";
				}
				PosParameter param9 = new PosParameter();
				param9.setValueParamter(0,CurrProg);
				param9.setValueParamter(1,"UIG020040");
				// The stored BOF_TAPPING_WGT is written back unchanged, next to the new RH weight.
				param9.setValueParamter(2,TapWgt);
				param9.setValueParamter(3,wgt);
				param9.setValueParamter(4,rhNo);
				param9.setValueParamter(5,ChargeNo);				
				getDao("mesdao").update("UIG020040_CH_COM.update", param9);
			}
		}
		// The message carries the plan charge number as MAT_NO, not the actual charge number. The
		// second message always follows the first.
		SendProg_NIE012070(PlanChNo,BefProg,wgt);
		SendProg_NIE012080();
	}
	/**
	 * Builds a message with the order fields set to null, PROG_CD fixed at "JRF" and MAT_TYPE
	 * "CH". The context's "ServiceName" entry, "NIE012070-service", routes it to its target
	 * through the shared controller. The method always returns null, so callers get no context
	 * back.
	 */
	public PosContext SendProg_NIE012070(String ChargeNo, String BefProg, BigDecimal wgt){
		
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		
		String TcId = "NIE012070" ;
		
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		message.setObject("BEF_ORD_NO",null);
		message.setObject("BEF_ORD_SEQ",null);
		message.setObject("ORD_NO",null);
		message.setObject("ORD_SEQ",null);
				
		message.setObject("BEF_PROG_CD",BefProg);
		message.setObject("PROG_CD","JRF");
		message.setObject("MAT_TYPE","CH");
		message.setObject("MAT_NO",ChargeNo);

		message.setObject("WGT",wgt);		
		
		message.setObject("PGMID","UIG020030");
		message.setObject("REG_ID","UIG020030");
		message.setTCID(TcId);

		context.setMessage(message);
		String serviceName = "NIE012070";
		
		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName", serviceName+SERVICE_POSTFIX);
					
				
		PosBizControlIF controller = PosBizProvider.getController();
		// Runs on a new context that holds only this message and the service name, separate from
		// the activity's own request context.
		controller.doSubController(context, false);
				
		logger.logInfo("XinSaveBofResult---> NIE012070 TC  SendProgress end");
		
		return null;	
	}
	/**
	 * Sends a message with only MSG_ID and a null AA field, routed the same way to
	 * "NIE012080-service". It takes no input and always returns null.
	 */
	public PosContext SendProg_NIE012080(){
				
		logger.logInfo("XinSaveBofResult SendProg_NIE012080 ");
		
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();		
		String TcId = "NIE012080" ;
		
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);		
		message.setObject("AA",null);		
		message.setTCID(TcId);

		context.setMessage(message);
		String serviceName = "NIE012080";
				
		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName", serviceName+SERVICE_POSTFIX);					
				
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false);
				
		logger.logInfo("XinSaveBofResult---> NIE012080 TC  SendProgress end");
		
		return null;	
	}
}
