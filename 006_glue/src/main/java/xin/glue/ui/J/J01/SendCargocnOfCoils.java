/*
 * Hands the posted coil and waybill arrays, with the mesdao DAO, to
 * WayBillClient.cargocnClientPost and puts the string it returns into the context under
 * "returnInfoMsg" for the page to show. No array is read or checked here; each is passed on as it
 * came, possibly null.
 */
package xin.glue.ui.J.J01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import xin.glue.cargocnHttpClient.WayBillClient;

public class SendCargocnOfCoils extends PosActivity {

    @Override
    public String runActivity(PosContext context) {
        String[] TRANS_CAR_NO = (String[]) context.get("TRANS_CAR_NO");
        String[] dlivDirNos = (String[]) context.get("DLIV_DIRNO");
        String[] SPEC_STL_GRD = (String[]) context.get("SPEC_STL_GRD");
        String[] COIL_WGT = (String[]) context.get("COIL_WGT");
        String[] TRNF_DTIME = (String[]) context.get("TRNF_DTIME");
        String[] ORD_NM = (String[]) context.get("ORD_NM");
        String[] DEST_PCD_DESC = (String[]) context.get("DEST_PCD_DESC");
        String[] CUST_NM = (String[]) context.get("CUST_NM");
        String[] SHIP_COMP_CD = (String[]) context.get("SHIP_COMP_CD");
        String[] SHIP_COMP_NM = (String[]) context.get("SHIP_COMP_NM");
        String[] OLD_SAMPL_NO = (String[]) context.get("OLD_SAMPL_NO");
        String[] SM_CFNM = (String[]) context.get("SM_CFNM");
        
       

        // The DAO is passed into cargocnClientPost; this activity runs no statement of its own.
        PosGenericDao dao=getDao("mesdao");
        
        //调用接口发送运单信息
        WayBillClient wb = new WayBillClient(); 
        // Twelve arrays and the DAO are passed by position, so this order must match the method's
        // parameter list; swapping two same-typed arrays would still compile.
        String retStr = wb.cargocnClientPost(dlivDirNos, TRNF_DTIME, ORD_NM, DEST_PCD_DESC, COIL_WGT, CUST_NM,
        		SHIP_COMP_CD, TRANS_CAR_NO, OLD_SAMPL_NO, SPEC_STL_GRD, SM_CFNM, SHIP_COMP_NM, dao);


        //将调用结果info返回给页面展示
        context.put("returnInfoMsg",retStr);
        System.out.println("-----------"+retStr);
        return "success";
    }
}
