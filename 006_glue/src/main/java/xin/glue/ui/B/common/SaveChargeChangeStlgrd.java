/*
 * Changes the steel grade of a charge through a stored procedure, then sends one NIF024060 message
 * for each slab of that charge. runActivity first calls DcsCharge with the first value of each
 * request array. It then reads the charge's slab numbers with NIG020630_HCR_MILL_FL.select and
 * passes each one to NIF024060_CALL, with XinSaveReturnCharge as the register id. A procedure
 * error, or a SERVICE_ERR_MSG left by a service, raises a PosException and stops the loop at that
 * slab.
 */
package xin.glue.ui.B.common;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class SaveChargeChangeStlgrd extends PosActivity{
	public String runActivity(PosContext context){
		String[] CHARGENO = (String[]) context.get("CHARGENO");
		String[] STLGRD = (String[]) context.get("STLGRD");
		String[] REG_ID = (String[]) context.get("REG_ID");
		String[] DCS_DETAIL = (String[]) context.get("DCS_DETAIL");
		String[] FAC_CODE = (String[]) context.get("FAC_CODE");
		DcsCharge (CHARGENO[0] , STLGRD[0] , DCS_DETAIL[0] , REG_ID[0] , FAC_CODE[0]);
		PosRowSet mill_fl_vo = null;
		PosRow mill_fl_row = null;
		PosParameter param_hcr_mill_fl = new PosParameter();
		param_hcr_mill_fl.setWhereClauseParameter(0, CHARGENO[0]);
		// Runs after DcsCharge, so the slab list is read once the procedure has run. DcsCharge
		// throws on error, so this step runs only if the procedure call succeeded.
		mill_fl_vo = getDao("mesdao").find ("NIG020630_HCR_MILL_FL.select",param_hcr_mill_fl);
		mill_fl_vo.reset();
		while(mill_fl_vo.hasNext()){
			mill_fl_row = mill_fl_vo.next();
			String lv_slab_no=(String)mill_fl_row.getAttribute("SLAB_NO");
			NIF024060_CALL(lv_slab_no , "XinSaveReturnCharge");
		}
		return "success" ;
    }
	
	/**
	 * Binds parameters 1 to 5 as charge number, grade, slabRt, id and detail; runActivity passes
	 * FAC_CODE as slabRt. Parameters 6 and 7 are registered as VARCHAR outputs. A failure is
	 * logged and rethrown as a PosException with the same message. The statement is closed in
	 * finally either way, and an error while closing is only logged.
	 */
	public void  DcsCharge (String chargeNo , String stlgrd , String DCS_DETAIL , String id , String slabRt) {
		PosGenericDao posDao = getDao("mesdao");
		CallableStatement cstm = null;

		//调用数据库存储过程
		cstm = posDao.getCallableStatement("UIB030202_02.CALLSTATEMENT");
		
		try {
			cstm.setString (1, chargeNo) ;
			cstm.setString (2, stlgrd) ;
			cstm.setString (3, slabRt) ;
			cstm.setString (4, id) ;
			cstm.setString (5, DCS_DETAIL) ;
			cstm.registerOutParameter(6 , Types.VARCHAR);
			cstm.registerOutParameter(7 , Types.VARCHAR);
			cstm.execute();
        }
        catch (Exception e) {
            logger.logWarn(e.getMessage(), e);
            throw new PosException(e.getMessage());
        }
        finally {
            try {
                if (cstm != null) {
                    cstm.close();
                    cstm = null;
                }
            }
            catch (SQLException e) {
                logger.logWarn(e.getMessage(), e);
            }
        }
	}
	
	/**
	 * Builds an NIF024060 message of type M whose FROM and TO are both the given slab number. It
	 * runs the service named NIF024060-service through the controller's sub-controller on a fresh
	 * context and returns that context. A non-null SERVICE_ERR_MSG left in that context becomes a
	 * PosException.
	 */
	public PosContext NIF024060_CALL (String V_SLAB_NO , String V_REG_ID) {
		PosContext c0 = new PosContext();
    	PosMessage message = new PosMESMessageImpl();
    	String TcId = "NIF024060";
    	message.setTCID( TcId);
    	message.setObject("MSG_ID", TcId);
    	message.setObject("TYPE", "M");
    	message.setObject("FROM", V_SLAB_NO);
    	message.setObject("TO", V_SLAB_NO);
    	message.setObject("REG_ID", V_REG_ID);
    	c0.setMessage(message);
    	message.setTCID(TcId);
    	
    	final String SERVICE_POSTFIX = "-service";
        c0.put("ServiceName", TcId + SERVICE_POSTFIX);
        
        PosBizProvider.getController().doSubController(c0, false);    
        final String SERVICE_ERR_MSG = (String) c0.get("SERVICE_ERR_MSG");
        if (SERVICE_ERR_MSG != null) {
            throw new PosException(SERVICE_ERR_MSG);
        }
		return c0;
	}
}
