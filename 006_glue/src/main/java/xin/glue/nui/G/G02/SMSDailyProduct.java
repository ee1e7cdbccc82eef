/*
 * Quartz job that copies daily production figures into summary tables in three passes: charge rows
 * by product, slab rows by slab rate, and trouble and scrap figures. Each pass reads rows from its
 * select and checks for an existing entry with UIG020210_CH_EXIST.select. It then runs the
 * matching update or insert through the shared DAO. Nothing is committed between passes; the "tx1"
 * manager commits once, after all three loops finish.
 */
package xin.glue.nui.G.G02;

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

/**
 * <pre>
 * 자동 스케줄 Interface 일일 생산실적 DB
 * </pre>
 **/

public class SMSDailyProduct extends PosQuartzJobBean {

	/**
	 * Both beans are fetched from the bean factory when the job object is constructed, so the
	 * factory must be initialised before this class is instantiated.
	 */
	protected PosGenericDao dao = (PosGenericDao) PosContext.getBeanFactory()
			.getBeanObject("mesdao");

	
	private PosTransactionManager transaction = (PosTransactionManager) PosContext
			.getBeanFactory().getBeanObject("tx1");

	protected PosLog log = PosLogFactory.getLogger(getClass());

	protected void executeJob(JobExecutionContext jobContext) {

		log.logInfo("SMSDailyProduct executeJob start ");

		PosRowSet RepChVO = dao.find("UIG020210_DAILY_CH.select");

		while (RepChVO.hasNext()) {
			PosRow RepChROW = RepChVO.next();
			// The columns are cast to String, so the select must return them as text; a numeric
			// column type would throw ClassCastException and end the job before the commit.
			String PRODNM_CD = (String) RepChROW.getAttribute("PRODNM_CD");
			String DAY_CH_CNT = (String) RepChROW.getAttribute("DAY_CH_CNT");
			String DAY_CH_WGT = (String) RepChROW.getAttribute("DAY_CH_WGT");
			
			PosParameter param = new PosParameter();
			param.setValueParamter(0, PRODNM_CD);
		
			PosRowSet RepExistVO = dao.find("UIG020210_CH_EXIST.select", param);

			// The branch depends only on whether the existence check returned at least one row.
			if (RepExistVO.hasNext()) {
				PosRow RepExistROW = RepExistVO.next();
				
				PosParameter param1 = new PosParameter();
				// The update binds count and weight first and the product code last, while the
				// insert below binds the code first. Each order must match the placeholders of its
				// own SQL.
				param1.setValueParamter(0, DAY_CH_CNT);
				param1.setValueParamter(1, DAY_CH_WGT);
				param1.setValueParamter(2, PRODNM_CD);

				dao.update("UIG020210_DAILY_CH.update", param1);
			} else {
				PosParameter param1 = new PosParameter();
				param1.setValueParamter(0, PRODNM_CD);
				param1.setValueParamter(1, DAY_CH_CNT);
				param1.setValueParamter(2, DAY_CH_WGT);
				dao.update("UIG020210_DAILY_CH.insert", param1);
			}
		}

		PosRowSet RepSlabVO = dao.find("UIG020210_DAILY_SLAB.select");

		while (RepSlabVO.hasNext()) {
			PosRow RepSlabROW = RepSlabVO.next();

			String SLAB_RT = (String) RepSlabROW.getAttribute("SLAB_RT");
			String DAY_SLAB_CNT = (String) RepSlabROW.getAttribute("DAY_SLAB_CNT");
			String DAY_SLAB_WGT = (String) RepSlabROW.getAttribute("DAY_SLAB_WGT");
			
			PosParameter param = new PosParameter();
			param.setValueParamter(0, SLAB_RT);
			// The slab pass reuses the charge existence query, keyed here by the slab rate.
			PosRowSet RepExistVO = dao.find("UIG020210_CH_EXIST.select", param);

			if (RepExistVO.hasNext()) {
				PosRow RepExistROW = RepExistVO.next();
				
				PosParameter param1 = new PosParameter();
				// The slab update binds weight then rate, and the slab insert binds rate then
				// weight.
				param1.setValueParamter(0, DAY_SLAB_WGT);
				param1.setValueParamter(1, SLAB_RT);
				dao.update("UIG020210_DAILY_SLAB.update", param1);
			} else {
				PosParameter param1 = new PosParameter();
				
				param1.setValueParamter(0, SLAB_RT);
				param1.setValueParamter(1, DAY_SLAB_WGT);
				dao.update("UIG020210_DAILY_SLAB.insert", param1);
			}
		}

		PosRowSet RepTrbVO = dao.find("UIG020210_DAILY_TRB.select");

		while (RepTrbVO.hasNext()) {
			PosRow RepTrbROW = RepTrbVO.next();

			String RST_CHEM_TRB_CNT = (String) RepTrbROW.getAttribute("RST_CHEM_TRB_CNT");
			String RST_CHEM_TRB_QTY = (String) RepTrbROW.getAttribute("RST_CHEM_TRB_QTY");
			String RST_NONORD_CNT = (String) RepTrbROW.getAttribute("RST_NONORD_CNT");
			String RST_NONORD_QTY = (String) RepTrbROW.getAttribute("RST_NONORD_QTY");
			String RST_QLTY_TRB_CNT = (String) RepTrbROW.getAttribute("RST_QLTY_TRB_CNT");
			String RST_QLTY_TRB_QTY = (String) RepTrbROW.getAttribute("RST_QLTY_TRB_QTY");

			String RST_PRT_SCR_QTY = (String) RepTrbROW.getAttribute("RST_PRT_SCR_QTY");
			String RST_ALL_SCR_QTY = (String) RepTrbROW.getAttribute("RST_ALL_SCR_QTY");

			PosParameter param = new PosParameter();
			// The existence key in this pass is the constant "N", not a value taken from the row.
			param.setValueParamter(0, "N");
			PosRowSet RepExistVO = dao.find("UIG020210_CH_EXIST.select", param);

			if (RepExistVO.hasNext()) {
				PosRow RepExistROW = RepExistVO.next();
				PosParameter param1 = new PosParameter();

				// Update and insert bind the same eight values in the same order. That order
				// starts with the RST_NONORD pair and so differs from the order in which the
				// columns were read.
				param1.setValueParamter(0, RST_NONORD_CNT);
				param1.setValueParamter(1, RST_NONORD_QTY);
				param1.setValueParamter(2, RST_CHEM_TRB_CNT);
				param1.setValueParamter(3, RST_CHEM_TRB_QTY);
				param1.setValueParamter(4, RST_QLTY_TRB_CNT);
				param1.setValueParamter(5, RST_QLTY_TRB_QTY);
				param1.setValueParamter(6, RST_PRT_SCR_QTY);
				param1.setValueParamter(7, RST_ALL_SCR_QTY);

				dao.update("UIG020210_DAILY_TRB.update", param1);
			} else {
				PosParameter param1 = new PosParameter();

				param1.setValueParamter(0, RST_NONORD_CNT);
				param1.setValueParamter(1, RST_NONORD_QTY);
				param1.setValueParamter(2, RST_CHEM_TRB_CNT);
				param1.setValueParamter(3, RST_CHEM_TRB_QTY);
				param1.setValueParamter(4, RST_QLTY_TRB_CNT);
				param1.setValueParamter(5, RST_QLTY_TRB_QTY);

				param1.setValueParamter(6, RST_PRT_SCR_QTY);
				param1.setValueParamter(7, RST_ALL_SCR_QTY);

				dao.update("UIG020210_DAILY_TRB.insert", param1);
			}
		}
	
		// This is the single commit for all three passes; an exception in any pass leaves
		// executeJob before reaching it.
		transaction.commit();
		log.logInfo("SMSDailyProduct END ");

	}
}
