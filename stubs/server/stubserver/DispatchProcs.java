/*
 * Wraps the ReceiptWayBill, LoadingWayBill and WayBillSign handlers already in the map, so those
 * must be registered first; for an order with a fleet_id these three use its own handlers, and for
 * any other they use the wrapped ones. pick and repick put a fleet order in state 2,
 * acceptDispatchOrder takes it from 7 or 2 to 5 and moves its col_of_goods from acc to frozenacc,
 * loading makes it 3 and signing makes it 4, moving the amount back. unpick returns a state-2
 * order to 7. A mainid is "D" and the dispatches count plus one, so a first pick of two orders
 * (D0001) makes the next D0003.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.Map;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/**
 * Fleet dispatch procs of the stand-in backend: the fleet's orders waiting for dispatch (order_state 7), its drivers,
 * dispatch, re-dispatch and cancel with their records, and a dispatch order's detail, accept, load and sign.
 */
class DispatchProcs {

    private static final int POOL = 7;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = new DateTimeFormatterBuilder().appendPattern("yyyy-M-d[ H:m:s]")
            .parseDefaulting(ChronoField.HOUR_OF_DAY, 0).toFormatter();

    static void register(Map<String, StubServer.Proc> m) {
        m.put("API2066", DispatchProcs::pool);
        m.put("API2067", DispatchProcs::drivers);
        m.put("PickChauffer", DispatchProcs::pick);
        m.put("RePickChauffer", DispatchProcs::repick);
        m.put("UnPickChauffer", DispatchProcs::unpick);
        m.put("API2072", DispatchProcs::records);
        m.put("API2045", DispatchProcs::detail);
        // a fleet's orders carry a deposit; the driver's own orders go on to OrderProcs' handlers
        StubServer.Proc accept = m.get("ReceiptWayBill"), load = m.get("LoadingWayBill"), sign = m.get("WayBillSign");
        m.put("ReceiptWayBill", (p, u) -> fleetOrder(p) ? acceptDispatchOrder(p, u) : accept.run(p, u));
        m.put("LoadingWayBill", (p, u) -> fleetOrder(p) ? loadDispatchOrder(p, u) : load.run(p, u));
        m.put("WayBillSign", (p, u) -> fleetOrder(p) ? signDispatchOrder(p, u) : sign.run(p, u));
    }

    private static boolean fleetOrder(JSONObject p) {
        JSONObject o = db().find("orders", "ord_id", p.containsKey("orderid") ? str(p, "orderid") : str(p, "ord_id"));
        return o != null && !str(o, "fleet_id").isEmpty();
    }

    private static Store db() {
        return StubServer.store();
    }

    /** The fleet's orders waiting for dispatch; msg1 holds each one's pickup (-0) and delivery (-1) stop. */
    private static JSONObject pool(JSONObject p, JSONObject user) {
        JSONArray rows = new JSONArray();
        JSONArray stops = new JSONArray();
        for (Object o : poolOrders(str(p, "fleetid"))) {
            JSONObject order = (JSONObject) o;
            rows.add(row(order));
            stops.add(stop(order, 0));
            stops.add(stop(order, 1));
        }
        JSONObject r = ok(rows);
        r.put("msg1", stops);
        return r;
    }

    /** The fleet's orders waiting for dispatch (order_state 7). */
    static JSONArray poolOrders(String fleetId) {
        JSONArray out = new JSONArray();
        for (Object o : db().where("orders", "fleet_id", fleetId)) {
            if (((JSONObject) o).getIntValue("order_state") == POOL) {
                out.add(o);
            }
        }
        return out;
    }

    /** The fleet's drivers with their last position and the capacity left beside their open orders. */
    private static JSONObject drivers(JSONObject p, JSONObject user) {
        JSONArray rows = new JSONArray();
        for (Object o : db().where("users", "fleet_id", str(p, "fleetid"))) {
            JSONObject u = (JSONObject) o;
            if (!(u.getString("truename") + u.getString("usermb")).contains(str(p, "chauffer"))) {
                continue;
            }
            double weight = u.getDoubleValue("weight"), volumn = u.getDoubleValue("volumn");
            for (Object x : db().where("orders", "sjid", u.getString("userid"))) {
                int state = ((JSONObject) x).getIntValue("order_state");
                if (state == 2 || state == 5 || state == 3) {
                    weight -= ((JSONObject) x).getDoubleValue("weight");
                    volumn -= ((JSONObject) x).getDoubleValue("volumn");
                }
            }
            JSONObject pos = db().find("positions", "userid", u.getString("userid"));
            JSONObject d = new JSONObject(true);
            for (String k : "userid usermb portrait_path idcode jszcode vehiclebrand vehicleno weight volumn chaufferstate".split(" ")) {
                d.put(k, u.get(k));
            }
            d.put("name", u.getString("truename"));
            d.put("vehiclemodel", u.getString("vehicletype"));
            d.put("freeweight", Math.round(weight * 100) / 100.0);
            d.put("freevolumn", Math.round(volumn * 100) / 100.0);
            d.put("lat", pos == null ? "" : pos.getString("lat"));
            d.put("lng", pos == null ? "" : pos.getString("lng"));
            rows.add(d);
        }
        return ok(rows);
    }

    /** Gives the listed pool orders ("a@b@") to a driver of the caller's fleet under one new dispatch (mainid). */
    private static JSONObject pick(JSONObject p, JSONObject user) throws Fail {
        JSONObject driver = fleetDriver(user, str(p, "zdsjid"));
        JSONArray orders = new JSONArray();
        for (String id : str(p, "unitstr").split("@")) {
            JSONObject o = db().find("orders", "ord_id", id);
            if (id.isEmpty()) {
                continue;
            }
            if (o == null || o.getIntValue("order_state") != POOL || !o.getString("fleet_id").equals(user.getString("fleet_id"))) {
                throw new Fail("运单" + id + "已被调度");
            }
            orders.add(o);
        }
        if (orders.isEmpty()) {
            throw new Fail("请选择调度单");
        }
        String mainid = String.format("D%04d", db().table("dispatches").size() + 1);
        String now = LocalDateTime.now().format(TIME);
        for (Object x : orders) {
            JSONObject o = (JSONObject) x;
            assign(o, driver.getString("userid"), 2, "待接单", mainid, now);
            JSONObject rec = new JSONObject(true);
            rec.put("mainid", mainid);
            rec.put("ord_id", o.getString("ord_id"));
            rec.put("userid", user.getString("userid"));
            rec.put("operman", str(p, "operman"));
            rec.put("sjid", driver.getString("userid"));
            rec.put("time", now);
            rec.put("account", p.getDoubleValue("account"));
            rec.put("remark", str(p, "remark"));
            rec.put("state", "");
            db().table("dispatches").add(rec);
        }
        return ok("调度成功");
    }

    private static JSONObject repick(JSONObject p, JSONObject user) throws Fail {
        JSONObject rec = openRecord(p, user);
        JSONObject driver = fleetDriver(user, str(p, "sjid"));
        rec.put("sjid", driver.getString("userid"));
        assign(db().find("orders", "ord_id", rec.getString("ord_id")), driver.getString("userid"), 2, "待接单", rec.getString("mainid"),
                LocalDateTime.now().format(TIME));
        return ok("调度成功");
    }

    private static JSONObject unpick(JSONObject p, JSONObject user) throws Fail {
        JSONObject rec = openRecord(p, user);
        rec.put("state", "已取消");
        assign(db().find("orders", "ord_id", rec.getString("ord_id")), "", POOL, "待调度", "", "");
        return ok("取消调度成功");
    }

    /** The caller's dispatch record of this order and mainid while its driver has not accepted it yet. */
    private static JSONObject openRecord(JSONObject p, JSONObject user) throws Fail {
        for (Object x : db().where("dispatches", "mainid", str(p, "mainid"))) {
            JSONObject rec = (JSONObject) x;
            if (rec.getString("ord_id").equals(str(p, "ord_id")) && rec.getString("userid").equals(user.getString("userid"))
                    && rec.getString("state").isEmpty()) {
                if (db().find("orders", "ord_id", rec.getString("ord_id")).getIntValue("order_state") != 2) {
                    throw new Fail("司机已接单，不能再改调度");
                }
                return rec;
            }
        }
        throw new Fail("调度记录不存在");
    }

    private static JSONObject fleetDriver(JSONObject user, String userid) throws Fail {
        JSONObject d = db().find("users", "userid", userid);
        if (d == null || !d.getString("fleet_id").equals(user.getString("fleet_id"))) {
            throw new Fail("调度司机数据有误");
        }
        return d;
    }

    private static void assign(JSONObject o, String sjid, int state, String status, String mainid, String date) {
        o.put("sjid", sjid);
        o.put("order_state", state);
        o.put("orderstatus", status);
        o.put("rownumber_id", mainid);
        o.put("fleet_date", date);
    }

    /** The caller's dispatch records whose time lies in [begindate, enddate], newest first. */
    private static JSONObject records(JSONObject p, JSONObject user) {
        LocalDateTime from = LocalDateTime.parse(str(p, "begindate").trim(), DAY);
        LocalDateTime to = LocalDateTime.parse(str(p, "enddate").trim(), DAY);
        JSONArray rows = new JSONArray();
        for (Object x : db().where("dispatches", "userid", str(p, "userid"))) {
            JSONObject rec = (JSONObject) x;
            LocalDateTime t = LocalDateTime.parse(rec.getString("time"), DAY);
            if (t.isBefore(from) || t.isAfter(to)) {
                continue;
            }
            JSONObject o = db().find("orders", "ord_id", rec.getString("ord_id"));
            JSONObject d = db().find("users", "userid", rec.getString("sjid"));
            JSONObject r = new JSONObject(true);
            r.put("mainid", rec.getString("mainid"));
            r.put("ord_id", o.getString("ord_id"));
            r.put("mainstate_c", !rec.getString("state").isEmpty() ? rec.getString("state")
                    : o.getIntValue("order_state") == 2 ? "新调度" : o.getString("orderstatus"));
            r.put("sjname", d.getString("truename"));
            r.put("sjmb", d.getString("usermb"));
            r.put("vehicleno", d.getString("vehicleno"));
            r.put("fleet_date", rec.getString("time"));
            r.put("orderdate", o.getString("fetch_date") + " " + o.getString("fetch_period"));
            r.put("gls", o.getString("distance"));
            r.put("freight", o.getString("driver_freight"));
            r.put("accdaishou", o.getDoubleValue("col_of_goods") > 0 ? o.getString("col_of_goods") : "");
            r.put("packageX", o.getString("packages"));
            for (String k : "qty weight volumn".split(" ")) {
                r.put(k, o.get(k));
            }
            for (String k : "goods_name remark s_name s_mobile s_city s_area s_street s_addr s_lat s_lng r_name r_mobile r_city r_area r_street r_addr".split(" ")) {
                r.put(k, str(o, k));
            }
            r.put("s_prov", o.getString("s_province"));
            r.put("r_prov", o.getString("r_province"));
            rows.add(r);
        }
        rows.sort((a, b) -> ((JSONObject) b).getString("fleet_date").compareTo(((JSONObject) a).getString("fleet_date")));
        return ok(rows);
    }

    /** One order with its delivery stop (msg1); the order row's r_ fields are its pickup, as the app reads them. */
    private static JSONObject detail(JSONObject p, JSONObject user) throws Fail {
        JSONObject o = order(str(p, "ord_id"));
        JSONArray rows = new JSONArray();
        rows.add(row(o));
        JSONArray stops = new JSONArray();
        stops.add(stop(o, 1));
        JSONObject r = ok(rows);
        r.put("msg1", stops);
        return r;
    }

    private static JSONObject order(String id) throws Fail {
        JSONObject o = db().find("orders", "ord_id", id);
        if (o == null) {
            throw new Fail("运单不存在");
        }
        return o;
    }

    /** A ChauffeurOrder row: route, goods, money, mainstate (0 waiting, 1 to load, 2 to sign, 4 done). */
    private static JSONObject row(JSONObject o) {
        int state = o.getIntValue("order_state");
        JSONObject r = new JSONObject(true);
        r.put("ord_id", o.getString("ord_id"));
        r.put("orderno", o.getString("ord_id"));
        r.put("rownumber_id", o.getString("rownumber_id"));
        r.put("mainstate", state == 5 ? 1 : state == 3 ? 2 : state == 4 ? 4 : 0);
        r.put("order_state", state);
        r.put("orderstatus", o.getString("orderstatus"));
        r.put("gls", o.getString("distance"));
        r.put("freight", o.getDoubleValue("driver_freight"));
        r.put("accdaishou", o.getDoubleValue("col_of_goods"));
        r.put("total", o.getIntValue("qty"));
        r.put("package", o.getString("packages"));
        r.put("fetch_date", o.getString("fetch_date") + " 00:00:00");
        r.put("appo_Time1", o.getString("fetch_date") + " " + o.getString("fetch_period"));
        r.put("create_time1", o.getString("create_time"));
        r.put("name", o.getString("s_name"));
        r.put("usermb", o.getString("s_mobile"));
        r.put("s_prov", o.getString("s_province"));
        for (String k : "pdtype vehicletype goods_name qty packages weight volumn col_of_goods accdaishoustate remark fetch_period create_time fleet_date s_name s_mobile s_city s_area s_addr s_lat s_lng".split(" ")) {
            r.put(k, o.get(k));
        }
        for (String k : "name mobile city area addr lat lng".split(" ")) {
            r.put("r_" + k, o.getString("s_" + k));
        }
        r.put("r_province", o.getString("s_province"));
        return r;
    }

    /** Stop n of an order ("<ord_id>-n"): 0 the pickup, 1 the delivery with its cash on delivery and states. */
    private static JSONObject stop(JSONObject o, int n) {
        String side = n == 0 ? "s_" : "r_";
        int state = o.getIntValue("order_state");
        JSONObject s = new JSONObject(true);
        s.put("goods_group_id", o.getString("ord_id") + "-" + n);
        s.put("group_id", String.valueOf(n));
        s.put("ord_id", o.getString("ord_id"));
        for (String k : "name mobile province city area addr lat lng".split(" ")) {
            s.put("r_" + k, o.getString(side + k));
        }
        for (String k : "goods_name packages weight volumn".split(" ")) {
            s.put(k, o.get(k));
        }
        s.put("total", o.getIntValue("qty"));
        s.put("accdaishou", n == 0 ? 0 : o.getDoubleValue("col_of_goods"));
        s.put("ship_state", state == 3 || state == 4 ? 1 : 0);
        s.put("signState", state == 4 ? 1 : 0);
        return s;
    }

    /**
     * The caller takes an order of the fleet's pool or one dispatched to them; its cash on delivery is frozen from the
     * balance as deposit until signing.
     */
    private static JSONObject acceptDispatchOrder(JSONObject p, JSONObject user) throws Fail {
        String id = p.containsKey("orderid") ? str(p, "orderid") : str(p, "ord_id");
        JSONObject o = order(id);
        int state = o.getIntValue("order_state");
        String uid = user.getString("userid");
        if (!(state == POOL && o.getString("fleet_id").equals(user.getString("fleet_id")) || state == 2 && uid.equals(o.getString("sjid")))) {
            throw new Fail("该订单已被接单");
        }
        double deposit = o.getDoubleValue("col_of_goods");
        if (deposit > user.getDoubleValue("acc")) {
            throw new Fail("您的余额不足，请充值！");
        }
        move(user, deposit);
        assign(o, uid, 5, "待装货", o.getString("rownumber_id"), o.getString("fleet_date"));
        return ok("接单成功");
    }

    private static JSONObject loadDispatchOrder(JSONObject p, JSONObject user) throws Fail {
        JSONObject o = ownOrder(p, user, 5);
        o.put("order_state", 3);
        o.put("orderstatus", "待签收");
        o.put("shippic", str(p, "shippic"));
        return ok("装货成功");
    }

    private static JSONObject signDispatchOrder(JSONObject p, JSONObject user) throws Fail {
        JSONObject o = ownOrder(p, user, 3);
        o.put("order_state", 4);
        o.put("orderstatus", "已完成");
        for (String k : "signName signCode signpic".split(" ")) {
            o.put(k, str(p, k));
        }
        move(user, -o.getDoubleValue("col_of_goods"));
        return ok("签收成功");
    }

    private static JSONObject ownOrder(JSONObject p, JSONObject user, int state) throws Fail {
        JSONObject o = order(str(p, "orderid"));
        if (!user.getString("userid").equals(o.getString("sjid")) || o.getIntValue("order_state") != state) {
            throw new Fail("运单状态已变更，请刷新");
        }
        return o;
    }

    /** Moves this amount from the balance into the frozen deposit (a negative amount releases it). */
    private static void move(JSONObject user, double amount) {
        user.put("acc", String.format("%.2f", user.getDoubleValue("acc") - amount));
        user.put("frozenacc", String.format("%.2f", user.getDoubleValue("frozenacc") + amount));
    }
}
