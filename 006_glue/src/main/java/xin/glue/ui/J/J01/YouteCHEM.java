/*
 * Holds one element reading for a heat as a serializable bean: heat number, element code, element
 * value, registration time, remark and creating user. Unlike the coil record beside it, equals and
 * hashCode cover all six fields, so two readings are equal only when every field matches.
 */
package xin.glue.ui.J.J01;

import java.io.Serializable;
import java.math.BigDecimal;

public class YouteCHEM implements Serializable {
	private static final long serialVersionUID = -294229439782020479L;

	/**
	 * 炉号
	 */
	private String charge_no;
	
	/**
	 * 元素代码
	 */
	private String chem_cd;
	
	/**
	 * 元素值
	 */
	private BigDecimal chem_val;
	
	/**
	 * 注册时间
	 */
	private String reg_dtime;
	
	/**
	 * 备注
	 */
	private String remark;
	
	/**
	 * 创建用户
	 */
	private String create_opr;

	/**
	 * Leaves all fields null; any two instances left like this are equal and share one hash value.
	 */
	public YouteCHEM() {
	}

	/**
	 * Arguments follow the field declaration order; five of the six are String, so a swap between
	 * them compiles unnoticed.
	 */
	public YouteCHEM(String charge_no, String chem_cd, BigDecimal chem_val, String reg_dtime, String remark,
			String create_opr) {
		super();
		this.charge_no = charge_no;
		this.chem_cd = chem_cd;
		this.chem_val = chem_val;
		this.reg_dtime = reg_dtime;
		this.remark = remark;
		this.create_opr = create_opr;
	}

	public String getCharge_no() {
		return charge_no;
	}

	public void setCharge_no(String charge_no) {
		this.charge_no = charge_no;
	}

	public String getChem_cd() {
		return chem_cd;
	}

	public void setChem_cd(String chem_cd) {
		this.chem_cd = chem_cd;
	}

	public BigDecimal getChem_val() {
		return chem_val;
	}

	public void setChem_val(BigDecimal chem_val) {
		this.chem_val = chem_val;
	}

	public String getReg_dtime() {
		return reg_dtime;
	}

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

	/**
	 * Combines all six fields in a fixed order, multiplying by 31 at each step and counting null
	 * as 0, so objects that equals treats as equal always get the same hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((charge_no == null) ? 0 : charge_no.hashCode());
		result = prime * result + ((chem_cd == null) ? 0 : chem_cd.hashCode());
		// BigDecimal's hash depends on scale as well as value, which matches the chem_val
		// comparison in equals.
		result = prime * result + ((chem_val == null) ? 0 : chem_val.hashCode());
		result = prime * result + ((create_opr == null) ? 0 : create_opr.hashCode());
		result = prime * result + ((reg_dtime == null) ? 0 : reg_dtime.hashCode());
		result = prime * result + ((remark == null) ? 0 : remark.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		YouteCHEM other = (YouteCHEM) obj;
		if (charge_no == null) {
			if (other.charge_no != null)
				return false;
		} else if (!charge_no.equals(other.charge_no))
			return false;
		if (chem_cd == null) {
			if (other.chem_cd != null)
				return false;
		} else if (!chem_cd.equals(other.chem_cd))
			return false;
		// BigDecimal.equals also compares scale, so a chem_val of 0.10 and one of 0.1 make two
		// otherwise identical readings unequal. Such readings stay distinct here and in hash-based
		// collections.
		if (chem_val == null) {
			if (other.chem_val != null)
				return false;
		} else if (!chem_val.equals(other.chem_val))
			return false;
		if (create_opr == null) {
			if (other.create_opr != null)
				return false;
		} else if (!create_opr.equals(other.create_opr))
			return false;
		if (reg_dtime == null) {
			if (other.reg_dtime != null)
				return false;
		} else if (!reg_dtime.equals(other.reg_dtime))
			return false;
		if (remark == null) {
			if (other.remark != null)
				return false;
		} else if (!remark.equals(other.remark))
			return false;
		return true;
	}

	/**
	 * Lists the fields alphabetically by name and prints nulls as the text null.
	 */
	@Override
	public String toString() {
		return "YouteCHEM [charge_no=" + charge_no + ", chem_cd=" + chem_cd + ", chem_val=" + chem_val + ", create_opr="
				+ create_opr + ", reg_dtime=" + reg_dtime + ", remark=" + remark + "]";
	}

	
}
