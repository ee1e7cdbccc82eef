/*
 * Groups the yard database operations the slab screens use around one DAO. These include reading
 * and checking a position's store layer, clearing a source position, filling a target position and
 * updating the slab record on take-out or take-in. Others choose a crane order type and write
 * crane order, take-in, take-out and lock rows, several of them as update-else-insert pairs keyed
 * on sequence values. Each method builds a new PosParameter and runs named statements through the
 * DAO. The param, rowSet and row fields are scratch state that every call overwrites, so nothing
 * carries over between calls and one instance should not serve two calls at once. XinSaveSlabYd
 * calls clearFromAddr, setToAddr and setExtSlabComm in that order for each slab.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class YardHandle {

    /**
     * Every statement runs through this DAO, which is set once by the constructor.
     */
    private PosGenericDao dao;
    private PosParameter param;
    private PosRowSet rowSet;
    private PosRow row;

    public YardHandle(PosGenericDao dao) {
        this.dao = dao;
    }
    
    /**
     * Returns the STORELAY of the first row found for the address, parsed as an int. No row gives
     * 0, and a non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    public int getStorelay(String addr){
        param = new PosParameter();  
        
        param.setWhereClauseParameter(0, addr);
        rowSet = dao.find("UIG04COMM_STORELAY_CHK.select", param);
        if(rowSet.hasNext()){
            row = rowSet.next();
            int storelay = Integer.parseInt((String)row.getAttribute("STORELAY"));
            return storelay;
        }
        else{
            return 0;
        }
    }
    
    /**
     * Accepts layers 1 to 16 only: 16 gives true, 17 gives false, and an address with no row gives
     * 0 and so false.
     */
    public boolean chekStorelay(String add){
        int storelay = getStorelay(add);
        return  storelay>0 && storelay<=16;        
    }
    
    /**
     * Returns the number of rows the clear statement changed, so 0 means nothing matched that
     * address and layer.
     */
    public int clearFromAddr(String fromAddr,String fromStorelay){
        param = new PosParameter();
               
        param.setWhereClauseParameter(0, fromAddr);   
        param.setWhereClauseParameter(1, fromStorelay);  
        int updateCnt = dao.update("UIG04COMM_FROM_ADDR_CLEAR.update",param);    
            
        return updateCnt;       
    }
    /**
     * Works like clearFromAddr but matches on the slab number alone.
     */
    public int clearFromAddrBySlabNo(String slabNo){
        param = new PosParameter();
                
        param.setWhereClauseParameter(0, slabNo);                    
        int updateCnt = dao.update("UIG04COMM_FROM_ADDR_CLEAR_BY_SLABN0.update",param);    
            
        return updateCnt;       
    }
    
    /**
     * Positions 2 and 4 are always empty strings. Position 3 is the caller's slabExtRegId, which
     * XinSaveSlabYd passes as "".
     */
    public int setToAddr(String slabNo,String fromYardAddr,String fromStorelay,String toYardAddr,String toStorelay,String slabExtRegDtime,String slabExtRegId){
        param = new PosParameter();
        
        param.setWhereClauseParameter(0, slabNo);                    
        // The source is bound as one string, the address followed by the layer: "X1" and "05" give
        // "X105". The target address and layer are bound separately at positions 5 and 6.
        param.setWhereClauseParameter(1, fromYardAddr+fromStorelay); 
        param.setWhereClauseParameter(2, "");                    
        param.setWhereClauseParameter(3, slabExtRegId); 
        param.setWhereClauseParameter(4, "");                    
        
        param.setWhereClauseParameter(5, toYardAddr);                    
        param.setWhereClauseParameter(6, toStorelay);                    
        
        int updateCnt = dao.update("UIG04COMM_TO_ADDR_SET.update",param);                
        return updateCnt;
    }
    public int setExtSlabComm(String slabNo,String fromYardAddr,String fromStorelay,String toYardAddr,String toStorelay){    
        
        param = new PosParameter();

        // Here the target address and layer are joined into one string, with the slab number
        // second.
        param.setWhereClauseParameter(0, toYardAddr+toStorelay);                                       //1.YARDADDR
        param.setWhereClauseParameter(1, slabNo);
        
        String sqlStr = null;
        // The first character of the source address picks the statement: "L" selects the G
        // take-out update and "Z" the H one. Any other first character runs nothing and returns 0,
        // and an empty address makes substring throw.
        if(fromYardAddr.substring(0,1).equals("L")){
            sqlStr = "UIG04COMM_SLAB_G_COMM_TAKEOUT.update";
        }
        else if(fromYardAddr.substring(0,1).equals("Z")){
            sqlStr = "UIG04COMM_SLAB_H_COMM_TAKEOUT.update";
        };
               
        int updateCnt = sqlStr==null ? 0:dao.update(sqlStr,param);
                    
        return updateCnt;  
    }
    /**
     * Picks a statement the same way as setExtSlabComm, but by the first character of the target
     * address and from the take-in statements.
     */
    public int setEntSlabComm(String slabNo,String toYardAddr,String toStorelay){    
        
        param = new PosParameter();
        param.setWhereClauseParameter(0, toYardAddr+toStorelay);                                       //1.YARDADDR
        param.setWhereClauseParameter(1, slabNo);
        
        String sqlStr = null;
        if(toYardAddr.substring(0,1).equals("L")){
            sqlStr = "UIG04COMM_SLAB_G_COMM_TAKEIN.update";
        }
        else if(toYardAddr.substring(0,1).equals("Z")){
            sqlStr = "UIG04COMM_SLAB_H_COMM_TAKEIN.update";
        };
               
        int updateCnt = sqlStr==null ? 0:dao.update(sqlStr,param);
                    
        return updateCnt;        
    }
    
    /**
     * Binds the stock type between the joined address and the slab number and uses the _02
     * statements; the slab number stays the last parameter.
     */
    public int setEntSlabComm(String slabNo,String toYardAddr,String toStorelay,String slabStockType){    
        
        param = new PosParameter();
        param.setWhereClauseParameter(0, toYardAddr+toStorelay);                                       //1.YARDADDR
        param.setWhereClauseParameter(1, slabStockType);
        param.setWhereClauseParameter(2, slabNo);
        
        String sqlStr = null;
        if(toYardAddr.substring(0,1).equals("L")){
            sqlStr = "UIG04COMM_SLAB_G_COMM_TAKEIN_02.update";
        }
        else if(toYardAddr.substring(0,1).equals("Z")){
            sqlStr = "UIG04COMM_SLAB_H_COMM_TAKEIN_02.update";
        };
               
        int updateCnt = sqlStr==null ? 0:dao.update(sqlStr,param);
                    
        return updateCnt;        
    }
    /**
     * Binds the stock type and then hcrClf before the slab number and uses the _03 statements.
     */
    public int setEntSlabComm(String slabNo,String toYardAddr,String toStorelay,String slabStockType,String hcrClf){    
        
        param = new PosParameter();
        param.setWhereClauseParameter(0, toYardAddr+toStorelay);                                       //1.YARDADDR
        param.setWhereClauseParameter(1, slabStockType);
        param.setWhereClauseParameter(2, hcrClf);     
        param.setWhereClauseParameter(3, slabNo);
        
        String sqlStr = null;
        if(toYardAddr.substring(0,1).equals("L")){
            sqlStr = "UIG04COMM_SLAB_G_COMM_TAKEIN_03.update";
        }
        else if(toYardAddr.substring(0,1).equals("Z")){
            sqlStr = "UIG04COMM_SLAB_H_COMM_TAKEIN_03.update";
        };
               
        int updateCnt = sqlStr==null ? 0:dao.update(sqlStr,param);
                    
        return updateCnt;        
    }
    
    /**
     * Returns a code from up to three lookups in order. It returns "B" if CHECK_03 finds any row
     * for the slab. Otherwise, if CHECK_01 finds a row, it returns "B" when ORD_FLAG is "1" and
     * "A" for any other or null flag. Failing both, it returns "C" if CHECK_02 finds a row, else
     * "E".
     */
    public String creatCrNoChek(String slabNo,String yardAddr){
        param = new PosParameter();
        param.setWhereClauseParameter(0, slabNo);                    
        rowSet = dao.find("UIG04COMM_CRATE_CRNO_CHECK_03.select", param);
        
        if(rowSet.hasNext()){
            return "B";
        }
        else{
            param = new PosParameter();
            param.setWhereClauseParameter(0, slabNo);                    
            param.setWhereClauseParameter(1, yardAddr);        
            param.setWhereClauseParameter(2, yardAddr);        
            rowSet = dao.find("UIG04COMM_CRATE_CRNO_CHECK_01.select", param);
            // Only the first CHECK_01 row's flag is examined.
            if(rowSet.hasNext()){
                row =  rowSet.next();
                String Flag = (String)row.getAttribute("ORD_FLAG");
                if(Flag!=null&&Flag.equals("1")){
                    return "B";
                }
                else{
                    return "A";
                }
            }
                else {        
                    param = new PosParameter();
                    param.setWhereClauseParameter(0, yardAddr);                    
                    param.setWhereClauseParameter(1, slabNo);        
                    param.setWhereClauseParameter(2, yardAddr);
                    rowSet = dao.find("UIG04COMM_CRATE_CRNO_CHECK_02.select",param);
                    if(rowSet.hasNext()){
                        return "C";
                    }
                        
                       
                        return "E";
                }
            }
    }
    /**
     * Only type "B" leads to any write; "A", "C" and "E" do nothing here, and a null crType throws
     * NullPointerException.
     */
    public void CrNoCreate(String crType,String slabNo,String fromAddr,String toAddr,String crNo){
        if(crType.equals("B")){
            loadBlank(slabNo,fromAddr,toAddr,crNo); 
        }
    }
    /**
     * Draws the next crane order sequence value and, when that query returns a row, inserts a
     * crane order with status value "1". The slab record statement below runs in either case,
     * binding "CRD" and the slab number.
     */
    public void loadBlank(String slabNo,String fromAddr,String toAddr,String crNo){
        String sqlCrL1 = "SELECT SLAB_CRANE_ORDER_SEQ.NEXTVAL SEQ_NO FROM DUAL  ";
        PosRowSet CrSeqVo = dao.findByQueryStatement(sqlCrL1);

        if(CrSeqVo.hasNext()){         
            param = new PosParameter();
            param.setValueParamter(0, fromAddr);
            param.setValueParamter(1, toAddr);                            
            param.setValueParamter(2, "1");   
            param.setValueParamter(3, crNo);   
            param.setValueParamter(4, slabNo);                            
            dao.insert("UIG040041_01.insert", param);
        }    
        param = new PosParameter();
        param.setValueParamter(0, "CRD");                            
        param.setValueParamter(1, slabNo);                            
        dao.insert("UIG040041_SLAB_COMM.update", param);
    }
    
    /**
     * Binds the new status first and the sequence number second, in the statement's placeholder
     * order.
     */
    public void crOrdUpt(String seqNo ,String ordStat){
        param = new PosParameter();
        param.setValueParamter(0, ordStat);                            
        param.setValueParamter(1, seqNo);                                   
        dao.update("UIG04COMM_CR_ORD.update", param);
    }
    
    /**
     * Works as update-else-insert keyed on a sequence value. When the sequence query returns a
     * row, the update runs with SEQ_NO bound sixth and the method returns at once. The insert
     * below runs only when that query returns no row, and binds the same five values without a
     * sequence number.
     */
    public void RHFSendL1(String slabNo,String toAddr){
        String sqlTIL1 = "SELECT TBH06_L2_SEND_SLAB_TAKEIN_SEQ.NEXTVAL SEQ_NO FROM DUAL  ";
        rowSet = dao.findByQueryStatement(sqlTIL1);
        for(;rowSet.hasNext();){
            row = rowSet.next();
            Number SEQ_NO1 = (Number)row.getAttribute("SEQ_NO");
            // update param
            param = new PosParameter();     
            
            param.setValueParamter(0, "FML010");    
            param.setValueParamter(1, slabNo);          
            param.setValueParamter(2, toAddr);
            param.setValueParamter(3,"C");
            param.setValueParamter(4,"A7");
            param.setValueParamter(5, SEQ_NO1);   
            dao.update("UIG04COMM_L1_TAKEIN.update", param);  
            return ;
        }
        
        param = new PosParameter();             
        param.setValueParamter(0, "FML010");    
        param.setValueParamter(1, slabNo);     
        param.setValueParamter(2, toAddr);
        param.setValueParamter(3,"C");
        param.setValueParamter(4,"A7");     
        //insert
        dao.update("UIG04COMM_L1_TAKEIN.insert", param); 
    }
    
    /**
     * Does nothing when no coil number is found for the slab. For the first coil row it draws a
     * sequence value, then reassigns rowSet to that result, and both branches return, so at most
     * one coil row is ever used. With a sequence row the update runs with SEQ_NO2 last; otherwise
     * the insert runs with the same four values.
     */
    public void RHFSendL2(String slabNo,String toAddr){
        String CoilNo = null;
        param = new PosParameter();
        param.setWhereClauseParameter(0, slabNo);   
        rowSet = dao.find("UIG040042_COIL_NO.select", param);
        
        for(;rowSet.hasNext();){
            row = rowSet.next();
            CoilNo  = (String)row.getAttribute("COIL_NO");
            String sqlTIL2 = "SELECT TBH06_L1_SEND_SLAB_TAKEIN_SEQ.NEXTVAL SEQ_NO FROM DUAL  ";
            rowSet = dao.findByQueryStatement(sqlTIL2);
            for(;rowSet.hasNext();){
                row = rowSet.next();
                Number SEQ_NO2 = (Number)row.getAttribute("SEQ_NO");
                // update param
                param = new PosParameter();
                
                param.setValueParamter(0, "HMFU30");                
                param.setValueParamter(1, toAddr);   
                param.setValueParamter(2, slabNo);  
                param.setValueParamter(3, CoilNo);                
                param.setValueParamter(4, SEQ_NO2);                  
                dao.update("UIG04COMM_L2_TAKEIN.update", param);  
                return ;
            }
            //insert param
            param = new PosParameter();
            param.setValueParamter(0, "HMFU30");                
            param.setValueParamter(1, toAddr);                
            param.setValueParamter(2, slabNo);  
            param.setValueParamter(3, CoilNo);      
            dao.update("UIG04COMM_L2_TAKEIN.insert", param);  
            return ;
        }
    }
    
    /**
     * Follows the same update-else-insert pattern as the two-argument RHFSendL1, but with the
     * take-out statements and both source and target addresses; the sequence value is bound fifth.
     */
    public void RHFSendL1(String slabNo,String fromAddr,String toAddr){
        String sqlTO = "SELECT TBH06_L1_SEND_SLAB_TAKEOUT_SEQ.NEXTVAL SEQ_NO FROM DUAL  ";
        rowSet = dao.findByQueryStatement(sqlTO);
        
        for(;rowSet.hasNext();){
            row = rowSet.next();
            Number SEQ_NO3 = (Number)row.getAttribute("SEQ_NO");
            // update param
            param = new PosParameter();                   
            param.setValueParamter(0, "FML020");                
            param.setValueParamter(1, slabNo);   
            param.setValueParamter(2, fromAddr);  
            param.setValueParamter(3, toAddr);  
            param.setValueParamter(4, SEQ_NO3);   
            dao.update("UIG040042_L1_TAKEOUT.update", param);   
            return ;
        }     
        param = new PosParameter();           
        param.setValueParamter(0, "FML020");                
        param.setValueParamter(1, slabNo);              
        param.setValueParamter(2, fromAddr);
        param.setValueParamter(3, toAddr);
        //insert
        dao.update("UIG040042_L1_TAKEOUT.insert", param); 
    }
    
    public void CrLockUdt(String TCID,String msgFlag,String lockFlag,String linePosition){
        
        //***SELECT SEQ PK***//
        String sqlLockL2 = "SELECT TBH06_L1_SEND_SLAB_LOCK_SEQ.NEXTVAL SEQ_NO FROM DUAL  ";
        // next() is called without hasNext(), so the sequence query must return a row.
        rowSet = dao.findByQueryStatement(sqlLockL2);
        row = rowSet.next();
        Number SEQ_NO = (Number)row.getAttribute("SEQ_NO");
        param = new PosParameter();
        param.setWhereClauseParameter(0,msgFlag );
        param.setWhereClauseParameter(1, TCID);
        param.setWhereClauseParameter(2, lockFlag );
        param.setWhereClauseParameter(3, linePosition);   
        param.setWhereClauseParameter(4, SEQ_NO);     
        // Update-else-insert: the update binds the message flag, TCID, lock flag, line position
        // and sequence value. The insert runs only when the update changes no row, and binds just
        // the first four values.
        int cnt = dao.update("UIGCOMM_L1_LOCK.update", param);
            if(cnt == 0){//没有更新成功时 insert
            param = new PosParameter();
            param.setValueParamter(0, msgFlag);
            param.setValueParamter(1, TCID );
            param.setValueParamter(2, lockFlag);
            param.setValueParamter(3, linePosition);
            dao.insert("UIGCOMM_L1_LOCK.insert", param);
            }
    }
}
