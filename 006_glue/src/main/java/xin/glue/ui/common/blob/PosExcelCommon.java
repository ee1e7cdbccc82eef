/*
 * Fills an Excel template with rows of maps, spreading them over as many sheets as pageSize needs.
 * PosExcelEngine calls the protected setData, which reads the template's column count and starts
 * the private recursive setData. Each call of that method does three things: it copies the
 * template sheet, replaces the template row with up to pageSize filled rows, and calls itself
 * again while rows remain. Rows come only from the first list in dataList.
 */
package xin.glue.ui.common.blob;

import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class PosExcelCommon extends PosExcelEngine {
    //列数
    private int cols;
    
    /**
     * 复制数据
     */
    protected void setData(Workbook rwb, WritableWorkbook wb) throws RowsExceededException, WriteException {
        Sheet rs = rwb.getSheet(0);
        // The placeholder scan in the private setData covers only these columns of the template
        // row.
        cols = rs.getColumns();
        
        setData(wb, rs);
    }
    
    private void setData(WritableWorkbook wb, Sheet rs) throws WriteException, RowsExceededException {
        WritableSheet sheet;
    
        Label label;
        Cell cell;
    
        String cellData;
    
        List list;
        Map row;
        
        int curRow;
        int curCol;
        int index;
        int count;
    
        //记录增加的行数
        addRows = 0;
        
        //增加一个sheet
        if (pageCount > 0) {
            // Each sheet after the first is a new copy of the template, so it has its own template
            // row to remove. With pageSize 25 and 60 rows, this gives sheet1, sheet2 and sheet3
            // holding 25, 25 and 10 rows.
            wb.importSheet("sheet" + (pageCount + 1), pageCount, rs);
        }
        
        //第pageCount页
        sheet = wb.getSheet(pageCount++);
        
        //删除待填行
        sheet.removeRow(dataRow);
        
        // Rows are inserted after curRow, so the first data row takes the place of the removed
        // template row dataRow.
        curRow = dataRow - 1;
        if (dataList.size() > 0) {
            //pageCount页中的数据
            list  = (List) dataList.get(0);
            
            //取pageCount页中的pageSize条数据
            for (index = 0, count = 1; index < list.size() && count <= pageSize; count++) {
                //添加模板行
                curRow = insertRow(sheet, curRow, rs, dataRow);
                
                //取一行
                row = (Map) list.get(index);
                
                // Placeholders are read from the template row dataRow, whose formats the
                // inserted row copies.
                for (curCol = 0; curCol < cols; curCol++) {
                    cell = rs.getCell(curCol, dataRow);
                    if (cell.getType() != CellType.EMPTY) {
                        cellData = cell.getContents().trim();
                        // The row number always goes to column 0, whatever column holds the
                        // marker, and it starts again at 1 on every sheet.
                        if (cellData.equals("[_NO_]")) {
                            setValue(sheet, curRow, 0, String.valueOf(count));
                        } else if (cellData.startsWith("[") && cellData.endsWith("]")) {
                            cellData = cellData.substring(1, cellData.length() - 1);
                            label = (Label) sheet.getWritableCell(curCol, curRow);
                            // A missing or null value leaves the key name, without its brackets,
                            // in the cell.
                            if (row.get(cellData) != null) {
                                label.setString(row.get(cellData).toString());
                            } else {
                                label.setString(cellData);
                            }
                        }
                    }
                }
                
                // index stays 0, so each filled row is removed from the head of the list. The
                // recursive call then sees only the rows not yet written.
                list.remove(index);
            }
            
            //剩余数据写到下一页
            if (list.size() > 0) {
                setData(wb, rs);
            }
    
        }
    }
}
