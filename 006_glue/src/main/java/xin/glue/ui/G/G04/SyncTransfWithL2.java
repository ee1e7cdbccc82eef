/*
 * Synchronizes slab transfer records between the mesdao and zhbdao databases. It reads each
 * TBG04_SLAB_TRANSF row with STAT_CD '0' from mesdao and looks up that slab's receive flag, time
 * and user in zhbdao. It then writes them back through UIG040090_SYNCHRONIZE.update. When the flag
 * is "1", it runs two more mesdao updates and sends the NIE012070 and NIE012080 messages through
 * the business controller. HCR_CLF only picks the returned route, "rs" or "ls".
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.PosException;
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

public class SyncTransfWithL2 extends PosActivity {

	public String runActivity(PosContext context) {
		String[] hcrClf = (String[]) context.get("HCR_CLF");
		PosGenericDao mesdao = getDao("mesdao");
		PosGenericDao zhbdao = getDao("zhbdao");

		PosParameter transfParam = null;
		// The RECEV_ values live outside the loop, but all four are reassigned whenever a zhbdao
		// row is found, before any use. This means no slab reuses another slab's values.
		String RECEV_FLAG = null;
		String RECEV_DTIME = null;
		String RECEV_REG_ID = null;
		String RECEV_SLAB_NO = null;
		String selectTransL3 = "SELECT DSN_SLAB_NO,SLAB_NO,SLAB_WGT FROM TBG04_SLAB_TRANSF  WHERE STAT_CD = '0'";
		PosRowSet transRowSet = mesdao.findByQueryStatement(selectTransL3);
		while (transRowSet.hasNext()) {
			transfParam = new PosParameter();
			PosRow transRow = transRowSet.next();
			String transSlabNo = (String) transRow.getAttribute("SLAB_NO");
			String dsnSlabNo = (String) transRow.getAttribute("DSN_SLAB_NO");
			BigDecimal slabWeight = (BigDecimal) transRow.getAttribute("SLAB_WGT");
			// String.valueOf turns a null weight into "null", so the BigDecimal is built from it
			// only when a weight is present.
			String slabWgt = String.valueOf(slabWeight);
			System.out.println("---------->" + transSlabNo);
			transfParam.setWhereClauseParameter(0, transSlabNo);

			PosRowSet rowSet = zhbdao.find("UIG040090_SYNCHRONIZE.select",
					transfParam);
			// Only the first zhbdao row for a slab is used. A slab with no match is skipped, and
			// nothing is updated for it.
			if (rowSet.hasNext()) {
				PosRow transfRow = rowSet.next();
				RECEV_FLAG = (String) transfRow.getAttribute("RECEV_FLAG");
				RECEV_DTIME = (String) transfRow.getAttribute("RECEV_DTIME");
				RECEV_REG_ID = (String) transfRow.getAttribute("RECEV_REG_ID");
				RECEV_SLAB_NO = (String) transfRow.getAttribute("SLAB_NO");
				
				PosParameter param = new PosParameter();
				param.setWhereClauseParameter(0, RECEV_FLAG);
				param.setWhereClauseParameter(1, RECEV_DTIME);
				param.setWhereClauseParameter(2, RECEV_REG_ID);
				param.setWhereClauseParameter(3, RECEV_FLAG);
				param.setWhereClauseParameter(4, RECEV_SLAB_NO);
				mesdao.update("UIG040090_SYNCHRONIZE.update",
							param);

				// The follow-up updates and both messages are sent only when RECEV_FLAG is "1".
				if ("1".equals(RECEV_FLAG)) {
					
					PosParameter parameter = new PosParameter();
					parameter.setWhereClauseParameter(0, RECEV_SLAB_NO);
					getDao("mesdao").update("UIG040090_01.update",
							parameter);

					PosParameter dnParam = new PosParameter();
					// This update binds the literal "06" and the design slab number taken from the
					// mesdao transfer row, not from zhbdao.
					dnParam.setWhereClauseParameter(0, "06");
					dnParam.setWhereClauseParameter(1, dsnSlabNo);
					getDao("mesdao").update("NIG020610_TBD01_SLABDN.update",
							dnParam);

					BigDecimal slabWgtDec = slabWeight == null ? null : new BigDecimal(slabWgt);
					SendProg_NIE012070(transSlabNo, "", "", "", "", "RGF",
							"RGB", "TM", slabWgtDec);
					SendProg_NIE012080();
				}
			}
		}
		// hcrClf[0] must be non-null. Any value other than "Y" routes to "ls".
		if (hcrClf[0].equals("Y"))
			return "rs";
		else
			return "ls";
	}

	/**
	 * Builds an NIE012070 message for one material, with the given order numbers, progress codes,
	 * type and weight. It runs the NIE012070-service sub-controller on a fresh context and returns
	 * null without reading any error the service leaves.
	 */
	public PosContext SendProg_NIE012070(String MatNo, String sOrdNo,
			String sOrdSeq, String sBefOrdNo, String sBefOrdSeq,
			String sProgCd, String befProgCd, String sKind, BigDecimal netWgt) {
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		String TcId = "NIE012070";
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		message.setObject("BEF_ORD_NO", sBefOrdNo);
		message.setObject("BEF_ORD_SEQ", sBefOrdSeq);
		message.setObject("ORD_NO", sOrdNo);
		message.setObject("ORD_SEQ", sOrdSeq);
		message.setObject("BEF_PROG_CD", befProgCd);
		message.setObject("PROG_CD", sProgCd);
		message.setObject("MAT_TYPE", sKind);
		message.setObject("MAT_NO", MatNo);
		message.setObject("WGT", netWgt);
		message.setObject("PGMID", "UIG040090");
		message.setObject("REG_ID", "UIG040090");
		message.setTCID(TcId);
		context.setMessage(message);
		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName", TcId + SERVICE_POSTFIX);
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false);
		return null;
	}

	/**
	 * Sends an NIE012080 message whose AA field is null, then reads SERVICE_ERR_MSG from that
	 * context. If the value is set, it throws a PosException, which leaves runActivity partway
	 * through its loop.
	 */
	public String SendProg_NIE012080() {
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		String TcId = "NIE012080";
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		message.setObject("AA", null);
		context.setMessage(message);
		message.setTCID(TcId);
		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName", TcId + SERVICE_POSTFIX);
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false);
		String SERVICE_ERR_MSG = (String) context.get("SERVICE_ERR_MSG");
		logger
				.logInfo("PosSaveSlabCutting SendProg_NIE012080 SERVICE_ERR_MSG:"
						+ SERVICE_ERR_MSG);
		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}
		return null;
	}

}
