/*
 * Consumes source records against orders through PosDBEngine's Initialize, setParamMap and
 * Execute. For each row of the sqlkey0 query it copies the columns into ctx, then walks the
 * sqlkey1 rows, copying each into ctx and running four statements per row. It stops an order once
 * its remaining weight REP_REM_WGT falls to zero or below. Keys it added to ctx are removed before
 * returning success.
 */
package xin.glue.nui.E.E03;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import xin.glue.ui.common.PosDBEngine;

public class RepMatSave extends PosDBEngine {

	@Override
	public String runActivity(PosContext ctx) {

		// 父类方法,初始化
		this.Initialize();

		// 设置参数列表
		this.setParamMap(ctx, "sqlkey0", "param0");
		this.setParamMap(ctx, "sqlkey1", "param1");
		this.setParamMap(ctx, "sqlkey-u", "param-u");
		this.setParamMap(ctx, "sqlkey-d", "param-d");
		this.setParamMap(ctx, "sqlkey-i", "param-i");
		this.setParamMap(ctx, "sqlkey-o", "param-o");
		
		List keyList = new ArrayList();

		// 执行查询结果
		PosRowSet result0 = (PosRowSet) super.Execute(ctx, "sqlkey0", "param0");
		while (result0.hasNext()) {
			PosRow orderRow = result0.next();
			Map attMap = orderRow.getAttributes();
			// REP_REM_WGT has to be in every order row, and its string form is parsed as a double.
			double REP_REM_WGT = Double.parseDouble( attMap.get("REP_REM_WGT").toString());
			// 创建本条订单的上下文
			for (Iterator i = attMap.entrySet().iterator(); i.hasNext();) {
				Map.Entry me = (Map.Entry) i.next();
				// Column values go into ctx, the same object passed to each later Execute, and a
				// later row overwrites keys with the same name.
				ctx.put(me.getKey(), me.getValue());
				keyList.add(me.getKey());
			}
			// 循环订单下的实绩,以供消耗
			PosRowSet result1 = (PosRowSet) super.Execute(ctx, "sqlkey1", "param1");
			while (result1.hasNext()) {
				PosRow sourceRow = result1.next();
				attMap = sourceRow.getAttributes();
				// 创建实绩的上下文
				for (Iterator i = attMap.entrySet().iterator(); i.hasNext();) {
					Map.Entry me = (Map.Entry) i.next();
					ctx.put(me.getKey(), me.getValue());
					keyList.add(me.getKey());
				}
				
				// For every source row the four statements run in this fixed order: update,
				// delete, insert, then update again.
				Execute(ctx, "sqlkey-u", "param-u", 'u'); // DSP
				Execute(ctx, "sqlkey-d", "param-d", 'd'); // MAT

				Execute(ctx, "sqlkey-i", "param-i", 'i'); // DSP
				// 执行更新
				Execute(ctx, "sqlkey-o", "param-o", 'u'); // SEQ

				// A row's WGT is subtracted after its statements have run: with 10 remaining and
				// rows of 6 and 5, the balance goes to 4 and then -1, so the row that crosses zero
				// is still processed.
				REP_REM_WGT = REP_REM_WGT - Double.parseDouble(attMap.get("WGT").toString());
				if(REP_REM_WGT <= 0) break;
			}
		}
		
		// 成功,移除本次的过程变量
		for(int i = keyList.size() - 1 ; i >= 0; i--) {
			// keyList may hold a key many times, so removing it again does no harm; cleanup only
			// happens on this normal path.
			ctx.remove(keyList.get(i));
		}

		return "success";
	}
}
