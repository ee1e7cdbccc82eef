/*
 * Saves the progress status of each coil in COIL_NO, and then writes that coil's transport car
 * number onto its delivery direction. The row count comes from COIL_NO, and a null COIL_NO means
 * nothing is updated. The per-row arrays must be at least as long as COIL_NO, while the ENTRY_
 * fields are read from index 0 and shared by all rows.
 */
package xin.glue.ui.J.J01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class ModifyCoilProgStatusOfCoils extends PosActivity
{
   
    public String runActivity(PosContext context)
    {
    	String[] pCoilStat= (String[])context.get("COIL_STAT");
    	String[] pCurProgCd= (String[])context.get("CUR_PROG_CD");
    	String[] pCurProgCdPgm= (String[])context.get("CUR_PROG_CD_PGM");
    	String[] pBefProgCd= (String[])context.get("BEF_PROG_CD");
    	String[] pBefProgCdDtime= (String[])context.get("BEF_PROG_CD_DTIME");
    	String[] pBefProgCdPgm= (String[])context.get("BEF_PROG_CD_PGM");
    	String[] pCoilNo= (String[])context.get("COIL_NO");
    	String[] TRANS_CAR_NO= (String[])context.get("TRANS_CAR_NO");
    	String[] pDlivDirNo= (String[])context.get("DLIV_DIRNO");
    	String[] COIL_WGT= (String[])context.get("COIL_WGT");
    	String[] ENTRY_SHIFT= (String[])context.get("ENTRY_SHIFT");
    	String[] ENTRY_GROUP= (String[])context.get("ENTRY_GROUP");
    	String[] ENTRY_REG= (String[])context.get("ENTRY_REG");
    	String[] ENTRY_DTIME= (String[])context.get("ENTRY_DTIME");
       
        int iCnt = 0;
        if(pCoilNo != null) iCnt = pCoilNo.length;
        PosParameter param = null;
        PosParameter param1 = null;
        for(int i=0; i<iCnt; i++){
            // The positions follow the placeholders of the Save statement: 0 to 6 carry status and
            // previous-progress fields, 7 to 10 the shared entry data, 11 the weight and 12 the
            // coil number, which comes last.
            param = new PosParameter();          
            param.setValueParamter(0, pCoilStat[i]);
            param.setValueParamter(1, pCurProgCd[i]);
            param.setValueParamter(2, pCurProgCdPgm[i]);
            param.setValueParamter(3, pBefProgCd[i]);
            param.setValueParamter(4, pBefProgCdDtime[i]);
            param.setValueParamter(5, pBefProgCdPgm[i]);
            param.setValueParamter(6, TRANS_CAR_NO[i]);
            
            // The shift, group, registrant and time are taken from index 0 alone, so every coil in
            // one call gets the same entry values.
            param.setValueParamter(7, ENTRY_SHIFT[0]);
            param.setValueParamter(8, ENTRY_GROUP[0]);
            param.setValueParamter(9, ENTRY_REG[0]);
            param.setValueParamter(10, ENTRY_DTIME[0]);
            
            param.setValueParamter(11, COIL_WGT[i]);
            param.setValueParamter(12,pCoilNo[i]);
            
           this.getDao("mesdao").update("UIJ010060.ModifyCoilProgStatusOfCoils.Save",param);
           
           // The second statement is keyed by delivery direction. When several coils share a
           // direction, it is updated once per coil, and the last coil's TRANS_CAR_NO is left in
           // place.
           param1 = new PosParameter();
           param1.setValueParamter(0, TRANS_CAR_NO[i]);
           param1.setValueParamter(1, pDlivDirNo[i]);
           
           this.getDao("mesdao").update("UIJ010060.ModifyCoilProgStatusOfCoilsTrans.Save",param1);
       }
        return "success";
    }
}
