/*
 * Saves weighing results for selected coils. For each checked row, it looks up the shipment's
 * DLIV_TP and branches on "T" or "C". Each branch checks that the coil exists, updates the coil
 * record, inserts a weighing record, and deletes weighing records older than three days. A missing
 * coil or unrecognised type stores an error code under context key "rs" and moves on to the next
 * row. The method returns "success" regardless, so callers must read "rs". Only the last error
 * written survives, because "rs" is set only on failure.
 */
package xin.glue.ui.J.J02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class saveCoilResult  extends  PosActivity{
   
	
	public String runActivity(PosContext context) {
		
		// rowStuts sets the row count, and the other arrays are read at the same index i. REG_ID
		// is the exception: it is always read at index 0, so every row is saved under the same
		// registrant.
		String[] rowStuts =(String[])context.get("rowStuts");
		String[] CHK =(String[])context.get("CHK");
		
		
		String[] OLD_SAMPL_NO =(String[])context.get("OLD_SAMPL_NO");
		String[] COIL_NO =(String[])context.get("COIL_NO");
		String[] CHARE_NO =(String[])context.get("CHARE_NO");
		String[] SPEC_STL_GRD =(String[])context.get("SPEC_STL_GRD");
		String[] ORD_NO =(String[])context.get("ORD_NO");
		String[] ACT_WGT =(String[])context.get("ACT_WGT");
		String[] THK_WTH =(String[])context.get("THK_WTH");
		String[] MILL_DTIME =(String[])context.get("MILL_DTIME");
		String[] SPEC_ABBSYM =(String[])context.get("SPEC_ABBSYM");
		String[] CHECKER_ID =(String[])context.get("CHECKER_ID");
		String[] LICENSE_NO =(String[])context.get("LICENSE_NO");
		String[] LICENSE_MARK =(String[])context.get("LICENSE_MARK");
		String[] COIL_MARK_RESVER =(String[])context.get("COIL_MARK_RESVER");
		String[] REG_ID =(String[])context.get("REG_ID");
		String[] DLIV_DIRNO =(String[])context.get("DLIV_DIRNO");
		String[] COIL_PAGES =(String[])context.get("COIL_PAGES");
		
		//变更钢种
		String[] CHANGE_SPEC_STL_GRD =(String[])context.get("CHANGE_SPEC_STL_GRD");
		String LICENSE_NO_Auto = "";
		 		
		// 循环选中的数据
		if (null != rowStuts) {
			for (int i = 0; i < rowStuts.length; i++) {
				if (CHK[i].equals("Y")) {
					
					//获取排程最新的下达数据
					PosParameter para = new PosParameter();
					para.setWhereClauseParameter(0, DLIV_DIRNO[i]);
					// Only the first row of this result is used (see the hasNext/next below).
					PosRowSet rs2 = this.getDao("mesdao").find(
							"UIJ020600_03.select", para);
					
					//获取自动车牌号的信息
					PosParameter para_AUTO = new PosParameter();
					para_AUTO.setWhereClauseParameter(0, ORD_NO[i]);
					PosRowSet rs_AUTO = this.getDao("mesdao").find(
							"UIJ020600_05.select", para_AUTO);
					if (rs_AUTO.hasNext()) {
						PosRow row_AUTO = rs_AUTO.next();
						// A null LICENSE_NO becomes an empty string. If the query returns no row,
						// the value from an earlier iteration is kept.
						LICENSE_NO_Auto=row_AUTO.getAttribute("LICENSE_NO")!=null?row_AUTO.getAttribute("LICENSE_NO").toString():"";
					}
					String DLIV_TP =null;
					// If no schedule row exists for DLIV_DIRNO, the row is skipped silently and no
					// error code is written.
					if (rs2.hasNext()) {
						PosRow row = rs2.next();
						DLIV_TP =(String)row.getAttribute("DLIV_TP");
						if(DLIV_TP!=null&&DLIV_TP.equals("T")){
							//查询 钢卷数据是否存在
							PosParameter temp = new PosParameter();
							temp.setWhereClauseParameter(0,OLD_SAMPL_NO[i]);
							PosRowSet tempSet = this.getDao("mesdao").find(
									"UIJ020600_04.select", temp);
							
							if (tempSet.hasNext()) {
								PosRow tempRow = tempSet.next();
								//获取修改之前的重量
								BigDecimal ACT_WGT_HIS =(BigDecimal)tempRow.getAttribute("ACT_WGT");
								logger.logDebug("saveCoilResult 里面，获取修改前的重量："+ACT_WGT_HIS);
								
								// 更新钢卷表
								PosParameter update = new PosParameter();
								// The positions 0–9 must match the placeholders of
								// UIJ020600_02.update. OLD_SAMPL_NO goes last as the key, and
								// SPEC_STL_GRD is second to last.
								update.setWhereClauseParameter(0,
										CHANGE_SPEC_STL_GRD[i]);
								update.setWhereClauseParameter(1,
										CHECKER_ID[i]);
								update.setWhereClauseParameter(2,
										LICENSE_NO[i]);
								update.setWhereClauseParameter(3,
										LICENSE_MARK[i]);
								update.setWhereClauseParameter(4,
										COIL_MARK_RESVER[i]);
								update.setWhereClauseParameter(5,
										REG_ID[0]);
								update.setWhereClauseParameter(6,
										ACT_WGT[i]);
								// For example, a previous weight of 12.5 and an entered weight of
								// 12.8 produce "修改前重量为：12.5 修改后重量为： 12.8".
								update.setWhereClauseParameter(7,
										"修改前重量为："+ACT_WGT_HIS+" 修改后重量为： "+ACT_WGT[i]);
								update.setWhereClauseParameter(8,
										SPEC_STL_GRD[i]);
								update.setWhereClauseParameter(9,
										OLD_SAMPL_NO[i]);
								this.getDao("mesdao").update(
										"UIJ020600_02.update", update);

								// 更新PDA称量表
								PosParameter insert = new PosParameter();
								insert.setValueParamter(0, OLD_SAMPL_NO[i]);
								// The first 10 characters of OLD_SAMPL_NO are taken, so a shorter
								// number throws StringIndexOutOfBoundsException and aborts the
								// call.
								insert.setValueParamter(1, OLD_SAMPL_NO[i].substring(0, 10));
								insert.setValueParamter(2,CHARE_NO[i]);
								insert.setValueParamter(3, ORD_NO[i]);
								insert.setValueParamter(4,MILL_DTIME[i]);
								insert.setValueParamter(5, SPEC_ABBSYM[i]);
								// An empty CHANGE_SPEC_STL_GRD falls back to SPEC_STL_GRD. A null
								// is not equal to "", so it is passed through as null.
								insert.setValueParamter(6, "".equals(CHANGE_SPEC_STL_GRD[i])?SPEC_STL_GRD[i]:CHANGE_SPEC_STL_GRD[i]);
								insert.setValueParamter(7, THK_WTH[i]);
								// The "T" branch records the newly entered weight.
								insert.setValueParamter(8, ACT_WGT[i]);
								insert.setValueParamter(9,CHECKER_ID[i]);
								insert.setValueParamter(10, LICENSE_MARK[i]);
								insert.setValueParamter(11,LICENSE_NO[i]);
								insert.setValueParamter(12, COIL_MARK_RESVER[i]);
								insert.setValueParamter(13,  REG_ID[0]);
								insert.setValueParamter(14, COIL_PAGES[i]);
								this.getDao("mesdao").insert(
										"UIJ020600_01.insert", insert);
								
								//删除只保留三天的数据
								String Dtime=null;
								DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
								Date nowtime = new Date();
								// Dtime is only logged; the cutoff is formatted separately below.
								Dtime = formatter.format(nowtime);
								
								logger.logDebug("saveCoilResult 里面，获取系统时间："+Dtime);
								Calendar threeDaysAgo = Calendar.getInstance();
								threeDaysAgo.setTime(nowtime);
								// The cutoff is today minus three calendar days, in yyyyMMdd form.
								// Calendar.add rolls across month and year boundaries, so on the
								// 2nd of a month the cutoff falls near the end of the previous
								// month.
								threeDaysAgo.add(Calendar.DATE, -3);
								PosParameter delPosParameterT = new PosParameter();
								delPosParameterT.setWhereClauseParameter(0,formatter.format(threeDaysAgo.getTime()));
								// The purge runs after every successfully saved row, not once per
								// call.
								this.getDao("mesdao").delete("UIJ020600_01.delete", delPosParameterT);
							}
								
							else{
								logger.logInfo("UIH050500的saveCoilResult类中,实际钢卷号"+OLD_SAMPL_NO[i]+"没有排车不能进行标签打印");
								String vtemp = "ERRORT";
								// "ERRORT" marks a "T" shipment whose coil was not found by the
								// existence query.
								context.put("rs", vtemp);
								
							}	
						}else if(DLIV_TP!=null&&DLIV_TP.equals("C")){
							//查询 钢卷数据是否存在
							PosParameter temp = new PosParameter();
							temp.setWhereClauseParameter(0,OLD_SAMPL_NO[i]);
							PosRowSet tempSet = this.getDao("mesdao").find(
									"UIJ020600_02.select", temp);
							
							if (tempSet.hasNext()) {
								PosRow tempRow = tempSet.next();
								//获取修改之前的重量
								BigDecimal ACT_WGT_HIS =(BigDecimal)tempRow.getAttribute("ACT_WGT");
								logger.logDebug("saveCoilResult 里面，获取修改前的重量："+ACT_WGT_HIS);
								// 更新钢卷表
								PosParameter update = new PosParameter();
								// Unlike the "T" update, this one takes eight parameters and no
								// weight, so the coil's stored weight is left unchanged.
								update.setWhereClauseParameter(0,
										CHANGE_SPEC_STL_GRD[i]);
								update.setWhereClauseParameter(1,
										CHECKER_ID[i]);
								update.setWhereClauseParameter(2,
										LICENSE_NO[i]);
								update.setWhereClauseParameter(3,
										LICENSE_MARK[i]);
								update.setWhereClauseParameter(4,
										COIL_MARK_RESVER[i]);
								update.setWhereClauseParameter(5,
										REG_ID[0]);
								update.setWhereClauseParameter(6,
										SPEC_STL_GRD[i]);
								update.setWhereClauseParameter(7,
										OLD_SAMPL_NO[i]);
								this.getDao("mesdao").update(
										"UIJ020600_01.update", update);
								
								// 更新PDA称量表
								PosParameter insert = new PosParameter();
								insert.setValueParamter(0, OLD_SAMPL_NO[i]);
								insert.setValueParamter(1, OLD_SAMPL_NO[i].substring(0, 10));
								insert.setValueParamter(2,CHARE_NO[i]);
								insert.setValueParamter(3, ORD_NO[i]);
								insert.setValueParamter(4,MILL_DTIME[i]);
								insert.setValueParamter(5, SPEC_ABBSYM[i]);
								insert.setValueParamter(6, "".equals(CHANGE_SPEC_STL_GRD[i])?SPEC_STL_GRD[i]:CHANGE_SPEC_STL_GRD[i]);
								insert.setValueParamter(7, THK_WTH[i]);
								// The "C" branch records the weight read before the update, not
								// the entered ACT_WGT.
								insert.setValueParamter(8, ACT_WGT_HIS);
								insert.setValueParamter(9,CHECKER_ID[i]);
								insert.setValueParamter(10, LICENSE_MARK[i]);
								insert.setValueParamter(11,LICENSE_NO[i]);
								insert.setValueParamter(12, COIL_MARK_RESVER[i]);
								insert.setValueParamter(13,  REG_ID[0]);
								insert.setValueParamter(14, COIL_PAGES[i]);
								this.getDao("mesdao").insert(
										"UIJ020600_01.insert", insert);
								//删除只保留三天的数据
								String Dtime=null;
								DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
								Date nowtime = new Date();
								Dtime = formatter.format(nowtime);
								
								logger.logDebug("saveCoilResult 里面，获取系统时间："+Dtime);
								Calendar threeDaysAgo = Calendar.getInstance();
								threeDaysAgo.setTime(nowtime);
								threeDaysAgo.add(Calendar.DATE, -3);
								PosParameter delPosParameterT = new PosParameter();
								delPosParameterT.setWhereClauseParameter(0,formatter.format(threeDaysAgo.getTime()));
								this.getDao("mesdao").delete("UIJ020600_01.delete", delPosParameterT);
							}
								
							else{
								logger.logInfo("UIH050500的saveCoilResult类中,实际钢卷号"+OLD_SAMPL_NO[i]+"没有打印出明细不能进行标签打印");
								// "ERRORC" marks a "C" shipment whose coil was not found.
								String vtemp = "ERRORC";
								context.put("rs", vtemp);
								
							}	
						}else{
							logger.logInfo("UIH050500的saveCoilResult类中,发运号"+DLIV_DIRNO[i]+"没有区分标志");
							// A null or unrecognised DLIV_TP stores the code "DLIV_TP".
							String vtemp = "DLIV_TP";
							context.put("rs", vtemp);
						}
				}
				
				}
			}
		}else{
			return "success";
		}

		// "success" is returned even if "rs" holds an error code.
		return "success";
		}

}
