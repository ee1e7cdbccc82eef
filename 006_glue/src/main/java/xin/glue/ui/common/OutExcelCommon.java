/*
 * Writes a JSON array of row objects to an .xls workbook with jxl, splitting the rows across
 * sheets of at most 65530 data rows each. Both outExcel variants first call deleteFiles on the
 * target directory. They then build a header from caret-separated titles and fill each column from
 * a caret-separated list of JSON keys. The second variant allows several header rows and applies
 * merged header ranges read from JSON. Once the workbook exists, a failure still writes and closes
 * it before the exception is rethrown.
 */
package xin.glue.ui.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import xin.glue.ui.common.entity.MergeCell;

public class OutExcelCommon {

	/**
	 * Sheets are named sheetName followed by the sheet number. The file is fileName directly
	 * followed by sheetName and ".xls", so fileName must end with a separator for the file to land
	 * in the directory deleteFiles cleaned. Only title[0] and colRef[0] are read.
	 */
	public static void outExcel(String jsonStr, String fileName,String sheetName, String[] title, String[] colRef)
			throws FileNotFoundException, WriteException, IOException,Exception {
		int startIndex = 0;
		int endIndex = 0;
		int index =0;
		Label label = null;
		WritableWorkbook book = null;
		WritableSheet sheet = null;
		try {
			deleteFiles(fileName);
			File excelFile = new File(fileName+sheetName+".xls");
			if (excelFile.exists()) {
				excelFile.delete();
			}
			book = Workbook.createWorkbook(excelFile);
			JSONArray array = JSONArray.parseArray(jsonStr);
			int maxCnt = 65530;
			int avg = array.size() / maxCnt;
			int avgCnt = 0;
			// The sheet count rounds up: 70000 rows gives avg 1 with remainder 4470, so 2 sheets.
			// An empty array gives 0 sheets and no rows are written.
			avgCnt = array.size()% maxCnt == 0 ? avg : avg + 1;
			for (int e = 0; e < avgCnt; e++) {
				sheet = book.createSheet(sheetName+e, e);
				WritableFont wfc = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false,
						UnderlineStyle.NO_UNDERLINE, Colour.RED);
				WritableFont wfc2 = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false,
						UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
				WritableCellFormat wcfFC = new WritableCellFormat(wfc);
				WritableCellFormat wcfFC2 = new WritableCellFormat(wfc2);
				wcfFC.setBackground(Colour.GRAY_25);
				wcfFC.setAlignment(Alignment.CENTRE);
				wcfFC.setBorder(Border.ALL, BorderLineStyle.THIN);
				wcfFC2.setAlignment(Alignment.CENTRE);
				wcfFC2.setBorder(Border.ALL, BorderLineStyle.THIN);
				index = 0;
				// Headers fill row 0, one column per caret-separated title, and each column is set
				// 20 characters wide.
				String[] titles = title[0].split("\\^");
				for (int i = 0; i < titles.length; i++) {
					label = new Label(i, 0, titles[i], wcfFC);
					sheet.addCell(label);
					sheet.setColumnView(i, 20);
				}
				index++;
				String[] colRefs = colRef[0].split("\\^");
				// Sheet e takes rows from e*65530 up to the array end, so with 70000 rows sheet 1
				// holds indexes 65530 to 69999.
				startIndex = e * maxCnt;
				endIndex = startIndex + maxCnt > array.size() ? array.size() : startIndex + maxCnt;
				for (int i = startIndex; i < endIndex; i++) {
					JSONObject jobj = (JSONObject) array.get(i);
					for (int j = 0; j < colRefs.length; j++) {
						// A missing or null key yields an empty bordered cell, so the columns stay
						// aligned.
						if (jobj.getString(colRefs[j]) == null) {
							label = new Label(j, index, "", wcfFC2);
						} else {
							label = new Label(j, index, jobj.getString(colRefs[j]), wcfFC2);
						}
						sheet.addCell(label);
					}
					index++;
				}
			}
			book.write();
			book.close();
		} catch (FileNotFoundException e) {
			throw e;
		} catch (WriteException e) {
			// Writing and closing before rethrowing flushes the rows added so far to the file.
			book.write();
			book.close();
			throw e;
		} catch (IOException e) {
			book.write();
			book.close();
			throw e;
		} catch (Exception e) {
			book.write();
			book.close();
			throw e;
		}
	}
	
	public static void outExcel(String jsonStr, String fileName,
			String sheetName, String[] title, String[] colRef,
			String jsonMerges)
			throws Exception {
		int index = 0;
		int startIndex = 0;
		int endIndex = 0;
		Label label = null;
		WritableWorkbook book = null;
		WritableSheet sheet = null;
		try {
			deleteFiles(fileName);
			File excelFile = new File(fileName + sheetName + ".xls");
			if (excelFile.exists()) {
				excelFile.delete();
			}
			book = Workbook.createWorkbook(excelFile);
			JSONArray array = JSONArray.parseArray(jsonStr);
			int maxCnt = 65530;
			int avg = array.size() / maxCnt;
			int avgCnt = 0;
			avgCnt = array.size() % maxCnt == 0 ? avg : avg + 1;
			for (int e = 0; e < avgCnt; e++) {
				sheet = book.createSheet(sheetName + e, e);
				WritableFont wfc = new WritableFont(WritableFont.ARIAL, 10,
						WritableFont.NO_BOLD, false,
						UnderlineStyle.NO_UNDERLINE, Colour.RED);
				WritableFont wfc2 = new WritableFont(WritableFont.ARIAL, 10,
						WritableFont.NO_BOLD, false,
						UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
				WritableCellFormat wcfFC = new WritableCellFormat(wfc);
				WritableCellFormat wcfFC2 = new WritableCellFormat(wfc2);
				wcfFC.setBackground(Colour.GRAY_25);
				wcfFC.setAlignment(Alignment.CENTRE);
				wcfFC.setBorder(Border.ALL, BorderLineStyle.THIN);
				wcfFC2.setAlignment(Alignment.CENTRE);
				wcfFC2.setBorder(Border.ALL, BorderLineStyle.THIN);
				index = 0;
				// A pipe separates header rows and a caret separates columns, so "A^B|C^D" puts A
				// and B in row 0 and C and D in row 1. Index ends equal to the header row count,
				// which is where data starts.
				String[] ts = title[0].split("\\|");
				for (int i = 0; i < ts.length; i++) {
					String[] titles = ts[i].split("\\^");
					for (int j = 0; j < titles.length; j++) {
						label = new Label(j, i, titles[j], wcfFC);
						sheet.addCell(label);
						sheet.setColumnView(j, 20);
					}
					index++;
				}
				List<MergeCell> cellsList = JSON.parseArray(jsonMerges,
						MergeCell.class);
				// The name "x" spans cnt columns to the right; any other name spans cnt rows down.
				// For example, x=2, y=0, cnt=3 with "x" merges columns 2 to 4 of row 0. The same
				// merges are applied to every sheet.
				for (MergeCell mergeCell : cellsList) {
					if ("x".equals(mergeCell.getName())) {
						sheet.mergeCells(mergeCell.getX(), mergeCell.getY(),
								mergeCell.getX() + mergeCell.getCnt() - 1,
								mergeCell.getY());
					} else {
						sheet.mergeCells(mergeCell.getX(), mergeCell.getY(),
								mergeCell.getX(),
								mergeCell.getY() + mergeCell.getCnt() - 1);
					}
				}
				String[] colRefs = colRef[0].split("\\^");
				startIndex = e * maxCnt;
				endIndex = startIndex + maxCnt > array.size() ? array.size()
						: startIndex + maxCnt;
				for (int i = startIndex; i < endIndex; i++) {
					JSONObject jobj = (JSONObject) array.get(i);
					for (int j = 0; j < colRefs.length; j++) {
						if (jobj.getString(colRefs[j]) == null) {
							label = new Label(j, index, "", wcfFC2);
						} else {
							label = new Label(j, index,
									jobj.getString(colRefs[j]), wcfFC2);
						}
						sheet.addCell(label);
					}
					index++;
				}
			}
			book.write();
			book.close();
		} catch (FileNotFoundException e) {
			throw e;
		} catch (WriteException e) {
			book.write();
			book.close();
			throw e;
		} catch (IOException e) {
			book.write();
			book.close();
			throw e;
		} catch (Exception e) {
			book.write();
			book.close();
			throw e;
		}
	}
	/**
	 * Creates the directory if needed, then deletes every entry whose last-modified day differs
	 * from today. The day is formatted yyyy-MM-dd in the default time zone, so only files touched
	 * today survive.
	 */
	public static void deleteFiles(String path) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		String today = sdf.format(date);		
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		File[] list = file.listFiles();
		for (int i = 0; i < list.length; i++) {
			date = new Date(list[i].lastModified());
			if (!today.equals(sdf.format(date))) {
				list[i].delete();
			}
		}		
	}

}
