/*
 * Contract for filling an Excel template from data lists into an output stream.
 */
package xin.glue.ui.common.blob;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface PosExcelInterface {
    public void setData(List dataList, InputStream template, OutputStream out, int startRow, int pageRows);
}
