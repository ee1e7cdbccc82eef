/*
 * Scheduled Quartz job that refreshes the daily production summary in three passes: charged slabs,
 * slabs, and trouble and scrap figures. Each pass reads the rows of a daily select and, per row,
 * runs the same existence query UIG020210_CH_EXIST.select. It updates when that query returns a
 * row and inserts otherwise. All passes share the DAO and transaction beans fetched when the job
 * object is built. They are committed together at the end, so an exception in any pass leaves this
 * method before the commit.
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.scheduling.PosQuartzJobBean;
import com.zentalin.glue.transaction.PosTransactionManager;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import org.quartz.JobExecutionContext;

public class MILLDailyProduct extends PosQuartzJobBean {
    /**
     * Both beans are looked up once, when the object is created, and reused by every pass.
     */
    protected PosGenericDao dao = (PosGenericDao)PosContext.getBeanFactory().getBeanObject("mesdao");
    /**
     * The passes run on this transaction, which the job commits itself once all three are done.
     */
    private PosTransactionManager transaction = (PosTransactionManager)PosContext.getBeanFactory().getBeanObject("tx1");
    protected PosLog log;

    public MILLDailyProduct() {
        this.log = PosLogFactory.getLogger(this.getClass());
    }

    /**
     * Called by the scheduler; the three passes run in order, and the charged-slab pass comes
     * first.
     */
    protected void executeJob(JobExecutionContext jobexecutioncontext) {
        this.log.logInfo("MILLDailyProduct executeJob start ");
        PosRowSet RepChVO = this.dao.find("UIG020210_DAILY_CH.select");

        PosRow RepChROW;
        String SLAB_RT;
        String DAY_CH_CNT;
        String DAY_CH_WGT;
        while(RepChVO.hasNext()) {
            RepChROW = RepChVO.next();
            SLAB_RT = (String)RepChROW.getAttribute("SLAB_RT");
            DAY_CH_CNT = (String)RepChROW.getAttribute("DAY_CH_CNT");
            DAY_CH_WGT = (String)RepChROW.getAttribute("DAY_CH_WGT");
            PosParameter param1 = new PosParameter();
            // The existence check for charged slabs is keyed by the row's SLAB_RT.
            param1.setValueParamter(0, SLAB_RT);
            PosRowSet RepExistVO = this.dao.find("UIG020210_CH_EXIST.select", param1);
            // The update binds SLAB_RT last, as its key, while the insert binds it first, followed
            // by count and weight.
            if(RepExistVO.hasNext()) {
                RepExistVO.next();
                param1 = new PosParameter();
                param1.setValueParamter(0, DAY_CH_CNT);
                param1.setValueParamter(1, DAY_CH_WGT);
                param1.setValueParamter(2, SLAB_RT);
                this.dao.update("UIG020210_DAILY_CH.update", param1);
            } else {
                param1 = new PosParameter();
                param1.setValueParamter(0, SLAB_RT);
                param1.setValueParamter(1, DAY_CH_CNT);
                param1.setValueParamter(2, DAY_CH_WGT);
                this.dao.update("UIG020210_DAILY_CH.insert", param1);
            }
        }

        // Second pass reuses the charged-slab existence query, keyed by SLAB_RT.
        PosRowSet RepSlabVO = this.dao.find("UIG020210_DAILY_SLAB.select");

        PosRow RepSlabROW;
        String DAY_SLAB_CNT;
        String DAY_SLAB_WGT;
        while(RepSlabVO.hasNext()) {
            RepSlabROW = RepSlabVO.next();
            SLAB_RT = (String)RepSlabROW.getAttribute("SLAB_RT");
            DAY_SLAB_CNT = (String)RepSlabROW.getAttribute("DAY_SLAB_CNT");
            DAY_SLAB_WGT = (String)RepSlabROW.getAttribute("DAY_SLAB_WGT");
            PosParameter param2 = new PosParameter();
            param2.setValueParamter(0, SLAB_RT);
            PosRowSet RepExistVO = this.dao.find("UIG020210_CH_EXIST.select", param2);
            if(RepExistVO.hasNext()) {
                RepExistVO.next();
                param2 = new PosParameter();
                // Only the weight and SLAB_RT are bound here, in both the update and the insert.
                param2.setValueParamter(0, DAY_SLAB_WGT);
                param2.setValueParamter(1, SLAB_RT);
                this.dao.update("UIG020210_DAILY_SLAB.update", param2);
            } else {
                param2 = new PosParameter();
                param2.setValueParamter(0, SLAB_RT);
                param2.setValueParamter(1, DAY_SLAB_WGT);
                this.dao.update("UIG020210_DAILY_SLAB.insert", param2);
            }
        }

        // Third pass works on trouble and scrap quantities rather than slab routes.
        PosRowSet RepTrbVO = this.dao.find("UIG020210_DAILY_TRB.select");

        while(RepTrbVO.hasNext()) {
            PosRow RepTrbROW = RepTrbVO.next();
            String RST_CHEM_TRB_CNT = (String)RepTrbROW.getAttribute("RST_CHEM_TRB_CNT");
            String RST_CHEM_TRB_QTY = (String)RepTrbROW.getAttribute("RST_CHEM_TRB_QTY");
            String RST_NONORD_CNT = (String)RepTrbROW.getAttribute("RST_NONORD_CNT");
            String RST_NONORD_QTY = (String)RepTrbROW.getAttribute("RST_NONORD_QTY");
            String RST_QLTY_TRB_CNT = (String)RepTrbROW.getAttribute("RST_QLTY_TRB_CNT");
            String RST_QLTY_TRB_QTY = (String)RepTrbROW.getAttribute("RST_QLTY_TRB_QTY");
            String RST_PRT_SCR_QTY = (String)RepTrbROW.getAttribute("RST_PRT_SCR_QTY");
            String RST_ALL_SCR_QTY = (String)RepTrbROW.getAttribute("RST_ALL_SCR_QTY");
            PosParameter param = new PosParameter();
            // The existence check uses the constant "N" rather than a value from the row.
            param.setValueParamter(0, "N");
            PosRowSet RepExistVO = this.dao.find("UIG020210_CH_EXIST.select", param);
            if(RepExistVO.hasNext()) {
                RepExistVO.next();
                // The update and insert bind the same eight values in the same order, and neither
                // is given a key column from the row.
                param = new PosParameter();
                param.setValueParamter(0, RST_NONORD_CNT);
                param.setValueParamter(1, RST_NONORD_QTY);
                param.setValueParamter(2, RST_CHEM_TRB_CNT);
                param.setValueParamter(3, RST_CHEM_TRB_QTY);
                param.setValueParamter(4, RST_QLTY_TRB_CNT);
                param.setValueParamter(5, RST_QLTY_TRB_QTY);
                param.setValueParamter(6, RST_PRT_SCR_QTY);
                param.setValueParamter(7, RST_ALL_SCR_QTY);
                this.dao.update("UIG020210_DAILY_TRB.update", param);
            } else {
                param = new PosParameter();
                param.setValueParamter(0, RST_NONORD_CNT);
                param.setValueParamter(1, RST_NONORD_QTY);
                param.setValueParamter(2, RST_CHEM_TRB_CNT);
                param.setValueParamter(3, RST_CHEM_TRB_QTY);
                param.setValueParamter(4, RST_QLTY_TRB_CNT);
                param.setValueParamter(5, RST_QLTY_TRB_QTY);
                param.setValueParamter(6, RST_PRT_SCR_QTY);
                param.setValueParamter(7, RST_ALL_SCR_QTY);
                this.dao.update("UIG020210_DAILY_TRB.insert", param);
            }
        }

        // the job runs outside any service: its work is committed here, on its own transaction
        this.transaction.commit();
        // Reached only after the commit succeeded.
        this.log.logInfo("MILLDailyProduct END ");
    }
}
