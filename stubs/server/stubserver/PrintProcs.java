package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/** Print procs of the stand-in backend: an order's print data (the templates it fills are TYDTemplate.tyd, built from TYDTemplate.sql). */
class PrintProcs {

    private static final String[] FIELDS = ("s_name s_mobile r_name r_mobile r_city goods_name packages weight volumn driver_freight"
            + " col_of_goods pay_type create_time order_state accdaishoustate signName signCode finish_time").split(" ");

    static void register(Map<String, StubServer.Proc> m) {
        m.put("API2083", PrintProcs::printData);
    }

    /** One object: the order's fields the templates and the print dialog read, its bill number as Unit, the driver. */
    private static JSONObject printData(JSONObject p, JSONObject u) throws StubServer.Fail {
        JSONObject o = OrderProcs.order(str(p, "ord_id"));
        JSONObject d = new JSONObject(true);
        d.put("Unit", o.getString("ord_id"));
        for (String k : FIELDS) {
            d.put(k, o.get(k));
        }
        d.put("s_addr", str(o, "s_province") + str(o, "s_city") + str(o, "s_area") + str(o, "s_addr"));
        d.put("r_addr", str(o, "r_province") + str(o, "r_city") + str(o, "r_area") + str(o, "r_addr"));
        d.put("truename", u.getString("truename"));
        d.put("vehicleno", u.getString("vehicleno"));
        JSONArray rows = new JSONArray();
        rows.add(d);
        return ok(rows);
    }
}
