/*
 * Records a slab being charged into a reheating furnace. It resolves the stored coil number from
 * the message, works out the shift and work group from the charging time, then writes the charging
 * record and moves related plan, slab and roller rows forward. Data flows from the incoming
 * message through a chain of lookups on the "mesdao" source, and later steps reuse values found
 * earlier: coilNo, sShift, sGroup, SLAB_EDT_SEQ and the roll management fields. Three code-table
 * rows decide between a two-shift, a three-shift and a rotating three-shift schedule. Writes
 * happen only when the mill spec row exists with status A or B.
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import xin.glue.ui.common.PosDateFormat;

/**
 * Activity whose work is all done in runActivity; every value it uses lives in local variables, so
 * nothing carries over from one call to the next.
 */
public class XinSaveRhfCharging extends PosActivity{

	/**
	 * Both exits return "success", so the result does not tell a caller whether anything was
	 * written. Message values are read as strings and passed to the DAO in that form, including
	 * weight and temperature.
	 */
	public String runActivity(PosContext context) {

		logger.logInfo("XinSaveRhfCharging   START !!!  "); 

		PosParameter paramA = null;

	    PosMessage message = context.getMessage();

		// COIL_NO from the message is used only as the lookup key for the stored coil number;
		// every later query uses the looked-up coilNo instead.
		String coilNo_L2 = (String) message.get("COIL_NO");
		String slabNo = (String) message.get("SLAB_NO");
		String devno = (String) message.get("DEVNO");
		String RowNum = (String) message.get("ROW_NUM");
		// CHARGING_DTIME is sliced by position later (0-6, 6-8, 8-12), so a non-empty value must
		// have at least twelve characters with digits at 8-12, or substring or parseInt throws.
		String chargingDtime = (String) message.get("CHARGING_DTIME");
		String chrgingBefWgt = (String) message.get("CHRGING_BEF_WGT");
		String chrgingBefTemp = (String) message.get("CHRGING_BEF_TEMP");

		Number SlabWgt = null;
		String BefProgCd = null;
		String OrdNo = null;
		String OrdSeq = null;

		String sShift = null;
		String sGroup = null;

		String coilNo = null;

            //用传过来的COIL_NO_L2去查找COIL_NO
			PosParameter paramAA = new PosParameter();
			paramAA.setWhereClauseParameter(0,coilNo_L2); //COIL_NO_L2
			logger.logInfo("XinSaveRhfCharging   OLD_SAMPL_NO !!!  "+coilNo_L2 ); 
				
					// Only the first returned row is used. If none is found, the activity stops
					// before any lookup or write that follows and still returns "success".
					PosRowSet CoilNoVo = getDao("mesdao").find("NIH020050_06.select", paramAA);
					
					if (CoilNoVo.hasNext())
						{
							PosRow CoilNoRow = CoilNoVo.next();
							coilNo = (String) CoilNoRow.getAttribute("COIL_NO");
							logger.logInfo("XinSaveRhfCharging   COIL_NO !!!  " +coilNo); 
						} else {
							logger.logInfo("XinSaveRhfCharging  OLD_SAMPL_NO - > COIL_NO  ERROR  "); 
							logger.logInfo(" ENDDDDDDD   ！！ ");
							return "success";
						}
			// A missing or empty charging time falls back to the current server time in the same
			// 14-digit layout, so the position-based slicing below still works.
			if(chargingDtime == null || chargingDtime.equals("")) 
			{
				DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
	        	chargingDtime = formatter.format(new Date()); 
			}
			
			//存入入钢机信息
			
			//获取班次信息 TBZ00_COMMCD  H07001
			//判断班次是两班还是三班还是三班多轮
			//获取GR_GROUP_CD
		
			PosParameter paramSA = new PosParameter();
			PosParameter paramSB = new PosParameter();
			PosParameter paramSC = new PosParameter();
			// Rows 1, 2 and 3 of code group H07001 hold a lower (SM_EFNM) and upper (SM_ESNM)
			// bound for shifts 1, 2 and 3, compared below against an HHmm number. Row 2 also
			// carries SHRXM, whose value "Y" selects the rotating three-shift branch.
			String sqlA = "SELECT to_number(A.SM_EFNM) SM_EFNM,to_number(A.SM_ESNM) SM_ESNM FROM TBZ00_COMMCD A WHERE A.LG_CD = 'H07001' AND A.SM_CD = '1'";
			String sqlB = "SELECT to_number(A.SM_EFNM) SM_EFNM,to_number(A.SM_ESNM) SM_ESNM,A.SHRXM FROM TBZ00_COMMCD A WHERE A.LG_CD = 'H07001' AND A.SM_CD = '2'";
			String sqlC = "SELECT to_number(A.SM_EFNM) SM_EFNM,to_number(A.SM_ESNM) SM_ESNM FROM TBZ00_COMMCD A WHERE A.LG_CD = 'H07001' AND A.SM_CD = '3'";
			PosRowSet ShiftA = getDao("mesdao").findByQueryStatement(sqlA, paramSA);
			PosRowSet ShiftB = getDao("mesdao").findByQueryStatement(sqlB, paramSB);
			PosRowSet ShiftC = getDao("mesdao").findByQueryStatement(sqlC, paramSC);
			
		   	BigDecimal SM_EFNMA = null;
		   	BigDecimal SM_ESNMA = null;
      		BigDecimal SM_EFNMB = null;
      		BigDecimal SM_ESNMB = null;
      		String SHRXM = null;
      		BigDecimal SM_EFNMC = null;
      		BigDecimal SM_ESNMC = null;

		    // Each lookup keeps at most its first row; a missing row leaves that shift's bounds
		    // null.
		    if (ShiftA.hasNext())
			{
		        PosRow ShiftAA = ShiftA.next() ;
			    SM_EFNMA = (BigDecimal) ShiftAA.getAttribute("SM_EFNM");
				SM_ESNMA = (BigDecimal) ShiftAA.getAttribute("SM_ESNM");
		    }
		    
		    if (ShiftB.hasNext())
			{
		        PosRow ShiftBB = ShiftB.next() ;
			    SM_EFNMB = (BigDecimal) ShiftBB.getAttribute("SM_EFNM");
				SM_ESNMB = (BigDecimal) ShiftBB.getAttribute("SM_ESNM");
				SHRXM = (String) ShiftBB.getAttribute("SHRXM");
		    }
		    
		    if (ShiftC.hasNext())
			{
		        PosRow ShiftCC = ShiftC.next() ;
			    SM_EFNMC = (BigDecimal) ShiftCC.getAttribute("SM_EFNM");
				SM_ESNMC = (BigDecimal) ShiftCC.getAttribute("SM_ESNM");
		    }
			

			// hhmi is hour and minute read as one number, for example characters 8-12 of "0930"
			// give 930 and "2215" gives 2215, which matches the form of the table bounds.
			int hhmi = Integer.parseInt(chargingDtime.substring(8, 12));

			// Null bounds become 0 so the comparisons below never unbox null. The original
			// BigDecimal values are still tested for null to choose the schedule type.
			int SM_EFNMAA;
			if(SM_EFNMA == null){
				SM_EFNMAA = 0;
			}else{
				SM_EFNMAA = SM_EFNMA.intValue();
			}
			int SM_ESNMAA;
			if(SM_ESNMA == null){
				SM_ESNMAA = 0;
			}else{
				SM_ESNMAA = SM_ESNMA.intValue();
			}
			int SM_EFNMBB;
			if(SM_EFNMB == null){
				SM_EFNMBB = 0;
			}else{
				SM_EFNMBB = SM_EFNMB.intValue();
			}
			int SM_ESNMBB;
			if(SM_ESNMB == null){
				SM_ESNMBB = 0;
			}else{
				SM_ESNMBB = SM_ESNMB.intValue();
			}
			int SM_EFNMCC;
			if(SM_EFNMC == null){
				SM_EFNMCC = 0;
			}else{
				SM_EFNMCC = SM_EFNMC.intValue();
			}
			int SM_ESNMCC;
			if(SM_ESNMC == null){
				SM_ESNMCC = 0;
			}else{
				SM_ESNMCC = SM_ESNMC.intValue();
			}

					// Both shift-2 bounds present means a three-shift schedule; otherwise only two
					// shifts are used, numbered 1 and 3. Every range test here is strict, so with
					// shift 1 bounded by 800 and 1600, hhmi 800 is not shift 1.
					if(SM_EFNMB != null && SM_ESNMB != null)
					{
						//三班
						if(SHRXM != null && SHRXM.equals("Y"))
						{
							//三班多轮
							if(hhmi > SM_EFNMAA && hhmi < SM_ESNMAA)
							{
								sShift = "1";
							}
							else if(hhmi > SM_EFNMCC && hhmi < SM_ESNMCC)
							{
								sShift = "3";
							}
							else
							{
								// Rotating schedule: shift 2 takes every time outside the open
								// ranges of shifts 1 and 3, including times exactly on a bound.
								sShift = "2";
							}
						}
						else
						{
							//三班不多轮
							if(hhmi > SM_EFNMAA && hhmi < SM_ESNMAA)
							{
								sShift = "1";
							}
							else if(hhmi > SM_EFNMBB && hhmi < SM_ESNMBB)
							{
								sShift = "2";
							}
							else
							{
								// Non-rotating schedule: shift 3 takes every time outside the open
								// ranges of shifts 1 and 2; the shift-3 bounds are not consulted
								// here.
								sShift = "3";
							}							
						}
					}
					else
					{
						//两班
						if(hhmi > SM_EFNMAA && hhmi < SM_ESNMAA)
						{
							sShift = "1";
						}
						else
						{
							// Two-shift schedule: any time outside shift 1's open range, including
							// its exact bounds, becomes shift 3.
							sShift = "3";
						}
					}
					
					//针对三班多轮：
					/*
						多轮换班前半段要前移一天，后半段相应的后移一天；
					*/
					PosDateFormat aaa=new PosDateFormat();
					String  ZDate =null;
					String  MDate =null;
					// MDate and ZDate come from PosDateFormat.AddDateFunc with +1 and -1 applied
					// to the charging time. They are sliced by position like chargingDtime and are
					// used only in the branches below that look up the group under a neighbouring
					// day.
					MDate = aaa.AddDateFunc(chargingDtime,1);
					ZDate = aaa.AddDateFunc(chargingDtime,-1);
					
					// sGroup stays null when the chosen lookup finds no row or when hhmi falls in
					// none of the tested sub-ranges; that null is then written to the charging
					// record.
					sGroup = null;
					
					if(SM_EFNMB != null && SM_ESNMB != null)
					{
						if(SHRXM != null && SHRXM.equals("Y"))
						{
							if(sShift != null && sShift.equals("1"))
							{
								// Every group lookup binds year-month (characters 0-6), day (6-8),
								// the shift and the constant "H" to NIG020210_SHIFT.select, and
								// keeps GR_GROUP_CD from the first row. The branches differ only
								// in which date string they slice.
								paramA = new PosParameter();
								paramA.setWhereClauseParameter(0,chargingDtime.substring(0, 6));		//Date
								paramA.setWhereClauseParameter(1,chargingDtime.substring(6, 8));		//DATE_IDX
								paramA.setWhereClauseParameter(2,sShift);		//SHIFT
								paramA.setWhereClauseParameter(3,"H");
								
								PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select", paramA);
								if(groupVO.hasNext())
								{
									PosRow groupROW = groupVO.next();
									sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");
								}
								logger.logInfo(" 三班早班当前的班次班组！！ " + sShift + ":" + sGroup+"入炉时间:"+chargingDtime);
							}
							else if(sShift != null && sShift.equals("2"))
							{
								// Rotating shift 2 is split at midnight. From its lower bound up
								// to 2400 it uses the charging date; from 0 up to its upper bound
								// it uses the previous day. For example, with bounds 2000 and 800,
								// hhmi 2230 uses the charging date and 130 uses ZDate.
								if(hhmi >= SM_EFNMBB && hhmi <= 2400)
								{
										paramA = new PosParameter();
										paramA.setWhereClauseParameter(0,chargingDtime.substring(0, 6));		//Date
										paramA.setWhereClauseParameter(1,chargingDtime.substring(6, 8));		//DATE_IDX
										paramA.setWhereClauseParameter(2,sShift);		//SHIFT
										paramA.setWhereClauseParameter(3,"H");
										
										PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select", paramA);
										if(groupVO.hasNext())
										{
											PosRow groupROW = groupVO.next();
											sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");
										}	
										logger.logInfo(" 三班中班当前的班次班组！！ " + sShift + ":" + sGroup+"入炉时间:"+chargingDtime);
								}
								else if(hhmi >= 0 && hhmi <= SM_ESNMBB)
								{
										paramA = new PosParameter();
										// ZDate is sliced the same way, so the group is looked up
										// under the previous day's year-month and day.
										paramA.setWhereClauseParameter(0,ZDate.substring(0, 6));		//Date
										paramA.setWhereClauseParameter(1,ZDate.substring(6, 8));		//DATE_IDX
										paramA.setWhereClauseParameter(2,sShift);		//SHIFT
										paramA.setWhereClauseParameter(3,"H");
										
										PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select", paramA);
										if(groupVO.hasNext())
										{
											PosRow groupROW = groupVO.next();
											sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");
										}	
										logger.logInfo(" 三班中班当前的班次班组！！ " + sShift + ":" + sGroup+"入炉前移时间:"+ZDate);								
								}
							}
							else if(sShift != null && sShift.equals("3"))
							{
								paramA = new PosParameter();
								paramA.setWhereClauseParameter(0,chargingDtime.substring(0, 6));		//Date
								paramA.setWhereClauseParameter(1,chargingDtime.substring(6, 8));		//DATE_IDX
								paramA.setWhereClauseParameter(2,sShift);		//SHIFT
								paramA.setWhereClauseParameter(3,"H");
								
								PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select", paramA);
								if(groupVO.hasNext())
								{
									PosRow groupROW = groupVO.next();
									sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");
								}	
								logger.logInfo(" 三班晚班当前的班次班组！！ " + sShift + ":" + sGroup+"入炉时间:"+chargingDtime);
							}
						}
						else
						{
							// Non-rotating three-shift: shifts 1 and 2 always use the charging
							// date directly.
							if(sShift != null && sShift.equals("1"))
							{
								paramA = new PosParameter();
								paramA.setWhereClauseParameter(0,chargingDtime.substring(0, 6));		//Date
								paramA.setWhereClauseParameter(1,chargingDtime.substring(6, 8));		//DATE_IDX
								paramA.setWhereClauseParameter(2,sShift);		//SHIFT
								paramA.setWhereClauseParameter(3,"H");
								
								PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select", paramA);
								if(groupVO.hasNext())
								{
									PosRow groupROW = groupVO.next();
									sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");
								}
								logger.logInfo(" 三班早班当前的班次班组！！ " + sShift + ":" + sGroup+"入炉时间:"+chargingDtime);
							}
							else if(sShift != null && sShift.equals("2"))
							{
								paramA = new PosParameter();
								paramA.setWhereClauseParameter(0,chargingDtime.substring(0, 6));		//Date
								paramA.setWhereClauseParameter(1,chargingDtime.substring(6, 8));		//DATE_IDX
								paramA.setWhereClauseParameter(2,sShift);		//SHIFT
								paramA.setWhereClauseParameter(3,"H");
								
								PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select", paramA);
								if(groupVO.hasNext())
								{
									PosRow groupROW = groupVO.next();
									sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");
								}	
								logger.logInfo(" 三班中班当前的班次班组！！ " + sShift + ":" + sGroup+"入炉时间:"+chargingDtime);
							}
							else if(sShift != null && sShift.equals("3"))
							{
								// Non-rotating shift 3: times from 0 to its upper bound use the
								// charging date, while times from its lower bound to 2400 use the
								// next day. For example, with bounds 2300 and 700, hhmi 630 uses
								// the charging date and 2330 uses MDate.
								if(hhmi >= 0 && hhmi <= SM_ESNMCC)
								{
									paramA = new PosParameter();
									paramA.setWhereClauseParameter(0,chargingDtime.substring(0, 6));		//Date
									paramA.setWhereClauseParameter(1,chargingDtime.substring(6, 8));		//DATE_IDX
									paramA.setWhereClauseParameter(2,sShift);		//SHIFT
									paramA.setWhereClauseParameter(3,"H");
									
									PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select", paramA);
									if(groupVO.hasNext())
									{
										PosRow groupROW = groupVO.next();
										sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");
									}	
									logger.logInfo(" 三班晚班当前的班次班组！！ " + sShift + ":" + sGroup+"入炉时间:"+chargingDtime);
								}
								else if(hhmi >= SM_EFNMCC && hhmi <= 2400)
								{
									paramA = new PosParameter();
									paramA.setWhereClauseParameter(0,MDate.substring(0, 6));		//Date
									paramA.setWhereClauseParameter(1,MDate.substring(6, 8));		//DATE_IDX
									paramA.setWhereClauseParameter(2,sShift);		//SHIFT
									paramA.setWhereClauseParameter(3,"H");
									
									PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select", paramA);
									if(groupVO.hasNext())
									{
										PosRow groupROW = groupVO.next();
										sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");
									}	
									logger.logInfo(" 三班晚班当前的班次班组！！ " + sShift + ":" + sGroup+"入炉时间:"+MDate);
								}
							}
						}
					}
					else
					{
						// 两班排程情况
						if(sShift != null && sShift.equals("3"))
						{
							// Two-shift shift 3 is split with the shift-3 row bounds, not shift
							// 1's. From the lower bound to 2400 it uses the charging date; from 0
							// to the upper bound it uses ZDate. If row 3 is missing, both bounds
							// are 0, so every shift-3 time takes this first branch.
							if(hhmi >= SM_EFNMCC && hhmi <= 2400)
							{
								paramA = new PosParameter();
								paramA.setWhereClauseParameter(0,chargingDtime.substring(0, 6));	    //Date
								paramA.setWhereClauseParameter(1,chargingDtime.substring(6, 8));		//DATE_IDX
								paramA.setWhereClauseParameter(2,sShift);		//SHIFT
								paramA.setWhereClauseParameter(3,"H");
								
								PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select", paramA);
								if(groupVO.hasNext())
								{
									PosRow groupROW = groupVO.next();
									sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");
								}	
								logger.logInfo(" 两班早班当前的班次班组！！ " + sShift + ":" + sGroup+"入炉时间:"+chargingDtime);
							}
							else if(hhmi >= 0 && hhmi <= SM_ESNMCC)
							{
								paramA = new PosParameter();
								paramA.setWhereClauseParameter(0,ZDate.substring(0, 6));	    //Date
								paramA.setWhereClauseParameter(1,ZDate.substring(6, 8));		//DATE_IDX
								paramA.setWhereClauseParameter(2,sShift);		//SHIFT
								paramA.setWhereClauseParameter(3,"H");
								
								PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select", paramA);
								if(groupVO.hasNext())
								{
									PosRow groupROW = groupVO.next();
									sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");
								}
								logger.logInfo(" 两班晚班当前的班次班组！！ " + sShift + ":" + sGroup+"入炉前移时间:"+ZDate);
							}
						}
						else if(sShift != null && sShift.equals("1"))
						{
							paramA = new PosParameter();
							paramA.setWhereClauseParameter(0,chargingDtime.substring(0, 6));	    //Date
							paramA.setWhereClauseParameter(1,chargingDtime.substring(6, 8));		//DATE_IDX
							paramA.setWhereClauseParameter(2,sShift);		//SHIFT
							paramA.setWhereClauseParameter(3,"H");
							
							PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select", paramA);
							if(groupVO.hasNext())
							{
								PosRow groupROW = groupVO.next();
								sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");
							}
							logger.logInfo(" 两班早班当前的班次班组！！ " + sShift + ":" + sGroup+"入炉时间:"+chargingDtime);
						}
						else
						{
							logger.logInfo(" 两班班次班组不存在的情况！！ ");
						}
					}
			
			PosParameter param3 = new PosParameter();
        	
        	param3.setWhereClauseParameter(0,slabNo);
        	param3.setWhereClauseParameter(1,coilNo);
			// The mill spec row for this slab and coil gates all writes: nothing is written unless
			// it exists and its STATUS_CD is A or B.
			PosRowSet specVo = getDao("mesdao").find("NIH020020_SPEC_MILL.select", param3);
			if(specVo.hasNext())  //TBF02_SPEC_MILL
			{
				PosRow specROW = specVo.next();
				// SLAB_EDT_SEQ keys the detail and index updates below.
				Number SLAB_EDT_SEQ = (Number) specROW.getAttribute("SLAB_EDT_SEQ");
				
				String STATUS_CD = (String) specROW.getAttribute("STATUS_CD");
				if(STATUS_CD.equals("A")|| STATUS_CD.equals("B"))
				{
					// Each of the three updates receives "B" first. The spec row is keyed by slab
					// and coil, and the detail and index statements by SLAB_EDT_SEQ. They are
					// issued before the slab lookup, so a missing slab row does not stop them.
					PosParameter param4 = new PosParameter();
					param4.setWhereClauseParameter(0,"B");
					param4.setWhereClauseParameter(1,slabNo);
					param4.setWhereClauseParameter(2,coilNo);

					getDao("mesdao").update("NIH020020_SPEC_MILL.update", param4);
					
					PosParameter param5 = new PosParameter();
					param5.setWhereClauseParameter(0,"B");
					param5.setWhereClauseParameter(1,SLAB_EDT_SEQ);
					
					getDao("mesdao").update("NIH020020_SPEC_MILL_D.update", param5);

					PosParameter param6 = new PosParameter();
					param6.setWhereClauseParameter(0,"B");
					param6.setWhereClauseParameter(1,SLAB_EDT_SEQ);
					
					getDao("mesdao").update("NIH020020_MILL_IDX.update", param6);
					logger.logInfo(" jihua   ！！ ");
					
					PosParameter param0 = new PosParameter();
					param0.setWhereClauseParameter(0,slabNo);
					// The slab row is read by slab number. Without it the charging record, slab
					// update and roller updates are skipped and only a log line is written.
					PosRowSet rowset5 = getDao("mesdao").find("UIH020020_05.select", param0);

					if(rowset5.hasNext()) //TBF02_SLAB 表
					{
						PosRow row1 = rowset5.next();
						
						SlabWgt = (Number) row1.getAttribute("SLAB_WGT");
						BefProgCd = (String) row1.getAttribute("CUR_PROG_CD");
						OrdNo = (String) row1.getAttribute("ORD_NO");
						OrdSeq = (String) row1.getAttribute("ORD_SEQ");
						
						String ROLL_MANA_NO = null;
						Number ROLL_SLAB_SEQ = null;
            
						PosParameter paramB = new PosParameter();
						paramB.setWhereClauseParameter(0,coilNo);
						// Roll management number and slab sequence come from the first row found
						// by coil. With no row both stay null and are stored as null in the
						// charging record.
						PosRowSet specMillVO = getDao("mesdao").find("NIH020020_02.select", paramB);
						if(specMillVO.hasNext())
						{
							PosRow specMillROW = specMillVO.next();
							ROLL_MANA_NO = (String) specMillROW.getAttribute("ROLL_MANA_NO");
							ROLL_SLAB_SEQ = (Number) specMillROW.getAttribute("ROLL_SLAB_SEQ");
						}
								PosParameter param = new PosParameter();
								PosParameter param1 = new PosParameter();

								param.setWhereClauseParameter(0,slabNo);
								param.setWhereClauseParameter(1,coilNo);

								// An existing charging row for this slab and coil is updated in
								// place; otherwise a new one is inserted. A repeat message for the
								// same pair therefore takes the update path.
								PosRowSet rowset = getDao("mesdao").find("NIH020010.select", param);

								if(rowset.hasNext())  //TBF02_CHARGING_SRES                   // 修改在炉数据
								{
									// The update binds everything as where-clause parameters in
									// SQL order: nine new values at 0-8, then slab and coil as the
									// key at 9 and 10.
									param1.setWhereClauseParameter(0,devno);
									param1.setWhereClauseParameter(1,chargingDtime);
									param1.setWhereClauseParameter(2,chrgingBefWgt);	//pInBefWgt
									param1.setWhereClauseParameter(3,chrgingBefTemp);       //pInBefTemp
									param1.setWhereClauseParameter(4,RowNum);
									param1.setWhereClauseParameter(5,sShift);
									param1.setWhereClauseParameter(6,sGroup);
									param1.setWhereClauseParameter(7,ROLL_MANA_NO);
									param1.setWhereClauseParameter(8,ROLL_SLAB_SEQ);
									
									param1.setWhereClauseParameter(9,slabNo);
									param1.setWhereClauseParameter(10,coilNo);
                                 
									getDao("mesdao").update("NIH020010.update", param1);
								}
								else   // 新增在炉数据
								{
									// The insert uses value parameters with slab and coil first,
									// then the same nine values in the same order as the update.
									param1.setValueParamter(0,slabNo);  // 胚号
									param1.setValueParamter(1,coilNo);  // 定修号
									param1.setValueParamter(2,devno);   // 加热炉号
									param1.setValueParamter(3,chargingDtime);          // 装炉时间
									param1.setValueParamter(4,chrgingBefWgt);          // 装料前重量
									param1.setValueParamter(5,chrgingBefTemp);             // 装炉前温度
									param1.setValueParamter(6,RowNum);                 // 地址号 
									param1.setValueParamter(7,sShift);
									param1.setValueParamter(8,sGroup);
									param1.setValueParamter(9,ROLL_MANA_NO);
									param1.setValueParamter(10,ROLL_SLAB_SEQ);
                                 
									getDao("mesdao").insert("NIH020010.insert", param1);
								}

						PosParameter param2 = new PosParameter();   
						param2.setWhereClauseParameter(0,slabNo);     // 更新Slab 数据状态

						// The slab row is updated by slab number after the charging row is
						// written, whichever of the two paths was taken.
						getDao("mesdao").update("UIH020020_02.update", param2);

						PosParameter param9 = new PosParameter();
						param9.setWhereClauseParameter(0,slabNo);

						// Each roller row for the slab is updated by its YARD_ADDR, one statement
						// per row; with no rows nothing is changed.
						PosRowSet rollerVo = getDao("mesdao").find("NIH020010_ROLLER.select", param9);  //TBF02_ROLLER

						while(rollerVo.hasNext())
						{
							PosRow rollerROW = rollerVo.next();
							String YardAddr = (String) rollerROW.getAttribute("YARD_ADDR");
							PosParameter paramD = new PosParameter();

							paramD.setWhereClauseParameter(0,YardAddr);

							getDao("mesdao").update("NIH020010_ROLLER.update", paramD);
							logger.logInfo(" GGGGGGGGGGGGGGGGGGGGGGGGGG   ！！ ");
						}
					} else {
						logger.logInfo("XinSaveRhfCharging---> Slab No is not cutting "+"SLAB_NO==> "+slabNo);
					}
				}
				else
				{
					// Any other status leaves every table untouched, and only this line and the
					// end line are logged.
					logger.logInfo("PosSaveInHeatFurnace Failed  TBF02_SPEC_MILL STATUS_CD:("+STATUS_CD+")");
				}
			}
			logger.logInfo(" ENDDDDDDD   ！！ ");
		return "success";
	}


}
