/*
 * Builds a quality certificate workbook from a template sheet, one page at a time. Each page is a
 * copy of template sheet 0. Its placeholder header cells, coil size table with chemistry columns,
 * and sample test table are filled from the lists in dataList: header, sizes, chemistry, samples
 * and sample details. Size and sample entries are removed from their lists as they are written,
 * and setData keeps adding pages while either list still has entries. Column layouts come from
 * template rows 8 and 12, whose cell texts name the map keys to read; these rows are read from the
 * template but removed from each output sheet.
 */
package xin.glue.ui.B;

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

import xin.glue.ui.common.blob.PosExcelEngine;

/**
 * 质量证明书Excel生成
 *
 */
public class PosCertificateSp1 extends PosExcelEngine {

	/**
	 * Exclusive upper bound for the header and chemistry column scans.
	 */
	private int TotalCols = 44; // Excel模版中的总列数
	/**
	 * Exclusive bound of the size-row field scan; also the column of the sample row that takes the
	 * second sample-position field.
	 */
	private int TheCols = 43; // Excel模版中的最后一列
	/**
	 * Written by setSize and read by setSample to decide where the sample table may stop on the
	 * same page.
	 */
	private String pageCoilNo = null; // 每页最后一卷料号

	/**
	 * 以模版第一页为参照填写数据
	 */
	@Override
	@SuppressWarnings({ "unused", "unchecked" })
	protected void setData(Workbook rwb, WritableWorkbook wb) throws RowsExceededException, WriteException {
		// Every page is laid out from this unchanged template sheet, which still holds rows 8 and
		// 12 after they are removed from the output.
		Sheet rs = (Sheet) rwb.getSheet(0);
		setData(wb, rs);
	}

	/**
	 * Writes one page and recurses for the next. pageCount is the index of the sheet being filled
	 * and, after the increment, the number of pages done. Page one uses sheet 0 as it is; later
	 * pages import a fresh template copy at index pageCount, e.g. the third page becomes "sheet3"
	 * at index 2.
	 */
	@SuppressWarnings("unchecked")
	private void setData(WritableWorkbook wb, Sheet rs) throws WriteException, RowsExceededException {

		// setSample shifts its start rows by addRows, so the value must not carry over from the
		// previous page.
		addRows = 0;
		if (pageCount > 0) {
			wb.importSheet("sheet" + (pageCount + 1), pageCount, rs);
		}
		WritableSheet sheet = wb.getSheet(pageCount++);
		// Row 12 is removed before row 8 so that removing row 8 cannot shift the row removed
		// first.
		sheet.removeRow(12);
		sheet.removeRow(8);

		// 设置模版占位数据
		this.setHeader(rs, sheet);
		// setSize must run before setSample because it sets pageCoilNo.
		this.setSize(rs, sheet);
		this.setSample(rs, sheet);

		// Recursion ends only when both the size list and the sample list are empty, which relies
		// on each page consuming some of their entries.
		if (dataList.size() > 3) {
			// 尺寸或试样数据未写完时，在新页继续填数
			if (((List<Map<String, Object>>) dataList.get(1)).size() > 0 || ((List<Map<String, Object>>) dataList.get(3)).size() > 0)
				setData(wb, rs);
		}
	}

	/**
	 * Replaces each [key] placeholder in template rows 1 to 3, columns 2 to 43, with that key's
	 * value from the first header row, or with an empty string when the value is null. Cells
	 * without brackets keep their template text. The output cell is cast to Label, so placeholders
	 * must be text cells.
	 */
	@SuppressWarnings("unchecked")
	private void setHeader(Sheet rs, WritableSheet sheet) throws WriteException, RowsExceededException {
		if (dataList == null || dataList.size() < 1) {
			return;
		}
		List<Map<String, Object>> list = (List<Map<String, Object>>) dataList.get(0);
		if (list.size() <= 0) {
			return;
		}
		Map<String, Object> row = list.get(0);
		for (int curCol = 2; curCol < TotalCols; curCol++) {
			for (int curRow = 1; curRow < 4; curRow++) {
				Cell cell = rs.getCell(curCol, curRow);
				if (cell.getType() != CellType.EMPTY) {
					String fieldName = cell.getContents().trim();
					if (fieldName.startsWith("[") && fieldName.endsWith("]")) {
						fieldName = fieldName.substring(1, fieldName.length() - 1);
						if (row.get(fieldName) != null) {
							jxl.write.Label label = (jxl.write.Label) sheet.getWritableCell(curCol, curRow);
							label.setString(row.get(fieldName).toString());
						} else {
							jxl.write.Label label = (jxl.write.Label) sheet.getWritableCell(curCol, curRow);
							label.setString("");
						}
					}
				}
			}
		}
	}

	/**
	 * When autoBlank is set, pads a table to pageSize numbered rows shaped like template row
	 * refRow; e.g. with rows 3 and pageSize 5 it inserts rows numbered 4 and 5. curRow is a
	 * parameter, so the caller's row position does not move.
	 */
	@Override
	protected void addBlankRow(WritableSheet sheet, int curRow, Sheet rs, int refRow, int rows) throws WriteException {
		if (autoBlank == true) {
			while (rows < pageSize) {
				curRow = insertRow(sheet, curRow, rs, refRow);
				rows++;
				setValue(sheet, curRow, 0, String.valueOf(rows));
			}
		}
	}

	/**
	 * Writes the size table from dataList[1], one output row per coil, inserted after row 7 in the
	 * shape of template row 8. Consecutive entries with the same COIL_NO share a row, and later
	 * entries overwrite its fields. Consumed entries are removed from the list, so the next page
	 * resumes where this one stopped.
	 */
	@SuppressWarnings("unchecked")
	private void setSize(Sheet rs, WritableSheet sheet) throws WriteException, RowsExceededException {
		if (dataList == null || dataList.size() < 2) {
			return;
		}
		List<Map<String, Object>> list = (List<Map<String, Object>>) dataList.get(1);
		int count = 0;
		int curRow = 7;
		String coilNo = null;
		for (int i = 0; i < list.size();) {
			Map<String, Object> row = (Map<String, Object>) list.get(i);
			// Entries must be grouped by COIL_NO; a coil that reappears after a different coil
			// gets a new row.
			if (!row.get("COIL_NO").toString().equals(coilNo)) {
				// The check runs before the count is incremented, so a page holds at most
				// pageSize coils before breaking. Rows not consumed are left for the next
				// page.
				if (count >= pageSize) {
					break;
				}
				coilNo = row.get("COIL_NO").toString();
				pageCoilNo = coilNo;
				curRow = insertRow(sheet, curRow, rs, 8);
				sheet.mergeCells(2, curRow, 5, curRow);
				sheet.mergeCells(6, curRow, 8, curRow);
				sheet.mergeCells(9, curRow, 10, curRow);
				sheet.mergeCells(11, curRow, 12, curRow);
				sheet.mergeCells(13, curRow, 14, curRow);
				sheet.mergeCells(15, curRow, 16, curRow);
				sheet.mergeCells(42, curRow, 43, curRow);
				count++;
				setValue(sheet, curRow, 0, String.valueOf(count));
			}
			// Removing the entry, not incrementing i, is what advances the loop.
			list.remove(i);
			// Template row 8 names, for each of columns 1 to 42, the key whose value goes there;
			// empty template cells leave the output cell as it is.
			for (int curCol = 1; curCol < TheCols; curCol++) {
				Cell cell = rs.getCell(curCol, 8);
				if (cell.getType() != CellType.EMPTY) {
					setValue(sheet, curRow, curCol, row.get(cell.getContents().trim()));
				}
			}

			// 查找当前卷的化学成分
			setChem(rs, sheet, coilNo, curRow);
		}
		// 写入空行
		addBlankRow(sheet, curRow, rs, 8, count);

		// Gives the padding rows the same merges as data rows, assuming they sit directly below
		// curRow; e.g. with count 3 and pageSize 5 it merges rows curRow+1 and curRow+2. It runs
		// even when autoBlank is off.
		for (int i = count, j = 1; i < pageSize; i++, j++) {
			sheet.mergeCells(2, curRow + j, 5, curRow + j);
			sheet.mergeCells(6, curRow + j, 8, curRow + j);
			sheet.mergeCells(9, curRow + j, 10, curRow + j);
			sheet.mergeCells(11, curRow + j, 12, curRow + j);
			sheet.mergeCells(13, curRow + j, 14, curRow + j);
			sheet.mergeCells(15, curRow + j, 16, curRow + j);
			sheet.mergeCells(42, curRow + j, 43, curRow + j);

		}
	}

	/**
	 * Writes one coil's chemistry into that coil's size row. Header row 5 has one column per
	 * element from column 18 on. An element already named there reuses its column; otherwise the
	 * first empty header cell is claimed with the template's format. If columns 18 to 43 are all
	 * held by other elements, the value is not written.
	 */
	@SuppressWarnings("unchecked")
	private void setChem(Sheet rs, WritableSheet sheet, String coilNo, int curRow) throws WriteException, RowsExceededException {
		if (dataList == null || dataList.size() < 3) {
			return;
		}
		List<Map<String, Object>> list = (List<Map<String, Object>>) dataList.get(2);
		boolean canExit = false;
		String chemName, displayLen;
		for (int i = 0; i < list.size();) {
			Map<String, Object> row = (Map<String, Object>) list.get(i);
			// Matching entries are removed, so i stays put. After the first match, the first entry
			// that does not match ends the search, so each coil's entries must be contiguous.
			if (row.get("COIL_NO").equals(coilNo)) {
				canExit = true;
				chemName = row.get("CHEM_CD").toString();
				displayLen = row.get("DISPLAY_LEN").toString(); // 显示精度
				int curCol;
				for (curCol = 18; curCol < TotalCols; curCol++) {
					Cell cell = (Cell) sheet.getCell(curCol, 5);
					if (cell.getContents().equals(chemName)) {
						break;
					}
					if (cell.getType() == CellType.EMPTY) {
						cell = (Cell) rs.getCell(curCol, 5);
						jxl.write.Label label = new jxl.write.Label(curCol, 5, chemName, cell.getCellFormat());
						sheet.addCell(label);
						break;
					}
				}
				if (curCol < TotalCols) {
					jxl.write.Label label = (jxl.write.Label) sheet.getWritableCell(curCol, curRow);
					label.setString(row.get("CHEM_VAL").toString());
				}
				list.remove(i);
			} else if (canExit) {
				break;
			} else {
				i++;
			}
		}
	}

	/**
	 * Writes the sample test table from dataList[3], one row per coil in the shape of template row
	 * 12. fixedRow is the header row above it that receives item names. Each entry is one test
	 * item of a coil, and its QLTY_CD or display name QLTY_CD_CFNM selects the columns it fills.
	 * Afterwards the table is padded and the header USERID is written.
	 */
	@SuppressWarnings("unchecked")
	private void setSample(Sheet rs, WritableSheet sheet) throws WriteException, RowsExceededException {

		if (dataList == null || dataList.size() < 4) {
			return;
		}
		int curCol;
		List<Map<String, Object>> list = (List<Map<String, Object>>) dataList.get(3);
		String coilNo = null;
		String samplePos = null;
		// Both start rows move down by addRows, which is cleared at the start of each page.
		int curRow = 10 + addRows;// 表格开始行
		int fixedRow = 9 + addRows; // 性能项目列表（即备注列）固定行
		int count = 0;
		boolean canExit = false;
		boolean rowChange = false;
		for (int i = 0; i < list.size();) {
			Map<String, Object> row = (Map<String, Object>) list.get(i);
			if (!row.get("COIL_NO").equals(coilNo)) {
				if (row.get("COIL_NO").equals(pageCoilNo)) {
					canExit = true;
				}
				// The pageSize limit applies only after the page's last size coil has been
				// reached. With pageSize 5 and pageCoilNo as the fourth sample coil, the fourth
				// and fifth coils are written and the sixth starts the next page.
				if (canExit && count >= pageSize) {
					break;
				}
				coilNo = row.get("COIL_NO").toString();
				// 插入行
				curRow = insertRow(sheet, curRow, rs, 12);
				count++;
				// 写入序号
				setValue(sheet, curRow, 0, String.valueOf(count));
				// 写入卷号
				Cell cell = (Cell) rs.getCell(1, 12);
				setValue(sheet, curRow, 1, row.get(cell.getContents().trim()));
				// Forces the sample-position columns to be written for a coil's first entry even
				// if its SMP_NO equals the previous coil's.
				rowChange = true;
			}
			list.remove(i);

			// A new SMP_NO within the same coil rewrites columns 2 and 43 on the same row; it does
			// not add a row.
			if (rowChange || !row.get("SMP_NO").equals(samplePos)) {
				rowChange = false;
				samplePos = row.get("SMP_NO").toString();
				Cell cell = (Cell) rs.getCell(2, 12);
				setValue(sheet, curRow, 2, row.get(cell.getContents().trim()));
				cell = (Cell) rs.getCell(TheCols, 12);
				setValue(sheet, curRow, TheCols, row.get(cell.getContents().trim()));
			}

			String qltyCD = row.get("QLTY_CD").toString();
			String qltyName = row.get("QLTY_CD_CFNM").toString();
			// Mechanical items: template row 12 columns 6 to 10 hold item codes, and the value
			// goes to the column whose code equals QLTY_CD.
			if (qltyCD.equals("YS") || qltyCD.equals("TE") || qltyCD.equals("EL") || qltyCD.equals("RA") || qltyCD.equals("YR")) {
				// 力学性能
				for (curCol = 3; curCol < 6; curCol++) {
					// Only TE writes a test direction, into column 3, showing H as T and Z as L.
					if (curCol == 3 && qltyCD.equals("TE")) {
						Cell cell = (Cell) rs.getCell(curCol, 12);
						String fangXiang = row.get(cell.getContents().trim()).toString();
						if ("H".equals(fangXiang)) {
							fangXiang = "T";
						} else if ("Z".equals(fangXiang)) {
							fangXiang = "L";
						}
						setValue(sheet, curRow, curCol, fangXiang);
					}
				}
				for (curCol = 6; curCol < 11; curCol++) {
					Cell cell = (Cell) rs.getCell(curCol, 12);
					if (qltyCD.equals(cell.getContents().trim())) {
						setValue(sheet, curRow, curCol, row.get("QLTY_VAL_WK"));
						break;
					}
				}
				// The first YS or EL entry replaces the ReL or A symbol in the header row below
				// fixedRow with its display name minus the bracketed shape tags and the item
				// wording. It does this only while the cell still reads ReL or A.
				if (qltyCD.equals("YS")) {
					Cell cell = (Cell) sheet.getCell(6, fixedRow + 1);
					String ss = cell.getContents().toString();
					if ("ReL".equals(ss)) {
						jxl.write.Label ll = (jxl.write.Label) sheet.getWritableCell(6, fixedRow + 1);
						ll.setString(qltyName.replaceAll("\\[矩形\\]", "").replaceAll("\\[圆形\\]", "").replaceAll("屈服强度", ""));
					}
				} else if (qltyCD.equals("EL")) {
					Cell cell = (Cell) sheet.getCell(8, fixedRow + 1);
					String ss = cell.getContents().toString();
					if ("A".equals(ss)) {
						jxl.write.Label ll = (jxl.write.Label) sheet.getWritableCell(8, fixedRow + 1);
						ll.setString(qltyName.replaceAll("\\[矩形\\]", "").replaceAll("\\[圆形\\]", "").replaceAll("伸长率", ""));
					}
				}
			} else if (qltyName.equals("非金属夹杂物" + "A")) { // 非金属夹杂物A
				Cell cell = (Cell) rs.getCell(37, 12);
				setValue(sheet, curRow, 37, row.get("QLTY_VAL_WK"));
			} else if (qltyName.equals("非金属夹杂物" + "B")) { // 非金属夹杂物B
				Cell cell = (Cell) rs.getCell(38, 12);
				setValue(sheet, curRow, 38, row.get("QLTY_VAL_WK"));
			} else if (qltyName.equals("非金属夹杂物" + "C")) { // 非金属夹杂物C
				Cell cell = (Cell) rs.getCell(39, 12);
				setValue(sheet, curRow, 39, row.get("QLTY_VAL_WK"));
			} else if (qltyName.equals("非金属夹杂物" + "D")) { // 非金属夹杂物D
				Cell cell = (Cell) rs.getCell(40, 12);
				setValue(sheet, curRow, 40, row.get("QLTY_VAL_WK"));
			} else if (qltyName.indexOf("夏比冲击剪切面积") != -1) { // 试样规格(夏比)
				Cell cell = (Cell) rs.getCell(18, 12);
				setValue(sheet, curRow, 18, row.get(cell.getContents().trim()));
				cell = (Cell) rs.getCell(21, 12);
				setValue(sheet, curRow, 21, row.get("QLTY_VAL_WK"));
				setQlty(rs, sheet, coilNo, qltyCD, curRow);
			} else if (qltyName.equals("晶粒度")) { // 晶粒度
				Cell cell = (Cell) rs.getCell(22, 12);
				setValue(sheet, curRow, 22, row.get("QLTY_VAL_WK"));
			} else if (qltyName.equals("带状组织")) { // 带状组织
				Cell cell = (Cell) rs.getCell(23, 12);
				setValue(sheet, curRow, 23, row.get("QLTY_VAL_WK"));
			} else if (qltyCD.equals("IM")) {
				if ("S".equals(row.get("MS_QLTY_DIR")) || "H".equals(row.get("MS_QLTY_DIR")) || "Z".equals(row.get("MS_QLTY_DIR"))) {
					for (curCol = 11; curCol < 14; curCol++) {
						Cell cell = (Cell) rs.getCell(curCol, 12);
						String str = "";
						if (row.get(cell.getContents().trim()) != null) {
							str = row.get(cell.getContents().trim()).toString();
						}
						if ("H".equals(row.get(cell.getContents().trim()))) {
							str = "T";
						} else if ("Z".equals(row.get(cell.getContents().trim()))) {
							str = "L";
						}
						setValue(sheet, curRow, curCol, str); // 试验方向

					}
					Cell cell = (Cell) rs.getCell(17, 12);
					setValue(sheet, curRow, 17, row.get("QLTY_VAL_WK"));
					setQlty(rs, sheet, coilNo, qltyCD, curRow);
				}
				if ("L".equals(row.get("MS_QLTY_DIR")) || "X".equals(row.get("MS_QLTY_DIR"))) {
					String str = "";
					for (curCol = 30; curCol < 33; curCol++) {
						Cell cell = (Cell) rs.getCell(curCol, 12);

						if (row.get(cell.getContents().trim()) != null) {
							str = row.get(cell.getContents().trim()).toString();
						} else {
							str = "";
						}
						if ("X".equals(row.get(cell.getContents().trim()))) {
							str = "L";
						} else if ("L".equals(row.get(cell.getContents().trim()))) {
							str = "T";
						}
						setValue(sheet, curRow, curCol, str); // 试验方向
					}
					Cell cell = (Cell) rs.getCell(36, 12);
					setValue(sheet, curRow, 36, row.get("QLTY_VAL_WK"));
					setQlty(rs, sheet, coilNo, qltyCD, curRow);

					// 将项目的显示名写入备注列
					jxl.write.Label label = new jxl.write.Label(33, fixedRow, qltyName, cell.getCellFormat());
					label.setString(qltyName);
					sheet.addCell(label);
				}

			}
			else if (qltyCD.equals("?")) {
				Cell cell = (Cell) rs.getCell(18, 12);
				setValue(sheet, curRow, 18, row.get(cell.getContents().trim()));
				cell = (Cell) rs.getCell(22, 12);
				setValue(sheet, curRow, 22, row.get("QLTY_VAL_WK"));
				setQlty(rs, sheet, coilNo, qltyCD, curRow);
			} else if (qltyCD.equals("HD")) {
				Cell cell = (Cell) rs.getCell(26, 12);
				setValue(sheet, curRow, 26, row.get(cell.getContents().trim()));
				cell = (Cell) rs.getCell(29, 12);
				setValue(sheet, curRow, 29, row.get("QLTY_VAL_WK"));
				setQlty(rs, sheet, coilNo, qltyCD, curRow);

				// 将硬度的显示名写入备注列
				jxl.write.Label label = new jxl.write.Label(26, fixedRow, qltyName, cell.getCellFormat());
				label.setString(qltyName);
				sheet.addCell(label);
			} else if (qltyCD.equals("CB")) {
				Cell cell = (Cell) rs.getCell(24, 12);
				setValue(sheet, curRow, 24, row.get("QLTY_VAL_WK"));
				setQlty(rs, sheet, coilNo, qltyCD, curRow);
			} else {
				// Other items get a column in the remark header row from 41 up to 42, matched by
				// display name or claimed when empty. If all are taken, curCol reaches 43 and the
				// value is not written.
				for (curCol = 41; curCol < TheCols; curCol++) {
					Cell cell = (Cell) sheet.getCell(curCol, fixedRow);
					if (cell.getContents().equals(qltyName)) {
						break;
					}
					if (cell.getType() == CellType.EMPTY) {
						// The claimed header cell takes its format from template row 10.
						cell = (Cell) rs.getCell(curCol, 10);
						jxl.write.Label label = new jxl.write.Label(curCol, fixedRow, qltyName, cell.getCellFormat());
						sheet.addCell(label);
						break;
					}
				}
				if (curCol < TheCols) {
					setValue(sheet, curRow, curCol, row.get("QLTY_VAL_WK"));
				}
			}
		}
		// Pads with rows shaped like template row 12, numbered on from this page's sample count.
		addBlankRow(sheet, curRow, rs, 12, count);

		// Written at a fixed cell that does not move with addRows. toString requires USERID to be
		// present in the first header row.
		list = (List<Map<String, Object>>) dataList.get(0);
		if (list.size() > 0) {
			Map<String, Object> row = (Map<String, Object>) list.get(0);
			jxl.write.Label label = new jxl.write.Label(8, 31, row.get("USERID").toString());
			sheet.addCell(label);
		}
	}

	/**
	 * 写入检验项目的分项数据
	 */
	@SuppressWarnings("unchecked")
	private void setQlty(Sheet rs, WritableSheet sheet, String coilNo, String qltyCD, int curRow) {

		// With fewer than five lists there are no per-sample values, and the caller's row keeps
		// only its summary value.
		if (dataList == null || dataList.size() < 5) {
			return;
		}
		// Each entry for this coil and code goes to the column whose template row 12 text equals
		// its QLTY_SEQ. The search range depends on the code and MS_QLTY_DIR; e.g. an HD entry is
		// searched in columns 26 to 28. A written entry gets QLTY_CD isUsed, so later calls for
		// the same coil and code skip it. Entries that match no column keep their code and are
		// tried again on each later call.
		List<Map<String, Object>> list = (List<Map<String, Object>>) dataList.get(4);
		int curCol = 0;
		boolean canExit = false;
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> row = (Map<String, Object>) list.get(i);
			if (row.get("COIL_NO").equals(coilNo) && row.get("QLTY_CD").equals(qltyCD)) {
				// The cast requires QLTY_SEQ to be a String or null.
				String qltySeq = (String) row.get("QLTY_SEQ");

				// 根据项目顺序号在模版行中找匹配的列
				if ("IM".equals(qltyCD) && row.get("MS_QLTY_DIR") == null) {
					for (curCol = 18; curCol < 21; curCol++) {
						Cell cell = (Cell) rs.getCell(curCol, 12);
						if (cell.getContents().trim().equals(qltySeq)) {
							setValue(sheet, curRow, curCol, row.get("QLTY_VAL_WK"));
							row.put("QLTY_CD", "isUsed");
							break;
						}
					}
				} else if ("IM".equals(qltyCD)) {
					if ("S".equals(row.get("MS_QLTY_DIR")) || "H".equals(row.get("MS_QLTY_DIR")) || "Z".equals(row.get("MS_QLTY_DIR"))) {
						for (curCol = 14; curCol < 17; curCol++) {
							Cell cell = (Cell) rs.getCell(curCol, 12);
							if (cell.getContents().trim().equals(qltySeq)) {
								setValue(sheet, curRow, curCol, row.get("QLTY_VAL_WK"));
								row.put("QLTY_CD", "isUsed");
								break;
							}
						}
					}
					if ("L".equals(row.get("MS_QLTY_DIR")) || "X".equals(row.get("MS_QLTY_DIR"))) {
						for (curCol = 33; curCol < 36; curCol++) {
							Cell cell = (Cell) rs.getCell(curCol, 12);
							if (cell.getContents().trim().equals(qltySeq)) {
								setValue(sheet, curRow, curCol, row.get("QLTY_VAL_WK"));
								row.put("QLTY_CD", "isUsed");
								break;
							}
						}
					}

				} else if ("?".equals(qltyCD)) {
					for (curCol = 19; curCol < 22; curCol++) {
						Cell cell = (Cell) rs.getCell(curCol, 12);
						if (cell.getContents().trim().equals(qltySeq)) {
							setValue(sheet, curRow, curCol, row.get("QLTY_VAL_WK"));
							row.put("QLTY_CD", "isUsed");
							break;
						}
					}
				} else if ("HD".equals(qltyCD)) {
					for (curCol = 26; curCol < 29; curCol++) {
						Cell cell = (Cell) rs.getCell(curCol, 12);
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
