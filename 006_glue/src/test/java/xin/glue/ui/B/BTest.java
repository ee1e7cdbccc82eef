/*
 * Checks that several certificate builders write the expected values into the first sheet of the
 * workbook they produce, each fed a list of row sets and an xls template from the excel/B
 * resources. The rows are written as "NAME=value" texts and turned into row sets by rows. build
 * streams the template through the engine into memory and reopens the result with jxl. Coil and
 * sample rows are located by their contents through rowOf, so the assertions do not depend on
 * where those rows land. The last test runs the certificate save service on a proxy request and
 * checks that a request parameter reaches the context.
 */
package xin.glue.ui.B;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;

import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSetImpl;

import xin.glue.MesTestSupport;
import xin.glue.ui.common.blob.PosExcelEngine;

/**
 * The certificate builders of the quality screens (B), on their templates in excel/B, and the
 * certificate save activity.
 */
public class BTest extends MesTestSupport {

	/** A row set of rows given as "NAME=value" texts. */
	private static PosRowSetImpl rows(String[]... rows) {
		// Each text is split at its first '=', so "A=b=c" gives key A and value "b=c", while a
		// text with no '=' makes substring throw StringIndexOutOfBoundsException; the
		// LinkedHashMap keeps the columns in the order written.
		PosRowSetImpl rs = new PosRowSetImpl();
		for (String[] row : rows) {
			Map<String, Object> m = new LinkedHashMap<>();
			for (String kv : row) {
				m.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
			}
			rs.addRow(m);
		}
		return rs;
	}

	/**
	 * The template is read from the classpath and the engine writes into memory, so no file is
	 * left behind; only sheet 0 of the rebuilt workbook is returned.
	 */
	private static Sheet build(PosExcelEngine engine, String template, List data, int pageRows) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// try-with-resources closes the template once setData returns, even when it throws.
		try (InputStream in = BTest.class.getResourceAsStream("/excel/B/" + template)) {
			engine.setData(data, in, out, 0, pageRows);
		}
		return Workbook.getWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheet(0);
	}

	/** Row of the first cell holding the text, -1 when none does. */
	private static int rowOf(Sheet sheet, String text) {
		// Rows are scanned top to bottom and cells left to right, and the match is exact, so the
		// first matching row wins.
		for (int r = 0; r < sheet.getRows(); r++) {
			for (Cell c : sheet.getRow(r)) {
				if (text.equals(c.getContents())) {
					return r;
				}
			}
		}
		return -1;
	}

	/**
	 * The header, coil, chemistry, sample-quality and repeated-impact row sets are built in this
	 * order and shared by both certificate tests; the two QLTY_SEQ impact rows hold 44 and 46.
	 */
	private static List certificateData() {
		List data = new ArrayList();
		data.add(rows(new String[] { "CRET_NO=B6CERT1", "CUST_NM=Customer B6", "ORD_NO=B6O1", "DATE_=20240101", "USERID=B6USER",
				"CRET_NO_RMK=remark" }));
		data.add(rows(new String[] { "COIL_NO=B6C01", "SPEC_STL_GRD=Q235B", "COIL_THK=2.5", "COIL_WTH=1250", "ACT_WGT=21000", "TOT_DEC_GRD=1" }));
		data.add(rows(new String[] { "COIL_NO=B6C01", "CHEM_CD=C", "CHEM_VAL=0.18", "DISPLAY_LEN=2" },
				new String[] { "COIL_NO=B6C01", "CHEM_CD=SI", "CHEM_VAL=0.25", "DISPLAY_LEN=2" }));
		data.add(rows(new String[] { "COIL_NO=B6C01", "SMP_NO=B6M01", "QLTY_CD=YS", "QLTY_CD_CFNM=屈服强度ReH", "QLTY_VAL_WK=310",
				"SMP_CUT_LOC=T" },
				new String[] { "COIL_NO=B6C01", "SMP_NO=B6M01", "QLTY_CD=IM", "QLTY_CD_CFNM=冲击功", "QLTY_VAL_WK=45", "MS_QLTY_DIR=H",
						"SMP_SIZE=10x10", "TEST_TEMP=-20", "SMP_CUT_LOC=T" }));
		data.add(rows(new String[] { "COIL_NO=B6C01", "QLTY_CD=IM", "QLTY_SEQ=1", "QLTY_VAL_WK=44", "MS_QLTY_DIR=H" },
				new String[] { "COIL_NO=B6C01", "QLTY_CD=IM", "QLTY_SEQ=2", "QLTY_VAL_WK=46", "MS_QLTY_DIR=H" }));
		return data;
	}

	/**
	 * Header cells are checked at fixed positions, and coil and sample values relative to the rows
	 * where their numbers were found.
	 */
	private static void assertCertificate(Sheet sheet) {
		assertEquals("B6CERT1", sheet.getCell(2, 1).getContents());
		int coilRow = rowOf(sheet, "B6C01");
		assertEquals("Q235B", sheet.getCell(2, coilRow).getContents());
		assertEquals("C", sheet.getCell(18, 5).getContents());
		assertEquals("0.18", sheet.getCell(18, coilRow).getContents());
		int sampleRow = rowOf(sheet, "B6M01");
		assertEquals("310", sheet.getCell(6, sampleRow).getContents());
		assertEquals("T", sheet.getCell(11, sampleRow).getContents());
		// 44 is the QLTY_SEQ 1 impact value, not the 45 of the sample row, so the repeated-impact
		// set must have been written.
		assertEquals("44", sheet.getCell(14, sampleRow).getContents());
		// "ReH" is only the tail of the yield name, and it sits on the row above the sample.
		assertEquals("ReH", sheet.getCell(6, sampleRow - 1).getContents());
	}

	@Test
	public void posCertificateFillsItsTemplate() throws Exception {
		Sheet sheet = build(new PosCertificate(), "PosCertificate.xls", certificateData(), 5);
		assertCertificate(sheet);
		// The user cell is template-specific: (10,33) here against (8,31) in the Sp1 template.
		assertEquals("B6USER", sheet.getCell(10, 33).getContents());
	}

	@Test
	public void posCertificateSp1FillsItsTemplate() throws Exception {
		Sheet sheet = build(new PosCertificateSp1(), "PosCertificateSp1.xls", certificateData(), 5);
		assertCertificate(sheet);
		assertEquals("B6USER", sheet.getCell(8, 31).getContents());
	}

	@Test
	public void bjCertBookBuilderFillsItsTemplateWithRoundedThicknesses() throws Exception {
		List data = new ArrayList();
		data.add(rows(new String[] { "COIL_NO=B6C02", "SPEC_STL_GRD=SPCC", "CEIL_LEN=2000", "THK_WD=1.0*1250", "CONT_NO=B6K1", "TH1_THK=2.46",
				"TH2_THK=1.04", "PRINT_ZS_NO=ZS1", "CEIL_NO=B6C02", "MPRO_CD=P" }));
		// The middle slot is an empty row set; the builder still gets three entries.
		data.add(rows());
		data.add(rows(new String[] { "CEIL_NO=B6C02", "MATR_TS=410", "YI2=35" }));
		Sheet sheet = build(new BjCertBookBuilder(), "BjCertBookBuilder.xls", data, 5);
		assertEquals("B6C02", sheet.getCell(0, 2).getContents());
		assertEquals("B6K1", sheet.getCell(11, 0).getContents());
		assertEquals("接受", sheet.getCell(58, 2).getContents());
		assertEquals("410", sheet.getCell(25, 3).getContents());
		// TH1_THK 2.46 shows as 2.5 and TH2_THK 1.04 as 1.0, each rounded to one decimal between
		// dots.
		assertEquals(".2.5..", sheet.getCell(0, 3).getContents());
		assertEquals(".1.0..", sheet.getCell(0, 4).getContents());
		assertEquals("mm", sheet.getCell(2, 2).getContents());
		// a second coil has its own unit marks
		data.set(0, rows(new String[] { "COIL_NO=B6C02", "CONT_NO=B6K1" }, new String[] { "COIL_NO=B6C05" }));
		sheet = build(new BjCertBookBuilder(), "BjCertBookBuilder.xls", data, 5);
		// The second coil's block starts at row 8, six rows below the first coil's row 2.
		assertEquals("B6C05", sheet.getCell(0, 8).getContents());
		assertEquals("mm", sheet.getCell(2, 8).getContents());
	}

	@Test
	public void lgLzkPrintFillsItsTemplateWithOrWithoutChemistry() throws Exception {
		List data = new ArrayList();
		data.add(rows(new String[] { "PRINT_ZH_NO=ZH1", "CHAN_XIAN=1580", "CAR_NO=CAR1", "DATE_=20240101", "REG_NM=B6USER", "NEED_CHEM=Y" }));
		data.add(rows(new String[] { "COIL_NO=B6C03", "SPEC_STL_GRD=Q195" }));
		data.add(rows(new String[] { "COIL_NO=B6C03", "C=0.08", "SI=0.1" }));
		Sheet sheet = build(new LGLzkPrint(), "LGLzkPrint.xls", data, 5);
		assertEquals("ZH1", sheet.getCell(1, 1).getContents());
		assertEquals("B6C03", sheet.getCell(0, 3).getContents());
		assertEquals("0.08", sheet.getCell(1, 13).getContents());

		data.set(0, rows(new String[] { "PRINT_ZH_NO=ZH2", "REG_NM=B6USER", "NEED_CHEM=N" }));
		data.set(1, rows(new String[] { "COIL_NO=B6C04", "SPEC_STL_GRD=Q195" }));
		data.set(2, rows(new String[] { "COIL_NO=B6C04", "C=0.09" }));
		sheet = build(new LGLzkPrint(), "LGLzkPrint.xls", data, 5);
		// With NEED_CHEM N the chemistry cell stays empty, even though a C value of 0.09 is
		// supplied.
		assertEquals("", sheet.getCell(1, 13).getContents());
	}

	@Test
	public void posCertSaveReadsTheRequest() {
		Map<String, String[]> params = Collections.singletonMap("CRET_NO", new String[] { "B6CERT2" });
		// The proxy answers three methods only; every other method returns null.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletRequest.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getParameterMap":
						return params;
					case "getMethod":
						return "POST";
					case "getAttributeNames":
						return Collections.enumeration(Collections.emptyList());
					default:
						return null;
					}
				});
		PosContext ctx = new PosContext();
		ctx.setPosRequest(request, null);
		ctx.put("ServiceName", "PosCertSave-service");
		PosBizProvider.getController().doAction(ctx);
		// The parameter arrives as the String[] taken from getParameterMap.
		assertArrayEquals(new String[] { "B6CERT2" }, (String[]) ctx.get("CRET_NO"));
	}
}
