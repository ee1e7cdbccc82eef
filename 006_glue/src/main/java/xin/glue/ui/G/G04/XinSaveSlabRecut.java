/*
 * Splits one original slab into new pieces. It first checks the original's progress code and
 * storage location, then sets the working order and progress fields from the cut type. For each
 * piece it records the yard position, inserts the piece and its cut history, may recheck its size
 * against the order, and sends progress messages. Afterwards it closes the original slab and sends
 * its yard address. The order-related locals are shared by all pieces, so each iteration starts
 * from whatever the cut type and earlier pieces left.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.PosException;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * 板坯重切割
 */

public class XinSaveSlabRecut extends PosActivity {

	/**
	 * Only a rejected size check on a 03 cut returns "failure"; every other outcome, validation
	 * errors included, returns "success" with its text in MESSAGES. Arrays read with index i must
	 * be at least as long as SLAB_NO; the other arrays use only element 0.
	 */
	public String runActivity(PosContext context) {

		String[] REG_ID = (String[]) context.get("REG_ID");
		// 原板坯号
		String[] ORL_SLAB_NO = (String[]) context.get("ORL_SLAB_NO");
		String[] REG_SHIP = (String[]) context.get("REG_SHIP");
		String[] REG_GROUP = (String[]) context.get("REG_GROUP");
		String[] CUT_CNT = (String[]) context.get("CUT_CNT");
		String[] CHARGE_NO = (String[]) context.get("CHARGE_NO");
		// 切割类型
		String[] MODIFY_CODE = (String[]) context.get("MODIFY_CODE"); // 01切K头尾、02切割、03切割指示

		String[] SLAB_NO = (String[]) context.get("SLAB_NO");
		String[] SLAB_THK = (String[]) context.get("SLAB_THK");
		String[] SLAB_WTH = (String[]) context.get("SLAB_WTH");
		String[] SLAB_LEN = (String[]) context.get("SLAB_LEN");
		String[] SLAB_WGT = (String[]) context.get("SLAB_WGT");
		String[] SLAB_SIZE_DEC_GRD = (String[]) context.get("SLAB_SIZE_DEC_GRD");

		// 板坯存放点
		String[] CUR_LOAD_LOC = (String[]) context.get("CUR_LOAD_LOC");
		// 原存放点
		String[] ORL_LOAD_LOC = (String[]) context.get("ORL_LOAD_LOC");
		String[] DSN_SLAB_NO = (String[]) context.get("DSN_SLAB_NO");
		String[] SUB_DSN_SLAB_NO = (String[]) context.get("SUB_DSN_SLAB_NO");
		String[] SLAB_CUT_SEQ = (String[]) context.get("SLAB_CUT_SEQ");

		// original slab_comm data
		PosParameter param1 = new PosParameter();
		param1.setWhereClauseParameter(0, ORL_SLAB_NO[0]);

		PosRowSet slabComVo = getDao("mesdao").find("UIG040070_04.select", param1);
		String CurProgCd = "";
		String OrdNo = "";
		String storelay = "";
		String OrdSeq = "";
		String OrdFl = "";
		String BefOrdNo = "";
		String BefProgCd = "";
		String BefOrdSeq = "";
		String NonOrdResCd = "";
		String NonOrdResDate = "";

		String smsYardEntDtime = "";
		String slabStockEntDtime = "";
		String slabRt = "";

		// The Bef* copies keep the original order and progress code for the history insert and the
		// NIE012070 message, because the working values may change below.
		if (slabComVo.hasNext()) {
			PosRow slabComROW = slabComVo.next();
			OrdNo = (String) slabComROW.getAttribute("ORD_NO");
			OrdSeq = (String) slabComROW.getAttribute("ORD_SEQ");
			CurProgCd = (String) slabComROW.getAttribute("CUR_PROG_CD");
			OrdFl = (String) slabComROW.getAttribute("ORD_FL");
			smsYardEntDtime  = (String) slabComROW.getAttribute("SMS_YARD_ENT_DTIME");
			slabStockEntDtime = (String) slabComROW.getAttribute("SLAB_STOCK_ENT_DTIME");
			slabRt  = (String) slabComROW.getAttribute("SLAB_RT");
			
			BefProgCd = CurProgCd;
			BefOrdNo = OrdNo;
			BefOrdSeq = OrdSeq;
			
			//TC_UIG040070 CheckInput
			if(!CurProgCd.equals("RBA") && !CurProgCd.equals("RRC") && !CurProgCd.equals("RGB") ){
				context.put("MESSAGES", " 坯料状态错误，不能操作! ");
				return "success";
			}
			
			// The first letter of the original location decides which entry time is set to now. L
			// or H stamps the SMS yard entry time, Z stamps the slab stock entry time, and any
			// other letter stops with a not-in-stock message.
			if (!ORL_LOAD_LOC[0].substring(0, 1).equals("L")
					&& !ORL_LOAD_LOC[0].substring(0, 1).equals("H")) {
				if (!ORL_LOAD_LOC[0].substring(0, 1).equals("Z")) {
					context.put("MESSAGES", " 错误,坯料不在库! ");
					return "success";
				} else{
					DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
					slabStockEntDtime = formatter.format(new java.util.Date());
				}
					
			} else{
				DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
				smsYardEntDtime = formatter.format(new java.util.Date());
			}
			
			//TC_UIG040070 Slab_COMM_D
 			if (MODIFY_CODE[0].equals("02")) {
				// Cut type 02 takes the pieces off the order: progress becomes RRC when SLAB_RT is
				// H and RGB otherwise, the flag becomes 2, order number and sequence are blanked,
				// and reason 3A is stamped now. Type 01 keeps every order field as read.
				CurProgCd = (slabRt.equals("H"))?"RRC":"RGB";
				OrdFl = "2";
				OrdNo = "";
				OrdSeq = "";
				NonOrdResCd = "3A";
				DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
				NonOrdResDate = formatter.format(new java.util.Date());
			} else if (MODIFY_CODE[0].equals("03")) {
				CurProgCd = (slabRt.equals("H"))?"RRC":"RGB";
				OrdFl = "1";
			}
			
			PosParameter param = null;
			
			
			// With no new pieces nothing is written and MESSAGES is left unset, yet the result is
			// still success.
			if (SLAB_NO.length > 0) {
				for (int i = 0; i < SLAB_NO.length; i++) {
					
					param = new PosParameter();
					
					// Restores the order number and sequence read from the original slab row and
					// clears the reason fields.
					if (MODIFY_CODE[0].equals("03")) {
						CurProgCd = (slabRt.equals("H"))?"RRC":"RGB";
						OrdFl = "1";
						OrdNo = BefOrdNo;
						OrdSeq = BefOrdSeq;
						NonOrdResCd = "";
						NonOrdResDate = "";
					}
					
					if (CUR_LOAD_LOC[i] != null || !CUR_LOAD_LOC[i].equals("")) {

						param.setWhereClauseParameter(0, CUR_LOAD_LOC[i]);

						// The location must exist in the yard layout. Its STORELAY is appended to
						// the location to form the stored address, e.g. "A01" with "2" gives
						// "A012".
						PosRowSet storelayVo = getDao("mesdao").find("UIG040060_YARD_LAY.select", param);
						if (storelayVo.hasNext()) {
							PosRow storelayRow = storelayVo.next();
							storelay = (String) storelayRow.getAttribute("STORELAY");
						} else {
							context.put("MESSAGES", " 没有此垛位! ");
							return "success";
						}

						// update yard position
						param = new PosParameter();
						param.setWhereClauseParameter(0,SLAB_NO[i]);
						param.setWhereClauseParameter(1,"UIG040070");
						param.setWhereClauseParameter(2,CUR_LOAD_LOC[i]);
						param.setWhereClauseParameter(3,storelay);
						getDao("mesdao").update("UIG040070_SLAB_YARD.update", param);
						param = new PosParameter();
						param.setValueParamter(0, SLAB_NO[i]);
						// Slots 2-3 carry the original order and slots 4-5 the working one, so a
						// 02 cut records both the old order and the blanked one. The size values
						// appear twice, at 7-10 and at 12-15.
						param.setValueParamter(1, CurProgCd);
						param.setValueParamter(2, BefOrdNo);
						param.setValueParamter(3, BefOrdSeq);
						param.setValueParamter(4, OrdNo);
						param.setValueParamter(5, OrdSeq);
						param.setValueParamter(6, OrdFl);
						param.setValueParamter(7, SLAB_THK[i]);
						param.setValueParamter(8, SLAB_WTH[i]);
						param.setValueParamter(9, SLAB_LEN[i]);
						param.setValueParamter(10, SLAB_WGT[i]);
						param.setValueParamter(11, MODIFY_CODE[0]);
						param.setValueParamter(12, SLAB_THK[i]);
						param.setValueParamter(13, SLAB_WTH[i]);
						param.setValueParamter(14, SLAB_LEN[i]);
						param.setValueParamter(15, SLAB_WGT[i]);
						param.setValueParamter(16, REG_SHIP[0]);
						param.setValueParamter(17, REG_GROUP[0]);
						param.setValueParamter(18, REG_ID[0]);
						param.setValueParamter(19, SLAB_SIZE_DEC_GRD[i]);
						param.setValueParamter(20, NonOrdResCd);
						param.setValueParamter(21, NonOrdResDate);
						param.setValueParamter(22, CUR_LOAD_LOC[i] + storelay);
						param.setValueParamter(23, smsYardEntDtime);
						param.setValueParamter(24, slabStockEntDtime);
						param.setValueParamter(25, SLAB_NO[i]);
						param.setValueParamter(26, ORL_SLAB_NO[0]);
		
						// 27 values, against the 31 of XinInsertNewCutSlab's UIG040070_SHR.insert: this
						// screen's own statement, as with UIG040070_SHR_COMMD_03 below.
						getDao("mesdao").insert("UIG040070_SHR_03.insert", param);

						param = new PosParameter();
						param.setValueParamter(0,SLAB_NO[i]);
						param.setValueParamter(1,ORL_SLAB_NO[0]);
						param.setValueParamter(2,SLAB_NO[i]);
						param.setValueParamter(3,SLAB_CUT_SEQ[i]);	

						// Thickness, width and length must parse as decimals for the cut-history
						// row.
						param.setValueParamter(4,new BigDecimal(SLAB_THK[i]));
						param.setValueParamter(5,new BigDecimal(SLAB_WTH[i]));	
						param.setValueParamter(6,new BigDecimal(SLAB_LEN[i]));	
						param.setValueParamter(7, DSN_SLAB_NO[i]);
						param.setValueParamter(8, SUB_DSN_SLAB_NO[i]);			
						param.setValueParamter(9, ORL_SLAB_NO[0]);

						getDao("mesdao").insert("UIG040070_SHR_COMMD_03.insert", param);
						
						// slab_commd, only update ordFl
						param = new PosParameter();
						// For a 03 cut this writes flag 1 first. The size check below then writes
						// the final flag through its own update.
						param.setValueParamter(0, OrdFl);
						param.setValueParamter(1, SLAB_NO[i]);
						getDao("mesdao").update("UIG040070_SLAB_COMM_D_ORDFL.update", param);


						if (MODIFY_CODE[0].equals("03")) {
							// size check for the cut instruction
							BigDecimal Wgt = new BigDecimal(SLAB_WGT[i]);
							String RtnSizeDec = "";

							param = new PosParameter();
							param.setWhereClauseParameter(0, SLAB_NO[i]);
							param.setWhereClauseParameter(1, new BigDecimal(SLAB_THK[i]));
							param.setWhereClauseParameter(2, new BigDecimal(SLAB_WTH[i]));
							param.setWhereClauseParameter(3, new BigDecimal(SLAB_LEN[i]));
							param.setWhereClauseParameter(4, Wgt);
							// The query returns RES for the piece's measured size: Y gives grade
							// 1, N gives grade 2, and F stops with failure. Any other value keeps
							// the incoming grade, and no row at all fails. The insert above has
							// already stored the incoming grade, so the new grade only steers the
							// order fields below.
							PosRowSet rowSet = getDao("mesdao").find("UIG040070_SLAB_SIZE_DEC.select", param);
							if (rowSet.hasNext()) {
								PosRow row = rowSet.next();
								RtnSizeDec = (String) row.getAttribute("RES");
								
								if (RtnSizeDec.equals("Y")) {
									SLAB_SIZE_DEC_GRD[i] = "1";
								} else if (RtnSizeDec.equals("N")) {
									SLAB_SIZE_DEC_GRD[i] = "2";
								} else if (RtnSizeDec .equals("F")) {
									context.put("MESSAGES", " 错误,不能为指示切割! ");
									return "failure";
								}
							} else {
								context.put("MESSAGES", " 错误,尺寸判定错误! ");
								return "failure";
							}

							
							// Grade 2 detaches the piece from the order with reason 3B. These
							// values are reset at the start of each piece, so a detachment
							// applies to this piece only.
							if (SLAB_SIZE_DEC_GRD[i].equals("2")) {
								CurProgCd = (slabRt.equals("H"))?"RRC":"RGB";
								OrdFl = "2";
								OrdNo = "";
								OrdSeq = "";
								NonOrdResCd = "3B";
								DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
								NonOrdResDate = formatter.format(new java.util.Date());
							}
							else if (SLAB_SIZE_DEC_GRD[i].equals("1")) {
								// With OrdFl at 1 from the loop reset, grade 1 sets progress RBA.
								if(OrdFl != null && OrdFl.equals("2")){
									CurProgCd = (slabRt.equals("H"))?"RRC":"RGB";
								} else if(OrdFl.equals("1")){
									CurProgCd = "RBA";
								}
							}

							// update order_fl and cur_prog_cd
							param = new PosParameter();
							// Writes the final flag, order, reason and progress for the piece. For
							// grade 1 the order is the original one.
							param.setWhereClauseParameter(0, OrdFl);
							param.setWhereClauseParameter(1, OrdNo);
							param.setWhereClauseParameter(2, OrdSeq);
							param.setWhereClauseParameter(3, NonOrdResCd);
							param.setWhereClauseParameter(4, NonOrdResDate);
							param.setWhereClauseParameter(5, CurProgCd);
							param.setWhereClauseParameter(6, SLAB_NO[i]);

							getDao("mesdao").update("UIG040070_SLAB_SIZE_DEC.update", param);
						}						

						BigDecimal SlabWgt = new BigDecimal(SLAB_WGT[i]);

						// Each piece sends its progress change with material type TM, the original
						// order and progress, and its working values; NIE012080 follows each one.
						SendProg_NIE012070(SLAB_NO[i], OrdNo, OrdSeq, BefOrdNo, BefOrdSeq, CurProgCd, BefProgCd, "TM",SlabWgt);
						SendProg_NIE012080();
					
					}
				}
				
				// modify slab_comm
				param = new PosParameter();
				param.setWhereClauseParameter(0, ORL_SLAB_NO[0]);
				getDao("mesdao").update("UIG040070_SLAB_END.update", param);
				
				param = new PosParameter();
				param.setWhereClauseParameter(0, ORL_SLAB_NO[0]);
				getDao("mesdao").update("UIG040070_SLAB_COMM.update", param);
				
				// The address sent is the original location minus its last two characters, e.g.
				// "ABCDEF" becomes "ABCD". A PosException from this call leaves runActivity after
				// all the updates above have been issued.
				SendProg_NIG040200(ORL_LOAD_LOC[0].substring(0,ORL_LOAD_LOC[0].length()-2));
								
				context.put("MESSAGES", " 操作成功! ");
			}
		}

		else {
			context.put("MESSAGES", " 错误,缺少板坯信息! ");
			return "success";
		}

		return "success";
	}	
	
	

	/*
	 * Checks the slab size against its order: "Y" fits, "N" out of range,
	 * "F" no order data found.
	 */
	public String SlabSizeDec(BigDecimal slabThk, BigDecimal slabWth,
			BigDecimal slabLen, String SlabNo, BigDecimal SlabWgt) {

		logger.logInfo("XinSaveSlabComm  SlabWgt:" + SlabWgt);

		BigDecimal SlabThk = slabThk;
		BigDecimal SlabWth = slabWth;
		BigDecimal SlabLen = slabLen;
		BigDecimal ordLen = new BigDecimal(0);
		BigDecimal ordWgt = new BigDecimal(0);
		BigDecimal coilOutDia = new BigDecimal(0);
		BigDecimal coilInDia = new BigDecimal(0);

		BigDecimal ordThk = new BigDecimal(0);
		BigDecimal ordWth = new BigDecimal(0);
		BigDecimal coilThk = new BigDecimal(0);
		BigDecimal coilWth = new BigDecimal(0);

		/*
		 * slab_comm and slab_comm_d
		 */
		PosParameter param1 = new PosParameter();
		param1.setWhereClauseParameter(0, SlabNo);
		// Both lookups use the slab number. The order row decides between "F" and a computed
		// verdict, and the slab_comm_d row supplies the product weight limits.
		PosRowSet CommDVO = getDao("mesdao").find( "NIG020610_SLAB_COMM_D.select", param1);

		PosRowSet CommDVO2 = getDao("mesdao").find("UIG020060_SLAB_COMMD_ORD.select", param1);

		if (CommDVO2.hasNext()) {
			PosRow row = CommDVO2.next();

			ordThk = (BigDecimal) row.getAttribute("SLAB_THK");
			ordWth = (BigDecimal) row.getAttribute("SLAB_WTH");
			coilThk = (BigDecimal) row.getAttribute("ORD_THK");
			coilWth = (BigDecimal) row.getAttribute("ORD_WTH");
			coilInDia = (BigDecimal) row.getAttribute("COIL_INDIA");

			// Width must lie between the order width and that width plus 100, e.g. 1200 accepts
			// 1200 to 1300 inclusive.
			BigDecimal total = ordWth.add(new BigDecimal(100));
			if (SlabWth.compareTo(ordWth) < 0 || total.compareTo(SlabWth) < 0) {
				return "N";
			}

			/*
			 * proc_rate only for select
			 */
			param1 = new PosParameter();

			PosRowSet rateVo = getDao("mesdao").find( "UIG020060_proc_rate.select",param1);
			// Without a rate row the rate stays 1, so the order weight becomes 1% of the slab
			// weight.
			BigDecimal procRate = new BigDecimal(1);
			if (rateVo.hasNext()) {
				PosRow posrow = rateVo.next();
				procRate = (BigDecimal) posrow.getAttribute("PROC_RATE");
			}


			if (CommDVO.hasNext()) {
				PosRow CommDROW = CommDVO.next();

				BigDecimal PROD_WGT_MIN = (BigDecimal) CommDROW
						.getAttribute("PROD_WGT_MIN");
				BigDecimal PROD_WGT_MAX = (BigDecimal) CommDROW
						.getAttribute("PROD_WGT_MAX");

				logger.logInfo("XinSaveSlabComm  PROD_WGT_MIN:" + PROD_WGT_MIN);
				logger.logInfo(PROD_WGT_MIN);
				logger.logInfo(PROD_WGT_MAX);

				// Order weight is slab weight times PROC_RATE divided by 100, e.g. 20 with rate 95
				// gives 19.
				ordWgt = SlabWgt;
         		ordWgt = ordWgt.multiply(procRate);
				ordWgt = ordWgt.divide(new BigDecimal(100));
				
				logger.logInfo("XinSaveSlabComm  ordWgt:" + ordWgt);

				// Missing limits count as zero, so a null maximum rejects any positive order
				// weight.
				if (PROD_WGT_MIN == null) {
					PROD_WGT_MIN = new BigDecimal(0);
				}

				if (PROD_WGT_MAX == null) {
					PROD_WGT_MAX = new BigDecimal(0);
				}

				if (ordWgt.compareTo(PROD_WGT_MIN) < 0
						|| PROD_WGT_MAX.compareTo(ordWgt) < 0) {
					return "N";
				}

			}
			// Without a slab_comm_d row the weight check is skipped and ordWgt stays 0, so the
			// length becomes 0 and the outer diameter equals the inner one.
			logger.logInfo("ordWgt=" + ordWgt);
			logger.logInfo("ordThk=" + ordThk);
			logger.logInfo("SlabWth=" + SlabWth);

			// calculate ORD_LEN by ORD_WGT, coil_thk, coil_wth
			ordLen = ordWgt.multiply(new BigDecimal(1000000));
			// Length is weight × 1,000,000 ÷ coil thickness ÷ coil width ÷ 7.8, rounded to a whole
			// number. For example, 19, 3 and 1250 give 649.57, stored as 650.
			ordLen = ordLen.divide(coilThk, 3, BigDecimal.ROUND_HALF_UP);
			ordLen = ordLen.divide(coilWth, 3, BigDecimal.ROUND_HALF_UP);
			ordLen = ordLen.divide(new BigDecimal(7.8), 0,
					BigDecimal.ROUND_HALF_UP);

			// getcoilOutDia
			double result = ordWgt.multiply(
					new BigDecimal(1000000).multiply(new BigDecimal(4)).divide(
							new BigDecimal(24.00216), 3,
							BigDecimal.ROUND_HALF_UP)
							.divide(SlabWth, 0, BigDecimal.ROUND_HALF_UP))
					.add(coilInDia.multiply(coilInDia)).doubleValue();
			coilOutDia = new BigDecimal(Math.sqrt(result));

			logger.logInfo("-------------slabThk" + slabThk
					+ "--slabWth" + slabWth + "--slabLen" + slabLen
					+ "--ordLen" + ordLen + "--ordWgt" + ordWgt
					+ "--coilOutDia" + coilOutDia + "--");

			// modify slab_comm_d
			param1 = new PosParameter();
			param1.setWhereClauseParameter(0, slabThk);
			param1.setWhereClauseParameter(1, slabWth);
			param1.setWhereClauseParameter(2, slabLen);
			param1.setWhereClauseParameter(3, ordLen);
			param1.setWhereClauseParameter(4, ordWgt);
			param1.setWhereClauseParameter(5, coilOutDia);
			param1.setWhereClauseParameter(6, SlabNo);

			// The passed sizes and the computed length, weight and outer diameter are written
			// before "Y" is returned.
			getDao("mesdao").update("UIG020060_slab_comm_d.update", param1);

			return "Y";
		} else {
			return "F";
		}

	}

	
	/**
	 * Builds an NIE012070 message with the before and after order and progress, the material
	 * number and weight, and program and registrant fixed to UIG040070. It dispatches the message
	 * to NIE012070-service through the controller and returns null.
	 */
	public PosContext SendProg_NIE012070(String MatNo, String sOrdNo,
			String sOrdSeq, String sBefOrdNo, String sBefOrdSeq, String sProgCd,
			String BefProcCd, String sKind,BigDecimal nwgt) {
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		String TcId = "NIE012070";
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		message.setObject("BEF_ORD_NO", sBefOrdNo);
		message.setObject("BEF_ORD_SEQ", sBefOrdSeq);
		message.setObject("ORD_NO", sOrdNo);
		message.setObject("ORD_SEQ", sOrdSeq);
		message.setObject("BEF_PROG_CD", BefProcCd);
		message.setObject("PROG_CD", sProgCd);
		message.setObject("MAT_TYPE", sKind);
		message.setObject("MAT_NO", MatNo);
		message.setObject("WGT", nwgt );
		message.setObject("PGMID", "UIG040070");
		message.setObject("REG_ID", "UIG040070");
		message.setTCID(TcId);
		context.setMessage(message);
		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName", TcId + SERVICE_POSTFIX);
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false);

		return null;
	}

	/**
	 * Sends NIE012080 with only an AA key set to null. processComponent(1, context) runs on the
	 * context before dispatch to NIE012080-service.
	 */
	public void SendProg_NIE012080() {
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		String TcId = "NIE012080";
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		message.setObject("AA", null);
		context.setMessage(message);
		processComponent(1, context);
		context.getMessage().getTC();
		message.setTCID(TcId);
		String serviceName = "NIE012080";
		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName", serviceName + SERVICE_POSTFIX);
		context.setMessage(message);
		PosBizControlIF controller = PosBizProvider.getController();

		controller.doSubController(context, false);
	}
	
	public String SendProg_NIG040200(String yardAddr) {
		logger.logInfo("PosSaveSlabCutting--->   " + "yardAddr:" + yardAddr);

		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		String TcId = "NIG040200";
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		message.setObject("YARD_ADDR", yardAddr);
		context.setMessage(message);
		message.setTCID(TcId);
		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName", TcId + SERVICE_POSTFIX);

		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false);
		// The service reports failure by leaving SERVICE_ERR_MSG in the context, which becomes a
		// PosException here.
		String SERVICE_ERR_MSG = (String) context.get("SERVICE_ERR_MSG");
		logger.logInfo("PosSaveSlabCutting SendProg_NIE012070 SERVICE_ERR_MSG:"
				+ SERVICE_ERR_MSG);
		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}
		return null;
	}

}
