/*
 * Copies each shipped coil's details from the caller's parallel arrays into other tables, with
 * every array read at the same index i for one coil. runActivity first replaces each coil's row in
 * the cargo table: it deletes any row with the same sample number, then inserts a new row enriched
 * by a lookup on the destination. Next, saveXgcxTable calls one stored procedure per delivery
 * direction number. Last, SENDZYCOIL calls a second procedure, but only for coils with one fixed
 * order code. All three steps run, and "success" is returned, even when a step fails, because
 * failures are only logged.
 */
package xin.glue.ui.J.J01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.CallableStatement;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.lang.StringUtils;

public class SendOtherTableOfCoils extends PosActivity {

	public String runActivity(PosContext xContext) {
		// 获取表格数据
		String[] COIL_THK = (String[]) xContext.get("COIL_THK");
		String[] TRANS_CAR_NO = (String[]) xContext.get("TRANS_CAR_NO");
		String[] pDlivDirNo = (String[]) xContext.get("DLIV_DIRNO");
		String[] SPEC_STL_GRD = (String[]) xContext.get("SPEC_STL_GRD");
		String[] COIL_WGT = (String[]) xContext.get("COIL_WGT");

		String[] TRNF_DTIME = (String[]) xContext.get("TRNF_DTIME");
		String[] ORD_NM = (String[]) xContext.get("ORD_NM");
		String[] DEST_PCD_DESC = (String[]) xContext.get("DEST_PCD_DESC");
		String[] CUST_NM = (String[]) xContext.get("CUST_NM");
		String[] SHIP_COMP_CD = (String[]) xContext.get("SHIP_COMP_CD");
		String[] SHIP_COMP_NM = (String[]) xContext.get("SHIP_COMP_NM");
		String[] OLD_SAMPL_NO = (String[]) xContext.get("OLD_SAMPL_NO");
		String[] SM_CFNM = (String[]) xContext.get("SM_CFNM");
		String[] ORD_CD = (String[]) xContext.get("ORD_CD");

		String[] REG_ID = (String[]) xContext.get("REG_ID");
		PosParameter pMainParam = null;
		PosParameter pCur5Param = null;
		int iCnt = 0;
		// The sample-number array sets the row count, and a null array means zero rows; the other
		// arrays are indexed by the same i.
		if (OLD_SAMPL_NO != null) {
			iCnt = OLD_SAMPL_NO.length;
		}
		// The try wraps the whole loop, so an exception on one coil ends the loop and later coils
		// get no cargo row; the error is logged and the method goes on.
		try {
			for (int i = 0; i < iCnt; i++) {
				pMainParam = new PosParameter();
				pMainParam.setWhereClauseParameter(0,OLD_SAMPL_NO[i]);
				// The select and then delete keep at most one row per sample number, so running
				// this again for the same coil replaces its row.
				PosRowSet cur2 = getDao("mesdao").find("UIJ010060_cargocn.select", pMainParam);
				if (cur2.hasNext()) {
					// 进行数据删除
					getDao("mesdao").delete("UIJ010060_cargocn.delete", pMainParam);
				}
				// 数据插入
				pMainParam = new PosParameter();
				// Value parameters 0 to 19 are bound by position into the insert statement, so
				// their order must match it.
				pMainParam.setValueParamter(0, OLD_SAMPL_NO[i]);
				pMainParam.setValueParamter(1, pDlivDirNo[i]);
				pMainParam.setValueParamter(2, SPEC_STL_GRD[i]);
				pMainParam.setValueParamter(3, TRANS_CAR_NO[i]);
				pMainParam.setValueParamter(4, COIL_WGT[i]);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String TRNF_DTIME_coil = TRNF_DTIME[i];
				// A blank or "-" transfer time is replaced with the current time in the yyyy-MM-dd
				// HH:mm:ss pattern.
				if(StringUtils.isEmpty(TRNF_DTIME_coil) || "-".equals(TRNF_DTIME_coil)) {
					TRNF_DTIME_coil = sdf.format(Calendar.getInstance().getTime());
				}
				pMainParam.setValueParamter(5, TRNF_DTIME_coil);
				pMainParam.setValueParamter(6, ORD_NM[i]);
				pMainParam.setValueParamter(7, DEST_PCD_DESC[i]);
				pMainParam.setValueParamter(8, CUST_NM[i]);
				// The ship company name is preferred; a null or empty name falls back to the
				// company code.
				String SHIP_COMP = SHIP_COMP_NM[i];
				if (StringUtils.isEmpty(SHIP_COMP)) {
					SHIP_COMP = SHIP_COMP_CD[i];
				}
				pMainParam.setValueParamter(9, SHIP_COMP);
				pMainParam.setValueParamter(10, SM_CFNM[i]);
				// Positions 11 to 13 are fixed literals, the same for every coil.
				pMainParam.setValueParamter(11, "新余市");
				pMainParam.setValueParamter(12, "热卷厂");
				pMainParam.setValueParamter(13, 1);
				pCur5Param = new PosParameter();
				pCur5Param.setWhereClauseParameter(0, DEST_PCD_DESC[i]);
				// 设置初始值
				String receiveCity = "";
				String receiveNM = "";
				String receivePhone = "";
				// The receiving city defaults to the destination description, and the contact name
				// and phone default to empty strings.
				receiveCity = DEST_PCD_DESC[i];
				// The lookup is by destination description; only its first row is read, and each
				// attribute overrides its default only when it is non-null.
				PosRowSet cur5 = getDao("mesdao").find("UIJ010060_cx.select",pCur5Param);
				if (cur5.hasNext()) {
					PosRow entity = cur5.next();
					// 进行赋值
					Object receiveCityS = entity.getAttribute("UNLOADDOCK");
					Object receiveNMS = entity.getAttribute("SHR");
					Object receivePhoneS = entity.getAttribute("SHRDH");
					if(receiveCityS!=null) {
						receiveCity = receiveCityS.toString();
					}
					if(receiveNMS!=null) {
						receiveNM = receiveNMS.toString();
					}
					if(receivePhoneS!=null) {
						receivePhone = receivePhoneS.toString();
					}
				}
				pMainParam.setValueParamter(14, receiveCity);
				pMainParam.setValueParamter(15, receiveNM);
				pMainParam.setValueParamter(16, receivePhone);
				pMainParam.setValueParamter(17, "6");
				pMainParam.setValueParamter(18, "xgmes3_UIJ010060");
				// The first registrant id is used for every coil.
				pMainParam.setValueParamter(19, REG_ID[0]);
				getDao("mesdao").insert("UIJ010060_cargocn.insert", pMainParam);
			}
		} catch (Exception e) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			e.printStackTrace(new PrintStream(bos));
			String exception = bos.toString();
			String errStr = "\n异常原因：" + exception;
			logger.logInfo("发运明细保存到货运中国中间表时出错 : " + errStr);
		}
		// These two calls run even if the cargo-table loop stopped early.
		saveXgcxTable(pDlivDirNo, TRANS_CAR_NO, SPEC_STL_GRD, COIL_THK, COIL_WGT);
		SENDZYCOIL(OLD_SAMPL_NO, ORD_CD);
		return "success";
	}

	/**
	 * Calls the UIJ010060_01 procedure once per delivery direction number, with weight converted
	 * by dividing by 1000 and some fixed arguments, and logs success or failure for each row.
	 */
	public void saveXgcxTable(String[] pDlivDirNo, String[] TRANS_CAR_NO, String[] SPEC_STL_GRD, String[] COIL_THK,
			String[] COIL_WGT) {
		int iCnt = 0;
		if (pDlivDirNo != null) {
			// The count comes from the delivery direction array here, not from the sample-number
			// array used by runActivity.
			iCnt = pDlivDirNo.length;
		}
		CallableStatement cstm = null;
		for (int i = 0; i < iCnt; i++) {
			try {
				// The weight string is divided by 1000, so "25340" becomes 25.34 and is passed as
				// "25.34"; a null weight sends "0.0".
				Double COIL_WGT_double = 0.0;
				if(COIL_WGT[i]!=null) {
					COIL_WGT_double = Double.valueOf(COIL_WGT[i])/1000;
				}
				// A new statement is fetched each row and is closed at the end of that same
				// row.
				cstm = getDao("mesdao").getCallableStatement("UIJ010060_01.CALL");
				// '1' + "" is simply the string "1".
				cstm.setString(1, '1' + "");
				cstm.setString(2, pDlivDirNo[i]);
				cstm.setString(3, TRANS_CAR_NO[i]);
				cstm.setString(4, SPEC_STL_GRD[i]);
				cstm.setString(5, COIL_THK[i]);
				cstm.setString(6, 1 + "");
				cstm.setString(7, COIL_WGT_double.toString());
				cstm.setString(8, "4001RZ1");
				cstm.setString(9, "热轧线");
				cstm.execute();
				logger.logInfo(pDlivDirNo[i] + "明细数据发送到铁前数据库成功执行UIJ010060_01.CALL-------------------");
			} catch (Exception e) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				e.printStackTrace(new PrintStream(bos));
				String exception = bos.toString();
				String errStr = "\n异常原因：" + exception;
				logger.logInfo(pDlivDirNo[i] + "明细数据发送到铁前数据库执行失败UIJ010060_01.CALL；" + errStr);

			} finally {
				if (cstm != null) {
					try {
						cstm.close();
					} catch (Exception closeError) {
					}
					cstm = null;
				}
			}
		}
		if (cstm != null) {
			try {
				cstm.close();
			} catch (Exception e) {
			}
		}
		return;
	}

	/**
	 * For each sample number whose order code equals "224902", calls the UIJ010060_02 procedure
	 * with that sample number; rows with other codes are skipped.
	 */
	public void SENDZYCOIL(String[] OLD_SAMPL_NO, String[] ORD_CD) {
		int iCnt = 0;
		if (OLD_SAMPL_NO != null) {
			iCnt = OLD_SAMPL_NO.length;
		}
		CallableStatement cstm = null;
		for (int i = 0; i < iCnt; i++) {
			try {
				String ordcd = ORD_CD[i];
				// Only this one order code triggers the call, and the comparison is exact.
				if ("224902".equals(ordcd)) {
					cstm = getDao("mesdao").getCallableStatement("UIJ010060_02.CALL");
					cstm.setString(1, OLD_SAMPL_NO[i]);
					cstm.execute();
				}
			} catch (Exception e) {
				// A failure is printed to standard output only, and the loop continues.
				e.printStackTrace();
				System.out.println("明细数据发送到中冶接口表数据库执行失败UIJ010060_02.CALL**********");
			} finally {
				if (cstm != null) {
					try {
						cstm.close();
						System.out.println("明细数据发送到中冶接口表数据库成功执行UIJ010060_02.CALL-------------------");
					} catch (Exception closeError) {
						closeError.printStackTrace();
					}
				}
			}

		}

	}

}
