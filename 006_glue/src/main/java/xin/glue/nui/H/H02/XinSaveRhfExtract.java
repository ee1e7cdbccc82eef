/*
 * Saves one extraction record for a slab and coil taken from the context, and tags it with a shift
 * and a crew group worked out from the extraction time. runActivity reads three shift windows from
 * code table H07001 and sorts the HHmm part of the time into shift "1", "2" or "3". It then looks
 * up the group for that shift on the calendar day the shift belongs to, moving a day back or
 * forward when a shift crosses midnight. If the slab exists, it updates the existing slab/coil row
 * or inserts a new one, then updates the slab's status. The two SendProg methods each build an MES
 * message and pass it to a sub-controller service.
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import xin.glue.ui.common.PosDateFormat;

public class XinSaveRhfExtract extends PosActivity {
	public String runActivity(PosContext context)
    {

		// Every input arrives from the context as a string and is bound to SQL as is; only
		// extractDtime is parsed in this method.
		String slabNo 		= (String) context.get("slabNo");
		String coilNo 		= (String) context.get("coilNo");
		String devno 		= (String) context.get("devno");
		String infurHour 	= (String) context.get("infurHour");
		String extractDtime = (String) context.get("extractDtime");
		String extractAvgTemp = (String) context.get("extractAvgTemp");
		String rehttemp1 	= (String) context.get("rehttemp1");
		String rehttime1 	= (String) context.get("rehttime1");
		String rehttemp2 	= (String) context.get("rehttemp2");
		String rehttime2 	= (String) context.get("rehttime2");
		String eqHtInfurHour= (String) context.get("eqHtInfurHour");
		String eqHtTemp 	= (String) context.get("eqHtTemp");
		
		
		
		DateFormat dfm;
		String sShift = null;	// 班次

		// 未传出炉时间时取当前时间
		if(extractDtime==null || extractDtime.equals(""))
		{
			// The default format matches what the later substring calls need: characters 8-12 give
			// HHmm, and 0-6 and 6-8 give yyyyMM and dd. A supplied value shorter than 12
			// characters throws at the parse below.
			dfm = new SimpleDateFormat("yyyyMMddHHmmss");
			extractDtime = dfm.format(new java.util.Date());
		}
		
		PosParameter param1 = new PosParameter();
		PosParameter param2 = new PosParameter();
		PosParameter param = new PosParameter();
		PosRowSet prs1, prs2, prsTemp;
		// Rows SM_CD 1, 2 and 3 of code table H07001 hold the start and end of three shift windows
		// as HHmm numbers. Row 2 also carries SHRXM; a value of "Y" changes both how shifts are
		// sorted and which shift is treated as crossing midnight.
		String query1 = "SELECT to_number(A.SM_EFNM) SM_EFNM,to_number(A.SM_ESNM) SM_ESNM FROM TBZ00_COMMCD A WHERE A.LG_CD = 'H07001' AND A.SM_CD = '1'";
		String query2 = "SELECT to_number(A.SM_EFNM) SM_EFNM,to_number(A.SM_ESNM) SM_ESNM,A.SHRXM FROM TBZ00_COMMCD A WHERE A.LG_CD = 'H07001' AND A.SM_CD = '2'";
		String query = "SELECT to_number(A.SM_EFNM) SM_EFNM,to_number(A.SM_ESNM) SM_ESNM FROM TBZ00_COMMCD A WHERE A.LG_CD = 'H07001' AND A.SM_CD = '3'";
		// param1 and param2 go into these queries empty and are filled later for the coil lookup
		// and the update or insert; param is reused for the group lookup.
		prs1 = getDao("mesdao").findByQueryStatement(query1, param1);
		prs2 = getDao("mesdao").findByQueryStatement(query2, param2);
		prsTemp = getDao("mesdao").findByQueryStatement(query, param);
		BigDecimal shift1Start = null ;
		BigDecimal shift1End = null  ;
		BigDecimal shift2Start =  null ;
		BigDecimal shift2End = null  ;
		String shiftFlag = null  ;
		BigDecimal shift3Start = null ;
		BigDecimal shift3End = null  ;
		
		// Only the first row of each result is read. A missing row leaves both bounds of that
		// window null.
		if(prs1.hasNext())
		{  
			PosRow row1 = prs1.next();
			shift1Start = (BigDecimal)row1.getAttribute("SM_EFNM");
			shift1End = (BigDecimal)row1.getAttribute("SM_ESNM");


		}
		if(prs2.hasNext())
		{  
			PosRow row2 = prs2.next();
			shift2Start = (BigDecimal)row2.getAttribute("SM_EFNM");
			shift2End = (BigDecimal)row2.getAttribute("SM_ESNM");
			shiftFlag = (String) row2.getAttribute("SHRXM");
	
		}
		if(prsTemp.hasNext())
		{  
			PosRow row3 = prsTemp.next();
			shift3Start = (BigDecimal)row3.getAttribute("SM_EFNM");
			shift3End = (BigDecimal)row3.getAttribute("SM_ESNM");
			
		}
		// hhmi is the time of day as a number: for example, "20240105223000" gives 2230.
		int hhmi = Integer.parseInt(extractDtime.substring(8,12));
		int s1s 	= 0;
		int s1e 	= 0;
		int s2s 	= 0;
		int s2e 	= 0;
		int s3s 	= 0;
		int s3e 	= 0;
		// Null bounds become 0. Because the window tests below are strict, a window of 0..0 never
		// matches.
		if(shift1Start == null)
		{
			s1s = 0 ;
		}
		else
		{
			s1s = shift1Start.intValue();
		}
		if(shift1End == null)
		{
			s1e = 0 ;
		}
		else
		{
			s1e = shift1End.intValue();
		}
		if(shift2Start == null)
		{
			s2s = 0 ;
		}
		else
		{
			s2s = shift2Start.intValue();
		}
		if(shift2End == null)
		{
			s2e = 0 ;
		}
		else
		{
			s2e = shift2End.intValue();
		}
		if(shift3Start == null)
		{
			s3s = 0 ;
		}
		else
		{
			s3s = shift3Start.intValue();
		}
		if(shift3End == null)
		{
			s3e = 0 ;
		}
		else
		{
			s3e = shift3End.intValue();
		}
		
		// When row 2 is incomplete, only two shifts are told apart: inside window 1 is shift 1 and
		// anything else is 3. The comparisons are strict, so boundary minutes fall through. With
		// window 1 = 800..1600, both 800 and 1600 count as shift 3 here.
		if ((shift2Start == null) || (shift2End == null))
		{
			if (((hhmi > s1s) && (hhmi < s1e)))
			{
				sShift = "1";
			}
			else
			{
				sShift = "3";
			}
		}
		else
		{
			
			
			// With flag Y, windows 1 and 3 are tested and every time outside both is shift 2.
			// Otherwise, windows 1 and 2 are tested and the rest is shift 3.
			if (((shiftFlag != null) &&(shiftFlag.equals("Y")) ))
			{
				if ((hhmi > s1s) && (hhmi < s1e))
				{
					sShift = "1";
				}
				else if ((hhmi > s3s) && (hhmi < s3e))
				{
					sShift = "3";
				}
				else
				{
					sShift = "2";
				}
			}
			else
			{
				if ((hhmi > s1s) && (hhmi < s1e))
				{
					sShift = "1";
				}
				else if ((hhmi > s2s) && (hhmi < s2e))
				{
					sShift = "2";
				}
				else
				{
					sShift = "3";
				}
			}
		}
		
		PosDateFormat df = new PosDateFormat();
		String zDate = null;	// 减一天的日期
		String mDate = null;	// 加一天的日期
		// mDate and zDate are the extraction date shifted one day forward and one day back. Only
		// their first 8 characters, split as yyyyMM and dd, are used, so that an overnight shift
		// is booked on the day it belongs to.
		mDate = df.AddDateFunc(extractDtime,1);
		zDate = df.AddDateFunc(extractDtime,-1);
		
		// 取班组 
		String sGroup = null ;
		// NIG020210_SHIFT.select takes year-month, day, shift and the constant "H", and the first
		// row's GR_GROUP_CD becomes sGroup. If no branch matches or no row comes back, sGroup
		// stays null and is saved as null.
		if (( shift2Start != null ) && (shift2End != null))
		{
			// 3班3运转
			if ((shiftFlag != null) &&(shiftFlag.equals ("Y")))
			{
				if ((sShift != null) && (sShift.equals("1")))
				{
					param.setWhereClauseParameter(0,extractDtime.substring(0,6));
					param.setWhereClauseParameter(1,extractDtime.substring(6,8));
					param.setWhereClauseParameter(2,sShift);
					param.setWhereClauseParameter(3, "H");
					PosRowSet prsShift = getDao("mesdao").find("NIG020210_SHIFT.select", param);
					if(prsShift.hasNext())
					{  
						PosRow row = prsShift.next();
						sGroup = (String)row.getAttribute("GR_GROUP_CD");
						
					}
					logger.logDebug(" 三班早班当前的班次班组！！ "+sShift+":"+sGroup+"出炉时间:"+extractDtime);
				}
				else if ((sShift != null) && (sShift.equals("2")))
				{
					// 中班跨天：中班开始至24点取当天，0点至中班结束取前一天
					if (( hhmi >= s2s) && (hhmi <= 2400))		// hhmi是出炉时分，s2s：中班开始时间
					{
						// With flag Y, shift 2 is the one spanning midnight and is booked on the
						// day it starts. For example, with s2s 2200 and s2e 600, a time of 2330
						// uses today's date and 0300 uses zDate. A time below s2s and above s2e
						// gets no group.
						param.setWhereClauseParameter(0,extractDtime.substring(0,6));
						param.setWhereClauseParameter(1,extractDtime.substring(6,8));
						param.setWhereClauseParameter(2,sShift);
						param.setWhereClauseParameter(3, "H");
						PosRowSet prsShift = getDao("mesdao").find("NIG020210_SHIFT.select", param);
						if(prsShift.hasNext())
						{  
							PosRow row = prsShift.next();
							sGroup = (String)row.getAttribute("GR_GROUP_CD");	
						}
						logger.logDebug(" 三班中班当前的班次班组！！ "+sShift+":"+sGroup+"出炉时间:"+extractDtime);
					}
					else
					{
						if (( hhmi >= 0) && (hhmi <= s2e))
						{
							param.setWhereClauseParameter(0,zDate.substring(0,6));
							param.setWhereClauseParameter(1,zDate.substring(6,8));
							param.setWhereClauseParameter(2,sShift);
							param.setWhereClauseParameter(3, "H");
							PosRowSet prsShift = getDao("mesdao").find("NIG020210_SHIFT.select", param);
							if(prsShift.hasNext())
							{  
								PosRow row = prsShift.next();
								sGroup = (String)row.getAttribute("GR_GROUP_CD");
								
							}
							logger.logDebug(" 三班中班当前的班次班组！！ "+sShift+":"+sGroup+"出炉前移时间:"+zDate);
						}
					}
				}
				else if ((sShift != null) && (sShift.equals("3")))
				{
					param.setWhereClauseParameter(0,extractDtime.substring(0,6));
					param.setWhereClauseParameter(1,extractDtime.substring(6,8));
					param.setWhereClauseParameter(2,sShift);
					param.setWhereClauseParameter(3, "H");
					PosRowSet prsShift = getDao("mesdao").find("NIG020210_SHIFT.select", param);
					if(prsShift.hasNext())
					{  
						PosRow row = prsShift.next();
						sGroup = (String)row.getAttribute("GR_GROUP_CD");
					}
					logger.logDebug(" 三班晚班当前的班次班组！！ "+sShift+":"+sGroup+"出炉时间:"+extractDtime);
				}
			}
			else
			{
				if ((sShift != null) && (sShift.equals("1")))
				{
					param.setWhereClauseParameter(0,extractDtime.substring(0,6));
					param.setWhereClauseParameter(1,extractDtime.substring(6,8));
					param.setWhereClauseParameter(2,sShift);
					param.setWhereClauseParameter(3, "H");
					PosRowSet prsShift = getDao("mesdao").find("NIG020210_SHIFT.select", param);
					if(prsShift.hasNext())
					{  
						PosRow row = prsShift.next();
						sGroup = (String)row.getAttribute("GR_GROUP_CD");
					}
					logger.logDebug(" 三班早班当前的班次班组！！ "+sShift+":"+sGroup+"出炉时间:"+extractDtime);
				}
				else if((sShift != null) && (sShift.equals("2")))
				{
					param.setWhereClauseParameter(0,extractDtime.substring(0,6));
					param.setWhereClauseParameter(1,extractDtime.substring(6,8));
					param.setWhereClauseParameter(2,sShift);
					param.setWhereClauseParameter(3, "H");
					PosRowSet prsShift = getDao("mesdao").find("NIG020210_SHIFT.select", param);
					if(prsShift.hasNext())
					{  
						PosRow row = prsShift.next();
						sGroup = (String)row.getAttribute("GR_GROUP_CD");
					}
					logger.logDebug(" 三班中班当前的班次班组！！ "+sShift+":"+sGroup+"出炉时间:"+extractDtime);
				}
				else if((sShift != null) && (sShift.equals("3")))
				{
					// 晚班跨天：0点至晚班结束取当天，晚班开始至24点取后一天
					if( 	(hhmi >= 0) && (hhmi <= s3e))			
					{  
						// Without flag Y, shift 3 spans midnight and is booked on the day it ends.
						// The 0..s3e test runs first, so it wins if both ranges hold.
						param.setWhereClauseParameter(0,extractDtime.substring(0,6));
						param.setWhereClauseParameter(1,extractDtime.substring(6,8));
						param.setWhereClauseParameter(2,sShift);
						param.setWhereClauseParameter(3, "H");
						PosRowSet prsShift = getDao("mesdao").find("NIG020210_SHIFT.select", param);
						if(prsShift.hasNext())
						{  
							PosRow row = prsShift.next();
							sGroup = (String)row.getAttribute("GR_GROUP_CD");
						}
						logger.logDebug(" 三班晚班当前的班次班组！！ "+sShift+":"+sGroup+"出炉时间:"+extractDtime);
					}
					else if( (hhmi >= s3s) && (hhmi <= 2400))	
					{ 
						 // From s3s to midnight the next day's date is used: for example, with s3s
						 // 2200, a time of 2300 on the 5th looks up the group for the 6th.
						 param.setWhereClauseParameter(0,mDate.substring(0,6));
						 param.setWhereClauseParameter(1,mDate.substring(6,8));
						 param.setWhereClauseParameter(2,sShift);
						 param.setWhereClauseParameter(3, "H");
						 PosRowSet prsShift = getDao("mesdao").find("NIG020210_SHIFT.select", param);
						 if(prsShift.hasNext())
						 {  
								PosRow row = prsShift.next();
								sGroup = (String)row.getAttribute("GR_GROUP_CD");
						 }
						 logger.logDebug(" 三班晚班当前的班次班组！！ "+sShift+":"+sGroup+"出炉时间:"+mDate);
					}
				}
			}
			
		}
		else
		{
			if ((sShift != null) && (sShift.equals("3")))
			{
				// 取2班晚班的班次
				// 晚班跨天：晚班开始至24点取当天，0点至晚班结束取前一天
				if (( hhmi >= s3s) && (hhmi <= 2400) )		// hhmi是出炉时分，s3s：晚班开始时间
				{
					param.setWhereClauseParameter(0,extractDtime.substring(0,6));
					param.setWhereClauseParameter(1,extractDtime.substring(6,8));
					param.setWhereClauseParameter(2,sShift);
					param.setWhereClauseParameter(3, "H");
					PosRowSet prsShift = getDao("mesdao").find("NIG020210_SHIFT.select", param);
					if(prsShift.hasNext())
					{  
						PosRow row = prsShift.next();
						sGroup = (String)row.getAttribute("GR_GROUP_CD");
					}
					logger.logDebug(" 两班早班当前的班次班组！！ "+sShift+":"+sGroup+"出炉时间:"+extractDtime);
				}
				else
				{ 
					if (( hhmi >= 0) && (hhmi <= s3e))
					{
						// In two-shift mode the overnight shift is booked on its start day, the
						// opposite of the case above. Early-morning times up to s3e therefore use
						// zDate.
						param.setWhereClauseParameter(0,zDate.substring(0,6));
						param.setWhereClauseParameter(1,zDate.substring(6,8));
						param.setWhereClauseParameter(2,sShift);
						param.setWhereClauseParameter(3, "H");
						PosRowSet prsShift = getDao("mesdao").find("NIG020210_SHIFT.select", param);
						if(prsShift.hasNext())
						{  
							PosRow row = prsShift.next();
							sGroup = (String)row.getAttribute("GR_GROUP_CD");
						}		
						logger.logDebug(" 两班晚班当前的班次班组！！ "+sShift+":"+sGroup+"出炉前移时间:"+zDate);
					}
				}
			}
			else if ((sShift != null) && (sShift.equals("1")))
			{
				param.setWhereClauseParameter(0,extractDtime.substring(0,6));
				param.setWhereClauseParameter(1,extractDtime.substring(6,8));
				param.setWhereClauseParameter(2,sShift);
				param.setWhereClauseParameter(3, "H");
				PosRowSet prsShift = getDao("mesdao").find("NIG020210_SHIFT.select", param);
				if(prsShift.hasNext())
				{  
					PosRow row = prsShift.next();
					sGroup = (String)row.getAttribute("GR_GROUP_CD");
				}
				logger.logDebug(" 两班早班当前的班次班组！！ "+sShift+":"+sGroup+"出炉时间:"+extractDtime);
			}
			else
			{
				logger.logDebug(" 两班班次班组不存在的情况！！ ");
			}
		}

		Number 	slaWgt = null;
		String 	befPgmCd = null;
		String	ordNo   = null;
		String  ordSeq = null;
		
		// 取炉次重量
		PosParameter paramSlab = new PosParameter();
		// UIH020020_05.select finds the slab by number. Everything that follows, including the
		// save and the status update, runs only when a row is found; otherwise only a debug line
		// is written.
		paramSlab.setWhereClauseParameter(0, slabNo);
		PosRowSet prs = getDao("mesdao").find("UIH020020_05.select", paramSlab);
		// 如果能从炉次信息中查到该炉次，
		if(prs.hasNext())
		{  
			PosRow row = prs.next();
			// Weight, order number and order sequence come from the first row, and befPgmCd is
			// fixed to "RBB". These match the parameters that SendProg_NIE012070 takes.
			slaWgt = (Number)row.getAttribute("SLAB_WGT"); // 炉次重量
			ordNo	    = (String) 	  row.getAttribute("ORD_NO");
			ordSeq	    = (String)    row.getAttribute("ORD_SEQ");
			befPgmCd = "RBB";

			// 取炉次下的所有捆出信息

			param1.setWhereClauseParameter(0, slabNo);
			// An existing NIH020020_01 row for this slab and coil pair means the pair was
			// extracted before, so that row is updated instead of a new one being inserted.
			param1.setWhereClauseParameter(1, coilNo);
			PosRowSet prsCoil = getDao("mesdao").find("NIH020020_01.select", param1);
			String rhf_stat = null ;
			// 如果能查到同一炉次下的捆号，即此炉的二次出炉
			if ( prsCoil.hasNext() )
			{
				PosRow row1 = prsCoil.next();
				rhf_stat = (String) row1.getAttribute("RHF_STAT");
				logger.logDebug("PosSAveOutHeatFurnace-后台U--> 加热炉状态："+rhf_stat);
				// The update binds the data fields at indexes 0-12 (coil, device, times,
				// temperatures, shift, group), then slabNo and coilNo at 13 and 14. Any change to
				// the SQL must keep this index order.
				param2.setWhereClauseParameter(0, coilNo);
				param2.setWhereClauseParameter(1, devno);
				param2.setWhereClauseParameter(2, infurHour);
				param2.setWhereClauseParameter(3, extractDtime);
				param2.setWhereClauseParameter(4, extractAvgTemp);
				param2.setWhereClauseParameter(5, rehttemp1);
				param2.setWhereClauseParameter(6, rehttime1);
				param2.setWhereClauseParameter(7, rehttemp2);
				param2.setWhereClauseParameter(8, rehttime2);
				param2.setWhereClauseParameter(9, eqHtInfurHour);
				param2.setWhereClauseParameter(10, eqHtTemp);
				param2.setWhereClauseParameter(11, sShift);
				param2.setWhereClauseParameter(12, sGroup);
				param2.setWhereClauseParameter(13, slabNo);
				param2.setWhereClauseParameter(14, coilNo);

				getDao("mesdao").update("NIH020020_01.update", param2); 
			}
			// 如果不为同一炉次下的捆号，即新捆的出炉
			else
			{
				// rhf_stat is always null on this path, because no row was found.
				logger.logDebug("PosSAveOutHeatFurnace-后台I--> 加热炉状态："+rhf_stat);
				// The insert binds values rather than where-clause parameters, with slabNo first
				// and then coilNo followed by the same data fields, 14 in all at indexes 0-13.
				// This order differs from the update's.
				param2.setValueParamter(0, slabNo);
				param2.setValueParamter(1, coilNo);
				param2.setValueParamter(2, devno);
				param2.setValueParamter(3, infurHour);
				param2.setValueParamter(4, extractDtime);
				param2.setValueParamter(5, extractAvgTemp);
				param2.setValueParamter(6, rehttemp1);
				param2.setValueParamter(7, rehttime1);
				param2.setValueParamter(8, rehttemp2);
				param2.setValueParamter(9, rehttime2);
				param2.setValueParamter(10, eqHtInfurHour);
				param2.setValueParamter(11, eqHtTemp);
				param2.setValueParamter(12, sShift);
				param2.setValueParamter(13,sGroup);
				 
				getDao("mesdao").insert("NIH020020_01.insert", param2);
				
			}

			// 把炉次的当前状态做到出炉
			PosParameter param3 = new PosParameter();			
			// The status update runs after either branch, with the fixed program id "NIH020020"
			// and slabNo.
			param3.setWhereClauseParameter(0, "NIH020020");
			param3.setWhereClauseParameter(1, slabNo);

			getDao("mesdao").update("UIH020020_03.update", param3);
			
			String reg_id = "RHF LEVEL2";
			
			// rhf_stat is null on the insert path, so this message is logged for every new row. It
			// is also logged for any existing row whose RHF_STAT is not "1".
			if ( !"1".equals(rhf_stat) )
			{
				logger.logDebug("PosSAveOutHeatFurnace－后台---> 多次出炉的情况，不调用品质和进程　：" +rhf_stat);
			}

		}
		else
		{
			logger.logDebug("PosSAveOutHeatFurnace--->Slab No is Not Cutting SLAB_NO:"+slabNo);
		}

        // Returns "success" whenever no exception is thrown, including when the slab is not found.
        return "success";
    }

	// NIE012070工艺信息发送
	public void SendProg_NIE012070(String slabNo, String befPgmCd, String ordNo, String ordSeq, Number slaWgt,String reg_id) {
		// Builds an NIE012070 message for the slab with the order, previous process code, weight,
		// program id and registrant; the previous-order fields are always null, PROG_CD is fixed
		// to "RCB" and MAT_TYPE to "TM". It runs component 1 on a fresh context, then names the
		// service "NIE012070-service" and dispatches the context through the controller from
		// PosBizProvider with false as the second argument.
		PosContext ctx 		= new PosContext();
		PosMessage msg      = new PosMESMessageImpl(); 
		final String TC  = "NIE012070";
		String ServiceName  = "NIE012070";
		
		msg.setTCID(TC);
		msg.setObject("MSG_ID", TC);	
		msg.setObject("BEF_ORD_NO", null);
		msg.setObject("BEF_ORD_SEQ", null);
		msg.setObject("ORD_NO", ordNo);
		msg.setObject("ORD_SEQ", ordSeq);
		msg.setObject("BEF_PROG_CD", befPgmCd);
		msg.setObject("PROG_CD", "RCB");
		msg.setObject("MAT_TYPE", "TM");
		msg.setObject("MAT_NO", slabNo);
		msg.setObject("WGT", slaWgt);
		msg.setObject("PGMID", "NIH020020");                 // 程序ID
		msg.setObject("REG_ID", reg_id);      // 作成者 注册ID
		
		// processComponent runs before the service name is set. The message is set on the context
		// again afterwards, so the dispatched context carries this msg object.
		ctx.setMessage(msg);  
		processComponent(1, ctx);

		ctx.getMessage().getTC();
			
		msg.setTCID(TC);
		ctx.put("ServiceName", ServiceName +"-service");
		ctx.setMessage(msg);
		
		// 调用 NIE012070 服务
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(ctx, false);		
		
		logger.logDebug("PosSAveOutHeatFurnace---> NIE012070 TC  SendProgress end");
	}
	
	// NIE012080消息发送
	public void SendProg_NIE012080() {
		// Follows the same steps as SendProg_NIE012070 for NIE012080, with a single null AA field
		// and no closing log line.
		PosContext ctx 		= new PosContext();
		PosMessage msg      = new PosMESMessageImpl(); 
		final String TC  = "NIE012080";
		String ServiceName  = "NIE012080";
		
		msg.setTCID(TC);
		msg.setObject("MSG_ID", TC);	
		msg.setObject("AA", null);
		
		ctx.setMessage(msg);  
		processComponent(1, ctx);

		ctx.getMessage().getTC();
			
		msg.setTCID(TC);
		ctx.put("ServiceName", ServiceName +"-service");
		ctx.setMessage(msg);
		
		// 调用 NIE012080 服务
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(ctx, false);		
	}

}
