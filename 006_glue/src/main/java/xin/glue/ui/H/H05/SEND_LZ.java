/*
 * Processes a batch of coil transfers passed in the context as '|'-separated strings, handling the
 * coils one by one in input order. For each coil it reads two inspection grades; when both are "1"
 * it inserts or refreshes the coil's record and its order detail and sets the transfer flag to
 * "Y". Each coil, graded or not, then gets its transfer info updated, a row inserted when the
 * transfer type is "B", a transfer record added and an NIE012070 service call, and one NIE012080
 * call follows the loop. All database work goes through the "mesdao" DAO with named statements,
 * and both service calls throw PosException when the called service leaves SERVICE_ERR_MSG in its
 * context.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

/**
 * Activity whose only entry point is runActivity; the private helpers hold the database steps for
 * a single coil.
 */
public class SEND_LZ
  extends PosActivity
{
  /**
   * Returns "success" whenever no exception escapes, including when COIL_NOS is absent and nothing
   * is done. A PosException from either service call propagates out and leaves the coils after the
   * failing one unprocessed.
   */
  public String runActivity(PosContext context)
  {
    // Only element 0 of each array is ever read; per-coil values are packed inside that one
    // string.
    String[] coilNosIn = (String[])context.get("COIL_NOS");
    String[] actWgtsIn = (String[])context.get("ACT_WGTS");
    String[] ordNosIn = (String[])context.get("ORD_NOS");
    String[] ordSeqsIn = (String[])context.get("ORD_SEQS");
    String[] curProgCdsIn = (String[])context.get("CUR_PROG_CDS");
    String[] lshsIn = (String[])context.get("LSHS");
    String[] transSeqsIn = (String[])context.get("TRANSSEQS");
    // The TRNF_* and TRANSFER_* values are read only at element 0 and shared by every coil in the
    // batch.
    String[] trnfShift = (String[])context.get("TRNF_SHIFT");
    String[] trnfGroup = (String[])context.get("TRNF_GROUP");
    String[] trnfReg = (String[])context.get("TRNF_REG");
    String[] trnfDtime = (String[])context.get("TRNF_DTIME");
    String[] transferType = (String[])context.get("TRANSFER_TYPE");
    String[] transferNo = (String[])context.get("TRANSFER_NO");
    // Only COIL_NOS is checked for null, so the other keys must be present whenever it is.
    if (coilNosIn != null)
    {
      // each input arrives as one '|'-separated string
      String[] coilNos = coilNosIn[0].split("\\|");
      // For example, "C1|C2|" gives two coil numbers, while "10|20|" gives three weights: "10",
      // "20" and "".
      String[] actWgts = actWgtsIn[0].split("\\|", -1);
      String[] ordNos = ordNosIn[0].split("\\|", -1);
      String[] ordSeqs = ordSeqsIn[0].split("\\|", -1);
      String[] curProgCds = curProgCdsIn[0].split("\\|", -1);
      String[] lshs = lshsIn[0].split("\\|", -1);
      String[] transSeqs = transSeqsIn[0].split("\\|", -1);
      // Reset to "N" for each coil and set to "Y" only for a coil that passes both judges.
      String transFlag = "N";
      // The loop runs over coilNos, so every other split list must have at least as many entries
      // or indexing throws ArrayIndexOutOfBoundsException. The other lists keep trailing empty
      // fields, so a trailing blank value does not shorten them.
      for (int i = 0; i < coilNos.length; i++)
      {
        transFlag = "N";
        String sizeJudge;
        // An empty coil entry skips the grade check and keeps flag "N", but still passes through
        // the transfer update, the type-"B" insert, the transfer record and the service call
        // below.
        if ((coilNos[i] != null) && (!"".equals(coilNos[i])))
        {
          // Starting both grades as empty strings means a coil with no grade row is treated as not
          // passed.
          String showJudge = "";
          sizeJudge = "";
          PosParameter judgeParam = new PosParameter();
          judgeParam.setWhereClauseParameter(0, coilNos[i]);
          PosRowSet judgeRowSet = getDao("mesdao").find("UIH052400_08.select", judgeParam);
          // If the query returns several rows, the values from the last row win.
          while (judgeRowSet.hasNext()) {
            PosRow judgeRow = judgeRowSet.next();
            showJudge = judgeRow.getAttribute("EXTSHAPE_DEC_GRD").toString();
            sizeJudge = judgeRow.getAttribute("SIZE_DEC_RST").toString();
          }
          // Both grades must be exactly the string "1"; any other value, including an empty one,
          // leaves the flag at "N".
          if ((showJudge.equals("1")) && (sizeJudge.equals("1")))
          {
            // The coil record is written before its order detail, and the boolean result is
            // ignored, so a coil whose update touched no rows still gets flag "Y".
            updateColdCoilComm(coilNos[i], transferType[0], transferNo[0], trnfDtime[0], transSeqs[i]);
            updateColdCoilCommD(coilNos[i]);
            transFlag = "Y";
          }
        }
        // Called for every index with the flag just computed; the helper itself skips empty coil
        // numbers.
        updateHCoilTrnfInfo(trnfShift[0], trnfGroup[0], trnfReg[0], trnfDtime[0], transferType[0], transferNo[0], transSeqs[i], transFlag, coilNos[i]);
        // Only transfer type "B" adds this row, numbered by 1-based position in the batch, so the
        // third coil gets "3".
        if ("B".equals(transferType[0]))
        {
          PosParameter insertParam = new PosParameter();
          insertParam.setValueParamter(0, String.valueOf(i + 1));
          insertParam.setValueParamter(1, coilNos[i]);
          insertParam.setValueParamter(2, transferNo[0]);
          insertParam.setValueParamter(3, "1");
          getDao("mesdao").insert("UIH052400_05.insert", insertParam);
        }
        // Added regardless of the grade outcome, and its boolean result is not checked.
        addTransRecord(coilNos[i], trnfShift[0], trnfGroup[0], trnfReg[0], trnfDtime[0], transferType[0], transferNo[0], transSeqs[i]);
        
        long coilWgt = 0L;
        try
        {
          // An empty or non-integer weight such as "" or "12.5" makes the Long constructor throw,
          // and the weight falls back to 0.
          coilWgt = new Long(actWgts[i]).longValue();
        }
        catch (Exception e)
        {
          coilWgt = 0L;
        }
        // The lshs entry goes in as the material number, the previous order number and sequence
        // are empty, the coil's current progress code is sent as the previous one, and "SGF" is
        // sent as the new progress code with material type "AR".
        NIE012070_CALL(lshs[i], coilWgt, ordNos[i], ordSeqs[i], "", "", curProgCds[i], "SGF", "AR", trnfReg[0]);
      }
      // Runs once after the whole batch, and only when COIL_NOS was present.
      NIE012080_CALL();
    }
    return "success";
  }
  
  /**
   * Returns true without querying for a null or empty coil number; otherwise it reads COUNT from
   * the first row, and a missing row leaves the count at 0 and returns false.
   */
  private boolean hasCoilInTBK(String coilNo)
  {
    boolean hasCoil = true;
    int count = 0;
    if ((coilNo == null) || ("".equals(coilNo))) {
      return hasCoil;
    }
    PosParameter param = new PosParameter();
    param.setWhereClauseParameter(0, coilNo);
    PosRowSet rowSet = getDao("mesdao").find("UIH052400_02.select", param);
    if (rowSet.hasNext())
    {
      PosRow row = rowSet.next();
      count = Integer.parseInt(row.getAttribute("COUNT").toString());
    }
    if (count == 0) {
      hasCoil = false;
    }
    return hasCoil;
  }
  
  /**
   * Inserts a new record when the coil is not found; otherwise it copies the fields of the row
   * from UIH052400_07 into UIH052400_02.update along with the new transfer values. Returns true
   * only when the insert or update reports at least one row.
   */
  private boolean updateColdCoilComm(String coilNo, String transType, String transNo, String transTime, String transSeq)
  {
    int count = 0;
    boolean addRs = false;
    PosParameter param;
    PosRowSet rowSet;
    PosParameter updParam;
    if ((coilNo == null) || ("".equals(coilNo))) {
      return addRs;
    }
    // The empty-coil guard above runs first, so the early true that hasCoilInTBK returns for empty
    // input never decides this branch.
    if (!hasCoilInTBK(coilNo))
    {
      param = new PosParameter();
      param.setValueParamter(0, transType);
      param.setValueParamter(1, transNo);
      param.setValueParamter(2, transTime);
      param.setValueParamter(3, transSeq);
      param.setValueParamter(4, coilNo);
      param.setWhereClauseParameter(0, coilNo);
      count = getDao("mesdao").insert("UIH052400_01.insert", param);
      if (count > 0)
      {
        addRs = true;
        logger.logInfo("addColdCoil success ---SEND_LZ.java ");
      }
    }
    else
    {
      param = new PosParameter();
      param.setWhereClauseParameter(0, coilNo);
      rowSet = getDao("mesdao").find("UIH052400_07.select", param);
      PosRow row;
      // When the select finds no row, nothing is written and the method returns false.
      if (rowSet.hasNext())
      {
        row = rowSet.next();
        
        updParam = new PosParameter();
        // Value indexes 0 to 57 must line up with the placeholders of UIH052400_02.update; ORD_FL,
        // ORD_NO and ORD_SEQ are bound twice, at 20 to 22 and again at 54 to 56.
        updParam.setValueParamter(0, row.getAttribute("SLAB_NO"));
        updParam.setValueParamter(1, row.getAttribute("CUR_PROG_CD"));
        updParam.setValueParamter(2, row.getAttribute("CUR_PROG_CD_DTIME"));
        updParam.setValueParamter(3, row.getAttribute("CUR_PROG_CD_PGM"));
        updParam.setValueParamter(4, row.getAttribute("INSTR_COIL_THK"));
        updParam.setValueParamter(5, row.getAttribute("INSTR_COIL_WTH"));
        updParam.setValueParamter(6, row.getAttribute("INSTR_COIL_LEN"));
        updParam.setValueParamter(7, row.getAttribute("INSTR_COIL_INDIA"));
        updParam.setValueParamter(8, row.getAttribute("INSTR_COIL_OUTDIA"));
        updParam.setValueParamter(9, row.getAttribute("INSTR_COIL_WGT"));
        updParam.setValueParamter(10, row.getAttribute("DEVLMT_DTIME"));
        updParam.setValueParamter(11, row.getAttribute("DEST_CD"));
        updParam.setValueParamter(12, row.getAttribute("ORDCUST_CD"));
        updParam.setValueParamter(13, row.getAttribute("CUST_CD"));
        updParam.setValueParamter(14, row.getAttribute("COIL_LEN"));
        updParam.setValueParamter(15, row.getAttribute("COIL_INDIA"));
        updParam.setValueParamter(16, row.getAttribute("COIL_OUTDIA"));
        updParam.setValueParamter(17, row.getAttribute("COIL_THK"));
        updParam.setValueParamter(18, row.getAttribute("COIL_WTH"));
        updParam.setValueParamter(19, row.getAttribute("ACT_WGT"));
        updParam.setValueParamter(20, row.getAttribute("ORD_FL"));
        updParam.setValueParamter(21, row.getAttribute("ORD_NO"));
        updParam.setValueParamter(22, row.getAttribute("ORD_SEQ"));
        updParam.setValueParamter(23, row.getAttribute("PRODNM_CD"));
        updParam.setValueParamter(24, row.getAttribute("SPEC_ABBSYM"));
        updParam.setValueParamter(25, row.getAttribute("SPEC_STL_GRD"));
        updParam.setValueParamter(26, row.getAttribute("ORD_USE_CD"));
        updParam.setValueParamter(27, row.getAttribute("STL_GRD"));
        updParam.setValueParamter(28, row.getAttribute("PATH_MILL_CD"));
        updParam.setValueParamter(29, row.getAttribute("INGR_DEC_GRD"));
        updParam.setValueParamter(30, row.getAttribute("EXTSHAPE_DEC_GRD"));
        updParam.setValueParamter(31, row.getAttribute("SIZE_DEC_RST"));
        updParam.setValueParamter(32, row.getAttribute("WGT_DEC_RST"));
        updParam.setValueParamter(33, row.getAttribute("PROC_DEC_RST"));
        updParam.setValueParamter(34, row.getAttribute("MATLQLTY_DEC_GRD"));
        updParam.setValueParamter(35, row.getAttribute("TOT_DEC_GRD"));
        updParam.setValueParamter(36, row.getAttribute("MILL_DTIME"));
        updParam.setValueParamter(37, row.getAttribute("CRK_CD1"));
        updParam.setValueParamter(38, row.getAttribute("CRK_CD2"));
        updParam.setValueParamter(39, row.getAttribute("CRK_CD3"));
        updParam.setValueParamter(40, row.getAttribute("CRK_CD4"));
        updParam.setValueParamter(41, row.getAttribute("CRK_CD5"));
        updParam.setValueParamter(42, row.getAttribute("CAL_WGT"));
        updParam.setValueParamter(43, row.getAttribute("OLD_SAMPL_NO"));
        // Indexes 44 to 46 and 57 take the caller's transfer type, number, time and sequence
        // instead of values from the fetched row.
        updParam.setValueParamter(44, transType);
        updParam.setValueParamter(45, transNo);
        updParam.setValueParamter(46, transTime);
        updParam.setValueParamter(47, row.getAttribute("FM_EXT_STRIP_THK_AVG"));
        updParam.setValueParamter(48, row.getAttribute("FM_EXT_STRIP_TEMP_AVG"));
        updParam.setValueParamter(49, row.getAttribute("DC_TEMP_AVG"));
        updParam.setValueParamter(50, row.getAttribute("FM_EXT_STRIP_CROWN_AVG"));
        updParam.setValueParamter(51, row.getAttribute("YARD_ENTRY_DTIME"));
        updParam.setValueParamter(52, row.getAttribute("SAMPL_NO"));
        updParam.setValueParamter(53, row.getAttribute("SAMPL_CUT_LOC"));
        updParam.setValueParamter(54, row.getAttribute("ORD_FL"));
        updParam.setValueParamter(55, row.getAttribute("ORD_NO"));
        updParam.setValueParamter(56, row.getAttribute("ORD_SEQ"));
        updParam.setValueParamter(57, transSeq);
        
        updParam.setWhereClauseParameter(0, coilNo);
        
        count = getDao("mesdao").update("UIH052400_02.update", updParam);
        if (count > 0)
        {
          addRs = true;
          logger.logInfo("updColdCoil success ---SEND_LZ.java ");
        }
      }
    }
    return addRs;
  }
  
  /**
   * When both UIH052400_05 and UIH052400_09 return rows, it takes CUT_SEQ from the latter, reads
   * order values through UIH052400_06 and updates the row keyed by coil and cut sequence.
   * Otherwise it inserts a row holding only the coil number. If UIH052400_06 finds nothing, no
   * write happens at all.
   */
  private void updateColdCoilCommD(String coilNo)
  {
    PosParameter param1 = new PosParameter();
    param1.setWhereClauseParameter(0, coilNo);
    PosRowSet rowSet1 = getDao("mesdao").find("UIH052400_05.select", param1);
    PosParameter param3 = new PosParameter();
    param3.setWhereClauseParameter(0, coilNo);
    PosRowSet rowSet3 = getDao("mesdao").find("UIH052400_09.select", param3);
    String cutSeq = "";
    PosParameter param2 = new PosParameter();
    if ((rowSet1.hasNext()) && (rowSet3.hasNext()))
    {
      PosRow row = rowSet3.next();
      cutSeq = row.getAttribute("CUT_SEQ").toString();
      // Reuses param1 because this select also needs only the coil number as its where parameter.
      PosRowSet rowSet2 = getDao("mesdao").find("UIH052400_06.select", param1);
      if (rowSet2.hasNext())
      {
        row = rowSet2.next();
        // Null attributes become empty strings so every one of the eleven value slots is bound
        // with a String.
        String ord_thk = row.getAttribute("ORD_THK") == null ? "" : row.getAttribute("ORD_THK").toString();
        String ord_wth = row.getAttribute("ORD_WTH") == null ? "" : row.getAttribute("ORD_WTH").toString();
        String ord_len = row.getAttribute("ORD_LEN") == null ? "" : row.getAttribute("ORD_LEN").toString();
        String ord_wgt = row.getAttribute("ORD_WGT") == null ? "" : row.getAttribute("ORD_WGT").toString();
        String ord_wgt_min = row.getAttribute("ORD_WGT_MIN") == null ? "" : row.getAttribute("ORD_WGT_MIN").toString();
        String ord_wgt_max = row.getAttribute("ORD_WGT_MAX") == null ? "" : row.getAttribute("ORD_WGT_MAX").toString();
        String ord_india = row.getAttribute("ORD_INDIA") == null ? "" : row.getAttribute("ORD_INDIA").toString();
        String ord_outdia = row.getAttribute("ORD_OUTDIA") == null ? "" : row.getAttribute("ORD_OUTDIA").toString();
        String ord_no = row.getAttribute("ORD_NO") == null ? "" : row.getAttribute("ORD_NO").toString();
        String ord_seq = row.getAttribute("ORD_SEQ") == null ? "" : row.getAttribute("ORD_SEQ").toString();
        String ord_fl = row.getAttribute("ORD_FL") == null ? "" : row.getAttribute("ORD_FL").toString();
        
        param2.setValueParamter(0, ord_thk);
        param2.setValueParamter(1, ord_wth);
        param2.setValueParamter(2, ord_len);
        param2.setValueParamter(3, ord_wgt);
        param2.setValueParamter(4, ord_wgt_min);
        param2.setValueParamter(5, ord_wgt_max);
        param2.setValueParamter(6, ord_india);
        param2.setValueParamter(7, ord_outdia);
        param2.setValueParamter(8, ord_no);
        param2.setValueParamter(9, ord_seq);
        param2.setValueParamter(10, ord_fl);
        
        param2.setWhereClauseParameter(0, coilNo);
        param2.setWhereClauseParameter(1, cutSeq);
        
        getDao("mesdao").update("UIH052400_01.update", param2);
      }
    }
    else
    {
      param2.setValueParamter(0, coilNo);
      getDao("mesdao").insert("UIH052400_02.insert", param2);
    }
  }
  
  /**
   * Writes the shift, group, register, time, type, number, sequence and flag for the coil;
   * trnfTime is bound twice, at indexes 3 and 6. Only when that update touches a row does the
   * follow-up UIH052400_04.update run. Any exception is logged and turns into false, so a database
   * error here does not stop the batch loop.
   */
  private boolean updateHCoilTrnfInfo(String trnfShift, String trnfGroup, String trnfReg, String trnfTime, String transferType, String transferNo, String transSeq, String transFlag, String coilNo)
  {
    try
    {
      int count = 0;
      boolean updRs = false;
      if ((coilNo == null) || ("".equals(coilNo))) {
        return updRs;
      }
      PosParameter param1 = new PosParameter();
      param1.setValueParamter(0, trnfShift);
      param1.setValueParamter(1, trnfGroup);
      param1.setValueParamter(2, trnfReg);
      param1.setValueParamter(3, trnfTime);
      param1.setValueParamter(4, transferType);
      param1.setValueParamter(5, transferNo);
      param1.setValueParamter(6, trnfTime);
      param1.setValueParamter(7, transSeq);
      param1.setValueParamter(8, transFlag);
      
      param1.setWhereClauseParameter(0, coilNo);
      
      count = getDao("mesdao").update("UIH052400_03.update", param1);
      if (count > 0)
      {
        PosParameter param2 = new PosParameter();
        param2.setWhereClauseParameter(0, coilNo);
        getDao("mesdao").update("UIH052400_04.update", param2);
        updRs = true;
        logger.logInfo("updateColdTrnfInfo success ---SEND_LZ.java ");
      }
      // Prints the affected-row count to standard output in addition to the logger.
      System.out.println(count + "---------------------");
      return updRs;
    }
    catch (Exception e)
    {
      logger.logError(e.getMessage(), e);
    }
    return false;
  }
  
  /**
   * Binding order differs from argument order: the coil number fills indexes 0 and 1, then regId,
   * regOrder and regGroup follow. Returns false only when the insert reports fewer than one row;
   * if an exception is caught and logged, flag stays true and true is returned.
   */
  private boolean addTransRecord(String coilNo, String regOrder, String regGroup, String regId, String regDtime, String transClf, String transNo, String transSeq)
  {
    boolean flag = true;
    try
    {
      PosParameter param = new PosParameter();
      param.setValueParamter(0, coilNo);
      param.setValueParamter(1, coilNo);
      param.setValueParamter(2, regId);
      param.setValueParamter(3, regOrder);
      param.setValueParamter(4, regGroup);
      param.setValueParamter(5, regDtime);
      param.setValueParamter(6, transClf);
      param.setValueParamter(7, transNo);
      param.setValueParamter(8, transSeq);
      
      int count = getDao("mesdao").insert("UIH052400_03.insert", param);
      if (count < 1) {
        flag = false;
      }
    }
    catch (Exception e)
    {
      logger.logError(e.getMessage(), e);
    }
    return flag;
  }
  
  /**
   * Builds an NIE012070 request message, routes it through the controller to the service named
   * "NIE012070-service", and returns the context once the call has finished. The weight is sent as
   * a BigDecimal and PGMID is fixed to "saveOrdNoHH".
   */
  public PosContext NIE012070_CALL(String P_MAT_NO, long V_WGT, String V_ORD_NO, String V_ORD_SEQ, String P_BEF_ORD_NO, String P_BEF_ORD_SEQ, String P_BEF_PROG_CD, String P_CUR_PROG_CD, String P_MAT_TYPE, String V_REG_ID)
  {
    PosContext posContext = new PosContext();
    PosMessage msgReq = new PosMESMessageImpl();
    String TCID = "NIE012070";
    msgReq.setTCID(TCID);
    msgReq.setObject("MSG_ID", TCID);
    msgReq.setObject("BEF_ORD_NO", P_BEF_ORD_NO);
    msgReq.setObject("BEF_ORD_SEQ", P_BEF_ORD_SEQ);
    msgReq.setObject("ORD_NO", V_ORD_NO);
    msgReq.setObject("ORD_SEQ", V_ORD_SEQ);
    msgReq.setObject("BEF_PROG_CD", P_BEF_PROG_CD);
    msgReq.setObject("PROG_CD", P_CUR_PROG_CD);
    msgReq.setObject("MAT_TYPE", P_MAT_TYPE);
    msgReq.setObject("MAT_NO", P_MAT_NO);
    msgReq.setObject("WGT", new BigDecimal(V_WGT));
    msgReq.setObject("PGMID", "saveOrdNoHH");
    msgReq.setObject("REG_ID", V_REG_ID);
    posContext.setMessage(msgReq);
    msgReq.setTCID(TCID);
    String SERVICE_POSTFIX = "-service";
    posContext.put("ServiceName", TCID + SERVICE_POSTFIX);
    
    PosBizProvider.getController().doSubController(posContext, false);
    // A non-null SERVICE_ERR_MSG left by the called service is rethrown as PosException, which
    // aborts the caller's loop.
    String SERVICE_ERR_MSG = (String)posContext.get("SERVICE_ERR_MSG");
    if (SERVICE_ERR_MSG != null) {
      throw new PosException(SERVICE_ERR_MSG);
    }
    return posContext;
  }
  
  /**
   * Sends an NIE012080 request whose only field besides MSG_ID is an empty "AA", using the same
   * routing and error check as NIE012070_CALL.
   */
  public PosContext NIE012080_CALL()
  {
    PosContext posContext = new PosContext();
    PosMessage msgReq = new PosMESMessageImpl();
    String TCID = "NIE012080";
    msgReq.setTCID(TCID);
    msgReq.setObject("MSG_ID", TCID);
    msgReq.setObject("AA", "");
    posContext.setMessage(msgReq);
    msgReq.setTCID(TCID);
    String SERVICE_POSTFIX = "-service";
    posContext.put("ServiceName", TCID + SERVICE_POSTFIX);
    
    PosBizProvider.getController().doSubController(posContext, false);
    String SERVICE_ERR_MSG = (String)posContext.get("SERVICE_ERR_MSG");
    if (SERVICE_ERR_MSG != null) {
      throw new PosException(SERVICE_ERR_MSG);
    }
    return posContext;
  }
}
