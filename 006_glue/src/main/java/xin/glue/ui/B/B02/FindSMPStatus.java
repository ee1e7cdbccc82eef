/*
 * Runs four named queries for one date from the request context and stores two results: the first
 * query's row set as SMPRESULT and a list of maps as QLTYRESULT. Each row of the second query
 * becomes a map holding its CNT1 to CNT4 values. Only the first map also gets the third query's
 * rows, and only the second map gets the fourth query's rows. These are stored as keys CNT3_1,
 * CNT3_2 and so on, each value being the quality code and the count joined by a space.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.ArrayList;
import java.util.HashMap;

public class FindSMPStatus extends PosActivity {
	
	public String runActivity(PosContext context) {
		PosGenericDao dao = this.getDao("mesdao");

		PosRowSet prs_main = null;
		PosRowSet prs_quality1 = null;
		PosRowSet prs_quality2 = null;
		PosParameter para = null;
		PosRow prow = null;
		// Only the first element is used, and that one value fills every placeholder of all four
		// queries.
		String[] date = (String[])context.get("date");
		
		/** 查询产品 */
		para = new PosParameter();
		para.setWhereClauseParameter(0, date[0]); //DATE
		para.setWhereClauseParameter(1, date[0]); //DATE
		para.setWhereClauseParameter(2, date[0]); //DATE
		para.setWhereClauseParameter(3, date[0]); //DATE
		prs_main = dao.find("UIB020260_01.SELECT",para);	
		context.put("SMPRESULT",prs_main);
		// The stored row set is rewound for whoever reads it later. prs_main is then reused for
		// another row set, which leaves the stored one unchanged.
		prs_main.reset();
		//获取质量等其他信息
			//获取2规及4规
			para = new PosParameter();
			para.setWhereClauseParameter(0, date[0]); //DATE
			para.setWhereClauseParameter(1, date[0]); //DATE
			prs_main = dao.find("UIB020260_02.SELECT",para);		
			//获取质量等级分布
			//2code
			para = new PosParameter();
			para.setWhereClauseParameter(0, date[0]); //DATE
			prs_quality1 = dao.find("UIB020260_03.SELECT",para);			
			//4code
			para = new PosParameter();
			para.setWhereClauseParameter(0, date[0]); //DATE
			prs_quality2 = dao.find("UIB020260_04.SELECT",para);		
			ArrayList results = new ArrayList();
			int i = 0;
			while (prs_main.hasNext()) {
				HashMap tmp = new HashMap();
				prow = prs_main.next();
				String CNT1 = "".equals(prow.getAttribute("CNT1"))?"":(String)prow.getAttribute("CNT1");
				String CNT2 = "".equals(prow.getAttribute("CNT2"))?"":(String)prow.getAttribute("CNT2");
				String CNT3 = "".equals(prow.getAttribute("CNT3"))?"":(String)prow.getAttribute("CNT3");
				String CNT4 = "".equals(prow.getAttribute("CNT4"))?"":(String)prow.getAttribute("CNT4");
				tmp.put("CNT1", CNT1);
				tmp.put("CNT2", CNT2);
				tmp.put("CNT3", CNT3);
				tmp.put("CNT4", CNT4);
				// i is the row position, so row 0 gets the third query's breakdown, row 1 gets the
				// fourth's, and later rows get none.
				if (i==0) {
					int count = 1;
					while (prs_quality1.hasNext()) {
						prow = prs_quality1.next();
						String QLTY_CD = "".equals(prow.getAttribute("QLTY_CD"))?"":(String)prow.getAttribute("QLTY_CD");
						String CNT = "".equals(prow.getAttribute("CNT"))?"":(String)prow.getAttribute("CNT");
						tmp.put("CNT3_"+(count), QLTY_CD+" "+CNT);
						count++;
					}
						// 未填满的位置补空
						if (!prs_quality1.hasNext()) {
						for (int lcnt = count; lcnt < 7; lcnt++) {
							tmp.put("CNT3_"+lcnt, "");
						}
					}
				}
				if (i==1) {
					int count=1;
				    while (prs_quality2.hasNext()) {
				    	prow = prs_quality2.next();
				    	String QLTY_CD = "".equals(prow.getAttribute("QLTY_CD"))?"":(String)prow.getAttribute("QLTY_CD");
						String CNT = "".equals(prow.getAttribute("CNT"))?"":(String)prow.getAttribute("CNT");
						tmp.put("CNT3_"+(count), QLTY_CD+" "+CNT);
						count++;
				    }
				}
				i++;
				results.add(tmp);
			}
			context.put("QLTYRESULT",results);
		return "success";
	}
}
