/*
 * Fills the first sheet of an Excel template with three inherited data lists: one header record,
 * the body rows and the chemistry rows. Header values go to fixed cells. Body and chemistry rows
 * are placed by reading a key row in the template: each non-empty cell in the first 30 columns
 * names the map key whose value fills that column. NEED_CHEM in the header record decides whether
 * the chemistry block is filled ("Y") or blanked ("N").
 */
package xin.glue.ui.B;

import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.CellType;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import xin.glue.ui.common.blob.PosExcelEngine;

public class LGLzkPrint extends PosExcelEngine {

    private int  TotalCols=44;
    private int  TheCols=43;
    private String pageCoilNo =null;
    
    public void setData() {

        
    }

    @Override
    protected void setData(Workbook rwb, WritableWorkbook wb) throws RowsExceededException, WriteException {

        // dataList index 0 holds the header record, index 1 the body rows and index 2 the
        // chemistry rows.
        rwb.getSheet(0);
        
        //获取第一张sheet
        WritableSheet sheet = wb.getSheet(0);
        //终梳数据
        List listHead = (List)dataList.get(0);
        //内页数据
        List list = (List)dataList.get(1);
        //化学成分数据
        List listChem = (List)dataList.get(2);
        
        //0,1,5,6-7,[8-12],13-14,[15-17]
        Label user_bay ;
        Cell  cellHead;
        
        // Body data starts at 0-based row 3, and its key row is the row above it, row 2.
        int  FistRow = 3 ; //杠杆表格第一行
        // Chemistry data starts at row 13, and its key row is row 12.
        int  secondRow =13; //化学成分部分
        
        // The header record is taken from listHead at index ZeroRow-1, that is index 0, and its
        // values are written on row 1.
        int ZeroRow = 1;   
        //配料工序zh首行
        Map rowx = (Map)listHead.get(ZeroRow-1);        
        //成品批号print_zh_no chan_xian car_no date_ reg_nm
        user_bay= new Label(1,ZeroRow,rowx.get("PRINT_ZH_NO")==null?"":rowx.get("PRINT_ZH_NO").toString(),sheet.getCell(9,ZeroRow).getCellFormat());
        sheet.addCell(user_bay);
        user_bay= new Label(9,ZeroRow,rowx.get("CHAN_XIAN")==null?"":rowx.get("CHAN_XIAN").toString(),sheet.getCell(9,ZeroRow).getCellFormat());
        sheet.addCell(user_bay);
        user_bay= new Label(12,ZeroRow,rowx.get("CAR_NO")==null?"":rowx.get("CAR_NO").toString(),sheet.getCell(12,ZeroRow).getCellFormat());
        sheet.addCell(user_bay);
        user_bay= new Label(14,ZeroRow,rowx.get("DATE_")==null?"":rowx.get("DATE_").toString(),sheet.getCell(14,ZeroRow).getCellFormat());
        sheet.addCell(user_bay);
        
        // The REG_NM value goes to fixed cell column 1, row 20, keeping that template cell's
        // format.
        user_bay= new Label(1,20,rowx.get("REG_NM")==null?"":rowx.get("REG_NM").toString(),sheet.getCell(1,20).getCellFormat());
        sheet.addCell(user_bay);
        
        // NEED_CHEM must be present in the header record, since its value is converted to a string
        // without a null check.
        String need_chem = rowx.get("NEED_CHEM").toString();
        // For "N", rows 12 and 11 are each removed and replaced by a blank row, which clears the
        // chemistry key row and the row above it.
        if("N".equals(need_chem)){
            sheet.removeRow(secondRow-1);
            sheet.insertRow(secondRow-1);
            sheet.removeRow(secondRow-2);
            sheet.insertRow(secondRow-2);
        }
      
        
        int  rowTol =list.size();
        for(int i=0;i< list.size();i++){
         Map row = (Map)list.get(i);
         // Record i is written to every row from FistRow+i down, and later records overwrite it.
         // With 3 records, rows 3 to 5 end up holding records 0, 1 and 2.
         for(int curRow=FistRow+i;curRow< FistRow+rowTol;curRow++) {
             for(int curCol=0;curCol<30;curCol++){
                    //设置第一张sheet
                    cellHead = sheet.getCell(curCol,FistRow-1);
                    // Template columns with an empty key cell are left untouched.
                    if(cellHead.getType() == CellType.EMPTY ){
                        continue;
                    }
                    // The body key is used exactly as typed in the template, without changing its
                    // case.
                    String conStr = cellHead.getContents().toString();
                    if(!"".equals(conStr) || !(conStr == null)){
                        user_bay = new Label(curCol,curRow,row.get(conStr)==null?"":row.get(conStr).toString());
                        sheet.addCell(user_bay);;
                    } 
             }
         }
        }
       
        // Chemistry rows are written only for "Y"; any other value, including "N", skips them.
        if("Y".equals(need_chem)){
        rowTol =listChem.size();
        for(int i=0;i< listChem.size();i++){
            Map row = (Map)listChem.get(i);
            // Records are placed with the same overwrite pattern as the body, so chemistry record
            // k ends on row 13+k.
            for(int curRow=secondRow+i;curRow< secondRow+rowTol;curRow++){
                for(int curCol=0;curCol<30;curCol++){
                    //设置第一张sheet
                     cellHead = sheet.getCell(curCol,secondRow-1);
                     if(cellHead.getType() == CellType.EMPTY ){
                        continue;
                     }
                     // Chemistry keys are upper-cased before the lookup, so the template may type
                     // them in any case.
                     String conStr = cellHead.getContents().toString().toUpperCase();
                     if(!"".equals(conStr) || !(conStr == null)){
                        user_bay = new Label(curCol,curRow,row.get(conStr)==null?"":row.get(conStr).toString());
                        sheet.addCell(user_bay);;
                     }      
                }   
            }
        }
        }

    }

}
