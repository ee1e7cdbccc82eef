/*
 * Records a slab's extraction from the reheating furnace and builds the matching coil records.
 * runActivity reads the request arrays from the context and looks up the spec-mill row for the
 * slab and coil. It only goes on when the stored coil number matches and the status is "B". It
 * then loads slab data, creates or updates the coil common record and its cut rows, and inserts or
 * updates the furnace record. On a first extraction it sends two transaction messages through the
 * helper methods. Outcomes are passed back only through the context keys "rs" and "MsgChk"; the
 * return value is always "success".
 */
package xin.glue.ui.H.H02;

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

/**
 * Stateless apart from the logger and DAO inherited from PosActivity; each helper builds its own
 * PosContext, so the caller's context is never passed to the sent transactions.
 */
public class PosSaveOutHeatFurnace extends PosActivity {

	/**
	 * Each branch that rejects the input writes a marker string under "rs" and performs no
	 * database writes.
	 */
	public String runActivity(PosContext context) {

		// Every array is read only at index 0, so only the first entry of a multi-row request is
		// saved; each key must be present with at least one element.
		String slabNo[] = (String[])context.get("SLAB_NO");				//板坯号
		String devNo[] = (String[])context.get("DEVNO");				//设备号
		String coilNo[] = (String[])context.get("COIL_NO");				//钢卷号
		String extractDtime[] = (String[])context.get("EXTRACT_DTIME"); //抽出时刻
		String infurHour[] = (String[])context.get("INFUR_HOUR"); 		//入炉时间
		String extractAvgTemp[] = (String[])context.get("EXTRACT_AVG_TEMP");//抽出平均温度
		String eqHtInfurHour[] = (String[])context.get("EQ_HT_INFUR_HOUR");	//加热时间
		String eqHtTemp[] = (String[])context.get("EQ_HT_TEMP");		//均热温度
		String WkShift[] = (String[])context.get("WK_SHIFT2");			//工作时间
		String WkGroup[] = (String[])context.get("WK_GROUP2");			//工作组
		String RegId[] = (String[])context.get("WK_EMP_NO2");			//注册号

		// The order fields below hold only the latest cut row read in the loop that fills them;
		// they are not used after it.
		String coilCutSeq = "";
		BigDecimal ordThk   = null;			//指定板厚
		BigDecimal ordWth   = null;			//指定板宽
		BigDecimal ordLen   = null;			//指定板长
		BigDecimal ordWgt   = null;			//指定重量
		BigDecimal ordWgtMin = null;		//指定下限重量
		BigDecimal ordWgtMax = null;		//指定上限重量
		BigDecimal ordIndia = null;			//指定内径
		BigDecimal ordOutdia = null;		//指定卷外经
		String ordNo  = "";					//下级订单号
		String ordSeq = "";					//下级订单序号
		String ordFl  = "";					//自动考核标志

		PosParameter param0;
		PosRow row0;
		PosRowSet rowset0;

		//SPEC_MILL中获取的值
		String SPEC_STL_GRD            = null; //自动返回钢种
		String SPEC_SPEC_ABBSYM        = null; //自动返回规格       
		String SPEC_ORD_NO             = null; //自动返回订单号          
		String SPEC_ORD_SEQ            = null; //自动返回订单计划号       
		String SPEC_ORD_USE_CD         = null; //自动返回用途       
		String SPEC_PRODNM_CD          = null; //自动返回品种
		String SPEC_ORD_FL             = null; //自动返回考核标志
		String SPM_PROC_YN             = null; //自动返回平整是否执行
		String SPEC_ORD_CUST_CD        = null; //自动返回用户代码
		String SPEC_DEVLMT_DTIME       = null; //自动返回出厂期限
		String SPEC_PATH_MILL_CD       = null; //自动返回制造路径
		String SPEC_PACK_METHOD        = null; //自动返回包装方式
		Number SPEC_ORD_INDIA          = null; //自动返回订单内径
		Number SPEC_ORD_OUTDIA         = null; //自动返回订单卷外径
		Number SPEC_ORD_THK            = null; //自动返回订单厚度
		Number SPEC_ORD_WTH            = null; //自动返回订单宽度
		Number SPEC_ORD_WGT            = null; //自动返回订单重量
		String SPEC_DEST_CD            = null; //自动返回目的地代码
		String route                   = ""; //自动返回
		String STATUS_CD               = null; //板坯状态
		String MsgChk                  = null;
		String CUST_CD                 = "";

		//SPEC_MILL中获取板坯当前工序等数据
		PosParameter param3 = new PosParameter();
		// Slab number binds first and coil number second here, while the later inline queries bind
		// coil then slab, so the positional order must follow each statement.
		param3.setWhereClauseParameter(0, slabNo[0]);
		param3.setWhereClauseParameter(1, coilNo[0]);
		PosRowSet SpecMillVo = getDao("mesdao").find("NIH020020_SPEC_MILL.select", param3);

		// Only the first spec-mill row is examined; any further rows are ignored.
		if(SpecMillVo.hasNext()) {

			PosRow SpecMillROW = SpecMillVo.next();
			STATUS_CD = (String)SpecMillROW.getAttribute("STATUS_CD");
			String Coil_No_Spec = ((String)SpecMillROW.getAttribute("COIL_NO"));                          

			// A missing or different coil number on the spec row stops processing with "rs" =
			// "OutHeatFurnacePart" and leaves MsgChk null.
			if(Coil_No_Spec == null || !Coil_No_Spec.equals(coilNo[0])) {

				logger.logInfo("PosSaveOutHeatFurnace      Coil_No_Spec 1:("+Coil_No_Spec+")::::"+coilNo[0]);

				String vtemp = "OutHeatFurnacePart";
				context.put("rs",vtemp);

			}
			else if(STATUS_CD.equals("B")) {

				// Spec values are copied as-is into locals; they feed the coil insert and the
				// first NIE012070 message.
				SPEC_STL_GRD            = (String)SpecMillROW.getAttribute("STL_GRD");           //自动返回钢种
				SPEC_SPEC_ABBSYM        = (String)SpecMillROW.getAttribute("SPEC_ABBSYM");       //自动返回规格
				SPEC_ORD_NO             = (String)SpecMillROW.getAttribute("ORD_NO");            //自动返回订单号
				SPEC_ORD_SEQ            = (String)SpecMillROW.getAttribute("ORD_SEQ");           //自动返回订单计划号
				SPEC_ORD_USE_CD         = (String)SpecMillROW.getAttribute("ORD_USEAGE_CD");     //自动返回用途
				SPEC_PRODNM_CD          = (String)SpecMillROW.getAttribute("PRODNM_CD");         //自动返回品种
                // The assessment flag is fixed to "1" here instead of being read from the spec
                // row.
                SPEC_ORD_FL             = "1";           //自动返回考核标志                   
				SPM_PROC_YN             = (String)SpecMillROW.getAttribute("SPM_PROC_YN");       //自动返回平整是否执行
				// Maps SPM_PROC_YN to the stored form: "Y" becomes "1", while any other value,
				// including null, becomes an empty string.
				String SpmYn = null;                                                          
					 if(SPM_PROC_YN != null && SPM_PROC_YN.equals("Y")) { SpmYn="1";}            
					 else {SpmYn="";};                                                           
				SPEC_ORD_CUST_CD        = (String)SpecMillROW.getAttribute("ORD_CUST_CD");       //自动返回用户代码
				SPEC_DEVLMT_DTIME       = (String)SpecMillROW.getAttribute("DELV_REQ_DATE");     //自动返回出厂期限
				SPEC_PATH_MILL_CD       = (String)SpecMillROW.getAttribute("PATH_MILL_CD");      //自动返回制造路径
				SPEC_PACK_METHOD        = (String)SpecMillROW.getAttribute("PACK_METHOD");       //自动返回包装方式
				SPEC_ORD_INDIA          = (Number)SpecMillROW.getAttribute("ORD_INDIA");         //自动返回订单内径
				SPEC_ORD_OUTDIA         = (Number)SpecMillROW.getAttribute("ORD_OUTDIA");        //自动返回订单卷外径
				SPEC_ORD_THK            = (Number)SpecMillROW.getAttribute("ORD_THK");           //自动返回订单厚度
				SPEC_ORD_WTH            = (Number)SpecMillROW.getAttribute("ORD_WTH");           //自动返回订单宽度
				SPEC_ORD_WGT            = (Number)SpecMillROW.getAttribute("ORD_WGT");           //自动返回订单重量
				SPEC_DEST_CD            = (String)SpecMillROW.getAttribute("DEST_CD");           //自动返回目的地代码
				route                   = (String)SpecMillROW.getAttribute("ROUTE");             //自动返回
				CUST_CD                 = (String)SpecMillROW.getAttribute("CUST_CD");

				Number SlabWgt = null;
				String BefProgCd = null;
				PosParameter param6 = new PosParameter();
				param6.setWhereClauseParameter(0, slabNo[0]);
				// Slab weight and current process code come from this lookup and are later sent as
				// WGT and BEF_PROG_CD in NIE012070. If no row is found, nothing is written.
				PosRowSet rowset5 = getDao("mesdao").find("UIH020020_05.select", param6);
				if(rowset5.hasNext()) {
					PosRow row1 = rowset5.next();
					SlabWgt       = (Number)row1.getAttribute("SLAB_WGT");
					BefProgCd    = (String)row1.getAttribute("CUR_PROG_CD");

					// Inline SQL with two positional placeholders, bound below as coil number then
					// slab number.
					String sql5 = "select SLAB_EDT_SEQ from TBF02_SPEC_MILL where COIL_NO = ? and SLAB_no = ? ";

					PosParameter param7 = new PosParameter();

					BigDecimal slabEditSeq = null;

					param7.setWhereClauseParameter(0, coilNo[0]);
					param7.setWhereClauseParameter(1, slabNo[0]);

					PosRowSet rowset6 = getDao("mesdao").findByQueryStatement(sql5,param7);

					// If several rows match, the last one read wins; with no rows, slabEditSeq
					// stays null and is still used as the key for the cut-row query.
					while (rowset6.hasNext()) {
						PosRow row2 = rowset6.next();
						slabEditSeq = (BigDecimal)row2.getAttribute("SLAB_EDT_SEQ");
					}

					// Only the existence of a coil common row is tested; its columns are not read.
					String sql3 = "select * from TBH02_COIL_COMM where COIL_NO = ?";

					PosParameter param4 = new PosParameter();

					param4.setWhereClauseParameter(0, coilNo[0]);

					PosRowSet rowset4 = getDao("mesdao").findByQueryStatement(sql3,param4);

					PosParameter param5 = new PosParameter();
					PosParameter param9 = new PosParameter();

					// A new coil gets a common record plus one cut row per matching spec line. An
					// existing coil only gets the single update in the else branch.
					if(!rowset4.hasNext()) {

						// The 24 value positions must match the column order of
						// UIH020020_03.insert; positions 0 and 1 are coil then slab.
						param5.setValueParamter(0, coilNo[0]);
						param5.setValueParamter(1, slabNo[0]);
						param5.setValueParamter(2, SPEC_STL_GRD);
						param5.setValueParamter(3, SPEC_SPEC_ABBSYM);
						param5.setValueParamter(4, SPEC_ORD_NO);
						param5.setValueParamter(5, SPEC_ORD_SEQ);
						param5.setValueParamter(6, SPEC_ORD_USE_CD);
						param5.setValueParamter(7, SPEC_PRODNM_CD);
						param5.setValueParamter(8, SPEC_ORD_FL);
						param5.setValueParamter(9, SpmYn);
						param5.setValueParamter(10, SPEC_ORD_CUST_CD);
						param5.setValueParamter(11, SPEC_DEVLMT_DTIME);
						param5.setValueParamter(12, SPEC_PATH_MILL_CD);
						param5.setValueParamter(13, SPEC_PACK_METHOD);
						param5.setValueParamter(14, SPEC_ORD_INDIA);
						param5.setValueParamter(15, SPEC_ORD_OUTDIA);
						param5.setValueParamter(16, SPEC_ORD_THK);
						param5.setValueParamter(17, SPEC_ORD_WTH);
						param5.setValueParamter(18, SPEC_ORD_WGT);
						param5.setValueParamter(19, SPEC_DEST_CD);
						param5.setValueParamter(20, route);
						param5.setValueParamter(21, CUST_CD);
						// Order number and sequence are bound a second time at positions 22 and
						// 23, so the statement takes them in two places.
						param5.setValueParamter(22, SPEC_ORD_NO);
						param5.setValueParamter(23, SPEC_ORD_SEQ);

						getDao("mesdao").insert("UIH020020_03.insert", param5);

						PosParameter param8 = new PosParameter();

						// The cut rows are selected by the slab edit sequence found above, not by
						// coil or slab number.
						param8.setWhereClauseParameter(0, slabEditSeq);

						PosRowSet rowset7 = getDao("mesdao").find("UIH020020_04.select", param8);

						// Each cut row produces exactly one UIH020020_04.insert. With zero rows,
						// the coil record is written without any cut rows.
						while(rowset7.hasNext()) {

							PosRow row3 = rowset7.next();

							coilCutSeq = (String)row3.getAttribute("COIL_CUT_SEQ");
							ordThk     = (BigDecimal)row3.getAttribute("ORD_THK");
							ordWth     = (BigDecimal)row3.getAttribute("ORD_WTH");
							ordLen     = (BigDecimal)row3.getAttribute("ORD_LEN");
							ordWgt     = (BigDecimal)row3.getAttribute("ORD_WGT");
							ordWgtMin  = (BigDecimal)row3.getAttribute("ORD_WGT_MIN");
							ordWgtMax  = (BigDecimal)row3.getAttribute("ORD_WGT_MAX");
							ordIndia   = (BigDecimal)row3.getAttribute("ORD_INDIA");
							ordOutdia  = (BigDecimal)row3.getAttribute("ORD_OUTDIA");
							ordNo      = (String)row3.getAttribute("ORD_NO");
							ordSeq     = (String)row3.getAttribute("ORD_SEQ");
							ordFl      = (String)row3.getAttribute("ORD_FL");

							// param9 is shared across iterations; all 13 positions are overwritten
							// before each insert, so no value carries over from the previous row.
							param9.setValueParamter(0, coilNo[0]);
							param9.setValueParamter(1, coilCutSeq);
							param9.setValueParamter(2, ordThk);
							param9.setValueParamter(3, ordWth);
							param9.setValueParamter(4, ordLen);
							param9.setValueParamter(5, ordWgt);
							param9.setValueParamter(6, ordWgtMin);
							param9.setValueParamter(7, ordWgtMax);
							param9.setValueParamter(8, ordIndia);
							param9.setValueParamter(9, ordOutdia);
							param9.setValueParamter(10, ordNo);
							param9.setValueParamter(11, ordSeq);
							param9.setValueParamter(12, ordFl);

							getDao("mesdao").insert("UIH020020_04.insert", param9);

						}
					// 插入钢卷信息表
					}
					else
					{
						// The literal "1" binds first and the coil number second for the existing
						// coil's update.
						PosParameter param10 = new PosParameter();
						param10.setWhereClauseParameter(0, "1");
						param10.setWhereClauseParameter(1, coilNo[0]);
						getDao("mesdao").update("UIH020020_COIL_COMM.update", param10);
					}

					// RHF_STAT decides below whether this extraction sends the progress messages.
					String sql = "select RHF_STAT from TBH02_REHEATFUR where slab_no = ? and coil_no = ? ";
					String RHF_STAT = null;

					param0 = new PosParameter();

					param0.setWhereClauseParameter(0, slabNo[0]);
					param0.setWhereClauseParameter(1, coilNo[0]);

					rowset0 = getDao("mesdao").findByQueryStatement(sql, param0);

					PosParameter param1 = new PosParameter();
					PosParameter param2 = new PosParameter();

					// When a furnace row exists, its stored RHF_STAT is kept and the row is
					// updated. Otherwise a new row is inserted and RHF_STAT is set locally to "1".
					if(rowset0.hasNext()) {

						row0 = rowset0.next();
						RHF_STAT = (String)row0.getAttribute("RHF_STAT");

						logger.logInfo("PosSAveOutHeatFurnace---> TBH02_REHEATFUR更新的炉内状态:"+RHF_STAT);
						//业务层面取得加热炉数据

						param1.setWhereClauseParameter(0, extractDtime[0]);
						// The eight extraction and shift values fill positions 0 to 7 and the
						// literal "2" fills position 8. The slab and coil keys come last at 9 and
						// 10, so their order must match UIH020020_05.update.
						param1.setWhereClauseParameter(1, infurHour[0]);
						param1.setWhereClauseParameter(2, extractAvgTemp[0]);
						param1.setWhereClauseParameter(3, eqHtInfurHour[0]);
						param1.setWhereClauseParameter(4, eqHtTemp[0]);
						param1.setWhereClauseParameter(5, WkShift[0]);
						param1.setWhereClauseParameter(6, WkGroup[0]);
						param1.setWhereClauseParameter(7, RegId[0]);
						param1.setWhereClauseParameter(8, "2");
						param1.setWhereClauseParameter(9, slabNo[0]);
						param1.setWhereClauseParameter(10, coilNo[0]);

						getDao("mesdao").update("UIH020020_05.update", param1);

					}
					else {

						// Setting "1" here makes a first-time insert always trigger the messages
						// below.
						RHF_STAT = "1";

						logger.logInfo("PosSAveOutHeatFurnace---> TBH02_REHEATFUR插入的炉内状态:"+RHF_STAT);
						// This insert also takes the device number, which the update path never
						// writes.
						param1.setValueParamter(0, slabNo[0]);
						param1.setValueParamter(1, devNo[0]);
						param1.setValueParamter(2, coilNo[0]);
						param1.setValueParamter(3, extractDtime[0]);
						param1.setValueParamter(4, infurHour[0]);
						param1.setValueParamter(5, extractAvgTemp[0]);
						param1.setValueParamter(6, eqHtInfurHour[0]);
						param1.setValueParamter(7, eqHtTemp[0]);
						param1.setValueParamter(8, WkShift[0]);
						param1.setValueParamter(9, WkGroup[0]);
						param1.setValueParamter(10, RegId[0]);

						getDao("mesdao").insert("UIH020020_02.insert", param1);

					}

					//标识钢卷自动出库
					param2.setWhereClauseParameter(0, "UIH020020");
					// Runs on both furnace paths, whether the furnace row was inserted or updated,
					// keyed by program id "UIH020020" and the slab number.
					param2.setWhereClauseParameter(1, slabNo[0]);

					getDao("mesdao").update("UIH020020_03.update", param2);

					// For example, a new furnace row (RHF_STAT "1") sends NIE012070 then
					// NIE012080, while a stored row holding any other value only logs. A repeated
					// extraction therefore changes the furnace data without re-sending.
					if(RHF_STAT.equals("1")) {

						// BefProgCd and SlabWgt come from the slab lookup, and the order number
						// and sequence come from the spec row.
						SendProg_NIE012070(slabNo[0], BefProgCd, SPEC_ORD_NO, SPEC_ORD_SEQ, SlabWgt, RegId[0]);

						SendProg_NIE012080();

					}
					else {

						logger.logInfo("PosSAveOutHeatFurnace---> 多次出炉的情况，只改变TBH02_REHEATFUR里的数据:"+RHF_STAT);

					}
				}
				else {

					logger.logDebug("PosSaveOutHeatFurnace 输入的钢卷号在轧制计划表 TBG02_SLAB_COMM 中不存在！ ");

					String vtemp = "PosSaveOutHeatFurnace";
					context.put("rs",vtemp);

				}
			}
			else {

				// Any status other than "B" sets MsgChk to "N" and leaves "rs" unset, so a caller
				// can tell this case apart from the "rs" failures.
				logger.logInfo("PosSaveOutHeatFurnace Failed  TBF02_SPEC_MILL STATUS_CD:("+STATUS_CD+")");
				MsgChk = "N";

			}
		}
		else {

			logger.logDebug("PosSaveOutHeatFurnace 输入的钢卷号在轧制计划表 TBF02_SPEC_MILL 中不存在！ ");

			// Same "rs" marker as the missing-slab branch, so the caller cannot tell those two
			// cases apart by this value.
			String vtemp = "PosSaveOutHeatFurnace";
			context.put("rs",vtemp);

		}
		// MsgChk is written on every path: null unless the status check failed.
		context.put("MsgChk", MsgChk);
		return "success";
	}

	/**
	 * Builds an NIE012070 message in a fresh context for the slab and dispatches it through the
	 * business controller. The sequence is: processComponent, then ServiceName, then
	 * doSubController.
	 */
	public void SendProg_NIE012070(String SlabNo, String BefProg, String OrdNo, String OrdSeq, Number wgt, String RegId)
	{
		logger.logInfo("PosSAveOutHeatFurnace---> wgt:"+wgt);

		PosContext context;
		PosMessage message; 			//消息类
		PosBizControlIF controller; 	//控制类
		
		// A new context keeps this message separate from the activity's own context and its
		// "rs"/"MsgChk" keys.
		context = new PosContext();
		message = new PosMESMessageImpl();
		String TcId = "NIE012070";
		
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		message.setObject("BEF_ORD_NO", null);
		message.setObject("BEF_ORD_SEQ", null);
		message.setObject("ORD_NO", OrdNo);
		message.setObject("ORD_SEQ", OrdSeq);
		message.setObject("BEF_PROG_CD", BefProg);
		// The before-order fields are sent as null, while the target process "RCB" and material
		// type "TM" are fixed literals.
		message.setObject("PROG_CD", "RCB");
		message.setObject("MAT_TYPE", "TM");
		message.setObject("MAT_NO", SlabNo);
		message.setObject("WGT", wgt);
		message.setObject("PGMID", "PosSaveOutHeatFur");  //生成子类名
		message.setObject("REG_ID", RegId);
		
		context.setMessage(message);
		//交易类型
		this.processComponent(1, context);

		// The transaction code is only logged; it does not affect what follows.
		String transactionCode = context.getMessage().getTC();
		
		logger.logInfo("PosSAveOutHeatFurnace---> transactionCode:("+transactionCode+")");

		// The TC id is set again after processComponent, and the same message is reattached to the
		// context before dispatch.
		message.setTCID(TcId);
		// The target service name is the TC id plus "-service", giving "NIE012070-service".
		String serviceName = "NIE012070";
		String SERVICE_POSTFIX = "-service";
		context.put(
				"ServiceName", 
				serviceName + SERVICE_POSTFIX
		);
		context.setMessage(message);
		// doSubController is called with false; its result is not checked here.
		controller = PosBizProvider.getController();
		controller.doSubController(context, false);
		logger.logInfo("PosSAveOutHeatFurnace---> NIE012070 TC  SendProgress end");
	}

	/**
	 * Sends NIE012080 the same way as NIE012070, but with no business data: only MSG_ID and a null
	 * "AA" field.
	 */
	public void SendProg_NIE012080()
	{
		PosContext context		= new PosContext();
		PosMessage   message 			= new PosMESMessageImpl();
		String TcId = "NIE012080";
		
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		message.setObject("AA", null);
		
		context.setMessage(message);
		// Transaction type 1, the same value NIE012070 passes to processComponent.
		int dtType = 1;    //交易类型
		
		this.processComponent(dtType, context);
		// The TC read here is discarded.
		context.getMessage().getTC();
		message.setTCID(TcId);
		// Resolves to "NIE012080-service" once the suffix below is appended.
		String serviceName = "NIE012080";
		String SERVICE_POSTFIX = "-service";
		context.put(
				"ServiceName", 
				serviceName + SERVICE_POSTFIX
		);
		context.setMessage(message);
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false);
	}
}
