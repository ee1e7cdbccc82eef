/*
 * Exports client-supplied JSON rows to a file under the web application's tmp/ folder. An "xls"
 * request writes an Excel workbook through OutExcelCommon.outExcel, and an "xml" request writes an
 * XML file that XmlOutput then compresses. Any other oType writes nothing and still returns
 * success. Each target name is checked with isInsideFolder before writing. An exception is logged
 * and stored on the context, with its message under errorMsg, and turns the result into "failure".
 */
package xin.glue.ui.H.H01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

import xin.glue.ui.common.OutExcelCommon;
import xin.glue.ui.common.XmlOutput;

public class OuterExcelReport extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		// excel or xml
		String [] oType = (String[])context.get("oType");
		// sheet表名称
		String [] sheetName = (String[])context.get("sheetName");
		// excel或者xml的标头
		String [] title = (String[])context.get("title");
		// excel或者xml的标头对应的字段名称,用以取出对应字段数据
		String [] colRef = (String[])context.get("colRef");
		// 要输出的json的list
		String [] list = (String[])context.get("list");
		// 合并列的数组
		String [] jsonMerges = (String[])context.get("jsonMerges");

		// 获取Excel保存的位置
		String path = new String(this.getClass().getClassLoader().getResource("/").getPath().replaceFirst("WEB-INF/classes/", ""));
		// The class-loader root ends in WEB-INF/classes/; removing that and appending tmp/ turns,
		// for example, /app/WEB-INF/classes/ into /app/tmp/.
		path = path+"tmp/";
		
		try {
			// The resource path comes URL-encoded, so a sequence such as %20 must become a real
			// space before the folder is used.
			path = URLDecoder.decode(path, "utf-8");
			if("xls".equals(oType[0].toString())){
				if(!isInsideFolder(path, sheetName[0])){
					throw new IllegalArgumentException("Invalid sheet name: " + sheetName[0]);
				}
				OutExcelCommon.outExcel(list[0], path, sheetName[0], title, colRef, jsonMerges[0]);
			}else if("xml".equals(oType[0].toString())){
				if(!isInsideFolder(path, sheetName[0].toString()+".xml")){
					throw new IllegalArgumentException("Invalid sheet name: " + sheetName[0]);
				}
				path = path+sheetName[0].toString()+".xml";
				XmlOutput.createXml(path,list[0],colRef,title);
				XmlOutput.compress(path);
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

	/**
	 * Both paths are made canonical, so a name such as ../x resolves above the folder and fails
	 * the prefix test. The appended separator stops a sibling such as /app/tmp2 from matching
	 * /app/tmp.
	 */
	private static boolean isInsideFolder(String folder, String fileName) throws IOException {
		String base = new File(folder).getCanonicalPath();
		String target = new File(folder, fileName).getCanonicalPath();
		return target.startsWith(base + File.separator);
	}
}
