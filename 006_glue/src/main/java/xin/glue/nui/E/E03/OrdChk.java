package xin.glue.nui.E.E03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class OrdChk extends PosActivity
{
	private String v_ord_no;
	private String v_ord_seq;
	private boolean isOver;
	
	public OrdChk(String v_ord_no, String v_ord_seq)
	{
		this.isOver = false;
		this.v_ord_no = v_ord_no;
		this.v_ord_seq = v_ord_seq;
	}
	
	public boolean isOver()
	{
		PosParameter param = new PosParameter();
		param.setWhereClauseParameter(0, v_ord_no);
		param.setWhereClauseParameter(1, v_ord_seq);
		// Any row returned by ORD_CHK.SELECT sets isOver; once true it stays true for this object.
		PosRowSet rs = this.getDao("mesdao").find("ORD_CHK.SELECT", param);
		if(rs.hasNext()) isOver = true;
		return isOver;
	}

	public String runActivity(PosContext ctx)
	{
		return null;
	}
}
