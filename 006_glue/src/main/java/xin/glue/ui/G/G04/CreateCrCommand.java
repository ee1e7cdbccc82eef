/*
 * For each requested slab number, up to ten of them, runActivity loads the slab's size, order and
 * grade. It then walks the yard candidate rows found for the slab and reads the slab stored at
 * each candidate address. When compSlab accepts that stored slab, CreCrComand inserts a crane
 * command for its address, and a candidate with no stored slab becomes the fallback target. State
 * passes through instance fields: runActivity fills the R_ and YD_ fields that compSlab reads, and
 * CreCrComand sets CrNo, which runActivity copies into the context.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class CreateCrCommand extends PosActivity {

	public CreateCrCommand() {
	}
	/**
	 * Per-slab working state, cleared at the start of each loop pass: R_ fields hold the requested
	 * slab and YD_ fields hold the slab at the current yard address.
	 */
	private String currDate	 = null;
	private String R_SLAB_RT = null;
	private String R_HCR_CLF = null;
	private Number R_SLAB_WTH = null;
	private Number R_SLAB_LEN = null;
	private String R_ORD_NO = null;
	private String R_PRODNM_CD = null;

	private String R_STL_GRD = null;
	private String YD_SLAB_NO = null;
	private String YD_STL_GRD = null;
	private String YD_PRODNM_CD = null;

	private String YD_ORD_NO = null;
	private Number YD_SLAB_LEN = null;
	private Number YD_SLAB_WTH = null;
	private String YD_YARD_ADDR = null;
	private String YD_STORELAY  = null;
	private String CrNo = null;

	/**
	 * 活性流程的入口
	 *
	 * @param context
	 * @return
	 */
	public String runActivity(PosContext context) {

		String []FROM_ADDR = (String [])context.get("FROM_ADDR");
		String []SLAB_NO = (String [])context.get("SLAB_NO");
		String sEmpLoc = null;
		String sEmpClf = null;
		String sTrue = null;

		int SlabCnt = 0 ;
		// An empty SLAB_NO array skips the loop, so no query runs and "success" is returned.
		SlabCnt = SLAB_NO.length;			//头坯个数

			if (SlabCnt > 0) {
						// Only indices 0 to 9 are handled; with 12 slab numbers the last two are
						// ignored.
						for (int i = 0; i < 10 && i < SlabCnt; i++) {
							currDate = null;
							R_SLAB_RT = null;
							R_HCR_CLF = null;
							R_SLAB_WTH = null;
							R_SLAB_LEN = null;
							R_ORD_NO = null;
							R_PRODNM_CD = null;
							R_STL_GRD = null;

							YD_SLAB_NO = null;
							YD_STL_GRD = null;
							YD_PRODNM_CD = null;
							YD_ORD_NO = null;
							YD_SLAB_LEN = null;
							YD_SLAB_WTH = null;
							YD_YARD_ADDR = null;
							YD_STORELAY = null;
							CrNo = null;
							sEmpLoc = null;
							sTrue = null;

							PosParameter param0 = new PosParameter();
							param0.setWhereClauseParameter(0, SLAB_NO[i]);
							// Only the first row is used; with no row the slab is skipped and no
							// YARD_ADDR or CR_NO key is written for index i.
							PosRowSet SLabComVO = getDao("mesdao").find("NIG020640_SLAB_COMM.select", param0);

							if (SLabComVO.hasNext()) {
								PosRow SLabComRow = SLabComVO.next();
								R_SLAB_RT = (String) SLabComRow.getAttribute("SLAB_WAY");
								R_HCR_CLF = (String) SLabComRow.getAttribute("HCR_CLF");
								R_SLAB_WTH = (Number) SLabComRow.getAttribute("SLAB_WTH");
								R_SLAB_LEN = (Number) SLabComRow.getAttribute("SLAB_LEN");
								R_ORD_NO = (String) SLabComRow.getAttribute("ORD_NO");
								R_PRODNM_CD = (String) SLabComRow.getAttribute("PRODNM_CD");
								R_STL_GRD = (String) SLabComRow.getAttribute("STL_GRD");
							PosParameter param1 = new PosParameter();
							param1.setWhereClauseParameter(0, SLAB_NO[i]);

								PosRowSet maxStoVO = getDao("mesdao").find("NIG020640_STLGRD.select", param1);

								while (maxStoVO.hasNext()) {            //取最大线数
									PosRow maxStoROW = maxStoVO.next();
									String YARD_ADDR = (String) maxStoROW.getAttribute("YARD_ADDR");
									String YARD_COND_CLF = (String) maxStoROW.getAttribute("YARD_COND_CLF");
									PosParameter param2 = new PosParameter();
									param2.setWhereClauseParameter(0, YARD_ADDR);
									param2.setWhereClauseParameter(1, YARD_ADDR);
									PosRowSet SlabYardVo = getDao("mesdao").find("NIG020640_SLAB_YARD.select", param2);

									// An occupied address is compared with the requested slab; an
									// empty one is remembered in sEmpLoc and sEmpClf as the
									// fallback.
									if (SlabYardVo.hasNext()) {
										PosRow SlabYardROW = SlabYardVo.next();   // 场内钢板

										YD_SLAB_NO = (String) SlabYardROW.getAttribute("SLAB_NO");
										YD_STL_GRD = (String) SlabYardROW.getAttribute("STL_GRD");
										YD_PRODNM_CD = (String) SlabYardROW.getAttribute("PRODNM_CD");
										YD_ORD_NO = (String) SlabYardROW.getAttribute("ORD_NO");
										YD_SLAB_LEN = (Number) SlabYardROW.getAttribute("SLAB_LEN");
										YD_SLAB_WTH = (Number) SlabYardROW.getAttribute("SLAB_WTH");
										YD_YARD_ADDR = (String) SlabYardROW.getAttribute("YARD_ADDR");   //单线  要移的钢板场内钢板中的位置
										YD_STORELAY = (String) SlabYardROW.getAttribute("STORELAY");
										// STORELAY must be an integer string, as "07" parses to 7;
										// any other text throws NumberFormatException.
										int intYdStore = Integer.parseInt(YD_STORELAY);

										// A layer count of 16 or more ends the loop over all
										// remaining candidates for this slab and skips this row's
										// context writes.
										if (intYdStore > 15) {
											break;          //库内钢板列过量
										} else {
											 // compSlab reads the YD_ fields just assigned, so
											 // this call has to stay after them.
											 String sSel = compSlab(SLAB_NO[i],R_STL_GRD );
											// On a match the break also skips the context writes,
											// so the keys for index i keep whatever an earlier row
											// stored, if any.
											if (sTrue == null && sSel != null && sSel.equals("S")) {
												sTrue = CreCrComand(YD_YARD_ADDR, YD_STORELAY, YARD_COND_CLF);
												break;
											}
										}
									} else {
										sEmpLoc = YARD_ADDR;
										sEmpClf = YARD_COND_CLF;
									}
									// The fallback only fires once per slab because sTrue stays
									// non-null after any command is created for it.
									if (sTrue == null && sEmpLoc != null) {
										sTrue = CreCrComand(sEmpLoc, "01", sEmpClf);
										sEmpLoc.substring(0,2);

									}
									// Keys carry the slab index, like YARD_ADDR0 and CR_NO0; later
									// rows overwrite them, and CR_NO stays null until a command
									// exists for this slab.
									context.put("YARD_ADDR" + i, YARD_ADDR);
									context.put("CR_NO" + i, CrNo);
								}
							}
				}
			return "success";
		}

			return "success";

	}


	/**
	 * Returns "S" when length and width each differ by at most 5 and the slabs share the order
	 * number, the steel grade or the first 10 characters of the slab number; otherwise returns an
	 * empty string. Example: requested 9000 by 1500 against stored 9004 by 1497 gives differences
	 * 4 and 3, so the sharing rules decide, while a stored length of 9006 gives 6 and returns ""
	 * at once. The four size fields must be non-null, and both slab numbers need at least 10
	 * characters.
	 */
	public String compSlab(String sSlabNo ,String sStlGrd  ){

	logger.logInfo("XinDecToPosition compSlab start ");
		double tol = 5.00;
		double D_R_SLAB_WTH = R_SLAB_WTH.doubleValue();					 					//装入宽转换
		logger.logInfo("XinDecToPosition compSlab D_R_SLAB_WTH:" + D_R_SLAB_WTH);
		double D_R_SLAB_LEN = R_SLAB_LEN.doubleValue();    											//装入长转换
		logger.logInfo("XinDecToPosition compSlab D_R_SLAB_LEN:" + D_R_SLAB_LEN);

		double D_YD_SLAB_LEN = YD_SLAB_LEN.doubleValue();
		double D_YD_SLAB_WTH = YD_SLAB_WTH.doubleValue();
		logger.logInfo("XinDecToPosition compSlab D_YD_SLAB_WTH:" + D_YD_SLAB_WTH);
		double rem_len = Math.abs(D_YD_SLAB_LEN - D_R_SLAB_LEN);
		double rem_wth = Math.abs(D_R_SLAB_WTH - D_YD_SLAB_WTH);
		logger.logInfo("XinDecToPosition compSlab rem_wth:" + rem_wth);
		logger.logInfo("XinDecToPosition compSlab rem_len:" + rem_len);
       String sRChargeNo =  sSlabNo.substring(0,10);
		String sYChargeNo =  YD_SLAB_NO.substring(0,10);
		logger.logInfo("XinDecToPosition compSlab sYChargeNo:" + sYChargeNo);

			if (rem_len > tol) {
				logger.logInfo("XinDecToPosition compSlab rem_len> tol   ");
				return "";
			}
			logger.logInfo("XinDecToPosition compSlab rem_len comp  ");
				if (rem_wth > tol) {
					return "";
				}
			if (R_ORD_NO != null && R_ORD_NO.equals(YD_ORD_NO) && sStlGrd.equals(YD_STL_GRD)) {
				return "S";
			} else if (R_ORD_NO != null && R_ORD_NO.equals(YD_ORD_NO)) {
				return "S";
			}  else if (sStlGrd.equals(YD_STL_GRD)) {
				return "S";
			}  else if(sRChargeNo.equals(sYChargeNo)){
		return "S";
	}

	return "";

}

	/**
	 * Uses the first row's ORD_SEQ plus one as the sequence, or 1 when no row comes back, and
	 * always returns "t", which runActivity only tests for null; the chosen crane is left in CrNo.
	 */
	public String CreCrComand(String YardAddr,String Storelay,String YardClf){

		logger.logInfo("XinDecToPosition--->CreCrComand: start");
		String nOrdSeq = null;
		int iSeq = 0;
		PosRowSet YardCommandVo = getDao("mesdao").find("NIG020640_YARD_COMMAND.select", null);
		if(YardCommandVo.hasNext()){
			PosRow YardCommandROW = YardCommandVo.next();
			nOrdSeq = (String) YardCommandROW.getAttribute("ORD_SEQ");
			// ORD_SEQ must be an integer string: "41" becomes 42.
			iSeq = Integer.parseInt(nOrdSeq);
			iSeq ++;
		}else{
			iSeq = 1;
		}

			// The third character of the address picks the crane: "1" gives "1-2" and anything
			// else gives "1-1".
			String Areas = YardAddr.substring(2, 3);   			//判断区域
			if (Areas.equals("1")) {
				CrNo = "1-2";
			} else {
				CrNo = "1-1";
			}
		logger.logInfo("XinDecToPosition--->CrNo:" + CrNo);
         String sSeqNo = String.valueOf(iSeq);

		PosParameter param1 = new PosParameter();
		param1.setValueParamter(0,sSeqNo);
		param1.setValueParamter(1,YardClf);
		param1.setValueParamter(2,Storelay);
		param1.setValueParamter(3,CrNo  );
		param1.setValueParamter(4,YardAddr  );
		param1.setValueParamter(5,YardClf  );

		getDao("mesdao").update("NIG020640_YARD_COMMAND.insert", param1);


		return "t";
	}
}
