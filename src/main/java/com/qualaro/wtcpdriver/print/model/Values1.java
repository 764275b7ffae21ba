/*
 * Serializable bean whose fields are all strings, many of them preset with fixed values. Getters
 * follow the get-plus-capitalised-field-name pattern that LabelView.getValue builds, so a label
 * with DBFieldName "Billno" prints "654321". Fields with no initializer stay null until set, and
 * the setters store whatever they are given.
 */
package com.qualaro.wtcpdriver.print.model;

import java.io.Serializable;

public class Values1 implements Serializable{


	/**
	 * Fixed version id; changing it makes previously serialized Values1 objects fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -8417846810337509555L;

	/**
	 * acc has no initializer and stays null; getValue on "Acc" then fails at toString, finds no
	 * public field, and returns an empty string.
	 */
	private String acc;
	/**
	 * 单位ID
	 */
	private String unit = "2000226";
	/**
	 * 运单号
	 */
	private String billno = "654321";
	/**
	 * 开票日期
	 */
	private String billdate = "2016-7-27";
	/**
	 * 始发地
	 */
	private String bsite = "南宁";
	/**
	 * 终点网点
	 */
	private String esite = "广州";
	/**
	 * 中转网点
	 */
	private String middlesite = "玉林";
	/**
	 * 正单类型
	 */
	private String okprocess = "12";
	/**
	 * 网点名称
	 */
	private String accsite;
	/**
	 * 货运单状态
	 */
	private String state = "5";
	/**
	 * 货运分类
	 */
	private String acctype;
	/**
	 * 开单员
	 */
	private String createby;
	/**
	 * 开单客户业务员
	 */
	private String yewuyuan;
	/**
	 * 发货人
	 */
	private String shipper = "测试发货人";
	/**
	 * 发货人电话
	 */
	private String shippertel = "1234567890";
	/**
	 * 发货人手机
	 */
	private String shippermb = "1234567";
	/**
	 * 收货人
	 */
	private String consignee = "测试收货人";
	/**
	 * 收货人电话
	 */
	private String consigneetel = "12345678900";
	/**
	 * 收货人手机
	 */
	private String consigneemb = "1234567";

	/***
	 * 非回单类收货人地址
	 */
	private String address = "广州天河区五山路金山大厦";
	/**
	 * 物品名称
	 */
	private String product = "电脑";
	/**
	 * 件数
	 */
	private String qty = "10";
	/**
	 * 包装
	 */
	private String packages = "纸箱";
	/**
	 * 重量
	 */
	private String weight = "12345";
	/**
	 * 体积
	 */
	private String volumn = "5232532";
	/**
	 * 回单类收货类
	 */
	private String backqty;
	/**
	 * 提货状态
	 */
	private String accfetch;
	/**
	 * 托运费
	 */

	private String acctrans = "10.05";
	/**
	 * 提付费
	 */
	private String accnow = "20";
	/**
	 * 到付费
	 */
	private String accarrived = "0";
	/**
	 * 月结
	 */
	private String accmonth = "2";
	/**
	 * 货款
	 */
	private String acchuokuankou = "5";
	/**
	 * 货款已返
	 */
	private String hkyifan = "1";

	/***
	 * 备注
	 */
	private String remark = "测试备注";
	/***
	 * 带收金额
	 */
	private String accdaishou = "10";
	/**
	 * 带收货款时间
	 */
	private String accdaishoudt;
	/***
	 * 保险费
	 */
	private String accsafe = "5";
	/***
	 * 报关费
	 */
	private String accdeclare = "6";
	/***
	 * 送货费
	 */
	private String accsend = "7";

	/***
	 * 钱条信息
	 */
	private String xfqiantiao;
	/**
	 * 项目类型
	 */
	private String xmtype;
	/**
	 * 条码背景图
	 */
	private String content;
	/**
	 * 银行编码
	 */
	private String bankcode;
	/**
	 * 银行名称
	 */
	private String bankname;
	/**
	 * 件单价
	 */
	private String qtyprice;
	/**
	 * 网上id
	 */
	private String webid;
	/**
	 * 快信开单日期
	 */
	private String kxbilldate;
	/**
	 * 快信开单员
	 */
	private String kxcreateby;
	/**
	 * The remaining count is stored as text like the other counts; "1111" is read back unchanged,
	 * with no check against qty.
	 */
	private String remainqty = "1111";


	/**
	 * Public static accessor for the version id; getMethod also finds static methods, so getValue
	 * with DBFieldName "Serialversionuid" would print its number.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAcc() {
		return acc;
	}

	public String getAccarrived() {
		return accarrived;
	}

	public String getAccdaishou() {
		return accdaishou;
	}

	public String getAccdaishoudt() {
		return accdaishoudt;
	}

	public String getAccdeclare() {
		return accdeclare;
	}

	public String getAccfetch() {
		return accfetch;
	}

	public String getAcchuokuankou() {
		return acchuokuankou;
	}

	public String getAccmonth() {
		return accmonth;
	}

	public String getAccnow() {
		return accnow;
	}

	public String getAccsafe() {
		return accsafe;
	}

	public String getAccsend() {
		return accsend;
	}

	public String getAccsite() {
		return accsite;
	}

	/**
	 * Money fields are returned as the stored strings, so "10.05" prints exactly as written and
	 * nothing is rounded here; getDoubleValue with "getAcctrans" returns the same text.
	 */
	public String getAcctrans() {
		return acctrans;
	}

	public String getAcctype() {
		return acctype;
	}

	/**
	 * Values1 offers address, while WaybillInfo has raddr instead; a label bound to "Address"
	 * therefore finds neither a getter nor a public field on a WaybillInfo and prints "".
	 */
	public String getAddress() {
		return address;
	}

	public String getBackqty() {
		return backqty;
	}

	public String getBankcode() {
		return bankcode;
	}

	public String getBankname() {
		return bankname;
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

	/**
	 * content starts as null, so a label bound to "Content" prints "" until setContent is called.
	 */
	public String getContent() {
		return content;
	}

	public String getCreateby() {
		return createby;
	}

	public String getEsite() {
		return esite;
	}

	public String getHkyifan() {
		return hkyifan;
	}

	public String getKxbilldate() {
		return kxbilldate;
	}

	public String getKxcreateby() {
		return kxcreateby;
	}

	public String getMiddlesite() {
		return middlesite;
	}

	public String getOkprocess() {
		return okprocess;
	}

	public String getPackages() {
		return packages;
	}

	public String getProduct() {
		return product;
	}

	/**
	 * Returns the count as a string, unlike WaybillInfo.getQty, which returns an int; either way
	 * getValue prints "10" for ten pieces.
	 */
	public String getQty() {
		return qty;
	}

	public String getQtyprice() {
		return qtyprice;
	}

	public String getRemainqty() {
		return remainqty;
	}
	public String getRemark() {
		return remark;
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

	public String getState() {
		return state;
	}

	/**
	 * Returns text where WaybillInfo returns an int for the same name; code comparing the two must
	 * convert one side.
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * The volume text is returned as stored; no unit or scaling is applied.
	 */
	public String getVolumn() {
		return volumn;
	}

	public String getWebid() {
		return webid;
	}

	public String getWeight() {
		return weight;
	}

	public String getXfqiantiao() {
		return xfqiantiao;
	}

	public String getXmtype() {
		return xmtype;
	}

	public String getYewuyuan() {
		return yewuyuan;
	}

	/**
	 * Setters store the given string, null included, with no trimming or validation; a numeric
	 * field set to "abc" is kept as it is.
	 */
	public void setAcc(String acc) {
		this.acc = acc;
	}

	public void setAccarrived(String accarrived) {
		this.accarrived = accarrived;
	}

	public void setAccdaishou(String accdaishou) {
		this.accdaishou = accdaishou;
	}

	public void setAccdaishoudt(String accdaishoudt) {
		this.accdaishoudt = accdaishoudt;
	}

	public void setAccdeclare(String accdeclare) {
		this.accdeclare = accdeclare;
	}

	public void setAccfetch(String accfetch) {
		this.accfetch = accfetch;
	}

	public void setAcchuokuankou(String acchuokuankou) {
		this.acchuokuankou = acchuokuankou;
	}


	public void setAccmonth(String accmonth) {
		this.accmonth = accmonth;
	}

	public void setAccnow(String accnow) {
		this.accnow = accnow;
	}

	public void setAccsafe(String accsafe) {
		this.accsafe = accsafe;
	}

	public void setAccsend(String accsend) {
		this.accsend = accsend;
	}

	public void setAccsite(String accsite) {
		this.accsite = accsite;
	}

	public void setAcctrans(String acctrans) {
		this.acctrans = acctrans;
	}

	public void setAcctype(String acctype) {
		this.acctype = acctype;
	}

	/**
	 * Replaces the preset address text; a null here makes getValue print an empty string.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public void setBackqty(String backqty) {
		this.backqty = backqty;
	}

	public void setBankcode(String bankcode) {
		this.bankcode = bankcode;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	/**
	 * The date is free text; any format is accepted and read back unchanged.
	 */
	public void setBilldate(String billdate) {
		this.billdate = billdate;
	}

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

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateby(String createby) {
		this.createby = createby;
	}

	/**
	 * The sites bsite, middlesite and esite are set independently; nothing checks that they
	 * differ.
	 */
	public void setEsite(String esite) {
		this.esite = esite;
	}

	public void setHkyifan(String hkyifan) {
		this.hkyifan = hkyifan;
	}

	public void setKxbilldate(String kxbilldate) {
		this.kxbilldate = kxbilldate;
	}

	public void setKxcreateby(String kxcreateby) {
		this.kxcreateby = kxcreateby;
	}

	public void setMiddlesite(String middlesite) {
		this.middlesite = middlesite;
	}

	public void setOkprocess(String okprocess) {
		this.okprocess = okprocess;
	}

	public void setPackages(String packages) {
		this.packages = packages;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	/**
	 * Counts are set as text; "ten" and "10" are both accepted, since nothing here parses them.
	 */
	public void setQty(String qty) {
		this.qty = qty;
	}

	public void setQtyprice(String qtyprice) {
		this.qtyprice = qtyprice;
	}

	/**
	 * Replaces the preset remaining count; nothing keeps it at or below qty.
	 */
	public void setRemainqty(String remainqty) {
		this.remainqty = remainqty;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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

	public void setState(String state) {
		this.state = state;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setVolumn(String volumn) {
		this.volumn = volumn;
	}

	public void setWebid(String webid) {
		this.webid = webid;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setXfqiantiao(String xfqiantiao) {
		this.xfqiantiao = xfqiantiao;
	}

	public void setXmtype(String xmtype) {
		this.xmtype = xmtype;
	}

	/**
	 * Like the other setters it overwrites the field, so a value set to null reads back as null
	 * and prints as "" through getValue.
	 */
	public void setYewuyuan(String yewuyuan) {
		this.yewuyuan = yewuyuan;
	}
}
