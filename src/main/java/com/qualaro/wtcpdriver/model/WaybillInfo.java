/*
 * Holds one freight waybill as a plain bean: identifiers, route cities, shipper and consignee
 * contacts, goods counts and measures, charge amounts, and the dates of later receipt and payment
 * steps. Every field starts at 0 or an empty string, so a fresh instance reads back no nulls until
 * a setter stores one. Each getter is named get plus the field name with its first letter
 * capitalised, which is the form LabelView.getValue builds when it prefixes "get" to a label's
 * DBFieldName. The class only stores values; no field is derived from another.
 */
package com.qualaro.wtcpdriver.model;

public class WaybillInfo extends BaseModel {
	/**
	 * Kept as an int here, while Values1 keeps its unit as a String.
	 */
	private int unit = 0;// 公司ID
	private String billno = "";//货运单号
	private String billdate = "";//开单日期
	private String bsite = "";//起始城市
	private String esite = "";//到达城市
	private String middlesite = "";//中转城市
	private String state = "";
	private String shipper = "";//发货人
	private String shippertel = "";//客户电话
	private String shippermb = "";//客户手机
	private String consignee = "";//收货人
	private String consigneetel = "";//收货人电话
	private String consigneemb = "";//收货人手机
	private String product = "";//物品名称
	/**
	 * The piece count is an int, while backqty below is a String; through LabelView.getValue a qty
	 * of 10 prints as "10".
	 */
	private int qty = 0;//件数
	private String packages = "";//包装
	/**
	 * Weight and volume are doubles, so reading them through toString gives "3.0" for 3, never
	 * "3".
	 */
	private double weight = 0;//重量
	private double volumn = 0;//体积
	private String backqty = "";
	private String acctype = "";//账户类型
	/**
	 * The acc fields are separate charge amounts stored as given; this class never sums any of
	 * them into acctotal, so a caller that changes one must also set acctotal if the two are to
	 * agree.
	 */
	private double accnow = 0;//现付
	private double accarrived = 0;//到付
	private double accback = 0;//回
	private double accmonth = 0;//月结
	private double acchuokuankou = 0;//货款，货款总额
	private double accdaishou = 0;//带收金额
	private String cygsname = "";
	private String gstel = "";//开单电话
	private double acctotal = 0;//运费，应收金额
	/**
	 * hxstate is an int while hkstate below is a String; the two are independent, and neither is
	 * checked against the date fields.
	 */
	private int hxstate = 0;
	private String hkstate = "";//货款上交，
	private String signdate = "";
	private String backdate = "";//回单签收日期
	private String backdatebsite = "";
	private String backdatebsite3 = "";//回单收回日期
	/**
	 * These dates are free-form strings with no parsing or ordering check; a date that was never
	 * set reads as the empty default.
	 */
	private String hkindate = "";//货款接收日期
	private String hkpostdate = "";//货款上送日期，已交款
	private String hkdaozhang = "";//货款到账日期，已交账
	private String hkoutdate = "";//货款上交
	private String vehicleno = "";
	private String senddate = "";//送货日期
	private String arriveddate = "";//到达日期
	private String raddr = "";

	public double getAccarrived() {
		return accarrived;
	}

	public double getAccback() {
		return accback;
	}

	public double getAccdaishou() {
		return accdaishou;
	}

	public double getAcchuokuankou() {
		return acchuokuankou;
	}


	public double getAccmonth() {
		return accmonth;
	}

	public double getAccnow() {
		return accnow;
	}

	public double getAcctotal() {
		return acctotal;
	}

	public String getAcctype() {
		return acctype;
	}

	/**
	 * Overrides the BaseModel hook with null rather than a string, so any caller that uses the
	 * result must handle null.
	 */
	@Override
	public String getfilterStr() {
		return null;
	}

	public String getArriveddate() {
		return arriveddate;
	}

	public String getBackdate() {
		return backdate;
	}

	public String getBackdatebsite() {
		return backdatebsite;
	}

	public String getBackdatebsite3() {
		return backdatebsite3;
	}

	public String getBackqty() {
		return backqty;
	}

	public String getBilldate() {
		return billdate;
	}

	public String getBillno() {
		return billno;
	}

	public String getBsite() {
		return bsite;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getConsigneemb() {
		return consigneemb;
	}

	public String getConsigneetel() {
		return consigneetel;
	}

	public String getCygsname() {
		return cygsname;
	}

	public String getEsite() {
		return esite;
	}

	public String getGstel() {
		return gstel;
	}

	public String getHkdaozhang() {
		return hkdaozhang;
	}

	public String getHkindate() {
		return hkindate;
	}

	public String getHkoutdate() {
		return hkoutdate;
	}

	public String getHkpostdate() {
		return hkpostdate;
	}

	public String getHkstate() {
		return hkstate;
	}

	public int getHxstate() {
		return hxstate;
	}

	public String getMiddlesite() {
		return middlesite;
	}

	public String getPackages() {
		return packages;
	}

	public String getProduct() {
		return product;
	}

	public int getQty() {
		return qty;
	}

	public String getRaddr() {
		return raddr;
	}

	public String getSenddate() {
		return senddate;
	}

	public String getShipper() {
		return shipper;
	}

	public String getShippermb() {
		return shippermb;
	}

	public String getShippertel() {
		return shippertel;
	}

	public String getSigndate() {
		return signdate;
	}

	public String getState() {
		return state;
	}

	public int getUnit() {
		return unit;
	}

	public String getVehicleno() {
		return vehicleno;
	}

	public double getVolumn() {
		return volumn;
	}

	public double getWeight() {
		return weight;
	}

	/**
	 * Setters store values unchanged, with no range or null check; a negative amount or a null
	 * string is kept as given.
	 */
	public void setAccarrived(double accarrived) {
		this.accarrived = accarrived;
	}

	public void setAccback(double accback) {
		this.accback = accback;
	}

	public void setAccdaishou(double accdaishou) {
		this.accdaishou = accdaishou;
	}

	public void setAcchuokuankou(double acchuokuankou) {
		this.acchuokuankou = acchuokuankou;
	}


	public void setAccmonth(double accmonth) {
		this.accmonth = accmonth;
	}

	public void setAccnow(double accnow) {
		this.accnow = accnow;
	}

	public void setAcctotal(double acctotal) {
		this.acctotal = acctotal;
	}

	public void setAcctype(String acctype) {
		this.acctype = acctype;
	}

	public void setArriveddate(String arriveddate) {
		this.arriveddate = arriveddate;
	}

	public void setBackdate(String backdate) {
		this.backdate = backdate;
	}

	public void setBackdatebsite(String backdatebsite) {
		this.backdatebsite = backdatebsite;
	}

	public void setBackdatebsite3(String backdatebsite3) {
		this.backdatebsite3 = backdatebsite3;
	}

	public void setBackqty(String backqty) {
		this.backqty = backqty;
	}

	public void setBilldate(String billdate) {
		this.billdate = billdate;
	}

	/**
	 * Passing null replaces the empty default; LabelView.getValue then fails at toString, finds no
	 * public field named "Billno", and prints an empty string.
	 */
	public void setBillno(String billno) {
		this.billno = billno;
	}

	public void setBsite(String bsite) {
		this.bsite = bsite;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public void setConsigneemb(String consigneemb) {
		this.consigneemb = consigneemb;
	}

	public void setConsigneetel(String consigneetel) {
		this.consigneetel = consigneetel;
	}

	public void setCygsname(String cygsname) {
		this.cygsname = cygsname;
	}

	public void setEsite(String esite) {
		this.esite = esite;
	}

	public void setGstel(String gstel) {
		this.gstel = gstel;
	}

	public void setHkdaozhang(String hkdaozhang) {
		this.hkdaozhang = hkdaozhang;
	}

	public void setHkindate(String hkindate) {
		this.hkindate = hkindate;
	}

	public void setHkoutdate(String hkoutdate) {
		this.hkoutdate = hkoutdate;
	}

	public void setHkpostdate(String hkpostdate) {
		this.hkpostdate = hkpostdate;
	}

	public void setHkstate(String hkstate) {
		this.hkstate = hkstate;
	}

	public void setHxstate(int hxstate) {
		this.hxstate = hxstate;
	}

	public void setMiddlesite(String middlesite) {
		this.middlesite = middlesite;
	}

	public void setPackages(String packages) {
		this.packages = packages;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	/**
	 * Zero or negative counts are accepted unchanged; nothing here compares qty with backqty.
	 */
	public void setQty(int qty) {
		this.qty = qty;
	}

	public void setRaddr(String raddr) {
		this.raddr = raddr;
	}

	public void setSenddate(String senddate) {
		this.senddate = senddate;
	}

	public void setShipper(String shipper) {
		this.shipper = shipper;
	}

	public void setShippermb(String shippermb) {
		this.shippermb = shippermb;
	}

	public void setShippertel(String shippertel) {
		this.shippertel = shippertel;
	}

	public void setSigndate(String signdate) {
		this.signdate = signdate;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	public void setVehicleno(String vehicleno) {
		this.vehicleno = vehicleno;
	}

	public void setVolumn(double volumn) {
		this.volumn = volumn;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}
	

}
