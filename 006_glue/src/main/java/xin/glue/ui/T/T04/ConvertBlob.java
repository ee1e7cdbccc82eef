package xin.glue.ui.T.T04;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * ConvertBlob converts the blob column "pic" of the first row into a string.
 * 
 */
public class ConvertBlob extends PosActivity {

  protected static final String alertMessage = "Do not exist blob value";
  
  /**
   * Run activity to convert the blob value.
   * 
   * @param ctx
   *          PosContext
   * @return actionkey for transition
   */
  public String runActivity(PosContext ctx) {
    String resultKey = this.getProperty("resultKey");
    
    PosRowSet rows = (PosRowSet)ctx.get("BlobFileResult");
    // Only the first row is read. With an empty row set nothing is put under resultKey, and
    // "success" is still returned.
    if (rows.hasNext()) {
      // 이진파일 로드
      PosRow row = rows.next();
      
      InputStream is = (InputStream)row.getAttribute("pic");
      // A null "pic" stores the warning text under resultKey, so callers get a string in both
      // cases.
      if (is == null) {
        logger.logWarn(alertMessage);
        ctx.put(resultKey, alertMessage);
      } else {
        // 문자열로 변경
        String convertedString = this.convertStreamToString(is);
        ctx.put(resultKey, convertedString);
      }
    }
    
    return "success";
  }

  /**
   * InputStream을 문자열로 변경 처리
   * @param is stream 객체
   * @return 문자열
   */
  public String convertStreamToString(InputStream is) {
    // No charset is given, so bytes are decoded with the platform default charset.
    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
    StringBuffer sb = new StringBuffer();
    String line = null;
    
    try {
      while ((line = reader.readLine()) != null) {
        // Every line gets "\n", so "\r\n" endings become "\n" and a last line without a terminator
        // still gains one.
        sb.append(line + "\n");
      }
    } catch (IOException e) {
      throw new PosException("Cannot convert stream to string: " + e.getMessage());
    } finally {
      // The stream is closed on both the success and the exception path. A failing close is
      // ignored.
      try {
        is.close();
      } catch (IOException ignore) { /* ignore */ }
    }
    
    return sb.toString();
  }
}
