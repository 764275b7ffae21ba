/*
 * Puts each handler into the shared proc map under the app's proc name and keeps its state in the
 * Store that db() returns. sendMsg stores a six-digit code under "<phone>/<msgtype>", and
 * checkCode removes it on its first match, so each regist (type 3), forgotPwd (type 4) or
 * bindWeChat (whatever msgtype it sends) needs a fresh sendMsg. login and bindWeChat end in
 * signIn, which replaces the user's tokens with a new one and returns a copy of the row without
 * pwd and openid. submitCert leaves a row in review ("3") until review marks it "1" or "2".
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/** Account procs of the stand-in backend: SMS codes, register, sign-in, passwords, WeChat binding, certification, versions. */
class AccountProcs {

    private static final SecureRandom RND = new SecureRandom();
    private static final String[] PICS = {"codePic", "codeFanPic", "jszPic", "xszPic", "carPic"};

    static void register(Map<String, StubServer.Proc> m) {
        m.put("SendMsg", AccountProcs::sendMsg);
        m.put("ChaufferRegist", AccountProcs::regist);
        m.put("ChaufferLogin", AccountProcs::login);
        m.put("ChaufferChangePwd", AccountProcs::forgotPwd);
        m.put("API2022", AccountProcs::changePwd);
        m.put("ThirdLoginChangeMb", AccountProcs::bindWeChat);
        m.put("API2039", AccountProcs::certInfo);
        m.put("API2038", AccountProcs::submitCert);
        m.put("API2042", (p, u) -> ok(strip(db().where("cities", "open", "1"), "open")));
        m.put("API2040", (p, u) -> ok(strip(db().where("cartypes", "city", str(p, "city")), "city")));
        m.put("API2089", (p, u) -> ok(db().table("centers")));
        m.put("API2060", (p, u) -> ok(db().where("versions", "appname", str(p, "appname"))));
        m.put("API2084", (p, u) -> ok(db().where("versions", "appname", str(p, "appname"))));
        m.put("API2099", AccountProcs::screenshot);
    }

    private static Store db() {
        return StubServer.store();
    }

    /** msgtype 3 register (phone must be new), 4 forgot password (phone must exist), others (6, none) any phone. */
    private static JSONObject sendMsg(JSONObject p, JSONObject user) throws Fail {
        String phone = str(p, "usermb");
        String type = str(p, "msgtype");
        boolean known = db().user(phone) != null;
        if (type.equals("3") && known) {
            throw new Fail("该手机号已注册");
        }
        if (type.equals("4") && !known) {
            throw new Fail("该手机号未注册");
        }
        String code = String.format("%06d", RND.nextInt(1000000));
        db().codes.put(phone + "/" + type, code);
        db().lastCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return ok("验证码已发送至" + phone);
    }

    private static void checkCode(JSONObject p, String type) throws Fail {
        String key = str(p, "usermb") + "/" + type;
        if (!str(p, "code").equals(db().codes.get(key))) {
            throw new Fail("验证码错误");
        }
        db().codes.remove(key);
    }

    private static JSONObject regist(JSONObject p, JSONObject user) throws Fail {
        if (db().user(str(p, "usermb")) != null) {
            throw new Fail("该手机号已注册");
        }
        checkCode(p, "3");
        newUser(str(p, "usermb"), str(p, "pwd"));
        return ok("注册成功");
    }

    private static JSONObject newUser(String phone, String pwd) {
        JSONObject u = new JSONObject(true);
        u.put("userid", UUID.randomUUID().toString().toUpperCase());
        u.put("usermb", phone);
        u.put("pwd", pwd);
        for (String k : "openid truename truecode idcode portrait_path vehicletype vehicletypeid vehicleno vehiclebrand jszcode xszcode earea fleet_id isdz StartPage".split(" ")) {
            u.put(k, "");
        }
        u.put("acc", "0");
        u.put("frozenacc", "0");
        u.put("PICNo", 1);
        u.put("weight", 0);
        u.put("volumn", 0);
        u.put("IMPwd", Integer.toHexString(RND.nextInt()));
        u.put("chaufferstate", 0);
        u.put("usertype", 1);
        db().table("users").add(u);
        return u;
    }

    private static JSONObject login(JSONObject p, JSONObject user) throws Fail {
        JSONObject u = db().user(str(p, "usermb"));
        if (u == null || u.getString("pwd").isEmpty() || !u.getString("pwd").equals(str(p, "pwd"))) {
            throw new Fail("账号或密码错误");
        }
        return signIn(u);
    }

    /** New token for the user (older ones of the same user stop working) and the user row the app keeps. */
    private static JSONObject signIn(JSONObject u) {
        String uid = u.getString("userid");
        db().tokens.values().removeIf(uid::equals);
        String token = UUID.randomUUID().toString().replace("-", "");
        db().tokens.put(token, uid);
        JSONObject row = (JSONObject) u.clone();
        row.remove("pwd");
        row.remove("openid");
        JSONArray rows = new JSONArray();
        rows.add(row);
        JSONObject r = ok(rows);
        r.put("token", token);
        return r;
    }

    private static JSONObject forgotPwd(JSONObject p, JSONObject user) throws Fail {
        JSONObject u = db().user(str(p, "usermb"));
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        checkCode(p, "4");
        u.put("pwd", str(p, "pwd"));
        return ok("密码重置成功");
    }

    private static JSONObject changePwd(JSONObject p, JSONObject user) throws Fail {
        if (!user.getString("pwd").equals(str(p, "pwd"))) {
            throw new Fail("原密码错误");
        }
        user.put("pwd", str(p, "newpwd"));
        JSONObject row = new JSONObject(true);
        row.put("userid", user.getString("userid"));
        row.put("usermb", user.getString("usermb"));
        JSONArray rows = new JSONArray();
        rows.add(row);
        return ok(rows);
    }

    /** Binds a WeChat openid to the phone's account (made on first use) and signs it in; the code is the one sent without msgtype. */
    private static JSONObject bindWeChat(JSONObject p, JSONObject user) throws Fail {
        checkCode(p, str(p, "msgtype"));
        JSONObject u = db().user(str(p, "usermb"));
        if (u == null) {
            u = newUser(str(p, "usermb"), "");
        }
        u.put("openid", str(p, "openid"));
        return signIn(u);
    }

    /** The caller's certification row, pictures as full URLs ("@"-joined); [] when never submitted. */
    private static JSONObject certInfo(JSONObject p, JSONObject user) {
        JSONObject c = db().find("certs", "userid", user.getString("userid"));
        JSONArray rows = new JSONArray();
        if (c != null) {
            JSONObject row = (JSONObject) c.clone();
            row.remove("userid");
            for (String k : PICS) {
                StringBuilder urls = new StringBuilder();
                for (String path : c.getString(k).split("@")) {
                    if (!path.isEmpty()) {
                        urls.append(urls.length() > 0 ? "@" : "").append(StubServer.base()).append('/').append(path);
                    }
                }
                row.put(k, urls.toString());
            }
            rows.add(row);
        }
        return ok(rows);
    }

    /** Stores the submitted certification (API2038 names → API2039 names) as under review (istrue "3"). */
    private static JSONObject submitCert(JSONObject p, JSONObject user) {
        JSONObject c = db().find("certs", "userid", user.getString("userid"));
        if (c == null) {
            c = new JSONObject(true);
            c.put("userid", user.getString("userid"));
            db().table("certs").add(c);
        }
        for (String k : "earea trueName trueCode jszcode xszcode vehiclebrand vehicleno vehicletypeid weight volumn".split(" ")) {
            c.put(k, str(p, k));
        }
        JSONObject center = db().find("centers", "center_id", str(p, "center_id"));
        c.put("centerid", str(p, "center_id"));
        c.put("centername", center == null ? "" : center.getString("center_name"));
        String[] sent = {"codePic_Just", "codePic_back", "jszcode_pic", "xszcode_pic", "carDetail_img"};
        for (int i = 0; i < PICS.length; i++) {
            c.put(PICS[i], str(p, sent[i]));
        }
        c.put("istrue", "3");
        c.put("remark", "");
        return ok("提交成功，请等待审核");
    }

    /** The back office's verdict on a certification under review: passed copies it into the user row. */
    static void review(String phone, boolean pass, String remark) {
        JSONObject u = db().user(phone);
        JSONObject c = db().find("certs", "userid", u.getString("userid"));
        c.put("istrue", pass ? "1" : "2");
        c.put("remark", remark);
        if (pass) {
            JSONObject type = db().find("cartypes", "gid", c.getString("vehicletypeid"));
            u.put("truename", c.getString("trueName"));
            u.put("truecode", c.getString("trueCode"));
            u.put("idcode", c.getString("trueCode"));
            u.put("vehicletype", type == null ? "" : type.getString("carName"));
            for (String k : "jszcode xszcode vehiclebrand vehicleno vehicletypeid earea".split(" ")) {
                u.put(k, c.getString(k));
            }
            u.put("weight", c.getDoubleValue("weight"));
            u.put("volumn", c.getDoubleValue("volumn"));
        }
    }

    private static JSONObject screenshot(JSONObject p, JSONObject user) {
        JSONObject row = new JSONObject(true);
        row.put("userid", user.getString("userid"));
        row.put("usermb", str(p, "usermb"));
        row.put("vehicleno", str(p, "vehicleno"));
        row.put("time", System.currentTimeMillis());
        db().table("screenshots").add(row);
        return ok("已记录");
    }

    /** Copies of the rows without the given key. */
    private static JSONArray strip(JSONArray rows, String key) {
        JSONArray out = new JSONArray();
        for (Object o : rows) {
            JSONObject row = (JSONObject) ((JSONObject) o).clone();
            row.remove(key);
            out.add(row);
        }
        return out;
    }
}
