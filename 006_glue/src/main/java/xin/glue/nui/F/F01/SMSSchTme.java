/*
 * Plans the start and end times of every steelmaking stage for the pending charges of one or both
 * casting lines, numbers each charge, and writes the results back through the mesdao DAO.
 * runActivity first loads ladle travel minutes between pairs of stages. For each line it then
 * takes the last known charge as the anchor of the caster timeline. Each following charge gets a
 * caster window placed relative to the previous one, and its BOF, CAS, RH and LF windows are
 * worked out backwards from the caster start. If the BOF start is not in the future, that charge's
 * whole chain moves forward, and so do all later charges on the line.
 */
package xin.glue.nui.F.F01;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import xin.glue.user.common.DateUtils;
import xin.glue.user.common.GlobalConstants;
import xin.glue.user.common.LogGpError;
import xin.glue.user.common.StringUtils;

/**
 * Activity whose whole job is done in runActivity; every value lives in locals, so nothing is
 * shared between calls.
 */
public class SMSSchTme extends PosActivity implements GlobalConstants{

    /**
     * Reads PRC_LINE and L2_SEND from the context message and returns "success" once every
     * selected line is done. A zero-row update ends the run early with a PosException after the
     * error is logged to the database.
     */
    public String runActivity(PosContext context) {

        long   V_CHG_SEQ = 0; // 차지SEQ
        long   V_ORG_SEQ = 0; // 차지SEQ_ORG
        long   V_BC_MOVE_TME     = 0; // BOF-CAS 지정 레이들 이동시간
        long   V_CR_MOVE_TME     = 0; // CAS-RH 지정 레이들 이동시간
        long   V_CL_MOVE_TME     = 0; // CAS-LF 지정 레이들 이동시간
        long   V_CJ_MOVE_TME     = 0; // CAS-CCM 지정 레이들 이동시간
        long   V_RL_MOVE_TME     = 0; // RH-LF 지정 레이들 이동시간
        long   V_RJ_MOVE_TME     = 0; // RH-CCM 지정 레이들 이동시간
        long   V_LJ_MOVE_TME     = 0; // LF-CCM 지정 레이들 이동시간
        long   V_LADLE_MOVE_TME = 0; // 지정 레이들 이동시간
        long   V_CCM_CAN_STR_TME     = 0; // CCM 작업 여유 시작 시간
        long   V_NEED_TME        = 0; // 열씨간 처리 소요 시간
        long   V_BOF_NEED_TME    = 0; // BOF 처리 소요 시간
        long   V_CAS_NEED_TME    = 0; // CAS 처리 소요 시간
        long   V_RH_NEED_TME     = 0; // RH 처리 소요 시간
        long   V_LF_NEED_TME     = 0; // LF 처리 소요 시간
        long   V_CCM_NEED_TME    = 0; // CCM 처리 소요 시간(절단작업시간)

        // Minutes by which one charge's chain is pushed when its BOF start is not later than the
        // current time.
        long   V_SHIFT_TME       = 0; // 밀리는 시간

        long   V_SLAB_CCM_CUT    = 0;
        long   V_SLAB_CNT        = 0;
        long   V_MAX_CCM_TME     = 0;

        long   V_CHARGE_EDT_SEQ = 0; // 정보변경 SEQ
        long   V_CHARGE_SLAB_SEQ = 0; // 슬라브 SEQ
        long   V_SLAB_EDT_SEQ = 0; // 정보변경 SEQ

        /** ----------------------------------------- 매개변수 ---------------------------------------------- */

        long   C_TAKE_HM       = 5; // 출강발렬시간

        // Used as minutes before the BOF end to get the BOF ladle supply time.
        long   C_GIVE_LD       = 5; // BOF Ladle 전달 시간(분)

        // Minutes added to both caster times whenever a charge's steel group differs from the
        // previous one.
        long   C_TD_CHG_GAP    = 5; // Turn Down-Charge 전이간격

        String V_PROC_CD         = "";
        String V_STR_PROC_CD     = "";
        String V_END_PROC_CD     = "";
        String V_PRC_LINE        = "";
        String V_STL_GRD_CD      = "";
        String V_TMP_STL_GRD_CD  = "";
        String V_PATH_PROC_CD    = "";

        String V_BOF_STR         = ""; // BOF 장입계획 시작시간
        String V_BLOW_STR        = ""; // BOF 취련시작시간
        String V_BOF_LD_STR      = ""; // BOF 레이들 공급시간
        String V_BOF_END         = ""; // BOF 종료시간
        String V_CAS_STR         = ""; // CAS 장입계획 시작시간
        String V_CAS_END         = ""; // CAS 반송계획 종료시간
        String V_LF_STR          = ""; // LF 장입계획 시작시간
        String V_LF_END          = ""; // LF 반송계획 종료시간
        String V_RH_STR          = ""; // RH 장입계획 시작시간
        String V_RH_END          = ""; // RH 반송계획 종료시간
        String V_CCM_STR         = ""; // CCM 장입계획 시작시간
        String V_CCM_END         = ""; // CCM 반송계획 종료시간

        String V_BEF_PROC_END    = ""; // 이전 공정 종료시간

        String V_LF_FL           = ""; //LF 통과 FLAG

        String V_RH_FL           = ""; //RH 통과 FLAG

        String V_CHARGE_MANA_IC  = "";

        String V_CHARGE_MANA_TM  = "";

        String V_START_FL        = "";

        String V_TABLE_ID        = "";
        String V_TABLE_MODE      = "";
        String V_ERR_DESC        = "";
        String V_RTN_NAME        = "";

        PosMessage    message = context.getMessage();

        // PRC_LINE picks the lines to plan: "1" or "2" plans that line alone, and anything else
        // plans both.
        String P_PRC_LINE  = (String)message.get("PRC_LINE");
        // Only "Y" selects the single-parameter last-charge query; any other value selects the
        // two-parameter one.
        String P_L2_SEND  = (String)message.get("L2_SEND");

        PosParameter  param          = null;
        PosRowSet TAPP002Q1VO = null;
        PosRow    TAPP002Q1Row = null;

        int        UpdCnt        = 0;

        /*-----------------------*/
        /* 지정O/P별 레이들 이동시간 인출    */
        /*-----------------------*/

        TAPP002Q1VO = (PosRowSet) getDao("mesdao").find("NIF012180_LadleMvTme.select");

        // Every pair of stage codes has a travel time that defaults to 0. A pair with no row keeps
        // 0, so the stage before it in the backward chain ends exactly when the next one starts.
        TAPP002Q1VO.reset();
        while(TAPP002Q1VO.hasNext())
        {
           TAPP002Q1Row = TAPP002Q1VO.next();

           V_STR_PROC_CD   =      (String)TAPP002Q1Row.getAttribute("STR_PROC_CD");
           V_END_PROC_CD   =      (String)TAPP002Q1Row.getAttribute("END_PROC_CD");
           // A null LADLE_MOVE_TME counts as 0 minutes. A value that is not numeric makes
           // Long.parseLong throw and stops the activity.
           V_LADLE_MOVE_TME = Long.parseLong((TAPP002Q1Row.getAttribute("LADLE_MOVE_TME")  == null ? "0" : TAPP002Q1Row.getAttribute("LADLE_MOVE_TME")).toString());

          // The key is the start code followed by the end code, for example "JB" then "JC" gives
          // "JBJC". Pairs not listed here are ignored, and if a pair appears twice the last row
          // wins.
          if((V_STR_PROC_CD + V_END_PROC_CD).equals("JBJC"))
          {
             V_BC_MOVE_TME = V_LADLE_MOVE_TME;
          }
          else if((V_STR_PROC_CD + V_END_PROC_CD).equals("JCJR"))
          {
             V_CR_MOVE_TME = V_LADLE_MOVE_TME;
          }
          else if((V_STR_PROC_CD + V_END_PROC_CD).equals("JCJL"))
          {
             V_CL_MOVE_TME = V_LADLE_MOVE_TME;
          }
          else if((V_STR_PROC_CD + V_END_PROC_CD).equals("JCJJ"))
          {
             V_CJ_MOVE_TME = V_LADLE_MOVE_TME;
          }
          else if((V_STR_PROC_CD + V_END_PROC_CD).equals("JRJL"))
          {
             V_RL_MOVE_TME = V_LADLE_MOVE_TME;
          }
          else if((V_STR_PROC_CD + V_END_PROC_CD).equals("JRJJ"))
          {
             V_RJ_MOVE_TME = V_LADLE_MOVE_TME;
          }
          else if((V_STR_PROC_CD + V_END_PROC_CD).equals("JLJJ"))
          {
             V_LJ_MOVE_TME = V_LADLE_MOVE_TME;
          }
        }

        // The fixed-width yyyyMMddHHmmss form makes String.compareTo agree with time order, which
        // the comparisons against currDate rely on.
        DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String currDate = formatter.format(new Date());
        /*-----------------------*/
        /* P_PRC_LINE 이 Null 이면 '3' (연주전체) */
        /*-----------------------*/
        int j = 0;
        int i = 0;
        // A missing PRC_LINE is treated as "3", which falls into the both-lines branch.
        if (P_PRC_LINE == null)
        {
            P_PRC_LINE = "3" ;
        }

        if(P_PRC_LINE.equals("1"))
        {
            j = 1;
            i = 1;
        }
        else if(P_PRC_LINE.equals("2"))
        {
            j = 2;
            i = 2;
        }
        else
        {
            j = 1;
            i = 2;
        }


        /*################*/
        /* 라인별 반복 */
        /*################*/
        V_TMP_STL_GRD_CD = "";

        for(;j<=i;j++)
        {
          // This string is the charge number sentinel, and it is replaced when numbering starts.
          // Each line starts from it and 0 unless a last-charge row of its own exists.
          V_CHARGE_MANA_TM = "0000000000";
          V_CHG_SEQ = 0;

          /*-----------------------*/
          /* 마지막 작업정보 인출(CCM 절단종료시간) */
          /*-----------------------*/
          V_CCM_STR = "";
          V_CCM_END = "";
          V_TMP_STL_GRD_CD = "";
          // "Y" forces the processing times to be loaded for the first charge of each line, even
          // when its steel group matches the anchor's group.
          V_START_FL = "Y";

          V_PRC_LINE = String.valueOf(j);

          // Either query fills the anchor from its first row only: the caster times, steel group,
          // charge number and charge sequence. With no row, the anchor stays empty with sequence
          // 0.
          if (P_L2_SEND.equals("Y"))
          {
               PosParameter paramA = new PosParameter();
               paramA.setWhereClauseParameter( 0, V_PRC_LINE );
               PosRowSet TAPP002Q3 = (PosRowSet) getDao("mesdao").find("NIF012180_LastChargeTme1.select", paramA );
               TAPP002Q3.reset();
               if( TAPP002Q3.hasNext() )
               { 
                  PosRow TAPP002Q3Row = TAPP002Q3.next() ;
                  V_CCM_STR    = (String) TAPP002Q3Row.getAttribute( "CCM_STR"  );
                  V_CCM_END    = (String) TAPP002Q3Row.getAttribute( "CCM_END"  );
                  V_TMP_STL_GRD_CD = (String) TAPP002Q3Row.getAttribute( "STL_GRP_CD"  );
                  V_CHARGE_MANA_TM = (String) TAPP002Q3Row.getAttribute( "CHARGE_MANA_NO"  );
                  // The new charges continue numbering from this sequence, so the first charge
                  // written on the line gets CHG_SEQ + 1.
                  V_CHG_SEQ = Long.parseLong((TAPP002Q3Row.getAttribute("CHG_SEQ")  == null ? "0" : TAPP002Q3Row.getAttribute("CHG_SEQ")).toString());
               }
          }
          else
          {
               PosParameter paramA = new PosParameter();
               paramA.setWhereClauseParameter( 0, V_PRC_LINE );
               paramA.setWhereClauseParameter( 1, V_PRC_LINE );
               PosRowSet TAPP002Q2 = (PosRowSet) getDao("mesdao").find("NIF012180_LastChargeTme2.select", paramA );
               TAPP002Q2.reset();
               if( TAPP002Q2.hasNext() )
               {
                  PosRow TAPP002Q2Row = TAPP002Q2.next() ;
                  V_CCM_STR    = (String) TAPP002Q2Row.getAttribute( "CCM_STR"  );
                  V_CCM_END    = (String) TAPP002Q2Row.getAttribute( "CCM_END"  );
                  V_TMP_STL_GRD_CD = (String) TAPP002Q2Row.getAttribute( "STL_GRP_CD"  );
                  V_CHARGE_MANA_TM = (String) TAPP002Q2Row.getAttribute( "CHARGE_MANA_NO"  );
                  V_CHG_SEQ = Long.parseLong((TAPP002Q2Row.getAttribute("CHG_SEQ")  == null ? "0" : TAPP002Q2Row.getAttribute("CHG_SEQ")).toString());
               }
          }

          // With no anchor, or with an anchor whose caster end is already past, the caster window
          // becomes current time +90 to +120 minutes. The first charge's window is then derived
          // from that.
          if(V_CCM_END == null || V_CCM_END.compareTo(currDate) < 0)
          {
             V_CCM_END = currDate;
             V_CCM_END = DateUtils.getStringDateAddedTime(V_CCM_END, 0, 0, 120, 0);
             V_CCM_STR = DateUtils.getStringDateAddedTime(V_CCM_END, 0, 0, -30, 0);
          }

          //라인별 장입Charge인출

          param = new PosParameter();
          param.setWhereClauseParameter( 0, V_PRC_LINE );
          param.setWhereClauseParameter( 1, String.valueOf(V_CHG_SEQ));

          // Fetches the charges to plan for the line, filtered by the line and the anchor's
          // sequence. Each row is scheduled in the order it is returned.
          PosRowSet TAPP002S1VO = (PosRowSet) getDao("mesdao").find("NIF012180_ChargeInf.select", param);

          TAPP002S1VO.reset();
          while(TAPP002S1VO.hasNext())
          {
            PosRow TAPP002S1Row = TAPP002S1VO.next();
            V_STL_GRD_CD     = (String) TAPP002S1Row.getAttribute("STL_GRP_CD");
            V_PATH_PROC_CD   = (String) TAPP002S1Row.getAttribute("PATH_PROC_CD");
            V_CHARGE_EDT_SEQ = Long.parseLong((TAPP002S1Row.getAttribute("CHARGE_EDT_SEQ")  == null ? "0" : TAPP002S1Row.getAttribute("CHARGE_EDT_SEQ")).toString());
            V_ORG_SEQ        = Long.parseLong((TAPP002S1Row.getAttribute("ORG_SEQ")  == null ? "0" : TAPP002S1Row.getAttribute("ORG_SEQ")).toString());

              // The processing times are reloaded only on the first charge or when the steel group
              // changes. Otherwise they carry over from the previous charge with the same group.
              if(V_START_FL.equals("Y") || V_TMP_STL_GRD_CD.equals("") || !V_STL_GRD_CD.equals(V_TMP_STL_GRD_CD))
              {
                  // Adds the 5-minute group-change gap to both caster times. On the first charge
                  // this happens only when its group differs from the anchor's group.
                  if(!V_STL_GRD_CD.equals(V_TMP_STL_GRD_CD))
                  {
                    V_CCM_END = DateUtils.getStringDateAddedTime(V_CCM_END, 0, 0, (int)C_TD_CHG_GAP, 0);
                    V_CCM_STR = DateUtils.getStringDateAddedTime(V_CCM_STR, 0, 0, (int)C_TD_CHG_GAP, 0);

                  }

                  V_TMP_STL_GRD_CD = V_STL_GRD_CD;
                  V_START_FL = "N";

                  /*--------------------*/
                  /* 열단위 공정별 처리 소요시간 인출       */
                  /*--------------------*/
                  V_BOF_NEED_TME  = 0;
                  // All times are zeroed before the reload, so a stage with no row for this group
                  // takes 0 minutes.
                  V_CAS_NEED_TME  = 0;
                  V_RH_NEED_TME   = 0;
                  V_LF_NEED_TME   = 0;
                  V_CCM_NEED_TME  = 0;

                  //열별공정별 처리소요시간 인출
                  param = new PosParameter();
                  param.setWhereClauseParameter( 0, V_TMP_STL_GRD_CD );
                  PosRowSet TAPP002S2VO = (PosRowSet) getDao("mesdao").find("NIF012180_ProcNeedTME.select", param);

                  TAPP002S2VO.reset();
                  while(TAPP002S2VO.hasNext())
                  {
                    PosRow TAPP002S2Row = TAPP002S2VO.next();
                    V_PROC_CD = (String) TAPP002S2Row.getAttribute("PROC_CD");
                    V_NEED_TME = Long.parseLong((TAPP002S2Row.getAttribute("NEED_STD_TME")  == null ? "0" : TAPP002S2Row.getAttribute("NEED_STD_TME")).toString());

                    if(V_PROC_CD.equals("JB"))
                    {
                      V_BOF_NEED_TME = V_NEED_TME;
                    }
                    else if(V_PROC_CD.equals("JC"))
                    {
                      V_CAS_NEED_TME = V_NEED_TME;
                    }
                    else if(V_PROC_CD.equals("JR"))
                    {
                      V_RH_NEED_TME = V_NEED_TME;
                    }
                    else if(V_PROC_CD.equals("JL"))
                    {
                      V_LF_NEED_TME = V_NEED_TME;
                    }
                    else if(V_PROC_CD.equals("JJ"))
                    {
                      V_CCM_NEED_TME = V_NEED_TME;
                    }
                  }
              }


              // A stage code found at index 0 of the path does not count, because the test is > 0
              // and not >= 0.
              V_RH_FL = "N";
              V_LF_FL = "N";

              if(V_PATH_PROC_CD.indexOf("JR") > 0)
              {
                V_RH_FL = "Y";
              }

              if(V_PATH_PROC_CD.indexOf("JL") > 0)
              {
                V_LF_FL = "Y";
              }

              // 절단시간 재설정
              param = new PosParameter();
              param.setWhereClauseParameter( 0, String.valueOf(V_CHARGE_EDT_SEQ) );
              PosRowSet TAPP002S3VO = (PosRowSet) getDao("mesdao").find("NIF012180_CcmCutTme.select", param);

              TAPP002S3VO.reset();
              // The caster time is half the total cut time for an even slab count, and half plus
              // the longest cut for an odd count. For example, a cut time of 50 gives 25 for 4
              // slabs and 25 + 12 = 37 for 3 slabs with a longest cut of 12. The division
              // truncates, so 51 also gives 25.
              if(TAPP002S3VO.hasNext())
              {
                PosRow TAPP002S3Row = TAPP002S3VO.next();
                V_CCM_NEED_TME = Long.parseLong((TAPP002S3Row.getAttribute("CCM_CUT_TME")  == null ? "0" : TAPP002S3Row.getAttribute("CCM_CUT_TME")).toString());
                V_SLAB_CCM_CUT = 0;
                V_SLAB_CNT = Long.parseLong((TAPP002S3Row.getAttribute("SLAB_CNT")  == null ? "0" : TAPP002S3Row.getAttribute("SLAB_CNT")).toString());
                V_MAX_CCM_TME = Long.parseLong((TAPP002S3Row.getAttribute("MAX_CUT_TME")  == null ? "0" : TAPP002S3Row.getAttribute("MAX_CUT_TME")).toString());

                if(V_SLAB_CNT % 2 == 0)
                {
                  V_CCM_NEED_TME = V_CCM_NEED_TME / 2;
                }
                else
                {
                  V_CCM_NEED_TME = (V_CCM_NEED_TME / 2) + V_MAX_CCM_TME;
                }

              }
              else
              {
                // With no cut-time row the caster window has zero length, and this overrides any
                // JJ time loaded above.
                V_CCM_NEED_TME = 0;
              }

              // 연주 시작 여유시간 계방 5분 단위
              V_CCM_CAN_STR_TME = DateUtils.getDurationByMinute(V_CCM_STR,V_CCM_END) / 5;

              // 연주 작업 시작/종료시간
              V_CCM_STR = DateUtils.getStringDateAddedTime(V_CCM_END, 0, 0, (int)-V_CCM_CAN_STR_TME, 0);

              // The new window starts one fifth of the previous window's length before the
              // previous end, then lasts the caster time. With the fallback anchor (+90 to +120),
              // 30 / 5 = 6, so the start is +114. With a caster time of 25 the end is +139. The
              // next charge, with the same group, then starts at 139 - 5 = +134.
              V_CCM_END = DateUtils.getStringDateAddedTime(V_CCM_STR, 0, 0, (int)V_CCM_NEED_TME, 0);

              // The chain is built backwards: each earlier stage ends one travel time before the
              // start of the stage after it.
              V_BEF_PROC_END = V_CCM_STR;

              if(V_LF_FL.equals("Y"))
              {
                  V_LF_END = DateUtils.getStringDateAddedTime(V_BEF_PROC_END, 0, 0, (int)-V_LJ_MOVE_TME, 0);
                  V_LF_STR = DateUtils.getStringDateAddedTime(V_LF_END, 0, 0, (int)-V_LF_NEED_TME, 0);

                  V_BEF_PROC_END = V_LF_STR;
              }
              else
              {
                  // A skipped LF becomes a zero-length window at the caster start, so the stages
                  // before it measure from the caster start.
                  V_LF_STR = V_BEF_PROC_END;
                  V_LF_END = V_BEF_PROC_END;
              }

              if(V_RH_FL.equals("Y"))
              {
                  if(V_LF_FL.equals("Y"))
                  {
                    // RH goes to LF when LF is in the path and straight to the caster otherwise,
                    // so the RH-LF or RH-caster travel time is used to match.
                    V_RH_END = DateUtils.getStringDateAddedTime(V_BEF_PROC_END, 0, 0, (int)-V_RL_MOVE_TME, 0);
                  }
                  else
                  {
                    V_RH_END = DateUtils.getStringDateAddedTime(V_BEF_PROC_END, 0, 0, (int)-V_RJ_MOVE_TME, 0);
                  }

                  V_RH_STR = DateUtils.getStringDateAddedTime(V_RH_END, 0, 0, (int)-V_RH_NEED_TME, 0);
                  V_BEF_PROC_END = V_RH_STR;
              }
              else
              {
                  // A skipped RH is likewise zero-length at the start of the next stage that does
                  // run.
                  V_RH_STR = V_BEF_PROC_END;
                  V_RH_END = V_BEF_PROC_END;
              }

              // CAS always runs. Its travel time is chosen by the first stage after it in the
              // path: RH, otherwise LF, otherwise the caster.
              if(V_RH_FL.equals("Y"))
              {
                  V_CAS_END = DateUtils.getStringDateAddedTime(V_BEF_PROC_END, 0, 0, (int)-V_CR_MOVE_TME, 0);
              }
              else if(V_LF_FL.equals("Y"))
              {
                  V_CAS_END = DateUtils.getStringDateAddedTime(V_BEF_PROC_END, 0, 0, (int)-V_CL_MOVE_TME, 0);
              }
              else
              {
                V_CAS_END = DateUtils.getStringDateAddedTime(V_BEF_PROC_END, 0, 0, (int)-V_CJ_MOVE_TME, 0);
              }

              V_CAS_STR = DateUtils.getStringDateAddedTime(V_CAS_END, 0, 0, (int)-V_CAS_NEED_TME, 0);
              V_BEF_PROC_END = V_CAS_STR;

              // The BOF end comes before the CAS start by the BOF-CAS travel time. The ladle
              // supply is C_GIVE_LD minutes before the BOF end, and blowing starts C_TAKE_HM
              // minutes after the BOF start.
              V_BOF_END     = DateUtils.getStringDateAddedTime(V_BEF_PROC_END, 0, 0, (int)-V_BC_MOVE_TME, 0);
              V_BOF_LD_STR  = DateUtils.getStringDateAddedTime(V_BOF_END, 0, 0, (int)-C_GIVE_LD, 0);
              V_BOF_STR     = DateUtils.getStringDateAddedTime(V_BOF_END, 0, 0, (int)-V_BOF_NEED_TME, 0);
              V_BLOW_STR    = DateUtils.getStringDateAddedTime(V_BOF_STR, 0, 0, (int)C_TAKE_HM, 0);

              // 열교체시간 밀림 시 밀리는 시간 보정
              if(V_BOF_STR.compareTo(currDate) <= 0)
              {
                  V_SHIFT_TME = DateUtils.getDurationByMinute(V_BOF_STR, currDate);
                  V_SHIFT_TME = V_SHIFT_TME + 5; // 분단위 계방

                  V_BOF_STR    = DateUtils.getStringDateAddedTime(V_BOF_STR, 0, 0, (int)V_SHIFT_TME, 0);
                  V_BLOW_STR   = DateUtils.getStringDateAddedTime(V_BLOW_STR, 0, 0, (int)V_SHIFT_TME, 0);
                  V_BOF_LD_STR = DateUtils.getStringDateAddedTime(V_BOF_LD_STR, 0, 0, (int)V_SHIFT_TME, 0);
                  V_BOF_END    = DateUtils.getStringDateAddedTime(V_BOF_END, 0, 0, (int)V_SHIFT_TME, 0);
                  V_CAS_STR    = DateUtils.getStringDateAddedTime(V_CAS_STR, 0, 0, (int)V_SHIFT_TME, 0);
                  V_CAS_END    = DateUtils.getStringDateAddedTime(V_CAS_END, 0, 0, (int)V_SHIFT_TME, 0);
                  V_RH_STR     = DateUtils.getStringDateAddedTime(V_RH_STR, 0, 0, (int)V_SHIFT_TME, 0);
                  V_RH_END     = DateUtils.getStringDateAddedTime(V_RH_END, 0, 0, (int)V_SHIFT_TME, 0);
                  V_LF_STR     = DateUtils.getStringDateAddedTime(V_LF_STR, 0, 0, (int)V_SHIFT_TME, 0);
                  V_LF_END     = DateUtils.getStringDateAddedTime(V_LF_END, 0, 0, (int)V_SHIFT_TME, 0);
                  V_CCM_STR    = DateUtils.getStringDateAddedTime(V_CCM_STR, 0, 0, (int)V_SHIFT_TME, 0);
                  V_CCM_END    = DateUtils.getStringDateAddedTime(V_CCM_END, 0, 0, (int)V_SHIFT_TME, 0);

              }

              // The charge number is "3", then the last year digit of the BOF start (character 3),
              // then the line, "-", a five-character counter and one final character. Numbering
              // restarts from "00000A" for the sentinel, or when the year digit at position 1
              // differs from the BOF start's year digit.
              if(V_CHARGE_MANA_TM.equals("0000000000") || !V_CHARGE_MANA_TM.substring(1,2).equals(V_BOF_STR.substring(3,4)))
              {

                 V_CHARGE_MANA_TM =
                     new StringBuffer(10)
                        .append("3")
                        .append(V_BOF_STR.substring(3,4))
                        .append(V_PRC_LINE)
                        .append("-")
                        .append("00000A")
                        .toString();
              }

              // The counter at characters 4 to 8 is passed with 1 to
              // StringUtils.calculateIntegerStringValue. The number is then rebuilt from the
              // four-character prefix, that result and the last character.
              V_CHARGE_MANA_IC = StringUtils.calculateIntegerStringValue(V_CHARGE_MANA_TM.substring(4,9), 1) ;
              V_CHARGE_MANA_TM =
                   new StringBuffer(10)
                          .append(V_CHARGE_MANA_TM.substring(0,4))
                          .append(V_CHARGE_MANA_IC)
                          .append(V_CHARGE_MANA_TM.substring(9,10))
                          .toString();

              // The sequence rises by one per charge across the whole line, starting after the
              // anchor's sequence.
              V_CHG_SEQ = V_CHG_SEQ + 1;

              param = new PosParameter();
              param.setWhereClauseParameter( 0, String.valueOf(V_CHG_SEQ));
              param.setWhereClauseParameter( 1, V_CHARGE_MANA_TM );
              param.setWhereClauseParameter( 2, V_CHARGE_MANA_TM );
              param.setWhereClauseParameter( 3, String.valueOf(V_ORG_SEQ));

              // The charge index update gets the new sequence, the charge number twice and
              // ORG_SEQ. If no row is affected, the error is logged with the table id and mode
              // "U", and a PosException stops all remaining charges and lines.
              UpdCnt = 0;
              UpdCnt = getDao("mesdao").update( "NIF012180_ChgIdxBefUpd.update", param );

              if( UpdCnt == 0)
              {
                V_TABLE_ID   = "TBF01_CHARGE_IDX";
                V_TABLE_MODE = "U";
                V_ERR_DESC   = "TBF01_CHARGE_IDX UPDATE COUNT IS ZERO";
                V_RTN_NAME   = new StringBuilder("SMSSchTme").append(" ").append("TBF01_CHARGE_IDX").append(" ")
                                                   .append("UPDATE5").append(" ").append(String.valueOf(V_ORG_SEQ)).toString();
                LogGpError.logMessageToDB("SMSSchTme", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
                throw new PosException(V_RTN_NAME);
              }

              // 차지관리번호 UPDATE

              param = new PosParameter();
              // The slab update gets the charge number twice and is matched on CHARGE_EDT_SEQ. A
              // zero count fails the run the same way.
              param.setWhereClauseParameter( 0, V_CHARGE_MANA_TM );
              param.setWhereClauseParameter( 1, V_CHARGE_MANA_TM );
              param.setWhereClauseParameter( 2, String.valueOf(V_CHARGE_EDT_SEQ));

              UpdCnt = 0;
              UpdCnt = getDao("mesdao").update( "NIF012180_SpecSlabBefUpd.update", param );

              if( UpdCnt == 0)
              {
                V_TABLE_ID   = "TBF01_SPEC_SLAB";
                V_TABLE_MODE = "U";
                V_ERR_DESC   = "TBF01_SPEC_SLAB UPDATE COUNT IS ZERO";
                V_RTN_NAME   = new StringBuilder("SMSSchTme").append(" ").append("TBF01_SPEC_SLAB").append(" ")
                                                   .append("UPDATE7").append(" ChargeEdtSeq = [")
                                                   .append(String.valueOf(V_CHARGE_EDT_SEQ)).append("]").toString();
                LogGpError.logMessageToDB("SMSSchTme", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
                throw new PosException(V_RTN_NAME);
              }

              // Parameters 0 to 11 are the twelve stage times in chain order from BOF to caster.
              // They are followed by the caster time, the charge number and CHARGE_EDT_SEQ as the
              // key.
              param = new PosParameter();

              param.setWhereClauseParameter( 0, V_BOF_STR );
              param.setWhereClauseParameter( 1, V_BLOW_STR );
              param.setWhereClauseParameter( 2, V_BOF_LD_STR );
              param.setWhereClauseParameter( 3, V_BOF_END );
              param.setWhereClauseParameter( 4, V_CAS_STR );
              param.setWhereClauseParameter( 5, V_CAS_END );
              param.setWhereClauseParameter( 6, V_RH_STR );
              param.setWhereClauseParameter( 7, V_RH_END );
              param.setWhereClauseParameter( 8, V_LF_STR );
              param.setWhereClauseParameter( 9, V_LF_END );
              param.setWhereClauseParameter( 10, V_CCM_STR );
              param.setWhereClauseParameter( 11, V_CCM_END );
              param.setWhereClauseParameter( 12, String.valueOf(V_CCM_NEED_TME));
              param.setWhereClauseParameter( 13, V_CHARGE_MANA_TM );
              param.setWhereClauseParameter( 14, String.valueOf(V_CHARGE_EDT_SEQ));

              UpdCnt = 0;
              UpdCnt = getDao("mesdao").update( "NIF012180_SMSWorkTmeCharge.update", param );

              if( UpdCnt == 0)
              {
                V_TABLE_ID   = "TBF01_SPEC_CHARGE";
                V_TABLE_MODE = "U";
                V_ERR_DESC   = "TBF01_SPEC_CHARGE UPDATE COUNT IS ZERO";
                V_RTN_NAME   = new StringBuilder("SMSSchTme").append(" ").append("TBF01_SPEC_CHARGE").append(" ")
                                                   .append("UPDATE1").append(" ").append(String.valueOf(V_CHARGE_EDT_SEQ)).toString();
                LogGpError.logMessageToDB("SMSSchTme", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
                throw new PosException(V_RTN_NAME);
              }
          }
        }
       // Reached only when every charge on every selected line has had all three updates affect at
       // least one row.
       return "success";
   }
}
