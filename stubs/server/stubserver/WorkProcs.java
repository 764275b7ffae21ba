package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/** Work procs of the stand-in backend: clock in/out, fuel log, leave, share link, a fleet's drivers. */
class WorkProcs {

    private static long pins;

    static void register(Map<String, StubServer.Proc> m) {
        m.put("API2106", WorkProcs::clock);
        m.put("API2100", WorkProcs::lastFuel);
        m.put("API2101", WorkProcs::addFuel);
        m.put("API2107", WorkProcs::leave);
        m.put("GetShareUrl", WorkProcs::shareUrl);
        m.put("API2075", WorkProcs::drivers);
        m.put("API2076", (p, u) -> {
            member(p).put("fleet_id", "");
            return ok("删除成功");
        });
        m.put("API2077", (p, u) -> {
            member(p).put("fleet_top", ++pins);
            return ok("置顶成功");
        });
        m.put("API2078", WorkProcs::byPhone);
        m.put("API2079", WorkProcs::addDriver);
        m.put("QSP_GET_MyChaufferDetail_Chauffer_APP", WorkProcs::detail);
    }

    private static Store db() {
        return StubServer.store();
    }

    /** Keeps the punch; clocking in ("1") puts the driver on duty, clocking out takes him off. */
    private static JSONObject clock(JSONObject p, JSONObject user) {
        JSONObject row = new JSONObject(true);
        row.put("userid", user.getString("userid"));
        for (String k : "attencetype worktype sheng city area street addr lng lat remark picstr".split(" ")) {
            row.put(k, str(p, k));
        }
        row.put("time", System.currentTimeMillis());
        db().table("attendance").add(row);
        user.put("chaufferstate", "1".equals(row.getString("attencetype")) ? 1 : 0);
        return ok("打卡成功");
    }

    /** The vehicle's newest fuel entry: its odometer and litres, 0 when none. */
    private static JSONObject lastFuel(JSONObject p, JSONObject user) {
        JSONArray logs = db().where("fuellogs", "vehicleno", str(p, "vehicleno"));
        JSONObject last = logs.isEmpty() ? null : logs.getJSONObject(logs.size() - 1);
        JSONObject row = new JSONObject(true);
        row.put("lastkilometres", last == null ? 0 : last.getDoubleValue("nowkilometres"));
        row.put("lastrefuels", last == null ? 0 : last.getDoubleValue("Refuels"));
        JSONArray rows = new JSONArray();
        rows.add(row);
        return ok(rows);
    }

    private static JSONObject addFuel(JSONObject p, JSONObject user) throws Fail {
        if (p.getDoubleValue("nowkilometres") <= p.getDoubleValue("lastkilometres")) {
            throw new Fail("现车公里数须大于原车公里数");
        }
        JSONObject row = new JSONObject(true);
        for (String k : "vehicleno usermb lastkilometres nowkilometres Refuels avgs oilacc remark realkilometres Refueldate".split(" ")) {
            row.put(k, str(p, k));
        }
        day(row.getString("Refueldate"));
        db().table("fuellogs").add(row);
        return ok("登记成功");
    }

    private static JSONObject leave(JSONObject p, JSONObject user) throws Fail {
        if (day(str(p, "enddate")) < day(str(p, "begindate"))) {
            throw new Fail("结束时间不能早于开始时间");
        }
        JSONObject row = new JSONObject(true);
        for (String k : "userid applytype begindate enddate remark picstr".split(" ")) {
            row.put(k, str(p, k));
        }
        row.put("state", "待审批");
        db().table("leaves").add(row);
        return ok("提交成功");
    }

    /** A date "yyyy-M-d" as a day number; anything else is refused. */
    private static long day(String date) throws Fail {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
        f.setLenient(false);
        try {
            if (!date.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                throw new ParseException(date, 0);
            }
            return f.parse(date).getTime() / 86400000L;
        } catch (ParseException e) {
            throw new Fail("日期格式错误：" + date);
        }
    }

    /** The caller's invitation link and the campaign's texts. */
    private static JSONObject shareUrl(JSONObject p, JSONObject user) {
        JSONObject row = (JSONObject) db().table("share").getJSONObject(0).clone();
        row.put("url", StubServer.base() + "/Share/Invite?inviter=" + user.getString("userid"));
        JSONArray rows = new JSONArray();
        rows.add(row);
        return ok(rows);
    }

    /** The fleet's drivers but the caller, pinned ones first (latest pin on top), filtered by name or phone. */
    private static JSONObject drivers(JSONObject p, JSONObject user) {
        String key = str(p, "chauffer");
        JSONArray found = new JSONArray();
        for (Object o : db().where("users", "fleet_id", str(p, "userid"))) {
            JSONObject u = (JSONObject) o;
            if (u != user && (u.getString("truename").contains(key) || u.getString("usermb").contains(key))) {
                found.add(u);
            }
        }
        found.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("fleet_top"), ((JSONObject) a).getLongValue("fleet_top")));
        JSONArray rows = new JSONArray();
        for (Object u : found) {
            rows.add(driver((JSONObject) u, null));
        }
        return ok(rows);
    }

    /** The driver of the request's chauffer_userid in the fleet of its userid. */
    private static JSONObject member(JSONObject p) throws Fail {
        JSONObject u = db().find("users", "userid", str(p, "chauffer_userid"));
        if (u == null || str(p, "userid").isEmpty() || !str(p, "userid").equals(u.getString("fleet_id"))) {
            throw new Fail("该司机不在您的车队中");
        }
        return u;
    }

    private static JSONObject byPhone(JSONObject p, JSONObject user) {
        JSONArray rows = new JSONArray();
        JSONObject u = db().user(str(p, "phone"));
        if (u != null && u != user) {
            rows.add(driver(u, u.getString("fleet_id").equals(user.getString("fleet_id")) ? "1" : "0"));
        }
        return ok(rows);
    }

    private static JSONObject addDriver(JSONObject p, JSONObject user) throws Fail {
        JSONObject u = db().find("users", "userid", str(p, "chauffer_userid"));
        if (u == null) {
            throw new Fail("司机不存在");
        }
        if (str(p, "userid").equals(u.getString("fleet_id"))) {
            throw new Fail("该司机已在您的车队中");
        }
        u.put("fleet_id", str(p, "userid"));
        u.remove("fleet_top");
        return ok("添加成功");
    }

    /** A user row as the app's DriverModel (isin only for the phone search). */
    private static JSONObject driver(JSONObject u, String isin) {
        JSONObject d = new JSONObject(true);
        d.put("userid", u.getString("userid"));
        d.put("name", u.getString("truename"));
        d.put("usermb", u.getString("usermb"));
        d.put("vehicleno", u.getString("vehicleno"));
        d.put("vehiclemodel", u.getString("vehicletype"));
        d.put("portrait_path", u.getString("portrait_path"));
        d.put("headimepath", u.getString("portrait_path"));
        d.put("chaufferstate", u.getIntValue("chaufferstate"));
        if (isin != null) {
            d.put("isin", isin);
        }
        return d;
    }

    /** The driver, his vehicle type's size and start price, his mean rating and his vehicle pictures. */
    private static JSONObject detail(JSONObject p, JSONObject user) {
        JSONArray rows = new JSONArray();
        JSONObject u = db().find("users", "userid", str(p, "chauffer_userid"));
        if (u != null) {
            JSONObject d = driver(u, null);
            d.put("vehicletype", u.getString("vehicletype"));
            d.put("vehiclebrand", u.getString("vehiclebrand"));
            d.put("weight", u.getString("weight"));
            d.put("volumn", u.getString("volumn"));
            JSONObject type = db().find("cartypes", "gid", u.getString("vehicletypeid"));
            for (String k : "lenth width height start_price start_km".split(" ")) {
                d.put(k, type == null ? "" : type.getString(k));
            }
            JSONArray ratings = db().where("ratings", "userid", u.getString("userid"));
            double sum = 0;
            for (Object r : ratings) {
                sum += ((JSONObject) r).getDoubleValue("score");
            }
            d.put("evaluate_level", ratings.isEmpty() ? "" : String.format("%.1f", sum / ratings.size()));
            JSONObject cert = db().find("certs", "userid", u.getString("userid"));
            StringBuilder pics = new StringBuilder();
            for (String path : (cert == null ? "" : cert.getString("carPic")).split("@")) {
                if (!path.isEmpty()) {
                    pics.append(pics.length() > 0 ? "," : "").append(StubServer.base()).append('/').append(path);
                }
            }
            d.put("imagepath", pics.toString());
            rows.add(d);
        }
        return ok(rows);
    }
}
