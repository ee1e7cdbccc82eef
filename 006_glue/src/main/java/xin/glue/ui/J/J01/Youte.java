/*
 * Holds one coil's inspection and delivery record as a serializable bean: sample and heat
 * identifiers, customer and product codes, measured dimensions and weights, up to five defect
 * code/name pairs, a grade and description for each judgement category, and order and shipping
 * details. Callers fill it either through the all-argument constructor or through the no-argument
 * constructor followed by setters, and read it back through matching getters. No method checks or
 * derives any value. Identity is narrower than content: equals and hashCode look only at
 * old_sampl_no, while toString prints every field.
 */
package xin.glue.ui.J.J01;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Mutable record with no rules linking its fields; any field may be null, and every reference is
 * stored and returned exactly as given. Strings and BigDecimal are immutable, so a caller holding
 * a returned reference cannot alter the value kept here.
 */
public class Youte implements Serializable {
	/**
	 * Fixed serialization id that Java checks when reading a serialized Youte. Changing it makes
	 * instances written earlier fail to deserialize with an InvalidClassException. Adding fields
	 * while keeping the same id still reads old data, with the new object fields left null.
	 */
	private static final long serialVersionUID = -449769206299992881L;
	/**
	 * 试样号
	 */
	private String old_sampl_no;
	/**
	 * Carried only through the constructor, the accessors and toString; like every field except
	 * old_sampl_no, it has no effect on equals or hashCode.
	 */
	private String coil_source;
	/**
	 * 钢卷用途
	 */
	private String coil_sort;
	/**
	 * 客户编码
	 */
	private String ordcust_cd;
	/**
	 * 客户名称
	 */
	private String cust_nm;
	/**
	 * 炉号
	 */
	private String charge;
	/**
	 * 材料编号
	 */
	private String smp_no;
	/**
	 * 产品代码
	 */
	private String prd_code;
	
	/**
	 * 产品名称
	 */
	private String prd_name;
	/**
	 * 标准代码
	 */
	private String std_code;
	
	/**
	 * 标准名字
	 */
	private String std_name;
	
	/**
	 * 钢种编码
	 */
	private String steel_code;
	
	/**
	 * 钢种名字
	 */
	private String steel_name;
	
	/**
	 * 钢卷厚度
	 */
	private BigDecimal coil_thk;
	/**
	 * 钢卷宽度
	 */
	private BigDecimal coil_wth;
	/**
	 * 钢卷长度
	 */
	private BigDecimal coil_len;
	/**
	 * 钢卷内径
	 */
	private BigDecimal coil_india;
	/**
	 * 钢卷外径
	 */
	private BigDecimal coil_outdia;
	/**
	 * 钢卷重量
	 */
	private BigDecimal coil_wgt;
	/**
	 * 钢卷实际重量
	 */
	private BigDecimal act_wgt;
	/**
	 * 轧制时间
	 */
	private String mill_dtime;
	/**
	 * 缺陷代码1
	 */
	private String flaw_code1;
	/**
	 * 缺陷名字1
	 */
	private String flaw_name1;
	/**
	 * 缺陷代码2
	 */
	private String flaw_code2;
	
	/**
	 * 缺陷名称2
	 */
	private String flaw_name2;
	/**
	 * 缺陷代码3
	 */
	private String flaw_code3;
	
	
	/**
	 * 缺陷名称3
	 */
	private String flaw_name3;
	
	
	/**
	 * 缺陷代码4
	 */
	private String flaw_code4;
	
	
	/**
	 * 缺陷名称4
	 */
	private String flaw_name4;
	
	/**
	 * 缺陷代码5
	 */
	private String flaw_code5;
	
	
	/**
	 * 缺陷名称5
	 */
	private String flaw_name5;
	
	
	/**
	 * 成分判定等级
	 */
	private String ingr_dec_grd;
	/**
	 * 成分判定说明
	 */
	private String ingr_dec_name;
	/**
	 * 外型判定等级
	 */
	private String extshape_dec_grd;
	/**
	 * 外形判定说明
	 */
	private String extshape_dec_name;
	/**
	 * 尺寸判定结果
	 */
	private String size_dec_rst;
	/**
	 * 尺寸判定说明
	 */
	private String size_dec_name;
	/**
	 * 材质判定等级
	 */
	private String matlqlty_dec_grd;
	/**
	 * 材质判定说明
	 */
	private String matlqlty_dec_name;
	

	/**
	 * 重量判定结果
	 */
	private String wgt_dec_rst;
	/**
	 * 重量判定说明
	 */
	private String wgt_dec_name;
	/**
	 * 综合判定等级
	 */
	private String tot_dec_grd;
	/**
	 * 综合判定说明
	 */
	private String tot_dec_name;
	/**
	 * 状态
	 */
	private String status;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 操作人员
	 */
	private String create_opr;
	/**
	 * 订单号
	 */
	private String orderNo;
	/**
	 * 生产订单号
	 */
	private String prodOrderNo;
	/**
	 * 订单名称
	 */
	private String ord_nm;
	/**
	 * 指令钢卷厚度
	 */
	private String instr_coil_thk;
	/**
	 * 指令钢卷宽度
	 */
	private String instr_coil_wth;
	/**
	 * 出货类型
	 */
	private String dliv_tp;
	/**
	 * 运输车号
	 */
	private String trans_car_no;
	/**
	 * 包装方式
	 */
	private String packagel;
	/**
	 *目的地
	 */
	private String destpcd;

	/**
	 * Leaves every field null, so values must then be set one by one. An instance left like this
	 * still compares equal to any other Youte whose old_sampl_no is also null.
	 */
	public Youte() {

	}

	/**
	 * Takes one argument per field in the same order as the field declarations. Most parameters
	 * are String, so two adjacent arguments can be swapped without any compile error; check
	 * positions when editing a call site. Nothing is validated or copied.
	 */
	public Youte(String old_sampl_no, String coil_source, String coil_sort, String ordcust_cd, String cust_nm,
			String charge, String smp_no, String prd_code, String prd_name, String std_code, String std_name,
			String steel_code, String steel_name, BigDecimal coil_thk, BigDecimal coil_wth, BigDecimal coil_len,
			BigDecimal coil_india, BigDecimal coil_outdia, BigDecimal coil_wgt, BigDecimal act_wgt, String mill_dtime,
			String flaw_code1, String flaw_name1, String flaw_code2, String flaw_name2, String flaw_code3,
			String flaw_name3, String flaw_code4, String flaw_name4, String flaw_code5, String flaw_name5,
			String ingr_dec_grd, String ingr_dec_name, String extshape_dec_grd, String extshape_dec_name,
			String size_dec_rst, String size_dec_name, String matlqlty_dec_grd, String matlqlty_dec_name,
			String wgt_dec_rst, String wgt_dec_name, String tot_dec_grd, String tot_dec_name, String status,
			String remark, String create_opr, String orderNo, String prodOrderNo, String ord_nm, String instr_coil_thk,
			String instr_coil_wth, String dliv_tp, String trans_car_no, String packagel, String destpcd) {
		// Runs Object's constructor, which the language would call anyway; it has no effect on the
		// fields.
		super();
		this.old_sampl_no = old_sampl_no;
		this.coil_source = coil_source;
		this.coil_sort = coil_sort;
		this.ordcust_cd = ordcust_cd;
		this.cust_nm = cust_nm;
		this.charge = charge;
		this.smp_no = smp_no;
		this.prd_code = prd_code;
		this.prd_name = prd_name;
		this.std_code = std_code;
		this.std_name = std_name;
		this.steel_code = steel_code;
		this.steel_name = steel_name;
		// Measured sizes and weights are kept as BigDecimal, so a value such as 2.50 keeps its
		// scale exactly. No unit conversion or rounding is applied here.
		this.coil_thk = coil_thk;
		this.coil_wth = coil_wth;
		this.coil_len = coil_len;
		this.coil_india = coil_india;
		this.coil_outdia = coil_outdia;
		this.coil_wgt = coil_wgt;
		this.act_wgt = act_wgt;
		// The milling time is a String, so no date format is enforced; parsing or ordering it is
		// left to whoever reads it.
		this.mill_dtime = mill_dtime;
		// The five defect slots are independent pairs. Nothing ties a code to its name or requires
		// slots to be filled from 1 upward, so an empty slot 2 next to a filled slot 3 is
		// accepted.
		this.flaw_code1 = flaw_code1;
		this.flaw_name1 = flaw_name1;
		this.flaw_code2 = flaw_code2;
		this.flaw_name2 = flaw_name2;
		this.flaw_code3 = flaw_code3;
		this.flaw_name3 = flaw_name3;
		this.flaw_code4 = flaw_code4;
		this.flaw_name4 = flaw_name4;
		this.flaw_code5 = flaw_code5;
		this.flaw_name5 = flaw_name5;
		this.ingr_dec_grd = ingr_dec_grd;
		this.ingr_dec_name = ingr_dec_name;
		this.extshape_dec_grd = extshape_dec_grd;
		this.extshape_dec_name = extshape_dec_name;
		this.size_dec_rst = size_dec_rst;
		this.size_dec_name = size_dec_name;
		this.matlqlty_dec_grd = matlqlty_dec_grd;
		this.matlqlty_dec_name = matlqlty_dec_name;
		this.wgt_dec_rst = wgt_dec_rst;
		this.wgt_dec_name = wgt_dec_name;
		this.tot_dec_grd = tot_dec_grd;
		this.tot_dec_name = tot_dec_name;
		this.status = status;
		this.remark = remark;
		this.create_opr = create_opr;
		this.orderNo = orderNo;
		this.prodOrderNo = prodOrderNo;
		this.ord_nm = ord_nm;
		// Unlike the measured coil_thk and coil_wth, the instructed thickness and width are
		// Strings. Comparing instructed size with measured size therefore needs a conversion such
		// as new BigDecimal(instr_coil_thk), which throws NumberFormatException on text that is
		// not a number.
		this.instr_coil_thk = instr_coil_thk;
		this.instr_coil_wth = instr_coil_wth;
		this.dliv_tp = dliv_tp;
		this.trans_car_no = trans_car_no;
		this.packagel = packagel;
		this.destpcd = destpcd;
	}

	/**
	 * Each getter and setter below reads or writes one field with no side effects. Each name is
	 * the field name with its first letter capitalised, so JavaBeans introspection sees property
	 * names such as old_sampl_no.
	 */
	public String getOld_sampl_no() {
		return old_sampl_no;
	}

	public void setOld_sampl_no(String old_sampl_no) {
		this.old_sampl_no = old_sampl_no;
	}

	public String getCoil_source() {
		return coil_source;
	}

	public void setCoil_source(String coil_source) {
		this.coil_source = coil_source;
	}

	public String getCoil_sort() {
		return coil_sort;
	}

	public void setCoil_sort(String coil_sort) {
		this.coil_sort = coil_sort;
	}

	public String getOrdcust_cd() {
		return ordcust_cd;
	}

	public void setOrdcust_cd(String ordcust_cd) {
		this.ordcust_cd = ordcust_cd;
	}

	public String getCust_nm() {
		return cust_nm;
	}

	public void setCust_nm(String cust_nm) {
		this.cust_nm = cust_nm;
	}

	public String getCharge() {
		return charge;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}

	public String getSmp_no() {
		return smp_no;
	}

	public void setSmp_no(String smp_no) {
		this.smp_no = smp_no;
	}

	public String getPrd_code() {
		return prd_code;
	}

	public void setPrd_code(String prd_code) {
		this.prd_code = prd_code;
	}

	public String getPrd_name() {
		return prd_name;
	}

	public void setPrd_name(String prd_name) {
		this.prd_name = prd_name;
	}

	public String getStd_code() {
		return std_code;
	}

	public void setStd_code(String std_code) {
		this.std_code = std_code;
	}

	public String getStd_name() {
		return std_name;
	}

	public void setStd_name(String std_name) {
		this.std_name = std_name;
	}

	public String getSteel_code() {
		return steel_code;
	}

	public void setSteel_code(String steel_code) {
		this.steel_code = steel_code;
	}

	public String getSteel_name() {
		return steel_name;
	}

	public void setSteel_name(String steel_name) {
		this.steel_name = steel_name;
	}

	/**
	 * Returns the stored BigDecimal itself. Arithmetic done by a caller yields a new object, so
	 * this field stays the same until setCoil_thk is called.
	 */
	public BigDecimal getCoil_thk() {
		return coil_thk;
	}

	public void setCoil_thk(BigDecimal coil_thk) {
		this.coil_thk = coil_thk;
	}

	public BigDecimal getCoil_wth() {
		return coil_wth;
	}

	public void setCoil_wth(BigDecimal coil_wth) {
		this.coil_wth = coil_wth;
	}

	public BigDecimal getCoil_len() {
		return coil_len;
	}

	public void setCoil_len(BigDecimal coil_len) {
		this.coil_len = coil_len;
	}

	public BigDecimal getCoil_india() {
		return coil_india;
	}

	public void setCoil_india(BigDecimal coil_india) {
		this.coil_india = coil_india;
	}

	public BigDecimal getCoil_outdia() {
		return coil_outdia;
	}

	public void setCoil_outdia(BigDecimal coil_outdia) {
		this.coil_outdia = coil_outdia;
	}

	public BigDecimal getCoil_wgt() {
		return coil_wgt;
	}

	public void setCoil_wgt(BigDecimal coil_wgt) {
		this.coil_wgt = coil_wgt;
	}

	public BigDecimal getAct_wgt() {
		return act_wgt;
	}

	public void setAct_wgt(BigDecimal act_wgt) {
		this.act_wgt = act_wgt;
	}

	public String getMill_dtime() {
		return mill_dtime;
	}

	public void setMill_dtime(String mill_dtime) {
		this.mill_dtime = mill_dtime;
	}

	public String getFlaw_code1() {
		return flaw_code1;
	}

	public void setFlaw_code1(String flaw_code1) {
		this.flaw_code1 = flaw_code1;
	}

	public String getFlaw_name1() {
		return flaw_name1;
	}

	public void setFlaw_name1(String flaw_name1) {
		this.flaw_name1 = flaw_name1;
	}

	public String getFlaw_code2() {
		return flaw_code2;
	}

	public void setFlaw_code2(String flaw_code2) {
		this.flaw_code2 = flaw_code2;
	}

	public String getFlaw_name2() {
		return flaw_name2;
	}

	public void setFlaw_name2(String flaw_name2) {
		this.flaw_name2 = flaw_name2;
	}

	public String getFlaw_code3() {
		return flaw_code3;
	}

	public void setFlaw_code3(String flaw_code3) {
		this.flaw_code3 = flaw_code3;
	}

	public String getFlaw_name3() {
		return flaw_name3;
	}

	public void setFlaw_name3(String flaw_name3) {
		this.flaw_name3 = flaw_name3;
	}

	public String getFlaw_code4() {
		return flaw_code4;
	}

	public void setFlaw_code4(String flaw_code4) {
		this.flaw_code4 = flaw_code4;
	}

	public String getFlaw_name4() {
		return flaw_name4;
	}

	public void setFlaw_name4(String flaw_name4) {
		this.flaw_name4 = flaw_name4;
	}

	public String getFlaw_code5() {
		return flaw_code5;
	}

	public void setFlaw_code5(String flaw_code5) {
		this.flaw_code5 = flaw_code5;
	}

	public String getFlaw_name5() {
		return flaw_name5;
	}

	public void setFlaw_name5(String flaw_name5) {
		this.flaw_name5 = flaw_name5;
	}

	public String getIngr_dec_grd() {
		return ingr_dec_grd;
	}

	public void setIngr_dec_grd(String ingr_dec_grd) {
		this.ingr_dec_grd = ingr_dec_grd;
	}

	public String getIngr_dec_name() {
		return ingr_dec_name;
	}

	public void setIngr_dec_name(String ingr_dec_name) {
		this.ingr_dec_name = ingr_dec_name;
	}

	public String getExtshape_dec_grd() {
		return extshape_dec_grd;
	}

	public void setExtshape_dec_grd(String extshape_dec_grd) {
		this.extshape_dec_grd = extshape_dec_grd;
	}

	public String getExtshape_dec_name() {
		return extshape_dec_name;
	}

	public void setExtshape_dec_name(String extshape_dec_name) {
		this.extshape_dec_name = extshape_dec_name;
	}

	public String getSize_dec_rst() {
		return size_dec_rst;
	}

	public void setSize_dec_rst(String size_dec_rst) {
		this.size_dec_rst = size_dec_rst;
	}

	public String getSize_dec_name() {
		return size_dec_name;
	}

	public void setSize_dec_name(String size_dec_name) {
		this.size_dec_name = size_dec_name;
	}

	public String getMatlqlty_dec_grd() {
		return matlqlty_dec_grd;
	}

	public void setMatlqlty_dec_grd(String matlqlty_dec_grd) {
		this.matlqlty_dec_grd = matlqlty_dec_grd;
	}

	public String getMatlqlty_dec_name() {
		return matlqlty_dec_name;
	}

	public void setMatlqlty_dec_name(String matlqlty_dec_name) {
		this.matlqlty_dec_name = matlqlty_dec_name;
	}

	public String getWgt_dec_rst() {
		return wgt_dec_rst;
	}

	public void setWgt_dec_rst(String wgt_dec_rst) {
		this.wgt_dec_rst = wgt_dec_rst;
	}

	public String getWgt_dec_name() {
		return wgt_dec_name;
	}

	public void setWgt_dec_name(String wgt_dec_name) {
		this.wgt_dec_name = wgt_dec_name;
	}

	public String getTot_dec_grd() {
		return tot_dec_grd;
	}

	public void setTot_dec_grd(String tot_dec_grd) {
		this.tot_dec_grd = tot_dec_grd;
	}

	public String getTot_dec_name() {
		return tot_dec_name;
	}

	public void setTot_dec_name(String tot_dec_name) {
		this.tot_dec_name = tot_dec_name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreate_opr() {
		return create_opr;
	}

	public void setCreate_opr(String create_opr) {
		this.create_opr = create_opr;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getProdOrderNo() {
		return prodOrderNo;
	}

	public void setProdOrderNo(String prodOrderNo) {
		this.prodOrderNo = prodOrderNo;
	}

	public String getOrd_nm() {
		return ord_nm;
	}

	public void setOrd_nm(String ord_nm) {
		this.ord_nm = ord_nm;
	}

	/**
	 * Returns the instructed thickness as text exactly as it was set, including null or blank
	 * values; no trimming or parsing is done.
	 */
	public String getInstr_coil_thk() {
		return instr_coil_thk;
	}

	public void setInstr_coil_thk(String instr_coil_thk) {
		this.instr_coil_thk = instr_coil_thk;
	}

	public String getInstr_coil_wth() {
		return instr_coil_wth;
	}

	public void setInstr_coil_wth(String instr_coil_wth) {
		this.instr_coil_wth = instr_coil_wth;
	}

	public String getDliv_tp() {
		return dliv_tp;
	}

	public void setDliv_tp(String dliv_tp) {
		this.dliv_tp = dliv_tp;
	}

	public String getTrans_car_no() {
		return trans_car_no;
	}

	public void setTrans_car_no(String trans_car_no) {
		this.trans_car_no = trans_car_no;
	}

	public String getPackagel() {
		return packagel;
	}

	public void setPackagel(String packagel) {
		this.packagel = packagel;
	}

	public String getDestpcd() {
		return destpcd;
	}

	public void setDestpcd(String destpcd) {
		this.destpcd = destpcd;
	}

	/**
	 * Hashes only old_sampl_no, which keeps it consistent with equals. A null sample number gives
	 * 31*1+0 = 31; otherwise the result is 31 plus the String hash. Changing old_sampl_no while
	 * the object is in a HashSet or is a HashMap key leaves it in the wrong bucket, so set it
	 * before inserting.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((old_sampl_no == null) ? 0 : old_sampl_no.hashCode());
		return result;
	}

	/**
	 * Two records are equal exactly when they have the same runtime class and their old_sampl_no
	 * values are both null or are equal Strings; every other field is ignored. For example, two
	 * instances with old_sampl_no "S1" but different coil_wgt are equal, so a HashSet keeps only
	 * the first one added.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares runtime classes rather than using instanceof, so an instance of a subclass is
		// never equal to a plain Youte, even with the same sample number.
		if (getClass() != obj.getClass())
			return false;
		Youte other = (Youte) obj;
		// Handles a null on this side without calling a method on it. Two null sample numbers
		// count as equal, and a null against a non-null value is unequal.
		if (old_sampl_no == null) {
			if (other.old_sampl_no != null)
				return false;
		} else if (!old_sampl_no.equals(other.old_sampl_no))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Prints fields in alphabetical order of name rather than declaration order. Null values
		// appear as the text null, and BigDecimal values keep their scale, so 2.50 prints as 2.50.
		return "Youte [act_wgt=" + act_wgt + ", charge=" + charge + ", coil_india=" + coil_india + ", coil_len="
				+ coil_len + ", coil_outdia=" + coil_outdia + ", coil_sort=" + coil_sort + ", coil_source="
				+ coil_source + ", coil_thk=" + coil_thk + ", coil_wgt=" + coil_wgt + ", coil_wth=" + coil_wth
				+ ", create_opr=" + create_opr + ", cust_nm=" + cust_nm + ", destpcd=" + destpcd + ", dliv_tp="
				+ dliv_tp + ", extshape_dec_grd=" + extshape_dec_grd + ", extshape_dec_name=" + extshape_dec_name
				+ ", flaw_code1=" + flaw_code1 + ", flaw_code2=" + flaw_code2 + ", flaw_code3=" + flaw_code3
				+ ", flaw_code4=" + flaw_code4 + ", flaw_code5=" + flaw_code5 + ", flaw_name1=" + flaw_name1
				+ ", flaw_name2=" + flaw_name2 + ", flaw_name3=" + flaw_name3 + ", flaw_name4=" + flaw_name4
				+ ", flaw_name5=" + flaw_name5 + ", ingr_dec_grd=" + ingr_dec_grd + ", ingr_dec_name=" + ingr_dec_name
				+ ", instr_coil_thk=" + instr_coil_thk + ", instr_coil_wth=" + instr_coil_wth + ", matlqlty_dec_grd="
				+ matlqlty_dec_grd + ", matlqlty_dec_name=" + matlqlty_dec_name + ", mill_dtime=" + mill_dtime
				+ ", old_sampl_no=" + old_sampl_no + ", ord_nm=" + ord_nm + ", ordcust_cd=" + ordcust_cd + ", orderNo="
				+ orderNo + ", packagel=" + packagel + ", prd_code=" + prd_code + ", prd_name=" + prd_name
				+ ", prodOrderNo=" + prodOrderNo + ", remark=" + remark + ", size_dec_name=" + size_dec_name
				+ ", size_dec_rst=" + size_dec_rst + ", smp_no=" + smp_no + ", status=" + status + ", std_code="
				+ std_code + ", std_name=" + std_name + ", steel_code=" + steel_code + ", steel_name=" + steel_name
				+ ", tot_dec_grd=" + tot_dec_grd + ", tot_dec_name=" + tot_dec_name + ", trans_car_no=" + trans_car_no
				+ ", wgt_dec_name=" + wgt_dec_name + ", wgt_dec_rst=" + wgt_dec_rst + "]";
	}

	
	
}
