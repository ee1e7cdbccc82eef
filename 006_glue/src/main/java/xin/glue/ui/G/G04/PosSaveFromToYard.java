/*
 * Processes checked rows by ORD_TYPE. Type B clears the slab's source address, records it through
 * YardHandle and a slab update, and calls loadBlank. Type A sends the NIF024060 message when the
 * slab's MILL_FL is "Y", then updates the order sequence. ChkMillSch fills the two fields, and
 * runActivity copies them into the MillSchExist map.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.util.HashMap;
import java.util.Map;

public class PosSaveFromToYard extends PosActivity {
	/**
	 * Set by ChkMillSch and read in runActivity. As instance fields, they keep their last values
	 * between calls.
	 */
	private String SCH_SLAB_NO = null;
	private String CUR_LOC = null;
	/**
	 * Built once when the activity is constructed, using the mesdao DAO, and shared by every call
	 * on this instance.
	 */
	YardHandle ydhl = new YardHandle(getDao("mesdao"));

	public String runActivity(PosContext context) {
		String[] status1 = (String[]) context.get("rowStatus");
		String[] FromAddr = (String[]) context.get("FROM_ADDR");
		String[] ToAddr = (String[]) context.get("TO_ADDR");
		String[] SlabCnt = (String[]) context.get("SLAB_CNT");
		String[] SlabNo = (String[]) context.get("SLAB_NO");
		String[] SeqNo = (String[]) context.get("SEQ_NO");
		String[] CrNo = (String[]) context.get("LOC_CR_NO");
		String[] chk = (String[]) context.get("CHK");
		String[] ordType = (String[]) context.get("ORD_TYPE");
		Map map = new HashMap(2);
		// rowStatus sets the loop length, so every other per-row array needs at least that many
		// entries. Rows whose CHK is not "Y" are skipped, as are rows with an ORD_TYPE other than
		// A or B.
		for (int i = 0; i < status1.length; i++) {
			if (chk[i].equals("Y")) {
				if (ordType[i].equals("B")) {
					ydhl.clearFromAddrBySlabNo(SlabNo[i]);
					ydhl.setExtSlabComm(SlabNo[i], FromAddr[i], SlabCnt[i],
							"A7", "");

					PosParameter param5 = new PosParameter();
					param5.setValueParamter(0, "A7");
					param5.setValueParamter(1, "CRD");
					param5.setValueParamter(2, SlabNo[i]);
					getDao("mesdao").update("UIG040042_SLAB.update", param5);
					// LOC_CR_NO element 0 is used for every row.
					ydhl.loadBlank(SlabNo[i], FromAddr[i], ToAddr[i], CrNo[0]);
					map.put("SCH_SLAB_NO", SCH_SLAB_NO);
					map.put("CUR_LOC", CUR_LOC);
					// The same map object is put on each B row, so the context ends with the field
					// values current after the last one.
					context.put("MillSchExist", map);

				} else if (ordType[i].equals("A")) {
					PosParameter param6 = new PosParameter();
					param6.setWhereClauseParameter(0, SlabNo[i]);
					PosRowSet SpecSlabVO = getDao("mesdao").find(
							"UIG040042_SPEC_SLAB.select", param6);
					if (SpecSlabVO.hasNext()) {
						PosRow SpecSlabROW = SpecSlabVO.next();
						String MillFl = (String) SpecSlabROW
								.getAttribute("MILL_FL");
						if (MillFl != null && MillFl.equals("Y")) {
							SendProg_NIF024060(SlabNo[i]);
						}
					}
					ydhl.crOrdUpt(SeqNo[i], "2");
				}
			}

		}

		return "success";
	}

	/**
	 * Clears both fields, then looks up the slab. On a hit, it takes YARD_ADDR and SLAB_NO from
	 * the first row and returns "F". Otherwise, it returns null and leaves the fields null.
	 */
	public String ChkMillSch(String SlabNo) {
		String Flg = null;
		SCH_SLAB_NO = null;
		CUR_LOC = null;
		PosParameter param1 = new PosParameter();
		param1.setWhereClauseParameter(0, SlabNo);
		PosRowSet MillSchVO = getDao("mesdao").find(
				"UIG040042_MILL_SCH_CHK.select", param1);
		if (MillSchVO.hasNext()) {
			PosRow MillSchROW = MillSchVO.next();

			CUR_LOC = (String) MillSchROW.getAttribute("YARD_ADDR");
			SCH_SLAB_NO = (String) MillSchROW.getAttribute("SLAB_NO");
			Flg = "F";
		}
		return Flg;
	}

	public void SendProg_NIF024060(String SlabNo) {
		logger.logInfo("PosSaveMissionNo SendProg_NIF024060 ");
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		String TcId = "NIF024060";
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		message.setObject("TYPE", "S");
		message.setObject("FROM", SlabNo);
		message.setObject("TO", SlabNo);
		message.setObject("REG_ID", "UIG040042");

		context.setMessage(message);
		// The message is processed on a fresh context first, then the same message is dispatched
		// through the business controller.
		processComponent(1, context);

		context.getMessage().getTC();

		message.setTCID(TcId);
		String serviceName = "NIF024060";
		String SERVICE_POSTFIX = "-service";
		// service name with -service suffix
		context.put("ServiceName", serviceName + SERVICE_POSTFIX);
		context.setMessage(message);
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false);

	}

}
