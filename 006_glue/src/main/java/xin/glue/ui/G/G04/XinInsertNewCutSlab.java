/*
 * Records new slabs derived from one source slab. For each new slab it updates the yard position,
 * inserts two history rows, sets the order flag, and sends NIE012070 and NIE012080. Afterwards it
 * ends the source slab and sends NIG040200 for the source yard. runActivity takes order, progress
 * code and entry times from the source slab's UIG040070_04 row. Each SendProg_ method puts one
 * message in a fresh PosContext and dispatches it under "<TCID>-service". SlabSizeDec recomputes
 * one slab's derived sizes and returns Y, N or F.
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

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 创建新切断SLAB号
 */
public class XinInsertNewCutSlab extends PosActivity {
    public XinInsertNewCutSlab()
    {
    }

    /**
     * Request values are parallel String arrays: index i of SLAB_NO, the size arrays, SIZE_UPDT_*
     * and CUR_LOAD_LOC describes the i-th new slab. Each must be at least as long as
     * UPDT_BEF_SLABNO, whose length drives the loop.
     */
    public String runActivity(PosContext posContext)
    {
    	String[] SLAB_NO=(String[]) posContext.get("SLAB_NO");
    	String[] SIZE_DEC_FL=(String[]) posContext.get("SIZE_DEC_FL");      //钢板确认标志
    	String[] MODIFY_CD=(String[]) posContext.get("MODIFY_CD");          //修正标志
    	String[] SIZE_UPDT_BEF_THK=(String[]) posContext.get("SIZE_UPDT_BEF_THK");
    	String[] SIZE_UPDT_BEF_WTH=(String[]) posContext.get("SIZE_UPDT_BEF_WTH");
    	String[] SIZE_UPDT_BEF_LEN=(String[]) posContext.get("SIZE_UPDT_BEF_LEN");
    	String[] SIZE_UPDT_BEF_WGT=(String[]) posContext.get("SIZE_UPDT_BEF_WGT");
    	String[] SLAB_THK=(String[]) posContext.get("SLAB_THK");
    	String[] SLAB_WTH=(String[]) posContext.get("SLAB_WTH");
    	String[] SLAB_LEN=(String[]) posContext.get("SLAB_LEN");
    	String[] SLAB_WGT=(String[]) posContext.get("SLAB_WGT");
    	String[] SIZE_UPDT_WKSHIFT=(String[]) posContext.get("SIZE_UPDT_WKSHIFT");
    	String[] SIZE_UPDT_WKGROUP=(String[]) posContext.get("SIZE_UPDT_WKGROUP");
    	String[] SIZE_UPDT_EMP_NO=(String[]) posContext.get("SIZE_UPDT_EMP_NO");
    	String[] UPDT_BEF_SLABNO=(String[]) posContext.get("UPDT_BEF_SLABNO");//切前SLAB坯号
    	String[] SLAB_YARD_ADDR=(String[]) posContext.get("CUR_LOAD_LOC");   //SLAB当前地址
    	String[] ORL_YARD_ADDR=(String[]) posContext.get("ORL_LOAD_LOC");   //切前SLAB地址
    	
    	// Only the first source slab number is looked up; with no row the method goes straight to
    	// the missing-slab message at the bottom.
    	PosParameter pp = new PosParameter();//SLAB实绩
		pp.setWhereClauseParameter(0,UPDT_BEF_SLABNO[0]);
		PosRowSet slabComVo = getDao("mesdao").find("UIG040070_04.select", pp);
		
		String OrdNo="";
		String OrdSeq="";
	    String OrdFl="";
	    String CurProgCd="";
	    String BefProgCd="";
	    String BefOrdNo="";
	    String BefOrdSeq="";
	    String NonOrdResCd="";
	    String NonOrdResDate="";
	    String smsYardEntDtime="";
	    String slabStockEntDtime="";
	    String slabRt="";
		if (slabComVo.hasNext()) {
			
    		PosRow slabComROW = slabComVo.next();
    		
    		OrdNo = (String) slabComROW.getAttribute("ORD_NO");
    		OrdSeq = (String) slabComROW.getAttribute("ORD_SEQ");
    		CurProgCd = (String) slabComROW.getAttribute("CUR_PROG_CD");
    		OrdFl = (String) slabComROW.getAttribute("ORD_FL");
    		smsYardEntDtime = (String) slabComROW.getAttribute("SMS_YARD_ENT_DTIME");
    		slabStockEntDtime = (String) slabComROW.getAttribute("SLAB_STOCK_ENT_DTIME");
    		slabRt = (String) slabComROW.getAttribute("SLAB_RT");
    		// The Bef* copies keep the source slab's progress code and order. Later inserts and
    		// messages can then carry both before and after values, even when the order is cleared
    		// below.
    		BefProgCd= CurProgCd;
    		BefOrdNo=OrdNo;
    		BefOrdSeq=OrdSeq;
    		// Only progress codes RBA, RRC and RGB may continue; any other code returns before any
    		// write.
    		if(!CurProgCd.equals("RBA")&&!CurProgCd.equals("RRC")&&!CurProgCd.equals("RGB")){
    			//修正坯状态 
    			posContext.put("MESSAGES", " 坯料状态错误，不能操作! ");
    			return "success";
    		}
    		
    		//更新入坯日期
    		if(ORL_YARD_ADDR[0].substring(0, 1).equals("L")) {
    			DateFormat dataformat=new SimpleDateFormat("yyyyMMddHHmmss");
    			smsYardEntDtime=dataformat.format(new Date());
        	}
    		else if(ORL_YARD_ADDR[0].substring(0, 1).equals("Z")) {
    			DateFormat dataformat=new SimpleDateFormat("yyyyMMddHHmmss");
    			slabStockEntDtime=dataformat.format(new Date());
        	}
    		else {
    			posContext.put("MESSAGES", " 错误,坯料不在库! ");
    			return "success";
    		}
    		
    		// Codes "02" and "03" act alike: the slab drops its order (empty number and sequence,
    		// OrdFl "2", reason "3A" stamped now). Its progress code becomes RRC when SLAB_RT is
    		// "H", otherwise RGB. The choice uses MODIFY_CD[0] and applies to every new slab;
    		// other codes keep the source values.
    		if (MODIFY_CD[0].equals("02")) {
    			CurProgCd=slabRt.equals("H")?"RRC":"RGB";
        		OrdFl = "2";
        		OrdNo = "";
        		OrdSeq = "";
        		NonOrdResCd="3A";
        		DateFormat dataformat=new SimpleDateFormat("yyyyMMddHHmmss");
    			NonOrdResDate=dataformat.format(new Date());
        	} 
    		else if(MODIFY_CD[0].equals("03")) {
    			CurProgCd=slabRt.equals("H")?"RRC":"RGB";
        		OrdFl = "2";
        		OrdNo = "";
        		OrdSeq = "";
        		NonOrdResCd="3A";
        		DateFormat dataformat=new SimpleDateFormat("yyyyMMddHHmmss");
    			NonOrdResDate=dataformat.format(new Date());
        	} 
        	
    		PosParameter param=null;
    		String storelay=null;
    		if(UPDT_BEF_SLABNO.length>0){
    			for(int i=0;i<UPDT_BEF_SLABNO.length;i++){
    				// storelay is reset for each slab, so a layer found for an earlier slab's
    				// address is not carried over.
    				storelay ="";
    				param=new PosParameter();
    				//更新垛位信息
    				if(SLAB_YARD_ADDR[i]!=null&&!SLAB_YARD_ADDR[i].equals("")){
    					
    					    param.setWhereClauseParameter(0,SLAB_YARD_ADDR[i]);
    						PosRowSet storelayVo = getDao("mesdao").find("UIG040060_YARD_LAY.select", param);
    						if (storelayVo.hasNext()) {
    				    		PosRow storelayRow = storelayVo.next();
    							storelay=(String)storelayRow.getAttribute("STORELAY");
    						}
							param=new PosParameter();
							param.setWhereClauseParameter(0, SLAB_NO[i]);
							param.setWhereClauseParameter(1, "UIG040070");
							param.setWhereClauseParameter(2, SLAB_YARD_ADDR[i]);
							// When the address has no layer row, storelay stays empty here and the
							// address written below is the address alone.
							param.setWhereClauseParameter(3, storelay);
							getDao("mesdao").update("UIG040070_SLAB_YARD.update",param);
    				}
							
	    			//SHR
	    			param=new PosParameter();
					// Thirty-one positional values: the sizes appear twice (7 to 10 and 16 to 19).
					// Positions 2 and 3 carry the source order, and 4 and 5 the possibly cleared
					// new one.
					param.setValueParamter(0,SLAB_NO[i]);
					param.setValueParamter(1,CurProgCd);
					param.setValueParamter(2,BefOrdNo);
					param.setValueParamter(3,BefOrdSeq);
					param.setValueParamter(4,OrdNo);
					param.setValueParamter(5,OrdSeq);
					param.setValueParamter(6,OrdFl);
					param.setValueParamter(7,SLAB_THK[i]);
					param.setValueParamter(8,SLAB_WTH[i]);
					param.setValueParamter(9,SLAB_LEN[i]);
					param.setValueParamter(10,SLAB_WGT[i]);
					param.setValueParamter(11,MODIFY_CD[i]);
					param.setValueParamter(12,SIZE_UPDT_BEF_THK[i]);
					param.setValueParamter(13,SIZE_UPDT_BEF_WTH[i]);
					param.setValueParamter(14,SIZE_UPDT_BEF_LEN[i]);
					param.setValueParamter(15,SIZE_UPDT_BEF_WGT[i]);
					param.setValueParamter(16,SLAB_THK[i]);
					param.setValueParamter(17,SLAB_WTH[i]);
					param.setValueParamter(18,SLAB_LEN[i]);
					param.setValueParamter(19,SLAB_WGT[i]);
					param.setValueParamter(20,SIZE_UPDT_WKSHIFT[i]);
					param.setValueParamter(21,SIZE_UPDT_WKGROUP[i]);
					param.setValueParamter(22,SIZE_UPDT_EMP_NO[i]);
					param.setValueParamter(23,SIZE_DEC_FL[i]);//钢板确认标志
					param.setValueParamter(24,NonOrdResCd);
					param.setValueParamter(25,NonOrdResDate);
					// Address and layer are joined as text, e.g. address "A1" with layer "03"
					// gives "A103".
					param.setValueParamter(26,SLAB_YARD_ADDR[i]+storelay);
					param.setValueParamter(27,smsYardEntDtime);
					param.setValueParamter(28,slabStockEntDtime);
					param.setValueParamter(29,SLAB_NO[i]);
					param.setValueParamter(30,UPDT_BEF_SLABNO[i]);
					getDao("mesdao").insert("UIG040070_SHR.insert", param);
					param=new PosParameter();
					param.setValueParamter(0,SLAB_NO[i]);
					param.setValueParamter(1,UPDT_BEF_SLABNO[i]);
					getDao("mesdao").insert("UIG040070_SHR_COMMD_02.insert", param);
					//更新性能数据的订单标志
					param=new PosParameter();					
					param.setValueParamter(0,OrdFl);
					param.setValueParamter(1,SLAB_NO[i]);
					getDao("mesdao").update("UIG040070_SLAB_COMM_D_ORDFL.update", param);
					
    				
    				// new BigDecimal throws NumberFormatException for an empty or non-numeric
    				// weight, and this happens after this slab's rows have been written.
    				BigDecimal SlabWgt=new BigDecimal(SLAB_WGT[i]);
    				//发送NIE012070电文
    				SendProg_NIE012070(SLAB_NO[i],OrdNo,OrdSeq,BefOrdNo,BefOrdSeq,
							 CurProgCd,BefProgCd,"TM",SlabWgt); 
					//发送NIE012080电文
					SendProg_NIE012080();
					
    				
    			}  //遍历SLAB结束
    			
    			//原SLAB实绩状态Update            			
    			param=new PosParameter();
    			// Once every new slab is written, only the source slab at index 0 is ended and its
    			// summary record updated.
    			param.setWhereClauseParameter(0,UPDT_BEF_SLABNO[0]);
    			getDao("mesdao").update("UIG040070_SLAB_END.update", param);
    			//切断后,更新原SLAB综合信息记录表
				param=new PosParameter();
				param.setWhereClauseParameter(0,UPDT_BEF_SLABNO[0]);
				getDao("mesdao").update("UIG040070_SLAB_COMM.update",param);
				
				// Drops the last two characters of the source address, so "Z0103" becomes "Z01";
				// the address needs at least two characters. An error from that service surfaces
				// as a PosException after all the writes above.
				SendProg_NIG040200(ORL_YARD_ADDR[0].substring(0, ORL_YARD_ADDR[0].length()-2));
				
				posContext.put("MESSAGES", " 操作成功! ");
				
				return "success";
    		}	
    		else{
    			
    			return "success";
    		}
    		
    	}
 	      
		posContext.put("MESSAGES", " 错误,缺少板坯信息! ");
		
		return "success";
    }



/**** 更新坯料尺寸 *****/
public String SlabSizeDec(BigDecimal slabThk,BigDecimal slabWth,BigDecimal slabLen,String SlabNo,BigDecimal SlabWgt){
	// Returns "F" when no order row exists and "N" when the width or weight is outside its limits.
	// It returns "Y" after writing the recomputed values. Both lookups take the slab number as
	// their only parameter.
	logger.logInfo("XinSaveSlabComm  SlabWgt:"+SlabWgt);
	BigDecimal SlabThk=slabThk;//坯厚
	BigDecimal SlabWth=slabWth;//坯宽
	BigDecimal SlabLen=slabLen;//坯长
	BigDecimal	ordLen=new BigDecimal(0);//切前坯长
	BigDecimal	ordWgt=new BigDecimal(0);//切前展开坯料重
	BigDecimal	coilOutDia=new BigDecimal(0);//钢卷外径
	BigDecimal	coilInDia=new BigDecimal(0);//钢卷内径
	BigDecimal	ordThk=new BigDecimal(0);
	BigDecimal	ordWth=new BigDecimal(0);
	BigDecimal	coilThk=new BigDecimal(0);//钢卷 厚度
	BigDecimal	coilWth=new BigDecimal(0);
	PosParameter pp = new PosParameter();
	pp.setWhereClauseParameter(0,SlabNo);
	// =====查询SLAB性能表====
	PosRowSet CommDVO = getDao("mesdao").find("NIG020610_SLAB_COMM_D.select", pp);

	PosRowSet CommDVO2 = getDao("mesdao").find("UIG020060_SLAB_COMMD_ORD.select", pp);

	if(CommDVO2.hasNext()){
		PosRow row = CommDVO2.next();
		ordThk=(BigDecimal)row.getAttribute("SLAB_THK");
		ordWth=(BigDecimal)row.getAttribute("SLAB_WTH");
		coilThk=(BigDecimal)row.getAttribute("ORD_THK");
		coilWth=(BigDecimal)row.getAttribute("ORD_WTH");
		coilInDia=(BigDecimal)row.getAttribute("COIL_INDIA");
		// Accepted widths run from the order slab width to that width plus 100, inclusive: with
		// SLAB_WTH 1200, widths 1200 through 1300 pass.
		BigDecimal total=ordWth.add(new BigDecimal(100));
		
		
		
		if(SlabWth.compareTo(ordWth)>=0&&total.compareTo(SlabWth)>=0){
    			      //得到加工rate率
      			  	  pp = new PosParameter();
                      // The rate query gets no parameters; if it returns no row, procRate stays 1.
                      PosRowSet rateVo = getDao("mesdao").find("UIG020060_proc_rate.select", pp);
                      BigDecimal procRate=new BigDecimal(1);
                      if (rateVo.hasNext()) {
                      		PosRow posrow= rateVo.next();
                      		procRate=  (BigDecimal) posrow.getAttribute("PROC_RATE");
                      	}
                      
		if (CommDVO.hasNext()) {
			PosRow CommDROW = CommDVO.next();
			// ---------标准重量上下限
			BigDecimal PROD_WGT_MIN = (BigDecimal) CommDROW
					.getAttribute("PROD_WGT_MIN");
			BigDecimal PROD_WGT_MAX = (BigDecimal) CommDROW
					.getAttribute("PROD_WGT_MAX");
			logger.logInfo("XinSaveSlabComm  PROD_WGT_MIN:"+PROD_WGT_MIN);
			logger.logInfo( PROD_WGT_MIN);
			logger.logInfo(PROD_WGT_MAX);
			
		// ordWgt is SlabWgt scaled by procRate percent: weight 20 at rate 98 gives 19.6. Dividing
		// by 100 always terminates, so no scale is needed.
		ordWgt=SlabWgt.multiply(procRate);
		ordWgt=ordWgt.divide(new BigDecimal(100));
		logger.logInfo("XinSaveSlabComm  ordWgt:"+ordWgt);
	
		// A missing bound becomes 0, so with no maximum any positive ordWgt fails the check.
		if(PROD_WGT_MIN==null) PROD_WGT_MIN=new BigDecimal(0);
		if(PROD_WGT_MAX==null) PROD_WGT_MAX=new BigDecimal(0);
		if (ordWgt.compareTo(PROD_WGT_MIN) >=0&&PROD_WGT_MAX.compareTo(ordWgt) >=0 ) {
		} else{
			//重量超出标准重量上下限
			return "N";
		}
		
	}
		// If the performance query returned no row, the weight check is skipped and ordWgt stays
		// 0. Then ordLen comes out 0 and coilOutDia equals coilInDia.
		logger.logInfo("ordWgt="+ordWgt);
		logger.logInfo("ordThk="+ordThk);
		logger.logInfo("SlabWth="+SlabWth);
			// ordLen = ordWgt × 1,000,000 ÷ ORD_THK ÷ ORD_WTH ÷ 7.8, rounded half-up at each step
			// and to a whole number at the end. For example, 19.6, 2 and 1250 give 9,800,000, then
			// 7840, then 1005. A zero ORD_THK or ORD_WTH makes divide throw ArithmeticException.
			ordLen=ordWgt.multiply(new BigDecimal(1000000));
			ordLen=ordLen.divide(coilThk,3,BigDecimal.ROUND_HALF_UP);
			ordLen=ordLen.divide(coilWth,3,BigDecimal.ROUND_HALF_UP);
			ordLen=ordLen.divide(new BigDecimal(7.8),0,BigDecimal.ROUND_HALF_UP);
			//---------坯料到卷外径
			coilOutDia=new BigDecimal(Math.sqrt(ordWgt.multiply(new BigDecimal(1000000).
		multiply(new BigDecimal(4)).divide(new BigDecimal(24.00216),3,BigDecimal.ROUND_HALF_UP)
		.divide(SlabWth,0,BigDecimal.ROUND_HALF_UP)).add(coilInDia.multiply(coilInDia)).doubleValue()));
		
		// coilOutDia above is the square root of two terms added together. The first is ordWgt ×
		// 4,000,000 ÷ 24.00216 (3 decimals) ÷ the current width (whole number); the second is
		// COIL_INDIA squared. For example, 19.6 at width 1250 with inner diameter 762 gives 2613 +
		// 580,644, whose root is about 763.7.
		logger.logInfo("-------------slabThk"+slabThk+"--slabWth"+slabWth+"--slabLen"+slabLen+"--ordLen"+
				ordLen+"--ordWgt"+ordWgt+"--coilOutDia"+coilOutDia+"--");
		
		pp = new PosParameter();
		
		   // Positions 0 to 2 write back the sizes passed in, while 3 to 5 hold the derived
		   // values.
		   pp.setWhereClauseParameter(0, slabThk);
           pp.setWhereClauseParameter(1, slabWth);
           pp.setWhereClauseParameter(2, slabLen);
           pp.setWhereClauseParameter(3, ordLen);
           pp.setWhereClauseParameter(4, ordWgt);
           pp.setWhereClauseParameter(5, coilOutDia);
           pp.setWhereClauseParameter(6, SlabNo);
       
           getDao("mesdao").update("UIG020060_slab_comm_d.update",pp);
		
			return "Y";
		}
	   //坯宽超出订单宽度范围
	   return "N";
	}
    return "F";
}

/**
 * HPC向COIL组立区发送电文
 * */

public PosContext SendProg_NIE012070(String MatNo,String sOrdNo,String sOrdSeq,String sBefOrdNo,String sBefOrdSeq,
									 String sProgCd,String BefProcCd,String sKind,BigDecimal nwgt)
{
	// The context is new and holds only this message. It goes to doSubController with false as
	// "NIE012070-service"; nothing is read back, and the method always returns null.
	PosContext context = new PosContext();
	PosMessage message = new PosMESMessageImpl();

	String TcId = "NIE012070";                                     
  	message.setTCID(TcId);
  	message.setObject("MSG_ID", TcId);
    message.setObject("BEF_ORD_NO", sBefOrdNo);
    message.setObject("BEF_ORD_SEQ", sBefOrdSeq);
    message.setObject("ORD_NO", sOrdNo); 
    message.setObject("ORD_SEQ", sOrdSeq); 
    message.setObject("BEF_PROG_CD", BefProcCd);
    message.setObject("PROG_CD", sProgCd); 
    message.setObject("MAT_TYPE", sKind);	
    message.setObject("MAT_NO", MatNo);
    message.setObject("WGT", nwgt);//不可缺欠
    message.setObject("PGMID", "UIG040070");
    message.setObject("REG_ID", "UIG040070");
    
    message.setTCID(TcId);
    
    context.setMessage(message);

	String serviceName = TcId;
	final String SERVICE_POSTFIX = "-service";
	context.put("ServiceName", serviceName + SERVICE_POSTFIX);


	PosBizControlIF controller = PosBizProvider.getController();
    controller.doSubController(context,false);	
  
	return null;
}



/********创建一块新板坯信息*******/
public void SendProg_NIE012080()
{
	// 创建请求的CONTEXT对象
	PosContext context = new PosContext();
	//创建电文消息对象
	PosMessage message = new PosMESMessageImpl();

	// 设置电文和目的服务
	String TcId = "NIE012080";
	
	// The message carries only MSG_ID and a null AA. The context is first run synchronously
	// through processComponent(1, ...) and then dispatched again as "NIE012080-service".
	message.setTCID(TcId);
	
	message.setObject("MSG_ID", TcId);

	message.setObject("AA", null);
	

	context.setMessage(message);

	// 单个请求处理（同步）
	processComponent(1,context);

	// 得到响应处理结果
	// 获取相应的消息对象
	PosMessage response = (PosMessage) context.getMessage();
	// 获取电文TC消息ID
	String msgId = response.getTC();
	
	message.setTCID(TcId);
	

	//增加子流程.
	String serviceName = "NIE012080";
	final String SERVICE_POSTFIX = "-service";
	context.put("ServiceName", serviceName + SERVICE_POSTFIX);
	
	// Puts the request message back on the context before dispatch, so the sub-controller receives
	// it rather than whatever processComponent left there.
	context.setMessage(message);
    PosBizControlIF controller = PosBizProvider.getController();
    controller.doSubController(context,false);	
	

}


/*******子过程*****/
public String SendProg_NIG040200(String yardAddr)
{
	logger.logInfo("PosSaveSlabCutting--->   yardAddr:"+yardAddr);
	// 创建请求的CONTEXT对象
	PosContext context = new PosContext();
	//创建电文消息对象
	PosMessage message = new PosMESMessageImpl();

	// 设置电文和目的服务
	String TcId = "NIG040200";
	
	message.setTCID(TcId);
	
	message.setObject("MSG_ID", TcId);

	message.setObject("YARD_ADDR", yardAddr);
	

	context.setMessage(message);

	//增加子流程.
	message.setTCID(TcId);
	
	String serviceName = TcId;
	final String SERVICE_POSTFIX = "-service";
	context.put("ServiceName", serviceName + SERVICE_POSTFIX);
	
    PosBizControlIF controller = PosBizProvider.getController();
    controller.doSubController(context,false);	
	
    // Unlike the other two senders, this one reads SERVICE_ERR_MSG from the same context after
    // dispatch and throws PosException with it when set; otherwise it returns null.
    String SERVICE_ERR_MSG=(String)context.get("SERVICE_ERR_MSG");
    logger.logInfo("PosSaveSlabCutting SendProg_NIE012070 SERVICE_ERR_MSG:"+SERVICE_ERR_MSG);
    if(SERVICE_ERR_MSG!=null){
    	throw new PosException(SERVICE_ERR_MSG);
    }  
    
    
	return null;                                           
}

    
}
