/*
 * Confirms receipt of a batch of coils sent to cold rolling. runActivity reads pipe-joined coil
 * numbers and transfer fields from the context, and for each coil in turn it writes the main
 * record, writes a second record keyed by the coil, then sets the received flag "Y". The two write
 * helpers query the "mesdao" DAO first and then choose insert or update; hasCoilInTBK makes that
 * choice for the main record. The activity returns "success" whether or not any row was written.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class SEND_LZ_CONFIRM extends PosActivity {
	public String runActivity(PosContext posContext) {
		// Each context value is a String array whose first element carries the whole batch joined
		// by "|"; only element 0 is read, and the other four arrays must be present whenever
		// COIL_NOS is.
		String[] COIL_NOS=(String[]) posContext.get("COIL_NOS");
		String[] TRANSSEQS = (String[]) posContext.get("TRANSSEQS");
		String[] TRANSTYPES= (String[]) posContext.get("TRANSTYPES");
		String[] TRANSNOS=(String[]) posContext.get("TRANSNOS");
		String[] TRANSTIMES=(String[]) posContext.get("TRANSTIMES");
		String transFlag="Y";                     //操作类型：Y-数据接收成功
		//根据接收到的钢卷队列信息，将其更新到数据库中
		if(COIL_NOS!=null){
			// Coil numbers are split with no limit, so trailing empty entries are dropped, while
			// the transfer fields use -1 and keep them; e.g. "C1|C2|" gives two coils but "1|2|"
			// gives three sequences. The coil count drives the loop, so each transfer array needs
			// at least that many entries, matched by position.
			String[] COIL_NO=COIL_NOS[0].split("\\|");
			String[] TRANSSEQ = TRANSSEQS[0].split("\\|", -1); 
			String[] TRANSTYPE=TRANSTYPES[0].split("\\|", -1);
			String[] TRANSNO=TRANSNOS[0].split("\\|", -1);
			String[] TRANSTIME=TRANSTIMES[0].split("\\|", -1);
			// All three writes for a coil use the same index i; a blank coil number is skipped by
			// the first and third helpers but still reaches updateColdCoilCommD.
			for(int i=0;i<COIL_NO.length;i++){
				updateColdCoilComm(COIL_NO[i],TRANSTYPE[i],TRANSNO[i],TRANSTIME[i],TRANSSEQ[i]);
				updateColdCoilCommD(COIL_NO[i]);
				updateTbhConfirm(COIL_NO[i],transFlag);
			}
			return "success";
		}else{
			return "success";
		}
	}

	/**
	 * 接收数据成功后，新增/更新至送冷轧队列 已接收数据更新到数据表中
	 * 
	 * @param coilNo
	 *            钢卷号
	 * @return 是否新增/更新成功
	 */
	private boolean updateColdCoilComm(String coilNo, String TransType, String TransNo,String TransTime,String transSeq) {
		// Returns true only when the insert or update reports at least one affected row; a blank
		// coil number returns false before any query.
		boolean addRs = false;
		if(coilNo==null||"".equals(coilNo)){
			return addRs;
		}
		// A zero count from hasCoilInTBK leads to an insert that binds the four transfer fields at
		// value positions 0-3 and the coil number at 4.
		if(!hasCoilInTBK(coilNo)){//没有数据，直接插入
			PosParameter pPara = new PosParameter();
			pPara.setValueParamter(0, TransType);
			pPara.setValueParamter(1, TransNo);
			pPara.setValueParamter(2, TransTime);
			pPara.setValueParamter(3, transSeq);
			pPara.setValueParamter(4, coilNo);
			pPara.setWhereClauseParameter(0, coilNo);
			int count = getDao("mesdao").insert("UIH052400_01.insert", pPara);
			if (count > 0) {
				addRs = true;
				logger.logInfo("addColdCoil success ---SEND_LZ.java ");
			}
		}else{
			//已经存在需要更新
			PosParameter pPara2 = new PosParameter();
			pPara2.setWhereClauseParameter(0, coilNo);
			// For an existing coil the current data is read back with UIH052400_07.select and
			// copied into the update; if that query returns no row, nothing is updated and false
			// is returned.
			PosRowSet pPo2 = getDao("mesdao").find("UIH052400_07.select",pPara2);
			if (pPo2.hasNext()) {
				PosRow pRow2 = pPo2.next();
				// Positions must match the placeholders of UIH052400_02.update: 44-46 carry the
				// received transfer type, number and time, 57 the sequence, and the rest are
				// copied columns; ORD_FL, ORD_NO and ORD_SEQ are bound twice, at 20-22 and at
				// 54-56.
				PosParameter pPara = new PosParameter();
				pPara.setValueParamter(0, pRow2.getAttribute("SLAB_NO"));
				pPara.setValueParamter(1, pRow2.getAttribute("CUR_PROG_CD"));
				pPara.setValueParamter(2, pRow2.getAttribute("CUR_PROG_CD_DTIME"));
				pPara.setValueParamter(3, pRow2.getAttribute("CUR_PROG_CD_PGM"));
				pPara.setValueParamter(4, pRow2.getAttribute("INSTR_COIL_THK"));
				pPara.setValueParamter(5, pRow2.getAttribute("INSTR_COIL_WTH"));
				pPara.setValueParamter(6, pRow2.getAttribute("INSTR_COIL_LEN"));
				pPara.setValueParamter(7, pRow2.getAttribute("INSTR_COIL_INDIA"));
				pPara.setValueParamter(8, pRow2.getAttribute("INSTR_COIL_OUTDIA"));
				pPara.setValueParamter(9, pRow2.getAttribute("INSTR_COIL_WGT"));
				pPara.setValueParamter(10, pRow2.getAttribute("DEVLMT_DTIME"));
				pPara.setValueParamter(11, pRow2.getAttribute("DEST_CD"));
				pPara.setValueParamter(12, pRow2.getAttribute("ORDCUST_CD"));
				pPara.setValueParamter(13, pRow2.getAttribute("CUST_CD"));
				pPara.setValueParamter(14, pRow2.getAttribute("COIL_LEN"));
				pPara.setValueParamter(15, pRow2.getAttribute("COIL_INDIA"));
				pPara.setValueParamter(16, pRow2.getAttribute("COIL_OUTDIA"));
				pPara.setValueParamter(17, pRow2.getAttribute("COIL_THK"));
				pPara.setValueParamter(18, pRow2.getAttribute("COIL_WTH"));
				pPara.setValueParamter(19, pRow2.getAttribute("ACT_WGT"));
				pPara.setValueParamter(20, pRow2.getAttribute("ORD_FL"));
				pPara.setValueParamter(21, pRow2.getAttribute("ORD_NO"));
				pPara.setValueParamter(22, pRow2.getAttribute("ORD_SEQ"));
				pPara.setValueParamter(23, pRow2.getAttribute("PRODNM_CD"));
				pPara.setValueParamter(24, pRow2.getAttribute("SPEC_ABBSYM"));
				pPara.setValueParamter(25, pRow2.getAttribute("SPEC_STL_GRD"));
				pPara.setValueParamter(26, pRow2.getAttribute("ORD_USE_CD"));
				pPara.setValueParamter(27, pRow2.getAttribute("STL_GRD"));
				pPara.setValueParamter(28, pRow2.getAttribute("PATH_MILL_CD"));
				pPara.setValueParamter(29, pRow2.getAttribute("INGR_DEC_GRD"));
				pPara.setValueParamter(30, pRow2.getAttribute("EXTSHAPE_DEC_GRD"));
				pPara.setValueParamter(31, pRow2.getAttribute("SIZE_DEC_RST"));
				pPara.setValueParamter(32, pRow2.getAttribute("WGT_DEC_RST"));
				pPara.setValueParamter(33, pRow2.getAttribute("PROC_DEC_RST"));
				pPara.setValueParamter(34, pRow2.getAttribute("MATLQLTY_DEC_GRD"));
				pPara.setValueParamter(35, pRow2.getAttribute("TOT_DEC_GRD"));
				pPara.setValueParamter(36, pRow2.getAttribute("MILL_DTIME"));
				pPara.setValueParamter(37, pRow2.getAttribute("CRK_CD1"));
				pPara.setValueParamter(38, pRow2.getAttribute("CRK_CD2"));
				pPara.setValueParamter(39, pRow2.getAttribute("CRK_CD3"));
				pPara.setValueParamter(40, pRow2.getAttribute("CRK_CD4"));
				pPara.setValueParamter(41, pRow2.getAttribute("CRK_CD5"));
				pPara.setValueParamter(42, pRow2.getAttribute("CAL_WGT"));
				pPara.setValueParamter(43, pRow2.getAttribute("OLD_SAMPL_NO"));
				pPara.setValueParamter(44, TransType);
				pPara.setValueParamter(45, TransNo);
				pPara.setValueParamter(46, TransTime);
				pPara.setValueParamter(47, pRow2.getAttribute("FM_EXT_STRIP_THK_AVG"));
				pPara.setValueParamter(48, pRow2.getAttribute("FM_EXT_STRIP_TEMP_AVG"));
				pPara.setValueParamter(49, pRow2.getAttribute("DC_TEMP_AVG"));
				pPara.setValueParamter(50, pRow2.getAttribute("FM_EXT_STRIP_CROWN_AVG"));
				pPara.setValueParamter(51, pRow2.getAttribute("YARD_ENTRY_DTIME"));
				pPara.setValueParamter(52, pRow2.getAttribute("SAMPL_NO"));
				pPara.setValueParamter(53, pRow2.getAttribute("SAMPL_CUT_LOC"));
				pPara.setValueParamter(54, pRow2.getAttribute("ORD_FL"));
				pPara.setValueParamter(55, pRow2.getAttribute("ORD_NO"));
				pPara.setValueParamter(56, pRow2.getAttribute("ORD_SEQ"));
				pPara.setValueParamter(57, transSeq);
				pPara.setWhereClauseParameter(0, coilNo);
				int count2 = getDao("mesdao").update("UIH052400_02.update",pPara);
				if (count2 > 0) {
					addRs = true;
					logger.logInfo("updColdCoil success ---SEND_LZ.java ");
				}
			}
		}
		return addRs;
	}
	/**
	 * 接收数据成功后，新增/更新队列 已接收数据更新到数据表中
	 * 
	 * @param coilNo
	 *            钢卷号
	 */
	private void updateColdCoilCommD(String coilNo) {
		// Existence is judged by whether UIH052400_05.select returns any row, and the same
		// where-parameter object is reused for the second select.
		PosParameter pPara2 = new PosParameter();
		pPara2.setWhereClauseParameter(0, coilNo);
		PosRowSet pPo2 = getDao("mesdao").find("UIH052400_05.select", pPara2);
		PosParameter pPara = new PosParameter();
		if (pPo2.hasNext()) {
			// The twelve order fields are bound in this order at value positions 0-11; if this
			// second select finds nothing, no write happens at all.
			PosRowSet pPo = getDao("mesdao").find("UIH052400_06.select", pPara2);
			if (pPo.hasNext()) {
				PosRow pRow = pPo.next();
				Object cut_seq = pRow.getAttribute("CUT_SEQ");
				Object ord_thk = pRow.getAttribute("ORD_THK");
				Object ord_wth = pRow.getAttribute("ORD_WTH");
				Object ord_len = pRow.getAttribute("ORD_LEN");
				Object ord_wgt = pRow.getAttribute("ORD_WGT");
				Object ord_wgt_min = pRow.getAttribute("ORD_WGT_MIN");
				Object ord_wgt_max = pRow.getAttribute("ORD_WGT_MAX");
				Object ord_india = pRow.getAttribute("ORD_INDIA");
				Object ord_outdia = pRow.getAttribute("ORD_OUTDIA");
				Object ord_no = pRow.getAttribute("ORD_NO");
				Object ord_seq = pRow.getAttribute("ORD_SEQ");
				Object ord_fl = pRow.getAttribute("ORD_FL");
				pPara.setValueParamter(0, cut_seq);
				pPara.setValueParamter(1, ord_thk);
				pPara.setValueParamter(2, ord_wth);
				pPara.setValueParamter(3, ord_len);
				pPara.setValueParamter(4, ord_wgt);
				pPara.setValueParamter(5, ord_wgt_min);
				pPara.setValueParamter(6, ord_wgt_max);
				pPara.setValueParamter(7, ord_india);
				pPara.setValueParamter(8, ord_outdia);
				pPara.setValueParamter(9, ord_no);
				pPara.setValueParamter(10,ord_seq);
				pPara.setValueParamter(11, ord_fl);
				pPara.setWhereClauseParameter(0, coilNo);
				getDao("mesdao").update("UIH052400_01.update", pPara);
			}
		} else {
			// 数据没有,插入
			pPara.setValueParamter(0, coilNo);
			getDao("mesdao").insert("UIH052400_02.insert",pPara);
		}
	}
	/**
	 * 判断该钢卷数据是否已经存在
	 * 
	 * @param coil
	 *            钢卷号
	 * @return boolean是否存在
	 */
	private boolean hasCoilInTBK(String coil) {
		// Starting from true means a blank coil number is reported as present; updateColdCoilComm
		// returns before calling this for blank input.
		boolean hasCoil = true;
		if(coil==null||"".equals(coil)){
			return hasCoil;
		}
		int count = 0;
		PosParameter pPara = new PosParameter();
		pPara.setWhereClauseParameter(0, coil);
		// Only the first row's COUNT column is read, through toString and Integer.parseInt, so it
		// must hold an integer string; no row leaves count at 0 and gives false, and any non-zero
		// count, e.g. 2, counts as present.
		PosRowSet pPo = getDao("mesdao").find("UIH052400_02.select", pPara);
		if (pPo.hasNext()) {
			PosRow pRow = pPo.next();
			count = Integer.parseInt(pRow.getAttribute("COUNT").toString());
		}
		if (count == 0)
			hasCoil = false;
		return hasCoil;
	}

	/**
	 * 接收确认后,更新该钢卷的接收状态
	 * 
	 * @param coilNo
	 *            钢卷号
	 * @param transFlag
	 *            操作标志
	 */
	private void updateTbhConfirm(String coilNo, String transFlag) {
		if (coilNo == null || "".equals(coilNo)) {
			return ;
		}
		// runActivity always passes "Y"; it is bound as value 0, with the coil number as the where
		// key.
		PosParameter pPara = new PosParameter();
		pPara.setValueParamter(0, transFlag);
		pPara.setWhereClauseParameter(0, coilNo);
		getDao("mesdao").update("UIH052401_01.update", pPara);
	}

}
