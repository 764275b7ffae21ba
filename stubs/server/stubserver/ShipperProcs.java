/*
 * Answers the shipper side of the app from an in-memory Store: register maps each proc name to a
 * handler that takes the request's parameters and the caller's user row, then returns an ok reply
 * or throws Fail. An order lives in waybills, and its stops live in waybill_items, linked by a
 * goods_group_id that starts with the ord_id and a dash. setState keeps the numeric order_state
 * and the orderstatus text in step. due, walletPay and cancel move an order between unpaid, paid
 * and cancelled, charging or refunding the acc balance and marking its coupon used or free.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/**
 * Shipper procs of the stand-in backend: price, coupons, placing a freight order (waybills, waybill_items) and
 * paying it (wallet; WeChat and Alipay leave it unpaid), the order list and detail, cancel, the address book,
 * regions, vehicle location (one location ticket each) and buying tickets.
 */
class ShipperProcs {

    static final int UNPAID = 0, PAID = 1, WORKING = 2, DONE = 4, CANCELLED = 999;
    private static final SecureRandom RND = new SecureRandom();
    private static final String[] ORDER_KEYS = "ord_id vehicletype orderstatus coupon_id remark create_time".split(" ");
    private static final String[] ITEM_KEYS = "r_province r_city r_area r_street r_addr r_number r_lng r_lat".split(" ");
    private static final String[] LISTS = "provstr citystr areastr streetstr addrstr numberstr lngstr latstr namestr mbstr accdaishoustr receiptstr urgentstr".split(" ");

    static void register(Map<String, StubServer.Proc> m) {
        m.put("API2006", ShipperProcs::price);
        m.put("API2003", (p, u) -> ok(coupons(u)));
        m.put("API2035", ShipperProcs::carTypes);
        m.put("AddWayBill", ShipperProcs::addWayBill);
        m.put("AccountPay", (p, u) -> walletPay(u, str(p, "ord_id"), str(p, "coupon_id")));
        m.put("AccountPayAgain", (p, u) -> walletPay(u, str(p, "ord_id"), null));
        m.put("WXpay", (p, u) -> ok(wxPay(u, str(p, "ord_id"), str(p, "coupon_id"))));
        m.put("WXpayAgain", (p, u) -> ok(wxPay(u, str(p, "ord_id"), null)));
        m.put("Alipay", (p, u) -> ok(aliPay(u, str(p, "ord_id"), str(p, "coupon_id"))));
        m.put("AliPayAgain", (p, u) -> ok(aliPay(u, str(p, "ord_id"), null)));
        m.put("API2021", ShipperProcs::orders);
        m.put("API2023", ShipperProcs::counts);
        m.put("API2024", (p, u) -> detail(mine(u, str(p, "ord_id"))));
        m.put("WayBillCancel", ShipperProcs::cancel);
        m.put("API2008", ShipperProcs::linkmen);
        m.put("API2030", (p, u) -> {
            linkman(u, str(p, "id")).put("top", System.nanoTime());
            return ok("置顶成功");
        });
        m.put("USP_DEL_Order_Linkman_APP", (p, u) -> {
            db().table("linkmen").remove(linkman(u, str(p, "id")));
            return ok("删除成功");
        });
        m.put("QSP_baseregion", ShipperProcs::regions);
        m.put("position", ShipperProcs::locate);
        m.put("CreateOrder", ShipperProcs::createTicketOrder);
    }

    private static Store db() {
        return StubServer.store();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static String hex(int bytes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            s.append(String.format("%02x", RND.nextInt(256)));
        }
        return s.toString();
    }

    /** The user's unused coupons that have not expired. */
    private static JSONArray coupons(JSONObject u) {
        JSONArray out = new JSONArray();
        String today = now().replace(' ', 'T');
        for (Object o : db().where("coupons", "userid", u.getString("userid"))) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("used") == 0 && c.getString("coupon_end_time").compareTo(today) >= 0) {
                JSONObject row = (JSONObject) c.clone();
                row.remove("userid");
                row.remove("used");
                row.put("canuse", 1);
                out.add(row);
            }
        }
        return out;
    }

    /** The city's car types with their start price, start kilometres and tail lift fee. */
    private static JSONObject carTypes(JSONObject p, JSONObject u) {
        JSONArray out = new JSONArray();
        for (Object x : db().where("cartypes", "companyid", str(p, "companyid"))) {
            JSONObject row = (JSONObject) ((JSONObject) x).clone();
            row.remove("city");
            out.add(row);
        }
        return ok(out);
    }

    /** Start price with its kilometres, the kilometres over it, tail lift and (零担) the load, from the city's car type. */
    private static JSONObject price(JSONObject p, JSONObject u) throws Fail {
        JSONObject car = db().find("cartypes", "gid", str(p, "vehicletypeid"));
        JSONObject tariff = db().find("tariffs", "vehicletypeid", str(p, "vehicletypeid"));
        if (car == null || tariff == null || !car.getString("companyid").equals(str(p, "companyid"))) {
            throw new Fail("该城市没有此车型");
        }
        double over = Math.max(0, p.getDoubleValue("distance") - car.getDoubleValue("start_km"));
        double freight = over * tariff.getDoubleValue("km_price") + p.getDoubleValue("weight") * tariff.getDoubleValue("weight_price")
                + p.getDoubleValue("volumn") * tariff.getDoubleValue("volumn_price");
        double tail = p.getIntValue("istailstock") == 1 ? car.getDoubleValue("TailstockAcc") : 0;
        JSONObject row = new JSONObject(true);
        row.put("start_price", car.getDoubleValue("start_price"));
        row.put("distance", over);
        row.put("freight", freight);
        row.put("tailstockacc", tail);
        double total = car.getDoubleValue("start_price") + freight + tail;
        row.put("total", total);
        int usable = 0;
        for (Object c : coupons(u)) {
            usable += ((JSONObject) c).getDoubleValue("satisfy_amount") <= total ? 1 : 0;
        }
        row.put("couponcnt", usable);
        JSONArray rows = new JSONArray();
        rows.add(row);
        return ok(rows);
    }

    /** Stores the order (unpaid) with one item per stop, sender first, and adds new receivers to the address book. */
    private static JSONObject addWayBill(JSONObject p, JSONObject u) throws Fail {
        JSONObject car = db().find("cartypes", "gid", str(p, "vehicletypeid"));
        if (car == null) {
            throw new Fail("请选择车型");
        }
        String[][] lists = new String[LISTS.length][];
        for (int i = 0; i < LISTS.length; i++) {
            lists[i] = str(p, LISTS[i]).split("@", -1);
        }
        int stops = lists[0].length - 1;
        if (stops < 2) {
            throw new Fail("请填写收货地址");
        }
        String id = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", db().table("waybills").size() + 1);
        JSONObject o = new JSONObject(true);
        o.put("ord_id", "WB" + id);
        o.put("userid", u.getString("userid"));
        o.put("vehicletype", car.getString("carName"));
        for (String k : ("vehicletypeid companyid istailstock transport_type distance appo_time weight volumn remark carman push_fdriver"
                + " isback backacc wheelbarrow pic_receipt paper_receipt isdaishou additional_req accdaishou freight coupon_id").split(" ")) {
            o.put(k, p.get(k) == null ? "" : p.get(k));
        }
        JSONObject coupon = db().find("coupons", "id", str(p, "coupon_id"));
        o.put("coupon_amount", coupon == null ? 0 : coupon.getDoubleValue("amount"));
        o.put("create_time", now());
        setState(o, UNPAID);
        db().table("waybills").add(o);
        for (int s = 0; s < stops; s++) {
            JSONObject item = new JSONObject(true);
            item.put("goods_group_id", o.getString("ord_id") + "-" + s);
            for (int i = 0; i < 8; i++) {
                item.put(ITEM_KEYS[i], lists[i][s]);
            }
            item.put("r_name", lists[8][s]);
            item.put("r_mobile", lists[9][s]);
            item.put("accdaishou", Double.parseDouble(lists[10][s]));
            item.put("daishoustate", 0);
            item.put("receipt", Integer.parseInt(lists[11][s]));
            item.put("urgent", Integer.parseInt(lists[12][s]));
            item.put("orderdate", o.getString("create_time"));
            db().table("waybill_items").add(item);
            if (s > 0) {
                remember(u, item);
            }
        }
        JSONArray rows = new JSONArray();
        rows.add(row(o));
        return ok(rows);
    }

    private static void remember(JSONObject u, JSONObject item) {
        for (Object x : db().where("linkmen", "userid", u.getString("userid"))) {
            JSONObject l = (JSONObject) x;
            if (l.getString("phone").equals(item.getString("r_mobile")) && l.getString("addr").equals(item.getString("r_addr"))) {
                return;
            }
        }
        JSONObject l = new JSONObject(true);
        l.put("id", "LM" + hex(4));
        l.put("userid", u.getString("userid"));
        String[] from = "r_name r_mobile r_province r_city r_area r_street r_addr r_number r_lat r_lng".split(" ");
        String[] to = "name phone prov city county street addr building_number lat lng".split(" ");
        for (int i = 0; i < from.length; i++) {
            l.put(to[i], item.getString(from[i]));
        }
        l.put("top", 0);
        db().table("linkmen").add(l);
    }

    static void setState(JSONObject o, int state) {
        o.put("order_state", state);
        o.put("orderstatus", state == UNPAID ? "待付款" : state == PAID ? "待接单" : state == WORKING ? "进行中"
                : state == DONE ? "已完成" : "已取消");
    }

    /** The caller's order, else refused. */
    private static JSONObject mine(JSONObject u, String ordId) throws Fail {
        JSONObject o = db().find("waybills", "ord_id", ordId);
        if (o == null || !o.getString("userid").equals(u.getString("userid"))) {
            throw new Fail("订单不存在：" + ordId);
        }
        return o;
    }

    /** The order as OrderModel reads it. */
    private static JSONObject row(JSONObject o) {
        JSONObject r = new JSONObject(true);
        for (String k : ORDER_KEYS) {
            r.put(k, o.getString(k));
        }
        r.put("freight", money(o.getDoubleValue("freight")));
        r.put("coupon_amount", money(o.getDoubleValue("coupon_amount")));
        r.put("carrytype", o.getString("transport_type"));
        r.put("appo_Time1", o.getString("appo_time"));
        r.put("gls", o.getString("distance"));
        r.put("create_time1", o.getString("create_time"));
        r.put("weight", o.getDoubleValue("weight"));
        r.put("volumn", o.getDoubleValue("volumn"));
        r.put("col_of_goods", o.getDoubleValue("accdaishou"));
        r.put("order_type", 0);
        r.put("pic", "");
        r.put("Column1", "");
        return r;
    }

    private static JSONArray items(String ordId) {
        JSONArray out = new JSONArray();
        for (Object x : db().table("waybill_items")) {
            JSONObject item = (JSONObject) x;
            if (item.getString("goods_group_id").startsWith(ordId + "-")) {
                out.add(item);
            }
        }
        return out;
    }

    /** msg: the orders, msg1: all their items. */
    private static JSONObject withItems(JSONArray orders) {
        JSONArray rows = new JSONArray();
        JSONArray items = new JSONArray();
        for (Object x : orders) {
            rows.add(row((JSONObject) x));
            items.addAll(items(((JSONObject) x).getString("ord_id")));
        }
        JSONObject r = ok(rows);
        r.put("msg1", items);
        return r;
    }

    private static JSONArray inState(JSONObject u, int state) {
        JSONArray out = new JSONArray();
        for (Object x : db().where("waybills", "userid", u.getString("userid"))) {
            if (((JSONObject) x).getIntValue("order_state") == state) {
                out.add(x);
            }
        }
        return out;
    }

    private static JSONObject orders(JSONObject p, JSONObject u) {
        return withItems(inState(u, p.getIntValue("status")));
    }

    private static JSONObject detail(JSONObject o) {
        JSONArray one = new JSONArray();
        one.add(o);
        return withItems(one);
    }

    private static JSONObject counts(JSONObject p, JSONObject u) {
        JSONObject c = new JSONObject(true);
        String[] names = {"unpay", "haspay", "working", "done", "cancel"};
        int[] states = {UNPAID, PAID, WORKING, DONE, CANCELLED};
        for (int i = 0; i < names.length; i++) {
            c.put(names[i], inState(u, states[i]).size());
        }
        JSONArray rows = new JSONArray();
        rows.add(c);
        return ok(rows);
    }

    /** What is left to pay: the freight less the coupon (the order's, or the one given now, which must fit). */
    private static double due(JSONObject o, JSONObject u, String couponId) throws Fail {
        if (o.getIntValue("order_state") != UNPAID) {
            throw new Fail("订单" + o.getString("orderstatus") + "，无需支付");
        }
        if (couponId != null && !couponId.equals(o.getString("coupon_id"))) {
            JSONObject c = db().find("coupons", "id", couponId);
            o.put("coupon_id", couponId);
            o.put("coupon_amount", c == null ? 0 : c.getDoubleValue("amount"));
        }
        JSONObject c = db().find("coupons", "id", o.getString("coupon_id"));
        if (c != null && (c.getIntValue("used") == 1 || !c.getString("userid").equals(u.getString("userid"))
                || c.getDoubleValue("satisfy_amount") > o.getDoubleValue("freight"))) {
            throw new Fail("优惠券不可用");
        }
        return Math.max(0, o.getDoubleValue("freight") - o.getDoubleValue("coupon_amount"));
    }

    private static JSONObject walletPay(JSONObject u, String ordId, String couponId) throws Fail {
        JSONObject o = mine(u, ordId);
        double amount = due(o, u, couponId);
        double acc = u.getDoubleValue("acc");
        if (acc < amount) {
            throw new Fail("余额不足，请充值或选择其他支付方式");
        }
        u.put("acc", money(acc - amount));
        JSONObject c = db().find("coupons", "id", o.getString("coupon_id"));
        if (c != null) {
            c.put("used", 1);
        }
        o.put("pay_type", "钱包");
        o.put("paid", amount);
        setState(o, PAID);
        return ok("支付成功");
    }

    /** A payment request of the billing channel, recorded as unpaid; the order stays unpaid. */
    private static JSONObject payment(JSONObject u, String ordId, String couponId, String channel) throws Fail {
        JSONObject o = mine(u, ordId);
        JSONObject pay = new JSONObject(true);
        pay.put("ord_id", ordId);
        pay.put("channel", channel);
        pay.put("amount", money(due(o, u, couponId)));
        pay.put("state", "未支付");
        db().table("payments").add(pay);
        return pay;
    }

    private static JSONArray wxPay(JSONObject u, String ordId, String couponId) throws Fail {
        JSONObject pay = payment(u, ordId, couponId, "微信");
        JSONArray rows = new JSONArray();
        rows.add(wxOrder(pay.getString("ord_id")));
        return rows;
    }

    private static JSONObject wxOrder(String ordId) {
        JSONObject w = new JSONObject(true);
        // The prepay id, nonce and PaySign are random hex made here. With WeChat Pay, the prepay
        // id comes from its unified order call, and the sign is computed over these fields with
        // the merchant key, so this reply cannot start a real WeChat payment.
        String prepay = "wx" + hex(12);
        w.put("Sus", true);
        w.put("OrdId", ordId);
        w.put("appId", "wtcpdriver");
        w.put("Prepay_id", "prepay_id=" + prepay);
        w.put("Package", "prepay_id=" + prepay);
        w.put("NonceStr", hex(8));
        w.put("TimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        w.put("PaySign", hex(16).toUpperCase());
        return w;
    }

    private static JSONArray aliPay(JSONObject u, String ordId, String couponId) throws Fail {
        JSONObject pay = payment(u, ordId, couponId, "支付宝");
        JSONObject a = new JSONObject(true);
        // An Alipay app order string carries app_id, method, charset and a sign made with the
        // merchant key. This one holds only the trade number, amount and subject, so it cannot
        // start a real Alipay payment.
        a.put("orderinfo", "out_trade_no=" + ordId + "&total_amount=" + pay.getString("amount") + "&subject=" + ordId);
        JSONArray rows = new JSONArray();
        rows.add(a);
        return rows;
    }

    /** Cancels an unpaid or not yet accepted order; a wallet payment goes back to the balance and the coupon is free again. */
    private static JSONObject cancel(JSONObject p, JSONObject u) throws Fail {
        JSONObject o = mine(u, str(p, "ord_id"));
        int state = o.getIntValue("order_state");
        if (state != UNPAID && state != PAID) {
            throw new Fail("订单" + o.getString("orderstatus") + "，不能取消");
        }
        if (state == PAID) {
            u.put("acc", money(u.getDoubleValue("acc") + o.getDoubleValue("paid")));
            JSONObject c = db().find("coupons", "id", o.getString("coupon_id"));
            if (c != null) {
                c.put("used", 0);
            }
        }
        setState(o, CANCELLED);
        return ok("取消成功");
    }

    private static JSONObject linkman(JSONObject u, String id) throws Fail {
        JSONObject l = db().find("linkmen", "id", id);
        if (l == null || !l.getString("userid").equals(u.getString("userid"))) {
            throw new Fail("联系人不存在");
        }
        return l;
    }

    /** The caller's address book, the last pinned first. */
    private static JSONObject linkmen(JSONObject p, JSONObject u) {
        JSONArray mine = db().where("linkmen", "userid", u.getString("userid"));
        mine.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("top"), ((JSONObject) a).getLongValue("top")));
        JSONArray out = new JSONArray();
        for (Object x : mine) {
            JSONObject row = (JSONObject) ((JSONObject) x).clone();
            row.remove("userid");
            row.remove("top");
            out.add(row);
        }
        return ok(out);
    }

    /** Table: cities, Table1: areas, Table2: hot cities. */
    private static JSONObject regions(JSONObject p, JSONObject u) {
        JSONObject r = ok("");
        String[] tables = {"Table", "Table1", "Table2"};
        for (String t : tables) {
            r.put(t, new JSONArray());
        }
        for (Object x : db().table("regions")) {
            JSONObject row = (JSONObject) ((JSONObject) x).clone();
            String kind = (String) row.remove("kind");
            boolean hot = row.getIntValue("hot") == 1;
            row.remove("hot");
            r.getJSONArray(kind.equals("city") ? "Table" : "Table1").add(row);
            if (hot) {
                r.getJSONArray("Table2").add(row);
            }
        }
        return r;
    }

    /** The vehicle's last reported position; each answer uses one of the caller's location tickets. */
    private static JSONObject locate(JSONObject p, JSONObject u) throws Fail {
        JSONObject last = null;
        for (Object x : db().where("tracks", "vehicle_no", str(p, "vehicle_no"))) {
            if (last == null || ((JSONObject) x).getString("time").compareTo(last.getString("time")) > 0) {
                last = (JSONObject) x;
            }
        }
        if (last == null) {
            throw new Fail("未找到车辆" + str(p, "vehicle_no") + "的位置");
        }
        JSONObject t = db().find("tickets", "userid", u.getString("userid"));
        if (t == null || t.getIntValue("left") < 1) {
            throw new Fail("定位票不足，请先购买");
        }
        t.put("left", t.getIntValue("left") - 1);
        JSONObject data = new JSONObject(true);
        for (String k : new String[]{"address", "spd", "time"}) {
            data.put(k, last.getString(k));
        }
        JSONObject msg = new JSONObject(true);
        msg.put("data", data);
        return ok(msg);
    }

    /** A ticket order of the goods, unpaid, with the WeChat prepay data to pay it. */
    private static JSONObject createTicketOrder(JSONObject p, JSONObject u) throws Fail {
        JSONObject goods = db().find("goods", "id", str(p, "goods_id"));
        if (goods == null) {
            throw new Fail("商品不存在");
        }
        JSONObject o = new JSONObject(true);
        o.put("ordid", "TK" + hex(6).toUpperCase());
        o.put("user_id", u.getString("userid"));
        o.put("goods_id", goods.getString("id"));
        o.put("vehicle_no", str(p, "vehicle_no"));
        o.put("amount_payable", goods.getString("member_price"));
        o.put("is_pay", "0");
        db().table("ticket_orders").add(o);
        JSONObject msg = new JSONObject(true);
        msg.put("data", wxOrder(o.getString("ordid")));
        return ok(msg);
    }
}
