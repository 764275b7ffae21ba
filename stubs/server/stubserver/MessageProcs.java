package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/** Message and customer-service procs of the stand-in backend: the caller's messages, notices, feedback. */
class MessageProcs {

    private static final int PAGE = 10;

    static void register(Map<String, StubServer.Proc> m) {
        m.put("API2093", MessageProcs::unread);
        m.put("API2011", MessageProcs::messages);
        m.put("API2010", (p, u) -> ok(strip(db().where("notices", "noticetype", str(p, "noticetype")))));
        m.put("API2092", MessageProcs::markRead);
        m.put("API2055", MessageProcs::feedback);
        m.put("API2054", MessageProcs::addFeedback);
    }

    private static Store db() {
        return StubServer.store();
    }

    /** The caller's rows of the table, newest first by the date key. */
    private static JSONArray mine(String table, JSONObject user, String dateKey) {
        JSONArray rows = db().where(table, "userid", user.getString("userid"));
        rows.sort(Comparator.comparing((Object o) -> ((JSONObject) o).getString(dateKey)).reversed());
        return rows;
    }

    private static JSONObject unread(JSONObject p, JSONObject user) {
        int cnt = 0;
        for (Object o : db().where("messages", "userid", user.getString("userid"))) {
            cnt += ((JSONObject) o).getIntValue("isread") == 0 ? 1 : 0;
        }
        JSONObject row = new JSONObject(true);
        row.put("cnt", cnt);
        JSONArray rows = new JSONArray();
        rows.add(row);
        return ok(rows);
    }

    /** Page pageindex (from 1) of ten; each row carries the caller's message count as RecordCount. */
    private static JSONObject messages(JSONObject p, JSONObject user) {
        JSONArray all = strip(mine("messages", user, "msgdate"));
        int from = Math.max(p.getIntValue("pageindex") - 1, 0) * PAGE;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(from + PAGE, all.size()); i++) {
            JSONObject row = all.getJSONObject(i);
            row.put("RecordCount", all.size());
            page.add(row);
        }
        return ok(page);
    }

    /** idstr "id@id@": those of the caller's messages become read. */
    private static JSONObject markRead(JSONObject p, JSONObject user) {
        for (String id : str(p, "idstr").split("@")) {
            JSONObject row = db().find("messages", "id", id);
            if (row != null && row.getString("userid").equals(user.getString("userid"))) {
                row.put("isread", 1);
            }
        }
        return ok("已读");
    }

    private static JSONObject feedback(JSONObject p, JSONObject user) {
        return ok(strip(mine("feedback", user, "create_time_detail")));
    }

    /** A new complaint or proposal, pending (question_state "1") until customer service answers. */
    private static JSONObject addFeedback(JSONObject p, JSONObject user) {
        Date now = new Date();
        JSONObject row = new JSONObject(true);
        row.put("id", String.valueOf(db().table("feedback").size() + 1));
        row.put("userid", user.getString("userid"));
        for (String k : "question_type ord_id question_from question_msg".split(" ")) {
            row.put(k, str(p, k));
        }
        row.put("imagepath", str(p, "imgpath"));
        row.put("question_state", "1");
        row.put("answer_content", "");
        row.put("create_time", new SimpleDateFormat("yyyy-MM-dd").format(now));
        row.put("create_time_detail", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        row.put("create_user", user.getString("truename"));
        row.put("create_user_detail", user.getString("usermb"));
        db().table("feedback").add(row);
        return ok("提交成功");
    }

    /** Copies of the rows without the owner's id. */
    private static JSONArray strip(JSONArray rows) {
        JSONArray out = new JSONArray();
        for (Object o : rows) {
            JSONObject row = (JSONObject) ((JSONObject) o).clone();
            row.remove("userid");
            out.add(row);
        }
        return out;
    }
}
