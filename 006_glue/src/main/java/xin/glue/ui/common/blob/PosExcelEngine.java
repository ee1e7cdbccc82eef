package xin.glue.ui.common.blob;

import com.zentalin.glue.dao.vo.PosRowSet;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * Shared paging state; pageCount and addRows change across calls, so one instance serves one
 * export.
 */
public abstract class PosExcelEngine implements PosExcelInterface {
    //保存表数据
    protected List  dataList = new ArrayList();
    protected int   dataRow  = 0;
    protected int   addRows  = 0;
    protected int   pageSize = 25;
    protected int   pageCount = 0;
    
    //自动填充空白
    protected boolean autoBlank = true;
    
    
    /**
     * @param list 即将要复制的数据
     * @param template 模板文件
     * @param out 输出流
     * @param startRow 开始复制数据的行
     * @param pageRows 各页复制的行数
     */
    @SuppressWarnings("unchecked")
    public void setData(List list, InputStream template, OutputStream out, int startRow, int pageRows) {
        // Each PosRowSet becomes a list of attribute maps; only the first list is ever filled into
        // sheets.
        for (int i = 0; i < list.size(); i++) {
            ArrayList arrayList = new ArrayList();
            PosRowSet rowSet = (PosRowSet)list.get(i);
            while (rowSet.hasNext()) {
                arrayList.add(rowSet.next().getAttributes());
            }
            this.dataList.add(arrayList);
        }
        
        dataRow  = startRow;
        pageSize = pageRows;
        
        // Any failure is rethrown unchecked to the caller; the output stream may hold a
        // partial workbook.
        try {
            Workbook rwb = Workbook.getWorkbook(template);
            // Own settings for the copy: the template's write-access name, which jxl reads back as
            // 56 UTF-16 characters, overflows its 112-byte record when the platform encoding is UTF-8.
            WritableWorkbook wb = Workbook.createWorkbook(out, rwb, new WorkbookSettings());
            
            setData(rwb, wb);
            
            wb.write();
            wb.close();
            
            rwb.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
    
    /**
     * 复制模板文件
     * 在这里编写复制过程
     */
    protected abstract void setData(Workbook rwb, WritableWorkbook wb) throws RowsExceededException, WriteException;
    
    /**
     * 增加行，复制模板
     */
    protected int insertRow(WritableSheet sheet, int curRow, Sheet rs, int refRow) throws WriteException {
        int curCol;
    
        Cell cell;
        Label label;
        
        // The new row goes directly below curRow and the new index is returned so callers can
        // chain inserts.
        curRow++;
        
        //添加行
        sheet.insertRow(curRow);
        // Height and cell formats are copied from refRow; cells take the template format but start
        // empty.
        sheet.setRowView(curRow, rs.getRowView(refRow).getSize());
    
        //复制单元格信息
        Cell[] cells = rs.getRow(refRow);
        int count = cells.length;
        for (curCol = 0; curCol < count; curCol++) {
            cell = cells[curCol];
            label = new Label(curCol, curRow, "", cell.getCellFormat());
            sheet.addCell(label);
        }
        
        //记录增加的行数
        addRows++;
        
        return curRow;
    }
    
    /**
     * 填入数据
     * 
     * @param  sheet   目的表
     * @param  curRow  将数据填入的行
     * @param  curCol  将数据填入的列
     * @param  value   数据
     */
    protected void setValue(WritableSheet sheet, int curRow, int curCol, Object value) {
        Label label;
        String val;
        // Null and empty values are skipped, keeping the existing cell text.
        if (value != null && !value.equals("")) {
            label = (Label) sheet.getWritableCell(curCol, curRow);
            val = label.getContents();
            if (val.equals("")) {
                val = value.toString();
            } else {
                // Non-empty cells get the new value on a new line instead of being overwritten.
                val = val + '\n' + value.toString();
            }
            label.setString(val);
        }
    }
    
    //自动填充空白
    protected void addBlankRow(WritableSheet sheet, int curRow, Sheet rs, int refRow, int rows) throws WriteException {
        if (autoBlank) {
            // Pads the page with empty formatted rows until rows reaches pageSize; nothing is
            // added when autoBlank is false.
            while (rows < pageSize) {
                curRow = insertRow(sheet, curRow, rs, refRow);
                rows++;
            }
        }
    }
}
