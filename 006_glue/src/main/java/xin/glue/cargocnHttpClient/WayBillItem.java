/*
 * Holds one cargo line of a waybill as a serializable bean: package number, grade, product name
 * and category, piece count, weight and volume, plus the loaded count, weight and volume. Every
 * field is a boxed type, so each stays null until its setter runs. toString returns the package
 * number alone, which is null when it is unset.
 */
package xin.glue.cargocnHttpClient;

import java.io.Serializable;

public class WayBillItem implements Serializable {
    /**
     * Fixed value, so serialized items stay readable after recompiling as long as the fields
     * remain compatible.
     */
    private static final long serialVersionUID = -5006002915699225753L;
    private String packageNo;//捆包号
    private String gradeNo;//牌号
    private String productName;//产品名称
    private String productCata;//产品类型
    private Integer nums;//件数
    private Double weight;//重量
    private Double bulk;//体积
    private Integer loadNums;//已装载的件数
    private Double loadWeight;//单件已装载的重量
    private Double loadBulk;//单件已装载的体积

    public String getPackageNo() {
        return packageNo;
    }

    public void setPackageNo(String packageNo) {
        this.packageNo = packageNo;
    }

    public String getGradeNo() {
        return gradeNo;
    }

    public void setGradeNo(String gradeNo) {
        this.gradeNo = gradeNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCata() {
        return productCata;
    }

    public void setProductCata(String productCata) {
        this.productCata = productCata;
    }

    public Integer getNums() {
        return nums;
    }

    public void setNums(Integer nums) {
        this.nums = nums;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Double getBulk() {
        return bulk;
    }

    public void setBulk(Double bulk) {
        this.bulk = bulk;
    }

    public Integer getLoadNums() {
        return loadNums;
    }

    public void setLoadNums(Integer loadNums) {
        this.loadNums = loadNums;
    }

    public Double getLoadWeight() {
        return loadWeight;
    }

    public void setLoadWeight(Double loadWeight) {
        this.loadWeight = loadWeight;
    }

    public Double getLoadBulk() {
        return loadBulk;
    }

    public void setLoadBulk(Double loadBulk) {
        this.loadBulk = loadBulk;
    }

    /**
     * Only the package number identifies the item in logs and string concatenation, so the other
     * fields never show there.
     */
    @Override
    public String toString() {
        return this.packageNo;
    }
}
