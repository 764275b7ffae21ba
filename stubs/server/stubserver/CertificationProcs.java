/*
 * Wraps whichever API2039 handler is already in the map, so that one must be registered first.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Certification procs of the stand-in backend: API2039 as stored, every item passed once the driver is certified. */
class CertificationProcs {

    private static final String[] AUTH = ("trueName_auth trueCode_auth codePic_Just_auth codePic_back_auth jszcode_auth"
            + " jszcode_pic_auth xszcode_auth xszcode_pic_auth vehiclebrand_auth vehicleno_auth vehicletypeid_auth"
            + " weight_auth volumn_auth carDetail_img_auth").split(" ");

    static void register(Map<String, StubServer.Proc> m) {
        StubServer.Proc stored = m.get("API2039");
        m.put("API2039", (p, u) -> {
            JSONObject r = stored.run(p, u);
            for (Object o : (JSONArray) r.get("msg")) {
                JSONObject row = (JSONObject) o;
                if ("1".equals(row.getString("istrue"))) {
                    for (String k : AUTH) {
                        row.put(k, "1");
                    }
                }
            }
            return r;
        });
    }
}
