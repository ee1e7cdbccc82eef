/*
 * Records where each submitted coil was placed in the yard, one row at a time over rowStuts. For
 * each row it checks that the yard exists, that UIH050600_01.select finds the coil and that the
 * coil is not already in the yard table. Only then does it update the yard row and the coil row,
 * and append a history row whose ROLL_SEQ is one past the value read by UIH050700_05.select.
 * Failures write a code to the context key "rs" instead of throwing. A missing yard returns early,
 * while the other two failures only skip the row.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * Registers each submitted coil into the yard given in its YARD entry. Shift, group, register,
 * entry time and REG_ID come only from index 0, while COIL_NO and YARD are read per row, so
 * they must be at least as long as rowStuts.
 */
public class saveCoilYardResult extends PosActivity{
	/**
	 * Returns "success" in every case, so the result of each row is reported only through "rs". A
	 * null rowStuts does no work and writes no rs.
	 */
	public String runActivity(PosContext context){
		//取得一个集合类 PosRowSet ，主要用来执行查询，PosRow 也是个集合类
	    PosRowSet mesRowSet = null;
	    PosRow mesRow = null;
	    //取得一个参数集合类，主要在按照条件执行查询 或者删除时候用
	    PosParameter param = null;
	    //用context的get方法取得界面传入的字段
        String[] rowStuts  = (String[])context.get("rowStuts");
        
        String[] COIL_YARD = (String[])context.get("YARD");
        String[] COIL_NO = (String[])context.get("COIL_NO");
        String[] REG_ID = (String[])context.get("REG_ID");
        String[] YARD_ENTRY_SHIFT = (String[])context.get("ENTRY_SHIFT");
        String[] YARD_ENTRY_GROUP = (String[])context.get("ENTRY_GROUP");
        String[] YARD_ENTRY_REG = (String[])context.get("ENTRY_REG");
        String[] YARD_ENTRY_DTIME = (String[])context.get("ENTRY_DTIME");
        String[] ACT_WGT = (String[])context.get("ACT_WGT");
        if( null != rowStuts){
        	for(int i=0; i<rowStuts.length; i++){
		    	param = new PosParameter();
		    	// A missing yard ends the whole call at its row. Coils already handled in earlier
		    	// rows stay written.
		    	param.setWhereClauseParameter(0,COIL_YARD[i]);
			    mesRowSet = this.getDao("mesdao").find("UIH050600_05.select",param);
			    if(!mesRowSet.hasNext()){
			    	this.logger.logInfo("垛位不存在！");
	                //需要返回的信息
	                String vtemp = "COIL_NO";
	                //用context的put方法存储要返回界面的字段，
	                context.put("rs",vtemp);
					// This early exit also returns "success", so the caller must read rs =
					// "COIL_NO" to see the failure.
					return "success";
				}	
			    param = new PosParameter();
		    	param.setWhereClauseParameter(0,COIL_NO[i]);
			    mesRowSet = this.getDao("mesdao").find("UIH050600_01.select",param);
			    // An unknown coil only sets rs and the loop moves on to the next row, unlike the
			    // missing-yard case.
			    if(!mesRowSet.hasNext()){
			    	this.logger.logInfo("saveCoilYardResult类中此钢卷没有轧制完成," +
			    			"或者已经出库");
	                //需要返回的信息
	                String vtemp = "COIL_NO";
	                //用context的put方法存储要返回界面的字段，
	                context.put("rs",vtemp);
			    	
				}else{
				    param = new PosParameter();
			    	param.setWhereClauseParameter(0,COIL_NO[i]);
				    mesRowSet = this.getDao("mesdao").find("UIH050600_03.select",param);
					// A coil this lookup already finds is skipped with rs = "COIL_YARD", so
					// resubmitting it writes no second entry. A successful row never clears rs, so
					// after a mixed batch rs holds the code of the last failing row.
					if(mesRowSet.hasNext()){
						this.logger.logInfo("saveCoilYardResult类中此钢卷已在垛位表中存在");
		                //需要返回的信息
		                String vtemp = "COIL_YARD";
		                //用context的put方法存储要返回界面的字段，
		                context.put("rs",vtemp);
					}else{					
					    param = new PosParameter();
				    	param.setWhereClauseParameter(0,COIL_YARD[i]);
				    	param.setWhereClauseParameter(1,YARD_ENTRY_SHIFT[0]);
				    	param.setWhereClauseParameter(2,YARD_ENTRY_GROUP[0]);
				    	param.setWhereClauseParameter(3,YARD_ENTRY_REG[0]);
				    	param.setWhereClauseParameter(4,YARD_ENTRY_DTIME[0]);
				    	param.setWhereClauseParameter(5,REG_ID[0]);
				    	param.setWhereClauseParameter(6,COIL_NO[i]);
					    // Binds seven values, yard first and coil last. Shift, group, register,
					    // time and REG_ID come from index 0 for every row.
					    getDao("mesdao").update("UIH050600_05.update", param);
					    
					    param = new PosParameter();
				    	param.setWhereClauseParameter(0,COIL_NO[i]);
				    	param.setWhereClauseParameter(1,REG_ID[0]);
				    	// COIL_YARD[i] is bound four times because the query expects the yard
				    	// value in four separate positions.
				    	param.setWhereClauseParameter(2,COIL_YARD[i]);
				    	param.setWhereClauseParameter(3,COIL_YARD[i]);
				    	param.setWhereClauseParameter(4,COIL_YARD[i]);
				    	param.setWhereClauseParameter(5,COIL_YARD[i]);
					    getDao("mesdao").update("UIH050600_01.update", param);
					    
					    Number temp = null;
					    int roll_seq = 0;
					    param = new PosParameter();
					    // Binds no values. The next sequence comes from the first row's ROLL_SEQ:
					    // 41 gives 42, and a null gives 1. If this query returns no row, the yard
					    // and coil updates above stay, but no history row is written.
					    mesRowSet = this.getDao("mesdao").find("UIH050700_05.select",param);
						if(mesRowSet.hasNext()){
							mesRow = mesRowSet.next();	
							temp = (Number)mesRow.getAttribute("ROLL_SEQ");
							//下一个序号，没有记录时从1开始
							if(null == temp){
								roll_seq = 1;
							}else{
								roll_seq = temp.intValue()+1;
							}
							param = new PosParameter();
							// These are value parameters rather than where-clause ones because
							// they feed an insert. The nine positions must match
							// UIH050700_01.insert in order.
							param.setValueParamter(0,new Integer(roll_seq));
							param.setValueParamter(1,"");
							param.setValueParamter(2,COIL_YARD[i]);
							param.setValueParamter(3,COIL_NO[i]);
							param.setValueParamter(4,YARD_ENTRY_REG[0]);
							param.setValueParamter(5,YARD_ENTRY_SHIFT[0]);
							param.setValueParamter(6,YARD_ENTRY_GROUP[0]);
							param.setValueParamter(7,YARD_ENTRY_DTIME[0]);
							param.setValueParamter(8,REG_ID[0]);
							getDao("mesdao").insert("UIH050700_01.insert", param);
				    	}
				    }
				}
			}
		}
	
	return "success";
	}

}
