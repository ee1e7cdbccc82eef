/*
 * Adds one blank row for a material type, numbered one above the highest existing sequence for
 * that type. The first entry of "MatTp" selects the type, and a query returns its current maximum.
 * The next number is written as a two-digit string into a new row that otherwise holds empty
 * strings and a few fixed defaults.
 */
package xin.glue.ui.D.D04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义活动类 <br>
 */
public class InsertNewCastRow extends PosActivity {

	/**
	     * 自定义活动类实现方法
	     */
	public String runActivity(PosContext context) {

		// Only element 0 of this array is used.
		String sDb_MatTp[] = (String[]) context.get("MatTp");
		
		PosParameter param = null;
	    Map m = new HashMap();
		PosRow row = null;
		
		String sMaxMatSpecSeq = null;
		int  iMaxMatSpecSeq = 1;
	 
	{
		//取得当前Material Request Number的最大值
		param = new PosParameter();		
        param.setWhereClauseParameter(0, sDb_MatTp[0]);
		PosRowSet rs = this.getDao("mesdao").find (
					"UID040010.MatDnRst.ByType.MaxMatSpecSeq", param);
        // The insert sits inside this branch, so no row is added when the max query returns no
        // row.
        if(rs.hasNext())
        {
			row = (PosRow)rs.next();
			m = row.getAttributes();
        	sMaxMatSpecSeq = (String)m.get("MAX_MAT_SPEC_SEQ");
        	// A null maximum leaves the number at 1, so the first row of a type becomes "01".
        	if(sMaxMatSpecSeq != null)	
        	{
        		// The maximum must be a decimal integer string. For example, "07" gives 8, which
        		// the next step formats as "08". "99" gives 100, formatted as "100", because the
        		// pattern sets only a minimum of two digits.
        		iMaxMatSpecSeq = Integer.parseInt(sMaxMatSpecSeq)+1;
        	}
        
        //先插入一行数据到显示最上边
    	sMaxMatSpecSeq = (new DecimalFormat("00")).format(iMaxMatSpecSeq);
		// Positions follow the order in CustomSaveMatDnRst: 0 is MAT_SPEC_SEQ and 2 is MAT_TP.
		// Position 4, WITHIN_SUB_SEQ, gets the same number as an Integer, so "08" is stored as 8.
		// Positions 5 (CMAT_CNT), 36 (SEND_STS) and 48 (KEEPWARM_YN) get fixed values.
		param = new PosParameter();
		param.setValueParamter(0, sMaxMatSpecSeq);
		param.setValueParamter(1, "");
		param.setValueParamter(2, sDb_MatTp[0]);
		param.setValueParamter(3, "");
		param.setValueParamter(4, Integer.valueOf(sMaxMatSpecSeq));
		param.setValueParamter(5, "0");
		param.setValueParamter(6, "");
		param.setValueParamter(7, "");
		param.setValueParamter(8, "");
		param.setValueParamter(9, "");
		param.setValueParamter(10, "");
		param.setValueParamter(11, "");
		param.setValueParamter(12, "");
		param.setValueParamter(13, "");
		param.setValueParamter(14, "");
		param.setValueParamter(15, "");
		param.setValueParamter(16, "");
		param.setValueParamter(17, "");
		param.setValueParamter(18, "");
		param.setValueParamter(19, "");
		param.setValueParamter(20, "");
		param.setValueParamter(21, "");
	    param.setValueParamter(22, "");
		param.setValueParamter(23, "");
		param.setValueParamter(24, "");
		param.setValueParamter(25, "");
		param.setValueParamter(26, "");
		param.setValueParamter(27, "");
		param.setValueParamter(28, "");
		param.setValueParamter(29, "");
		param.setValueParamter(30, "");
		param.setValueParamter(31, "");
		param.setValueParamter(32, "");
		param.setValueParamter(33, "");
		param.setValueParamter(34, "");
		param.setValueParamter(35, "");
		param.setValueParamter(36, "01");
		param.setValueParamter(37, "");
		param.setValueParamter(38, "");
		param.setValueParamter(39, "");
		param.setValueParamter(40, "");
		param.setValueParamter(41, "");		
		param.setValueParamter(42, "");
		param.setValueParamter(43, "");	
		param.setValueParamter(44, "");
		param.setValueParamter(45, "");		
		param.setValueParamter(46, "");
		param.setValueParamter(47, "");	
		param.setValueParamter(48, "N");		
		this.getDao("mesdao").insert("UID040010.MatDnRst.Row.Insert", param);	
        }
			
	}

		return "success";
	}
	
  }
