/*
 * Saves edited grid rows through the PosDBEngine helpers and, for each row, either registers an
 * unplanned order or advances a planned one. The length of the row-status array sets the row
 * count. Initialize, setParamMap and setParamIndex run once before the loop, and each iteration
 * calls Execute with 'u', then adjustParamIndex at its end. Inside the loop a row with CHK "N"
 * goes through the NIE021010 service plus an OrdLine-0 update, and a row whose PROD_END_GP is "4"
 * gets an OrdLine-4 update.
 */
package xin.glue.ui.E;

import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import xin.glue.ui.common.PosDBEngine;

public class PosGridSave extends PosDBEngine{

    @Override
    public String runActivity(PosContext ctx) {
    	String[] rowStatus = null;

        // A configured "rowStatus" property names the context key that holds the row statuses;
        // without it the key "rowStatus" is used.
        if(this.getProperty("rowStatus") == null){
        	rowStatus = (String[])ctx.get("rowStatus");
        }else{
        	
        	rowStatus = (String[])ctx.get(this.getProperty("rowStatus"));
        }
        // With no rows, nothing is initialized or executed and the method returns "success".
        if(rowStatus == null || rowStatus.length == 0)
            return "success";
        
        Initialize();
        int rowCount = rowStatus.length;
        
        // bind parameter setting.
        setParamMap(ctx, "sqlkey-u", "param-u", rowCount);
        setParamIndex();
        //写DOC表用消息
        PosMessage msg = new PosMESMessageImpl();
		// The message is attached to ctx before the loop, and the same object is reused for every
		// row, with its fields overwritten each time.
		ctx.setMessage(msg);
        //@Comment("勾选")
        String[] chk = (String[]) ctx.get("CHK");
        //@Comment("订单号")
        String[] ordno = (String[]) ctx.get("ORD_NO");
        //@Comment("订单枝番")
        String[] ordseq = (String[]) ctx.get("ORD_SEQ");
        //@Comment("注册员")
        String regid = "";
        // REG_ID defaults to an empty string when the array is absent; only its first entry is
        // used for all rows.
        if (null != (String[]) ctx.get("REG_ID")){
        	regid = ((String[]) ctx.get("REG_ID"))[0];
        }
        //@Comment("材料生产工序")
        String[] progcd = (String[]) ctx.get("PROD_END_GP");
        for (int i = 0; i < rowCount; i++) {
            Execute(ctx, "sqlkey-u", "param-u", 'u');
            //计划外：勾选
            if ("N".equals(chk[i])){
	    		//插入DOC表
	    		msg.setObject("ORD_NO", ordno[i]);
	    		msg.setObject("ORD_SEQ", ordseq[i]);
	    		msg.setObject("PGMID", "UIE021010");
	    		msg.setObject("REG_ID", regid);
	    		ctx.put("ServiceName", "NIE021010-service");
	    		// ServiceName is set again on every row before the dispatch, so the service always
	    		// receives the current row's order key.
	    		PosBizProvider.getController().doSubController(ctx, false);
	    		//更新订单主档进程码
	    		PosParameter command = new PosParameter();
	            //订单号
	    		command.setWhereClauseParameter(0, ordno[i]);
				//订单枝番
				command.setWhereClauseParameter(1, ordseq[i]);
				// This update and the OrdLine-4 one use the default getDao() rather than the named
				// "mesdao".
				this.getDao().update("UIE021010.OrdLine-0.Update",command);
            }
            
            //计划内：正常，暂停，补发
            else if ("4".equals(progcd[i])){
            	//更新订单主档进程码
	    		PosParameter command = new PosParameter();
	            //订单号
	    		command.setWhereClauseParameter(0, ordno[i]);
				//订单枝番
				command.setWhereClauseParameter(1, ordseq[i]);
				this.getDao().update("UIE021010.OrdLine-4.Update",command);
            }
            // Runs after either branch, including rows that matched no branch, keeping the
            // parameter index in step with the row loop.
            adjustParamIndex();
        }
        return "success";
    }

}
