/*
 * Clears and rebuilds the slabs and charge record of one heat so that it can be recut. It first
 * normalizes the first posted charge number. It stops with a message in MESSAGES if any slab under
 * that prefix has one of five progress codes, if any has a sampling id, or if the charge has more
 * than one detail row. Otherwise it runs four named deletes, recreating slabs and the charge
 * through XTBGCreateMaterial between them, and ends with a named update.
 */
package xin.glue.ui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.math.BigDecimal;

import xin.glue.ui.G.G01.XTBGCOMM;
import xin.glue.ui.G.G01.XTBGCreateMaterial;

public class PosSaveSlabRecut extends PosActivity{

	public String runActivity(PosContext context) {
		PosGenericDao	mesdao = super.getDao("mesdao");
		PosParameter param = new PosParameter();
		String sql="";
		PosRowSet rowset=null;
		PosRow row= null;
		BigDecimal chargecnt;
		XTBGCreateMaterial xtbcm = new XTBGCreateMaterial(mesdao);
		XTBGCOMM xtbgcomm = new XTBGCOMM(mesdao);
		String[] chargeNo = (String[]) context.get("CHARGE_NO");
		// Only element 0 is used. substring(1, 10) needs at least ten characters; for example,
		// "A123456789" becomes "J123456789".
		if(chargeNo[0] == null || chargeNo[0].length() == 0)
		{
			context.put("MESSAGES", " 炉次号为空! ");
			return "success";
		}else{
			chargeNo[0] = "J" + chargeNo[0].substring(1, 10);
		}
		// LIKE ?||'%' matches every slab number that begins with the normalized charge number.
		sql="SELECT T.* FROM TBG02_SLAB_COMM T WHERE T.SLAB_NO LIKE ?||'%' AND T.CUR_PROG_CD  IN ('RCB','RBB','RBA','RGF','RGC')";
		param = new PosParameter();
		param.setWhereClauseParameter(0, chargeNo[0]);
		rowset=mesdao.findByQueryStatement(sql, param);
		if(rowset.hasNext()){
			context.put("MESSAGES", " 坯料为订单材需降余材后操作或则已经中厚板移送通知撤销移送! ");
			return "success";
		}
		sql="SELECT T.* FROM TBG02_SLAB_COMM T WHERE T.SLAB_NO LIKE ?||'%' AND T.SAMPLINGID is not null";
		param = new PosParameter();
		param.setWhereClauseParameter(0, chargeNo[0]);
		rowset=mesdao.findByQueryStatement(sql, param);
		if(rowset.hasNext()){
			context.put("MESSAGES", " 坯料已经进行重量匹配，请至匹配界面取消匹配之后再清空流号! ");
			return "success";
		}
		sql="select count(1) CHARGE_CNT from tbg02_charge_comm_d t  where t.SUB_CHARGE_NO = ?";
		param = new PosParameter();
		param.setWhereClauseParameter(0, chargeNo[0]);
		rowset=mesdao.findByQueryStatement(sql, param);
		// count(1) always yields one row. A count of 0 or 1 passes, and 2 or more stops the
		// method.
		if(rowset.hasNext()){
			row = rowset.next();
			chargecnt = (BigDecimal)row.getAttribute("CHARGE_CNT");
			if(chargecnt.compareTo(new BigDecimal(1)) > 0){
				context.put("MESSAGES", " 已经分炉! ");
				return "success";
			}
		}

		param = new PosParameter();
		param.setWhereClauseParameter(0, chargeNo[0]);
		// Deletes 01 and 02 run before the select that feeds CreateSlab. Deletes 03 and 04 run
		// after it and before CreateCharge.
		mesdao.delete("UIG020060_SLAB_RECUT.delete", param);
		mesdao.delete("UIG020060_SLAB_RECUT_02.delete", param);

		param = new PosParameter();
		param.setWhereClauseParameter(0, chargeNo[0]);
		rowset = mesdao.find("UIG020060_SLAB_RECUT.select", param);
		while(rowset.hasNext())
		{
			row = rowset.next();
			xtbcm.CreateSlab((String) row.getAttribute("SLAB_MANA_NO"));
		}

		param = new PosParameter();
		param.setWhereClauseParameter(0, chargeNo[0]);
		mesdao.delete("UIG020060_SLAB_RECUT_03.delete", param);
		mesdao.delete("UIG020060_SLAB_RECUT_04.delete", param);

		// The leading J is swapped for 3 and the same nine characters are kept, so "J123456789"
		// becomes "3123456789".
		xtbcm.CreateCharge("3" + chargeNo[0].substring(1, 10));

		param = new PosParameter();
		param.setWhereClauseParameter(0, chargeNo[0]);
		mesdao.update("UIG020060_SLAB_RECUT_02.update", param);

		context.put("MESSAGES", "操作成功！");
		return "success";
	}
}
