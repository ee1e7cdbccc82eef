/*
 * Builds three fixed-shape report tables for one report date and puts them into the activity
 * context. runActivity reads the date from the context entry "REP_DATE" and runs four "mesdao"
 * queries with that date bound to every where-clause position. It places each returned row into a
 * 2-D String array, at a row picked from a classification code. It then turns each array, row by
 * row, into a list of maps keyed by column name, stored as "ProdEdit", "NonOrdEdit" and
 * "ScrapEdit". Slots that no query row fills stay null, so the lists always hold 6, 4 and 2 maps
 * however many rows the queries return.
 */
package xin.glue.ui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PosSMSReportEdit extends PosActivity {
    
    private final PosLog log = PosLogFactory.getLogger(getClass());
    
    /**
     * Always returns "success". The only input read is element 0 of the String array under
     * "REP_DATE"; the three context entries written near the end are the outputs.
     */
    public String runActivity( final PosContext context ) {
        log.logInfo("======== PosSMSReportEdit start ");
        String REP_DATE[] = (String[])context.get("REP_DATE");
        int i,j;
                
        // The array sizes fix the report shape. EDIT_PROD has 6 product rows × 9 columns (label,
        // four CH values, four SL values), EDIT_NONORD has 4 classes × 5 columns, and EDIT_SCRAP
        // has 2 classes × 3 columns. Column 0 of each holds the row label.
        String[][] EDIT_PROD= new String[6][9];
        String[][] EDIT_NONORD= new String[4][5];
        String[][] EDIT_SCRAP= new String[2][3];
        
        // Java already fills new String arrays with null, so these loops only restate that. They
        // also leave i at 2 once the last loop ends.
        for (i=0;i<6;i++){
            for (j=0;j<9;j++){
                EDIT_PROD[i][j]=null;  
            }                        
        }        
        for (i=0;i<4;i++){
            for (j=0;j<5;j++){
                EDIT_NONORD[i][j]=null;  
            }                        
        } 
        
        for (i=0;i<2;i++){
            for (j=0;j<3;j++){
                EDIT_SCRAP[i][j]=null;  
            }                        
        } 
        
        // Each list gets exactly one map per array row, in array-row order, so the view can rely
        // on a fixed row position for each label.
        List<HashMap> prodEdit = new ArrayList<HashMap>();
        List<HashMap> NonOrdEdit = new ArrayList<HashMap>();
        List<HashMap> ScrapEdit = new ArrayList<HashMap>();
        
        // These locals are reused for every fetched row and are overwritten on each loop pass.
        // They carry nothing from one row to the next.
        String SLAB_RT=null;       
        String RST_CH_CNT=null;
        String RST_CH_QTY=null;
        String RST_CH_T_CNT=null;
        String RST_CH_T_QTY=null;
        String RST_SL_CNT=null;
        String RST_SL_QTY=null;
        String RST_SL_T_CNT=null;
        String RST_SL_T_QTY=null;
        
        String MTL_CLF=null;
        String NONORD_CNT=null;
        String NONORD_QTY=null;
        String NONORD_T_CNT=null;
        String NONORD_T_QTY=null;
                         
        String SCRAP_QTY=null;
        String SCRAP_T_QTY=null;
        
        PosParameter param=new PosParameter();

//1. 炼钢车间 Cast of Steel Making Data    
        param.setWhereClauseParameter(0, REP_DATE[0]);
        // The select binds six positional parameters, and all of them take the same report date.
        param.setWhereClauseParameter(1, REP_DATE[0]);
        param.setWhereClauseParameter(2, REP_DATE[0]);
        param.setWhereClauseParameter(3, REP_DATE[0]);
        param.setWhereClauseParameter(4, REP_DATE[0]);
        param.setWhereClauseParameter(5, REP_DATE[0]);        
        
        PosRowSet chRstVO = getDao("mesdao").find("UIG020210_CH.select", param);
        while (chRstVO.hasNext()) {
            PosRow chRstROW = chRstVO.next();
            SLAB_RT=(String) chRstROW.getAttribute("SLAB_RT");                      
            RST_CH_CNT = (String) chRstROW.getAttribute("RST_CH_CNT");
            RST_CH_QTY = (String) chRstROW.getAttribute("RST_CH_QTY");
            RST_CH_T_CNT = (String) chRstROW.getAttribute("RST_CH_T_CNT");
            RST_CH_T_QTY = (String) chRstROW.getAttribute("RST_CH_T_QTY");        
            // The labels are written inside the loop, so they appear only when this query returns
            // at least one row. With no rows, column 0 stays null and every ProdEdit map has a
            // null REP_MTL_CLF, even if the SLAB query later fills values.
            EDIT_PROD[0][0]="热轧材";
            EDIT_PROD[1][0]="厚板";
            EDIT_PROD[2][0]="中板";
            EDIT_PROD[3][0]="冷轧材";
            EDIT_PROD[4][0]="外板材";
            EDIT_PROD[5][0]="合计"; 
            
            // Maps the code to a row: H→0, P→1, Z→2, C→3, T→4, S→5. Row 5 carries the "合计" label.
            // If two rows share a code, the later one overwrites the earlier one's columns.
            if (SLAB_RT.equals("H")){
                i=0;             
            }else if (SLAB_RT.equals("P")){
                i=1; 
            }else if (SLAB_RT.equals("Z")){
                i=2; 
            }else if (SLAB_RT.equals("C")){
                i=3; 
            }else if (SLAB_RT.equals("T")){
                i=4; 
            }else if (SLAB_RT.equals("S")){
                i=5; 
            }                           
            // The columns are stored as count, total count, quantity, total quantity. This order
            // differs from the fetch order above, and the map keys below depend on it. Example: an
            // "H" row fills EDIT_PROD[0][1..4].
            EDIT_PROD[i][1]=RST_CH_CNT;
            EDIT_PROD[i][2]=RST_CH_T_CNT;
            EDIT_PROD[i][3]=RST_CH_QTY;
            EDIT_PROD[i][4]=RST_CH_T_QTY;             
        }  
        
        param = new PosParameter();
        param.setWhereClauseParameter(0, REP_DATE[0]);
        param.setWhereClauseParameter(1, REP_DATE[0]);
        param.setWhereClauseParameter(2, REP_DATE[0]);
        param.setWhereClauseParameter(3, REP_DATE[0]);
        param.setWhereClauseParameter(4, REP_DATE[0]);
        param.setWhereClauseParameter(5, REP_DATE[0]);        
        
        // This query fills columns 5–8 of the same rows the CH query used. It uses the same
        // SLAB_RT code-to-row mapping, so the two result sets line up per product row.
        PosRowSet slabRstVO = getDao("mesdao").find("UIG020210_SLAB.select", param);
        while (slabRstVO.hasNext()) {
            PosRow slabRstROW = slabRstVO.next();
            SLAB_RT=(String) slabRstROW.getAttribute("SLAB_RT");                      
            RST_SL_CNT = (String) slabRstROW.getAttribute("RST_SL_CNT");
            RST_SL_QTY = (String) slabRstROW.getAttribute("RST_SL_QTY");
            RST_SL_T_CNT = (String) slabRstROW.getAttribute("RST_SL_T_CNT");
            RST_SL_T_QTY = (String) slabRstROW.getAttribute("RST_SL_T_QTY");         
            
            if (SLAB_RT.equals("H")){
                i=0;             
            }else if (SLAB_RT.equals("P")){
                i=1; 
            }else if (SLAB_RT.equals("Z")){
                i=2; 
            }else if (SLAB_RT.equals("C")){
                i=3; 
            }else if (SLAB_RT.equals("T")){
                i=4; 
            }else if (SLAB_RT.equals("S")){
                i=5; 
            }                           
            EDIT_PROD[i][5]=RST_SL_CNT;
            EDIT_PROD[i][6]=RST_SL_T_CNT;
            EDIT_PROD[i][7]=RST_SL_QTY;
            EDIT_PROD[i][8]=RST_SL_T_QTY; 
        }
        
        for(int m=0;m< 6; m++){
            // Initial capacity 8 and load factor 6 give a resize threshold of 8×6=48, so the nine
            // entries never trigger a resize.
            HashMap prodEditMap = new HashMap(8,6);
            // Adding the map before filling it is harmless because the list holds the same map
            // reference.
            prodEdit.add(prodEditMap);
            prodEditMap.put("REP_MTL_CLF",EDIT_PROD[m][0]);
            prodEditMap.put("RST_CH_CNT", EDIT_PROD[m][1]);
            prodEditMap.put("RST_CH_T_CNT", EDIT_PROD[m][2]);
            prodEditMap.put("RST_CH_QTY", EDIT_PROD[m][3]);
            prodEditMap.put("RST_CH_T_QTY", EDIT_PROD[m][4]); 
            prodEditMap.put("RST_SL_CNT", EDIT_PROD[m][5]);
            prodEditMap.put("RST_SL_T_CNT", EDIT_PROD[m][6]);
            prodEditMap.put("RST_SL_QTY", EDIT_PROD[m][7]);
            prodEditMap.put("RST_SL_T_QTY", EDIT_PROD[m][8]);      
            
        }
        context.put("ProdEdit", prodEdit);
      
//2.装运车间 Shipping Data          

        MTL_CLF=null;
        NONORD_CNT=null;
        NONORD_QTY=null;
        NONORD_T_CNT=null;
        NONORD_T_QTY=null;

        // i is set back to 0 so that a row index taken from the product section does not carry
        // into this one. A row whose MTL_CLF matches none of "1"–"4" keeps the current i.
        i=0;

        param = new PosParameter();
        param.setWhereClauseParameter(0, REP_DATE[0]);
        param.setWhereClauseParameter(1, REP_DATE[0]);
        param.setWhereClauseParameter(2, REP_DATE[0]);
        param.setWhereClauseParameter(3, REP_DATE[0]);
        param.setWhereClauseParameter(4, REP_DATE[0]);
        param.setWhereClauseParameter(5, REP_DATE[0]);        
              
        PosRowSet ShipColdVO = getDao("mesdao").find("UIG020210_NONORD.select", param); //非订单余热
        while (ShipColdVO.hasNext()) {
            PosRow ShipColdROW = ShipColdVO.next();
            MTL_CLF=(String) ShipColdROW.getAttribute("MTL_CLF");                      
            NONORD_CNT = (String) ShipColdROW.getAttribute("NONORD_CNT");
            NONORD_QTY = (String) ShipColdROW.getAttribute("NONORD_QTY");
            NONORD_T_CNT = (String) ShipColdROW.getAttribute("NONORD_T_CNT");
            NONORD_T_QTY = (String) ShipColdROW.getAttribute("NONORD_T_QTY");        
            
            EDIT_NONORD[0][0]="计划余材";
            EDIT_NONORD[1][0]="成分异常";
            EDIT_NONORD[2][0]="品质异常";
            EDIT_NONORD[3][0]="合计"; 
            
            // Maps MTL_CLF "1"–"4" to rows 0–3. Row 3 carries the "合计" label. As with products, a
            // repeated code overwrites the earlier row.
            if (MTL_CLF.equals("1")){
                i=0;             
            }else if (MTL_CLF.equals("2")){
                i=1; 
            }else if (MTL_CLF.equals("3")){
                i=2; 
            }else if (MTL_CLF.equals("4")){
                i=3; 
            }            
            // The same column order as products is used here: count, total count, quantity, total
            // quantity.
            EDIT_NONORD[i][1]=NONORD_CNT;
            EDIT_NONORD[i][2]=NONORD_T_CNT;
            EDIT_NONORD[i][3]=NONORD_QTY;
            EDIT_NONORD[i][4]=NONORD_T_QTY;             
        }         
        
        for(int m=0;m< 4; m++){
            // The capacity of 5 is rounded up to a table of 8. With load factor 2, the threshold
            // is 16, well above the five entries.
            HashMap NonOrdEditMap = new HashMap(5,2);
            NonOrdEdit.add(NonOrdEditMap);
            NonOrdEditMap.put("MTL_CLF",EDIT_NONORD[m][0]);
            NonOrdEditMap.put("NONORD_CNT", EDIT_NONORD[m][1]);
            NonOrdEditMap.put("NONORD_T_CNT", EDIT_NONORD[m][2]);
            NonOrdEditMap.put("NONORD_QTY", EDIT_NONORD[m][3]);
            NonOrdEditMap.put("NONORD_T_QTY", EDIT_NONORD[m][4]);
 
        }
        context.put("NonOrdEdit", NonOrdEdit);
        
 //3.品质Quality Data            

        i=0;

        param = new PosParameter();
        // Unlike the other queries, the scrap select binds only three date parameters.
        param.setWhereClauseParameter(0, REP_DATE[0]);
        param.setWhereClauseParameter(1, REP_DATE[0]);
        param.setWhereClauseParameter(2, REP_DATE[0]);
              
        PosRowSet ScrapVO = getDao("mesdao").find("UIG020210_SCRAP.select", param);
        while (ScrapVO.hasNext()) {
            PosRow ScrapROW = ScrapVO.next();
            MTL_CLF=(String) ScrapROW.getAttribute("MTL_CLF");                      
            SCRAP_QTY = (String) ScrapROW.getAttribute("SCRAP_QTY");
            SCRAP_T_QTY = (String) ScrapROW.getAttribute("SCRAP_T_QTY");
                   
            
            EDIT_SCRAP[0][0]="部分废料";
            EDIT_SCRAP[1][0]="全部废料";
            
            // Only "1" and "2" are mapped, to the two scrap rows. Any other code writes to the row
            // chosen last, or to row 0 when it comes first.
            if (MTL_CLF.equals("1")){
                i=0;             
            }else if (MTL_CLF.equals("2")){
                i=1; 
            }
            EDIT_SCRAP[i][1]=SCRAP_QTY;
            EDIT_SCRAP[i][2]=SCRAP_T_QTY;          
        }         
        
        for(int m=0;m< 2; m++){
            // The capacity of 10 is rounded to 16. With load factor 1, the threshold is 16, above
            // the three entries.
            HashMap ScrapEditMap = new HashMap(10,1);
            ScrapEdit.add(ScrapEditMap);
            ScrapEditMap.put("MTL_CLF",EDIT_SCRAP[m][0]);
            ScrapEditMap.put("SCRAP_QTY", EDIT_SCRAP[m][1]);
            ScrapEditMap.put("SCRAP_T_QTY", EDIT_SCRAP[m][2]);                        
        }
        
        // Stored last. After this call, all three result lists are in the context for the caller.
        context.put("ScrapEdit", ScrapEdit);                   
        
     return "success";  
        
    }    
    
    
}
