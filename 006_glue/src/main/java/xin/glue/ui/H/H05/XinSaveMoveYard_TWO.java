/*
 * Moves one coil (FROM_COIL) to a yard position (TO_YARD), and can first shift the coil already
 * there (TO_COIL) to a temporary position (TMP_YARD). Validation runs first: the source coil must
 * be found with a CUR_PROG_CD other than SFF, and TO_YARD, plus TMP_YARD when given, must exist.
 * Each move rewrites the coil's location, updates the stock table and appends a log row with the
 * next ROLL_SEQ. Results go only through the context key rs. Every return gives success, and an
 * exception inside the try sets rs to XX.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class XinSaveMoveYard_TWO extends PosActivity{
	
	public XinSaveMoveYard_TWO(){
		super();
	}
	public String runActivity(PosContext context) {
		  String  rs=null;//返回给画面的结果标识
		  String[] FROM_COIL = (String[]) context.get("FROM_COIL");
		  String[] FROM_YARD = (String[]) context.get("FROM_YARD");
		  String[] TO_COIL = (String[]) context.get("TO_COIL");
		  String[] TO_YARD = (String[]) context.get("TO_YARD");
		  String[] TMP_YARD = (String[]) context.get("TMP_YARD");
		  String[] REG_ID = (String[]) context.get("REG_ID");
		  String[] ENTRY_SHIFT = (String[]) context.get("ENTRY_SHIFT");
		  String[] ENTRY_GROUP = (String[]) context.get("ENTRY_GROUP");
		  String[] ENTRY_REG = (String[]) context.get("ENTRY_REG");
		  String[] ENTRY_DTIME = (String[]) context.get("ENTRY_DTIME");
		  
		  //查找程序代码
		  //********1.查看希望移动的钢卷是否在库。在库时往下走***************//
		    PosParameter par0 = new PosParameter();	
			par0.setWhereClauseParameter(0,FROM_COIL[0]);
			// This lookup runs before the try block, so a failure here does not become rs XX.
			PosRowSet row = getDao("mesdao").find("UIH050710_03.select", par0);
		    String CUR_PROG_CD = null;
		    try {
		    if(row.hasNext()){
			PosRow row1 = row.next();
			CUR_PROG_CD = (String) row1.getAttribute("CUR_PROG_CD");
			}else{
				// If no row is found for the source coil, the call ends without setting rs.
				return "success";
			}
		//*******2.判断该钢卷是否发货,已经发货时提示信息。**************/ 
			if (CUR_PROG_CD.equals("SFF") ) {//判断该钢卷是否发货
				logger.logDebug("XinSaveMoveYard_TWO "+" 此卷已发货，不能移动钢卷！ ");
			    rs = "CUR_PROG_CD";
			    context.put("rs",rs);
				return "success";
			}
			   // SEQ and SEQ_1 feed the log row for the temporary move; SEQ1 and SEQ_2 feed the
			   // log row for the final move.
			   Number SEQ=null;
			   int  SEQ_1 = 0;
			   Number SEQ1=null;
			   int  SEQ_2 = 0;
		  //**************希望移动的是否存放库位不存在***********************/ 
		    PosParameter param0 = new PosParameter();	
		    param0.setWhereClauseParameter(0,TO_YARD[0]);
			PosRowSet row0 = getDao("mesdao").find("UIH050600_05.select", param0);
			
		    if(!row0.hasNext()){
		        logger.logInfo("垛位不存在！");
		        rs = "COIL_NO";
		    	context.put("rs",rs);
			    return "success";
		    }	
		  //**************当临时位置不为空的时候，看临时存放库位不存在***********************/
		    if (TMP_YARD[0]==null || "".equals(TMP_YARD[0])) {
			}else {
				PosParameter param01 = new PosParameter();	
			    param01.setWhereClauseParameter(0,TMP_YARD[0]);
				PosRowSet row01 = getDao("mesdao").find("UIH050600_05.select", param01);
				
			    if(!row01.hasNext()){
			        logger.logInfo("垛位不存在！");
			        rs = "COIL_NO";
			    	context.put("rs",rs);
				    return "success";
			    }	
			}
		   //******************************************************************************/
		//************根据临时位置提取原来钢卷的钢卷号。如果有钢卷，不能移动****/
		    
		   PosParameter param1 = new PosParameter();
		   // The branch depends on whether this query on TMP_YARD returns a row, not on whether
		   // TMP_YARD was filled in. With a row, the swap path runs; without one, the single-move
		   // path in the final else runs.
		   param1.setWhereClauseParameter(0,TMP_YARD[0]);
		   row=getDao("mesdao").find("UIH050700_04.select", param1);
		   String  coil_no=null;
           if(row.hasNext()){
			   PosRow row1= row.next();
			   coil_no = (String) row1.getAttribute("COIL_NO");
		   // A non-null COIL_NO at the temporary position means it is occupied, so the move is
		   // refused with rs ERROR.
		   if (coil_no==null) {
			}else {
				logger.logDebug("XinSaveMoveYard_TWO "+" 希望移动的位置存在钢卷信息！ ");
			    rs = "ERROR";
			    context.put("rs",rs);
				return "success";
			}  
		   // This check runs before any update, so the later substring calls on FROM_YARD cannot
		   // fail after part of the swap has been written.
		   if (FROM_COIL[0]!=null && FROM_YARD[0].length()!=9) {
				logger.logDebug("XinSaveMoveYard_TWO "+" 来源卷垛位信息不正确，不能移动钢卷！ ");
				rs = "FROM_YARD";
				context.put("rs",rs);
				return "success";
		   }
		   // TO_COIL is moved out to TMP_YARD before FROM_COIL is moved in, so the two coils are
		   // swapped through the temporary position; a null TO_COIL skips this step.
		   if (TO_COIL[0]!=null) {
				//将希望移动的钢卷放入临时库位
				 PosParameter par2 = new PosParameter();	
				 par2.setWhereClauseParameter(0,TO_COIL[0]);
				 // The fixed string H050070_2 fills the slot where XinSaveMoveYard passes the user
				 // ID.
				 par2.setWhereClauseParameter(1,"H050070_2");
				 // TMP_YARD must have at least 9 characters and is split into positions 0-4, 5-6,
				 // 7 and 8. A shorter value throws, which ends in rs XX after the earlier updates
				 // have already been issued.
				 par2.setWhereClauseParameter(2,TMP_YARD[0].substring(0, 5));
				 par2.setWhereClauseParameter(3,TMP_YARD[0].substring(5, 7));
				 par2.setWhereClauseParameter(4,TMP_YARD[0].substring(7, 8));
				 par2.setWhereClauseParameter(5,TMP_YARD[0].substring(8, 9));
				 getDao("mesdao").update("UIH050700_04.update",par2);
		    //更新库存表
		    //将希望移动的钢卷转移到临时位置
		    PosParameter par3 = new PosParameter();	
			par3.setWhereClauseParameter(0,TMP_YARD[0]);
			par3.setWhereClauseParameter(1,TO_COIL[0]);
			getDao("mesdao").update("UIH050700_05.update", par3);
			//更新生产信息表日志表
			PosParameter par11= new PosParameter();
			// The sequence query takes no parameters. The next ROLL_SEQ is the returned value plus
			// one (for example, 41 gives 42), or 1 when the value is null. If no row is returned,
			// no log row is inserted.
			PosRowSet row11 = getDao("mesdao").find("UIH050700_05.select", par11);
			//取得当前序号
			if(row11.hasNext()){
				PosRow rows11 = row11.next();
			    SEQ=(Number) rows11.getAttribute("ROLL_SEQ");
			    if (SEQ==null) {
			    	SEQ_1 = 1;
			    }else {
					SEQ_1 = SEQ.intValue()+1;
				}
			    
			    PosParameter par4 = new PosParameter(); // 插入
			    par4.setValueParamter(0, new Integer(SEQ_1));
			    par4.setValueParamter(1, TO_YARD[0]);
			    // This log row records TO_YARD as the origin and TMP_YARD as the destination of
			    // TO_COIL.
			    par4.setValueParamter(2, TMP_YARD[0]);
			    par4.setValueParamter(3, TO_COIL[0]);
			    par4.setValueParamter(4, ENTRY_REG[0]);
			    par4.setValueParamter(5, ENTRY_SHIFT[0]);
			    par4.setValueParamter(6, ENTRY_GROUP[0]);
			    par4.setValueParamter(7, ENTRY_DTIME[0]);
			    par4.setValueParamter(8, REG_ID[0]);
				getDao("mesdao").insert("UIH050700_01.insert", par4);
			}
		   }
		    
		    // Only a null FROM_COIL ends the call after the temporary move; an empty string goes
		    // on to the move below.
		    if (FROM_COIL[0]==null) {
		    	 return "success";
			}else {
				 //将验收钢卷转移到希望移动的地点
					 PosParameter par5 = new PosParameter();	
					 par5.setWhereClauseParameter(0,FROM_COIL[0]);
					 par5.setWhereClauseParameter(1,"H050070_2");
					 par5.setWhereClauseParameter(2,TO_YARD[0].substring(0, 5));
					 par5.setWhereClauseParameter(3,TO_YARD[0].substring(5, 7));
					 par5.setWhereClauseParameter(4,TO_YARD[0].substring(7, 8));
					 par5.setWhereClauseParameter(5,TO_YARD[0].substring(8, 9));
					 getDao("mesdao").update("UIH050700_04.update",par5);
					//更新库存表
					PosParameter par6 = new PosParameter();	
					par6.setWhereClauseParameter(0,TO_YARD[0]);
					par6.setWhereClauseParameter(1,FROM_COIL[0]);
					getDao("mesdao").update("UIH050700_05.update", par6);	
					
					// 根据库位同步库存表
					PosParameter param12=new PosParameter();
					// FROM_YARD has already been checked to be 9 characters long before any update.
					param12.setWhereClauseParameter(0, FROM_YARD[0].substring(0, 5));
					param12.setWhereClauseParameter(1,FROM_YARD[0].substring(5, 7));
					param12.setWhereClauseParameter(2,FROM_YARD[0].substring(7, 8));
					param12.setWhereClauseParameter(3,FROM_YARD[0].substring(8, 9));
					// Runs on the four parts of FROM_YARD, the position FROM_COIL left, after both
					// coil updates.
					getDao("mesdao").update("UIH050700_06.update", param12);
					
					//更新生产信息表日志表
					PosParameter par7 = new PosParameter();
					PosRowSet rows7 = getDao("mesdao").find("UIH050700_05.select", par7);
					//取得当前序号
					if(rows7.hasNext()){
						PosRow row7 = rows7.next();
					    SEQ1=(Number) row7.getAttribute("ROLL_SEQ");
					    if (SEQ1==null) {
					    	SEQ_2 = 1;
					    }else {
							SEQ_2 = SEQ1.intValue()+1;
						}
					    
					    PosParameter par8 = new PosParameter(); // 插入
					    par8.setValueParamter(0, new Integer(SEQ_2));
					    par8.setValueParamter(1, FROM_YARD[0]);
					    par8.setValueParamter(2, TO_YARD[0]);
					    par8.setValueParamter(3, FROM_COIL[0]);
					    par8.setValueParamter(4, ENTRY_REG[0]);
					    par8.setValueParamter(5, ENTRY_SHIFT[0]);
					    par8.setValueParamter(6, ENTRY_GROUP[0]);
					    par8.setValueParamter(7, ENTRY_DTIME[0]);
					    par8.setValueParamter(8, REG_ID[0]);
						getDao("mesdao").insert("UIH050700_01.insert", par8);
					}
				    
					return "success";	   
				
			}
		  }else {//临时位置没有钢卷时
			//当希望移动的位置没有填写时，提示不能移动钢卷
					if (TO_COIL[0]!=null && !"".equals(TO_COIL[0])){
							// With no row at TMP_YARD, a non-empty TO_COIL is refused with rs
							// ERROR_TMP, so a swap needs a temporary position that the lookup
							// finds.
							logger.logDebug("XinSaveMoveYard_TWO "+" 希望移动的位置没有填写，不能移动钢卷！ ");
							rs = "ERROR_TMP";
							context.put("rs",rs);
							return "success";
					}else {
							if (FROM_COIL[0]==null || "".equals(FROM_COIL[0])) {
								 // There is nothing to move, so the call returns without setting
								 // rs.
								 return "success";
							}else {
						    	//当希望移动的位置填写，并其位置正确的情况下方可移动钢卷
								if ("".equals(TO_YARD[0]) || TO_YARD[0]==null) {
									// An empty TO_YARD sets rs ERROR_TO and falls through to the
									// final return without any update.
									logger.logDebug("XinSaveMoveYard_TWO  去向的位置没有填写，不能移动钢卷！ ");
									rs="ERROR_TO";
									context.put("rs",rs);
								}else if (FROM_YARD[0].length()==9) {
									//将验收钢卷转移到希望移动的地点
									 PosParameter par2 = new PosParameter();	
									 // This is the same move as in the swap path, but it runs only
									 // when FROM_YARD is exactly 9 characters; otherwise rs is
									 // FROM_YARD.
									 par2.setWhereClauseParameter(0,FROM_COIL[0]);
									 par2.setWhereClauseParameter(1,"H050070_2");
									 par2.setWhereClauseParameter(2,TO_YARD[0].substring(0, 5));
									 par2.setWhereClauseParameter(3,TO_YARD[0].substring(5, 7));
									 par2.setWhereClauseParameter(4,TO_YARD[0].substring(7, 8));
									 par2.setWhereClauseParameter(5,TO_YARD[0].substring(8, 9));
									 getDao("mesdao").update("UIH050700_04.update",par2);
									//更新库存表
									PosParameter par3 = new PosParameter();	
									par3.setWhereClauseParameter(0,TO_YARD[0]);
									par3.setWhereClauseParameter(1,FROM_COIL[0]);
									getDao("mesdao").update("UIH050700_05.update", par3);	
									
									// 根据库位同步库存表
									PosParameter param12=new PosParameter();
									param12.setWhereClauseParameter(0, FROM_YARD[0].substring(0, 5));
									param12.setWhereClauseParameter(1,FROM_YARD[0].substring(5, 7));
									param12.setWhereClauseParameter(2,FROM_YARD[0].substring(7, 8));
									param12.setWhereClauseParameter(3,FROM_YARD[0].substring(8, 9));
									getDao("mesdao").update("UIH050700_06.update", param12);
									
									//更新生产信息表日志表
									PosParameter par11 = new PosParameter();
									PosRowSet rows11 = getDao("mesdao").find("UIH050700_05.select", par11);
									//取得当前序号
									if(rows11.hasNext()){
										PosRow row11 = rows11.next();
									    SEQ1=(Number) row11.getAttribute("ROLL_SEQ");
									    if (SEQ1==null) {
									    	SEQ_2 = 1;
									    }else {
											SEQ_2 = SEQ1.intValue()+1;
										}
									    
									    PosParameter par12 = new PosParameter(); // 插入
									    par12.setValueParamter(0, new Integer(SEQ_2));
									    par12.setValueParamter(1, FROM_YARD[0]);
									    par12.setValueParamter(2, TO_YARD[0]);
									    par12.setValueParamter(3, FROM_COIL[0]);
									    par12.setValueParamter(4, ENTRY_REG[0]);
									    par12.setValueParamter(5, ENTRY_SHIFT[0]);
									    par12.setValueParamter(6, ENTRY_GROUP[0]);
									    par12.setValueParamter(7, ENTRY_DTIME[0]);
									    par12.setValueParamter(8, REG_ID[0]);
										getDao("mesdao").insert("UIH050700_01.insert", par12);
									}
									
									
								}else {
									logger.logDebug("XinSaveMoveYard_TWO "+" 来源卷垛位信息不正确，不能移动钢卷！ ");
							    	rs = "FROM_YARD";
							    	context.put("rs",rs);
									return "success";												
								}
								
							}		
				
					}
			}
		   return "success";		   
		} catch (Exception e) {
			// Any failure inside the try, such as a null array element or a short yard code, is
			// logged and reported as rs XX; updates issued before the failure are not undone here.
			logger.logDebug(" 移垛异常情况 "+e.getMessage());
			rs = "XX";
			context.put("rs",rs);
			return "success";
		}
	}
}
