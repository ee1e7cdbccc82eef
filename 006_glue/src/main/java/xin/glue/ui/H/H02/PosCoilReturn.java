/*
 * Rolls a coil's records back through the mesdao DAO, starting from a sample number passed in the
 * context. runActivity looks up the current coil row by OLD_SAMPL_NO[0] and picks a path from its
 * CUR_PROG_CD and MISSNO_CLF_CD. When CUR_PROG_CD is null, it also uses the MISSNO_CLF value from
 * a second lookup keyed by slab and coil number. Each processing path issues a fixed sequence of
 * named updates keyed by slab_no and coil_no, flags the SPEC_MILL, SPEC_MILL_D and MILL_IDX
 * records with "B" when a SPEC_MILL row exists, and finally calls the UIH020220_NIB02701X
 * procedure for the coil. Refused inputs are reported by putting a marker string under "rs" in the
 * context, while the return value is "success" on every path that does not throw.
 */
package xin.glue.ui.H.H02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Declares no fields of its own; all work goes through the context argument, the inherited getDao
 * lookup by the name "mesdao" and the inherited logger.
 */
public class PosCoilReturn extends PosActivity {

    /**
     * Returns "success" on every path that does not throw, so a caller tells a refusal from a
     * completed rollback only by the "rs" context entry. That entry is written only on the three
     * refusal paths. An SQLException from the procedure call surfaces as PosException.
     */
    public String runActivity(PosContext context) {
        // Both context values are expected to be String arrays with at least one element, and only
        // element 0 of each is read. A missing OLD_SAMPL_NO fails before any database work.
        String[] OLD_SAMPL_NO = (String[]) context.get("OLD_SAMPL_NO");
        // REG_ID is not read until the UIH020220_02.update step of a processing path. A missing
        // REG_ID therefore fails only after the earlier delete and update of that path have been
        // issued, and a refusal path never needs it.
        String[] REG_ID = (String[]) context.get("REG_ID");

        PosParameter param1 = new PosParameter();
        param1.setWhereClauseParameter(0, OLD_SAMPL_NO[0]);
        // The sample number is the only where-clause parameter. Only the first row returned is
        // read; any further rows are ignored.
        PosRowSet curVo = this.getDao("mesdao").find("UIH020220_02.select", param1);
        // Declared outside the row check so the refusal log lines further down can still print
        // CUR_PROG_CD.
        String CUR_PROG_CD = null;
        String slab_no = null;
        String coil_no = null;
        String coil_stat = null;
        String MISSNO_CLF_CD = null;
        // With no row for the sample number, every update is skipped and control reaches the final
        // else, which reports OLD_SAMPL_NO under "rs".
        if (curVo.hasNext()) {
            PosRow curRow = (PosRow) curVo.next();
            // Each attribute is cast to String, so the cast fails at run time if the DAO hands
            // back another type for any of these columns.
            CUR_PROG_CD = (String) curRow.getAttribute("CUR_PROG_CD");
            slab_no = (String) curRow.getAttribute("SLAB_NO");
            coil_no = (String) curRow.getAttribute("COIL_NO");
            coil_stat = (String) curRow.getAttribute("COIL_STAT");
            // MISSNO_CLF_CD is only ever tested for null, never compared to a value. It is
            // consulted in two places: the SED branch, and the fallback when the second lookup
            // returns no row.
            MISSNO_CLF_CD = (String) curRow.getAttribute("MISSNO_CLF_CD");

            // Branch choice: a null CUR_PROG_CD leads to the second lookup. A non-null one is
            // processed only when it equals "SED" and MISSNO_CLF_CD is present; anything else is
            // refused. For example, CUR_PROG_CD "SED" with a null MISSNO_CLF_CD ends in the
            // refusal at the bottom, with no writes.
            if (CUR_PROG_CD == null) {
                PosParameter param2 = new PosParameter();
                param2.setWhereClauseParameter(0, slab_no);
                param2.setWhereClauseParameter(1, coil_no);
                // The parameters are slab_no at position 0 and coil_no at position 1, the same
                // order every slab/coil statement below uses. Only the first row of the result is
                // read.
                PosRowSet missnoVo = this.getDao("mesdao").find("UIH020220_03.select", param2);

                String MISSNO_CLF = null;

                // When this lookup finds nothing, the code falls back to MISSNO_CLF_CD from the
                // first row. If it is present, the reduced processing path runs; if it is absent,
                // the request is refused.
                if (missnoVo.hasNext()) {
                    PosRow missnoRow = (PosRow) missnoVo.next();
                    // The branch tests below call equals on this value, so this path needs a
                    // non-null MISSNO_CLF in the found row.
                    MISSNO_CLF = (String) missnoRow.getAttribute("MISSNO_CLF");
                    if (MISSNO_CLF.equals("1")) {//炉前取消
                        // Value "1" is the only branch that writes "1" to UIH020220_01.update and
                        // "0" to UIH020220_02.update. Branches "2" and "3" and the fallback write
                        // "2" and "1" in those same two slots.
                        this.logger.logDebug("PosCoilReturn 炉前取消处理。" + MISSNO_CLF);
                        PosParameter param3 = new PosParameter();
                        param3.setWhereClauseParameter(0, slab_no);
                        param3.setWhereClauseParameter(1, coil_no);
                        // The delete is issued before the update on the same slab/coil keys. Every
                        // branch reached through the second lookup, and the SED branch, keep this
                        // delete-then-update order; only the MISSNO_CLF_CD-only branch skips the
                        // delete.
                        this.getDao("mesdao").update("UIH020220_01.delete", param3);

                        PosParameter param4 = new PosParameter();
                        // Position 0 carries the value this branch writes, and positions 1 and 2
                        // carry the slab and coil keys.
                        param4.setWhereClauseParameter(0, "1");//炉前取消
                        param4.setWhereClauseParameter(1, slab_no);
                        param4.setWhereClauseParameter(2, coil_no);
                        this.getDao("mesdao").update("UIH020220_01.update", param4);

                        PosParameter param5 = new PosParameter();
                        param5.setWhereClauseParameter(0, "0");
                        param5.setWhereClauseParameter(1, REG_ID[0]);
                        param5.setWhereClauseParameter(2, slab_no);
                        param5.setWhereClauseParameter(3, coil_no);
                        // Four parameters in fixed order: flag, REG_ID[0], slab_no, coil_no.
                        // Reordering them would shift values into the wrong placeholders of the
                        // named statement.
                        this.getDao("mesdao").update("UIH020220_02.update", param5);


                        // This lookup decides whether the three "B" updates run at all. With no
                        // SPEC_MILL row, none of SPEC_MILL, SPEC_MILL_D or MILL_IDX is touched and
                        // the path goes straight to the procedure call.
                        PosParameter param33 = new PosParameter();//SPEC_MILL
                        param33.setWhereClauseParameter(0, slab_no);
                        param33.setWhereClauseParameter(1, coil_no);
                        PosRowSet specMillVo = this.getDao("mesdao").find("NIH020020_SPEC_MILL.select", param33);
                        if (specMillVo.hasNext()) {
                            PosRow specMillROW = (PosRow) specMillVo.next();
                            // SLAB_EDT_SEQ is read as a Number and passed on unchanged. The
                            // SPEC_MILL_D and MILL_IDX updates are keyed by it rather than by slab
                            // and coil, so they can only run after this select has produced it.
                            Number SLAB_EDT_SEQ = (Number) specMillROW.getAttribute("SLAB_EDT_SEQ");
                            PosParameter param55 = new PosParameter();
                            param55.setWhereClauseParameter(0, "B");
                            param55.setWhereClauseParameter(1, slab_no);
                            param55.setWhereClauseParameter(2, coil_no);
                            // SPEC_MILL itself is updated by slab_no and coil_no, the same keys
                            // used for the select above.
                            this.getDao("mesdao").update("NIH020020_SPEC_MILL.update", param55);

                            PosParameter param6 = new PosParameter();//SPEC_MILL_D
                            param6.setWhereClauseParameter(0, "B");
                            param6.setWhereClauseParameter(1, SLAB_EDT_SEQ);
                            // Only the first SPEC_MILL row supplies SLAB_EDT_SEQ, so only that
                            // sequence's SPEC_MILL_D and MILL_IDX records receive "B".
                            this.getDao("mesdao").update("NIH020020_SPEC_MILL_D.update", param6);
                            PosParameter param7 = new PosParameter();//MILL_IDX
                            param7.setWhereClauseParameter(0, "B");
                            param7.setWhereClauseParameter(1, SLAB_EDT_SEQ);
                            this.getDao("mesdao").update("NIH020020_MILL_IDX.update", param7);
                        }

                        this.logger.logInfo("PosCoilReturn---> NIB027010 TC  sql call");
                        // The statement is fetched from the DAO by name. A null result is only
                        // logged, so the path then completes without calling the procedure and
                        // without raising an error.
                        CallableStatement PlRtn = this.getDao("mesdao").getCallableStatement("UIH020220_NIB02701X");
                        this.logger.logInfo("PosCoilReturn---> NIB027010 TC  try");
                        try {
                            if (PlRtn != null) {
                                // Positions 1 and 2 are inputs: coil_no and the fixed "T".
                                // Positions 3 and 4 are VARCHAR outputs. JDBC requires the outputs
                                // to be registered before execute and read only after it.
                                PlRtn.setString(1, coil_no);//CID_NO
                                PlRtn.setString(2, "T");//CANCEL_YN
                                PlRtn.registerOutParameter(3, Types.VARCHAR);//RESULT_CODE
                                PlRtn.registerOutParameter(4, Types.VARCHAR);//RESULT_MSG
                                PlRtn.execute();
                                // The returned code and message are only logged. No value of
                                // sRetCode changes the flow, so the activity still returns
                                // "success" whatever the procedure reports.
                                String sRetCode = PlRtn.getString(3);
                                String sRetMsg = PlRtn.getString(4);
                                this.logger.logInfo("PosCoilReturn---> NIB027010 TC  PlRtn1:[" + sRetCode + "]:" + sRetMsg);
                            } else {
                                // PlRtn is null on this line, so the message always ends in null.
                                this.logger.logInfo("PosCoilReturn---> NIB027010 PlRtn2:" + PlRtn);
                            }
                        } catch (SQLException e) {
                            // Any SQLException from setting, executing or reading the statement is
                            // rethrown as PosException carrying only its message. The updates
                            // issued earlier in this path are not reversed by this code.
                            throw new PosException(e.getMessage());
                        } finally {
                            // Closing sits in finally so the statement is released on both the
                            // normal and the exception path. A failure to close is caught and
                            // logged, so it never replaces a PosException already being thrown.
                            if (PlRtn != null)
                                try {
                                    PlRtn.close();
                                } catch (SQLException e) {
                                    this.logger.logWarn(e.getMessage(), e);
                                    // The close failure is logged twice: with its stack trace at
                                    // warn level and as text at info level.
                                    this.logger.logInfo("PosCoilReturn---> NIB027010 SQLException:" + e);
                                }
                        }
                    } else if (MISSNO_CLF.equals("2")) {
                        // Branch "2" runs the same steps as branch "1", except for the values
                        // written: "2" to UIH020220_01.update and "1" to UIH020220_02.update.
                        this.logger.logDebug("PosCoilReturn 炉后加回处理。" + MISSNO_CLF);
                        PosParameter param3 = new PosParameter();
                        param3.setWhereClauseParameter(0, slab_no);
                        param3.setWhereClauseParameter(1, coil_no);
                        this.getDao("mesdao").update("UIH020220_01.delete", param3);

                        PosParameter param4 = new PosParameter();
                        param4.setWhereClauseParameter(0, "2");//炉后加回
                        param4.setWhereClauseParameter(1, slab_no);
                        param4.setWhereClauseParameter(2, coil_no);
                        this.getDao("mesdao").update("UIH020220_01.update", param4);

                        PosParameter param5 = new PosParameter();
                        param5.setWhereClauseParameter(0, "1");
                        param5.setWhereClauseParameter(1, REG_ID[0]);
                        param5.setWhereClauseParameter(2, slab_no);
                        param5.setWhereClauseParameter(3, coil_no);
                        this.getDao("mesdao").update("UIH020220_02.update", param5);

                        PosParameter param33 = new PosParameter();//SPEC_MILL
                        param33.setWhereClauseParameter(0, slab_no);
                        param33.setWhereClauseParameter(1, coil_no);
                        // From this SPEC_MILL lookup to the end of the procedure call, the steps
                        // match branch "1" exactly.
                        PosRowSet specMillVo = this.getDao("mesdao").find("NIH020020_SPEC_MILL.select", param33);
                        if (specMillVo.hasNext()) {
                            PosRow specMillROW = (PosRow) specMillVo.next();
                            Number SLAB_EDT_SEQ = (Number) specMillROW.getAttribute("SLAB_EDT_SEQ");
                            PosParameter param55 = new PosParameter();
                            param55.setWhereClauseParameter(0, "B");
                            param55.setWhereClauseParameter(1, slab_no);
                            param55.setWhereClauseParameter(2, coil_no);
                            this.getDao("mesdao").update("NIH020020_SPEC_MILL.update", param55);

                            PosParameter param6 = new PosParameter();//SPEC_MILL_D
                            param6.setWhereClauseParameter(0, "B");
                            param6.setWhereClauseParameter(1, SLAB_EDT_SEQ);
                            this.getDao("mesdao").update("NIH020020_SPEC_MILL_D.update", param6);
                            PosParameter param7 = new PosParameter();//MILL_IDX
                            param7.setWhereClauseParameter(0, "B");
                            param7.setWhereClauseParameter(1, SLAB_EDT_SEQ);
                            this.getDao("mesdao").update("NIH020020_MILL_IDX.update", param7);
                        }

                        this.logger.logInfo("PosCoilReturn---> NIB027010 TC  sql call");
                        // Each branch fetches its own statement and closes it in its own finally
                        // block, so no statement object is shared between branches or between
                        // calls.
                        CallableStatement PlRtn = this.getDao("mesdao").getCallableStatement("UIH020220_NIB02701X");
                        this.logger.logInfo("PosCoilReturn---> NIB027010 TC  try");
                        try {
                            if (PlRtn != null) {
                                PlRtn.setString(1, coil_no);//CID_NO
                                PlRtn.setString(2, "T");//CANCEL_YN
                                PlRtn.registerOutParameter(3, Types.VARCHAR);//RESULT_CODE
                                PlRtn.registerOutParameter(4, Types.VARCHAR);//RESULT_MSG
                                PlRtn.execute();
                                String sRetCode = PlRtn.getString(3);
                                String sRetMsg = PlRtn.getString(4);
                                this.logger.logInfo("PosCoilReturn---> NIB027010 TC  PlRtn1:[" + sRetCode + "]:" + sRetMsg);
                            } else {
                                this.logger.logInfo("PosCoilReturn---> NIB027010 PlRtn2:" + PlRtn);
                            }
                        } catch (SQLException e) {
                            throw new PosException(e.getMessage());
                        } finally {
                            if (PlRtn != null)
                                try {
                                    PlRtn.close();
                                } catch (SQLException e) {
                                    this.logger.logWarn(e.getMessage(), e);
                                    this.logger.logInfo("PosCoilReturn---> NIB027010 SQLException:" + e);
                                }
                        }
                    } else if (MISSNO_CLF.equals("3")) {//轧回
                        // Branch "3" issues the same statements, in the same order and with the
                        // same values, as branch "2"; only this debug message differs.
                        this.logger.logDebug("PosCoilReturn 轧回处理。" + MISSNO_CLF);
                        PosParameter param3 = new PosParameter();
                        param3.setWhereClauseParameter(0, slab_no);
                        param3.setWhereClauseParameter(1, coil_no);
                        this.getDao("mesdao").update("UIH020220_01.delete", param3);

                        PosParameter param4 = new PosParameter();
                        // Branch "3" writes "2" here, not "3", so the stored result is the same as
                        // for branch "2".
                        param4.setWhereClauseParameter(0, "2");//炉后加回
                        param4.setWhereClauseParameter(1, slab_no);
                        param4.setWhereClauseParameter(2, coil_no);
                        this.getDao("mesdao").update("UIH020220_01.update", param4);

                        PosParameter param5 = new PosParameter();
                        param5.setWhereClauseParameter(0, "1");
                        param5.setWhereClauseParameter(1, REG_ID[0]);
                        param5.setWhereClauseParameter(2, slab_no);
                        param5.setWhereClauseParameter(3, coil_no);
                        this.getDao("mesdao").update("UIH020220_02.update", param5);

                        PosParameter param33 = new PosParameter();//SPEC_MILL
                        param33.setWhereClauseParameter(0, slab_no);
                        param33.setWhereClauseParameter(1, coil_no);
                        PosRowSet specMillVo = this.getDao("mesdao").find("NIH020020_SPEC_MILL.select", param33);
                        if (specMillVo.hasNext()) {
                            PosRow specMillROW = (PosRow) specMillVo.next();
                            Number SLAB_EDT_SEQ = (Number) specMillROW.getAttribute("SLAB_EDT_SEQ");
                            PosParameter param55 = new PosParameter();
                            param55.setWhereClauseParameter(0, "B");
                            param55.setWhereClauseParameter(1, slab_no);
                            param55.setWhereClauseParameter(2, coil_no);
                            this.getDao("mesdao").update("NIH020020_SPEC_MILL.update", param55);

                            PosParameter param6 = new PosParameter();//SPEC_MILL_D
                            param6.setWhereClauseParameter(0, "B");
                            param6.setWhereClauseParameter(1, SLAB_EDT_SEQ);
                            this.getDao("mesdao").update("NIH020020_SPEC_MILL_D.update", param6);
                            PosParameter param7 = new PosParameter();//MILL_IDX
                            param7.setWhereClauseParameter(0, "B");
                            param7.setWhereClauseParameter(1, SLAB_EDT_SEQ);
                            this.getDao("mesdao").update("NIH020020_MILL_IDX.update", param7);
                        }

                        this.logger.logInfo("PosCoilReturn---> NIB027010 TC  sql call");
                        CallableStatement PlRtn = this.getDao("mesdao").getCallableStatement("UIH020220_NIB02701X");
                        this.logger.logInfo("PosCoilReturn---> NIB027010 TC  try");
                        try {
                            if (PlRtn != null) {
                                PlRtn.setString(1, coil_no);//CID_NO
                                PlRtn.setString(2, "T");//CANCEL_YN
                                PlRtn.registerOutParameter(3, Types.VARCHAR);//RESULT_CODE
                                PlRtn.registerOutParameter(4, Types.VARCHAR);//RESULT_MSG
                                PlRtn.execute();
                                String sRetCode = PlRtn.getString(3);
                                String sRetMsg = PlRtn.getString(4);
                                this.logger.logInfo("PosCoilReturn---> NIB027010 TC  PlRtn1:[" + sRetCode + "]:" + sRetMsg);
                            } else {
                                this.logger.logInfo("PosCoilReturn---> NIB027010 PlRtn2:" + PlRtn);
                            }
                        } catch (SQLException e) {
                            throw new PosException(e.getMessage());
                        } finally {
                            if (PlRtn != null)
                                try {
                                    PlRtn.close();
                                } catch (SQLException e) {
                                    this.logger.logWarn(e.getMessage(), e);
                                    this.logger.logInfo("PosCoilReturn---> NIB027010 SQLException:" + e);
                                }
                        }
                    } else {//废钢
                        // Any MISSNO_CLF value other than "1", "2" or "3" lands here; for example,
                        // "4" takes this path. It runs the branch "2" steps plus an extra
                        // UIH020220_03.update before the procedure call.
                        this.logger.logDebug("PosCoilReturn 轧废处理。" + MISSNO_CLF);
                        PosParameter param3 = new PosParameter();
                        param3.setWhereClauseParameter(0, slab_no);
                        param3.setWhereClauseParameter(1, coil_no);
                        this.getDao("mesdao").update("UIH020220_01.delete", param3);

                        PosParameter param4 = new PosParameter();
                        param4.setWhereClauseParameter(0, "2");//炉后加回
                        param4.setWhereClauseParameter(1, slab_no);
                        param4.setWhereClauseParameter(2, coil_no);
                        // Writes the same "2" and, below, "1" values as branches "2" and "3".
                        this.getDao("mesdao").update("UIH020220_01.update", param4);

                        PosParameter param5 = new PosParameter();
                        param5.setWhereClauseParameter(0, "1");
                        param5.setWhereClauseParameter(1, REG_ID[0]);
                        param5.setWhereClauseParameter(2, slab_no);
                        param5.setWhereClauseParameter(3, coil_no);
                        this.getDao("mesdao").update("UIH020220_02.update", param5);

                        PosParameter param33 = new PosParameter();//SPEC_MILL
                        param33.setWhereClauseParameter(0, slab_no);
                        param33.setWhereClauseParameter(1, coil_no);
                        PosRowSet specMillVo = this.getDao("mesdao").find("NIH020020_SPEC_MILL.select", param33);
                        if (specMillVo.hasNext()) {
                            PosRow specMillROW = (PosRow) specMillVo.next();
                            Number SLAB_EDT_SEQ = (Number) specMillROW.getAttribute("SLAB_EDT_SEQ");
                            PosParameter param55 = new PosParameter();
                            param55.setWhereClauseParameter(0, "B");
                            param55.setWhereClauseParameter(1, slab_no);
                            param55.setWhereClauseParameter(2, coil_no);
                            this.getDao("mesdao").update("NIH020020_SPEC_MILL.update", param55);

                            PosParameter param6 = new PosParameter();//SPEC_MILL_D
                            param6.setWhereClauseParameter(0, "B");
                            param6.setWhereClauseParameter(1, SLAB_EDT_SEQ);
                            this.getDao("mesdao").update("NIH020020_SPEC_MILL_D.update", param6);
                            PosParameter param7 = new PosParameter();//MILL_IDX
                            param7.setWhereClauseParameter(0, "B");
                            param7.setWhereClauseParameter(1, SLAB_EDT_SEQ);
                            this.getDao("mesdao").update("NIH020020_MILL_IDX.update", param7);
                        }

                        PosParameter param8 = new PosParameter();
                        param8.setWhereClauseParameter(0, slab_no);
                        param8.setWhereClauseParameter(1, coil_no);
                        // This UIH020220_03.update, keyed by slab_no and coil_no, runs after the
                        // SPEC_MILL steps and before the procedure. It appears only in this
                        // fallback, the MISSNO_CLF_CD-only branch and the SED branch.
                        this.getDao("mesdao").update("UIH020220_03.update", param8);

                        this.logger.logInfo("PosCoilReturn---> NIB027010 TC  sql call");
                        CallableStatement PlRtn = this.getDao("mesdao").getCallableStatement("UIH020220_NIB02701X");
                        this.logger.logInfo("PosCoilReturn---> NIB027010 TC  try");
                        try {
                            if (PlRtn != null) {
                                PlRtn.setString(1, coil_no);//CID_NO
                                PlRtn.setString(2, "T");//CANCEL_YN
                                PlRtn.registerOutParameter(3, Types.VARCHAR);//RESULT_CODE
                                PlRtn.registerOutParameter(4, Types.VARCHAR);//RESULT_MSG
                                PlRtn.execute();
                                String sRetCode = PlRtn.getString(3);
                                String sRetMsg = PlRtn.getString(4);
                                this.logger.logInfo("PosCoilReturn---> NIB027010 TC  PlRtn1:[" + sRetCode + "]:" + sRetMsg);
                            } else {
                                this.logger.logInfo("PosCoilReturn---> NIB027010 PlRtn2:" + PlRtn);
                            }
                        } catch (SQLException e) {
                            throw new PosException(e.getMessage());
                        } finally {
                            if (PlRtn != null)
                                try {
                                    PlRtn.close();
                                } catch (SQLException e) {
                                    this.logger.logWarn(e.getMessage(), e);
                                    this.logger.logInfo("PosCoilReturn---> NIB027010 SQLException:" + e);
                                }
                        }
                    }
                } else if (MISSNO_CLF_CD != null) {
                    // Reached when CUR_PROG_CD is null, the second lookup returned no row, and
                    // MISSNO_CLF_CD is set. It matches the fallback branch above except that it
                    // skips the initial UIH020220_01.delete and begins directly with the update
                    // writing "2".
                    this.logger.logDebug("PosCoilReturn 轧废处理,这里进程代码为SED.废弃代码存在");
                    PosParameter param4 = new PosParameter();
                    param4.setWhereClauseParameter(0, "2");//炉后加回
                    param4.setWhereClauseParameter(1, slab_no);
                    param4.setWhereClauseParameter(2, coil_no);
                    this.getDao("mesdao").update("UIH020220_01.update", param4);

                    PosParameter param5 = new PosParameter();
                    param5.setWhereClauseParameter(0, "1");
                    param5.setWhereClauseParameter(1, REG_ID[0]);
                    param5.setWhereClauseParameter(2, slab_no);
                    param5.setWhereClauseParameter(3, coil_no);
                    // REG_ID[0] is still required here, in the same position 1 slot as on every
                    // other processing path.
                    this.getDao("mesdao").update("UIH020220_02.update", param5);

                    PosParameter param33 = new PosParameter();//SPEC_MILL
                    param33.setWhereClauseParameter(0, slab_no);
                    param33.setWhereClauseParameter(1, coil_no);
                    // Same conditional SPEC_MILL block as the other paths. With no SPEC_MILL row,
                    // the path continues to UIH020220_03.update and the procedure.
                    PosRowSet specMillVo = this.getDao("mesdao").find("NIH020020_SPEC_MILL.select", param33);
                    if (specMillVo.hasNext()) {
                        PosRow specMillROW = (PosRow) specMillVo.next();
                        Number SLAB_EDT_SEQ = (Number) specMillROW.getAttribute("SLAB_EDT_SEQ");
                        PosParameter param55 = new PosParameter();
                        param55.setWhereClauseParameter(0, "B");
                        param55.setWhereClauseParameter(1, slab_no);
                        param55.setWhereClauseParameter(2, coil_no);
                        this.getDao("mesdao").update("NIH020020_SPEC_MILL.update", param55);

                        PosParameter param6 = new PosParameter();//SPEC_MILL_D
                        param6.setWhereClauseParameter(0, "B");
                        param6.setWhereClauseParameter(1, SLAB_EDT_SEQ);
                        this.getDao("mesdao").update("NIH020020_SPEC_MILL_D.update", param6);
                        PosParameter param7 = new PosParameter();//MILL_IDX
                        param7.setWhereClauseParameter(0, "B");
                        param7.setWhereClauseParameter(1, SLAB_EDT_SEQ);
                        this.getDao("mesdao").update("NIH020020_MILL_IDX.update", param7);
                    }

                    PosParameter param8 = new PosParameter();
                    param8.setWhereClauseParameter(0, slab_no);
                    param8.setWhereClauseParameter(1, coil_no);
                    // As in the fallback branch, UIH020220_03.update follows the SPEC_MILL steps
                    // and precedes the procedure call.
                    this.getDao("mesdao").update("UIH020220_03.update", param8);

                    this.logger.logInfo("PosCoilReturn---> NIB027010 TC  sql call");
                    // The procedure call below uses the same inputs, outputs and error handling as
                    // in the MISSNO_CLF branches.
                    CallableStatement PlRtn = this.getDao("mesdao").getCallableStatement("UIH020220_NIB02701X");
                    this.logger.logInfo("PosCoilReturn---> NIB027010 TC  try");
                    try {
                        if (PlRtn != null) {
                            PlRtn.setString(1, coil_no);//CID_NO
                            PlRtn.setString(2, "T");//CANCEL_YN
                            PlRtn.registerOutParameter(3, Types.VARCHAR);//RESULT_CODE
                            PlRtn.registerOutParameter(4, Types.VARCHAR);//RESULT_MSG
                            PlRtn.execute();
                            String sRetCode = PlRtn.getString(3);
                            String sRetMsg = PlRtn.getString(4);
                            this.logger.logInfo("PosCoilReturn---> NIB027010 TC  PlRtn1:[" + sRetCode + "]:" + sRetMsg);
                        } else {
                            this.logger.logInfo("PosCoilReturn---> NIB027010 PlRtn2:" + PlRtn);
                        }
                    } catch (SQLException e) {
                        throw new PosException(e.getMessage());
                    } finally {
                        if (PlRtn != null)
                            try {
                                PlRtn.close();
                            } catch (SQLException e) {
                                this.logger.logWarn(e.getMessage(), e);
                                this.logger.logInfo("PosCoilReturn---> NIB027010 SQLException:" + e);
                            }
                    }
                } else {
                    // Null CUR_PROG_CD with neither a second-lookup row nor a MISSNO_CLF_CD:
                    // nothing is written to the database. CUR_PROG_CD is logged as null here, and
                    // "rs" receives the literal "CUR_PROG_CD" as the refusal marker.
                    this.logger.logDebug("PosCoilReturn 钢卷状态存在.不能进行回退操作。" + CUR_PROG_CD);
                    String vtemp = "CUR_PROG_CD";
                    context.put("rs", vtemp);
                }
            } else if (CUR_PROG_CD.equals("SED") && MISSNO_CLF_CD != null) {
                // A non-null CUR_PROG_CD is processed only as "SED" with MISSNO_CLF_CD present.
                // The equals call is reached only when CUR_PROG_CD is non-null. The steps match
                // the fallback branch, delete included, but no second lookup is made and no
                // MISSNO_CLF is consulted.
                this.logger.logDebug("PosCoilReturn 轧废处理,这里进程代码为SED.废弃代码存在");
                PosParameter param3 = new PosParameter();
                param3.setWhereClauseParameter(0, slab_no);
                param3.setWhereClauseParameter(1, coil_no);
                this.getDao("mesdao").update("UIH020220_01.delete", param3);

                PosParameter param4 = new PosParameter();
                param4.setWhereClauseParameter(0, "2");//炉后加回
                param4.setWhereClauseParameter(1, slab_no);
                param4.setWhereClauseParameter(2, coil_no);
                // Like the fallback branch, the SED path writes "2" here and "1" in the next
                // update.
                this.getDao("mesdao").update("UIH020220_01.update", param4);

                PosParameter param5 = new PosParameter();
                param5.setWhereClauseParameter(0, "1");
                param5.setWhereClauseParameter(1, REG_ID[0]);
                param5.setWhereClauseParameter(2, slab_no);
                param5.setWhereClauseParameter(3, coil_no);
                this.getDao("mesdao").update("UIH020220_02.update", param5);

                PosParameter param33 = new PosParameter();//SPEC_MILL
                param33.setWhereClauseParameter(0, slab_no);
                param33.setWhereClauseParameter(1, coil_no);
                // With no SPEC_MILL row, the SED path still runs UIH020220_03.update and the
                // procedure call.
                PosRowSet specMillVo = this.getDao("mesdao").find("NIH020020_SPEC_MILL.select", param33);
                if (specMillVo.hasNext()) {
                    PosRow specMillROW = (PosRow) specMillVo.next();
                    Number SLAB_EDT_SEQ = (Number) specMillROW.getAttribute("SLAB_EDT_SEQ");
                    PosParameter param55 = new PosParameter();
                    param55.setWhereClauseParameter(0, "B");
                    param55.setWhereClauseParameter(1, slab_no);
                    param55.setWhereClauseParameter(2, coil_no);
                    this.getDao("mesdao").update("NIH020020_SPEC_MILL.update", param55);

                    PosParameter param6 = new PosParameter();//SPEC_MILL_D
                    param6.setWhereClauseParameter(0, "B");
                    param6.setWhereClauseParameter(1, SLAB_EDT_SEQ);
                    this.getDao("mesdao").update("NIH020020_SPEC_MILL_D.update", param6);
                    PosParameter param7 = new PosParameter();//MILL_IDX
                    param7.setWhereClauseParameter(0, "B");
                    param7.setWhereClauseParameter(1, SLAB_EDT_SEQ);
                    this.getDao("mesdao").update("NIH020020_MILL_IDX.update", param7);
                }

                PosParameter param8 = new PosParameter();
                param8.setWhereClauseParameter(0, slab_no);
                param8.setWhereClauseParameter(1, coil_no);
                this.getDao("mesdao").update("UIH020220_03.update", param8);

                this.logger.logInfo("PosCoilReturn---> NIB027010 TC  sql call");
                // Same procedure call, inputs and close handling as the other processing paths. An
                // SQLException here also surfaces as PosException after the SED updates have been
                // issued.
                CallableStatement PlRtn = this.getDao("mesdao").getCallableStatement("UIH020220_NIB02701X");
                this.logger.logInfo("PosCoilReturn---> NIB027010 TC  try");
                try {
                    if (PlRtn != null) {
                        PlRtn.setString(1, coil_no);//CID_NO
                        PlRtn.setString(2, "T");//CANCEL_YN
                        PlRtn.registerOutParameter(3, Types.VARCHAR);//RESULT_CODE
                        PlRtn.registerOutParameter(4, Types.VARCHAR);//RESULT_MSG
                        PlRtn.execute();
                        String sRetCode = PlRtn.getString(3);
                        String sRetMsg = PlRtn.getString(4);
                        this.logger.logInfo("PosCoilReturn---> NIB027010 TC  PlRtn1:[" + sRetCode + "]:" + sRetMsg);
                    } else {
                        this.logger.logInfo("PosCoilReturn---> NIB027010 PlRtn2:" + PlRtn);
                    }
                } catch (SQLException e) {
                    throw new PosException(e.getMessage());
                } finally {
                    if (PlRtn != null)
                        try {
                            PlRtn.close();
                        } catch (SQLException e) {
                            this.logger.logWarn(e.getMessage(), e);
                            this.logger.logInfo("PosCoilReturn---> NIB027010 SQLException:" + e);
                        }
                }
            } else {
                // Refuses any non-null CUR_PROG_CD other than "SED", and "SED" without
                // MISSNO_CLF_CD, using the same "CUR_PROG_CD" marker as the null-code refusal; no
                // updates run.
                this.logger.logDebug("PosCoilReturn 钢卷状态存在.不能进行回退操作。" + CUR_PROG_CD);
                String vtemp = "CUR_PROG_CD";
                context.put("rs", vtemp);
            }
        } else {
            // No coil row for the sample number. The marker written under "rs" is "OLD_SAMPL_NO",
            // which tells this refusal apart from the two "CUR_PROG_CD" ones.
            this.logger.logDebug("PosCoilReturn 钢卷号在公共表中不存在。" + OLD_SAMPL_NO[0]);
            String vtemp = "OLD_SAMPL_NO";
            context.put("rs", vtemp);
        }
        // Returned unconditionally. On the processing paths this method never writes "rs", so the
        // caller must not expect that key to be set after a successful rollback.
        return "success";
    }
}
