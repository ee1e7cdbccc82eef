/*
 * Saves the rolling result for one slab-to-coil pair, then runs the follow-up database updates,
 * stored procedure calls and progress messages. runActivity reads parallel String arrays from the
 * context and uses only element 0 of each. It stops early unless the slab's reheating state is "2"
 * or "4". Otherwise it fills in a missing coil length, inserts or updates the mill-result row and
 * the coil master row, and, when the coil's progress code allows, marks the spec rows, updates
 * slab and coil state, calls one of two stored procedures and sends NIE012070/NIE012080 messages
 * through the two helper methods. Any failure reaches the caller as a PosException.
 */
package xin.glue.ui.H.H02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Relies on PosActivity for getDao and processComponent. Besides the static logger it keeps no
 * fields, so each run works only with its locals and the passed context.
 */
public class PosSaveMillResult extends PosActivity {
	
	static PosLog logger = PosLogFactory.getLogger(PosSaveMillResult.class);

	/**
	 * Returns "success" on every normal path, including the early exit for a wrong reheating
	 * state, so callers must check the "rs" context entry to tell the two apart; errors surface
	 * only as PosException.
	 */
	public String runActivity(PosContext context) {
		logger.logInfo(" UIH020030 PosSaveMillResult save ");	
				
		// All 23 arrays read here are bound into param1 before the first insert or update, so a
		// missing key or an empty array throws before anything is written.
		String[] MSG_SLAB_NO = (String[]) context.get("SLAB_NO");
		String[] MSG_COIL_NO = (String[]) context.get("COIL_NO");
		String[] MSG_XIN_DATE = (String[]) context.get("XIN_DATE");
		String[] MSG_WKSHIFT = (String[]) context.get("WKSHIFT");
		String[] MSG_WKGROUP = (String[]) context.get("WKGROUP");
		String[] MSG_WK_EMP_NO = (String[]) context.get("WK_EMP_NO");
		
		String[] MSG_COIL_THK = (String[]) context.get("COIL_THK");
		String[] MSG_COIL_WTH = (String[]) context.get("COIL_WTH");
		String[] MSG_COIL_LTH = (String[]) context.get("COIL_LEN");
		
		String[] MSG_ACT_WGT = (String[]) context.get("ACT_WGT");
		String[] MSG_COIL_OUTDIA = (String[]) context.get("COIL_OUTDIA");
		String[] MSG_COIL_INDIA = (String[]) context.get("COIL_INDIA");
		String[] MSG_DC_NO = (String[]) context.get("DC_NO");
		String[] MSG_DC_ON_DTIME = (String[]) context.get("DC_ON_DTIME");
		String[] MSG_DC_OFF_DTIME = (String[]) context.get("DC_OFF_DTIME");		
		String[] MSG_MISSNO_CLF_CD = (String[]) context.get("MISSNO_CLF_CD");
		String[] MSG_MISSNO_CAUSE_CD = (String[]) context.get("MISSNO_CAUSE_CD");
		String[] MISSNO_CAUSE_QY = (String[]) context.get("MISSNO_CAUSE_QY");		
		String[] MSG_MISSNO_DTIME = (String[]) context.get("MISSNO_DTIME");
		String[] MISSNO_BAR_THK = (String[]) context.get("MISSNO_BAR_THK");
		String[] MISSNO_BAR_WTH = (String[]) context.get("MISSNO_BAR_WTH");
		String[] MISSNO_BAR_WGT = (String[]) context.get("MISSNO_BAR_WGT");
		String[] REG_ID = (String[]) context.get("REG_ID");
		
		
		
		// Looks up the slab's reheating state by slab and coil number; only the first returned row
		// is read.
		PosParameter paramw = new PosParameter();
		paramw.setWhereClauseParameter(0, MSG_SLAB_NO[0]);
		paramw.setWhereClauseParameter(1, MSG_COIL_NO[0]);
		
		PosRowSet slabVow = getDao("mesdao").find("UIH020030_03.select",paramw);
		
	    String RHF_STAT = null;	    
	    
		try {
			if (slabVow.hasNext()) {
				PosRow Vow = slabVow.next();	
				RHF_STAT = (String) Vow.getAttribute("RHF_STAT");
			}
			
			
			// Only states "2" and "4" go on; the empty branch lets them fall through to the save.
			if (RHF_STAT.equals("2") || RHF_STAT.equals("4")) {
				
			}else{
				logger.logInfo("PosSaveMillResult 入炉状态不为2 不能进行轧制实际 ："+RHF_STAT);
				
				// Reports the rejection through the "rs" entry instead of an exception; no insert
				// or update has run at this point.
				String vtemp = "RHF_STAT";
				context.put("rs",vtemp);				
				
				return "success";
			}
	
			//夹送辊抬起时间为空 为当前时间
			if(MSG_DC_OFF_DTIME[0] == null || MSG_DC_OFF_DTIME[0].equals("")){
				// The fallback is the server clock in the 14-digit yyyyMMddHHmmss form. It is
				// written back into the array element, so the mill-result, coil master and later
				// updates all bind the same filled-in time.
				DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
				MSG_DC_OFF_DTIME[0] = formatter.format(new Date());
			}	
			
			
			// CalWgt becomes the slab weight from TBG02_SLAB_COMM, or stays null when the slab row
			// or its weight is missing; it is bound as a weight value in the coil master insert or
			// update.
			Number CalWgt = null;	
			
			String sql0 = "SELECT SLAB_WGT,CUR_PROG_CD,SLAB_THK,SLAB_WTH,SLAB_LEN from TBG02_SLAB_COMM WHERE SLAB_NO = ?";
			PosParameter param4 = new PosParameter();
			param4.setWhereClauseParameter(0, MSG_SLAB_NO[0]);	
			// The slab's thickness, width and length feed only the coil length formula below.
			PosRowSet slabVo = getDao("mesdao").findByQueryStatement(sql0, param4);
			
			Number SlabWgt = null;
			Number SlabThk = null;
			Number SlabWth = null;
			Number SlabLen = null;
		    if (slabVo.hasNext()) {
				PosRow slabROW = slabVo.next();	
				SlabWgt = (Number) slabROW.getAttribute("SLAB_WGT");
				SlabThk = (Number) slabROW.getAttribute("SLAB_THK");
				SlabWth = (Number) slabROW.getAttribute("SLAB_WTH");
				SlabLen = (Number) slabROW.getAttribute("SLAB_LEN");
			}

		    if(SlabWgt!=null){
		    	CalWgt = SlabWgt;
		    }    
						
			
			String CoilLth = null;
			// A length is derived only when none was sent; a supplied length is kept as is.
			if(MSG_COIL_LTH[0] == null || MSG_COIL_LTH[0].equals("")){
				if((MSG_COIL_WTH[0] != null || MSG_COIL_THK[0] != null)){
					//计算 CoilLth				
					String sqlCal = "SELECT   TO_CHAR(ROUND((?*?*?)/(?*?),1)) COIL_LTH from  dual ";
					PosParameter paramu = new PosParameter();
					paramu.setWhereClauseParameter(0, SlabThk);
					paramu.setWhereClauseParameter(1, SlabWth);
					paramu.setWhereClauseParameter(2, SlabLen);	
					paramu.setWhereClauseParameter(3, MSG_COIL_THK[0]);	
					paramu.setWhereClauseParameter(4, MSG_COIL_WTH[0]);	
					PosRowSet calVo = getDao("mesdao").findByQueryStatement(sqlCal, paramu);
				    if (calVo.hasNext()) {
						PosRow calROW = calVo.next();	
						CoilLth = (String)calROW.getAttribute("COIL_LTH");
						
						logger.logInfo("PosSaveMillResult 如果钢卷长度的计算公式：slab_thk*slab_wth*slab_len/coil_thk*coil_wth  单位为mm"); 
						logger.logInfo("PosSaveMillResult 如果钢卷长度为空的情况下，长度为 ："+ CoilLth); 							
					}					
				}
				// A null result leaves the element as it was (null or empty) instead of
				// overwriting it.
				if (CoilLth!=null){			
					MSG_COIL_LTH[0] = CoilLth;
				}
			}
	
			// Whether a mill-result row already exists for this coil number decides between update
			// and insert.
			String sql = "SELECT * from TBH02_MILL_RESULT WHERE COIL_NO = ?";
			PosParameter param0 = new PosParameter();
			param0.setWhereClauseParameter(0, MSG_COIL_NO[0]);
			PosRowSet millVo = getDao("mesdao").findByQueryStatement(sql, param0);
			
			
			// param1 serves both branches, but the two statements take the fields in different
			// orders: the update binds the coil number last as its key, the insert binds it first.
			// Slot numbers must stay in step with each SQL definition.
			PosParameter param1= new  PosParameter();
			PosParameter param2= new  PosParameter();
			
			// param22 is used the same way for the coil master: a 36-value insert for a new coil
			// or an 18-value update for an existing one.
			PosParameter param22 = new  PosParameter();
			
			PosParameter param3 = new  PosParameter();
			
			// param11 feeds the product-name lookup and param12 the per-cut detail inserts further
			// down.
			PosParameter param11= new  PosParameter();
			PosParameter param12= new  PosParameter();
			if (millVo.hasNext()) {
				
				param1.setValueParamter(0, MSG_XIN_DATE[0]);
				param1.setValueParamter(1, MSG_WKSHIFT[0]);
				param1.setValueParamter(2, MSG_WKGROUP[0]);
				param1.setValueParamter(3, MSG_WK_EMP_NO[0]);
				param1.setValueParamter(4, MSG_COIL_THK[0]);
				param1.setValueParamter(5, MSG_COIL_WTH[0]);
				param1.setValueParamter(6, MSG_COIL_LTH[0]);
				param1.setValueParamter(7, MSG_ACT_WGT[0]);
				param1.setValueParamter(8, MSG_COIL_OUTDIA[0]);
				param1.setValueParamter(9, MSG_COIL_INDIA[0]);
				param1.setValueParamter(10, MSG_DC_NO[0]);
				param1.setValueParamter(11, MSG_DC_ON_DTIME[0]);
				param1.setValueParamter(12, MSG_DC_OFF_DTIME[0]);
				param1.setValueParamter(13, MSG_MISSNO_CLF_CD[0]);
				param1.setValueParamter(14, MSG_MISSNO_CAUSE_CD[0]);
				param1.setValueParamter(15, MSG_MISSNO_DTIME[0]);
				param1.setValueParamter(16, MSG_SLAB_NO[0]);
				param1.setValueParamter(17, MISSNO_BAR_THK[0]);
				param1.setValueParamter(18, MISSNO_BAR_WTH[0]);
				param1.setValueParamter(19, MISSNO_BAR_WGT[0]);
				param1.setValueParamter(20, REG_ID[0]);
				param1.setValueParamter(21, MISSNO_CAUSE_QY[0]);
				param1.setValueParamter(22, MSG_COIL_NO[0]);
								
				getDao("mesdao").update("UIH020030_MILL.update",param1);
				
			} else {
				param1.setValueParamter(0, MSG_COIL_NO[0]);
				param1.setValueParamter(1, MSG_SLAB_NO[0]);
				param1.setValueParamter(2, MSG_XIN_DATE[0]);
				param1.setValueParamter(3, MSG_WKSHIFT[0]);
				param1.setValueParamter(4, MSG_WKGROUP[0]);
				param1.setValueParamter(5, MSG_WK_EMP_NO[0]);
				param1.setValueParamter(6, MSG_COIL_THK[0]);
				param1.setValueParamter(7, MSG_COIL_WTH[0]);
				param1.setValueParamter(8, MSG_COIL_LTH[0]);
				param1.setValueParamter(9, MSG_ACT_WGT[0]);
				param1.setValueParamter(10, MSG_COIL_OUTDIA[0]);
				param1.setValueParamter(11, MSG_COIL_INDIA[0]);
				param1.setValueParamter(12, MSG_DC_NO[0]);
				param1.setValueParamter(13, MSG_DC_ON_DTIME[0]);
				param1.setValueParamter(14, MSG_DC_OFF_DTIME[0]);
				param1.setValueParamter(15, MSG_MISSNO_CLF_CD[0]);
				param1.setValueParamter(16, MSG_MISSNO_CAUSE_CD[0]);
				param1.setValueParamter(17, MSG_MISSNO_DTIME[0]);
				param1.setValueParamter(18, MISSNO_BAR_THK[0]);
				param1.setValueParamter(19, MISSNO_BAR_WTH[0]);
				param1.setValueParamter(20, MISSNO_BAR_WGT[0]);
				param1.setValueParamter(21, REG_ID[0]);
				param1.setValueParamter(22, MISSNO_CAUSE_QY[0]);
				
				getDao("mesdao").insert("UIH020030_MILL.insert",param1);
	
			}
			
			// These hold the first row of SpecMillResult. With no row they all stay null, SpmYn
			// included, and are bound as null in the coil insert.
			String SPEC_STL_GRD = null;
			String XIN_SPEC_STL_GRD = null;
			String SPEC_SPEC_ABBSYM = null;
			String SPEC_DEVLMT_DTIME = null;
			String SPEC_ORD_NO = null;
			String SPEC_ORD_SEQ = null;
			String SPEC_ORD_USE_CD = null;
			String ROUTE = null;			
			BigDecimal SLAB_EDT_SEQ = null;
			String SPEC_ORDCUST_CD = null;
			String SPEC_DEST_CD = null;
			String SPEC_SPM_YN = null;
			String SpmYn = null;
			
			String SPEC_PATH_MILL_CD = null;
			String SPEC_PACK_METHOD = null;
			Number SPEC_THK = null;
			Number SPEC_WTH = null;
			Number SPEC_LEN = null;
			Number SPEC_WGT = null;
			Number SPEC_WGT_MIN = null;
		    Number SPEC_WGT_MAX = null;
		    Number SPEC_INDIA = null;
		    Number SPEC_OUTDIA = null;		    
		    
			String SPEC_PRODNM_CD = null;
			
			String COIL_CUT_SEQ = null;			
			
			Number SPEC_ORD_THK = null;
			Number SPEC_ORD_WTH = null;
			Number SPEC_ORD_LEN = null;
			Number SPEC_ORD_WGT = null;
			Number SPEC_ORD_WGT_MIN = null;
		    Number SPEC_ORD_WGT_MAX = null;
		    Number SPEC_ORD_INDIA = null;
		    Number SPEC_ORD_OUTDIA = null;
			
			String SPEC_ORD_FL = null;			
			
		    // SpecMillResult has to be a PosRowSet already in the context; reset() rewinds it so
		    // the read works even if an earlier activity already iterated it.
		    PosRowSet SpecMillVo = (PosRowSet) context.get("SpecMillResult");
	
		    SpecMillVo.reset();
		    if (SpecMillVo.hasNext()){
			
			PosRow SpecMillROW = (PosRow) SpecMillVo.next();			
			SPEC_STL_GRD = (String) SpecMillROW.getAttribute("STL_GRD");
			XIN_SPEC_STL_GRD = (String) SpecMillROW.getAttribute("SPEC_STL_GRD");
			SPEC_SPEC_ABBSYM = (String) SpecMillROW.getAttribute("SPEC_ABBSYM");
			SPEC_DEVLMT_DTIME = (String) SpecMillROW.getAttribute("DELV_REQ_DATE");
			SPEC_ORD_NO = (String) SpecMillROW.getAttribute("ORD_NO");
			SPEC_ORD_SEQ = (String) SpecMillROW.getAttribute("ORD_SEQ");
			SPEC_ORD_USE_CD = (String) SpecMillROW.getAttribute("ORD_USEAGE_CD");
			ROUTE = (String) SpecMillROW.getAttribute("ROUTE");
			SLAB_EDT_SEQ = (BigDecimal) SpecMillROW.getAttribute("SLAB_EDT_SEQ");
			SPEC_ORDCUST_CD = (String) SpecMillROW.getAttribute("ORD_CUST_CD");
			SPEC_DEST_CD = (String) SpecMillROW.getAttribute("DEST_CD");
			SPEC_SPM_YN = (String) SpecMillROW.getAttribute("SPM_PROC_YN");
			// "Y" maps to "1"; any other value, null included, maps to an empty string.
			if (SPEC_SPM_YN != null  && SPEC_SPM_YN .equals("Y")){
				SpmYn="1";			
			}else{
				SpmYn="";			
			}
		
			SPEC_PATH_MILL_CD = (String) SpecMillROW.getAttribute("PATH_MILL_CD");
			SPEC_PACK_METHOD = (String) SpecMillROW.getAttribute("PACK_METHOD");
			SPEC_THK = (Number) SpecMillROW.getAttribute("ORD_THK");
			SPEC_WTH = (Number) SpecMillROW.getAttribute("ORD_WTH");
			SPEC_LEN = (Number) SpecMillROW.getAttribute("SPEC_LEN");
			SPEC_WGT = (Number) SpecMillROW.getAttribute("ORD_WGT");
			SPEC_WGT_MIN = (Number) SpecMillROW.getAttribute("ORD_WGT_MIN");
		    SPEC_WGT_MAX = (Number) SpecMillROW.getAttribute("ORD_WGT_MAX");
		    SPEC_INDIA = (Number) SpecMillROW.getAttribute("ORD_INDIA");
		    SPEC_OUTDIA = (Number) SpecMillROW.getAttribute("ORD_OUTDIA");		    
		    }
		
		    
			// StatCd is "3" when a MISSNO classification code was sent and "2" otherwise. ProgCd
			// stays null unless an existing coil row supplies it, and the gate after the coil
			// block relies on that.
			String StatCd = null;
            String ProgCd = null;
			
			if (MSG_MISSNO_CLF_CD[0] != null  && !MSG_MISSNO_CLF_CD[0].equals("")){//有不无害批的情况下
				StatCd = "3";				
			}else{
				StatCd = "2";	
			}
			
			
			        
				//取得SPEC_PRODNM_CD
				 param11.setWhereClauseParameter(0, MSG_SLAB_NO[0]);					
				 // Product name code is looked up by slab number; it stays null if no row is
				 // found.
				 PosRowSet rowset1 = getDao("mesdao").find("NIH020050_03.select",param11);
				 if (rowset1.hasNext()) {		
					 PosRow row1 = (PosRow) rowset1.next(); 
					
					 SPEC_PRODNM_CD = (String) row1.getAttribute("PRODNM_CD");
				 }
			
			 String Prog_Cd = null;
			 String COIL_STAT = null;
			// Whether a coil master row exists decides between creating it with order and spec
			// data and updating only its measured values.
			String sql2 = "SELECT COIL_NO,CUR_PROG_CD,COIL_STAT FROM  TBH02_COIL_COMM WHERE COIL_NO = ?";
			param2.setWhereClauseParameter(0, MSG_COIL_NO[0]);
			PosRowSet CoilVo = getDao("mesdao").findByQueryStatement(sql2, param2);
		    if (!CoilVo.hasNext()) {			
		    	// The insert mixes message fields, CalWgt, the spec-mill fields and StatCd across
		    	// 36 slots, in the order the insert statement expects.
		    	param22.setValueParamter(0, MSG_COIL_NO[0]);
		    	param22.setValueParamter(1, MSG_SLAB_NO[0]);
		    	param22.setValueParamter(2, MSG_DC_OFF_DTIME[0]);
		    	param22.setValueParamter(3, SPEC_STL_GRD);
				param22.setValueParamter(4, SPEC_SPEC_ABBSYM);
				param22.setValueParamter(5, SPEC_ORD_NO);
				param22.setValueParamter(6, SPEC_ORD_SEQ);
				param22.setValueParamter(7, SPEC_ORD_USE_CD);
				param22.setValueParamter(8, SPEC_PRODNM_CD);
				param22.setValueParamter(9, SPEC_ORD_FL);
				param22.setValueParamter(10, MSG_COIL_THK[0]);

				param22.setValueParamter(11, MSG_COIL_WTH[0]);
				param22.setValueParamter(12,MSG_COIL_LTH[0]);
				param22.setValueParamter(13, MSG_ACT_WGT[0]);
				param22.setValueParamter(14, CalWgt);
				
				
				param22.setValueParamter(15, MSG_COIL_OUTDIA[0]);
				param22.setValueParamter(16, MSG_COIL_INDIA[0]);
				
				param22.setValueParamter(17, MSG_MISSNO_CLF_CD[0]);
				param22.setValueParamter(18, MSG_MISSNO_CAUSE_CD[0]);
				param22.setValueParamter(19, MSG_MISSNO_DTIME[0]);
				
				param22.setValueParamter(20, SpmYn);
				param22.setValueParamter(21, SPEC_DEVLMT_DTIME);
				param22.setValueParamter(22, SPEC_ORDCUST_CD);
				param22.setValueParamter(23, SPEC_PATH_MILL_CD);
				param22.setValueParamter(24, SPEC_PACK_METHOD);
				param22.setValueParamter(25, SPEC_INDIA);
				param22.setValueParamter(26, SPEC_OUTDIA);
				param22.setValueParamter(27, SPEC_THK);
				param22.setValueParamter(28, SPEC_WTH);
				param22.setValueParamter(29, SPEC_WGT);
				param22.setValueParamter(30, SPEC_DEST_CD);
				
				param22.setValueParamter(31, MSG_DC_ON_DTIME[0]);
				param22.setValueParamter(32, MSG_DC_OFF_DTIME[0]);				
				param22.setValueParamter(33, StatCd);
				param22.setValueParamter(34,XIN_SPEC_STL_GRD);
				param22.setValueParamter(35, MISSNO_CAUSE_QY[0]);

				getDao("mesdao").insert("UIH020030_COIL.insert",param22);
				
				// Detail rows come from the spec keyed by SLAB_EDT_SEQ. One NIH020050_03.insert is
				// issued per row, so a coil with three cut sequences gets three detail rows and
				// one with none gets none.
				param3.setWhereClauseParameter(0, SLAB_EDT_SEQ);
				PosRowSet SpecMillVo_D = getDao("mesdao").find("NIH020050_04.select",param3);			    
			    while (SpecMillVo_D.hasNext()) {//多折线的时候 需要循环
					
					PosRow SpecMillROW_D = (PosRow) SpecMillVo_D.next();
					
					COIL_CUT_SEQ = (String) SpecMillROW_D.getAttribute("COIL_CUT_SEQ");
					SPEC_ORD_THK = (Number) SpecMillROW_D.getAttribute("ORD_THK");
					SPEC_ORD_WTH = (Number) SpecMillROW_D.getAttribute("ORD_WTH");
				    SPEC_ORD_LEN = (Number) SpecMillROW_D.getAttribute("ORD_LEN");
				    SPEC_ORD_WGT = (Number) SpecMillROW_D.getAttribute("ORD_WGT");
				    SPEC_ORD_WGT_MIN = (Number) SpecMillROW_D.getAttribute("ORD_WGT_MIN");
				    SPEC_ORD_WGT_MAX = (Number) SpecMillROW_D.getAttribute("ORD_WGT_MAX");
				    SPEC_ORD_INDIA = (Number) SpecMillROW_D.getAttribute("ORD_INDIA");
				    SPEC_ORD_OUTDIA = (Number) SpecMillROW_D.getAttribute("ORD_OUTDIA");				    
				    SPEC_ORD_FL = (String) SpecMillROW_D.getAttribute("ORD_FL");
				    
				    
				    // All 13 slots are reassigned on every pass, so no value carries over from the
				    // previous cut row.
				    param12.setValueParamter(0, MSG_COIL_NO[0]);
				    param12.setValueParamter(1, COIL_CUT_SEQ);
				    param12.setValueParamter(2, SPEC_ORD_THK);
				    param12.setValueParamter(3, SPEC_ORD_WTH);
				    param12.setValueParamter(4, SPEC_ORD_LEN);
				    param12.setValueParamter(5, SPEC_ORD_WGT);
				    param12.setValueParamter(6, SPEC_ORD_WGT_MIN);
				    param12.setValueParamter(7, SPEC_ORD_WGT_MAX);
				    param12.setValueParamter(8, SPEC_ORD_INDIA);
				    param12.setValueParamter(9, SPEC_ORD_OUTDIA);
				    param12.setValueParamter(10, SPEC_ORD_NO);
				    param12.setValueParamter(11, SPEC_ORD_SEQ);
				    param12.setValueParamter(12, SPEC_ORD_FL);
				    getDao("mesdao").insert("NIH020050_03.insert",param12);
		
				 } 
			    
		    }else{
			  //********************************** 更新中间表 TBH02_COIL_COMM**********************************
		     	  
			    PosRow CoilROW = (PosRow) CoilVo.next();
			    // ProgCd and COIL_STAT now come from the existing row and steer both the update
			    // below and everything after this block.
			    ProgCd = (String) CoilROW.getAttribute("CUR_PROG_CD");	
                COIL_STAT = (String) CoilROW.getAttribute("COIL_STAT");
			    
			    //刪除和多次軋製 不更新 COMM的内容
			    if ((ProgCd == null || ProgCd.equals("") )||ProgCd.equals("SED")){
			           		 
			    
			    // Prog_Cd becomes "SED" when the current code is null or "SED"; for an empty code
			    // it stays null, and null is bound at slot 13.
			    if ((ProgCd == null)|| ProgCd.equals("SED")){
			    	Prog_Cd = "SED"; 
			    }
			    
			    // Binds the coil number last as its key. The order and spec fields written for a
			    // new coil are not part of this update.
			    param22.setValueParamter(0,  MSG_SLAB_NO[0]);
			    param22.setValueParamter(1, StatCd);
				param22.setValueParamter(2, MSG_DC_OFF_DTIME[0]);
				
				param22.setValueParamter(3, MSG_COIL_THK[0]);
				param22.setValueParamter(4, MSG_COIL_WTH[0]);
				param22.setValueParamter(5, MSG_COIL_LTH[0]);
				param22.setValueParamter(6, MSG_ACT_WGT[0]);
				param22.setValueParamter(7, CalWgt);
				
				param22.setValueParamter(8, MSG_COIL_OUTDIA[0]);
				param22.setValueParamter(9, MSG_COIL_INDIA[0]);
				
				param22.setValueParamter(10, MSG_MISSNO_CLF_CD[0]);
				param22.setValueParamter(11, MSG_MISSNO_CAUSE_CD[0]);
				param22.setValueParamter(12, MSG_MISSNO_DTIME[0]);			
				
				param22.setValueParamter(13, Prog_Cd);
				param22.setValueParamter(14, MSG_DC_ON_DTIME[0]);
				param22.setValueParamter(15, MSG_DC_OFF_DTIME[0]);			
				param22.setValueParamter(16, MISSNO_CAUSE_QY[0]);
				param22.setValueParamter(17, MSG_COIL_NO[0]);
				getDao("mesdao").update("UIH020030_COIL.update",param22);
			    }
		    }
		    
	
		    // For a newly inserted coil ProgCd is still null, so this block always runs for it.
		    // For an existing coil it runs only when the code was null, empty or "SED", the same
		    // cases that allowed the update above. Otherwise the method goes straight to the
		    // success return.
		    if ((ProgCd == null || ProgCd.equals("") )||ProgCd.equals("SED")){ 
			PosParameter param13 = new PosParameter();
			param13.setWhereClauseParameter(0, MSG_SLAB_NO[0]);
			param13.setWhereClauseParameter(1, MSG_COIL_NO[0]);
			
			// When a spec-mill row matches slab and coil, "C" is written to that row, and through
			// its SLAB_EDT_SEQ to the detail and index rows.
			PosRowSet specMillVo = getDao("mesdao").find("NIH020020_SPEC_MILL.select",param13);
	        
	        if(specMillVo.hasNext()){
	        	PosRow specMillROW = specMillVo.next();
	        	
	        	Number SlabEdtSeq = (Number) specMillROW.getAttribute("SLAB_EDT_SEQ");
	        	
	        	
	        	PosParameter param14 = new  PosParameter();
				param14.setWhereClauseParameter(0, "C");
				param14.setWhereClauseParameter(1, MSG_SLAB_NO[0]);
				param14.setWhereClauseParameter(2, MSG_COIL_NO[0]);			
				getDao("mesdao").update("NIH020020_SPEC_MILL.update",param14);
				
				PosParameter param15 = new  PosParameter();
				param15.setWhereClauseParameter(0, "C");
				param15.setWhereClauseParameter(1, SlabEdtSeq);
				
				getDao("mesdao").update("NIH020020_SPEC_MILL_D.update",param15);
	
				PosParameter param16 = new  PosParameter();
				param16.setWhereClauseParameter(0, "C");
				param16.setWhereClauseParameter(1, SlabEdtSeq);
				getDao("mesdao").update("NIH020020_MILL_IDX.update",param16);
	        }
			
			// These two updates run whether or not a spec-mill row was found: the first passes "4"
			// with the slab and coil numbers, the second is keyed by slab number alone.
			PosParameter param5 = new PosParameter();
			param5.setWhereClauseParameter(0,"4");
			param5.setWhereClauseParameter(1,MSG_SLAB_NO[0]);
			param5.setWhereClauseParameter(2,MSG_COIL_NO[0]);
			
			getDao("mesdao").update("UIH020020_07.update",param5);
			
			
			PosParameter param6 = new PosParameter();
			param6.setWhereClauseParameter(0,MSG_SLAB_NO[0]);
			getDao("mesdao").update("UIH020020_08.update",param6);
			
			// Each downstream branch below reads COIL_STAT, which is still null for a newly
			// inserted coil; a null status is treated like a blank one.
			if(MSG_MISSNO_CLF_CD[0] != null && !MSG_MISSNO_CLF_CD[0].equals("")){
				//废弃的钢卷
				if(!"3".equals(COIL_STAT)){
					// Follow-up for a coil with a MISSNO code runs only when the stored status is
					// not "3", so such a coil whose stored status is already "3" skips the
					// messages and the procedure call.
					logger.logInfo("PosSaveMillResult 废弃的钢卷状态为 ："+COIL_STAT); 
					
					String SlabCurrProgCd = null;
					String SlabBefProgCd = null;
					String SlabOrdNo = null;
					String SlabOrdSeq = null;
					BigDecimal Slab_Wgt =null;
					PosParameter param9 = new PosParameter();
					param9.setWhereClauseParameter(0, MSG_SLAB_NO[0]);
										 
					// The slab's current and previous progress codes, order and weight come from
					// NIH020030_SLAB.select; with no row they are all sent as null.
					PosRowSet SlabEndVo = getDao("mesdao").find("NIH020030_SLAB.select",param9);

					if (SlabEndVo.hasNext()) {					
						PosRow SlabEndROW = SlabEndVo.next();
						
						SlabCurrProgCd = (String) SlabEndROW.getAttribute("CUR_PROG_CD");
						SlabBefProgCd = (String) SlabEndROW.getAttribute("BEF_PROG_CD");
						
						SlabOrdNo = (String) SlabEndROW.getAttribute("ORD_NO");
						SlabOrdSeq = (String) SlabEndROW.getAttribute("ORD_SEQ");
						Slab_Wgt = (BigDecimal) SlabEndROW.getAttribute("SLAB_WGT");
						
					}

					// Sends the slab's progress with material type "TM" and the slab weight, then
					// NIE012080; both go out before the stored procedure is called.
					SendProg_NIE012070(MSG_SLAB_NO[0],SlabOrdNo,SlabOrdSeq,SlabCurrProgCd,SlabBefProgCd,"TM",Slab_Wgt,MSG_WK_EMP_NO[0]);
					
					SendProg_NIE012080();
					
					//调用 NIB027010 判定
					logger.logInfo("PosSaveMillResult---> NIB027010 TC  sql call");
					// A null statement is only logged. Otherwise NIB027010 gets the coil number
					// and "C", and its two VARCHAR outputs are read after execute.
					CallableStatement PlRtn = getDao("mesdao").getCallableStatement("NIH020020_NIB027010");		
					logger.logInfo("PosSaveMillResult---> NIB027010 TC  try");
					
					try {
						if(PlRtn != null){
							
							//钢卷号
							PlRtn.setString(1,MSG_COIL_NO[0]);
							PlRtn.setString(2,"C");
							//返回信息
							PlRtn.registerOutParameter(3,Types.VARCHAR);	
							//错误信息
							PlRtn.registerOutParameter(4,Types.VARCHAR);
							
							//执行存储过程
							PlRtn.execute();
							String sRetCode = PlRtn.getString(3);
							String sRetMsg = PlRtn.getString(4);
							
							
							// The returned code and message are only logged; the method continues
							// whatever comes back.
							logger.logInfo("PosSaveMillResult---> NIB027010 TC  PlRtn1:["+ sRetCode+"]:"+sRetMsg);	
							
						} else {
							logger.logInfo("PosSaveMillResult---> NIB027010 PlRtn2:"+PlRtn);
							
						}
					} catch (SQLException e) {
						// Turns a JDBC failure into a PosException; the finally block still closes
						// the statement, and the outer catch wraps the exception again.
						throw new PosException(e.getMessage()) ;
					} finally {
						if(PlRtn != null){
							try {
								PlRtn.close();							
							} catch (SQLException e) {
								// A close failure is logged and swallowed so it cannot replace an
								// exception already thrown.
								logger.logWarn(e.getMessage(),e);	
								logger.logInfo("PosSaveMillResult---> NIB027010 SQLException:"+e);
								
							}
						}
					}				
				
				}else{
					logger.logInfo("PosSaveMillResult 废弃的钢卷不能调用品质和进程，钢卷状态为 ："+COIL_STAT); 
				}
			}
			else if(COIL_STAT != null && !COIL_STAT.equals("1") && !COIL_STAT.equals(""))
			{
				// Any other non-blank status except "1" is only logged, with no procedure call or
				// messages.
				logger.logInfo("PosSaveMillResult 多次轧制的钢卷不能调用品质和进程，钢卷状态为 ："+COIL_STAT); 
			}
			else
			{
					// Reached for a coil without a MISSNO code whose status is null, empty or "1".
					logger.logInfo("PosSaveMillResult 轧制的钢卷状态为 ："+COIL_STAT); 
					
					// 调用 存储过程 NIB028040 (分卷)
					CallableStatement PlRtn = getDao("mesdao").getCallableStatement("NIH020050_NIB028040");
					try {
						if(PlRtn != null){
							//钢卷号
							PlRtn.setString(1, MSG_COIL_NO[0]);
							// 返回值
							PlRtn.registerOutParameter(2, Types.VARCHAR);
							//错误信息
							PlRtn.registerOutParameter(3, Types.VARCHAR);
							//执行存储过程
							PlRtn.execute();		
							String sRetCode = PlRtn.getString(2);
							String sRetMsg = PlRtn.getString(3);
							logger.logInfo("PosSAveOutHeatFurnace---> NIB028040 TC  PlRtn1:["+ sRetCode+"]:"+sRetMsg);
						}
					} catch (SQLException e) {
					    throw new PosException(e.getMessage()) ;
					
					}finally {
						if(PlRtn != null){
							try {
								PlRtn.close();
							} catch (SQLException e) {
								logger.logWarn(e.getMessage(),e);
							}
						}
					}
					String SlabCurrProgCd = null;
					String SlabBefProgCd = null;
					String SlabOrdNo = null;
					String SlabOrdSeq = null;
					BigDecimal Slab_Wgt =null;
					PosParameter param9 = new PosParameter();
					param9.setWhereClauseParameter(0, MSG_SLAB_NO[0]);
										 
					PosRowSet SlabEndVo = getDao("mesdao").find("NIH020030_SLAB.select",param9);

					if (SlabEndVo.hasNext()) {					
						PosRow SlabEndROW = SlabEndVo.next();
						
						SlabCurrProgCd = (String) SlabEndROW.getAttribute("CUR_PROG_CD");
						SlabBefProgCd = (String) SlabEndROW.getAttribute("BEF_PROG_CD");
						
						SlabOrdNo = (String) SlabEndROW.getAttribute("ORD_NO");
						SlabOrdSeq = (String) SlabEndROW.getAttribute("ORD_SEQ");
						Slab_Wgt = (BigDecimal) SlabEndROW.getAttribute("SLAB_WGT");
						
					}
					SendProg_NIE012070(MSG_SLAB_NO[0],SlabOrdNo,SlabOrdSeq,SlabCurrProgCd,SlabBefProgCd,"TM",Slab_Wgt,MSG_WK_EMP_NO[0]);
					
					// A blank or non-numeric actual weight throws NumberFormatException here,
					// which fails the save.
					BigDecimal CoilWgt = new BigDecimal(MSG_ACT_WGT[0]); 
					// Sends the coil's own progress as "AR" with code "SED", an empty previous
					// code and the actual coil weight, after the slab's "TM" message just above.
					SendProg_NIE012070(MSG_COIL_NO[0],SPEC_ORD_NO,SPEC_ORD_SEQ,"SED","","AR",CoilWgt,MSG_WK_EMP_NO[0]);
					
	                // NIE012080 follows both NIE012070 messages, the same order as on the MISSNO
	                // path.
	                SendProg_NIE012080();
			}
		
		    }	
		
			
		} catch (Exception e) {
				// Every exception raised inside the try, including the PosExceptions thrown above,
				// is logged and rethrown as a new PosException carrying the original as its cause.
				logger.logInfo("PosSaveMillResult 数据格式异常 ："+e.getMessage()); 
				throw new PosException(e.getMessage(), e);

		}
		return "success";
	}

	/**
	 * Builds a standalone NIE012070 progress message for one material and dispatches it in a fresh
	 * PosContext, so the activity's own context is never handed on. BEF_ORD_NO and BEF_ORD_SEQ are
	 * always sent as null.
	 */
	public void SendProg_NIE012070(String MatNo, String sOrdNo, String sOrdSeq, String sProgCd,String sBefProgCd,String  sKind,BigDecimal wgt,String RegId){
		
		
		logger.logInfo(" XinSaveCcmResult SendProg_NIE012070 ");
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		String TcId = "NIE012070";
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		message.setObject("BEF_ORD_NO", null);
		message.setObject("BEF_ORD_SEQ", null);
		
		message.setObject("ORD_NO", sOrdNo);
		message.setObject("ORD_SEQ", sOrdSeq);
		message.setObject("BEF_PROG_CD", sBefProgCd);
		message.setObject("PROG_CD", sProgCd);
		message.setObject("MAT_TYPE", sKind);
		message.setObject("MAT_NO", MatNo);
		message.setObject("WGT", wgt);		
		message.setObject("PGMID", "PosSaveMillResult");
		message.setObject("REG_ID", "");
		context.setMessage(message);
		// First step: processComponent(1, ...) runs with the message already attached to the new
		// context.
		processComponent(1, context);
		context.getMessage().getTC();
		// 2. PosBizProvider.getController
		message.setTCID(TcId);
		String serviceName = "NIE012070";
		String SERVICE_POSTFIX = "-service";
		// The ServiceName entry is the TC ID plus "-service", here "NIE012070-service", and is set
		// before the business controller is invoked with the same message.
		context.put("ServiceName", serviceName + SERVICE_POSTFIX);
		context.setMessage(message);
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false);

	}	
	

	/**
	 * Same two-step dispatch as SendProg_NIE012070, but the message carries only MSG_ID and a null
	 * AA field, so it takes no arguments and refers to no material.
	 */
	public void SendProg_NIE012080(){

		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();		
		String TcId = "NIE012080";	
		message.setTCID(TcId);
		message.setObject("MSG_ID",TcId);
		message.setObject("AA", null);
		
		
		context.setMessage(message);
		processComponent(1, context);
		context.getMessage().getTC();
		// 2. PosBizProvider.getController
		message.setTCID(TcId);
		String serviceName = "NIE012080";		
		String SERVICE_POSTFIX = "-service";
		// Yields "NIE012080-service" for the controller call below.
		context.put("ServiceName", serviceName + SERVICE_POSTFIX);
		context.setMessage(message);
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false);

	}		


}
