/*
 * Applies up to four independent edits to the single order named by the first ORD_NO and ORD_SEQ
 * values: progress code, lower weight limit, upper weight limit and deadline. Each edit runs only
 * when its array is present and its first value is non-empty, so a request can change any subset
 * of them. Every block builds a new parameter that binds the new value first, then the order
 * number and sequence. The weight and deadline edits run several statements on that one binding,
 * and the method returns "success" after whichever blocks ran.
 */
package xin.glue.ui.D.D08;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class UpdateOrderMessage extends PosActivity{

	@Override
	public String runActivity(PosContext context) {

		String[] ord_no = (String[])context.get("ORD_NO");
		String[] ord_seq = (String[])context.get("ORD_SEQ");
		String[] ord_prog_cd = (String[])context.get("ORD_PROG_CD");	//订单状态
		String[] ord_wgt_min = (String[])context.get("ORD_WGT_MIN");	//重量下限
		String[] ord_wgt_max = (String[])context.get("ORD_WGT_MAX");	//重量上限
		String[] del_to_date = (String[])context.get("DEL_TO_DATE");	//期限
		
		PosParameter parameter = null;
		//修改订单进程码
        if (null != ord_prog_cd && (ord_prog_cd[0] != "" && !"".equals(ord_prog_cd[0]))){
        	parameter = new PosParameter();
        	parameter.setValueParamter(0, ord_prog_cd[0]);	
        	parameter.setValueParamter(1, ord_no[0]);	
        	parameter.setValueParamter(2, ord_seq[0]);
        	this.getDao("mesdao").update("UID087777_UPDATE_ORDPROGCD", parameter);
        }
        //修改重量下限
        if (null != ord_wgt_min && (ord_wgt_min[0] != "" && !"".equals(ord_wgt_min[0]))){
        	parameter = new PosParameter();
        	parameter.setValueParamter(0, ord_wgt_min[0]);
        	parameter.setValueParamter(1, ord_no[0]);
        	parameter.setValueParamter(2, ord_seq[0]);
        	this.getDao("mesdao").update("UID087777_UPDATE1_ORDWGTMIN", parameter);
	    	// Both weight-minimum statements share the same three bound values; the upper-limit
	    	// block below follows the same pattern.
	    	this.getDao("mesdao").update("UID087777_UPDATE2_ORDWGTMIN", parameter);
        }
        //修改重量上限
        if (null != ord_wgt_max && (ord_wgt_max[0] != "" && !"".equals(ord_wgt_max[0]))){
        	parameter = new PosParameter();
        	parameter.setValueParamter(0, ord_wgt_max[0]);
        	parameter.setValueParamter(1, ord_no[0]);
        	parameter.setValueParamter(2, ord_seq[0]);
        	this.getDao("mesdao").update("UID087777_UPDATE1_ORDWGTMAX", parameter);
	    	this.getDao("mesdao").update("UID087777_UPDATE2_ORDWGTMAX", parameter);
        }
        //修改期限
        if (null != del_to_date && (del_to_date[0] != "" && !"".equals(del_to_date[0]))){
        	parameter = new PosParameter();
        	parameter.setValueParamter(0, del_to_date[0]);	
        	parameter.setValueParamter(1, ord_no[0]);	
        	parameter.setValueParamter(2, ord_seq[0]);
        	this.getDao("mesdao").update("UID087777_UPDATE1_DELTODATE", parameter);
        	// UPDATE1 and UPDATE3 take the three-value binding, whereas UPDATE2 needs the date
        	// twice ahead of the key, so a second parameter is built.
        	this.getDao("mesdao").update("UID087777_UPDATE3_DELTODATE", parameter);
        	
        	// Positions 0 and 1 both carry the new deadline, and the order key moves to positions
        	// 2 and 3.
        	parameter = new PosParameter();
        	parameter.setValueParamter(0, del_to_date[0]);	
        	parameter.setValueParamter(1, del_to_date[0]);	
        	parameter.setValueParamter(2, ord_no[0]);	
        	parameter.setValueParamter(3, ord_seq[0]);	
        	this.getDao("mesdao").update("UID087777_UPDATE2_DELTODATE", parameter);
        }
        
		return "success";
	}

}
