/*
 * Builds the lists behind a charge-editing screen for one process and date range. The process code
 * picks one of four charge queries: JB, JC, JH or JL. All four take the from and to dates as where
 * parameters 0 and 1. Each charge row returned adds a charge-number and steel-grade entry to
 * EditCharge. It also triggers a second query, UIG020220.select, keyed by process code and charge
 * number, whose first row supplies amounts S01 to S72 and a total TOT_S for MainRawResult. The
 * four result lists are stored in the context before the loop fills them. Nothing is written to
 * the database.
 */
package xin.glue.ui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * PosMatChargeNoEdit<br>
 * <br>
 * 
 * @see PosActivity
 * @see PosContext
 * 
 */
public class PosMatChargeNoEdit extends PosActivity {

  /**
   * Method that runs the activity with the specified workspace name.
   * 
   * @param context
   *    A context from which data can be retrieved.
   * @return Result
   */ 
  @SuppressWarnings("unchecked")
  public String runActivity( PosContext context ) {
    // Declare variables that will be used to put data to or get data from the
    // pos context.
    // If more or less will be required, add or remove variables accordingly.
    String[] PROC_CD; 
    // FROM_DATE and TO_DATE are passed through as strings unchanged; their format is whatever the
    // mapped charge queries compare against.
    String[] FROM_DATE; 
    String[] TO_DATE; 
    
    PROC_CD = (String[]) context.get("PROC_CD"); 
    FROM_DATE  = (String[]) context.get("FROM_DATE");   
    TO_DATE   = (String[]) context.get("TO_DATE");      
    
    // This single parameter object serves whichever of the four charge queries is chosen, so every
    // one of them must declare the from date first and the to date second.
    PosParameter param = new PosParameter();
    //设定条件
    param.setWhereClauseParameter(0,FROM_DATE[0]);
    param.setWhereClauseParameter(1,TO_DATE[0]);
        
    PosRowSet matVO = null;
    
    // The comparison calls equals on the request value, so PROC_CD[0] itself must not be null. The
    // same code is reused at slot 0 of the per-charge material query.
    if(PROC_CD[0].equals("JB")) {
    	//转炉
        matVO = getDao("mesdao").find("UIG020220_BOF_CH.select",param); 
    } else if(PROC_CD[0].equals("JC")) {
    	//CAS精炼
        matVO = getDao("mesdao").find("UIG020220_CAS_CH.select",param); 
    } else if(PROC_CD[0].equals("JH")) {
    	//RH精炼
        matVO = getDao("mesdao").find("UIG020220_RH_CH.select",param); 
    } else if(PROC_CD[0].equals("JL")) {
    	//LF精炼
        matVO = getDao("mesdao").find("UIG020220_LF_CH.select",param); 
    } 
        
    // These holders are overwritten on every loop pass and only carry values from the current
    // charge row into the new maps.
    PosRow matROW = null;
    String CHARGE_NO = null;
    String STL_GRD = null;

    //欲单笔填收的炉次炼钢操作计划(执行)炉次
    ArrayList list1 = new ArrayList(); 
    //主原料加入量 
    ArrayList list2 = new ArrayList();    
    
    // list3 and list4 are registered under RawMatResult and SubRawResult alongside the other two.
    ArrayList list3 = new ArrayList();    
    ArrayList list4 = new ArrayList();        
     // The lists are stored before any entries are added, and entries are added to these same list
     // objects afterwards.
     context.put("EditCharge",list1);
     context.put("MainRawResult",list2);
     context.put("RawMatResult",list3);
     context.put("SubRawResult",list4);      
     // A new HashMap is created for each charge and for each material row, so list entries never
     // share a map and later passes cannot alter earlier entries.
     Map map1=null;
     Map map2=null;
     
 

     // Charges are visited in the order the chosen query returns them, and each one adds exactly
     // one entry to EditCharge.
     while(matVO.hasNext()) {
        matROW = matVO.next();
        CHARGE_NO = (String) matROW.getAttribute("CHARGE_NO"); 
        STL_GRD   = (String) matROW.getAttribute("STL_GRD");       
         
        //欲单笔填收的炉次炼钢操作计划(执行)炉次
        map1 = new HashMap(1000);  
        // The EditCharge entry holds only these two keys. Example: a query returning 3 charges
        // yields a list of 3 maps of 2 entries each.
        map1.put("CHARGE_NO",CHARGE_NO);
        map1.put("STL_GRD",STL_GRD); 
          
        list1.add(map1); 
        
        //主原料加入量  	
        map2 = new HashMap(1000); 
        // The parameter object is replaced for each charge: slot 0 is the process code and slot 1
        // is the current charge number. The date parameters from the outer query are not carried
        // into this one.
        param = new PosParameter();
        param.setWhereClauseParameter(0,PROC_CD[0]);
        param.setWhereClauseParameter(1,CHARGE_NO);
        
        // UIG020220.select runs once per charge, so a range of N charges costs N+1 queries in
        // total.
        PosRowSet MainRawVO = getDao("mesdao").find("UIG020220.select",param);            
        PosRow MainRawROW = null;        
        //铁水加入量    
        Number S01 = null; 
        // The S variables are declared inside the loop, so each charge starts with all of them
        // null and no amount carries over from the previous charge.
        Number S02 = null; 
        Number S03 = null; 
        Number S04 = null;   
        Number S05 = null;        
        Number S06 = null;   
        Number S07 = null; 
        Number S08 = null;   
        Number S09 = null; 
        Number S10 = null;   
        Number S11 = null; 
        Number S12 = null;   
        Number S13 = null; 
        Number S14 = null;   
        Number S15 = null; 
        Number S16 = null;       
        Number S17 = null; 
        Number S18 = null;   
        Number S19 = null; 
        Number S20 = null;   
        Number S21 = null; 
        Number S22 = null;   
        Number S23 = null; 
        Number S24 = null;   
        Number S25 = null; 
        Number S26 = null;       
        Number S27 = null; 
        Number S28 = null;   
        Number S29 = null; 
        Number S30 = null;   
        Number S31 = null; 
        Number S32 = null;   
        Number S33 = null; 
        Number S34 = null;   
        Number S35 = null; 
        Number S36 = null;   
        Number S37 = null; 
        Number S38 = null;   
        Number S39 = null; 
        Number S40 = null;   
        Number S41 = null; 
        Number S42 = null;   
        Number S43 = null; 
        Number S44 = null;   
        Number S45 = null; 
        Number S46 = null;   
        Number S47 = null; 
        Number S48 = null;   
        Number S49 = null; 
        Number S50 = null;   
        Number S51 = null; 
        Number S52 = null;   
        Number S53 = null; 
        Number S54 = null;   
        Number S55 = null; 
        Number S56 = null;   
        Number S57 = null; 
        Number S58 = null;   
        Number S59 = null; 
        Number S60 = null;               
        //废钢加入量    
        Number S61 = null; 
        Number S62 = null; 
        Number S63 = null; 
        Number S64 = null;   
        Number S65 = null;        
        Number S66 = null;   
        Number S67 = null; 
        Number S68 = null;   
        Number S69 = null; 
        Number S70 = null;   
        Number S71 = null; 
        Number S72 = null;               
        //合计铁
        Number TOT_S = null;              
        // Only the first material row is read; any further rows for the same charge are ignored. A
        // charge with no material row adds nothing to MainRawResult. That list can therefore be
        // shorter than EditCharge, and its positions need not line up, so entries should be
        // matched by CHARGE_NO.
        if(MainRawVO.hasNext()) {
        	 MainRawROW = MainRawVO.next();        	 
             // Each column is cast to Number as returned; a null column stays null in the map, and
             // a non-numeric column type throws ClassCastException.
             S01 = (Number) MainRawROW.getAttribute("S01");    	
             S02 = (Number) MainRawROW.getAttribute("S02");     	
             S03 = (Number) MainRawROW.getAttribute("S03"); 
       	     S04 = (Number) MainRawROW.getAttribute("S04");     	
       	     S05 = (Number) MainRawROW.getAttribute("S05");    	
             S06 = (Number) MainRawROW.getAttribute("S06");     	
             S07 = (Number) MainRawROW.getAttribute("S07"); 
       	     S08 = (Number) MainRawROW.getAttribute("S08");     	   	     
             S09 = (Number) MainRawROW.getAttribute("S09");     	
             S10 = (Number) MainRawROW.getAttribute("S10");    	
             S11 = (Number) MainRawROW.getAttribute("S11");     	
             S12 = (Number) MainRawROW.getAttribute("S12"); 
       	     S13 = (Number) MainRawROW.getAttribute("S13");     	   	     
       	     S14 = (Number) MainRawROW.getAttribute("S14");     
             S15 = (Number) MainRawROW.getAttribute("S15");     	
             S16 = (Number) MainRawROW.getAttribute("S16");    	
             S17 = (Number) MainRawROW.getAttribute("S17");     	
             S18 = (Number) MainRawROW.getAttribute("S18"); 
       	     S19 = (Number) MainRawROW.getAttribute("S19");     	   	     
       	     S20 = (Number) MainRawROW.getAttribute("S20");     
             S21 = (Number) MainRawROW.getAttribute("S21");     	
             S22 = (Number) MainRawROW.getAttribute("S22");    	
             S23 = (Number) MainRawROW.getAttribute("S23");     	
             S24 = (Number) MainRawROW.getAttribute("S24"); 
       	     S25 = (Number) MainRawROW.getAttribute("S25");     	   	     
       	     S26 = (Number) MainRawROW.getAttribute("S26");     
             S27 = (Number) MainRawROW.getAttribute("S27");     	
             S28 = (Number) MainRawROW.getAttribute("S28");    	
             S29 = (Number) MainRawROW.getAttribute("S29");     	
             S30 = (Number) MainRawROW.getAttribute("S30"); 
       	     S31 = (Number) MainRawROW.getAttribute("S31");     	   	     
       	     S32 = (Number) MainRawROW.getAttribute("S32");     
             S33 = (Number) MainRawROW.getAttribute("S33");     	
             S34 = (Number) MainRawROW.getAttribute("S34");    	
             S35 = (Number) MainRawROW.getAttribute("S35");     	
             S36 = (Number) MainRawROW.getAttribute("S36");     	   	     
       	     S37 = (Number) MainRawROW.getAttribute("S37");     
             S38 = (Number) MainRawROW.getAttribute("S38");     	
             S39 = (Number) MainRawROW.getAttribute("S39");    	
             S40 = (Number) MainRawROW.getAttribute("S40");     	
             S41 = (Number) MainRawROW.getAttribute("S41");     	   	     
       	     S42 = (Number) MainRawROW.getAttribute("S42");     
             S43 = (Number) MainRawROW.getAttribute("S43");     	
             S44 = (Number) MainRawROW.getAttribute("S44");    	
             S45 = (Number) MainRawROW.getAttribute("S45");     	
             S46 = (Number) MainRawROW.getAttribute("S46");     	   	     
       	     S47 = (Number) MainRawROW.getAttribute("S47");     
             S48 = (Number) MainRawROW.getAttribute("S48");     	
             S49 = (Number) MainRawROW.getAttribute("S49");    	
             S50 = (Number) MainRawROW.getAttribute("S50");     	
             S51 = (Number) MainRawROW.getAttribute("S51");     	   	     
       	     S52 = (Number) MainRawROW.getAttribute("S52");     
             S53 = (Number) MainRawROW.getAttribute("S53");     	
             S54 = (Number) MainRawROW.getAttribute("S54");    	
             S55 = (Number) MainRawROW.getAttribute("S55");     	
             S56 = (Number) MainRawROW.getAttribute("S56");     	   	     
       	     S57 = (Number) MainRawROW.getAttribute("S57");     
             S58 = (Number) MainRawROW.getAttribute("S58");     	
             S59 = (Number) MainRawROW.getAttribute("S59");    	
             S60 = (Number) MainRawROW.getAttribute("S60");     	
             S61 = (Number) MainRawROW.getAttribute("S61");     	   	     
       	     S62 = (Number) MainRawROW.getAttribute("S62");     
             S63 = (Number) MainRawROW.getAttribute("S63");     	
             S64 = (Number) MainRawROW.getAttribute("S64");    	
             S65 = (Number) MainRawROW.getAttribute("S65");     	
             S66 = (Number) MainRawROW.getAttribute("S66");     	   	     
       	     S67 = (Number) MainRawROW.getAttribute("S67");     
             S68 = (Number) MainRawROW.getAttribute("S68");     	
             S69 = (Number) MainRawROW.getAttribute("S69");    	
             S70 = (Number) MainRawROW.getAttribute("S70");     	
             S71 = (Number) MainRawROW.getAttribute("S71");     	   	     
       	     S72 = (Number) MainRawROW.getAttribute("S72");    
       	     
       	    // TOT_S is taken from the query result as delivered; it is not computed from S01 to
       	    // S72 here, so it matches their sum only if the query makes it so.
       	    TOT_S = (Number) MainRawROW.getAttribute("TOT_S"); 

       	    // CHARGE_NO and STL_GRD are repeated in the material map so that each MainRawResult
       	    // entry identifies its charge on its own. With the 72 S keys and TOT_S, each entry
       	    // holds 75 keys.
       	    map2.put("CHARGE_NO",CHARGE_NO); 
       	    map2.put("STL_GRD",STL_GRD); 
       	    map2.put("S01",S01); 
       	    map2.put("S02",S02); 
       	    map2.put("S03",S03); 
       	    map2.put("S04",S04); 
       	    map2.put("S05",S05); 
       	    map2.put("S06",S06); 
       	    map2.put("S07",S07); 
       	    map2.put("S08",S08); 
       	    map2.put("S09",S09); 
       	    map2.put("S10",S10); 
       	    map2.put("S11",S11); 
       	    map2.put("S12",S12); 
       	    map2.put("S13",S13); 
       	    map2.put("S14",S14); 
       	    map2.put("S15",S15); 
       	    map2.put("S16",S16); 
       	    map2.put("S17",S17); 
       	    map2.put("S18",S18); 
       	    map2.put("S19",S19); 
       	    map2.put("S20",S20); 
       	    map2.put("S21",S21); 
       	    map2.put("S22",S22); 	
      	    map2.put("S23",S23); 
       	    map2.put("S24",S24); 
      	    map2.put("S25",S25); 
      	    map2.put("S26",S26); 	
       	    map2.put("S27",S27); 
       	    map2.put("S28",S28); 
       	    map2.put("S29",S29); 
       	    map2.put("S30",S30); 	
     	    map2.put("S31",S31); 
      	    map2.put("S32",S32); 
      	    map2.put("S33",S33); 
      	    map2.put("S34",S34); 	
      	    map2.put("S35",S35); 
      	    map2.put("S36",S36); 
      	    map2.put("S37",S37); 
      	    map2.put("S38",S38); 	
      	    map2.put("S39",S39); 
     	    map2.put("S40",S40); 
      	    map2.put("S41",S41); 
      	    map2.put("S42",S42); 
      	    map2.put("S43",S43); 
      	    map2.put("S44",S44); 
      	    map2.put("S45",S45); 
      	    map2.put("S46",S46); 
      	    map2.put("S47",S47); 
      	    map2.put("S48",S48); 	
      	    map2.put("S49",S49); 
     	    map2.put("S50",S50); 
      	    map2.put("S51",S51); 
      	    map2.put("S52",S52); 
      	    map2.put("S53",S53); 
      	    map2.put("S54",S54); 
      	    map2.put("S55",S55); 
      	    map2.put("S56",S56); 
      	    map2.put("S57",S57); 	    
      	    map2.put("S58",S58); 	
      	    map2.put("S59",S59); 
          	map2.put("S60",S60); 
     	    map2.put("S61",S61); 
      	    map2.put("S62",S62); 
      	    map2.put("S63",S63); 
      	    map2.put("S64",S64); 
      	    map2.put("S65",S65); 
      	    map2.put("S66",S66);
      	    
      	    map2.put("S67",S67); 	
      	    map2.put("S68",S68); 
          	map2.put("S69",S69); 
     	    map2.put("S70",S70); 
      	    map2.put("S71",S71); 
      	    map2.put("S72",S72); 
      	    map2.put("TOT_S",TOT_S); 
      	    
      	    // The add sits inside the first-row check, which is why charges without material data
      	    // are absent from this list.
      	    list2.add(map2);      	 
        } 

         
    }
	

    // "success" is returned even when the date range matches no charges, in which case both filled
    // lists are stored empty.
    return "success";

  }

}
