/*
 * Builds a 35-row by 22-column grid of text cells for one report day and hands it to the caller as
 * a list of maps under the context key ProdEdit. runActivity is the only entry point. It reads the
 * day from the context and looks up three TBZ00_COMMCD rows and two group letters (one for the
 * shift-1 code on the report day, one for the shift-3 code on the day before). It then runs the
 * production statement for each letter when the SM_CD 2 names are missing, the energy statement
 * once each for groups A, B and C, and an all-groups production statement. Each result goes into
 * fixed cells, and every DAO call reads only its first row. AddDateFunc steps a yyyyMMdd string by
 * whole days, and it calls dateValid to test month lengths and leap years.
 */
package xin.glue.ui.H.H01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fills the production summary grid from several database queries and
 * puts it into the context as "ProdEdit".
 */
public class UIH090060Report extends PosActivity {

	/**
	 * Created once per instance from the runtime class. runActivity only writes a start message
	 * and the requested day with it.
	 */
	private final PosLog log = PosLogFactory.getLogger(getClass());

    /**
     * Builds the grid in a fixed order: labels, then the optional shift-1 production block, the
     * optional shift-3 production block, the A, B and C energy blocks, and the all-groups block,
     * and finally one map per row. Later writes win, so a cell that two blocks target keeps the
     * value of the block that runs last. A query that returns no row leaves its cells as they
     * were, which is null unless an earlier block wrote them. No exception is caught here, so a
     * failing query or cast ends the method before ProdEdit is stored. The status string is always
     * success.
     */
    @Override
	public String runActivity(PosContext context) {
		log.logInfo("======== UIH090060Report start ");
    	// searchTime must hold a String array whose first element is a day in yyyyMMdd form. The
    	// code takes substring(0,6) as the month and the rest as the day of month, and AddDateFunc
    	// parses eight digits from it. For 20240315 the parts are 202403 and 15. Only element 0 is
    	// read.
    	String[] PRD_YYYYMM = (String[]) context.get("searchTime");
    	log.logInfo("======== UIH090060Report PRD_YYYYMM:"+PRD_YYYYMM[0]);
		// The grid is indexed [row][column]. Column 0 is a sequence text and column 1 a row label.
		// Columns 2-5, 6-9, 10-13 and 14-17 are four-cell blocks for group letters A, B, C and D,
		// and columns 18-21 are the all-groups block. In the count and weight rows each block runs
		// day count, month count, day weight, month weight. In the percentage, total and energy
		// rows only the first two cells of a block are used, for the day value and the month
		// value.
		String[][] EDIT_PROD = new String[35][22];	// 画面表格

		int i = 0;
	    int j = 0;
		// A newly created String array already holds null in every cell, so after this loop all
		// 770 cells are null. Any cell that no later block writes reaches its map as null, not as
		// an empty string.
		for(i = 0;i < 35;i++){
	    	for(j = 0;j < 22;j++){
	    		EDIT_PROD[i][j] = null;
	    	}
	    }

		// Receives one HashMap per grid row in the final loop and is then stored under ProdEdit.
		// The raw List type means no element type is checked.
		List list1 = new ArrayList();

		String RHF_DAY_CNT = null;

		// Column 0 is a display sequence, not the row index. Rows 15 to 19 all carry 16, rows 25
		// to 32 all carry 22, and row 33 carries 23, so each group of breakdown rows shows one
		// shared number. Row i shows i+1 only up to row 15; from row 16 on the text lags behind
		// the index.
		EDIT_PROD[0][0] ="1";
		EDIT_PROD[1][0] ="2";
		EDIT_PROD[2][0] ="3";
		EDIT_PROD[3][0] ="4";
		EDIT_PROD[4][0] ="5";
		EDIT_PROD[5][0] ="6";
		EDIT_PROD[6][0] ="7";
		EDIT_PROD[7][0] ="8";
		EDIT_PROD[8][0] ="9";
		EDIT_PROD[9][0] ="10";
		EDIT_PROD[10][0] ="11";
		EDIT_PROD[11][0] ="12";
		EDIT_PROD[12][0] ="13";
		EDIT_PROD[13][0] ="14";
		EDIT_PROD[14][0] ="15";
		EDIT_PROD[15][0] ="16";
		EDIT_PROD[16][0] ="16";
		EDIT_PROD[17][0] ="16";
		EDIT_PROD[18][0] ="16";
		EDIT_PROD[19][0] ="16";
		EDIT_PROD[20][0] ="17";
		EDIT_PROD[21][0] ="18";
		EDIT_PROD[22][0] ="19";
		EDIT_PROD[23][0] ="20";
		EDIT_PROD[24][0] ="21";
		EDIT_PROD[25][0] ="22";
		EDIT_PROD[26][0] ="22";
		EDIT_PROD[27][0] ="22";
		EDIT_PROD[28][0] ="22";
		EDIT_PROD[29][0] ="22";
		EDIT_PROD[30][0] ="22";
		EDIT_PROD[31][0] ="22";
		EDIT_PROD[32][0] ="22";
		EDIT_PROD[33][0] ="23";

		// Column 1 labels, matching where the blocks below write. Rows 0-3 get the slab, coil,
		// grade-1 and grade-2 counts and weights. Rows 4-6 get the REJ, SCRAP and MISSNO pairs.
		// Rows 7 and 8 get two percentages computed here, and rows 9 and 10 the RL and TZ values.
		// Rows 15-18 get the SIZE, EXTSHAPE, MATLQLTY and STL breakdown, with row 19 as its total.
		// Rows 20-24 get MQ, DIAN, SHUI, KQ and GH, and rows 25-31 the seven stop-time parts, with
		// row 32 as their total.
		EDIT_PROD[0][1] ="原料（块/吨）";
		EDIT_PROD[1][1] ="产量（卷/吨）";
		EDIT_PROD[2][1] ="合格品（卷/吨）";
		EDIT_PROD[3][1] ="次品（卷/吨）";
		EDIT_PROD[4][1] ="轧回（吨）";
		EDIT_PROD[5][1] ="废品（吨）";
		EDIT_PROD[6][1] ="中板(吨）";
		EDIT_PROD[7][1] ="合格率（%）";
		EDIT_PROD[8][1] ="成材率（%）";
		EDIT_PROD[9][1] ="日历时间（min)";
		EDIT_PROD[10][1] ="轧钢时间（min)";
		EDIT_PROD[11][1] ="日历作业率（%）";
		EDIT_PROD[12][1] ="设备运转率（%）";
		EDIT_PROD[13][1] ="电器运转率（%）";
		EDIT_PROD[14][1] ="机时产量（吨）";
		// The labels of rows 15 to 19 and 25 to 32 are split over several rows. The leading
		// characters of each group read downward as one shared caption, and the text after the
		// spaces names that row's own item.
		EDIT_PROD[15][1] ="非  尺寸";
		EDIT_PROD[16][1] ="计  表面";
		EDIT_PROD[17][1] ="划  钢制";
		EDIT_PROD[18][1] ="(吨)  性能";
		EDIT_PROD[19][1] ="    合计";
		EDIT_PROD[20][1] ="煤气吨耗量(m3/t)";
		EDIT_PROD[21][1] ="电吨耗量(Kwh/t)";
		EDIT_PROD[22][1] ="水吨耗量(T/t)";
		EDIT_PROD[23][1] ="压缩空气(m3/t)";
		EDIT_PROD[24][1] ="辊耗(kg/t)";
		EDIT_PROD[25][1] ="    机械";
		EDIT_PROD[26][1] ="停  电器";
		EDIT_PROD[27][1] ="轧  轧钢";
		EDIT_PROD[28][1] ="时  换辊";
		EDIT_PROD[29][1] ="间  检修";
		EDIT_PROD[30][1] ="(吨) 外部";
		EDIT_PROD[31][1] ="    原成";
		EDIT_PROD[32][1] ="    合计";
		EDIT_PROD[33][1] ="有效作业率";

		// The _A holders are filled by whichever of the four shift-1 branches runs; the group
		// letter decides only which columns receive the values. Counts and the REJ, SCRAP and
		// MISSNO weights are typed String and the other weights Number. Each cast further down
		// requires the DAO to return exactly that Java type for that attribute, or it throws
		// ClassCastException.
		String DAY_SLAB_CNT_A = null;
		String MON_SLAB_CNT_A = null;
		Number DAY_SLAB_WGT_A = null;
		Number MON_SLAB_WGT_A = null;
		String DAY_COIL_CNT_A = null;
		String MON_COIL_CNT_A = null;
		Number DAY_COIL_WGT_A = null;
		Number MON_COIL_WGT_A = null;
		String DAY_GRD_1_CNT_A = null;
		String MON_GRD_1_CNT_A = null;
		String DAY_GRD_2_CNT_A = null;
		String MON_GRD_2_CNT_A = null;
		String DAY_REJ_CNT_A = null;
		String MON_REJ_CNT_A = null;
		String DAY_REJ_WGT_A = null;
		String MON_REJ_WGT_A = null;
		String DAY_SCRAP_CNT_A = null;
		String MON_SCRAP_CNT_A = null;
		String DAY_SCRAP_WGT_A = null;
		String MON_SCRAP_WGT_A = null;
		String DAY_MISSNO_CNT_A = null;
		String MON_MISSNO_CNT_A = null;
		String DAY_MISSNO_WGT_A = null;
		String MON_MISSNO_WGT_A = null;
		String DAY_SIZE_CNT_A = null;
		String MON_SIZE_CNT_A = null;
		Number DAY_SIZE_WGT_A = null;
		Number MON_SIZE_WGT_A = null;
		String DAY_EXTSHAPE_CNT_A = null;
		String MON_EXTSHAPE_CNT_A = null;
		Number DAY_EXTSHAPE_WGT_A = null;
		Number MON_EXTSHAPE_WGT_A = null;
		String DAY_MATLQLTY_CNT_A = null;
		String MON_MATLQLTY_CNT_A = null;
		Number DAY_MATLQLTY_WGT_A = null;
		Number MON_MATLQLTY_WGT_A = null;
		String DAY_STL_CNT_A = null;
		String MON_STL_CNT_A = null;
		Number DAY_STL_WGT_A = null;
		Number MON_STL_WGT_A = null;

		String DAY_SLAB_CNT_B = null;
		String MON_SLAB_CNT_B = null;
		Number DAY_SLAB_WGT_B = null;
		Number MON_SLAB_WGT_B = null;
		String DAY_COIL_CNT_B = null;
		String MON_COIL_CNT_B = null;
		Number DAY_COIL_WGT_B = null;
		Number MON_COIL_WGT_B = null;
		String DAY_GRD_1_CNT_B = null;
		String MON_GRD_1_CNT_B = null;
		String DAY_GRD_2_CNT_B = null;
		String MON_GRD_2_CNT_B = null;
		String DAY_REJ_CNT_B = null;
		String MON_REJ_CNT_B = null;
		String DAY_REJ_WGT_B = null;
		String MON_REJ_WGT_B = null;
		String DAY_SCRAP_CNT_B = null;
		String MON_SCRAP_CNT_B = null;
		String DAY_SCRAP_WGT_B = null;
		String MON_SCRAP_WGT_B = null;
		String DAY_MISSNO_CNT_B = null;
		String MON_MISSNO_CNT_B = null;
		String DAY_MISSNO_WGT_B = null;
		String MON_MISSNO_WGT_B = null;
		String DAY_SIZE_CNT_B = null;
		String MON_SIZE_CNT_B = null;
		Number DAY_SIZE_WGT_B = null;
		Number MON_SIZE_WGT_B = null;
		String DAY_EXTSHAPE_CNT_B = null;
		String MON_EXTSHAPE_CNT_B = null;
		Number DAY_EXTSHAPE_WGT_B = null;
		Number MON_EXTSHAPE_WGT_B = null;
		String DAY_MATLQLTY_CNT_B = null;
		String MON_MATLQLTY_CNT_B = null;
		Number DAY_MATLQLTY_WGT_B = null;
		Number MON_MATLQLTY_WGT_B = null;
		String DAY_STL_CNT_B = null;
		String MON_STL_CNT_B = null;
		Number DAY_STL_WGT_B = null;
		Number MON_STL_WGT_B = null;

		// The _C holders do for the shift-3 result what the _A holders do for shift 1, under the
		// same four-way choice of target columns.
		String DAY_SLAB_CNT_C = null;
		String MON_SLAB_CNT_C = null;
		Number DAY_SLAB_WGT_C = null;
		Number MON_SLAB_WGT_C = null;
		String DAY_COIL_CNT_C = null;
		String MON_COIL_CNT_C = null;
		Number DAY_COIL_WGT_C = null;
		Number MON_COIL_WGT_C = null;
		String DAY_GRD_1_CNT_C = null;
		String MON_GRD_1_CNT_C = null;
		String DAY_GRD_2_CNT_C = null;
		String MON_GRD_2_CNT_C = null;
		String DAY_REJ_CNT_C = null;
		String MON_REJ_CNT_C = null;
		String DAY_REJ_WGT_C = null;
		String MON_REJ_WGT_C = null;
		String DAY_SCRAP_CNT_C = null;
		String MON_SCRAP_CNT_C = null;
		String DAY_SCRAP_WGT_C = null;
		String MON_SCRAP_WGT_C = null;
		String DAY_MISSNO_CNT_C = null;
		String MON_MISSNO_CNT_C = null;
		String DAY_MISSNO_WGT_C = null;
		String MON_MISSNO_WGT_C = null;
		String DAY_SIZE_CNT_C = null;
		String MON_SIZE_CNT_C = null;
		Number DAY_SIZE_WGT_C = null;
		Number MON_SIZE_WGT_C = null;
		String DAY_EXTSHAPE_CNT_C = null;
		String MON_EXTSHAPE_CNT_C = null;
		Number DAY_EXTSHAPE_WGT_C = null;
		Number MON_EXTSHAPE_WGT_C = null;
		String DAY_MATLQLTY_CNT_C = null;
		String MON_MATLQLTY_CNT_C = null;
		Number DAY_MATLQLTY_WGT_C = null;
		Number MON_MATLQLTY_WGT_C = null;
		String DAY_STL_CNT_C = null;
		String MON_STL_CNT_C = null;
		Number DAY_STL_WGT_C = null;
		Number MON_STL_WGT_C = null;

	  	// The three code-table statements are literal SQL with no placeholders, so these parameter
	  	// objects stay empty.
	  	PosParameter paramSA = new PosParameter();
	  	PosParameter paramSB = new PosParameter();
	  	PosParameter paramSC = new PosParameter();
	  	// All three statements read TBZ00_COMMCD under LG_CD H07001 and differ only in SM_CD,
	  	// which is 1, 2 or 3. The to_char calls return the two name columns as text, which the
	  	// String casts below depend on. Only the SM_CD 2 statement also selects SHRXM.
	  	String sqlA = "SELECT to_char(A.SM_EFNM) SM_EFNM,to_char(A.SM_ESNM) SM_ESNM FROM TBZ00_COMMCD A WHERE A.LG_CD = 'H07001' AND A.SM_CD = '1'";
	  	String sqlB = "SELECT to_char(A.SM_EFNM) SM_EFNM,to_char(A.SM_ESNM) SM_ESNM,A.SHRXM FROM TBZ00_COMMCD A WHERE A.LG_CD = 'H07001' AND A.SM_CD = '2'";
	  	String sqlC = "SELECT to_char(A.SM_EFNM) SM_EFNM,to_char(A.SM_ESNM) SM_ESNM FROM TBZ00_COMMCD A WHERE A.LG_CD = 'H07001' AND A.SM_CD = '3'";
	  	// Each row set is read once with hasNext and next, so at most the first row of each lookup
	  	// is used and any later rows are ignored.
	  	PosRowSet ShiftA = getDao("mesdao").findByQueryStatement(sqlA, paramSA);
	  	PosRowSet ShiftB = getDao("mesdao").findByQueryStatement(sqlB, paramSB);
	  	PosRowSet ShiftC = getDao("mesdao").findByQueryStatement(sqlC, paramSC);
		// The A names build the day windows for shift 1 and the all-groups window end. The C names
		// build the shift-3 windows and the all-groups window start. The B names are only tested
		// for null before the production part.
		String SM_EFNMA = null;
		String SM_ESNMA = null;
		String SM_EFNMB = null;
		String SM_ESNMB = null;
		String SHRXM = null;
		String SM_EFNMC = null;
		String SM_ESNMC = null;
		// With no row the names stay null. Every string join below that uses them then inserts the
		// four letters null into the bound value, so a window start built from 20240315 would read
		// 20240315null00.
		if (ShiftA.hasNext()){
	  		PosRow ShiftAA = (PosRow)ShiftA.next();
	  		SM_EFNMA = (String)ShiftAA.getAttribute("SM_EFNM");
	  		SM_ESNMA = (String)ShiftAA.getAttribute("SM_ESNM");
	  	}
	  	if (ShiftB.hasNext()){
	  		PosRow ShiftBB = (PosRow)ShiftB.next();
	  		SM_EFNMB = (String)ShiftBB.getAttribute("SM_EFNM");
	  		SM_ESNMB = (String)ShiftBB.getAttribute("SM_ESNM");
	  		SHRXM = (String)ShiftBB.getAttribute("SHRXM");
	  	}
	  	if (ShiftC.hasNext()){
	  		PosRow ShiftCC = (PosRow)ShiftC.next();
	  		SM_EFNMC = (String)ShiftCC.getAttribute("SM_EFNM");
	  		SM_ESNMC = (String)ShiftCC.getAttribute("SM_ESNM");
	  	}


		// ZDate is the report day minus one day, in yyyyMMdd. It dates the shift-3 group lookup
		// and starts every window that uses the SM_EFNMC name. For report day 20240301, ZDate is
		// 20240229 because 2024 is a leap year.
		String ZDate = null;
		String MDate = null;

		MDate = AddDateFunc(PRD_YYYYMM[0], 1);
		ZDate = AddDateFunc(PRD_YYYYMM[0], -1);
		String GR_GROUP_CD_1 = null;
		String GR_GROUP_CD_2 = null;
		String GR_GROUP_CD_3 = null;
		// The shift code 1 lookup is dated on the report day itself.
		String GR_SHIFT_1 = "1";
		PosParameter paramG = new PosParameter();
		// UIH090060_02.select receives the month, the day of month and the shift code as three
		// separate values. For 20240315 these are 202403, 15 and 1.
		paramG.setWhereClauseParameter(0,PRD_YYYYMM[0].substring(0,6));
		paramG.setWhereClauseParameter(1,PRD_YYYYMM[0].substring(6,PRD_YYYYMM[0].length()));
		paramG.setWhereClauseParameter(2,GR_SHIFT_1);
		PosRowSet GroupRstVO = getDao("mesdao").find("UIH090060_02.select",paramG);
		// Only GR_GROUP_CD from the first row is kept. With no row, GR_GROUP_CD_1 stays null, none
		// of the four shift-1 branches matches, and shift 1 writes nothing into columns 2 to 17.
		if (GroupRstVO.hasNext()) {
			PosRow GroupRstRow = (PosRow)GroupRstVO.next();
			GR_GROUP_CD_1 = (String)GroupRstRow.getAttribute("GR_GROUP_CD");
		}

		// The shift code 3 lookup is dated on the previous day, so this letter comes from the day
		// before the report day.
		String GR_SHIFT_3 = "3";
		PosParameter paramGG = new PosParameter();
		paramGG.setWhereClauseParameter(0,ZDate.substring(0,6));
		// The end index comes from the report day string, which has the same length as ZDate when
		// both have eight characters. For ZDate 20240229 the three values are 202402, 29 and 3.
		paramGG.setWhereClauseParameter(1,ZDate.substring(6,PRD_YYYYMM[0].length()));
		paramGG.setWhereClauseParameter(2,GR_SHIFT_3);
		PosRowSet GroupRstVO1 = getDao("mesdao").find("UIH090060_02.select",paramGG);
		// GR_GROUP_CD_3 stays null when no row comes back, and then every shift-3 branch below is
		// skipped.
		if (GroupRstVO1.hasNext()) {
			PosRow GroupRstRow1 = (PosRow)GroupRstVO1.next();
			GR_GROUP_CD_3 = (String)GroupRstRow1.getAttribute("GR_GROUP_CD");
		}
		// The shift-1 and shift-3 production part runs only when the SM_CD 2 lookup gave no row or
		// a row with a null name. When both of those names are present, columns 2 to 17 of the
		// production rows keep their null start values, and only the energy and all-groups blocks
		// fill the grid.
		if (SM_EFNMB == null || SM_ESNMB == null) {
			// The shift-1 letter picks the target block: A writes columns 2-5, B 6-9, C 10-13 and
			// D 14-17. All four branches bind the same values to the same statement and differ
			// only in the letter and the columns. A null or any other letter writes nothing here.
			if (GR_GROUP_CD_1 != null && GR_GROUP_CD_1.equals("A")) {
				PosParameter param1 =  new PosParameter();
				// Indexes 0 to 54 repeat one five-value pattern eleven times. The pattern is:
				// day-window start (report day, SM_EFNMA, 00), day-window end (report day,
				// SM_ESNMA, 00), the group letter, the month start, and the same end value again.
				// The values are set by index, so their order carries their meaning for
				// UIH090060_04.select.
				param1.setWhereClauseParameter(0,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(1,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(2,"A");
				// The month start is the yyyyMM prefix followed by 01 and six zeros, so for
				// 20240315 it is 20240301000000. The day bounds are the full report day followed
				// by a code-table name and 00.
				param1.setWhereClauseParameter(3,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(4,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(5,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(6,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(7,"A");
				param1.setWhereClauseParameter(8,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(9,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(10,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(11,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(12,"A");
				param1.setWhereClauseParameter(13,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(14,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(15,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(16,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(17,"A");
				param1.setWhereClauseParameter(18,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(19,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(20,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(21,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(22,"A");
				param1.setWhereClauseParameter(23,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(24,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(25,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(26,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(27,"A");
				param1.setWhereClauseParameter(28,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(29,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(30,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(31,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(32,"A");
				param1.setWhereClauseParameter(33,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(34,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(35,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(36,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(37,"A");
				param1.setWhereClauseParameter(38,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(39,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(40,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(41,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(42,"A");
				param1.setWhereClauseParameter(43,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(44,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(45,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(46,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(47,"A");
				param1.setWhereClauseParameter(48,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(49,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(50,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(51,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(52,"A");
				param1.setWhereClauseParameter(53,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(54,PRD_YYYYMM[0]+SM_ESNMA+"00");
				// One result row is read. When none comes back, the A-block cells stay null and
				// the percentage and total rows of this block are not computed.
				PosRowSet ARstVO =
						getDao("mesdao").find("UIH090060_04.select",param1);
				if (ARstVO.hasNext()){
					PosRow ARstROW = (PosRow)ARstVO.next();
					// Each attribute is copied into a holder and into its cell. Count cells keep
					// the String as returned, so a null count stays null. Number weights pass
					// through String.valueOf(Object), which turns a null weight into the
					// four-character text null and a value such as 1234.5 into 1234.5.
					DAY_SLAB_CNT_A = (String)ARstROW.getAttribute("DAY_SLAB_CNT");
					MON_SLAB_CNT_A = (String)ARstROW.getAttribute("MON_SLAB_CNT");
					DAY_SLAB_WGT_A = (Number)ARstROW.getAttribute("DAY_SLAB_WGT");
					MON_SLAB_WGT_A = (Number)ARstROW.getAttribute("MON_SLAB_WGT");
					EDIT_PROD[0][2] = DAY_SLAB_CNT_A;
					EDIT_PROD[0][3] = MON_SLAB_CNT_A;
					EDIT_PROD[0][4] = String.valueOf(DAY_SLAB_WGT_A);
					EDIT_PROD[0][5] = String.valueOf(MON_SLAB_WGT_A);
					DAY_COIL_CNT_A = (String)ARstROW.getAttribute("DAY_COIL_CNT");
					MON_COIL_CNT_A = (String)ARstROW.getAttribute("MON_COIL_CNT");
					DAY_COIL_WGT_A = (Number)ARstROW.getAttribute("DAY_COIL_WGT");
					MON_COIL_WGT_A = (Number)ARstROW.getAttribute("MON_COIL_WGT");
					EDIT_PROD[1][2] = DAY_COIL_CNT_A;
					EDIT_PROD[1][3] = MON_COIL_CNT_A;
					EDIT_PROD[1][4] = String.valueOf(DAY_COIL_WGT_A);
					EDIT_PROD[1][5] = String.valueOf(MON_COIL_WGT_A);
					// The grade-1 and grade-2 weights are local Numbers because row 7 needs them
					// again after their cells are written.
					DAY_GRD_1_CNT_A = (String)ARstROW.getAttribute("DAY_GRD_1_CNT");
					MON_GRD_1_CNT_A = (String)ARstROW.getAttribute("MON_GRD_1_CNT");
					Number DAY_GRD_1_WGT_A = (Number)ARstROW.getAttribute("DAY_GRD_1_WGT");
					Number MON_GRD_1_WGT_A = (Number)ARstROW.getAttribute("MON_GRD_1_WGT");
					EDIT_PROD[2][2] = DAY_GRD_1_CNT_A;
					EDIT_PROD[2][3] = MON_GRD_1_CNT_A;
					EDIT_PROD[2][4] = String.valueOf(DAY_GRD_1_WGT_A);
					EDIT_PROD[2][5] = String.valueOf(MON_GRD_1_WGT_A);
					DAY_GRD_2_CNT_A = (String)ARstROW.getAttribute("DAY_GRD_2_CNT");
					MON_GRD_2_CNT_A = (String)ARstROW.getAttribute("MON_GRD_2_CNT");
					Number DAY_GRD_2_WGT_A = (Number)ARstROW.getAttribute("DAY_GRD_2_WGT");
					Number MON_GRD_2_WGT_A = (Number)ARstROW.getAttribute("MON_GRD_2_WGT");
					EDIT_PROD[3][2] = DAY_GRD_2_CNT_A;
					EDIT_PROD[3][3] = MON_GRD_2_CNT_A;
					EDIT_PROD[3][4] = String.valueOf(DAY_GRD_2_WGT_A);
					EDIT_PROD[3][5] = String.valueOf(MON_GRD_2_WGT_A);
					DAY_REJ_CNT_A = (String)ARstROW.getAttribute("DAY_REJ_CNT");
					MON_REJ_CNT_A = (String)ARstROW.getAttribute("MON_REJ_CNT");
					// REJ, SCRAP and MISSNO weights are read as String, unlike the other weights,
					// and go into their cells unchanged, so no numeric formatting touches them.
					DAY_REJ_WGT_A = (String)ARstROW.getAttribute("DAY_REJ_WGT");
					MON_REJ_WGT_A = (String)ARstROW.getAttribute("MON_REJ_WGT");
					EDIT_PROD[4][2] = DAY_REJ_CNT_A;
					EDIT_PROD[4][3] = MON_REJ_CNT_A;
					EDIT_PROD[4][4] = DAY_REJ_WGT_A;
					EDIT_PROD[4][5] = MON_REJ_WGT_A;
					DAY_SCRAP_CNT_A = (String)ARstROW.getAttribute("DAY_SCRAP_CNT");
					MON_SCRAP_CNT_A = (String)ARstROW.getAttribute("MON_SCRAP_CNT");
					DAY_SCRAP_WGT_A = (String)ARstROW.getAttribute("DAY_SCRAP_WGT");
					MON_SCRAP_WGT_A = (String)ARstROW.getAttribute("MON_SCRAP_WGT");
					EDIT_PROD[5][2] = DAY_SCRAP_CNT_A;
					EDIT_PROD[5][3] = MON_SCRAP_CNT_A;
					EDIT_PROD[5][4] = DAY_SCRAP_WGT_A;
					EDIT_PROD[5][5] = MON_SCRAP_WGT_A;
					DAY_MISSNO_CNT_A = (String)ARstROW.getAttribute("DAY_MISSNO_CNT");
					MON_MISSNO_CNT_A = (String)ARstROW.getAttribute("MON_MISSNO_CNT");
					DAY_MISSNO_WGT_A = (String)ARstROW.getAttribute("DAY_MISSNO_WGT");
					MON_MISSNO_WGT_A = (String)ARstROW.getAttribute("MON_MISSNO_WGT");
					EDIT_PROD[6][2] = DAY_MISSNO_CNT_A;
					EDIT_PROD[6][3] = MON_MISSNO_CNT_A;
					EDIT_PROD[6][4] = DAY_MISSNO_WGT_A;
					EDIT_PROD[6][5] = MON_MISSNO_WGT_A;
					// Row 7 is grade-1 weight as a percentage of grade-1 plus grade-2 weight. A
					// zero sum keeps 0 instead of dividing. Both Numbers must be non-null because
					// doubleValue is called on them. Weights of 95 and 5 give 95.0, and weights of
					// 1 and 2 give 33.333...
					double DAY_GRD_L_WGT_A = 0;
					if(DAY_GRD_1_WGT_A.doubleValue() + DAY_GRD_2_WGT_A.doubleValue() != 0) {
						DAY_GRD_L_WGT_A = ((DAY_GRD_1_WGT_A.doubleValue() / (DAY_GRD_1_WGT_A.doubleValue() + DAY_GRD_2_WGT_A.doubleValue()) ) * 100);
					}
					// Rounds by formatting with pattern .00 and parsing the text back into a
					// Double, then String.valueOf drops trailing zeros. So 33.333... formats as
					// 33.33 and shows as 33.33, 95 formats as 95.00 and shows as 95.0, and 0
					// formats as .00 and shows as 0.0. DecimalFormat rounds half-even by default.
					Double DAY_GRD_L_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_GRD_L_WGT_A));
					EDIT_PROD[7][2] =  String.valueOf(DAY_GRD_L_WGT_A_1);

					double MON_GRD_L_WGT_A = 0;
					if(MON_GRD_1_WGT_A.doubleValue() + MON_GRD_2_WGT_A.doubleValue() != 0) {
						MON_GRD_L_WGT_A = ((MON_GRD_1_WGT_A.doubleValue() / (MON_GRD_1_WGT_A.doubleValue() + MON_GRD_2_WGT_A.doubleValue()) ) * 100);
					}
					Double MON_GRD_L_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(MON_GRD_L_WGT_A));
					EDIT_PROD[7][3] =  String.valueOf(MON_GRD_L_WGT_A_1);

					// Row 8 is coil weight over slab weight times 100. The zero test uses
					// intValue, which truncates, so a slab weight of 0.6 counts as zero and the
					// cell shows 0.0. A slab of 200 with a coil of 194 gives 97.0 after the same
					// .00 rounding.
					double DAY_CS_L_WGT_A = 0;
					if(DAY_SLAB_WGT_A.intValue() != 0) {
						DAY_CS_L_WGT_A = ((DAY_COIL_WGT_A.doubleValue() / DAY_SLAB_WGT_A.doubleValue()) * 100);
					}
					Double DAY_CS_L_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_CS_L_WGT_A));
					EDIT_PROD[8][2] =  String.valueOf(DAY_CS_L_WGT_A_1);

					double MON_CS_L_WGT_A = 0;
					if(MON_SLAB_WGT_A.intValue() != 0) {
						MON_CS_L_WGT_A = ((MON_COIL_WGT_A.doubleValue() / MON_SLAB_WGT_A.doubleValue()) * 100);
					}
					Double MON_CS_L_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(MON_CS_L_WGT_A));
					EDIT_PROD[8][3] =  String.valueOf(MON_CS_L_WGT_A_1);
					// Rows 15 to 18 take the SIZE, EXTSHAPE, MATLQLTY and STL counts and weights
					// in the same four-cell order as rows 0 to 3, and the weights are again
					// Numbers passed through String.valueOf.
					DAY_SIZE_CNT_A = (String)ARstROW.getAttribute("DAY_SIZE_CNT");
					MON_SIZE_CNT_A = (String)ARstROW.getAttribute("MON_SIZE_CNT");
					DAY_SIZE_WGT_A = (Number)ARstROW.getAttribute("DAY_SIZE_WGT");
					MON_SIZE_WGT_A = (Number)ARstROW.getAttribute("MON_SIZE_WGT");
					EDIT_PROD[15][2] = DAY_SIZE_CNT_A;
					EDIT_PROD[15][3] = MON_SIZE_CNT_A;
					EDIT_PROD[15][4] = String.valueOf(DAY_SIZE_WGT_A);
					EDIT_PROD[15][5] = String.valueOf(MON_SIZE_WGT_A);
					DAY_EXTSHAPE_CNT_A = (String)ARstROW.getAttribute("DAY_EXTSHAPE_CNT");
					MON_EXTSHAPE_CNT_A = (String)ARstROW.getAttribute("MON_EXTSHAPE_CNT");
					DAY_EXTSHAPE_WGT_A = (Number)ARstROW.getAttribute("DAY_EXTSHAPE_WGT");
					MON_EXTSHAPE_WGT_A = (Number)ARstROW.getAttribute("MON_EXTSHAPE_WGT");
					EDIT_PROD[16][2] = DAY_EXTSHAPE_CNT_A;
					EDIT_PROD[16][3] = MON_EXTSHAPE_CNT_A;
					EDIT_PROD[16][4] = String.valueOf(DAY_EXTSHAPE_WGT_A);
					EDIT_PROD[16][5] = String.valueOf(MON_EXTSHAPE_WGT_A);
					DAY_MATLQLTY_CNT_A = (String)ARstROW.getAttribute("DAY_MATLQLTY_CNT");
					MON_MATLQLTY_CNT_A = (String)ARstROW.getAttribute("MON_MATLQLTY_CNT");
					DAY_MATLQLTY_WGT_A = (Number)ARstROW.getAttribute("DAY_MATLQLTY_WGT");
					MON_MATLQLTY_WGT_A = (Number)ARstROW.getAttribute("MON_MATLQLTY_WGT");
					EDIT_PROD[17][2] = DAY_MATLQLTY_CNT_A;
					EDIT_PROD[17][3] = MON_MATLQLTY_CNT_A;
					EDIT_PROD[17][4] = String.valueOf(DAY_MATLQLTY_WGT_A);
					EDIT_PROD[17][5] = String.valueOf(MON_MATLQLTY_WGT_A);
					DAY_STL_CNT_A = (String)ARstROW.getAttribute("DAY_STL_CNT");
					MON_STL_CNT_A = (String)ARstROW.getAttribute("MON_STL_CNT");
					DAY_STL_WGT_A = (Number)ARstROW.getAttribute("DAY_STL_WGT");
					MON_STL_WGT_A = (Number)ARstROW.getAttribute("MON_STL_WGT");
					EDIT_PROD[18][2] = DAY_STL_CNT_A;
					EDIT_PROD[18][3] = MON_STL_CNT_A;
					EDIT_PROD[18][4] = String.valueOf(DAY_STL_WGT_A);
					EDIT_PROD[18][5] = String.valueOf(MON_STL_WGT_A);
					// Row 19 is the plain sum of the four breakdown weights, rounded like the
					// percentages. It lands in the day and month count columns of the block, 2 and
					// 3 here. All four weights must be non-null. For 1.2 + 0.5 + 0 + 3.35 the cell
					// reads 5.05.
					double DAY_SUM_WGT_A = DAY_SIZE_WGT_A.doubleValue() + DAY_EXTSHAPE_WGT_A.doubleValue() + DAY_MATLQLTY_WGT_A.doubleValue() + DAY_STL_WGT_A.doubleValue();
					Double DAY_SUM_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_SUM_WGT_A));

					double MON_SUM_WGT_A  = MON_SIZE_WGT_A.doubleValue() + MON_EXTSHAPE_WGT_A.doubleValue() + MON_MATLQLTY_WGT_A.doubleValue() + MON_STL_WGT_A.doubleValue();
					Double MON_SUM_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(MON_SUM_WGT_A));

					EDIT_PROD[19][2] = String.valueOf(DAY_SUM_WGT_A_1);
					EDIT_PROD[19][3] = String.valueOf(MON_SUM_WGT_A_1);
				}
			} else if (GR_GROUP_CD_1 != null && GR_GROUP_CD_1.equals("B")) {
				// Group B binds the same fifty-five values as the A branch, with B in the letter
				// slots, and writes columns 6 to 9.
				PosParameter param1 =  new PosParameter();
				param1.setWhereClauseParameter(0,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(1,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(2,"B");
				param1.setWhereClauseParameter(3,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(4,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(5,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(6,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(7,"B");
				param1.setWhereClauseParameter(8,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(9,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(10,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(11,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(12,"B");
				param1.setWhereClauseParameter(13,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(14,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(15,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(16,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(17,"B");
				param1.setWhereClauseParameter(18,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(19,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(20,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(21,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(22,"B");
				param1.setWhereClauseParameter(23,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(24,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(25,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(26,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(27,"B");
				param1.setWhereClauseParameter(28,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(29,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(30,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(31,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(32,"B");
				param1.setWhereClauseParameter(33,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(34,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(35,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(36,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(37,"B");
				param1.setWhereClauseParameter(38,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(39,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(40,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(41,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(42,"B");
				param1.setWhereClauseParameter(43,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(44,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(45,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(46,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(47,"B");
				param1.setWhereClauseParameter(48,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(49,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(50,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(51,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(52,"B");
				param1.setWhereClauseParameter(53,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(54,PRD_YYYYMM[0]+SM_ESNMA+"00");
				PosRowSet ARstVO =
						getDao("mesdao").find("UIH090060_04.select",param1);
				// The result goes into the same _A holders as the A branch. Only one branch of
				// this chain runs per call, so the holders never mix two letters' values.
				if (ARstVO.hasNext()){
					PosRow ARstROW = (PosRow)ARstVO.next();
					DAY_SLAB_CNT_A = (String)ARstROW.getAttribute("DAY_SLAB_CNT");
					MON_SLAB_CNT_A = (String)ARstROW.getAttribute("MON_SLAB_CNT");
					DAY_SLAB_WGT_A = (Number)ARstROW.getAttribute("DAY_SLAB_WGT");
					MON_SLAB_WGT_A = (Number)ARstROW.getAttribute("MON_SLAB_WGT");
					// Column 6 is the B day count and column 7 the B month count. The weights go
					// to 8 and 9, matching 2 to 5 for A.
					EDIT_PROD[0][6] = DAY_SLAB_CNT_A;
					EDIT_PROD[0][7] = MON_SLAB_CNT_A;
					EDIT_PROD[0][8] = String.valueOf(DAY_SLAB_WGT_A);
					EDIT_PROD[0][9] = String.valueOf(MON_SLAB_WGT_A);
					DAY_COIL_CNT_A = (String)ARstROW.getAttribute("DAY_COIL_CNT");
					MON_COIL_CNT_A = (String)ARstROW.getAttribute("MON_COIL_CNT");
					DAY_COIL_WGT_A = (Number)ARstROW.getAttribute("DAY_COIL_WGT");
					MON_COIL_WGT_A = (Number)ARstROW.getAttribute("MON_COIL_WGT");
					EDIT_PROD[1][6] = DAY_COIL_CNT_A;
					EDIT_PROD[1][7] = MON_COIL_CNT_A;
					EDIT_PROD[1][8] = String.valueOf(DAY_COIL_WGT_A);
					EDIT_PROD[1][9] = String.valueOf(MON_COIL_WGT_A);
					DAY_GRD_1_CNT_A = (String)ARstROW.getAttribute("DAY_GRD_1_CNT");
					MON_GRD_1_CNT_A = (String)ARstROW.getAttribute("MON_GRD_1_CNT");
					Number DAY_GRD_1_WGT_A = (Number)ARstROW.getAttribute("DAY_GRD_1_WGT");
					Number MON_GRD_1_WGT_A = (Number)ARstROW.getAttribute("MON_GRD_1_WGT");
					EDIT_PROD[2][6] = DAY_GRD_1_CNT_A;
					EDIT_PROD[2][7] = MON_GRD_1_CNT_A;
					EDIT_PROD[2][8] = String.valueOf(DAY_GRD_1_WGT_A);
					EDIT_PROD[2][9] = String.valueOf(MON_GRD_1_WGT_A);
					DAY_GRD_2_CNT_A = (String)ARstROW.getAttribute("DAY_GRD_2_CNT");
					MON_GRD_2_CNT_A = (String)ARstROW.getAttribute("MON_GRD_2_CNT");
					Number DAY_GRD_2_WGT_A = (Number)ARstROW.getAttribute("DAY_GRD_2_WGT");
					Number MON_GRD_2_WGT_A = (Number)ARstROW.getAttribute("MON_GRD_2_WGT");
					EDIT_PROD[3][6] = DAY_GRD_2_CNT_A;
					EDIT_PROD[3][7] = MON_GRD_2_CNT_A;
					EDIT_PROD[3][8] = String.valueOf(DAY_GRD_2_WGT_A);
					EDIT_PROD[3][9] = String.valueOf(MON_GRD_2_WGT_A);
					DAY_REJ_CNT_A = (String)ARstROW.getAttribute("DAY_REJ_CNT");
					MON_REJ_CNT_A = (String)ARstROW.getAttribute("MON_REJ_CNT");
					DAY_REJ_WGT_A = (String)ARstROW.getAttribute("DAY_REJ_WGT");
					MON_REJ_WGT_A = (String)ARstROW.getAttribute("MON_REJ_WGT");
					EDIT_PROD[4][6] = DAY_REJ_CNT_A;
					EDIT_PROD[4][7] = MON_REJ_CNT_A;
					EDIT_PROD[4][8] = DAY_REJ_WGT_A;
					EDIT_PROD[4][9] = MON_REJ_WGT_A;
					DAY_SCRAP_CNT_A = (String)ARstROW.getAttribute("DAY_SCRAP_CNT");
					MON_SCRAP_CNT_A = (String)ARstROW.getAttribute("MON_SCRAP_CNT");
					DAY_SCRAP_WGT_A = (String)ARstROW.getAttribute("DAY_SCRAP_WGT");
					MON_SCRAP_WGT_A = (String)ARstROW.getAttribute("MON_SCRAP_WGT");
					EDIT_PROD[5][6] = DAY_SCRAP_CNT_A;
					EDIT_PROD[5][7] = MON_SCRAP_CNT_A;
					EDIT_PROD[5][8] = DAY_SCRAP_WGT_A;
					EDIT_PROD[5][9] = MON_SCRAP_WGT_A;
					DAY_MISSNO_CNT_A = (String)ARstROW.getAttribute("DAY_MISSNO_CNT");
					MON_MISSNO_CNT_A = (String)ARstROW.getAttribute("MON_MISSNO_CNT");
					DAY_MISSNO_WGT_A = (String)ARstROW.getAttribute("DAY_MISSNO_WGT");
					MON_MISSNO_WGT_A = (String)ARstROW.getAttribute("MON_MISSNO_WGT");
					EDIT_PROD[6][6] = DAY_MISSNO_CNT_A;
					EDIT_PROD[6][7] = MON_MISSNO_CNT_A;
					EDIT_PROD[6][8] = DAY_MISSNO_WGT_A;
					EDIT_PROD[6][9] = MON_MISSNO_WGT_A;
					// B percentages go to columns 6 (day) and 7 (month) of rows 7 and 8, with the
					// same zero guards and rounding as the A branch. Grade weights of 48 and 2
					// give a day cell of 96.0.
					double DAY_GRD_L_WGT_A = 0;
					if(DAY_GRD_1_WGT_A.doubleValue() + DAY_GRD_2_WGT_A.doubleValue() != 0) {
						DAY_GRD_L_WGT_A = ((DAY_GRD_1_WGT_A.doubleValue() / (DAY_GRD_1_WGT_A.doubleValue() + DAY_GRD_2_WGT_A.doubleValue()) ) * 100);
					}
					Double DAY_GRD_L_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_GRD_L_WGT_A));
					EDIT_PROD[7][6] =  String.valueOf(DAY_GRD_L_WGT_A_1);

					double MON_GRD_L_WGT_A  = 0;
					if(MON_GRD_1_WGT_A.doubleValue() + MON_GRD_2_WGT_A.doubleValue() != 0) {
						MON_GRD_L_WGT_A  = ((MON_GRD_1_WGT_A.doubleValue() / (MON_GRD_1_WGT_A.doubleValue() + MON_GRD_2_WGT_A.doubleValue()) ) * 100);
					}
					Double MON_GRD_L_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(MON_GRD_L_WGT_A));
					EDIT_PROD[7][7] =  String.valueOf(MON_GRD_L_WGT_A_1);

					double DAY_CS_L_WGT_A = 0;
					if(DAY_SLAB_WGT_A.intValue() != 0) {
						DAY_CS_L_WGT_A = ((DAY_COIL_WGT_A.doubleValue() / DAY_SLAB_WGT_A.doubleValue()) * 100);
					}
					Double DAY_CS_L_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_CS_L_WGT_A));
					EDIT_PROD[8][6] =  String.valueOf(DAY_CS_L_WGT_A_1);

					double MON_CS_L_WGT_A = 0;
					if(MON_SLAB_WGT_A.intValue() != 0) {
						MON_CS_L_WGT_A = ((MON_COIL_WGT_A.doubleValue() / MON_SLAB_WGT_A.doubleValue()) * 100)  ;
					}
					Double MON_CS_L_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(MON_CS_L_WGT_A));
					EDIT_PROD[8][7] =  String.valueOf(MON_CS_L_WGT_A_1);
					DAY_SIZE_CNT_A = (String)ARstROW.getAttribute("DAY_SIZE_CNT");
					MON_SIZE_CNT_A = (String)ARstROW.getAttribute("MON_SIZE_CNT");
					DAY_SIZE_WGT_A = (Number)ARstROW.getAttribute("DAY_SIZE_WGT");
					MON_SIZE_WGT_A = (Number)ARstROW.getAttribute("MON_SIZE_WGT");
					EDIT_PROD[15][6] = DAY_SIZE_CNT_A;
					EDIT_PROD[15][7] = MON_SIZE_CNT_A;
					EDIT_PROD[15][8] = String.valueOf(DAY_SIZE_WGT_A);
					EDIT_PROD[15][9] = String.valueOf(MON_SIZE_WGT_A);
					DAY_EXTSHAPE_CNT_A = (String)ARstROW.getAttribute("DAY_EXTSHAPE_CNT");
					MON_EXTSHAPE_CNT_A = (String)ARstROW.getAttribute("MON_EXTSHAPE_CNT");
					DAY_EXTSHAPE_WGT_A = (Number)ARstROW.getAttribute("DAY_EXTSHAPE_WGT");
					MON_EXTSHAPE_WGT_A = (Number)ARstROW.getAttribute("MON_EXTSHAPE_WGT");
					EDIT_PROD[16][6] = DAY_EXTSHAPE_CNT_A;
					EDIT_PROD[16][7] = MON_EXTSHAPE_CNT_A;
					EDIT_PROD[16][8] = String.valueOf(DAY_EXTSHAPE_WGT_A);
					EDIT_PROD[16][9] = String.valueOf(MON_EXTSHAPE_WGT_A);
					DAY_MATLQLTY_CNT_A = (String)ARstROW.getAttribute("DAY_MATLQLTY_CNT");
					MON_MATLQLTY_CNT_A = (String)ARstROW.getAttribute("MON_MATLQLTY_CNT");
					DAY_MATLQLTY_WGT_A = (Number)ARstROW.getAttribute("DAY_MATLQLTY_WGT");
					MON_MATLQLTY_WGT_A = (Number)ARstROW.getAttribute("MON_MATLQLTY_WGT");
					EDIT_PROD[17][6] = DAY_MATLQLTY_CNT_A;
					EDIT_PROD[17][7] = MON_MATLQLTY_CNT_A;
					EDIT_PROD[17][8] = String.valueOf(DAY_MATLQLTY_WGT_A);
					EDIT_PROD[17][9] = String.valueOf(MON_MATLQLTY_WGT_A);
					DAY_STL_CNT_A = (String)ARstROW.getAttribute("DAY_STL_CNT");
					MON_STL_CNT_A = (String)ARstROW.getAttribute("MON_STL_CNT");
					DAY_STL_WGT_A = (Number)ARstROW.getAttribute("DAY_STL_WGT");
					MON_STL_WGT_A = (Number)ARstROW.getAttribute("MON_STL_WGT");
					EDIT_PROD[18][6] = DAY_STL_CNT_A;
					EDIT_PROD[18][7] = MON_STL_CNT_A;
					EDIT_PROD[18][8] = String.valueOf(DAY_STL_WGT_A);
					EDIT_PROD[18][9] = String.valueOf(MON_STL_WGT_A);
					// The B breakdown total fills columns 6 and 7 of row 19. A month sum of 10.004
					// rounds to 10.00 and shows as 10.0.
					double DAY_SUM_WGT_A = DAY_SIZE_WGT_A.doubleValue() + DAY_EXTSHAPE_WGT_A.doubleValue() + DAY_MATLQLTY_WGT_A.doubleValue() + DAY_STL_WGT_A.doubleValue();
					Double DAY_SUM_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_SUM_WGT_A));


					double MON_SUM_WGT_A  = MON_SIZE_WGT_A.doubleValue() + MON_EXTSHAPE_WGT_A.doubleValue() + MON_MATLQLTY_WGT_A.doubleValue() + MON_STL_WGT_A.doubleValue();
					Double MON_SUM_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(MON_SUM_WGT_A));
					EDIT_PROD[19][6] = String.valueOf(DAY_SUM_WGT_A_1);
					EDIT_PROD[19][7] = String.valueOf(MON_SUM_WGT_A_1);
				}
			} else if (GR_GROUP_CD_1 != null && GR_GROUP_CD_1.equals("C")) {
				// Group C binds the same values with letter C and writes columns 10 to 13.
				PosParameter param1 =  new PosParameter();
				param1.setWhereClauseParameter(0,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(1,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(2,"C");
				param1.setWhereClauseParameter(3,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(4,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(5,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(6,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(7,"C");
				param1.setWhereClauseParameter(8,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(9,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(10,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(11,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(12,"C");
				param1.setWhereClauseParameter(13,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(14,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(15,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(16,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(17,"C");
				param1.setWhereClauseParameter(18,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(19,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(20,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(21,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(22,"C");
				param1.setWhereClauseParameter(23,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(24,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(25,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(26,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(27,"C");
				param1.setWhereClauseParameter(28,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(29,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(30,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(31,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(32,"C");
				param1.setWhereClauseParameter(33,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(34,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(35,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(36,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(37,"C");
				param1.setWhereClauseParameter(38,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(39,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(40,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(41,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(42,"C");
				param1.setWhereClauseParameter(43,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(44,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(45,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(46,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(47,"C");
				param1.setWhereClauseParameter(48,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(49,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(50,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(51,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(52,"C");
				param1.setWhereClauseParameter(53,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(54,PRD_YYYYMM[0]+SM_ESNMA+"00");
				PosRowSet ARstVO =
						getDao("mesdao").find("UIH090060_04.select",param1);
				if (ARstVO.hasNext()){
					PosRow ARstROW = (PosRow)ARstVO.next();
					DAY_SLAB_CNT_A = (String)ARstROW.getAttribute("DAY_SLAB_CNT");
					MON_SLAB_CNT_A = (String)ARstROW.getAttribute("MON_SLAB_CNT");
					DAY_SLAB_WGT_A = (Number)ARstROW.getAttribute("DAY_SLAB_WGT");
					MON_SLAB_WGT_A = (Number)ARstROW.getAttribute("MON_SLAB_WGT");
					// C counts go to columns 10 and 11 and C weights to 12 and 13.
					EDIT_PROD[0][10] = DAY_SLAB_CNT_A;
					EDIT_PROD[0][11] = MON_SLAB_CNT_A;
					EDIT_PROD[0][12] = String.valueOf(DAY_SLAB_WGT_A);
					EDIT_PROD[0][13] = String.valueOf(MON_SLAB_WGT_A);
					DAY_COIL_CNT_A = (String)ARstROW.getAttribute("DAY_COIL_CNT");
					MON_COIL_CNT_A = (String)ARstROW.getAttribute("MON_COIL_CNT");
					DAY_COIL_WGT_A = (Number)ARstROW.getAttribute("DAY_COIL_WGT");
					MON_COIL_WGT_A = (Number)ARstROW.getAttribute("MON_COIL_WGT");
					EDIT_PROD[1][10] = DAY_COIL_CNT_A;
					EDIT_PROD[1][11] = MON_COIL_CNT_A;
					EDIT_PROD[1][12] = String.valueOf(DAY_COIL_WGT_A);
					EDIT_PROD[1][13] = String.valueOf(MON_COIL_WGT_A);
					DAY_GRD_1_CNT_A = (String)ARstROW.getAttribute("DAY_GRD_1_CNT");
					MON_GRD_1_CNT_A = (String)ARstROW.getAttribute("MON_GRD_1_CNT");
					Number DAY_GRD_1_WGT_A = (Number)ARstROW.getAttribute("DAY_GRD_1_WGT");
					Number MON_GRD_1_WGT_A = (Number)ARstROW.getAttribute("MON_GRD_1_WGT");
					EDIT_PROD[2][10] = DAY_GRD_1_CNT_A;
					EDIT_PROD[2][11] = MON_GRD_1_CNT_A;
					EDIT_PROD[2][12] = String.valueOf(DAY_GRD_1_WGT_A);
					EDIT_PROD[2][13] = String.valueOf(MON_GRD_1_WGT_A);
					DAY_GRD_2_CNT_A = (String)ARstROW.getAttribute("DAY_GRD_2_CNT");
					MON_GRD_2_CNT_A = (String)ARstROW.getAttribute("MON_GRD_2_CNT");
					Number DAY_GRD_2_WGT_A = (Number)ARstROW.getAttribute("DAY_GRD_2_WGT");
					Number MON_GRD_2_WGT_A = (Number)ARstROW.getAttribute("MON_GRD_2_WGT");
					EDIT_PROD[3][10] = DAY_GRD_2_CNT_A;
					EDIT_PROD[3][11] = MON_GRD_2_CNT_A;
					EDIT_PROD[3][12] = String.valueOf(DAY_GRD_2_WGT_A);
					EDIT_PROD[3][13] = String.valueOf(MON_GRD_2_WGT_A);
					DAY_REJ_CNT_A = (String)ARstROW.getAttribute("DAY_REJ_CNT");
					MON_REJ_CNT_A = (String)ARstROW.getAttribute("MON_REJ_CNT");
					DAY_REJ_WGT_A = (String)ARstROW.getAttribute("DAY_REJ_WGT");
					MON_REJ_WGT_A = (String)ARstROW.getAttribute("MON_REJ_WGT");
					EDIT_PROD[4][10] = DAY_REJ_CNT_A;
					EDIT_PROD[4][11] = MON_REJ_CNT_A;
					EDIT_PROD[4][12] = DAY_REJ_WGT_A;
					EDIT_PROD[4][13] = MON_REJ_WGT_A;
					DAY_SCRAP_CNT_A = (String)ARstROW.getAttribute("DAY_SCRAP_CNT");
					MON_SCRAP_CNT_A = (String)ARstROW.getAttribute("MON_SCRAP_CNT");
					DAY_SCRAP_WGT_A = (String)ARstROW.getAttribute("DAY_SCRAP_WGT");
					MON_SCRAP_WGT_A = (String)ARstROW.getAttribute("MON_SCRAP_WGT");
					EDIT_PROD[5][10] = DAY_SCRAP_CNT_A;
					EDIT_PROD[5][11] = MON_SCRAP_CNT_A;
					EDIT_PROD[5][12] = DAY_SCRAP_WGT_A;
					EDIT_PROD[5][13] = MON_SCRAP_WGT_A;
					DAY_MISSNO_CNT_A = (String)ARstROW.getAttribute("DAY_MISSNO_CNT");
					MON_MISSNO_CNT_A = (String)ARstROW.getAttribute("MON_MISSNO_CNT");
					DAY_MISSNO_WGT_A = (String)ARstROW.getAttribute("DAY_MISSNO_WGT");
					MON_MISSNO_WGT_A = (String)ARstROW.getAttribute("MON_MISSNO_WGT");
					EDIT_PROD[6][10] = DAY_MISSNO_CNT_A;
					EDIT_PROD[6][11] = MON_MISSNO_CNT_A;
					EDIT_PROD[6][12] = DAY_MISSNO_WGT_A;
					EDIT_PROD[6][13] = MON_MISSNO_WGT_A;
					double DAY_GRD_L_WGT_A = 0;
					// C percentages use columns 10 and 11. A grade-1 weight of 0 with a grade-2
					// weight of 4 gives a non-zero sum, so the division runs and the day cell
					// shows 0.0.
					if(DAY_GRD_1_WGT_A.doubleValue() + DAY_GRD_2_WGT_A.doubleValue() != 0) {
						DAY_GRD_L_WGT_A = ((DAY_GRD_1_WGT_A.doubleValue() / (DAY_GRD_1_WGT_A.doubleValue() + DAY_GRD_2_WGT_A.doubleValue()) ) * 100);
					}
					Double DAY_GRD_L_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_GRD_L_WGT_A));
					EDIT_PROD[7][10] =  String.valueOf(DAY_GRD_L_WGT_A_1);
					double MON_GRD_L_WGT_A  = 0;
					if(MON_GRD_1_WGT_A.doubleValue() + MON_GRD_2_WGT_A.doubleValue() != 0) {
						MON_GRD_L_WGT_A  = ((MON_GRD_1_WGT_A.doubleValue() / (MON_GRD_1_WGT_A.doubleValue() + MON_GRD_2_WGT_A.doubleValue()) ) * 100);
					}
					Double MON_GRD_L_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(MON_GRD_L_WGT_A));
					EDIT_PROD[7][11] =  String.valueOf(MON_GRD_L_WGT_A_1);
					double DAY_CS_L_WGT_A = 0;
					if(DAY_SLAB_WGT_A.intValue() != 0) {
						DAY_CS_L_WGT_A = ((DAY_COIL_WGT_A.doubleValue() / DAY_SLAB_WGT_A.doubleValue()) * 100)  ;
					}
					Double DAY_CS_L_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_CS_L_WGT_A));
					EDIT_PROD[8][10] =  String.valueOf(DAY_CS_L_WGT_A_1);
					double MON_CS_L_WGT_A = 0;
					if(MON_SLAB_WGT_A.intValue() != 0) {
						MON_CS_L_WGT_A = ((MON_COIL_WGT_A.doubleValue() / MON_SLAB_WGT_A.doubleValue()) * 100)  ;
					}
					Double MON_CS_L_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(MON_CS_L_WGT_A));
					EDIT_PROD[8][11] =  String.valueOf(MON_CS_L_WGT_A_1);
					DAY_SIZE_CNT_A = (String)ARstROW.getAttribute("DAY_SIZE_CNT");
					MON_SIZE_CNT_A = (String)ARstROW.getAttribute("MON_SIZE_CNT");
					DAY_SIZE_WGT_A = (Number)ARstROW.getAttribute("DAY_SIZE_WGT");
					MON_SIZE_WGT_A = (Number)ARstROW.getAttribute("MON_SIZE_WGT");
					EDIT_PROD[15][10] = DAY_SIZE_CNT_A;
					EDIT_PROD[15][11] = MON_SIZE_CNT_A;
					EDIT_PROD[15][12] = String.valueOf(DAY_SIZE_WGT_A);
					EDIT_PROD[15][13] = String.valueOf(MON_SIZE_WGT_A);
					DAY_EXTSHAPE_CNT_A = (String)ARstROW.getAttribute("DAY_EXTSHAPE_CNT");
					MON_EXTSHAPE_CNT_A = (String)ARstROW.getAttribute("MON_EXTSHAPE_CNT");
					DAY_EXTSHAPE_WGT_A = (Number)ARstROW.getAttribute("DAY_EXTSHAPE_WGT");
					MON_EXTSHAPE_WGT_A = (Number)ARstROW.getAttribute("MON_EXTSHAPE_WGT");
					EDIT_PROD[16][10] = DAY_EXTSHAPE_CNT_A;
					EDIT_PROD[16][11] = MON_EXTSHAPE_CNT_A;
					EDIT_PROD[16][12] = String.valueOf(DAY_EXTSHAPE_WGT_A);
					EDIT_PROD[16][13] = String.valueOf(MON_EXTSHAPE_WGT_A);
					DAY_MATLQLTY_CNT_A = (String)ARstROW.getAttribute("DAY_MATLQLTY_CNT");
					MON_MATLQLTY_CNT_A = (String)ARstROW.getAttribute("MON_MATLQLTY_CNT");
					DAY_MATLQLTY_WGT_A = (Number)ARstROW.getAttribute("DAY_MATLQLTY_WGT");
					MON_MATLQLTY_WGT_A = (Number)ARstROW.getAttribute("MON_MATLQLTY_WGT");
					EDIT_PROD[17][10] = DAY_MATLQLTY_CNT_A;
					EDIT_PROD[17][11] = MON_MATLQLTY_CNT_A;
					EDIT_PROD[17][12] = String.valueOf(DAY_MATLQLTY_WGT_A);
					EDIT_PROD[17][13] = String.valueOf(MON_MATLQLTY_WGT_A);
					DAY_STL_CNT_A = (String)ARstROW.getAttribute("DAY_STL_CNT");
					MON_STL_CNT_A = (String)ARstROW.getAttribute("MON_STL_CNT");
					DAY_STL_WGT_A = (Number)ARstROW.getAttribute("DAY_STL_WGT");
					MON_STL_WGT_A = (Number)ARstROW.getAttribute("MON_STL_WGT");
					EDIT_PROD[18][10] = DAY_STL_CNT_A;
					EDIT_PROD[18][11] = MON_STL_CNT_A;
					EDIT_PROD[18][12] = String.valueOf(DAY_STL_WGT_A);
					EDIT_PROD[18][13] = String.valueOf(MON_STL_WGT_A);
					// The C breakdown total fills columns 10 and 11 of row 19.
					double DAY_SUM_WGT_A = DAY_SIZE_WGT_A.doubleValue() + DAY_EXTSHAPE_WGT_A.doubleValue() + DAY_MATLQLTY_WGT_A.doubleValue() + DAY_STL_WGT_A.doubleValue();
					Double DAY_SUM_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_SUM_WGT_A));

					double MON_SUM_WGT_A  = MON_SIZE_WGT_A.doubleValue() + MON_EXTSHAPE_WGT_A.doubleValue() + MON_MATLQLTY_WGT_A.doubleValue() + MON_STL_WGT_A.doubleValue();
					Double MON_SUM_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(MON_SUM_WGT_A));
					EDIT_PROD[19][10] = String.valueOf(DAY_SUM_WGT_A_1);
					EDIT_PROD[19][11] = String.valueOf(MON_SUM_WGT_A_1);
				}
			} else if (GR_GROUP_CD_1 != null && GR_GROUP_CD_1.equals("D")) {
				// Group D binds the same values with letter D and writes columns 14 to 17, the
				// last group block before the all-groups columns.
				PosParameter param1 =  new PosParameter();
				param1.setWhereClauseParameter(0,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(1,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(2,"D");
				param1.setWhereClauseParameter(3,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(4,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(5,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(6,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(7,"D");
				param1.setWhereClauseParameter(8,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(9,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(10,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(11,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(12,"D");
				param1.setWhereClauseParameter(13,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(14,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(15,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(16,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(17,"D");
				param1.setWhereClauseParameter(18,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(19,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(20,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(21,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(22,"D");
				param1.setWhereClauseParameter(23,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(24,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(25,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(26,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(27,"D");
				param1.setWhereClauseParameter(28,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(29,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(30,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(31,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(32,"D");
				param1.setWhereClauseParameter(33,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(34,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(35,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(36,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(37,"D");
				param1.setWhereClauseParameter(38,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(39,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(40,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(41,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(42,"D");
				param1.setWhereClauseParameter(43,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(44,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(45,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(46,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(47,"D");
				param1.setWhereClauseParameter(48,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(49,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(50,PRD_YYYYMM[0]+SM_EFNMA+"00");
				param1.setWhereClauseParameter(51,PRD_YYYYMM[0]+SM_ESNMA+"00");
				param1.setWhereClauseParameter(52,"D");
				param1.setWhereClauseParameter(53,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param1.setWhereClauseParameter(54,PRD_YYYYMM[0]+SM_ESNMA+"00");
				PosRowSet ARstVO =
						getDao("mesdao").find("UIH090060_04.select",param1);
				if (ARstVO.hasNext()){
					PosRow ARstROW = (PosRow)ARstVO.next();
					DAY_SLAB_CNT_A = (String)ARstROW.getAttribute("DAY_SLAB_CNT");
					MON_SLAB_CNT_A = (String)ARstROW.getAttribute("MON_SLAB_CNT");
					DAY_SLAB_WGT_A = (Number)ARstROW.getAttribute("DAY_SLAB_WGT");
					MON_SLAB_WGT_A = (Number)ARstROW.getAttribute("MON_SLAB_WGT");
					// D counts go to columns 14 and 15 and D weights to 16 and 17.
					EDIT_PROD[0][14] = DAY_SLAB_CNT_A;
					EDIT_PROD[0][15] = MON_SLAB_CNT_A;
					EDIT_PROD[0][16] = String.valueOf(DAY_SLAB_WGT_A);
					EDIT_PROD[0][17] = String.valueOf(MON_SLAB_WGT_A);
					DAY_COIL_CNT_A = (String)ARstROW.getAttribute("DAY_COIL_CNT");
					MON_COIL_CNT_A = (String)ARstROW.getAttribute("MON_COIL_CNT");
					DAY_COIL_WGT_A = (Number)ARstROW.getAttribute("DAY_COIL_WGT");
					MON_COIL_WGT_A = (Number)ARstROW.getAttribute("MON_COIL_WGT");
					EDIT_PROD[1][14] = DAY_COIL_CNT_A;
					EDIT_PROD[1][15] = MON_COIL_CNT_A;
					EDIT_PROD[1][16] = String.valueOf(DAY_COIL_WGT_A);
					EDIT_PROD[1][17] = String.valueOf(MON_COIL_WGT_A);
					DAY_GRD_1_CNT_A = (String)ARstROW.getAttribute("DAY_GRD_1_CNT");
					MON_GRD_1_CNT_A = (String)ARstROW.getAttribute("MON_GRD_1_CNT");
					Number DAY_GRD_1_WGT_A = (Number)ARstROW.getAttribute("DAY_GRD_1_WGT");
					Number MON_GRD_1_WGT_A = (Number)ARstROW.getAttribute("MON_GRD_1_WGT");
					EDIT_PROD[2][14] = DAY_GRD_1_CNT_A;
					EDIT_PROD[2][15] = MON_GRD_1_CNT_A;
					EDIT_PROD[2][16] = String.valueOf(DAY_GRD_1_WGT_A);
					EDIT_PROD[2][17] = String.valueOf(MON_GRD_1_WGT_A);
					DAY_GRD_2_CNT_A = (String)ARstROW.getAttribute("DAY_GRD_2_CNT");
					MON_GRD_2_CNT_A = (String)ARstROW.getAttribute("MON_GRD_2_CNT");
					Number DAY_GRD_2_WGT_A = (Number)ARstROW.getAttribute("DAY_GRD_2_WGT");
					Number MON_GRD_2_WGT_A = (Number)ARstROW.getAttribute("MON_GRD_2_WGT");
					EDIT_PROD[3][14] = DAY_GRD_2_CNT_A;
					EDIT_PROD[3][15] = MON_GRD_2_CNT_A;
					EDIT_PROD[3][16] = String.valueOf(DAY_GRD_2_WGT_A);
					EDIT_PROD[3][17] = String.valueOf(MON_GRD_2_WGT_A);
					DAY_REJ_CNT_A = (String)ARstROW.getAttribute("DAY_REJ_CNT");
					MON_REJ_CNT_A = (String)ARstROW.getAttribute("MON_REJ_CNT");
					DAY_REJ_WGT_A = (String)ARstROW.getAttribute("DAY_REJ_WGT");
					MON_REJ_WGT_A = (String)ARstROW.getAttribute("MON_REJ_WGT");
					EDIT_PROD[4][14] = DAY_REJ_CNT_A;
					EDIT_PROD[4][15] = MON_REJ_CNT_A;
					EDIT_PROD[4][16] = DAY_REJ_WGT_A;
					EDIT_PROD[4][17] = MON_REJ_WGT_A;
					DAY_SCRAP_CNT_A = (String)ARstROW.getAttribute("DAY_SCRAP_CNT");
					MON_SCRAP_CNT_A = (String)ARstROW.getAttribute("MON_SCRAP_CNT");
					DAY_SCRAP_WGT_A = (String)ARstROW.getAttribute("DAY_SCRAP_WGT");
					MON_SCRAP_WGT_A = (String)ARstROW.getAttribute("MON_SCRAP_WGT");
					EDIT_PROD[5][14] = DAY_SCRAP_CNT_A;
					EDIT_PROD[5][15] = MON_SCRAP_CNT_A;
					EDIT_PROD[5][16] = DAY_SCRAP_WGT_A;
					EDIT_PROD[5][17] = MON_SCRAP_WGT_A;
					DAY_MISSNO_CNT_A = (String)ARstROW.getAttribute("DAY_MISSNO_CNT");
					MON_MISSNO_CNT_A = (String)ARstROW.getAttribute("MON_MISSNO_CNT");
					DAY_MISSNO_WGT_A = (String)ARstROW.getAttribute("DAY_MISSNO_WGT");
					MON_MISSNO_WGT_A = (String)ARstROW.getAttribute("MON_MISSNO_WGT");
					EDIT_PROD[6][14] = DAY_MISSNO_CNT_A;
					EDIT_PROD[6][15] = MON_MISSNO_CNT_A;
					EDIT_PROD[6][16] = DAY_MISSNO_WGT_A;
					EDIT_PROD[6][17] = MON_MISSNO_WGT_A;
					double DAY_GRD_L_WGT_A = 0;
					// D grade percentage, day in column 14 and month in 15. Grade weights of 7 and
					// 1 give 87.5, which formats as 87.50 and shows as 87.5.
					if(DAY_GRD_1_WGT_A.doubleValue() + DAY_GRD_2_WGT_A.doubleValue() != 0) {
						DAY_GRD_L_WGT_A = ((DAY_GRD_1_WGT_A.doubleValue() / (DAY_GRD_1_WGT_A.doubleValue() + DAY_GRD_2_WGT_A.doubleValue()) ) * 100);
					}
					Double DAY_GRD_L_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_GRD_L_WGT_A));
					EDIT_PROD[7][14] =  String.valueOf(DAY_GRD_L_WGT_A_1);
					double MON_GRD_L_WGT_A  = 0;
					if(MON_GRD_1_WGT_A.doubleValue() + MON_GRD_2_WGT_A.doubleValue() != 0) {
						MON_GRD_L_WGT_A  = ((MON_GRD_1_WGT_A.doubleValue() / (MON_GRD_1_WGT_A.doubleValue() + MON_GRD_2_WGT_A.doubleValue()) ) * 100);
					}
					Double MON_GRD_L_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(MON_GRD_L_WGT_A));
					EDIT_PROD[7][15] =  String.valueOf(MON_GRD_L_WGT_A_1);
					double DAY_CS_L_WGT_A = 0;
					// D yield. When the day slab weight is under 1 the intValue test fails, and
					// column 14 of row 8 keeps 0.0.
					if(DAY_SLAB_WGT_A.intValue() != 0) {
						DAY_CS_L_WGT_A = ((DAY_COIL_WGT_A.doubleValue() / DAY_SLAB_WGT_A.doubleValue()) * 100)  ;
					}
					Double DAY_CS_L_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_CS_L_WGT_A));
					EDIT_PROD[8][14] =  String.valueOf(DAY_CS_L_WGT_A_1);
					double MON_CS_L_WGT_A = 0;
					if(MON_SLAB_WGT_A.intValue() != 0) {
						MON_CS_L_WGT_A = ((MON_COIL_WGT_A.doubleValue() / MON_SLAB_WGT_A.doubleValue()) * 100);
					}
					Double MON_CS_L_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(MON_CS_L_WGT_A));
					EDIT_PROD[8][15] =  String.valueOf(MON_CS_L_WGT_A_1);
					DAY_SIZE_CNT_A = (String)ARstROW.getAttribute("DAY_SIZE_CNT");
					MON_SIZE_CNT_A = (String)ARstROW.getAttribute("MON_SIZE_CNT");
					DAY_SIZE_WGT_A = (Number)ARstROW.getAttribute("DAY_SIZE_WGT");
					MON_SIZE_WGT_A = (Number)ARstROW.getAttribute("MON_SIZE_WGT");
					EDIT_PROD[15][14] = DAY_SIZE_CNT_A;
					EDIT_PROD[15][15] = MON_SIZE_CNT_A;
					EDIT_PROD[15][16] = String.valueOf(DAY_SIZE_WGT_A);
					EDIT_PROD[15][17] = String.valueOf(MON_SIZE_WGT_A);
					DAY_EXTSHAPE_CNT_A = (String)ARstROW.getAttribute("DAY_EXTSHAPE_CNT");
					MON_EXTSHAPE_CNT_A = (String)ARstROW.getAttribute("MON_EXTSHAPE_CNT");
					DAY_EXTSHAPE_WGT_A = (Number)ARstROW.getAttribute("DAY_EXTSHAPE_WGT");
					MON_EXTSHAPE_WGT_A = (Number)ARstROW.getAttribute("MON_EXTSHAPE_WGT");
					EDIT_PROD[16][14] = DAY_EXTSHAPE_CNT_A;
					EDIT_PROD[16][15] = MON_EXTSHAPE_CNT_A;
					EDIT_PROD[16][16] = String.valueOf(DAY_EXTSHAPE_WGT_A);
					EDIT_PROD[16][17] = String.valueOf(MON_EXTSHAPE_WGT_A);
					DAY_MATLQLTY_CNT_A = (String)ARstROW.getAttribute("DAY_MATLQLTY_CNT");
					MON_MATLQLTY_CNT_A = (String)ARstROW.getAttribute("MON_MATLQLTY_CNT");
					DAY_MATLQLTY_WGT_A = (Number)ARstROW.getAttribute("DAY_MATLQLTY_WGT");
					MON_MATLQLTY_WGT_A = (Number)ARstROW.getAttribute("MON_MATLQLTY_WGT");
					EDIT_PROD[17][14] = DAY_MATLQLTY_CNT_A;
					EDIT_PROD[17][15] = MON_MATLQLTY_CNT_A;
					EDIT_PROD[17][16] = String.valueOf(DAY_MATLQLTY_WGT_A);
					EDIT_PROD[17][17] = String.valueOf(MON_MATLQLTY_WGT_A);
					DAY_STL_CNT_A = (String)ARstROW.getAttribute("DAY_STL_CNT");
					MON_STL_CNT_A = (String)ARstROW.getAttribute("MON_STL_CNT");
					DAY_STL_WGT_A = (Number)ARstROW.getAttribute("DAY_STL_WGT");
					MON_STL_WGT_A = (Number)ARstROW.getAttribute("MON_STL_WGT");
					EDIT_PROD[18][14] = DAY_STL_CNT_A;
					EDIT_PROD[18][15] = MON_STL_CNT_A;
					EDIT_PROD[18][16] = String.valueOf(DAY_STL_WGT_A);
					EDIT_PROD[18][17] = String.valueOf(MON_STL_WGT_A);
					// The D breakdown total fills columns 14 and 15 of row 19.
					double DAY_SUM_WGT_A = DAY_SIZE_WGT_A.doubleValue() + DAY_EXTSHAPE_WGT_A.doubleValue() + DAY_MATLQLTY_WGT_A.doubleValue() + DAY_STL_WGT_A.doubleValue();
					Double DAY_SUM_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_SUM_WGT_A));

					double MON_SUM_WGT_A = MON_SIZE_WGT_A.doubleValue() + MON_EXTSHAPE_WGT_A.doubleValue() + MON_MATLQLTY_WGT_A.doubleValue() + MON_STL_WGT_A.doubleValue();
					Double MON_SUM_WGT_A_1 = new Double(new java.text.DecimalFormat(".00").format(MON_SUM_WGT_A));

					EDIT_PROD[19][14] = String.valueOf(DAY_SUM_WGT_A_1);
					EDIT_PROD[19][15] = String.valueOf(MON_SUM_WGT_A_1);
				}
			}
			// The shift-3 letter picks the same A, B, C or D blocks as the shift-1 letter. This
			// part runs after the shift-1 part, so when both lookups return the same letter the
			// shift-3 values replace the shift-1 values in that block. When the letters differ,
			// each fills its own block.
			if (GR_GROUP_CD_3 != null && GR_GROUP_CD_3.equals("A")) {
				PosParameter param2 =  new PosParameter();
				// The shift-3 day window starts on ZDate with SM_EFNMC and ends on the report day
				// with SM_ESNMC, so it spans two calendar dates. For report day 20240315 it runs
				// from 20240314 plus SM_EFNMC plus 00 to 20240315 plus SM_ESNMC plus 00. The
				// letter, month start and repeated end follow the shift-1 layout.
				param2.setWhereClauseParameter(0,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(1,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(2,"A");
				param2.setWhereClauseParameter(3,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(4,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(5,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(6,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(7,"A");
				param2.setWhereClauseParameter(8,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(9,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(10,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(11,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(12,"A");
				param2.setWhereClauseParameter(13,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(14,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(15,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(16,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(17,"A");
				param2.setWhereClauseParameter(18,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(19,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(20,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(21,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(22,"A");
				param2.setWhereClauseParameter(23,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(24,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(25,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(26,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(27,"A");
				param2.setWhereClauseParameter(28,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(29,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(30,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(31,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(32,"A");
				param2.setWhereClauseParameter(33,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(34,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(35,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(36,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(37,"A");
				param2.setWhereClauseParameter(38,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(39,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(40,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(41,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(42,"A");
				param2.setWhereClauseParameter(43,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(44,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(45,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(46,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(47,"A");
				param2.setWhereClauseParameter(48,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(49,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(50,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(51,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(52,"A");
				param2.setWhereClauseParameter(53,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(54,PRD_YYYYMM[0]+SM_ESNMC+"00");
				PosRowSet BRstVO =
						getDao("mesdao").find("UIH090060_04.select",param2);
				// The shift-3 row is read into the _C holders. Letter A sends the values to
				// columns 2 to 5.
				if (BRstVO.hasNext()){
					PosRow BRstROW = (PosRow)BRstVO.next();
					DAY_SLAB_CNT_C = (String)BRstROW.getAttribute("DAY_SLAB_CNT");
					MON_SLAB_CNT_C = (String)BRstROW.getAttribute("MON_SLAB_CNT");
					DAY_SLAB_WGT_C = (Number)BRstROW.getAttribute("DAY_SLAB_WGT");
					MON_SLAB_WGT_C = (Number)BRstROW.getAttribute("MON_SLAB_WGT");
					// These writes replace whatever the shift-1 A branch put into columns 2 to 5
					// earlier in the same call.
					EDIT_PROD[0][2] = DAY_SLAB_CNT_C;
					EDIT_PROD[0][3] = MON_SLAB_CNT_C;
					EDIT_PROD[0][4] = String.valueOf(DAY_SLAB_WGT_C);
					EDIT_PROD[0][5] = String.valueOf(MON_SLAB_WGT_C);
					DAY_COIL_CNT_C = (String)BRstROW.getAttribute("DAY_COIL_CNT");
					MON_COIL_CNT_C = (String)BRstROW.getAttribute("MON_COIL_CNT");
					DAY_COIL_WGT_C = (Number)BRstROW.getAttribute("DAY_COIL_WGT");
					MON_COIL_WGT_C = (Number)BRstROW.getAttribute("MON_COIL_WGT");
					EDIT_PROD[1][2] = DAY_COIL_CNT_C;
					EDIT_PROD[1][3] = MON_COIL_CNT_C;
					EDIT_PROD[1][4] = String.valueOf(DAY_COIL_WGT_C);
					EDIT_PROD[1][5] = String.valueOf(MON_COIL_WGT_C);
					DAY_GRD_1_CNT_C = (String)BRstROW.getAttribute("DAY_GRD_1_CNT");
					MON_GRD_1_CNT_C = (String)BRstROW.getAttribute("MON_GRD_1_CNT");
					Number DAY_GRD_1_WGT_C = (Number)BRstROW.getAttribute("DAY_GRD_1_WGT");
					Number MON_GRD_1_WGT_C = (Number)BRstROW.getAttribute("MON_GRD_1_WGT");
					EDIT_PROD[2][2] = DAY_GRD_1_CNT_C;
					EDIT_PROD[2][3] = MON_GRD_1_CNT_C;
					EDIT_PROD[2][4] = String.valueOf(DAY_GRD_1_WGT_C);
					EDIT_PROD[2][5] = String.valueOf(MON_GRD_1_WGT_C);
					DAY_GRD_2_CNT_C = (String)BRstROW.getAttribute("DAY_GRD_2_CNT");
					MON_GRD_2_CNT_C = (String)BRstROW.getAttribute("MON_GRD_2_CNT");
					Number DAY_GRD_2_WGT_C = (Number)BRstROW.getAttribute("DAY_GRD_2_WGT");
					Number MON_GRD_2_WGT_C = (Number)BRstROW.getAttribute("MON_GRD_2_WGT");
					EDIT_PROD[3][2] = DAY_GRD_2_CNT_C;
					EDIT_PROD[3][3] = MON_GRD_2_CNT_C;
					EDIT_PROD[3][4] = String.valueOf(DAY_GRD_2_WGT_C);
					EDIT_PROD[3][5] = String.valueOf(MON_GRD_2_WGT_C);
					DAY_REJ_CNT_C = (String)BRstROW.getAttribute("DAY_REJ_CNT");
					MON_REJ_CNT_C = (String)BRstROW.getAttribute("MON_REJ_CNT");
					DAY_REJ_WGT_C = (String)BRstROW.getAttribute("DAY_REJ_WGT");
					MON_REJ_WGT_C = (String)BRstROW.getAttribute("MON_REJ_WGT");
					EDIT_PROD[4][2] = DAY_REJ_CNT_C;
					EDIT_PROD[4][3] = MON_REJ_CNT_C;
					EDIT_PROD[4][4] = DAY_REJ_WGT_C;
					EDIT_PROD[4][5] = MON_REJ_WGT_C;
					DAY_SCRAP_CNT_C = (String)BRstROW.getAttribute("DAY_SCRAP_CNT");
					MON_SCRAP_CNT_C = (String)BRstROW.getAttribute("MON_SCRAP_CNT");
					DAY_SCRAP_WGT_C = (String)BRstROW.getAttribute("DAY_SCRAP_WGT");
					MON_SCRAP_WGT_C = (String)BRstROW.getAttribute("MON_SCRAP_WGT");
					EDIT_PROD[5][2] = DAY_SCRAP_CNT_C;
					EDIT_PROD[5][3] = MON_SCRAP_CNT_C;
					EDIT_PROD[5][4] = DAY_SCRAP_WGT_C;
					EDIT_PROD[5][5] = MON_SCRAP_WGT_C;
					DAY_MISSNO_CNT_C = (String)BRstROW.getAttribute("DAY_MISSNO_CNT");
					MON_MISSNO_CNT_C = (String)BRstROW.getAttribute("MON_MISSNO_CNT");
					DAY_MISSNO_WGT_C = (String)BRstROW.getAttribute("DAY_MISSNO_WGT");
					MON_MISSNO_WGT_C = (String)BRstROW.getAttribute("MON_MISSNO_WGT");
					EDIT_PROD[6][2] = DAY_MISSNO_CNT_C;
					EDIT_PROD[6][3] = MON_MISSNO_CNT_C;
					EDIT_PROD[6][4] = DAY_MISSNO_WGT_C;
					EDIT_PROD[6][5] = MON_MISSNO_WGT_C;
					// The shift-3 percentages follow the shift-1 rules. A zero grade sum or a slab
					// weight under 1 leaves 0.0, and every result is rounded through .00.
					double DAY_GRD_L_WGT_C = 0;
					if(DAY_GRD_1_WGT_C.doubleValue() + DAY_GRD_2_WGT_C.doubleValue() != 0) {
						DAY_GRD_L_WGT_C = ((DAY_GRD_1_WGT_C.doubleValue() / (DAY_GRD_1_WGT_C.doubleValue() + DAY_GRD_2_WGT_C.doubleValue()) ) * 100);
					}
					Double DAY_GRD_L_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_GRD_L_WGT_C));
					EDIT_PROD[7][2] =  String.valueOf(DAY_GRD_L_WGT_C_1);
					double MON_GRD_L_WGT_C  = 0;
					if(MON_GRD_1_WGT_C.doubleValue() + MON_GRD_2_WGT_C.doubleValue() != 0) {
						MON_GRD_L_WGT_C  = ((MON_GRD_1_WGT_C.doubleValue() / (MON_GRD_1_WGT_C.doubleValue() + MON_GRD_2_WGT_C.doubleValue()) ) * 100);
					}
					Double MON_GRD_L_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(MON_GRD_L_WGT_C));
					EDIT_PROD[7][3] =  String.valueOf(MON_GRD_L_WGT_C_1);
					double DAY_CS_L_WGT_C = 0;
					if(DAY_SLAB_WGT_C.intValue() != 0) {
						DAY_CS_L_WGT_C = ((DAY_COIL_WGT_C.doubleValue() / DAY_SLAB_WGT_C.doubleValue()) * 100)  ;
					}
					Double DAY_CS_L_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_CS_L_WGT_C));
					EDIT_PROD[8][2] =  String.valueOf(DAY_CS_L_WGT_C_1);
					double MON_CS_L_WGT_C = 0;
					if(MON_SLAB_WGT_C.intValue() != 0) {
						MON_CS_L_WGT_C = ((MON_COIL_WGT_C.doubleValue() / MON_SLAB_WGT_C.doubleValue()) * 100)  ;
					}
					Double MON_CS_L_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(MON_CS_L_WGT_C));
					EDIT_PROD[8][3] =  String.valueOf(MON_CS_L_WGT_C_1);
					DAY_SIZE_CNT_C = (String)BRstROW.getAttribute("DAY_SIZE_CNT");
					MON_SIZE_CNT_C = (String)BRstROW.getAttribute("MON_SIZE_CNT");
					DAY_SIZE_WGT_C = (Number)BRstROW.getAttribute("DAY_SIZE_WGT");
					MON_SIZE_WGT_C = (Number)BRstROW.getAttribute("MON_SIZE_WGT");
					EDIT_PROD[15][2] = DAY_SIZE_CNT_C;
					EDIT_PROD[15][3] = MON_SIZE_CNT_C;
					EDIT_PROD[15][4] = String.valueOf(DAY_SIZE_WGT_C);
					EDIT_PROD[15][5] = String.valueOf(MON_SIZE_WGT_C);
					DAY_EXTSHAPE_CNT_C = (String)BRstROW.getAttribute("DAY_EXTSHAPE_CNT");
					MON_EXTSHAPE_CNT_C = (String)BRstROW.getAttribute("MON_EXTSHAPE_CNT");
					DAY_EXTSHAPE_WGT_C = (Number)BRstROW.getAttribute("DAY_EXTSHAPE_WGT");
					MON_EXTSHAPE_WGT_C = (Number)BRstROW.getAttribute("MON_EXTSHAPE_WGT");
					EDIT_PROD[16][2] = DAY_EXTSHAPE_CNT_C;
					EDIT_PROD[16][3] = MON_EXTSHAPE_CNT_C;
					EDIT_PROD[16][4] = String.valueOf(DAY_EXTSHAPE_WGT_C);
					EDIT_PROD[16][5] = String.valueOf(MON_EXTSHAPE_WGT_C);
					DAY_MATLQLTY_CNT_C = (String)BRstROW.getAttribute("DAY_MATLQLTY_CNT");
					MON_MATLQLTY_CNT_C = (String)BRstROW.getAttribute("MON_MATLQLTY_CNT");
					DAY_MATLQLTY_WGT_C = (Number)BRstROW.getAttribute("DAY_MATLQLTY_WGT");
					MON_MATLQLTY_WGT_C = (Number)BRstROW.getAttribute("MON_MATLQLTY_WGT");
					EDIT_PROD[17][2] = DAY_MATLQLTY_CNT_C;
					EDIT_PROD[17][3] = MON_MATLQLTY_CNT_C;
					EDIT_PROD[17][4] = String.valueOf(DAY_MATLQLTY_WGT_C);
					EDIT_PROD[17][5] = String.valueOf(MON_MATLQLTY_WGT_C);
					DAY_STL_CNT_C = (String)BRstROW.getAttribute("DAY_STL_CNT");
					MON_STL_CNT_C = (String)BRstROW.getAttribute("MON_STL_CNT");
					DAY_STL_WGT_C = (Number)BRstROW.getAttribute("DAY_STL_WGT");
					MON_STL_WGT_C = (Number)BRstROW.getAttribute("MON_STL_WGT");
					EDIT_PROD[18][2] = DAY_STL_CNT_C;
					EDIT_PROD[18][3] = MON_STL_CNT_C;
					EDIT_PROD[18][4] = String.valueOf(DAY_STL_WGT_C);
					EDIT_PROD[18][5] = String.valueOf(MON_STL_WGT_C);
					// The breakdown total for shift-3 group A goes to row 19, columns 2 and 3.
					double DAY_SUM_WGT_C = DAY_SIZE_WGT_C.doubleValue() + DAY_EXTSHAPE_WGT_C.doubleValue() + DAY_MATLQLTY_WGT_C.doubleValue() + DAY_STL_WGT_C.doubleValue();
					Double DAY_SUM_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_SUM_WGT_C));

					double MON_SUM_WGT_C  = MON_SIZE_WGT_C.doubleValue() + MON_EXTSHAPE_WGT_C.doubleValue() + MON_MATLQLTY_WGT_C.doubleValue() + MON_STL_WGT_C.doubleValue();
					Double MON_SUM_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(MON_SUM_WGT_C));
					EDIT_PROD[19][2] = String.valueOf(DAY_SUM_WGT_C_1);
					EDIT_PROD[19][3] = String.valueOf(MON_SUM_WGT_C_1);
				}
			} else if (GR_GROUP_CD_3 != null && GR_GROUP_CD_3.equals("B")) {
				// Shift-3 group B binds the shift-3 values with letter B and writes columns 6 to
				// 9.
				PosParameter param2 =  new PosParameter();
				param2.setWhereClauseParameter(0,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(1,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(2,"B");
				param2.setWhereClauseParameter(3,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(4,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(5,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(6,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(7,"B");
				param2.setWhereClauseParameter(8,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(9,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(10,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(11,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(12,"B");
				param2.setWhereClauseParameter(13,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(14,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(15,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(16,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(17,"B");
				param2.setWhereClauseParameter(18,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(19,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(20,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(21,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(22,"B");
				param2.setWhereClauseParameter(23,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(24,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(25,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(26,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(27,"B");
				param2.setWhereClauseParameter(28,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(29,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(30,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(31,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(32,"B");
				param2.setWhereClauseParameter(33,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(34,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(35,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(36,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(37,"B");
				param2.setWhereClauseParameter(38,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(39,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(40,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(41,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(42,"B");
				param2.setWhereClauseParameter(43,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(44,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(45,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(46,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(47,"B");
				param2.setWhereClauseParameter(48,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(49,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(50,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(51,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(52,"B");
				param2.setWhereClauseParameter(53,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(54,PRD_YYYYMM[0]+SM_ESNMC+"00");
				PosRowSet BRstVO =
						getDao("mesdao").find("UIH090060_04.select",param2);
				if (BRstVO.hasNext()){
					PosRow BRstROW = (PosRow)BRstVO.next();
					DAY_SLAB_CNT_C = (String)BRstROW.getAttribute("DAY_SLAB_CNT");
					MON_SLAB_CNT_C = (String)BRstROW.getAttribute("MON_SLAB_CNT");
					DAY_SLAB_WGT_C = (Number)BRstROW.getAttribute("DAY_SLAB_WGT");
					MON_SLAB_WGT_C = (Number)BRstROW.getAttribute("MON_SLAB_WGT");
					// Columns 6 to 9 again, so a shift-1 B result in the same call is replaced
					// here.
					EDIT_PROD[0][6] = DAY_SLAB_CNT_C;
					EDIT_PROD[0][7] = MON_SLAB_CNT_C;
					EDIT_PROD[0][8] = String.valueOf(DAY_SLAB_WGT_C);
					EDIT_PROD[0][9] = String.valueOf(MON_SLAB_WGT_C);
					DAY_COIL_CNT_C = (String)BRstROW.getAttribute("DAY_COIL_CNT");
					MON_COIL_CNT_C = (String)BRstROW.getAttribute("MON_COIL_CNT");
					DAY_COIL_WGT_C = (Number)BRstROW.getAttribute("DAY_COIL_WGT");
					MON_COIL_WGT_C = (Number)BRstROW.getAttribute("MON_COIL_WGT");
					EDIT_PROD[1][6] = DAY_COIL_CNT_C;
					EDIT_PROD[1][7] = MON_COIL_CNT_C;
					EDIT_PROD[1][8] = String.valueOf(DAY_COIL_WGT_C);
					EDIT_PROD[1][9] = String.valueOf(MON_COIL_WGT_C);
					DAY_GRD_1_CNT_C = (String)BRstROW.getAttribute("DAY_GRD_1_CNT");
					MON_GRD_1_CNT_C = (String)BRstROW.getAttribute("MON_GRD_1_CNT");
					Number DAY_GRD_1_WGT_C = (Number)BRstROW.getAttribute("DAY_GRD_1_WGT");
					Number MON_GRD_1_WGT_C = (Number)BRstROW.getAttribute("MON_GRD_1_WGT");
					EDIT_PROD[2][6] = DAY_GRD_1_CNT_C;
					EDIT_PROD[2][7] = MON_GRD_1_CNT_C;
					EDIT_PROD[2][8] = String.valueOf(DAY_GRD_1_WGT_C);
					EDIT_PROD[2][9] = String.valueOf(MON_GRD_1_WGT_C);
					DAY_GRD_2_CNT_C = (String)BRstROW.getAttribute("DAY_GRD_2_CNT");
					MON_GRD_2_CNT_C = (String)BRstROW.getAttribute("MON_GRD_2_CNT");
					Number DAY_GRD_2_WGT_C = (Number)BRstROW.getAttribute("DAY_GRD_2_WGT");
					Number MON_GRD_2_WGT_C = (Number)BRstROW.getAttribute("MON_GRD_2_WGT");
					EDIT_PROD[3][6] = DAY_GRD_2_CNT_C;
					EDIT_PROD[3][7] = MON_GRD_2_CNT_C;
					EDIT_PROD[3][8] = String.valueOf(DAY_GRD_2_WGT_C);
					EDIT_PROD[3][9] = String.valueOf(MON_GRD_2_WGT_C);
					DAY_REJ_CNT_C = (String)BRstROW.getAttribute("DAY_REJ_CNT");
					MON_REJ_CNT_C = (String)BRstROW.getAttribute("MON_REJ_CNT");
					DAY_REJ_WGT_C = (String)BRstROW.getAttribute("DAY_REJ_WGT");
					MON_REJ_WGT_C = (String)BRstROW.getAttribute("MON_REJ_WGT");
					EDIT_PROD[4][6] = DAY_REJ_CNT_C;
					EDIT_PROD[4][7] = MON_REJ_CNT_C;
					EDIT_PROD[4][8] = DAY_REJ_WGT_C;
					EDIT_PROD[4][9] = MON_REJ_WGT_C;
					DAY_SCRAP_CNT_C = (String)BRstROW.getAttribute("DAY_SCRAP_CNT");
					MON_SCRAP_CNT_C = (String)BRstROW.getAttribute("MON_SCRAP_CNT");
					DAY_SCRAP_WGT_C = (String)BRstROW.getAttribute("DAY_SCRAP_WGT");
					MON_SCRAP_WGT_C = (String)BRstROW.getAttribute("MON_SCRAP_WGT");
					EDIT_PROD[5][6] = DAY_SCRAP_CNT_C;
					EDIT_PROD[5][7] = MON_SCRAP_CNT_C;
					EDIT_PROD[5][8] = DAY_SCRAP_WGT_C;
					EDIT_PROD[5][9] = MON_SCRAP_WGT_C;
					DAY_MISSNO_CNT_C = (String)BRstROW.getAttribute("DAY_MISSNO_CNT");
					MON_MISSNO_CNT_C = (String)BRstROW.getAttribute("MON_MISSNO_CNT");
					DAY_MISSNO_WGT_C = (String)BRstROW.getAttribute("DAY_MISSNO_WGT");
					MON_MISSNO_WGT_C = (String)BRstROW.getAttribute("MON_MISSNO_WGT");
					EDIT_PROD[6][6] = DAY_MISSNO_CNT_C;
					EDIT_PROD[6][7] = MON_MISSNO_CNT_C;
					EDIT_PROD[6][8] = DAY_MISSNO_WGT_C;
					EDIT_PROD[6][9] = MON_MISSNO_WGT_C;
					// A month grade-1 weight of 1500 with a grade-2 weight of 25 gives 98.3606...,
					// which shows as 98.36 in column 7.
					double DAY_GRD_L_WGT_C = 0;
					if(DAY_GRD_1_WGT_C.doubleValue() + DAY_GRD_2_WGT_C.doubleValue() != 0) {
						DAY_GRD_L_WGT_C = ((DAY_GRD_1_WGT_C.doubleValue() / (DAY_GRD_1_WGT_C.doubleValue() + DAY_GRD_2_WGT_C.doubleValue()) ) * 100);
					}
					Double DAY_GRD_L_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_GRD_L_WGT_C));
					EDIT_PROD[7][6] =  String.valueOf(DAY_GRD_L_WGT_C_1);
					double MON_GRD_L_WGT_C = 0;
					if(MON_GRD_1_WGT_C.doubleValue() + MON_GRD_2_WGT_C.doubleValue() != 0) {
						MON_GRD_L_WGT_C = ((MON_GRD_1_WGT_C.doubleValue() / (MON_GRD_1_WGT_C.doubleValue() + MON_GRD_2_WGT_C.doubleValue()) ) * 100);
					}
					Double MON_GRD_L_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(MON_GRD_L_WGT_C));
					EDIT_PROD[7][7] =  String.valueOf(MON_GRD_L_WGT_C_1);

					double DAY_CS_L_WGT_C = 0;
					// A day slab weight of 250 with a coil weight of 240 gives 96.0 in column 6 of
					// row 8.
					if(DAY_SLAB_WGT_C.intValue() != 0) {
						DAY_CS_L_WGT_C = ((DAY_COIL_WGT_C.doubleValue() / DAY_SLAB_WGT_C.doubleValue()) * 100);
					}
					Double DAY_CS_L_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_CS_L_WGT_C));
					EDIT_PROD[8][6] =  String.valueOf(DAY_CS_L_WGT_C_1);
					double MON_CS_L_WGT_C = 0;
					if(MON_SLAB_WGT_C.intValue() != 0) {
						MON_CS_L_WGT_C = ((MON_COIL_WGT_C.doubleValue() / MON_SLAB_WGT_C.doubleValue()) * 100);
					}
					Double MON_CS_L_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(MON_CS_L_WGT_C));
					EDIT_PROD[8][7] =  String.valueOf(MON_CS_L_WGT_C_1);
					DAY_SIZE_CNT_C = (String)BRstROW.getAttribute("DAY_SIZE_CNT");
					MON_SIZE_CNT_C = (String)BRstROW.getAttribute("MON_SIZE_CNT");
					DAY_SIZE_WGT_C = (Number)BRstROW.getAttribute("DAY_SIZE_WGT");
					MON_SIZE_WGT_C = (Number)BRstROW.getAttribute("MON_SIZE_WGT");
					EDIT_PROD[15][6] = DAY_SIZE_CNT_C;
					EDIT_PROD[15][7] = MON_SIZE_CNT_C;
					EDIT_PROD[15][8] = String.valueOf(DAY_SIZE_WGT_C);
					EDIT_PROD[15][9] = String.valueOf(MON_SIZE_WGT_C);
					DAY_EXTSHAPE_CNT_C = (String)BRstROW.getAttribute("DAY_EXTSHAPE_CNT");
					MON_EXTSHAPE_CNT_C = (String)BRstROW.getAttribute("MON_EXTSHAPE_CNT");
					DAY_EXTSHAPE_WGT_C = (Number)BRstROW.getAttribute("DAY_EXTSHAPE_WGT");
					MON_EXTSHAPE_WGT_C = (Number)BRstROW.getAttribute("MON_EXTSHAPE_WGT");
					EDIT_PROD[16][6] = DAY_EXTSHAPE_CNT_C;
					EDIT_PROD[16][7] = MON_EXTSHAPE_CNT_C;
					EDIT_PROD[16][8] = String.valueOf(DAY_EXTSHAPE_WGT_C);
					EDIT_PROD[16][9] = String.valueOf(MON_EXTSHAPE_WGT_C);
					DAY_MATLQLTY_CNT_C = (String)BRstROW.getAttribute("DAY_MATLQLTY_CNT");
					MON_MATLQLTY_CNT_C = (String)BRstROW.getAttribute("MON_MATLQLTY_CNT");
					DAY_MATLQLTY_WGT_C = (Number)BRstROW.getAttribute("DAY_MATLQLTY_WGT");
					MON_MATLQLTY_WGT_C = (Number)BRstROW.getAttribute("MON_MATLQLTY_WGT");
					EDIT_PROD[17][6] = DAY_MATLQLTY_CNT_C;
					EDIT_PROD[17][7] = MON_MATLQLTY_CNT_C;
					EDIT_PROD[17][8] = String.valueOf(DAY_MATLQLTY_WGT_C);
					EDIT_PROD[17][9] = String.valueOf(MON_MATLQLTY_WGT_C);
					DAY_STL_CNT_C = (String)BRstROW.getAttribute("DAY_STL_CNT");
					MON_STL_CNT_C = (String)BRstROW.getAttribute("MON_STL_CNT");
					DAY_STL_WGT_C = (Number)BRstROW.getAttribute("DAY_STL_WGT");
					MON_STL_WGT_C = (Number)BRstROW.getAttribute("MON_STL_WGT");
					EDIT_PROD[18][6] = DAY_STL_CNT_C;
					EDIT_PROD[18][7] = MON_STL_CNT_C;
					EDIT_PROD[18][8] = String.valueOf(DAY_STL_WGT_C);
					EDIT_PROD[18][9] = String.valueOf(MON_STL_WGT_C);
					// The shift-3 B breakdown total goes to row 19, columns 6 and 7.
					double DAY_SUM_WGT_C = DAY_SIZE_WGT_C.doubleValue() + DAY_EXTSHAPE_WGT_C.doubleValue() + DAY_MATLQLTY_WGT_C.doubleValue() + DAY_STL_WGT_C.doubleValue();
					Double DAY_SUM_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_SUM_WGT_C));

					double MON_SUM_WGT_C = MON_SIZE_WGT_C.doubleValue() + MON_EXTSHAPE_WGT_C.doubleValue() + MON_MATLQLTY_WGT_C.doubleValue() + MON_STL_WGT_C.doubleValue();
					Double MON_SUM_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(MON_SUM_WGT_C));
					EDIT_PROD[19][6] = String.valueOf(DAY_SUM_WGT_C_1);
					EDIT_PROD[19][7] = String.valueOf(MON_SUM_WGT_C_1);
				}
			} else if (GR_GROUP_CD_3 != null && GR_GROUP_CD_3.equals("C")) {
				// Shift-3 group C binds the shift-3 values with letter C and writes columns 10 to
				// 13.
				PosParameter param2 =  new PosParameter();
				param2.setWhereClauseParameter(0,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(1,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(2,"C");
				param2.setWhereClauseParameter(3,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(4,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(5,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(6,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(7,"C");
				param2.setWhereClauseParameter(8,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(9,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(10,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(11,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(12,"C");
				param2.setWhereClauseParameter(13,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(14,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(15,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(16,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(17,"C");
				param2.setWhereClauseParameter(18,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(19,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(20,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(21,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(22,"C");
				param2.setWhereClauseParameter(23,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(24,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(25,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(26,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(27,"C");
				param2.setWhereClauseParameter(28,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(29,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(30,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(31,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(32,"C");
				param2.setWhereClauseParameter(33,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(34,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(35,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(36,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(37,"C");
				param2.setWhereClauseParameter(38,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(39,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(40,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(41,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(42,"C");
				param2.setWhereClauseParameter(43,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(44,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(45,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(46,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(47,"C");
				param2.setWhereClauseParameter(48,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(49,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(50,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(51,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(52,"C");
				param2.setWhereClauseParameter(53,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(54,PRD_YYYYMM[0]+SM_ESNMC+"00");
				PosRowSet BRstVO =
						getDao("mesdao").find("UIH090060_04.select",param2);
				if (BRstVO.hasNext()){
					PosRow BRstROW = (PosRow)BRstVO.next();
					DAY_SLAB_CNT_C = (String)BRstROW.getAttribute("DAY_SLAB_CNT");
					MON_SLAB_CNT_C = (String)BRstROW.getAttribute("MON_SLAB_CNT");
					DAY_SLAB_WGT_C = (Number)BRstROW.getAttribute("DAY_SLAB_WGT");
					MON_SLAB_WGT_C = (Number)BRstROW.getAttribute("MON_SLAB_WGT");
					// C counts and weights land in columns 10 to 13 and replace any shift-1 C
					// values.
					EDIT_PROD[0][10] = DAY_SLAB_CNT_C;
					EDIT_PROD[0][11] = MON_SLAB_CNT_C;
					EDIT_PROD[0][12] = String.valueOf(DAY_SLAB_WGT_C);
					EDIT_PROD[0][13] = String.valueOf(MON_SLAB_WGT_C);
					DAY_COIL_CNT_C = (String)BRstROW.getAttribute("DAY_COIL_CNT");
					MON_COIL_CNT_C = (String)BRstROW.getAttribute("MON_COIL_CNT");
					DAY_COIL_WGT_C = (Number)BRstROW.getAttribute("DAY_COIL_WGT");
					MON_COIL_WGT_C = (Number)BRstROW.getAttribute("MON_COIL_WGT");
					EDIT_PROD[1][10] = DAY_COIL_CNT_C;
					EDIT_PROD[1][11] = MON_COIL_CNT_C;
					EDIT_PROD[1][12] = String.valueOf(DAY_COIL_WGT_C);
					EDIT_PROD[1][13] = String.valueOf(MON_COIL_WGT_C);
					DAY_GRD_1_CNT_C = (String)BRstROW.getAttribute("DAY_GRD_1_CNT");
					MON_GRD_1_CNT_C = (String)BRstROW.getAttribute("MON_GRD_1_CNT");
					Number DAY_GRD_1_WGT_C = (Number)BRstROW.getAttribute("DAY_GRD_1_WGT");
					Number MON_GRD_1_WGT_C = (Number)BRstROW.getAttribute("MON_GRD_1_WGT");
					EDIT_PROD[2][10] = DAY_GRD_1_CNT_C;
					EDIT_PROD[2][11] = MON_GRD_1_CNT_C;
					EDIT_PROD[2][12] = String.valueOf(DAY_GRD_1_WGT_C);
					EDIT_PROD[2][13] = String.valueOf(MON_GRD_1_WGT_C);
					DAY_GRD_2_CNT_C = (String)BRstROW.getAttribute("DAY_GRD_2_CNT");
					MON_GRD_2_CNT_C = (String)BRstROW.getAttribute("MON_GRD_2_CNT");
					Number DAY_GRD_2_WGT_C = (Number)BRstROW.getAttribute("DAY_GRD_2_WGT");
					Number MON_GRD_2_WGT_C = (Number)BRstROW.getAttribute("MON_GRD_2_WGT");
					EDIT_PROD[3][10] = DAY_GRD_2_CNT_C;
					EDIT_PROD[3][11] = MON_GRD_2_CNT_C;
					EDIT_PROD[3][12] = String.valueOf(DAY_GRD_2_WGT_C);
					EDIT_PROD[3][13] = String.valueOf(MON_GRD_2_WGT_C);
					DAY_REJ_CNT_C = (String)BRstROW.getAttribute("DAY_REJ_CNT");
					MON_REJ_CNT_C = (String)BRstROW.getAttribute("MON_REJ_CNT");
					DAY_REJ_WGT_C = (String)BRstROW.getAttribute("DAY_REJ_WGT");
					MON_REJ_WGT_C = (String)BRstROW.getAttribute("MON_REJ_WGT");
					EDIT_PROD[4][10] = DAY_REJ_CNT_C;
					EDIT_PROD[4][11] = MON_REJ_CNT_C;
					EDIT_PROD[4][12] = DAY_REJ_WGT_C;
					EDIT_PROD[4][13] = MON_REJ_WGT_C;
					DAY_SCRAP_CNT_C = (String)BRstROW.getAttribute("DAY_SCRAP_CNT");
					MON_SCRAP_CNT_C = (String)BRstROW.getAttribute("MON_SCRAP_CNT");
					DAY_SCRAP_WGT_C = (String)BRstROW.getAttribute("DAY_SCRAP_WGT");
					MON_SCRAP_WGT_C = (String)BRstROW.getAttribute("MON_SCRAP_WGT");
					EDIT_PROD[5][10] = DAY_SCRAP_CNT_C;
					EDIT_PROD[5][11] = MON_SCRAP_CNT_C;
					EDIT_PROD[5][12] = DAY_SCRAP_WGT_C;
					EDIT_PROD[5][13] = MON_SCRAP_WGT_C;
					DAY_MISSNO_CNT_C = (String)BRstROW.getAttribute("DAY_MISSNO_CNT");
					MON_MISSNO_CNT_C = (String)BRstROW.getAttribute("MON_MISSNO_CNT");
					DAY_MISSNO_WGT_C = (String)BRstROW.getAttribute("DAY_MISSNO_WGT");
					MON_MISSNO_WGT_C = (String)BRstROW.getAttribute("MON_MISSNO_WGT");
					EDIT_PROD[6][10] = DAY_MISSNO_CNT_C;
					EDIT_PROD[6][11] = MON_MISSNO_CNT_C;
					EDIT_PROD[6][12] = DAY_MISSNO_WGT_C;
					EDIT_PROD[6][13] = MON_MISSNO_WGT_C;
					// C percentages go to columns 10 and 11 of rows 7 and 8, with the same guards
					// and rounding.
					double DAY_GRD_L_WGT_C = 0;
					if(DAY_GRD_1_WGT_C.doubleValue() + DAY_GRD_2_WGT_C.doubleValue() != 0) {
						DAY_GRD_L_WGT_C = ((DAY_GRD_1_WGT_C.doubleValue() / (DAY_GRD_1_WGT_C.doubleValue() + DAY_GRD_2_WGT_C.doubleValue()) ) * 100);
					}
					Double DAY_GRD_L_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_GRD_L_WGT_C));
					EDIT_PROD[7][10] =  String.valueOf(DAY_GRD_L_WGT_C_1);
					double MON_GRD_L_WGT_C  = 0;
					if(MON_GRD_1_WGT_C.doubleValue() + MON_GRD_2_WGT_C.doubleValue() != 0) {
						MON_GRD_L_WGT_C  = ((MON_GRD_1_WGT_C.doubleValue() / (MON_GRD_1_WGT_C.doubleValue() + MON_GRD_2_WGT_C.doubleValue()) ) * 100);
					}
					Double MON_GRD_L_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(MON_GRD_L_WGT_C));
					EDIT_PROD[7][11] =  String.valueOf(MON_GRD_L_WGT_C_1);
					double DAY_CS_L_WGT_C = 0;
					if(DAY_SLAB_WGT_C.intValue() != 0) {
						DAY_CS_L_WGT_C = ((DAY_COIL_WGT_C.doubleValue() / DAY_SLAB_WGT_C.doubleValue()) * 100)  ;
					}
					Double DAY_CS_L_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_CS_L_WGT_C));
					EDIT_PROD[8][10] =  String.valueOf(DAY_CS_L_WGT_C_1);
					double MON_CS_L_WGT_C = 0;
					if(MON_SLAB_WGT_C.intValue() != 0) {
						MON_CS_L_WGT_C = ((MON_COIL_WGT_C.doubleValue() / MON_SLAB_WGT_C.doubleValue()) * 100)  ;
					}
					Double MON_CS_L_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(MON_CS_L_WGT_C));
					EDIT_PROD[8][11] =  String.valueOf(MON_CS_L_WGT_C_1);
					DAY_SIZE_CNT_C = (String)BRstROW.getAttribute("DAY_SIZE_CNT");
					MON_SIZE_CNT_C = (String)BRstROW.getAttribute("MON_SIZE_CNT");
					DAY_SIZE_WGT_C = (Number)BRstROW.getAttribute("DAY_SIZE_WGT");
					MON_SIZE_WGT_C = (Number)BRstROW.getAttribute("MON_SIZE_WGT");
					EDIT_PROD[15][10] = DAY_SIZE_CNT_C;
					EDIT_PROD[15][11] = MON_SIZE_CNT_C;
					EDIT_PROD[15][12] = String.valueOf(DAY_SIZE_WGT_C);
					EDIT_PROD[15][13] = String.valueOf(MON_SIZE_WGT_C);
					DAY_EXTSHAPE_CNT_C = (String)BRstROW.getAttribute("DAY_EXTSHAPE_CNT");
					MON_EXTSHAPE_CNT_C = (String)BRstROW.getAttribute("MON_EXTSHAPE_CNT");
					DAY_EXTSHAPE_WGT_C = (Number)BRstROW.getAttribute("DAY_EXTSHAPE_WGT");
					MON_EXTSHAPE_WGT_C = (Number)BRstROW.getAttribute("MON_EXTSHAPE_WGT");
					EDIT_PROD[16][10] = DAY_EXTSHAPE_CNT_C;
					EDIT_PROD[16][11] = MON_EXTSHAPE_CNT_C;
					EDIT_PROD[16][12] = String.valueOf(DAY_EXTSHAPE_WGT_C);
					EDIT_PROD[16][13] = String.valueOf(MON_EXTSHAPE_WGT_C);
					DAY_MATLQLTY_CNT_C = (String)BRstROW.getAttribute("DAY_MATLQLTY_CNT");
					MON_MATLQLTY_CNT_C = (String)BRstROW.getAttribute("MON_MATLQLTY_CNT");
					DAY_MATLQLTY_WGT_C = (Number)BRstROW.getAttribute("DAY_MATLQLTY_WGT");
					MON_MATLQLTY_WGT_C = (Number)BRstROW.getAttribute("MON_MATLQLTY_WGT");
					EDIT_PROD[17][10] = DAY_MATLQLTY_CNT_C;
					EDIT_PROD[17][11] = MON_MATLQLTY_CNT_C;
					EDIT_PROD[17][12] = String.valueOf(DAY_MATLQLTY_WGT_C);
					EDIT_PROD[17][13] = String.valueOf(MON_MATLQLTY_WGT_C);
					DAY_STL_CNT_C = (String)BRstROW.getAttribute("DAY_STL_CNT");
					MON_STL_CNT_C = (String)BRstROW.getAttribute("MON_STL_CNT");
					DAY_STL_WGT_C = (Number)BRstROW.getAttribute("DAY_STL_WGT");
					MON_STL_WGT_C = (Number)BRstROW.getAttribute("MON_STL_WGT");
					EDIT_PROD[18][10] = DAY_STL_CNT_C;
					EDIT_PROD[18][11] = MON_STL_CNT_C;
					EDIT_PROD[18][12] = String.valueOf(DAY_STL_WGT_C);
					EDIT_PROD[18][13] = String.valueOf(MON_STL_WGT_C);
					// The shift-3 C breakdown total goes to row 19, columns 10 and 11.
					double DAY_SUM_WGT_C = DAY_SIZE_WGT_C.doubleValue() + DAY_EXTSHAPE_WGT_C.doubleValue() + DAY_MATLQLTY_WGT_C.doubleValue() + DAY_STL_WGT_C.doubleValue();
					Double DAY_SUM_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_SUM_WGT_C));

					double MON_SUM_WGT_C = MON_SIZE_WGT_C.doubleValue() + MON_EXTSHAPE_WGT_C.doubleValue() + MON_MATLQLTY_WGT_C.doubleValue() + MON_STL_WGT_C.doubleValue();
					Double MON_SUM_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(MON_SUM_WGT_C));

					EDIT_PROD[19][10] = String.valueOf(DAY_SUM_WGT_C_1);
					EDIT_PROD[19][11] = String.valueOf(MON_SUM_WGT_C_1);
				}
			} else if (GR_GROUP_CD_3 != null && GR_GROUP_CD_3.equals("D")) {
				// Shift-3 group D binds the shift-3 values with letter D and writes columns 14 to
				// 17.
				PosParameter param2 =  new PosParameter();
				param2.setWhereClauseParameter(0,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(1,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(2,"D");
				param2.setWhereClauseParameter(3,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(4,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(5,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(6,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(7,"D");
				param2.setWhereClauseParameter(8,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(9,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(10,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(11,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(12,"D");
				param2.setWhereClauseParameter(13,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(14,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(15,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(16,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(17,"D");
				param2.setWhereClauseParameter(18,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(19,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(20,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(21,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(22,"D");
				param2.setWhereClauseParameter(23,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(24,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(25,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(26,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(27,"D");
				param2.setWhereClauseParameter(28,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(29,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(30,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(31,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(32,"D");
				param2.setWhereClauseParameter(33,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(34,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(35,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(36,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(37,"D");
				param2.setWhereClauseParameter(38,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(39,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(40,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(41,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(42,"D");
				param2.setWhereClauseParameter(43,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(44,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(45,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(46,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(47,"D");
				param2.setWhereClauseParameter(48,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(49,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(50,ZDate+SM_EFNMC+"00");
				param2.setWhereClauseParameter(51,PRD_YYYYMM[0]+SM_ESNMC+"00");
				param2.setWhereClauseParameter(52,"D");
				param2.setWhereClauseParameter(53,PRD_YYYYMM[0].substring(0, 6)+"01000000");
				param2.setWhereClauseParameter(54,PRD_YYYYMM[0]+SM_ESNMC+"00");
				PosRowSet BRstVO =
						getDao("mesdao").find("UIH090060_04.select",param2);
				if (BRstVO.hasNext()){
					PosRow BRstROW = (PosRow)BRstVO.next();
					DAY_SLAB_CNT_C = (String)BRstROW.getAttribute("DAY_SLAB_CNT");
					MON_SLAB_CNT_C = (String)BRstROW.getAttribute("MON_SLAB_CNT");
					DAY_SLAB_WGT_C = (Number)BRstROW.getAttribute("DAY_SLAB_WGT");
					MON_SLAB_WGT_C = (Number)BRstROW.getAttribute("MON_SLAB_WGT");
					// D counts and weights land in columns 14 to 17 and replace any shift-1 D
					// values.
					EDIT_PROD[0][14] = DAY_SLAB_CNT_C;
					EDIT_PROD[0][15] = MON_SLAB_CNT_C;
					EDIT_PROD[0][16] = String.valueOf(DAY_SLAB_WGT_C);
					EDIT_PROD[0][17] = String.valueOf(MON_SLAB_WGT_C);
					DAY_COIL_CNT_C = (String)BRstROW.getAttribute("DAY_COIL_CNT");
					MON_COIL_CNT_C = (String)BRstROW.getAttribute("MON_COIL_CNT");
					DAY_COIL_WGT_C = (Number)BRstROW.getAttribute("DAY_COIL_WGT");
					MON_COIL_WGT_C = (Number)BRstROW.getAttribute("MON_COIL_WGT");
					EDIT_PROD[1][14] = DAY_COIL_CNT_C;
					EDIT_PROD[1][15] = MON_COIL_CNT_C;
					EDIT_PROD[1][16] = String.valueOf(DAY_COIL_WGT_C);
					EDIT_PROD[1][17] = String.valueOf(MON_COIL_WGT_C);
					DAY_GRD_1_CNT_C = (String)BRstROW.getAttribute("DAY_GRD_1_CNT");
					MON_GRD_1_CNT_C = (String)BRstROW.getAttribute("MON_GRD_1_CNT");
					Number DAY_GRD_1_WGT_C = (Number)BRstROW.getAttribute("DAY_GRD_1_WGT");
					Number MON_GRD_1_WGT_C = (Number)BRstROW.getAttribute("MON_GRD_1_WGT");
					EDIT_PROD[2][14] = DAY_GRD_1_CNT_C;
					EDIT_PROD[2][15] = MON_GRD_1_CNT_C;
					EDIT_PROD[2][16] = String.valueOf(DAY_GRD_1_WGT_C);
					EDIT_PROD[2][17] = String.valueOf(MON_GRD_1_WGT_C);
					DAY_GRD_2_CNT_C = (String)BRstROW.getAttribute("DAY_GRD_2_CNT");
					MON_GRD_2_CNT_C = (String)BRstROW.getAttribute("MON_GRD_2_CNT");
					Number DAY_GRD_2_WGT_C = (Number)BRstROW.getAttribute("DAY_GRD_2_WGT");
					Number MON_GRD_2_WGT_C = (Number)BRstROW.getAttribute("MON_GRD_2_WGT");
					EDIT_PROD[3][14] = DAY_GRD_2_CNT_C;
					EDIT_PROD[3][15] = MON_GRD_2_CNT_C;
					EDIT_PROD[3][16] = String.valueOf(DAY_GRD_2_WGT_C);
					EDIT_PROD[3][17] = String.valueOf(MON_GRD_2_WGT_C);
					DAY_REJ_CNT_C = (String)BRstROW.getAttribute("DAY_REJ_CNT");
					MON_REJ_CNT_C = (String)BRstROW.getAttribute("MON_REJ_CNT");
					DAY_REJ_WGT_C = (String)BRstROW.getAttribute("DAY_REJ_WGT");
					MON_REJ_WGT_C = (String)BRstROW.getAttribute("MON_REJ_WGT");
					EDIT_PROD[4][14] = DAY_REJ_CNT_C;
					EDIT_PROD[4][15] = MON_REJ_CNT_C;
					EDIT_PROD[4][16] = DAY_REJ_WGT_C;
					EDIT_PROD[4][17] = MON_REJ_WGT_C;
					DAY_SCRAP_CNT_C = (String)BRstROW.getAttribute("DAY_SCRAP_CNT");
					MON_SCRAP_CNT_C = (String)BRstROW.getAttribute("MON_SCRAP_CNT");
					DAY_SCRAP_WGT_C = (String)BRstROW.getAttribute("DAY_SCRAP_WGT");
					MON_SCRAP_WGT_C = (String)BRstROW.getAttribute("MON_SCRAP_WGT");
					EDIT_PROD[5][14] = DAY_SCRAP_CNT_C;
					EDIT_PROD[5][15] = MON_SCRAP_CNT_C;
					EDIT_PROD[5][16] = DAY_SCRAP_WGT_C;
					EDIT_PROD[5][17] = MON_SCRAP_WGT_C;
					DAY_MISSNO_CNT_C = (String)BRstROW.getAttribute("DAY_MISSNO_CNT");
					MON_MISSNO_CNT_C = (String)BRstROW.getAttribute("MON_MISSNO_CNT");
					DAY_MISSNO_WGT_C = (String)BRstROW.getAttribute("DAY_MISSNO_WGT");
					MON_MISSNO_WGT_C = (String)BRstROW.getAttribute("MON_MISSNO_WGT");
					EDIT_PROD[6][14] = DAY_MISSNO_CNT_C;
					EDIT_PROD[6][15] = MON_MISSNO_CNT_C;
					EDIT_PROD[6][16] = DAY_MISSNO_WGT_C;
					EDIT_PROD[6][17] = MON_MISSNO_WGT_C;
					// D percentages go to columns 14 and 15 of rows 7 and 8.
					double DAY_GRD_L_WGT_C = 0;
					if(DAY_GRD_1_WGT_C.doubleValue() + DAY_GRD_2_WGT_C.doubleValue() != 0) {
						DAY_GRD_L_WGT_C = ((DAY_GRD_1_WGT_C.doubleValue() / (DAY_GRD_1_WGT_C.doubleValue() + DAY_GRD_2_WGT_C.doubleValue()) ) * 100);
					}
					Double DAY_GRD_L_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_GRD_L_WGT_C));
					EDIT_PROD[7][14] =  String.valueOf(DAY_GRD_L_WGT_C_1);

					double MON_GRD_L_WGT_C  = 0;
					if(MON_GRD_1_WGT_C.doubleValue() + MON_GRD_2_WGT_C.doubleValue() != 0) {
						MON_GRD_L_WGT_C  = ((MON_GRD_1_WGT_C.doubleValue() / (MON_GRD_1_WGT_C.doubleValue() + MON_GRD_2_WGT_C.doubleValue()) ) * 100);
					}
					Double MON_GRD_L_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(MON_GRD_L_WGT_C));
					EDIT_PROD[7][15] =  String.valueOf(MON_GRD_L_WGT_C_1);
					double DAY_CS_L_WGT_C = 0;
					if(DAY_SLAB_WGT_C.intValue() != 0) {
						DAY_CS_L_WGT_C = ((DAY_COIL_WGT_C.doubleValue() / DAY_SLAB_WGT_C.doubleValue()) * 100)  ;
					}
					Double DAY_CS_L_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_CS_L_WGT_C));
					EDIT_PROD[8][14] =  String.valueOf(DAY_CS_L_WGT_C_1);
					double MON_CS_L_WGT_C = 0;
					if(MON_SLAB_WGT_C.intValue() != 0) {
						MON_CS_L_WGT_C = ((MON_COIL_WGT_C.doubleValue() / MON_SLAB_WGT_C.doubleValue()) * 100)  ;
					}
					Double MON_CS_L_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(MON_CS_L_WGT_C));
					EDIT_PROD[8][15] =  String.valueOf(MON_CS_L_WGT_C_1);
					DAY_SIZE_CNT_C = (String)BRstROW.getAttribute("DAY_SIZE_CNT");
					MON_SIZE_CNT_C = (String)BRstROW.getAttribute("MON_SIZE_CNT");
					DAY_SIZE_WGT_C = (Number)BRstROW.getAttribute("DAY_SIZE_WGT");
					MON_SIZE_WGT_C = (Number)BRstROW.getAttribute("MON_SIZE_WGT");
					EDIT_PROD[15][14] = DAY_SIZE_CNT_C;
					EDIT_PROD[15][15] = MON_SIZE_CNT_C;
					EDIT_PROD[15][16] = String.valueOf(DAY_SIZE_WGT_C);
					EDIT_PROD[15][17] = String.valueOf(MON_SIZE_WGT_C);
					DAY_EXTSHAPE_CNT_C = (String)BRstROW.getAttribute("DAY_EXTSHAPE_CNT");
					MON_EXTSHAPE_CNT_C = (String)BRstROW.getAttribute("MON_EXTSHAPE_CNT");
					DAY_EXTSHAPE_WGT_C = (Number)BRstROW.getAttribute("DAY_EXTSHAPE_WGT");
					MON_EXTSHAPE_WGT_C = (Number)BRstROW.getAttribute("MON_EXTSHAPE_WGT");
					EDIT_PROD[16][14] = DAY_EXTSHAPE_CNT_C;
					EDIT_PROD[16][15] = MON_EXTSHAPE_CNT_C;
					EDIT_PROD[16][16] = String.valueOf(DAY_EXTSHAPE_WGT_C);
					EDIT_PROD[16][17] = String.valueOf(MON_EXTSHAPE_WGT_C);
					DAY_MATLQLTY_CNT_C = (String)BRstROW.getAttribute("DAY_MATLQLTY_CNT");
					MON_MATLQLTY_CNT_C = (String)BRstROW.getAttribute("MON_MATLQLTY_CNT");
					DAY_MATLQLTY_WGT_C = (Number)BRstROW.getAttribute("DAY_MATLQLTY_WGT");
					MON_MATLQLTY_WGT_C = (Number)BRstROW.getAttribute("MON_MATLQLTY_WGT");
					EDIT_PROD[17][14] = DAY_MATLQLTY_CNT_C;
					EDIT_PROD[17][15] = MON_MATLQLTY_CNT_C;
					EDIT_PROD[17][16] = String.valueOf(DAY_MATLQLTY_WGT_C);
					EDIT_PROD[17][17] = String.valueOf(MON_MATLQLTY_WGT_C);
					DAY_STL_CNT_C = (String)BRstROW.getAttribute("DAY_STL_CNT");
					MON_STL_CNT_C = (String)BRstROW.getAttribute("MON_STL_CNT");
					DAY_STL_WGT_C = (Number)BRstROW.getAttribute("DAY_STL_WGT");
					MON_STL_WGT_C = (Number)BRstROW.getAttribute("MON_STL_WGT");
					EDIT_PROD[18][14] = DAY_STL_CNT_C;
					EDIT_PROD[18][15] = MON_STL_CNT_C;
					EDIT_PROD[18][16] = String.valueOf(DAY_STL_WGT_C);
					EDIT_PROD[18][17] = String.valueOf(MON_STL_WGT_C);
					// The shift-3 D breakdown total goes to row 19, columns 14 and 15.
					double DAY_SUM_WGT_C = DAY_SIZE_WGT_C.doubleValue() + DAY_EXTSHAPE_WGT_C.doubleValue() + DAY_MATLQLTY_WGT_C.doubleValue() + DAY_STL_WGT_C.doubleValue();
					Double DAY_SUM_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_SUM_WGT_C));

					double MON_SUM_WGT_C = MON_SIZE_WGT_C.doubleValue() + MON_EXTSHAPE_WGT_C.doubleValue() + MON_MATLQLTY_WGT_C.doubleValue() + MON_STL_WGT_C.doubleValue();
					Double MON_SUM_WGT_C_1 = new Double(new java.text.DecimalFormat(".00").format(MON_SUM_WGT_C));

					EDIT_PROD[19][14] = String.valueOf(DAY_SUM_WGT_C_1);
					EDIT_PROD[19][15] = String.valueOf(MON_SUM_WGT_C_1);
				}
			}
		}

		// BigDecimal holders for the energy and stop-time figures of groups A, B and C, filled
		// from UIH090060_08.select below. Each pair is a day value and a MON_ month value.
		BigDecimal MQ_A                  = null;
	    BigDecimal MON_MQ_A              = null;
	    BigDecimal DIAN_A                = null;
	    BigDecimal MON_DIAN_A            = null;
	    BigDecimal SHUI_A                = null;
	    BigDecimal MON_SHUI_A            = null;
	    BigDecimal KQ_A                  = null;
	    BigDecimal  MON_KQ_A             = null;
	    BigDecimal GH_A               = null;
	    BigDecimal MON_GH_A           = null;
	    BigDecimal JIXIE_A            = null;
	    BigDecimal MON_JIXIE_A            = null;
	    BigDecimal DQ_A          = null;
	    BigDecimal MON_DQ_A          = null;
	    BigDecimal ZG_A           = null;
	    BigDecimal MON_ZG_A           = null;
	    BigDecimal HG_A           = null;
	    BigDecimal MON_HG_A           = null;
	    BigDecimal JIANXIU_A         = null;
	    BigDecimal MON_JIANXIU_A         = null;
	    BigDecimal WB_A       = null;
	    BigDecimal MON_WB_A       = null;
	    BigDecimal YC_A       = null;
	    BigDecimal MON_YC_A       = null;
	    BigDecimal RL_A              = null;
	    BigDecimal MON_RL_A              = null;

	    BigDecimal TZZ_A               = null;
	    BigDecimal MON_TZZ_A           = null;

	    BigDecimal MQ_B                  = null;
	    BigDecimal MON_MQ_B              = null;
	    BigDecimal DIAN_B                = null;
	    BigDecimal MON_DIAN_B            = null;
	    BigDecimal SHUI_B                = null;
	    BigDecimal MON_SHUI_B            = null;
	    BigDecimal KQ_B                  = null;
	    BigDecimal  MON_KQ_B             = null;
	    BigDecimal GH_B               = null;
	    BigDecimal MON_GH_B           = null;
	    BigDecimal JIXIE_B            = null;
	    BigDecimal MON_JIXIE_B            = null;
	    BigDecimal DQ_B          = null;
	    BigDecimal MON_DQ_B          = null;
	    BigDecimal ZG_B           = null;
	    BigDecimal MON_ZG_B           = null;
	    BigDecimal HG_B           = null;
	    BigDecimal MON_HG_B           = null;
	    BigDecimal JIANXIU_B         = null;
	    BigDecimal MON_JIANXIU_B         = null;
	    BigDecimal WB_B       = null;
	    BigDecimal MON_WB_B       = null;
	    BigDecimal YC_B       = null;
	    BigDecimal MON_YC_B       = null;
	    BigDecimal RL_B              = null;
	    BigDecimal MON_RL_B              = null;

	    BigDecimal TZZ_B               = null;
	    BigDecimal MON_TZZ_B           = null;

	    BigDecimal MQ_C                  = null;
	    BigDecimal MON_MQ_C              = null;
	    BigDecimal DIAN_C                = null;
	    BigDecimal MON_DIAN_C            = null;
	    BigDecimal SHUI_C                = null;
	    BigDecimal MON_SHUI_C            = null;
	    BigDecimal KQ_C                  = null;
	    BigDecimal  MON_KQ_C             = null;
	    BigDecimal GH_C               = null;
	    BigDecimal MON_GH_C           = null;
	    BigDecimal JIXIE_C            = null;
	    BigDecimal MON_JIXIE_C            = null;
	    BigDecimal DQ_C          = null;
	    BigDecimal MON_DQ_C          = null;
	    BigDecimal ZG_C           = null;
	    BigDecimal MON_ZG_C           = null;
	    BigDecimal HG_C           = null;
	    BigDecimal MON_HG_C           = null;
	    BigDecimal JIANXIU_C         = null;
	    BigDecimal MON_JIANXIU_C         = null;
	    BigDecimal WB_C       = null;
	    BigDecimal MON_WB_C       = null;
	    BigDecimal YC_C       = null;
	    BigDecimal MON_YC_C       = null;
	    BigDecimal RL_C              = null;
	    BigDecimal MON_RL_C              = null;

	    BigDecimal TZZ_C               = null;
	    BigDecimal MON_TZZ_C           = null;

	    BigDecimal MQ_D                  = null;
	    BigDecimal MON_MQ_D              = null;
	    BigDecimal DIAN_D                = null;
	    BigDecimal MON_DIAN_D            = null;
	    BigDecimal SHUI_D                = null;
	    BigDecimal MON_SHUI_D            = null;
	    BigDecimal KQ_D                  = null;
	    BigDecimal  MON_KQ_D             = null;
	    BigDecimal GH_D               = null;
	    BigDecimal MON_GH_D           = null;
	    BigDecimal JIXIE_D            = null;
	    BigDecimal MON_JIXIE_D            = null;
	    BigDecimal DQ_D          = null;
	    BigDecimal MON_DQ_D          = null;
	    BigDecimal ZG_D           = null;
	    BigDecimal MON_ZG_D           = null;
	    BigDecimal HG_D           = null;
	    BigDecimal MON_HG_D           = null;
	    BigDecimal JIANXIU_D         = null;
	    BigDecimal MON_JIANXIU_D         = null;
	    BigDecimal WB_D       = null;
	    BigDecimal MON_WB_D       = null;
	    BigDecimal YC_D       = null;
	    BigDecimal MON_YC_D       = null;

	    Number TZ_D               = null;
	    Number MON_TZ_D           = null;

		// UIH090060_08.select gets seventy values: a five-value pattern of letter, report day,
		// letter, month start and report day, repeated fourteen times. These dates are plain
		// yyyyMMdd, so for 20240315 the month start is 20240301. This block runs for every call,
		// whatever the shift lookups returned.
		PosParameter param11 =  new PosParameter();
		param11.setWhereClauseParameter(0,"A");
		param11.setWhereClauseParameter(1,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(2,"A");
		param11.setWhereClauseParameter(3,PRD_YYYYMM[0].substring(0, 6)+"01");
		param11.setWhereClauseParameter(4,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(5,"A");
		param11.setWhereClauseParameter(6,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(7,"A");
		param11.setWhereClauseParameter(8,PRD_YYYYMM[0].substring(0, 6)+"01");
		param11.setWhereClauseParameter(9,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(10,"A");
		param11.setWhereClauseParameter(11,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(12,"A");
		param11.setWhereClauseParameter(13,PRD_YYYYMM[0].substring(0, 6)+"01");
		param11.setWhereClauseParameter(14,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(15,"A");
		param11.setWhereClauseParameter(16,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(17,"A");
		param11.setWhereClauseParameter(18,PRD_YYYYMM[0].substring(0, 6)+"01");
		param11.setWhereClauseParameter(19,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(20,"A");
		param11.setWhereClauseParameter(21,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(22,"A");
		param11.setWhereClauseParameter(23,PRD_YYYYMM[0].substring(0, 6)+"01");
		param11.setWhereClauseParameter(24,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(25,"A");
		param11.setWhereClauseParameter(26,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(27,"A");
		param11.setWhereClauseParameter(28,PRD_YYYYMM[0].substring(0, 6)+"01");
		param11.setWhereClauseParameter(29,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(30,"A");
		param11.setWhereClauseParameter(31,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(32,"A");
		param11.setWhereClauseParameter(33,PRD_YYYYMM[0].substring(0, 6)+"01");
		param11.setWhereClauseParameter(34,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(35,"A");
		param11.setWhereClauseParameter(36,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(37,"A");
		param11.setWhereClauseParameter(38,PRD_YYYYMM[0].substring(0, 6)+"01");
		param11.setWhereClauseParameter(39,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(40,"A");
		param11.setWhereClauseParameter(41,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(42,"A");
		param11.setWhereClauseParameter(43,PRD_YYYYMM[0].substring(0, 6)+"01");
		param11.setWhereClauseParameter(44,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(45,"A");
		param11.setWhereClauseParameter(46,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(47,"A");
		param11.setWhereClauseParameter(48,PRD_YYYYMM[0].substring(0, 6)+"01");
		param11.setWhereClauseParameter(49,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(50,"A");
		param11.setWhereClauseParameter(51,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(52,"A");
		param11.setWhereClauseParameter(53,PRD_YYYYMM[0].substring(0, 6)+"01");
		param11.setWhereClauseParameter(54,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(55,"A");
		param11.setWhereClauseParameter(56,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(57,"A");
		param11.setWhereClauseParameter(58,PRD_YYYYMM[0].substring(0, 6)+"01");
		param11.setWhereClauseParameter(59,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(60,"A");
		param11.setWhereClauseParameter(61,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(62,"A");
		param11.setWhereClauseParameter(63,PRD_YYYYMM[0].substring(0, 6)+"01");
		param11.setWhereClauseParameter(64,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(65,"A");
		param11.setWhereClauseParameter(66,PRD_YYYYMM[0]);
		param11.setWhereClauseParameter(67,"A");
		param11.setWhereClauseParameter(68,PRD_YYYYMM[0].substring(0, 6)+"01");
		param11.setWhereClauseParameter(69,PRD_YYYYMM[0]);
		PosRowSet AARstVO =
				getDao("mesdao").find("UIH090060_08.select",param11);
		// Only the first row is read. With no row, the A cells of rows 9, 10 and 20 to 32 keep
		// whatever they held, which for these rows is null.
		if (AARstVO.hasNext()){
			PosRow AARstROW = (PosRow)AARstVO.next();
			// Each BigDecimal is written through String.valueOf. A null shows as the text null,
			// and a value keeps its scale, so 12.50 stays 12.50.
			MQ_A                  = (BigDecimal)AARstROW.getAttribute("MQ");;
			MON_MQ_A              = (BigDecimal)AARstROW.getAttribute("MON_MQ");;
			EDIT_PROD[20][2] = String.valueOf(MQ_A);
			EDIT_PROD[20][3] = String.valueOf(MON_MQ_A);
			DIAN_A                = (BigDecimal)AARstROW.getAttribute("DIAN");;
			MON_DIAN_A            = (BigDecimal)AARstROW.getAttribute("MON_DIAN");;
			EDIT_PROD[21][2] = String.valueOf(DIAN_A);
			EDIT_PROD[21][3] = String.valueOf(MON_DIAN_A);
			SHUI_A                = (BigDecimal)AARstROW.getAttribute("SHUI");;
			MON_SHUI_A            = (BigDecimal)AARstROW.getAttribute("MON_SHUI");;
			EDIT_PROD[22][2] =String.valueOf(SHUI_A);
			EDIT_PROD[22][3] =String.valueOf(MON_SHUI_A);
			KQ_A                  = (BigDecimal)AARstROW.getAttribute("KQ");;
			MON_KQ_A              = (BigDecimal)AARstROW.getAttribute("MON_KQ");;
			EDIT_PROD[23][2] =String.valueOf(KQ_A);
			EDIT_PROD[23][3] =String.valueOf(MON_KQ_A);
			GH_A               = (BigDecimal)AARstROW.getAttribute("GH");;
			MON_GH_A           = (BigDecimal)AARstROW.getAttribute("MON_GH");;
			EDIT_PROD[24][2] =String.valueOf(GH_A);
			EDIT_PROD[24][3] =String.valueOf(MON_GH_A);
			JIXIE_A            = (BigDecimal)AARstROW.getAttribute("JIXIE");;
			MON_JIXIE_A        = (BigDecimal)AARstROW.getAttribute("MON_JIXIE");;
			EDIT_PROD[25][2] =String.valueOf(JIXIE_A);
			EDIT_PROD[25][3] =String.valueOf(MON_JIXIE_A);
			DQ_A               = (BigDecimal)AARstROW.getAttribute("DQ");;
			MON_DQ_A           = (BigDecimal)AARstROW.getAttribute("MON_DQ");;
			EDIT_PROD[26][2] =String.valueOf(DQ_A);
			EDIT_PROD[26][3] =String.valueOf(MON_DQ_A);
			ZG_A               = (BigDecimal)AARstROW.getAttribute("ZG");;
			MON_ZG_A           = (BigDecimal)AARstROW.getAttribute("MON_ZG");;
			EDIT_PROD[27][2] =String.valueOf(ZG_A);
			EDIT_PROD[27][3] =String.valueOf(MON_ZG_A);
			HG_A               = (BigDecimal)AARstROW.getAttribute("HG");;
			MON_HG_A           = (BigDecimal)AARstROW.getAttribute("MON_HG");;
			EDIT_PROD[28][2] =String.valueOf(HG_A);
			EDIT_PROD[28][3] =String.valueOf(MON_HG_A);
			JIANXIU_A          = (BigDecimal)AARstROW.getAttribute("JIANXIU");;
			MON_JIANXIU_A      = (BigDecimal)AARstROW.getAttribute("MON_JIANXIU");;
			EDIT_PROD[29][2] =String.valueOf(JIANXIU_A);
			EDIT_PROD[29][3] =String.valueOf(MON_JIANXIU_A);
			WB_A               = (BigDecimal)AARstROW.getAttribute("WB");;
			MON_WB_A           = (BigDecimal)AARstROW.getAttribute("MON_WB");;
			EDIT_PROD[30][2] =String.valueOf(WB_A);
			EDIT_PROD[30][3] =String.valueOf(MON_WB_A);
			YC_A               = (BigDecimal)AARstROW.getAttribute("YC");;
			MON_YC_A           = (BigDecimal)AARstROW.getAttribute("MON_YC");;
			EDIT_PROD[31][2] =String.valueOf(YC_A);
			EDIT_PROD[31][3] =String.valueOf(MON_YC_A);
			// RL and TZ are read last but stored in rows 9 and 10, above the energy rows.
			RL_A               = (BigDecimal)AARstROW.getAttribute("RL");;
			MON_RL_A           = (BigDecimal)AARstROW.getAttribute("MON_RL");;
			EDIT_PROD[9][2] =String.valueOf(RL_A);
			EDIT_PROD[9][3] =String.valueOf(MON_RL_A);
			TZZ_A                = (BigDecimal)AARstROW.getAttribute("TZ");;
			MON_TZZ_A            = (BigDecimal)AARstROW.getAttribute("MON_TZ");;
			EDIT_PROD[10][2] =String.valueOf(TZZ_A);
			EDIT_PROD[10][3] =String.valueOf(MON_TZZ_A);
			// Row 32 is set to 0 only when all seven day stop-time parts are null. The else branch
			// reads all fourteen day and month parts, so it needs every one of them non-null. The
			// month parts are not part of the null test.
			if (JIXIE_A == null && DQ_A == null && ZG_A == null && HG_A == null && JIANXIU_A == null && WB_A == null && YC_A == null) {
				EDIT_PROD[32][2] =String.valueOf("0");
				EDIT_PROD[32][3] =String.valueOf("0");
			} else {
				// The seven parts are summed as doubles and rounded through .00. For 1.5, 0, 2.25,
				// 0, 0, 0.3 and 0 the cell reads 4.05.
				double TZ_A = JIXIE_A.doubleValue() + DQ_A.doubleValue() + ZG_A.doubleValue() + HG_A.doubleValue() + JIANXIU_A.doubleValue() + WB_A.doubleValue() + YC_A.doubleValue();
				double MON_TZ_A = MON_JIXIE_A.doubleValue() + MON_DQ_A.doubleValue() + MON_ZG_A.doubleValue() + MON_HG_A.doubleValue() + MON_JIANXIU_A.doubleValue() + MON_WB_A.doubleValue() + MON_YC_A.doubleValue();
				Double TZ_A_1 = new Double(new java.text.DecimalFormat(".00").format(TZ_A));
				Double MON_TZ_A_1 = new Double(new java.text.DecimalFormat(".00").format(MON_TZ_A));
				EDIT_PROD[32][2] =String.valueOf(TZ_A_1);
				EDIT_PROD[32][3] =String.valueOf(MON_TZ_A_1);
			}
		}

		// The energy query for group B, with B in every letter slot, writing columns 6 and 7.
		PosParameter param22 =  new PosParameter();
		param22.setWhereClauseParameter(0,"B");
		param22.setWhereClauseParameter(1,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(2,"B");
		param22.setWhereClauseParameter(3,PRD_YYYYMM[0].substring(0, 6)+"01");
		param22.setWhereClauseParameter(4,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(5,"B");
		param22.setWhereClauseParameter(6,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(7,"B");
		param22.setWhereClauseParameter(8,PRD_YYYYMM[0].substring(0, 6)+"01");
		param22.setWhereClauseParameter(9,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(10,"B");
		param22.setWhereClauseParameter(11,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(12,"B");
		param22.setWhereClauseParameter(13,PRD_YYYYMM[0].substring(0, 6)+"01");
		param22.setWhereClauseParameter(14,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(15,"B");
		param22.setWhereClauseParameter(16,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(17,"B");
		param22.setWhereClauseParameter(18,PRD_YYYYMM[0].substring(0, 6)+"01");
		param22.setWhereClauseParameter(19,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(20,"B");
		param22.setWhereClauseParameter(21,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(22,"B");
		param22.setWhereClauseParameter(23,PRD_YYYYMM[0].substring(0, 6)+"01");
		param22.setWhereClauseParameter(24,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(25,"B");
		param22.setWhereClauseParameter(26,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(27,"B");
		param22.setWhereClauseParameter(28,PRD_YYYYMM[0].substring(0, 6)+"01");
		param22.setWhereClauseParameter(29,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(30,"B");
		param22.setWhereClauseParameter(31,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(32,"B");
		param22.setWhereClauseParameter(33,PRD_YYYYMM[0].substring(0, 6)+"01");
		param22.setWhereClauseParameter(34,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(35,"B");
		param22.setWhereClauseParameter(36,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(37,"B");
		param22.setWhereClauseParameter(38,PRD_YYYYMM[0].substring(0, 6)+"01");
		param22.setWhereClauseParameter(39,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(40,"B");
		param22.setWhereClauseParameter(41,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(42,"B");
		param22.setWhereClauseParameter(43,PRD_YYYYMM[0].substring(0, 6)+"01");
		param22.setWhereClauseParameter(44,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(45,"B");
		param22.setWhereClauseParameter(46,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(47,"B");
		param22.setWhereClauseParameter(48,PRD_YYYYMM[0].substring(0, 6)+"01");
		param22.setWhereClauseParameter(49,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(50,"B");
		param22.setWhereClauseParameter(51,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(52,"B");
		param22.setWhereClauseParameter(53,PRD_YYYYMM[0].substring(0, 6)+"01");
		param22.setWhereClauseParameter(54,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(55,"B");
		param22.setWhereClauseParameter(56,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(57,"B");
		param22.setWhereClauseParameter(58,PRD_YYYYMM[0].substring(0, 6)+"01");
		param22.setWhereClauseParameter(59,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(60,"B");
		param22.setWhereClauseParameter(61,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(62,"B");
		param22.setWhereClauseParameter(63,PRD_YYYYMM[0].substring(0, 6)+"01");
		param22.setWhereClauseParameter(64,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(65,"B");
		param22.setWhereClauseParameter(66,PRD_YYYYMM[0]);
		param22.setWhereClauseParameter(67,"B");
		param22.setWhereClauseParameter(68,PRD_YYYYMM[0].substring(0, 6)+"01");
		param22.setWhereClauseParameter(69,PRD_YYYYMM[0]);
		PosRowSet BBRstVO =
				getDao("mesdao").find("UIH090060_08.select",param22);
		// With no row for B, columns 6 and 7 of the energy and stop-time rows stay null.
		if (BBRstVO.hasNext()){
			PosRow BBRstROW = (PosRow)BBRstVO.next();
			MQ_B                  = (BigDecimal)BBRstROW.getAttribute("MQ");;
			MON_MQ_B              = (BigDecimal)BBRstROW.getAttribute("MON_MQ");;
			EDIT_PROD[20][6] = String.valueOf(MQ_B);
			EDIT_PROD[20][7] = String.valueOf(MON_MQ_B);
			DIAN_B                = (BigDecimal)BBRstROW.getAttribute("DIAN");;
			MON_DIAN_B            = (BigDecimal)BBRstROW.getAttribute("MON_DIAN");;
			EDIT_PROD[21][6] = String.valueOf(DIAN_B);
			EDIT_PROD[21][7] = String.valueOf(MON_DIAN_B);
			SHUI_B                = (BigDecimal)BBRstROW.getAttribute("SHUI");;
			MON_SHUI_B            = (BigDecimal)BBRstROW.getAttribute("MON_SHUI");;
			EDIT_PROD[22][6] = String.valueOf(SHUI_B);
			EDIT_PROD[22][7] = String.valueOf(MON_SHUI_B);
			KQ_B                  = (BigDecimal)BBRstROW.getAttribute("KQ");;
			MON_KQ_B              = (BigDecimal)BBRstROW.getAttribute("MON_KQ");;
			EDIT_PROD[23][6] = String.valueOf(KQ_B);
			EDIT_PROD[23][7] = String.valueOf(MON_KQ_B);
			GH_B               = (BigDecimal)BBRstROW.getAttribute("GH");;
			MON_GH_B           = (BigDecimal)BBRstROW.getAttribute("MON_GH");;
			EDIT_PROD[24][6] = String.valueOf(GH_B);
			EDIT_PROD[24][7] = String.valueOf(MON_GH_B);
			JIXIE_B            = (BigDecimal)BBRstROW.getAttribute("JIXIE");;
			MON_JIXIE_B        = (BigDecimal)BBRstROW.getAttribute("MON_JIXIE");;
			EDIT_PROD[25][6] = String.valueOf(JIXIE_B);
			EDIT_PROD[25][7] = String.valueOf(MON_JIXIE_B);
			DQ_B               = (BigDecimal)BBRstROW.getAttribute("DQ");;
			MON_DQ_B           = (BigDecimal)BBRstROW.getAttribute("MON_DQ");;
			EDIT_PROD[26][6] = String.valueOf(DQ_B);
			EDIT_PROD[26][7] = String.valueOf(MON_DQ_B);
			ZG_B               = (BigDecimal)BBRstROW.getAttribute("ZG");;
			MON_ZG_B           = (BigDecimal)BBRstROW.getAttribute("MON_ZG");;
			EDIT_PROD[27][6] = String.valueOf(ZG_B);
			EDIT_PROD[27][7] = String.valueOf(MON_ZG_B);
			HG_B                  = (BigDecimal)BBRstROW.getAttribute("HG");;
			MON_HG_B              = (BigDecimal)BBRstROW.getAttribute("MON_HG");;
			EDIT_PROD[28][6] = String.valueOf(HG_B);
			EDIT_PROD[28][7] = String.valueOf(MON_HG_B);
			JIANXIU_B             = (BigDecimal)BBRstROW.getAttribute("JIANXIU");;
			MON_JIANXIU_B         = (BigDecimal)BBRstROW.getAttribute("MON_JIANXIU");;
			EDIT_PROD[29][6] = String.valueOf(JIANXIU_B);
			EDIT_PROD[29][7] = String.valueOf(MON_JIANXIU_B);
			WB_B               = (BigDecimal)BBRstROW.getAttribute("WB");;
			MON_WB_B           = (BigDecimal)BBRstROW.getAttribute("MON_WB");;
			EDIT_PROD[30][6] = String.valueOf(WB_B);
			EDIT_PROD[30][7] = String.valueOf(MON_WB_B);
			YC_B               = (BigDecimal)BBRstROW.getAttribute("YC");;
			MON_YC_B           = (BigDecimal)BBRstROW.getAttribute("MON_YC");;
			EDIT_PROD[31][6] = String.valueOf(YC_B);
			EDIT_PROD[31][7] = String.valueOf(MON_YC_B);
			RL_B                  = (BigDecimal)BBRstROW.getAttribute("RL");;
			MON_RL_B              = (BigDecimal)BBRstROW.getAttribute("MON_RL");;
			EDIT_PROD[9][6] =String.valueOf(RL_B);
			EDIT_PROD[9][7] =String.valueOf(MON_RL_B);
			TZZ_B                 = (BigDecimal)BBRstROW.getAttribute("TZ");;
			MON_TZZ_B             = (BigDecimal)BBRstROW.getAttribute("MON_TZ");;
			EDIT_PROD[10][6] =String.valueOf(TZZ_B);
			EDIT_PROD[10][7] =String.valueOf(MON_TZZ_B);
			// The same all-null rule as for group A, over the B parts, writing row 32 columns 6
			// and 7.
			if (JIXIE_B == null && DQ_B == null && ZG_B == null && HG_B == null && JIANXIU_B == null && WB_B == null && YC_B == null) {
				EDIT_PROD[32][6] =String.valueOf("0");
				EDIT_PROD[32][7] =String.valueOf("0");
			} else {
				double TZ_B = JIXIE_B.doubleValue() + DQ_B.doubleValue() + ZG_B.doubleValue() + HG_B.doubleValue() + JIANXIU_B.doubleValue() + WB_B.doubleValue() + YC_B.doubleValue();
				double MON_TZ_B  = MON_JIXIE_B.doubleValue() + MON_DQ_B.doubleValue() + MON_ZG_B.doubleValue() + MON_HG_B.doubleValue() + MON_JIANXIU_B.doubleValue() + MON_WB_B.doubleValue() + MON_YC_B.doubleValue();
				Double TZ_B_1 = new Double(new java.text.DecimalFormat(".00").format(TZ_B));
				Double MON_TZ_B_1 = new Double(new java.text.DecimalFormat(".00").format(MON_TZ_B));
				EDIT_PROD[32][6] =String.valueOf(TZ_B_1);
				EDIT_PROD[32][7] =String.valueOf(MON_TZ_B_1);
			}
		}

		// The energy query for group C, with C in every letter slot, writing columns 10 and 11.
		PosParameter param33 =  new PosParameter();
		param33.setWhereClauseParameter(0,"C");
		param33.setWhereClauseParameter(1,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(2,"C");
		param33.setWhereClauseParameter(3,PRD_YYYYMM[0].substring(0, 6)+"01");
		param33.setWhereClauseParameter(4,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(5,"C");
		param33.setWhereClauseParameter(6,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(7,"C");
		param33.setWhereClauseParameter(8,PRD_YYYYMM[0].substring(0, 6)+"01");
		param33.setWhereClauseParameter(9,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(10,"C");
		param33.setWhereClauseParameter(11,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(12,"C");
		param33.setWhereClauseParameter(13,PRD_YYYYMM[0].substring(0, 6)+"01");
		param33.setWhereClauseParameter(14,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(15,"C");
		param33.setWhereClauseParameter(16,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(17,"C");
		param33.setWhereClauseParameter(18,PRD_YYYYMM[0].substring(0, 6)+"01");
		param33.setWhereClauseParameter(19,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(20,"C");
		param33.setWhereClauseParameter(21,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(22,"C");
		param33.setWhereClauseParameter(23,PRD_YYYYMM[0].substring(0, 6)+"01");
		param33.setWhereClauseParameter(24,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(25,"C");
		param33.setWhereClauseParameter(26,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(27,"C");
		param33.setWhereClauseParameter(28,PRD_YYYYMM[0].substring(0, 6)+"01");
		param33.setWhereClauseParameter(29,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(30,"C");
		param33.setWhereClauseParameter(31,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(32,"C");
		param33.setWhereClauseParameter(33,PRD_YYYYMM[0].substring(0, 6)+"01");
		param33.setWhereClauseParameter(34,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(35,"C");
		param33.setWhereClauseParameter(36,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(37,"C");
		param33.setWhereClauseParameter(38,PRD_YYYYMM[0].substring(0, 6)+"01");
		param33.setWhereClauseParameter(39,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(40,"C");
		param33.setWhereClauseParameter(41,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(42,"C");
		param33.setWhereClauseParameter(43,PRD_YYYYMM[0].substring(0, 6)+"01");
		param33.setWhereClauseParameter(44,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(45,"C");
		param33.setWhereClauseParameter(46,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(47,"C");
		param33.setWhereClauseParameter(48,PRD_YYYYMM[0].substring(0, 6)+"01");
		param33.setWhereClauseParameter(49,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(50,"C");
		param33.setWhereClauseParameter(51,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(52,"C");
		param33.setWhereClauseParameter(53,PRD_YYYYMM[0].substring(0, 6)+"01");
		param33.setWhereClauseParameter(54,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(55,"C");
		param33.setWhereClauseParameter(56,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(57,"C");
		param33.setWhereClauseParameter(58,PRD_YYYYMM[0].substring(0, 6)+"01");
		param33.setWhereClauseParameter(59,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(60,"C");
		param33.setWhereClauseParameter(61,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(62,"C");
		param33.setWhereClauseParameter(63,PRD_YYYYMM[0].substring(0, 6)+"01");
		param33.setWhereClauseParameter(64,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(65,"C");
		param33.setWhereClauseParameter(66,PRD_YYYYMM[0]);
		param33.setWhereClauseParameter(67,"C");
		param33.setWhereClauseParameter(68,PRD_YYYYMM[0].substring(0, 6)+"01");
		param33.setWhereClauseParameter(69,PRD_YYYYMM[0]);
		PosRowSet CCRstVO =
				getDao("mesdao").find("UIH090060_08.select",param33);
		if (CCRstVO.hasNext()){
			PosRow CCRstROW = (PosRow)CCRstVO.next();
			MQ_C                  = (BigDecimal)CCRstROW.getAttribute("MQ");;
			MON_MQ_C              = (BigDecimal)CCRstROW.getAttribute("MON_MQ");;
			EDIT_PROD[20][10] = String.valueOf(MQ_C);
			EDIT_PROD[20][11] = String.valueOf(MON_MQ_C);
			DIAN_C                = (BigDecimal)CCRstROW.getAttribute("DIAN");;
			MON_DIAN_C            = (BigDecimal)CCRstROW.getAttribute("MON_DIAN");;
			EDIT_PROD[21][10] = String.valueOf(DIAN_C);
			EDIT_PROD[21][11] = String.valueOf(MON_DIAN_C);
			SHUI_C                = (BigDecimal)CCRstROW.getAttribute("SHUI");;
			MON_SHUI_C            = (BigDecimal)CCRstROW.getAttribute("MON_SHUI");;
			EDIT_PROD[22][10] = String.valueOf(SHUI_C);
			EDIT_PROD[22][11] = String.valueOf(MON_SHUI_C);
			KQ_C                  = (BigDecimal)CCRstROW.getAttribute("KQ");;
			MON_KQ_C              = (BigDecimal)CCRstROW.getAttribute("MON_KQ");;
			EDIT_PROD[23][10] = String.valueOf(KQ_C);
			EDIT_PROD[23][11] = String.valueOf(MON_KQ_C);
			GH_C               = (BigDecimal)CCRstROW.getAttribute("GH");;
			MON_GH_C           = (BigDecimal)CCRstROW.getAttribute("MON_GH");;
			EDIT_PROD[24][10] = String.valueOf(GH_C);
			EDIT_PROD[24][11] = String.valueOf(MON_GH_C);
			JIXIE_C            = (BigDecimal)CCRstROW.getAttribute("JIXIE");;
			MON_JIXIE_C        = (BigDecimal)CCRstROW.getAttribute("MON_JIXIE");;
			EDIT_PROD[25][10] = String.valueOf(JIXIE_C);
			EDIT_PROD[25][11] = String.valueOf(MON_JIXIE_C);
			DQ_C               = (BigDecimal)CCRstROW.getAttribute("DQ");;
			MON_DQ_C           = (BigDecimal)CCRstROW.getAttribute("MON_DQ");;
			EDIT_PROD[26][10] = String.valueOf(DQ_C);
			EDIT_PROD[26][11] = String.valueOf(MON_DQ_C);
			ZG_C               = (BigDecimal)CCRstROW.getAttribute("ZG");;
			MON_ZG_C           = (BigDecimal)CCRstROW.getAttribute("MON_ZG");;
			EDIT_PROD[27][10] = String.valueOf(ZG_C);
			EDIT_PROD[27][11] = String.valueOf(MON_ZG_C);
			HG_C               = (BigDecimal)CCRstROW.getAttribute("HG");;
			MON_HG_C           = (BigDecimal)CCRstROW.getAttribute("MON_HG");;
			EDIT_PROD[28][10] = String.valueOf(HG_C);
			EDIT_PROD[28][11] = String.valueOf(MON_HG_C);
			JIANXIU_C          = (BigDecimal)CCRstROW.getAttribute("JIANXIU");;
			MON_JIANXIU_C      = (BigDecimal)CCRstROW.getAttribute("MON_JIANXIU");;
			EDIT_PROD[29][10] = String.valueOf(JIANXIU_C);
			EDIT_PROD[29][11] = String.valueOf(MON_JIANXIU_C);
			WB_C               = (BigDecimal)CCRstROW.getAttribute("WB");;
			MON_WB_C           = (BigDecimal)CCRstROW.getAttribute("MON_WB");;
			EDIT_PROD[30][10] = String.valueOf(WB_C);
			EDIT_PROD[30][11] = String.valueOf(MON_WB_C);
			YC_C               = (BigDecimal)CCRstROW.getAttribute("YC");;
			MON_YC_C           = (BigDecimal)CCRstROW.getAttribute("MON_YC");;
			EDIT_PROD[31][10] = String.valueOf(YC_C);
			EDIT_PROD[31][11] = String.valueOf(MON_YC_C);
			RL_C               = (BigDecimal)CCRstROW.getAttribute("RL");;
			MON_RL_C           = (BigDecimal)CCRstROW.getAttribute("MON_RL");;
			EDIT_PROD[9][10] = String.valueOf(RL_C);
			EDIT_PROD[9][11] = String.valueOf(MON_RL_C);
			TZZ_C                 = (BigDecimal)CCRstROW.getAttribute("TZ");;
			MON_TZZ_C             = (BigDecimal)CCRstROW.getAttribute("MON_TZ");;
			EDIT_PROD[10][10] = String.valueOf(TZZ_C);
			EDIT_PROD[10][11] = String.valueOf(MON_TZZ_C);
			// The literal 0 is stored directly. String.valueOf on a String returns the same text,
			// so the A and B branches store the same 0.
			if (JIXIE_C == null && DQ_C == null && ZG_C == null && HG_C == null && JIANXIU_C == null && WB_C == null && YC_C == null) {
				EDIT_PROD[32][10] = "0";
				EDIT_PROD[32][11] = "0";
			} else {
				// The C stop-time total, summed and rounded like the A and B totals. A month sum
				// of 120.456 shows as 120.46.
				double TZ_C = JIXIE_C.doubleValue() + DQ_C.doubleValue() + ZG_C.doubleValue() + HG_C.doubleValue() + JIANXIU_C.doubleValue() + WB_C.doubleValue() + YC_C.doubleValue();
				double MON_TZ_C =  MON_JIXIE_C.doubleValue() + MON_DQ_C.doubleValue() + MON_ZG_C.doubleValue() + MON_HG_C.doubleValue() + MON_JIANXIU_C.doubleValue() + MON_WB_C.doubleValue() + MON_YC_C.doubleValue();
				Double TZ_C_1 = new Double(new java.text.DecimalFormat(".00").format(TZ_C));
				Double MON_TZ_C_1 = new Double(new java.text.DecimalFormat(".00").format(MON_TZ_C));
				EDIT_PROD[32][10] = String.valueOf(TZ_C_1);
				EDIT_PROD[32][11] = String.valueOf(MON_TZ_C_1);
			}
		}

		// Holders for the all-groups query. They carry no letter suffix and fill columns 18 to 21.
		String DAY_SLAB_CNT = null;
		String MON_SLAB_CNT = null;
		Number DAY_SLAB_WGT = null;
		Number MON_SLAB_WGT = null;
		String DAY_COIL_CNT = null;
		String MON_COIL_CNT = null;
		Number DAY_COIL_WGT = null;
		Number MON_COIL_WGT = null;
		String DAY_GRD_1_CNT = null;
		String MON_GRD_1_CNT = null;
		String DAY_GRD_2_CNT = null;
		String MON_GRD_2_CNT = null;
		String DAY_REJ_CNT = null;
		String MON_REJ_CNT = null;
		String DAY_REJ_WGT = null;
		String MON_REJ_WGT = null;
		String DAY_SCRAP_CNT = null;
		String MON_SCRAP_CNT = null;
		String DAY_SCRAP_WGT = null;
		String MON_SCRAP_WGT = null;
		String DAY_MISSNO_CNT = null;
		String MON_MISSNO_CNT = null;
		String DAY_MISSNO_WGT = null;
		String MON_MISSNO_WGT = null;
		String DAY_SIZE_CNT = null;
		String MON_SIZE_CNT = null;
		Number DAY_SIZE_WGT = null;
		Number MON_SIZE_WGT = null;
		String DAY_EXTSHAPE_CNT = null;
		String MON_EXTSHAPE_CNT = null;
		Number DAY_EXTSHAPE_WGT = null;
		Number MON_EXTSHAPE_WGT = null;
		String DAY_MATLQLTY_CNT = null;
		String MON_MATLQLTY_CNT = null;
		Number DAY_MATLQLTY_WGT = null;
		Number MON_MATLQLTY_WGT = null;
		String DAY_STL_CNT = null;
		String MON_STL_CNT = null;
		Number DAY_STL_WGT = null;
		Number MON_STL_WGT = null;

		// UIH090060_05.select gets forty-four values with no group letter: a four-value pattern
		// repeated eleven times. The pattern is window start (ZDate, SM_EFNMC, 00), window end
		// (report day, SM_ESNMA, 00), month start, and the same end again. For 20240315 the start
		// date part is 20240314 and the end date part is 20240315.
		PosParameter param4 = new PosParameter();
		param4.setWhereClauseParameter(0,ZDate+SM_EFNMC+"00");
		param4.setWhereClauseParameter(1,PRD_YYYYMM[0]+SM_ESNMA+"00");
		param4.setWhereClauseParameter(2,PRD_YYYYMM[0].substring(0, 6)+"01000000");
		param4.setWhereClauseParameter(3,PRD_YYYYMM[0]+SM_ESNMA+"00");
		param4.setWhereClauseParameter(4,ZDate+SM_EFNMC+"00");
		param4.setWhereClauseParameter(5,PRD_YYYYMM[0]+SM_ESNMA+"00");
		param4.setWhereClauseParameter(6,PRD_YYYYMM[0].substring(0, 6)+"01000000");
		param4.setWhereClauseParameter(7,PRD_YYYYMM[0]+SM_ESNMA+"00");
		param4.setWhereClauseParameter(8,ZDate+SM_EFNMC+"00");
		param4.setWhereClauseParameter(9,PRD_YYYYMM[0]+SM_ESNMA+"00");
		param4.setWhereClauseParameter(10,PRD_YYYYMM[0].substring(0, 6)+"01000000");
		param4.setWhereClauseParameter(11,PRD_YYYYMM[0]+SM_ESNMA+"00");
		param4.setWhereClauseParameter(12,ZDate+SM_EFNMC+"00");
		param4.setWhereClauseParameter(13,PRD_YYYYMM[0]+SM_ESNMA+"00");
		param4.setWhereClauseParameter(14,PRD_YYYYMM[0].substring(0, 6)+"01000000");
		param4.setWhereClauseParameter(15,PRD_YYYYMM[0]+SM_ESNMA+"00");
		param4.setWhereClauseParameter(16,ZDate+SM_EFNMC+"00");
		param4.setWhereClauseParameter(17,PRD_YYYYMM[0]+SM_ESNMA+"00");
		param4.setWhereClauseParameter(18,PRD_YYYYMM[0].substring(0, 6)+"01000000");
		param4.setWhereClauseParameter(19,PRD_YYYYMM[0]+SM_ESNMA+"00");
		param4.setWhereClauseParameter(20,ZDate+SM_EFNMC+"00");
		param4.setWhereClauseParameter(21,PRD_YYYYMM[0]+SM_ESNMA+"00");
		param4.setWhereClauseParameter(22,PRD_YYYYMM[0].substring(0, 6)+"01000000");
		param4.setWhereClauseParameter(23,PRD_YYYYMM[0]+SM_ESNMA+"00");
		param4.setWhereClauseParameter(24,ZDate+SM_EFNMC+"00");
		param4.setWhereClauseParameter(25,PRD_YYYYMM[0]+SM_ESNMA+"00");
		param4.setWhereClauseParameter(26,PRD_YYYYMM[0].substring(0, 6)+"01000000");
		param4.setWhereClauseParameter(27,PRD_YYYYMM[0]+SM_ESNMA+"00");
		param4.setWhereClauseParameter(28,ZDate+SM_EFNMC+"00");
		param4.setWhereClauseParameter(29,PRD_YYYYMM[0]+SM_ESNMA+"00");
		param4.setWhereClauseParameter(30,PRD_YYYYMM[0].substring(0, 6)+"01000000");
		param4.setWhereClauseParameter(31,PRD_YYYYMM[0]+SM_ESNMA+"00");
		param4.setWhereClauseParameter(32,ZDate+SM_EFNMC+"00");
		param4.setWhereClauseParameter(33,PRD_YYYYMM[0]+SM_ESNMA+"00");
		param4.setWhereClauseParameter(34,PRD_YYYYMM[0].substring(0, 6)+"01000000");
		param4.setWhereClauseParameter(35,PRD_YYYYMM[0]+SM_ESNMA+"00");
		param4.setWhereClauseParameter(36,ZDate+SM_EFNMC+"00");
		param4.setWhereClauseParameter(37,PRD_YYYYMM[0]+SM_ESNMA+"00");
		param4.setWhereClauseParameter(38,PRD_YYYYMM[0].substring(0, 6)+"01000000");
		param4.setWhereClauseParameter(39,PRD_YYYYMM[0]+SM_ESNMA+"00");
		param4.setWhereClauseParameter(40,ZDate+SM_EFNMC+"00");
		param4.setWhereClauseParameter(41,PRD_YYYYMM[0]+SM_ESNMA+"00");
		param4.setWhereClauseParameter(42,PRD_YYYYMM[0].substring(0, 6)+"01000000");
		param4.setWhereClauseParameter(43,PRD_YYYYMM[0]+SM_ESNMA+"00");
		PosRowSet RstVO =
				getDao("mesdao").find("UIH090060_05.select",param4);
		// This block does not depend on the SM_CD 2 test or on either group letter, so columns 18
		// to 21 fill whenever the query returns a row.
		if (RstVO.hasNext()){
			PosRow RstROW = (PosRow)RstVO.next();
			DAY_SLAB_CNT = (String)RstROW.getAttribute("DAY_SLAB_CNT");
			MON_SLAB_CNT = (String)RstROW.getAttribute("MON_SLAB_CNT");
			DAY_SLAB_WGT = (Number)RstROW.getAttribute("DAY_SLAB_WGT");
			MON_SLAB_WGT = (Number)RstROW.getAttribute("MON_SLAB_WGT");
			// Same four-cell order as the group blocks: day count in column 18, month count in 19,
			// day weight in 20 and month weight in 21.
			EDIT_PROD[0][18] = DAY_SLAB_CNT;
			EDIT_PROD[0][19] = MON_SLAB_CNT;
			EDIT_PROD[0][20] = String.valueOf(DAY_SLAB_WGT);
			EDIT_PROD[0][21] = String.valueOf(MON_SLAB_WGT);
			DAY_COIL_CNT = (String)RstROW.getAttribute("DAY_COIL_CNT");
			MON_COIL_CNT = (String)RstROW.getAttribute("MON_COIL_CNT");
			DAY_COIL_WGT = (Number)RstROW.getAttribute("DAY_COIL_WGT");
			MON_COIL_WGT = (Number)RstROW.getAttribute("MON_COIL_WGT");
			EDIT_PROD[1][18] = DAY_COIL_CNT;
			EDIT_PROD[1][19] = MON_COIL_CNT;
			EDIT_PROD[1][20] = String.valueOf(DAY_COIL_WGT);
			EDIT_PROD[1][21] = String.valueOf(MON_COIL_WGT);
			DAY_GRD_1_CNT = (String)RstROW.getAttribute("DAY_GRD_1_CNT");
			MON_GRD_1_CNT = (String)RstROW.getAttribute("MON_GRD_1_CNT");
			Number DAY_GRD_1_WGT = (Number)RstROW.getAttribute("DAY_GRD_1_WGT");
			Number MON_GRD_1_WGT = (Number)RstROW.getAttribute("MON_GRD_1_WGT");
			EDIT_PROD[2][18] = DAY_GRD_1_CNT;
			EDIT_PROD[2][19] = MON_GRD_1_CNT;
			EDIT_PROD[2][20] = String.valueOf(DAY_GRD_1_WGT);
			EDIT_PROD[2][21] = String.valueOf(MON_GRD_1_WGT);
			DAY_GRD_2_CNT = (String)RstROW.getAttribute("DAY_GRD_2_CNT");
			MON_GRD_2_CNT = (String)RstROW.getAttribute("MON_GRD_2_CNT");
			Number DAY_GRD_2_WGT = (Number)RstROW.getAttribute("DAY_GRD_2_WGT");
			Number MON_GRD_2_WGT = (Number)RstROW.getAttribute("MON_GRD_2_WGT");
			EDIT_PROD[3][18] = DAY_GRD_2_CNT;
			EDIT_PROD[3][19] = MON_GRD_2_CNT;
			EDIT_PROD[3][20] = String.valueOf(DAY_GRD_2_WGT);
			EDIT_PROD[3][21] = String.valueOf(MON_GRD_2_WGT);
			DAY_REJ_CNT = (String)RstROW.getAttribute("DAY_REJ_CNT");
			MON_REJ_CNT = (String)RstROW.getAttribute("MON_REJ_CNT");
			DAY_REJ_WGT = (String)RstROW.getAttribute("DAY_REJ_WGT");
			MON_REJ_WGT = (String)RstROW.getAttribute("MON_REJ_WGT");
			EDIT_PROD[4][18] = DAY_REJ_CNT;
			EDIT_PROD[4][19] = MON_REJ_CNT;
			EDIT_PROD[4][20] = DAY_REJ_WGT;
			EDIT_PROD[4][21] = MON_REJ_WGT;
			DAY_SCRAP_CNT = (String)RstROW.getAttribute("DAY_SCRAP_CNT");
			MON_SCRAP_CNT = (String)RstROW.getAttribute("MON_SCRAP_CNT");
			DAY_SCRAP_WGT = (String)RstROW.getAttribute("DAY_SCRAP_WGT");
			MON_SCRAP_WGT = (String)RstROW.getAttribute("MON_SCRAP_WGT");
			EDIT_PROD[5][18] = DAY_SCRAP_CNT;
			EDIT_PROD[5][19] = MON_SCRAP_CNT;
			EDIT_PROD[5][20] = DAY_SCRAP_WGT;
			EDIT_PROD[5][21] = MON_SCRAP_WGT;
			DAY_MISSNO_CNT = (String)RstROW.getAttribute("DAY_MISSNO_CNT");
			MON_MISSNO_CNT = (String)RstROW.getAttribute("MON_MISSNO_CNT");
			DAY_MISSNO_WGT = (String)RstROW.getAttribute("DAY_MISSNO_WGT");
			MON_MISSNO_WGT = (String)RstROW.getAttribute("MON_MISSNO_WGT");
			EDIT_PROD[6][18] = DAY_MISSNO_CNT;
			EDIT_PROD[6][19] = MON_MISSNO_CNT;
			EDIT_PROD[6][20] = DAY_MISSNO_WGT;
			EDIT_PROD[6][21] = MON_MISSNO_WGT;
			// The all-groups grade percentage goes to columns 18 and 19 of row 7, with the same
			// zero-sum guard.
			double DAY_GRD_L_WGT = 0;
			if(DAY_GRD_1_WGT.doubleValue() + DAY_GRD_2_WGT.doubleValue() != 0) {
				DAY_GRD_L_WGT = ((DAY_GRD_1_WGT.doubleValue() / (DAY_GRD_1_WGT.doubleValue() + DAY_GRD_2_WGT.doubleValue()) ) * 100);
			}
			Double DAY_GRD_L_WGT_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_GRD_L_WGT));
			EDIT_PROD[7][18] =  String.valueOf(DAY_GRD_L_WGT_1);
			double MON_GRD_L_WGT  = 0;
			if(MON_GRD_1_WGT.doubleValue() + MON_GRD_2_WGT.doubleValue() != 0) {
				MON_GRD_L_WGT  = ((MON_GRD_1_WGT.doubleValue() / (MON_GRD_1_WGT.doubleValue() + MON_GRD_2_WGT.doubleValue()) ) * 100);
			}
			Double MON_GRD_L_WGT_1 = new Double(new java.text.DecimalFormat(".00").format(MON_GRD_L_WGT));
			EDIT_PROD[7][19] =  String.valueOf(MON_GRD_L_WGT_1);
			// The all-groups yield. A day slab weight of 1000 with a coil weight of 963.5 puts
			// 96.35 in column 18 of row 8.
			double DAYS_L_WGT = 0;
			if(DAY_SLAB_WGT.intValue() != 0) {
				DAYS_L_WGT = ((DAY_COIL_WGT.doubleValue() / DAY_SLAB_WGT.doubleValue()) * 100)  ;
			}
			Double DAYS_L_WGT_1 = new Double(new java.text.DecimalFormat(".00").format(DAYS_L_WGT));
			EDIT_PROD[8][18] =  String.valueOf(DAYS_L_WGT_1);
			double MONS_L_WGT = 0;
			if(MON_SLAB_WGT.intValue() != 0) {
				MONS_L_WGT = ((MON_COIL_WGT.doubleValue() / MON_SLAB_WGT.doubleValue()) * 100)  ;
			}
			Double MONS_L_WGT_1 = new Double(new java.text.DecimalFormat(".00").format(MONS_L_WGT));
			EDIT_PROD[8][19] =  String.valueOf(MONS_L_WGT_1);
			DAY_SIZE_CNT = (String)RstROW.getAttribute("DAY_SIZE_CNT");
			MON_SIZE_CNT = (String)RstROW.getAttribute("MON_SIZE_CNT");
			DAY_SIZE_WGT = (Number)RstROW.getAttribute("DAY_SIZE_WGT");
			MON_SIZE_WGT = (Number)RstROW.getAttribute("MON_SIZE_WGT");
			EDIT_PROD[15][18] = DAY_SIZE_CNT;
			EDIT_PROD[15][19] = MON_SIZE_CNT;
			EDIT_PROD[15][20] = String.valueOf(DAY_SIZE_WGT);
			EDIT_PROD[15][21] = String.valueOf(MON_SIZE_WGT);
			DAY_EXTSHAPE_CNT = (String)RstROW.getAttribute("DAY_EXTSHAPE_CNT");
			MON_EXTSHAPE_CNT = (String)RstROW.getAttribute("MON_EXTSHAPE_CNT");
			DAY_EXTSHAPE_WGT = (Number)RstROW.getAttribute("DAY_EXTSHAPE_WGT");
			MON_EXTSHAPE_WGT = (Number)RstROW.getAttribute("MON_EXTSHAPE_WGT");
			EDIT_PROD[16][18] = DAY_EXTSHAPE_CNT;
			EDIT_PROD[16][19] = MON_EXTSHAPE_CNT;
			EDIT_PROD[16][20] = String.valueOf(DAY_EXTSHAPE_WGT);
			EDIT_PROD[16][21] = String.valueOf(MON_EXTSHAPE_WGT);
			DAY_MATLQLTY_CNT = (String)RstROW.getAttribute("DAY_MATLQLTY_CNT");
			MON_MATLQLTY_CNT = (String)RstROW.getAttribute("MON_MATLQLTY_CNT");
			DAY_MATLQLTY_WGT = (Number)RstROW.getAttribute("DAY_MATLQLTY_WGT");
			MON_MATLQLTY_WGT = (Number)RstROW.getAttribute("MON_MATLQLTY_WGT");
			EDIT_PROD[17][18] = DAY_MATLQLTY_CNT;
			EDIT_PROD[17][19] = MON_MATLQLTY_CNT;
			EDIT_PROD[17][20] = String.valueOf(DAY_MATLQLTY_WGT);
			EDIT_PROD[17][21] = String.valueOf(MON_MATLQLTY_WGT);
			DAY_STL_CNT = (String)RstROW.getAttribute("DAY_STL_CNT");
			MON_STL_CNT = (String)RstROW.getAttribute("MON_STL_CNT");
			DAY_STL_WGT = (Number)RstROW.getAttribute("DAY_STL_WGT");
			MON_STL_WGT = (Number)RstROW.getAttribute("MON_STL_WGT");
			EDIT_PROD[18][18] = DAY_STL_CNT;
			EDIT_PROD[18][19] = MON_STL_CNT;
			EDIT_PROD[18][20] = String.valueOf(DAY_STL_WGT);
			EDIT_PROD[18][21] = String.valueOf(MON_STL_WGT);
			// The all-groups breakdown total goes to row 19, columns 18 and 19. It needs all four
			// weights non-null, like the group totals.
			double DAY_SUM_WGT = DAY_SIZE_WGT.doubleValue() + DAY_EXTSHAPE_WGT.doubleValue() + DAY_MATLQLTY_WGT.doubleValue() + DAY_STL_WGT.doubleValue();
			Double DAY_SUM_WGT_1 = new Double(new java.text.DecimalFormat(".00").format(DAY_SUM_WGT));

			double MON_SUM_WGT = MON_SIZE_WGT.doubleValue() + MON_EXTSHAPE_WGT.doubleValue() + MON_MATLQLTY_WGT.doubleValue() + MON_STL_WGT.doubleValue();
			Double MON_SUM_WGT_1 = new Double(new java.text.DecimalFormat(".00").format(MON_SUM_WGT));

			EDIT_PROD[19][18] = String.valueOf(DAY_SUM_WGT_1);
			EDIT_PROD[19][19] = String.valueOf(MON_SUM_WGT_1);
		}

		// Builds one map per grid row, all 35, in row order. Each map is added to the list before
		// its puts, which works because the list holds the same map object.
		for (i = 0;i < 35;i++) {
			HashMap map1 =  new HashMap();
			list1.add(map1);
			// The first two keys carry the sequence and the label. The next sixteen carry the four
			// group blocks in column order, A through D.
			map1.put("PROD_SEQ",EDIT_PROD[i][0]);
			map1.put("PROD_GUIDE",EDIT_PROD[i][1]);
			map1.put("DAY_CNT_A",EDIT_PROD[i][2]);
			map1.put("MON_CNT_A",EDIT_PROD[i][3]);
			map1.put("DAY_WGT_A",EDIT_PROD[i][4]);
			map1.put("MON_WGT_A",EDIT_PROD[i][5]);
			map1.put("DAY_CNT_B",EDIT_PROD[i][6]);
			map1.put("MON_CNT_B",EDIT_PROD[i][7]);
			map1.put("DAY_WGT_B",EDIT_PROD[i][8]);
			map1.put("MON_WGT_B",EDIT_PROD[i][9]);
			map1.put("DAY_CNT_C",EDIT_PROD[i][10]);
			map1.put("MON_CNT_C",EDIT_PROD[i][11]);
			map1.put("DAY_WGT_C",EDIT_PROD[i][12]);
			map1.put("MON_WGT_C",EDIT_PROD[i][13]);
			map1.put("DAY_CNT_D",EDIT_PROD[i][14]);
			map1.put("MON_CNT_D",EDIT_PROD[i][15]);
			map1.put("DAY_WGT_D",EDIT_PROD[i][16]);
			map1.put("MON_WGT_D",EDIT_PROD[i][17]);
			// The keys without a letter suffix carry columns 18 to 21, the all-groups block.
			map1.put("DAY_CNT",EDIT_PROD[i][18]);
			map1.put("MON_CNT",EDIT_PROD[i][19]);
			map1.put("DAY_WGT",EDIT_PROD[i][20]);
			map1.put("MON_WGT",EDIT_PROD[i][21]);
		}
		// The grid reaches the caller only through this context entry. The return value is just
		// the status text.
		context.put("ProdEdit", list1);
		return "success";
	}



	/**
	 * 加算日数 日付を増加する
	 *
	 * @param sDate
	 *            　年月日
	 * @param iDteCnt
	 *            　加算日数
	 * @return　　　　結果日付（Format:yyyyMMdd）
	 */
	public static String AddDateFunc(String sDate, int iDteCnt) {
		// Steps sDate one calendar day at a time, iDteCnt times: forward for a positive count,
		// backward for a negative one. It returns yyyyMMdd. Year, month and day are parsed first,
		// so sDate must start with eight digits even when the count is 0.
		int iLoopCnt = 1;
		int iYear = Integer.parseInt(sDate.substring(0, 4));
		int iMonth = Integer.parseInt(sDate.substring(4, 6));
		int iDay = Integer.parseInt(sDate.substring(6, 8));
		String sYear = null;
		String sMonth = null;
		String sDay = null;
		String sTmpDate = null;
		int iDayIdx;

		// A zero count returns the input unchanged, without checking it through dateValid.
		if (iDteCnt == 0) {
			return sDate;
		}

		if (iDteCnt > 0) {
			iLoopCnt = 1;
			// Each pass adds one to the day and asks dateValid whether that date exists. If not,
			// it moves to day 1 of the next month, and past December to January of the next year.
			// For 20240131 plus 1, 20240132 fails and the result is 20240201. For 20241231 plus 1
			// it is 20250101.
			while (iLoopCnt <= iDteCnt) {
				iDay = iDay + 1;
				sYear = Integer.toString(iYear);
				sMonth = Integer.toString(iMonth);
				sDay = Integer.toString(iDay);

				// Month and day are padded to two digits, so the joined string has the eight
				// characters dateValid requires.
				if (sMonth.length() == 1) {
					sMonth = "0" + Integer.toString(iMonth);
				}

				if (sDay.length() == 1) {
					sDay = "0" + Integer.toString(iDay);
				}
				sTmpDate = sYear + sMonth + sDay;
				if (!dateValid(sTmpDate)) {
					iMonth = iMonth + 1;
					iDay = 1;

					if (iMonth > 12) {
						iMonth = 1;
						iYear = iYear + 1;
					}

				}

				// The string is rebuilt after a possible roll-over, so sTmpDate holds the date
				// this pass reached. The last pass's string is what gets returned.
				sYear = Integer.toString(iYear);
				sMonth = Integer.toString(iMonth);
				sDay = Integer.toString(iDay);

				if (sMonth.length() == 1) {
					sMonth = "0" + Integer.toString(iMonth);
				}

				if (sDay.length() == 1) {
					sDay = "0" + Integer.toString(iDay);
				}
				sTmpDate = sYear + sMonth + sDay;
				iLoopCnt = iLoopCnt + 1;
			}
			return sTmpDate;
		} else {
			// Backward steps count down the negated amount, and each pass subtracts one from the
			// day.
			iLoopCnt = 1;
			iDteCnt = iDteCnt * -1;
			while (iLoopCnt <= iDteCnt) {
				iDay = iDay - 1;
				sYear = Integer.toString(iYear);
				sMonth = Integer.toString(iMonth);
				sDay = Integer.toString(iDay);

				if (sMonth.length() == 1) {
					sMonth = "0" + Integer.toString(iMonth);
				}

				if (sDay.length() == 1) {
					sDay = "0" + Integer.toString(iDay);
				}
				// Day 0 means the step left the month. The month goes back one, January wrapping
				// to December of the previous year, and the last day of that month is then
				// searched for.
				if (iDay == 0) {
					iMonth = iMonth - 1;

					if (iMonth == 0) {
						iMonth = 12;
						iYear = iYear - 1;
					}
					// Days 27 to 32 are tried in order, and the first one dateValid rejects marks
					// the end of the month, so the day becomes one less. For 20240301 minus 1,
					// days 27 to 29 of February pass and 30 fails, giving 20240229; for 20230301
					// it gives 20230228. Day 32 fails in every month, so the search always stops.
					for (iDayIdx = 27; iDayIdx <= 32; iDayIdx++) {
						sYear = Integer.toString(iYear);
						sMonth = Integer.toString(iMonth);
						sDay = Integer.toString(iDayIdx);
						if (sMonth.length() == 1) {
							sMonth = "0" + Integer.toString(iMonth);
						}

						if (sDay.length() == 1) {
							sDay = "0" + Integer.toString(iDayIdx);
						}
						sTmpDate = sYear + sMonth + sDay;
						if (!dateValid(sTmpDate)) {
							iDay = iDayIdx - 1;
							sDay = Integer.toString(iDay);
							if (sDay.length() == 1) {
								sDay = "0" + Integer.toString(iDayIdx);
							}
							break;
						}
					}

				}

				// When no month change happened, sDay was padded above from the decreased day, so
				// 20240315 minus 1 gives 20240314.
				sTmpDate = sYear + sMonth + sDay;
				iLoopCnt = iLoopCnt + 1;
			}
			return sTmpDate;
		}
	}

	/**
	 * 日付妥当性チェック
	 * 日付のチェック
	 * @param src
	 *            チェック対象文字列
	 * @return 該当する場合 true  該当しない場合 false
	 */
	public static boolean dateValid(String src) {
		// Returns true only for an eight-character string whose parts form a real Gregorian date.
		// AddDateFunc uses it to detect when a step has passed a month end.
		int year = 0, month = 0, day = 0;
		// 8桁以外はNG
		if (src.length() != 8) {
			return false;
		}else{
			// 8桁のうち前の4桁を年と判断
			try {
				year = Integer.parseInt(src.substring(0, 4));
				// 8桁のうち中の2桁を月と判断
				month = Integer.parseInt(src.substring(4, 6));
				// 8桁のうち後ろの2桁を日と判断
				day = Integer.parseInt(src.substring(6));
			} catch (Exception e) {
				// A non-numeric part makes parseInt throw, and the catch turns that into false, so
				// 2024AB01 is rejected instead of raising an error.
				return false;
			}	
		}

		// 閏年判定
		boolean flag;

		flag = false;
		// Gregorian leap rule: divisible by 4, except centuries, unless also divisible by 400. So
		// 2024 and 2000 are leap years, and 1900 and 2023 are not.
		if (year % 4 == 0) {
			flag = true;
			if (year % 100 == 0) {
				flag = false;
				if (year % 400 == 0) {
					flag = true;
				}
			}
		}

		// 月末日設定
		int[] dayArray = new int[12];
		// Month lengths indexed by month minus one. February takes 29 or 28 from the leap flag.
		dayArray[0] = 31;
		dayArray[1] = flag ? 29 : 28;
		dayArray[2] = 31;
		dayArray[3] = 30;
		dayArray[4] = 31;
		dayArray[5] = 30;
		dayArray[6] = 31;
		dayArray[7] = 31;
		dayArray[8] = 30;
		dayArray[9] = 31;
		dayArray[10] = 30;
		dayArray[11] = 31;
		// 月のチェック
		if (!(month >= 1 && month <= 12)) {
			// Returning here for a month outside 1 to 12 also keeps the day test below from
			// indexing dayArray out of range.
			return false; // OUT of Month
		}
		// 日のチェック
		if (!(day >= 1 && day <= dayArray[month - 1])) {
			// The day must lie between 1 and the month's length. 20230229 fails because 29 exceeds
			// 28, while 20240229 passes.
			return false; // OUT of Day
		}
		// Reached only when the length, parsing, month and day checks all pass.
		return true;
	}
}
