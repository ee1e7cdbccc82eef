/*
 * Saves measured coil results (length, inner and outer diameter, actual weight) for a sequence
 * number, either by updating an existing record or by creating a new set of records. runActivity
 * first looks up an existing real coil number and the coil's order number and sequence. When a
 * coil number is found, it updates the record with the measurements and order, runs two follow-up
 * updates and returns. Otherwise it inserts the result row, choosing the insert statement by
 * whether an order was found, adds related rows, inserts and updates yard data when needed, and
 * ends with the same two follow-up updates. Only element 0 of each context array is used, and both
 * paths return "success".
 */
package xin.glue.ui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

public class PosSaveMillSubResult extends PosActivity {
	/**
	 * This static field hides the logger that PosActivity supplies, and it is obtained for this
	 * class.
	 */
	static PosLog logger = PosLogFactory.getLogger(PosSaveMillSubResult.class);
	@SuppressWarnings("unused")
	public String runActivity(PosContext context) {
		
		logger.logInfo(" UIH020036 PosSaveMillSubResult save ");
		
		String[] OLD_SAMPL_NO = (String[]) context.get("OLD_SAMPL_NO");//钢卷号
		String[] COIL_NO = (String[]) context.get("COIL_NO");//流水号
		String[] COIL_LEN = (String[]) context.get("COIL_LEN");//卷长
		String[] ACT_WGT = (String[]) context.get("ACT_WGT");//实际重量
		String[] COIL_INDIA = (String[]) context.get("COIL_INDIA");//卷内径
		String[] COIL_OUTDIA = (String[]) context.get("COIL_OUTDIA");//卷外径
		String[] UPD_REG = (String[]) context.get("UPD_REG");//更新人
		String[] UPD_DTIME = (String[]) context.get("UPD_DTIME");//更新日期
		
		
		
		String countCoil = "";
		String countFl= "";
		PosParameter param5 = new PosParameter();
		param5.setWhereClauseParameter(0, COIL_NO[0]);
		// countCoil ends up as the OLD_SAMPL_NO of the last row returned. It is "" when there is
		// no row or the value is null, and "" selects the insert path below.
		PosRowSet rowSet5 = getDao("mesdao").find("UIH020036_05.select",param5);
		while (rowSet5.hasNext()) {
			PosRow row = (PosRow) rowSet5.next();
				countCoil = row.getAttribute("OLD_SAMPL_NO")==null?"":row.getAttribute("OLD_SAMPL_NO").toString();
			
		}
	    String coilOrdno = "";
	    String coilOrdseq = "";
	    
	    PosParameter paramOrd = new PosParameter();
	    paramOrd.setWhereClauseParameter(0, COIL_NO[0]);
	    // Order number and sequence also come from the last row, and either stays "" when missing.
	    // Both are written on either path.
	    PosRowSet rowSetOrd = getDao("mesdao").find("UIH020036_08.select",paramOrd);
	    while (rowSetOrd.hasNext()) {
	    	PosRow ordRow = (PosRow) rowSetOrd.next();
	    	coilOrdno = ordRow.getAttribute("ORD_NO")==null?"":ordRow.getAttribute("ORD_NO").toString();
	    	coilOrdseq = ordRow.getAttribute("ORD_SEQ")==null?"":ordRow.getAttribute("ORD_SEQ").toString();   	
	    }
		// On the update path a coil number already exists for this sequence, so the measurements
		// overwrite it. The method then returns after the 06 and 07 updates and skips all inserts.
		if(countCoil.equals("")==false&&countCoil!=null) {		
		PosParameter param6 = new PosParameter();
		param6.setValueParamter(0, COIL_LEN[0]);
		param6.setValueParamter(1, COIL_INDIA[0]);
		param6.setValueParamter(2, COIL_OUTDIA[0]);
		param6.setValueParamter(3, ACT_WGT[0]);
		param6.setValueParamter(4, UPD_REG[0]);
		param6.setValueParamter(5, UPD_DTIME[0]);
		param6.setValueParamter(6, coilOrdno);
		param6.setValueParamter(7, coilOrdseq);
		param6.setValueParamter(8, COIL_NO[0]);
		
		getDao("mesdao").update("UIH020036_05.update",param6);	
		
		PosParameter paramScd = new PosParameter();
		paramScd.setValueParamter(0, COIL_NO[0]);
		getDao("mesdao").update("UIH020036_06.update",paramScd);
		
		PosParameter paramSpcd = new PosParameter();
		paramSpcd.setValueParamter(0, COIL_NO[0]);
		paramSpcd.setValueParamter(1, COIL_NO[0]);
		paramSpcd.setValueParamter(2, COIL_NO[0]);
		getDao("mesdao").update("UIH020036_07.update",paramSpcd);
		return "success";
		}
		// COIL_NO is bound at positions 0, 7 and 10, and this one parameter object serves
		// whichever insert statement is chosen below.
		PosParameter param = new PosParameter();
		param.setValueParamter(0, COIL_NO[0]);
		param.setValueParamter(1, COIL_LEN[0]);
		param.setValueParamter(2, COIL_INDIA[0]);
		param.setValueParamter(3, COIL_OUTDIA[0]);
		param.setValueParamter(4, ACT_WGT[0]);
		param.setValueParamter(5, coilOrdno);
		param.setValueParamter(6, coilOrdseq);
		param.setValueParamter(7, COIL_NO[0]);	
		param.setValueParamter(8, UPD_REG[0]);
		param.setValueParamter(9, UPD_DTIME[0]);
		param.setValueParamter(10, COIL_NO[0]);
		
		PosParameter param8 = new PosParameter();
		param8.setWhereClauseParameter(0, COIL_NO[0]);
		PosRowSet rowSet8 = getDao("mesdao").find("UIH020036_07.select",param8);
		while (rowSet8.hasNext()) {
			PosRow row = (PosRow) rowSet8.next();
				// A null ORD_FL is read as "". countFl is otherwise unused.
				countFl = row.getAttribute("ORD_FL")==null?"":row.getAttribute("ORD_FL").toString();
			
		}
	
		// Both order fields must be non-empty to use UIH020036_01.insert. If either is "",
		// UIH020036_07.insert runs instead with the same bindings.
		if(!"".equals(coilOrdno) && !"".equals(coilOrdseq)) {
			getDao("mesdao").insert("UIH020036_01.insert",param);
		}else {
			getDao("mesdao").insert("UIH020036_07.insert",param);
		}
		PosParameter param7 = new PosParameter();
		param7.setValueParamter(0, COIL_NO[0]);
		param7.setValueParamter(1, COIL_NO[0]);
		getDao("mesdao").insert("UIH020036_06.insert",param7);
		String count = "";
		PosParameter param1 = new PosParameter();
		param1.setWhereClauseParameter(0, COIL_NO[0]);
		param1.setWhereClauseParameter(1, COIL_NO[0]);
		// The same sequence number fills both where positions. count takes the COIL_NO of the last
		// row and stays "" when nothing is found, which triggers the insert below.
		PosRowSet rowSet = getDao("mesdao").find("UIH020036_02.select",param1);
		while (rowSet.hasNext()) {
			PosRow row = (PosRow) rowSet.next();
				count = row.getAttribute("COIL_NO").toString();
			
		}
		if(count.equals("") || count==null) {
			PosParameter paramd = new PosParameter();
			paramd.setValueParamter(0, COIL_NO[0]);
			paramd.setValueParamter(1, COIL_NO[0]);
			paramd.setValueParamter(2, COIL_NO[0]);
			getDao("mesdao").insert("UIH020036_02.insert",paramd);
		} 
		String countYard = "";
		PosParameter param4 = new PosParameter();
		param4.setWhereClauseParameter(0, COIL_NO[0]);
		// When a current load location is present, it is bound to all four positions of the yard
		// update; a null or missing location skips that update.
		PosRowSet rowSet1 = getDao("mesdao").find("UIH020036_03.select",param4);
		while (rowSet1.hasNext()) {
			PosRow row = (PosRow) rowSet1.next();
				countYard = row.getAttribute("CUR_LOAD_LOC")==null?"":row.getAttribute("CUR_LOAD_LOC").toString();	
		}
	
		if(countYard.equals("")==false&&countYard!=null) {
			PosParameter paramd = new PosParameter();
			paramd.setValueParamter(0, countYard);
			paramd.setValueParamter(1, countYard);
			paramd.setValueParamter(2, countYard);
			paramd.setValueParamter(3, countYard);
			getDao("mesdao").update("UIH020036_02.update",paramd);
		}
		
		
	
		PosParameter param2 = new PosParameter();				
		param2.setValueParamter(0, UPD_REG[0]);
		param2.setValueParamter(1, UPD_DTIME[0]);
		param2.setValueParamter(2, COIL_NO[0]);
		
		// After the inserts, UIH020036_01.update stamps the record with the updater and the update
		// time.
		getDao("mesdao").update("UIH020036_01.update",param2);	
		
		PosParameter paramScd = new PosParameter();
		paramScd.setValueParamter(0, COIL_NO[0]);
		// These two updates repeat the pair run at the end of the update path, so both paths
		// finish with the same 06 and 07 statements for this sequence number.
		getDao("mesdao").update("UIH020036_06.update",paramScd);
		
		PosParameter paramSpcd = new PosParameter();
		paramSpcd.setValueParamter(0, COIL_NO[0]);
		paramSpcd.setValueParamter(1, COIL_NO[0]);
		paramSpcd.setValueParamter(2, COIL_NO[0]);
		getDao("mesdao").update("UIH020036_07.update",paramSpcd);
		
		logger.logInfo(" UIH020036 PosSaveMillSubResult save success");
		return "success";
		
		
	}

}
