package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in backend (JDK HttpServer + fastjson) on 127.0.0.1: POST /APPAPI/DoWork with form field pars,
 * multipart image upload (any path) returning "path@path@", GET of stored paths. Data: Store, seeded from seed.json.
 */
public class StubServer {

    /** One proc: the merged request pars and the signed-in caller (null for open procs) give the reply. */
    interface Proc {
        JSONObject run(JSONObject pars, JSONObject user) throws Fail;
    }

    /** A refused request: reply result 1 with this text. */
    static class Fail extends Exception {
        Fail(String msg) {
            super(msg);
        }
    }

    static final Map<String, Proc> PROCS = new HashMap<>();
    /** Procs that work without a token (notes/server.md §1.5). */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("ChaufferLogin", "ChaufferRegist",
            "ChaufferChangePwd", "SendMsg", "ThirdLoginChangeMb", "API2060", "API2084"));

    static {
        AccountProcs.register(PROCS);
        CertificationProcs.register(PROCS);
        WalletProcs.register(PROCS);
        ProfileProcs.register(PROCS);
        OrderProcs.register(PROCS);
        DispatchProcs.register(PROCS);
        ServiceProcs.register(PROCS);
        MessageProcs.register(PROCS);
        WorkProcs.register(PROCS);
        ShipperProcs.register(PROCS);
        PrintProcs.register(PROCS);
    }

    private static HttpServer server;
    private static Store store;
    private static String base;
    private static int fileNo;

    /** Starts a fresh server (fresh store from the seed file) on a free port and returns "http://127.0.0.1:PORT". */
    public static String start() throws IOException {
        stop();
        synchronized (StubServer.class) {
            store = new Store(new File(System.getProperty("stubserver.seed", "stubs/server/seed.json")));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StubServer::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            return base;
        }
    }

    /** Stops the server without holding the lock: stop waits for the request being handled, which needs it. */
    public static void stop() {
        HttpServer running;
        synchronized (StubServer.class) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start());
    }

    /** The last verification code sent to this phone (the SMS a user would read), or null. */
    public static synchronized String lastCode(String phone) {
        return store.lastCodes.get(phone);
    }

    /** The back office's verdict on the certification of this phone's account: "1" passed, else "2" with remark. */
    public static synchronized void review(String phone, boolean pass, String remark) {
        AccountProcs.review(phone, pass, remark);
    }

    public static synchronized Store store() {
        return store;
    }

    static String base() {
        return base;
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath().substring(1);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] file = store.files.get(path);
                String mime = URLConnection.guessContentTypeFromName(path);
                send(ex, file == null ? 404 : 200, mime == null ? "application/octet-stream" : mime,
                        file == null ? new byte[0] : file);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                sendJson(ex, upload(body, type));
            } else if (path.endsWith("PayInfo.ashx")) {
                sendJson(ex, OrderProcs.gateway(formField(new String(body, StandardCharsets.UTF_8), "datastr")));
            } else if (path.endsWith("file.ashx")) {
                sendJson(ex, ServiceProcs.file(formField(new String(body, StandardCharsets.UTF_8), "pars")));
            } else if (path.endsWith("APPAPI/DoWork")) {
                sendJson(ex, doWork(formField(new String(body, StandardCharsets.UTF_8), "pars")));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject doWork(String text) {
        JSONObject req = JSON.parseObject(text);
        String proc = req.getString("proc");
        String token = req.getString("token");
        String uid = token == null ? null : store.tokens.get(token);
        JSONObject user = store.find("users", "userid", uid);
        Proc p = PROCS.get(proc);
        if (p == null) {
            return reply(1, "未知接口：" + proc);
        }
        if (user == null && !OPEN.contains(proc)) {
            return reply(2000, "登录已失效，请重新登录");
        }
        try {
            JSONObject r = p.run(pars(req.get("pars")), user);
            if (user != null && !r.containsKey("token")) {
                r.put("token", token);
            }
            return r;
        } catch (Fail f) {
            return reply(1, f.getMessage());
        }
    }

    /** pars may be an array of objects, an object, or a string holding either: merged into one object. */
    private static JSONObject pars(Object p) {
        if (p instanceof String) {
            p = ((String) p).isEmpty() ? null : JSON.parse((String) p);
        }
        JSONObject out = new JSONObject();
        if (p instanceof JSONObject) {
            out.putAll((JSONObject) p);
        } else if (p instanceof JSONArray) {
            for (Object o : (JSONArray) p) {
                out.putAll((JSONObject) o);
            }
        }
        return out;
    }

    /** Stores each non-empty imageN part, in N order, and replies their relative paths each followed by '@'. */
    private static JSONObject upload(byte[] body, String type) {
        byte[] delim = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        TreeMap<Integer, String> paths = new TreeMap<>();
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next >= headEnd + 6 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            String name = attr(head, "name");
            if (name != null && name.startsWith("image") && end > headEnd + 4) {
                String file = attr(head, "filename");
                String ext = file != null && file.lastIndexOf('.') >= 0 ? file.substring(file.lastIndexOf('.')) : ".jpg";
                String path = "upload/" + (++fileNo) + ext.toLowerCase();
                store.files.put(path, Arrays.copyOfRange(body, headEnd + 4, end));
                paths.put(Integer.parseInt(name.substring(5)), path);
            }
            at = next;
        }
        StringBuilder msg = new StringBuilder();
        for (String path : paths.values()) {
            msg.append(path).append('@');
        }
        return ok(msg.toString());
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        return i < 0 ? null : head.substring(i + key.length() + 3, head.indexOf('"', i + key.length() + 3));
    }

    static JSONObject reply(int result, String msg) {
        JSONObject r = new JSONObject(true);
        r.put("result", result);
        r.put("msg", msg);
        return r;
    }

    static JSONObject ok(Object msg) {
        JSONObject r = new JSONObject(true);
        r.put("result", 0);
        r.put("msg", msg);
        return r;
    }

    /** A request value as text, "" when absent. */
    static String str(JSONObject p, String key) {
        String v = p.getString(key);
        return v == null ? "" : v;
    }

    private static String formField(String form, String key) {
        for (String kv : form.split("&")) {
            if (kv.startsWith(key + "=")) {
                try {
                    return URLDecoder.decode(kv.substring(key.length() + 1), "UTF-8");
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return "{}";
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, JSONObject reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String mime, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", mime);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
