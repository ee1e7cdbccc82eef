/*
 * Plans one crane move of up to four slabs between two yard addresses. It reads the slab numbers
 * at the source and the storage layers at the destination, then runs a per-slab check query. If
 * any slab matches, it returns MSG_CON "1"; otherwise it inserts the crane plan, marks each slab
 * as plan-confirmed and sets each paired destination layer to status "4".
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.HashMap;
import java.util.Map;

public class XinSaveCraneOrder extends PosActivity {
	
	public String runActivity(PosContext context) {
		
		String[] fromAddress = (String[])context.get("FROM_ADDR");
		String[] slabCnt = (String[])context.get("SLAB_CNT");
		String[] craneNo = (String[])context.get("CRANE_NO");
		String[] toAddress = (String[])context.get("TO_ADDR");
		
		PosRowSet YardVO = null;
		PosRowSet ChkOrdVO = null;
		
		PosParameter param0 = null;
		PosParameter param1 = new PosParameter();
		PosParameter param3 = null;
		Map          map    = new HashMap(2);
		// The four slots cap one move at four slabs, so SLAB_CNT must not exceed four. Unfilled
		// slots are inserted as null: for example, a count of "2" stores two numbers, with nulls
		// at value positions 6 and 7.
		String[] ArrSlabNo = new String[4];
		String[] ArrStorlay = new String[4];
		
		int intCnt  = Integer.parseInt(slabCnt[0]);
		int i = 0;
		int j = 0;
		String OrdFlag = "0";
		
		param1.setWhereClauseParameter(0,fromAddress[0]);
		YardVO =
	          this.getDao("mesdao").find("UIG040043_03.select", param1);
		// Rows are taken in the order the select returns them, stopping at the requested count. If
		// fewer rows exist, the remaining slots stay null.
		while(YardVO.hasNext()){						 //逐条取起运位置的钢板编号
            PosRow YardROW = YardVO.next();
            ArrSlabNo[i] = (String)YardROW.getAttribute("SLAB_NO");
            i++;
            if (i==intCnt) break;
        } 
		
		param1 = new PosParameter();
        
		param1.setWhereClauseParameter(0,toAddress[0]);
		YardVO =
	          this.getDao("mesdao").find("UIG040043_toAddr_UPDATE.select", param1);
		// The j-th layer is paired with the j-th slab in the update loop below.
		while(YardVO.hasNext()){						 //逐条取到达位置的层位
            PosRow YardROW = YardVO.next();
            ArrStorlay[j] = (String)YardROW.getAttribute("STORELAY");
            j++;
            if (j==intCnt) break;
        } 
		
		
		// *****************
		// ArrSlabNo -数组（4）
		// ******************* 
		
		
		/*
		 *  非订单变更确认。（多钢板编号入参，某一个变更了，都弹出这一句）
		 */		
		
			for (int ii = 0;ii < intCnt;ii++){
				param0 = new PosParameter();
				param0.setWhereClauseParameter(0,ArrSlabNo[ii]);
				param0.setWhereClauseParameter(1,fromAddress[0]);
				ChkOrdVO =
					this.getDao("mesdao").find("UIG040043_04.select", param0);
				// One matching row for any slab is enough: the loop stops, nothing is written, and
				// ConfMsg carries MSG_CON "1".
				if (ChkOrdVO.hasNext()){
					map.put("MSG_CON", "1");    
					OrdFlag = "1"; 
					break;
				}
			}	
		
		if (OrdFlag.equals("0")){
			//记录吊车运输计划。起运、到达位置。吊车号
			//记录吊车 4个板坯编号
			param1.setValueParamter(0,craneNo[0]);		//吊车号
			param1.setValueParamter(1,fromAddress[0]);	//起运位置
			param1.setValueParamter(2,toAddress[0]);	//到达位置
			param1.setValueParamter(3,slabCnt[0]);	//板坯数
			param1.setValueParamter(4,ArrSlabNo[0]);	//板坯编号1
			param1.setValueParamter(5,ArrSlabNo[1]);	//板坯编号2
			param1.setValueParamter(6,ArrSlabNo[2]);	//板坯编号3
			param1.setValueParamter(7,ArrSlabNo[3]);	//板坯编号4
			
			this.getDao("mesdao").insert("UIG040043_01.insert", param1);
			
			for (int jj = 0;jj < intCnt;jj++){
				param3 = new PosParameter();
				param3.setValueParamter(0,"1");    //计划确认
				param3.setValueParamter(1,ArrSlabNo[jj]);
				param3.setValueParamter(2,fromAddress[0]);
				
				this.getDao("mesdao").update("UIG040041_01.update", param3);
				
				// 到达位置存放状态变成 4 -预分配
				param3 = new PosParameter();
				param3.setValueParamter(0,"4");    //预分配
				param3.setValueParamter(1,ArrStorlay[jj]);
				param3.setValueParamter(2,toAddress[0]);
				
				this.getDao("mesdao").update("UIG040041_02.update", param3);
			}
		}
		
		// ConfMsg is an empty map when the plan was saved.
		context.put("ConfMsg", map);	
		return "success";
	}
}
