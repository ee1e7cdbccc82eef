/*
 * Lists the yard-out slab records for REP_DATE[0], filtered by work group and shift. For each row
 * of UIG070010_01.select, it derives a shift from SLAB_STOCK_EXT_DTIME with
 * PosDateFormat.getShift. It then reads GR_GROUP_CD from the first row of NIG020210_SHIFT.select
 * for that month, day and shift. A row is dropped when a non-empty WKGROUP or WKSHIFT does not
 * match. Kept rows become maps of ten columns, in query order, and are stored in the context as
 * dataEdit.
 */
package xin.glue.ui.G.G07;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xin.glue.ui.common.PosDateFormat;

public class SearchYardOutList extends PosActivity {

	
	public String runActivity(PosContext context) {
		String[] REP_DATE=(String[])context.get("REP_DATE");
		String[] WKGROUP=(String[])context.get("WKGROUP");
		String[] WKSHIFT=(String[])context.get("WKSHIFT");
		List list1 = new ArrayList();
		PosParameter param1 = new PosParameter();
		param1.setWhereClauseParameter(0, REP_DATE[0]);
		PosRowSet dataVO = getDao("mesdao").find("UIG070010_01.select",param1);
		while (dataVO.hasNext()){
		    PosRow dataOROW = dataVO.next();
		    String SEQ_NO = (String) dataOROW.getAttribute("SEQ_NO");
		    String ORD_NO = (String) dataOROW.getAttribute("ORD_NO");
		    String SLAB_NO = (String) dataOROW.getAttribute("SLAB_NO");
		    String STL_GRD = (String) dataOROW.getAttribute("STL_GRD");
		    String SLAB_SIZE = (String) dataOROW.getAttribute("SLAB_SIZE");
		    String SLAB_WGT = (String) dataOROW.getAttribute("SLAB_WGT");
		    String SLAB_RT = (String) dataOROW.getAttribute("SLAB_RT");
		    String EMP_ID = (String) dataOROW.getAttribute("EMP_ID");
		    String SLAB_STOCK_EXT_DTIME = (String) dataOROW.getAttribute("SLAB_STOCK_EXT_DTIME");
		    String MISSNO_CLF = (String) dataOROW.getAttribute("MISSNO_CLF");
		    PosDateFormat timeStr = new PosDateFormat();
		    String sShift = timeStr.getShift(SLAB_STOCK_EXT_DTIME);
		    PosParameter paramS = new PosParameter();
		    // SLAB_STOCK_EXT_DTIME must hold at least eight characters: characters 0 to 5 are
		    // bound as the month and 6 to 7 as the day. A null value throws NullPointerException
		    // and a shorter one throws StringIndexOutOfBoundsException.
		    paramS.setWhereClauseParameter(0, SLAB_STOCK_EXT_DTIME.substring(0,6));
		    paramS.setWhereClauseParameter(1, SLAB_STOCK_EXT_DTIME.substring(6,8));
		    paramS.setWhereClauseParameter(2, sShift);
		    // The fourth parameter is always the constant "H".
		    paramS.setWhereClauseParameter(3, "H");
		    PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select",paramS);
		    // sGroup stays null when no shift row is found. A non-empty WKGROUP then never equals
		    // it, so the record is dropped.
		    String sGroup = null;
		    if (groupVO.hasNext()){
		    	PosRow groupROW = groupVO.next();
		    	sGroup = (String) groupROW.getAttribute("GR_GROUP_CD");
		    }
		    logger.logInfo("SearchYardOutList  runActivity START.WKGROUP:"+WKGROUP[0]+",WKSHIFT:"+WKSHIFT[0]);
		    logger.logInfo("SearchYardOutList  runActivity START.sGroup:"+sGroup+",sShift:"+sShift);
		    // 按班组、班次过滤
		    if ((WKGROUP[0]!=null&&!WKGROUP[0].equals(""))&&!WKGROUP[0].equals(sGroup))
		    	continue;
		    if ((WKSHIFT[0]!=null&&!WKSHIFT[0].equals(""))&&!sShift.equals(WKSHIFT[0])){
		    	continue;
		    }
		    java.util.Map map1 = new java.util.HashMap(20,100);
		    // The map is added before it is filled; the list holds the same reference, so the
		    // entries put below still appear in dataEdit.
		    list1.add(map1);
		    logger.logInfo("SearchYardOutList  runActivity SEQ_NO:"+SEQ_NO);
		    logger.logInfo("SearchYardOutList  runActivity ORD_NO:"+ORD_NO);
		    map1.put("SEQ_NO",SEQ_NO);
		    map1.put("ORD_NO",ORD_NO);
		    map1.put("SLAB_NO",SLAB_NO);
		    map1.put("STL_GRD",STL_GRD);
		    map1.put("SLAB_SIZE",SLAB_SIZE);
		    map1.put("SLAB_WGT",SLAB_WGT);
		    map1.put("SLAB_RT",SLAB_RT);
		    map1.put("EMP_ID",EMP_ID);
		    map1.put("SLAB_STOCK_EXT_DTIME",SLAB_STOCK_EXT_DTIME);
		    map1.put("MISSNO_CLF",MISSNO_CLF);
		}
		context.put("dataEdit",list1);
		return "success";
	}

}
