package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/** Profile procs of the stand-in backend: picture, bound phone, personal data, child accounts; the back office's publishing. */
public class ProfileProcs {

    private static final SecureRandom RND = new SecureRandom();
    /** appname → the paths its file is downloaded from (the release page's query is not part of the path) */
    private static final Map<String, String[]> FILES = new HashMap<>();

    static {
        FILES.put("wtcpsj", new String[]{"ShipperInfo.aspx", "newappfile/wtcpsj.apk"});
        FILES.put("TYDTemplate", new String[]{"PrintModel/TYDTemplate.tyd"});
    }

    static void register(Map<String, StubServer.Proc> m) {
        m.put("API2056", (p, u) -> {
            u.put("portrait_path", str(p, "portrait_path"));
            return ok(userRows(u));
        });
        m.put("API2020", ProfileProcs::editUser);
        m.put("API2057", ProfileProcs::changeMb);
        m.put("hysms", ProfileProcs::sendCode);
        m.put("QSP_GET_wx_child_accountNew", (p, u) -> ok(accounts(u)));
        m.put("QSP_ADD_wx_child_accountNew", ProfileProcs::addChild);
        m.put("QSP_DEL_wx_child_accountNew", ProfileProcs::deleteChild);
        m.put("QSP_Default_wx_child_accountNew", ProfileProcs::setDefault);
        m.put("USP_BIND_XINWIN_MB_NEW", ProfileProcs::changeMain);
        m.put("ResetToken", ProfileProcs::resetToken);
    }

    /** The back office publishes a new version of an app or template: its version row and its download file. */
    public static void publish(String appname, double version, byte[] file) {
        synchronized (StubServer.class) {
            // a whole number goes out as one: the app reads a template version with Integer.valueOf
            db().find("versions", "appname", appname).put("verision", version == Math.floor(version) ? (Object) (long) version : version);
            for (String path : FILES.get(appname)) {
                db().files.put(path, file);
            }
        }
    }

    private static Store db() {
        return StubServer.store();
    }

    /** The caller's row as the app keeps it (no password, no openid). */
    private static JSONArray userRows(JSONObject u) {
        JSONObject row = (JSONObject) u.clone();
        row.remove("pwd");
        row.remove("openid");
        JSONArray rows = new JSONArray();
        rows.add(row);
        return rows;
    }

    /** Real name and ID, nickname or industry, whichever the request holds. */
    private static JSONObject editUser(JSONObject p, JSONObject u) {
        String[][] keys = {{"trueName", "truename"}, {"trueCode", "truecode"}, {"nikeName", "nikeName"}, {"industry", "industry"}};
        for (String[] k : keys) {
            if (p.containsKey(k[0])) {
                u.put(k[1], str(p, k[0]));
            }
        }
        return ok(userRows(u));
    }

    private static void checkCode(String phone, String type, String code) throws Fail {
        if (!code.equals(db().codes.remove(phone + "/" + type))) {
            throw new Fail("验证码错误");
        }
    }

    private static void checkFree(String phone, JSONObject u) throws Fail {
        JSONObject other = db().user(phone);
        if (other != null && other != u) {
            throw new Fail("该手机号已注册");
        }
    }

    /** New phone for the caller's account; the code is the one SendMsg sent to it with msgtype 6. */
    private static JSONObject changeMb(JSONObject p, JSONObject u) throws Fail {
        String mb = str(p, "mb");
        checkFree(mb, u);
        checkCode(mb, "6", str(p, "code"));
        u.put("usermb", mb);
        return ok("换绑成功");
    }

    private static JSONObject sendCode(JSONObject p, JSONObject u) {
        String phone = str(p, "mb");
        String code = String.format("%06d", RND.nextInt(1000000));
        db().codes.put(phone + "/hysms", code);
        db().lastCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return ok("验证码已发送至" + phone);
    }

    private static JSONArray children(JSONObject u) {
        return db().where("childaccounts", "gid", u.getString("userid"));
    }

    /** The main phone (id = the user's id, default when no child is) first, then the child phones. */
    private static JSONArray accounts(JSONObject u) {
        JSONArray rows = new JSONArray();
        JSONObject main = new JSONObject(true);
        main.put("id", u.getString("userid"));
        main.put("mb", u.getString("usermb"));
        main.put("main", 1);
        main.put("is_default", 1);
        rows.add(main);
        for (Object o : children(u)) {
            JSONObject row = (JSONObject) ((JSONObject) o).clone();
            row.remove("gid");
            row.put("main", 0);
            if (row.getIntValue("is_default") == 1) {
                main.put("is_default", 0);
            }
            rows.add(row);
        }
        return rows;
    }

    /** Makes the row with this id the default (the main phone when id is the user's id). */
    private static void makeDefault(JSONObject u, String id) {
        for (Object o : children(u)) {
            ((JSONObject) o).put("is_default", id.equals(((JSONObject) o).getString("id")) ? 1 : 0);
        }
    }

    private static JSONObject addChild(JSONObject p, JSONObject u) throws Fail {
        String mb = str(p, "mb");
        for (Object o : accounts(u)) {
            if (mb.equals(((JSONObject) o).getString("mb"))) {
                throw new Fail("该号码已添加");
            }
        }
        checkCode(mb, "hysms", str(p, "code"));
        int id = 0;
        for (Object o : db().table("childaccounts")) {
            id = Math.max(id, ((JSONObject) o).getIntValue("id"));
        }
        JSONObject row = new JSONObject(true);
        row.put("id", String.valueOf(id + 1));
        row.put("gid", u.getString("userid"));
        row.put("mb", mb);
        row.put("is_default", 0);
        db().table("childaccounts").add(row);
        if ("1".equals(str(p, "is_default"))) {
            makeDefault(u, row.getString("id"));
        }
        return ok("添加成功");
    }

    private static JSONObject deleteChild(JSONObject p, JSONObject u) throws Fail {
        for (Iterator<Object> it = db().table("childaccounts").iterator(); it.hasNext(); ) {
            JSONObject row = (JSONObject) it.next();
            if (row.getString("gid").equals(u.getString("userid")) && row.getString("id").equals(str(p, "id"))) {
                it.remove();
                return ok("删除成功");
            }
        }
        throw new Fail("没有这个子账号");
    }

    private static JSONObject setDefault(JSONObject p, JSONObject u) throws Fail {
        String id = str(p, "id");
        for (Object o : accounts(u)) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                makeDefault(u, id);
                return ok("设置成功");
            }
        }
        throw new Fail("没有这个子账号");
    }

    /** New main phone (the code is the one hysms sent to it); is_default 1 makes the main phone the default. */
    private static JSONObject changeMain(JSONObject p, JSONObject u) throws Fail {
        String mb = str(p, "mb");
        if (!str(p, "oldmb").equals(u.getString("usermb"))) {
            throw new Fail("原手机号不符");
        }
        checkFree(mb, u);
        checkCode(mb, "hysms", str(p, "code"));
        u.put("usermb", mb);
        if ("1".equals(str(p, "is_default"))) {
            makeDefault(u, u.getString("userid"));
        }
        return ok("修改成功");
    }

    /** A new token for the caller once its phone is new_mb; the old token stops working. */
    private static JSONObject resetToken(JSONObject p, JSONObject u) throws Fail {
        if (!str(p, "new_mb").equals(u.getString("usermb"))) {
            throw new Fail("手机号不符");
        }
        String uid = u.getString("userid");
        db().tokens.values().removeIf(uid::equals);
        String token = UUID.randomUUID().toString().replace("-", "");
        db().tokens.put(token, uid);
        JSONObject r = ok("令牌已更新");
        r.put("token", token);
        return r;
    }
}
