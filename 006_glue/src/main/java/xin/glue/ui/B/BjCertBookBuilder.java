/*
 * Fills a certificate sheet from a template workbook, using the lists the parent engine keeps in
 * dataList. The first list holds one map per coil. The public setData writes the header from its
 * first map, inserts blank formatted rows for the others, and calls the private setData to write
 * every coil block. Each label copies the format of a template cell, so the output keeps the
 * template layout. Quality figures come from the third list, matched by coil number in setQlty.
 */
package xin.glue.ui.B;

import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.CellFormat;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import xin.glue.ui.common.blob.PosExcelEngine;

public class BjCertBookBuilder extends PosExcelEngine {

    private PosLog logger = PosLogFactory.getLogger(getClass());

    public BjCertBookBuilder(){
        super();
    }

    /**
     * Number of columns, from 0, that addBlankRow fills with formatted empty cells; columns past
     * 20 in an inserted row get no cell.
     */
    private int  TotalCols=21;
    /**
     * Coil number placed in header cell (8,4). Only setSample assigns it, so it is null until that
     * runs.
     */
    private String pageCoilNo =null;
    
    /**
     * Runs one pass per coil map. Pass 0 writes the header, and later passes insert two blank rows
     * styled like template row 3. Every pass then calls the private setData, which writes all coil
     * rows, so with n coils the rows are written n times and later passes overwrite earlier ones.
     */
    @Override
    protected void setData(Workbook rwb, WritableWorkbook wb)throws RowsExceededException, WriteException {

        logger.logInfo("-----------BjCertBookBuilder in setData---------------");
        
        Sheet tp = rwb.getSheet(0);
        WritableSheet  sheet = wb.getSheet(0);
        
        List list = (List)dataList.get(0);

        // With an empty first list no header or rows are written, but the template is still closed
        // below.
        for(int j=0;j< list.size();j++){
            
            if(j==0){
                this.setHeader(tp, sheet);    
            }
            else {
                    // For three coils, pass 1 inserts at rows 4 and 8 and pass 2 at rows 10 and
                    // 12: the first position moves by 6 per coil, the second by 4.
                    this.addBlankRow(sheet,4+(j-1)*6, tp, 3, 4+(j-1)*6);
                    this.addBlankRow(sheet,8+4*(j-1), tp, 3, 8+4*(j-1));

            }

            this.setData(wb, tp);
        
        }

        // Only the template is closed here; wb is left open for the caller.
        rwb.close();        
        
    }

    /**
     * Writes one block per coil map with its fields on row i*6+2, so the first three coils use
     * rows 2, 8 and 14. Each label takes its format from template row 2 in the same column.
     */
    private void setData(WritableWorkbook wb, Sheet rs) throws WriteException, RowsExceededException {
        
        //获取第一张sheet
        WritableSheet sheet = wb.getSheet(0);

        List list = (List)dataList.get(0);

        //0,1,5,6-7,[8-12],13-14,[15-17]
        for(int i=0;i< list.size();i++){
            
            Map dataMap = (Map)list.get(i);
            //coil no
            Label coil_no_cell = new Label(0,i*6+2,dataMap.get("COIL_NO")==null?"":dataMap.get("COIL_NO").toString(),rs.getCell(0,2).getCellFormat());
            sheet.addCell(coil_no_cell);    
            
            //品种(商品代码)
            Label spec_stl_grd_cell = new Label(1,i*6+2,dataMap.get("SPEC_STL_GRD")==null?"":dataMap.get("SPEC_STL_GRD").toString(),rs.getCell(1,2).getCellFormat());
            sheet.addCell(spec_stl_grd_cell);
            
            //定尺长CEIL_LEN
            this.setSize(rs,sheet,i*6+2);
            
            Label ceil_len_cell = new Label(3,i*6+2,dataMap.get("CEIL_LEN")==null?"":dataMap.get("CEIL_LEN").toString(),rs.getCell(3,2).getCellFormat());
            sheet.addCell(ceil_len_cell);
            
            //尺寸(起始厚*宽)
            Label thk_wd_cell = new Label(5,i*6+2,dataMap.get("THK_WD")==null?"":dataMap.get("THK_WD").toString(),rs.getCell(5,2).getCellFormat());
            sheet.addCell(thk_wd_cell);
            
            //厚公差范围
            thk_wd_cell = new Label(9,i*6+2,dataMap.get("THK_RNG")==null?"":dataMap.get("THK_RNG").toString(),rs.getCell(9,2).getCellFormat());
            sheet.addCell(thk_wd_cell);
            
            thk_wd_cell = new Label(11,i*6+2,dataMap.get("THK_SYEM")==null?"":dataMap.get("THK_SYEM").toString(),rs.getCell(11,2).getCellFormat());
            sheet.addCell(thk_wd_cell);
            
            thk_wd_cell = new Label(12,i*6+2,dataMap.get("THK_XYEM")==null?"":dataMap.get("THK_XYEM").toString(),rs.getCell(12,2).getCellFormat());
            sheet.addCell(thk_wd_cell);
            //宽公差范围
            thk_wd_cell = new Label(14,i*6+2,dataMap.get("WD_RNG")==null?"":dataMap.get("WD_RNG").toString(),rs.getCell(14,2).getCellFormat());
            sheet.addCell(thk_wd_cell);
            
            thk_wd_cell = new Label(16,i*6+2,dataMap.get("WD_SYEM")==null?"":dataMap.get("WD_SYEM").toString(),rs.getCell(16,2).getCellFormat());
            sheet.addCell(thk_wd_cell);
            
            thk_wd_cell = new Label(17,i*6+2,dataMap.get("WS_XYEM")==null?"":dataMap.get("WS_XYEM").toString(),rs.getCell(17,2).getCellFormat());
            sheet.addCell(thk_wd_cell);

            // Quality figures go on the row just below the coil row, looked up by the map's
            // CEIL_NO, while the coil cell itself shows COIL_NO.
            setQlty(rs,sheet,dataMap.get("CEIL_NO")==null?"":dataMap.get("CEIL_NO").toString(),dataMap.get("MPRO_CD")==null?"":dataMap.get("MPRO_CD").toString(),i*6+3);
            
            //理论重量CEIL_WGHT
            Label ceil_wght_cell = new Label(19,i*6+2,dataMap.get("CEIL_WGHT")==null?"":dataMap.get("CEIL_WGHT").toString(),rs.getCell(19,2).getCellFormat());
            sheet.addCell(ceil_wght_cell);

            //实际重量实际重量MEAS_WGHT
            Label ceil_out_wght_cell = new Label(20,i*6+2,dataMap.get("CEIL_out_WGHT")==null?"":dataMap.get("CEIL_out_WGHT").toString(),rs.getCell(20,2).getCellFormat());
            sheet.addCell(ceil_out_wght_cell);
            
            //厚 27-35SYEM THK_SYEM薄边厚ZOTE
            Label syem_cell = new Label(27,i*6+2,dataMap.get("THK_SYEM")==null?"":dataMap.get("THK_SYEM").toString(),rs.getCell(27,2).getCellFormat());
            sheet.addCell(syem_cell); 

            Label zote_cell = new Label(28,i*6+2,dataMap.get("THK_ZOTE")==null?"":dataMap.get("THK_ZOTE").toString(),rs.getCell(28,2).getCellFormat());
            sheet.addCell(zote_cell); 
            
            syem_cell = new Label(31,i*6+2,dataMap.get("THK_SYEM2")==null?"":dataMap.get("THK_SYEM2").toString(),rs.getCell(31,2).getCellFormat());
            sheet.addCell(syem_cell); 
            
            zote_cell = new Label(34,i*6+2,dataMap.get("THK_XYEM")==null?"":dataMap.get("THK_XYEM").toString(),rs.getCell(34,2).getCellFormat());
            sheet.addCell(zote_cell); 
            
            zote_cell = new Label(35,i*6+2,dataMap.get("THK_ZOTE2")==null?"":dataMap.get("THK_ZOTE2").toString(),rs.getCell(35,2).getCellFormat());
            sheet.addCell(zote_cell); 
            
            //   宽 43-50ZOTE WD_ZOTE
            Label wd_cell = new Label(43,i*6+2,dataMap.get("WD_ZOTE")==null?"":dataMap.get("WD_ZOTE").toString(),rs.getCell(43,2).getCellFormat());
            sheet.addCell(wd_cell);
            
            Label wd_cell2 = new Label(46,i*6+2,dataMap.get("WD_SYEM")==null?"":dataMap.get("WD_SYEM").toString(),rs.getCell(46,2).getCellFormat());
            sheet.addCell(wd_cell2);
            
            Label wd_cell3 = new Label(47,i*6+2,dataMap.get("WD_ZOTE2")==null?"":dataMap.get("WD_ZOTE2").toString(),rs.getCell(47,2).getCellFormat());
            sheet.addCell(wd_cell3);

            //  凸厚51-56凸ZOTE2  THK_TH ; 
            String sThk = dataMap.get("THK_THK")==null?"T":dataMap.get("THK_THK").toString();
            if("T".equals(sThk)){
                Label thk_cell3 = new Label(52,i*6+2,"√",rs.getCell(52,2).getCellFormat());
                sheet.addCell(thk_cell3);
            }else{
                Label thk_cell3 = new Label(54,i*6+2,"√",rs.getCell(54,2).getCellFormat());
                sheet.addCell(thk_cell3);
            }
            
            
            //  镰刀弯57 WD_LDW
            sThk = dataMap.get("WD_LDW")==null?"N":dataMap.get("WD_LDW").toString();
            if("N".equals(sThk)){
                Label thk_cell3 = new Label(57,i*6+2,dataMap.get("WD_LDW")==null?"":dataMap.get("WD_LDW").toString(),rs.getCell(57,2).getCellFormat());
                sheet.addCell(thk_cell3);
            }
           
            
                
            //判定=接受/不接受
            Label accept_cell = new Label(58,i*6+2,"接受",rs.getCell(58,2).getCellFormat());
            sheet.addCell(accept_cell);
        }   
    }

    /**
     * Fills header rows 0 to 5 from the first coil map only. Rows 3 and 4 each join three
     * thickness readings, each first passed to NumberUtil.toStrDecimal with 1.
     */
    private void setHeader(Sheet rs, WritableSheet sheet) throws WriteException, RowsExceededException {
        
        List list = (List)dataList.get(0);
        Map dataMap = (Map)list.get(0);

        
        Label header_cell = new Label(2,0,dataMap.get("PCL_COLR_FINI_NM")==null?"":dataMap.get("PCL_COLR_FINI_NM").toString(),rs.getCell(2,0).getCellFormat());
        sheet.addCell(header_cell);     
        
        header_cell = new Label(11,0,dataMap.get("CONT_NO")==null?"":dataMap.get("CONT_NO").toString(),rs.getCell(11,0).getCellFormat());
        sheet.addCell(header_cell);
        
        header_cell = new Label(18,0, dataMap.get("PRINT_ZS_NO")==null?"":dataMap.get("PRINT_ZS_NO").toString(),rs.getCell(18,0).getCellFormat());
        sheet.addCell(header_cell);
        
        header_cell = new Label(11,1,dataMap.get("WKST_NM")==null?"":dataMap.get("WKST_NM").toString(),rs.getCell(11,1).getCellFormat());
        sheet.addCell(header_cell);
        
        header_cell = new Label(14,1,dataMap.get("REPETITION")==null?"":dataMap.get("REPETITION").toString(),rs.getCell(14,1).getCellFormat());
        sheet.addCell(header_cell);
        
         header_cell = new Label(18,1,dataMap.get("DATE_")==null?"":dataMap.get("DATE_").toString(),rs.getCell(18,1).getCellFormat());
        sheet.addCell(header_cell);
        
        // s is never empty after the TH1 step, so each later check always takes its first branch.
        // With converted readings a, b, c the result is ".a.b.c". An empty TH1 gives ".0..b.c",
        // and an empty TH4 or TH6 leaves its slot blank.
        String s = "";
        String sColr = ".";
        s=dataMap.get("TH1_THK")==null?"":dataMap.get("TH1_THK").toString();
        if(null != s && s.length() > 0){
            s = NumberUtil.toStrDecimal(s, 1);
        }
        if(null != s && s.length() > 0){
            s = sColr+s;
        }else{
            s = ".0"+sColr;
        }
        s=s+sColr;
        String t=dataMap.get("TH4_THK")==null?"":dataMap.get("TH4_THK").toString();
        if(null != t && t.length() > 0){
            t = NumberUtil.toStrDecimal(t, 1);
        }
        s+=t;
        if(null != s && s.length() > 0){
            s = s+sColr;
        }else{
            s = s+".0"+sColr;
        }
        t=dataMap.get("TH6_THK")==null?"":dataMap.get("TH6_THK").toString();
        if(null != t && t.length() > 0){
            t = NumberUtil.toStrDecimal(t, 1);
        }
        s+=t;
        if(null != s && s.length() > 0){
            s = s+"";
        }else{
            s = s+".0";
        }
        

        header_cell = new Label(0,3, s,rs.getCell(0,3).getCellFormat());
        sheet.addCell(header_cell);

        header_cell = new Label(15,3,dataMap.get("OIL_LUBI_WGHT")==null?"":dataMap.get("OIL_LUBI_WGHT").toString(),rs.getCell(15,3).getCellFormat());
        sheet.addCell(header_cell);


       // Same joining for TH2, TH5 and TH7, but the first step adds the trailing dot itself. With
       // readings a, b, c the result is again ".a.b.c", while an empty TH2 gives ".0.b.c", one dot
       // fewer than row 3.
       s=dataMap.get("TH2_THK")==null?"":dataMap.get("TH2_THK").toString();
        if(null != s && s.length() > 0){
            s = NumberUtil.toStrDecimal(s, 1);
        }
        if(null != s && s.length() > 0){
           s = sColr+s+sColr;
        }else{
            s = ".0"+sColr;
        }
        t=dataMap.get("TH5_THK")==null?"":dataMap.get("TH5_THK").toString();
        if(null != t && t.length() > 0){
            t = NumberUtil.toStrDecimal(t, 1);
        }
        s+=t;
        if(null != s && s.length() > 0){
            s = s+sColr;
        }else{
            s = s+".0"+sColr;
        }
        t=dataMap.get("TH7_THK")==null?"":dataMap.get("TH7_THK").toString();
        if(null != t && t.length() > 0){
            t = NumberUtil.toStrDecimal(t, 1);
        }
        s+=t;
        if(null != s && s.length() > 0){
            s = s+"";
        }else{
            s = s+".0";
        }
 
        header_cell = new Label(0,4, s ,rs.getCell(0,4).getCellFormat());
        sheet.addCell(header_cell);
     
        header_cell = new Label(15,4,dataMap.get("SUM_MEAS_WGHT")==null?"":dataMap.get("SUM_MEAS_WGHT").toString(),rs.getCell(15,4).getCellFormat());
        sheet.addCell(header_cell);
     
        header_cell = new Label(17,4,   dataMap.get("LINE_SPEED")==null?"":dataMap.get("LINE_SPEED").toString(),rs.getCell(17,4).getCellFormat());
        sheet.addCell(header_cell);  
        
        header_cell = new Label(18,4,  dataMap.get("LUBIC_WGHT")==null?"":dataMap.get("LUBIC_WGHT").toString() ,rs.getCell(18,4).getCellFormat());
        sheet.addCell(header_cell);  
     
        // Takes the coil number stored by setSample rather than a field of the map.
        header_cell = new Label(8,4, this.pageCoilNo ,rs.getCell(8,4).getCellFormat());
        sheet.addCell(header_cell);  
        
        header_cell = new Label(0,5,dataMap.get("MESSAGE")==null?"":dataMap.get("MESSAGE").toString(),rs.getCell(0,5).getCellFormat());
        sheet.addCell(header_cell);
        
        header_cell = new Label(18,5,dataMap.get("FIN_ITEM")==null?"":dataMap.get("FIN_ITEM").toString(),rs.getCell(18,5).getCellFormat());
        sheet.addCell(header_cell);
    }

    /**
     * Inserts a row at curRow, which moves later rows down. It then fills columns 0 to TotalCols-1
     * with empty text in the formats of template row refRow, so the new row keeps the template
     * borders.
     */
    @Override
    protected void addBlankRow(WritableSheet sheet, int curRow, Sheet rs, int refRow, int rows) throws WriteException {
        
        sheet.insertRow(curRow);

        for(int ii=0; ii < TotalCols; ii++) {

            Cell cell = rs.getCell(ii,refRow);
            CellFormat cf = cell.getCellFormat();

            Label cellData = new Label(ii,curRow,"", cf);                    
            sheet.addCell(cellData);
            cellData = null;
        }
    }
    
    
    /**
     * Writes the fixed "mm" and "-" labels to columns 2, 4, 9, 10, 13 and 14 of the given row,
     * each formatted like template row 2 in that column.
     */
    private void setSize(Sheet rs,WritableSheet sheet,int row) throws WriteException, RowsExceededException{
    
    
        Label lbRemark = new Label(2,row,"mm",rs.getCell(2,2).getCellFormat());
        sheet.addCell(lbRemark);
        
        //"-"
        lbRemark = new Label(4,row,"-",rs.getCell(4,2).getCellFormat());
        sheet.addCell(lbRemark);

        //宽起ceil_wd_start,宽止ceil_wd_stop
        lbRemark = new Label(9,row,"mm",rs.getCell(9,2).getCellFormat());
        sheet.addCell(lbRemark);

        //"-"
        lbRemark = new Label(10,row,"-",rs.getCell(10,2).getCellFormat());
        sheet.addCell(lbRemark);

        //宽止 ceil_wd_stop
        lbRemark = new Label(13,row,"mm",rs.getCell(13,2).getCellFormat());
        sheet.addCell(lbRemark);

        //"-"
        lbRemark = new Label(14,row,"-",rs.getCell(14,2).getCellFormat());
        sheet.addCell(lbRemark);

    
    }

    /**
     * Scans the third list for the first map whose CEIL_NO equals coilNo. It writes that map's
     * ELMT_RSLT to column 39 of curRow in the format of template cell (39,5), then stops. With no
     * match nothing is written, and a map without CEIL_NO makes toString throw.
     */
    private void setChem(Sheet rs,WritableSheet sheet,String coilNo,int curRow) throws WriteException, RowsExceededException{
    
        List  list = (List)dataList.get(2);
        Map dataMap = null;
        for(int i=0;i< list.size();i++){
            dataMap = (Map)list.get(i);
            if(coilNo.equals(dataMap.get("CEIL_NO").toString())){
                                
                //全元素LINE=异
                Label global_cell= new Label(39,curRow,dataMap.get("ELMT_RSLT")==null?"":dataMap.get("ELMT_RSLT").toString(),rs.getCell(39,5).getCellFormat());
                sheet.addCell(global_cell);

                break;
            }   
        }
    }
    
    /**
     * Walks the fourth list. For each map it adds a page break at samplCount*6 and inserts two
     * rows, then copies template text and formats across TotalCols columns row by row. samplCount
     * also rises inside the inner loop, so the row bound it sets moves as the loop runs.
     */
    private void setSample(Sheet rs,WritableSheet sheet) throws WriteException, RowsExceededException{

    /*********取样类型=ForceSamp****START********/
    List list = (List)dataList.get(3);
    Map dataMap = null;
    Cell  cell = (Cell)rs.getCell(0,6);
    int samplCount = 0 ;
    
    for(int i=0;i< list.size();i++){
        dataMap = (Map)list.get(i);
        sheet.addRowPageBreak(samplCount*6);
        sheet.insertRow(samplCount*6+1);
        sheet.insertRow(samplCount*6);
        for(int ii=samplCount*6+2;ii <= (samplCount+1)*6+2;ii++){
        
            // The number (samplCount*5+i-1) is put in front of CEIL_NO to form the key passed to
            // setChem; for samplCount 0 and i 0 the prefix is -1.
            setChem(rs,sheet,(samplCount*5+i-1)+dataMap.get("CEIL_NO").toString(),ii);
        
            for(int j=0;j < TotalCols ;j++){
                cell = (Cell)rs.getCell(j,ii);
                Label userlBay = new Label(j,ii,cell.toString(),cell.getCellFormat());
                sheet.addCell(userlBay);
            }
            samplCount++;   
        }       
    }   
    // dataMap here is the last map seen in the loop. With an empty fourth list it is still null,
    // and this call throws NullPointerException.
    this.pageCoilNo =dataMap.get("CEIL_NO")==null?"":dataMap.get("CEIL_NO").toString();
    this.setSize(rs,sheet,2);
       
    // A missing MPRO_CD becomes "0" here, whereas setData passes empty text; neither matches any
    // code setQlty accepts.
    setQlty(rs,sheet,dataMap.get("CEIL_NO")==null?"":dataMap.get("CEIL_NO").toString(),dataMap.get("MPRO_CD")==null?"0":dataMap.get("MPRO_CD").toString(),5*(samplCount-1));
    }

    /**
     * Writes only when qltyCD contains P, N or L, or is exactly "C": "PN" and "C" qualify, "CX"
     * does not. It takes the first third-list map whose CEIL_NO equals coilNo and writes MATR_TS
     * to column 25 and YI2 to column 23 of curRow. Unlike the coil-row cells, the format comes
     * from the template cell at curRow itself.
     */
    private void setQlty(Sheet rs,WritableSheet sheet,String coilNo,String qltyCD,int curRow) throws WriteException, RowsExceededException{
                
        //屈服延伸率=abcdefgh partc.abcdeh  gh:EL ：P:abcdef yi2
        
        List list  = (List)dataList.get(2);
        Map dataMap = null;
        
        if(qltyCD.contains("P") || qltyCD.contains("N") || "C".equals(qltyCD)  || qltyCD.contains("L")){
            
            for(int i=0;i< list.size();i++){

                dataMap = (Map)list.get(i);
                if(coilNo.equals(dataMap.get("CEIL_NO").toString())){
                    
                    Label m_rt_cell0= new Label(25,curRow,dataMap.get("MATR_TS")==null?"":dataMap.get("MATR_TS").toString(),rs.getCell(25,curRow).getCellFormat());
                    sheet.addCell(m_rt_cell0);
                
                    m_rt_cell0= new Label(23,curRow,dataMap.get("YI2")==null?"":dataMap.get("YI2").toString(),rs.getCell(23,curRow).getCellFormat());
                    sheet.addCell(m_rt_cell0);

                break;
                }
            }
        }


    }
    
}
