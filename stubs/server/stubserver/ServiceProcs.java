package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/** Background-service procs of the stand-in backend: the driver's position report and the device report (file.ashx). */
class ServiceProcs {

    static void register(Map<String, StubServer.Proc> m) {
        m.put("API2058", ServiceProcs::position);
    }

    private static Store db() {
        return StubServer.store();
    }

    /** Keeps the driver's last reported position: one row per driver in positions. */
    private static JSONObject position(JSONObject p, JSONObject user) throws Fail {
        String uid = str(p, "userid");
        if (db().find("users", "userid", uid) == null) {
            throw new Fail("司机不存在");
        }
        JSONObject pos = db().find("positions", "userid", uid);
        if (pos == null) {
            pos = new JSONObject(true);
            pos.put("userid", uid);
            db().table("positions").add(pos);
        }
        for (String k : "lat lng address spd".split(" ")) {
            pos.put(k, str(p, k));
        }
        return ok("上传成功");
    }

    /** file.ashx: op usp_add_deviceinfo adds the device to the devices table; the reply's state tells whether it was taken. */
    static JSONObject file(String pars) {
        JSONObject p = JSON.parseObject(pars);
        JSONObject r = new JSONObject(true);
        r.put("state", "usp_add_deviceinfo".equals(p.getString("op")));
        if (r.getBooleanValue("state")) {
            JSONObject d = new JSONObject(true);
            for (String k : "companyid devicetype devicename macadress imei".split(" ")) {
                d.put(k, str(p, k));
            }
            db().table("devices").add(d);
        } else {
            r.put("msg", "未知操作：" + p.getString("op"));
        }
        return r;
    }
}
