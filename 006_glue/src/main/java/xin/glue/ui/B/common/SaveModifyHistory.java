/*
 * Records a change-log row. writeLog looks up the text of the query named queryId through the
 * shared queryManager bean. It inserts that text with UIB.COMMON_01.INSERT, together with the
 * interface id, the status, a rendering of the parameters, the program id and the user name. When
 * any step fails it returns false instead of throwing.
 */
package xin.glue.ui.B.common;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.manager.PosQueryDefinition;
import com.zentalin.glue.dao.manager.PosQueryManagerImpl;
import com.zentalin.glue.dao.vo.PosParameter;

import java.util.List;

public class SaveModifyHistory {
	/**
	 * 将修改历史的信息存储在数据库中的方法
	 * @param dao - posDao对象
	 * @param interfaceID - 接口ID
	 * @param status - 状态
	 * @param queryId - 查询语句的id
	 * @param params - 查询语句的参数
	 * @param pgmID - 程序ID
	 * @param userName - 用户名
	 * @return boolean - 执行结果
	 */
	public static boolean writeLog(PosGenericDao dao,String interfaceID,String status,String queryId,List params,String pgmID,String userName){
		try{
			PosQueryManagerImpl queryManager=(PosQueryManagerImpl)PosContext.getBeanFactory().getBeanObject("queryManager");
			PosQueryDefinition query=queryManager.getQueryDefinition(queryId);
			PosParameter param=new PosParameter();
			String paramValue="";
			
			param.setValueParamter(0, interfaceID);
			param.setValueParamter(1, status);
			param.setValueParamter(2, query.getQueryStatement());
			
			//循环拼接参数字符串，拼接格式为：P0: 1  P1: 2
			int count=params.size();
			for(int i=0; i<count; i++){
				paramValue=paramValue+"P"+i+": "+params.get(i)+"  ";
			}
			
			//将拼接的字符串作为参数传入存储修改历史的语句中
			param.setValueParamter(3, paramValue);
			param.setValueParamter(4, pgmID);
			param.setValueParamter(5, userName);
			
			dao.insert("UIB.COMMON_01.INSERT", param);
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
}
