package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/** Wallet procs of the stand-in backend: balance, freight chart, ledger, top-up orders (unpaid), withdrawal, bank cards. */
class WalletProcs {

    private static final String DAY = "yyyy-MM-dd";

    static void register(Map<String, StubServer.Proc> m) {
        m.put("API2007", WalletProcs::balance);
        m.put("API2029", WalletProcs::chart);
        m.put("API2050", WalletProcs::records);
        m.put("API2005", (p, u) -> ok(validDiscounts(str(p, "companyid"))));
        m.put("AliInvestC", (p, u) -> invest(p, u, "支付宝"));
        m.put("WXInvestC", (p, u) -> invest(p, u, "微信"));
        m.put("API2051", WalletProcs::withdraw);
        m.put("API2052", (p, u) -> ok(db().where("cards", "userid", u.getString("userid"))));
        m.put("API2053", WalletProcs::addCard);
        m.put("API2034", (p, u) -> ok(db().table("banks")));
    }

    private static Store db() {
        return StubServer.store();
    }

    private static JSONObject balance(JSONObject p, JSONObject user) {
        JSONObject row = new JSONObject(true);
        row.put("acc", user.getString("acc"));
        row.put("frozenacc", user.getString("frozenacc"));
        return ok(rows(row));
    }

    /** Freight sum (msg) and order count (msg1) of the caller's freight records: the 7 days before today, days of this month or months of this year. */
    private static JSONObject chart(JSONObject p, JSONObject user) {
        String type = str(p, "dateType");
        Calendar now = Calendar.getInstance();
        boolean year = type.equals("本年");
        int n = type.equals("近7天") ? 7 : year ? 12 : 31;
        JSONObject sum = new JSONObject(true);
        JSONObject count = new JSONObject(true);
        for (int i = 1; i <= n; i++) {
            String key = (year ? "y" : "d") + i;
            BigDecimal s = BigDecimal.ZERO;
            int c = 0;
            for (Object o : db().where("records", "userid", user.getString("userid"))) {
                JSONObject r = (JSONObject) o;
                if (r.getString("xmtype").equals("运费") && r.getString("orderdate").startsWith(period(now, type, i))) {
                    s = s.add(r.getBigDecimal("accfs"));
                    c++;
                }
            }
            sum.put(key, s.toPlainString());
            count.put(key, String.valueOf(c));
        }
        JSONObject r = ok(rows(sum));
        r.put("msg1", rows(count));
        return r;
    }

    /** Date prefix of point i: 近7天 i=1..7 is today-8+i, 本月 day i, 本年 month i. */
    private static String period(Calendar now, String type, int i) {
        Calendar c = (Calendar) now.clone();
        if (type.equals("近7天")) {
            c.add(Calendar.DATE, i - 8);
            return new SimpleDateFormat(DAY).format(c.getTime());
        }
        return type.equals("本年") ? String.format("%tY-%02d", now, i) : String.format("%tY-%tm-%02d", now, now, i);
    }

    private static JSONObject records(JSONObject p, JSONObject user) {
        String type = str(p, "xmtype");
        JSONArray out = new JSONArray();
        for (Object o : db().where("records", "userid", user.getString("userid"))) {
            JSONObject r = (JSONObject) o;
            if (type.equals("全部") || type.equals(r.getString("xmtype"))) {
                JSONObject row = (JSONObject) r.clone();
                row.remove("userid");
                out.add(0, row);
            }
        }
        return ok(out);
    }

    private static JSONArray validDiscounts(String company) {
        String today = new SimpleDateFormat(DAY).format(new Date());
        JSONArray out = new JSONArray();
        for (Object o : db().where("discounts", "companyid", company)) {
            JSONObject d = (JSONObject) o;
            if (d.getString("discount_end_time").compareTo(today) >= 0) {
                out.add(d);
            }
        }
        return out;
    }

    /** A top-up order, stored unpaid; only the payment service's notice would credit it, and the billing stand-ins never pay. */
    private static JSONObject invest(JSONObject p, JSONObject user, String way) throws Fail {
        BigDecimal amount = amount(p, "amount", "充值金额有误");
        String no = "CZ" + System.currentTimeMillis() + db().table("invests").size();
        JSONObject order = new JSONObject(true);
        order.put("ordId", no);
        order.put("userid", user.getString("userid"));
        order.put("amount", amount.toPlainString());
        order.put("way", way);
        order.put("state", "未支付");
        db().table("invests").add(order);
        JSONObject row = new JSONObject(true);
        if (way.equals("支付宝")) {
            row.put("orderinfo", "out_trade_no=" + no + "&total_amount=" + amount.toPlainString() + "&subject=账户充值");
        } else {
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String prepay = "wx" + no;
            row.put("Prepay_id", "prepay_id=" + prepay);
            row.put("OrdId", no);
            row.put("appId", "YOUR_WECHAT_APP_ID");
            row.put("NonceStr", nonce);
            row.put("TimeStamp", time);
            // PaySign here is the upper-case hex MD5 of the prepay id, nonce and time stamp run
            // together, unlike WeChat Pay, whose app-payment sign is computed over the sorted
            // key=value parameters together with the merchant's API key.
            row.put("PaySign", md5(prepay + nonce + time));
        }
        return ok(rows(row));
    }

    /** Pays out to one of the caller's cards: lowers the balance (frozen money stays), records the withdrawal as in progress. */
    private static JSONObject withdraw(JSONObject p, JSONObject user) throws Fail {
        JSONObject card = null;
        for (Object o : db().where("cards", "userid", user.getString("userid"))) {
            if (str(p, "bankcode").equals(((JSONObject) o).getString("bankcode"))) {
                card = (JSONObject) o;
            }
        }
        if (card == null) {
            throw new Fail("银行卡不存在");
        }
        BigDecimal amount = amount(p, "acc", "提现金额有误");
        BigDecimal acc = user.getBigDecimal("acc");
        if (amount.compareTo(acc.subtract(user.getBigDecimal("frozenacc"))) > 0) {
            throw new Fail("可提现余额不足");
        }
        String left = acc.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
        user.put("acc", left);
        JSONObject r = new JSONObject(true);
        r.put("userid", user.getString("userid"));
        r.put("xmtype", "提现");
        r.put("acctype", "支出");
        r.put("accfs", amount);
        r.put("orderdate", new SimpleDateFormat(DAY + " HH:mm:ss").format(new Date()));
        r.put("sjname", card.getString("bankname"));
        r.put("txresult", "0");
        db().table("records").add(r);
        JSONObject row = new JSONObject(true);
        row.put("acc", left);
        return ok(rows(row));
    }

    private static JSONObject addCard(JSONObject p, JSONObject user) throws Fail {
        JSONObject bank = db().find("banks", "bankname", str(p, "bankname"));
        if (bank == null) {
            throw new Fail("请选择银行");
        }
        for (Object o : db().where("cards", "userid", user.getString("userid"))) {
            if (str(p, "bankcode").equals(((JSONObject) o).getString("bankcode"))) {
                throw new Fail("该银行卡已添加");
            }
        }
        JSONObject card = new JSONObject(true);
        card.put("id", db().table("cards").size() + 1);
        card.put("userid", user.getString("userid"));
        for (String k : "bankman bankcode bankname bankid cardid phonenumber".split(" ")) {
            card.put(k, str(p, k));
        }
        card.put("bankpic", bank.getString("bankpic"));
        db().table("cards").add(card);
        return ok("添加成功");
    }

    private static BigDecimal amount(JSONObject p, String key, String error) throws Fail {
        try {
            BigDecimal a = new BigDecimal(str(p, key));
            if (a.signum() > 0) {
                return a;
            }
        } catch (NumberFormatException e) {
            // falls through to the refusal
        }
        throw new Fail(error);
    }

    private static JSONArray rows(JSONObject row) {
        JSONArray a = new JSONArray();
        a.add(row);
        return a;
    }

    private static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02X", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
