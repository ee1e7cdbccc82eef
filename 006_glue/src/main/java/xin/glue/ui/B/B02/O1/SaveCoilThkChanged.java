/*
 * Replaces a sample's thickness with its DCS thickness value, first in the mesdao database and
 * then in a second Oracle database. The sample must first be found through UIB020111_02.SELECT.
 * Its DCS_THK value is then read through UIB020111_03.SELECT. If either step comes back empty, the
 * method returns without changing anything. Otherwise it runs the local update
 * UIB020111_04.UPDATE, then opens a JDBC connection set up from properties files and runs two more
 * updates with the same two values. Exceptions in the external step are only printed, so the local
 * update stays in place and "success" is returned.
 */
package xin.glue.ui.B.B02.O1;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import xin.glue.ui.B.B02.MutilConditionFind;

public class SaveCoilThkChanged extends PosActivity 
{
    /** 
    * <pre> 
    *  说明：修改厚度实测值
    * </pre> 
    */  
    public String runActivity(PosContext context) 
    {
        String[] SMP_NO = (String[]) context.get("SMP_NO");
        PosGenericDao dao = this.getDao("mesdao");
        PosParameter param = new PosParameter();
        param.setWhereClauseParameter(0, SMP_NO[0]);
        PosRowSet rowset = dao.find("UIB020111_02.SELECT", param);
        // No matching sample means nothing is updated anywhere.
        if (rowset.count() == 0)
        {
            return "success";
        }
        else
        {
            param = new PosParameter();
            param.setWhereClauseParameter(0, SMP_NO[0]);
            PosRowSet rowset1 = dao.find("UIB020111_03.SELECT", param);
            String dcsThk = "";
            // Only the first returned row supplies DCS_THK.
            if (rowset1.hasNext())
            {
                PosRow row = rowset1.next();
                dcsThk = row.getAttribute("DCS_THK").toString();
            }
            // An empty thickness leaves both databases untouched.
            if (("").equals(dcsThk))
            {
                return "success";
            }            
            //DCS值直接更新
            param = new PosParameter();
            // The bind order is thickness first, then sample number; both external statements use
            // the same order.
            param.setWhereClauseParameter(0, dcsThk);
            param.setWhereClauseParameter(1, SMP_NO[0]);

            dao.update("UIB020111_04.UPDATE", param);
            Connection con = null;
            PreparedStatement pstm = null;
            //外部Oracle库同步更新厚度
            try
            {
                String driverClassName = "oracle.jdbc.driver.OracleDriver"; //连接方式
                // Loading the driver class lets DriverManager resolve the Oracle URL.
                Class.forName(driverClassName);
                // SQMESDB: settings sqmes.db.* of sqmes.properties (empty url: mes.db.url); system properties override
                java.util.Properties db = new java.util.Properties();
                // Each load writes into the same Properties object, so a key from a later source
                // replaces the same key from an earlier one.
                db.load(getClass().getResourceAsStream("/mes.properties"));
                db.load(getClass().getResourceAsStream("/sqmes.properties"));
                db.putAll(System.getProperties());
                // Only the URL falls back to mes.db.url; the user and password are always read
                // from the sqmes.db keys.
                String url = db.getProperty("sqmes.db.url").length() > 0 ? db.getProperty("sqmes.db.url") : db.getProperty("mes.db.url");
                String userName = db.getProperty("sqmes.db.user");
                String userPsw = db.getProperty("sqmes.db.password");

                con = DriverManager.getConnection(url, userName, userPsw);
              
                MutilConditionFind mcf = new MutilConditionFind();
                // The SQL text is found by key, just like the local statements, but it runs on the
                // external connection.
                String sql = mcf.getQuerySql("UIB020111_02.UPDATE").toString();
                pstm = con.prepareStatement(sql);
                pstm.setString(1, dcsThk);
                pstm.setString(2, SMP_NO[0]);
                pstm.execute();

                sql = mcf.getQuerySql("UIB020111_03.UPDATE").toString();
                // The second external update uses the same two binds as the first.
                pstm = con.prepareStatement(sql);
                pstm.setString(1, dcsThk);
                pstm.setString(2, SMP_NO[0]);
                pstm.execute();
                  
            }
            catch (Exception ex) 
            {
                // The exception is not rethrown, so the caller sees success even when the external
                // update failed after the local one was made.
                ex.printStackTrace();
            }
            finally 
            {
                try 
                {
                    if (pstm != null) 
                    {
                        pstm.close();
                    }
                    if (con != null)
                    {
                        con.close();
                    }
                } 
                catch (Exception e) 
                {
                    e.printStackTrace();
                }
            }

          }        
        return "success";        
    }

}
