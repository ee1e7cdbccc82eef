/*
 * Saves the submitted steel-grade group rows, one per index of the CHK array. For each row it
 * queries TBD00_STLGRD_GRP for the row's FAC_STL_GRP key and then runs either the named update or
 * the named insert statement through the mesdao DAO. The column arrays are parallel and share the
 * index i, so each must be at least as long as CHK.
 */
package xin.glue.ui.D.D01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class SaveTbStlGrdGrp extends PosActivity {
    @Override
    public String runActivity(PosContext context) {
        String[] CHK = (String[]) context.get("CHK");
        String[] FAC_STL_GRP = (String[]) context.get("FAC_STL_GRP"); // 강종그룹
        String[] FAC_STL_GRPNM = (String[]) context.get("FAC_STL_GRPNM"); // 강종그룹명
        String[] CHGCNT_MIN = (String[]) context.get("CHGCNT_MIN"); // 권취수량(Min)
        String[] CHGCNT_MAX = (String[]) context.get("CHGCNT_MAX"); // 권취수량(Max)
        String[] CHGCNT_CHK_YN = (String[]) context.get("CHGCNT_CHK_YN"); // 권취수량체크여부
        String[] CHGCNT_CHK_TP = (String[]) context.get("CHGCNT_CHK_TP"); // 권취수량체크유형
        String[] USE_YN = (String[]) context.get("USE_YN"); // 사용여부
        String[] regId = (String[]) context.get("regId"); // 등록자ID

        // When the context has no regId, the literal admin is used as the user for every row, so
        // the slots filled from regId[0] get a value in either case.
        if (regId == null) {
            regId = new String[1];
            regId[0] = "admin";
        }

        PosParameter param = null;
        PosRowSet rs = null;
        // 테이블에 쌓여있는 Row수 만큼 반복처리한다.
        if (CHK != null) {
            // Only the length of CHK is used and its values are never checked, so every submitted
            // row is saved.
            for (int i = 0; i < CHK.length; i++) {
                // regId[0]값은 현재 login 된 ID로 처리한다.
                String sqlSelect = new StringBuilder("SELECT FAC_STL_GRP FROM TBD00_STLGRD_GRP WHERE FAC_STL_GRP='")
                        .append(String.valueOf(FAC_STL_GRP[i]).replace("'", "''")).append("'").toString();
                // The key is placed in the query as a quoted literal with each single quote
                // doubled, so O'X becomes 'O''X'. String.valueOf turns a null key into the text
                // null.
                rs = this.getDao("mesdao").findByQueryStatement(sqlSelect);
                param = new PosParameter();
                // A found key leads to the update, which binds seven value slots and then the key
                // last in slot 7.
                if (rs.hasNext()) {
                    param.setValueParamter(0, FAC_STL_GRPNM[i]);
                    param.setValueParamter(1, CHGCNT_MIN[i]);
                    param.setValueParamter(2, CHGCNT_MAX[i]);
                    param.setValueParamter(3, CHGCNT_CHK_YN[i]);
                    param.setValueParamter(4, CHGCNT_CHK_TP[i]);
                    param.setValueParamter(5, USE_YN[i]);
                    param.setValueParamter(6, regId[0]);
                    param.setValueParamter(7, FAC_STL_GRP[i]);
                    this.getDao("mesdao").update("tbd00_stlgrd_grp.update", param);
                } else {
                    // The insert binds regId[0] twice, in slots 6 and 7, before the key in slot 8.
                    // It therefore takes one slot more than the update, and the slot order must
                    // match the named insert statement.
                    param.setValueParamter(0, FAC_STL_GRPNM[i]);
                    param.setValueParamter(1, CHGCNT_MIN[i]);
                    param.setValueParamter(2, CHGCNT_MAX[i]);
                    param.setValueParamter(3, CHGCNT_CHK_YN[i]);
                    param.setValueParamter(4, CHGCNT_CHK_TP[i]);
                    param.setValueParamter(5, USE_YN[i]);
                    param.setValueParamter(6, regId[0]);
                    param.setValueParamter(7, regId[0]);
                    param.setValueParamter(8, FAC_STL_GRP[i]);
                    this.getDao("mesdao").insert("tbd00_stlgrd_grp.insert", param);
                }
            }
            return "success";
        } else {
            // 현재 처리될 ROW가 없을 경우
            return "success";
        }
    }
}
