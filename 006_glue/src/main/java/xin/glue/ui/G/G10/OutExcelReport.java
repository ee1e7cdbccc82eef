/*
 * Writes request data to the web application's tmp directory, as an Excel file or as an XML file
 * that is then compressed, depending on oType. Any exception is logged and stored on the context
 * along with errorMsg, and the method returns failure. Any other oType writes nothing and returns
 * success.
 */
package xin.glue.ui.G.G10;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

import java.io.File;
import java.net.URLDecoder;

import xin.glue.ui.common.OutExcelCommon;
import xin.glue.ui.common.XmlOutput;

public class OutExcelReport extends PosActivity {
	public String runActivity(PosContext context) {
        String[] oType = (String[])context.get("oType");
        String[] sheetName = (String[])context.get("sheetName");
        String[] title = (String[])context.get("title");
    	String[] colRef = (String[])context.get("colRef");
    	String[] list = (String[])context.get("list");
        // Takes the classpath root, drops WEB-INF/classes/ to reach the application root, and
        // appends tmp/.
        String fileName = this.getClass().getClassLoader().getResource("/").getPath().replaceFirst("WEB-INF/classes/","")+"tmp/";
        // 生成excel文件
		try {
			// getPath returns URL-encoded text, so characters such as spaces stay as percent
			// escapes until this decode.
			fileName = URLDecoder.decode(fileName,"utf-8");
			if("xls".equals(oType[0].toString())){
				OutExcelCommon.outExcel(list[0], fileName, sheetName[0], title, colRef);
			}else if("xml".equals(oType[0].toString())){
				String baseDir = new File(fileName).getCanonicalPath();
				fileName+=sheetName[0].toString()+".xml";
				// The resolved file must stay inside the tmp directory, so a sheet name with path
				// segments that lead outside it is rejected.
				if (!new File(fileName).getCanonicalPath().startsWith(baseDir + File.separator)) {
					throw new IllegalArgumentException("Invalid sheet name: " + sheetName[0]);
				}
				XmlOutput.createXml(fileName, list[0], colRef, title);
				XmlOutput.compress(fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.logError(e.getMessage());
			context.setException(e);
            context.put("errorMsg",e.getMessage());
            return "failure";
		}
        return "success";
	}

}
