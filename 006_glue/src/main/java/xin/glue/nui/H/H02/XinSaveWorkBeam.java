/*
 * Takes a snapshot of mill coil positions from the message and writes every non-empty coil number
 * to its position, stamped with MSG_DTIME and the literal "MILL L1". There are three passes. Four
 * Q chain coils go through NIH020070_B00.update with a step code. Coils on eleven work beams go
 * through NIH020070_WKB.update with a B yard code and a slot code. Coils on four C chains use that
 * same update with a C yard code. SendProg_NIH050010 is separate and is not called from
 * runActivity: it builds a NIH050010 message for one coil, runs component 1 and dispatches the
 * context to a sub-controller.
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

public class XinSaveWorkBeam extends PosActivity {

	private final PosLog log = PosLogFactory.getLogger(this.getClass());

	public String runActivity(PosContext ctx) {
		log.logInfo("======== XinSaveWorkBeam   START ");
		PosMessage msg = ctx.getMessage();

		// QCOIL index i holds chain i+1.
		String QCOIL[] = new String[4];
		// WKB rows are beams 1 to 11 and columns are slots 1 to 4. Only the slots read below are
		// filled, and the loop bound k later visits exactly those slots.
		String WKB[][] = new String[11][4];
		// Chains 1 to 3 carry nine coils and chain 4 only five fields, so the loop reads five on
		// chain 4.
		String CCOIL[][] = new String[4][9];

		QCOIL[0] = (String) msg.get("QCOIL_CHAIN1_COIL_NO");
		QCOIL[1] = (String) msg.get("QCOIL_CHAIN2_COIL_NO");
		QCOIL[2] = (String) msg.get("QCOIL_CHAIN3_COIL_NO");
		QCOIL[3] = (String) msg.get("QCOIL_CHAIN4_COIL_NO");

		WKB[0][0] = (String) msg.get("WKB1_COIL_NO1");
		WKB[0][1] = (String) msg.get("WKB1_COIL_NO2");

		WKB[1][0] = (String) msg.get("WKB2_COIL_NO1");
		WKB[1][1] = (String) msg.get("WKB2_COIL_NO2");
		WKB[1][2] = (String) msg.get("WKB2_COIL_NO3");
		WKB[1][3] = (String) msg.get("WKB2_COIL_NO4");

		WKB[2][0] = (String) msg.get("WKB3_COIL_NO1");
		WKB[2][1] = (String) msg.get("WKB3_COIL_NO2");
		WKB[2][2] = (String) msg.get("WKB3_COIL_NO3");
		WKB[2][3] = (String) msg.get("WKB3_COIL_NO4");

		WKB[3][0] = (String) msg.get("WKB4_COIL_NO1");
		WKB[3][1] = (String) msg.get("WKB4_COIL_NO2");
		WKB[3][2] = (String) msg.get("WKB4_COIL_NO3");
		WKB[3][3] = (String) msg.get("WKB4_COIL_NO4");

		WKB[4][0] = (String) msg.get("WKB5_COIL_NO1");
		WKB[4][1] = (String) msg.get("WKB5_COIL_NO2");
		WKB[4][2] = (String) msg.get("WKB5_COIL_NO3");

		WKB[5][0] = (String) msg.get("WKB6_COIL_NO1");
		WKB[5][1] = (String) msg.get("WKB6_COIL_NO2");
		WKB[5][2] = (String) msg.get("WKB6_COIL_NO3");
		WKB[5][3] = (String) msg.get("WKB6_COIL_NO4");

		WKB[6][0] = (String) msg.get("WKB7_COIL_NO1");
		WKB[6][1] = (String) msg.get("WKB7_COIL_NO2");
		WKB[6][2] = (String) msg.get("WKB7_COIL_NO3");
		WKB[6][3] = (String) msg.get("WKB7_COIL_NO4");

		WKB[7][0] = (String) msg.get("WKB8_COIL_NO1");
		WKB[7][1] = (String) msg.get("WKB8_COIL_NO2");

		WKB[8][0] = (String) msg.get("WKB9_COIL_NO1");
		WKB[8][1] = (String) msg.get("WKB9_COIL_NO2");

		WKB[9][0] = (String) msg.get("WKB10_COIL_NO1");
		WKB[9][1] = (String) msg.get("WKB10_COIL_NO2");

		WKB[10][0] = (String) msg.get("WKB11_COIL_NO1");
		WKB[10][1] = (String) msg.get("WKB11_COIL_NO2");

		CCOIL[0][0] = (String) msg.get("CCOIL_CHAIN1_COIL_NO1");
		CCOIL[0][1] = (String) msg.get("CCOIL_CHAIN1_COIL_NO2");
		CCOIL[0][2] = (String) msg.get("CCOIL_CHAIN1_COIL_NO3");
		CCOIL[0][3] = (String) msg.get("CCOIL_CHAIN1_COIL_NO4");
		CCOIL[0][4] = (String) msg.get("CCOIL_CHAIN1_COIL_NO5");
		CCOIL[0][5] = (String) msg.get("CCOIL_CHAIN1_COIL_NO6");
		CCOIL[0][6] = (String) msg.get("CCOIL_CHAIN1_COIL_NO7");
		CCOIL[0][7] = (String) msg.get("CCOIL_CHAIN1_COIL_NO8");
		CCOIL[0][8] = (String) msg.get("CCOIL_CHAIN1_COIL_NO9");

		CCOIL[1][0] = (String) msg.get("CCOIL_CHAIN2_COIL_NO1");
		CCOIL[1][1] = (String) msg.get("CCOIL_CHAIN2_COIL_NO2");
		CCOIL[1][2] = (String) msg.get("CCOIL_CHAIN2_COIL_NO3");
		CCOIL[1][3] = (String) msg.get("CCOIL_CHAIN2_COIL_NO4");
		CCOIL[1][4] = (String) msg.get("CCOIL_CHAIN2_COIL_NO5");
		CCOIL[1][5] = (String) msg.get("CCOIL_CHAIN2_COIL_NO6");
		CCOIL[1][6] = (String) msg.get("CCOIL_CHAIN2_COIL_NO7");
		CCOIL[1][7] = (String) msg.get("CCOIL_CHAIN2_COIL_NO8");
		CCOIL[1][8] = (String) msg.get("CCOIL_CHAIN2_COIL_NO9");

		CCOIL[2][0] = (String) msg.get("CCOIL_CHAIN3_COIL_NO1");
		CCOIL[2][1] = (String) msg.get("CCOIL_CHAIN3_COIL_NO2");
		CCOIL[2][2] = (String) msg.get("CCOIL_CHAIN3_COIL_NO3");
		CCOIL[2][3] = (String) msg.get("CCOIL_CHAIN3_COIL_NO4");
		CCOIL[2][4] = (String) msg.get("CCOIL_CHAIN3_COIL_NO5");
		CCOIL[2][5] = (String) msg.get("CCOIL_CHAIN3_COIL_NO6");
		CCOIL[2][6] = (String) msg.get("CCOIL_CHAIN3_COIL_NO7");
		CCOIL[2][7] = (String) msg.get("CCOIL_CHAIN3_COIL_NO8");
		CCOIL[2][8] = (String) msg.get("CCOIL_CHAIN3_COIL_NO9");

		CCOIL[3][0] = (String) msg.get("CCOIL_CHAIN4_COIL_NO1");
		CCOIL[3][1] = (String) msg.get("CCOIL_CHAIN4_COIL_NO2");
		CCOIL[3][2] = (String) msg.get("CCOIL_CHAIN4_COIL_NO3");
		CCOIL[3][3] = (String) msg.get("CCOIL_CHAIN4_COIL_NO4");
		CCOIL[3][4] = (String) msg.get("CCOIL_CHAIN4_COIL_NO5");


		String MSG_DTIME = (String) msg.get("MSG_DTIME");
		String StepClf = null;
		String YardClf = null;
		String OldSampleNo = null;


		int i = 0;
		int j = 0;

		for(i= 0; i < 4; i++){

			// Null or empty coil numbers are skipped, so an unoccupied chain produces no update.
			if(QCOIL[i] != null && !QCOIL[i].equals("")) {

				PosParameter  PosParam = null;
				PosParam = new PosParameter();
				// The step code is the two-digit chain number: i=0 gives "01" and i=3 gives "04".
				StepClf = "0" + String.valueOf(i+1);

				PosParam.setWhereClauseParameter(0, QCOIL[i]);
				PosParam.setWhereClauseParameter(1, MSG_DTIME);
				PosParam.setWhereClauseParameter(2, "MILL L1");
				PosParam.setWhereClauseParameter(3, StepClf);

				getDao("mesdao").update("NIH020070_B00.update",PosParam );
			}
		}


		OldSampleNo = null;
		int k = 0;
		StepClf = null;

		// The slot count k must match the fields read for each beam: beams 1 and 8 to 11 have 2,
		// beam 5 has 3, and the rest have 4. Because each WKB row holds only 4 entries, any k
		// above 4 would throw ArrayIndexOutOfBoundsException.
		for(i= 0; i < 11; i++){

			// number of coil positions on each work beam
			if(i==0)
				k=2;
			else if(i==1)
				k=4;
			else if(i==2)
				k=4;
			else if(i==3)
				k=4;
			else if(i==4)
				k=3;
			else if(i==5)
				k=4;
			else if(i==6)
				k=4;
			else if(i==7)
				k=2;
			else if(i==8)
				k=2;
			else if(i==9)
				k=2;
			else if(i==10)
				k=2;


			for(j = 0; j < k; j++)
			{
				// Empty slots are skipped the same way as in the Q chain pass.
				if(WKB[i][j] != null && !WKB[i][j].equals(""))
				{

					PosParameter  PosParam = null;
					PosParam = new PosParameter();

					// The beam number is zero-padded to two digits: i=8 gives "B09", while i=9
					// gives "B10" and i=10 gives "B11".
					if(i > 8){
						YardClf = "B" + String.valueOf(i+1);
					}else{
						YardClf = "B0" + String.valueOf(i+1);
					}


					// The slot code is the one-based slot index, so j=0 gives "01". Since j stays
					// below 4, the single "0" prefix always yields two digits.
					StepClf = "0" + String.valueOf(j+1);

					PosParam.setWhereClauseParameter(0, WKB[i][j]);
					PosParam.setWhereClauseParameter(1, MSG_DTIME);
					PosParam.setWhereClauseParameter(2, "MILL L1");
					PosParam.setWhereClauseParameter(3, YardClf);
					PosParam.setWhereClauseParameter(4, StepClf);

					// Unlike the Q chain update, this statement takes five parameters: coil, time,
					// source literal, yard code and slot code.
					getDao("mesdao").update("NIH020070_WKB.update",PosParam );
				}
			}
		}

		OldSampleNo = null;

		k = 0;

		// C chains share the work-beam update statement and differ only in the yard code: i=0
		// gives "C01" and i=3 gives "C04".
		for(i= 0; i < 4; i++){

			if(i==3)
				k=5;
			else
				k=9;

			for(j = 0; j < k; j++){

				PosParameter  PosParam = null;

				if(CCOIL[i][j] != null && !CCOIL[i][j].equals("")){

					PosParam = new PosParameter();

					PosParam = new PosParameter();
					YardClf = "C0" + String.valueOf(i+1);
					// Slot codes run from "01" to "09" on chains 1 to 3 and from "01" to "05" on
					// chain 4.
					StepClf = "0" + String.valueOf(j+1);

					PosParam.setWhereClauseParameter(0, CCOIL[i][j]);
					PosParam.setWhereClauseParameter(1, MSG_DTIME);
					PosParam.setWhereClauseParameter(2, "MILL L1");
					PosParam.setWhereClauseParameter(3, YardClf);
					PosParam.setWhereClauseParameter(4, StepClf);

					getDao("mesdao").update("NIH020070_WKB.update",PosParam );
				}
			}
		}

		// "success" is returned whenever all three passes finish, because DAO exceptions propagate
		// to the caller.
		return "success";
	}


	/**
	 * Builds a fresh context and message carrying MSG_ID and COIL_NO, runs component 1 on it, then
	 * sets ServiceName and hands the same message to the controller's sub-controller with false as
	 * the second argument.
	 */
	public void SendProg_NIH050010( String CoilNo, String CurPos ) {
		PosContext context = new PosContext();
		PosMessage msgIN = new PosMESMessageImpl();
		String TcId = "NIH050010";

		msgIN.setTCID(TcId);

		msgIN.setObject("MSG_ID",TcId);

		msgIN.setObject("COIL_NO", CoilNo);
		msgIN.setObject("CURR_POS", null);

		context.setMessage(msgIN);

		// The component runs before ServiceName is put into the context, so it sees the message
		// without the service name.
		processComponent(1, context);

		context.getMessage().getTC();

		msgIN.setTCID(TcId);

		String serviceName = TcId;
		String SERVICE_POSTFIX = "-service";
		// The service name is the TC ID with a suffix, giving "NIH050010-service".
		context.put("ServiceName", serviceName + SERVICE_POSTFIX);

		context.setMessage(msgIN);

		PosBizControlIF  controller = PosBizProvider.getController();
		controller.doSubController(context, false);
	}
}
