/*
 * Saves up to fourteen values for one time and group, one database row per type code, using a
 * lookup followed by either an update or an insert. The single method reads seventeen string
 * arrays from the context and uses only element 0 of each. It then runs fourteen identical blocks
 * in a fixed order, each tied to a type code from "1" to "14". Each block runs the named select
 * with the time, group and code, then calls the update or the insert named statement depending on
 * the result, always through the DAO registered as "mesdao". A value whose element is null is
 * skipped, leaving its stored row unchanged, while a blank value is saved as "0".
 */
package xin.glue.ui.H.H01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * Activity invoked through runActivity; it declares no fields, so all state for a call lives in
 * the context and in the local arrays read from it.
 */
public class saveNH extends PosActivity {
    /**
     * Reads searchTime, searchGroup, REG_ID and fourteen value arrays from the context, then
     * writes each non-null value under its type code. Every value array must be non-null with at
     * least one element, or the [0] check throws. searchTime, searchGroup and REG_ID are read only
     * inside a block whose value is non-null. If all fourteen values are null, no DAO call is made
     * and those three arrays are never indexed.
     */
    @Override
    public String runActivity(PosContext posContext) {
        // Each cast assumes a String[] is stored under the key; only index 0 is ever read, so
        // extra elements are ignored.
        String[] searchTime = (String[]) posContext.get("searchTime");
        String[] searchGroup = (String[]) posContext.get("searchGroup");
        String[] MQ = (String[]) posContext.get("MQ");
        String[] DIAN = (String[]) posContext.get("DIAN");
        String[] SHUI = (String[]) posContext.get("SHUI");
        String[] KQ = (String[]) posContext.get("KQ");
        String[] GH = (String[]) posContext.get("GH");
        String[] JIXIE = (String[]) posContext.get("JIXIE");
        String[] DQ = (String[]) posContext.get("DQ");
        String[] ZG = (String[]) posContext.get("ZG");
        String[] HG = (String[]) posContext.get("HG");
        String[] JIANXIU = (String[]) posContext.get("JIANXIU");
        String[] WB = (String[]) posContext.get("WB");
        String[] YC = (String[]) posContext.get("YC");
        // REG_ID[0] goes into every write, as the fifth insert argument and the second update
        // argument.
        String[] REG_ID = (String[]) posContext.get("REG_ID");
        // RL and TZ are read after REG_ID but are saved last, under codes "13" and "14". The code
        // each value gets comes from its block below, not from the order of these reads.
        String[] RL = (String[]) posContext.get("RL");
        String[] TZ = (String[]) posContext.get("TZ");
        // Block for type code "1". The same steps repeat for every value, so any change to the key
        // layout or statement names must be made in all fourteen blocks alike.
        if (MQ[0]!=null ) {
            // A blank value becomes "0" before both the lookup and the write, so a cleared field
            // stores zero instead of being skipped. The assignment changes the array object that
            // get returned, not a local copy.
            if ( MQ[0].equals("")){
                MQ[0]="0";
            }
            // The lookup key is time, group and type code at positions 0, 1 and 2. These positions
            // must line up with the placeholders of "UIH010040_02.select" in that order.
            PosParameter param01 = new PosParameter();
            param01.setWhereClauseParameter(0, searchTime[0]);
            param01.setWhereClauseParameter(1, searchGroup[0]);
            param01.setWhereClauseParameter(2, "1");
            // Only hasNext is consulted. One matching row or several both lead to the update path,
            // and the returned rows are never read.
            PosRowSet rows= (PosRowSet)this.getDao("mesdao").find("UIH010040_02.select", param01);
            if (rows.hasNext()){              // 有数据，更新
                // The update binds the new value and REG_ID first, then the same time, code and
                // group used by the lookup, so it targets the key the select just found. For
                // example, MQ[0]="12.5" with searchTime[0]="T1" and searchGroup[0]="G" gives the
                // arguments ("12.5", REG_ID[0], "T1", "1", "G").
                PosParameter param1 = new PosParameter();
                param1.setWhereClauseParameter(0, MQ[0]);
                param1.setWhereClauseParameter(1, REG_ID[0]);
                param1.setWhereClauseParameter(2, searchTime[0]);
                param1.setWhereClauseParameter(3, "1");
                param1.setWhereClauseParameter(4, searchGroup[0]);
                // The number of changed rows is not checked; the select has just found a row with
                // the same time, group and code.
                this.getDao("mesdao").update("UIH010040_01.update", param1);
               }else{                       // 无数据，插入
                // The insert uses value parameters in a different order from the update: time,
                // code, group, value, REG_ID. Worked case: MQ[0]="" becomes "0", the lookup with
                // code "1" finds nothing, and the insert receives (searchTime[0], "1",
                // searchGroup[0], "0", REG_ID[0]).
                PosParameter param1 = new PosParameter();
                param1.setValueParamter(0, searchTime[0]);
                param1.setValueParamter(1, "1");
                param1.setValueParamter(2, searchGroup[0]);
                param1.setValueParamter(3, MQ[0]);
                param1.setValueParamter(4, REG_ID[0]);
                this.getDao("mesdao").insert("UIH010040_01.insert", param1);
            }
        }
        // Code "2" for DIAN. It follows the same null check, blank-to-"0" step, lookup and
        // update-or-insert as the code "1" block.
        if (DIAN[0]!=null ) {
            if ( DIAN[0].equals("")){
                DIAN[0]="0";
            }
            PosParameter param02 = new PosParameter();
            param02.setWhereClauseParameter(0, searchTime[0]);
            param02.setWhereClauseParameter(1, searchGroup[0]);
            // Only this code literal, the value array and the parameter names differ from the code
            // "1" block. The select and the update or insert must use the same code, or a found
            // row would not be the one updated.
            param02.setWhereClauseParameter(2, "2");
            PosRowSet rows= (PosRowSet)this.getDao("mesdao").find("UIH010040_02.select", param02);
            if (rows.hasNext()){              // 有数据，更新
                PosParameter param2 = new PosParameter();
                param2.setWhereClauseParameter(0, DIAN[0]);
                param2.setWhereClauseParameter(1, REG_ID[0]);
                param2.setWhereClauseParameter(2, searchTime[0]);
                param2.setWhereClauseParameter(3, "2");
                param2.setWhereClauseParameter(4, searchGroup[0]);
                this.getDao("mesdao").update("UIH010040_01.update", param2);
            }else{                       // 无数据，插入
                PosParameter param2 = new PosParameter();
                param2.setValueParamter(0, searchTime[0]);
                param2.setValueParamter(1, "2");
                param2.setValueParamter(2, searchGroup[0]);
                param2.setValueParamter(3, DIAN[0]);
                param2.setValueParamter(4, REG_ID[0]);
                this.getDao("mesdao").insert("UIH010040_01.insert", param2);
            }
        }

        // Code "3" for SHUI. Each block builds its own parameter objects, so no bound value
        // carries over from an earlier block.
        if (SHUI[0]!=null ) {
            if ( SHUI[0].equals("")){
                SHUI[0]="0";
            }
            PosParameter param03 = new PosParameter();
            param03.setWhereClauseParameter(0, searchTime[0]);
            param03.setWhereClauseParameter(1, searchGroup[0]);
            param03.setWhereClauseParameter(2, "3");
            PosRowSet rows= (PosRowSet)this.getDao("mesdao").find("UIH010040_02.select", param03);
            if (rows.hasNext()){              // 有数据，更新
                PosParameter param3 = new PosParameter();
                param3.setWhereClauseParameter(0, SHUI[0]);
                param3.setWhereClauseParameter(1, REG_ID[0]);
                param3.setWhereClauseParameter(2, searchTime[0]);
                param3.setWhereClauseParameter(3, "3");
                param3.setWhereClauseParameter(4, searchGroup[0]);
                this.getDao("mesdao").update("UIH010040_01.update", param3);
            }else{                       // 无数据，插入
                PosParameter param3 = new PosParameter();
                param3.setValueParamter(0, searchTime[0]);
                param3.setValueParamter(1, "3");
                param3.setValueParamter(2, searchGroup[0]);
                param3.setValueParamter(3, SHUI[0]);
                param3.setValueParamter(4, REG_ID[0]);
                this.getDao("mesdao").insert("UIH010040_01.insert", param3);
            }
        }

        // Code "4" for KQ. Each block reads and writes only the key with its own code, so
        // reordering blocks changes the order of database calls but not which keys are written.
        if (KQ[0]!=null ) {
            if ( KQ[0].equals("")){
                KQ[0]="0";
            }
            PosParameter param04 = new PosParameter();
            param04.setWhereClauseParameter(0, searchTime[0]);
            param04.setWhereClauseParameter(1, searchGroup[0]);
            param04.setWhereClauseParameter(2, "4");
            PosRowSet rows= (PosRowSet)this.getDao("mesdao").find("UIH010040_02.select", param04);
            if (rows.hasNext()){              // 有数据，更新
                PosParameter param4 = new PosParameter();
                param4.setWhereClauseParameter(0, KQ[0]);
                param4.setWhereClauseParameter(1, REG_ID[0]);
                param4.setWhereClauseParameter(2, searchTime[0]);
                param4.setWhereClauseParameter(3, "4");
                param4.setWhereClauseParameter(4, searchGroup[0]);
                this.getDao("mesdao").update("UIH010040_01.update", param4);
            }else{                       // 无数据，插入
                PosParameter param4 = new PosParameter();
                param4.setValueParamter(0, searchTime[0]);
                param4.setValueParamter(1, "4");
                param4.setValueParamter(2, searchGroup[0]);
                param4.setValueParamter(3, KQ[0]);
                param4.setValueParamter(4, REG_ID[0]);
                this.getDao("mesdao").insert("UIH010040_01.insert", param4);
            }
        }
        // Code "5" for GH; same steps as the blocks above.
        if (GH[0]!=null ) {
            if ( GH[0].equals("")){
                GH[0]="0";
            }
            PosParameter param05 = new PosParameter();
            param05.setWhereClauseParameter(0, searchTime[0]);
            param05.setWhereClauseParameter(1, searchGroup[0]);
            param05.setWhereClauseParameter(2, "5");
            PosRowSet rows= (PosRowSet)this.getDao("mesdao").find("UIH010040_02.select", param05);
            if (rows.hasNext()){              // 有数据，更新
                PosParameter param5 = new PosParameter();
                param5.setWhereClauseParameter(0, GH[0]);
                param5.setWhereClauseParameter(1, REG_ID[0]);
                param5.setWhereClauseParameter(2, searchTime[0]);
                param5.setWhereClauseParameter(3, "5");
                param5.setWhereClauseParameter(4, searchGroup[0]);
                this.getDao("mesdao").update("UIH010040_01.update", param5);
            }else{                       // 无数据，插入
                PosParameter param5 = new PosParameter();
                param5.setValueParamter(0, searchTime[0]);
                param5.setValueParamter(1, "5");
                param5.setValueParamter(2, searchGroup[0]);
                param5.setValueParamter(3, GH[0]);
                param5.setValueParamter(4, REG_ID[0]);
                this.getDao("mesdao").insert("UIH010040_01.insert", param5);
            }
        }

        // Code "6" for JIXIE; same steps as the blocks above.
        if (JIXIE[0]!=null ) {
            if ( JIXIE[0].equals("")){
                JIXIE[0]="0";
            }
            PosParameter param06 = new PosParameter();
            param06.setWhereClauseParameter(0, searchTime[0]);
            param06.setWhereClauseParameter(1, searchGroup[0]);
            param06.setWhereClauseParameter(2, "6");
            PosRowSet rows= (PosRowSet)this.getDao("mesdao").find("UIH010040_02.select", param06);
            if (rows.hasNext()){              // 有数据，更新
                PosParameter param6 = new PosParameter();
                param6.setWhereClauseParameter(0, JIXIE[0]);
                param6.setWhereClauseParameter(1, REG_ID[0]);
                param6.setWhereClauseParameter(2, searchTime[0]);
                param6.setWhereClauseParameter(3, "6");
                param6.setWhereClauseParameter(4, searchGroup[0]);
                this.getDao("mesdao").update("UIH010040_01.update", param6);
            }else{                       // 无数据，插入
                PosParameter param6 = new PosParameter();
                param6.setValueParamter(0, searchTime[0]);
                param6.setValueParamter(1, "6");
                param6.setValueParamter(2, searchGroup[0]);
                param6.setValueParamter(3, JIXIE[0]);
                param6.setValueParamter(4, REG_ID[0]);
                this.getDao("mesdao").insert("UIH010040_01.insert", param6);
            }
        }

        // Code "7" for DQ; same steps as the blocks above.
        if (DQ[0]!=null ) {
            if ( DQ[0].equals("")){
                DQ[0]="0";
            }
            PosParameter param07 = new PosParameter();
            param07.setWhereClauseParameter(0, searchTime[0]);
            param07.setWhereClauseParameter(1, searchGroup[0]);
            param07.setWhereClauseParameter(2, "7");
            PosRowSet rows= (PosRowSet)this.getDao("mesdao").find("UIH010040_02.select", param07);
            if (rows.hasNext()){              // 有数据，更新
                PosParameter param7 = new PosParameter();
                param7.setWhereClauseParameter(0, DQ[0]);
                param7.setWhereClauseParameter(1, REG_ID[0]);
                param7.setWhereClauseParameter(2, searchTime[0]);
                param7.setWhereClauseParameter(3, "7");
                param7.setWhereClauseParameter(4, searchGroup[0]);
                this.getDao("mesdao").update("UIH010040_01.update", param7);
            }else{                       // 无数据，插入
                PosParameter param7 = new PosParameter();
                param7.setValueParamter(0, searchTime[0]);
                param7.setValueParamter(1, "7");
                param7.setValueParamter(2, searchGroup[0]);
                param7.setValueParamter(3, DQ[0]);
                param7.setValueParamter(4, REG_ID[0]);
                this.getDao("mesdao").insert("UIH010040_01.insert", param7);
            }
        }

        // Code "8" for ZG; same steps as the blocks above.
        if (ZG[0]!=null ) {
            if ( ZG[0].equals("")){
                ZG[0]="0";
            }
            PosParameter param08 = new PosParameter();
            param08.setWhereClauseParameter(0, searchTime[0]);
            param08.setWhereClauseParameter(1, searchGroup[0]);
            param08.setWhereClauseParameter(2, "8");
            PosRowSet rows= (PosRowSet)this.getDao("mesdao").find("UIH010040_02.select", param08);
            if (rows.hasNext()){              // 有数据，更新
                PosParameter param8 = new PosParameter();
                param8.setWhereClauseParameter(0, ZG[0]);
                param8.setWhereClauseParameter(1, REG_ID[0]);
                param8.setWhereClauseParameter(2, searchTime[0]);
                param8.setWhereClauseParameter(3, "8");
                param8.setWhereClauseParameter(4, searchGroup[0]);
                this.getDao("mesdao").update("UIH010040_01.update", param8);
            }else{                       // 无数据，插入
                PosParameter param8 = new PosParameter();
                param8.setValueParamter(0, searchTime[0]);
                param8.setValueParamter(1, "8");
                param8.setValueParamter(2, searchGroup[0]);
                param8.setValueParamter(3, ZG[0]);
                param8.setValueParamter(4, REG_ID[0]);
                this.getDao("mesdao").insert("UIH010040_01.insert", param8);
            }
        }
        // Code "9" for HG, the last single-digit code; same steps as the blocks above.
        if (HG[0]!=null ) {
            if ( HG[0].equals("")){
                HG[0]="0";
            }
            PosParameter param09 = new PosParameter();
            param09.setWhereClauseParameter(0, searchTime[0]);
            param09.setWhereClauseParameter(1, searchGroup[0]);
            param09.setWhereClauseParameter(2, "9");
            PosRowSet rows= (PosRowSet)this.getDao("mesdao").find("UIH010040_02.select", param09);
            if (rows.hasNext()){              // 有数据，更新
                PosParameter param9 = new PosParameter();
                param9.setWhereClauseParameter(0, HG[0]);
                param9.setWhereClauseParameter(1, REG_ID[0]);
                param9.setWhereClauseParameter(2, searchTime[0]);
                param9.setWhereClauseParameter(3, "9");
                param9.setWhereClauseParameter(4, searchGroup[0]);
                this.getDao("mesdao").update("UIH010040_01.update", param9);
            }else{                       // 无数据，插入
                PosParameter param9 = new PosParameter();
                param9.setValueParamter(0, searchTime[0]);
                param9.setValueParamter(1, "9");
                param9.setValueParamter(2, searchGroup[0]);
                param9.setValueParamter(3, HG[0]);
                param9.setValueParamter(4, REG_ID[0]);
                this.getDao("mesdao").insert("UIH010040_01.insert", param9);
            }
        }

        // Code "10" for JIANXIU. From here the codes have two characters and the write parameters
        // are named param110 to param114, but the key layout and statement names are unchanged.
        if (JIANXIU[0]!=null ) {
            if ( JIANXIU[0].equals("")){
                JIANXIU[0]="0";
            }
            PosParameter param10 = new PosParameter();
            param10.setWhereClauseParameter(0, searchTime[0]);
            param10.setWhereClauseParameter(1, searchGroup[0]);
            param10.setWhereClauseParameter(2, "10");
            PosRowSet rows= (PosRowSet)this.getDao("mesdao").find("UIH010040_02.select", param10);
            if (rows.hasNext()){              // 有数据，更新
                // Update argument order is value, REG_ID, time, code, group here too, matching the
                // other blocks.
                PosParameter param110 = new PosParameter();
                param110.setWhereClauseParameter(0, JIANXIU[0]);
                param110.setWhereClauseParameter(1, REG_ID[0]);
                param110.setWhereClauseParameter(2, searchTime[0]);
                param110.setWhereClauseParameter(3, "10");
                param110.setWhereClauseParameter(4, searchGroup[0]);
                this.getDao("mesdao").update("UIH010040_01.update", param110);
            }else{                       // 无数据，插入
                PosParameter param110 = new PosParameter();
                param110.setValueParamter(0, searchTime[0]);
                param110.setValueParamter(1, "10");
                param110.setValueParamter(2, searchGroup[0]);
               param110.setValueParamter(3, JIANXIU[0]);
                param110.setValueParamter(4, REG_ID[0]);
                this.getDao("mesdao").insert("UIH010040_01.insert", param110);
            }
        }

        // Code "11" for WB; same steps as the blocks above.
        if (WB[0]!=null ) {
            if ( WB[0].equals("")){
                WB[0]="0";
            }
            PosParameter param11 = new PosParameter();
            param11.setWhereClauseParameter(0, searchTime[0]);
            param11.setWhereClauseParameter(1, searchGroup[0]);
            param11.setWhereClauseParameter(2, "11");
            PosRowSet rows= (PosRowSet)this.getDao("mesdao").find("UIH010040_02.select", param11);
            if (rows.hasNext()){              // 有数据，更新
                PosParameter param111 = new PosParameter();
                param111.setWhereClauseParameter(0, WB[0]);
                param111.setWhereClauseParameter(1, REG_ID[0]);
                param111.setWhereClauseParameter(2, searchTime[0]);
                param111.setWhereClauseParameter(3, "11");
                param111.setWhereClauseParameter(4, searchGroup[0]);
                this.getDao("mesdao").update("UIH010040_01.update", param111);
            }else{                       // 无数据，插入
                PosParameter param111 = new PosParameter();
                param111.setValueParamter(0, searchTime[0]);
                param111.setValueParamter(1, "11");
                param111.setValueParamter(2, searchGroup[0]);
                param111.setValueParamter(3, WB[0]);
                param111.setValueParamter(4, REG_ID[0]);
                this.getDao("mesdao").insert("UIH010040_01.insert", param111);
            }
        }

        // Code "12" for YC; same steps as the blocks above.
        if (YC[0]!=null ) {
            if ( YC[0].equals("")){
                YC[0]="0";
            }
            PosParameter param12 = new PosParameter();
            param12.setWhereClauseParameter(0, searchTime[0]);
            param12.setWhereClauseParameter(1, searchGroup[0]);
            param12.setWhereClauseParameter(2, "12");
            PosRowSet rows= (PosRowSet)this.getDao("mesdao").find("UIH010040_02.select", param12);
            if (rows.hasNext()){              // 有数据，更新
                PosParameter param112 = new PosParameter();
                param112.setWhereClauseParameter(0, YC[0]);
                param112.setWhereClauseParameter(1, REG_ID[0]);
                param112.setWhereClauseParameter(2, searchTime[0]);
                param112.setWhereClauseParameter(3, "12");
                param112.setWhereClauseParameter(4, searchGroup[0]);
                this.getDao("mesdao").update("UIH010040_01.update", param112);
            }else{                       // 无数据，插入
                PosParameter param112 = new PosParameter();
                param112.setValueParamter(0, searchTime[0]);
                param112.setValueParamter(1, "12");
                param112.setValueParamter(2, searchGroup[0]);
                param112.setValueParamter(3, YC[0]);
                param112.setValueParamter(4, REG_ID[0]);
                this.getDao("mesdao").insert("UIH010040_01.insert", param112);
            }
        }

        // Code "13" for RL, although RL is read from the context after REG_ID.
        if (RL[0]!=null ) {
            if ( RL[0].equals("")){
                RL[0]="0";
            }
            PosParameter param13 = new PosParameter();
            param13.setWhereClauseParameter(0, searchTime[0]);
            param13.setWhereClauseParameter(1, searchGroup[0]);
            param13.setWhereClauseParameter(2, "13");
            PosRowSet rows= (PosRowSet)this.getDao("mesdao").find("UIH010040_02.select", param13);
            if (rows.hasNext()){              // 有数据，更新
                PosParameter param113 = new PosParameter();
                param113.setWhereClauseParameter(0, RL[0]);
                param113.setWhereClauseParameter(1, REG_ID[0]);
                param113.setWhereClauseParameter(2, searchTime[0]);
                param113.setWhereClauseParameter(3, "13");
                param113.setWhereClauseParameter(4, searchGroup[0]);
                this.getDao("mesdao").update("UIH010040_01.update", param113);
            }else{                       // 无数据，插入
                PosParameter param113 = new PosParameter();
                param113.setValueParamter(0, searchTime[0]);
                param113.setValueParamter(1, "13");
                param113.setValueParamter(2, searchGroup[0]);
                param113.setValueParamter(3, RL[0]);
                param113.setValueParamter(4, REG_ID[0]);
                this.getDao("mesdao").insert("UIH010040_01.insert", param113);
            }
        }

        // Code "14" for TZ, the last block. Nothing after it depends on the result of any write.
        if (TZ[0]!=null ) {
            if ( TZ[0].equals("")){
                TZ[0]="0";
            }
            PosParameter param14 = new PosParameter();
            param14.setWhereClauseParameter(0, searchTime[0]);
            param14.setWhereClauseParameter(1, searchGroup[0]);
            param14.setWhereClauseParameter(2, "14");
            // Same existence test as the other blocks; whichever path runs, control then reaches
            // the return.
            PosRowSet rows= (PosRowSet)this.getDao("mesdao").find("UIH010040_02.select", param14);
            if (rows.hasNext()){              // 有数据，更新
                PosParameter param114 = new PosParameter();
                param114.setWhereClauseParameter(0, TZ[0]);
                param114.setWhereClauseParameter(1, REG_ID[0]);
                param114.setWhereClauseParameter(2, searchTime[0]);
                param114.setWhereClauseParameter(3, "14");
                param114.setWhereClauseParameter(4, searchGroup[0]);
                this.getDao("mesdao").update("UIH010040_01.update", param114);
            }else{                       // 无数据，插入
                PosParameter param114 = new PosParameter();
                param114.setValueParamter(0, searchTime[0]);
                param114.setValueParamter(1, "14");
                param114.setValueParamter(2, searchGroup[0]);
                param114.setValueParamter(3, TZ[0]);
                param114.setValueParamter(4, REG_ID[0]);
                this.getDao("mesdao").insert("UIH010040_01.insert", param114);
            }
        }

        // Returned whenever every block completes. No flag records whether any value was saved, so
        // a call with all fourteen values null also returns "success".
        return "success";
    }
}
