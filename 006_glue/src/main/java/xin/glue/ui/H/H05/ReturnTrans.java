/*
 * Records the return of checked coils to a storage location, one write set per row whose CHK is
 * "Y". Per-row arrays supply the coil and location, while shift, group, registrant, time and login
 * are always read from index 0. For each checked row it runs two updates, looks up the current
 * ROLL_SEQ to build the next sequence number and insert a record with it, and then runs a final
 * insert keyed by coil and location.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * 		返回待发区时称重数据传输
 */
public class ReturnTrans extends PosActivity {
	@Override
	public String runActivity(PosContext context) {
		String[] rowStuts=(String[])context.get("rowStuts");
		String[]CHK=(String[])context.get("CHK");
		String[]coilNo=(String[])context.get("OLD_SAMPL_NO");//数组类型
		String[]curLoadLoc=(String[])context.get("CUR_LOAD_LOC");//Page页面中参数名称
		String[]TRNF_SHIFT=(String[])context.get("TRNF_SHIFT");//数组类型
		String[]TRNF_GROUP=(String[])context.get("TRNF_GROUP");
		String[]TRNF_REG=(String[])context.get("TRNF_REG");
		String[]TRNF_DTIME=(String[])context.get("TRNF_DTIME");
		String[]LOGIN_ID=(String[])context.get("LOGIN_ID");
		for(int i=0;i<rowStuts.length;i++){
			// CHK must be non-null for every index up to rowStuts.length, since equals is called
			// on each entry.
			if(CHK[i].equals("Y")){
				//mesdao为DAO文件中注册的ID；UIH052400_05为对应SQL的update语句
				PosParameter param=new PosParameter();
				param.setValueParamter(0, TRNF_SHIFT[0]);
				param.setValueParamter(1, TRNF_GROUP[0]);
				param.setValueParamter(2, TRNF_REG[0]);
				param.setValueParamter(3, curLoadLoc[i]);//当前存放位置
				param.setValueParamter(4, TRNF_DTIME[0]);
				// The coil number is the only key for this update; the five values are positional.
				param.setWhereClauseParameter(0, coilNo[i]);
				getDao("mesdao").update("UIH052400_05.update",param);
			
				PosParameter param1=new PosParameter();
				param1.setValueParamter(0, coilNo[i]);
				param1.setValueParamter(1, TRNF_REG[0]);
				param1.setWhereClauseParameter(0, curLoadLoc[i]);
				// The same location is bound to all four key positions of UIH052400_06.update.
				param1.setWhereClauseParameter(1, curLoadLoc[i]);			
				param1.setWhereClauseParameter(2, curLoadLoc[i]);
				param1.setWhereClauseParameter(3, curLoadLoc[i]);

				getDao("mesdao").update("UIH052400_06.update",param1);
			
				Number SEQ=null;//查询得到的当前序号
				int SEQ_1=0;
				PosParameter param11=new PosParameter();
				// The sequence query takes no parameters, so the current ROLL_SEQ is read the same
				// way for every checked row.
				PosRowSet rows11=getDao("mesdao").find("UIH050700_05.select", param11);
				if(rows11.hasNext()){
					PosRow row11=rows11.next();
					SEQ=(Number)row11.getAttribute("ROLL_SEQ");
					// A null ROLL_SEQ starts numbering at 1; otherwise the value is incremented,
					// so 41 becomes 42.
					if(SEQ==null){
						SEQ_1 = 1;
					}
					else{
						SEQ_1=SEQ.intValue()+1;
					}
				    PosParameter param4=new PosParameter();
				    param4.setValueParamter(0, new Integer(SEQ_1));
					param4.setValueParamter(1, "");
					param4.setValueParamter(2, curLoadLoc[i]);					
					param4.setValueParamter(3, coilNo[i]);
					param4.setValueParamter(4, TRNF_REG[0]);					
					param4.setValueParamter(5, TRNF_SHIFT[0]);
					param4.setValueParamter(6, TRNF_GROUP[0]);
					param4.setValueParamter(7, TRNF_DTIME[0]);					
					param4.setValueParamter(8, LOGIN_ID[0]);		
		
					// The sequenced record is written only when the query returned a row, while
					// the writes before and after it run either way.
					getDao("mesdao").insert("UIH050700_01.insert",param4);				
				}			
				PosParameter param2=new PosParameter();
				param2.setValueParamter(0, coilNo[i]);				
				param2.setValueParamter(1, curLoadLoc[i]);
				param2.setValueParamter(2, TRNF_REG[0]);
				param2.setValueParamter(3, TRNF_SHIFT[0]);
				param2.setValueParamter(4, TRNF_GROUP[0]);				
				param2.setValueParamter(5, TRNF_DTIME[0]);
		
				// The statement is named as an insert but is executed through update, with the
				// coil, location and header values as positional parameters.
				getDao("mesdao").update("UIH052400_04.insert",param2);
			}
		}
		return "success";
	}
}
