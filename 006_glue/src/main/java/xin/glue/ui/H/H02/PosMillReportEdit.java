/*
 * Builds the mill report for one month key by reading PRD_YYYYMM from the context, running six
 * named statements on the "mesdao" DAO and publishing four lists of maps under ProdEdit, ShipEdit,
 * YCEdit and YardEdit. Four production queries each fill their own column range of a two-row
 * string table, with row 0 for code "H" and row 1 for "C", so their relative order is free but all
 * must finish before the table is turned into maps. The shipment and forecast queries fill one-row
 * arrays, and the stock query sorts its rows into two rows by COIL_RT. Only the first element of
 * PRD_YYYYMM is used.
 */
package xin.glue.ui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no state between calls apart from the logger; every array, list and map is local to
 * runActivity.
 */
public class PosMillReportEdit extends PosActivity {

    /** log */
    private final PosLog log = PosLogFactory.getLogger(getClass());

    /**
     * Requires the context key PRD_YYYYMM to hold a non-empty String[]: a missing key fails at the
     * first log call that reads element 0, a wrong type fails at the cast, and an empty array
     * fails on index 0. DAO failures propagate, and "success" is returned only when every step
     * completes.
     */
    public String runActivity(PosContext context) {		
		log.logInfo("======== PosMillReportEdit start ");
		
//		 ====================格式化台账报表=======================//

	    String[] PRD_YYYYMM = (String[]) context.get("PRD_YYYYMM");

	    
		// Row 0 holds code "H" and row 1 holds code "C". Within each group of four columns the
		// order is day count, month count, day weight, month weight, which differs from the order
		// the values are read from a row. For example, an "H" row of the reheating query with
		// RHF_DAY_CNT "12" and RHF_DAY_WGT "300" stores "12" in [0][1] and "300" in [0][3].
		String[][] EDIT_PROD = new String[2][21];
		//日产 日轧制 月产月轧制钢卷钢卷量
		// 0 产品品种
		// 1-4 热原料热轧坯 日/月 数量、重量
		// 5-8 热加工热轧坯 日/月 数量、重量
		// 9-16 热溜坯 入口/出口 日/月 数量、重量
		// 17-20 轧后退货 日/月 数量、重量
		String[] EDIT_SHIP = new String[10]; 
		//出货 
		// 0 产品品种	 1出货日数量 2出货月数量 3出货日重量 4出货月重量
		// 5冷坯日数量 6冷坯月数量 7冷坯日重量 8冷坯月重量
		
		String[][] EDIT_YARD = new String[2][10];
		// 热轧卷库存情况 
		// 0 产品品种	 1一厂区	2二厂区 3三厂区 4汇总
		// 5一厂区	6二厂区	7三厂区 8汇总
		
		String[] EDIT_YC = new String[8];
		// 0热溜坯卷本月预测卷		1本月预测当天 2本月预测当天重量 3本月预测月累计 4本月预测月累计重量
		// 5本月预测当天理论 6本月预测月累计理论
		
		for (int i = 0; i < 2; i++) {
		    for (int j = 0; j < 21; j++) {
		    	EDIT_PROD[i][j] = null;
		    }   	
		} 
		// Indexes 0 to 8 are the only EDIT_SHIP slots that are later copied into the shipment map.
		for (int i = 0; i < 9; i++) {
		    	EDIT_SHIP[i] = null;
		} 
		// Indexes 0 to 8 of each row are the only EDIT_YARD slots that are later copied into the
		// stock maps.
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 9; j++) {
					EDIT_YARD[i][j] = null;
				}   	
			} 
		// Indexes 0 to 6 are the only EDIT_YC slots that are later copied into the forecast map.
		for (int i = 0; i < 7; i++) {
		    	EDIT_YC[i] = null;
		} 		   
		
		// Output lists, each stored in the context under its own key once filled.
		List<Map<String, Object>> EXP_PROD_ALL = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> EXP_SHIP_ALL = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> EXP_YARD_ALL = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> EXP_YC_ALL = new ArrayList<Map<String, Object>>();




		// =----------业务取值--------------========//
		
		String SLAB_RT = null;
		// These locals only carry the current row's values into the array. They keep whatever the
		// last row held once the loop ends, but nothing reads them after that.
		String RHF_DAY_CNT = null; // 热原料热轧坯产炉
		String RHF_DAY_WGT = null; // 热原料热轧坯产吨
		String RHF_MON_CNT = null; // 热原料热轧坯产炉
		String RHF_MON_WGT = null; // 热原料热轧坯产吨
		String MILL_DAY_CNT = null;	// 轧制卷产卷
		String MILL_DAY_WGT = null;	// 轧制卷产吨 
		String MILL_MON_CNT = null;	// 轧制卷产卷
		String MILL_MON_WGT = null;	// 轧制卷产吨
		
		log.logInfo("======== PosMillReportEdit PRD_YYYYMM:" + PRD_YYYYMM[0]);
				
		//=============取日/月热原料热轧坯产炉/吨
		PosParameter inParamRhf = new PosParameter();
		// The same month key fills where-clause positions 0 to 2 of the named statement; each of
		// the four production queries binds it the same way.
		inParamRhf.setWhereClauseParameter(0, PRD_YYYYMM[0]);
		inParamRhf.setWhereClauseParameter(1, PRD_YYYYMM[0]);
		inParamRhf.setWhereClauseParameter(2, PRD_YYYYMM[0]);
		PosRowSet rhfRstVO = getDao("mesdao").find("UIH020210_RHF_EXT.select",inParamRhf);
		
		// Each row is routed by SLAB_RT, and a null code or any code other than "H" or "C" leaves
		// the table unchanged. If two rows share a code, the later row overwrites the earlier
		// one's columns.
		while (rhfRstVO.hasNext()) {
			PosRow rhfRstROW = (PosRow) rhfRstVO.next();			
			
			SLAB_RT = (String) rhfRstROW.getAttribute("SLAB_RT");
			RHF_DAY_CNT = (String) rhfRstROW.getAttribute("RHF_DAY_CNT");
			RHF_DAY_WGT = (String) rhfRstROW.getAttribute("RHF_DAY_WGT");
			RHF_MON_CNT = (String) rhfRstROW.getAttribute("RHF_MON_CNT");
			RHF_MON_WGT = (String) rhfRstROW.getAttribute("RHF_MON_WGT");
			
			// The labels are set inside the loop, so column 0 of a row stays null only if all four
			// production queries return no rows. Each of the four loops repeats these two lines.
			EDIT_PROD[0][0] = "热轧材";
			EDIT_PROD[1][0] = "冷轧材";
			
			if (SLAB_RT != null && SLAB_RT.equals("H")) {
				EDIT_PROD[0][1] = RHF_DAY_CNT;
				EDIT_PROD[0][2] = RHF_MON_CNT;
				EDIT_PROD[0][3] = RHF_DAY_WGT;
				EDIT_PROD[0][4] = RHF_MON_WGT;
			
			}else if (SLAB_RT != null && SLAB_RT.equals("C")) {
				EDIT_PROD[1][1] = RHF_DAY_CNT;
				EDIT_PROD[1][2] = RHF_MON_CNT;
				EDIT_PROD[1][3] = RHF_DAY_WGT;
				EDIT_PROD[1][4] = RHF_MON_WGT;
			}			
		}
		
		//=============取日/月热加工热轧坯产卷/吨
		PosParameter MillRst = new PosParameter();
		MillRst.setWhereClauseParameter(0, PRD_YYYYMM[0]);
		MillRst.setWhereClauseParameter(1, PRD_YYYYMM[0]);
		MillRst.setWhereClauseParameter(2, PRD_YYYYMM[0]);
		PosRowSet MillRstVO = getDao("mesdao").find("UIH020210_COIL_RST.select",MillRst);
		
		while (MillRstVO.hasNext()) {
			PosRow MillRstROW = (PosRow) MillRstVO.next();			
			
			// SLAB_RT is reused here to hold this query's COIL_RT column, and routing then uses
			// the same "H"/"C" rule.
			SLAB_RT = (String) MillRstROW.getAttribute("COIL_RT");
			MILL_DAY_CNT = (String) MillRstROW.getAttribute("MILL_DAY_CNT");
			MILL_DAY_WGT = (String) MillRstROW.getAttribute("MILL_DAY_WGT");
			MILL_MON_CNT = (String) MillRstROW.getAttribute("MILL_MON_CNT");
			MILL_MON_WGT = (String) MillRstROW.getAttribute("MILL_MON_WGT");
			
			EDIT_PROD[0][0] = "热轧材";
			EDIT_PROD[1][0] = "冷轧材";
			
			if (SLAB_RT != null && SLAB_RT.equals("H")) {
				// Columns 5 to 8 receive the rolling results in the order day count, month count,
				// day weight, month weight.
				EDIT_PROD[0][5] = MILL_DAY_CNT;
				EDIT_PROD[0][6] = MILL_MON_CNT;
				EDIT_PROD[0][7] = MILL_DAY_WGT;
				EDIT_PROD[0][8] = MILL_MON_WGT;
			
			}else if (SLAB_RT != null && SLAB_RT.equals("C")) {
				EDIT_PROD[1][5] = MILL_DAY_CNT;
				EDIT_PROD[1][6] = MILL_MON_CNT;
				EDIT_PROD[1][7] = MILL_DAY_WGT;
				EDIT_PROD[1][8] = MILL_MON_WGT;
			}			
		}
		

		//==============取热溜坯 入口/出口 日/月数量、重量
		String ENT_DAY_CNT = null;
		String ENT_MON_CNT = null;
		String ENT_DAY_WGT = null;
		String ENT_MON_WGT = null;
		String EXT_DAY_CNT = null;
		String EXT_MON_CNT = null;
		String EXT_DAY_WGT = null;
		String EXT_MON_WGT = null;
		
		PosParameter SLAB_REJ = new PosParameter();
		SLAB_REJ.setWhereClauseParameter(0, PRD_YYYYMM[0]);
		SLAB_REJ.setWhereClauseParameter(1, PRD_YYYYMM[0]);
		SLAB_REJ.setWhereClauseParameter(2, PRD_YYYYMM[0]);
		// This query fills columns 9 to 16: the four entrance values first, then the four exit
		// values, each group ordered as day count, month count, day weight, month weight.
		PosRowSet SlabRejVO = getDao("mesdao").find("UIH020210_SLAB_REJ.select",SLAB_REJ);
		
		while (SlabRejVO.hasNext()) {
			PosRow SlabRejROW = (PosRow) SlabRejVO.next();			
			
			SLAB_RT = (String) SlabRejROW.getAttribute("SLAB_RT");
			ENT_DAY_CNT = (String) SlabRejROW.getAttribute("ENT_DAY_CNT");
			ENT_MON_CNT = (String) SlabRejROW.getAttribute("ENT_MON_CNT");
			ENT_DAY_WGT = (String) SlabRejROW.getAttribute("ENT_DAY_WGT");
			ENT_MON_WGT = (String) SlabRejROW.getAttribute("ENT_MON_WGT");
			EXT_DAY_CNT = (String) SlabRejROW.getAttribute("EXT_DAY_CNT");
			EXT_MON_CNT = (String) SlabRejROW.getAttribute("EXT_MON_CNT");
			EXT_DAY_WGT = (String) SlabRejROW.getAttribute("EXT_DAY_WGT");
			EXT_MON_WGT = (String) SlabRejROW.getAttribute("EXT_MON_WGT");
			
			EDIT_PROD[0][0] = "热轧材";
			EDIT_PROD[1][0] = "冷轧材";
			
			if (SLAB_RT != null && SLAB_RT.equals("H")) {
				// For example, an "H" row with ENT_DAY_CNT "3" and EXT_DAY_CNT "1" puts "3" in
				// [0][9] and "1" in [0][13].
				EDIT_PROD[0][9] = ENT_DAY_CNT;
				EDIT_PROD[0][10] = ENT_MON_CNT;
				EDIT_PROD[0][11] = ENT_DAY_WGT;
				EDIT_PROD[0][12] = ENT_MON_WGT;
				EDIT_PROD[0][13] = EXT_DAY_CNT;
				EDIT_PROD[0][14] = EXT_MON_CNT;
				EDIT_PROD[0][15] = EXT_DAY_WGT;
				EDIT_PROD[0][16] = EXT_MON_WGT;
				
			}else if (SLAB_RT != null && SLAB_RT.equals("C")) {
				EDIT_PROD[1][9] = ENT_DAY_CNT;
				EDIT_PROD[1][10] = ENT_MON_CNT;
				EDIT_PROD[1][11] = ENT_DAY_WGT;
				EDIT_PROD[1][12] = ENT_MON_WGT;
				EDIT_PROD[1][13] = EXT_DAY_CNT;
				EDIT_PROD[1][14] = EXT_MON_CNT;
				EDIT_PROD[1][15] = EXT_DAY_WGT;
				EDIT_PROD[1][16] = EXT_MON_WGT;
			}
		}
		
		//============== 轧后退货 17~20
		String DAY_CNT = null;
		String DAY_WGT = null;
		String MON_CNT = null;
		String MON_WGT = null;	
		PosParameter COIL_REJ = new PosParameter();
		COIL_REJ.setWhereClauseParameter(0, PRD_YYYYMM[0]);
		COIL_REJ.setWhereClauseParameter(1, PRD_YYYYMM[0]);
		COIL_REJ.setWhereClauseParameter(2, PRD_YYYYMM[0]);
		// This query fills columns 17 to 20, after rolling, using the same day/month, count/weight
		// order and the same "H"/"C" routing.
		PosRowSet CoilRejVO = getDao("mesdao").find("UIH020210_COIL_REJ.select", COIL_REJ);
		while (CoilRejVO.hasNext()) {
			PosRow CoilRejROW = (PosRow) CoilRejVO.next();
			SLAB_RT = (String) CoilRejROW.getAttribute("SLAB_RT");
			DAY_CNT = (String) CoilRejROW.getAttribute("DAY_CNT");
			DAY_WGT = (String) CoilRejROW.getAttribute("DAY_WGT");
			MON_CNT = (String) CoilRejROW.getAttribute("MON_CNT");
			MON_WGT = (String) CoilRejROW.getAttribute("MON_WGT");
			
			EDIT_PROD[0][0] = "热轧材";
			EDIT_PROD[1][0] = "冷轧材";
			
			if (SLAB_RT != null && SLAB_RT.equals("H")) {
				EDIT_PROD[0][17] = DAY_CNT;
				EDIT_PROD[0][18] = MON_CNT;
				EDIT_PROD[0][19] = DAY_WGT;
				EDIT_PROD[0][20] = MON_WGT;

			}else if (SLAB_RT != null && SLAB_RT.equals("C")) {
				EDIT_PROD[1][17] = DAY_CNT;
				EDIT_PROD[1][18] = MON_CNT;
				EDIT_PROD[1][19] = DAY_WGT;
				EDIT_PROD[1][20] = MON_WGT;				
			}
		}
		
		//=========生产统计产量进度-调用================//
		
		for (int x1 = 0; x1 < 2; x1++) {
			// One map is built per table row, row 0 then row 1, so the list always holds two maps
			// in "H", "C" order. Adding the map before filling it is harmless because the list
			// keeps the same map reference.
			Map<String, Object> mapEDIT = new HashMap<String, Object>(30, 6);
			EXP_PROD_ALL.add(mapEDIT);
			mapEDIT.put("REP_MTL_CLF", EDIT_PROD[x1][0]);//产品品种
			// Keys follow the column order exactly, so a value's position in EDIT_PROD decides its
			// key; for example, column 2, the monthly reheating count, becomes RST_RHF_T_CNT.
			mapEDIT.put("RST_RHF_CNT", EDIT_PROD[x1][1]);			//日热原料热轧坯产炉
			mapEDIT.put("RST_RHF_T_CNT",EDIT_PROD[x1][2]);			//月热原料热轧坯产炉
			mapEDIT.put("RST_RHF_WGT", EDIT_PROD[x1][3]);			//日热原料热轧坯产吨
			mapEDIT.put("RST_RHF_T_WGT", EDIT_PROD[x1][4]);		//月热原料热轧坯产吨
			
			mapEDIT.put("RST_COIL_CNT", EDIT_PROD[x1][5]);   // 日热加工热轧坯产卷
			mapEDIT.put("RST_COIL_T_CNT", EDIT_PROD[x1][6]); // 月热加工热轧坯产卷
			mapEDIT.put("RST_COIL_WGT", EDIT_PROD[x1][7]);   // 日热加工热轧坯产吨
			mapEDIT.put("RST_COIL_T_WGT", EDIT_PROD[x1][8]); // 月热加工热轧坯产吨
			
			mapEDIT.put("RHF_B_REJ_CNT", EDIT_PROD[x1][9]);  // 日热加工热溜坯卷	
			mapEDIT.put("RHF_B_REJ_T_CNT", EDIT_PROD[x1][10]); // 月热加工热溜坯卷	
			mapEDIT.put("RHF_B_REJ_WGT", EDIT_PROD[x1][11]); // 日热加工热溜坯吨	
			mapEDIT.put("RHF_B_REJ_T_WGT", EDIT_PROD[x1][12]); // 月热加工热溜坯吨
			mapEDIT.put("RHF_A_REJ_CNT", EDIT_PROD[x1][13]);  // 日冷加工热溜坯卷	
			mapEDIT.put("RHF_A_REJ_T_CNT", EDIT_PROD[x1][14]); // 月冷加工热溜坯卷	
			mapEDIT.put("RHF_A_REJ_WGT", EDIT_PROD[x1][15]); // 日冷加工热溜坯吨	
			mapEDIT.put("RHF_A_REJ_T_WGT", EDIT_PROD[x1][16]); // 月冷加工热溜坯吨
			
			mapEDIT.put("MILL_REJ_CNT", EDIT_PROD[x1][17]); // 当天轧后卷	
			mapEDIT.put("MILL_REJ_T_CNT", EDIT_PROD[x1][18]); // 当月轧后卷	
			mapEDIT.put("MILL_REJ_WGT", EDIT_PROD[x1][19]); // 当天轧后卷	
			mapEDIT.put("MILL_REJ_T_WGT", EDIT_PROD[x1][20]); // 当月轧后卷
		}
		
		// The production table is published before the other queries run, so a later failure still
		// leaves ProdEdit in the context.
		context.put("ProdEdit", EXP_PROD_ALL);

		//=============出货明细===================================//
		///=====================数据================================//
		String SHIP_DAY_CNT = null;
		String SHIP_DAY_WGT = null;
		String SHIP_MON_CNT = null;
		String SHIP_MON_WGT = null;
		String COLD_DAY_CNT = null;
		String COLD_DAY_WGT = null;
		String COLD_MON_CNT = null;
		String COLD_MON_WGT = null;
		PosParameter SHIP = new PosParameter();
		// This statement takes six where-clause positions, all bound to the same month key.
		SHIP.setWhereClauseParameter(0, PRD_YYYYMM[0]);
		SHIP.setWhereClauseParameter(1, PRD_YYYYMM[0]);
		SHIP.setWhereClauseParameter(2, PRD_YYYYMM[0]);
		SHIP.setWhereClauseParameter(3, PRD_YYYYMM[0]);
		SHIP.setWhereClauseParameter(4, PRD_YYYYMM[0]);
		SHIP.setWhereClauseParameter(5, PRD_YYYYMM[0]);
		PosRowSet ShipColdVO = getDao("mesdao").find("UIH020210_SHIP.select", SHIP);
		// If the query returns no rows, EDIT_SHIP stays null and the shipment map below still gets
		// created with only null values. If it returns several rows, the last row wins.
		while (ShipColdVO.hasNext()) {
			PosRow ShipColdROW = (PosRow) ShipColdVO.next();
			SHIP_DAY_CNT = (String) ShipColdROW.getAttribute("SHIP_DAY_CNT");
			SHIP_DAY_WGT = (String) ShipColdROW.getAttribute("SHIP_DAY_WGT");
			SHIP_MON_CNT = (String) ShipColdROW.getAttribute("SHIP_MON_CNT");
			SHIP_MON_WGT = (String) ShipColdROW.getAttribute("SHIP_MON_WGT");
			COLD_DAY_CNT = (String) ShipColdROW.getAttribute("COLD_DAY_CNT");
			COLD_DAY_WGT = (String) ShipColdROW.getAttribute("COLD_DAY_WGT");	
			COLD_MON_CNT = (String) ShipColdROW.getAttribute("COLD_MON_CNT");
			COLD_MON_WGT = (String) ShipColdROW.getAttribute("COLD_MON_WGT");
			
			// The category slot gets two spaces rather than a product name, so the shipment row
			// carries no material label.
			EDIT_SHIP[0] = "  ";
			EDIT_SHIP[1] = SHIP_DAY_CNT;//  出货
			EDIT_SHIP[2] = SHIP_MON_CNT;
			EDIT_SHIP[3] = SHIP_DAY_WGT;
			EDIT_SHIP[4] = SHIP_MON_WGT;
			EDIT_SHIP[5] = COLD_DAY_CNT;  // 冷坯库存
			EDIT_SHIP[6] = COLD_MON_CNT;
			EDIT_SHIP[7] = COLD_DAY_WGT;
			EDIT_SHIP[8] = COLD_MON_WGT;	
		}
		
		// Exactly one shipment map is always produced, whatever number of rows the query returns.
		Map<String, Object> mapEDIT2 = new HashMap<String, Object>(10, 1);
		EXP_SHIP_ALL.add(mapEDIT2);
		mapEDIT2.put("REP_MTL_CLF", EDIT_SHIP[0]);//产品品种
		mapEDIT2.put("SHIP_CNT", EDIT_SHIP[1]);
		mapEDIT2.put("SHIP_T_CNT",EDIT_SHIP[2]);
		mapEDIT2.put("SHIP_WGT", EDIT_SHIP[3]);
		mapEDIT2.put("SHIP_T_WGT", EDIT_SHIP[4]);
		mapEDIT2.put("COLD_CNT", EDIT_SHIP[5]);
		mapEDIT2.put("COLD_T_CNT", EDIT_SHIP[6]);
		mapEDIT2.put("COLD_WGT", EDIT_SHIP[7]);
		mapEDIT2.put("COLD_T_WGT", EDIT_SHIP[8]);

		context.put("ShipEdit", EXP_SHIP_ALL);
		
		//=============YC明细===================================//
		///=====================数据================================//				
		
		// 热溜坯预测

		String YC_DAY_CNT = null;
		String YC_DAY_WGT = null;
		String YC_MON_CNT = null;
		String YC_MON_WGT = null;
		String YC_DAY_WGT_T = null;
		String YC_MON_WGT_T = null;
		PosParameter YC = new PosParameter();
		// Like the shipment statement, this forecast statement binds the month key to six
		// positions.
		YC.setWhereClauseParameter(0, PRD_YYYYMM[0]);
		YC.setWhereClauseParameter(1, PRD_YYYYMM[0]);
		YC.setWhereClauseParameter(2, PRD_YYYYMM[0]);
		YC.setWhereClauseParameter(3, PRD_YYYYMM[0]);
		YC.setWhereClauseParameter(4, PRD_YYYYMM[0]);
		YC.setWhereClauseParameter(5, PRD_YYYYMM[0]);
		PosRowSet YCColdVO = getDao("mesdao").find("UIH020210_YC.select", YC);
		// As with shipments, no rows leaves every forecast slot null and several rows keep the
		// last one.
		while (YCColdVO.hasNext()) {
			PosRow YCColdROW = (PosRow) YCColdVO.next();
			YC_DAY_CNT = (String) YCColdROW.getAttribute("YC_DAY_CNT");
			YC_DAY_WGT = (String) YCColdROW.getAttribute("YC_DAY_WGT");
			YC_MON_CNT = (String) YCColdROW.getAttribute("YC_MON_CNT");
			YC_MON_WGT = (String) YCColdROW.getAttribute("YC_MON_WGT");
			YC_DAY_WGT_T = (String) YCColdROW.getAttribute("YC_DAY_WGT_T");
			YC_MON_WGT_T = (String) YCColdROW.getAttribute("YC_MON_WGT_T");

			
			// EDIT_YC is ordered day count, day weight, month count, month weight, unlike
			// EDIT_SHIP's day count, month count, day weight, month weight.
			EDIT_YC[0] = "  ";
			EDIT_YC[1] = YC_DAY_CNT;//  预测热溜坯
			EDIT_YC[2] = YC_DAY_WGT;
			EDIT_YC[3] = YC_MON_CNT;
			EDIT_YC[4] = YC_MON_WGT;
			EDIT_YC[5] = YC_DAY_WGT_T;//预测热溜坯理论
			EDIT_YC[6] = YC_MON_WGT_T;
		}
		
		Map<String, Object> mapEDIT4 = new HashMap<String, Object>(10, 1);
		EXP_YC_ALL.add(mapEDIT4);
		// Because of the EDIT_YC order, T_CNT reads index 3 and WGT reads index 2. For example,
		// YC_MON_CNT "40" ends up under T_CNT and YC_DAY_WGT "95" under WGT. LIB and T_LIB carry
		// the two theoretical weights.
		mapEDIT4.put("MTL_CLF", EDIT_YC[0]);//产品品种
		mapEDIT4.put("CNT", EDIT_YC[1]);
		mapEDIT4.put("T_CNT",EDIT_YC[3]);			//月预测量
		mapEDIT4.put("WGT", EDIT_YC[2]);
		mapEDIT4.put("T_WGT", EDIT_YC[4]);
		mapEDIT4.put("LIB", EDIT_YC[5]);
		mapEDIT4.put("T_LIB", EDIT_YC[6]);

		context.put("YCEdit", EXP_YC_ALL);

		//=============库存明细===================================//
		///=====================数据================================//				
		
		// 明细库存情况
		String COIL_RT = null; // 钢卷种类
		String YARD1_COIL_CNT = null; // 库存1钢卷量
		String YARD1_COIL_WGT = null;
		String YARD2_COIL_CNT = null; // 库存2钢卷量
		String YARD2_COIL_WGT = null;
		String YARD3_COIL_CNT = null; // 库存3钢卷量
		String YARD3_COIL_WGT = null;
		String TOT_COIL_CNT = null;

		String TOT_COIL_WGT = null; // 总库存钢卷量
		// The stock query passes no parameters, so its result does not depend on PRD_YYYYMM.
		PosRowSet YardCoilVO = getDao("mesdao").find("UIH020210_YARD.select");
		while (YardCoilVO.hasNext()) {
			PosRow YardCoilROW = (PosRow) YardCoilVO.next();
			COIL_RT = (String) YardCoilROW.getAttribute("COIL_RT");
			YARD1_COIL_CNT = (String) YardCoilROW.getAttribute("YARD1_COIL_CNT");
			YARD1_COIL_WGT = (String) YardCoilROW.getAttribute("YARD1_COIL_WGT");
			YARD2_COIL_CNT = (String) YardCoilROW.getAttribute("YARD2_COIL_CNT");
			YARD2_COIL_WGT = (String) YardCoilROW.getAttribute("YARD2_COIL_WGT");
			YARD3_COIL_CNT = (String) YardCoilROW.getAttribute("YARD3_COIL_CNT");
			YARD3_COIL_WGT = (String) YardCoilROW.getAttribute("YARD3_COIL_WGT");
			TOT_COIL_CNT = (String) YardCoilROW.getAttribute("TOT_COIL_CNT");
			TOT_COIL_WGT = (String) YardCoilROW.getAttribute("TOT_COIL_WGT");
			// Only a COIL_RT of exactly "H" goes to row 0. Every other row, including one with a
			// null code, goes to row 1 and overwrites it, so with several such rows the last one
			// wins.
			if ( COIL_RT != null && COIL_RT.equals("H") ) {
				EDIT_YARD[0][0]	= "热轧材";
				// Columns 1 to 4 hold the counts for the three yards and the total, and columns 5
				// to 8 hold the matching weights.
				EDIT_YARD[0][1]  = YARD1_COIL_CNT;
				EDIT_YARD[0][2] = YARD2_COIL_CNT;
				EDIT_YARD[0][3] = YARD3_COIL_CNT;
				EDIT_YARD[0][4] = TOT_COIL_CNT;
				EDIT_YARD[0][5] = YARD1_COIL_WGT;
				EDIT_YARD[0][6] = YARD2_COIL_WGT;
				EDIT_YARD[0][7] = YARD3_COIL_WGT;
				EDIT_YARD[0][8] = TOT_COIL_WGT;
			} else {
				EDIT_YARD[1][0] = "冷轧材";
				EDIT_YARD[1][1] = YARD1_COIL_CNT;
				EDIT_YARD[1][2] = YARD2_COIL_CNT;
				EDIT_YARD[1][3] = YARD3_COIL_CNT;
				EDIT_YARD[1][4] = TOT_COIL_CNT;
				EDIT_YARD[1][5] = YARD1_COIL_WGT;
				EDIT_YARD[1][6] = YARD2_COIL_WGT;
				EDIT_YARD[1][7] = YARD3_COIL_WGT;
				EDIT_YARD[1][8] = TOT_COIL_WGT;
			}
		}
		
		// Two stock maps are always produced, "H" row first. A row with no matching query row,
		// including its label, stays all null.
		for (int x2 = 0; x2 < 2; x2++){
			Map<String, Object> mapEDIT3 = new HashMap<String, Object>(10, 1);
			EXP_YARD_ALL.add(mapEDIT3);
			mapEDIT3.put("REP_MTL_CLF", EDIT_YARD[x2][0]);//产品品种
			mapEDIT3.put("STOCK_1_CNT", EDIT_YARD[x2][1]);
			mapEDIT3.put("STOCK_2_CNT",EDIT_YARD[x2][2]);
			mapEDIT3.put("STOCK_3_CNT", EDIT_YARD[x2][3]);
			mapEDIT3.put("STOCK_T_CNT", EDIT_YARD[x2][4]);
			mapEDIT3.put("STOCK_1_WGT", EDIT_YARD[x2][5]);
			mapEDIT3.put("STOCK_2_WGT", EDIT_YARD[x2][6]);
			mapEDIT3.put("STOCK_3_WGT", EDIT_YARD[x2][7]);
			mapEDIT3.put("STOCK_T_WGT", EDIT_YARD[x2][8]);
		}

		context.put("YardEdit", EXP_YARD_ALL);

		
		// The fixed string "success" is the only return value; every result is handed back through
		// the context entries set above.
		return "success";
		
	}


}
