/*
 * Polls two pending-data queries and forwards each row as a fixed-format telegram through
 * PosMessageInfo.TC_SEND. Received-data rows are sent as message id + transmit time + data, under
 * their own message id. Chemistry result rows are filtered by plan charge prefix and route code,
 * then packed into a positional NIB027080 message with 35 element fields. Before each loop, an
 * update is run with the row count plus one. A failed send is logged and the loop goes on to the
 * next row, and the method returns "success" on every path.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.math.BigDecimal;

import xin.glue.ui.common.PosMessageInfo;
import xin.glue.user.common.GlobalConstants;

public class XinRecvDataL2 extends PosActivity implements GlobalConstants {

	public XinRecvDataL2() {
	}

	public String runActivity(PosContext context) {
		logger.logDebug("XinRecvDataL2 runActivity START...");

		PosRowSet recvDataVO = getDao("mesdao").find(
				"UIG060010_RECV_DATA.select");

		if (recvDataVO.hasNext()) {
			PosRow recvDataROW;
			PosParameter param = new PosParameter();
			// The update runs before any row is sent, and its parameter is count()+1 as a string:
			// for example, 4 pending rows give "5".
			param.setWhereClauseParameter(0, (recvDataVO.count() + 1)
					+ "");
			getDao("mesdao").update("UIG060010_RECV_DATA.update", param);

			while (recvDataVO.hasNext()) {
				recvDataROW = recvDataVO.next();
				String TRAN_DTIME = (String) recvDataROW
						.getAttribute("TRAN_DTIME");
				String MSG_ID = (String) recvDataROW.getAttribute("MSG_ID");
				String MSG_DATA = (String) recvDataROW.getAttribute("MSG_DATA");
				// Each row is sent on its own, so a failure in TC_SEND is logged together with the
				// getMessage rendering, and the next row is still processed.
				String TC_DATA = MSG_ID + TRAN_DTIME + MSG_DATA;

				try {
					PosMessageInfo.TC_SEND(TC_DATA, MSG_ID);
					logger.logDebug("XinRecvDataL2 TC_SEND call\nTcid: "
							+ MSG_ID + "\nMessage:" + TC_DATA);
				} catch (Exception e) {
					logger.logError("XinRecvDataL2 Data format error!!!\n"
							+ PosMessageInfo.getMessage(TC_DATA, MSG_ID));
				}
			}
		}
		String chem[] = new String[35];
		String chem_val[] = new String[35];

		PosRowSet chemVO = getDao("mesdao").find("NIG060100_L2_CHEM_RST.select");
		if (chemVO.hasNext()) {
			PosRow chemROW;

			PosParameter param = new PosParameter();
			param.setWhereClauseParameter(0, (chemVO.count() + 1)
					+ "");
			getDao("mesdao").update("NIG060100_L2_CHEM_RST.update", param);

			while (chemVO.hasNext()) {
				chemROW = chemVO.next();
				String PLAN_CHARGE_NO = (String) chemROW
						.getAttribute("PLAN_CHARGE_NO");
				String RT_CD = (String) chemROW.getAttribute("RT_CD");
				// Only the first two characters are matched below, so a code such as "LDX" counts
				// as "LD".
				RT_CD = RT_CD.substring(0, 2);
				String TRAN_DTIME = (String) chemROW.getAttribute("TRAN_DTIME");
				BigDecimal EXAMINE_SEQ = (BigDecimal) chemROW
						.getAttribute("EXAMINE_SEQ");

				for (int i = 0; i < 35; i++) {
					chem[i] = (String) chemROW.getAttribute("ELE_CD_" + (i + 1));
					chem_val[i] = (String) chemROW.getAttribute("ELE_" + (i + 1));
				}

				// Only the listed codes reach the assignment chain, so PROC_CD is always set
				// before it is used. "YC" maps to "SL" whatever the charge prefix.
				String PROC_CD = null;

				// "YC" results are sent regardless of the plan charge prefix
				if (PLAN_CHARGE_NO.substring(0, 1).equals("J")
						&& ((RT_CD.equals("LD")) || (RT_CD.equals("YQ"))
							|| (RT_CD.equals("LF")) || (RT_CD.equals("YH"))
							|| (RT_CD.equals("CP")) || (RT_CD.equals("RH")))
						|| (RT_CD.equals("YC"))) {

					if (RT_CD.equals("LD"))
						PROC_CD = "JB";
					else if (RT_CD.equals("YQ"))
						PROC_CD = "J1";
					else if (RT_CD.equals("YH"))
						PROC_CD = "J2";
					else if (RT_CD.equals("LF"))
						PROC_CD = "JL";
					else if (RT_CD.equals("CP"))
						PROC_CD = "JJ";
					else if (RT_CD.equals("RH"))
						PROC_CD = "JR";
					else if (RT_CD.equals("YC"))
						PROC_CD = "SL";

					String TcId = "NIB027080";

					StringBuffer sMsg = new StringBuffer();
					int iLen = 0;

					sMsg.append(TcId);
					iLen += 9;

					sMsg.append(TRAN_DTIME);
					iLen += 14;
					sMsg.setLength(iLen);

					// The charge number and 'A' share 10 characters: a 9-char number keeps the 'A'
					// as its tenth character, while a 10-char number loses it.
					sMsg.append(PLAN_CHARGE_NO).append('A'); // 10
					iLen += 10;
					sMsg.setLength(iLen);

					sMsg.append(PROC_CD);
					iLen += 2;
					sMsg.setLength(iLen);

					// EXAMINE_SEQ is appended as its decimal text and fixed to 2 characters, so 3
					// becomes "3" plus one padding character. The header ends at 9+14+10+2+2 = 37
					// characters, and the full message is 37 + 35×10 = 387.
					sMsg.append(EXAMINE_SEQ);
					iLen += 2;
					sMsg.setLength(iLen);

					// each element is a fixed 10-char field: 3-char code + 7-char value
					for (int j = 0; j < 35; j++) {

						// A missing element code leaves a blank 10-character slot, which keeps
						// later elements at their fixed offsets.
						if (chem[j] == null) {
							for (int i = 0; i < 10; i++)
								sMsg.append(' ');
							iLen += 10;
						} else {
							sMsg.append(chem[j]);
							iLen += 3;
							sMsg.setLength(iLen);

							sMsg.append(chem_val[j]);
							iLen += 7;
							sMsg.setLength(iLen);
						}
					}

					try {
						PosMessageInfo.TC_SEND(sMsg.toString(), TcId);
						logger
								.logDebug("XinRecvDataL2 CHEM_TC_SEND call\nTcid: "
										+ TcId + "\nMessage:"
										+ sMsg.toString());
					} catch (Exception e) {
						logger.logError("XinRecvDataL2 Chem Data format error!!!\n"
										+ PosMessageInfo.getMessage(sMsg.toString(), TcId));
					}
				}
			}
		} else {
			return "success";
		}

		return "success";
	}
}
