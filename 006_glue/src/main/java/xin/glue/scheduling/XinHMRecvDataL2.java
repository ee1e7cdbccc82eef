/*
 * Same polling flow as the G2 receiver, but over a different table whose ID, timestamp and payload
 * columns are TC_ID, TRANS_DTIME and TC_MSG. Rows with a null or empty TC_ID are only logged and
 * receive no status update. Other rows are marked "C" before sending and "E" if sending or logging
 * throws. "_hasRec_" in the context reports whether any row was selected or the closing bulk
 * update changed anything.
 */
package xin.glue.scheduling;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class XinHMRecvDataL2 extends XinHandleDataL2 {

    public String runActivity(PosContext ctx) {
        logger.logDebug("XinHMRecvDataL2 runActivity START...");
        PosRowSet recvDataVO = getDao().find("RecvDataL2_H_RECV_DATA.Select");
        String TC_ID, TRAN_DTIME, MSG_DATA;
        
        if (recvDataVO.hasNext()) {
            ctx.put("_hasRec_", "true");
        }
        while(recvDataVO.hasNext()) {
            PosRow sndDataROW = (PosRow)recvDataVO.next();
            TC_ID = (String)sndDataROW.getAttribute("TC_ID");
            TRAN_DTIME = (String)sndDataROW.getAttribute("TRANS_DTIME");
            MSG_DATA = (String)sndDataROW.getAttribute("TC_MSG");
            
            // A missing ID leaves the row's status untouched, because without it no layout or
            // "-service" name can be formed.
            if (TC_ID==null||TC_ID.equals("")) {
                logger.logError("XinRecvDataL2 Data format error!!!\n"+MSG_DATA); 
            }else {
                
                // MSG_DATA is reused to hold the full body, for example ID "X1", time "T" and
                // payload "P" give "X1TP".
                MSG_DATA = TC_ID + TRAN_DTIME + MSG_DATA;
                
                try {

                    // The send happens only after the status update reports exactly one changed
                    // row.
                    if(UpdateRec("RecvDataL2_H_RECV_DATA.Update", new Object[]{"C", sndDataROW.getAttribute("SEQ_NO"), TRAN_DTIME})) 
                    {
                        TC_SEND(MSG_DATA, TC_ID);
                        logger.logDebug(getMessage(MSG_DATA, TC_ID));    
                    }
                    
                }catch(Exception e){
                    logger.logError("XinRecvDataL2 Data format error!!!\n"+getMessage(MSG_DATA, TC_ID)+"\n"+e.getMessage());
                    UpdateRec("RecvDataL2_H_RECV_DATA.Update", new Object[]{"E", sndDataROW.getAttribute("SEQ_NO"), TRAN_DTIME});
                }
                
            }
        }
        
        // Any rows changed by this bulk update also set the flag that makes the poller run this
        // service again.
        if(getDao().update("RecvDataL2_UH_RECV_DATA.Update") > 0 ) {
            ctx.put("_hasRec_", "true");
        }
        return "success";
    } 
    
}
