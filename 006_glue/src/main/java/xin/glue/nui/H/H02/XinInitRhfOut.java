/*
 * Handles a reheating-furnace output message. It resolves the message's COIL_NO to a stored coil
 * number, copies that number and eleven furnace fields from the message into the context, then
 * checks whether the slab has been cut. It returns "success" only when both the coil lookup and
 * the cut check find a row, and "error" otherwise, so the returned string decides the next step.
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

public class XinInitRhfOut extends PosActivity {

    /**
     * <p>Title: XinInitRhfOut</p>
     * <p>Description: 取得钢卷号并检查钢坯是否已经切割</p>
     */
    public String runActivity(PosContext context){
	PosMessage message = context.getMessage();

	String coilNo_L2 = (String) message.get("COIL_NO");

	String slabNo = (String) message.get("SLAB_NO");
	String devno = (String) message.get("DEVNO");
	String infurHour = (String) message.get("INFUR_HOUR");
	String extractDtime = (String) message.get("EXTRACT_DTIME");
	String extractAvgTemp = (String) message.get("EXTRACT_AVG_TEMP");
	String rehttemp1 = (String) message.get("RE_HT1_TEMP");
	String rehttime1 = (String) message.get("RE_HT1_TIME");
	String rehttemp2 = (String) message.get("RE_HT2_TEMP");
	String rehttime2 = (String) message.get("RE_HT2_TIME");
	String eqHtInfurHour = (String) message.get("EQ_HT_INFUR_HOUR");
	String eqHtTemp = (String) message.get("EQ_HT_TEMP");

	String coilNo = null;
	String returnTran=null;
	PosParameter paramAA  = new PosParameter();
	// The message's COIL_NO is only the search key for NIH020050_06. The coil number put into the
	// context is the COIL_NO column of the first row found.
	paramAA.setWhereClauseParameter(0, coilNo_L2);
	logger.logDebug("XinInitRhfOut   OLD_SAMPL_NO !!!  " + coilNo_L2);
	// find CoilNo by SAMPLNO(coilNo_L2)
	PosRowSet CoilNoVo = getDao("mesdao").find("NIH020050_06.select", paramAA);
	if(CoilNoVo.hasNext()){
	    PosRow CoilNoRow = CoilNoVo.next();
	    coilNo = (String)CoilNoRow.getAttribute("COIL_NO"); // 钢卷号
	    logger.logDebug("XinInitRhfOut   COIL_NO !!!  " + coilNo);
	    // These context entries are written before the cut check, so they are present even when
	    // the method returns "error". When the coil lookup finds no row, none of them are written.
	    context.put("coilNo", coilNo); // 钢卷号

	    context.put("slabNo", slabNo);
	    context.put("devno", devno);
	    context.put("infurHour", infurHour);
	    context.put("extractDtime", extractDtime);
	    context.put("extractAvgTemp", extractAvgTemp);
	    context.put("rehttemp1", rehttemp1);
	    context.put("rehttime1", rehttime1);
	    context.put("rehttemp2", rehttemp2);
	    context.put("rehttime2", rehttime2);
	    context.put("eqHtInfurHour", eqHtInfurHour);
	    context.put("eqHtTemp", eqHtTemp);

	    PosParameter param6  = new PosParameter();
	    param6.setWhereClauseParameter(0,slabNo);
	    PosRowSet rowset5 = getDao("mesdao").find("UIH020020_05.select", param6); // 检查该钢坯是否已经切割
	    logger.logDebug("XinInitRhfOut---> "+param6);
	    // Any row from UIH020020_05 for the slab counts as cut; only the row's existence is
	    // checked, not its contents.
	    if(rowset5.hasNext()){
		logger.logDebug("XinInitRhfOut---> slab is cutted");
		returnTran = "success";
	    }else{
		logger.logDebug("XinInitRhfOut---> slab is not cutted");
		returnTran = "error";
	    }
	}else{
	    logger.logDebug("XinInitRhfOut   OLD_SAMPL_NO 没有获取到 !!!  " + coilNo_L2);
	    returnTran = "error";
	}
	return returnTran;  
    }
}
