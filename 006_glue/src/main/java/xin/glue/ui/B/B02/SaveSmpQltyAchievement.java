/*
 * Saves the quality values entered for each sample row onto that row's main sample and onto up to
 * eleven sub-samples. It then sets a completion flag on each sample number for which a check query
 * returns no rows. The context supplies parallel string arrays indexed by row, plus SMP1 to SMP11,
 * each also indexed by row, which hold suffixes used to build sub-sample numbers. Each row picks
 * its update statement by whether QLTY_SEQ is empty, and its write pattern by whether the cut
 * location is "W". The flag pass runs for each row's sub-samples, then once for the first row's
 * main sample.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class SaveSmpQltyAchievement extends PosActivity {
	public String runActivity(PosContext context) {
		PosParameter param = null;
		// 需要更新的内容放在PosParameter里面
		// 创建dao对象
		PosGenericDao dao = getDao("mesdao");
		PosRowSet rowset = null;
		
		// Every array read here is indexed by the same row number i, so each must be at least as
		// long as rowStatus2, and a null array throws NullPointerException on first access.
		String[] SMPNO = (String[])context.get("SMPNO");
		String[] SMPCUTLOC = (String[])context.get("SMPCUTLOC");
		String[] QLTYCD = (String[])context.get("QLTYCD");
		String[] QLTY_SEQ = (String[])context.get("QLTY_SEQ");
		String[] QLTY_VAL_WK1 = (String[])context.get("QLTY_VAL_WK1");
		String[] QLTY_UNIT_WK1 = (String[])context.get("QLTY_UNIT_WK1");
		String[] QLTY_VAL_WK2 = (String[])context.get("QLTY_VAL_WK2");
		String[] QLTY_UNIT_WK2 = (String[])context.get("QLTY_UNIT_WK2");
		
		String[] rowStatus2 = (String[])context.get("rowStatus2");
		
		// SMP[m][i] is the suffix for sub-sample m+1 of row i; all eleven arrays must be non-null
		// because every loop reads SMP[m][0] before it can stop.
		String[][] SMP = new String[11][];
		SMP[0] = (String[])context.get("SMP1");
		SMP[1] = (String[])context.get("SMP2");
		SMP[2] = (String[])context.get("SMP3");
		SMP[3] = (String[])context.get("SMP4");
		SMP[4] = (String[])context.get("SMP5");
		SMP[5] = (String[])context.get("SMP6");
		SMP[6] = (String[])context.get("SMP7");
		SMP[7] = (String[])context.get("SMP8");
		SMP[8] = (String[])context.get("SMP9");
		SMP[9] = (String[])context.get("SMP10");
		SMP[10] = (String[])context.get("SMP11");
		
		// With no row statuses nothing is written, not even the final flag check on the main
		// sample.
		if(rowStatus2==null){
			return "success";
		}
		
		// The row count comes from rowStatus2 alone; the status values themselves are never
		// compared, so every row is saved.
		int len = rowStatus2.length;
		
		int j = 0;
		for (int i=0;i<len;i++) {
			// Cut location "W" writes two value sets per sample: the WK1 value and unit with "1"
			// as the fourth parameter, then the WK2 value and unit with "2". Any other location
			// writes only the WK1 pair and passes the location itself as the fourth parameter.
			if("W".equals(SMPCUTLOC[i])){
				// An empty sequence uses the five-parameter UIB020132_02 statement; a non-empty
				// one uses UIB020132_03 with QLTY_SEQ appended as the sixth parameter.
				if("".equals(QLTY_SEQ[i])){
				//WK1和WK2同时更新
				//主样
				j = 0;
				param = new PosParameter();
				param.setWhereClauseParameter(j++, QLTY_VAL_WK1[i]);
				param.setWhereClauseParameter(j++, QLTY_UNIT_WK1[i]);
				param.setWhereClauseParameter(j++, SMPNO[i]);
				param.setWhereClauseParameter(j++, "1");
				param.setWhereClauseParameter(j++, QLTYCD[i]);
				dao.update("UIB020132_02.UPDATE", param);
				
				j = 0;
				param = new PosParameter();
				param.setWhereClauseParameter(j++, QLTY_VAL_WK2[i]);
				param.setWhereClauseParameter(j++, QLTY_UNIT_WK2[i]);
				param.setWhereClauseParameter(j++, SMPNO[i]);
				param.setWhereClauseParameter(j++, "2");
				param.setWhereClauseParameter(j++, QLTYCD[i]);
				dao.update("UIB020132_02.UPDATE", param);

				//辅样
				for(int m=0; m<11; m++){
					// Prints the row-0 suffix to standard output on each pass, before the stop
					// check; no other branch prints.
					System.out.println("########################################"+SMP[m][0]);
					if("".equals(SMP[m][0]))
						break;
						
					j = 0;
					param = new PosParameter();
					param.setWhereClauseParameter(j++, QLTY_VAL_WK1[i]);
					param.setWhereClauseParameter(j++, QLTY_UNIT_WK1[i]);
					// The sub-sample number is the first ten characters of the main sample number
					// followed by the suffix, e.g. "A123456789X" with suffix "05" gives
					// "A12345678905"; an SMPNO[i] shorter than ten characters throws
					// StringIndexOutOfBoundsException.
					param.setWhereClauseParameter(j++, SMPNO[i].substring(0,10)+SMP[m][i]);
					param.setWhereClauseParameter(j++, "1");
					param.setWhereClauseParameter(j++, QLTYCD[i]);
					dao.update("UIB020132_02.UPDATE", param);
					
					j = 0;
					param = new PosParameter();
					param.setWhereClauseParameter(j++, QLTY_VAL_WK2[i]);
					param.setWhereClauseParameter(j++, QLTY_UNIT_WK2[i]);
					param.setWhereClauseParameter(j++, SMPNO[i].substring(0,10)+SMP[m][i]);
					param.setWhereClauseParameter(j++, "2");
					param.setWhereClauseParameter(j++, QLTYCD[i]);
					dao.update("UIB020132_02.UPDATE", param);
				}
				}else{
				//主样
				j = 0;
				param = new PosParameter();
				param.setWhereClauseParameter(j++, QLTY_VAL_WK1[i]);
				param.setWhereClauseParameter(j++, QLTY_UNIT_WK1[i]);
				param.setWhereClauseParameter(j++, SMPNO[i]);
				param.setWhereClauseParameter(j++, "1");
				param.setWhereClauseParameter(j++, QLTYCD[i]);
				param.setWhereClauseParameter(j++, QLTY_SEQ[i]);
				dao.update("UIB020132_03.UPDATE", param);
				
				j = 0;
				param = new PosParameter();
				param.setWhereClauseParameter(j++, QLTY_VAL_WK2[i]);
				param.setWhereClauseParameter(j++, QLTY_UNIT_WK2[i]);
				param.setWhereClauseParameter(j++, SMPNO[i]);
				param.setWhereClauseParameter(j++, "2");
				param.setWhereClauseParameter(j++, QLTYCD[i]);
				param.setWhereClauseParameter(j++, QLTY_SEQ[i]);
				dao.update("UIB020132_03.UPDATE", param);

				//辅样
				for(int m=0; m<11; m++){
					if("".equals(SMP[m][0]))
						break;
						
					j = 0;
					param = new PosParameter();
					param.setWhereClauseParameter(j++, QLTY_VAL_WK1[i]);
					param.setWhereClauseParameter(j++, QLTY_UNIT_WK1[i]);
					param.setWhereClauseParameter(j++, SMPNO[i].substring(0,10)+SMP[m][i]);
					param.setWhereClauseParameter(j++, "1");
					param.setWhereClauseParameter(j++, QLTYCD[i]);
					param.setWhereClauseParameter(j++, QLTY_SEQ[i]);
					dao.update("UIB020132_03.UPDATE", param);
					
					j = 0;
					param = new PosParameter();
					param.setWhereClauseParameter(j++, QLTY_VAL_WK2[i]);
					param.setWhereClauseParameter(j++, QLTY_UNIT_WK2[i]);
					param.setWhereClauseParameter(j++, SMPNO[i].substring(0,10)+SMP[m][i]);
					param.setWhereClauseParameter(j++, "2");
					param.setWhereClauseParameter(j++, QLTYCD[i]);
					param.setWhereClauseParameter(j++, QLTY_SEQ[i]);
					dao.update("UIB020132_03.UPDATE", param);
				}
				}
			}else{
				j = 0;
				param = new PosParameter();
				if("".equals(QLTY_SEQ[i])){
					param.setWhereClauseParameter(j++, QLTY_VAL_WK1[i]);
					param.setWhereClauseParameter(j++, QLTY_UNIT_WK1[i]);
					param.setWhereClauseParameter(j++, SMPNO[i]);
					param.setWhereClauseParameter(j++, SMPCUTLOC[i]);
					param.setWhereClauseParameter(j++, QLTYCD[i]);
					dao.update("UIB020132_02.UPDATE", param);

					//辅样
					for(int m=0; m<11; m++){
						if("".equals(SMP[m][0]))
							break;
						// Fixed indexes 0 to 4 give the same parameter order as the j-counted
						// lists in the "W" branch.
						param = new PosParameter();
						param.setWhereClauseParameter(0, QLTY_VAL_WK1[i]);
						param.setWhereClauseParameter(1, QLTY_UNIT_WK1[i]);
						param.setWhereClauseParameter(2, SMPNO[i].substring(0,10)+SMP[m][i]);
						param.setWhereClauseParameter(3, SMPCUTLOC[i]);
						param.setWhereClauseParameter(4, QLTYCD[i]);
						dao.update("UIB020132_02.UPDATE", param);
					}
				}else{
					param.setWhereClauseParameter(j++, QLTY_VAL_WK1[i]);
					param.setWhereClauseParameter(j++, QLTY_UNIT_WK1[i]);
					param.setWhereClauseParameter(j++, SMPNO[i]);
					param.setWhereClauseParameter(j++, SMPCUTLOC[i]);
					param.setWhereClauseParameter(j++, QLTYCD[i]);
					param.setWhereClauseParameter(j++, QLTY_SEQ[i]);
					dao.update("UIB020132_03.UPDATE", param);

					//辅样
					for(int m=0; m<11; m++){
						if("".equals(SMP[m][0]))
							break;
						param = new PosParameter();
						param.setWhereClauseParameter(0, QLTY_VAL_WK1[i]);
						param.setWhereClauseParameter(1, QLTY_UNIT_WK1[i]);
						param.setWhereClauseParameter(2, SMPNO[i].substring(0,10)+SMP[m][i]);
						param.setWhereClauseParameter(3, SMPCUTLOC[i]);
						param.setWhereClauseParameter(4, QLTYCD[i]);
						param.setWhereClauseParameter(5, QLTY_SEQ[i]);
						dao.update("UIB020132_03.UPDATE", param);
					}
				}

			}
			//更新样品申报完成标识
			//辅样
			for(int m=0; m<11; m++){
				if("".equals(SMP[m][0]))
					break;
				param = new PosParameter();
				param.setWhereClauseParameter(0, SMPNO[i].substring(0,10)+SMP[m][i]);
				rowset = dao.find("UIB020132_07.SELECT", param);
				if(rowset.count() == 0){
					param = new PosParameter();
					param.setWhereClauseParameter(0, SMPNO[i].substring(0,10)+SMP[m][i]);
					param.setWhereClauseParameter(1, SMPCUTLOC[i]);
					dao.update("UIB020132_04.UPDATE", param);
				}
			}
		}
		//主样
		param = new PosParameter();
		param.setWhereClauseParameter(0, SMPNO[0]);
		rowset = dao.find("UIB020132_07.SELECT", param);
		if(rowset.count() == 0){
			param = new PosParameter();
			param.setWhereClauseParameter(0, SMPNO[0]);
			param.setWhereClauseParameter(1, SMPCUTLOC[0]);
			dao.update("UIB020132_04.UPDATE", param);
		}
		//返回代码
		return "success";
	}
}
