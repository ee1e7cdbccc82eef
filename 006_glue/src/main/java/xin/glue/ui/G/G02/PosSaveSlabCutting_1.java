/*
 * Saves slab cutting rows posted from a screen, one row per index of the parallel string arrays
 * held in the context. For each index it checks whether the charge and slab pair already has a
 * record in tb_slab_wgt_send. If it does, the first row of tb_slab_wgt_rec for that pair with flag
 * '0' feeds named update 104, and named update 105 follows for the same pair. If it does not, a
 * new row built from the posted columns is inserted. The method returns "success" on every path.
 */
package xin.glue.ui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class PosSaveSlabCutting_1 extends PosActivity {
	public String runActivity(PosContext context) {
		PosGenericDao	mesdao = super.getDao("mesdao");
		PosRowSet rowset = null;
		PosRow row = null;
		String[] CHK = (String[]) context.get("CHK");
		String[] CHARGE_NO = (String[]) context.get("CHARGE_NO");
		String[] SLAB_NO = (String[]) context.get("SLAB_NO");
		String[] CC_DEVNO = (String[]) context.get("CC_DEVNO");
		String[] STL_GRD = (String[]) context.get("STL_GRD");
		String[] STATE = (String[]) context.get("STATE");
		String[] FLAG = (String[]) context.get("FLAG");
		String[] SLAB_THK = (String[]) context.get("PLY");
		String[] SLAB_WTH = (String[]) context.get("WIDTH");
		String[] SLAB_LEN = (String[]) context.get("LEN");
		String[] rowStuts = (String[]) context.get("rowStuts");
		String[] QUANTITY = (String[]) context.get("QUANTITY");
		String[] THEOR_WGT = (String[]) context.get("THEOR_WGT");
		String[] WGT_SEQ= (String[]) context.get("WGT_SEQ");
		String[] REAL_WGT= (String[]) context.get("REAL_WGT");
		String[] SEDN_TIME= (String[]) context.get("SEDN_TIME");
		String[] REVERT_TIME= (String[]) context.get("REVERT_TIME");
		String[] LAST_UPDATETIME= (String[]) context.get("LAST_UPDATETIME");  
		String[] HEATOVERFLAG= (String[]) context.get("HEATOVERFLAG");  
		String[] CUTTIME= (String[]) context.get("CUTTIME");  
		
		// rowStuts only sets the row count, and without it nothing is written. Every other array
		// read by index must hold at least as many entries, or the loop throws
		// ArrayIndexOutOfBoundsException.
		if(null != rowStuts){
			int len = rowStuts.length;
			PosParameter param = null;
			for (int i = 0; i < len; i++) {

				// 查询是否已有发送记录
				param = new PosParameter();
				param.setWhereClauseParameter(0, CHARGE_NO[i]);
				param.setWhereClauseParameter(1, SLAB_NO[i]);
		        String ccDrvNoSql = "select CHARGE_NO,SLAB_NO,CC_DEVNO,STL_GRD from tb_slab_wgt_send where  CHARGE_NO = ?  and   SLAB_NO = ? ";
		        rowset = super.getDao("mesdao").findByQueryStatement(ccDrvNoSql, param);
				// Only the presence of a send row matters here, and none of its columns are read.
				if(rowset.hasNext()){
					param = new PosParameter();
					param.setWhereClauseParameter(0, CHARGE_NO[i]);
					param.setWhereClauseParameter(1, SLAB_NO[i]);
			        String recsql = "select wgt_seq,CHARGE_NO,SLAB_NO,real_wgt,revert_time from tb_slab_wgt_rec where CHARGE_NO = ?  and   SLAB_NO = ? and flag = '0'";
					PosRowSet rowset1 = super.getDao("mesdao").findByQueryStatement(recsql, param);
					// Only the first received row is used, even when several rows carry flag '0'.
					if(rowset1.hasNext()){
						PosRow row1 = rowset1.next();
						// toString throws NullPointerException when real_wgt is null, while the
						// other columns are cast and may come back null.
						String tempwgt = row1.getAttribute("real_wgt").toString();
						String tempslabno = (String)row1.getAttribute("SLAB_NO");
						String tempchargeno = (String)row1.getAttribute("CHARGE_NO");
						String tempwgtseq = (String)row1.getAttribute("wgt_seq") ;
						String temprevertime = (String)row1.getAttribute("revert_time");
						PosParameter param1 = new PosParameter();
						// Positions 0 to 2 carry the weight, sequence and revert time. Positions 3
						// and 4 carry the charge and slab read from the received row, not from the
						// posted arrays.
						param1.setWhereClauseParameter(0, tempwgt);
						param1.setWhereClauseParameter(1, tempwgtseq);
						param1.setWhereClauseParameter(2, temprevertime);
						param1.setWhereClauseParameter(3, tempchargeno);
						param1.setWhereClauseParameter(4, tempslabno);
						super.getDao("mesdao").update("UIG020060_104.update", param1);
		
						PosParameter param2 = new PosParameter();
						// Runs only after update 104 for the same charge and slab, and is keyed by
						// the posted values.
						param2.setWhereClauseParameter(0, CHARGE_NO[i]);
						param2.setWhereClauseParameter(1, SLAB_NO[i]);
						super.getDao("mesdao").update("UIG020060_105.update", param2);
					}
				}
				else{
					// No send record exists yet. Positions 0 to 12 take the posted columns in
					// order, with thickness, width and length read from the context keys PLY,
					// WIDTH and LEN.
					param = new PosParameter();
					param.setWhereClauseParameter(0, CHARGE_NO[i]);
					param.setWhereClauseParameter(1, SLAB_NO[i]);
					param.setWhereClauseParameter(2, CC_DEVNO[i]);
					param.setWhereClauseParameter(3, STL_GRD[i]);
					// Position 4 is bound to the char '0', not to a String.
					param.setWhereClauseParameter(4, '0');
					param.setWhereClauseParameter(5, FLAG[i]);
					param.setWhereClauseParameter(6, SLAB_THK[i]);
					param.setWhereClauseParameter(7, SLAB_WTH[i]);
					param.setWhereClauseParameter(8, SLAB_LEN[i]);
					param.setWhereClauseParameter(9, QUANTITY[i]);
					param.setWhereClauseParameter(10, THEOR_WGT[i]);
					param.setWhereClauseParameter(11, HEATOVERFLAG[i]);
					param.setWhereClauseParameter(12, CUTTIME[i]);
					mesdao.insert("UIG020060_101.insert", param);
				}
			}
			return "success";
		}else{
			return "success";
		}
	}
}
