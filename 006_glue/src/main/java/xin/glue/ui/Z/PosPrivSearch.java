/*
 * Runs the queries sqlkey0 to sqlkey(count-1), each with its matching param, and stores each
 * result set in the context under its own key. The sqlkey-count property sets the count, with a
 * default of 1. When ROOT_AMN_YN is "Y", the last query is dropped.
 */
package xin.glue.ui.Z;

import com.zentalin.glue.context.PosContext;

import xin.glue.ui.common.PosMultiSearch;

/**
 * 멀티 조회는 하나의 화면에서 조회 조건을 이용해서 여러 개의 결과 집합을 구성하고 이를 화면에 처리하기 위한 액션 엔진
 * 
 */
public class PosPrivSearch extends PosMultiSearch {

  @Override
  public String runActivity(PosContext ctx) {

    int count = 1;
    if (this.getProperty("sqlkey-count") != null) {
      count = Integer.parseInt(this.getProperty("sqlkey-count").trim());
    }
    
    if (count == 0) {
      return "success";
    }

    // 관리자(ROOT_AMN_YN = Y)이면 마지막 sqlkey는 실행하지 않음
    if( ctx.get("ROOT_AMN_YN") != null && "Y".equals(((String[]) ctx.get("ROOT_AMN_YN"))[0]) ){
	    // With sqlkey-count 1 and the flag set, count becomes 0, so the loops below run no query.
	    count = count-1;
    }
    
    this.Initialize("true".equalsIgnoreCase(this.getProperty("writeLog")));
    
    String resultkey = this.getProperty("resultkey");
    
    if (resultkey == null) {
      String resultkeys = null;
      resultkey = "ListResult";
      for (int i = 0; i < count; i++) {
        resultkeys = resultkey + "_" + i;
        this.setParamMap(ctx, "sqlkey" + i, "param" + i);
        this.Execute(resultkeys, ctx, "sqlkey" + i, "param" + i);
      }
    } else {
      String[] resultkeys = resultkey.split("\\|");
      int length = resultkeys.length;
      for (int i = 0; i < count; i++) {
        this.setParamMap(ctx, "sqlkey" + i, "param" + i);
        // Names come from the pipe-separated resultkey. When there are fewer names than queries,
        // for example "A|B" with three queries, the third result also goes to B.
        this.Execute(i < length ? resultkeys[i] : resultkeys[length - 1], ctx, "sqlkey" + i, "param" + i);
      }
    }
    
    return "success";
  }
  

}
