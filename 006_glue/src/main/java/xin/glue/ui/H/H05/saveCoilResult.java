/*
 * Saves label data for the checked rows of a coil grid, choosing the write path from the delivery
 * type stored for each row's delivery number. For type T the submitted weight is written along
 * with a note of the old and new weight; for type C the stored weight is kept and copied into the
 * inserted record. Both paths then insert a record through UIH050500_01.insert and run
 * UIH050500_01.delete with a cutoff three days back. Problems are reported by writing a code to
 * the context key rs, which a later row can overwrite, so only the last code survives; the return
 * value is always "success".
 */
package xin.glue.ui.H.H05;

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

public class saveCoilResult extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		
		// rowStuts only sets the row count; every per-row array below must be at least as long,
		// while REG_ID is read only at index 0.
		String[] rowStuts = (String[]) context.get("rowStuts");
		
		String[] CHK = (String[]) context.get("CHK");
		String[] OLD_SAMPL_NO = (String[]) context.get("OLD_SAMPL_NO");
		String[] COIL_NO = (String[]) context.get("COIL_NO");
		String[] CHARE_NO = (String[]) context.get("CHARE_NO");
		String[] SPEC_STL_GRD = (String[]) context.get("SPEC_STL_GRD");
		String[] ORD_NO = (String[]) context.get("ORD_NO");
		String[] ACT_WGT = (String[]) context.get("ACT_WGT");
		String[] THK_WTH = (String[]) context.get("THK_WTH");
		String[] MILL_DTIME = (String[]) context.get("MILL_DTIME");
		String[] SPEC_ABBSYM = (String[]) context.get("SPEC_ABBSYM");
		String[] CHECKER_ID = (String[]) context.get("CHECKER_ID");
		String[] LICENSE_NO = (String[]) context.get("LICENSE_NO");
		String[] LICENSE_MARK = (String[]) context.get("LICENSE_MARK");
		String[] COIL_MARK_RESVER = (String[]) context.get("COIL_MARK_RESVER");
		String[] REG_ID = (String[]) context.get("REG_ID");
		String[] DLIV_DIRNO = (String[]) context.get("DLIV_DIRNO");
		String[] COIL_PAGES = (String[]) context.get("COIL_PAGES");
		String[] CHANGE_SPEC_STL_GRD = (String[]) context.get("CHANGE_SPEC_STL_GRD");
		
		String LICENSE_NO_Auto = "";
		// A null rowStuts skips all work and still returns success.
		if(rowStuts != null){
			for (int i = 0; i < rowStuts.length; i++) {
				// 判断是否勾选
				if (CHK[i].equals("Y")) {
					//通过发运号判断修改发运号的类型
					PosParameter param0 = new PosParameter();
					param0.setWhereClauseParameter(0, DLIV_DIRNO[i]);
					PosRowSet rows0 = this.getDao("mesdao").find(
							"UIH050500_03.select", param0);
					String DLIV_TP = null;
					
					// 尝试取得取出车班号
					PosParameter paramA = new PosParameter();
					paramA.setWhereClauseParameter(0, ORD_NO[i]);
					PosRowSet rowsA = this.getDao("mesdao").find(
							"UIH050500_05.select", paramA);
					if (rowsA.hasNext()) {
						PosRow rowA = (PosRow) rowsA.next();
						LICENSE_NO_Auto = rowA.getAttribute("LICENSE_NO")!=null
								? rowA.getAttribute("LICENSE_NO").toString():"";
					}
					// When no delivery-type row exists for the number, the row is skipped silently
					// and rs is left unchanged.
					if (rows0.hasNext()) {
						PosRow row0 = (PosRow) rows0.next();
						
						DLIV_TP = (String)row0.getAttribute("DLIV_TP");
				
						// The null checks send a missing type to the final else branch, which sets
						// rs to DLIV_TP.
						if(DLIV_TP != null && DLIV_TP.equals("T")){
							PosParameter param1 = new PosParameter();
							param1.setWhereClauseParameter(0, OLD_SAMPL_NO[i]);
							PosRowSet rows = this.getDao("mesdao").find(
									"UIH050500_04.select", param1);
							// The weight read here is the value before this save; it is only
							// logged and embedded in the note bound at position 7.
							if (rows.hasNext()) {
								PosRow row = (PosRow) rows.next();
								BigDecimal ACT_WGT_HIS = (BigDecimal) row.getAttribute("ACT_WGT");
								//修改
								logger.logDebug("saveCoilResult 里面，获取修改前的重量："+ACT_WGT_HIS);
								PosParameter param2 = new PosParameter();
								param2.setWhereClauseParameter(0, CHANGE_SPEC_STL_GRD[i]);
								param2.setWhereClauseParameter(1, CHECKER_ID[i]);
								param2.setWhereClauseParameter(2, LICENSE_NO[i]);
								param2.setWhereClauseParameter(3, LICENSE_MARK[i]);
								param2.setWhereClauseParameter(4, COIL_MARK_RESVER[i]);
								param2.setWhereClauseParameter(5, REG_ID[0]);
								// Position 6 binds the submitted weight, so this path changes the
								// stored weight, unlike the C path whose update has no weight
								// parameter.
								param2.setWhereClauseParameter(6, ACT_WGT[i]);
								param2.setWhereClauseParameter(7, "修改前重量为："+ACT_WGT_HIS+" 修改后重量为： "+ACT_WGT[i]);
								param2.setWhereClauseParameter(8, SPEC_STL_GRD[i]);
								param2.setWhereClauseParameter(9, OLD_SAMPL_NO[i]);
								this.getDao("mesdao").update(
										"UIH050500_02.update", param2);
								
								//插入
								PosParameter param3 = new PosParameter();
								param3.setValueParamter(0, OLD_SAMPL_NO[i]);
								// OLD_SAMPL_NO[i] must have at least 10 characters or substring
								// throws; a 12-character number yields its first 10 characters
								// here.
								param3.setValueParamter(1, OLD_SAMPL_NO[i].substring(
										0, 10));
								param3.setValueParamter(2, CHARE_NO[i]);
								param3.setValueParamter(3, ORD_NO[i]);
								param3.setValueParamter(4, MILL_DTIME[i]);
								param3.setValueParamter(5, SPEC_ABBSYM[i]);
								// An empty changed grade falls back to the original grade; a null
								// changed grade is not equal to the empty string, so null is
								// bound.
								param3.setValueParamter(6, "".equals(CHANGE_SPEC_STL_GRD[i]) ? SPEC_STL_GRD[i] : CHANGE_SPEC_STL_GRD[i]);
								param3.setValueParamter(7, THK_WTH[i]);
								param3.setValueParamter(8, ACT_WGT[i]);
								param3.setValueParamter(9, CHECKER_ID[i]);
								param3.setValueParamter(10, LICENSE_MARK[i]);
								param3.setValueParamter(11, LICENSE_NO[i]);
								param3.setValueParamter(12, COIL_MARK_RESVER[i]);
								param3.setValueParamter(13, REG_ID[0]);
								param3.setValueParamter(14, COIL_PAGES[i]);
								this.getDao("mesdao").insert(
										"UIH050500_01.insert", param3);
								
								//自动删除3天的数据
								String Dtime = null;
						        // Dtime is only logged; the formatter is reused below so today and
						        // the cutoff share the yyyyMMdd layout.
						        DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
						        Dtime = formatter.format(new Date());
						        
						        logger.logDebug("saveCoilResult 里面，获取系统时间："+Dtime);
								//删除
								Calendar cal = Calendar.getInstance();
								// Calendar.add moves back three calendar days and rolls across
								// month and year boundaries, so the cutoff string is always a
								// valid date three days before today.
								cal.add(Calendar.DATE, -3);
								PosParameter paramT = new PosParameter();
								paramT.setWhereClauseParameter(0, formatter.format(cal.getTime()));
								// The delete repeats for every saved row, each time with the same
								// cutoff unless the run crosses midnight.
								this.getDao("mesdao").delete("UIH050500_01.delete", paramT);
							} else {
								// 如果没有查到数据
								logger.logInfo("UIH050500的saveCoilResult类中,实际钢卷号"+OLD_SAMPL_NO[i]+"没有排车不能进行标签打印");
								// ERRORT marks a T-type row whose sample number had no match in
								// UIH050500_04.select.
								String vtemp = "ERRORT";
								context.put("rs", vtemp);
							}
						}else if (DLIV_TP != null && DLIV_TP.equals("C")) {
							PosParameter param1 = new PosParameter();
							param1.setWhereClauseParameter(0, OLD_SAMPL_NO[i]);
							PosRowSet rows = this.getDao("mesdao").find(
									"UIH050500_02.select", param1);
							// The C path looks up the sample through a different statement than
							// the T path.
							if (rows.hasNext()) {
								//修改
								PosRow row = (PosRow) rows.next();
								BigDecimal ACT_WGT_HIS = (BigDecimal) row.getAttribute("ACT_WGT");
								
								//打印的时候不修改重量
								logger.logDebug("saveCoilResult 里面，获取修改前的重量："+ACT_WGT_HIS);
								PosParameter param2 = new PosParameter();
								param2.setWhereClauseParameter(0, CHANGE_SPEC_STL_GRD[i]);
								param2.setWhereClauseParameter(1, CHECKER_ID[i]);
								param2.setWhereClauseParameter(2, LICENSE_NO[i]);
								param2.setWhereClauseParameter(3, LICENSE_MARK[i]);
								param2.setWhereClauseParameter(4, COIL_MARK_RESVER[i]);
								param2.setWhereClauseParameter(5, REG_ID[0]);
								param2.setWhereClauseParameter(6, SPEC_STL_GRD[i]);
								param2.setWhereClauseParameter(7, OLD_SAMPL_NO[i]);
								// This update binds eight parameters and no weight, so the stored
								// weight stays as it was.
								this.getDao("mesdao").update(
										"UIH050500_01.update", param2);
								
								//插入
								PosParameter param3 = new PosParameter();
								param3.setValueParamter(0, OLD_SAMPL_NO[i]);
								param3.setValueParamter(1, OLD_SAMPL_NO[i].substring(
										0, 10));
								param3.setValueParamter(2, CHARE_NO[i]);
								param3.setValueParamter(3, ORD_NO[i]);
								param3.setValueParamter(4, MILL_DTIME[i]);
								param3.setValueParamter(5, SPEC_ABBSYM[i]);
								param3.setValueParamter(6, "".equals(CHANGE_SPEC_STL_GRD[i]) ? SPEC_STL_GRD[i] : CHANGE_SPEC_STL_GRD[i]);
								param3.setValueParamter(7, THK_WTH[i]);
								// The inserted record carries the stored weight read above, not
								// the submitted ACT_WGT[i].
								param3.setValueParamter(8, ACT_WGT_HIS);
								param3.setValueParamter(9, CHECKER_ID[i]);
								param3.setValueParamter(10, LICENSE_MARK[i]);
								param3.setValueParamter(11, LICENSE_NO[i]);
								param3.setValueParamter(12, COIL_MARK_RESVER[i]);
								param3.setValueParamter(13, REG_ID[0]);
								param3.setValueParamter(14, COIL_PAGES[i]);
								this.getDao("mesdao").insert(
										"UIH050500_01.insert", param3);
								
								//自动删除3天的数据
								String Dtime = null;
						        DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
						        Dtime = formatter.format(new Date());
						        
						        logger.logDebug("saveCoilResult 里面，获取系统时间："+Dtime);
								//删除
								Calendar cal = Calendar.getInstance();
								cal.add(Calendar.DATE, -3);
								PosParameter paramT = new PosParameter();
								paramT.setWhereClauseParameter(0, formatter.format(cal.getTime()));
								this.getDao("mesdao").delete("UIH050500_01.delete", paramT);
								
							} else {
								// 如果没有查到数据
								logger.logInfo("UIH050500的saveCoilResult类中,实际钢卷号"+OLD_SAMPL_NO[i]+"没有打印出明细不能进行标签打印");
								// ERRORC marks a C-type row whose sample number had no match in
								// UIH050500_02.select.
								String vtemp = "ERRORC";
								context.put("rs", vtemp);
							}
						}else {
							logger.logInfo("UIH050500的saveCoilResult类中,发运号"+DLIV_DIRNO[i]+"没有区分标志");
							// Any type other than T or C lands here and writes DLIV_TP to rs
							// without touching data.
							String vtemp = "DLIV_TP";
							context.put("rs", vtemp);
						}
					}
					
				}
			}
		}
		// Callers must read rs to learn of skipped rows, since this value never changes.
		return "success";
	}

}
