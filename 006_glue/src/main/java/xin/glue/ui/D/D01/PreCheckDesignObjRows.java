/*
 * Logs a marker message and returns "success" without reading or changing the context.
 */
package xin.glue.ui.D.D01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

/**
 * 설계 전 완성슬라브 데이터 체크 
 *
 */
public class PreCheckDesignObjRows extends PosActivity {
	@Override
	public String runActivity(PosContext context) {


		logger.logInfo("Here is PreCheckDesignObjRows.java!!!");

		return "success";
	}	
}
