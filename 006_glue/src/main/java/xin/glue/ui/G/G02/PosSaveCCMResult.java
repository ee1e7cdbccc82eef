/*
 * Records a continuous-casting result for one charge and propagates it to the charge, slab and
 * progress tables, then sends two progress messages. runActivity reads parallel String arrays from
 * the context and uses only element 0 of each. It resolves a plan charge number and stops early
 * unless an L2 send row exists for it. It then updates or inserts the cast result row and, for a
 * new result, moves spec-charge and spec-slab statuses to B. Last it calls saveMaster, which
 * updates or creates the charge's CH_COM row (and, on creation, its slabs and slab details) before
 * calling SendProg_NIE012070 and then SendProg_NIE012080, each of which dispatches one message
 * through the business controller.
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

public class PosSaveCCMResult extends PosActivity {

    /**
     * Returns "success" on every path that completes, including the early exit where nothing is
     * written, so callers cannot tell a skipped charge from a saved one. Exceptions from the DAO
     * calls or from parsing propagate to the caller.
     */
    public String runActivity(PosContext context) {

        // Nothing is written when status is an empty array. Every other array must have at least
        // one element, because only index 0 is read.
        String[] status = (String[]) context.get("status");
        String[] CHARGE_NO = (String[])context.get("CHARGE_NO");
        String[] PLAN_CHARGE_NO = (String[])context.get("PLAN_CHARGE_NO");
        String[] CAST_END_YN = (String[])context.get("CAST_END_YN");
        String[] XIN_DATE = (String[])context.get("XIN_DATE");
        String[] CC_DEVNO = (String[])context.get("CC_DEVNO");
        String[] WKSHIFT = (String[])context.get("WKSHIFT");
        String[] WKGROUP = (String[])context.get("WKGROUP");
        String[] REG_ID = (String[])context.get("REG_ID");
        String[] STLMELT_WGT = (String[])context.get("STLMELT_WGT");
        String[] CC_END_STLMELT_USE_WGT = (String[])context.get("CC_END_STLMELT_USE_WGT");
        String[] REM_WGT_IN_TD = (String[])context.get("REM_WGT_IN_TD");
        String[] CC_YIELD = (String[])context.get("CC_YIELD");
        String[] STLMELT_TEMP = (String[])context.get("STLMELT_TEMP");

		PosParameter param;

        // Holds the plan charge number that keys the L2-send, spec-charge and spec-slab queries
        // below.
        String PlanChNo = null;
        PosParameter paramA ;

        // 계획차지번호가 없으면 차지번호로부터 생성
        if(PLAN_CHARGE_NO[0] != null && !PLAN_CHARGE_NO[0].equals(""))
            PlanChNo = PLAN_CHARGE_NO[0];
        else {
            // Builds a plan charge number from the charge number: '3' followed by characters 1 to
            // 9. For example, CHARGE_NO "1234567890" gives "3234567890". CHARGE_NO[0] must be at
            // least 10 characters long, or substring throws.
            StringBuilder sb = new StringBuilder();
            sb.append('3');
            sb.append(CHARGE_NO[0].substring(1,10));
            PlanChNo = sb.toString();
        }

        //L2 송신 차지가 없으면 처리하지 않고 return 해줌
        paramA = new PosParameter();
        paramA.setWhereClauseParameter(0,PlanChNo);
        // Gate: if the L2 send query returns no row for PlanChNo, the method returns at once and
        // no cast result, status or progress data is written.
        PosRowSet L2Send = getDao("mesdao").find("UIG020020_L2_SEND_CHARGE.select",paramA);
        if(!L2Send.hasNext())
            return "success";

        if (status.length > 0)  // 신규,수정일 경우 register
        {
            // The existence check runs against TBG02_CC_RESULT by the real charge number, not the
            // plan number. It decides whether the row is updated or inserted.
            String sql = "SELECT CHARGE_NO FROM TBG02_CC_RESULT WHERE CHARGE_NO = ?";
            PosParameter posparam = new PosParameter();
            posparam.setWhereClauseParameter(0,CHARGE_NO[0]);
            PosRowSet rowset = getDao("mesdao").findByQueryStatement(sql, posparam);

            param = new PosParameter();

            // 수정인 경우
            if (rowset.hasNext()) {
                // On the update path the statement takes twelve where-clause parameters in a fixed
                // order: eleven result values, then CHARGE_NO last as the key. The order must
                // match UIG020070_02.update.
                param.setWhereClauseParameter(0,CAST_END_YN[0]);
                param.setWhereClauseParameter(1,XIN_DATE[0]);
                param.setWhereClauseParameter(2,CC_DEVNO[0]);
                param.setWhereClauseParameter(3,WKSHIFT[0]);
                param.setWhereClauseParameter(4,WKGROUP[0]);
                param.setWhereClauseParameter(5,REG_ID[0]);
                param.setWhereClauseParameter(6,STLMELT_WGT[0]);
                param.setWhereClauseParameter(7,CC_END_STLMELT_USE_WGT[0]);
                param.setWhereClauseParameter(8,REM_WGT_IN_TD[0]);
                param.setWhereClauseParameter(9,CC_YIELD[0]);
                param.setWhereClauseParameter(10,STLMELT_TEMP[0]);
                param.setWhereClauseParameter(11,CHARGE_NO[0]);

                getDao("mesdao").update("UIG020070_02.update", param);

            } else {    // 신규인 경우
                // On the insert path the same eleven values go in as value parameters, followed by
                // CHARGE_NO and the plan charge number taken from the input array. The input value
                // can be empty here, even when PlanChNo was built from the charge number.
                param.setValueParamter( 0, CAST_END_YN[0]);
                param.setValueParamter( 1, XIN_DATE[0]);
                param.setValueParamter( 2, CC_DEVNO[0]);
                param.setValueParamter( 3, WKSHIFT[0]);
                param.setValueParamter( 4, WKGROUP[0]);
                param.setValueParamter( 5, REG_ID[0]);
                param.setValueParamter( 6, STLMELT_WGT[0]);
                param.setValueParamter( 7, CC_END_STLMELT_USE_WGT[0]);
                param.setValueParamter( 8, REM_WGT_IN_TD[0]);
                param.setValueParamter( 9, CC_YIELD[0]);
                param.setValueParamter( 10, STLMELT_TEMP[0]);
                param.setValueParamter( 11, CHARGE_NO[0]);
                param.setValueParamter( 12, PLAN_CHARGE_NO[0]);

                getDao("mesdao").insert("UIG020070_02.insert", param);

				String STATUS_CD = null;
				paramA = new PosParameter();
				paramA.setWhereClauseParameter(0,PlanChNo);
				// The spec-charge status is read only on the insert path. STATUS_CD stays null
				// when there is no spec-charge row, and the null case is treated like status A
				// below.
				PosRowSet specChVo = getDao("mesdao").find("NIG020200_SPEC_CHARGE.select", paramA);
				if(specChVo.hasNext()){
					PosRow specChROW = specChVo.next();
					STATUS_CD = (String)specChROW.getAttribute("STATUS_CD");
				}

                //상태 변경 수신전: STATUS_CD A 수신후: B
				if ( STATUS_CD == null || (STATUS_CD != null && (STATUS_CD.equals("A") || STATUS_CD.equals("B")))){
					// Entered when the status is null, A or B. Both the progress row and the
					// charge index row are set to B, keyed by PlanChNo, using value parameters
					// ("B", PlanChNo). For any other status nothing changes.
					param = new PosParameter();
					param.setValueParamter(0,"B");
					param.setValueParamter(1,PlanChNo);
					getDao("mesdao").update("NIG020200_SPEC_PROG_02.update", param);
					getDao("mesdao").update("NIG020200_SPEC_CHARGE_IDX.update", param);

					// The slab updates run only when the status is null or A. A charge that is
					// already B keeps its slabs as they are.
					if ( STATUS_CD == null || (STATUS_CD != null && STATUS_CD.equals("A"))){
						//슬라브 상태변경 수신전: STATUS_CD A 수신후: B
						getDao("mesdao").update("NIG020610_SPEC_SLAB.update", param );

						// 하위 슬라브의 상태를 B로 변경
						param = new PosParameter();
						// param is replaced here, after the SPEC_SLAB update above has reused the
						// ("B", PlanChNo) parameters. The select needs PlanChNo as a where-clause
						// parameter instead.
						param.setWhereClauseParameter(0,PlanChNo);
						PosRowSet specslabVo = getDao("mesdao").find("NIG020210_SPEC_SLAB.select", param);
						Number SlabEdtSeq;

						while (specslabVo.hasNext()){
							PosRow specslabROW = specslabVo.next();
							SlabEdtSeq = (Number)specslabROW.getAttribute("SLAB_EDT_SEQ");

							param = new PosParameter();
							param.setValueParamter(0,"B");
							// Each child slab is updated separately by its SLAB_EDT_SEQ. An empty
							// result set means no detail update runs.
							param.setValueParamter(1,SlabEdtSeq);

							getDao("mesdao").update("NIG020610_SPEC_SLAB_D.update", param );
						}
					}
				}
			}

			BigDecimal TapWgt = null;
            // The tapping weight passed to saveMaster is zero when STLMELT_WGT is null or empty.
            // Otherwise the text is parsed, and a non-numeric value throws NumberFormatException
            // from the BigDecimal constructor.
            if(STLMELT_WGT[0] != null && !STLMELT_WGT[0].equals(""))
                TapWgt = new BigDecimal(STLMELT_WGT[0]);
            else
                TapWgt = new BigDecimal(0);

			// Runs for both new and updated results, so the CH_COM progress update and both
			// messages are repeated on every save.
			saveMaster(CHARGE_NO[0], PlanChNo, TapWgt, CC_DEVNO[0]);
		}
		      return ("success");
	}

	/**
	 * Brings CH_COM for ChargeNo to progress JJB. An existing row is updated; otherwise a row is
	 * inserted from spec-charge data and slab and detail rows are created. The method ends by
	 * sending the two progress messages.
	 */
	public void saveMaster(String ChargeNo, String PlanChNo, BigDecimal wgt, String ccmNo){

		String PRODNM_CD = null;
		String STL_GRD = null;
		String LINE_PROC_CD = null;
		String HCR_CLF = null;
		String SPEC_ABBSYM = null;
		String CAST_MANA_NO = null;
		Number CAST_CHARGE_SEQ = null;
		String CHARGE_MANA_NO = null;
		Number CAST_EDT_CHARGE_CNT = null;

		//------------------CH_COM TABLE 자료 구성시 필요한 Data [자료구성]--------------------------
		//제조오더 SPEC_CHARGE TABLE ---[PG:UIG020070, TC:NIG020200]
		PosParameter paramA = new PosParameter();
		// The spec-charge fields are read once here and used only by the insert branch. If no row
		// exists they all stay null and are inserted as nulls.
		paramA.setWhereClauseParameter(0,PlanChNo);
		PosRowSet specChVo = getDao("mesdao").find("NIG020200_SPEC_CHARGE.select", paramA);
		if(specChVo.hasNext()){
			PosRow specChROW = specChVo.next();
			PRODNM_CD = (String)specChROW.getAttribute("PRODNM_CD");		        // 품명코드
			STL_GRD = (String)specChROW.getAttribute("STL_GRD");		            // 강종
			LINE_PROC_CD = (String)specChROW.getAttribute("LINE_PROC_CD");		    // 라인공정코드
			HCR_CLF = (String)specChROW.getAttribute("HCR_CLF");					// 별도구분
			SPEC_ABBSYM = (String)specChROW.getAttribute("SPEC_ABBSYM");			// 규격약호
			CAST_MANA_NO = (String)specChROW.getAttribute("CAST_MANA_NO");	   	    // 연주관리번호
			CAST_CHARGE_SEQ = (Number)specChROW.getAttribute("CAST_CHARGE_SEQ");	// 연주차지( 연주 SEQ )
			CHARGE_MANA_NO = (String)specChROW.getAttribute("CHARGE_MANA_NO");      // 전로차지번호
			CAST_EDT_CHARGE_CNT = (Number)specChROW.getAttribute("CAST_EDT_CHARGE_CNT");        // 연주 EDIT Count
		}
		//-------------------------------------------------------------------

		PosParameter param8 = new PosParameter();
		param8.setWhereClauseParameter(0,ChargeNo);
		PosRowSet chComVo = getDao("mesdao").find("UIG020020_CH_COM.select", param8); //존재여부 확인

		String BefProg = null;
		String CurrProg = null;
		Number TapWgt = null;

		// An existing CH_COM row supplies the previous progress code and the stored BOF tapping
		// weight. Both are carried into the update, and BefProg is also sent in the NIE012070
		// message.
		if(chComVo.hasNext()) {
			PosRow chComROW = chComVo.next();
			BefProg = (String)chComROW.getAttribute("CUR_PROG_CD");
			TapWgt = (Number)chComROW.getAttribute("BOF_TAPPING_WGT");

			CurrProg = "JJB";

	        PosParameter param9 = new PosParameter();
	        param9.setValueParamter(0, CurrProg);
	        param9.setValueParamter(1, "UIG020070");
	        // Parameter order for UIG020070_CH_COM.update: progress code, program id, the existing
	        // tapping weight, the new weight, caster number, and ChargeNo last.
	        param9.setValueParamter(2, TapWgt);
	        param9.setValueParamter(3, wgt);
	        param9.setValueParamter(4, ccmNo);
	        param9.setValueParamter(5, ChargeNo);
	        getDao("mesdao").update("UIG020070_CH_COM.update", param9);	//전로공정 상태 변경

		} else {

	        //전로공정 등록
	        CurrProg = "JJB";
	        PosParameter param10 = new PosParameter();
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
	        param10.setValueParamter(10, CurrProg);
	        param10.setValueParamter(11, "UIG020070");
	        // wgt fills two positions, 12 and 13, so both weight columns of the new row start with
	        // the same value.
	        param10.setValueParamter(12, wgt);
	        param10.setValueParamter(13, wgt);
	        param10.setValueParamter(14, ccmNo);

	        // CurrProg is JJB here, the same as on the update branch.
	        getDao("mesdao").update("UIG020020_CH_COM.insert", param10); //전로공정 등록

			//제조오더 SPEC_SLAB TABLE에서 전로차지에 해당되는 자료 조회
	        PosParameter param9 = new PosParameter();
	        param9.setWhereClauseParameter(0,ChargeNo);
	        // Spec slabs here are selected by the real charge number, while the status updates in
	        // runActivity key on the plan charge number.
	        PosRowSet specSlabVo = getDao("mesdao").find("NIG020200_SPEC_SLAB.select", param9);

	        String sPlanSlabNo, sSlabSeq, sSlabNo, sStlGrd, sProdNmCd, sOrdFl, sOrdNo, sOrdSeq, sHcrClf, sSpecAbbsym;
	        Number sSlabEdtSeq, sSlabThk, sSlabWth, sSlabLen, sSlabWgt;

	        while (specSlabVo.hasNext()){
	        	PosRow SlabSpecROW = specSlabVo.next();
	        	sSlabEdtSeq = (Number)SlabSpecROW.getAttribute("SLAB_EDT_SEQ");
	        	sPlanSlabNo = (String)SlabSpecROW.getAttribute("SLAB_MANA_NO");		//계획슬라브번호
	        	sStlGrd = (String)SlabSpecROW.getAttribute("STL_GRD");	//강종
	        	sSlabThk = (Number)SlabSpecROW.getAttribute("SLAB_THK");
	        	sSlabWth = (Number)SlabSpecROW.getAttribute("SLAB_WTH");
	        	sSlabLen = (Number)SlabSpecROW.getAttribute("SLAB_LEN");
	        	sSlabWgt = (Number)SlabSpecROW.getAttribute("SLAB_WGT");
	        	sProdNmCd = (String)SlabSpecROW.getAttribute("PRODNM_CD");
	        	sOrdFl = (String)SlabSpecROW.getAttribute("ORD_FL");
	        	sOrdNo = (String)SlabSpecROW.getAttribute("ORD_NO");
	        	sOrdSeq = (String)SlabSpecROW.getAttribute("ORD_SEQ");
	        	sHcrClf = (String)SlabSpecROW.getAttribute("HCR_CLF");
	        	sSpecAbbsym = (String)SlabSpecROW.getAttribute("SPEC_ABBSYM");

	            // The order dimensions, weight and coil diameters read here are copied into
	            // positions 16 to 21 of the CREATE_SLAB insert.
	            Number ORD_THK = (Number)SlabSpecROW.getAttribute("ORD_THK");	//주문두께
	            Number ORD_WTH = (Number)SlabSpecROW.getAttribute("ORD_WTH");	//주문폭
	            Number ORD_LEN = (Number)SlabSpecROW.getAttribute("ORD_LEN");	//주문장
	            Number ORD_WGT = (Number)SlabSpecROW.getAttribute("ORD_WGT");	//합  주문중량
	            Number COIL_INDIA = (Number)SlabSpecROW.getAttribute("COIL_INDIA");		//coil내경
	            Number COIL_OUTDIA = (Number)SlabSpecROW.getAttribute("COIL_OUTDIA");	//coil외경

	        	//슬라브번호 = 차지번호 + 계획슬라브번호의 10~12번째 자리 순번
	        	sSlabSeq = sPlanSlabNo.substring(10, 13);
	        	// The slab number is ChargeNo followed by plan slab number characters 10 to 12.
	        	// For example, charge "1234567890" with plan slab "3234567890004" gives
	        	// "1234567890004". The plan slab number must be at least 13 characters long, or
	        	// substring throws.
	        	StringBuilder sb = new StringBuilder();
	        	sb.append(ChargeNo);
	        	sb.append(sSlabSeq);
	        	sSlabNo = sb.toString();

				//------- 슬라브 번호 중복 여부 확인 -------------
	            PosParameter param1 = new PosParameter();
	            param1.setWhereClauseParameter(0,sSlabNo);
	            // A slab number already present in CREATE_SLAB is skipped entirely, including its
	            // detail rows, so rerunning the save does not duplicate slabs.
	            PosRowSet CreatSlabVo = getDao("mesdao").find("NIG020200_CREATE_SLAB.select", param1);


	        	//슬라브 정보 CREATE_SLAB에 넣기 -->NIG020200_CREATE_SLAB
	            if(!CreatSlabVo.hasNext()) {
		            // Order file, order number and order sequence are bound twice, at 8 to 10 and
		            // again at 13 to 15, to fill two sets of columns in
		            // UIG020020_CREATE_SLAB.insert.
		            PosParameter param2 = new PosParameter();

		            param2.setValueParamter(0,sSlabNo);
		            param2.setValueParamter(1, sPlanSlabNo);
		            param2.setValueParamter(2, sStlGrd);
		            param2.setValueParamter(3, sSlabThk);
		            param2.setValueParamter(4, sSlabWth);
		            param2.setValueParamter(5, sSlabLen);
		            param2.setValueParamter(6, sSlabWgt);
		            param2.setValueParamter(7, sProdNmCd);
		            param2.setValueParamter(8, sOrdFl);
		            param2.setValueParamter(9, sOrdNo);
		            param2.setValueParamter(10, sOrdSeq);
		            param2.setValueParamter(11, sHcrClf);
		            param2.setValueParamter(12, sSpecAbbsym);
		            param2.setValueParamter(13, sOrdFl);
		            param2.setValueParamter(14, sOrdNo);
		            param2.setValueParamter(15, sOrdSeq);

		            param2.setValueParamter(16, ORD_THK);
		            param2.setValueParamter(17, ORD_WTH);
		            param2.setValueParamter(18, ORD_LEN);
		            param2.setValueParamter(19, COIL_INDIA);
		            param2.setValueParamter(20, COIL_OUTDIA);
		            param2.setValueParamter(21, ORD_WGT);
		            getDao("mesdao").update("UIG020020_CREATE_SLAB.insert", param2);  //슬라브 정보 CREATE_SLAB에 넣기

		            //지정된 슬라브 복사 및 저장
		            String S_SLAB_CUT_SEQ;
		            Number S_SLAB_THK, S_SLAB_WTH, S_SLAB_LEN, S_ORD_THK, S_ORD_WTH, S_ORD_LEN, S_ORD_WGT, S_COIL_INDIA, S_COIL_OUTDIA;
		            String S_ORD_NO, S_ORD_SEQ, S_ORD_FL;

		            PosParameter param3 = new PosParameter();
		            param3.setWhereClauseParameter(0,sSlabEdtSeq);

	        		// Detail rows come from the spec-slab detail table by the spec slab's edit
	        		// sequence, and are copied under the newly built slab number.
	        		PosRowSet CreatSlabDVo = getDao("mesdao").find("NIG020200_SPEC_SLAB_D.select", param3);

		            //------- 슬라브 상세 중복 여부 확인 -------------
		            PosParameter param5 = new PosParameter();
		            param5.setWhereClauseParameter(0,sSlabNo);
		            // The duplicate check is by slab number only, so it runs once before any detail
		            // row of this slab is inserted.
		            PosRowSet SalbDVo = getDao("mesdao").find("NIG020200_CREATE_SLAB_D.select", param5);
		            boolean hasSlabD = SalbDVo.hasNext();
		            while (CreatSlabDVo.hasNext()) {
		            	PosRow CreatSlabDROW = CreatSlabDVo.next();

		            	S_SLAB_CUT_SEQ = (String)CreatSlabDROW.getAttribute("SLAB_CUT_SEQ");
		            	S_SLAB_THK = (Number)CreatSlabDROW.getAttribute("SLAB_THK");
		            	S_SLAB_WTH = (Number)CreatSlabDROW.getAttribute("SLAB_WTH");
		            	S_SLAB_LEN = (Number)CreatSlabDROW.getAttribute("SLAB_LEN");
		            	S_ORD_THK = (Number)CreatSlabDROW.getAttribute("ORD_THK");
		            	S_ORD_WTH = (Number)CreatSlabDROW.getAttribute("ORD_WTH");
		            	S_ORD_LEN = (Number)CreatSlabDROW.getAttribute("ORD_LEN");
		            	S_ORD_WGT = (Number)CreatSlabDROW.getAttribute("ORD_WGT");

		            	S_COIL_INDIA = (Number)CreatSlabDROW.getAttribute("COIL_INDIA");	//coil 내경
		            	S_COIL_OUTDIA = (Number)CreatSlabDROW.getAttribute("COIL_OUTDIA");	//coil 외경

		            	S_ORD_NO = (String)CreatSlabDROW.getAttribute("ORD_NO");
		            	S_ORD_SEQ = (String)CreatSlabDROW.getAttribute("ORD_SEQ");
		            	S_ORD_FL = (String)CreatSlabDROW.getAttribute("ORD_FL");

			            // When details already exist for this slab number, the loop still reads
			            // each source row but inserts nothing.
			            if(!hasSlabD) {

			            	PosParameter param4 = new PosParameter();
			            	param4.setValueParamter(0, sSlabNo);
			            	param4.setValueParamter(1, S_SLAB_CUT_SEQ);
			            	param4.setValueParamter(2, S_SLAB_THK);
			            	param4.setValueParamter(3, S_SLAB_WTH);
			            	param4.setValueParamter(4, S_SLAB_LEN);
			            	param4.setValueParamter(5, S_ORD_THK);
			            	param4.setValueParamter(6, S_ORD_WTH);
			            	param4.setValueParamter(7, S_ORD_LEN);
			            	param4.setValueParamter(8, S_ORD_WGT);

			            	param4.setValueParamter(9, S_COIL_INDIA);
			            	param4.setValueParamter(10, S_COIL_OUTDIA);

			            	param4.setValueParamter(11, S_ORD_NO);
			            	param4.setValueParamter(12, S_ORD_SEQ);
			            	param4.setValueParamter(13, S_ORD_FL);

			            	getDao("mesdao").update("NIG020200_CREATE_SLAB_D.insert", param4);
			            }
		            	//------------------------- (끝) --------------------------------------------
		            }

	            }
	        }
			//-------------------------------------------------------------------
		}

        //진행 전문 송신
		SendProg_NIE012070(PlanChNo, BefProg, wgt);
        // Runs after the NIE012070 message has been sent with PlanChNo as the material number and
        // BefProg as the previous progress code. BefProg is null when CH_COM did not exist before.
        SendProg_NIE012080();
	}

	/**
     * NIE012070 진행 전문 송신
     *
     * @return null
     */
    public PosContext SendProg_NIE012070(String ChargeNo, String BefProg, BigDecimal wgt) {
        // Each call builds a fresh context and message. The method returns null rather than the
        // context, so callers get nothing back from the dispatch.
        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();

        String TcId = "NIE012070";

        message.setTCID(TcId);
        message.setObject("MSG_ID", TcId);
        // The order fields are sent as explicit nulls, since the message describes a charge
        // (MAT_TYPE "CH") and not an order line.
        message.setObject("BEF_ORD_NO", null);
        message.setObject("BEF_ORD_SEQ", null);
        message.setObject("ORD_NO", null);
        message.setObject("ORD_SEQ", null);
        // The new progress code is fixed at JJB, which matches the code written to CH_COM in
        // saveMaster.
        message.setObject("BEF_PROG_CD", BefProg);
        message.setObject("PROG_CD", "JJB");
        message.setObject("MAT_TYPE", "CH");
        message.setObject("MAT_NO", ChargeNo);
        message.setObject("WGT", wgt);  //BigDecimal
        message.setObject("PGMID", "UIG020030");
        message.setObject("REG_ID", "UIG020030");
        message.setTCID(TcId);
        context.setMessage(message);

        String serviceName = "NIE012070";
        String SERVICE_POSTFIX = "-service";

        // PROTOCOL MESSAGE 보내기

        context.put("ServiceName", serviceName + SERVICE_POSTFIX);
        // The service is resolved by name as "NIE012070-service" and run through doSubController
        // with the context that carries the message.
        PosBizControlIF controller = PosBizProvider.getController();
        controller.doSubController(context, false);

        logger.logInfo("XinSaveBofResult---> NIE012070 TC  SendProgress end");

        return null;
    }


    /**
     * NIE012080 전문 송신
     *
     * @return null
     */
    public PosContext SendProg_NIE012080() {

        // Sends a message whose only payload besides MSG_ID is a null AA field, through the
        // service "NIE012080-service".
        logger.logInfo("XinSaveBofResult SendProg_NIE012080 ");

        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();

        String TcId = "NIE012080";

        message.setTCID(TcId);
        message.setObject("MSG_ID", TcId);
        message.setObject("AA", null);
        message.setTCID(TcId);
        context.setMessage(message);

        String serviceName = "NIE012080";
        String SERVICE_POSTFIX = "-service";

        // PROTOCOL MESSAGE 보내기
        context.put("ServiceName", serviceName + SERVICE_POSTFIX);
        PosBizControlIF controller = PosBizProvider.getController();
        // Dispatch works the same way as in SendProg_NIE012070, and any exception from the
        // controller propagates out through saveMaster.
        controller.doSubController(context, false);

        logger.logInfo("XinSaveBofResult---> NIE012080 TC  SendProgress end");

        return null;
    }
}
