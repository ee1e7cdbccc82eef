/*
 * Turns pending chemistry-result rows into one fixed-width message. Rows whose plan charge number
 * starts with "J" and whose route code is listed are mapped to a process code and laid out at
 * fixed offsets. Such a row is marked "C" and sent as TC "NIB027080", or remarked "E" if sending
 * or logging throws. Every other row is only marked "U" and nothing is sent.
 */
package xin.glue.scheduling;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.math.BigDecimal;

public class XinLabRecvDataL2 extends XinHandleDataL2 {
    
    /**
     * Pads with spaces or truncates so the buffer ends exactly at the next field offset, which
     * keeps later fields at fixed columns.
     */
    private void setLength(StringBuffer sMsg, int len) {
        for (int i=sMsg.length(); i<len; i++) {
            sMsg.append(' ');
        }
        
        sMsg.setLength(len);
    }

    public String runActivity(PosContext ctx) {
        logger.logDebug("XinLabRecvDataL2 runActivity START...");
        String PLAN_CHARGE_NO, TRAN_DTIME;
        String RT_CD, PROC_CD;
        BigDecimal EXAMINE_SEQ;
        String[] CHEM_CD = new String[35];
        String[] CHEM_VAL= new String[35];
        PosRowSet recvDataVO = getDao().find("RecvDataL2_C_RECV_DATA.Select");
        
        if (recvDataVO.hasNext()) {
            ctx.put("_hasRec_", "true");
        }
        while(recvDataVO.hasNext()) {
            PosRow chemROW = (PosRow)recvDataVO.next();
            PLAN_CHARGE_NO = (String)chemROW.getAttribute("PLAN_CHARGE_NO");
            RT_CD = (String)chemROW.getAttribute("RT_CD");
            // Only the first two characters are compared below. This call runs outside the try
            // block, so a null or one-character code throws out of runActivity.
            RT_CD = RT_CD.substring(0, 2);
            TRAN_DTIME = (String)chemROW.getAttribute("TRAN_DTIME");
            EXAMINE_SEQ = (BigDecimal)chemROW.getAttribute("EXAMINE_SEQ");
            
            // Columns ELE_CD_1..ELE_CD_35 and ELE_1..ELE_35 fill slots 0..34 in order.
            for (int i=0; i<35; i++) {
                CHEM_CD[i] = (String)chemROW.getAttribute("ELE_CD_"+(i+1));
                CHEM_VAL[i] = (String)chemROW.getAttribute("ELE_"+(i+1));
            }
            
            PROC_CD=null;
            if (PLAN_CHARGE_NO.substring(0, 1).equals("J") && (RT_CD.equals("LD") || RT_CD.equals("YQ") || RT_CD.equals("LF")
                    || RT_CD.equals("YH") || RT_CD.equals("CP") || RT_CD.equals("RH") || RT_CD.equals("YC")
                    || RT_CD.equals("VD") || RT_CD.equals("FCP"))) {
                
                // For example, route "LD" gives process code "JB" and "YC" gives "SL".
                if(RT_CD.equals("LD")) {
                    PROC_CD = "JB";
                }else if(RT_CD.equals("YQ")) {
                    PROC_CD = "J1";
                }else if(RT_CD.equals("YH")) {
                    PROC_CD = "J2";
                }else if(RT_CD.equals("LF")) {
                    PROC_CD = "JL";
                }else if(RT_CD.equals("CP")) {
                    PROC_CD = "JJ";
                }else if(RT_CD.equals("RH")) {
                    PROC_CD = "JR";
                }else if(RT_CD.equals("YC")) {
                    PROC_CD = "SL";
                }else if(RT_CD.equals("VD")) {
                    PROC_CD = "VD";
                }else if(RT_CD.equals("FCP")) {
                    PROC_CD = "JJ";
                }
                
                String TcId = "NIB027080";
                StringBuffer sMsg = new StringBuffer();
                sMsg.append(TcId);         // TC ID : 0~8
                int iLen = 9;
                // The timestamp field is 14 characters, so setLength pads a shorter value with
                // spaces, or cuts a longer one, to end at offset 23.
                sMsg.append(TRAN_DTIME);   // TRAN_DTIME : 9~22
                iLen += 14;
                setLength(sMsg, iLen);
                // The charge number plus 'A' fills a 10-character field. A 9-character number fits
                // exactly, and anything longer loses its trailing characters, including the 'A'.
                sMsg.append(PLAN_CHARGE_NO).append('A');  // PLAN_CHARGE_NO : 23~32
                iLen += 10;
                setLength(sMsg, iLen);
                sMsg.append(PROC_CD);     // PROC_CD : 33~34
                iLen += 2;
                setLength(sMsg, iLen);
                // The BigDecimal's string form is cut or padded to 2 characters: 3 becomes "3 "
                // and 123 becomes "12".
                sMsg.append(EXAMINE_SEQ); // EXAMINE_SEQ : 35~36
                iLen += 2;
                setLength(sMsg, iLen);
                
                //CHEM_ARR:	37~386
                for (int j=0; j<35; j++) {
                    // Each of the 35 slots takes 10 characters, a 3-character code and a
                    // 7-character value. That gives 37 + 350 = 387 characters in total. The
                    // padding branches append exactly 7 or 10 characters, so they skip setLength.
                    if (CHEM_CD[j]!=null&&!CHEM_CD[j].equals("")) {
                        sMsg.append(CHEM_CD[j]);  // CHEM_CD : 3
                        iLen += 3;
                        setLength(sMsg, iLen);
                        if (CHEM_VAL[j]!=null&&!CHEM_VAL[j].equals("")) {
                            sMsg.append(CHEM_VAL[j]); // CHEM_VAL : 7
                            iLen += 7;
                            setLength(sMsg, iLen);
                        }else {
                            // An empty value with a present code is sent as "0" padded to 7
                            // characters.
                            sMsg.append("0      ");
                            iLen += 7;
                        }
                    }else {
                        sMsg.append("          ");
                        iLen += 10;
                    }
                }
                
                String TcData = sMsg.toString();
                
                try {

                    // Only one changed row lets the message be sent.
                    if(UpdateRec("RecvDataL2_C_RECV_DATA.Update", new Object[]{"C", chemROW.getAttribute("SEQ_NO"), TRAN_DTIME})) 
                    {
                        TC_SEND(TcData, TcId);
                        logger.logDebug(getMessage(TcData, TcId));    
                    }
                    
                }catch(Exception e){
                    logger.logError("XinRecvDataL2 Chem Data format error!!!\n"+getMessage(TcData, TcId)+"\n"+e.getMessage());
                    UpdateRec("RecvDataL2_C_RECV_DATA.Update", new Object[]{"E", chemROW.getAttribute("SEQ_NO"), TRAN_DTIME});
                }
                
            }else {
                
                // "U" marks rows that did not match the charge or route filter; they are never
                // sent.
                UpdateRec("RecvDataL2_C_RECV_DATA.Update", new Object[]{"U", chemROW.getAttribute("SEQ_NO"), TRAN_DTIME});
            }
        }
        return "success";
    }
    
}
