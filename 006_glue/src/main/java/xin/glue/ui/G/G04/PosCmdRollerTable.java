/*
 * Plans crane moves for slabs at yard address A0 or C0. runActivity loads each slab's master
 * attributes into instance fields. SMSYardSearch turns the route, shape and grade into an ordered
 * list of candidate yards, with the count kept in iIdx. chkLoadsms then rates each slab already
 * stored in those yards as a stacking partner, and CreCrComand writes the crane command for the
 * first partner rated "1". The fields are the only channel between these methods, so SMSYardSearch
 * and chkLoadsms depend on runActivity having filled them for the current slab.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class PosCmdRollerTable   extends PosActivity
  {


    /**
     * Holds the candidate yard codes for the current slab. It is replaced by the array
     * SMSYardSearch returns, and only its first iIdx entries are meant to be read.
     */
    private String[] sSelYard = new String[10];
    /**
     * Counts the valid entries in sSelYard. SMSYardSearch sets it: 1 on the L10 shortcut,
     * otherwise the number of matching standard-yard rows. runActivity's yard loop reads it.
     */
    private int iIdx = 0;

    /**
     * Route value (SLAB_WAY) of the slab being placed. SMSYardSearch picks L06-L08 when it is "P"
     * and L01-L05 otherwise, and it needs the value to be non-null.
     */
    private  String R_SLAB_RT = null;

    /**
     * Width and length of the slab being placed. chkLoadsms compares each against the partner slab
     * with a tolerance of 5.
     */
    private Number R_SLAB_WTH =null;
    private Number R_SLAB_LEN = null;
    /**
     * Order number and steel grade of the slab being placed. chkLoadsms compares them with the
     * partner slab, and SMSYardSearch matches the grade against the standard-yard rules.
     */
    private String R_ORD_NO = null;
    private String R_STL_GRD = null;
    /**
     * When EXTSHAPE_GRD is "2" or CORRECT_RSLT_CD is "1", SMSYardSearch offers only L10.
     */
    private String R_EXTSHAPE_GRD = null;
    private String R_CORRECT_RSLT_CD = null;

	 public  String runActivity(PosContext context)
	 {

		   PosParameter param0 = null;
		   PosParameter param1 = null;




		   logger.logInfo("PosCmdRollerTable   START  ");

		   String[] rowStatus = (String[])context.get("rowStatus");
		   String[] YARD_ADDR = (String[])context.get("YARD_ADDR");
		   String[] SLAB_NO = (String[])context.get("SLAB_NO");



           PosRowSet SlabComVO ;
		   logger.logInfo("PosCmdRollerTable--->   rowStatus LEN["+rowStatus.length+"]");
		   // rowStatus only supplies the row count, so YARD_ADDR and SLAB_NO must be at least as
		   // long.
		   for(int i=0; i<rowStatus.length;i++)
		   {


				// Blanks the candidate list. For A0/C0 rows it is then replaced wholesale by the
				// array SMSYardSearch returns.
				for(int j=0; j<10;j++)
				{
					sSelYard[j] = "";
			    }


			   	param1 = new PosParameter();
                param1.setWhereClauseParameter(0, SLAB_NO[i]);
                SlabComVO = getDao("mesdao").find("NIG020640_SLAB_COMM.select", param1);

                // A slab without a master row is skipped, and the fields keep the previous slab's
                // values.
                if(SlabComVO.hasNext())
                {


				     PosRow SlabComROW = SlabComVO.next();

				     // These fields must be set before SMSYardSearch and chkLoadsms run, because
				     // both read them instead of taking parameters.
				     R_SLAB_RT = (String)SlabComROW.getAttribute("SLAB_WAY");

                     R_SLAB_WTH = (Number)SlabComROW.getAttribute("SLAB_WTH");
                     R_SLAB_LEN = (Number)SlabComROW.getAttribute("SLAB_LEN");
                     R_STL_GRD = (String)SlabComROW.getAttribute("STL_GRD");
                     R_ORD_NO = (String)SlabComROW.getAttribute("ORD_NO");
                     R_EXTSHAPE_GRD = (String)SlabComROW.getAttribute("EXTSHAPE_GRD");
                     R_CORRECT_RSLT_CD = (String)SlabComROW.getAttribute("CORRECT_RSLT_CD");

                     String LoadAddress = null;
                     String  StoreLay = null;
                     String  Load_SlabNo= null;

                     // Declared per row, so a "1" from an earlier slab cannot end this slab's
                     // search.
                     String  RtnFlg = null;


                     // Only rows whose yard address is exactly A0 or C0 get a crane command, and
                     // YARD_ADDR[i] must not be null.
                     if(YARD_ADDR[i].equals("A0") || YARD_ADDR[i].equals("C0"))
                     {
                     		// On the L10 shortcut iIdx is set to 1, so the loop below checks only
                     		// L10.
                     		sSelYard = SMSYardSearch(R_STL_GRD);

                     		// Candidate yards are tried in the order SMSYardSearch returned them,
                     		// which is the standard-yard query's row order.
                     		for(int s=0; s<iIdx;s++)
							{
								 param0 = new PosParameter();
								 // The same yard code fills both placeholders of the load-yard
								 // query.
								 param0.setWhereClauseParameter(0, sSelYard[s]);
							   	 param0.setWhereClauseParameter(1, sSelYard[s]);

				                 PosRowSet LoadYardVo = getDao("mesdao").find("UIG040060_LOAD_YARD.select", param0);

				                 // Stored slabs are tested in row order. The first one chkLoadsms
				                 // rates "1" gets the command and ends the scan, while "0", "S"
				                 // and "" all mean keep looking. So at most one command is written
				                 // per input row.
				                 while(LoadYardVo.hasNext())
				                 {

									     PosRow LoadYardROW = LoadYardVo.next();

									     LoadAddress = (String)LoadYardROW.getAttribute("YARD_ADDR");
									     StoreLay  = (String)LoadYardROW.getAttribute("STORELAY");
									     Load_SlabNo  = (String)LoadYardROW.getAttribute("SLAB_NO");

									     RtnFlg =  chkLoadsms(SLAB_NO[i], LoadAddress, StoreLay, Load_SlabNo) ;
									     if( RtnFlg != null && RtnFlg.equals("1"))
									     {
										       CreCrComand(YARD_ADDR[i], SLAB_NO[i], LoadAddress, StoreLay) ; /*實際 CrCommand Insert Table*/
					                           break;
									    }

					            }

									// RtnFlg still holds the inner loop's last result, so a "1"
									// there also stops the search over further yards. A yard with
									// no rows leaves the previous yard's result in place.
									if( RtnFlg != null && RtnFlg.equals("1"))
									{
										 break;
								    }

							}
					}
				}
			}


		return "success";

    }




	 /**
	  * Builds the candidate yard list for the current slab from R_SLAB_RT, R_EXTSHAPE_GRD,
	  * R_CORRECT_RSLT_CD and R_STL_GRD. It also sets iIdx to the number of valid entries, and
	  * callers should read only that many elements.
	  */
	 public String [] SMSYardSearch(String R_STL_GRD)
	 {

		   PosParameter param0 = null;

		   logger.logInfo("PosCmdRollerTable compSlab start ");

           String sYardAddr = null;
		   String sFromStlGrd = null;
		   String sToStlGrd = null;


		   String sStlGrd1 = null;
		   String sStlGrd2 = null;
		   String sStlGrd3 = null;
		   String sStlGrd4 = null;
		   String sStlGrd5 = null;
		   String sStlGrd6 = null;
		   String sStlGrd7 = null;
		   String sStlGrd8 = null;
		   String sStlGrd9 = null;
		   String sStlGrd10 = null;

		   String SelAddr_G[] = new String[10];
		   String FrPos = null;
           String ToPos = null;

			 // Chooses the range of standard-yard codes passed to the STD_YARD query: "P" gives
			 // L06 to L08, and any other value gives L01 to L05.
			 if(R_SLAB_RT.equals("P"))
			 {
				  FrPos = "L06";
				  ToPos = "L08";
			 }
			 else
			 {
			      FrPos = "L01";
				  ToPos = "L05";
			 }

		    //強磁場去磁or Chunk離開Z區
		     if((R_EXTSHAPE_GRD != null && R_EXTSHAPE_GRD.equals("2")) || (R_CORRECT_RSLT_CD != null && R_CORRECT_RSLT_CD.equals("1")))
             {
					 // Shortcut: the slab goes only to L10 and the standard-yard query is skipped.
					 // The other nine entries stay null rather than blank.
					 SelAddr_G[0] = "L10";
					 iIdx = 1;
				return 	 SelAddr_G;
		     }


          // The count is reset only after the shortcut, so here it reflects just the rows matched
          // in this call.
          iIdx = 0;
          for(int j=0; j<10;j++)
          {
				 SelAddr_G[j] = "";
		  }



          	param0 = new PosParameter();
		   	param0.setWhereClauseParameter(0, FrPos);
			param0.setWhereClauseParameter(1, ToPos);
            PosRowSet StdYardVo = getDao("mesdao").find("UIG040060_STD_YARD.select", param0);
		    // Each standard-yard row adds its YARD_ADDR at most once, in query order. A row
		    // matches either by grade range or by an exact hit in STL_GRD1 to STL_GRD10.
		    while(StdYardVo.hasNext())
			{
			     PosRow StdYardROW = StdYardVo.next();

		         sYardAddr = (String)StdYardROW.getAttribute("YARD_ADDR");
		         sFromStlGrd= (String)StdYardROW.getAttribute("FROM_STL_GRD");
		         sToStlGrd= (String)StdYardROW.getAttribute("TO_STL_GRD");
     		     sStlGrd1= (String)StdYardROW.getAttribute("STL_GRD1");
		         sStlGrd2= (String)StdYardROW.getAttribute("STL_GRD2");
	     	     sStlGrd3= (String)StdYardROW.getAttribute("STL_GRD3");
		         sStlGrd4= (String)StdYardROW.getAttribute("STL_GRD4");
		         sStlGrd5= (String)StdYardROW.getAttribute("STL_GRD5");
		         sStlGrd6= (String)StdYardROW.getAttribute("STL_GRD6");
		         sStlGrd7= (String)StdYardROW.getAttribute("STL_GRD7");
		         sStlGrd8= (String)StdYardROW.getAttribute("STL_GRD8");
		         sStlGrd9 = (String)StdYardROW.getAttribute("STL_GRD9");
		         sStlGrd10 = (String)StdYardROW.getAttribute("STL_GRD10");

                 logger.logInfo("PosCmdRollerTable   R_STL_GRD:"+R_STL_GRD);
                 logger.logInfo("PosCmdRollerTable   sFromStlGrd:("+sFromStlGrd+"),sToStlGrd:("+sToStlGrd+")");
			     // A null grade matches nothing, so iIdx stays 0 and runActivity tries no yard.
			     if(R_STL_GRD != null )
			     {
				    // A non-empty FROM_STL_GRD means the row uses a range. Its list columns are
				    // then ignored even when the range test fails, and TO_STL_GRD must be
				    // non-null.
				    if(sFromStlGrd != null && !sFromStlGrd.equals("") )
				    {
					    // This is an inclusive string comparison. With FROM "A100", TO "A300" and
					    // grade "A200", "A100".compareTo("A200") is negative and
					    // "A300".compareTo("A200") is positive, so the yard is added. Ordering is
					    // by characters, not by numeric value.
					    if(sFromStlGrd.compareTo(R_STL_GRD) <= 0 && sToStlGrd.compareTo(R_STL_GRD) >= 0)
    					{
						    SelAddr_G[iIdx] = sYardAddr;
  					        iIdx++;

						}
				     }
				    else	if(sStlGrd1 != null && sStlGrd1.equals(R_STL_GRD))
					{
							      // Rows without a range fall back to the grade list. The first
							      // equal entry adds the yard, and the later entries are not
							      // checked.
							      logger.logInfo("PosCmdRollerTable  sStlGrd1:("+sStlGrd1+")");
					              SelAddr_G[iIdx] = sYardAddr;
  				                  iIdx++;
					}
					else if(sStlGrd2 != null && sStlGrd2.equals(R_STL_GRD))
					{
							      logger.logInfo("PosCmdRollerTable  sStlGrd2:("+sStlGrd2+")");

						          SelAddr_G[iIdx] = sYardAddr;
  				                  iIdx++;
					}
					else if(sStlGrd3 != null && sStlGrd3.equals(R_STL_GRD))
					{
							      logger.logInfo("PosCmdRollerTable  sStlGrd3:("+sStlGrd3+")");

						          SelAddr_G[iIdx] = sYardAddr;
  				                  iIdx++;
					}
					else if(sStlGrd4 != null && sStlGrd4.equals(R_STL_GRD))
					{
							      logger.logInfo("PosCmdRollerTable  sStlGrd4:("+sStlGrd4+")");

						          SelAddr_G[iIdx] = sYardAddr;
  				                  iIdx++;
					}
					else if(sStlGrd5 != null && sStlGrd5.equals(R_STL_GRD))
					{
							      logger.logInfo("PosCmdRollerTable  sStlGrd5:("+sStlGrd5+")");

						          SelAddr_G[iIdx] = sYardAddr;
  				                  iIdx++;
					}
					else if(sStlGrd6 != null && sStlGrd6.equals(R_STL_GRD))
					{
							      logger.logInfo("PosCmdRollerTable  sStlGrd6:("+sStlGrd6+")");

						          SelAddr_G[iIdx] = sYardAddr;
  				                  iIdx++;
					}
					else if(sStlGrd7 != null && sStlGrd7.equals(R_STL_GRD))
					{
							      logger.logInfo("PosCmdRollerTable  sStlGrd7:("+sStlGrd7+")");

						          SelAddr_G[iIdx] = sYardAddr;
  				                  iIdx++;
					}
					else if(sStlGrd8 != null && sStlGrd8.equals(R_STL_GRD))
					{
							      logger.logInfo("PosCmdRollerTable  sStlGrd7:("+sStlGrd8+")");

						          SelAddr_G[iIdx] = sYardAddr;
  				                  iIdx++;
					}
					else if(sStlGrd9 != null && sStlGrd9.equals(R_STL_GRD))
					{
							      logger.logInfo("PosCmdRollerTable  sStlGrd7:("+sStlGrd9+")");

						          SelAddr_G[iIdx] = sYardAddr;
  				                  iIdx++;
					}
					else if(sStlGrd10 != null && sStlGrd10.equals(R_STL_GRD))
					{
							      logger.logInfo("PosCmdRollerTable  sStlGrd7:("+sStlGrd10+")");

						          SelAddr_G[iIdx] = sYardAddr;
  				                  iIdx++;
					}
				}
			}
		   return SelAddr_G;
	 }



 	 /**
 	  * Rates a slab already stored at LoadAddress (YdSlabNo) as a stacking partner for slabno. It
 	  * returns "1" to accept, "S" for the same grade with a different order, "0" to reject, and ""
 	  * when the lengths differ by more than the tolerance. Only "1" makes runActivity create a
 	  * command.
 	  */
 	 public String chkLoadsms(String slabno, String LoadAddress, String StoreLay, String YdSlabNo)
	 {

            // A stored layer value of "12" rejects the position before any lookup.
            if(StoreLay != null && StoreLay.equals("12") )
                return "0";


            PosParameter param1 = null;


            param1 = new PosParameter();
            param1.setWhereClauseParameter(0, YdSlabNo);
            PosRowSet LoadSlabVO = getDao("mesdao").find("NIG020640_SLAB_COMM.select", param1);
            // When the stored slab has no master row, the position counts as accepted.
            if(LoadSlabVO.hasNext())
            {

                     PosRow LoadSlabROW = LoadSlabVO.next();
                     Number YdSlabWth = (Number)LoadSlabROW.getAttribute("SLAB_WTH");
                     Number YdSlabLen = (Number)LoadSlabROW.getAttribute("SLAB_LEN");
                     String YdStlGrd = (String)LoadSlabROW.getAttribute("STL_GRD");
                     String YdOrdNo = (String)LoadSlabROW.getAttribute("ORD_NO");

                     // Length and width must each differ by at most 5 in either direction. For
                     // example, lengths 8000 and 8004 give rem_len 4 and pass, while widths 1200
                     // and 1207 give rem_wth 7 and return "0".
                     double tol = 5;

                     double rem_len = 0.0;
                     double rem_wth = 0.0;

					 double D_R_SLAB_WTH = R_SLAB_WTH.doubleValue();
					 logger.logInfo("XinDecToPosition compSlab D_R_SLAB_WTH:"+D_R_SLAB_WTH);

					 double D_R_SLAB_LEN = R_SLAB_LEN.doubleValue();
					 logger.logInfo("XinDecToPosition compSlab D_R_SLAB_LEN:"+D_R_SLAB_LEN);

					 double D_YD_SLAB_LEN = YdSlabLen.doubleValue();
					 double D_YD_SLAB_WTH = YdSlabWth.doubleValue();
					 logger.logInfo("XinDecToPosition compSlab D_YD_SLAB_WTH:"+D_YD_SLAB_WTH);

				     rem_len = Math.abs(D_YD_SLAB_LEN -D_R_SLAB_LEN);
                     rem_wth = Math.abs(D_R_SLAB_WTH -D_YD_SLAB_WTH);
                     logger.logInfo("XinDecToPosition compSlab rem_wth:"+rem_wth);
                     logger.logInfo("XinDecToPosition compSlab rem_len:"+rem_len);
                     // Both slab numbers need at least 10 characters. Their 10-character prefixes
                     // are compared only after the order and grade checks fail.
                     String sRChargeNo =  slabno.substring(0, 10);
                     String sYChargeNo =  YdSlabNo.substring(0, 10);
                     logger.logInfo("XinDecToPosition compSlab sYChargeNo:"+sYChargeNo);
                     if(rem_len > tol)
                     {
                           logger.logInfo("XinDecToPosition compSlab rem_len> tol   ");
                           return "";
                     }
                     else
                     {
                         logger.logInfo("XinDecToPosition compSlab rem_len comp  ");
						 if( rem_wth >  tol)
							 return "0";


                                //差異在 tol 之內
						 if( R_ORD_NO != null && R_ORD_NO.equals(YdOrdNo) && R_STL_GRD.equals(YdStlGrd)) // 同訂單就對垛
						 {
							 return "1";
						 }
						 else
						 {
							 // Matching order numbers accept the partner even when the grades
							 // differ.
							 if( R_ORD_NO != null && R_ORD_NO.equals(YdOrdNo))
								 return "1";
							 else
							 {
									// A same grade with a different order returns "S" here, so the
									// charge check below runs only when order and grade both
									// differ. R_STL_GRD must be non-null at this point.
									if(R_STL_GRD.equals(YdStlGrd))
								 {
									  return "S"; // 同鋼種不同訂單
								 }
							 }
						 }
							// charge no 相同
                              if(sRChargeNo.equals(sYChargeNo))
                             	 return "1";
							 // Different order, grade and charge prefix means the partner is
							 // rejected.
							 return "0";
					}

			}
			else  // 當前Address 沒有資料 Return 1
				return "1";


	 }


   /**
    * Writes the crane command that moves SlabNo from FromAddr to ToAddr, then sets the slab-yard
    * value for SlabNo at FromAddr to "1". PosCmdRollerDelete clears this value with "". Nothing is
    * written when ToAddr has no YARD_LAY row.
    */
   public void CreCrComand(String FromAddr, String SlabNo, String ToAddr, String Storelay) {

          PosParameter param2 = null;
          PosParameter param4 = null;

         logger.logInfo("XinDecToPosition--->CreCrComand: start");


         String CrNo     = null;
         // The second character of ToAddr picks the crane number: "1" gives "1-2", "2" gives "1-4"
         // and "3" gives "1-6". Any other character leaves CrNo null, and that null is still
         // passed to the command statement.
         String Areas =  ToAddr.substring(1, 2);
         if(Areas.equals("1"))
          	CrNo = "1-2";
         else  if(Areas.equals("2"))
              CrNo = "1-4";
         else  if(Areas.equals("3"))
              CrNo = "1-6";
         String To_StoreLay = null;
         PosParameter param1 = new PosParameter();
         param1.setWhereClauseParameter(0, ToAddr);
         PosRowSet StoreLayVO = getDao("mesdao").find("UIG040060_YARD_LAY.select", param1);
         if(StoreLayVO.hasNext()){
             PosRow StoreLayROW = StoreLayVO.next();
             To_StoreLay = (String)StoreLayROW.getAttribute("STORELAY");

              // The target address is the yard code with its layer appended; for example, "A2"
              // plus "03" gives "A203".
              String ToAddress = ToAddr+To_StoreLay;


            logger.logInfo("XinDecToPosition--->CrNo:"+CrNo);
            // Takes the next value of an Oracle sequence through DUAL to number the command.
            String sqlCRrOrd = "SELECT SLAB_CRANE_ORDER_SEQ.NEXTVAL SEQ_NO FROM DUAL  ";
            PosRowSet CrCmdVo = getDao("mesdao").findByQueryStatement(sqlCRrOrd);
            // When the sequence returns a row, the command goes through the .update statement with
            // SEQ_NO as the fifth value. Otherwise the .insert statement is used, with no number.
            if(CrCmdVo.hasNext()){
                  PosRow CrCmdROW = CrCmdVo.next();
                  Number SEQ_NO = (Number)CrCmdROW.getAttribute("SEQ_NO");

                   param2 = new PosParameter();
                   param2.setValueParamter(0,CrNo);
                   param2.setValueParamter(1,FromAddr);
                   param2.setValueParamter(2,ToAddress);
                   param2.setValueParamter(3,SlabNo);
                   param2.setValueParamter(4,SEQ_NO);
                   getDao("mesdao").update("UIG040060_YARD_COMMAND.update", param2);

               }
               else
               {
                   param2 = new PosParameter();
                   param2.setValueParamter(0,CrNo);
                   param2.setValueParamter(1,FromAddr);
                   param2.setValueParamter(2,ToAddress);
                   param2.setValueParamter(3,SlabNo);
                   getDao("mesdao").update("UIG040060_YARD_COMMAND.insert", param2);
               }

               // Runs after whichever command statement was chosen, marking the source slab-yard
               // row.
               param4 = new PosParameter();
               param4.setValueParamter(0,"1");
               param4.setValueParamter(1,"UIG040060");
               param4.setValueParamter(2,SlabNo);
               param4.setValueParamter(3,FromAddr);
               getDao("mesdao").update("UIG040060_SLAB_YARD.update", param4);
         }
   }

}
