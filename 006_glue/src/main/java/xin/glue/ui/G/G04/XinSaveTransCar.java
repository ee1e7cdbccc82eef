/*
 * Records one crane transport order and marks the slabs it carries. runActivity takes the first
 * element of each context array and inserts a crane order row built from the crane number, target
 * address, slab count and up to three slab numbers. It then updates the yard order status of each
 * named slab with the crane number and the code "T01". An empty slab number marks an unused slot
 * and skips that slot's status update.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class XinSaveTransCar extends PosActivity {

    @Override
    public String runActivity(PosContext context) {
        
        String [] crNo = (String[]) context.get("crainNo");
        String [] toAddr = (String[]) context.get("toAddr");
        String [] slabCnt = (String[]) context.get("slabCnt");
        String [] ordSlabNo1 = (String[]) context.get("fstSlab");
        String [] ordSlabNo2 = (String[]) context.get("scdSlab");
        String [] ordSlabNo3 = (String[]) context.get("thdSlab");
        
        PosParameter param = new PosParameter();
        
        // Only index 0 of each array is read, so each array must be non-null with at least one
        // element. Value positions 0 to 5 bind crane, address, count and the three slab numbers in
        // that order.
        param.setValueParamter(0, crNo[0]);
        param.setValueParamter(1, toAddr[0]);       
        param.setValueParamter(2, slabCnt[0]);       
        param.setValueParamter(3, ordSlabNo1[0]);       
        param.setValueParamter(4, ordSlabNo2[0]);       
        param.setValueParamter(5, ordSlabNo3[0]);       
        
        getDao("mesdao").insert("UIG040045_SLBA_CRANE_ORDER.insert",param);
        
        // Each slot needs a non-null string. For example, with fstSlab "S1" and both other slots
        // "", exactly one status update runs.
        if(ordSlabNo1[0].length() >0 ){
            param = new PosParameter();
            param.setWhereClauseParameter(0, crNo[0]);   
            param.setWhereClauseParameter(1, "T01");                    
            param.setWhereClauseParameter(2, ordSlabNo1[0]);   
            getDao("mesdao").update("UIG040045_SLBA_YARD_ORD_STATUS.update",param);
        }
        if(ordSlabNo2[0].length() >0 ){
            param = new PosParameter();
            param.setWhereClauseParameter(0, crNo[0]);   
            param.setWhereClauseParameter(1, "T01");                    
            param.setWhereClauseParameter(2, ordSlabNo2[0]);   
            getDao("mesdao").update("UIG040045_SLBA_YARD_ORD_STATUS.update",param);
        }if(ordSlabNo3[0].length() >0 ){
            param = new PosParameter();
            param.setWhereClauseParameter(0, crNo[0]);   
            param.setWhereClauseParameter(1, "T01");                    
            param.setWhereClauseParameter(2, ordSlabNo3[0]);   
            getDao("mesdao").update("UIG040045_SLBA_YARD_ORD_STATUS.update",param);
        }
        
        // The message is set whatever the insert and update counts were.
        context.put("MESSAGES", " 操作成功! ");
        
        return "success";
    }
}
