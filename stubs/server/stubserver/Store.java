package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** In-memory data of the stand-in backend: the tables of seed.json plus codes, tokens and uploaded files. */
public class Store {

    private final JSONObject tables;
    /** "phone/msgtype" → verification code; phone → last code sent */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    /** token → userid */
    final Map<String, String> tokens = new HashMap<>();
    /** relative path → bytes */
    final Map<String, byte[]> files = new HashMap<>();

    Store(File seed) throws IOException {
        tables = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
        // the one picture the seeded rows name: a plain placeholder beside the seed file
        files.put("cert/placeholder.jpg", Files.readAllBytes(seed.toPath().resolveSibling("placeholder.jpg")));
    }

    public JSONArray table(String name) {
        JSONArray t = tables.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            tables.put(name, t);
        }
        return t;
    }

    /** First row of the table whose key has this value (compared as text), or null. */
    public JSONObject find(String table, String key, String value) {
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (value != null && value.equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }

    public JSONArray where(String table, String key, String value) {
        JSONArray out = new JSONArray();
        for (Object o : table(table)) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                out.add(o);
            }
        }
        return out;
    }

    public JSONObject user(String phone) {
        return find("users", "usermb", phone);
    }
}
