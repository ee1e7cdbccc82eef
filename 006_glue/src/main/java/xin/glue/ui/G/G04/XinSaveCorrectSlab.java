/*
 * Corrects the recorded size of one slab from a screen request. It loads the slab's order,
 * process, route and current sizes, and stops with a message when the stored process is RBB.
 * Otherwise it writes an order-history row through a stored procedure, updates the inventory size
 * record with both the new and the pre-correction sizes, and sets the slab's order flag to "2".
 * When the slab had an order (ORD_FL "1"), it then dispatches NIE012070 followed by NIE012080,
 * each through the business controller on its own fresh context. Request values arrive as String
 * arrays in the context, and only index 0 of each is read.
 */
package xin.glue.ui.G.G04;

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
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class XinSaveCorrectSlab extends PosActivity {
	/**
	 * Returns "success" on every path, the rejection included; what the user sees is carried only
	 * in the MESSAGES entry of the context.
	 */
	public String runActivity(PosContext context) {
		
		String SIZE_UPDT_CAUSE_CD = "01";
		
		String[] SLAB_THK = (String[])context.get("SLAB_THK");
		String[] SLAB_WTH = (String[])context.get("SLAB_WTH");
		String[] SLAB_LEN = (String[])context.get("SLAB_LEN");
		String[] SLAB_WGT = (String[])context.get("SLAB_WGT");
		String[] SIZE_DEC_FL = (String[])context.get("SLAB_SIZE_DEC_GRD");
		
		String[] SIZE_UPDT_WKSHIFT = (String[])context.get("REG_SHIP");
		String[] SIZE_UPDT_WKGROUP = (String[])context.get("REG_GROUP");
		String[] SIZE_UPDT_EMP_NO = (String[])context.get("REG_ID");
		String[] SCRAP_WGT = (String[])context.get("SCRAP_WGT");
		String[] SLAB_NO = (String[])context.get("SLAB_NO");
		
		PosParameter param = null;
		PosParameter paramz = null;
		PosParameter param1 = new PosParameter();
		
		// Every later step keys on SLAB_NO[0]; any other elements of the request array are
		// ignored.
		param1.setWhereClauseParameter(0, SLAB_NO[0]);
		PosRowSet slabComVo =
	          this.getDao("mesdao").find("UIG040070_04.select", param1);
		String OrdNo = null;
		String OrdSeq = null;
		String OrdFl = null;
		String CurProgCd = null;
		String BefProgCd = null;
		String BefOrdNo = null;
		String BefOrdSeq = null;
		// These start as empty strings. For a slab without an order the update therefore binds ""
		// at positions 13 and 14, and the message step at the end is skipped.
		String NonOrdResCd = "";
		String NonOrdResDate = "";
		String slabRt = null;
		// The pre-correction sizes keep the raw attribute objects from the row, without a cast, so
		// they reach the update in whatever type the DAO returned.
		Object befThk = null;
		Object befWth = null;
		Object befLen = null;
		Object befWgt = null;
		if (slabComVo.hasNext()){                //一条记录1个值
			PosRow slabComROW = slabComVo.next();
			OrdNo = (String)slabComROW.getAttribute("ORD_NO");
			OrdSeq = (String)slabComROW.getAttribute("ORD_SEQ");
			CurProgCd = (String)slabComROW.getAttribute("CUR_PROG_CD");
			OrdFl = (String)slabComROW.getAttribute("ORD_FL");
			slabRt = (String)slabComROW.getAttribute("SLAB_RT");
			befThk = slabComROW.getAttribute("SLAB_THK");
			befWth = slabComROW.getAttribute("SLAB_WTH");
			befLen = slabComROW.getAttribute("SLAB_LEN");
			befWgt = slabComROW.getAttribute("SLAB_WGT");

		}
		
		// CurProgCd and OrdFl are dereferenced here and below, so the select must have found the
		// slab with both columns set.
		if(CurProgCd.equals("RBB")){
			context.put("MESSAGES", " 已经编入轧制计划,轧制吊销后才能修改! ");
			return "success";
		}
		// 根据板坯路线判断当前工序： 热直送 or 一般
		BefProgCd = CurProgCd;			
		// The stored process code is kept as BefProgCd for NIE012070 before CurProgCd is
		// overwritten. For example, route "Z" or "P" gives RGB, while null or any other route
		// gives RRC.
		if (slabRt !=null && ((slabRt.equals("Z")) || (slabRt.equals("P")))) {
			CurProgCd = "RGB";	//热直送
		} else {
			CurProgCd = "RRC";  // 一般订单
		}
		
		// 选择非订单处理代码：订单更改
		if(OrdFl.equals("1")){
    		NonOrdResCd = "3A";
    		// The event time is a 14-character string running from year to second, taken from the
    		// server clock.
    		DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    	    NonOrdResDate = formatter.format(new Date());
    	}
		/*
		 * 更新完该库存记录的当前订单信息后，再更新板坯的订单信息
		 */
		OrdFl = "2";
		
		/*
		 * 更新板坯的当前订单信息
		 */
		BefOrdNo = OrdNo;
		// The old order number and sequence move into the before fields and the current ones are
		// nulled. NIE012070 therefore reports the previous order with null ORD_NO and ORD_SEQ.
		BefOrdSeq = OrdSeq;
		OrdNo = null;
		OrdSeq = null;
		
		/*
		 * 更新库存台账的尺寸实绩
		 */
		param = new PosParameter();
		if (SLAB_NO.length > 0){
			
			CallableStatement cstm = null;
			param = new PosParameter();
			
			// A failure in the history call is only logged, so the size and flag updates below
			// still run. The statement is closed in finally whether or not execute succeeded.
			try {
				cstm = this.getDao("mesdao").
					getCallableStatement("ORD_HIS_INSERT.call");
				cstm.setString(1,"B");	// 订单处理类型
				cstm.setString(2,"S");	// 部门住址
				cstm.setString(3,"");	// 订单编号
				cstm.setString(4,"UIG040070");	// 作业编号
				cstm.setString(5,"");	// 区分
				cstm.setString(6,"");	// 非订单处理代码
				cstm.setString(7,""); 	// 非订单处理概要
				cstm.setString(8, SLAB_NO[0]);	// 钢板编号
				cstm.setString(9, "TM");	// 物料种类
				cstm.setString(10, "");	// 品名
				cstm.setString(11, "");	// 钢种代码
				cstm.setString(12, "");	// 客户编码
				cstm.setString(13, "");	// 备注
				cstm.execute();
			} catch (Exception ex) {
				logger.logError(ex.getMessage(), ex);
			} finally {
				if(cstm != null) {
					try { cstm.close(); } catch(SQLException ex) {
						logger.logWarn(ex.getMessage(), ex); }
				}
			}
			
			// The eighteen bindings must follow the placeholder order of
			// UIG040070_SIZE_CORRECT_02, with the slab number last at 17; adding or dropping one
			// shifts every later binding.
			param.setWhereClauseParameter(0, SIZE_UPDT_CAUSE_CD);	//尺寸更新原因
			param.setWhereClauseParameter(1, SLAB_THK[0]);		//实绩厚
			param.setWhereClauseParameter(2, SLAB_WTH[0]);		//实绩宽
			param.setWhereClauseParameter(3, SLAB_LEN[0]);		//实绩长
			param.setWhereClauseParameter(4, SLAB_WGT[0]);		//实绩重量
			// Positions 5 to 8 get the sizes the slab had before this correction.
			param.setWhereClauseParameter(5, befThk);		//修改前厚度
			param.setWhereClauseParameter(6, befWth);		//修改前宽度
			param.setWhereClauseParameter(7, befLen);		//修改前长度
			param.setWhereClauseParameter(8, befWgt);		//修改前重量
			
			param.setWhereClauseParameter(9, SIZE_UPDT_WKSHIFT[0]);	//班别
			param.setWhereClauseParameter(10, SIZE_UPDT_WKGROUP[0]);	//组别
			param.setWhereClauseParameter(11, SIZE_UPDT_EMP_NO[0]);	//区域长
			
			param.setWhereClauseParameter(12, SCRAP_WGT[0]);		//不良重量
			param.setWhereClauseParameter(13, NonOrdResCd);		//非订单处理代码
			param.setWhereClauseParameter(14, NonOrdResDate);		//非订单产生时间
            // This is the new process code chosen from the route, not the one read from the slab
            // row.
            param.setWhereClauseParameter(15, CurProgCd);			// 当前工序
			
            param.setWhereClauseParameter(16, SIZE_DEC_FL[0]);		//规格判定代码
			
			param.setWhereClauseParameter(17, SLAB_NO[0]);			//板坯编号
			this.getDao("mesdao").update("UIG040070_SIZE_CORRECT_02.update", param);
			
			/**
			 * 更新板坯公共表的订单标志
			 */
			paramz = new PosParameter();	
			// OrdFl is always "2" at this point, whatever value the slab held before.
			paramz.setValueParamter(0,OrdFl);
			paramz.setValueParamter(1,SLAB_NO[0]);
			this.getDao("mesdao").update("UIG040070_SLAB_COMM_D.update", paramz);
			// This is true only when ORD_FL was "1", because "3A" is the only non-empty value
			// NonOrdResCd can take.
			if (NonOrdResCd != null && !NonOrdResCd.equals("")) {
				// SLAB_WGT[0] must parse as a decimal here, or a NumberFormatException is thrown
				// after both updates have already run.
				BigDecimal SlabWgt = new BigDecimal(SLAB_WGT[0]);
			    //发送电报 物理库存备份
				SendProg_NIE012070(SLAB_NO[0],OrdNo,OrdSeq,BefOrdNo,BefOrdSeq,CurProgCd,BefProgCd,"TM",SlabWgt);
			    //非订单处理
				SendProg_NIE012080();
				
			}
		}
		
		context.put("MESSAGES", " 修改成功! ");
		return "success";
	}
	
	/**
	 *   物理库存备份发送
	 */
	public PosContext SendProg_NIE012070(String MatNo,String sOrdNo,String sOrdSeq,String sBefOrdNo,String sBefOrdSeq,String sProgCd,String BefProcCd,String sKind,BigDecimal nwgt) {
		// Builds a new context and an NIE012070 message from the arguments and hands it to the
		// controller under "NIE012070-service". The caller's context is left as it is, and the
		// method always returns null.
		PosContext context = new PosContext();
		
		PosMessage message = new PosMESMessageImpl();
		
		String TcId = "NIE012070";
		
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		
		message.setObject("BEF_ORD_NO" ,sBefOrdNo);
		message.setObject("BEF_ORD_SEQ",sBefOrdSeq);
		
		message.setObject("ORD_NO" ,sOrdNo);
		message.setObject("ORD_SEQ",sOrdSeq);
		
		message.setObject("BEF_PROG_CD" ,BefProcCd);
		
		message.setObject("PROG_CD" ,sProgCd);
		message.setObject("MAT_TYPE",sKind);
		message.setObject("MAT_NO" ,MatNo);
		message.setObject("WGT" ,nwgt);
		
		// PGMID identifies the sender as "slabSizeCorrect", while REG_ID carries the screen id.
		message.setObject("PGMID" , "slabSizeCorrect");
		message.setObject("REG_ID" , "UIG040070");
		
		message.setTCID(TcId);
		
		context.setMessage(message);
		String SERVICE_POSTFIX = "-service";
		String ServiceName = TcId + SERVICE_POSTFIX;
		context.put("ServiceName", ServiceName);
		
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context,false);
		
		return null;
	}
	
	/**
	 *   非订单处理发送
	 */
	public void SendProg_NIE012080() {
		// Builds an NIE012080 message that carries only MSG_ID and a null AA. processComponent(1,
		// ...) runs on it first, and then the same message goes to "NIE012080-service" on the same
		// context.
		PosContext context = new PosContext();		
		PosMessage message = new PosMESMessageImpl();
		
		String TcId = "NIE012080";
		message.setTCID(TcId);
		
		message.setObject("MSG_ID", TcId);
		message.setObject("AA" ,null);
		
		context.setMessage(message);			
		
		processComponent(1,context);
		context.getMessage().getTC();
		
		message.setTCID(TcId);
		String ServiceName = "NIE012080" ;
		String SERVICE_POSTFIX = "-service"   ;
		context.put("ServiceName", ServiceName + SERVICE_POSTFIX);
		context.setMessage(message);
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context,false);		
	}	
}
