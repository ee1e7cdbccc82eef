/*
 * Fills a certificate workbook from a template sheet. The header block comes from the first map of
 * dataList entry 0, then one size row per coil from entry 1 (with chemistry from entry 2 spread
 * across columns), then one test row per coil from entry 3 (with detail values from entry 4).
 * Size, chemistry and sample rows are removed from their lists as they are written, so each sheet
 * consumes data and the next sheet starts where the last one stopped. While size or sample rows
 * remain, a fresh template copy is imported and filled the same way, one sheet per call. Page
 * capacity, blank-row padding, row insertion and cell writing come from the inherited engine
 * fields and helpers.
 */
package xin.glue.ui.B;

import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import xin.glue.ui.common.blob.PosExcelEngine;

public class PosCertificate extends PosExcelEngine {

	/**
	 * Exclusive upper column bound for the header placeholder scan and for the chemistry header
	 * search that starts at column 18.
	 */
	private int TotalCols = 44;
	
	/**
	 * Exclusive bound for the size-row column copy and for the extra test title search from column
	 * 41; also the column index that receives the sample's second keyed field.
	 */
	private int TheCols = 43;
	
	/**
	 * Coil number of the last coil placed by setSize on the current sheet; setSample only enforces
	 * its page limit once it has reached this coil.
	 */
	private String pageCoilNo = null;
	
	@Override
	protected void setData(Workbook readBook, WritableWorkbook writeBook)
			throws RowsExceededException, WriteException {
		
		// Only the first template sheet is used; it is both copied for extra pages and read for
		// field names and cell formats.
		Sheet readSheet = readBook.getSheet(0);	
		setData(writeBook,readSheet);
		
	}
	
	private void setData(WritableWorkbook writeBook,Sheet readSheet ) throws WriteException, RowsExceededException{
		
		
		// setSample offsets its starting rows by addRows, so the count starts at zero for each
		// sheet.
		addRows = 0;
		
		// 复制模板
		if (pageCount > 0) {
			// The first page uses sheet 0 of the output workbook as it stands; later pages import
			// a fresh template copy at the next index, named sheet2, sheet3 and so on.
			writeBook.importSheet("sheet" + (pageCount + 1), pageCount, readSheet);
		}
		// 取得要操作的sheet
		WritableSheet sheet = writeBook.getSheet(pageCount ++);
		
		//删除表格模板里的示例数据行
		sheet.removeRow(12);
		// Row 12 is removed before row 8 so that removing row 8 does not shift the row-12 sample.
		// Both rows stay readable in readSheet and serve as layouts for the inserted size and
		// sample rows.
		sheet.removeRow(8);
		// Order matters: setSize records pageCoilNo, which setSample reads. After these three,
		// another sheet is built recursively while size rows (entry 1) or sample rows (entry 3)
		// remain, since both lists shrink as rows are written.
		setHeader(readSheet,sheet);		
		setSize(readSheet,sheet);		
		setSample(readSheet,sheet);
		
		//要打印所有表单时：一个sheet放满那么拷贝一个sheet页
		if(dataList.size() > 3 && (((List) dataList.get(1)).size() > 0 || ((List) dataList.get(3)).size() > 0)){			
			//拷贝新的sheet
			setData(writeBook,readSheet);	
		}
		
		
	}
	
	/**
	 * 表头
	 * @param readSheet
	 * @param sheet
	 * @throws WriteException 
	 * @throws RowsExceededException 
	 */
	private void setHeader(Sheet readSheet,WritableSheet sheet) throws WriteException, RowsExceededException{
		
		// Without header data the template's bracketed placeholders are left as they are.
		if(dataList == null || dataList.size() < 1){
			return;
		}
		
		List list = (List) dataList.get(0);
		
		if(list.size() > 0){
			Map row = (Map) list.get(0);
			
			// Scans template columns 2 to 43 on rows 1 to 3. A cell reading [X] is replaced in the
			// output by the value under key X, or by an empty string when that value is missing or
			// null.
			for(int curCol = 2;curCol < TotalCols;curCol++){
				for(int curRow = 1;curRow < 4;curRow++){
					
					Cell cell = readSheet.getCell(curCol,curRow);
					if(cell.getType() ==CellType.EMPTY){
						continue;
					}	
					
					String fieldName = cell.getContents().trim();// 读取字段名
					if (!fieldName.startsWith("[") || !fieldName.endsWith("]")) {
						continue;// 不是字段名
					}
					
					// 去掉头尾标识，得到字段名
					fieldName = fieldName.substring(1, fieldName.length() - 1);// substring(1,length-1):去掉首尾
					
					if (row.get(fieldName) != null) {
						// Relies on the placeholder cell in the copied sheet being a text cell,
						// since it is cast to Label.
						Label label = (Label) sheet.getWritableCell(curCol,curRow);
						label.setString(row.get(fieldName).toString());
					} else {
						Label label = (Label) sheet.getWritableCell(curCol,curRow);
						label.setString("");
					}
					
				}
			}			
		}
		
	}
	
	/**
	 * 不足行数补空白行
	 * @param sheet
	 * @param curRow
	 * @param readSheet
	 * @param refRow
	 * @param rows
	 * @throws WriteException
	 */
	@Override
	protected void addBlankRow(WritableSheet sheet, int curRow, Sheet readSheet,int refRow, int rows)
	throws WriteException {
		
		// 如果允许添加空白行
		if (autoBlank) {
			
			// Pads the page to pageSize rows by inserting copies of template row refRow and
			// numbering each in column 0. For example, pageSize 5 with rows 3 inserts two rows
			// numbered 4 and 5. Nothing is added when autoBlank is off or the page is already
			// full.
			while(rows < pageSize){			
				curRow = insertRow(sheet, curRow, readSheet, refRow);
				rows ++;
				setValue(sheet, curRow, 0,String.valueOf(rows));
			}
		}
		
	}
	
	/**
	 * Writes one size row per distinct COIL_NO from entry 1, up to pageSize coils, starting after
	 * output row 7 and using template row 8 for layout and merges. Consecutive rows with the same
	 * coil number write into the same output row, so the rows of one coil must be adjacent.
	 */
	private void setSize(Sheet readSheet,WritableSheet sheet) throws WriteException, RowsExceededException{
		if(dataList == null || dataList.size() < 2){
			return;
		}
		
		List list = (List) dataList.get(1);
		
		int count = 0;		
		int curRow = 7;
		String coilNo = null;
		
		// 处理过的行会被移除，下标不递增
		for(int i = 0; i < list.size(); ){
			// The row at index i is removed after use, so i never advances and the loop ends when
			// the list is empty or the page is full.
			Map row =(Map) list.get(i);
			
			// A new coil number opens a new output row. The pageSize check comes first, so the
			// first coil that does not fit stays in the list for the next sheet.
			if(!row.get("COIL_NO").toString().equals(coilNo)){
				
				//页面数据达到最大向下延伸一页
				if(count >= pageSize){
					break;
				}
				
				coilNo = row.get("COIL_NO").toString();
				// Ends up holding the last coil written on this sheet.
				pageCoilNo = coilNo;
				//插入空行
				curRow = insertRow(sheet, curRow, readSheet, 8);
				//合并
				sheet.mergeCells(2, curRow, 5, curRow);
				sheet.mergeCells(6, curRow, 8, curRow);
				sheet.mergeCells(9, curRow, 10, curRow);
				sheet.mergeCells(11, curRow, 12, curRow);
				sheet.mergeCells(13, curRow, 14, curRow);
				sheet.mergeCells(15, curRow, 16, curRow);
				sheet.mergeCells(42, curRow, 43, curRow);
							
				// count is the 1-based sequence number written into column 0.
				count += 1;
				//赋值
				setValue(sheet, curRow, 0, String.valueOf(count));
				
			}
			
			//全捡
			list.remove(i);				
			
			//设定从表头到表体的固定列数据
			for(int curCol = 1;curCol < TheCols;curCol++){
					
				// Template row 8 names, in each column from 1 to 42, the map key whose value goes
				// into that column; empty template cells are skipped.
				Cell cell = readSheet.getCell(curCol,8);// 读取模板数据
				if(cell.getType() ==CellType.EMPTY){
						continue;
				}	
				
				setValue(sheet, curRow, curCol,row.get(cell.getContents().trim()));
			}
			
			// Chemistry values for this coil land on the same output row.
			setChem(readSheet,sheet,coilNo,curRow);
		
		}
		

		// 如果页数未满，空白行,非缺省行
		addBlankRow(sheet, curRow, readSheet, 8, count);
		
		// Merges the padded blank rows below the last filled row in the same way as data rows.
		// With pageSize 5 and 3 coils, rows curRow+1 and curRow+2 are merged.
		int filledRows = count;
		int offset = 1;
		//如果页面未满，合并空白行
		while(filledRows < pageSize){
					
			sheet.mergeCells(2, curRow + offset, 5, curRow + offset);
			sheet.mergeCells(6, curRow + offset, 8, curRow + offset);
			sheet.mergeCells(9, curRow + offset, 10, curRow + offset);
			sheet.mergeCells(11, curRow + offset, 12, curRow + offset);
			sheet.mergeCells(13, curRow + offset, 14, curRow + offset);
			sheet.mergeCells(15, curRow + offset, 16, curRow + offset);
			sheet.mergeCells(42, curRow + offset, 43, curRow + offset);
					
			filledRows ++;
			offset ++;
		}
	}
	
	/**
	 * Consumes the entry-2 chemistry rows for one coil and writes each CHEM_VAL into the column
	 * headed by its CHEM_CD on output row 5. Rows of other coils before the first match are
	 * skipped and kept; the first non-matching row after a match ends the scan, so a coil's rows
	 * must be adjacent.
	 */
	private void setChem(Sheet readSheet, WritableSheet sheet,String coilNo,int curRow) throws WriteException, RowsExceededException{
		if(dataList == null || dataList.size() < 3){
			return;
		}
		
		List list = (List) dataList.get(2);
		
		boolean canExit = false;
		
		for(int i = 0; i < list.size(); ){
			Map row =(Map) list.get(i);				
			
			if(row.get("COIL_NO").equals(coilNo)){
				
				canExit = true;
				
				String chemName = row.get("CHEM_CD").toString();
				row.get("DISPLAY_LEN").toString();
				
				int curCol = 18;
				
				// An existing header is found before an empty cell is claimed, so each element
				// gets one column per sheet. When columns 18 to 43 are all taken by other
				// elements, curCol ends at TotalCols.
				for(;curCol < TotalCols;curCol++){
					Cell cell = sheet.getCell(curCol,5);
					//标签存在
					if(cell.getContents().equals(chemName)){
						break;
					}else if(cell.getType() ==CellType.EMPTY){
						cell = readSheet.getCell(curCol,5);
						// The new header takes the template's format for the same cell.
						Label label = new Label(curCol,5,chemName,cell.getCellFormat());
						sheet.addCell(label);				
						break;
					}
					
				}	
				
				//判断没有地方放了就不添加
				if(curCol < TotalCols){
					
					// Skipped when no column is free; the chemistry row is still removed below, so
					// that value is not shown.
					Label label = (Label) sheet.getWritableCell(curCol,curRow);
					label.setString(row.get("CHEM_VAL").toString());
					
				}
				
				//全捡
				list.remove(i);
						
			}else if(canExit){
				//有过一行就不再循环
				break;
			}else{
				// Only non-matching rows before the first match advance the index; matched rows
				// are removed instead.
				i ++;
			}
		}
		
	}
	
	/**
	 * Writes one test row per coil from entry 3, starting after output row 10 shifted by addRows
	 * and using template row 12. Each test record is then placed in columns chosen by its QLTY_CD
	 * or its QLTY_CD_CFNM name. fixedRow is the title row above the sample rows, where some test
	 * names are written as column titles.
	 */
	private void setSample(Sheet readSheet, WritableSheet sheet) throws WriteException, RowsExceededException{
		if(dataList == null || dataList.size() < 4){
			return;
		}
		
		List list = (List) dataList.get(3);
		
		String coilNo = null;
		String samplePos = null;
		int curRow = 10 + addRows;
		int fixedRow = 9 + addRows;
		int curCol = 0;
		int count = 0;
		boolean canExit = false;
		boolean rowChange = false;
		
		// 处理过的行会被移除，下标不递增
		for(int i = 0; i < list.size(); ){
			Map row =(Map) list.get(i);
			
			if(!row.get("COIL_NO").equals(coilNo)){
				
				//还在同一页
				if(row.get("COIL_NO").equals(pageCoilNo)){
					canExit = true;
				}
				
				//页面数据达到最大则跳出循环
				if(canExit && count >= pageSize){
					break;
				}
				
				coilNo = row.get("COIL_NO").toString();
				//插入空行
				curRow = insertRow(sheet, curRow, readSheet, 12);

				count += 1;
				//赋值
				setValue(sheet, curRow, 0, String.valueOf(count));
				// Column 1 takes the value under the key named in template cell (1,12); the other
				// keyed columns below follow the same pattern.
				Cell cell = readSheet.getCell(1,12);
				setValue(sheet, curRow, 1,row.get(cell.getContents().trim()));
				
				// rowChange forces the SMP_NO columns to be written for the first record of every
				// new coil, even when its SMP_NO equals the previous coil's.
				rowChange = true;		
			}
			
			//全捡
			list.remove(i);			
			
			//行号改变或卷号改变
			if(rowChange || !row.get("SMP_NO").equals(samplePos)){
				
				rowChange = false;
				//记录行号
				samplePos = row.get("SMP_NO").toString();
				
				Cell cell = readSheet.getCell(2,12);
				// A different SMP_NO within the same coil overwrites columns 2 and 43 on the same
				// output row rather than starting a new one.
				setValue(sheet, curRow, 2,row.get(cell.getContents().trim()));
				cell = readSheet.getCell(TheCols,12);
				setValue(sheet, curRow, TheCols,row.get(cell.getContents().trim()));
				
			}
			
			String qltyCD = row.get("QLTY_CD").toString();
			String qltyName = row.get("QLTY_CD_CFNM").toString();
			
			// These five codes go to columns 6 to 10 by matching the code to the template label in
			// row 12. For TE, column 3 also gets the sampling direction, with H shown as T and Z
			// shown as L.
			if(qltyCD.equals("YS") || qltyCD.equals("TE") || qltyCD.equals("EL")
					 || qltyCD.equals("RA") || qltyCD.equals("YR")){
				for(curCol = 3;curCol < 6;curCol ++){
					if(curCol == 3 && qltyCD.equals("TE")){
												
						Cell cell = readSheet.getCell(curCol,12);
						//设定试样取样方向固定位置,H改为T显示,Z改为L显示
						String fangXiang = row.get(cell.getContents().trim()).toString();
						if("H".equals(fangXiang)){
							fangXiang = "T";
						}else if("Z".equals(fangXiang)){
							fangXiang = "L";
						}
						
						setValue(sheet, curRow, curCol, fangXiang);
		
					}
				}
				for(curCol = 6;curCol < 11;curCol ++){
					//标签位置
					Cell cell = readSheet.getCell(curCol,12);
					
					//判断标签名相同
					if(qltyCD.equals(cell.getContents().trim())){
						setValue(sheet, curRow, curCol, row.get("QLTY_VAL_WK"));
						break;
					}
				}
				
				// The title at fixedRow+1 is renamed only while it still reads its template text,
				// so only the first matching record on the sheet sets it. The name is stripped of
				// its two bracketed tags and of the property name.
				if(qltyCD.equals("YS")){
					Cell cell = sheet.getCell(6, fixedRow + 1);
					String cellText = cell.getContents().toString();
					if("ReL".equals(cellText)){
						Label label = (Label) sheet.getWritableCell(6, fixedRow + 1);
						label.setString(qltyName.replaceAll("\\[" + "矩形" + "\\]", "")
								.replaceAll("\\[" + "圆形" + "\\]","").replaceAll("屈服强度", ""));
					}
					
				}else if(qltyCD.equals("EL")){
					Cell cell = sheet.getCell(8, fixedRow + 1);
					String cellText = cell.getContents().toString();
					if("A".equals(cellText)){
						Label label = (Label) sheet.getWritableCell(8, fixedRow + 1);
						label.setString(qltyName.replaceAll("\\[" + "矩形" + "\\]", "")
								.replaceAll("\\[" + "圆形" + "\\]","").replaceAll("伸长率", ""));
					}	
					
				}
				
				
			}else {				
				
				// Names are checked before codes, so a record whose name matches one of these goes
				// to its fixed column whatever its QLTY_CD.
				if(qltyName.equals("非金属夹杂物A")){
					
					Cell cell = readSheet.getCell(37,12);
					setValue(sheet, curRow, 37, row.get("QLTY_VAL_WK"));
					
				}else if(qltyName.equals("非金属夹杂物B")){
					
					Cell cell = readSheet.getCell(38,12);
					setValue(sheet, curRow, 38, row.get("QLTY_VAL_WK"));
					
				}else if(qltyName.equals("非金属夹杂物C")){
					
					Cell cell = readSheet.getCell(39,12);
					setValue(sheet, curRow, 39, row.get("QLTY_VAL_WK"));
					
				}else if(qltyName.equals("非金属夹杂物D")){
					
					Cell cell = readSheet.getCell(40,12);
					setValue(sheet, curRow, 40, row.get("QLTY_VAL_WK"));
					
				}else if(qltyName.indexOf("夏比冲击剪切面积") != -1){
					
					Cell cell = readSheet.getCell(18,12);
					setValue(sheet, curRow, 18, row.get(cell.getContents().trim()));
					cell = readSheet.getCell(21,12);
					setValue(sheet, curRow, 21, row.get("QLTY_VAL_WK"));
					setQlty(readSheet,sheet,coilNo,qltyCD,curRow);
					
				}else if(qltyName.equals("晶粒度")){
					
					Cell cell = readSheet.getCell(22,12);
					setValue(sheet, curRow, 22, row.get("QLTY_VAL_WK"));
					
				}else if(qltyName.equals("带状组织")){
					
					Cell cell = readSheet.getCell(23,12);
					setValue(sheet, curRow, 23, row.get("QLTY_VAL_WK"));
					
				}else if(qltyCD.equals("IM")){
					
					
					// IM records are split by MS_QLTY_DIR. S, H or Z fill columns 11 to 17, with H
					// shown as T and Z as L. L or X fill columns 30 to 36, with X shown as L and L
					// shown as T. A direction outside both sets writes nothing.
					if("S".equals(row.get("MS_QLTY_DIR")) || "H".equals(row.get("MS_QLTY_DIR")) || "Z".equals(row.get("MS_QLTY_DIR"))){
						//设定冲击方向及标识固定位置,H改为T显示,Z改为L显示
						for(curCol = 11;curCol < 14;curCol ++){
							
							Cell cell = readSheet.getCell(curCol,12);
							String text;
							if(row.get(cell.getContents().trim()) != null){
								text = row.get(cell.getContents().trim()).toString();
							}else{
								text = "";
							}
							
							
							if("H".equals(row.get(cell.getContents().trim()))){
								text = "T";
							}else if("Z".equals(row.get(cell.getContents().trim()))){
								text = "L";
							}
							
							setValue(sheet, curRow, curCol, text);					
						}	
						
						
						Cell cell = readSheet.getCell(17,12);
						setValue(sheet, curRow, 17, row.get("QLTY_VAL_WK"));						
						
						setQlty(readSheet,sheet,coilNo,qltyCD,curRow);
						
					}
					
					
					//纵向数据
					if("L".equals(row.get("MS_QLTY_DIR")) || "X".equals(row.get("MS_QLTY_DIR"))){
						String text = "";
						//设定冲击方向及标识固定位置,X改为L显示,L改为T显示
						for(curCol = 30;curCol < 33;curCol ++){
							
							Cell cell = readSheet.getCell(curCol,12);
							if(row.get(cell.getContents().trim()) != null){
								text = row.get(cell.getContents().trim()).toString();
							}else{
								text = "";
							}
							
							
							if("X".equals(row.get(cell.getContents().trim()))){
								text = "L";
							}else if("L".equals(row.get(cell.getContents().trim()))){
								text = "T";
							}
							
							setValue(sheet, curRow, curCol, text);					
						}	
						
						//设定值
						Cell cell = readSheet.getCell(36,12);
						// The record's name also becomes the title at (33, fixedRow), using the
						// format of template cell (36,12).
						setValue(sheet, curRow, 36, row.get("QLTY_VAL_WK"));				
						setQlty(readSheet,sheet,coilNo,qltyCD,curRow);						
						//设定标题
						Label label = new Label(33,fixedRow,qltyName,cell.getCellFormat());
					    label.setString(qltyName);
						sheet.addCell(label);
					}	
					
				}else if(qltyCD.equals("?")){
					
					Cell cell = readSheet.getCell(18,12);
					setValue(sheet, curRow, 18, row.get(cell.getContents().trim()));
					cell = readSheet.getCell(22,12);
					setValue(sheet, curRow, 22, row.get("QLTY_VAL_WK"));	
					setQlty(readSheet,sheet,coilNo,qltyCD,curRow);
					
				}else if(qltyCD.equals("HD")){
					
					Cell cell = readSheet.getCell(26,12);
					setValue(sheet, curRow, 26, row.get(cell.getContents().trim()));
					cell = readSheet.getCell(29,12);
					setValue(sheet, curRow, 29, row.get("QLTY_VAL_WK"));	
					// HD likewise writes its name as the title at (26, fixedRow), using the format
					// of template cell (29,12).
					setQlty(readSheet,sheet,coilNo,qltyCD,curRow);						
					//设定标题
					Label label = new Label(26,fixedRow,qltyName,cell.getCellFormat());
				    label.setString(qltyName);
					sheet.addCell(label);
					
				}else if(qltyCD.equals("CB")){
					
					Cell cell = readSheet.getCell(24,12);
					setValue(sheet, curRow, 24, row.get("QLTY_VAL_WK"));	
					setQlty(readSheet,sheet,coilNo,qltyCD,curRow);
					
				}else{
					
					// Any other record finds or creates a title for its name in columns 41 and 42
					// of fixedRow, with the format taken from template row 10. When both are taken
					// by other names, curCol reaches TheCols and the value is not written.
					for(curCol = 41;curCol < TheCols;curCol ++){
						Cell cell = sheet.getCell(curCol, fixedRow);
						if(cell.getContents().equals(qltyName)){
							break;
						}else if(cell.getType() ==CellType.EMPTY){
							cell = readSheet.getCell(curCol, 10);
							Label label = new Label(curCol, fixedRow,qltyName,cell.getCellFormat());
							sheet.addCell(label);				
							break;
						}
					}	
					
					//防止数组越界返回异常
					if(curCol < TheCols){
						setValue(sheet, curRow, curCol, row.get("QLTY_VAL_WK"));
					}
				}
				
			}	
		}
		
		// 如果页数未满，空白行
		addBlankRow(sheet, curRow, readSheet, 12, count);
		
		// The user id and remark come from the first header map and go to the fixed cells (10,33)
		// and (2,29); the remark falls back to an empty string when null.
		list = (List) dataList.get(0);
		if(list.size() > 0){
			Map row = (Map) list.get(0);
			Label label = new Label(10, 33,row.get("USERID").toString());
			sheet.addCell(label);		
		}
		
		list = (List) dataList.get(0);
		if(list.size() > 0){
			Map row = (Map) list.get(0);
			Label label = new Label(2, 29,row.get("CRET_NO_RMK")==null?"":row.get("CRET_NO_RMK").toString(),getCommStyle());
			sheet.addCell(label);		
		}
		
	}
	

	/**
	 * Builds a new 9-point 黑体 format with thin borders on all sides, left-aligned and vertically
	 * centred. A failure is printed rather than thrown, so the result is null if the format was
	 * never created, or partly set if a later setter failed.
	 */
	public static WritableCellFormat getCommStyle() {
		WritableFont wf = null;
		WritableCellFormat wcf = null;

		try {

			wf = new WritableFont(WritableFont.createFont("黑体"), 9);
			wcf = new WritableCellFormat(wf);
			wcf.setBorder(Border.ALL, BorderLineStyle.THIN); // 线条
			wcf.setAlignment(Alignment.LEFT); // 文字水平对齐
			wcf.setVerticalAlignment(VerticalAlignment.CENTRE); // 文字垂直对齐
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return wcf;
	}
	
	
	
	/**
	 * 性能检验数据
	 */
	private void setQlty(Sheet readSheet, WritableSheet sheet, String coilNo, String qltyCD,
			int curRow) {
		// Writes the detail values from entry 4 for one coil and test code into three-column
		// groups on the same output row. IM without a direction goes to 18-20, IM with S, H or Z
		// to 14-16, IM with L or X to 33-35, ? to 19-21 and HD to 26-28; other codes write
		// nothing. Within a group, the target column is the one whose template label in row 12
		// equals QLTY_SEQ. Rows are not removed here; instead a written row has its QLTY_CD
		// changed to isUsed, so later calls no longer match it.
		if (dataList != null && dataList.size() >= 5) {

			List list = (List) dataList.get(4);
			int curCol = 0;
			boolean canExit = false;

			// 循环性能数据集合
			for (int i = 0; i <= list.size() - 1; i++) {
				Map row = (Map) list.get(i);

				if (row.get("COIL_NO").equals(coilNo)) {
					if (row.get("QLTY_CD").equals(qltyCD)) {

						String qltySeq = (String)row.get("QLTY_SEQ");
						
						// The direction tested is that of the detail row itself, not of the sample
						// record that led here.
						if("IM".equals(qltyCD) && row.get("MS_QLTY_DIR") == null){
							for (curCol = 18; curCol < 21; curCol++) {

								// 读取模版中的列标签
								Cell cell = readSheet.getCell(curCol, 12);

								// 判断字段名相同
								if (cell.getContents().trim().equals(qltySeq)) {
									setValue(sheet, curRow, curCol, row.get("QLTY_VAL_WK"));
									row.put("QLTY_CD", "isUsed");
									break;
								}
							}
						}else{
							if("IM".equals(qltyCD)){
								
								//横向
								if("S".equals(row.get("MS_QLTY_DIR")) || "H".equals(row.get("MS_QLTY_DIR")) || "Z".equals(row.get("MS_QLTY_DIR"))){
									
									for (curCol = 14; curCol < 17; curCol++) {

										// 读取模版中的列标签
										Cell cell = readSheet.getCell(curCol, 12);

										// 判断字段名相同
										if (cell.getContents().trim().equals(qltySeq)) {
											setValue(sheet, curRow, curCol, row.get("QLTY_VAL_WK"));
											row.put("QLTY_CD", "isUsed");
											break;
										}
									}	
								}
								//纵向
								if("L".equals(row.get("MS_QLTY_DIR")) || "X".equals(row.get("MS_QLTY_DIR"))){
									
									for (curCol = 33; curCol < 36; curCol++) {

										// 读取模版中的列标签
										Cell cell = readSheet.getCell(curCol, 12);

										// 判断字段名相同
										if (cell.getContents().trim().equals(qltySeq)) {
											setValue(sheet, curRow, curCol, row.get("QLTY_VAL_WK"));
											row.put("QLTY_CD", "isUsed");
											break;
										}
									}
								}
							}else if("?".equals(qltyCD)){
								for (curCol = 19; curCol < 22; curCol++) {

									// 读取模版中的列标签
									Cell cell = readSheet.getCell(curCol, 12);

									// 判断字段名相同
									if (cell.getContents().trim().equals(qltySeq)) {
										setValue(sheet, curRow, curCol, row.get("QLTY_VAL_WK"));
										row.put("QLTY_CD", "isUsed");
										break;
									}
								}
							
							}else if("HD".equals(qltyCD)){
								
								for (curCol = 26; curCol < 29; curCol++) {

									// 读取模版中的列标签
									Cell cell = readSheet.getCell(curCol, 12);

									// 判断字段名相同
									if (cell.getContents().trim().equals(qltySeq)) {
										setValue(sheet, curRow, curCol, row.get("QLTY_VAL_WK"));
										row.put("QLTY_CD", "isUsed");
										break;
									}
								}
							
							}
							
						}
						
					}
				}

			}

		}
	}
}
