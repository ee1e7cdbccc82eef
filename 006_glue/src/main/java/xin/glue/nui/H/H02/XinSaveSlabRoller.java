/*
 * Takes seven A-position and six C-position slab numbers, plus MSG_DTIME, from the incoming
 * message and writes each slab to a fixed yard address through the "mesdao" DAO. For each slab,
 * NIH020080_SLAB_EXIST.select runs first, and if it returns a row, the YARD_ADDR from that row is
 * passed to NIH020080_SLAB_EXIST.update. Only then does NIH020080_01.update write the slab with
 * the message time, the literal "RHF L2" and its new address. The two loops match apart from the
 * address prefix and numbering.
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

public class XinSaveSlabRoller extends PosActivity {

	private final PosLog log = PosLogFactory.getLogger(this.getClass());

	public String runActivity(PosContext ctx) {

		PosMessage msg = ctx.getMessage();

		// A_SLAB index i holds position A(i+1). C_SLAB starts at C7, so index 0 holds C7 and index
		// 5 holds C12.
		String A_SLAB[] = new String[7];
		String C_SLAB[] = new String[6];

		A_SLAB[0] = (String) msg.get("A1_SLAB_NO");
		A_SLAB[1] = (String) msg.get("A2_SLAB_NO");
		A_SLAB[2] = (String) msg.get("A3_SLAB_NO");
		A_SLAB[3] = (String) msg.get("A4_SLAB_NO");
		A_SLAB[4] = (String) msg.get("A5_SLAB_NO");
		A_SLAB[5] = (String) msg.get("A6_SLAB_NO");
		A_SLAB[6] = (String) msg.get("A7_SLAB_NO");

		C_SLAB[0] = (String) msg.get("C7_SLAB_NO");
		C_SLAB[1] = (String) msg.get("C8_SLAB_NO");
		C_SLAB[2] = (String) msg.get("C9_SLAB_NO");
		C_SLAB[3] = (String) msg.get("C10_SLAB_NO");
		C_SLAB[4] = (String) msg.get("C11_SLAB_NO");
		C_SLAB[5] = (String) msg.get("C12_SLAB_NO");

		String MSG_DTIME = (String) msg.get("MSG_DTIME");

		String YardAddr = null;
		int i = 0;

		// Each pass handles one slab completely, so the lookup and clear for a slab always finish
		// before that slab's address is written.
		for(i= 0; i < 7; i++){

			PosParameter  PosParam = null;

			PosParam = new PosParameter();
			PosParam.setWhereClauseParameter(0, A_SLAB[i]);

		    PosRowSet YardExistVo = getDao("mesdao").find("NIH020080_SLAB_EXIST.select", PosParam);

			// clear the yard address where this slab is already registered
			if(YardExistVo.hasNext()) {
				// Only the first row returned by the lookup is read; any further rows are left
				// untouched.
				PosRow YardExistROW = YardExistVo.next();
				String DupAddr = (String)YardExistROW.getAttribute("YARD_ADDR");
				
				PosParameter  DupParam = new PosParameter();
				DupParam.setWhereClauseParameter(0, DupAddr);
				getDao("mesdao").update("NIH020080_SLAB_EXIST.update",DupParam);
			}
			
			
			PosParam = new PosParameter();
			// The address comes from the loop index: i=0 gives "A1" and i=6 gives "A7", matching
			// the A1_SLAB_NO to A7_SLAB_NO fields read above.
			YardAddr = "A" + String.valueOf(i+1);
			PosParam.setWhereClauseParameter(0, A_SLAB[i]);
			PosParam.setWhereClauseParameter(1, MSG_DTIME);
			// Every row this activity writes gets the same literal in parameter 2, beside the
			// message time in parameter 1.
			PosParam.setWhereClauseParameter(2, "RHF L2");
			PosParam.setWhereClauseParameter(3, YardAddr);

			getDao("mesdao").update("NIH020080_01.update",PosParam );
		}

		YardAddr = null;

		for(i= 0; i < 6; i++){

			PosParameter  PosParam = null;

			PosParam = new PosParameter();
			PosParam.setWhereClauseParameter(0, C_SLAB[i]);

		    PosRowSet YardExistVo = getDao("mesdao").find("NIH020080_SLAB_EXIST.select", PosParam);

			// clear the yard address where this slab is already registered
			if(YardExistVo.hasNext()) {
				PosRow YardExistROW = YardExistVo.next();
				String DupAddr = (String)YardExistROW.getAttribute("YARD_ADDR");
				
				PosParameter  DupParam = new PosParameter();
				DupParam.setWhereClauseParameter(0, DupAddr);
				getDao("mesdao").update("NIH020080_SLAB_EXIST.update",DupParam);
			}
			
			PosParam = new PosParameter();
			// The offset of 7 keeps addresses in line with the fields read: i=0 gives "C7" and i=5
			// gives "C12".
			YardAddr = "C" + String.valueOf(i+7);
			PosParam.setWhereClauseParameter(0, C_SLAB[i]);
			PosParam.setWhereClauseParameter(1, MSG_DTIME);
			PosParam.setWhereClauseParameter(2, "RHF L2");
			PosParam.setWhereClauseParameter(3, YardAddr);

			getDao("mesdao").update("NIH020080_01.update",PosParam );
		}

		// "success" is returned whenever the loops finish, because no DAO exception is caught
		// here.
		return "success";
	}

}
