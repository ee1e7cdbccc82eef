package xin.glue.ui.Z;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * Checks whether a code name is already used by another code.
 * 
 */
public class PosGetCDNM extends PosActivity {

  /**
   * Sets "2" when the name belongs to a different code or to several codes, otherwise "0".
   * 
   * @param context
   *          PosContext
   * @return next action key
   */
  public String runActivity(PosContext context) {

    String lmcd[] = (String[]) context.get("lmcd");
    String lmnm[] = (String[]) context.get("lmnm");
    
    PosGenericDao dao = getDao("mesdao");
    
    String retStr = "0";
    
    PosParameter param = new PosParameter();
    // Only the first element of lmnm and lmcd is used.
    param.setWhereClauseParameter(0, lmnm[0]);
    PosRowSet rowset = dao.find("UIZ010010.getCDNM.Select", param);
    PosRow row = null;
    Object SM_CD;

    // "2" when several codes carry the name, or when the single one has an SM_CD other than
    // lmcd[0]. "0" when no row matches, or when the single row is this code or has a null SM_CD.
    if( rowset != null && rowset.count() > 0 ){
    	
    	if( rowset.count() == 1 ){
    	
    		try {
				if( rowset.hasNext() ){
				    row = rowset.next();
				    SM_CD = row.getAttribute("SM_CD");
				    if (SM_CD != null && !SM_CD.equals(lmcd[0])) {
					retStr = "2";
				    }
				}
			} catch (Exception e) {
				;
			}
    	}
    	else{
    		retStr = "2";
    	}
    }

    // 결과 설정
    context.put("returnInfoMsg", retStr);
    
    // Action key return
    return "success";
  }
}
