/*
 * Holds one waybill as a serializable data object: order identity, schedule dates, shipper and
 * receiver details, load totals, freight terms, vehicle and driver, and a list of line items.
 * Plain getters and setters store and return field values as given. Nothing is checked or derived
 * between fields. toString gives a short summary from the order number and each item's own text,
 * while toJsonString returns the same fixed literal for every instance.
 */
package xin.glue.cargocnHttpClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 运单
 */
public class WayBill implements Serializable {
/**
 * Fixed version id checked by Java serialization; changing it makes previously serialized waybills
 * fail to deserialize with InvalidClassException.
 */
private static final long serialVersionUID = 2363739988839802830L;
private String orderNo;//运单号
private String orderType;//运单类型
private String orderName;//运单名称
/**
 * Date is mutable and the setters store the caller's reference as is, so changing the passed Date
 * later also changes this waybill's value.
 */
private Date scheduleSendDate;//客户要求日发货日期
private Date scheduleReceiveDate;//收货日期
private Long shipperCompanyId;//托运人公司ID
private String  receiveCompanyName;//收货人公司名称
private String shipperCity;//托运人城市
private String shipperAddr;//托运人地址
private String shipperContactName;//托运人联系人
private String shipperContactPhone;//托运人联系电话
private String receiveCity;//收货人城市
private String receiveAddr;//收货人地址
private String  receiveContactName;//收货人联系人
private String  receiveContactPhone;//收货人联系电话
/**
 * Boxed numeric types let null mean "not set"; unboxing a null from these getters into a primitive
 * throws NullPointerException.
 */
private Integer loadTotalNums;//配载数量
private Double loadTotalWeight;//配载重量
private Double  loadTotalBulk;//配载体积
private String  freightType;//运费类型
private Double  freightUnitPrice;//运费单价
/**
 * The total is stored on its own; no code here computes it from freightUnitPrice and the load
 * figures, so callers must keep them consistent.
 */
private Double  freightTotalPrice;//运费总价
private String freightPaySide;//付款方
private String customerName;//客户名
private String logisticsCompanyName;//物流公司名
private Date loadDate;//装车日期
private String carNo;//车牌号
private String driverName;//司机姓名
private String driverPhone;//司机电话
/**
 * Serializing a waybill also serializes this list and every element in it, so each WayBillItem
 * must be serializable or writing fails with NotSerializableException.
 */
private ArrayList<WayBillItem> wayBillItems;//运单明细
public String getOrderNo() {
	return orderNo;
}
public void setOrderNo(String orderNo) {
	this.orderNo = orderNo;
}
public String getOrderType() {
	return orderType;
}
public void setOrderType(String orderType) {
	this.orderType = orderType;
}
public String getOrderName() {
	return orderName;
}
public void setOrderName(String orderName) {
	this.orderName = orderName;
}
public Date getScheduleSendDate() {
	return scheduleSendDate;
}
public void setScheduleSendDate(Date scheduleSendDate) {
	this.scheduleSendDate = scheduleSendDate;
}
public Date getScheduleReceiveDate() {
	return scheduleReceiveDate;
}
public void setScheduleReceiveDate(Date scheduleReceiveDate) {
	this.scheduleReceiveDate = scheduleReceiveDate;
}
public Long getShipperCompanyId() {
	return shipperCompanyId;
}
public void setShipperCompanyId(Long shipperCompanyId) {
	this.shipperCompanyId = shipperCompanyId;
}
public String getReceiveCompanyName() {
	return receiveCompanyName;
}
public void setReceiveCompanyName(String receiveCompanyName) {
	this.receiveCompanyName = receiveCompanyName;
}
public String getShipperCity() {
	return shipperCity;
}
public void setShipperCity(String shipperCity) {
	this.shipperCity = shipperCity;
}
public String getShipperAddr() {
	return shipperAddr;
}
public void setShipperAddr(String shipperAddr) {
	this.shipperAddr = shipperAddr;
}
public String getShipperContactName() {
	return shipperContactName;
}
public void setShipperContactName(String shipperContactName) {
	this.shipperContactName = shipperContactName;
}
public String getShipperContactPhone() {
	return shipperContactPhone;
}
public void setShipperContactPhone(String shipperContactPhone) {
	this.shipperContactPhone = shipperContactPhone;
}
public String getReceiveCity() {
	return receiveCity;
}
public void setReceiveCity(String receiveCity) {
	this.receiveCity = receiveCity;
}
public String getReceiveAddr() {
	return receiveAddr;
}
public void setReceiveAddr(String receiveAddr) {
	this.receiveAddr = receiveAddr;
}
public String getReceiveContactName() {
	return receiveContactName;
}
public void setReceiveContactName(String receiveContactName) {
	this.receiveContactName = receiveContactName;
}
public String getReceiveContactPhone() {
	return receiveContactPhone;
}
public void setReceiveContactPhone(String receiveContactPhone) {
	this.receiveContactPhone = receiveContactPhone;
}
public Integer getLoadTotalNums() {
	return loadTotalNums;
}
public void setLoadTotalNums(Integer loadTotalNums) {
	this.loadTotalNums = loadTotalNums;
}
public Double getLoadTotalWeight() {
	return loadTotalWeight;
}
public void setLoadTotalWeight(Double loadTotalWeight) {
	this.loadTotalWeight = loadTotalWeight;
}
public Double getLoadTotalBulk() {
	return loadTotalBulk;
}
public void setLoadTotalBulk(Double loadTotalBulk) {
	this.loadTotalBulk = loadTotalBulk;
}
public String getFreightType() {
	return freightType;
}
public void setFreightType(String freightType) {
	this.freightType = freightType;
}
public Double getFreightUnitPrice() {
	return freightUnitPrice;
}
public void setFreightUnitPrice(Double freightUnitPrice) {
	this.freightUnitPrice = freightUnitPrice;
}
public Double getFreightTotalPrice() {
	return freightTotalPrice;
}
public void setFreightTotalPrice(Double freightTotalPrice) {
	this.freightTotalPrice = freightTotalPrice;
}
public String getFreightPaySide() {
	return freightPaySide;
}
public void setFreightPaySide(String freightPaySide) {
	this.freightPaySide = freightPaySide;
}
public String getCustomerName() {
	return customerName;
}
public void setCustomerName(String customerName) {
	this.customerName = customerName;
}
public String getLogisticsCompanyName() {
	return logisticsCompanyName;
}
public void setLogisticsCompanyName(String logisticsCompanyName) {
	this.logisticsCompanyName = logisticsCompanyName;
}
public Date getLoadDate() {
	return loadDate;
}
public void setLoadDate(Date loadDate) {
	this.loadDate = loadDate;
}
public String getCarNo() {
	return carNo;
}
public void setCarNo(String carNo) {
	this.carNo = carNo;
}
public String getDriverName() {
	return driverName;
}
public void setDriverName(String driverName) {
	this.driverName = driverName;
}
public String getDriverPhone() {
	return driverPhone;
}
public void setDriverPhone(String driverPhone) {
	this.driverPhone = driverPhone;
}
public ArrayList<WayBillItem> getWayBillItems() {
	return wayBillItems;
}
/**
 * Keeps the caller's list itself, so items added or removed through that reference later appear in
 * this waybill and in toString.
 */
public void setWayBillItems(ArrayList<WayBillItem> wayBillItems) {
	this.wayBillItems = wayBillItems;
}
/**
 * Starts from orderNo (a null order number prints as "null") and appends items only when the list
 * is non-null; for "A1" with items printing "x" and "y" the result is "A1,item[x,y,]", an empty
 * list gives "A1,item[]", and a null list gives just "A1".
 */
public String toString(){
	String ret=orderNo;
	if(wayBillItems!=null){
		ret+=",item[";
		for(WayBillItem i:wayBillItems){
			// A null element in the list makes this call throw NullPointerException.
			ret+=i.toString()+",";
		}
		ret+="]";
	}
	return ret;
}
/**
 * Returns a constant string that does not depend on any field, so every waybill produces identical
 * output here.
 */
public String toJsonString(){
	String ret="测试jsonstring-----------测试a";
	return ret;
}
}
