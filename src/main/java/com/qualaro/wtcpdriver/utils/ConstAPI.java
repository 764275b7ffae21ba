/*
 * Collects named constants: mostly strings, either "API" followed by four digits or longer
 * identifiers, plus five int values. As interface fields they are implicitly public static final.
 * Being compile-time constants, their values are copied into each class that reads them, so every
 * user must be recompiled after a value changes.
 */
package com.qualaro.wtcpdriver.utils;

/**
 * The constant names are Chinese identifiers, which Java accepts, and callers must spell them
 * exactly. Similar names such as 获取我的订单 and 获取我的订单_新 are separate constants with different values.
 */
public interface ConstAPI {
    //新注册
    String 账号注册 = "ChaufferRegist";
    //新登陆
    String 账号登录 = "ChaufferLogin";
    //忘记密码
    String 忘记密码 = "ChaufferChangePwd";
    /**
     * No string value in this interface repeats, so each name maps to its own code.
     */
    String 修改密码 = "API2022";
    //验证码获取
    String 验证码获取 = "SendMsg";
    String 验证手机 = "Q_Contrast_Code";
    String 重置密码 = "USP_RESET_PASSWORD_WXAPP";
    String 支付运单对象获取 = "QSP_PAY_TYD_HX_APP_V3";

    String 司机设置头像 = "API2056";
    String 上下班打卡 = "API2106";
    String 取消订单 = "WayBillCancel";
    String 微信号验证登录 = "USP_LOGIN_APP_WXAPP";
    String 微信支付 = "WXpay";
    String 微信二次支付 = "WXpayAgain";

    String 钱包二次支付 = "AccountPayAgain";
    String 支付宝二次支付 = "AliPayAgain";
    String 钱包支付 = "AccountPay";
    /**
     * "Alipay" and "AliPayAgain" differ in the case of the P. String comparison is case-sensitive,
     * so each must be kept exactly as written.
     */
    String 支付宝支付 = "Alipay";
    String 获取我的订单数量 = "QSP_GET_Chauffer_Waybill_Cnt_APP";

    // 获取城市下拥有可选车型信息
    String 获取城市下拥有可选车型信息 = "API2002";
    String 修改个人信息 = "API2020";
    String 修改主账号 = "USP_BIND_XINWIN_MB_NEW";
    String 货主端下单 = "AddWayBill";
    String 所有银行 = "API2034";
    String 获取收费标准 = "API2035";
    String 获取银行卡 = "API2052";
    String 新增银行卡 = "API2053";
    String 获取账号列表 = "QSP_GET_wx_child_accountNew";
    String 账号充值_微信支付 = "WXInvestC";
    String 支付宝充值 = "AliInvestC";
    String 车辆充值VIP开通 = "USP_V_ADD_GOODSINFO_TICKETORDER";
    String 提交司机认证信息 = "API2038";
    String 运费充值图标的数据 = "API2029";
    /**
     * The int constants here, 5, 10, 11, 8 and 12, are all distinct. Being ints, they cannot stand
     * where one of the String codes is expected without conversion.
     */
    int 提现审核 = 5;

    int 投诉反馈 = 10;
    String 车辆定位 = "USP_V_SEARCH_POSITION";

    String 获取我的订单 = "API2043";
    String 获取我的订单_新 = "API2081";
    String 货运订单列表 = "API2021";
    String 订单列表头 = "API2023";
    String 添加子账号 = "QSP_ADD_wx_child_accountNew";
    String 删除子账号 = "QSP_DEL_wx_child_accountNew";
    String 提交投诉或建议 = "API2054";
    String 开通城市 = "API2042";
    String 获取地址 = "QSP_baseregion";
    String 根据城市选车型 = "API2040";
    String 获取司机认证信息 = "API2039";
    // 消费明细列表
    String 获取消费明细列表 = "API2050";

    String 绑定手机号 = "ThirdLoginChangeMb";
    String 换绑手机 = "API2057";
    String 获取货源订单 = "API2041";
    String 删除当前司机 = "API2076";
    String 置顶当前司机 = "API2077";
    String 公告列表 = "API2010";
    String 余额提现 = "API2051";
    String 我的车队司机 = "API2067";

    String 消息未读数 = "API2093";
    String 获取调度记录 = "API2072";
    String 更新消息已读 = "API2092";

    int 调度指派 = 11;
    String 队长取消调度 = "UnPickChauffer";
    String 队长转调度 = "RePickChauffer";


    String 获取获取运费 = "API2006";
    String 获取充值优惠列表 = "API2005";
    String 添加司机 = "API2079";
    String 通过手机获取司机 = "API2078";


    String 删除联系人 = "USP_DEL_Order_Linkman_APP";
    String 我的优惠劵 = "API2003";

    String 获取用户的消息 = "API2011";
    String 获取版本号 = "API2060";
    String 接单抢单 = "ReceiptWayBill";
    String 司机装货 = "LoadingWayBill";
    String 上传日志信息 = "API2062";
    String 异常登记 = "API2096";
    String 司机签收 = "WayBillSign";
    String 联系收发货人记录 = "API2098";
    String 置顶联系人 = "API2030";
    String 获取未调度运单 = "API2066";
    String 获取客服ID = "API2088";
    String 获取共配中心 = "API2089";
    String 司机费用登记 = "API2087";
    String 司机登记油耗 = "API2101";
    String 司机明细 = "QSP_GET_MyChaufferDetail_Chauffer_APP";
    String 司机上班下班 = "API2086";
    String 获取订单的详细信息 = "API2045";
    String 司机实时位置上传 = "API2058";
    String 获取客服中心反馈记录 = "API2055";
    String 获取打印模板版本 = "API2084";
    String 打印对象 = "API2083";
    String 司机列表 = "API2075";
    String 获取通讯录 = "API2008";
    /**
     * Like every other value here, this text is used exactly as written.
     */
    String 获取地址距离 = "GetDistinct";

    String 获取账户余额 = "API2007";
    String 设置默认账号 = "QSP_Default_wx_child_accountNew";
    String 司机截屏监听 = "API2099";
    String 获取上次公里数 = "API2100";
    String 在线收款回调 = "API2104";

    String 司机请假申请 = "API2107";

    String 订单详情 = "API2024";
    String 获取收款金额 = "API2108";

    int 订单指派 = 8;
    int 备注修改 = 12;

}
