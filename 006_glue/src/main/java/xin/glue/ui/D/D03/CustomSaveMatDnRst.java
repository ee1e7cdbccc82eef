/*
 * Rebuilds the whole material design result table from the grid sent by the screen. It first
 * deletes every row, then reads 49 parallel column arrays from the context and inserts one record
 * per row index, with the 49 value parameters in array order. Before each insert it derives the
 * order flag from the order number and sequence. It also sets the linked slab design object to
 * status "03" when the row carries a slab number. After the loop it clears the slab design result
 * rows.
 */
package xin.glue.ui.D.D03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class CustomSaveMatDnRst extends PosActivity
{

	public String runActivity(PosContext posContext)
	{
		// Deleting everything first means the table afterwards holds only the submitted rows; any
		// row left out of the grid is gone.
		getDao("mesdao").delete("UID030020.MatDnRst.All.Delete");
		String[] sDb_MatSpecSeq = (String[]) posContext.get("MAT_SPEC_SEQ"); // 材料规格序号
		String[] sDb_PmatSpecSeq = (String[]) posContext.get("PMAT_SPEC_SEQ"); // 父材料规格序号
		String[] sDb_MatTp = (String[]) posContext.get("MAT_TP"); // 材料类型
		String[] sDb_ExpMatNo = (String[]) posContext.get("EXP_MAT_NO"); // 实绩材料号
		String[] sDb_WithinSubSeq = (String[]) posContext.get("WITHIN_SUB_SEQ"); // 异钢种连铸坯序号
		String[] sDb_CmatCnt = (String[]) posContext.get("CMAT_CNT"); // 子材料数量

		String[] sDb_FacStlGrd = (String[]) posContext.get("FAC_STL_GRD"); // 工厂钢种
		String[] sDb_FacStlGrp = (String[]) posContext.get("FAC_STL_GRP"); // 工厂钢种组
		String[] sDb_MatRt = (String[]) posContext.get("MAT_RT"); // 材料等级
		String[] sDb_TreatRtCd = (String[]) posContext.get("TREAT_RT_CD"); // 出钢等级编码
		String[] sDb_PathProcCd = (String[]) posContext.get("PATH_PROC_CD");// 路径处理编码
		String[] sDb_LineProcCd = (String[]) posContext.get("LINE_PROC_CD");// 产线处理编码

		String[] sDb_MatThk = (String[]) posContext.get("MAT_THK"); // 材料厚度
		String[] sDb_MatWth = (String[]) posContext.get("MAT_WTH"); // 材料宽度
		String[] sDb_MatLen = (String[]) posContext.get("MAT_LEN"); // 材料长度
		String[] sDb_MatLenMin = (String[]) posContext.get("MAT_LEN_MIN"); // 材料最小长度
		String[] sDb_MatLenMax = (String[]) posContext.get("MAT_LEN_MAX"); // 材料最大长度
		String[] sDb_MatWgt = (String[]) posContext.get("MAT_WGT"); // 材料重量
		String[] sDb_CcmTermTime = (String[]) posContext.get("CCM_TERM_TIME");// 连铸生产时段
		String[] sDb_WidChgFl = (String[]) posContext.get("WID_CHG_FL"); // 改变坯宽标志
		String[] sDb_HcrYn = (String[]) posContext.get("HCR_YN"); // 热装热送YN
		String[] sDb_EmgmtrYn = (String[]) posContext.get("EMGMTR_YN"); // 紧急材料YN
		String[] sDb_SmsDuedate = (String[]) posContext.get("SMS_DUEDATE"); // SMS换辊时间

		String[] sDb_PrcLine = (String[]) posContext.get("PRC_LINE"); // 生产线
		String[] sDb_CcmPrcLine = (String[]) posContext.get("CCM_PRC_LINE"); // CCM生产线
		String[] sDb_ProgCd = (String[]) posContext.get("PROG_CD"); // 课题代码
		String[] sDb_SlabCutSeq = (String[]) posContext.get("SLAB_CUT_SEQ");// 切割序号
		String[] sDb_DsgRate = (String[]) posContext.get("DSG_RATE"); // 设计成材率
		String[] sDb_OverRollYn = (String[]) posContext.get("OVER_ROLL_YN");// 超轧YN
		String[] sDb_SampleCut = (String[]) posContext.get("SAMPLE_CUT"); // 取样区分

		String[] sDb_OrdFl = (String[]) posContext.get("ORD_FL"); // 订货标志
		String[] sDb_OrdNo = (String[]) posContext.get("ORD_NO"); // 订货号
		String[] sDb_OrdSeq = (String[]) posContext.get("ORD_SEQ"); // 订货序号
		String[] sDb_DelvReqDate = (String[]) posContext.get("DELV_REQ_DATE"); // 交货要求日期
		String[] sDb_SpmProcYn = (String[]) posContext.get("SPM_PROC_YN"); // 平整处理YN
		String[] sDb_ScarpingProcYn = (String[]) posContext.get("SCARPING_PROC_YN");// 修磨处理YN
		String[] sDb_SendSts = (String[]) posContext.get("SEND_STS"); // 发送状态
		String[] sDb_CombYn = (String[]) posContext.get("COMB_YN"); // 合并YN

		String[] sDb_CoilThk = (String[]) posContext.get("COIL_THK"); // 卷坯厚度
		String[] sDb_CoilWth = (String[]) posContext.get("COIL_WTH"); // 卷坯宽度
		String[] sDb_CoilLen = (String[]) posContext.get("COIL_LEN"); // 卷坯长度
		String[] sDb_CoilWgt = (String[]) posContext.get("COIL_WGT"); // 卷坯重量

		String[] DSN_SLAB_NO = (String[]) posContext.get("DSN_SLAB_NO"); // 设计版坯号
		String[] P_DSN_SLAB_NO = (String[]) posContext.get("P_DSN_SLAB_NO"); // 父设计版坯号
		String[] GRAVITY = (String[]) posContext.get("GRAVITY"); // 重力
		String[] AUTODSN_YN = (String[]) posContext.get("AUTODSN_YN"); // 自动设计YN
		String[] COIL_INDIA = (String[]) posContext.get("COIL_INDIA"); // 卷坯内径
		String[] COIL_OUTDIA = (String[]) posContext.get("COIL_OUTDIA"); // 卷坯外径
		String[] sDb_Spec_Req_Desc = (String[]) posContext.get("SPEC_REQ_DESC"); // 规格要求

		PosParameter param = null;
		PosParameter param2 = null;

		// The row count comes from MAT_SPEC_SEQ alone. Every other array is read at the same
		// index, so each must be at least as long, and a null MAT_SPEC_SEQ throws here.
		int iRows = sDb_MatSpecSeq.length;

		// 将连铸坯实绩数据存入到材料设计结果实绩表数据库
		for (int i = 0; i < iRows; i++)
		{
			// Overwrites the submitted order flag: "1" when neither the order number nor the
			// sequence is the empty string, "2" otherwise. For example, ORD_NO "A1" with ORD_SEQ
			// "" gives "2". A null value does not equal "", so it counts as filled.
			if (!"".equals(sDb_OrdNo[i]) && !"".equals(sDb_OrdSeq[i]))
			{
				sDb_OrdFl[i] = "1";
			}
			else
			{
				sDb_OrdFl[i] = "2";
			}

			// Positions 0–48 must match the placeholders of "UID030020.MatDnRst.Row.Insert" in
			// order. InsertNewCastRow fills the same statement at the same 49 positions.
			param = new PosParameter();
			param.setValueParamter(0, sDb_MatSpecSeq[i]);

			param.setValueParamter(1, sDb_PmatSpecSeq[i]);
			param.setValueParamter(2, sDb_MatTp[i]);
			param.setValueParamter(3, sDb_ExpMatNo[i]);
			param.setValueParamter(4, sDb_WithinSubSeq[i]);
			param.setValueParamter(5, sDb_CmatCnt[i]);

			param.setValueParamter(6, sDb_FacStlGrd[i]);
			param.setValueParamter(7, sDb_FacStlGrp[i]);
			param.setValueParamter(8, sDb_MatRt[i]);
			param.setValueParamter(9, sDb_TreatRtCd[i]);
			param.setValueParamter(10, sDb_PathProcCd[i]);
			param.setValueParamter(11, sDb_LineProcCd[i]);

			param.setValueParamter(12, sDb_MatThk[i]);
			param.setValueParamter(13, sDb_MatWth[i]);
			param.setValueParamter(14, sDb_MatLen[i]);
			param.setValueParamter(15, sDb_MatLenMin[i]);
			param.setValueParamter(16, sDb_MatLenMax[i]);
			param.setValueParamter(17, sDb_MatWgt[i]);
			param.setValueParamter(18, sDb_CcmTermTime[i]);
			param.setValueParamter(19, sDb_WidChgFl[i]);

			param.setValueParamter(20, sDb_HcrYn[i]);
			param.setValueParamter(21, sDb_EmgmtrYn[i]);
			param.setValueParamter(22, sDb_SmsDuedate[i]);

			param.setValueParamter(23, sDb_PrcLine[i]);
			param.setValueParamter(24, sDb_CcmPrcLine[i]);
			param.setValueParamter(25, sDb_ProgCd[i]);
			param.setValueParamter(26, sDb_SlabCutSeq[i]);
			param.setValueParamter(27, sDb_DsgRate[i]);
			param.setValueParamter(28, sDb_OverRollYn[i]);
			param.setValueParamter(29, sDb_SampleCut[i]);

			// Position 30 carries the flag derived above, not what the screen sent.
			param.setValueParamter(30, sDb_OrdFl[i]);
			param.setValueParamter(31, sDb_OrdNo[i]);
			param.setValueParamter(32, sDb_OrdSeq[i]);
			param.setValueParamter(33, sDb_DelvReqDate[i]);
			param.setValueParamter(34, sDb_SpmProcYn[i]);
			param.setValueParamter(35, sDb_ScarpingProcYn[i]);
			param.setValueParamter(36, sDb_SendSts[i]);
			param.setValueParamter(37, sDb_CombYn[i]);

			param.setValueParamter(38, sDb_CoilThk[i]);
			param.setValueParamter(39, sDb_CoilWth[i]);
			param.setValueParamter(40, sDb_CoilLen[i]);
			param.setValueParamter(41, sDb_CoilWgt[i]);

			param.setValueParamter(42, DSN_SLAB_NO[i]);
			param.setValueParamter(43, P_DSN_SLAB_NO[i]);
			param.setValueParamter(44, GRAVITY[i]);
			param.setValueParamter(45, AUTODSN_YN[i]);
			param.setValueParamter(46, COIL_INDIA[i]);
			param.setValueParamter(47, COIL_OUTDIA[i]);
			param.setValueParamter(48, sDb_Spec_Req_Desc[i]);

			// 设计版坯号存在时,将版坯设计对象状态更新为"03"
			if (!"".equals(DSN_SLAB_NO[i]))
			{
				param2 = new PosParameter();
				param2.setWhereClauseParameter(0, "03");
				param2.setWhereClauseParameter(1, DSN_SLAB_NO[i]);

				getDao("mesdao").update("UID030020.SlabDnObj2.Update", param2); // 更新语句
			}
			// For each row, the slab status update runs before the row's insert.
			getDao("mesdao").insert("UID030020.MatDnRst.Row.Insert", param);
		}

		// Runs once after all inserts, with no parameters, whatever rows were inserted.
		getDao("mesdao").delete("UID030020.SlabDnRst.Rows.Delete");// 删除版坯设计结果实绩表

		return "success";
	}
}
