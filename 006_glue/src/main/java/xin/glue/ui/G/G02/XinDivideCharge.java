/*
 * Walks the request arrays by a shared index, acting only on rows whose CHK is "Y". For a
 * DIVIDE_TYPE "S" row, it creates or updates the sub-charge COMMD record and flags the parent
 * charge with "Y". It then updates the slab records, refreshes COMMD registration for the charges
 * found by the slab query, and deletes the old COMMD record before the procedure call. Every array
 * read at index i must be at least as long as DIVIDE_TYPE. A null DIVIDE_TYPE returns "SUCCESS"
 * early. DAO exceptions propagate, while procedure errors are only logged.
 */
package xin.glue.ui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

import xin.glue.ui.G.G01.XTBGCOMM;

/**
 * Splits charges marked CHK "Y" into sub-charges, updating COMMD, slab and charge records, and
 * calls a stored procedure for each.
 */
public class XinDivideCharge extends PosActivity
{
	@Override
	public String runActivity(PosContext context)
	{

		CallableStatement cstm = null;
		PosGenericDao dao = getDao("mesdao");
		PosParameter param = null;
		PosRowSet rowset = null;
		PosRow row = null;
		String sReturnMsg = "";
		String[] chk = (String[])context.get("CHK");
		String[] divideType = (String[])context.get("DIVIDE_TYPE");
		String[] chargeNo = (String[])context.get("CHARGE_NO");
		String[] subChargeNo = (String[])context.get("SUB_CHARGE_NO");
		String[] slabNo = (String[])context.get("SUB_SLAB_NO");
		String[] subSlabNo = (String[])context.get("SUB_SLAB_NO");
		String[] chargeWgt = (String[])context.get("CHARGE_WGT");
		String[] slabWgt = (String[])context.get("SLAB_WGT");
		String[] subChargeCode = (String[])context.get("SUB_CHARGE_CODE");
		String[] regId = (String[])context.get("REG_ID");
		String[] regShift = (String[])context.get("REG_SHIFT");
		String[] regGroup = (String[])context.get("REG_GROUP");
		String[] chemSeq = (String[])context.get("CHEM_SEQ");
		if(divideType == null) return "SUCCESS";

		String subChNo = "";
		String chNo = "";
		String chmSq = "";

		for(int i=0; i<divideType.length; i++)
		{


			if(chk[i].equals("Y")){
				subChNo = subChargeNo[i];
				// chNo joins the trimmed first nine characters of the sub-charge number with the
				// trimmed sub-charge code. A sub-charge number shorter than nine characters throws
				// StringIndexOutOfBoundsException.
				chNo = subChargeNo[i].substring(0, 9).trim() + subChargeCode[i].trim();
				chmSq = chemSeq[i];
				if(divideType[i].equals("S"))
				{

					//对于子炉次建立对应钢种的COMMD方案记录
					String sqlStr = "select * from tbg02_charge_comm_d where charge_no = ?";
					// This key equals chNo. Whether this key already exists in tbg02_charge_comm_d
					// decides between the insert and the update below.
					String para =  subChargeNo[i].substring(0, 9).trim() + subChargeCode[i].trim() ;
					if(!XTBGCOMM.chekRecord(dao, para , sqlStr))
					{
						param = new PosParameter();
						param.setValueParamter(0, subChargeCode[i]);
						param.setValueParamter(1, "");
						param.setValueParamter(2, subChargeCode[i]);
						param.setValueParamter(3, regId[i]);
						param.setValueParamter(4, regShift[i]);
						param.setValueParamter(5, regGroup[i]);
						param.setValueParamter(6, subChargeNo[i]);
						dao.insert("UIG020090_CHARGE_COMMD_WGT_INSERT", param);

					}else{

					//子炉次COMMD记录已存在时更新该记录
					param = new PosParameter();
					param.setValueParamter(0, "");
					param.setValueParamter(1, subChargeCode[i]);
					param.setValueParamter(2, regId[i]);
					param.setValueParamter(3, regShift[i]);
					param.setValueParamter(4, regGroup[i]);
					param.setValueParamter(5, subChargeNo[i]);
					param.setValueParamter(6, para );
					dao.insert("UIG020090_CHARGE_COMMD_WGT_UPDATE_03", param);

					}

					param = new PosParameter();
					// The parent charge is looked up by chargeNo[i], not by the sub-charge number.
					param.setWhereClauseParameter(0, "Y");
					param.setWhereClauseParameter(1, chargeNo[i]);
					dao.update("UIG020090_CHARGE_COMM_DIVIDE_UPDATE", param);

					param = new PosParameter();
					param.setWhereClauseParameter(0, slabNo[i]);
					dao.update("UIG040060_COMPLUS_FROM_SLAB_NO.update", param);

						param = new PosParameter();
						param.setWhereClauseParameter(0, subChargeCode[i]);
						param.setWhereClauseParameter(1, subChargeCode[i]);
						param.setWhereClauseParameter(2, slabNo[i]);
						dao.update("UIG020090_SLAB_COMM_UPDATE", param);

					//对查询到的各炉次更新COMMD登记信息
					param = new PosParameter();
					param.setWhereClauseParameter(0, subChargeNo[i]);
					// Every charge row returned for this sub-charge number gets this row's
					// registrant, shift and group; chgNo fills both of the last two parameters.
					rowset = dao.find("UIG020090_SLAB_COMM_QUERY", param);
					while(rowset.hasNext()){
						row = rowset.next();
						String chgNo = (String)row.getAttribute("CHARGE_NO");

						param = new PosParameter();
						param.setWhereClauseParameter(0, regId[i]);
						param.setWhereClauseParameter(1, regShift[i]);
						param.setWhereClauseParameter(2, regGroup[i]);
						param.setWhereClauseParameter(3, chgNo);
						param.setWhereClauseParameter(4, chgNo);
						dao.update("UIG020090_CHARGE_COMMD_UPDATE_02", param);
					}
				}

				// The test reads divideType[i], so each checked row's own type decides its delete.
				if(divideType[i].equals("S"))
				{

					//如果是将炉次分成子炉次，则删除原来的COMMD记录
					param = new PosParameter();
					param.setWhereClauseParameter(0, subChargeNo[i]);
					param.setWhereClauseParameter(1, subChargeNo[i]);
					dao.update("UIG020090_CHARGE_COMMD_DELETE", param);
				}
				// The procedure runs for each checked row, with that row's values.
				try{
					// The procedure receives the sub-charge number, the derived charge number,
					// CHEM_SEQ and an empty fourth argument. Its fifth argument, a VARCHAR out
					// parameter, is only printed and never reaches the context.
					cstm = dao.getCallableStatement("UIG0020090_01.CALLSTATEMENT");
					cstm.setString(1, subChNo);
					cstm.setString(2, chNo);
					cstm.setString(3, chmSq);
					cstm.setString(4, "");
					cstm.registerOutParameter(5, Types.VARCHAR);
					cstm.execute();
					sReturnMsg = cstm.getString(5);
					System.out.println("------------> " + sReturnMsg + "-----------" + sReturnMsg);

				}catch(Exception ex) {
					logger.logError(ex.getMessage(), ex);
				}finally {
					if (cstm != null) {
						try {
							cstm.close();
						} catch (SQLException e) {
							logger.logWarn(e.getMessage(),e);
						}
					}

				}
			}
		}

		// The message is fixed and does not reflect any procedure result.
		context.put("MESSAGES", " 操作成功! ");
		return "success";
	}
}
