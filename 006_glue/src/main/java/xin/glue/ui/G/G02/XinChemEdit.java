/*
 * Builds chemistry grids for one charge. The chemistry-name list goes under ChemNM, then each
 * process code in the pipe-separated first SUBPROC value gets its own grid through chemGrid.
 * chemGrid fills a string table with one column per chemistry code, stacking spec limits,
 * per-order values and sample values as rows. It then adds a label column and turns every row
 * after the header into a map keyed by chemistry code.
 */
package xin.glue.ui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class XinChemEdit extends PosActivity {
	public String runActivity(PosContext context) {
		logger.logInfo("XinChemEdit start");

		PosGenericDao dao = this.getDao("mesdao");
		PosParameter param = null;
		PosRowSet rowset = null;
		param = new PosParameter();
		rowset = dao.find("UIG020090_CHMNM.select",param);
		context.put("ChemNM", rowset);

		String CHARGE_NO[] = (String[]) context.get("CHARGE_NO");
		String sProcCd[] = (String[]) context.get("SUBPROC");
		// For example, "1|2" stores grids under "CchmResult" for code 1 and "2chmResult" for code
		// 2. Only the first CHARGE_NO and SUBPROC values are used.
		String proc[] = sProcCd[0].split("\\|") ;
		for(int i=0;i<proc.length;i++) {
			if(proc[i].equals("1")) {
				this.chemGrid(context, proc[i], CHARGE_NO[0], "CchmResult");
			}else {
				this.chemGrid(context, proc[i], CHARGE_NO[0], proc[i]+"chmResult");
			}
		}
		return "success";
	}
	private void chemGrid(PosContext context, String sProcCd, String CHARGE_NO, String result_vo) {
		PosParameter param = new PosParameter();
		// Row 0 holds the chemistry codes, one column per code; the array limits the grid to 50
		// rows and 100 columns.
		String CHEM_EDIT_DATA[][] = new String[50][100];

		param = new PosParameter();
		param.setWhereClauseParameter(0,sProcCd);
		param.setWhereClauseParameter(1,sProcCd);
		param.setWhereClauseParameter(2,CHARGE_NO);
		param.setWhereClauseParameter(3,sProcCd);
		param.setWhereClauseParameter(4,sProcCd);
		param.setWhereClauseParameter(5,CHARGE_NO);
		PosRowSet chemCdVo = this.getDao("mesdao").find("UIG020COMM_CHEM_CD.select",param);
		int i =0;
		int j =0;
		int ii=0;
		while(chemCdVo.hasNext()){


		PosRow chemCdROW = chemCdVo.next();

		String sCHEM_CD = (String) chemCdROW.getAttribute("CHEM_CD");
		String sCHEM_AIM = (String) chemCdROW.getAttribute("SPEC_CHEM_VAL");
		String sCHEM_MIN = (String) chemCdROW.getAttribute("FAC_CHEM_VAL");
		String sCHEM_MAX = (String) chemCdROW.getAttribute("TAFAC_CHEM_VAL");
		System.out.println("------------>"+(String) chemCdROW.getAttribute("CHEM_CD")+"---"+
									(String) chemCdROW.getAttribute("CHEM_AIM"));
		System.out.println("------------"+i+"-----------***");
		// Rows 1 to 3 take the FAC, TAFAC and SPEC values for this code. When the loop ends, i is
		// the number of code columns.
		CHEM_EDIT_DATA[0][i] =sCHEM_CD;
		CHEM_EDIT_DATA[3][i] =sCHEM_AIM;
		CHEM_EDIT_DATA[1][i] =sCHEM_MIN;
		CHEM_EDIT_DATA[2][i] =sCHEM_MAX;
		i=i+1;
		}
		System.out.println("--------->"+i+"----"+CHEM_EDIT_DATA[0].length+"----"+
		                   CHEM_EDIT_DATA[1].length+"----"+CHEM_EDIT_DATA[2].length+"----"+CHEM_EDIT_DATA[3].length);

		param = new PosParameter();
		param.setWhereClauseParameter(0,CHARGE_NO);
		PosRowSet chemSpeCdVo = this.getDao("mesdao").find("UIG020COMM_CHEM_SPE.select",param);
		int tag =0;
		String ordArray[] = new String[10];
		while(chemSpeCdVo.hasNext()){
		PosRow row= chemSpeCdVo.next();

		String ordNo =(String) row.getAttribute("ORD_NO");
		String chemCd =(String) row.getAttribute("CHEM_CD");
		String chemValue =(String) row.getAttribute("CHEM_VALUE");

		// A new order row starts only when ORD_NO differs from the last recorded one, so rows
		// share an order row only when they arrive one after another; ordArray holds at most ten
		// orders.
		if(ordArray[0]==null || !(ordArray[tag-1].equals(ordNo)))
			{
			 ordArray[tag] = ordNo;
			 tag++;
			}

		for(int m=0;m<i;m++){
			if(chemCd.equals(CHEM_EDIT_DATA[0][m])){
				System.out.println("--------->"+chemCd+"----"+chemValue);
				// After the increment, tag+3 is the current order's row, so the first order fills
				// row 4.
				CHEM_EDIT_DATA[tag+3][m] = chemValue;
				break;
			}
		}
	}

		// j tracks the highest row used; with no sample rows the grid ends at the last order row.
		j = tag+3;
		PosParameter param1 = new PosParameter();
		param1.setWhereClauseParameter(0,sProcCd);
		param1.setWhereClauseParameter(1,sProcCd);
		param1.setWhereClauseParameter(2,CHARGE_NO);
		PosRowSet chemVo = this.getDao("mesdao").find("UIG020COMM_CHEM.select",param1);
		while(chemVo.hasNext()){
		PosRow chemROW = chemVo.next();

		String sCHEM_SEQ =  (String) chemROW.getAttribute("CHEM_SEQ");
		String sCHEM_R_CD = (String) chemROW.getAttribute("CHEM_CD");
		String sCHEM_VAL = (String) chemROW.getAttribute("CHEM_VAL");
		if(sCHEM_R_CD.equals("S") && sCHEM_R_CD.equals(CHEM_EDIT_DATA[0][5]))
			System.out.println("-------------***********************----you"+"asdfasdfasdfas");

		// Sample rows follow the order rows. With two orders and CHEM_SEQ 1, ii is 1+3+2+1 = 7. A
		// non-numeric CHEM_SEQ throws NumberFormatException.
		int temp = Integer.parseInt(sCHEM_SEQ) ;
		ii = temp+3+tag+1 ;
		if(j<ii) j=ii;

		for(int m=0;m<i;m++){
				if(sCHEM_R_CD.equals(CHEM_EDIT_DATA[0][m])){
					System.out.println("--------->"+sCHEM_R_CD+"----"+sCHEM_VAL);
					CHEM_EDIT_DATA[ii][m]=sCHEM_VAL;
					break;
				}
			}

		}
		System.out.println("000000000000000000"+i+"*******"+ii+"@@@@"+j);

		// Column i, one past the last chemistry code, becomes the label column: fixed captions in
		// rows 0 to 3, order numbers in the order rows, then the sample round numbers.
		for(int tg=0;tg<j+1;tg++){

				if(tg==0){
					CHEM_EDIT_DATA[0][i]= "xm";
				}
				else if(tg==1){
				 CHEM_EDIT_DATA[1][i]= "炼钢内控";
				}
				else if(tg==2){
				 CHEM_EDIT_DATA[2][i]= "炼钢放行";
				}
				else if(tg==3){
				 CHEM_EDIT_DATA[3][i]= "成品放行";
				}
				else if(tag!=0 && tag+3>=tg){
				 CHEM_EDIT_DATA[tg][i]= ordArray[tg-4];
				 System.out.println(ordArray[tg-4]);
				}
				else {
				 // With two orders, rows 6 and 7 become "第1次" and "第2次". With no orders, this
				 // numbering starts at row 4.
				 CHEM_EDIT_DATA[tg][i]= "第"+(tg-3-tag)+"次";
				}

		}

		// Counting the label column in i makes the dump and map loops include it, so each map
		// carries its row caption under the key "xm".
		i++;
		System.out.println("000000000000000000"+i+"*******"+ii+"@@@@"+j);
        for(int a=0;a<j+1;a++){
			for(int b=0;b<i;b++){
					System.out.print(CHEM_EDIT_DATA[a][b]+"-");
				}
				System.out.println("\n");
		}

			ArrayList list = new ArrayList();

			// Row 0 is skipped because its values serve as the keys. Cells never filled give null
			// map values.
			for (int idx = 1; idx < j+1; idx++){
				Map temp = new HashMap(50);
				list.add(temp);
				for (int idy = 0; idy < i; idy++) {
					temp.put(CHEM_EDIT_DATA[0][idy],CHEM_EDIT_DATA[idx][idy]);
				}
			}
			context.put(result_vo, list);
	}
}
