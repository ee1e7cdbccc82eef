/*
 * Creates one crane transfer order for a coil, but only after checking that the source and
 * destination locations are not reserved. It then locks both locations. Only element 0 of each
 * context array is used. The path depends on the source prefix: "B", "C0" or anything else. The
 * first two paths behave the same and refuse a destination that also starts with "B" or "C0". The
 * third path accepts such a destination only if the UIH050020_06 query shows no coil on it. Every
 * refusal is reported by putting a code under "rs" in the context, while the method itself still
 * returns "success".
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class XinInsertCraneOrder extends PosActivity{

	@Override
	public String runActivity(PosContext context)
	{
		// Holds the refusal code written to "rs": RESERV_FL1 means the source is locked,
		// RESERV_FL2 means the destination is locked, SERROR means both ends are in the B/C0
		// group, and ERROR means a coil is already on the destination. A created order writes
		// nothing to "rs" here.
		String vtemp=null;
		// Each key must map to a non-empty array, because the code indexes [0] with no guard; a
		// missing key gives a null array and a NullPointerException.
		String[] toAddr = (String[])context.get("TO_ADDR1"); //消息标识
		String[] craneNo = (String[])context.get("CREAN_NO"); //行车号
		String[] srcYardaddr = (String[])context.get("SRC_YARD_ADDR"); //来源位置
		String[] coilNo = (String[])context.get("OLD_SAMPL_NO"); //钢卷号
		String[] yardaddr = (String[])context.get("YARD_ADDR"); //去向位置
		// posno, not yardaddr, is the destination used in every query, insert and lock below.
		String[] posno = (String[])context.get("DEST_YARD_ADDR2"); //去向位置
		String[] username=(String[])context.get("REG_ID");
		String reserv_fl1 = null;
		String reserv_fl2 = null;
		String vcolino = null;
		// The source must have at least one character here. If it does not start with "B", the C0
		// test below needs at least two.
		if(srcYardaddr[0].substring(0,1).equals("B"))
		{
			PosParameter param15=new PosParameter();
			param15.setWhereClauseParameter(0,srcYardaddr[0]);
			PosRowSet rs35 = getDao("mesdao").find("UIH050020_05.select",param15);
			if(rs35.hasNext()){
				PosRow row35=rs35.next();
				reserv_fl1=(String)row35.getAttribute("RESERV_FL");
				// The flag has three outcomes. "1" refuses the order. Null lets it continue. Any
				// other non-null value matches neither test, so no order is written and "rs" is
				// left unchanged.
				if(reserv_fl1!=null){
					if(reserv_fl1.equals("1")){
						logger.logDebug("XinInsertCraneOrder 制订钢卷库行车命令B的时候来源位置已经锁定！ ");
						vtemp="RESERV_FL1";
						context.put("rs", vtemp);
					}
				}
				else
				{	
					// A destination that does not start with "B" must have at least two characters
					// for the C0 test below.
					if(posno[0].substring(0,1).equals("B")){
						logger.logDebug("XinInsertCraneOrder 制订钢卷库行车命令B的时候来源位置与去向位置B同时为辊道信息！ ");
						vtemp="SERROR";
						context.put("rs", vtemp);	
					}
					else
					{
						if(posno[0].substring(0,2).equals("C0")){
							logger.logDebug("XinInsertCraneOrder 制订钢卷库行车命令B的时候来源位置与去向位置C0同时为辊道信息！ ");
							vtemp="SERROR";
							context.put("rs", vtemp);				
						}
						else
						{
							//判断去向位置是否被锁定
							PosParameter param11=new PosParameter();
							param11.setWhereClauseParameter(0,posno[0]);
							PosRowSet rs31 = getDao("mesdao").find("UIH050020_05.select",param11);
							// If no row comes back for the destination, nothing is inserted or
							// locked and "rs" is not set.
							if(rs31.hasNext()){
								PosRow row31=rs31.next();
								reserv_fl2=(String)row31.getAttribute("RESERV_FL");
								if(reserv_fl2!=null){
									if(reserv_fl2.equals("1")){
										logger.logDebug("XinInsertCraneOrder 制订钢卷库行车命令的时候去向位置已经锁定！ ");
										vtemp="RESERV_FL2";
										context.put("rs", vtemp);
									}
								}
								else
								{
									PosParameter param0=new PosParameter();
									param0.setValueParamter(0, toAddr[0]);
									param0.setValueParamter(1, craneNo[0]);
									// The B and C0 paths drop the last two characters of the
									// source, so "B0101" is stored as "B01". The source must
									// therefore have at least two characters.
									param0.setValueParamter(2, srcYardaddr[0].substring(0, srcYardaddr[0].length()-2));
									param0.setValueParamter(3, coilNo[0]);
									param0.setValueParamter(4, posno[0]);
									param0.setValueParamter(5, username[0]);
									// The insert runs before both lock updates. If it throws,
									// neither location gets locked.
									getDao("mesdao").insert("UIH050020_01.insert",param0);//执行插入操作
									
									//将来源位置更改为锁定
									PosParameter param5=new PosParameter();
									param5.setWhereClauseParameter(0, srcYardaddr[0]);
									// The same update statement locks any address passed as its
									// single where-parameter. It is applied to the source first
									// and then to the destination.
									getDao("mesdao").update("UIH050020_01.update",param5);		
									
									//将去向位置更改为锁定
									PosParameter param6=new PosParameter();
									param6.setWhereClauseParameter(0, posno[0]);
									getDao("mesdao").update("UIH050020_01.update",param6);	
								}						
							}// 去向位置没有数据的情况不处理
						}
					}
							
				}
		    }	//没有数据，不处理
			
		}
		else
		{
			// Mirrors the B path exactly, including the two-character trim of the source. Only the
			// log text differs.
			if(srcYardaddr[0].substring(0,2).equals("C0"))
			{
				PosParameter param15=new PosParameter();
				param15.setWhereClauseParameter(0,srcYardaddr[0]);
				PosRowSet rs35 = getDao("mesdao").find("UIH050020_05.select",param15);
				if(rs35.hasNext()){
					PosRow row35=rs35.next();
					reserv_fl1=(String)row35.getAttribute("RESERV_FL");
					if(reserv_fl1!=null){
						if(reserv_fl1.equals("1")){
							logger.logDebug("XinInsertCraneOrder 制订钢卷库行车命令C0的时候来源位置已经锁定！ ");
							vtemp="RESERV_FL1";
							context.put("rs", vtemp);
						}
					}
					else
					{	
						if(posno[0].substring(0,1).equals("B")){
							logger.logDebug("XinInsertCraneOrder 制订钢卷库行车命令C0的时候来源位置与去向位置B同时为辊道信息！ ");
							vtemp="SERROR";
							context.put("rs", vtemp);	
						}
						else
						{
							if(posno[0].substring(0,2).equals("C0")){
								logger.logDebug("XinInsertCraneOrder 制订钢卷库行车命令C0的时候来源位置与去向位置C0同时为辊道信息！ ");
								vtemp="SERROR";
								context.put("rs", vtemp);				
							}
							else
							{
								//判断去向位置是否被锁定
								PosParameter param11=new PosParameter();
								param11.setWhereClauseParameter(0,posno[0]);
								PosRowSet rs31 = getDao("mesdao").find("UIH050020_05.select",param11);
								if(rs31.hasNext()){
									PosRow row31=rs31.next();
									reserv_fl2=(String)row31.getAttribute("RESERV_FL");
									if(reserv_fl2!=null){
										if(reserv_fl2.equals("1")){
											logger.logDebug("XinInsertCraneOrder 制订钢卷库行车命令的时候去向位置已经锁定！ ");
											vtemp="RESERV_FL2";
											context.put("rs", vtemp);
										}
									}
									else
									{
										PosParameter param0=new PosParameter();
										param0.setValueParamter(0, toAddr[0]);
										param0.setValueParamter(1, craneNo[0]);
										param0.setValueParamter(2, srcYardaddr[0].substring(0, srcYardaddr[0].length()-2));
										param0.setValueParamter(3, coilNo[0]);
										param0.setValueParamter(4, posno[0]);
										param0.setValueParamter(5, username[0]);
										getDao("mesdao").insert("UIH050020_01.insert",param0);//执行插入操作
										
										//将来源位置更改为锁定
										PosParameter param5=new PosParameter();
										param5.setWhereClauseParameter(0, srcYardaddr[0]);
										getDao("mesdao").update("UIH050020_01.update",param5);		
										
										//将去向位置更改为锁定
										PosParameter param6=new PosParameter();
										param6.setWhereClauseParameter(0, posno[0]);
										getDao("mesdao").update("UIH050020_01.update",param6);
									}						
								}// 没有查询到数据的时候不处理
							}
						}
								
					}
				}// 没有数据，不处理
			}
			else
			{
				// A source with any other prefix takes this path. It is the only path where a B or
				// C0 destination is allowed.
				PosParameter param15=new PosParameter();
				param15.setWhereClauseParameter(0,srcYardaddr[0]);
				PosRowSet rs35 = getDao("mesdao").find("UIH050020_05.select",param15);
				if(rs35.hasNext()){
					PosRow row35=rs35.next();
					reserv_fl1=(String)row35.getAttribute("RESERV_FL");
					if(reserv_fl1!=null){
						if(reserv_fl1.equals("1")){
							logger.logDebug("XinInsertCraneOrder 制订钢卷库行车命令的时候来源位置已经锁定！ ");
							vtemp="RESERV_FL1";
							context.put("rs", vtemp);
						}
					}
					else
					{	
						if(posno[0].substring(0,1).equals("B")){
							//查询去向位置B是否存在数据
							PosParameter param2=new PosParameter();
							param2.setWhereClauseParameter(0, posno[0]);
							// UIH050020_06.select returns both COIL_NO and RESERV_FL for the
							// destination. A non-null coil refuses the order with ERROR before the
							// lock flag is even checked.
							PosRowSet rs32 = getDao("mesdao").find("UIH050020_06.select",param2);
							if(rs32.hasNext()){
								PosRow row32=rs32.next();
								reserv_fl2=(String)row32.getAttribute("RESERV_FL");
								vcolino=(String)row32.getAttribute("COIL_NO");	
								if(vcolino!=null){
									// vcolino不为空,说明辊道上有钢卷
									logger.logDebug("去向位置的B辊道上已经存在钢卷，UIH050020 XinInsertCraneOrder"  );
									vtemp="ERROR";
									context.put("rs", vtemp);
								}
								else
								{
									if(reserv_fl2!=null){
										if(reserv_fl2.equals("1")){
											logger.logDebug("XinInsertCraneOrder 制订钢卷库行车命令B的时候去向位置已经锁定！ ");
											vtemp="RESERV_FL2";
											context.put("rs", vtemp);
										}
									}
									else
									{
										PosParameter param0=new PosParameter();
										param0.setValueParamter(0, toAddr[0]);
										param0.setValueParamter(1, craneNo[0]);
										// The source is stored in full here, not trimmed as in the
										// B and C0 paths.
										param0.setValueParamter(2, srcYardaddr[0]);
										param0.setValueParamter(3, coilNo[0]);
										param0.setValueParamter(4, posno[0]);
										param0.setValueParamter(5, username[0]);
										getDao("mesdao").insert("UIH050020_01.insert",param0);//执行插入操作
										
										//将来源位置更改为锁定
										PosParameter param5=new PosParameter();
										param5.setWhereClauseParameter(0, srcYardaddr[0]);
										getDao("mesdao").update("UIH050020_01.update",param5);		
										
										//将去向位置更改为锁定
										PosParameter param6=new PosParameter();
										// The lock is applied to posno with "00" appended, so
										// "B01" locks "B0100". The occupancy query above still
										// used posno as given.
										param6.setWhereClauseParameter(0, posno[0]+"00");
										getDao("mesdao").update("UIH050020_01.update",param6);
									}
								}
							}
						}
						else
						{
							if(posno[0].substring(0,2).equals("C0")){
								//查询去向为C0辊道数据
								PosParameter param3=new PosParameter();
								param3.setWhereClauseParameter(0, posno[0]);
								// Same occupancy-then-lock check as the B destination, again
								// through the UIH050020_06 query.
								PosRowSet rs33 = getDao("mesdao").find("UIH050020_06.select",param3);
								if(rs33.hasNext()){
									PosRow row33=rs33.next();
									reserv_fl2=(String)row33.getAttribute("RESERV_FL");
									vcolino=(String)row33.getAttribute("COIL_NO");	
									if(vcolino!=null){
										logger.logDebug("去向位置的C0辊道上已经存在钢卷，UIH050020 XinInsertCraneOrder"  );
										// vcolino不为空,说明辊道上有钢卷
										vtemp="ERROR";
										context.put("rs", vtemp);
									}
									else
									{
										 //目前C0辊道上面没有钢卷,继续判断是否锁定
										if(reserv_fl2!=null){
											if(reserv_fl2.equals("1")){
												logger.logDebug("XinInsertCraneOrder 制订钢卷库行车命令C0的时候去向位置已经锁定！ ");
												vtemp="RESERV_FL2";
												context.put("rs", vtemp);
											}
										}
										else
										{
											PosParameter param0=new PosParameter();
											param0.setValueParamter(0, toAddr[0]);
											param0.setValueParamter(1, craneNo[0]);
											param0.setValueParamter(2, srcYardaddr[0]);
											param0.setValueParamter(3, coilNo[0]);
											param0.setValueParamter(4, posno[0]);
											param0.setValueParamter(5, username[0]);
											getDao("mesdao").insert("UIH050020_01.insert",param0);//执行插入操作
											
											//将来源位置更改为锁定
											PosParameter param5=new PosParameter();
											param5.setWhereClauseParameter(0, srcYardaddr[0]);
											getDao("mesdao").update("UIH050020_01.update",param5);		
											
											//将去向位置更改为锁定
											PosParameter param6=new PosParameter();
											// As in the B case, the destination locked is posno
											// plus "00".
											param6.setWhereClauseParameter(0, posno[0]+"00");
											getDao("mesdao").update("UIH050020_01.update",param6);
										}
									}
								}// 去向位置没有查询到数据的时候不处理
							}
							else
							{
								//查询去向位置是否锁定
								PosParameter param2=new PosParameter();
								param2.setWhereClauseParameter(0, posno[0]);
								// An ordinary destination uses the UIH050020_05 query, with no
								// coil-occupancy check. It is locked under posno unchanged.
								PosRowSet rs32 = getDao("mesdao").find("UIH050020_05.select",param2);
								if(rs32.hasNext()){
									PosRow row32=rs32.next();
									reserv_fl2=(String)row32.getAttribute("RESERV_FL");
									if(reserv_fl2!=null){
										if(reserv_fl2.equals("1")){
											logger.logDebug("XinInsertCraneOrder 制订钢卷库行车命令的时候去向位置已经锁定！ ");
											vtemp="RESERV_FL2";
											context.put("rs", vtemp);
										}
									}
									else
									{
										PosParameter param0=new PosParameter();
										param0.setValueParamter(0, toAddr[0]);
										param0.setValueParamter(1, craneNo[0]);
										param0.setValueParamter(2, srcYardaddr[0]);
										param0.setValueParamter(3, coilNo[0]);
										param0.setValueParamter(4, posno[0]);
										param0.setValueParamter(5, username[0]);
										getDao("mesdao").insert("UIH050020_01.insert",param0);//执行插入操作
										
										//将来源位置更改为锁定
										PosParameter param5=new PosParameter();
										param5.setWhereClauseParameter(0, srcYardaddr[0]);
										getDao("mesdao").update("UIH050020_01.update",param5);		
										
										//将去向位置更改为锁定
										PosParameter param6=new PosParameter();
										param6.setWhereClauseParameter(0, posno[0]);
										getDao("mesdao").update("UIH050020_01.update",param6);
									}							
								}// 没有查询到数据时不处理
							}
						}
								
					}
				}
			}
		}
		// The result is always "success", whatever happened above. Callers must read "rs" to tell
		// a refusal from a created order.
		return "success";		
	}

}
