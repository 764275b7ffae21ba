package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/**
 * Order procs of the stand-in backend: the driver's orders by state, accept, load, sign, collection on delivery,
 * expenses, exceptions, the home badge; and the collection pay gateway (PayInfo.ashx). The store operations are
 * static so other procs (dispatch) can reuse them.
 */
class OrderProcs {

    static final int WAITING = 2, LOADING = 5, SIGNING = 3, DONE = 4;

    static void register(Map<String, StubServer.Proc> m) {
        m.put("API2081", OrderProcs::myOrders);
        m.put("ReceiptWayBill", (p, u) -> {
            accept(u, str(p, "orderid"));
            return ok("接单成功");
        });
        m.put("LoadingWayBill", (p, u) -> {
            load(u, str(p, "orderid"), str(p, "shippic"));
            return ok("装货成功");
        });
        m.put("WayBillSign", (p, u) -> {
            sign(u, str(p, "orderid"), str(p, "signName"), str(p, "signCode"), str(p, "signpic"));
            return ok("签收成功");
        });
        m.put("API2108", OrderProcs::amountDue);
        m.put("API2104", (p, u) -> {
            order(str(p, "ord_id")).put("accdaishoustate", "1");
            return ok("回写成功");
        });
        m.put("API2087", (p, u) -> record("expenses", p, u, "chaufferid ord_id remark picstr"));
        m.put("API2088", (p, u) -> ok(staff(order(str(p, "ord_id")))));
        m.put("API2096", (p, u) -> record("exceptions", p, u, "ord_id remark serverman picstr"));
    }

    private static Store db() {
        return StubServer.store();
    }

    static String stateName(int state) {
        switch (state) {
            case WAITING:
                return "待接单";
            case LOADING:
                return "待装货";
            case SIGNING:
                return "待签收";
            case DONE:
                return "已完成";
            default:
                return "已取消";
        }
    }

    static JSONObject order(String ordId) throws Fail {
        JSONObject o = db().find("orders", "ord_id", ordId);
        if (o == null) {
            throw new Fail("订单不存在：" + ordId);
        }
        return o;
    }

    static void setState(JSONObject o, int state) {
        o.put("order_state", state);
        o.put("orderstatus", stateName(state));
    }

    /** The caller's order in the given state, else refused. */
    static JSONObject mine(JSONObject user, String ordId, int state) throws Fail {
        JSONObject o = order(ordId);
        if (!user.getString("userid").equals(str(o, "sjid"))) {
            throw new Fail("该订单不属于您");
        }
        if (o.getIntValue("order_state") != state) {
            throw new Fail("订单状态已变为" + o.getString("orderstatus") + "，请刷新");
        }
        return o;
    }

    /** Accept (2→5) an order of this driver or of nobody; the balance must cover its goods payment (the deposit). */
    static void accept(JSONObject user, String ordId) throws Fail {
        JSONObject o = order(ordId);
        String uid = user.getString("userid");
        if (!str(o, "sjid").isEmpty() && !uid.equals(o.getString("sjid"))) {
            throw new Fail("该订单已被他人接单");
        }
        if (o.getIntValue("order_state") != WAITING) {
            throw new Fail("订单状态已变为" + o.getString("orderstatus") + "，请刷新");
        }
        if (o.getDoubleValue("col_of_goods") > user.getDoubleValue("acc")) {
            throw new Fail("您的余额不足，请充值！");
        }
        o.put("sjid", uid);
        setState(o, LOADING);
    }

    /** Loaded with photos (5→3). */
    static void load(JSONObject user, String ordId, String pics) throws Fail {
        JSONObject o = mine(user, ordId, LOADING);
        o.put("shippic", pics);
        o.put("ship_time", now());
        setState(o, SIGNING);
    }

    /** Signed for by the receiver (3→4). */
    static void sign(JSONObject user, String ordId, String name, String code, String pics) throws Fail {
        JSONObject o = mine(user, ordId, SIGNING);
        if (name.trim().isEmpty() || pics.isEmpty()) {
            throw new Fail("签收人和签收照片不能为空");
        }
        o.put("signName", name);
        o.put("signCode", code);
        o.put("signpic", pics);
        o.put("finish_time", now());
        setState(o, DONE);
    }

    /** Freight the receiver pays on delivery. */
    static double toPay(JSONObject o) {
        return "收货人到付".equals(o.getString("pay_type")) ? o.getDoubleValue("driver_freight") : 0;
    }

    /** What the driver still collects on delivery: to-pay freight plus goods payment, 0 once collected. */
    static double due(JSONObject o) {
        return "1".equals(o.getString("accdaishoustate")) ? 0 : toPay(o) + o.getDoubleValue("col_of_goods");
    }

    /** The order as the app reads it (OrderInfoNew): the stored fields plus centre, points and amounts. */
    static JSONObject row(JSONObject o) {
        JSONObject r = (JSONObject) o.clone();
        JSONObject centre = centre(o);
        r.put("centerid", centre == null ? "" : centre.getString("center_id"));
        r.put("center_name", centre == null ? "" : centre.getString("center_name"));
        point(r, "s_");
        point(r, "r_");
        // seed weights are tons; the app reads kilograms
        r.put("weight", o.getDoubleValue("weight") * 1000);
        r.put("total", Integer.parseInt("0" + str(o, "packages").replaceAll("\\D.*", "")));
        r.put("receivefreight", o.getDoubleValue("driver_freight"));
        r.put("takefreight", toPay(o));
        r.put("takeallfreight", toPay(o) + o.getDoubleValue("col_of_goods"));
        return r;
    }

    /** The centre of the order's driver (their certification), or null. */
    static JSONObject centre(JSONObject o) {
        JSONObject cert = db().find("certs", "userid", o.getString("sjid"));
        return cert == null ? null : db().find("centers", "center_id", cert.getString("centerid"));
    }

    /** Coordinates of a sender (s_) or receiver (r_) address: a known place, else its city's centre. */
    private static void point(JSONObject r, String side) {
        String city = r.getString(side + "city");
        JSONObject place = db().find("places", "addr", city + r.getString(side + "area") + r.getString(side + "addr"));
        if (place == null) {
            place = db().find("cities", "city", city);
        }
        r.put(side + "lat", place == null ? "0" : place.getString("Latitude"));
        r.put(side + "lng", place == null ? "0" : place.getString("Longitude"));
    }

    /** Counts of the driver's orders in each working state (OrderNumInfo); for a captain (isdz "1") also his fleet's
     *  orders waiting for dispatch, as state 7. */
    static JSONArray counts(JSONObject user) {
        JSONArray out = new JSONArray();
        if ("1".equals(user.getString("isdz"))) {
            out.add(count(7, DispatchProcs.poolOrders(user.getString("fleet_id")).size()));
        }
        for (int state : new int[]{WAITING, LOADING, SIGNING}) {
            out.add(count(state, orders(user, state).size()));
        }
        return out;
    }

    private static JSONObject count(int state, int num) {
        JSONObject c = new JSONObject(true);
        c.put("order_state", state);
        c.put("num", num);
        return c;
    }

    static JSONArray orders(JSONObject user, int state) {
        JSONArray out = new JSONArray();
        for (Object x : db().where("orders", "sjid", user.getString("userid"))) {
            if (((JSONObject) x).getIntValue("order_state") == state) {
                out.add(x);
            }
        }
        return out;
    }

    /** msg: the orders in order_state (done ones finished between t1 and t2), msg1: the counts. */
    private static JSONObject myOrders(JSONObject p, JSONObject user) throws Fail {
        int state = p.getIntValue("order_state");
        JSONArray rows = new JSONArray();
        for (Object x : orders(user, state)) {
            JSONObject o = (JSONObject) x;
            if (state == DONE) {
                long t = time(o.containsKey("finish_time") ? o.getString("finish_time") : o.getString("create_time"));
                if (t < time(str(p, "t1")) || t > time(str(p, "t2"))) {
                    continue;
                }
            }
            rows.add(row(o));
        }
        JSONObject r = ok(rows);
        r.put("msg1", counts(user));
        return r;
    }

    private static JSONObject amountDue(JSONObject p, JSONObject user) throws Fail {
        JSONObject o = order(str(p, "ord_id"));
        JSONObject row = new JSONObject(true);
        row.put("ord_id", o.getString("ord_id"));
        row.put("takefreight", due(o));
        JSONArray rows = new JSONArray();
        rows.add(row);
        return ok(rows);
    }

    /** Service staff of the order's centre (User rows). */
    static JSONArray staff(JSONObject o) {
        JSONObject centre = centre(o);
        JSONArray out = new JSONArray();
        for (Object x : db().where("staff", "centerid", centre == null ? null : centre.getString("center_id"))) {
            JSONObject s = (JSONObject) ((JSONObject) x).clone();
            s.remove("centerid");
            out.add(s);
        }
        return out;
    }

    /** Stores an expense or exception report for one of the caller's orders. */
    private static JSONObject record(String table, JSONObject p, JSONObject user, String keys) throws Fail {
        order(str(p, "ord_id"));
        if (str(p, "remark").length() < 5) {
            throw new Fail("备注必须5个字以上");
        }
        JSONObject row = new JSONObject(true);
        row.put("userid", user.getString("userid"));
        for (String k : keys.split(" ")) {
            row.put(k, str(p, k));
        }
        row.put("time", now());
        db().table(table).add(row);
        return ok("登记成功");
    }

    /**
     * The collection pay gateway (form field datastr, PayForMoneyUtil): CreatePay makes a payment with its QR
     * link, QueryPay reports it; {State, Result} with Result a JSON text. A payment is paid once its PayDate is set.
     */
    static JSONObject gateway(String datastr) {
        JSONObject d = JSON.parseObject(datastr);
        JSONObject res = new JSONObject(true);
        int state = 0;
        if ("CreatePay".equals(d.getString("op"))) {
            JSONObject paid = db().find("payments", "unit", d.getString("unit"));
            if (paid != null && !paid.getString("PayDate").isEmpty()) {
                res.put("Msg", "同一单号同一费用不能重复支付");
            } else {
                JSONObject pay = new JSONObject(true);
                pay.put("OrderNo", "PAY" + (db().table("payments").size() + 1));
                pay.put("unit", d.getString("unit"));
                pay.put("acc", d.getString("acc"));
                pay.put("type", d.getString("type"));
                pay.put("PayDate", "");
                db().table("payments").add(pay);
                res.put("OrderNo", pay.getString("OrderNo"));
                res.put("Url", StubServer.base() + "/pay/" + pay.getString("OrderNo"));
                res.put("Sxf", 0);
                res.put("Msg", "下单成功");
                state = 1;
            }
        } else if ("QueryPay".equals(d.getString("op"))) {
            JSONObject pay = db().find("payments", "OrderNo", d.getString("OrderNo"));
            res.put("Msg", pay == null ? "支付单不存在" : pay.getString("PayDate").isEmpty() ? "等待支付" : "支付成功");
            if (pay != null) {
                res.put("OrderNo", pay.getString("OrderNo"));
                res.put("PayDate", pay.getString("PayDate"));
                state = 1;
            }
        } else {
            res.put("Msg", "不支持的操作：" + d.getString("op"));
        }
        JSONObject r = new JSONObject(true);
        r.put("State", state);
        r.put("Result", res.toJSONString());
        return r;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Milliseconds of "yyyy-M-d[ H:m:s]" (any spacing), 0 when empty or unreadable. */
    private static long time(String s) {
        String t = s.trim().replaceAll("\\s+", " ");
        try {
            return new SimpleDateFormat(t.contains(":") ? "yyyy-M-d H:m:s" : "yyyy-M-d").parse(t).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
