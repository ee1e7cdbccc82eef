/*
 * Applies a grid of delivery element edits to the database through the "mesdao" DAO. For each row,
 * its status code selects an insert, update or delete, and the row's values come from parallel
 * column arrays read from the context at the same index.
 */
package xin.glue.ui.A.A02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveDlvtElementList extends PosActivity{
    

    public SaveDlvtElementList(){
        super();
    }

    
    @Override
    public String runActivity(PosContext context) {

        // Every column array must have an entry for each status entry; REG_ID and MOD_ID are used
        // only at index 0.
        String[] rowStatus1      = (String[])context.get("rowStatus1");
        String[] sDb_ElmtSeq     = (String[])context.get("ELMT_SEQ");
        String[] sDb_ElmtDesc    = (String[])context.get("ELMT_DESC");
        String[] sDb_DefaultSeq  = (String[])context.get("DEFAULT_SEQ");
        String[] sDb_TermDays    = (String[])context.get("TERM_DAYS");
        String[] sDb_TermDaysDesc= (String[])context.get("TERM_DAYS_DESC");
        String[] sDb_RegId       = (String[])context.get("REG_ID");
        String[] sDb_ModId       = (String[])context.get("MOD_ID");

        // A missing status array counts as zero rows, so nothing is written.
        int         iCnt1 = 0;
        if(rowStatus1 != null){
            iCnt1 = rowStatus1.length;
        }
        logger.logInfo("rowCount1 = ["+iCnt1+"]");

        
        PosParameter pr  = null;
        for( int i=0; i<iCnt1; i++ ) {
            logger.logInfo("rowStatus1["+i+"] = ["+rowStatus1[i]+"]");
        
            pr  = new PosParameter();
            // Only lower-case "i", "u" and "d" trigger SQL; any other status is logged and
            // skipped.
            if( "i".equals(rowStatus1[i]) ) {
                pr.setValueParamter(0, sDb_ElmtSeq[i]);
                pr.setValueParamter(1, sDb_ElmtDesc[i]);
                pr.setValueParamter(2, sDb_DefaultSeq[i]);
                pr.setValueParamter(3, sDb_TermDays[i]);
                pr.setValueParamter(4, sDb_TermDaysDesc[i]);
                // The insert sets both the registering and the modifying user to the first entry
                // of each id array.
                pr.setValueParamter(5, sDb_RegId[0]);
                pr.setValueParamter(6, sDb_ModId[0]);
                
                this.getDao("mesdao").insert("UIA020010.List.DlvtElement.insert",pr);
            
            } else if( "u".equals(rowStatus1[i]) ) {
                // The four changed columns and MOD_ID are bound first, and the key ELMT_SEQ is
                // bound last at position 5.
                pr.setWhereClauseParameter(0, sDb_ElmtDesc[i]);
                pr.setWhereClauseParameter(1, sDb_DefaultSeq[i]);
                pr.setWhereClauseParameter(2, sDb_TermDays[i]);
                pr.setWhereClauseParameter(3, sDb_TermDaysDesc[i]);
                pr.setWhereClauseParameter(4, sDb_ModId[0]);
                pr.setWhereClauseParameter(5, sDb_ElmtSeq[i]);
                
                this.getDao("mesdao").update("UIA020010.List.DlvtElement.update",pr);
            
            } else if( "d".equals(rowStatus1[i]) ) {
                // An element is deleted by ELMT_SEQ alone.
                pr.setWhereClauseParameter(0, sDb_ElmtSeq[i]);
                
                this.getDao("mesdao").delete("UIA020010.List.DlvtElement.delete",pr);
            }
        }

      
        return "success";
    }

}
