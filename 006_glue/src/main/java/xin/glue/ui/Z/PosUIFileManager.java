/*
 * In debug mode only, scans the deployed files for UI screen files and queries the DB with their
 * IDs, then inserts menu and screen rows for each MNSCR_ID returned. getListOfFiles builds a comma
 * list of 9-character IDs for FileManager.select. For each returned ID, searchMNSCR first makes
 * sure its parent menus exist, then inserts the ID. In beta mode, the rows matched by the same
 * list are then deleted through the two delete queries.
 */
package xin.glue.ui.Z;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.util.PosFileResourceUtil;

import java.io.File;
import java.net.URL;
import java.util.Map;

import xin.glue.ui.common.component.PosSiteConfig;

/**
 * <pre>
 * PosUIFileManager is responsible for providing own option settings through DB information for UI file development. 
 * </pre>
 */
public class PosUIFileManager extends PosActivity {

  /**
   * Get GenericDao.
   * 
   * @return PosGenericDao
   */
  private PosGenericDao getDao() {
    String testdao = this.getProperty("dao");
    if (testdao == null)
      testdao = "mesdao";
    else
      testdao = testdao.trim();

    return this.getDao(testdao);
  }

  /**
   * Registers the deployed .xrw UI files as menu/screen entries in the DB.
   * 
   * @param ctx
   *          A PosContext.
   * @return A String key for action transition.
   */
  public String runActivity(PosContext ctx) {
    if (!PosSiteConfig.isDebug()) return "success";
        
    URL url = PosFileResourceUtil.getResource("/");
    String dir = url.getPath();
    File file = new File(dir);
    String xrwFiles;
    
    // The scan starts two directory levels above the classpath root path.
    xrwFiles = getListOfFiles(file.getParentFile().getParentFile());
    if ("".equals(xrwFiles)) return "success";
    
    PosGenericDao dao = getDao();
    PosParameter param = new PosParameter();
    param.setWhereClauseParameter(0, xrwFiles);
    PosRowSet rowset = dao.find("FileManager.select", param);
    while (rowset.hasNext()) {
      PosRow row = rowset.next();
      Map rowData = row.getAttributes();
      String MNSCR_ID = (String)rowData.get("MNSCR_ID");
      searchMNSCR(MNSCR_ID, dao);
    }

    if (PosSiteConfig.isBeta()) {
      dao.delete("FileManager.SCRFN.delete", param);
      dao.delete("FileManager.MNSCR.delete", param);
    }
    
    return "success";
  }

  private String getListOfFiles(File file) {
    String xrwFiles;
    File[] afile;
    int i, j;
    
    xrwFiles = "";
    afile = file.isFile() ? new File[] { file } : file.listFiles();
    if (afile == null || afile.length == 0) return xrwFiles;
    
    for (i = 0, j = afile.length; i < j; i++) {
      if (afile[i].isDirectory()) {
        // Folders named css, images, js, META-INF or WEB-INF are skipped. The surrounding
        // semicolons stop a partial name such as "j" from matching.
        if (";css;images;js;META-INF;WEB-INF;".indexOf(";" + afile[i].getName() + ";") != -1) continue;
        xrwFiles += "," + getListOfFiles(afile[i]);
      } else if (afile[i].isFile()) {
        String fileName = afile[i].getName();
        // Only 13-character names count: "UIABC1234.xrw" gives the ID "UIABC1234".
        if (fileName.startsWith("UI") && fileName.endsWith(".xrw") && fileName.length() == 13)
          xrwFiles += "," + fileName.substring(0, 9);
      }
    }

    if (!"".equals(xrwFiles)) {
      // Empty subfolders leave bare commas, so runs of commas are collapsed and leading and
      // trailing ones trimmed.
      xrwFiles = xrwFiles.replaceAll("[,]+", ",");
      xrwFiles = xrwFiles.replaceAll("^[,]+", "");
      xrwFiles = xrwFiles.replaceAll("[,]+$", "");
    }
    
    return xrwFiles;
  }

  private void searchMNSCR(String MNSCR_ID, PosGenericDao dao) {
    PosRowSet rowset;
    PosParameter param;
    int len;

    len = MNSCR_ID.length();
    if (len == 9) {
      // A 9-character screen ID first ensures its menu, characters 2 to 4, for example "ABC" from
      // "UIABC1234". The screen itself is inserted with no existence check.
      searchMNSCR(MNSCR_ID.substring(2, 5), dao);
    } else {
      param = new PosParameter();
      param.setWhereClauseParameter(0, MNSCR_ID);
      rowset = dao.find("FileManager.select.single", param);
      // An ID already in the DB stops here, so neither it nor its parents are inserted again.
      if (rowset.hasNext()) return;
      if (len == 3) {
        searchMNSCR(MNSCR_ID.substring(0, 1), dao);
      }
    }
    
    param = new PosParameter();
    param.setValueParamter(0, MNSCR_ID);
    param.setValueParamter(1, MNSCR_ID);
    // Each row holds the ID twice, then its parent, kind and order. A screen gets parent "ABC",
    // "S", "1234". A menu "ABC" gets parent "A", "M", "BC". Any other length gets "*", "M", "100".
    if (len == 9) {
      param.setValueParamter(2, MNSCR_ID.substring(2, 5));
      param.setValueParamter(3, "S");
      param.setValueParamter(4, MNSCR_ID.substring(5, 9));
    } else if (len == 3) {
      param.setValueParamter(2, MNSCR_ID.substring(0, 1));
      param.setValueParamter(3, "M");
      param.setValueParamter(4, MNSCR_ID.substring(1, 3));
    } else {
      param.setValueParamter(2, "*");
      param.setValueParamter(3, "M");
      param.setValueParamter(4, "100");
    }
    dao.insert("FileManager.insert", param);
  }
  
}
