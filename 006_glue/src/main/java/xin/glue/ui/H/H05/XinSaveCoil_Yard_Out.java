/*
 * Records a manual shipment for each checked row. It confirms the coil through UIH050800_07,
 * writes the dispatch details and then clears its storage slot. Per-row values (weight,
 * destination unit, coil number) are mixed with values taken from element 0 (car, shift, note time
 * and so on).
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * 人工出库完成以后自动更新铺位上面的信息 ，以及更新卷号主表的位置信息
 */
public class XinSaveCoil_Yard_Out extends PosActivity{

	@Override
	public String runActivity(PosContext context)
	{
		String[] coil_no = (String[])context.get("COIL_NO"); //钢卷号
		String[] ord_no = (String[])context.get("ORD_NO"); //订单号
		String[] car_no = (String[])context.get("CAR_NO"); //车号
		String[] CoilWgt = (String[])context.get("COIL_WGT"); //实际重量
		String[] cust_nm = (String[])context.get("CUST_NM"); //用户名称
		String[] ord_nm  = (String[])context.get("ORD_NM");   //订单名称
		String[] DLIV_TP = (String[])context.get("DLIV_TP"); // 调运类型
		String[] by_sea_yn = (String[])context.get("BY_SEA_YN"); // 自用标识 
		String[] exlv_line_cd = (String[])context.get("EXLV_LINE_CD"); // 出库机组 
		String[] DlivDirno = (String[])context.get("DLIV_DIRNO"); // 调运方向
		String[] DestCd = (String[])context.get("DEST_CD"); // 目标机组
		
		String[] username = (String[])context.get("REG_ID"); // 操作人员
		String[] ROWSTUTS = (String[])context.get("rowStuts"); //rowStuts
		String[] ENTRY_SHIFT = (String[])context.get("ENTRY_SHIFT"); // 班别
		String[] ENTRY_GROUP = (String[])context.get("ENTRY_GROUP"); // 班组
		String[] ENTRY_REG = (String[])context.get("ENTRY_REG"); // 记事
		String[] ENTRY_DTIME = (String[])context.get("ENTRY_DTIME"); // 记事时间
		
		String[] chk = (String[])context.get("CHK");
		// The loop runs over rowStuts, so CHK, COIL_NO, COIL_WGT and DEST_CD must each have at
		// least that many entries.
		for(int i=0;i<ROWSTUTS.length;i++)
		{
			if(chk[i].equals("Y"))
			{
				
				PosParameter param0= new PosParameter();
				param0.setWhereClauseParameter(0, coil_no[i]);
				PosRowSet rs9 = getDao("mesdao").find("UIH050800_07.select", param0);
				if(rs9.hasNext())
				{
					//如果存在则更新出库信息
					PosParameter param3= new PosParameter();
					// Thirteen where-parameters are set, and their order must match
					// UIH050800_01.update. Indexes 1, 8 and 12 use row i, while the rest use
					// element 0 for every row.
					param3.setWhereClauseParameter(0, DlivDirno[0]);
					param3.setWhereClauseParameter(1, CoilWgt[i]);
					param3.setWhereClauseParameter(2, car_no[0]);
					param3.setWhereClauseParameter(3, exlv_line_cd[0]);
					param3.setWhereClauseParameter(4, DLIV_TP[0]);
					param3.setWhereClauseParameter(5, cust_nm[0]);
					param3.setWhereClauseParameter(6, ord_nm[0]);
					param3.setWhereClauseParameter(7, ENTRY_REG[0]);
					param3.setWhereClauseParameter(8, DestCd[i]);
					param3.setWhereClauseParameter(9, ENTRY_SHIFT[0]);
					param3.setWhereClauseParameter(10, ENTRY_GROUP[0]);
					param3.setWhereClauseParameter(11, ENTRY_DTIME[0]);
					param3.setWhereClauseParameter(12, coil_no[i]);
					
					getDao("mesdao").update("UIH050800_01.update", param3);
					
					// 更新铺位信息牌  -----根据  coil_no[i]更新铺位信息牌
					PosParameter param11=new PosParameter();
					param11.setWhereClauseParameter(0,coil_no[i]);
					// The storage slot is looked up after the dispatch update, using the same coil
					// number.
					PosRowSet rs8 = getDao("mesdao").find("UIH050800_08.select", param11);
					String yard_clf = null;
					String step_clf = null;
					String storeLay = null;
					String store_seq = null;
					
					if(rs8.hasNext())
					{
						PosRow row8=rs8.next();
						yard_clf=(String)row8.getAttribute("YARD_CLF");
						step_clf=(String)row8.getAttribute("STEP_CLF");
						storeLay=(String)row8.getAttribute("STORELAY");
						store_seq=(String)row8.getAttribute("STORE_SEQ");
						// 更新铺位上面的显示
						PosParameter param12= new PosParameter();
						// The four slot keys go to UIH050800_03.update in the order yard, step,
						// layer, sequence. If the slot query found nothing, the update is skipped
						// and only a log line is written.
						param12.setWhereClauseParameter(0, yard_clf);
						param12.setWhereClauseParameter(1, step_clf);
						param12.setWhereClauseParameter(2, storeLay);
						param12.setWhereClauseParameter(3, store_seq);
						getDao("mesdao").update("UIH050800_03.update", param12);
					}
					else
					{
						logger.logInfo("XinSaveCoil_Yard_Out 此钢卷在库存垛位中不存子啊！！"+coil_no[i]);
					}
				}
				else
				{
					// 如果不存在显示已经出库
					logger.logInfo("XinSaveCoil_Yard_Out 人工出库的钢卷在轧制中或者已经出库");
					// A missing coil sets "rs" to ERROR but does not stop the loop. Checked rows
					// before and after it are still saved, and the method still returns "success".
					String vtemp="ERROR";
					context.put("rs", vtemp);
				}
			}
		}
		return "success";
	}
	

}
