/*
 * Records a database error by running the GP_ERROR stored procedure through a callable statement
 * from the DAO bean named "mesdao". The caller passes the program, table, mode, description and
 * routine name. A failure while running it is only logged at fatal level and never thrown back,
 * and the statement is closed in the finally block whether or not the call succeeded.
 */
package xin.glue.user.common;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import java.sql.CallableStatement;
import java.sql.SQLException;

/**
 * 当ユーティリティは、データベース異常をデータベース・ログに記録する。
 * 
 */
public class LogGpError {

	private static PosLog logger = PosLogFactory.getLogger(LogGpError.class);
	
	/*
	 * 指定されたNameのDaoを取得する
	 */
	private static PosGenericDao getDao(String daokey) {
		// The DAO is looked up in the context's bean factory anew on each call rather than cached.
		return (PosGenericDao) PosContext.getBeanFactory().getBeanObject(daokey);
	}
	
	public static void logMessageToDB(
			String V_PGM_ID,
			String V_TABLE_ID,
			String V_TABLE_MODE, 
			String V_ERR_DESC,
			String V_RTN_NAME) {	
		
		 CallableStatement cStmt = null;
		 
		//ストアド・プロシージャは実行
		 cStmt = getDao("mesdao").getCallableStatement("GP_ERROR");
		 
		try{
			//パラメータの設定
			cStmt.setString(1, V_PGM_ID);
			cStmt.setString(2, V_TABLE_ID);
			cStmt.setString(3, V_TABLE_MODE);
			cStmt.setString(4, V_ERR_DESC);
			cStmt.setString(5, V_RTN_NAME);
			// Positions 6 and 7 are always sent as empty strings, and position 8 is registered as
			// a VARCHAR output so the procedure call matches its eight parameters.
			cStmt.setString(6, "");
			cStmt.setString(7, "");
			cStmt.registerOutParameter(8, java.sql.Types.VARCHAR);
			 
			cStmt.execute();
			 
		}catch (Exception e){
			//SQLが実行失敗ケースを処理する
			logger.logFatal(V_ERR_DESC + " GP_ERROR PROCESS ERROR", e);
		 
		}finally{
			//リソースを解放
			if(cStmt != null) {
				try {
					cStmt.close();
				} catch (SQLException sqle) {
					logger.logWarn(sqle.getMessage(), sqle);
				}
			}
		}
	 }
}
