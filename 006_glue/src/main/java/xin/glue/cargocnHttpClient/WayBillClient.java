/*
 * Builds cargo waybills from coil shipment rows, encrypts and signs each one, and posts it to the
 * forwarding endpoint. Rows that share a delivery number become one WayBill holding one
 * WayBillItem per row. The first row of each group supplies the header fields. cargocnClientPost
 * takes the rows as parallel arrays and posts them itself. autoQueryData reads the rows from the
 * "mesdao" DAO and hands the grouped map to postCommit. Both paths run the same send sequence:
 * JSON, Unicode escapes, RSA encryption with the server key, Base64, then a signature with the
 * client key. A reply of "0" triggers the flag update for that order number.
 */
package xin.glue.cargocnHttpClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * 使用方法说明：<br>
 * 1，参照main函数，获取运单WayBill的对象并加载相应值<br>
 * 2，JSON.toJSONString(WayBill) 转化为字符串格式<br>
 * 3，ChangeCharset.stringToUnicode(bill) 转化为 Unicode字符集格式<br>
 * 4，RSAUtils.encryptByPublicKey(unic.getBytes(), RSAUtils.loadPublicKeyByFile(path))
 * 使用接口提供的公钥加密<br>
 * 5，RSAUtils.sign(cipher.getBytes(), RSAUtils.loadPrivateKeyByFile(
 *       this.getClass().getClassLoader().getResource("cargocn_client_pri.p8").getPath())
 * 6，new HttpPostUtil(forwardUrl).post(cipher, signstr) 返回 0 则表示成功，其余值都为失败 
 */
public class WayBillClient extends PosActivity {

	private static String testUrl = "http://dev.cargocn.net/cargocn/ws/uploadWayBill.do";
	private static String runUrl = "http://203.0.113.10/cargocn/ws/uploadWayBill.do";
	/**
	 * Resolved once, when the class is initialised. A system property overrides the value from the
	 * "cargocn" resource bundle. The bundle is still looked up either way, because the default
	 * argument is evaluated before getProperty runs. So a missing bundle or key fails class
	 * initialisation.
	 */
	private static String forwardUrl = System.getProperty("cargocn.forwardUrl", java.util.ResourceBundle.getBundle("cargocn").getString("cargocn.forwardUrl"));

	/**
	 * 拼装运单并发送，按压产单号合并运单子项
	 */
	public String cargocnClientPost(String[] pDlivDirNos, String[] TRNF_DTIMEs, String[] ORD_NMs, String[] DEST_PCD_DESCs, 
			String[] COIL_WGTs, String[] CUST_NMs, String[] SHIP_COMP_CDs, String[] TRANS_CAR_NOs, String[] OLD_SAMPL_NOs, 
			String[] SPEC_STL_GRDs, String[] SM_CFNMs, String[] SHIP_COMP_NMs, PosGenericDao dao) {
		int iCnt = 0;
		// All arrays are read at the same index i, so each must be at least as long as
		// pDlivDirNos. A shorter array throws inside the loop and ends in the error-string return.
		if (pDlivDirNos == null || pDlivDirNos.length == 0) return "返回结果：1001；";
		iCnt = pDlivDirNos.length;
		Set<String> dlivNoSet = new HashSet<String>();
		Map<String, WayBill> wayMap = new HashMap<String, WayBill>();
		// Grouping example: delivery numbers A, A, B give two waybills. A gets two items, and only
		// A's first row sets its header fields such as time, receiver and car number.
		for (int i = 0; i < iCnt; i++) {
			try {					
				if (!dlivNoSet.contains(pDlivDirNos[i])) {
					WayBill b = new WayBill();
					//运单号使用压产单号
					b.setOrderNo(pDlivDirNos[i]);
					//订单类型
					b.setOrderType("1");
					//发运时间
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String trnFTime = TRNF_DTIMEs[i];
					Date sendDate = null;
					// An empty value or "-" means "send now". Any other value must match
					// yyyy-MM-dd HH:mm:ss, or the ParseException aborts the whole call.
					if (StringUtils.isEmpty(trnFTime) || "-".equals(trnFTime)) {
						sendDate = Calendar.getInstance().getTime();
					} else {
						sendDate = sdf.parse(trnFTime);
					}
					b.setScheduleSendDate(sendDate);
					//发货人ID
					b.setShipperCompanyId(6L);
					b.setShipperCity("新余市");
					b.setShipperAddr("热卷厂");
					//收货商名称
					String ordNm = ORD_NMs[i];
					// If ORD_NMs has no name for this row, CUST_NMs supplies the receiving company
					// name.
					if (StringUtils.isEmpty(ordNm)) ordNm = CUST_NMs[i];
					b.setReceiveCompanyName(ordNm);
					PosParameter param5 = new PosParameter();
					param5.setWhereClauseParameter(0, DEST_PCD_DESCs[i]);
					// Looks up receiver details by destination description and uses only the first
					// row found. If nothing matches, receive city, contact name and phone stay
					// unset on the waybill.
					PosRowSet rows5 = getDao("mesdao").find("UIJ010060_cx.select", param5);
					if (rows5.hasNext()) {
						PosRow row = rows5.next();
						Object receiveCity = row.getAttribute("UNLOADDOCK");
						Object receiveNM = row.getAttribute("SHR");
						Object receivePhone = row.getAttribute("SHRDH");
						if (receiveCity != null) {
							b.setReceiveCity(receiveCity.toString());
						} else {
							b.setReceiveCity(DEST_PCD_DESCs[i]);
						}
						if (receiveNM != null) {
							b.setReceiveContactName(receiveNM.toString());
						} else {
							b.setReceiveContactName("");
						}
						if (receivePhone != null) {
							b.setReceiveContactPhone(receivePhone.toString());
						} else {
							b.setReceiveContactPhone("");
						}
					}
					b.setReceiveAddr(DEST_PCD_DESCs[i]);
					b.setCustomerName(CUST_NMs[i]);
					//承运商名称
					if (StringUtils.isEmpty(SHIP_COMP_NMs[i])) {
						b.setLogisticsCompanyName(SHIP_COMP_CDs[i]);
					} else {
						b.setLogisticsCompanyName(SHIP_COMP_NMs[i]);
					}					
					b.setLoadDate(Calendar.getInstance().getTime());
					//车牌号
					b.setCarNo(TRANS_CAR_NOs[i]);
					WayBillItem wbi = new WayBillItem();
					//卷号
					wbi.setPackageNo(OLD_SAMPL_NOs[i]);
					//钢种
					wbi.setGradeNo(SPEC_STL_GRDs[i]);
					//品名
					wbi.setProductName(SM_CFNMs[i]);
					// COIL_WGTs is converted to tonnes by dividing by 1000, e.g. "25300" gives
					// 25.3. A null or non-numeric value throws NumberFormatException and aborts
					// the call.
					wbi.setWeight(Double.valueOf(COIL_WGTs[i])/1000);//（以吨为单位）
					wbi.setLoadWeight(Double.valueOf(COIL_WGTs[i])/1000);//同上
					wbi.setNums(1);
					wbi.setLoadNums(1);
					ArrayList<WayBillItem> wItem = new ArrayList<WayBillItem>();
					wItem.add(wbi);
					b.setWayBillItems(wItem);
					dlivNoSet.add(pDlivDirNos[i]);
					wayMap.put(pDlivDirNos[i], b);
				} else {
					WayBill wb = wayMap.get(pDlivDirNos[i]);
					WayBillItem wbi = new WayBillItem();
					//卷号
					wbi.setPackageNo(OLD_SAMPL_NOs[i]);
					//钢种
					wbi.setGradeNo(SPEC_STL_GRDs[i]);
					//品名
					wbi.setProductName(SM_CFNMs[i]);
					wbi.setWeight(Double.valueOf(COIL_WGTs[i])/1000);//（以吨为单位）
					wbi.setLoadWeight(Double.valueOf(COIL_WGTs[i])/1000);//同上
					wbi.setNums(1);
					wbi.setLoadNums(1);
					ArrayList<WayBillItem> wItem = wb.getWayBillItems();
					wItem.add(wbi);
				}
			} catch (Exception e) {
				// Any failure while building waybills returns the stack trace text at once. No
				// waybill is posted in that case, not even groups already complete.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();  
				e.printStackTrace(new PrintStream(baos));
				String exception = baos.toString();
				String errStr = "\n错误原因：" + exception;
				e.printStackTrace();
				return errStr;
			}
		}
		// The count in the report is the number of distinct delivery numbers, not the number of
		// rows.
		StringBuffer restr = new StringBuffer("共: [") .append(wayMap.size()).append("]条，返回结果：");
		String restr0 = "发送成功！";
		for (WayBill value : wayMap.values()) {
			try {
				// Totals are derived from the items just before sending. Example: items of 25.3 t
				// and 24.7 t give a load total of 2 and a total weight of 50.0.
				value.setLoadTotalNums(value.getWayBillItems().size());
				Double totalW = 0d;
				for (WayBillItem item : value.getWayBillItems()) totalW += item.getLoadWeight(); 
				value.setLoadTotalWeight(totalW);
				//运单对象转化为字符串
				String bill = JSON.toJSONString(value);
				//转化为Unicode转义格式
				bill = ChangeCharset.stringToUnicode(bill);
				System.out.println("unicBill:" + bill);
				//使用接口提供的公钥加密
				String path = value.getClass().getClassLoader().getResource("cargocn_server_pub.key").getPath();
				// The Unicode-escaped JSON is encrypted, and the signature is computed over the
				// Base64 ciphertext text, not over the plain bill.
				byte[] cipherData = RSAUtils.encryptByPublicKey(bill.getBytes(),
						RSAUtils.loadPublicKeyByFile(path));
				String cipher = Base64.encode(cipherData);
				//使用自己的秘钥签名
				String signstr = RSAUtils.sign(cipher.getBytes(), 
						RSAUtils.loadPrivateKeyByFile(value.getClass().getClassLoader().getResource("cargocn_client_pri.p8").getPath()));

				HttpPostUtil hu = new HttpPostUtil(forwardUrl);
				String ret = hu.post(cipher, signstr);
				System.out.println("返回值restr:" + ret);
				// Only a reply of exactly "0" marks the order as sent in the database. Any other
				// reply leaves the row unflagged.
				if ("0".equals(ret)) {
					//运单信息发送成功后，更新数据标志位。
					PosParameter param = new PosParameter();
					param.setWhereClauseParameter(0, value.getOrderNo());
					dao.update("UIJ010060_cargocn.update", param);
				} else {
					// A single non-"0" reply switches the result from the short success message to
					// the full per-order report plus the code legend.
					restr0 = "-1";
				}
				restr.append("\n     ").append(value.getOrderNo()).append("：").append(ret).append("；");
			} catch (Exception e) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();  
				e.printStackTrace(new PrintStream(baos));
				String exception = baos.toString();
				restr.append("\n异常原因：").append(exception);
				e.printStackTrace();
				return restr.toString();
			}
		}
		// When every reply was "0", only the success message is returned and the per-order details
		// are discarded.
		if (!"-1".equals(restr0)) return restr0;
		restr.append("\n结果值含义：0 表示发送成功，其他值都为失败");
		restr.append("\n1000：签名验证失败                        1001：运单对象不得为空");
		restr.append("\n1002：发货人ID不得为空                  1003：发货人信息加载出错");
		restr.append("\n1004：发货人状态不正常                  1005：订单号不得为空");
		restr.append("\n1006：承运商不得为空                     1007：承运商信息加载出错");
		restr.append("\n1008：承运商没在货运中国平台开户   1009：运单子项不得为空");
		restr.append("\n1010：车牌号不得为空                     1011：车牌号信息加载出错");
		restr.append("\n1012：车牌号没在货运中国平台注册\n1013：该车辆在货运中国平台尚未关联司机帐号");
		return restr.toString();
	}

	/**
	 * 自动抽取数据上传
	 */
	public void autoQueryData() {
		PosGenericDao dao = this.getDao("mesdao");
		//获取数据
		PosRowSet rowset;
		// The select takes no parameters, so it alone decides which rows are picked up.
		rowset = dao.find("UIJ010060_cargocn.select");
		PosRow row = null;
		Set<String> dlivNoSet = new HashSet<String>();
		Map<String, WayBill> wayMap = new HashMap<String, WayBill>();
		// A null or empty result set skips both the building and the posting.
		if(rowset != null && rowset.count() > 0) {
			// One try covers the whole loop. The first bad row stops reading; its waybill is
			// dropped, and the other waybills built so far are still posted below.
			try {
				while(rowset.hasNext()) {
					row = rowset.next();
					//压产单号DLIV_DIRNO
					String dirNo = row.getAttribute("DLIV_DIRNO").toString();					
					if (!dlivNoSet.contains(dirNo)) {
						WayBill b = new WayBill();
						//运单号使用压产单号
						b.setOrderNo(dirNo);
						//订单类型
						b.setOrderType("1");
						//发运时间
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date sendDate = null;
						// Only null or an empty string fall back to the current time here; "-" is
						// passed to the parser.
						String trnFTime = row.getAttribute("TRNF_DTIME") == null ? null : row.getAttribute("TRNF_DTIME").toString();
						if (trnFTime == null || "".equals(trnFTime)) {
							sendDate = Calendar.getInstance().getTime();
						} else {
							sendDate = sdf.parse(trnFTime);
						}
						b.setScheduleSendDate(sendDate);
						//发货人ID
						b.setShipperCompanyId(6L);
						// Shipper city and address default to the fixed values unless the row
						// supplies SHIPPERCITY or SHIPPERADDR.
						String SHIPPERCITY = "新余市";
						if (row.getAttribute("SHIPPERCITY") != null) {
							SHIPPERCITY = row.getAttribute("SHIPPERCITY").toString();
						}
						b.setShipperCity(SHIPPERCITY);
						String SHIPPERADDR = "热卷厂";
						if (row.getAttribute("SHIPPERADDR") != null) {
							SHIPPERADDR = row.getAttribute("SHIPPERADDR").toString();
						}
						b.setShipperAddr(SHIPPERADDR);
						//收货商名称
						Object ordNm = row.getAttribute("CUST_NM");
						Object CUST_NMs = row.getAttribute("CUST_NM");
						if (ordNm == null) ordNm = CUST_NMs;
						b.setReceiveCompanyName(ordNm.toString());
						//收货人城市
						Object DEST_PCD_DESCs = row.getAttribute("DEST_PCD_DESC");
						PosParameter param5 = new PosParameter();
						// DEST_PCD_DESC must be non-null, as it is used for the lookup and for the
						// receive address.
						param5.setWhereClauseParameter(0, DEST_PCD_DESCs.toString());
						PosRowSet rows5 = getDao("mesdao").find("UIJ010060_cx.select", param5);
						if (rows5.hasNext()) {
							PosRow row5 = rows5.next();
							Object receiveCity = row5.getAttribute("UNLOADDOCK");
							Object receiveNM = row5.getAttribute("SHR");
							Object receivePhone = row5.getAttribute("SHRDH");
							if (receiveCity != null) {
								b.setReceiveCity(receiveCity.toString());
							} else {
								b.setReceiveCity(DEST_PCD_DESCs.toString());
							}
							if (receiveNM != null) {
								b.setReceiveContactName(receiveNM.toString());
							} else {
								b.setReceiveContactName("");
							}
							if (receivePhone != null) {
								b.setReceiveContactPhone(receivePhone.toString());
							} else {
								b.setReceiveContactPhone("");
							}
						}
						//收货人地址
						b.setReceiveAddr(DEST_PCD_DESCs.toString());
						//客户名称
						b.setCustomerName(ordNm.toString());
						//承运商名称
						String SHIP_COMP_NM = "";
						if (row.getAttribute("SHIP_COMP_NM") != null) {
							SHIP_COMP_NM = row.getAttribute("SHIP_COMP_NM").toString();
						}
						// Unlike the array path, the carrier name falls back to an empty string
						// rather than to a carrier code.
						b.setLogisticsCompanyName(SHIP_COMP_NM);
						//装车日期 
						b.setLoadDate(Calendar.getInstance().getTime());
						//车牌号
						String TRANS_CAR_NO = row.getAttribute("TRANS_CAR_NO").toString();
						b.setCarNo(TRANS_CAR_NO);
						WayBillItem wbi = new WayBillItem();
						//卷号  COIL_NO
						String COIL_NO = row.getAttribute("COIL_NO").toString();
						wbi.setPackageNo(COIL_NO);
						//钢种 SPEC_STL_GRD 
						String SPEC_STL_GRD = row.getAttribute("SPEC_STL_GRD").toString();
						wbi.setGradeNo(SPEC_STL_GRD);
						//品名
						String SM_CFNM = "";
						if (row.getAttribute("SM_CFNM") != null) {
							SM_CFNM = row.getAttribute("SM_CFNM").toString();
						}
						wbi.setProductName(SM_CFNM);
						//单位吨
						String COIL_WGT = "0";
						if (row.getAttribute("COIL_WGT") != null) {
							COIL_WGT = row.getAttribute("COIL_WGT").toString();
						}
						wbi.setWeight(Double.valueOf(COIL_WGT)/1000);//（以吨为单位）
						wbi.setLoadWeight(Double.valueOf(COIL_WGT)/1000);//同上
						wbi.setNums(1);
						wbi.setLoadNums(1);
						ArrayList<WayBillItem> wItem = new ArrayList<WayBillItem>();
						wItem.add(wbi);
						b.setWayBillItems(wItem);
						dlivNoSet.add(dirNo);
						wayMap.put(dirNo, b);
					} else {
						WayBill wb = wayMap.get(dirNo);
						WayBillItem wbi = new WayBillItem();
						String COIL_NO = row.getAttribute("COIL_NO").toString();
						wbi.setPackageNo(COIL_NO);
						String SPEC_STL_GRD = row.getAttribute("SPEC_STL_GRD").toString();
						wbi.setGradeNo(SPEC_STL_GRD);
						//品名
						String SM_CFNM = "";
						if (row.getAttribute("SM_CFNM") != null) {
							SM_CFNM = row.getAttribute("SM_CFNM").toString();
						}
						wbi.setProductName(SM_CFNM);
						//单位吨
						String COIL_WGT = "0";
						if (row.getAttribute("COIL_WGT") != null) {
							COIL_WGT = row.getAttribute("COIL_WGT").toString();
						}
						wbi.setWeight(Double.valueOf(COIL_WGT)/1000);
						wbi.setLoadWeight(Double.valueOf(COIL_WGT)/1000);
						wbi.setNums(1);
						wbi.setLoadNums(1);
						ArrayList<WayBillItem> wItem = wb.getWayBillItems();
						wItem.add(wbi);
					}
				}
			} catch(Exception e) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();  
				e.printStackTrace(new PrintStream(baos));
				String exception = baos.toString();
				System.out.println(exception);
				e.printStackTrace();
				// The removal uses the current row's delivery number. If the failing row started a
				// new group, that group was never added, so nothing is removed.
				if (row != null && row.getAttribute("DLIV_DIRNO") != null) {
					wayMap.remove(row.getAttribute("DLIV_DIRNO").toString());
				}
			}
			// Whatever was built is posted even after a read failure. The returned report is only
			// printed, not used here.
			postCommit(wayMap, dao);
		}
	}

	/**
	 * 拼好运单数据，提交服务器
	 */
	public String postCommit(Map<String, WayBill> wayMap, PosGenericDao dao) {
		// Unlike cargocnClientPost, each waybill's failure is recorded and the loop moves on, so
		// one bad bill does not block the rest. The order of sending follows HashMap iteration,
		// which is unspecified.
		StringBuffer restr = new StringBuffer("Result : ");
		for (WayBill value : wayMap.values()) {
			try {
				value.setLoadTotalNums(value.getWayBillItems().size());
				Double totalW = 0d;
				for (WayBillItem item : value.getWayBillItems()) totalW += item.getLoadWeight(); 
				value.setLoadTotalWeight(totalW);
				//运单对象转化为字符串
				String bill = JSON.toJSONString(value);
				//转化为Unicode转义格式
				bill = ChangeCharset.stringToUnicode(bill);
				System.out.println("unicBill:" + bill);
				//使用接口提供的公钥加密
				String path = value.getClass().getClassLoader().getResource("cargocn_server_pub.key").getPath();
				byte[] cipherData = RSAUtils.encryptByPublicKey(bill.getBytes(),
						RSAUtils.loadPublicKeyByFile(path));
				String cipher = Base64.encode(cipherData);
				//使用自己的秘钥签名
				String signstr = RSAUtils.sign(cipher.getBytes(), 
						RSAUtils.loadPrivateKeyByFile(value.getClass().getClassLoader().getResource("cargocn_client_pri.p8").getPath()));

				HttpPostUtil hu = new HttpPostUtil(forwardUrl);
				String ret = hu.post(cipher, signstr);
				// Only a "0" reply updates the flag for that order number. Any other reply is only
				// written into the report.
				if ("0".equals(ret)) {
					//运单信息发送成功后，更新数据标志位。
					PosParameter param = new PosParameter();
					param.setWhereClauseParameter(0, value.getOrderNo());
					dao.update("UIJ010060_cargocn.update", param);
				}
				restr.append("\n     ").append(value.getOrderNo()).append(" : ").append(ret).append(";");
			} catch (Exception e) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();  
				e.printStackTrace(new PrintStream(baos));
				String exception = baos.toString();
				restr.append("\nError : ").append(exception);
				e.printStackTrace();
			}			
		}
		System.out.println(restr.toString());
		return restr.toString();
	}

	/**
	 * Sends one fixed sample waybill through the same encrypt, sign and post sequence. It then
	 * checks and decrypts the reply.
	 */
	public static void main(String[] args) {

		WayBill b = new WayBill();
		//运单号
		b.setOrderNo("20150512XY007");
		//订单类型
		b.setOrderType("1");
		//发运时间
		b.setScheduleSendDate(Calendar.getInstance().getTime());
		//发货人ID
		b.setShipperCompanyId(6L);
		//收货人名称
		b.setReceiveCompanyName("示例钢铁集团测试数据：005");
		//发货人城市
		b.setShipperCity("新余市");
		//发货人地址
		b.setShipperAddr("热卷厂");
		//收货人城市
		b.setReceiveCity("南昌市");
		//收货人地址
		b.setReceiveAddr("示例钢铁集团测试数据：005");
		//装载数量
		b.setLoadTotalNums(5);
		//装载总重量
		b.setLoadTotalWeight(new Double(22));
		//客户名称
		b.setCustomerName("示例钢铁集团测试数据：005");
		//承运商
		b.setLogisticsCompanyName("示例物流有限公司");
		//装车日期 
		b.setLoadDate(Calendar.getInstance().getTime());
		//车牌号
		b.setCarNo("赣K12345");
		WayBillItem i = new WayBillItem();
		//卷号
		i.setPackageNo("package123");
		//钢种
		i.setGradeNo("50-1");
		//品名
		i.setProductName("示例钢铁集团测试数据：005");
		i.setWeight(42.0);
		i.setLoadWeight(41.28);
		i.setNums(1);
		i.setLoadNums(1);
		ArrayList<WayBillItem> li = new ArrayList<WayBillItem>();
		li.add(i);
		b.setWayBillItems(li);

		try {			
			//运单对象转化为字符串
			String bill =JSON.toJSONString(b);
			System.out.println("bill:" + bill);			
			//转化为Unicode转义格式
			String unic = ChangeCharset.stringToUnicode(bill);
			System.out.println("unic:" + unic);
			String unicTo = ChangeCharset.unicodeToString(unic);
			System.out.println("unicTo:" + unicTo);

			//使用接口提供的公钥加密
			byte[] cipherData = RSAUtils.encryptByPublicKey(unic.getBytes(), 
					RSAUtils.loadPublicKeyByFile(b.getClass().getClassLoader().getResource("cargocn_server_pub.key").getPath()));
			String cipher = Base64.encode(cipherData);
			System.out.println("cipher:" + cipher);
			//使用自己的秘钥签名
			String signstr = RSAUtils.sign(cipher.getBytes(), 
					RSAUtils.loadPrivateKeyByFile(b.getClass().getClassLoader().getResource("cargocn_client_pri.p8").getPath()));
			System.out.println("signstr:" + signstr);

			HttpPostUtil hu = new HttpPostUtil(forwardUrl);
			String ret = hu.post(cipher, signstr);
			System.out.println("ret:" + ret);

			// The reply is read as JSON with "result" and "sign". The signature over result is
			// verified with the server public key. Only if it holds is the Base64 result decrypted
			// with the client private key.
			JSONObject jo = JSON.parseObject(ret);
			String result = jo.getString("result");
			String resultSign = jo.getString("sign");
			boolean tmp = RSAUtils.verify(result.getBytes(), 
					RSAUtils.loadPublicKeyByFile(b.getClass().getClassLoader().getResource("cargocn_server_pub.key").getPath()), 
					resultSign);
			if (tmp) {
				byte[] res = RSAUtils.decryptByPrivateKey(Base64.decode(result), 
						RSAUtils.loadPrivateKeyByFile(b.getClass().getClassLoader().getResource("cargocn_client_pri.p8").getPath()));
				String restr = new String(res);
				System.out.println("restr:" + restr);
				String unicTo1 = ChangeCharset.unicodeToString(unic);
				System.out.println("unicTo:" + unicTo1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null without doing any work. The upload logic lives in the public methods above.
	 */
	public String runActivity(PosContext context) {
		return null;
	}
}
