/*
 * Deletes rows through the xetdao DAO using the SyncL2WithL3.DeleteL2CoilComm.Delete statement,
 * narrowed to coil numbers with a given prefix when one is supplied. runActivity first writes a
 * fixed block of DAO and data-source bean definitions to the info log. It then loads the
 * statement's SQL text from the DAO's query manager and appends a LIKE condition when the CoilNo
 * array is present and non-empty. Finally it runs the assembled text as a delete. The deleted row
 * count is only logged, and the activity returns "success" whenever no call throws.
 */
package xin.glue.ui.T.T01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosJdbcDao;
import com.zentalin.glue.dao.vo.PosParameter;

public class DeleteL2CoilComm extends PosActivity {

    public String runActivity(PosContext context) {

        // The lines down to the closing rule are static text logged on every call; they name bean
        // ids such as xetdao and mesdao but configure nothing, so changing them affects only the
        // log.
        logger.logInfo("    =========================================================================================  ");
        logger.logInfo("    Add new DAO definition. please...(applicationContext.xml)                                  ");
        logger.logInfo("    =========================================================================================  ");
        logger.logInfo("    ~ ... ~                                                                                    ");
        logger.logInfo("    <bean id=\"ds-0\" class=\"org.springframework.jndi.JndiObjectFactoryBean\">                ");
        logger.logInfo("        <property name=\"jndiName\" value=\"jdbc/Xg3QLocalDB\"/>                               ");
        logger.logInfo("        <property name=\"resourceRef\" value=\"true\"/>                                        ");
        logger.logInfo("    </bean>                                                                                    ");
        logger.logInfo("    <bean id=\"xetdao\" class=\"com.zentalin.glue.dao.PosJdbcDao\">                             ");
        logger.logInfo("        <property name=\"dataSource\"><ref local=\"ds-0\"/></property>                         ");
        logger.logInfo("        <property name=\"queryManager\"><ref local=\"queryManager\"/></property>               ");
        logger.logInfo("    </bean>                                                                                    ");
        logger.logInfo("    <bean id=\"tx0\" class=\"com.zentalin.glue.transaction.PosDataSourceTransactionManager\">   ");
        logger.logInfo("        <property name=\"dataSource\"><ref local=\"ds-0\"/>                                    ");
        logger.logInfo("    </property>                                                                                ");
        logger.logInfo("    </bean>                                                                                    ");
        logger.logInfo("                                                                                               ");
        logger.logInfo("                                                                                               ");
        logger.logInfo("    <bean id=\"ds-1\" class=\"org.springframework.jndi.JndiObjectFactoryBean\">                ");
        logger.logInfo("        <property name=\"jndiName\" value=\"jdbc/Xg3QTestDB\"/>                                ");
        logger.logInfo("        <property name=\"resourceRef\" value=\"true\"/>                                        ");
        logger.logInfo("    </bean>                                                                                    ");
        logger.logInfo("    <bean id=\"mesdao\" class=\"com.zentalin.glue.dao.PosJdbcDao\">                             ");
        logger.logInfo("        <property name=\"dataSource\"><ref local=\"ds-1\"/></property>                         ");
        logger.logInfo("        <property name=\"queryManager\"><ref local=\"queryManager\"/></property>               ");
        logger.logInfo("    </bean>                                                                                    ");
        logger.logInfo("    <bean id=\"tx1\" class=\"com.zentalin.glue.transaction.PosDataSourceTransactionManager\">   ");
        logger.logInfo("        <property name=\"dataSource\"><ref local=\"ds-1\"/>                                    ");
        logger.logInfo("    </property>                                                                                ");
        logger.logInfo("    </bean>                                                                                    ");
        logger.logInfo("    ~ ... ~                                                                                    ");
        logger.logInfo("    =========================================================================================  ");

        // CoilNo may be absent from the context; a null array is handled like an empty one below.
        String[] sDb_CoilNo = (String[]) context.get("CoilNo");

        PosJdbcDao dao = (PosJdbcDao) getDao("xetdao");

        // The raw statement text is fetched instead of running the statement by its id, so that
        // SQL can be appended before it is executed.
        String sQuery = dao.getQueryManager().getQueryDefinition("SyncL2WithL3.DeleteL2CoilComm.Delete").getQueryStatement();

        StringBuffer sbQuery = new StringBuffer(sQuery);
        int iCnt = 0;
        // iCnt stays 0 for a null array, which keeps the check below from touching sDb_CoilNo at
        // all.
        if (sDb_CoilNo != null)
            iCnt = sDb_CoilNo.length;

        PosParameter param = new PosParameter();
        // Only the first element of CoilNo is used; with no element, nothing is appended and the
        // stored statement runs with no bind values, deleting everything it matches.
        if (iCnt > 0) {
            // The appended text begins with AND, so the stored statement must already end in a
            // WHERE clause; the newline keeps it apart from the last token of the stored text.
            sbQuery.append("\n").append("AND A.COIL_NO LIKE ?");
            // The trailing % turns this into a prefix match: a CoilNo of "C12" binds "C12%", which
            // matches C12, C120 and C1299 alike.
            param.setWhereClauseParameter(0, sDb_CoilNo[0] + "%");
        }

        logger.logInfo(sbQuery.toString());
        // The assembled SQL is executed directly rather than by statement id, and the returned
        // count of deleted rows is used only for the log line.
        int iRows = dao.deleteByQueryStatement(sbQuery.toString(), param);
        logger.logInfo(iRows + " deleted.");
        return "success";
    }

}
