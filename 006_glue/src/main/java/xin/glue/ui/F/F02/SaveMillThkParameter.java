/*
 * Saves thickness ranges for the single order steel grade in SPEC_STL_GRD[0], then handles grade
 * deletion. Each row in rowStatus2 marked i or u first runs two lookups on the grade with that
 * row's min and max order thickness. If either lookup finds a row, the code puts a message in
 * returnInfoMsg and returns "success" at once, and statements already run for earlier rows are not
 * undone here. Otherwise the row is inserted, updated or deleted and a modify-history entry is
 * written. Rows in rowStatus0 marked d delete by grade.
 */
package xin.glue.ui.F.F02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.ui.B.common.SaveModifyHistory;

/**
 * 轧制厚度参数保存：厚度区间的新增、修改、删除，以及钢种删除
 */
public class SaveMillThkParameter extends PosActivity {
	
	public String runActivity(PosContext context) {
		
		PosGenericDao dao = this.getDao("mesdao");
		String INFID = "UIF026010"; 
		
		String infid = "UIF026010";
		String[] rowStuts1 = (String[]) context.get("rowStatus0"); // 规格行（获取STATUS：用于在删除规格种类）
	  String[] rowStuts = (String[]) context.get("rowStatus2");
	  String[] SPEC_STL_GRD = (String[]) context.get("SPEC_STL_GRD");
	  String[] ORD_THK_MIN = (String[]) context.get("ORD_THK_MIN");
	  String[] ORD_THK_MAX = (String[]) context.get("ORD_THK_MAX");
	  String[] THK_MIN = (String[]) context.get("THK_MIN");
	  String[] THK_MAX = (String[]) context.get("THK_MAX");
	  String[] SEQ_NO = (String[]) context.get("SEQ_NO");
	  // An empty grade returns before any row is touched; SPEC_STL_GRD must hold at least one
	  // element.
	  if ("".equals(SPEC_STL_GRD[0])) {//如果没有选择订单钢种 直接返回
	    return "success";
	  }
	  PosParameter param=null;
	  PosRowSet rowset=null;
	  if (rowStuts != null) {
	    int j=0;
	    int len = rowStuts.length;
	    for (int i = 0; i < len; i++) {
	      // Status codes are matched in lower case, with i for insert, u for update and d for
	      // delete; any other value leaves the row untouched.
	      if ("i".equals(rowStuts[i])) {
					// 区间has_next校验 -- 开始
		      PosParameter param0 = new PosParameter();
		      param0.setWhereClauseParameter(0,  SPEC_STL_GRD[0]);
		      param0.setWhereClauseParameter(1,  ORD_THK_MIN[i]);
		      // Example: for order thickness 10 to 20, a row found by the min lookup with 10 or by
		      // the max lookup with 20 stops the save; what counts as a clash is defined by the
		      // two statements.
		      PosRowSet CoilNoVo1 = (PosRowSet) this.getDao("mesdao").find("UIF026010_03.SELECT", param0);

		      PosParameter param1 = new PosParameter();
		      param1.setWhereClauseParameter(0,  SPEC_STL_GRD[0]);
		      param1.setWhereClauseParameter(1,  ORD_THK_MAX[i]);
		      PosRowSet CoilNoVo2 = (PosRowSet) this.getDao("mesdao").find("UIF026010_04.SELECT", param1);

		      if (CoilNoVo1.hasNext() || CoilNoVo2.hasNext())
		      {
		  		context.put("returnInfoMsg","区间重复！请重新输入订单厚度规格");
		  		System.out.println("-----------区间重复！请重新输入订单厚度规格");
		  		// The clash is reported through returnInfoMsg with a success result, so later rows
		  		// and the grade section below are not processed.
		  		return "success";
		      }
					// 区间has_next校验 -- 结束
	      	// 订单钢种
	        param = new PosParameter();
	        j = 0;
	        // Values are bound by position in the order grade, min, max, thickness min, thickness
	        // max, and the insert statement must use that same order.
	        param.setValueParamter(j++, SPEC_STL_GRD[0]);
	        param.setValueParamter(j++, ORD_THK_MIN[i]);
	        param.setValueParamter(j++, ORD_THK_MAX[i]);
	        param.setValueParamter(j++, THK_MIN[i]);
	        param.setValueParamter(j++, THK_MAX[i]);
	        dao.insert("UIF026010_01.INSERT", param);
	  	  	SaveModifyHistory.writeLog(dao,  INFID, "I" , "UIF026010_01.INSERT" , param.getValueParameters(), "", SEQ_NO[0] );
	      } else if ("u".equals(rowStuts[i])) {
		      // 区间has_next校验 -- 开始
					PosParameter param0 = new PosParameter();
					param0.setWhereClauseParameter(0,  SPEC_STL_GRD[0]);
					param0.setWhereClauseParameter(1,  ORD_THK_MIN[i]);
					// These are the same two clash lookups as for inserts, run with this row's min
					// and max.
					PosRowSet CoilNoVo1 = (PosRowSet) this.getDao("mesdao").find("UIF026010_03.SELECT", param0);

					PosParameter param1 = new PosParameter();
					param1.setWhereClauseParameter(0,  SPEC_STL_GRD[0]);
					param1.setWhereClauseParameter(1,  ORD_THK_MAX[i]);
					PosRowSet CoilNoVo2 = (PosRowSet) this.getDao("mesdao").find("UIF026010_04.SELECT", param1);

		      if (CoilNoVo1.hasNext() || CoilNoVo2.hasNext())
		      {
		  		context.put("returnInfoMsg","区间重复！请重新输入订单厚度规格");
		  		System.out.println("-----------区间重复！请重新输入订单厚度规格");
		  		return "success";
		      }
					// 区间has_next校验 -- 结束
	        // 订单钢种
	        param = new PosParameter();
	        j = 0;
	        // The update binds no grade; SEQ_NO[i] comes last, after the four range values, to
	        // select the row.
	        param.setValueParamter(j++, ORD_THK_MIN[i]);
	        param.setValueParamter(j++, ORD_THK_MAX[i]);
	        param.setValueParamter(j++, THK_MIN[i]);
	        param.setValueParamter(j++, THK_MAX[i]);
	        param.setValueParamter(j++, SEQ_NO[i]);
	        dao.update("UIF026010_01.UPDATE", param);
	  	  	SaveModifyHistory.writeLog(dao,  INFID, "u" , "UIF026010_01.UPDATE" , param.getValueParameters(), "", SEQ_NO[i] );
	      }else if ("d".equals(rowStuts[i])) {
	      	//删除选中行的
	        PosParameter param3 = new PosParameter();
	        // A delete needs only the row's sequence number, and its log records the where-clause
	        // parameters instead of value parameters.
	        param3.setWhereClauseParameter(0,  SEQ_NO[i]);
	        dao.delete("UIF026010_02.DELETE", param3);
	  	  	SaveModifyHistory.writeLog(dao,  INFID, "d" , "UIF026010_02.DELETE" , param3.getWhereClauseParamters() , "", SEQ_NO[i] );
	      }
	    }
	  }
///////////////////////////////////////////////////上面是对厚度信息（右侧）的保存
//////////////////////////////////////////////////下面是对钢种信息（左侧）的保存
	  	  
	  if (rowStuts1 != null) {
	    // Runs only when no clash return happened above.
	    int len = rowStuts1.length;
	    for (int i = 0; i < len; i++) {
	      if ("d".equals(rowStuts1[i])) {//如果是删除状态 (删除规格，厚度规格同时清空)
	        // The delete is keyed by SPEC_STL_GRD[0], not by a value from the row, so each d row
	        // issues the same delete for that grade.
	        PosParameter param4 = new PosParameter();
	        param4.setWhereClauseParameter(0, SPEC_STL_GRD[0]);
	        System.out.print(param4);
	        dao.delete("UIF026010_01.DELETE", param4);
	      }
	    }
	    // Both exits return success, whether or not any grade row was marked d.
	    return "success";
	  }
		return "success";
	}
}
