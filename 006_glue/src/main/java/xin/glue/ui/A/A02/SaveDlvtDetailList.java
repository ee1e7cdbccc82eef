/*
 * Saves two grids of edits for delivery groups and their detail rows through the "mesdao" DAO. The
 * first grid applies insert, update or delete to each group row according to its status code. The
 * second grid looks only at each row's CHK2 flag: a checked row is updated and inserted if no row
 * matched, and any other row is deleted. Both grids read parallel string arrays from the context,
 * where index i of every array belongs to the same screen row.
 */
package xin.glue.ui.A.A02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveDlvtDetailList extends PosActivity{
    

    public SaveDlvtDetailList(){
        super();
    }

    
    @Override
    public String runActivity(PosContext context) {

        // Each array is indexed by the same row number, so every column array of a grid must hold
        // at least as many entries as its status array.
        String[] rowStatus1     = (String[])context.get("rowStatus1");
        String[] rowStatus2     = (String[])context.get("rowStatus2");
        String[] sDb_SpecStlGrd = (String[])context.get("SPEC_STL_GRD");
        String[] sDb_DlvtGrpTp  = (String[])context.get("DLVT_GRP_TP");
        String[] sDb_DspSeq     = (String[])context.get("DSP_SEQ");
        String[] sDb_Remarks    = (String[])context.get("REMARKS");
        
        // REG_ID and MOD_ID are read only at index 0, so one user id applies to every row saved.
        String[] sDb_Chk2          = (String[])context.get("CHK2");
        String[] sDb_SpecStlGrd2   = (String[])context.get("SPEC_STL_GRD2");
        String[] sDb_DlvtGrpTp2    = (String[])context.get("DLVT_GRP_TP2");
        String[] sDb_ElmtSeq2      = (String[])context.get("ELMT_SEQ2");
        String[] sDb_TermDays2     = (String[])context.get("TERM_DAYS2");
        String[] sDb_TermDaysDesc2 = (String[])context.get("TERM_DAYS_DESC2");
        String[] sDb_RegId         = (String[])context.get("REG_ID");
        String[] sDb_ModId         = (String[])context.get("MOD_ID");

        // A missing status array means zero rows, so the grid's loop is skipped rather than
        // failing.
        int         iCnt1 = 0;
        if(rowStatus1 != null){
            iCnt1 = rowStatus1.length;
        }
        logger.logInfo("rowCount1 = ["+iCnt1+"]");
        

        int         iRow  = 0;
        PosParameter pr   = null;
        for( int i=0; i<iCnt1; i++ ) {
            
            logger.logInfo("rowStatus1["+i+"] = ["+rowStatus1[i]+"]");
        
            pr = new PosParameter();
            // Status codes are lower-case "i", "u" and "d"; any other value, such as an unchanged
            // row, leaves the database alone.
            if( "i".equals(rowStatus1[i]) ) {
                pr.setValueParamter(0, sDb_SpecStlGrd[i]);
                pr.setValueParamter(1, sDb_DlvtGrpTp[i]);
                pr.setValueParamter(2, sDb_DspSeq[i]);
                pr.setValueParamter(3, sDb_Remarks[i]);
                
                this.getDao("mesdao").insert("UIA020020.List.DlvtGroup.insert",pr);
            
            } else if( "u".equals(rowStatus1[i]) ) {
                // The two new values, DSP_SEQ and REMARKS, are bound first, and the key columns
                // SPEC_STL_GRD and DLVT_GRP_TP come after them.
                pr.setWhereClauseParameter(0, sDb_DspSeq[i]);
                pr.setWhereClauseParameter(1, sDb_Remarks[i]);
                pr.setWhereClauseParameter(2, sDb_SpecStlGrd[i]);
                pr.setWhereClauseParameter(3, sDb_DlvtGrpTp[i]);
                
                this.getDao("mesdao").update("UIA020020.List.DlvtGroup.update",pr);
            
            } else if( "d".equals(rowStatus1[i]) ) {
                // A group row is deleted by its two key columns alone.
                pr.setWhereClauseParameter(0, sDb_SpecStlGrd[i]);
                pr.setWhereClauseParameter(1, sDb_DlvtGrpTp[i]);
                
                this.getDao("mesdao").delete("UIA020020.List.DlvtGroup.delete",pr);
            }
        }
        

        int        iCnt2 = 0;
        if(rowStatus2 != null){
            iCnt2 = rowStatus2.length;
        }
        logger.logInfo("rowCount2 = ["+iCnt2+"]");

        for( int i=0; i<iCnt2; i++ ) {
            logger.logInfo("rowStatus2["+i+"] = ["+rowStatus2[i]+"]");
        
            pr  = new PosParameter();
            // rowStatus2 only sets the row count here; the action comes from CHK2, where "Y" means
            // save and any other value, null included, means delete.
            if( "Y".equals(sDb_Chk2[i]) ) {
                
                pr.setWhereClauseParameter(0, sDb_TermDays2[i]);
                pr.setWhereClauseParameter(1, sDb_TermDaysDesc2[i]);
                pr.setWhereClauseParameter(2, sDb_ModId[0]);
                pr.setWhereClauseParameter(3, sDb_SpecStlGrd2[i]);
                pr.setWhereClauseParameter(4, sDb_DlvtGrpTp2[i]);
                pr.setWhereClauseParameter(5, sDb_ElmtSeq2[i]);
                
                // update
                iRow = this.getDao("mesdao").update("UIA020020.List.DlvtDetail.update",pr);

                // insert
                if(iRow == 0) {
                    // The update matched no row, so the same parameter object also gets value
                    // parameters and the row is inserted under its three keys with both user ids.
                    pr.setValueParamter(0, sDb_SpecStlGrd2[i]);
                    pr.setValueParamter(1, sDb_DlvtGrpTp2[i]);
                    pr.setValueParamter(2, sDb_ElmtSeq2[i]);
                    pr.setValueParamter(3, sDb_TermDays2[i]);
                    pr.setValueParamter(4, sDb_TermDaysDesc2[i]);
                    pr.setValueParamter(5, sDb_RegId[0]);
                    pr.setValueParamter(6, sDb_ModId[0]);
                    
                    this.getDao("mesdao").insert("UIA020020.List.DlvtDetail.insert",pr);
                }
            
            } else {
                // An unchecked detail row is removed by group key plus ELMT_SEQ2, even if it never
                // existed.
                pr.setWhereClauseParameter(0, sDb_SpecStlGrd2[i]);
                pr.setWhereClauseParameter(1, sDb_DlvtGrpTp2[i]);
                pr.setWhereClauseParameter(2, sDb_ElmtSeq2[i]);
                
                this.getDao("mesdao").delete("UIA020020.List.DlvtDetail.delete",pr);
            }

        }
      
        // "success" is returned whatever the row counts of the DAO calls were.
        return "success";
    }

}
