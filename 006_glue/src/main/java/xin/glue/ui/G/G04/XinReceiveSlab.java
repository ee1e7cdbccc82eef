/*
 * Receives a batch of slabs and their charge chemistry into the MES tables through the "mesdao"
 * DAO. runActivity reads parallel String arrays from the context, one entry per slab, and the
 * length of CHK sets how many rows are processed. For each row it first checks whether the slab is
 * already stored. It then inserts the charge or adds the slab to the charge totals, updates or
 * inserts the slab (placing a newly inserted slab at a yard location), and upserts all 53
 * ingredient values for the charge. One update with no parameters runs after the loop, and then a
 * success message is put in the context.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.math.BigDecimal;

public class XinReceiveSlab extends PosActivity {

    /**
     * Every array read below must hold at least CHK.length entries. An array that is shorter or
     * absent fails with an exception when row i reaches it, and a missing CHK fails as soon as its
     * length is read.
     */
    public String runActivity(PosContext context) {
        String[] CHARGE_NO = (String[])context.get("CHARGE_NO");
        String[] SLAB_NO = (String[])context.get("SLAB_NO");
        String[] STL_GRD = (String[])context.get("STL_GRD");
        String[] CUR_LOAD_LOC = (String[])context.get("CUR_LOAD_LOC");
        String[] SLAB_THK = (String[])context.get("SLAB_THK");
        String[] SLAB_WTH = (String[])context.get("SLAB_WTH");
        String[] SLAB_LEN = (String[])context.get("SLAB_LEN");
        String[] SLAB_WGT = (String[])context.get("SLAB_WGT");
        String[] TRS_DTIME = (String[])context.get("TRS_DTIME");
        String[] TRS_CD = (String[])context.get("TRS_CD");
        String[] CHK = (String[])context.get("CHK");
        // Element codes in column order. Index j here names the value stored at chmCd[i][j], so
        // both tables must keep the same 53-entry order.
        String[]  cheCd = new String[53];
        String[]  AL = (String[])context.get("AL");
        String[]  ALS = (String[])context.get("ALS");
        String[]  ALT = (String[])context.get("ALT");
        // The context key is "A_S", while the code stored for this column at index 3 is "AS".
        String[]  AS = (String[])context.get("A_S");
        String[]  B = (String[])context.get("B");
        String[]  C = (String[])context.get("C");
        String[]  CE1 = (String[])context.get("CE1");
        String[]  CE2 = (String[])context.get("CE2");
        String[]  CE3 = (String[])context.get("CE3");
        String[]  CEV = (String[])context.get("CEV");
        String[]  CA = (String[])context.get("CA");
        String[]  CD = (String[])context.get("CD");
        String[]  CR = (String[])context.get("CR");
        String[]  CS = (String[])context.get("CS");
        String[]  CU = (String[])context.get("CU");
        String[]  FE = (String[])context.get("FE");
        String[]  H = (String[])context.get("H");
        String[]  I = (String[])context.get("I");
        String[]  LA = (String[])context.get("LA");
        String[]  MG = (String[])context.get("MG");
        String[]  MN = (String[])context.get("MN");
        String[]  MO = (String[])context.get("MO");
        String[]  N = (String[])context.get("N");
        String[]  NB = (String[])context.get("NB");
        String[]  NI = (String[])context.get("NI");
        String[]  O = (String[])context.get("O");
        String[]  P = (String[])context.get("P");
        String[]  PB = (String[])context.get("PB");
        String[]  PCM = (String[])context.get("PCM");
        String[]  PSR = (String[])context.get("PSR");
        String[]  QA1 = (String[])context.get("QA1");
        String[]  QA2 = (String[])context.get("QA2");
        String[]  QA3 = (String[])context.get("QA3");        
        String[]  QA4 = (String[])context.get("QA4");
        String[]  QA5 = (String[])context.get("QA5");
        String[]  QA6 = (String[])context.get("QA6");        
        String[]  QA7 = (String[])context.get("QA7");
        String[]  QA8 = (String[])context.get("QA8");
        String[]  QA9 = (String[])context.get("QA9");
        String[]  QB1 = (String[])context.get("QB1");
        String[]  QB2 = (String[])context.get("QB2");
        String[]  QB3 = (String[])context.get("QB3");
        String[]  S = (String[])context.get("S");
        String[]  SB = (String[])context.get("SB");
        String[]  SE = (String[])context.get("SE");
        String[]  SI = (String[])context.get("SI");
        String[]  SN = (String[])context.get("SN");
        String[]  TI = (String[])context.get("TI");
        String[]  V = (String[])context.get("V");
        String[]  W = (String[])context.get("W");
        String[]  XTZ = (String[])context.get("XTZ");
        String[]  ZN = (String[])context.get("ZN");
        String[]  ZR = (String[])context.get("ZR");
        
        PosParameter param;
        PosRowSet rowSet;
        PosRow row;
        int udtCnt;
        
        cheCd[0] = "AL";
        cheCd[1] = "ALS";
        cheCd[2] = "ALT";
        cheCd[3] = "AS";
        cheCd[4] = "B";
        cheCd[5] = "C";
        cheCd[6] = "CE1";
        cheCd[7] = "CE2";
        cheCd[8] = "CE3";
        cheCd[9] = "CEV";
        cheCd[10] = "CA";
        cheCd[11] = "CD";
        cheCd[12] = "CR";
        cheCd[13] = "CS";
        cheCd[14] = "CU";
        cheCd[15] = "FE";
        cheCd[16] = "H";
        cheCd[17] = "I";
        cheCd[18] = "LA";
        cheCd[19] = "MG";
        cheCd[20] = "MN";
        cheCd[21] = "MO";
        cheCd[22] = "N";
        cheCd[23] = "NB";
        cheCd[24] = "NI";
        cheCd[25] = "O";
        cheCd[26] = "P";
        cheCd[27] = "PB";
        cheCd[28] = "PCM";
        cheCd[29] = "PSR"; 
        cheCd[30] = "QA1"; 
        cheCd[31] = "QA2";
        cheCd[32] = "QA3";
        cheCd[33] = "QA4";
        cheCd[34] = "QA5";
        cheCd[35] = "QA6";
        cheCd[36] = "QA7";
        cheCd[37] = "QA8";
        cheCd[38] = "QA9";
        cheCd[39] = "QB1";
        cheCd[40] = "QB2";
        cheCd[41] = "QB3";
        cheCd[42] = "S";
        cheCd[43] = "SB";
        cheCd[44] = "SE";
        cheCd[45] = "SI";
        cheCd[46] = "SN";
        cheCd[47] = "TI";
        cheCd[48] = "V";
        cheCd[49] = "W";
        cheCd[50] = "XTZ";
        cheCd[51] = "ZN";
        cheCd[52] = "ZR";
        
        // One row per slab and one column per element code, filled in the same order as cheCd so
        // that the ingredient loop can pair chmCd[i][j] with cheCd[j].
        String[][]  chmCd = new String[CHK.length][53];
        
        for (int i = 0; i < CHK.length; i++)
        {
            chmCd[i][0] = AL[i];
            chmCd[i][1] = ALS[i];
            chmCd[i][2] = ALT[i];
            chmCd[i][3] = AS[i];
            chmCd[i][4] = B[i];
            chmCd[i][5] = C[i];
            chmCd[i][6] = CE1[i];
            chmCd[i][7] = CE2[i];
            chmCd[i][8] = CE3[i];
            chmCd[i][9] = CEV[i];
            chmCd[i][10] = CA[i];
            chmCd[i][11] = CD[i];
            chmCd[i][12] = CR[i];
            chmCd[i][13] = CS[i];            
            chmCd[i][14] = CU[i];
            chmCd[i][15] = FE[i];
            chmCd[i][16] = H[i];
            chmCd[i][17] = I[i];
            chmCd[i][18] = LA[i];
            chmCd[i][19] = MG[i];
            chmCd[i][20] = MN[i];
            chmCd[i][21] = MO[i];
            chmCd[i][22] = N[i];
            chmCd[i][23] = NB[i];
            chmCd[i][24] = NI[i];
            chmCd[i][25] = O[i];
            chmCd[i][26] = P[i];
            chmCd[i][27] = PB[i];
            chmCd[i][28] = PCM[i];
            chmCd[i][29] = PSR[i];
            chmCd[i][30] = QA1[i];
            chmCd[i][31] = QA2[i];
            chmCd[i][32] = QA3[i];
            chmCd[i][33] = QA4[i];
            chmCd[i][34] = QA5[i];
            chmCd[i][35] = QA6[i];
            chmCd[i][36] = QA7[i];
            chmCd[i][37] = QA8[i];
            chmCd[i][38] = QA9[i];
            chmCd[i][39] = QB1[i];
            chmCd[i][40] = QB2[i];
            chmCd[i][41] = QB3[i];
            chmCd[i][42] = S[i];
            chmCd[i][43] = SB[i];
            chmCd[i][44] = SE[i];
            chmCd[i][45] = SI[i];
            chmCd[i][46] = SN[i];
            chmCd[i][47] = TI[i];
            chmCd[i][48] = V[i];
            chmCd[i][49] = W[i];
            chmCd[i][50] = XTZ[i];
            chmCd[i][51] = ZN[i];
            chmCd[i][52] = ZR[i];
        }
            
        for (int i = 0; i < CHK.length; i++) 
        {
              param = new PosParameter();
              param.setWhereClauseParameter(0,SLAB_NO[i]);
              // This is checked before anything is written for the row, so the charge totals below
              // are raised only for a slab not yet stored. Receiving a slab that is already stored
              // leaves SLAB_CNT and the charge weight unchanged.
              boolean slabExists = getDao("mesdao").find("UIG040080_SLAB_EXIS.select", param).hasNext();
        // ------------------- 1. Charge UPDATE
              param = new PosParameter();		
              param.setWhereClauseParameter(0,CHARGE_NO[i]);
              rowSet = getDao("mesdao").find("UIG040080_CHARGE_EXIS.select", param);

              // The charge already exists, so its count and weight are read from the first row and
              // raised by this slab. For example, SLAB_CNT 3 and a stored weight of 20.5 with an
              // incoming SLAB_WGT of "10.2" give 4 and 30.7.
              if(rowSet.hasNext()){
                      row = rowSet.next();
                      BigDecimal SLAB_CNT = (BigDecimal)row.getAttribute("SLAB_CNT");
                      BigDecimal CHARGE_WGT = (BigDecimal)row.getAttribute("SLAB_WGT");
                      SLAB_CNT = SLAB_CNT.add(new BigDecimal(1));
                      // new BigDecimal throws NumberFormatException for an empty or non-numeric
                      // weight and NullPointerException for a null one, which ends the activity
                      // part way through the batch.
                      CHARGE_WGT = CHARGE_WGT.add(new BigDecimal(SLAB_WGT[i]));
                      logger.logInfo("yayayayayayyayayayayayyayayaya----------------------->" + SLAB_CNT);
                      logger.logInfo("yayayayayayyayayayayayyayayaya----------------------->" + CHARGE_WGT);
                      param = new PosParameter();		
                      // Parameter order is the new count, the new weight, then the charge number
                      // as the key.
                      param.setWhereClauseParameter(0,SLAB_CNT);
                      param.setWhereClauseParameter(1,CHARGE_WGT);
                      param.setWhereClauseParameter(2,CHARGE_NO[i]);
                      
                  // Skipped for a slab that already existed, so the same slab sent twice in one
                  // batch is counted once: the first pass inserts it and the second sees it
                  // present.
                  if (!slabExists) getDao("mesdao").update("UIE012130.Charge.Update", param);
              }
      // ------------------- 2. Charge Insert
              else {                    
                      // A new charge starts with a count of 1, this slab's weight as its total,
                      // and this slab's STL_GRD as its grade.
                      param = new PosParameter();
                      param.setValueParamter(0,CHARGE_NO[i]);
                      param.setValueParamter(1,STL_GRD[i]);
                      
                      param.setValueParamter(2,new BigDecimal(1));
                      param.setValueParamter(3,SLAB_WGT[i]);
                      
                  udtCnt = getDao("mesdao").insert("UIE012130.Charge.Insert", param);
              }
              
      // ------------------5. Slab UPDATE
              param = new PosParameter();
              param.setWhereClauseParameter(0,SLAB_NO[i]);
              // A second existence query decides whether the slab is updated or inserted.
              rowSet = getDao("mesdao").find("UIG040080_SLAB_EXIS.select", param);

              if(rowSet.hasNext()){
                  // For an existing slab, dimensions and weight are overwritten and the literal
                  // "H" and an empty string fill slots 5 and 6. SLAB_NO is set both first and as
                  // placeholder 7, the key.
                  param = new PosParameter();		
                  param.setWhereClauseParameter(0,SLAB_NO[i]);
                  param.setWhereClauseParameter(1,SLAB_THK[i]);
                  param.setWhereClauseParameter(2,SLAB_WTH[i]);
                  param.setWhereClauseParameter(3,SLAB_LEN[i]);
                  param.setWhereClauseParameter(4,SLAB_WGT[i]);
                  param.setWhereClauseParameter(5,"H");
                  param.setWhereClauseParameter(6,"");
                  param.setWhereClauseParameter(7,SLAB_NO[i]);
                  udtCnt = getDao("mesdao").update("UIE012130.Slab.Update", param);
              }
      // ------------------- Insert    
              else {
                      // Fifteen positional values. SLAB_NO fills slots 0 and 1, SLAB_LEN fills
                      // slots 5 and 10, "H" fills slot 7, empty strings fill slots 11 to 13 and
                      // the load location fills slot 14. The order must match the statement's
                      // placeholders.
                      param = new PosParameter();						
                      param.setValueParamter(0,SLAB_NO[i]);
                      param.setValueParamter(1,SLAB_NO[i]);
                      param.setValueParamter(2,STL_GRD[i]);
                      param.setValueParamter(3,SLAB_THK[i]);
                      param.setValueParamter(4,SLAB_WTH[i]);
                      param.setValueParamter(5,SLAB_LEN[i]);
                      param.setValueParamter(6,SLAB_WGT[i]);
                      param.setValueParamter(7,"H");
                      param.setValueParamter(8,TRS_CD[i]);
                      param.setValueParamter(9,CHARGE_NO[i]);
                      param.setValueParamter(10,SLAB_LEN[i]);
                      param.setValueParamter(11,"");
                      param.setValueParamter(12,"");
                      param.setValueParamter(13,"");
                      param.setValueParamter(14,CUR_LOAD_LOC[i]);
                  udtCnt = getDao("mesdao").insert("UIE012130.Slab.Insert", param);
                  
                  // Only newly inserted slabs are placed in the yard. The load location is looked
                  // up, and if a row comes back, its STORELAY value and the location drive a move
                  // update tagged "UIG040080" and "T001". With no row, the slab stays inserted
                  // without a move.
                  param = new PosParameter();		
                  param.setWhereClauseParameter(0,CUR_LOAD_LOC[i]);
                  rowSet = getDao("mesdao").find("UIG040060_COMPLUS_TO_ADDR.select", param);

                  if(rowSet.hasNext()){
                      PosRow CompToVoROW = rowSet.next();									        
                      String StoreLay = (String)CompToVoROW.getAttribute("STORELAY");
                      
                          PosParameter param2 = new PosParameter();						
                          param2.setValueParamter(0,SLAB_NO[i]);
                          param2.setValueParamter(1,"UIG040080");			        
                          param2.setValueParamter(2,"T001");	
                          param2.setValueParamter(3,StoreLay);
                          param2.setValueParamter(4,CUR_LOAD_LOC[i]);
                          getDao("mesdao").update("UIG040060_COMPLUS_MOVE.update",param2);			        
                  }
              }
              
      // ------------------- 4. Work Ingr pdate    			
                              
                  for (int j = 0; j < 53; j++)
                  {
                      // Upsert per element: an update keyed by charge and code is tried first, and
                      // the value is inserted only when that update changes no rows. Because this
                      // runs for every slab row, several slabs of one charge rewrite the same
                      // ingredients and the last row in the batch wins.
                      param = new PosParameter();						
                      // Each of the 53 values must parse as a number. An empty or null entry
                      // throws here and stops every later row.
                      param.setWhereClauseParameter(0,new BigDecimal(chmCd[i][j]));
                      param.setWhereClauseParameter(1,"USER003");
                      param.setWhereClauseParameter(2,CHARGE_NO[i]);
                      param.setWhereClauseParameter(3,cheCd[j]);
                      
                      udtCnt = getDao("mesdao").update("UIE012130.WorkIngr.pdate", param);
                      
                      if (udtCnt == 0) {
                      param = new PosParameter();						
                      param.setValueParamter(0,CHARGE_NO[i]);
                      param.setValueParamter(1,cheCd[j]);					
                      param.setValueParamter(2,new BigDecimal(chmCd[i][j]));
                      param.setValueParamter(3,"USER003");
                      udtCnt = getDao("mesdao").insert("UIE012130.WorkIngr.Insert", param);
                      }
                  } // end of for-loop
                 
        }
        
                      // Runs once after all rows, even when CHK is empty and the loop did nothing.
                      // It takes no parameters, so the statement itself decides which slabs it
                      // touches.
                      param = new PosParameter();
                      getDao("mesdao").update("UIG040080_SLAB_RECEIVED.update", param);
            
                   // Put only after every row has finished without an exception.
                   context.put("MESSAGES","操作成功!");
                   
        return "success";
    }
}
