/*
 * Moves checked slabs to a target yard address, validating each slab and stopping at the first one
 * that fails. For every row with CHK "Y", it checks the mill and slab status, the addresses, and
 * the slab data from UIG040061_MOVEALBE_SLAB.select. It then asks YardHandle whether the target
 * stack has room and which layer to use. Finally, it records the move, registers entry for Z and L
 * targets, and notifies NIG040200 for both the source and target addresses. Each rejection also
 * returns "success", with its text in MESSAGES.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import org.apache.commons.lang.StringUtils;

public class XINComplusMove extends PosActivity{

	@Override
	public String runActivity(PosContext context) {
		
		// The arrays are indexed in parallel by row, and rowStatus gives the row count. Yard calls
		// already made for earlier rows are not undone when a later row is rejected.
		String[] rowStatus 	= 			(String[]) context.get("rowStatus");
		String[] CHK 		=        	(String[]) context.get("CHK");
		String[] SLAB_NO 	=			(String[]) context.get("SLAB_NO");
		String[] YARD_ADDR 	=			(String[]) context.get("YARD_ADDR");
		String[] FROM_ADDR 	=			(String[]) context.get("CUR_LOAD_LOC");
		String[] TO_ADDR 	=			(String[]) context.get("TO_YARD");
		String[] MILL_STAT 	=			(String[]) context.get("MILL_SCH_STAT");
		String[] CUR_PROG_CD 	=			(String[]) context.get("CUR_PROG_CD");
		String[] SLAB_STAT 	=			(String[]) context.get("SLAB_STAT");

		YardHandle yardHandle = new YardHandle(getDao("mesdao"));
		
		for(int i=0;i<rowStatus.length;i++)
		{
			if(!CHK[i].equals("Y")) continue;
			
			if(MILL_STAT[i].equals("A7T"))//board charged
 			{
				context.put("MESSAGES"," 坯料已经装炉，不能再入库! ");
				return "success";
 			}
			
			if(SLAB_STAT[i].equals("3"))//closed
 			{
				context.put("MESSAGES"," 板坯状态已经结束! ");
				return "success";
 			}
			
			if(SLAB_NO[i]==null||SLAB_NO[i].equals("")||TO_ADDR[i]==null||TO_ADDR[i].equals("")){
				context.put("MESSAGES"," 板坯号,地址不能为空 ");
				return "success";
			}
			
			if(TO_ADDR[i] ==null||TO_ADDR[i].equals("")||TO_ADDR[i].length() >8||TO_ADDR[i].equals(""))
 			{

				context.put("MESSAGES"," 垛位错误 ");
				return "success";
 			}
			
			// 判断此板坯能否入库 
			PosParameter param1=new PosParameter();
			param1 =new PosParameter();
			param1.setWhereClauseParameter(0,SLAB_NO[i]);
			
			PosRowSet rows=getDao("mesdao").find("UIG040061_MOVEALBE_SLAB.select",param1);
			if(!rows.hasNext())
 			{
				context.put("MESSAGES"," 板坯号不存在，不能入库! ");
				return "success";
 			}
			// Every row returned for the slab must pass each check, and the first failure ends the
			// whole request.
			while(rows.hasNext()){
				PosRow row1 	= 	rows.next();
						
				String SLAB_STAT_ 		=	(String) row1.getAttribute("SLAB_STAT");
				String MISSNO_CLF_ 		=	(String) row1.getAttribute("MISSNO_CLF");
				String LST_INGR_CD_ 	=	(String) row1.getAttribute("LST_INGR_CD");
				String SLAB_INGR_DEC_GRD_ 	=	(String) row1.getAttribute("SLAB_INGR_DEC_GRD");
				String CUR_PROG_CD_ 	=	(String) row1.getAttribute("CUR_PROG_CD");
				Object SLAB_OUT_TP_ = row1.getAttribute("SLAB_OUT_TP");
				
				if(SLAB_STAT_.equals("3"))//end
	 			{
					context.put("MESSAGES"," 板坯状态已经结束! ");
					return "success";
	 			}
				
				if(MISSNO_CLF_!=null&&(MISSNO_CLF_.equals("3")||MISSNO_CLF_.equals("2")))
	 			{
					context.put("MESSAGES"," 加回,轧回,吊销坯不能在此入库! ");
					return "success";
	 			}
				
				if(LST_INGR_CD_==null)
	 			{
					context.put("MESSAGES"," 无成份实绩，不能入库! ");
					return "success";
	 			}
				
				System.out.println(TO_ADDR[i].substring(0,1));
				// Both this check and the one below look only at the first character of TO_ADDR.
				// Here it is compared case-sensitively; below, case-insensitively.
				if((SLAB_INGR_DEC_GRD_==null||!SLAB_INGR_DEC_GRD_.equals("1"))&&TO_ADDR[i].substring(0,1).equals("Z"))
	 			{
					context.put("MESSAGES"," 成份等级不合格，不能入库! ");
					return "success";
	 			}
				
				// 不允许未解判进入热装坑
				if ((SLAB_OUT_TP_ == null || StringUtils.isEmpty(SLAB_OUT_TP_.toString())) && "Z".equalsIgnoreCase(TO_ADDR[i].substring(0,1))) {
					context.put("MESSAGES"," 坯料不允许出库，请联系质检!");
					return "success";
				}
			}
			
			
			// A false result rejects the target, and the message gives sixteen slabs as the stack
			// limit.
			if(yardHandle.chekStorelay(TO_ADDR[i])==false){
				context.put("MESSAGES",TO_ADDR[i]+" 垛位错误或则已经放满，不能超过16块! ");
				return "success";
			}
			
			
			String StoreLay = null;
			// The layer is zero-padded to two digits, so 3 becomes "03" while 12 stays "12".
			int lay = yardHandle.getStorelay(TO_ADDR[i]);
			if(lay<10){
				StoreLay= "0"+lay;
			}else{
				StoreLay= lay+"";
			}
			
			
			
			
			// An empty current yard address needs no clean-up. A current Z address, in either
			// case, is rejected as already stored. Any other current address is cleared by slab
			// number before the new one is set.
			if(YARD_ADDR[i]==null||YARD_ADDR[i].equals("")){
				
			}else{
				//已在Z垛位的不能再入库
				if(YARD_ADDR[i].substring(0,1).equals("Z")||YARD_ADDR[i].substring(0,1).equals("z")){
					context.put("MESSAGES"," 已经入库 "+YARD_ADDR[i]);
					return "success";
				}else{
					//把以前的其他无用垛位中清除
					yardHandle.clearFromAddrBySlabNo(SLAB_NO[i]);
				}
				
			}
			
			yardHandle.setToAddr(SLAB_NO[i], FROM_ADDR[i],"", TO_ADDR[i],StoreLay,"","ComplusMov");
			
			// Only Z and L targets register an entry, with "1" for Z and empty for L. Other
			// prefixes skip this step.
			if(TO_ADDR[i].substring(0,1).equals("Z")){// to heat furnase
				yardHandle.setEntSlabComm(SLAB_NO[i],TO_ADDR[i],StoreLay,"1");
			}else if(TO_ADDR[i].substring(0,1).equals("L")){//in yard
				yardHandle.setEntSlabComm(SLAB_NO[i],TO_ADDR[i],StoreLay,"");
			}
			
			// 通知来源垛位和目标垛位的变化
			SendProg_NIG040200(FROM_ADDR[i]);
			SendProg_NIG040200(TO_ADDR[i]);
			
			PosParameter param5=new PosParameter();
			param5.setWhereClauseParameter(0,SLAB_NO[i]);
			getDao("mesdao").find("UIG040042_SPEC_SLAB_MILL_FL.select",param5);
			
			}
 		
		context.put("MESSAGES"," 操作成功! ");
		return "success";
	}


	
	
/**
 * Builds an NIF024060 message with type "S" and the slab number as both FROM and TO. It runs
 * component 1 on it, then sends it to the NIF024060-service sub-controller without checking for an
 * error.
 */
public void SendProg_NIF024060(String SlabNo) {
    
	PosContext context = new PosContext();
	PosMessage message = new PosMESMessageImpl();
	String TcId = "NIF024060";
	
	message.setTCID(TcId);
	message.setObject("MSG_ID", TcId);
	
	message.setObject("TYPE", "S");
	message.setObject("FROM", SlabNo);
	message.setObject("TO", SlabNo);
	message.setObject("REG_ID", "UIG040010");
	
	context.setMessage(message);
	this.processComponent(1, context);
	context.getMessage().getTC();
	
	message.setTCID(TcId);

	PosBizControlIF controller;
	String serviceName="NIF024060";
	String SERVICE_POSTFIX="-service";
	context.put("ServiceName", serviceName+ SERVICE_POSTFIX);
	context.setMessage(message);
	controller = PosBizProvider.getController();
	controller.doSubController(context,false);
	
	
}
/**
 * Sends one yard address to NIG040200-service and turns any SERVICE_ERR_MSG left in the context
 * into a PosException.
 */
public String SendProg_NIG040200(String yardAddr) {
	logger.logInfo("PosSaveSlabCutting--->   yardAddr:"+yardAddr);
	PosContext context = new PosContext();
	 PosMessage message = new PosMESMessageImpl();   
	 String TcId = "NIG040200";
	
	message.setTCID(TcId);
	message.setObject("MSG_ID", TcId);
	message.setObject("YARD_ADDR", yardAddr);
	
	context.setMessage(message); 
	
	message.setTCID(TcId);
	PosBizControlIF controller;
	String SERVICE_POSTFIX = "-service";
	context.put("ServiceName", TcId + SERVICE_POSTFIX);
	controller = PosBizProvider.getController();
	controller.doSubController(context,false);

	  String SERVICE_ERR_MSG=(String)context.get("SERVICE_ERR_MSG");
	logger.logInfo("PosSaveSlabCutting SendProg_NIE012070 SERVICE_ERR_MSG:"+SERVICE_ERR_MSG);
	  if (SERVICE_ERR_MSG!=null){
		 throw new PosException(SERVICE_ERR_MSG);
	  }
	  
	return null;
}

}
