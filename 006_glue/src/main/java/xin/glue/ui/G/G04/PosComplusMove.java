/*
 * Applies planned slab moves from a grid, processing the rows from last to first. For each row it
 * looks up the layer at TO_ADDR and records the move from YARD_ADDR, then runs the COMPLUS_FROM_02
 * update on the source yard. It then rereads where the slab sits and updates a location record
 * chosen by that address's first letter. Rows whose TO_ADDR lookup returns nothing are skipped.
 * SendProg_NIF024060 builds a NIF024060 message for one slab and passes it to a local component,
 * then to a sub-controller service.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

public class PosComplusMove  extends PosActivity  {

	 public  String runActivity(PosContext context)
	 {

		   PosParameter param1 = null;
		   PosParameter param2 = null;
		   PosParameter param3 = null;
		   PosParameter param4 = null;
		   PosParameter param5 = null;


		   String[] rowStatus = (String[])context.get("rowStatus");
		   String[] YARD_ADDR = (String[])context.get("YARD_ADDR");
		   String[] SLAB_NO = (String[])context.get("SLAB_NO");
		   String[] FROM_ADDR = (String[])context.get("FROM_ADDR");
		   String[] TO_ADDR = (String[])context.get("TO_ADDR");


		   PosRowSet CompToVo;
		   PosRow  CompToVoROW ;
		   logger.logInfo("PosComplusMove--->   rowStatus["+rowStatus.length+"]");
		   // Rows run in reverse order. rowStatus only sets the count, so the other arrays must be
		   // at least as long.
		   for(int i=rowStatus.length-1; i>=0;i--)
		   {

               param1 = new PosParameter();
               param1.setWhereClauseParameter(0, TO_ADDR[i]);
               CompToVo = getDao("mesdao").find("UIG040060_COMPLUS_TO_ADDR.select", param1);


           	   if(CompToVo.hasNext())
               {
                   CompToVoROW = CompToVo.next();
                   String StoreLay     = (String)CompToVoROW.getAttribute("STORELAY");

                   // The values are the slab, the fixed UIG040060 id, the source yard, the target
                   // layer found above and the target address.
                   param2 = new PosParameter();
                   param2.setValueParamter(0,SLAB_NO[i]);
                   param2.setValueParamter(1,"UIG040060");
                   param2.setValueParamter(2,YARD_ADDR[i]);
                   param2.setValueParamter(3,StoreLay);
                   param2.setValueParamter(4,TO_ADDR[i]);
 				   getDao("mesdao").update("UIG040060_COMPLUS_MOVE.update", param2);



 					//tbg04 Yard From CompPlus  No Reserve Clear
 					param3 = new PosParameter();
                    param3.setValueParamter(0, YARD_ADDR[i]);
 					getDao("mesdao").update("UIG040060_COMPLUS_FROM_02.update", param3);



                	String yard_addr = null;
                	String storelay = null;

					// Reads the slab's yard row after the move update has run, so the location
					// update below uses the address stored at that point.
					param3 = new PosParameter();
					String slabYardStr = "SELECT YARD_ADDR ,STORELAY FROM TBG04_SLAB_YARD WHERE SLAB_NO = ?";
					param3.setWhereClauseParameter(0, SLAB_NO[i]);
					PosRowSet yardAddr = getDao("mesdao").findByQueryStatement(slabYardStr, param3);

					if(yardAddr.hasNext()){
						 PosRow row = yardAddr.next();
						 yard_addr = (String)row.getAttribute("YARD_ADDR");
		        		 storelay = (String)row.getAttribute("STORELAY");
					}

					param4 = new PosParameter();
					param5 = new PosParameter();
					param5.setWhereClauseParameter(0, SLAB_NO[i]);
					PosRowSet SpecSlabVO = getDao("mesdao").find("UIG040042_SPEC_SLAB_MILL_FL.select", param5);

		        	// yard_addr must be non-null here, but it stays null when the slab has no yard
		        	// row. For addresses starting with "Z", LOC_03 is used when MILL_FL is "Y" and
		        	// LOC_01 otherwise, and only if a spec row exists.
		        	if(yard_addr.substring(0, 1).equals("Z")){
		        		      // The where values are the address with its layer appended, then the
		        		      // slab number.
		        		      param4.setWhereClauseParameter(0,yard_addr+storelay );
		        		      param4.setWhereClauseParameter(1, SLAB_NO[i]);


		            		  if(SpecSlabVO.hasNext())
		                      {
		                            PosRow SpecSlabROW = SpecSlabVO.next();
		                            String MillFl = (String)SpecSlabROW.getAttribute("MILL_FL");

									if(MillFl != null && MillFl.equals("Y"))
				                         getDao("mesdao").update("UIG040060_LOC_03.update", param4);
									else
				                         getDao("mesdao").update("UIG040060_LOC_01.update", param4);
							  }

		        	}
		        	else if(yard_addr.substring(0, 1).equals("L"))
		        	{
		        		  // Addresses starting with "L" always use LOC_02, and any other first
		        		  // letter leaves the location record untouched.
		        		  param4.setWhereClauseParameter(0,yard_addr+storelay );
		        		  param4.setWhereClauseParameter(1, SLAB_NO[i]);

			            	getDao("mesdao").update("UIG040060_LOC_02.update", param4);
		        	}

               }
		   }
		  return "success";
	}



		/**
		 * Sends a NIF024060 request for one slab, with FROM and TO both set to it. The message
		 * first goes through processComponent(1, ...), then goes to the controller's
		 * doSubController with false under the service name "NIF024060-service".
		 */
		public void SendProg_NIF024060(String SlabNo)
		{

			PosContext context = new PosContext();
			PosMessage message = new PosMESMessageImpl();

			String TcId = "NIF024060";
			message.setTCID(TcId);
			message.setObject("MSG_ID", TcId);
			message.setObject("TYPE", "S");
			message.setObject("FROM", SlabNo);
			message.setObject("TO",   SlabNo);

			message.setObject("REG_ID", "UIG040010");


			context.setMessage(message);

			processComponent(1, context);

			// call outer transaction.
			context.getMessage().getTC();
			// The TC id is set again before the same message is reattached to the context for the
			// service call.
			message.setTCID(TcId);

			String serviceName = "NIF024060";
			String SERVICE_POSTFIX = "-service";
			context.put("ServiceName", serviceName+SERVICE_POSTFIX);
			context.setMessage(message);

			PosBizControlIF controller = PosBizProvider.getController();
			controller.doSubController(context, false);
        }

}
