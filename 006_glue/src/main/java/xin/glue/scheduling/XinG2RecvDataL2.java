/*
 * Moves pending rows from a received-data table into the TC messaging layer. Each selected row is
 * first marked "C" and, only if that update succeeds, its ID, timestamp and payload are joined and
 * passed to TC_SEND, then logged as a field-by-field dump. A failure while sending or logging
 * remarks the row "E". "_hasRec_" is put in the context whenever rows were selected or the
 * trailing bulk update touched anything, so the poller runs the service again.
 */
package xin.glue.scheduling;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class XinG2RecvDataL2 extends XinHandleDataL2 {

    public String runActivity(PosContext ctx) {
        logger.logDebug("XinG2RecvDataL2 runActivity START...");
        PosRowSet recvDataVO = getDao().find("RecvDataL2_G_RECV_DATA.Select");
        String MSG_ID, TRAN_DTIME, MSG_DATA;
        String TC_DATA;
        
        if (recvDataVO.hasNext()) {
            ctx.put("_hasRec_", "true");
        }
        while(recvDataVO.hasNext()) {
            PosRow recvDataROW = (PosRow)recvDataVO.next();
            MSG_ID = (String)recvDataROW.getAttribute("MSG_ID");
            TRAN_DTIME = (String)recvDataROW.getAttribute("TRAN_DTIME");
            MSG_DATA = (String)recvDataROW.getAttribute("MSG_DATA");
            // The sent body is ID, then timestamp, then payload, with no separators; getMessage
            // later slices this string by the layout's field lengths.
            TC_DATA = MSG_ID+TRAN_DTIME+MSG_DATA;
            
            try {

                // UpdateRec is true only when exactly one row changed, so a row whose status
                // update hits zero or several rows is not sent.
                if(UpdateRec("RecvDataL2_G_RECV_DATA.Update", new Object[]{"C", recvDataROW.getAttribute("SEQ_NO"), TRAN_DTIME})) 
                {
                    TC_SEND(TC_DATA, MSG_ID);
                    logger.logDebug(getMessage(TC_DATA, MSG_ID));
                }
            }catch(Exception e){
                logger.logError("XinG2RecvDataL2 Data format error!!!\n"+getMessage(TC_DATA, MSG_ID)+"\n"+e.getMessage());
                // The row was already set to "C" above; this overwrites that status with "E".
                UpdateRec("RecvDataL2_G_RECV_DATA.Update", new Object[]{"E", recvDataROW.getAttribute("SEQ_NO"), TRAN_DTIME});
            }
        }
        
        // This parameterless update is separate from the per-row loop; any affected row also
        // raises "_hasRec_", so the service is polled again even when the select returned nothing.
        if(getDao().update("RecvDataL2_UG_RECV_DATA.Update") > 0 ) {
            ctx.put("_hasRec_", "true");
        }
        return "success";
    } 
    
}
