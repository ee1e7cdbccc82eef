/*
 * Mutable holder for one quality result. Each private field has a plain getter and setter with no
 * checks, conversion or defaults, so every field stays null until it is set. Only the measured
 * value is numeric (BigDecimal); codes, names, units, time, remark and operator are all kept as
 * text.
 */
package xin.glue.ui.J.J01;

import java.math.BigDecimal;

/**
 * One quality (material test) result of a sample, read from the local database and written to the
 * Youte tables by UIJ030060; the counterpart of YouteCHEM for chemistry.
 */
public class YouteQLTY {

	/** 试样号 */
	private String smp_no;
	/** 材质项目代码 */
	private String qlty_cd;
	/** 材质项目名称 */
	private String qlty_cd_cfnm;
	/** 材质实绩值 */
	private BigDecimal qlty_val_wk;
	/** 实绩单位 */
	private String qlty_unit_wk;
	/** 性能单位名称 */
	private String pfmc_unit_name;
	/** 实绩类型 */
	private String qlty_type_wk;
	/** 品名 */
	private String sm_cfnm;
	/** 登记时间 */
	private String reg_dtime;
	/** 备注 */
	private String remark;
	/** 创建人 */
	private String create_opr;

	/**
	 * Sample number as given text; nothing here checks its form or ties it to any other field of
	 * the result.
	 */
	public String getSmp_no() {
		return smp_no;
	}

	public void setSmp_no(String smp_no) {
		this.smp_no = smp_no;
	}

	public String getQlty_cd() {
		return qlty_cd;
	}

	public void setQlty_cd(String qlty_cd) {
		this.qlty_cd = qlty_cd;
	}

	public String getQlty_cd_cfnm() {
		return qlty_cd_cfnm;
	}

	public void setQlty_cd_cfnm(String qlty_cd_cfnm) {
		this.qlty_cd_cfnm = qlty_cd_cfnm;
	}

	/**
	 * Returns the stored BigDecimal itself. BigDecimal is immutable, so callers cannot change the
	 * result through it. Null means no value was set, which is different from a zero reading.
	 */
	public BigDecimal getQlty_val_wk() {
		return qlty_val_wk;
	}

	public void setQlty_val_wk(BigDecimal qlty_val_wk) {
		this.qlty_val_wk = qlty_val_wk;
	}

	public String getQlty_unit_wk() {
		return qlty_unit_wk;
	}

	public void setQlty_unit_wk(String qlty_unit_wk) {
		this.qlty_unit_wk = qlty_unit_wk;
	}

	public String getPfmc_unit_name() {
		return pfmc_unit_name;
	}

	public void setPfmc_unit_name(String pfmc_unit_name) {
		this.pfmc_unit_name = pfmc_unit_name;
	}

	public String getQlty_type_wk() {
		return qlty_type_wk;
	}

	public void setQlty_type_wk(String qlty_type_wk) {
		this.qlty_type_wk = qlty_type_wk;
	}

	public String getSm_cfnm() {
		return sm_cfnm;
	}

	public void setSm_cfnm(String sm_cfnm) {
		this.sm_cfnm = sm_cfnm;
	}

	public String getReg_dtime() {
		return reg_dtime;
	}

	/**
	 * Stores the registration time exactly as given; no date format is parsed or checked here.
	 */
	public void setReg_dtime(String reg_dtime) {
		this.reg_dtime = reg_dtime;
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
}
