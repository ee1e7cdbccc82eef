/*
 * Moves one slab to a new yard address after checking the target stack and the slab's state, order
 * class, composition record and grades. Only when every row from UIG040061_MOVEALBE_SLAB.select
 * passes are the three YardHandle updates run, in order: clear the old address, write the new one
 * with a two-digit layer, then update the slab record. Every path returns "success", and the
 * outcome is reported only through MESSAGES in the context.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * SLAB 盘活移库
 */
public class XinForceMoveSalb extends PosActivity
{	
	public String runActivity(PosContext context)
		{
		
		YardHandle YH=new YardHandle(getDao("mesdao"));
	  	String[] fromAddr = (String[]) context.get("fromAddr");		//源地址
	  	String[] toAddr = (String[]) context.get("toAddr");
	  	String[] slabNo=(String[])context.get("fstSlab");
	  	
	  	// Only the first element of each request array is checked here and used below.
	  	if(fromAddr[0].equals("")||toAddr[0].equals("")||slabNo[0].equals("")) {	  		
			context.put("MESSAGES", " 板坯号,地址不能为空 ");
			return "success";	  
	  	}
	  	
	  	int lay=0;
    	String storelay = null;    	
    	int updateCnt=0,updateCnt2 = 0,updateCnt3 = 0;
    	PosRowSet rowSet = null;
    	PosRow row = null; 
    	// When chekStorelay accepts the target, getStorelay supplies the layer number; otherwise
    	// the else branch rejects the request.
    	if(YH.chekStorelay(toAddr[0])) 
    	{
    		lay = YH.getStorelay(toAddr[0]); 		
    		PosParameter param1 = new PosParameter();
    		// 从头校验至尾
    	 	param1 = new PosParameter();
    	 	param1.setWhereClauseParameter(0, slabNo[0]);
    		rowSet = getDao("mesdao").find("UIG040061_MOVEALBE_SLAB.select", param1);
    		
    		// Each returned row is checked, and the first failing row ends the request before any
    		// update is made.
    		while(rowSet.hasNext()) {
        		row = rowSet.next();
        		String le_slabStat=(String)row.getAttribute("SLAB_STAT");
    	 		String missionClf=(String)row.getAttribute("MISSNO_CLF");
    	 		String lstIngrCd=(String)row.getAttribute("LST_INGR_CD");
    	 		String slab_ingr_dec_grd=(String)row.getAttribute("SLAB_INGR_DEC_GRD");
    	 		String slabTotDecGrd=(String)row.getAttribute("SLAB_TOT_DEC_GRD");
    	 		if(le_slabStat.equals("3") ) {
    		    	context.put("MESSAGES", " 板坯状态已经结束! ");
    				return "success";	  
    			}
    	 		
    	 		if(missionClf!=null) {
        			if(missionClf.equals("3") || missionClf.equals("2")) {
        		    	context.put("MESSAGES", " 加回,轧回,吊销坯不能在此入库! ");
        				return "success";	  
        			}
        	 	}
    	 		
    	 		if(lstIngrCd==null) {
        			
        		    	context.put("MESSAGES", " 无成份实绩，不能入库! ");
        				return "success";	  
        			
        	 	}
    	 		System.out.println(toAddr[0].substring(0, 1));
    	 		// Rejects unless the composition grade is "1", the target does not start with "Z",
    	 		// or the total grade is 1, 3, 4 or 9. Grades therefore matter only for "Z"
    	 		// targets: a "Z" target with grades "2" and "5" is rejected.
    	 		if(!((slab_ingr_dec_grd!=null&&slab_ingr_dec_grd.equals("1"))||!toAddr[0].substring(0, 1).equals("Z")
    	 				||(slabTotDecGrd!=null&&(slabTotDecGrd.equals("1")||slabTotDecGrd.equals("3")||slabTotDecGrd.equals("4")||slabTotDecGrd.equals("9"))))) {
    		    	context.put("MESSAGES", " 成份等级不合格，不能入库! ");
    				return "success";	  
    	 		}
    	 		
        	}
    		
    		
        	
	    	// row stays null only when the query returned no rows.
	    	if(row == null) {
	    		context.put("MESSAGES", " 板坯号不存在，不能入库! ");
	    		return "success";
	    	}
	    	// Pads the layer to two digits, so 7 becomes "07" and 12 stays "12".
	    	if(lay<10)
	    	{
	    		storelay="0"+lay;
	    	}
	    	else
	    	{
	    		storelay=""+lay;
	    	}

    		updateCnt=YH.clearFromAddrBySlabNo(slabNo[0]);
    		updateCnt2=YH.setToAddr(slabNo[0], fromAddr[0], "", toAddr[0], storelay, "", "");
    		updateCnt3=YH.setEntSlabComm(slabNo[0],toAddr[0], storelay,"2");
    		logger.logDebug("---------"+updateCnt+"   updateCnt2= "+updateCnt2+"  uddateCnt3 = "+updateCnt3);
  		  
    		context.put("MESSAGES", " 移送成功! ");
		    return "success";
    	}
    	else
    	{ 		
    		context.put("MESSAGES", " 垛位错误 或则已经放满，不能超过16块! ");
    		return "success";
    	}
  	
    }
    
}
