/*
 * Moves a batch of slabs out of their yard positions. runActivity reads parallel string arrays of
 * slab numbers, source and target yard addresses, and store layers from the context. It checks
 * each slab against the row a named query returns for it. Each slab that passes goes to
 * YardHandle, which clears the source position, fills the target position and updates the slab
 * record. Every path returns "success", so the outcome reaches the caller only through the
 * MESSAGES entry. Slabs are checked and written one at a time, so a rejection at index i comes
 * after the writes for all earlier indexes have been issued.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * 板坯出库
 *
 */
public class XinSaveSlabYd extends PosActivity {
    
    @Override
    public String runActivity(PosContext context) {

        String [] toBefStoreLoc = (String[]) context.get("TO_BEF_STORE_LOC");
        String [] toSlabNo = (String[]) context.get("TO_SLAB_NO");
        String [] toYardAddr = (String[]) context.get("TO_YARD_ADDR");
        String [] toStorelay = (String[]) context.get("TO_STORELAY");
        String [] fromyardAddr = (String[]) context.get("FROM_YARD_ADDR");
        String [] fromStorelay = (String[]) context.get("FROM_STORELAY");
        
        YardHandle yardhand = new  YardHandle(getDao("mesdao"));
        
        PosParameter param1  ;
        PosRow row1 ;
        PosRowSet rowSet;
       
        int updateCnt,updateCnt2,updateCnt3 ;
       
        // A batch with no target addresses or more than eight of them is dropped without a
        // message: for example, nine rows return "success" with nothing written and MESSAGES left
        // as it was.
        if(toYardAddr==null || toYardAddr.length ==0 || toYardAddr.length >8) {
                return "success";
        }
        
        
        // Every array is read at the same index i, so TO_SLAB_NO, TO_STORELAY, FROM_YARD_ADDR and
        // FROM_STORELAY must each be at least as long as TO_YARD_ADDR.
        for(int i=0;i<toYardAddr.length;i++){
          
                param1  = new PosParameter();
                param1 = new PosParameter();
                param1.setWhereClauseParameter(0,toSlabNo[i]) ;
                rowSet = getDao("mesdao").find("UIG040061_MOVEALBE_SLAB.select", param1);
                // A slab number the query does not find ends the whole batch at once, before
                // anything is written for that slab.
                if(!rowSet.hasNext()){
                      context.put("MESSAGES", " 板坯号不存在，不能出库! ");
                      return "success";
                }
                  // The checks run in a fixed order, and the first one that fails sets MESSAGES
                  // and ends the batch. SLAB_STAT and SLAB_OUT_TP are compared without a null
                  // check, so the query must supply both.
                  while(rowSet.hasNext()){
                      row1 = rowSet.next();
                      String slabStat = (String)row1.getAttribute("SLAB_STAT");
                      String missionClf = (String)row1.getAttribute("MISSNO_CLF");
                      String lstIngrCd = (String)row1.getAttribute("LST_INGR_CD");
                      String slabIngrGrd = (String)row1.getAttribute("SLAB_INGR_DEC_GRD");
                      String slabTotDecGrd = (String)row1.getAttribute("SLAB_TOT_DEC_GRD");
                      String slabOutTp = (String)row1.getAttribute("SLAB_OUT_TP");
                      
                      if(slabStat.equals("3")){
                            context.put("MESSAGES", " 板坯状态已经结束! ");
                            return "success";
                      }
                      else if(missionClf!=null&&(missionClf.equals("3") || missionClf.equals("2"))){
                          context.put("MESSAGES", " 加回,轧回,吊销坯! ");
                          return "success";
                      }                      
                      
                      
                      else if(!slabOutTp.equals("Y")){
                          context.put("MESSAGES", " 出库状态不允许出库，不能出库! ");
                          return "success";
                      }
                      else if(lstIngrCd==null){
                          context.put("MESSAGES", " 无成份实绩，不能出库! ");
                          return "success";
                      }
                      else{
                          /* 判断钢坯等级 */
                          System.out.println(toYardAddr[i].substring(0,1));
                          // The empty branch is the pass case: the slab goes on if
                          // SLAB_INGR_DEC_GRD is "1", or if SLAB_TOT_DEC_GRD is "1", "3", "4" or
                          // "9". For example, grades "2" and "3" pass, while "2" and "2" are
                          // rejected.
                          if((slabIngrGrd!=null&&slabIngrGrd.equals("1")) ||(slabTotDecGrd!=null&&(slabTotDecGrd.equals("1") || slabTotDecGrd.equals("3")
                                  || slabTotDecGrd.equals("4") || slabTotDecGrd.equals("9"))) ){
                          }
                          
                           else {
                              context.put("MESSAGES", " 成份等级不合格，不能出库! ");
                              return "success";
                          }
                      }
              }
              
              // Pads a one-character layer to two characters in place before it is written along
              // with the target address: "5" becomes "05", "12" is unchanged and "" becomes "0".
              if(toStorelay[i].length() < 2){
                  toStorelay[i] =  "0" + toStorelay[i];
              }
              
              
              //1.清除源跨相关信息
              updateCnt = yardhand.clearFromAddr(fromyardAddr[i], fromStorelay[i]);
              
              //2.根据情况插入相应的跨信息
              updateCnt2 = yardhand.setToAddr(toSlabNo[i], fromyardAddr[i],fromStorelay[i], toYardAddr[i],toStorelay[i],"","");
              
              //3.更新钢坯实绩
              updateCnt3 = yardhand.setExtSlabComm(toSlabNo[i],fromyardAddr[i],fromStorelay[i],toYardAddr[i],toStorelay[i]);
              
              
              // The three counts are only logged. A zero from any step does not stop the loop or
              // change the message, and setExtSlabComm returns 0 when the source address starts
              // with neither "L" nor "Z".
              logger.logDebug("---------"+updateCnt +"   "+"updateCnt2= " + updateCnt2+"  "+"uddateCnt3 = "+updateCnt3);
        }     
        
        // Reached only when every slab in the batch passed its checks.
        context.put("MESSAGES", " 操作成功! ");
        return "success";
    }
}
