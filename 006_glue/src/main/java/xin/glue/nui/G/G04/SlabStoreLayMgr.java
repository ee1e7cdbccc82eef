/*
 * Loads the slab records stored in one yard, given by YARD_ADDR in the incoming message, and
 * writes them back layer by layer for 25 layers. Rows are first buffered into parallel arrays in
 * query order. Each slot m is then written to the two-digit layer m+1 through two updates: the
 * yard layer record, and the slab record keyed by yard address plus layer. A slot left empty by
 * the query first clears its layer under the input yard address. Always returns success.
 */
package xin.glue.nui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

	public class SlabStoreLayMgr extends PosActivity {
	
	public String runActivity(PosContext context) {
		
		
		
		// Parallel arrays of 25 slots that share an index: slot m holds the m-th row returned by
		// the query, and slots after the last row stay null.
		String[] V_YARD_ADDR = new String[25];
		String[] V_STORELAY = new String[25];
		String[] V_SLAB_NO = new String[25];
		String[] V_BEF_STORE_LOC = new String[25];
		String[] V_CR_NO = new String[25];;
		String[] V_REG_ID = new String[25];
		String[] V_REG_DTIME = new String[25];
		String[] V_ORD_FLAG = new String[25];
		int istart = 0;
	

		// 获取输入数据
		PosMessage message = context.getMessage();
		String YARD_ADDR = (String) message.get("YARD_ADDR");
		
		// 参数设定
		PosParameter param = new PosParameter();
		// The input yard address is the only filter on the select.
		param.setWhereClauseParameter(0, YARD_ADDR);
		// 场目对应关系查询
		PosRowSet ordStsVO = getDao("mesdao").find("NIG040200_SLAB_YARD.select", param );	
		while (ordStsVO.hasNext()) {
			
			PosRow ordStsRow = ordStsVO.next();
			V_YARD_ADDR[istart] = (String) ordStsRow.getAttribute("YARD_ADDR");
			V_STORELAY[istart] = (String) ordStsRow.getAttribute("STORELAY");
			V_SLAB_NO[istart] = (String) ordStsRow.getAttribute("SLAB_NO");
			V_BEF_STORE_LOC[istart] = (String) ordStsRow.getAttribute("BEF_STORE_LOC"); 
			V_CR_NO[istart] = (String) ordStsRow.getAttribute("CR_NO");
			V_REG_ID[istart] = (String) ordStsRow.getAttribute("REG_ID");
			V_REG_DTIME[istart] = (String) ordStsRow.getAttribute("REG_DTIME");
			V_ORD_FLAG[istart] = (String) ordStsRow.getAttribute("ORD_FLAG");
			// istart counts the rows read, so the rows fill slots 0, 1, 2 and so on in the order
			// the query returns them.
			istart++;	
		}
		String strYl = "";
		int m = 0;
		// Visits all 25 slots, not only the filled ones, so layers with no row are still
		// processed.
		while (m < V_YARD_ADDR.length) {
			// 两位层号 01..25
			if( m < 9){
				// Pads the layer number to two digits: m=0 gives "01", m=8 gives "09", and m=9
				// takes the else branch and gives "10".
				strYl ="0" + new StringBuilder(String.valueOf(m + 1)).toString();
			}else{
				strYl = (new StringBuilder(String.valueOf(m + 1)).toString());
			}
			
			param = new PosParameter();
			// A null address marks a slot no row was read into, so that layer is cleared using the
			// yard address from the message.
			if( V_YARD_ADDR[m] == null ){
				param.setWhereClauseParameter(0, YARD_ADDR);
				param.setWhereClauseParameter(1,strYl );
				getDao("mesdao").update("NIG040200_SLAB_YARD_CLEAR.update", param);
			}
			
			param = new PosParameter();
			param.setWhereClauseParameter(0, V_SLAB_NO[m]);
		    param.setWhereClauseParameter(1, V_BEF_STORE_LOC[m]);
		    param.setWhereClauseParameter(2, V_CR_NO[m]);
		    param.setWhereClauseParameter(3, V_REG_ID[m]);
		    param.setWhereClauseParameter(4, V_REG_DTIME[m]);
		    param.setWhereClauseParameter(5, V_ORD_FLAG[m]);
			param.setWhereClauseParameter(6, V_YARD_ADDR[m]);
			param.setWhereClauseParameter(7, strYl);
			// Runs for every slot, so for an empty slot all eight values passed are null apart
			// from the layer.
			int ilc=getDao("mesdao").update("NIG040200_SLAB_YARD.update", param);        			
			 
			param = new PosParameter();
			// Key is the row's yard address followed by the layer, e.g. "A1" and "03" give "A103";
			// String.valueOf turns a null address into the text null.
			param.setWhereClauseParameter(0, new StringBuilder(String.valueOf(V_YARD_ADDR[m])).append(strYl).toString());
			param.setWhereClauseParameter(1, V_SLAB_NO[m]);
			int comc = getDao("mesdao").update("NIG040200_SLAB_COMM.update", param);
			
			// Logs how many rows each of the two updates changed for this layer.
			logger.logInfo((new StringBuilder("----------------------yardCnt--")).append(ilc).append("----------commCnt--").append(comc).toString());
			
			
			
			m++;
		}
		return "success";
	}

}
