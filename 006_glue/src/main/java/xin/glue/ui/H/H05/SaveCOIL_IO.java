/*
 * Applies a stocktake correction for one coil. It is a stock-in when COIL_IN is "1" and COIL_OUT
 * is empty, a stock-out when COIL_OUT is "2" and COIL_IN is empty, and nothing otherwise. Each
 * branch looks the coil up, checks whether it may move, then issues a chain of named statements on
 * "mesdao", plus a history procedure call for coils whose ORD_FL is "1". Only element 0 of each
 * request array is read. The outcome travels through the "rs" context entry: a code string on
 * refusal or failure and no entry on success, while the method itself always returns "success".
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.sql.CallableStatement;

public class SaveCOIL_IO extends PosActivity {

    public String runActivity(PosContext context) {
        try {
            // If any of these arrays is null or empty, its first [0] access throws, and the catch
            // below records "ERROR".
            String[] coil_no = (String[]) context.get("coil_no");
            String[] COIL_OUT = (String[]) context.get("COIL_OUT");
            String[] COIL_IN = (String[]) context.get("COIL_IN");
            String[] REG_ID = (String[]) context.get("REG_ID");
            String[] CUR_LOAD_LOC = (String[]) context.get("CUR_LOAD_LOC");

            String coil_no_tmp = null;
            String OLD_SAMPL_NO = null;
            String CUR_LOAD_LOC_TMP = null;
            String OLD_SAMPL_NO_TMP = null;
            String CUR_PROG_CD = null;
            String coil_stat = null;
            String SHIP_PROG_CD = null;
            String CUR_PROG_CD_C = null;
            String TRNF_DTIME = null;
            String slab_no = null;
            // The order fields start as empty strings and are only ever replaced by trimmed values
            // or "", so the ORD_FL check and the history parameters never see null.
            String ordNo = "";
            String ordSeq = "";
            String ordFl = "";

            // COIL_IN[0] is dereferenced first, so a null there throws before COIL_OUT is looked
            // at. If COIL_IN is "1" but COIL_OUT is not empty, neither branch runs and "rs" is
            // left unset.
            if (COIL_IN[0].equals("1") && "".equals(COIL_OUT[0])) {// 若执行的是盘库入库(即COIL_IN变量传递的是"1"，而COIL_OUT(盘点出库)变量传递的是空字符)
                PosParameter param = new PosParameter();
                param.setWhereClauseParameter(0, coil_no[0]);
                PosRowSet rows = this.getDao("mesdao").find("UIH051600_02.select", param);
                if (rows.hasNext()) {// 如果能查出来数据
                    PosRow row = rows.next();
                    OLD_SAMPL_NO = (String) row.getAttribute("OLD_SAMPL_NO");
                    coil_no_tmp = (String) row.getAttribute("COIL_NO");
                    slab_no = (String) row.getAttribute("SLAB_NO");
                    coil_stat = (String) row.getAttribute("COIL_STAT");
                    CUR_PROG_CD_C = (String) row.getAttribute("CUR_PROG_CD");
                    TRNF_DTIME = (String) row.getAttribute("TRNF_DTIME");
                    SHIP_PROG_CD = (String) row.getAttribute("SHIP_PROG_CD");

                    // Each order field is trimmed when present and otherwise set to empty; for
                    // example, an ORD_FL of "1 " becomes "1" and so enables the history call
                    // below.
                    ordNo = row.getAttribute("ORD_NO") != null ? ((String) row.getAttribute("ORD_NO")).trim() : "";
                    ordSeq = row.getAttribute("ORD_SEQ") != null ? ((String) row.getAttribute("ORD_SEQ")).trim() : "";
                    ordFl = row.getAttribute("ORD_FL") != null ? ((String) row.getAttribute("ORD_FL")).trim() : "";

                    // The empty-string test comes first, and "".equals(null) is false, so a null
                    // OLD_SAMPL_NO passes it and is stopped by the null test; both cases end in
                    // the "ERROR" branch.
                    if (!"".equals(OLD_SAMPL_NO) && (OLD_SAMPL_NO != null)) {// 且其Old_Sampl_No
                                                                             // 不能为空(即不能为""和Null的情况)
                        if (coil_stat.equals("3") && ((CUR_PROG_CD_C.equals("SFF") && TRNF_DTIME != null && SHIP_PROG_CD.equals("08")) || CUR_PROG_CD_C.equals("SGF"))) {
                            // 已正常发货出库的钢卷不能盘入
                            logger.logInfo("SaveCOIL_IO类中,需要盘入库的" + coil_no_tmp + "属于正常发货出库，不能进行盘入操作！");

                            // Reached when COIL_STAT is "3" and either CUR_PROG_CD is "SGF", or
                            // CUR_PROG_CD is "SFF" with a non-null TRNF_DTIME and SHIP_PROG_CD
                            // "08". For example, "3", "SFF", a transfer time and "02" does not
                            // match, so the coil moves on to the location checks. A null
                            // COIL_STAT, or a null CUR_PROG_CD when COIL_STAT is "3", throws and
                            // ends as "ERROR".
                            String vtemp = "FAHUO";
                            context.put("rs", vtemp);
                        } else {
                            // The target location comes from the request, not from the coil row;
                            // the same empty-then-null ordering as above applies.
                            if (!"".equals(CUR_LOAD_LOC[0]) && (CUR_LOAD_LOC[0] != null)) {// 且其垛位信息不能为空(即不能为""和Null的情况)
                                PosParameter param1 = new PosParameter();
                                param1.setWhereClauseParameter(0, CUR_LOAD_LOC[0]);
                                // The location lookup's COIL_NO column decides occupancy: any
                                // non-empty value stops the stock-in with "CUR_LOAD_LOC".
                                PosRowSet rows1 = this.getDao("mesdao").find("UIH051600_04.select", param1);
                                if (rows1.hasNext()) {// 如果能查出来数据
                                    PosRow row1 = rows1.next();
                                    CUR_LOAD_LOC_TMP = (String) row1.getAttribute("COIL_NO");
                                    if (!"".equals(CUR_LOAD_LOC_TMP) && (CUR_LOAD_LOC_TMP != null)) {
                                        logger.logInfo("SaveCOIL_IO类中,需要盘入库的" + coil_no_tmp + "卷需要存放的堆位上面存在钢卷！");

                                        String vtemp = "CUR_LOAD_LOC";
                                        context.put("rs", vtemp);
                                    } else {
                                        PosParameter param2 = new PosParameter();
                                        param2.setWhereClauseParameter(0, CUR_LOAD_LOC[0]);
                                        param2.setWhereClauseParameter(1, REG_ID[0]);
                                        param2.setWhereClauseParameter(2, OLD_SAMPL_NO);
                                        // The updates that follow are separate DAO calls with no
                                        // rollback in this method. An exception part way through
                                        // leaves the earlier writes in place, and "rs" is set
                                        // to "ERROR".
                                        this.getDao("mesdao").update("UIH051600_01.update", param2);

                                        // 保存历史记录
                                        if (ordFl.equals("1")) {
                                            // The procedure takes 13 string arguments bound by
                                            // 1-based index. Slots 5–7, 12 and 13 are empty
                                            // strings, slot 8 carries OLD_SAMPL_NO, and slots
                                            // 10–11 carry the trimmed order number and sequence.
                                            // Its boolean result is only logged.
                                            CallableStatement cstm = getDao("mesdao").getCallableStatement("UIH051600_01.call");
                                            cstm.setString(1, "B");
                                            cstm.setString(2, "S");
                                            cstm.setString(3, REG_ID[0]);
                                            cstm.setString(4, "UIH051600");
                                            cstm.setString(5, "");
                                            cstm.setString(6, "");
                                            cstm.setString(7, "");
                                            cstm.setString(8, OLD_SAMPL_NO);
                                            cstm.setString(9, "CR");
                                            cstm.setString(10, ordNo);
                                            cstm.setString(11, ordSeq);
                                            cstm.setString(12, "");
                                            cstm.setString(13, "");
                                            boolean res = cstm.execute();
                                            cstm.close();
                                            logger.logInfo("UIM051600 SaveCOIL_IO 盘入保存历史记录结果 : " + res);
                                        }

                                        // Keyed by the COIL_NO read back from the query row rather
                                        // than by the request value; the stock-out branch issues
                                        // the same statement the same way.
                                        PosParameter param3 = new PosParameter();
                                        param3.setWhereClauseParameter(0, coil_no_tmp);
                                        this.getDao("mesdao").update("UIH051600_02.update", param3);

                                        // 垛位拆分为各段作为参数
                                        PosParameter param4 = new PosParameter();
                                        // CUR_LOAD_LOC must be at least 9 characters long. It is
                                        // cut into pieces of 5, 2, 1 and 1 characters, so
                                        // "ABCDE1234" gives "ABCDE", "12", "3" and "4", and
                                        // anything after the ninth character is ignored. A shorter
                                        // value throws after the earlier writes in this branch
                                        // have run, and ends as "ERROR".
                                        param4.setWhereClauseParameter(0, OLD_SAMPL_NO);
                                        param4.setWhereClauseParameter(1, CUR_LOAD_LOC[0].substring(0, 5));
                                        param4.setWhereClauseParameter(2, CUR_LOAD_LOC[0].substring(5, 7));
                                        param4.setWhereClauseParameter(3, CUR_LOAD_LOC[0].substring(7, 8));
                                        param4.setWhereClauseParameter(4, CUR_LOAD_LOC[0].substring(8, 9));
                                        this.getDao("mesdao").update("UIH051600_03.update", param4);

                                        PosParameter param111 = new PosParameter();
                                        param111.setWhereClauseParameter(0, slab_no);
                                        // The slab check stores its code in CUR_PROG_CD, separate
                                        // from the coil's CUR_PROG_CD_C, and runs only after the
                                        // coil and location writes. If no slab row is found,
                                        // nothing more happens and "rs" stays unset.
                                        PosRowSet rows11 = this.getDao("mesdao").find("UIH051600_06.select", param111);
                                        if (rows11.hasNext()) {
                                            PosRow row11 = rows11.next();
                                            CUR_PROG_CD = (String) row11.getAttribute("CUR_PROG_CD");
                                            // A slab code of "RBB" reports "SLAB_NO", but the
                                            // writes issued earlier in this branch have already
                                            // been sent, so only the two slab updates are skipped.
                                            // A null code throws and ends as "ERROR".
                                            if (CUR_PROG_CD.equals("RBB")) {
                                                logger.logInfo("SaveCOIL_IO类中,需要盘入库的" + coil_no_tmp + "卷对应的板坯：" + slab_no + "已经做计划。请联系轧制计划员处理！！");

                                                String vtemp = "SLAB_NO";
                                                context.put("rs", vtemp);
                                            } else {
                                                PosParameter param5 = new PosParameter();
                                                param5.setWhereClauseParameter(0, slab_no);
                                                this.getDao("mesdao").update("UIH051600_06.update", param5);

                                                PosParameter param6 = new PosParameter();
                                                param6.setWhereClauseParameter(0, slab_no);
                                                this.getDao("mesdao").update("UIH051600_07.update", param6);
                                            }
                                        }
                                    }
                                } else {// 如果查不出来数据，不成功，将其错误信息返回给jsp页面
                                    // An unknown location reports the same "CUR_LOAD_LOC" code and
                                    // log text as an occupied one, so callers cannot tell the two
                                    // cases apart.
                                    logger.logInfo("SaveCOIL_IO类中,需要盘入库的" + coil_no_tmp + "卷需要存放的堆位上面存在钢卷！");

                                    String vtemp = "CUR_LOAD_LOC";
                                    context.put("rs", vtemp);
                                }
                            } else {// 如果其对应的垛位信息为空(即为""或Null的情况)则不能进行入库操作，将其错误信息返回给jsp页面
                                logger.logInfo("SaveCOIL_IO类中,需要盘入库的" + coil_no_tmp + "卷不存在垛位数据！");

                                String vtemp = "CUR_LOAD_LOC_NO";
                                context.put("rs", vtemp);
                            }
                        }
                    } else {
                        logger.logInfo("SaveCOIL_IO类中,需要盘入库的" + coil_no_tmp + "不存在,请确认后再进行相应的处理！");// 如果其Old_Sampl_No为空(即为""或Null的情况)则不能进行入库操作，将其错误信息返回给jsp页面.

                        String vtemp = "ERROR";
                        context.put("rs", vtemp);
                    }
                } else {// 如果查不出来数据，不成功，将其错误信息返回给jsp页面
                    logger.logInfo("SaveCOIL_IO类中,需要盘入库的" + coil_no_tmp + "不存在,请确认后再进行相应的处理！");

                    String vtemp = "ERROR";
                    context.put("rs", vtemp);
                }
            } else if (COIL_OUT[0].equals("2") && "".equals(COIL_IN[0])) {// 否则若执行的是盘库出库(即COIL_OUT变量传递的是"2"，而COIL_IN(盘点入库)变量传递的是空字符)
                PosParameter param = new PosParameter();
                param.setWhereClauseParameter(0, coil_no[0]);
                // The stock-out lookup uses a different select and reads fewer columns: no slab,
                // status, transfer time or shipping code.
                PosRowSet rows = this.getDao("mesdao").find("UIH051600_03.select", param);
                if (rows.hasNext()) {// 如果能查出来数据
                    PosRow row = rows.next();
                    OLD_SAMPL_NO = (String) row.getAttribute("OLD_SAMPL_NO");
                    coil_no_tmp = (String) row.getAttribute("COIL_NO");
                    CUR_PROG_CD = (String) row.getAttribute("CUR_PROG_CD");
                    ordNo = row.getAttribute("ORD_NO") != null ? ((String) row.getAttribute("ORD_NO")).trim() : "";
                    ordSeq = row.getAttribute("ORD_SEQ") != null ? ((String) row.getAttribute("ORD_SEQ")).trim() : "";
                    ordFl = row.getAttribute("ORD_FL") != null ? ((String) row.getAttribute("ORD_FL")).trim() : "";

                    if (!"".equals(OLD_SAMPL_NO) && (OLD_SAMPL_NO != null)) {// 且其Old_Sampl_No
                                                                             // 不能为空(即不能为""和Null的情况)
                        if (CUR_PROG_CD.equals("SFB")) {// 已做下车计划的钢卷不能盘出
                            logger.logInfo("SaveCOIL_IO类中,需要盘出库的" + coil_no_tmp + "已经做了下车计划,请确认后再进行相应的处理！");

                            String vtemp = "CUR_PROG_CD";
                            context.put("rs", vtemp);
                        } else {
                            // Bound as REG_ID then OLD_SAMPL_NO. Unlike the stock-in, no location
                            // is checked or passed.
                            PosParameter param2 = new PosParameter();
                            param2.setWhereClauseParameter(0, REG_ID[0]);
                            param2.setWhereClauseParameter(1, OLD_SAMPL_NO);
                            this.getDao("mesdao").update("UIH051600_04.update", param2);

                            // 保存历史记录
                            if (ordFl.equals("1")) {
                                // Same procedure and the same 13 arguments as the stock-in branch,
                                // including "CR" in slot 9, so nothing in the call itself
                                // distinguishes in from out.
                                CallableStatement cstm = getDao("mesdao").getCallableStatement("UIH051600_01.call");
                                cstm.setString(1, "B");
                                cstm.setString(2, "S");
                                cstm.setString(3, REG_ID[0]);
                                cstm.setString(4, "UIH051600");
                                cstm.setString(5, "");
                                cstm.setString(6, "");
                                cstm.setString(7, "");
                                cstm.setString(8, OLD_SAMPL_NO);
                                cstm.setString(9, "CR");
                                cstm.setString(10, ordNo);
                                cstm.setString(11, ordSeq);
                                cstm.setString(12, "");
                                cstm.setString(13, "");
                                boolean res = cstm.execute();
                                cstm.close();
                                logger.logInfo("UIM051600 SaveCOIL_IO 盘出保存历史记录结果 : " + res);
                            }

                            PosParameter param3 = new PosParameter();
                            param3.setWhereClauseParameter(0, coil_no_tmp);
                            this.getDao("mesdao").update("UIH051600_02.update", param3);

                            // Takes only OLD_SAMPL_NO, where the stock-in ran UIH051600_03.update
                            // with the location segments.
                            PosParameter param4 = new PosParameter();
                            param4.setWhereClauseParameter(0, OLD_SAMPL_NO);
                            this.getDao("mesdao").update("UIH051600_05.update", param4);
                        }
                    } else {
                        logger.logInfo("SaveCOIL_IO类中,需要盘出库的" + coil_no_tmp + "不存在,请确认后再进行相应的处理！");// 如果其Old_Sampl_No为空(即为""或Null的情况)则不能进行出库操作，将其错误信息返回给jsp页面.

                        String vtemp = "ERROR";
                        context.put("rs", vtemp);
                    }
                } else {// 如果查不出来数据，不成功，将其错误信息返回给jsp页面
                    logger.logInfo("SaveCOIL_IO类中,需要盘出库的" + coil_no_tmp + "不存在,请确认后再进行相应的处理！");

                    String vtemp = "ERROR";
                    context.put("rs", vtemp);
                }
            }
        } catch (Exception e) {
            logger.logError("SaveCOIL_IO数据库操作异常" + "a");
            logger.logError(e.getMessage());
            // Exceptions from casts, index access and string calls land here as well as database
            // failures; for example, a null COIL_STAT or a short location both become "ERROR".
            context.put("rs", "ERROR");
        }

        return "success";
    }
}
