package xin.glue.ui.D.D03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.SQLException;

public class IngrDesignConfirm extends PosActivity
{
	/**
	 * Runs the stored procedure; a failure is logged and answered as the service's error.
	 */
	public String runActivity(PosContext posContext)
	{
		/* 声明数据库层对象 */
		PosGenericDao dao = getDao("mesdao"); // 取的dao
		CallableStatement cstm = null;

		try
		{
			cstm = dao.getCallableStatement("UID030010_IngrDesign.call"); // 调用数据库存储过程

			cstm.execute(); // 执行

		}
		catch (Exception ex)
		{
			logger.logError(ex.getMessage(), ex); // 捕获日志
			posContext.put("errorMsg", "系统错误，请联系管理员"); // 错误信息
			return "failure";
		}
		finally
		{
			// The statement is closed on every path; a failure to close is only logged as a
			// warning.
			if (cstm != null)
			{
				try
				{
					cstm.close();
				}
				catch (SQLException e)
				{
					logger.logWarn(e.getMessage(), e); // 关闭日志
				}
			}
		}

		return "success";
	}

}
