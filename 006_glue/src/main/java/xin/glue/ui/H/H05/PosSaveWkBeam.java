/*
 * Saves crane commands entered on a page, one row at a time, where the same index in each parallel
 * context array describes one row. A row with an ORD_SEQ updates the stored command with that
 * sequence number; a row without one inserts a new command. Both paths first reject coils already
 * in TBH05_COIL_YARD, then read RESERV_FL for the target position and only write when the position
 * is free, locking it with "1" afterwards. Outcome codes go back to the page through the context
 * key "rs", and the method returns "success" in every case.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * 向DB输入行车命令数据及修改的后续处理
 */
public class PosSaveWkBeam extends PosActivity {
	@Override
	public String runActivity(PosContext context) {
		// 取得行的编辑状态
		String[] rowStatus = (String[]) context.get("rowStatus");
		String[] WK_BEAM = (String[]) context.get("WK_BEAM");
		String[] COIL_NO = (String[]) context.get("OLD_SAMPL_NO");
		String[] TO_ADDR = (String[]) context.get("TO_ADDR");
		String[] CR_NO = (String[]) context.get("CR_NO");
		String[] ORD_SEQ = (String[]) context.get("ORD_SEQ");
		String[] REG_ID = (String[]) context.get("REG_ID");
		logger.logInfo("PosSaveWkBeam--->   rowStatus["
				+ (rowStatus == null ? 0 : rowStatus.length) + "]");
		// With no rowStatus array nothing is written and the method still returns "success"; the
		// loop length comes from rowStatus, so every other array must have at least as many
		// entries.
		if (rowStatus != null) {
			// 根据行的编辑状态循环处理
			for (int i = 0; i < rowStatus.length; i++) {
				// A non-empty sequence number marks an existing command; null or "" sends the row
				// to the insert branch below.
				if (ORD_SEQ[i] != null && !ORD_SEQ[i].equals("")) {
					logger.logInfo("PosSaveWkBeam--->   ORD_SEQ["
							+ ORD_SEQ[i] + "]");
					PosParameter param1 = new PosParameter();
					param1.setWhereClauseParameter(0, ORD_SEQ[i]);
					PosRowSet CrOrdVO = getDao("mesdao").find(
							"UIH050050_CR_ORD.select", param1);
					;// 调出数据
					// 查询出来的是一条数据
					// 存在 就进行修改；
					if (CrOrdVO.hasNext()) {
						//检查钢卷是否是重复的
						 String sql1="SELECT A.COIL_NO FROM TBH05_COIL_YARD A WHERE A.COIL_NO = ?";
						 PosParameter paramAA =new PosParameter();
						 paramAA.setWhereClauseParameter(0, COIL_NO[i]);
						 // Any row found for this coil in the yard table blocks the save and
						 // reports "COIL_NO".
						 PosRowSet YardCoil = getDao("mesdao").findByQueryStatement(sql1, paramAA);
						 
						 if(!YardCoil.hasNext()){
							 // The four address columns are concatenated before comparison, so
							 // values "A", "1", "02", "03" match a TO_ADDR of "A10203".
							 String sql="SELECT RESERV_FL FROM tbh05_coil_yard WHERE YARD_CLF||STEP_CLF||STORELAY||STORE_SEQ = ?";
							 PosParameter paramA =new PosParameter();
							 paramA.setWhereClauseParameter(0, TO_ADDR[i]);
							 PosRowSet YardReservFl = getDao("mesdao").findByQueryStatement(sql, paramA);
							 // If no yard position matches TO_ADDR, nothing is written and no "rs"
							 // code is set, only the log at the else branch.
							 if(YardReservFl.hasNext()){
								 PosRow YardReservFlRow = YardReservFl.next();
									String RESERV_FL = (String) YardReservFlRow
											.getAttribute("RESERV_FL");
									// Only the first returned command row is read, and its stored
									// TO_ADDR is the position that currently holds this command's
									// lock.
									PosRow CrOrdROW = CrOrdVO.next();
									// 原来的去向位置
									String To_add_old = (String) CrOrdROW
											.getAttribute("TO_ADDR");
									// A null RESERV_FL, or a lock on this order's own
									// destination, counts as free. "1" reports
									// "RESERV_FL1" and any other value reports "error"; neither
									// writes anything.
									if(RESERV_FL!=null && !(RESERV_FL.equals("1") && TO_ADDR[i].equals(To_add_old))){
										if(RESERV_FL.equals("1")){
											logger.logDebug("PosSaveWkBeam 在辊道入库制定行车命令的时候，去向位置已经锁定！ ");
											String vtemp = "RESERV_FL1";
											context.put("rs", vtemp);
										}else{
											logger.logDebug("PosSaveWkBeam 未知的异常锁定情况！ ");
											String vtemp = "error";
											context.put("rs", vtemp);
										}
									}
									else{
		
										//清除原来的锁定标志
										PosParameter param3 = new PosParameter();
										// The old position is unlocked before the new one is
										// locked, so when the address is unchanged it is cleared
										// and then set back to "1" by the second update.
										param3.setValueParamter(0, "");
										param3.setValueParamter(1, To_add_old);
										getDao("mesdao")
												.update("NIH050010_RES_YARD.update",
														param3);// 更新跨管理区位置
		
										// 运行执行修改sql
										PosParameter param2 = new PosParameter();
										// The seven values are positional and must follow the
										// placeholder order of UIH050050_CR_ORD.update, with the
										// sequence number last as the key.
										param2.setValueParamter(0, CR_NO[i]);// 行车号
										param2.setValueParamter(1, COIL_NO[i]);// 钢卷
										param2.setValueParamter(2, WK_BEAM[i]);// 辊床号
										param2.setValueParamter(3, TO_ADDR[i]);// 去向位置
										// The registrant is always taken from index 0, so one
										// value serves every row.
										param2.setValueParamter(4, REG_ID[0]);// 制定人
										param2.setValueParamter(5, "1");// 命令状态
										param2.setValueParamter(6, ORD_SEQ[i]);// 命令顺序号
										getDao("mesdao").update(
												"UIH050050_CR_ORD.update",
												param2);
										// 锁定位置
										PosParameter param4 = new PosParameter();
										param4.setValueParamter(0, "1");// 锁定标志
										param4.setValueParamter(1, TO_ADDR[i]);// 去向位置
		
										getDao("mesdao").update(
												"NIH050010_RES_YARD.update",
												param4);
									}
							 }else{
								logger.logDebug("PosSaveWkBeam 锁定标志不存在 ");
							 }
							
						 }else{
								// 运行库存中已经存在的消息返回到页面
								logger.logDebug("PosSaveWkBeam 入库的钢卷在库存已经存在！ "+COIL_NO[i]);
								// Unlike the insert branch, this branch does not return, so later
								// rows are still processed and a later row may overwrite "rs".
								String vtemp = "COIL_NO";
								context.put("rs", vtemp);
						 
					     }
							
					}
				} else// 插入数据
				{
					 // The insert path applies the same duplicate-coil check as the update path.
					 String sql1="SELECT A.COIL_NO FROM TBH05_COIL_YARD A WHERE A.COIL_NO = ?";
					 PosParameter paramAA =new PosParameter();
					 paramAA.setWhereClauseParameter(0, COIL_NO[i]);
					 PosRowSet YardCoil = getDao("mesdao").findByQueryStatement(sql1, paramAA);
					 if(YardCoil.hasNext()){
						// 运行库存中已经存在的消息返回到页面
							logger.logDebug("PosSaveWkBeam 入库的钢卷在库存已经存在！ "+COIL_NO[i]);
							String vtemp = "COIL_NO";
							context.put("rs", vtemp);
							// Returning here stops all remaining rows, while writes already made
							// for earlier rows stay in place.
							return "success";
					 }
					String sql="SELECT RESERV_FL FROM tbh05_coil_yard WHERE YARD_CLF||STEP_CLF||STORELAY||STORE_SEQ = ?";
					 PosParameter paramA =new PosParameter();
					 paramA.setWhereClauseParameter(0, TO_ADDR[i]);
					 PosRowSet YardReservFl = getDao("mesdao").findByQueryStatement(sql, paramA);
					 if(YardReservFl.hasNext()){
						 PosRow YardReservFlRow = YardReservFl.next();
							String RESERV_FL = (String) YardReservFlRow
									.getAttribute("RESERV_FL");
							// There is no exception for the row's own address here, so any
							// non-null flag blocks the insert.
							if(RESERV_FL!=null){
								if(RESERV_FL.equals("1")){
									logger.logDebug("PosSaveWkBeam 在辊道入库制定行车命令的时候，去向位置已经锁定！ ");
									String vtemp = "RESERV_FL1";
									context.put("rs", vtemp);
								}else{
									logger.logDebug("PosSaveWkBeam 未知的异常锁定情况！ ");
									String vtemp = "error";
									context.put("rs", vtemp);
								}
							}
							else{
								// 执行插入sql
								PosParameter param2 = new PosParameter();
								param2.setValueParamter(0, CR_NO[i]);// 行车号
								param2.setValueParamter(1, COIL_NO[i]);// 钢卷
								param2.setValueParamter(2, WK_BEAM[i]);// 辊床号
								param2.setValueParamter(3, TO_ADDR[i]);// 去向位置
								// TO_ADDR[i] must have at least two characters or substring
								// throws; for "A10203" the value passed is "A1".
								param2.setValueParamter(4, TO_ADDR[i].substring(0, 2));// 去向位置前两位
								param2.setValueParamter(5, REG_ID[0]);// 制定人
								getDao("mesdao").update("UIH050050_CR_ORD.insert",
										param2);
								// 跨管理区
								PosParameter param3 = new PosParameter();
								// The same update that PosWkBeamCmdDelete calls with "" is called
								// with "1" here to lock the destination.
								param3.setValueParamter(0, "1");// 锁定标志
								param3.setValueParamter(1, TO_ADDR[i]);// 去向位置
								getDao("mesdao").update("NIH050010_RES_YARD.update",
										param3);
		
								// The roller bed is marked with status "1" and the registrant;
								// PosWkBeamCmdDelete resets this status to "" when the command is
								// removed.
								PosParameter param4 = new PosParameter();
								param4.setValueParamter(0, "1");// 命令状态
								param4.setValueParamter(1, REG_ID[0]);// 制定人
								param4.setValueParamter(2, WK_BEAM[i]);// 辊床号
								getDao("mesdao").update(
										"UIH050050_WKBEAM_RESV.update", param4);
							}
					 }else{
						 logger.logDebug("PosSaveWkBeam 锁定标志不存在 ");
					}
				}
			}
			return "success";
		} else {
			return "success";
		}
	} // end of runActivity
}
