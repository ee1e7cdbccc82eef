/*
 * Builds a 35-row report for a from/to period and stores it in the context as a list of maps.
 * runActivity fills one shared String matrix in stages. First come fixed sequence numbers and
 * labels. Then, for each letter A to D, it runs one statistics query and one
 * consumption-and-stoppage query, plus one statistics query without a letter for the total
 * columns. Pass rate, yield, the non-conforming total and the stoppage total are computed in Java
 * from fetched numbers and rounded to two places. Finally each matrix row becomes a HashMap under
 * fixed keys. The static date helpers work on yyyyMMdd strings and share no state with the report.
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
 * Extends PosActivity, whose getDao supplies the DAO named mesdao that every query in runActivity
 * goes through. Apart from its logger, the class keeps no fields, so each call builds its matrix,
 * parameters and result list from scratch in local variables.
 */
public class UIH090066Report extends PosActivity {
  /**
   * Logger created per instance from the runtime class. It is used only for the three info
   * messages written at the start of runActivity, before any query runs.
   */
  private final PosLog log = PosLogFactory.getLogger(getClass());

  /**
   * Reads SF and ST from the context and runs nine queries: four per-letter statistics, one total
   * statistics and four per-letter consumption queries. It returns the literal success. Any
   * exception from a cast, substring or DAO call propagates out before context.put is reached, so
   * ProdEdit is either fully built or not stored at all.
   */
  public String runActivity(PosContext context) {
    log.logInfo("======== UIH090060Report start ");

    // SF and ST are read as String arrays, and only element 0 of each is used. Each element must
    // be at least eight characters long, because later steps take substring(0, 8) and substring(0,
    // 6) of it; a shorter value throws StringIndexOutOfBoundsException during parameter building.
    String[] PRD_YYYYMM_F = (String[]) context.get("SF");
    String[] PRD_YYYYMM_T = (String[]) context.get("ST");
    // Logs the raw from and to values before any processing, so the log shows exactly what every
    // query parameter below was derived from.
    log.logInfo("======== UIH090060Report 来源:" + PRD_YYYYMM_F[0]);
    log.logInfo("======== UIH090060Report 去向时间:" + PRD_YYYYMM_T[0]);

    //产品质量报表行项目
    String[][] EDIT_PROD = new String[35][22];
    int r = 0;
    int s = 0;
    // Sets all 35 x 22 cells to null before anything is written. Column 0 holds the sequence
    // number and column 1 the label. Columns 2-5, 6-9, 10-13 and 14-17 belong to letters A, B, C
    // and D, and 18-21 to the total. Each block is ordered day count, month count, day weight,
    // month weight. Consumption and time rows use only the first two cells of a block, day then
    // month. Any cell that no later step writes stays null and reaches the output maps as null.
    for (r = 0; r < 35; r++) {
      for (s = 0; s < 22; s++) {
        EDIT_PROD[r][s] = null;
      }
    }

    // Receives one HashMap per matrix row at the end and is then stored in the context as
    // ProdEdit. It is a raw List, so no element type is checked when maps are added.
    List rows = new ArrayList();
    String RHF_DAY_CNT = null;

    //产品质量报表对象行项目赋值,LIST对象行赋值
    EDIT_PROD[0][0] = "1";
    // Column 0 gets fixed sequence strings, so the numbering is the same on every run whatever the
    // queries return; row 0 gets 1 just above.
    EDIT_PROD[1][0] = "2";
    EDIT_PROD[2][0] = "3";
    EDIT_PROD[3][0] = "4";
    EDIT_PROD[4][0] = "5";
    EDIT_PROD[5][0] = "6";
    EDIT_PROD[6][0] = "7";
    EDIT_PROD[7][0] = "8";
    EDIT_PROD[8][0] = "9";
    EDIT_PROD[9][0] = "10";
    EDIT_PROD[10][0] = "11";
    EDIT_PROD[11][0] = "12";
    EDIT_PROD[12][0] = "13";
    EDIT_PROD[13][0] = "14";
    EDIT_PROD[14][0] = "15";
    EDIT_PROD[15][0] = "16";
    // Rows 15 to 19 all carry 16, so these five rows print as sub-lines of one numbered item: four
    // non-conforming categories and their total in row 19.
    EDIT_PROD[16][0] = "16";
    EDIT_PROD[17][0] = "16";
    EDIT_PROD[18][0] = "16";
    EDIT_PROD[19][0] = "16";
    EDIT_PROD[20][0] = "17";
    EDIT_PROD[21][0] = "18";
    EDIT_PROD[22][0] = "19";
    EDIT_PROD[23][0] = "20";
    EDIT_PROD[24][0] = "21";
    EDIT_PROD[25][0] = "22";
    // Rows 25 to 32 share 22 in the same way: seven stoppage-time categories, followed by their
    // computed total in row 32.
    EDIT_PROD[26][0] = "22";
    EDIT_PROD[27][0] = "22";
    EDIT_PROD[28][0] = "22";
    EDIT_PROD[29][0] = "22";
    EDIT_PROD[30][0] = "22";
    EDIT_PROD[31][0] = "22";
    EDIT_PROD[32][0] = "22";
    EDIT_PROD[33][0] = "23";

    // Column 1 holds the row labels with units in brackets. Rows 0 to 6 are counts and weights
    // copied from the statistics queries. Rows 7 and 8 are percentages derived in this method, and
    // rows 9 and 10 come from the RL and TZ columns of the consumption query.
    EDIT_PROD[0][1] = "原料（块/吨）";
    EDIT_PROD[1][1] = "产量（卷/吨）";
    EDIT_PROD[2][1] = "合格品（卷/吨）";
    EDIT_PROD[3][1] = "次品（卷/吨）";
    EDIT_PROD[4][1] = "轧回（吨）";
    EDIT_PROD[5][1] = "废品（吨）";
    EDIT_PROD[6][1] = "中板(吨）";
    // Row 7, the pass rate, is never fetched. It is computed per block from the grade-1 and
    // grade-2 weights after each statistics row is read.
    EDIT_PROD[7][1] = "合格率（%）";
    // Row 8, the yield, is also computed per block, from the coil weight over the slab weight,
    // with its own zero guard.
    EDIT_PROD[8][1] = "成材率（%）";
    // Row 9 is filled from the RL column and row 10 from the TZ column of the consumption query,
    // day value then month value.
    EDIT_PROD[9][1] = "日历时间（min)";
    EDIT_PROD[10][1] = "轧钢时间（min)";
    EDIT_PROD[11][1] = "日历作业率（%）";
    EDIT_PROD[12][1] = "设备运转率（%）";
    EDIT_PROD[13][1] = "电器运转率（%）";
    EDIT_PROD[14][1] = "机时产量（吨）";
    // Rows 15 to 18 take the SIZE, EXTSHAPE, MATLQLTY and STL count and weight columns in that
    // order. Row 19 receives the sum of those four weights computed in Java.
    EDIT_PROD[15][1] = "非  尺寸";
    EDIT_PROD[16][1] = "计  表面";
    EDIT_PROD[17][1] = "划  钢制";
    EDIT_PROD[18][1] = "(吨)  性能";
    EDIT_PROD[19][1] = "    合计";
    // Rows 20 to 24 take the MQ, DIAN, SHUI, KQ and GH columns of the consumption query, in that
    // order.
    EDIT_PROD[20][1] = "煤气吨耗量(m3/t)";
    EDIT_PROD[21][1] = "电吨耗量(Kwh/t)";
    EDIT_PROD[22][1] = "水吨耗量(T/t)";
    EDIT_PROD[23][1] = "压缩空气(m3/t)";
    EDIT_PROD[24][1] = "辊耗(kg/t)";
    // Rows 25 to 31 take JIXIE, DQ, ZG, HG, JIANXIU, WB and YC in that order. Row 32 holds their
    // sum, and only the consumption blocks write it.
    EDIT_PROD[25][1] = "    机械";
    EDIT_PROD[26][1] = "停  电器";
    EDIT_PROD[27][1] = "轧  轧钢";
    EDIT_PROD[28][1] = "时  换辊";
    EDIT_PROD[29][1] = "间  检修";
    EDIT_PROD[30][1] = "(吨) 外部";
    EDIT_PROD[31][1] = "    原成";
    EDIT_PROD[32][1] = "    合计";
    EDIT_PROD[33][1] = "有效作业率";

    // Consumption values for letter A. The consumption query's columns are cast to BigDecimal, so
    // the DAO must hand back that type; any other numeric class would throw ClassCastException at
    // the cast. They stay null until the query row is read.
    BigDecimal MQ_A = null;
    BigDecimal MON_MQ_A = null;
    BigDecimal DIAN_A = null;
    BigDecimal MON_DIAN_A = null;
    BigDecimal SHUI_A = null;
    BigDecimal MON_SHUI_A = null;
    BigDecimal KQ_A = null;
    BigDecimal MON_KQ_A = null;
    BigDecimal GH_A = null;
    BigDecimal MON_GH_A = null;

    // Stoppage values for letter A. They are kept in variables rather than only written to the
    // matrix because the row 32 total is summed from them after they are copied out.
    BigDecimal JIXIE_A = null;
    BigDecimal MON_JIXIE_A = null;
    BigDecimal DQ_A = null;
    BigDecimal MON_DQ_A = null;
    BigDecimal ZG_A = null;
    BigDecimal MON_ZG_A = null;
    BigDecimal HG_A = null;
    BigDecimal MON_HG_A = null;
    BigDecimal JIANXIU_A = null;
    BigDecimal MON_JIANXIU_A = null;
    BigDecimal WB_A = null;
    BigDecimal MON_WB_A = null;
    BigDecimal YC_A = null;
    BigDecimal MON_YC_A = null;

    // RL and TZ for letter A feed rows 9 and 10. For this letter only, a pair that is null on both
    // day and month is shown as 0.
    BigDecimal RL_A = null;
    BigDecimal MON_RL_A = null;
    BigDecimal TZZ_A = null;
    BigDecimal MON_TZZ_A = null;


    // Statistics for letter A. Counts, and the REJ, SCRAP and MISSNO weights, are read as String
    // and copied unchanged. The other weights are read as Number because the pass rate, yield and
    // non-conforming total call doubleValue on them.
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
    Number DAY_GRD_1_WGT_A = null;
    Number MON_GRD_1_WGT_A = null;
    String DAY_GRD_2_CNT_A = null;
    String MON_GRD_2_CNT_A = null;
    Number DAY_GRD_2_WGT_A = null;
    Number MON_GRD_2_WGT_A = null;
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

    // The same set of statistics holders for letter B, whose values land in columns 6 to 9.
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
    Number DAY_GRD_1_WGT_B = null;
    Number MON_GRD_1_WGT_B = null;
    String DAY_GRD_2_CNT_B = null;
    String MON_GRD_2_CNT_B = null;
    Number DAY_GRD_2_WGT_B = null;
    Number MON_GRD_2_WGT_B = null;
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

    // Consumption and stoppage holders for letter B, whose day and month values land in columns 6
    // and 7.
    BigDecimal MQ_B = null;
    BigDecimal MON_MQ_B = null;
    BigDecimal DIAN_B = null;
    BigDecimal MON_DIAN_B = null;
    BigDecimal SHUI_B = null;
    BigDecimal MON_SHUI_B = null;
    BigDecimal KQ_B = null;
    BigDecimal MON_KQ_B = null;
    BigDecimal GH_B = null;
    BigDecimal MON_GH_B = null;

    BigDecimal JIXIE_B = null;
    BigDecimal MON_JIXIE_B = null;
    BigDecimal DQ_B = null;
    BigDecimal MON_DQ_B = null;
    BigDecimal ZG_B = null;
    BigDecimal MON_ZG_B = null;
    BigDecimal HG_B = null;
    BigDecimal MON_HG_B = null;
    BigDecimal JIANXIU_B = null;
    BigDecimal MON_JIANXIU_B = null;
    BigDecimal WB_B = null;
    BigDecimal MON_WB_B = null;
    BigDecimal YC_B = null;
    BigDecimal MON_YC_B = null;

    BigDecimal RL_B = null;
    BigDecimal MON_RL_B = null;
    BigDecimal TZZ_B = null;
    BigDecimal MON_TZZ_B = null;

    // Statistics holders for letter C, written to columns 10 to 13.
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
    Number DAY_GRD_1_WGT_C = null;
    Number MON_GRD_1_WGT_C = null;
    String DAY_GRD_2_CNT_C = null;
    String MON_GRD_2_CNT_C = null;
    Number DAY_GRD_2_WGT_C = null;
    Number MON_GRD_2_WGT_C = null;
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

    // Consumption and stoppage holders for letter C, written to columns 10 and 11.
    BigDecimal MQ_C = null;
    BigDecimal MON_MQ_C = null;
    BigDecimal DIAN_C = null;
    BigDecimal MON_DIAN_C = null;
    BigDecimal SHUI_C = null;
    BigDecimal MON_SHUI_C = null;
    BigDecimal KQ_C = null;
    BigDecimal MON_KQ_C = null;
    BigDecimal GH_C = null;
    BigDecimal MON_GH_C = null;

    BigDecimal JIXIE_C = null;
    BigDecimal MON_JIXIE_C = null;
    BigDecimal DQ_C = null;
    BigDecimal MON_DQ_C = null;
    BigDecimal ZG_C = null;
    BigDecimal MON_ZG_C = null;
    BigDecimal HG_C = null;
    BigDecimal MON_HG_C = null;
    BigDecimal JIANXIU_C = null;
    BigDecimal MON_JIANXIU_C = null;
    BigDecimal WB_C = null;
    BigDecimal MON_WB_C = null;
    BigDecimal YC_C = null;
    BigDecimal MON_YC_C = null;

    BigDecimal RL_C = null;
    BigDecimal MON_RL_C = null;
    BigDecimal TZZ_C = null;
    BigDecimal MON_TZZ_C = null;

    // Statistics holders for letter D, written to columns 14 to 17.
    String DAY_SLAB_CNT_D = null;
    String MON_SLAB_CNT_D = null;
    Number DAY_SLAB_WGT_D = null;
    Number MON_SLAB_WGT_D = null;
    String DAY_COIL_CNT_D = null;
    String MON_COIL_CNT_D = null;
    Number DAY_COIL_WGT_D = null;
    Number MON_COIL_WGT_D = null;
    String DAY_GRD_1_CNT_D = null;
    String MON_GRD_1_CNT_D = null;
    Number DAY_GRD_1_WGT_D = null;
    Number MON_GRD_1_WGT_D = null;
    String DAY_GRD_2_CNT_D = null;
    String MON_GRD_2_CNT_D = null;
    Number DAY_GRD_2_WGT_D = null;
    Number MON_GRD_2_WGT_D = null;
    String DAY_REJ_CNT_D = null;
    String MON_REJ_CNT_D = null;
    String DAY_REJ_WGT_D = null;
    String MON_REJ_WGT_D = null;
    String DAY_SCRAP_CNT_D = null;
    String MON_SCRAP_CNT_D = null;
    String DAY_SCRAP_WGT_D = null;
    String MON_SCRAP_WGT_D = null;

    String DAY_MISSNO_CNT_D = null;
    String MON_MISSNO_CNT_D = null;
    String DAY_MISSNO_WGT_D = null;
    String MON_MISSNO_WGT_D = null;
 
    String DAY_SIZE_CNT_D = null;
    String MON_SIZE_CNT_D = null;
    Number DAY_SIZE_WGT_D = null;
    Number MON_SIZE_WGT_D = null;
    String DAY_EXTSHAPE_CNT_D = null;
    String MON_EXTSHAPE_CNT_D = null;
    Number DAY_EXTSHAPE_WGT_D = null;
    Number MON_EXTSHAPE_WGT_D = null;
    String DAY_MATLQLTY_CNT_D = null;
    String MON_MATLQLTY_CNT_D = null;
    Number DAY_MATLQLTY_WGT_D = null;
    Number MON_MATLQLTY_WGT_D = null;
    String DAY_STL_CNT_D = null;
    String MON_STL_CNT_D = null;
    Number DAY_STL_WGT_D = null;
    Number MON_STL_WGT_D = null;

    // Consumption and stoppage holders for letter D, written to columns 14 and 15.
    BigDecimal MQ_D = null;
    BigDecimal MON_MQ_D = null;
    BigDecimal DIAN_D = null;
    BigDecimal MON_DIAN_D = null;
    BigDecimal SHUI_D = null;
    BigDecimal MON_SHUI_D = null;
    BigDecimal KQ_D = null;
    BigDecimal MON_KQ_D = null;
    BigDecimal GH_D = null;
    BigDecimal MON_GH_D = null;
    BigDecimal JIXIE_D = null;
    BigDecimal MON_JIXIE_D = null;
    BigDecimal DQ_D = null;
    BigDecimal MON_DQ_D = null;
    BigDecimal ZG_D = null;
    BigDecimal MON_ZG_D = null;
    BigDecimal HG_D = null;
    BigDecimal MON_HG_D = null;
    BigDecimal JIANXIU_D = null;
    BigDecimal MON_JIANXIU_D = null;
    BigDecimal WB_D = null;
    BigDecimal MON_WB_D = null;
    BigDecimal YC_D = null;
    BigDecimal MON_YC_D = null;
    BigDecimal RL_D = null;
    BigDecimal MON_RL_D = null;
    BigDecimal TZZ_D = null;
    BigDecimal MON_TZZ_D = null;

    //钢卷数等量指标
    String DAY_SLAB_CNT = null;
    // Holders for the total query, which takes no letter parameter. Its values go to columns 18 to
    // 21 and are never combined in Java with the per-letter values above.
    String MON_SLAB_CNT = null;
    Number DAY_SLAB_WGT = null;
    Number MON_SLAB_WGT = null;
    String DAY_COIL_CNT = null;
    String MON_COIL_CNT = null;
    Number DAY_COIL_WGT = null;
    Number MON_COIL_WGT = null;
    String DAY_GRD_1_CNT = null;
    String MON_GRD_1_CNT = null;
    Number DAY_GRD_1_WGT = null;
    Number MON_GRD_1_WGT = null;
    String DAY_GRD_2_CNT = null;
    String MON_GRD_2_CNT = null;
    Number DAY_GRD_2_WGT = null;
    Number MON_GRD_2_WGT = null;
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



    PosParameter paraMap1 = new PosParameter();
      // Parameters for the statistics query of letter A: 66 positional values in eleven groups of
      // six. Each group is the letter, the from value, the to value, the letter again, the start
      // of the to value's month, and the to value. The indexes must line up with the placeholders
      // of UIH090060_06.select, so inserting or dropping one value shifts every later binding.
      paraMap1.setWhereClauseParameter(0, "A");
      paraMap1.setWhereClauseParameter(1, PRD_YYYYMM_F[0]);
      paraMap1.setWhereClauseParameter(2, PRD_YYYYMM_T[0]);
      paraMap1.setWhereClauseParameter(3, "A");
      // Month start: the first six characters of the to value, year and month, followed by
      // 01000000. A to value of 20240315235959 gives 20240301000000, so the second range of each
      // group runs from that month's start up to the to value.
      paraMap1.setWhereClauseParameter(4, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap1.setWhereClauseParameter(5, PRD_YYYYMM_T[0]);
      paraMap1.setWhereClauseParameter(6, "A");
      paraMap1.setWhereClauseParameter(7, PRD_YYYYMM_F[0]);
      paraMap1.setWhereClauseParameter(8, PRD_YYYYMM_T[0]);
      paraMap1.setWhereClauseParameter(9, "A");
      paraMap1.setWhereClauseParameter(10, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap1.setWhereClauseParameter(11, PRD_YYYYMM_T[0]);
      paraMap1.setWhereClauseParameter(12, "A");
      paraMap1.setWhereClauseParameter(13, PRD_YYYYMM_F[0]);
      paraMap1.setWhereClauseParameter(14, PRD_YYYYMM_T[0]);
      paraMap1.setWhereClauseParameter(15, "A");
      paraMap1.setWhereClauseParameter(16, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap1.setWhereClauseParameter(17, PRD_YYYYMM_T[0]);
      paraMap1.setWhereClauseParameter(18, "A");
      paraMap1.setWhereClauseParameter(19, PRD_YYYYMM_F[0]);
      paraMap1.setWhereClauseParameter(20, PRD_YYYYMM_T[0]);
      paraMap1.setWhereClauseParameter(21, "A");
      paraMap1.setWhereClauseParameter(22, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap1.setWhereClauseParameter(23, PRD_YYYYMM_T[0]);
      paraMap1.setWhereClauseParameter(24, "A");
      paraMap1.setWhereClauseParameter(25, PRD_YYYYMM_F[0]);
      paraMap1.setWhereClauseParameter(26, PRD_YYYYMM_T[0]);
      paraMap1.setWhereClauseParameter(27, "A");
      paraMap1.setWhereClauseParameter(28, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap1.setWhereClauseParameter(29, PRD_YYYYMM_T[0]);
      paraMap1.setWhereClauseParameter(30, "A");
      paraMap1.setWhereClauseParameter(31, PRD_YYYYMM_F[0]);
      paraMap1.setWhereClauseParameter(32, PRD_YYYYMM_T[0]);
      paraMap1.setWhereClauseParameter(33, "A");
      paraMap1.setWhereClauseParameter(34, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap1.setWhereClauseParameter(35, PRD_YYYYMM_T[0]);
      paraMap1.setWhereClauseParameter(36, "A");
      paraMap1.setWhereClauseParameter(37, PRD_YYYYMM_F[0]);
      paraMap1.setWhereClauseParameter(38, PRD_YYYYMM_T[0]);
      paraMap1.setWhereClauseParameter(39, "A");
      paraMap1.setWhereClauseParameter(40, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap1.setWhereClauseParameter(41, PRD_YYYYMM_T[0]);
      paraMap1.setWhereClauseParameter(42, "A");
      paraMap1.setWhereClauseParameter(43, PRD_YYYYMM_F[0]);
      paraMap1.setWhereClauseParameter(44, PRD_YYYYMM_T[0]);
      paraMap1.setWhereClauseParameter(45, "A");
      paraMap1.setWhereClauseParameter(46, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap1.setWhereClauseParameter(47, PRD_YYYYMM_T[0]);
      paraMap1.setWhereClauseParameter(48, "A");
      paraMap1.setWhereClauseParameter(49, PRD_YYYYMM_F[0]);
      paraMap1.setWhereClauseParameter(50, PRD_YYYYMM_T[0]);
      paraMap1.setWhereClauseParameter(51, "A");
      paraMap1.setWhereClauseParameter(52, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap1.setWhereClauseParameter(53, PRD_YYYYMM_T[0]);
      paraMap1.setWhereClauseParameter(54, "A");
      paraMap1.setWhereClauseParameter(55, PRD_YYYYMM_F[0]);
      paraMap1.setWhereClauseParameter(56, PRD_YYYYMM_T[0]);
      paraMap1.setWhereClauseParameter(57, "A");
      paraMap1.setWhereClauseParameter(58, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap1.setWhereClauseParameter(59, PRD_YYYYMM_T[0]);
      paraMap1.setWhereClauseParameter(60, "A");
      paraMap1.setWhereClauseParameter(61, PRD_YYYYMM_F[0]);
      paraMap1.setWhereClauseParameter(62, PRD_YYYYMM_T[0]);
      paraMap1.setWhereClauseParameter(63, "A");
      paraMap1.setWhereClauseParameter(64, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap1.setWhereClauseParameter(65, PRD_YYYYMM_T[0]);

      // Runs the statistics statement and reads only its first row. If the result is empty, the
      // whole block is skipped and columns 2 to 5 stay null, including the derived pass rate,
      // yield and non-conforming total.
      PosRowSet ARstVO = (PosRowSet) getDao("mesdao").find("UIH090060_06.select", paraMap1);
      if(ARstVO.hasNext()) {
        PosRow ARstROW = (PosRow) ARstVO.next();

        //钢卷数等量指标
        DAY_SLAB_CNT_A = (String) ARstROW.getAttribute("DAY_SLAB_CNT");
        // Each group reads four columns, stores them in the A holders and writes them into the
        // row. Counts are written as returned, and Number weights go through String.valueOf, which
        // turns a null weight into the text null rather than failing.
        MON_SLAB_CNT_A = (String) ARstROW.getAttribute("MON_SLAB_CNT");
        DAY_SLAB_WGT_A = (Number) ARstROW.getAttribute("DAY_SLAB_WGT");
        MON_SLAB_WGT_A = (Number) ARstROW.getAttribute("MON_SLAB_WGT");
        EDIT_PROD[0][2] = DAY_SLAB_CNT_A;
        EDIT_PROD[0][3] = MON_SLAB_CNT_A;
        // A fetched weight is shown with whatever text its own toString gives. Only the derived
        // cells in rows 7, 8 and 19 are rounded to two places here.
        EDIT_PROD[0][4] = String.valueOf(DAY_SLAB_WGT_A);
        EDIT_PROD[0][5] = String.valueOf(MON_SLAB_WGT_A);
        DAY_COIL_CNT_A = (String) ARstROW.getAttribute("DAY_COIL_CNT");
        MON_COIL_CNT_A = (String) ARstROW.getAttribute("MON_COIL_CNT");
        DAY_COIL_WGT_A = (Number) ARstROW.getAttribute("DAY_COIL_WGT");
        MON_COIL_WGT_A = (Number) ARstROW.getAttribute("MON_COIL_WGT");
        EDIT_PROD[1][2] = DAY_COIL_CNT_A;
        EDIT_PROD[1][3] = MON_COIL_CNT_A;
        EDIT_PROD[1][4] = String.valueOf(DAY_COIL_WGT_A);
        EDIT_PROD[1][5] = String.valueOf(MON_COIL_WGT_A);
        DAY_GRD_1_CNT_A = (String) ARstROW.getAttribute("DAY_GRD_1_CNT");
        MON_GRD_1_CNT_A = (String) ARstROW.getAttribute("MON_GRD_1_CNT");
        DAY_GRD_1_WGT_A = (Number) ARstROW.getAttribute("DAY_GRD_1_WGT");
        MON_GRD_1_WGT_A = (Number) ARstROW.getAttribute("MON_GRD_1_WGT");
        EDIT_PROD[2][2] = DAY_GRD_1_CNT_A;
        EDIT_PROD[2][3] = MON_GRD_1_CNT_A;
        EDIT_PROD[2][4] = String.valueOf(DAY_GRD_1_WGT_A);
        EDIT_PROD[2][5] = String.valueOf(MON_GRD_1_WGT_A);
        DAY_GRD_2_CNT_A = (String) ARstROW.getAttribute("DAY_GRD_2_CNT");
        MON_GRD_2_CNT_A = (String) ARstROW.getAttribute("MON_GRD_2_CNT");
        DAY_GRD_2_WGT_A = (Number) ARstROW.getAttribute("DAY_GRD_2_WGT");
        MON_GRD_2_WGT_A = (Number) ARstROW.getAttribute("MON_GRD_2_WGT");
        EDIT_PROD[3][2] = DAY_GRD_2_CNT_A;
        EDIT_PROD[3][3] = MON_GRD_2_CNT_A;
        EDIT_PROD[3][4] = String.valueOf(DAY_GRD_2_WGT_A);
        EDIT_PROD[3][5] = String.valueOf(MON_GRD_2_WGT_A);
        DAY_REJ_CNT_A = (String) ARstROW.getAttribute("DAY_REJ_CNT");
        MON_REJ_CNT_A = (String) ARstROW.getAttribute("MON_REJ_CNT");
        // Reject weights are cast to String, not Number, so the statement has to return them as
        // text. They are copied as they are and take part in no calculation.
        DAY_REJ_WGT_A = (String) ARstROW.getAttribute("DAY_REJ_WGT");
        MON_REJ_WGT_A = (String) ARstROW.getAttribute("MON_REJ_WGT");
        EDIT_PROD[4][2] = DAY_REJ_CNT_A;
        EDIT_PROD[4][3] = MON_REJ_CNT_A;
        EDIT_PROD[4][4] = DAY_REJ_WGT_A;
        EDIT_PROD[4][5] = MON_REJ_WGT_A;
        DAY_SCRAP_CNT_A = (String) ARstROW.getAttribute("DAY_SCRAP_CNT");
        MON_SCRAP_CNT_A = (String) ARstROW.getAttribute("MON_SCRAP_CNT");
        DAY_SCRAP_WGT_A = (String) ARstROW.getAttribute("DAY_SCRAP_WGT");
        MON_SCRAP_WGT_A = (String) ARstROW.getAttribute("MON_SCRAP_WGT");
        EDIT_PROD[5][2] = DAY_SCRAP_CNT_A;
        EDIT_PROD[5][3] = MON_SCRAP_CNT_A;
        EDIT_PROD[5][4] = DAY_SCRAP_WGT_A;
        EDIT_PROD[5][5] = MON_SCRAP_WGT_A;

        DAY_MISSNO_CNT_A = (String) ARstROW.getAttribute("DAY_MISSNO_CNT");
        MON_MISSNO_CNT_A = (String) ARstROW.getAttribute("MON_MISSNO_CNT");
        DAY_MISSNO_WGT_A = (String) ARstROW.getAttribute("DAY_MISSNO_WGT");
        MON_MISSNO_WGT_A = (String) ARstROW.getAttribute("MON_MISSNO_WGT");
        // Row 6 takes the MISSNO count and weight columns, which are also all read as text.
        EDIT_PROD[6][2] = DAY_MISSNO_CNT_A;
        EDIT_PROD[6][3] = MON_MISSNO_CNT_A;
        EDIT_PROD[6][4] = DAY_MISSNO_WGT_A;
        EDIT_PROD[6][5] = MON_MISSNO_WGT_A;




        // Pass rate for the day range: the grade-1 weight as a percentage of grade-1 plus grade-2.
        // With 95 and 5 it is 95 / 100 * 100 = 95. When both weights are 0, the guard gives 0.00
        // instead of dividing by zero. Both weights must be non-null, because doubleValue is
        // called on them here.
        double DAY_GRD_L_WGT_A;
   if ((DAY_GRD_1_WGT_A.doubleValue() + DAY_GRD_2_WGT_A.doubleValue()) != 0) {
 DAY_GRD_L_WGT_A =
DAY_GRD_1_WGT_A.doubleValue() /
(DAY_GRD_1_WGT_A.doubleValue() + DAY_GRD_2_WGT_A.doubleValue()) * 100;
    }
   else {
     DAY_GRD_L_WGT_A = 0.00;
   }
    //对合格率的DOUBLE类型指标进行格式化
   Double DAY_GRD_L_WGT_A_1 = new Double(new DecimalFormat(".00").format(DAY_GRD_L_WGT_A));
        
// The rate is formatted with pattern .00 (two places, half-even rounding), parsed back into a
// Double and printed, so trailing zeros drop. 95 becomes 95.00 and then prints as 95.0; 200 / 3
// becomes 66.67; 0 becomes .00 and prints as 0.0.
EDIT_PROD[7][2] = String.valueOf(DAY_GRD_L_WGT_A_1);


        // The same pass rate over the month range, written to column 3. For example, 1900 grade-1
        // and 100 grade-2 give 95.0.
        double MON_GRD_L_WGT_A;
   if ((MON_GRD_1_WGT_A.doubleValue() + MON_GRD_2_WGT_A.doubleValue()) != 0) {
 MON_GRD_L_WGT_A =
MON_GRD_1_WGT_A.doubleValue() /
(MON_GRD_1_WGT_A.doubleValue() + MON_GRD_2_WGT_A.doubleValue()) * 100;
   }
   else {
     MON_GRD_L_WGT_A = 0.00;
   }
    //对合格率的DOUBLE类型指标进行格式化
   Double MON_GRD_L_WGT_A_1 = new Double(new DecimalFormat(".00").format(MON_GRD_L_WGT_A));
      
EDIT_PROD[7][3] = String.valueOf(MON_GRD_L_WGT_A_1);

        
        // Yield for the day range: the coil weight as a percentage of the slab weight, so 980 over
        // 1000 gives 98.0. The guard tests intValue, which truncates, so a slab weight below 1,
        // such as 0.4, counts as zero and the yield is shown as 0.0.
        double DAY_CS_L_WGT_A;
   if (DAY_SLAB_WGT_A.intValue() !=0 ) {
   DAY_CS_L_WGT_A = 
DAY_COIL_WGT_A.doubleValue() / DAY_SLAB_WGT_A.doubleValue()
* 100;
   }
   else {
    DAY_CS_L_WGT_A = 0.00;
   }
    //对成材率的DOUBLE类型指标进行格式化
   Double DAY_CS_L_WGT_A_1 = new Double(new DecimalFormat(".00").format(DAY_CS_L_WGT_A));
      
EDIT_PROD[8][2] = String.valueOf(DAY_CS_L_WGT_A_1);

        // Month yield by the same rule and the same intValue guard, written to column 3.
        double MON_CS_L_WGT_A;
   if (MON_SLAB_WGT_A.intValue() !=0 ) {
   MON_CS_L_WGT_A = 
MON_COIL_WGT_A.doubleValue() / MON_SLAB_WGT_A.doubleValue()
* 100;
   }
   else {
    MON_CS_L_WGT_A = 0.00;
   }
    //对成材率的DOUBLE类型指标进行格式化
   Double MON_CS_L_WGT_A_1 = new Double(new DecimalFormat(".00").format(MON_CS_L_WGT_A));
     
EDIT_PROD[8][3] = String.valueOf(MON_CS_L_WGT_A_1);


        //合计
 DAY_SIZE_CNT_A = (String) ARstROW.getAttribute("DAY_SIZE_CNT");
// Rows 15 to 18 copy the four non-conforming categories. Their Number weights must be non-null,
// since the sum below calls doubleValue on each of them.
MON_SIZE_CNT_A = (String) ARstROW.getAttribute("MON_SIZE_CNT");
DAY_SIZE_WGT_A = (Number) ARstROW.getAttribute("DAY_SIZE_WGT");
MON_SIZE_WGT_A = (Number) ARstROW.getAttribute("MON_SIZE_WGT");
 EDIT_PROD[15][2] = DAY_SIZE_CNT_A;
EDIT_PROD[15][3] = MON_SIZE_CNT_A;
EDIT_PROD[15][4] = String.valueOf(DAY_SIZE_WGT_A);
EDIT_PROD[15][5] = String.valueOf(MON_SIZE_WGT_A);

DAY_EXTSHAPE_CNT_A = (String) ARstROW.getAttribute("DAY_EXTSHAPE_CNT");
MON_EXTSHAPE_CNT_A = (String) ARstROW.getAttribute("MON_EXTSHAPE_CNT");
DAY_EXTSHAPE_WGT_A = (Number) ARstROW.getAttribute("DAY_EXTSHAPE_WGT");
MON_EXTSHAPE_WGT_A = (Number) ARstROW.getAttribute("MON_EXTSHAPE_WGT");
 EDIT_PROD[16][2] = DAY_EXTSHAPE_CNT_A;
EDIT_PROD[16][3] = MON_EXTSHAPE_CNT_A;
EDIT_PROD[16][4] = String.valueOf(DAY_EXTSHAPE_WGT_A);
EDIT_PROD[16][5] = String.valueOf(MON_EXTSHAPE_WGT_A);

DAY_MATLQLTY_CNT_A = (String) ARstROW.getAttribute("DAY_MATLQLTY_CNT");
MON_MATLQLTY_CNT_A = (String) ARstROW.getAttribute("MON_MATLQLTY_CNT");
DAY_MATLQLTY_WGT_A = (Number) ARstROW.getAttribute("DAY_MATLQLTY_WGT");
MON_MATLQLTY_WGT_A = (Number) ARstROW.getAttribute("MON_MATLQLTY_WGT");
 EDIT_PROD[17][2] = DAY_MATLQLTY_CNT_A;
EDIT_PROD[17][3] = MON_MATLQLTY_CNT_A;
EDIT_PROD[17][4] = String.valueOf(DAY_MATLQLTY_WGT_A);
EDIT_PROD[17][5] = String.valueOf(MON_MATLQLTY_WGT_A);

DAY_STL_CNT_A = (String) ARstROW.getAttribute("DAY_STL_CNT");
MON_STL_CNT_A = (String) ARstROW.getAttribute("MON_STL_CNT");
DAY_STL_WGT_A = (Number) ARstROW.getAttribute("DAY_STL_WGT");
MON_STL_WGT_A = (Number) ARstROW.getAttribute("MON_STL_WGT");
 EDIT_PROD[18][2] = DAY_STL_CNT_A;
EDIT_PROD[18][3] = MON_STL_CNT_A;
EDIT_PROD[18][4] = String.valueOf(DAY_STL_WGT_A);
EDIT_PROD[18][5] = String.valueOf(MON_STL_WGT_A);

       //对DOUBLE类型指标进行格式化
double DAY_SUM_WGT_A = DAY_SIZE_WGT_A.doubleValue()
+DAY_EXTSHAPE_WGT_A.doubleValue()
+DAY_MATLQLTY_WGT_A.doubleValue()
+DAY_STL_WGT_A.doubleValue();
// The four day weights are added as doubles and rounded through the same .00 round trip; for
// example, 1.5 + 2 + 0 + 0.25 = 3.75 prints as 3.75. The day and month sums go into columns 2 and
// 3 of row 19, the first two cells of the block, and columns 4 and 5 of that row stay null.
Double DAY_SUM_WGT_A_1 
= new Double(new DecimalFormat(".00").format(DAY_SUM_WGT_A));
// The month total of the same four category weights, rounded the same way.
double MON_SUM_WGT_A
 = MON_SIZE_WGT_A.doubleValue()
+MON_EXTSHAPE_WGT_A.doubleValue()
+MON_MATLQLTY_WGT_A.doubleValue()
+MON_STL_WGT_A.doubleValue();
Double MON_SUM_WGT_A_1 
= new Double(new DecimalFormat(".00").format(MON_SUM_WGT_A)); 
       
EDIT_PROD[19][2] = String.valueOf(DAY_SUM_WGT_A_1);
EDIT_PROD[19][3] = String.valueOf(MON_SUM_WGT_A_1);
      }

      // Parameters for letter B. They use the same 66-value layout as A with B in every letter
      // slot, and the range values are recomputed from SF and ST rather than shared with the A
      // set.
      PosParameter paraMap2 = new PosParameter();
      paraMap2.setWhereClauseParameter(0, "B");
      paraMap2.setWhereClauseParameter(1, PRD_YYYYMM_F[0]);
      paraMap2.setWhereClauseParameter(2, PRD_YYYYMM_T[0]);
      paraMap2.setWhereClauseParameter(3, "B");
      paraMap2.setWhereClauseParameter(4, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap2.setWhereClauseParameter(5, PRD_YYYYMM_T[0]);
      paraMap2.setWhereClauseParameter(6, "B");
      paraMap2.setWhereClauseParameter(7, PRD_YYYYMM_F[0]);
      paraMap2.setWhereClauseParameter(8, PRD_YYYYMM_T[0]);
      paraMap2.setWhereClauseParameter(9, "B");
      paraMap2.setWhereClauseParameter(10, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap2.setWhereClauseParameter(11, PRD_YYYYMM_T[0]);
      paraMap2.setWhereClauseParameter(12, "B");
      paraMap2.setWhereClauseParameter(13, PRD_YYYYMM_F[0]);
      paraMap2.setWhereClauseParameter(14, PRD_YYYYMM_T[0]);
      paraMap2.setWhereClauseParameter(15, "B");
      paraMap2.setWhereClauseParameter(16, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap2.setWhereClauseParameter(17, PRD_YYYYMM_T[0]);
      paraMap2.setWhereClauseParameter(18, "B");
      paraMap2.setWhereClauseParameter(19, PRD_YYYYMM_F[0]);
      paraMap2.setWhereClauseParameter(20, PRD_YYYYMM_T[0]);
      paraMap2.setWhereClauseParameter(21, "B");
      paraMap2.setWhereClauseParameter(22, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap2.setWhereClauseParameter(23, PRD_YYYYMM_T[0]);
      paraMap2.setWhereClauseParameter(24, "B");
      paraMap2.setWhereClauseParameter(25, PRD_YYYYMM_F[0]);
      paraMap2.setWhereClauseParameter(26, PRD_YYYYMM_T[0]);
      paraMap2.setWhereClauseParameter(27, "B");
      paraMap2.setWhereClauseParameter(28, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap2.setWhereClauseParameter(29, PRD_YYYYMM_T[0]);
      paraMap2.setWhereClauseParameter(30, "B");
      paraMap2.setWhereClauseParameter(31, PRD_YYYYMM_F[0]);
      paraMap2.setWhereClauseParameter(32, PRD_YYYYMM_T[0]);
      paraMap2.setWhereClauseParameter(33, "B");
      paraMap2.setWhereClauseParameter(34, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap2.setWhereClauseParameter(35, PRD_YYYYMM_T[0]);
      paraMap2.setWhereClauseParameter(36, "B");
      paraMap2.setWhereClauseParameter(37, PRD_YYYYMM_F[0]);
      paraMap2.setWhereClauseParameter(38, PRD_YYYYMM_T[0]);
      paraMap2.setWhereClauseParameter(39, "B");
      paraMap2.setWhereClauseParameter(40, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap2.setWhereClauseParameter(41, PRD_YYYYMM_T[0]);
      paraMap2.setWhereClauseParameter(42, "B");
      paraMap2.setWhereClauseParameter(43, PRD_YYYYMM_F[0]);
      paraMap2.setWhereClauseParameter(44, PRD_YYYYMM_T[0]);
      paraMap2.setWhereClauseParameter(45, "B");
      paraMap2.setWhereClauseParameter(46, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap2.setWhereClauseParameter(47, PRD_YYYYMM_T[0]);
      paraMap2.setWhereClauseParameter(48, "B");
      paraMap2.setWhereClauseParameter(49, PRD_YYYYMM_F[0]);
      paraMap2.setWhereClauseParameter(50, PRD_YYYYMM_T[0]);
      paraMap2.setWhereClauseParameter(51, "B");
      paraMap2.setWhereClauseParameter(52, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap2.setWhereClauseParameter(53, PRD_YYYYMM_T[0]);
      paraMap2.setWhereClauseParameter(54, "B");
      paraMap2.setWhereClauseParameter(55, PRD_YYYYMM_F[0]);
      paraMap2.setWhereClauseParameter(56, PRD_YYYYMM_T[0]);
      paraMap2.setWhereClauseParameter(57, "B");
      paraMap2.setWhereClauseParameter(58, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap2.setWhereClauseParameter(59, PRD_YYYYMM_T[0]);
      paraMap2.setWhereClauseParameter(60, "B");
      paraMap2.setWhereClauseParameter(61, PRD_YYYYMM_F[0]);
      paraMap2.setWhereClauseParameter(62, PRD_YYYYMM_T[0]);
      paraMap2.setWhereClauseParameter(63, "B");
      paraMap2.setWhereClauseParameter(64, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap2.setWhereClauseParameter(65, PRD_YYYYMM_T[0]);

      // The same statement as for A. An empty result leaves columns 6 to 9 null in every
      // statistics row.
      PosRowSet BRstVO = (PosRowSet) getDao("mesdao").find("UIH090060_06.select", paraMap2);
      if(BRstVO.hasNext()) {
        PosRow BRstROW = (PosRow) BRstVO.next();

        // B values go to column 6 for the day count, 7 for the month count, 8 for the day weight
        // and 9 for the month weight.
        DAY_SLAB_CNT_B = (String) BRstROW.getAttribute("DAY_SLAB_CNT");
        MON_SLAB_CNT_B = (String) BRstROW.getAttribute("MON_SLAB_CNT");
        DAY_SLAB_WGT_B = (Number) BRstROW.getAttribute("DAY_SLAB_WGT");
        MON_SLAB_WGT_B = (Number) BRstROW.getAttribute("MON_SLAB_WGT");
        EDIT_PROD[0][6] = DAY_SLAB_CNT_B;
        EDIT_PROD[0][7] = MON_SLAB_CNT_B;
        EDIT_PROD[0][8] = String.valueOf(DAY_SLAB_WGT_B);
        EDIT_PROD[0][9] = String.valueOf(MON_SLAB_WGT_B);
        DAY_COIL_CNT_B = (String) BRstROW.getAttribute("DAY_COIL_CNT");
        
MON_COIL_CNT_B = (String) BRstROW.getAttribute("MON_COIL_CNT");
        DAY_COIL_WGT_B = (Number) BRstROW.getAttribute("DAY_COIL_WGT");
        MON_COIL_WGT_B = (Number) BRstROW.getAttribute("MON_COIL_WGT");
        EDIT_PROD[1][6] = DAY_COIL_CNT_B;
        EDIT_PROD[1][7] = MON_COIL_CNT_B;
        EDIT_PROD[1][8] = String.valueOf(DAY_COIL_WGT_B);
        EDIT_PROD[1][9] = String.valueOf(MON_COIL_WGT_B);
        DAY_GRD_1_CNT_B = (String) BRstROW.getAttribute("DAY_GRD_1_CNT");
        
MON_GRD_1_CNT_B = (String) BRstROW.getAttribute("MON_GRD_1_CNT");
        
DAY_GRD_1_WGT_B = (Number) BRstROW.getAttribute("DAY_GRD_1_WGT");
        
MON_GRD_1_WGT_B = (Number) BRstROW.getAttribute("MON_GRD_1_WGT");
        EDIT_PROD[2][6] = DAY_GRD_1_CNT_B;
        EDIT_PROD[2][7] = MON_GRD_1_CNT_B;
        EDIT_PROD[2][8] = String.valueOf(DAY_GRD_1_WGT_B);
        EDIT_PROD[2][9] = String.valueOf(MON_GRD_1_WGT_B);
        DAY_GRD_2_CNT_B = (String) BRstROW.getAttribute("DAY_GRD_2_CNT");
        
MON_GRD_2_CNT_B = (String) BRstROW.getAttribute("MON_GRD_2_CNT");
        
DAY_GRD_2_WGT_B = (Number) BRstROW.getAttribute("DAY_GRD_2_WGT");
        
MON_GRD_2_WGT_B = (Number) BRstROW.getAttribute("MON_GRD_2_WGT");
        EDIT_PROD[3][6] = DAY_GRD_2_CNT_B;
        EDIT_PROD[3][7] = MON_GRD_2_CNT_B;
        EDIT_PROD[3][8] = String.valueOf(DAY_GRD_2_WGT_B);
        EDIT_PROD[3][9] = String.valueOf(MON_GRD_2_WGT_B);
        DAY_REJ_CNT_B = (String) BRstROW.getAttribute("DAY_REJ_CNT");
        
MON_REJ_CNT_B = (String) BRstROW.getAttribute("MON_REJ_CNT");
        
DAY_REJ_WGT_B = (String) BRstROW.getAttribute("DAY_REJ_WGT");
        
MON_REJ_WGT_B = (String) BRstROW.getAttribute("MON_REJ_WGT");
        EDIT_PROD[4][6] = DAY_REJ_CNT_B;
        EDIT_PROD[4][7] = MON_REJ_CNT_B;
        EDIT_PROD[4][8] = DAY_REJ_WGT_B;
        EDIT_PROD[4][9] = MON_REJ_WGT_B;
        DAY_SCRAP_CNT_B = (String) BRstROW.getAttribute("DAY_SCRAP_CNT");
        
MON_SCRAP_CNT_B = (String) BRstROW.getAttribute("MON_SCRAP_CNT");
        
DAY_SCRAP_WGT_B = (String) BRstROW.getAttribute("DAY_SCRAP_WGT");
        
MON_SCRAP_WGT_B = (String) BRstROW.getAttribute("MON_SCRAP_WGT");
        EDIT_PROD[5][6] = DAY_SCRAP_CNT_B;
        EDIT_PROD[5][7] = MON_SCRAP_CNT_B;
        EDIT_PROD[5][8] = DAY_SCRAP_WGT_B;
        EDIT_PROD[5][9] = MON_SCRAP_WGT_B;



        DAY_MISSNO_CNT_B = (String) BRstROW.getAttribute("DAY_MISSNO_CNT");
        
MON_MISSNO_CNT_B = (String) BRstROW.getAttribute("MON_MISSNO_CNT");
        
DAY_MISSNO_WGT_B = (String) BRstROW.getAttribute("DAY_MISSNO_WGT");
        
MON_MISSNO_WGT_B = (String) BRstROW.getAttribute("MON_MISSNO_WGT");
        EDIT_PROD[6][6] = DAY_MISSNO_CNT_B;
        EDIT_PROD[6][7] = MON_MISSNO_CNT_B;
        EDIT_PROD[6][8] = DAY_MISSNO_WGT_B;
        EDIT_PROD[6][9] = MON_MISSNO_WGT_B;



        // B pass rate with the same formula. For example, 40 grade-1 and 10 grade-2 give 40 / 50 *
        // 100 = 80.0.
        double DAY_GRD_L_WGT_B;
   if ((DAY_GRD_1_WGT_B.doubleValue() + DAY_GRD_2_WGT_B.doubleValue()) != 0) {
 DAY_GRD_L_WGT_B =
DAY_GRD_1_WGT_B.doubleValue() /
(DAY_GRD_1_WGT_B.doubleValue() + DAY_GRD_2_WGT_B.doubleValue()) * 100;
    }
   else {
     DAY_GRD_L_WGT_B = 0.00;
   }
    //对合格率的DOUBLE类型指标进行格式化
   Double DAY_GRD_L_WGT_B_1 = new Double(new DecimalFormat(".00").format(DAY_GRD_L_WGT_B));
        
EDIT_PROD[7][6] = String.valueOf(DAY_GRD_L_WGT_B_1);


        // B month pass rate, written to column 7.
        double MON_GRD_L_WGT_B;
   if ((MON_GRD_1_WGT_B.doubleValue() + MON_GRD_2_WGT_B.doubleValue()) != 0) {
 MON_GRD_L_WGT_B =
MON_GRD_1_WGT_B.doubleValue() /
(MON_GRD_1_WGT_B.doubleValue() + MON_GRD_2_WGT_B.doubleValue()) * 100;
   }
   else {
     MON_GRD_L_WGT_B = 0.00;
   }
    //对合格率的DOUBLE类型指标进行格式化
   Double MON_GRD_L_WGT_B_1 = new Double(new DecimalFormat(".00").format(MON_GRD_L_WGT_B));
      
EDIT_PROD[7][7] = String.valueOf(MON_GRD_L_WGT_B_1);

        
        // B yield. A coil weight of 1234.5 over a slab weight of 1300 gives 94.9615..., which the
        // .00 format rounds to 94.96.
        double DAY_CS_L_WGT_B;
   if (DAY_SLAB_WGT_B.intValue() !=0 ) {
   DAY_CS_L_WGT_B = 
DAY_COIL_WGT_B.doubleValue() / DAY_SLAB_WGT_B.doubleValue()
* 100;
   }
   else {
    DAY_CS_L_WGT_B = 0.00;
   }
    //对成材率的DOUBLE类型指标进行格式化
   Double DAY_CS_L_WGT_B_1 = new Double(new DecimalFormat(".00").format(DAY_CS_L_WGT_B));
      
EDIT_PROD[8][6] = String.valueOf(DAY_CS_L_WGT_B_1);

        // B month yield, written to column 7, with the same truncating guard.
        double MON_CS_L_WGT_B;
   if (MON_SLAB_WGT_B.intValue() !=0 ) {
   MON_CS_L_WGT_B = 
MON_COIL_WGT_B.doubleValue() / MON_SLAB_WGT_B.doubleValue()
* 100;
   }
   else {
    MON_CS_L_WGT_B = 0.00;
   }
    //对成材率的DOUBLE类型指标进行格式化
   Double MON_CS_L_WGT_B_1 = new Double(new DecimalFormat(".00").format(MON_CS_L_WGT_B));
     
EDIT_PROD[8][7] = String.valueOf(MON_CS_L_WGT_B_1);




        //合计
 DAY_SIZE_CNT_B = (String) BRstROW.getAttribute("DAY_SIZE_CNT");
// B category rows 15 to 18, written to columns 6 to 9.
MON_SIZE_CNT_B = (String) BRstROW.getAttribute("MON_SIZE_CNT");
DAY_SIZE_WGT_B = (Number) BRstROW.getAttribute("DAY_SIZE_WGT");
MON_SIZE_WGT_B = (Number) BRstROW.getAttribute("MON_SIZE_WGT");
 EDIT_PROD[15][6] = DAY_SIZE_CNT_B;
EDIT_PROD[15][7] = MON_SIZE_CNT_B;
EDIT_PROD[15][8] = String.valueOf(DAY_SIZE_WGT_B);
EDIT_PROD[15][9] = String.valueOf(MON_SIZE_WGT_B);
DAY_EXTSHAPE_CNT_B = (String) BRstROW.getAttribute("DAY_EXTSHAPE_CNT");
MON_EXTSHAPE_CNT_B = (String) BRstROW.getAttribute("MON_EXTSHAPE_CNT");
DAY_EXTSHAPE_WGT_B = (Number) BRstROW.getAttribute("DAY_EXTSHAPE_WGT");
MON_EXTSHAPE_WGT_B = (Number) BRstROW.getAttribute("MON_EXTSHAPE_WGT");
 EDIT_PROD[16][6] = DAY_EXTSHAPE_CNT_B;
EDIT_PROD[16][7] = MON_EXTSHAPE_CNT_B;
EDIT_PROD[16][8] = String.valueOf(DAY_EXTSHAPE_WGT_B);
EDIT_PROD[16][9] = String.valueOf(MON_EXTSHAPE_WGT_B);
DAY_MATLQLTY_CNT_B = (String) BRstROW.getAttribute("DAY_MATLQLTY_CNT");
MON_MATLQLTY_CNT_B = (String) BRstROW.getAttribute("MON_MATLQLTY_CNT");
DAY_MATLQLTY_WGT_B = (Number) BRstROW.getAttribute("DAY_MATLQLTY_WGT");
MON_MATLQLTY_WGT_B = (Number) BRstROW.getAttribute("MON_MATLQLTY_WGT");
 EDIT_PROD[17][6] = DAY_MATLQLTY_CNT_B;
EDIT_PROD[17][7] = MON_MATLQLTY_CNT_B;
EDIT_PROD[17][8] = String.valueOf(DAY_MATLQLTY_WGT_B);
EDIT_PROD[17][9] = String.valueOf(MON_MATLQLTY_WGT_B);
DAY_STL_CNT_B = (String) BRstROW.getAttribute("DAY_STL_CNT");
MON_STL_CNT_B = (String) BRstROW.getAttribute("MON_STL_CNT");
DAY_STL_WGT_B = (Number) BRstROW.getAttribute("DAY_STL_WGT");
MON_STL_WGT_B = (Number) BRstROW.getAttribute("MON_STL_WGT");
 EDIT_PROD[18][6] = DAY_STL_CNT_B;
EDIT_PROD[18][7] = MON_STL_CNT_B;
EDIT_PROD[18][8] = String.valueOf(DAY_STL_WGT_B);
EDIT_PROD[18][9] = String.valueOf(MON_STL_WGT_B);

       //对DOUBLE类型指标进行格式化
double DAY_SUM_WGT_B = DAY_SIZE_WGT_B.doubleValue()
+DAY_EXTSHAPE_WGT_B.doubleValue()
+DAY_MATLQLTY_WGT_B.doubleValue()
+DAY_STL_WGT_B.doubleValue();
// B non-conforming total. A sum of exactly 0.125 is rounded half-even to .12 and prints as 0.12,
// not 0.13.
Double DAY_SUM_WGT_B_1 
= new Double(new DecimalFormat(".00").format(DAY_SUM_WGT_B));
double MON_SUM_WGT_B
 = MON_SIZE_WGT_B.doubleValue()
+MON_EXTSHAPE_WGT_B.doubleValue()
+MON_MATLQLTY_WGT_B.doubleValue()
+MON_STL_WGT_B.doubleValue();
Double MON_SUM_WGT_B_1 
= new Double(new DecimalFormat(".00").format(MON_SUM_WGT_B)); 
       
EDIT_PROD[19][6] = String.valueOf(DAY_SUM_WGT_B_1);
EDIT_PROD[19][7] = String.valueOf(MON_SUM_WGT_B_1);

      }

      // Parameters for letter C: the same 66-value layout with C in every letter slot.
      PosParameter paraMap3 = new PosParameter();
      paraMap3.setWhereClauseParameter(0, "C");
      paraMap3.setWhereClauseParameter(1, PRD_YYYYMM_F[0]);
      paraMap3.setWhereClauseParameter(2, PRD_YYYYMM_T[0]);
      paraMap3.setWhereClauseParameter(3, "C");
      paraMap3.setWhereClauseParameter(4, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap3.setWhereClauseParameter(5, PRD_YYYYMM_T[0]);
      paraMap3.setWhereClauseParameter(6, "C");
      paraMap3.setWhereClauseParameter(7, PRD_YYYYMM_F[0]);
      paraMap3.setWhereClauseParameter(8, PRD_YYYYMM_T[0]);
      paraMap3.setWhereClauseParameter(9, "C");
      paraMap3.setWhereClauseParameter(10, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap3.setWhereClauseParameter(11, PRD_YYYYMM_T[0]);
      paraMap3.setWhereClauseParameter(12, "C");
      paraMap3.setWhereClauseParameter(13, PRD_YYYYMM_F[0]);
      paraMap3.setWhereClauseParameter(14, PRD_YYYYMM_T[0]);
      paraMap3.setWhereClauseParameter(15, "C");
      paraMap3.setWhereClauseParameter(16, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap3.setWhereClauseParameter(17, PRD_YYYYMM_T[0]);
      paraMap3.setWhereClauseParameter(18, "C");
      paraMap3.setWhereClauseParameter(19, PRD_YYYYMM_F[0]);
      paraMap3.setWhereClauseParameter(20, PRD_YYYYMM_T[0]);
      paraMap3.setWhereClauseParameter(21, "C");
      paraMap3.setWhereClauseParameter(22, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap3.setWhereClauseParameter(23, PRD_YYYYMM_T[0]);
      paraMap3.setWhereClauseParameter(24, "C");
      paraMap3.setWhereClauseParameter(25, PRD_YYYYMM_F[0]);
      paraMap3.setWhereClauseParameter(26, PRD_YYYYMM_T[0]);
      paraMap3.setWhereClauseParameter(27, "C");
      paraMap3.setWhereClauseParameter(28, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap3.setWhereClauseParameter(29, PRD_YYYYMM_T[0]);
      paraMap3.setWhereClauseParameter(30, "C");
      paraMap3.setWhereClauseParameter(31, PRD_YYYYMM_F[0]);
      paraMap3.setWhereClauseParameter(32, PRD_YYYYMM_T[0]);
      paraMap3.setWhereClauseParameter(33, "C");
      paraMap3.setWhereClauseParameter(34, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap3.setWhereClauseParameter(35, PRD_YYYYMM_T[0]);
      paraMap3.setWhereClauseParameter(36, "C");
      paraMap3.setWhereClauseParameter(37, PRD_YYYYMM_F[0]);
      paraMap3.setWhereClauseParameter(38, PRD_YYYYMM_T[0]);
      paraMap3.setWhereClauseParameter(39, "C");
      paraMap3.setWhereClauseParameter(40, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap3.setWhereClauseParameter(41, PRD_YYYYMM_T[0]);
      paraMap3.setWhereClauseParameter(42, "C");
      paraMap3.setWhereClauseParameter(43, PRD_YYYYMM_F[0]);
      paraMap3.setWhereClauseParameter(44, PRD_YYYYMM_T[0]);
      paraMap3.setWhereClauseParameter(45, "C");
      paraMap3.setWhereClauseParameter(46, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap3.setWhereClauseParameter(47, PRD_YYYYMM_T[0]);
      paraMap3.setWhereClauseParameter(48, "C");
      paraMap3.setWhereClauseParameter(49, PRD_YYYYMM_F[0]);
      paraMap3.setWhereClauseParameter(50, PRD_YYYYMM_T[0]);
      paraMap3.setWhereClauseParameter(51, "C");
      paraMap3.setWhereClauseParameter(52, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap3.setWhereClauseParameter(53, PRD_YYYYMM_T[0]);
      paraMap3.setWhereClauseParameter(54, "C");
      paraMap3.setWhereClauseParameter(55, PRD_YYYYMM_F[0]);
      paraMap3.setWhereClauseParameter(56, PRD_YYYYMM_T[0]);
      paraMap3.setWhereClauseParameter(57, "C");
      paraMap3.setWhereClauseParameter(58, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap3.setWhereClauseParameter(59, PRD_YYYYMM_T[0]);
      paraMap3.setWhereClauseParameter(60, "C");
      paraMap3.setWhereClauseParameter(61, PRD_YYYYMM_F[0]);
      paraMap3.setWhereClauseParameter(62, PRD_YYYYMM_T[0]);
      paraMap3.setWhereClauseParameter(63, "C");
      paraMap3.setWhereClauseParameter(64, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap3.setWhereClauseParameter(65, PRD_YYYYMM_T[0]);

      // An empty result leaves columns 10 to 13 null in every statistics row.
      PosRowSet CRstVO = (PosRowSet) getDao("mesdao").find("UIH090060_06.select", paraMap3);
      if(CRstVO.hasNext()) {
        PosRow CRstROW = (PosRow) CRstVO.next();

        // C values go to columns 10 to 13 in the usual order: day count, month count, day weight,
        // month weight.
        DAY_SLAB_CNT_C = (String) CRstROW.getAttribute("DAY_SLAB_CNT");
        MON_SLAB_CNT_C = (String) CRstROW.getAttribute("MON_SLAB_CNT");
        DAY_SLAB_WGT_C = (Number) CRstROW.getAttribute("DAY_SLAB_WGT");
        MON_SLAB_WGT_C = (Number) CRstROW.getAttribute("MON_SLAB_WGT");
        EDIT_PROD[0][10] = DAY_SLAB_CNT_C;
        EDIT_PROD[0][11] = MON_SLAB_CNT_C;
        EDIT_PROD[0][12] = String.valueOf(DAY_SLAB_WGT_C);
        EDIT_PROD[0][13] = String.valueOf(MON_SLAB_WGT_C);
        DAY_COIL_CNT_C = (String) CRstROW.getAttribute("DAY_COIL_CNT");
        
MON_COIL_CNT_C = (String) CRstROW.getAttribute("MON_COIL_CNT");
        DAY_COIL_WGT_C = (Number) CRstROW.getAttribute("DAY_COIL_WGT");
        MON_COIL_WGT_C = (Number) CRstROW.getAttribute("MON_COIL_WGT");
        EDIT_PROD[1][10] = DAY_COIL_CNT_C;
        EDIT_PROD[1][11] = MON_COIL_CNT_C;
        EDIT_PROD[1][12] = String.valueOf(DAY_COIL_WGT_C);
        EDIT_PROD[1][13] = String.valueOf(MON_COIL_WGT_C);
        DAY_GRD_1_CNT_C = (String) CRstROW.getAttribute("DAY_GRD_1_CNT");
        
MON_GRD_1_CNT_C = (String) CRstROW.getAttribute("MON_GRD_1_CNT");
        
DAY_GRD_1_WGT_C = (Number) CRstROW.getAttribute("DAY_GRD_1_WGT");
        
MON_GRD_1_WGT_C = (Number) CRstROW.getAttribute("MON_GRD_1_WGT");
        EDIT_PROD[2][10] = DAY_GRD_1_CNT_C;
        EDIT_PROD[2][11] = MON_GRD_1_CNT_C;
        EDIT_PROD[2][12] = String.valueOf(DAY_GRD_1_WGT_C);
        EDIT_PROD[2][13] = String.valueOf(MON_GRD_1_WGT_C);
        DAY_GRD_2_CNT_C = (String) CRstROW.getAttribute("DAY_GRD_2_CNT");
        
MON_GRD_2_CNT_C = (String) CRstROW.getAttribute("MON_GRD_2_CNT");
        
DAY_GRD_2_WGT_C = (Number) CRstROW.getAttribute("DAY_GRD_2_WGT");
        
MON_GRD_2_WGT_C = (Number) CRstROW.getAttribute("MON_GRD_2_WGT");
        EDIT_PROD[3][10] = DAY_GRD_2_CNT_C;
        EDIT_PROD[3][11] = MON_GRD_2_CNT_C;
        EDIT_PROD[3][12] = String.valueOf(DAY_GRD_2_WGT_C);
        EDIT_PROD[3][13] = String.valueOf(MON_GRD_2_WGT_C);
        DAY_REJ_CNT_C = (String) CRstROW.getAttribute("DAY_REJ_CNT");
        
MON_REJ_CNT_C = (String) CRstROW.getAttribute("MON_REJ_CNT");
        
DAY_REJ_WGT_C = (String) CRstROW.getAttribute("DAY_REJ_WGT");
        
MON_REJ_WGT_C = (String) CRstROW.getAttribute("MON_REJ_WGT");
        EDIT_PROD[4][10] = DAY_REJ_CNT_C;
        EDIT_PROD[4][11] = MON_REJ_CNT_C;
        EDIT_PROD[4][12] = DAY_REJ_WGT_C;
        EDIT_PROD[4][13] = MON_REJ_WGT_C;
        DAY_SCRAP_CNT_C = (String) CRstROW.getAttribute("DAY_SCRAP_CNT");
        
MON_SCRAP_CNT_C = (String) CRstROW.getAttribute("MON_SCRAP_CNT");
        
DAY_SCRAP_WGT_C = (String) CRstROW.getAttribute("DAY_SCRAP_WGT");
        
MON_SCRAP_WGT_C = (String) CRstROW.getAttribute("MON_SCRAP_WGT");
        EDIT_PROD[5][10] = DAY_SCRAP_CNT_C;
        EDIT_PROD[5][11] = MON_SCRAP_CNT_C;
        EDIT_PROD[5][12] = DAY_SCRAP_WGT_C;
        EDIT_PROD[5][13] = MON_SCRAP_WGT_C;

        DAY_MISSNO_CNT_C = (String) CRstROW.getAttribute("DAY_MISSNO_CNT");
        
MON_MISSNO_CNT_C = (String) CRstROW.getAttribute("MON_MISSNO_CNT");
        
DAY_MISSNO_WGT_C = (String) CRstROW.getAttribute("DAY_MISSNO_WGT");
        
MON_MISSNO_WGT_C = (String) CRstROW.getAttribute("MON_MISSNO_WGT");
        EDIT_PROD[6][10] = DAY_MISSNO_CNT_C;
        EDIT_PROD[6][11] = MON_MISSNO_CNT_C;
        EDIT_PROD[6][12] = DAY_MISSNO_WGT_C;
        EDIT_PROD[6][13] = MON_MISSNO_WGT_C;


        // C pass rate. Grade-1 of 300 with grade-2 of 0 gives 100.0, while 0 and 0 takes the guard
        // and gives 0.0.
        double DAY_GRD_L_WGT_C;
   if ((DAY_GRD_1_WGT_C.doubleValue() + DAY_GRD_2_WGT_C.doubleValue()) != 0) {
 DAY_GRD_L_WGT_C =
DAY_GRD_1_WGT_C.doubleValue() /
(DAY_GRD_1_WGT_C.doubleValue() + DAY_GRD_2_WGT_C.doubleValue()) * 100;
    }
   else {
     DAY_GRD_L_WGT_C = 0.00;
   }
    //对合格率的DOUBLE类型指标进行格式化
   Double DAY_GRD_L_WGT_C_1 = new Double(new DecimalFormat(".00").format(DAY_GRD_L_WGT_C));
        
EDIT_PROD[7][10] = String.valueOf(DAY_GRD_L_WGT_C_1);


        // C month pass rate, written to column 11.
        double MON_GRD_L_WGT_C;
   if ((MON_GRD_1_WGT_C.doubleValue() + MON_GRD_2_WGT_C.doubleValue()) != 0) {
 MON_GRD_L_WGT_C =
MON_GRD_1_WGT_C.doubleValue() /
(MON_GRD_1_WGT_C.doubleValue() + MON_GRD_2_WGT_C.doubleValue()) * 100;
   }
   else {
     MON_GRD_L_WGT_C = 0.00;
   }
    //对合格率的DOUBLE类型指标进行格式化
   Double MON_GRD_L_WGT_C_1 = new Double(new DecimalFormat(".00").format(MON_GRD_L_WGT_C));
      
EDIT_PROD[7][11] = String.valueOf(MON_GRD_L_WGT_C_1);

        
        // C yield. The ratio is not capped, so a coil weight above the slab weight, such as 1050
        // over 1000, prints as 105.0.
        double DAY_CS_L_WGT_C;
   if (DAY_SLAB_WGT_C.intValue() !=0 ) {
   DAY_CS_L_WGT_C = 
DAY_COIL_WGT_C.doubleValue() / DAY_SLAB_WGT_C.doubleValue()
* 100;
   }
   else {
    DAY_CS_L_WGT_C = 0.00;
   }
    //对成材率的DOUBLE类型指标进行格式化
   Double DAY_CS_L_WGT_C_1 = new Double(new DecimalFormat(".00").format(DAY_CS_L_WGT_C));
      
EDIT_PROD[8][10] = String.valueOf(DAY_CS_L_WGT_C_1);

        // C month yield, written to column 11.
        double MON_CS_L_WGT_C;
   if (MON_SLAB_WGT_C.intValue() !=0 ) {
   MON_CS_L_WGT_C = 
MON_COIL_WGT_C.doubleValue() / MON_SLAB_WGT_C.doubleValue()
* 100;
   }
   else {
    MON_CS_L_WGT_C = 0.00;
   }
    //对成材率的DOUBLE类型指标进行格式化
   Double MON_CS_L_WGT_C_1 = new Double(new DecimalFormat(".00").format(MON_CS_L_WGT_C));
     
EDIT_PROD[8][11] = String.valueOf(MON_CS_L_WGT_C_1);


        //合计
 DAY_SIZE_CNT_C = (String) CRstROW.getAttribute("DAY_SIZE_CNT");
// C category rows 15 to 18, written to columns 10 to 13.
MON_SIZE_CNT_C = (String) CRstROW.getAttribute("MON_SIZE_CNT");
DAY_SIZE_WGT_C = (Number) CRstROW.getAttribute("DAY_SIZE_WGT");
MON_SIZE_WGT_C = (Number) CRstROW.getAttribute("MON_SIZE_WGT");
 EDIT_PROD[15][10] = DAY_SIZE_CNT_C;
EDIT_PROD[15][11] = MON_SIZE_CNT_C;
EDIT_PROD[15][12] = String.valueOf(DAY_SIZE_WGT_C);
EDIT_PROD[15][13] = String.valueOf(MON_SIZE_WGT_C);
DAY_EXTSHAPE_CNT_C = (String) CRstROW.getAttribute("DAY_EXTSHAPE_CNT");
MON_EXTSHAPE_CNT_C = (String) CRstROW.getAttribute("MON_EXTSHAPE_CNT");
DAY_EXTSHAPE_WGT_C = (Number) CRstROW.getAttribute("DAY_EXTSHAPE_WGT");
MON_EXTSHAPE_WGT_C = (Number) CRstROW.getAttribute("MON_EXTSHAPE_WGT");
 EDIT_PROD[16][10] = DAY_EXTSHAPE_CNT_C;
EDIT_PROD[16][11] = MON_EXTSHAPE_CNT_C;
EDIT_PROD[16][12] = String.valueOf(DAY_EXTSHAPE_WGT_C);
EDIT_PROD[16][13] = String.valueOf(MON_EXTSHAPE_WGT_C);
DAY_MATLQLTY_CNT_C = (String) CRstROW.getAttribute("DAY_MATLQLTY_CNT");
MON_MATLQLTY_CNT_C = (String) CRstROW.getAttribute("MON_MATLQLTY_CNT");
DAY_MATLQLTY_WGT_C = (Number) CRstROW.getAttribute("DAY_MATLQLTY_WGT");
MON_MATLQLTY_WGT_C = (Number) CRstROW.getAttribute("MON_MATLQLTY_WGT");
 EDIT_PROD[17][10] = DAY_MATLQLTY_CNT_C;
EDIT_PROD[17][11] = MON_MATLQLTY_CNT_C;
EDIT_PROD[17][12] = String.valueOf(DAY_MATLQLTY_WGT_C);
EDIT_PROD[17][13] = String.valueOf(MON_MATLQLTY_WGT_C);
DAY_STL_CNT_C = (String) CRstROW.getAttribute("DAY_STL_CNT");
MON_STL_CNT_C = (String) CRstROW.getAttribute("MON_STL_CNT");
DAY_STL_WGT_C = (Number) CRstROW.getAttribute("DAY_STL_WGT");
MON_STL_WGT_C = (Number) CRstROW.getAttribute("MON_STL_WGT");
 EDIT_PROD[18][10] = DAY_STL_CNT_C;
EDIT_PROD[18][11] = MON_STL_CNT_C;
EDIT_PROD[18][12] = String.valueOf(DAY_STL_WGT_C);
EDIT_PROD[18][13] = String.valueOf(MON_STL_WGT_C);

       //对DOUBLE类型指标进行格式化
double DAY_SUM_WGT_C = DAY_SIZE_WGT_C.doubleValue()
+DAY_EXTSHAPE_WGT_C.doubleValue()
+DAY_MATLQLTY_WGT_C.doubleValue()
+DAY_STL_WGT_C.doubleValue();
// The C day and month non-conforming totals go to columns 10 and 11 of row 19.
Double DAY_SUM_WGT_C_1 
= new Double(new DecimalFormat(".00").format(DAY_SUM_WGT_C));
double MON_SUM_WGT_C
 = MON_SIZE_WGT_C.doubleValue()
+MON_EXTSHAPE_WGT_C.doubleValue()
+MON_MATLQLTY_WGT_C.doubleValue()
+MON_STL_WGT_C.doubleValue();
Double MON_SUM_WGT_C_1 
= new Double(new DecimalFormat(".00").format(MON_SUM_WGT_C)); 
       
EDIT_PROD[19][10] = String.valueOf(DAY_SUM_WGT_C_1);
EDIT_PROD[19][11] = String.valueOf(MON_SUM_WGT_C_1);

      }



      PosParameter paraMap5 = new PosParameter();
      // Parameters for letter D, held in paraMap5: the same 66-value layout with D in every letter
      // slot.
      paraMap5.setWhereClauseParameter(0, "D");
      paraMap5.setWhereClauseParameter(1, PRD_YYYYMM_F[0]);
      paraMap5.setWhereClauseParameter(2, PRD_YYYYMM_T[0]);
      paraMap5.setWhereClauseParameter(3, "D");
      paraMap5.setWhereClauseParameter(4, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap5.setWhereClauseParameter(5, PRD_YYYYMM_T[0]);
      paraMap5.setWhereClauseParameter(6, "D");
      paraMap5.setWhereClauseParameter(7, PRD_YYYYMM_F[0]);
      paraMap5.setWhereClauseParameter(8, PRD_YYYYMM_T[0]);
      paraMap5.setWhereClauseParameter(9, "D");
      paraMap5.setWhereClauseParameter(10, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap5.setWhereClauseParameter(11, PRD_YYYYMM_T[0]);
      paraMap5.setWhereClauseParameter(12, "D");
      paraMap5.setWhereClauseParameter(13, PRD_YYYYMM_F[0]);
      paraMap5.setWhereClauseParameter(14, PRD_YYYYMM_T[0]);
      paraMap5.setWhereClauseParameter(15, "D");
      paraMap5.setWhereClauseParameter(16, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap5.setWhereClauseParameter(17, PRD_YYYYMM_T[0]);
      paraMap5.setWhereClauseParameter(18, "D");
      paraMap5.setWhereClauseParameter(19, PRD_YYYYMM_F[0]);
      paraMap5.setWhereClauseParameter(20, PRD_YYYYMM_T[0]);
      paraMap5.setWhereClauseParameter(21, "D");
      paraMap5.setWhereClauseParameter(22, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap5.setWhereClauseParameter(23, PRD_YYYYMM_T[0]);
      paraMap5.setWhereClauseParameter(24, "D");
      paraMap5.setWhereClauseParameter(25, PRD_YYYYMM_F[0]);
      paraMap5.setWhereClauseParameter(26, PRD_YYYYMM_T[0]);
      paraMap5.setWhereClauseParameter(27, "D");
      paraMap5.setWhereClauseParameter(28, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap5.setWhereClauseParameter(29, PRD_YYYYMM_T[0]);
      paraMap5.setWhereClauseParameter(30, "D");
      paraMap5.setWhereClauseParameter(31, PRD_YYYYMM_F[0]);
      paraMap5.setWhereClauseParameter(32, PRD_YYYYMM_T[0]);
      paraMap5.setWhereClauseParameter(33, "D");
      paraMap5.setWhereClauseParameter(34, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap5.setWhereClauseParameter(35, PRD_YYYYMM_T[0]);
      paraMap5.setWhereClauseParameter(36, "D");
      paraMap5.setWhereClauseParameter(37, PRD_YYYYMM_F[0]);
      paraMap5.setWhereClauseParameter(38, PRD_YYYYMM_T[0]);
      paraMap5.setWhereClauseParameter(39, "D");
      paraMap5.setWhereClauseParameter(40, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap5.setWhereClauseParameter(41, PRD_YYYYMM_T[0]);
      paraMap5.setWhereClauseParameter(42, "D");
      paraMap5.setWhereClauseParameter(43, PRD_YYYYMM_F[0]);
      paraMap5.setWhereClauseParameter(44, PRD_YYYYMM_T[0]);
      paraMap5.setWhereClauseParameter(45, "D");
      paraMap5.setWhereClauseParameter(46, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap5.setWhereClauseParameter(47, PRD_YYYYMM_T[0]);
      paraMap5.setWhereClauseParameter(48, "D");
      paraMap5.setWhereClauseParameter(49, PRD_YYYYMM_F[0]);
      paraMap5.setWhereClauseParameter(50, PRD_YYYYMM_T[0]);
      paraMap5.setWhereClauseParameter(51, "D");
      paraMap5.setWhereClauseParameter(52, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap5.setWhereClauseParameter(53, PRD_YYYYMM_T[0]);
      paraMap5.setWhereClauseParameter(54, "D");
      paraMap5.setWhereClauseParameter(55, PRD_YYYYMM_F[0]);
      paraMap5.setWhereClauseParameter(56, PRD_YYYYMM_T[0]);
      paraMap5.setWhereClauseParameter(57, "D");
      paraMap5.setWhereClauseParameter(58, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap5.setWhereClauseParameter(59, PRD_YYYYMM_T[0]);
      paraMap5.setWhereClauseParameter(60, "D");
      paraMap5.setWhereClauseParameter(61, PRD_YYYYMM_F[0]);
      paraMap5.setWhereClauseParameter(62, PRD_YYYYMM_T[0]);
      paraMap5.setWhereClauseParameter(63, "D");
      paraMap5.setWhereClauseParameter(64, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap5.setWhereClauseParameter(65, PRD_YYYYMM_T[0]);

      // An empty result leaves columns 14 to 17 null in every statistics row.
      PosRowSet DRstVO = (PosRowSet) getDao("mesdao").find("UIH090060_06.select", paraMap5);
      if(DRstVO.hasNext()) {
        PosRow DRstROW = (PosRow) DRstVO.next();


        // D values go to columns 14 to 17 in the usual order.
        DAY_SLAB_CNT_D = (String) DRstROW.getAttribute("DAY_SLAB_CNT");
        MON_SLAB_CNT_D = (String) DRstROW.getAttribute("MON_SLAB_CNT");
        DAY_SLAB_WGT_D = (Number) DRstROW.getAttribute("DAY_SLAB_WGT");
        MON_SLAB_WGT_D = (Number) DRstROW.getAttribute("MON_SLAB_WGT");
        EDIT_PROD[0][14] = DAY_SLAB_CNT_D;
        EDIT_PROD[0][15] = MON_SLAB_CNT_D;
        EDIT_PROD[0][16] = String.valueOf(DAY_SLAB_WGT_D);
        EDIT_PROD[0][17] = String.valueOf(MON_SLAB_WGT_D);
        DAY_COIL_CNT_D = (String) DRstROW.getAttribute("DAY_COIL_CNT");
        
MON_COIL_CNT_D = (String) DRstROW.getAttribute("MON_COIL_CNT");
        DAY_COIL_WGT_D = (Number) DRstROW.getAttribute("DAY_COIL_WGT");
        MON_COIL_WGT_D = (Number) DRstROW.getAttribute("MON_COIL_WGT");
        EDIT_PROD[1][14] = DAY_COIL_CNT_D;
        EDIT_PROD[1][15] = MON_COIL_CNT_D;
        EDIT_PROD[1][16] = String.valueOf(DAY_COIL_WGT_D);
        EDIT_PROD[1][17] = String.valueOf(MON_COIL_WGT_D);
        DAY_GRD_1_CNT_D = (String) DRstROW.getAttribute("DAY_GRD_1_CNT");
        
MON_GRD_1_CNT_D = (String) DRstROW.getAttribute("MON_GRD_1_CNT");
        
DAY_GRD_1_WGT_D = (Number) DRstROW.getAttribute("DAY_GRD_1_WGT");
        
MON_GRD_1_WGT_D = (Number) DRstROW.getAttribute("MON_GRD_1_WGT");
        EDIT_PROD[2][14] = DAY_GRD_1_CNT_D;
        EDIT_PROD[2][15] = MON_GRD_1_CNT_D;
        EDIT_PROD[2][16] = String.valueOf(DAY_GRD_1_WGT_D);
        EDIT_PROD[2][17] = String.valueOf(MON_GRD_1_WGT_D);
        DAY_GRD_2_CNT_D = (String) DRstROW.getAttribute("DAY_GRD_2_CNT");
        
MON_GRD_2_CNT_D = (String) DRstROW.getAttribute("MON_GRD_2_CNT");
        
DAY_GRD_2_WGT_D = (Number) DRstROW.getAttribute("DAY_GRD_2_WGT");
        
MON_GRD_2_WGT_D = (Number) DRstROW.getAttribute("MON_GRD_2_WGT");
        EDIT_PROD[3][14] = DAY_GRD_2_CNT_D;
        EDIT_PROD[3][15] = MON_GRD_2_CNT_D;
        EDIT_PROD[3][16] = String.valueOf(DAY_GRD_2_WGT_D);
        EDIT_PROD[3][17] = String.valueOf(MON_GRD_2_WGT_D);
        DAY_REJ_CNT_D = (String) DRstROW.getAttribute("DAY_REJ_CNT");
        
MON_REJ_CNT_D = (String) DRstROW.getAttribute("MON_REJ_CNT");
        
DAY_REJ_WGT_D = (String) DRstROW.getAttribute("DAY_REJ_WGT");
        
MON_REJ_WGT_D = (String) DRstROW.getAttribute("MON_REJ_WGT");
        EDIT_PROD[4][14] = DAY_REJ_CNT_D;
        EDIT_PROD[4][15] = MON_REJ_CNT_D;
        EDIT_PROD[4][16] = DAY_REJ_WGT_D;
        EDIT_PROD[4][17] = MON_REJ_WGT_D;
        DAY_SCRAP_CNT_D = (String) DRstROW.getAttribute("DAY_SCRAP_CNT");
        
MON_SCRAP_CNT_D = (String) DRstROW.getAttribute("MON_SCRAP_CNT");
        
DAY_SCRAP_WGT_D = (String) DRstROW.getAttribute("DAY_SCRAP_WGT");
        
MON_SCRAP_WGT_D = (String) DRstROW.getAttribute("MON_SCRAP_WGT");
        EDIT_PROD[5][14] = DAY_SCRAP_CNT_D;
        EDIT_PROD[5][15] = MON_SCRAP_CNT_D;
        EDIT_PROD[5][16] = DAY_SCRAP_WGT_D;
        EDIT_PROD[5][17] = MON_SCRAP_WGT_D;


   // Row 6 for D takes the MISSNO columns as text, like the other letters.
   DAY_MISSNO_CNT_D = (String) DRstROW.getAttribute("DAY_MISSNO_CNT");
   MON_MISSNO_CNT_D = (String) DRstROW.getAttribute("MON_MISSNO_CNT");
   DAY_MISSNO_WGT_D = (String) DRstROW.getAttribute("DAY_MISSNO_WGT");
   MON_MISSNO_WGT_D = (String) DRstROW.getAttribute("MON_MISSNO_WGT");
   EDIT_PROD[6][14] = DAY_MISSNO_CNT_D;
   EDIT_PROD[6][15] = MON_MISSNO_CNT_D;
   EDIT_PROD[6][16] = DAY_MISSNO_WGT_D;
   EDIT_PROD[6][17] = MON_MISSNO_WGT_D;

        // D pass rate. For example, 7 grade-1 and 3 grade-2 give 70.0.
        double DAY_GRD_L_WGT_D;
   if ((DAY_GRD_1_WGT_D.doubleValue() + DAY_GRD_2_WGT_D.doubleValue()) != 0) {
 DAY_GRD_L_WGT_D =
DAY_GRD_1_WGT_D.doubleValue() /
(DAY_GRD_1_WGT_D.doubleValue() + DAY_GRD_2_WGT_D.doubleValue()) * 100;
    }
   else {
     DAY_GRD_L_WGT_D = 0.00;
   }
    //对合格率的DOUBLE类型指标进行格式化
   Double DAY_GRD_L_WGT_D_1 = new Double(new DecimalFormat(".00").format(DAY_GRD_L_WGT_D));
        
EDIT_PROD[7][14] = String.valueOf(DAY_GRD_L_WGT_D_1);


        // D month pass rate, written to column 15.
        double MON_GRD_L_WGT_D;
   if ((MON_GRD_1_WGT_D.doubleValue() + MON_GRD_2_WGT_D.doubleValue()) != 0) {
 MON_GRD_L_WGT_D =
MON_GRD_1_WGT_D.doubleValue() /
(MON_GRD_1_WGT_D.doubleValue() + MON_GRD_2_WGT_D.doubleValue()) * 100;
   }
   else {
     MON_GRD_L_WGT_D = 0.00;
   }
    //对合格率的DOUBLE类型指标进行格式化
   Double MON_GRD_L_WGT_D_1 = new Double(new DecimalFormat(".00").format(MON_GRD_L_WGT_D));
      
EDIT_PROD[7][15] = String.valueOf(MON_GRD_L_WGT_D_1);

        
        // D yield. For example, a coil weight of 24100 over a slab weight of 25000 is 96.4,
        // formatted as 96.40 and printed as 96.4.
        double DAY_CS_L_WGT_D;
   if (DAY_SLAB_WGT_D.intValue() !=0 ) {
   DAY_CS_L_WGT_D = 
DAY_COIL_WGT_D.doubleValue() / DAY_SLAB_WGT_D.doubleValue()
* 100;
   }
   else {
    DAY_CS_L_WGT_D = 0.00;
   }
    //对成材率的DOUBLE类型指标进行格式化
   Double DAY_CS_L_WGT_D_1 = new Double(new DecimalFormat(".00").format(DAY_CS_L_WGT_D));
      
EDIT_PROD[8][14] = String.valueOf(DAY_CS_L_WGT_D_1);

        // D month yield, written to column 15.
        double MON_CS_L_WGT_D;
   if (MON_SLAB_WGT_D.intValue() !=0 ) {
   MON_CS_L_WGT_D = 
MON_COIL_WGT_D.doubleValue() / MON_SLAB_WGT_D.doubleValue()
* 100;
   }
   else {
    MON_CS_L_WGT_D = 0.00;
   }
    //对成材率的DOUBLE类型指标进行格式化
   Double MON_CS_L_WGT_D_1 = new Double(new DecimalFormat(".00").format(MON_CS_L_WGT_D));
     
EDIT_PROD[8][15] = String.valueOf(MON_CS_L_WGT_D_1);

 //合计
   DAY_SIZE_CNT_D = (String) DRstROW.getAttribute("DAY_SIZE_CNT");
   // D category rows 15 to 18, written to columns 14 to 17.
   MON_SIZE_CNT_D = (String) DRstROW.getAttribute("MON_SIZE_CNT");
   DAY_SIZE_WGT_D = (Number) DRstROW.getAttribute("DAY_SIZE_WGT");
   MON_SIZE_WGT_D = (Number) DRstROW.getAttribute("MON_SIZE_WGT");
   EDIT_PROD[15][14] = DAY_SIZE_CNT_D;
EDIT_PROD[15][15] = MON_SIZE_CNT_D;
EDIT_PROD[15][16] = String.valueOf(DAY_SIZE_WGT_D);
EDIT_PROD[15][17] = String.valueOf(MON_SIZE_WGT_D);
DAY_EXTSHAPE_CNT_D = (String) DRstROW.getAttribute("DAY_EXTSHAPE_CNT");
MON_EXTSHAPE_CNT_D = (String) DRstROW.getAttribute("MON_EXTSHAPE_CNT");
   DAY_EXTSHAPE_WGT_D = (Number) DRstROW.getAttribute("DAY_EXTSHAPE_WGT");
   MON_EXTSHAPE_WGT_D = (Number) DRstROW.getAttribute("MON_EXTSHAPE_WGT");
  EDIT_PROD[16][14] = DAY_EXTSHAPE_CNT_D;
EDIT_PROD[16][15] = MON_EXTSHAPE_CNT_D;
EDIT_PROD[16][16] = String.valueOf(DAY_EXTSHAPE_WGT_D);
EDIT_PROD[16][17] = String.valueOf(MON_EXTSHAPE_WGT_D);
DAY_MATLQLTY_CNT_D = (String) DRstROW.getAttribute("DAY_MATLQLTY_CNT");
   MON_MATLQLTY_CNT_D = (String) DRstROW.getAttribute("MON_MATLQLTY_CNT");
  DAY_MATLQLTY_WGT_D = (Number) DRstROW.getAttribute("DAY_MATLQLTY_WGT");
   MON_MATLQLTY_WGT_D = (Number) DRstROW.getAttribute("MON_MATLQLTY_WGT");
   EDIT_PROD[17][14] = DAY_MATLQLTY_CNT_D;
EDIT_PROD[17][15] = MON_MATLQLTY_CNT_D;
EDIT_PROD[17][16] = String.valueOf(DAY_MATLQLTY_WGT_D);
EDIT_PROD[17][17] = String.valueOf(MON_MATLQLTY_WGT_D);
DAY_STL_CNT_D = (String) DRstROW.getAttribute("DAY_STL_CNT");
   MON_STL_CNT_D = (String) DRstROW.getAttribute("MON_STL_CNT");
   DAY_STL_WGT_D = (Number) DRstROW.getAttribute("DAY_STL_WGT");
   MON_STL_WGT_D = (Number) DRstROW.getAttribute("MON_STL_WGT");
   EDIT_PROD[18][14] = DAY_STL_CNT_D;
EDIT_PROD[18][15] = MON_STL_CNT_D;
EDIT_PROD[18][16] = String.valueOf(DAY_STL_WGT_D);
EDIT_PROD[18][17] = String.valueOf(MON_STL_WGT_D);

       //对DOUBLE类型指标进行格式化
double DAY_SUM_WGT_D = DAY_SIZE_WGT_D.doubleValue()
+DAY_EXTSHAPE_WGT_D.doubleValue()
+DAY_MATLQLTY_WGT_D.doubleValue()
+DAY_STL_WGT_D.doubleValue();
// The D day and month non-conforming totals go to columns 14 and 15 of row 19.
Double DAY_SUM_WGT_D_1 
= new Double(new DecimalFormat(".00").format(DAY_SUM_WGT_D));
double MON_SUM_WGT_D
 = MON_SIZE_WGT_D.doubleValue()
+MON_EXTSHAPE_WGT_D.doubleValue()
+MON_MATLQLTY_WGT_D.doubleValue()
+MON_STL_WGT_D.doubleValue();
Double MON_SUM_WGT_D_1 
= new Double(new DecimalFormat(".00").format(MON_SUM_WGT_D)); 
       
EDIT_PROD[19][14] = String.valueOf(DAY_SUM_WGT_D_1);
EDIT_PROD[19][15] = String.valueOf(MON_SUM_WGT_D_1);

      }


      PosParameter paraMap4 = new PosParameter();
      // Parameters for the total statistics: 44 values in eleven groups of four, each group being
      // from, to, month start and to, with no letter. They follow the placeholder order of
      // UIH090060_05.select.
      paraMap4.setWhereClauseParameter(0, PRD_YYYYMM_F[0]);
      paraMap4.setWhereClauseParameter(1, PRD_YYYYMM_T[0]);
      paraMap4.setWhereClauseParameter(2, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap4.setWhereClauseParameter(3, PRD_YYYYMM_T[0]);
      paraMap4.setWhereClauseParameter(4, PRD_YYYYMM_F[0]);
      paraMap4.setWhereClauseParameter(5, PRD_YYYYMM_T[0]);
      paraMap4.setWhereClauseParameter(6, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap4.setWhereClauseParameter(7, PRD_YYYYMM_T[0]);
      paraMap4.setWhereClauseParameter(8, PRD_YYYYMM_F[0]);
      paraMap4.setWhereClauseParameter(9, PRD_YYYYMM_T[0]);
      paraMap4.setWhereClauseParameter(10, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap4.setWhereClauseParameter(11, PRD_YYYYMM_T[0]);
      paraMap4.setWhereClauseParameter(12, PRD_YYYYMM_F[0]);
      paraMap4.setWhereClauseParameter(13, PRD_YYYYMM_T[0]);
      paraMap4.setWhereClauseParameter(14, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap4.setWhereClauseParameter(15, PRD_YYYYMM_T[0]);
      paraMap4.setWhereClauseParameter(16, PRD_YYYYMM_F[0]);
      paraMap4.setWhereClauseParameter(17, PRD_YYYYMM_T[0]);
      paraMap4.setWhereClauseParameter(18, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap4.setWhereClauseParameter(19, PRD_YYYYMM_T[0]);
      paraMap4.setWhereClauseParameter(20, PRD_YYYYMM_F[0]);
      paraMap4.setWhereClauseParameter(21, PRD_YYYYMM_T[0]);
      paraMap4.setWhereClauseParameter(22, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap4.setWhereClauseParameter(23, PRD_YYYYMM_T[0]);
      paraMap4.setWhereClauseParameter(24, PRD_YYYYMM_F[0]);
      paraMap4.setWhereClauseParameter(25, PRD_YYYYMM_T[0]);
      paraMap4.setWhereClauseParameter(26, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap4.setWhereClauseParameter(27, PRD_YYYYMM_T[0]);
      paraMap4.setWhereClauseParameter(28, PRD_YYYYMM_F[0]);
      paraMap4.setWhereClauseParameter(29, PRD_YYYYMM_T[0]);
      paraMap4.setWhereClauseParameter(30, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap4.setWhereClauseParameter(31, PRD_YYYYMM_T[0]);
      paraMap4.setWhereClauseParameter(32, PRD_YYYYMM_F[0]);
      paraMap4.setWhereClauseParameter(33, PRD_YYYYMM_T[0]);
      paraMap4.setWhereClauseParameter(34, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap4.setWhereClauseParameter(35, PRD_YYYYMM_T[0]);
      paraMap4.setWhereClauseParameter(36, PRD_YYYYMM_F[0]);
      paraMap4.setWhereClauseParameter(37, PRD_YYYYMM_T[0]);
      paraMap4.setWhereClauseParameter(38, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap4.setWhereClauseParameter(39, PRD_YYYYMM_T[0]);
      paraMap4.setWhereClauseParameter(40, PRD_YYYYMM_F[0]);
      paraMap4.setWhereClauseParameter(41, PRD_YYYYMM_T[0]);
      paraMap4.setWhereClauseParameter(42, PRD_YYYYMM_T[0].substring(0, 6) + "01000000");
      paraMap4.setWhereClauseParameter(43, PRD_YYYYMM_T[0]);
      // Only the first row is read. An empty result leaves columns 18 to 21 null in every
      // statistics row.
      PosRowSet RstVO = (PosRowSet) getDao("mesdao").find("UIH090060_05.select", paraMap4);
      if(RstVO.hasNext()) {
        PosRow RstROW = (PosRow) RstVO.next();

        // Totals go to columns 18 to 21 in the same day and month, count and weight order.
        DAY_SLAB_CNT = (String) RstROW.getAttribute("DAY_SLAB_CNT");
        MON_SLAB_CNT = (String) RstROW.getAttribute("MON_SLAB_CNT");
        DAY_SLAB_WGT = (Number) RstROW.getAttribute("DAY_SLAB_WGT");
        MON_SLAB_WGT = (Number) RstROW.getAttribute("MON_SLAB_WGT");
        EDIT_PROD[0][18] = DAY_SLAB_CNT;
        EDIT_PROD[0][19] = MON_SLAB_CNT;
        EDIT_PROD[0][20] = String.valueOf(DAY_SLAB_WGT);
        EDIT_PROD[0][21] = String.valueOf(MON_SLAB_WGT);
        DAY_COIL_CNT = (String) RstROW.getAttribute("DAY_COIL_CNT");
        
MON_COIL_CNT = (String) RstROW.getAttribute("MON_COIL_CNT");
        DAY_COIL_WGT = (Number) RstROW.getAttribute("DAY_COIL_WGT");
        MON_COIL_WGT = (Number) RstROW.getAttribute("MON_COIL_WGT");
        EDIT_PROD[1][18] = DAY_COIL_CNT;
        EDIT_PROD[1][19] = MON_COIL_CNT;
        EDIT_PROD[1][20] = String.valueOf(DAY_COIL_WGT);
        EDIT_PROD[1][21] = String.valueOf(MON_COIL_WGT);
        DAY_GRD_1_CNT = (String) RstROW.getAttribute("DAY_GRD_1_CNT");
        
MON_GRD_1_CNT = (String) RstROW.getAttribute("MON_GRD_1_CNT");
        
DAY_GRD_1_WGT = (Number) RstROW.getAttribute("DAY_GRD_1_WGT");
        
MON_GRD_1_WGT = (Number) RstROW.getAttribute("MON_GRD_1_WGT");
        EDIT_PROD[2][18] = DAY_GRD_1_CNT;
        EDIT_PROD[2][19] = MON_GRD_1_CNT;
        EDIT_PROD[2][20] = String.valueOf(DAY_GRD_1_WGT);
        EDIT_PROD[2][21] = String.valueOf(MON_GRD_1_WGT);
        DAY_GRD_2_CNT = (String) RstROW.getAttribute("DAY_GRD_2_CNT");
        
MON_GRD_2_CNT = (String) RstROW.getAttribute("MON_GRD_2_CNT");
        
DAY_GRD_2_WGT = (Number) RstROW.getAttribute("DAY_GRD_2_WGT");
        MON_GRD_2_WGT = (Number) RstROW.getAttribute("MON_GRD_2_WGT");
        EDIT_PROD[3][18] = DAY_GRD_2_CNT;
        EDIT_PROD[3][19] = MON_GRD_2_CNT;
        EDIT_PROD[3][20] = String.valueOf(DAY_GRD_2_WGT);
        EDIT_PROD[3][21] = String.valueOf(MON_GRD_2_WGT);
        DAY_REJ_CNT = (String) RstROW.getAttribute("DAY_REJ_CNT");
        
MON_REJ_CNT = (String) RstROW.getAttribute("MON_REJ_CNT");
        
DAY_REJ_WGT = (String) RstROW.getAttribute("DAY_REJ_WGT");
        
MON_REJ_WGT = (String) RstROW.getAttribute("MON_REJ_WGT");
        EDIT_PROD[4][18] = DAY_REJ_CNT;
        EDIT_PROD[4][19] = MON_REJ_CNT;
        EDIT_PROD[4][20] = DAY_REJ_WGT;
        EDIT_PROD[4][21] = MON_REJ_WGT;
        DAY_SCRAP_CNT = (String) RstROW.getAttribute("DAY_SCRAP_CNT");
        
MON_SCRAP_CNT = (String) RstROW.getAttribute("MON_SCRAP_CNT");
        
DAY_SCRAP_WGT = (String) RstROW.getAttribute("DAY_SCRAP_WGT");
        
MON_SCRAP_WGT = (String) RstROW.getAttribute("MON_SCRAP_WGT");
        EDIT_PROD[5][18] = DAY_SCRAP_CNT;
        EDIT_PROD[5][19] = MON_SCRAP_CNT;
        EDIT_PROD[5][20] = DAY_SCRAP_WGT;
        EDIT_PROD[5][21] = MON_SCRAP_WGT;
        DAY_MISSNO_CNT = (String) RstROW.getAttribute("DAY_MISSNO_CNT");
        
MON_MISSNO_CNT = (String) RstROW.getAttribute("MON_MISSNO_CNT");
        
DAY_MISSNO_WGT = (String) RstROW.getAttribute("DAY_MISSNO_WGT");
        
MON_MISSNO_WGT = (String) RstROW.getAttribute("MON_MISSNO_WGT");
        EDIT_PROD[6][18] = DAY_MISSNO_CNT;
        EDIT_PROD[6][19] = MON_MISSNO_CNT;
        EDIT_PROD[6][20] = DAY_MISSNO_WGT;
        EDIT_PROD[6][21] = MON_MISSNO_WGT;

        // Total pass rate, computed from the total query's own grade weights rather than by
        // averaging the four letter rates. Grade-1 of 140 and grade-2 of 60 give 70.0.
        double DAY_GRD_L_WGT;
   if ((DAY_GRD_1_WGT.doubleValue() + DAY_GRD_2_WGT.doubleValue()) != 0) {
 DAY_GRD_L_WGT =
DAY_GRD_1_WGT.doubleValue() /
(DAY_GRD_1_WGT.doubleValue() + DAY_GRD_2_WGT.doubleValue()) * 100;
    }
   else {
     DAY_GRD_L_WGT = 0.00;
   }
    //对合格率的DOUBLE类型指标进行格式化
   Double DAY_GRD_L_WGT_1 = new Double(new DecimalFormat(".00").format(DAY_GRD_L_WGT));
        
EDIT_PROD[7][18] = String.valueOf(DAY_GRD_L_WGT_1);

        
        // Total month pass rate, written to column 19.
        double MON_GRD_L_WGT;
   if ((MON_GRD_1_WGT.doubleValue() + MON_GRD_2_WGT.doubleValue()) != 0) {
 MON_GRD_L_WGT =
MON_GRD_1_WGT.doubleValue() /
(MON_GRD_1_WGT.doubleValue() + MON_GRD_2_WGT.doubleValue()) * 100;
   }
   else {
     MON_GRD_L_WGT = 0.00;
   }
    //对合格率的DOUBLE类型指标进行格式化
   Double MON_GRD_L_WGT_1 = new Double(new DecimalFormat(".00").format(MON_GRD_L_WGT));
      
EDIT_PROD[7][19] = String.valueOf(MON_GRD_L_WGT_1);

        // Total yield, held in DAYS_L_WGT, with the same intValue guard and the same formula,
        // written to column 18.
        double DAYS_L_WGT;
   if (DAY_SLAB_WGT.intValue() !=0 ) {
   DAYS_L_WGT = 
DAY_COIL_WGT.doubleValue() / DAY_SLAB_WGT.doubleValue()
* 100;
   }
   else {
    DAYS_L_WGT = 0.00;
   }
    //对成材率的DOUBLE类型指标进行格式化
   Double DAYS_L_WGT_1 = new Double(new DecimalFormat(".00").format(DAYS_L_WGT));
      
EDIT_PROD[8][18] = String.valueOf(DAYS_L_WGT_1);

        // Total month yield, written to column 19.
        double MONS_L_WGT;
   if (MON_SLAB_WGT.intValue() !=0 ) {
   MONS_L_WGT = 
MON_COIL_WGT.doubleValue() / MON_SLAB_WGT.doubleValue()
* 100;
   }
   else {
    MONS_L_WGT = 0.00;
   }
    //对成材率的DOUBLE类型指标进行格式化
   Double MONS_L_WGT_1 = new Double(new DecimalFormat(".00").format(MONS_L_WGT));
      
EDIT_PROD[8][19] = String.valueOf(MONS_L_WGT_1);

        //合计
DAY_SIZE_CNT = (String) RstROW.getAttribute("DAY_SIZE_CNT");
// Total category rows 15 to 18, written to columns 18 to 21.
MON_SIZE_CNT = (String) RstROW.getAttribute("MON_SIZE_CNT");
DAY_SIZE_WGT = (Number) RstROW.getAttribute("DAY_SIZE_WGT");
MON_SIZE_WGT = (Number) RstROW.getAttribute("MON_SIZE_WGT");
 EDIT_PROD[15][18] = DAY_SIZE_CNT;
EDIT_PROD[15][19] = MON_SIZE_CNT;
EDIT_PROD[15][20] = String.valueOf(DAY_SIZE_WGT);
EDIT_PROD[15][21] = String.valueOf(MON_SIZE_WGT);

DAY_EXTSHAPE_CNT = (String) RstROW.getAttribute("DAY_EXTSHAPE_CNT");
MON_EXTSHAPE_CNT = (String) RstROW.getAttribute("MON_EXTSHAPE_CNT");
DAY_EXTSHAPE_WGT = (Number) RstROW.getAttribute("DAY_EXTSHAPE_WGT");
MON_EXTSHAPE_WGT = (Number) RstROW.getAttribute("MON_EXTSHAPE_WGT");
 EDIT_PROD[16][18] = DAY_EXTSHAPE_CNT;
EDIT_PROD[16][19] = MON_EXTSHAPE_CNT;
EDIT_PROD[16][20] = String.valueOf(DAY_EXTSHAPE_WGT);
EDIT_PROD[16][21] = String.valueOf(MON_EXTSHAPE_WGT);

DAY_MATLQLTY_CNT = (String) RstROW.getAttribute("DAY_MATLQLTY_CNT");
MON_MATLQLTY_CNT = (String) RstROW.getAttribute("MON_MATLQLTY_CNT");
DAY_MATLQLTY_WGT = (Number) RstROW.getAttribute("DAY_MATLQLTY_WGT");
MON_MATLQLTY_WGT = (Number) RstROW.getAttribute("MON_MATLQLTY_WGT");
 EDIT_PROD[17][18] = DAY_MATLQLTY_CNT;
EDIT_PROD[17][19] = MON_MATLQLTY_CNT;
EDIT_PROD[17][20] = String.valueOf(DAY_MATLQLTY_WGT);
EDIT_PROD[17][21] = String.valueOf(MON_MATLQLTY_WGT);

DAY_STL_CNT = (String) RstROW.getAttribute("DAY_STL_CNT");
MON_STL_CNT = (String) RstROW.getAttribute("MON_STL_CNT");
DAY_STL_WGT = (Number) RstROW.getAttribute("DAY_STL_WGT");
MON_STL_WGT = (Number) RstROW.getAttribute("MON_STL_WGT");
 EDIT_PROD[18][18] = DAY_STL_CNT;
EDIT_PROD[18][19] = MON_STL_CNT;
EDIT_PROD[18][20] = String.valueOf(DAY_STL_WGT);
EDIT_PROD[18][21] = String.valueOf(MON_STL_WGT);

       //对DOUBLE类型指标进行格式化
double DAY_SUM_WGT = DAY_SIZE_WGT.doubleValue()
+DAY_EXTSHAPE_WGT.doubleValue()
+DAY_MATLQLTY_WGT.doubleValue()
+DAY_STL_WGT.doubleValue();
// The total day and month non-conforming sums go to columns 18 and 19 of row 19.
Double DAY_SUM_WGT_1
 = new Double(new DecimalFormat(".00").format(DAY_SUM_WGT));
double MON_SUM_WGT
 = MON_SIZE_WGT.doubleValue()
+MON_EXTSHAPE_WGT.doubleValue()
+MON_MATLQLTY_WGT.doubleValue()
+MON_STL_WGT.doubleValue();
Double MON_SUM_WGT_1
 = new Double(new DecimalFormat(".00").format(MON_SUM_WGT)); 
EDIT_PROD[19][18] = String.valueOf(DAY_SUM_WGT_1);
EDIT_PROD[19][19] = String.valueOf(MON_SUM_WGT_1);
      }




 //煤气、电、水等消耗及停轧时间

      PosParameter paraMap11 = new PosParameter();
      // Consumption and stoppage parameters for A: 84 values in fourteen groups of six (letter,
      // from date, to date, letter, month start, to date). Every date is cut to its first eight
      // characters. The month start here comes from the from value, not the to value: a from value
      // of 20240315080000 gives 20240315 and 20240301.
      paraMap11.setWhereClauseParameter(0, "A");
      paraMap11.setWhereClauseParameter(1, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(2, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(3, "A");
      paraMap11.setWhereClauseParameter(4, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap11.setWhereClauseParameter(5, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(6, "A");
      paraMap11.setWhereClauseParameter(7, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(8, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(9, "A");
      paraMap11.setWhereClauseParameter(10, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap11.setWhereClauseParameter(11, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(12, "A");
      paraMap11.setWhereClauseParameter(13, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(14, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(15, "A");
      paraMap11.setWhereClauseParameter(16, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap11.setWhereClauseParameter(17, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(18, "A");
      paraMap11.setWhereClauseParameter(19, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(20, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(21, "A");
      paraMap11.setWhereClauseParameter(22, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap11.setWhereClauseParameter(23, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(24, "A");
      paraMap11.setWhereClauseParameter(25, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(26, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(27, "A");
      paraMap11.setWhereClauseParameter(28, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap11.setWhereClauseParameter(29, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(30, "A");
      paraMap11.setWhereClauseParameter(31, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(32, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(33, "A");
      paraMap11.setWhereClauseParameter(34, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap11.setWhereClauseParameter(35, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(36, "A");
      paraMap11.setWhereClauseParameter(37, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(38, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(39, "A");
      paraMap11.setWhereClauseParameter(40, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap11.setWhereClauseParameter(41, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(42, "A");
      paraMap11.setWhereClauseParameter(43, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(44, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(45, "A");
      paraMap11.setWhereClauseParameter(46, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap11.setWhereClauseParameter(47, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(48, "A");
      paraMap11.setWhereClauseParameter(49, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(50, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(51, "A");
      paraMap11.setWhereClauseParameter(52, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap11.setWhereClauseParameter(53, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(54, "A");
      paraMap11.setWhereClauseParameter(55, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(56, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(57, "A");
      paraMap11.setWhereClauseParameter(58, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap11.setWhereClauseParameter(59, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(60, "A");
      paraMap11.setWhereClauseParameter(61, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(62, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(63, "A");
      paraMap11.setWhereClauseParameter(64, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap11.setWhereClauseParameter(65, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(66, "A");
      paraMap11.setWhereClauseParameter(67, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(68, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(69, "A");
      paraMap11.setWhereClauseParameter(70, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap11.setWhereClauseParameter(71, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(72, "A");
      paraMap11.setWhereClauseParameter(73, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(74, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(75, "A");
      paraMap11.setWhereClauseParameter(76, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap11.setWhereClauseParameter(77, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(78, "A");
      paraMap11.setWhereClauseParameter(79, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(80, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap11.setWhereClauseParameter(81, "A");
      paraMap11.setWhereClauseParameter(82, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap11.setWhereClauseParameter(83, PRD_YYYYMM_T[0].substring(0, 8));

      // Runs the consumption statement for A. An empty result leaves rows 9, 10 and 20 to 32 null
      // in columns 2 and 3.
      PosRowSet AARstVO = (PosRowSet) getDao("mesdao").find("UIH090060_09.select", paraMap11);
      if(AARstVO.hasNext()) {
        PosRow AARstROW = (PosRow) AARstVO.next();

        // Consumption values are cast to BigDecimal and printed with String.valueOf, so their
        // scale is whatever the statement returns and a null prints as the text null.
        MQ_A = (BigDecimal) AARstROW.getAttribute("MQ");
        MON_MQ_A = (BigDecimal) AARstROW.getAttribute("MON_MQ");
        EDIT_PROD[20][2] = String.valueOf(MQ_A);
        EDIT_PROD[20][3] = String.valueOf(MON_MQ_A);

        DIAN_A = (BigDecimal) AARstROW.getAttribute("DIAN");

        MON_DIAN_A = (BigDecimal) AARstROW.getAttribute("MON_DIAN");
        EDIT_PROD[21][2] = String.valueOf(DIAN_A);
        EDIT_PROD[21][3] = String.valueOf(MON_DIAN_A);

        SHUI_A = (BigDecimal) AARstROW.getAttribute("SHUI");

        MON_SHUI_A = (BigDecimal) AARstROW.getAttribute("MON_SHUI");
        EDIT_PROD[22][2] = String.valueOf(SHUI_A);
        EDIT_PROD[22][3] = String.valueOf(MON_SHUI_A);

        KQ_A = (BigDecimal) AARstROW.getAttribute("KQ");
        MON_KQ_A = (BigDecimal) AARstROW.getAttribute("MON_KQ");
        EDIT_PROD[23][2] = String.valueOf(KQ_A);
        EDIT_PROD[23][3] = String.valueOf(MON_KQ_A);

        GH_A = (BigDecimal) AARstROW.getAttribute("GH");
        MON_GH_A = (BigDecimal) AARstROW.getAttribute("MON_GH");
        EDIT_PROD[24][2] = String.valueOf(GH_A);
        EDIT_PROD[24][3] = String.valueOf(MON_GH_A);

        // The seven stoppage categories fill rows 25 to 31 before their sum is taken below.
        JIXIE_A = (BigDecimal) AARstROW.getAttribute("JIXIE");
        MON_JIXIE_A = (BigDecimal) AARstROW.getAttribute("MON_JIXIE");
        EDIT_PROD[25][2] = String.valueOf(JIXIE_A);
        EDIT_PROD[25][3] = String.valueOf(MON_JIXIE_A);

        DQ_A = (BigDecimal) AARstROW.getAttribute("DQ");
        MON_DQ_A = (BigDecimal) AARstROW.getAttribute("MON_DQ");
        EDIT_PROD[26][2] = String.valueOf(DQ_A);
        EDIT_PROD[26][3] = String.valueOf(MON_DQ_A);

        ZG_A = (BigDecimal) AARstROW.getAttribute("ZG");
        MON_ZG_A = (BigDecimal) AARstROW.getAttribute("MON_ZG");
        EDIT_PROD[27][2] = String.valueOf(ZG_A);
        EDIT_PROD[27][3] = String.valueOf(MON_ZG_A);

        HG_A = (BigDecimal) AARstROW.getAttribute("HG");
        MON_HG_A = (BigDecimal) AARstROW.getAttribute("MON_HG");
        EDIT_PROD[28][2] = String.valueOf(HG_A);
        EDIT_PROD[28][3] = String.valueOf(MON_HG_A);

        JIANXIU_A = (BigDecimal) AARstROW.getAttribute("JIANXIU");
        MON_JIANXIU_A = (BigDecimal) AARstROW.getAttribute("MON_JIANXIU");
        EDIT_PROD[29][2] = String.valueOf(JIANXIU_A);
        EDIT_PROD[29][3] = String.valueOf(MON_JIANXIU_A);

        WB_A = (BigDecimal) AARstROW.getAttribute("WB");
        MON_WB_A = (BigDecimal) AARstROW.getAttribute("MON_WB");
        EDIT_PROD[30][2] = String.valueOf(WB_A);
        EDIT_PROD[30][3] = String.valueOf(MON_WB_A);

        YC_A = (BigDecimal) AARstROW.getAttribute("YC");
        MON_YC_A = (BigDecimal) AARstROW.getAttribute("MON_YC");
        EDIT_PROD[31][2] = String.valueOf(YC_A);
        EDIT_PROD[31][3] = String.valueOf(MON_YC_A);

        // RL and TZ become rows 9 and 10. Only when both the day and the month value are null does
        // A show 0 in both cells. If just one is null, the else branch prints it as the text null.
        RL_A = (BigDecimal) AARstROW.getAttribute("RL");
        MON_RL_A = (BigDecimal) AARstROW.getAttribute("MON_RL");
        if((RL_A == null) && (MON_RL_A == null)) {
       EDIT_PROD[9][2] = "0";
       EDIT_PROD[9][3] = "0";
      }
      else {
       EDIT_PROD[9][2] = String.valueOf(RL_A);
        EDIT_PROD[9][3] = String.valueOf(MON_RL_A);
      }

        TZZ_A = (BigDecimal) AARstROW.getAttribute("TZ");
        MON_TZZ_A = (BigDecimal) AARstROW.getAttribute("MON_TZ");
        if((TZZ_A == null) && (MON_TZZ_A == null)) {
       EDIT_PROD[10][2] = "0";
       EDIT_PROD[10][3] = "0";
      }
      else {
       EDIT_PROD[10][2] = String.valueOf(TZZ_A);
        EDIT_PROD[10][3] = String.valueOf(MON_TZZ_A);
      }

   //停轧时间合计
   if((JIXIE_A == null) && (DQ_A == null)
&& (ZG_A == null) && (HG_A == null)
&& (JIANXIU_A == null) && (WB_A == null)
&& (YC_A == null)) {
// All seven day stoppage values are null, so both total cells show 0. The month values are not
// inspected in this case.
EDIT_PROD[32][2] = "0";
EDIT_PROD[32][3] = "0";
   }
   else {
   // Otherwise every day and month stoppage value is unboxed and summed, so this branch expects
   // all fourteen to be present. For example, 30 + 0 + 12.5 + 45 + 0 + 0 + 2.5 = 90, which prints
   // as 90.0.
   double TZ_A = JIXIE_A.doubleValue()
+ DQ_A.doubleValue()
+ ZG_A.doubleValue()
+ HG_A.doubleValue()
+ JIANXIU_A.doubleValue()
+ WB_A.doubleValue()
+ YC_A.doubleValue();

 double MON_TZ_A = MON_JIXIE_A.doubleValue()
+ MON_DQ_A.doubleValue()
+ MON_ZG_A.doubleValue()
+ MON_HG_A.doubleValue()
+ MON_JIANXIU_A.doubleValue()
+ MON_WB_A.doubleValue()
+ MON_YC_A.doubleValue();

    // Rounded with the same .00 round trip as the other derived cells. These two are the only
    // cells in rows 25 to 32 that are computed rather than copied.
    Double TZ_A_1 = new Double(new DecimalFormat(".00").format(TZ_A));
	Double MON_TZ_A_1 = new Double(new DecimalFormat(".00").format(MON_TZ_A));

 EDIT_PROD[32][2] = String.valueOf(TZ_A_1);
 EDIT_PROD[32][3] = String.valueOf(MON_TZ_A_1);
  }

      }



      PosParameter paraMap22 = new PosParameter();
      // Consumption parameters for B: the same 84-value layout as A with B in each letter slot.
      paraMap22.setWhereClauseParameter(0, "B");
      paraMap22.setWhereClauseParameter(1, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(2, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(3, "B");
      paraMap22.setWhereClauseParameter(4, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap22.setWhereClauseParameter(5, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(6, "B");
      paraMap22.setWhereClauseParameter(7, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(8, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(9, "B");
      paraMap22.setWhereClauseParameter(10, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap22.setWhereClauseParameter(11, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(12, "B");
      paraMap22.setWhereClauseParameter(13, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(14, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(15, "B");
      paraMap22.setWhereClauseParameter(16, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap22.setWhereClauseParameter(17, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(18, "B");
      paraMap22.setWhereClauseParameter(19, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(20, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(21, "B");
      paraMap22.setWhereClauseParameter(22, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap22.setWhereClauseParameter(23, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(24, "B");
      paraMap22.setWhereClauseParameter(25, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(26, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(27, "B");
      paraMap22.setWhereClauseParameter(28, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap22.setWhereClauseParameter(29, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(30, "B");
      paraMap22.setWhereClauseParameter(31, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(32, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(33, "B");
      paraMap22.setWhereClauseParameter(34, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap22.setWhereClauseParameter(35, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(36, "B");
      paraMap22.setWhereClauseParameter(37, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(38, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(39, "B");
      paraMap22.setWhereClauseParameter(40, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap22.setWhereClauseParameter(41, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(42, "B");
      paraMap22.setWhereClauseParameter(43, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(44, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(45, "B");
      paraMap22.setWhereClauseParameter(46, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap22.setWhereClauseParameter(47, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(48, "B");
      paraMap22.setWhereClauseParameter(49, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(50, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(51, "B");
      paraMap22.setWhereClauseParameter(52, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap22.setWhereClauseParameter(53, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(54, "B");
      paraMap22.setWhereClauseParameter(55, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(56, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(57, "B");
      paraMap22.setWhereClauseParameter(58, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap22.setWhereClauseParameter(59, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(60, "B");
      paraMap22.setWhereClauseParameter(61, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(62, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(63, "B");
      paraMap22.setWhereClauseParameter(64, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap22.setWhereClauseParameter(65, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(66, "B");
      paraMap22.setWhereClauseParameter(67, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(68, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(69, "B");
      paraMap22.setWhereClauseParameter(70, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap22.setWhereClauseParameter(71, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(72, "B");
      paraMap22.setWhereClauseParameter(73, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(74, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(75, "B");
      paraMap22.setWhereClauseParameter(76, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap22.setWhereClauseParameter(77, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(78, "B");
      paraMap22.setWhereClauseParameter(79, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(80, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap22.setWhereClauseParameter(81, "B");
      paraMap22.setWhereClauseParameter(82, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap22.setWhereClauseParameter(83, PRD_YYYYMM_T[0].substring(0, 8));

      // An empty result leaves rows 9, 10 and 20 to 32 null in columns 6 and 7.
      PosRowSet BBRstVO = (PosRowSet) getDao("mesdao").find("UIH090060_09.select", paraMap22);
      if(BBRstVO.hasNext()) {
        PosRow BBRstROW = (PosRow) BBRstVO.next();

        // B consumption values go to columns 6 for the day and 7 for the month.
        MQ_B = (BigDecimal) BBRstROW.getAttribute("MQ");
        MON_MQ_B = (BigDecimal) BBRstROW.getAttribute("MON_MQ");
        EDIT_PROD[20][6] = String.valueOf(MQ_B);
        EDIT_PROD[20][7] = String.valueOf(MON_MQ_B);

        DIAN_B = (BigDecimal) BBRstROW.getAttribute("DIAN");

        MON_DIAN_B = (BigDecimal) BBRstROW.getAttribute("MON_DIAN");
        EDIT_PROD[21][6] = String.valueOf(DIAN_B);
        EDIT_PROD[21][7] = String.valueOf(MON_DIAN_B);

        SHUI_B = (BigDecimal) BBRstROW.getAttribute("SHUI");

        MON_SHUI_B = (BigDecimal) BBRstROW.getAttribute("MON_SHUI");
        EDIT_PROD[22][6] = String.valueOf(SHUI_B);
        EDIT_PROD[22][7] = String.valueOf(MON_SHUI_B);

        KQ_B = (BigDecimal) BBRstROW.getAttribute("KQ");
        MON_KQ_B = (BigDecimal) BBRstROW.getAttribute("MON_KQ");
        EDIT_PROD[23][6] = String.valueOf(KQ_B);
        EDIT_PROD[23][7] = String.valueOf(MON_KQ_B);

        GH_B = (BigDecimal) BBRstROW.getAttribute("GH");
        MON_GH_B = (BigDecimal) BBRstROW.getAttribute("MON_GH");
        EDIT_PROD[24][6] = String.valueOf(GH_B);
        EDIT_PROD[24][7] = String.valueOf(MON_GH_B);

        JIXIE_B = (BigDecimal) BBRstROW.getAttribute("JIXIE");
        MON_JIXIE_B = (BigDecimal) BBRstROW.getAttribute("MON_JIXIE");
        EDIT_PROD[25][6] = String.valueOf(JIXIE_B);
        EDIT_PROD[25][7] = String.valueOf(MON_JIXIE_B);

        DQ_B = (BigDecimal) BBRstROW.getAttribute("DQ");
        MON_DQ_B = (BigDecimal) BBRstROW.getAttribute("MON_DQ");
        EDIT_PROD[26][6] = String.valueOf(DQ_B);
        EDIT_PROD[26][7] = String.valueOf(MON_DQ_B);

        ZG_B = (BigDecimal) BBRstROW.getAttribute("ZG");
        MON_ZG_B = (BigDecimal) BBRstROW.getAttribute("MON_ZG");
        EDIT_PROD[27][6] = String.valueOf(ZG_B);
        EDIT_PROD[27][7] = String.valueOf(MON_ZG_B);

        HG_B = (BigDecimal) BBRstROW.getAttribute("HG");
        MON_HG_B = (BigDecimal) BBRstROW.getAttribute("MON_HG");
        EDIT_PROD[28][6] = String.valueOf(HG_B);
        EDIT_PROD[28][7] = String.valueOf(MON_HG_B);

        JIANXIU_B = (BigDecimal) BBRstROW.getAttribute("JIANXIU");
        MON_JIANXIU_B = (BigDecimal) BBRstROW.getAttribute("MON_JIANXIU");
        EDIT_PROD[29][6] = String.valueOf(JIANXIU_B);
        EDIT_PROD[29][7] = String.valueOf(MON_JIANXIU_B);

        WB_B = (BigDecimal) BBRstROW.getAttribute("WB");
        MON_WB_B = (BigDecimal) BBRstROW.getAttribute("MON_WB");
        EDIT_PROD[30][6] = String.valueOf(WB_B);
        EDIT_PROD[30][7] = String.valueOf(MON_WB_B);

        YC_B = (BigDecimal) BBRstROW.getAttribute("YC");
        MON_YC_B = (BigDecimal) BBRstROW.getAttribute("MON_YC");
        EDIT_PROD[31][6] = String.valueOf(YC_B);
        EDIT_PROD[31][7] = String.valueOf(MON_YC_B);

        // For B, RL and TZ are printed directly with no zero substitution, so a null value shows
        // as the text null.
        RL_B = (BigDecimal) BBRstROW.getAttribute("RL");
        MON_RL_B = (BigDecimal) BBRstROW.getAttribute("MON_RL");
        EDIT_PROD[9][6] = String.valueOf(RL_B);
        EDIT_PROD[9][7] = String.valueOf(MON_RL_B);

        TZZ_B = (BigDecimal) BBRstROW.getAttribute("TZ");
        MON_TZZ_B = (BigDecimal) BBRstROW.getAttribute("MON_TZ");
        EDIT_PROD[10][6] = String.valueOf(TZZ_B);
        EDIT_PROD[10][7] = String.valueOf(MON_TZZ_B);

   //停轧时间合计
   if((JIXIE_B == null) && (DQ_B == null)
&& (ZG_B == null) && (HG_B == null)
&& (JIANXIU_B == null) && (WB_B == null)
&& (YC_B == null)) {
// No B day stoppage value is present, so the row 32 total shows 0 for both day and month.
EDIT_PROD[32][6] = "0";
EDIT_PROD[32][7] = "0";
   }
   else {
   // The B sum needs all fourteen stoppage values to be non-null, as for A.
   double TZ_B = JIXIE_B.doubleValue()
+ DQ_B.doubleValue()
+ ZG_B.doubleValue()
+ HG_B.doubleValue()
+ JIANXIU_B.doubleValue()
+ WB_B.doubleValue()
+ YC_B.doubleValue();

 double MON_TZ_B = MON_JIXIE_B.doubleValue()
+ MON_DQ_B.doubleValue()
+ MON_ZG_B.doubleValue()
+ MON_HG_B.doubleValue()
+ MON_JIANXIU_B.doubleValue()
+ MON_WB_B.doubleValue()
+ MON_YC_B.doubleValue();

    Double TZ_B_1 = new Double(new DecimalFormat(".00").format(TZ_B));
	Double MON_TZ_B_1 = new Double(new DecimalFormat(".00").format(MON_TZ_B));

 EDIT_PROD[32][6] = String.valueOf(TZ_B_1);
 EDIT_PROD[32][7] = String.valueOf(MON_TZ_B_1);
  }

      }


      PosParameter paraMap33 = new PosParameter();
      // Consumption parameters for C: the same 84-value layout with C in each letter slot.
      paraMap33.setWhereClauseParameter(0, "C");
      paraMap33.setWhereClauseParameter(1, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(2, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(3, "C");
      paraMap33.setWhereClauseParameter(4, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap33.setWhereClauseParameter(5, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(6, "C");
      paraMap33.setWhereClauseParameter(7, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(8, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(9, "C");
      paraMap33.setWhereClauseParameter(10, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap33.setWhereClauseParameter(11, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(12, "C");
      paraMap33.setWhereClauseParameter(13, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(14, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(15, "C");
      paraMap33.setWhereClauseParameter(16, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap33.setWhereClauseParameter(17, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(18, "C");
      paraMap33.setWhereClauseParameter(19, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(20, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(21, "C");
      paraMap33.setWhereClauseParameter(22, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap33.setWhereClauseParameter(23, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(24, "C");
      paraMap33.setWhereClauseParameter(25, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(26, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(27, "C");
      paraMap33.setWhereClauseParameter(28, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap33.setWhereClauseParameter(29, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(30, "C");
      paraMap33.setWhereClauseParameter(31, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(32, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(33, "C");
      paraMap33.setWhereClauseParameter(34, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap33.setWhereClauseParameter(35, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(36, "C");
      paraMap33.setWhereClauseParameter(37, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(38, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(39, "C");
      paraMap33.setWhereClauseParameter(40, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap33.setWhereClauseParameter(41, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(42, "C");
      paraMap33.setWhereClauseParameter(43, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(44, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(45, "C");
      paraMap33.setWhereClauseParameter(46, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap33.setWhereClauseParameter(47, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(48, "C");
      paraMap33.setWhereClauseParameter(49, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(50, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(51, "C");
      paraMap33.setWhereClauseParameter(52, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap33.setWhereClauseParameter(53, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(54, "C");
      paraMap33.setWhereClauseParameter(55, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(56, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(57, "C");
      paraMap33.setWhereClauseParameter(58, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap33.setWhereClauseParameter(59, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(60, "C");
      paraMap33.setWhereClauseParameter(61, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(62, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(63, "C");
      paraMap33.setWhereClauseParameter(64, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap33.setWhereClauseParameter(65, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(66, "C");
      paraMap33.setWhereClauseParameter(67, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(68, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(69, "C");
      paraMap33.setWhereClauseParameter(70, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap33.setWhereClauseParameter(71, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(72, "C");
      paraMap33.setWhereClauseParameter(73, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(74, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(75, "C");
      paraMap33.setWhereClauseParameter(76, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap33.setWhereClauseParameter(77, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(78, "C");
      paraMap33.setWhereClauseParameter(79, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(80, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap33.setWhereClauseParameter(81, "C");
      paraMap33.setWhereClauseParameter(82, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap33.setWhereClauseParameter(83, PRD_YYYYMM_T[0].substring(0, 8));

      // An empty result leaves rows 9, 10 and 20 to 32 null in columns 10 and 11.
      PosRowSet CCRstVO = (PosRowSet) getDao("mesdao").find("UIH090060_09.select", paraMap33);
      if(CCRstVO.hasNext()) {
        PosRow CCRstROW = (PosRow) CCRstVO.next();

        // C consumption values go to columns 10 for the day and 11 for the month.
        MQ_C = (BigDecimal) CCRstROW.getAttribute("MQ");
        MON_MQ_C = (BigDecimal) CCRstROW.getAttribute("MON_MQ");
        EDIT_PROD[20][10] = String.valueOf(MQ_C);
        EDIT_PROD[20][11] = String.valueOf(MON_MQ_C);

        DIAN_C = (BigDecimal) CCRstROW.getAttribute("DIAN");

        MON_DIAN_C = (BigDecimal) CCRstROW.getAttribute("MON_DIAN");
        EDIT_PROD[21][10] = String.valueOf(DIAN_C);
        EDIT_PROD[21][11] = String.valueOf(MON_DIAN_C);

        SHUI_C = (BigDecimal) CCRstROW.getAttribute("SHUI");

        MON_SHUI_C = (BigDecimal) CCRstROW.getAttribute("MON_SHUI");
        EDIT_PROD[22][10] = String.valueOf(SHUI_C);
        EDIT_PROD[22][11] = String.valueOf(MON_SHUI_C);

        KQ_C = (BigDecimal) CCRstROW.getAttribute("KQ");
        MON_KQ_C = (BigDecimal) CCRstROW.getAttribute("MON_KQ");
        EDIT_PROD[23][10] = String.valueOf(KQ_C);
        EDIT_PROD[23][11] = String.valueOf(MON_KQ_C);

        GH_C = (BigDecimal) CCRstROW.getAttribute("GH");
        MON_GH_C = (BigDecimal) CCRstROW.getAttribute("MON_GH");
        EDIT_PROD[24][10] = String.valueOf(GH_C);
        EDIT_PROD[24][11] = String.valueOf(MON_GH_C);

        JIXIE_C = (BigDecimal) CCRstROW.getAttribute("JIXIE");
        MON_JIXIE_C = (BigDecimal) CCRstROW.getAttribute("MON_JIXIE");
        EDIT_PROD[25][10] = String.valueOf(JIXIE_C);
        EDIT_PROD[25][11] = String.valueOf(MON_JIXIE_C);

        DQ_C = (BigDecimal) CCRstROW.getAttribute("DQ");
        MON_DQ_C = (BigDecimal) CCRstROW.getAttribute("MON_DQ");
        EDIT_PROD[26][10] = String.valueOf(DQ_C);
        EDIT_PROD[26][11] = String.valueOf(MON_DQ_C);

        ZG_C = (BigDecimal) CCRstROW.getAttribute("ZG");
        MON_ZG_C = (BigDecimal) CCRstROW.getAttribute("MON_ZG");
        EDIT_PROD[27][10] = String.valueOf(ZG_C);
        EDIT_PROD[27][11] = String.valueOf(MON_ZG_C);

        HG_C = (BigDecimal) CCRstROW.getAttribute("HG");
        MON_HG_C = (BigDecimal) CCRstROW.getAttribute("MON_HG");
        EDIT_PROD[28][10] = String.valueOf(HG_C);
        EDIT_PROD[28][11] = String.valueOf(MON_HG_C);

        JIANXIU_C = (BigDecimal) CCRstROW.getAttribute("JIANXIU");
        MON_JIANXIU_C = (BigDecimal) CCRstROW.getAttribute("MON_JIANXIU");
        EDIT_PROD[29][10] = String.valueOf(JIANXIU_C);
        EDIT_PROD[29][11] = String.valueOf(MON_JIANXIU_C);

        WB_C = (BigDecimal) CCRstROW.getAttribute("WB");
        MON_WB_C = (BigDecimal) CCRstROW.getAttribute("MON_WB");
        EDIT_PROD[30][10] = String.valueOf(WB_C);
        EDIT_PROD[30][11] = String.valueOf(MON_WB_C);

        YC_C = (BigDecimal) CCRstROW.getAttribute("YC");
        MON_YC_C = (BigDecimal) CCRstROW.getAttribute("MON_YC");
        EDIT_PROD[31][10] = String.valueOf(YC_C);
        EDIT_PROD[31][11] = String.valueOf(MON_YC_C);

        // C RL and TZ are printed directly; a null value shows as the text null.
        RL_C = (BigDecimal) CCRstROW.getAttribute("RL");
        MON_RL_C = (BigDecimal) CCRstROW.getAttribute("MON_RL");
        EDIT_PROD[9][10] = String.valueOf(RL_C);
        EDIT_PROD[9][11] = String.valueOf(MON_RL_C);

        TZZ_C = (BigDecimal) CCRstROW.getAttribute("TZ");
        MON_TZZ_C = (BigDecimal) CCRstROW.getAttribute("MON_TZ");
        EDIT_PROD[10][10] = String.valueOf(TZZ_C);
        EDIT_PROD[10][11] = String.valueOf(MON_TZZ_C);

   //停轧时间合计
   if((JIXIE_C == null) && (DQ_C == null)
&& (ZG_C == null) && (HG_C == null)
&& (JIANXIU_C == null) && (WB_C == null)
&& (YC_C == null)) {
// No C day stoppage value is present, so the total shows 0 for both day and month.
EDIT_PROD[32][10] = "0";
EDIT_PROD[32][11] = "0";
   }
   else {
   // The C sum of seven day values and seven month values is written rounded to row 32, columns 10
   // and 11.
   double TZ_C = JIXIE_C.doubleValue()
+ DQ_C.doubleValue()
+ ZG_C.doubleValue()
+ HG_C.doubleValue()
+ JIANXIU_C.doubleValue()
+ WB_C.doubleValue()
+ YC_C.doubleValue();

 double MON_TZ_C = MON_JIXIE_C.doubleValue()
+ MON_DQ_C.doubleValue()
+ MON_ZG_C.doubleValue()
+ MON_HG_C.doubleValue()
+ MON_JIANXIU_C.doubleValue()
+ MON_WB_C.doubleValue()
+ MON_YC_C.doubleValue();

    Double TZ_C_1 = new Double(new DecimalFormat(".00").format(TZ_C));
	Double MON_TZ_C_1 = new Double(new DecimalFormat(".00").format(MON_TZ_C));

 EDIT_PROD[32][10] = String.valueOf(TZ_C_1);
 EDIT_PROD[32][11] = String.valueOf(MON_TZ_C_1);
  }

      }



      PosParameter paraMap44 = new PosParameter();
      // Consumption parameters for D: the same 84-value layout with D in each letter slot.
      paraMap44.setWhereClauseParameter(0, "D");
      paraMap44.setWhereClauseParameter(1, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(2, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(3, "D");
      paraMap44.setWhereClauseParameter(4, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap44.setWhereClauseParameter(5, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(6, "D");
      paraMap44.setWhereClauseParameter(7, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(8, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(9, "D");
      paraMap44.setWhereClauseParameter(10, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap44.setWhereClauseParameter(11, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(12, "D");
      paraMap44.setWhereClauseParameter(13, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(14, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(15, "D");
      paraMap44.setWhereClauseParameter(16, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap44.setWhereClauseParameter(17, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(18, "D");
      paraMap44.setWhereClauseParameter(19, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(20, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(21, "D");
      paraMap44.setWhereClauseParameter(22, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap44.setWhereClauseParameter(23, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(24, "D");
      paraMap44.setWhereClauseParameter(25, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(26, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(27, "D");
      paraMap44.setWhereClauseParameter(28, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap44.setWhereClauseParameter(29, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(30, "D");
      paraMap44.setWhereClauseParameter(31, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(32, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(33, "D");
      paraMap44.setWhereClauseParameter(34, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap44.setWhereClauseParameter(35, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(36, "D");
      paraMap44.setWhereClauseParameter(37, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(38, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(39, "D");
      paraMap44.setWhereClauseParameter(40, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap44.setWhereClauseParameter(41, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(42, "D");
      paraMap44.setWhereClauseParameter(43, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(44, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(45, "D");
      paraMap44.setWhereClauseParameter(46, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap44.setWhereClauseParameter(47, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(48, "D");
      paraMap44.setWhereClauseParameter(49, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(50, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(51, "D");
      paraMap44.setWhereClauseParameter(52, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap44.setWhereClauseParameter(53, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(54, "D");
      paraMap44.setWhereClauseParameter(55, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(56, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(57, "D");
      paraMap44.setWhereClauseParameter(58, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap44.setWhereClauseParameter(59, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(60, "D");
      paraMap44.setWhereClauseParameter(61, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(62, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(63, "D");
      paraMap44.setWhereClauseParameter(64, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap44.setWhereClauseParameter(65, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(66, "D");
      paraMap44.setWhereClauseParameter(67, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(68, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(69, "D");
      paraMap44.setWhereClauseParameter(70, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap44.setWhereClauseParameter(71, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(72, "D");
      paraMap44.setWhereClauseParameter(73, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(74, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(75, "D");
      paraMap44.setWhereClauseParameter(76, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap44.setWhereClauseParameter(77, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(78, "D");
      paraMap44.setWhereClauseParameter(79, PRD_YYYYMM_F[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(80, PRD_YYYYMM_T[0].substring(0, 8));
      paraMap44.setWhereClauseParameter(81, "D");
      paraMap44.setWhereClauseParameter(82, PRD_YYYYMM_F[0].substring(0, 6) + "01");
      paraMap44.setWhereClauseParameter(83, PRD_YYYYMM_T[0].substring(0, 8));

      // An empty result leaves rows 9, 10 and 20 to 32 null in columns 14 and 15.
      PosRowSet DDRstVO = (PosRowSet) getDao("mesdao").find("UIH090060_09.select", paraMap44);
      if(DDRstVO.hasNext()) {
        PosRow DDRstROW = (PosRow) DDRstVO.next();

        // D consumption values go to columns 14 for the day and 15 for the month.
        MQ_D = (BigDecimal) DDRstROW.getAttribute("MQ");
        MON_MQ_D = (BigDecimal) DDRstROW.getAttribute("MON_MQ");
        EDIT_PROD[20][14] = String.valueOf(MQ_D);
        EDIT_PROD[20][15] = String.valueOf(MON_MQ_D);

        DIAN_D = (BigDecimal) DDRstROW.getAttribute("DIAN");

        MON_DIAN_D = (BigDecimal) DDRstROW.getAttribute("MON_DIAN");
        EDIT_PROD[21][14] = String.valueOf(DIAN_D);
        EDIT_PROD[21][15] = String.valueOf(MON_DIAN_D);

        SHUI_D = (BigDecimal) DDRstROW.getAttribute("SHUI");

        MON_SHUI_D = (BigDecimal) DDRstROW.getAttribute("MON_SHUI");
        EDIT_PROD[22][14] = String.valueOf(SHUI_D);
        EDIT_PROD[22][15] = String.valueOf(MON_SHUI_D);

        KQ_D = (BigDecimal) DDRstROW.getAttribute("KQ");
        MON_KQ_D = (BigDecimal) DDRstROW.getAttribute("MON_KQ");
        EDIT_PROD[23][14] = String.valueOf(KQ_D);
        EDIT_PROD[23][15] = String.valueOf(MON_KQ_D);

        GH_D = (BigDecimal) DDRstROW.getAttribute("GH");
        MON_GH_D = (BigDecimal) DDRstROW.getAttribute("MON_GH");
        EDIT_PROD[24][14] = String.valueOf(GH_D);
        EDIT_PROD[24][15] = String.valueOf(MON_GH_D);

        JIXIE_D = (BigDecimal) DDRstROW.getAttribute("JIXIE");
        MON_JIXIE_D = (BigDecimal) DDRstROW.getAttribute("MON_JIXIE");
        EDIT_PROD[25][14] = String.valueOf(JIXIE_D);
        EDIT_PROD[25][15] = String.valueOf(MON_JIXIE_D);

        DQ_D = (BigDecimal) DDRstROW.getAttribute("DQ");
        MON_DQ_D = (BigDecimal) DDRstROW.getAttribute("MON_DQ");
        EDIT_PROD[26][14] = String.valueOf(DQ_D);
        EDIT_PROD[26][15] = String.valueOf(MON_DQ_D);

        ZG_D = (BigDecimal) DDRstROW.getAttribute("ZG");
        MON_ZG_D = (BigDecimal) DDRstROW.getAttribute("MON_ZG");
        EDIT_PROD[27][14] = String.valueOf(ZG_D);
        EDIT_PROD[27][15] = String.valueOf(MON_ZG_D);

        HG_D = (BigDecimal) DDRstROW.getAttribute("HG");
        MON_HG_D = (BigDecimal) DDRstROW.getAttribute("MON_HG");
        EDIT_PROD[28][14] = String.valueOf(HG_D);
        EDIT_PROD[28][15] = String.valueOf(MON_HG_D);

        JIANXIU_D = (BigDecimal) DDRstROW.getAttribute("JIANXIU");
        MON_JIANXIU_D = (BigDecimal) DDRstROW.getAttribute("MON_JIANXIU");
        EDIT_PROD[29][14] = String.valueOf(JIANXIU_D);
        EDIT_PROD[29][15] = String.valueOf(MON_JIANXIU_D);

        WB_D = (BigDecimal) DDRstROW.getAttribute("WB");
        MON_WB_D = (BigDecimal) DDRstROW.getAttribute("MON_WB");
        EDIT_PROD[30][14] = String.valueOf(WB_D);
        EDIT_PROD[30][15] = String.valueOf(MON_WB_D);

        YC_D = (BigDecimal) DDRstROW.getAttribute("YC");
        MON_YC_D = (BigDecimal) DDRstROW.getAttribute("MON_YC");
        EDIT_PROD[31][14] = String.valueOf(YC_D);
        EDIT_PROD[31][15] = String.valueOf(MON_YC_D);

        // D RL and TZ are printed directly; a null value shows as the text null.
        RL_D = (BigDecimal) DDRstROW.getAttribute("RL");
        MON_RL_D = (BigDecimal) DDRstROW.getAttribute("MON_RL");
        EDIT_PROD[9][14] = String.valueOf(RL_D);
        EDIT_PROD[9][15] = String.valueOf(MON_RL_D);

        TZZ_D = (BigDecimal) DDRstROW.getAttribute("TZ");
        MON_TZZ_D = (BigDecimal) DDRstROW.getAttribute("MON_TZ");
        EDIT_PROD[10][14] = String.valueOf(TZZ_D);
        EDIT_PROD[10][15] = String.valueOf(MON_TZZ_D);

   //停轧时间合计
   if((JIXIE_D == null) && (DQ_D == null)
&& (ZG_D == null) && (HG_D == null)
&& (JIANXIU_D == null) && (WB_D == null)
&& (YC_D == null)) {
// No D day stoppage value is present, so the total shows 0 for both day and month.
EDIT_PROD[32][14] = "0";
EDIT_PROD[32][15] = "0";
   }
   else {
   // The D sum is written rounded to row 32, columns 14 and 15.
   double TZ_D = JIXIE_D.doubleValue()
+ DQ_D.doubleValue()
+ ZG_D.doubleValue()
+ HG_D.doubleValue()
+ JIANXIU_D.doubleValue()
+ WB_D.doubleValue()
+ YC_D.doubleValue();

 double MON_TZ_D = MON_JIXIE_D.doubleValue()
+ MON_DQ_D.doubleValue()
+ MON_ZG_D.doubleValue()
+ MON_HG_D.doubleValue()
+ MON_JIANXIU_D.doubleValue()
+ MON_WB_D.doubleValue()
+ MON_YC_D.doubleValue();

    Double TZ_D_1 = new Double(new DecimalFormat(".00").format(TZ_D));
	Double MON_TZ_D_1 = new Double(new DecimalFormat(".00").format(MON_TZ_D));

 EDIT_PROD[32][14] = String.valueOf(TZ_D_1);
 EDIT_PROD[32][15] = String.valueOf(MON_TZ_D_1);
  }

      }


  // Turns each of the 35 matrix rows into one HashMap in row order, so the list index equals the
  // matrix row. Keys are fixed: PROD_SEQ and PROD_GUIDE for columns 0 and 1, then DAY_CNT,
  // MON_CNT, DAY_WGT and MON_WGT with suffix _A to _D, and without a suffix for the total. Null
  // cells are stored as null values.
  for (int t = 0;t<35;t++) {
HashMap row = new HashMap();
// The map is added before it is filled. The list holds the same reference, so the puts that follow
// still appear in the stored list.
rows.add(row);

row.put("PROD_SEQ",EDIT_PROD[t][0]);
row.put("PROD_GUIDE",EDIT_PROD[t][1]);
// Columns 2 to 5 go under the _A keys. In consumption and time rows, DAY_CNT_A and MON_CNT_A carry
// the day and month values even though the keys name counts.
row.put("DAY_CNT_A",EDIT_PROD[t][2]);
row.put("MON_CNT_A",EDIT_PROD[t][3]);
row.put("DAY_WGT_A",EDIT_PROD[t][4]);
row.put("MON_WGT_A",EDIT_PROD[t][5]);

// Columns 6 to 9 go under the _B keys, in the same order.
row.put("DAY_CNT_B",EDIT_PROD[t][6]);
row.put("MON_CNT_B",EDIT_PROD[t][7]);
row.put("DAY_WGT_B",EDIT_PROD[t][8]);
row.put("MON_WGT_B",EDIT_PROD[t][9]);

// Columns 10 to 13 go under the _C keys.
row.put("DAY_CNT_C",EDIT_PROD[t][10]);
row.put("MON_CNT_C",EDIT_PROD[t][11]);
row.put("DAY_WGT_C",EDIT_PROD[t][12]);
row.put("MON_WGT_C",EDIT_PROD[t][13]);

// Columns 14 to 17 go under the _D keys.
row.put("DAY_CNT_D",EDIT_PROD[t][14]);
row.put("MON_CNT_D",EDIT_PROD[t][15]);
row.put("DAY_WGT_D",EDIT_PROD[t][16]);
row.put("MON_WGT_D",EDIT_PROD[t][17]);

// Columns 18 to 21 go under the unsuffixed keys that hold the total query's values.
row.put("DAY_CNT",EDIT_PROD[t][18]);
row.put("MON_CNT",EDIT_PROD[t][19]);
row.put("DAY_WGT",EDIT_PROD[t][20]);
row.put("MON_WGT",EDIT_PROD[t][21]);
  }
      //赋值给context类

context.put("ProdEdit",rows);



    // The only value this method returns. Failures surface as exceptions rather than as a
    // different result string.
    return "success";
  }



	/*************************************************************************************
	 * 날짜에 특정일을 더하거나 뺀 일자 구하기
	 * @param  sDate    입력 일자 (yyyyMMdd)
	 * @param  iDteCnt  더하거나 뺄 일수
	 * @return 계산된 일자
	 **************************************************************************************/
	public static String AddDateFunc(String sDate, int iDteCnt){

        // Shifts sDate by iDteCnt days, one day per loop step, so the work grows with the size of
        // the count. The input must start with eight digits in yyyyMMdd form: a shorter string
        // throws StringIndexOutOfBoundsException and non-digits throw NumberFormatException. Any
        // non-zero count returns a string rebuilt from the counters, with month and day padded to
        // two digits.
        int iLoopCnt = 1;

        int iYear  = Integer.parseInt(sDate.substring(0, 4));
        int iMonth = Integer.parseInt(sDate.substring(4, 6));
        int iDay   = Integer.parseInt(sDate.substring(6, 8));
        
        String sYear = null;
        String sMonth= null;
        String sDay = null;
        String sTmpDate = null;
        boolean isOk;
        
		// A zero shift returns the input exactly as given, without checking that it is a valid
		// date.
		if (iDteCnt  == 0)  return sDate;
		
		// Moving forward: each step adds one to the day and asks dateValid whether that date
		// exists. If it does not, the date rolls to day 1 of the next month, and month 13 rolls to
		// January of the next year.
		if (iDteCnt > 0 )  {   //일 증가

			for(iLoopCnt=1; iLoopCnt<=iDteCnt; iLoopCnt++) {
		        iDay++;
		        
		        sYear = Integer.toString(iYear);
		        sMonth = Integer.toString(iMonth);
		        sDay = Integer.toString(iDay);
		        if (sMonth.length() == 1) sMonth = "0" + Integer.toString(iMonth);
		        if (sDay.length() == 1) sDay = "0" + Integer.toString(iDay);		        
		        sTmpDate = sYear + sMonth + sDay;
		        // The string built just above exists only for this validity check. The returned
		        // string is rebuilt after any rollover.
		        isOk = dateValid(sTmpDate);
		        
		        // Example: 20240228 plus 2 first gives 20240229, valid in leap year 2024, then
		        // 20240230, which fails and becomes 20240301. From 20231231 plus 1, day 32 fails,
		        // month 13 rolls to 1 and the year to 2024, giving 20240101.
		        if (!isOk ) {   //날짜에 문제있음.
		        	iDay = 1;
		        	iMonth++;
		        	if(iMonth > 12 ) {
		        		iMonth =1;
		        		iYear++;
		        	}
		        }

		        // Rebuilt from the adjusted counters so the returned value reflects any rollover.
		        // Months and days below 10 get a leading zero.
		        sYear = Integer.toString(iYear);
		        sMonth = Integer.toString(iMonth);
		        sDay = Integer.toString(iDay);
		        if (sMonth.length() == 1) sMonth = "0" + Integer.toString(iMonth);
		        if (sDay.length() == 1) sDay = "0" + Integer.toString(iDay);		        
		        sTmpDate = sYear + sMonth + sDay;
			}
			return sTmpDate;
		}
		else   {   //일 감소 처리
			// Moving back: the count is made positive and each step subtracts one day.
			iDteCnt = iDteCnt * -1;
			for(iLoopCnt=1; iLoopCnt<=iDteCnt; iLoopCnt++) {
		        // The strings are built before the borrow check, so a step that stays inside the
		        // month uses them directly at the end of the step.
		        iDay--;
		        sYear = Integer.toString(iYear);
		        sMonth = Integer.toString(iMonth);
		        sDay = Integer.toString(iDay);
		        if (sMonth.length() == 1) sMonth = "0" + Integer.toString(iMonth);
		        if (sDay.length() == 1) sDay = "0" + Integer.toString(iDay);		        
		        
		        // Day 0 means the step crossed into the previous month. The month drops by one,
		        // month 0 becomes December of the previous year, and the last day is then searched
		        // for.
		        if (iDay == 0) {   //날짜에 문제있음.
		        	iMonth--;
		        	if(iMonth ==0) {
		        		iMonth = 12;
		        		iYear--;
		        	}
		        	
		        	// 전월의 마지막 날 찾기
		        	for (int il=27;il<=32;il++) {
		        		// Tries days 27 to 32 of that month and stops at the first invalid one; no
		        		// month has a day 32, so the search always ends. From 20240301 minus 1:
		        		// days 27, 28 and 29 are valid in February 2024, 30 is not, so the day
		        		// becomes 29.
		        		sYear = Integer.toString(iYear);
		        		sMonth = Integer.toString(iMonth);
		        		sDay = Integer.toString(il);
		        		if (sMonth.length() == 1) sMonth = "0" + Integer.toString(iMonth);
		        		if (sDay.length() == 1) sDay = "0" + Integer.toString(il);	
		        		sTmpDate = sYear + sMonth + sDay;
		        		if(dateValid(sTmpDate)) {  //유효일이면...            
		        		}
		        		else {
		        			// The last valid day is one before the first invalid one. It is at
		        			// least 27, so the padding check on the next step never applies.
		        			iDay = il-1;
		        			sDay = Integer.toString(iDay);
		        			if (sDay.length() == 1) sDay = "0" + Integer.toString(il);	
		        			break;
		        		}
		        		
		        	}
		 
		        }

		        // Without a borrow, the strings from the top of the step are used. After a borrow,
		        // sYear and sMonth come from the search loop and sDay from the found last day.
		        sTmpDate = sYear + sMonth + sDay;
			}
			// Example: 20240101 minus 1 borrows into December 2023, where days 27 to 31 are valid
			// and 32 is not, so the result is 20231231.
			return sTmpDate;
		}

	}

	/**
	 * Returns true only for an eight-character string whose year, month and day parts parse as
	 * integers and form a date on the Gregorian calendar.
	 */
	public static boolean dateValid(String src) {
		

		int year = 0;
		int month = 0;
		int day = 0;

		//입력받은 문자열이 8자리가 아닌경우
		if (src.length() != 8) {return false;}

				// 년, 월, 일 구분
				try {
					// Year is the first four characters, month the next two and day the last two.
					// A parse failure is caught below and reported as false instead of being
					// thrown.
					year = Integer.parseInt(src.substring(0, 4));
					month = Integer.parseInt(src.substring(4, 6));
					day = Integer.parseInt(src.substring(6));
				} catch (Exception e) {
					return false;
				}

				// Leap year rule: divisible by 4, except century years, which must also be
				// divisible by 400. So 2024 and 2000 are leap years, while 1900 and 2023 are not.
				boolean flag = false;

				//윤년검사
				if (year%4 == 0) {
					flag = true;
					if (year%100 == 0) {
						flag = false;
						if (year%400 == 0) {
							flag = true;
						}
					}
				}

				// 윤년일 경우, 2월달 하루 증가.
				int[] dayArray = new int[12];
				// Days per month, indexed from 0 for January. Only February depends on the leap
				// flag.
				dayArray[0]  = 31;
				dayArray[1]  = flag ? 29 : 28;
				dayArray[2]  = 31;
				dayArray[3]  = 30;
				dayArray[4]  = 31;
				dayArray[5]  = 30;
				dayArray[6]  = 31;
				dayArray[7]  = 31;
				dayArray[8]  = 30;
				dayArray[9]  = 31;
				dayArray[10] = 30;
				dayArray[11] = 31;

				//월 검사
				if (month < 1 || month > 12) {return false;}

				//일 검사
				if (day < 1 || day > dayArray[month-1]) {return false;}

		// Reached only when the month is 1 to 12 and the day is between 1 and that month's length.
		// For example, 20230229 fails at the day check and 20240229 passes.
		return true;
	}
}
