/*
 * Shows a stored level-2 message split into its fields for viewing and editing. runActivity
 * chooses the lookup by TC id prefix. "NIG" ids go to SMS_SEND, which queries by key length,
 * material number and TC id; all other ids go to MILL_SEND, which queries by TC id alone. Both
 * join MSG_ID, TRAN_DTIME and MSG_DATA into one string, then cut it into consecutive pieces using
 * the field lengths of that MSG_ID's layout rows. The resulting list of six-key maps is stored as
 * "MessageEdit", and it is empty when nothing is found.
 */
package xin.glue.ui.G.G06;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XinSaveDataLevel2 extends PosActivity
{
	private final PosLog log = PosLogFactory.getLogger(getClass());

	public XinSaveDataLevel2()
	{
	}

	public String runActivity(PosContext context)
	{
		List MsgList = new ArrayList();
		/* 항목정의 */
		String[] TC_ID = (String[])context.get("TC_ID");
		String MatNo[] = (String[])context.get("MAT_NO");
		log.logInfo("======== XinSaveDataLevel2 start TC_ID:"+TC_ID[0]);		
		// A null TC id skips both lookups and leaves the list empty. A non-null id shorter than
		// three characters makes substring throw.
		if(TC_ID[0] != null){
			String TC_HD = TC_ID[0].substring(0,3);
			if(TC_HD.equals("NIG")){
				MsgList = SMS_SEND(TC_ID[0],MatNo[0]);
			}else{
				MsgList = MILL_SEND(TC_ID[0],MatNo[0]);
			}
		}
	    log.logInfo("======== XinSaveDataLevel2  context put :");
	    context.put("MessageEdit", MsgList);
		return "success";
	}
	
	public List SMS_SEND(String TcId,String MatNo){
		PosContext ctx = new PosContext();
		List list = new ArrayList();
		String KEY_LEN = null;
		String TC_HD = TcId.substring(0,3);
		// The key length bound to the query is "13" only for the id NIG020610 and "10" for every
		// other id.
		if(TC_HD.equals("NIG") && TcId.equals("NIG020610")) KEY_LEN = "13";
		else KEY_LEN = "10";
		
		// 데이터 조회 KEY_LEN, MAT_NO, TC_ID 값으로 조회 
		PosParameter msgParm = new PosParameter();
		msgParm.setWhereClauseParameter(0, KEY_LEN);
		msgParm.setWhereClauseParameter(1, MatNo);
		msgParm.setWhereClauseParameter(2,TcId);
		PosRowSet msgVO = getDao("mesdao").find("UIG060010_L2_DATA_EDIT.select",msgParm);

		// Only the first matching data row is split; any further rows are not read.
		if(msgVO.hasNext()){
			PosRow msgROW = msgVO.next();
			BigDecimal MSG_LEN = (BigDecimal)msgROW.getAttribute("MSG_LEN");
			String MSG_ID  = (String)msgROW.getAttribute("MSG_ID");
			String MSG_DATA=  (String)msgROW.getAttribute("MSG_DATA");	
			String TRAN_DTIME=  (String)msgROW.getAttribute("TRAN_DTIME");
			
			String sSeqNo = null;
			String sMsgid = null;
			String sMsgName = null;
			String sMsgType = null;
			String sDataValue = null;
			String EditData = null;
			// The layout lengths are applied from the first character of MSG_ID, so the leading
			// fields cover the id and transfer time before the data itself.
			String MsgData = MSG_ID+TRAN_DTIME+MSG_DATA;
			int tot_len = 0;
			int init_len = 0;
			
			// split the message into fields by the layout's field lengths
			PosParameter msgParm1 = new PosParameter();
			msgParm1.setWhereClauseParameter(0, MSG_ID);
			PosRowSet editVO = getDao("mesdao").find("UIG060010_MSG_EDIT.select",msgParm1);
			
			while (editVO.hasNext()) {
				sDataValue = null;
				EditData = null;
				PosRow editROW = editVO.next();
				sSeqNo = (String)editROW.getAttribute("SEQ_NO");
				sMsgid = (String)editROW.getAttribute("MSG_ID");
				sMsgName = (String)editROW.getAttribute("MSG_NAME");
				sMsgType = (String)editROW.getAttribute("DATA_TYPE");
				String sMsgLen = (String)editROW.getAttribute("DATA_LEN");
				int Len = Integer.parseInt(sMsgLen);
				tot_len += Len;			
				log.logInfo("======== XinSaveDataLevel2 MsgData["+MsgData+"] ,init_len["+init_len+"], tot_len["+tot_len+"]");
				// Fields are taken back to back: lengths 9, 14 and 5 give ranges [0,9), [9,23) and
				// [23,28). If the lengths add up to more than the message length, substring throws
				// StringIndexOutOfBoundsException.
				EditData = MsgData.substring(init_len, tot_len);
				init_len += Len;
				sDataValue = EditData;
				
				HashMap map = new HashMap(50, 6F);
				list.add(map);
				
				map.put("SEQ_NO", sSeqNo);
				map.put("MSG_ID", sMsgid);
				map.put("MSG_NAME", sMsgName);
				map.put("DATA_TYPE", sMsgType);					
				map.put("DATA_LEN", sMsgLen);
				map.put("DATA_VALUE", sDataValue);
			
			}
			return list;
			
		}else{
			return list;
		}
	}
	
	/**
	 * Looks up the stored message with a different statement from SMS_SEND, keyed by TC id alone,
	 * then splits it the same way.
	 */
	public List MILL_SEND(String TcId,String MatNo){
		PosContext ctx = new PosContext();
		List list = new ArrayList();
		String KEY_LEN = null;
		
		PosParameter msgParm = new PosParameter();
		msgParm.setWhereClauseParameter(0, TcId);
		
		PosRowSet msgVO = getDao("mesdao").find("NIH060100_L2_DATA_EDIT.select",msgParm);

		if(msgVO.hasNext()){
			PosRow msgROW = msgVO.next();
			String MSG_ID  = (String)msgROW.getAttribute("MSG_ID");
			String MSG_DATA=  (String)msgROW.getAttribute("MSG_DATA");
			String TRAN_DTIME=  (String)msgROW.getAttribute("TRAN_DTIME");
			log.logInfo("======== XinSaveDataLevel2 MSG_ID["+MSG_ID+"]");
			log.logInfo("======== XinSaveDataLevel2 MSG_DATA["+MSG_DATA+"]");
			
			String sSeqNo = null;
			String sMsgid = null;
			String sMsgName = null;
			String sMsgType = null;
			String sDataValue = null;
			String MsgData = MSG_ID+TRAN_DTIME+MSG_DATA;	
			
			int tot_len = 0;
			int init_len = 0;
			
			PosParameter msgParm1 = new PosParameter();
			msgParm1.setWhereClauseParameter(0, MSG_ID);
			PosRowSet editVO = getDao("mesdao").find("UIG060010_MSG_EDIT.select",msgParm1);
			// A message with no layout rows yields an empty list, not a single unsplit value.
			if(editVO.hasNext()){
				while (editVO.hasNext()) {
					PosRow editROW = editVO.next();
					sSeqNo = (String)editROW.getAttribute("SEQ_NO");
					sMsgid = (String)editROW.getAttribute("MSG_ID");
					sMsgName = (String)editROW.getAttribute("MSG_NAME");
					sMsgType = (String)editROW.getAttribute("DATA_TYPE");
					String sMsgLen = (String)editROW.getAttribute("DATA_LEN");
					
					int Len = Integer.parseInt(sMsgLen);
					tot_len += Len;
						
					String EditData = MsgData.substring(init_len, tot_len);
					init_len += Len;
					sDataValue = EditData;
					
					HashMap map = new HashMap(50, 6F);
					list.add(map);
				    		
					map.put("SEQ_NO", sSeqNo);
					map.put("MSG_ID", sMsgid);
					map.put("MSG_NAME", sMsgName);
					map.put("DATA_TYPE", sMsgType);					
					map.put("DATA_LEN", sMsgLen);
					map.put("DATA_VALUE", sDataValue);
				}
				return list;
			}else{
				return list;
			}
		}else{
			return list;
		}
	}
}
