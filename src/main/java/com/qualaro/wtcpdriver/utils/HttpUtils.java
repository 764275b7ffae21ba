/*
 * Sends form-encoded HTTP requests through the shared OkHttp client held by ConstValues, either
 * queued with the outcome delivered to callback interfaces or executed synchronously with a String
 * returned. CallPostNEW and the builder form of SinglePost read a JSON envelope whose "result"
 * decides the outcome: 0 stores any "token" in ConstValues.getInstance().UserToken and passes on
 * "table" or the whole object, 101 is dropped, and any other code reports "msg". Transport error
 * messages that are empty or mention a connect failure, timeout or unresolved host are replaced by
 * one fixed message. The static helpers write multipart sections delimited by BOUNDARY,
 * downsampling large images first, and paramsEnd closes the body after the last part.
 */
package com.qualaro.wtcpdriver.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <p>HTTP请求执行异步操作，通过回调接口，可以处理相应的错误 开始消息处理等</p>
 */
public class HttpUtils {

    /**
     * Every part opens with "--" plus this value and paramsEnd writes "--" plus this value plus
     * "--", so a multipart Content-Type header sent with these bodies has to name the same
     * boundary.
     */
    public static final String BOUNDARY = "--my_boundary--";

    /**
     * 执行POST异步请求
     *
     * @param pars     提交到服务端的参数
     * @param callback 回调接口
     * @return 请求状态
     */
    public synchronized boolean POST(XMLHelper pars, BaseHttpCallBcak callback) {
        // The XML text is serialised first and then sent with request type 0, so the callback's
        // onSuccess receives type 0.
        return POST(pars.ToXML(), 0, callback);
    }

    /**
     * 执行POST异步请求
     *
     * @param pars     提交到服务端的参数
     * @param callback 回调接口
     * @return 请求状态
     */
    public synchronized boolean POST(String pars, BaseHttpCallBcak callback) {
        // Type 0 is passed through unchanged to the callback's onSuccess.
        return POST(pars, 0, callback);
    }

    /**
     * 执行POST异步请求
     *
     * @param pars     提交到服务端的参数
     * @param type     请求标识
     * @param callback 回调接口
     * @return 请求状态
     */
    public synchronized boolean POST(String pars, int type,
                                     BaseHttpCallBcak callback) {
        // A null or empty payload returns false before onStart, so the callback hears nothing at
        // all in that case.
        if (TextUtils.isEmpty(pars)) {
            return false;
        }

        // The whole payload travels as a single form field named "pars". The type value is handed
        // back in onSuccess so that one callback can tell its requests apart.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("pars", pars);
        Log.e("HTTP_POST_XML", pars);
        // True only means the request was queued; success or failure arrives later through the
        // callback.
        return CallPostNEW(builder, ConstValues.TEMP_URL, type, callback);
    }

    public boolean POSTHelp(String content, HttpCallBcak callBcak) {
        // The logged-in user's truename becomes the username, so LoginUser() has to return a user
        // here or the call throws.
        return POSTHelp(ConstValues.getInstance().LoginUser().getTruename(), content, callBcak);
    }

    public boolean POSTHelp(String user, String content, HttpCallBcak callBcak) {
        // Unlike CallPostNEW, this path never calls onStart, and it passes the raw body to
        // onSuccess with type 0 without reading any "result" field.
        JSONObject obj = new JSONObject();
        obj.put("op", "USP_ADD_OpinionInfo");
        obj.put("companyid", ConstValues.getInstance().CustomID);
        obj.put("userid", ConstValues.getInstance().LoginUser().getUserid());
        obj.put("username", user);
        obj.put("content", content);

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("pars", obj.toString());
        Log.e("HTTP_POST_XML", obj.toJSONString());
        OkHttpClient client = getClient();
        Request request = new Request.Builder()
                .url(ConstValues.WT_URL_root + "/file.ashx")
                .post(builder.build())
                .build();

        Call call = client.newCall(request);

        // OkHttp runs these enqueue callbacks on its own background thread, so callback code that
        // touches views must switch to the UI thread itself.
        call.enqueue(new Callback() {

            public void onResponse(Call arg0, Response response)
                    throws IOException {
                // 执行Callback回调
                if (response.isSuccessful()) {
                    if (null != callBcak) {
                        callBcak.onSuccess(response.body().string(), 0);
                    }
                } else {
                    if (null != callBcak) {
                        // The HTTP status is embedded in the message; for example, a 500 reply
                        // yields a message ending in "(500)...".
                        callBcak.onFailure(String.format("网络请求失败,请重新尝试连接(%s)...", response.code()));
                    }
                }
            }

            public void onFailure(Call request, IOException arg1) {
                // 执行Callback回调
                if (callBcak != null) {
                    // An empty message, or one containing any of the three substrings, becomes the
                    // same fixed text; any other message, such as "Canceled", is passed on
                    // unchanged.
                    String msg = arg1.getMessage();

                    if (TextUtils.isEmpty(msg)) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    } else if (msg.contains("failed to connect to")) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    } else if (msg.contains("Connection timed out")) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    } else if (msg.contains("Unable to resolve host")) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    }

                    callBcak.onFailure(msg);
                }
            }
        });

        return true;
    }



    /**
     * 上传设备信息，成功后记录已上传标记
     */
    public boolean POSTDevice(final String devicetype, final  String devicename, String macAddress, String imei) {

        // The devicetype and devicename values are also compared in the response handler, so they
        // must match its literals exactly for a flag to be saved.
        JSONObject obj = new JSONObject();
        obj.put("op", "usp_add_deviceinfo");
        obj.put("companyid", ConstValues.getInstance().CustomID);
        obj.put("devicetype", devicetype); //设备指令 (pda, 蓝牙, 身份证识别仪，商米)
        obj.put("devicename", devicename); // 设备名称 (宏叶  IDATA  shmild)
        obj.put("macadress", macAddress); // 蓝牙mac地址
        obj.put("imei", imei); //对于pda来说要拿到imei

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("pars", obj.toString());
        Log.e("HTTP_POST_XML", obj.toJSONString());
        OkHttpClient client = getClient();
        Request request = new Request.Builder()
                .url(ConstValues.WT_URL_root + "/file.ashx")
                .post(builder.build())
                .build();

        Call call = client.newCall(request);


        // No caller callback is involved; a success shows only as a saved preference flag.
        call.enqueue(new Callback() {

            public void onResponse(Call arg0, Response response)
                    throws IOException {
                if (response.isSuccessful()) {
                    try {
                       String msg = response.body().string();
                        // If "state" is absent, unboxing the null Boolean throws. That exception,
                        // like a parse error, lands in the empty catch, so no flag is saved.
                        JSONObject jsonObject = JSON.parseObject(msg);
                        Log.d("设备信息采集", msg);
                        if (jsonObject.getBoolean("state")) {
                            // Each device type maps to its own preference key. For "PDA", a
                            // devicename of "IDATA" sets ISPUTDATAINFO and any other name sets
                            // ISPUTDASCOMINFO. Types matching no branch save nothing.
                            // BaseActivity.CurrentActivity supplies the context for saving.
                            if (devicetype.equals("蓝牙")) {
                                ConstValues.SaveValue(BaseActivity.CurrentActivity, "ISPOSTADRESSINFO", true);
                            } else  if (devicetype.equals("PDA")) {
                                if (devicename.equals("IDATA")) {
                                    ConstValues.SaveValue(BaseActivity.CurrentActivity, "ISPUTDATAINFO", true);
                                } else {
                                    ConstValues.SaveValue(BaseActivity.CurrentActivity, "ISPUTDASCOMINFO", true);
                                }

                            } else if (devicetype.equals("身份证识别仪")) {
                                ConstValues.SaveValue(BaseActivity.CurrentActivity, "ISPOSTIDCARDINFO", true);
                            } else if (devicetype.equals("商米")) {
                                ConstValues.SaveValue(BaseActivity.CurrentActivity, "ISPOSTSUNMIINFO", true);
                            }

                        }

                    } catch (Exception e) {

                    }

                }
            }

            // Transport failures are ignored, so the flag simply stays unset.
            public void onFailure(Call request, IOException arg1) {
            }
        });

        return true;
    }

    /**
     * 执行POST异步请求
     *
     * @param pars     提交到服务端的参数
     * @param url      请求地址
     * @param callback 回调接口
     * @return 请求状态
     */
    public boolean POSTPay(String pars, String url, final HttpCallBcak callback) {
        // The string is sent unchanged as the body bytes rather than wrapped in a "pars" field, so
        // any form encoding of its values has to be done by the caller.
        byte[] bufferOfData = null;
        try {
            bufferOfData = pars.getBytes("UTF-8");
        } catch (Exception e) {

        }
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), bufferOfData);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        Call call = getClient().newCall(request);

        // onStart runs synchronously on the caller's thread, before the request is queued.
        if (callback != null) {
            callback.onStart();
        }


        call.enqueue(new Callback() {

            public void onResponse(Call arg0, Response response)
                    throws IOException {
                // 执行Callback回调
                if (callback == null) {
                    // With no callback, the response body is never read.
                    return;
                }
                if (response.isSuccessful()) {
                    // The raw body is delivered with type 0, and no "result" envelope is checked.
                    callback.onSuccess(response.body().string(), 0);
                } else {
                    callback.onFailure(String.format("网络请求失败,请重新尝试连接(%s)...", response.code()));
                }
            }

            public void onFailure(Call request, IOException arg1) {
                // 执行Callback回调

                if (callback != null) {
                    String msg = arg1.getMessage();

                    if (TextUtils.isEmpty(msg)) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    } else if (msg.contains("failed to connect to")) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    } else if (msg.contains("Connection timed out")) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    } else if (msg.contains("Unable to resolve host")) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    }

                    callback.onFailure(msg);

                }
            }
        });
        return true;
    }


    public String SinglePost(XMLHelper pars) {
        // This blocks until the server answers. Android rejects network calls on the main thread,
        // so callers need a worker thread.
        return SinglePost(pars.ToXML());
    }

    /**
     * 执行POST同步请求
     *
     * @param pars 提交到服务端的参数
     * @return 服务端返回内容或错误信息
     */
    public String SinglePost(String pars) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("pars", pars);
        // Same "pars" field and TEMP_URL endpoint as the async POST, but the envelope is handled
        // by the builder form of SinglePost.
        return SinglePost(builder, ConstValues.TEMP_URL);
    }


    /**
     * Adds a "Connection: close" header, fires onStart, then queues the request. Each outcome
     * reaches the callback at most once, and a result of 101 reaches it not at all.
     */
    private boolean CallPostNEW(FormBody.Builder builder, String url, final int type, final BaseHttpCallBcak callback) {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Connection", "close")
                .post(builder.build())
                .build();

        Call call = getClient().newCall(request);

        if (callback != null) {
            callback.onStart();
        }

        call.enqueue(new Callback() {

            public void onResponse(Call arg0, Response response)
                    throws IOException {
                // 执行Callback回调
                if (response.isSuccessful()) {
                    try {
                        // A missing "result" throws on unboxing at the comparison below, and the
                        // catch reports it as a server error.
                        JSONObject jsonObject = JSON.parseObject(response.body().string());

                            //测试代码
                            Log.e("HTTP_Result", jsonObject.toJSONString());

                        if (jsonObject.getInteger("result") == 0) {

                            if (jsonObject.containsKey("token")) {
                                // The token is stored before the callback runs, so code inside
                                // onSuccess already sees the new UserToken.
                                ConstValues.getInstance().UserToken = jsonObject.getString("token");
                            }


                            if (callback != null) {
                                // HttpCallBcakNew receives the whole parsed object. Any other
                                // callback is cast to HttpCallBcak and receives only the "table"
                                // string. A callback implementing neither throws
                                // ClassCastException, which the catch turns into onFailure.
                                if (callback instanceof HttpCallBcakNew) {
                                    HttpCallBcakNew _callback = (HttpCallBcakNew) callback;
                                    _callback.onSuccess(jsonObject, type);

                                } else {
                                    HttpCallBcak _callback = (HttpCallBcak) callback;
                                    _callback.onSuccess(jsonObject.getString("table"), type);
                                }
                            }


                        } else {

                            // Result 101 sends neither onSuccess nor onFailure, so after onStart
                            // the caller gets no further call.
                            if (jsonObject.getInteger("result") != 101) {
                                if (null != callback) callback.onFailure(jsonObject.getString("msg"));
                            }
                        }

                    } catch (Exception e) {
                        // This catch also wraps exceptions thrown from inside the callback's own
                        // onSuccess, and reports them through onFailure.
                        if (null != callback) callback.onFailure("服务器异常：" + e.getMessage());
                    }
                } else {
                    // On a non-2xx status, the body is released before the failure is reported.
                    response.close();
                    if (null != callback)
                        callback.onFailure(String.format("网络请求失败,请重新尝试连接(%s)...", response.code()));
                }
            }

            public void onFailure(Call request, IOException arg1) {
                // 执行Callback回调

                if (callback != null) {
                    String msg = arg1.getMessage();

                    if (TextUtils.isEmpty(msg)) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    } else if (msg.contains("failed to connect to")) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    } else if (msg.contains("Connection timed out")) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    } else if (msg.contains("Unable to resolve host")) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    }

                    callback.onFailure(msg);

                }
            }
        });
        return true;
    }


    /**
     * 执行POST同步请求
     *
     * @param pars 提交到服务端的参数
     * @param url  请求地址
     * @return 服务端返回内容或错误信息
     */
    public String SinglePostPay(String pars, String url) {
        // This is the synchronous counterpart of POSTPay. The body and every error text are
        // returned as the same String type, so callers can tell them apart only by content.
        byte[] bufferOfData = null;
        try {
            bufferOfData = pars.getBytes("UTF-8");
        } catch (Exception e) {

        }
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), bufferOfData);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        Call call = getClient().newCall(request);

        try {
            // execute blocks the current thread until the response arrives or an IOException is
            // thrown.
            Response response = call.execute();
            if (response.isSuccessful()) {
                try {
                    return response.body().string();
                } catch (IOException e) {
                    String msg = e.getMessage();
                    if (TextUtils.isEmpty(msg)) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    } else if (msg.contains("failed to connect to")) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    } else if (msg.contains("Connection timed out")) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    } else if (msg.contains("Unable to resolve host")) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    }
                    return msg;
                }

            } else {
                // On a non-2xx status the status code is embedded in the returned text, and no
                // body is read.
                return String.format("网络请求失败,请重新尝试连接(%s)...", response.code());
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            if (TextUtils.isEmpty(msg)) {
                msg = "连接网络服务器超时，请检查网络是否畅通...";
            } else if (msg.contains("failed to connect to")) {
                msg = "连接网络服务器超时，请检查网络是否畅通...";
            } else if (msg.contains("Connection timed out")) {
                msg = "连接网络服务器超时，请检查网络是否畅通...";
            } else if (msg.contains("Unable to resolve host")) {
                msg = "连接网络服务器超时，请检查网络是否畅通...";
            }

            return msg;
        }
    }

    /**
     * Uses the same envelope as CallPostNEW. For example, {"result":0,"token":"t","table":"[]"}
     * stores "t" and returns "[]"; {"result":101} returns ""; {"result":5,"msg":"x"} returns "x".
     * A success without "table" returns null.
     */
    public String SinglePost(FormBody.Builder builder, String url) {
        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();

        Call call = getClient().newCall(request);
        try {
            Response response = call.execute();
            if (response.isSuccessful()) {
                try {

                    JSONObject jsonObject = JSON.parseObject(response.body().string());
                    if (jsonObject.getInteger("result") == 0) {

                        if (jsonObject.containsKey("token")) {
                            ConstValues.getInstance().UserToken = jsonObject.getString("token");
                        }

                        return jsonObject.getString("table");
                    } else {
                        if (jsonObject.getInteger("result") == 101) {
                            return "";
                        } else {

                            return jsonObject.getString("msg");
                        }
                    }

                } catch (Exception e) {
                    return "服务器异常：" + e.getMessage();
                }
            } else {
                response.close();
                // Non-2xx replies are returned as text with their status code, not thrown.
                return String.format("网络请求失败,请重新尝试连接(%s)...", response.code());
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            if (TextUtils.isEmpty(msg)) {
                msg = "连接网络服务器超时，请检查网络是否畅通...";
            } else if (msg.contains("failed to connect to")) {
                msg = "连接网络服务器超时，请检查网络是否畅通...";
            } else if (msg.contains("Connection timed out")) {
                msg = "连接网络服务器超时，请检查网络是否畅通...";
            } else if (msg.contains("Unable to resolve host")) {
                msg = "连接网络服务器超时，请检查网络是否畅通...";
            }

            return msg;
        }
    }

    /**
     * 发起异步请求
     *
     * @param url 地址
     * @return 请求状态
     */
    public synchronized boolean GET(final String url, final int type, final HttpCallBcak callback) {
        // An empty URL returns false before onStart is called.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Connection", "close")
                .build();

        Call call = getClient().newCall(request);

        if (callback != null) {
            callback.onStart();
        }

        call.enqueue(new Callback() {
            public void onResponse(Call arg0, Response response)
                    throws IOException {
                // 执行Callback回调
                if (response.isSuccessful()) {
                    if (callback != null) {
                        callback.onSuccess(response.body().string(), type);
                    }
                } else {
                    response.close();
                    if (callback != null) {
                        // Unlike the POST paths, this failure text does not include the HTTP
                        // status code.
                        callback.onFailure("网络请求失败,请重新尝试连接...");
                    }
                }
            }

            public void onFailure(Call request, IOException arg1) {
                // 执行Callback回调
                if (callback != null) {
                    String msg = arg1.getMessage();

                    if (TextUtils.isEmpty(msg)) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    } else if (msg.contains("failed to connect to")) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    } else if (msg.contains("Connection timed out")) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    } else if (msg.contains("Unable to resolve host")) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    }

                    callback.onFailure(msg);
                }
            }
        });

        return true;
    }

    /**
     * 执行POST异步请求
     *
     * @param subUrl   POST地址
     * @param map      欲提交到服务端的map参数
     * @param callback 回调接口
     * @return 请求状态
     */
    public synchronized boolean POST(final String subUrl, HashMap<String, String> map, int type,
                                     final HttpCallBcak callback) {
        // An empty URL returns false before the form is built or onStart is called.
        if (TextUtils.isEmpty(subUrl)) {
            return false;
        }
        FormBody.Builder fb = new FormBody.Builder();
        // Each map entry becomes one form field. HashMap iteration order is unspecified, so the
        // field order on the wire can vary.
        Iterator<String> keys = map.keySet().iterator();

        while (keys.hasNext()) {
            String key = keys.next();
            String value = map.get(key);
            fb.add(key, value);
        }

        Request request = new Request.Builder()
                .url(subUrl)
                .post(fb.build())
                .addHeader("Connection", "close")
                .build();

        Call call = getClient().newCall(request);

        if (callback != null) {
            callback.onStart();
        }

        call.enqueue(new Callback() {

            public void onResponse(Call arg0, Response response)
                    throws IOException {
                // 执行Callback回调
                if (response.isSuccessful()) {
                    if (callback != null) {
                        // The raw body goes to onSuccess with the caller's type, and no JSON
                        // envelope is checked.
                        callback.onSuccess(response.body().string(), type);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure("网络请求失败,请重新尝试连接...");
                    }
                }
            }

            public void onFailure(Call request, IOException arg1) {
                // 执行Callback回调
                if (callback != null) {
                    String msg = arg1.getMessage();

                    if (TextUtils.isEmpty(msg)) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    } else if (msg.contains("failed to connect to")) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    } else if (msg.contains("Connection timed out")) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    } else if (msg.contains("Unable to resolve host")) {
                        msg = "连接网络服务器超时，请检查网络是否畅通...";
                    }

                    callback.onFailure(msg);
                }
            }
        });

        return true;
    }

    /**
     * Callback for the raw or "table" string, chosen by CallPostNEW when the callback is not an
     * HttpCallBcakNew.
     */
    public static abstract interface HttpCallBcak extends BaseHttpCallBcak {
        public abstract void onSuccess(String body, int type);
    }

    /**
     * Callback that receives the whole parsed envelope; CallPostNEW detects it with instanceof.
     */
    public static abstract interface HttpCallBcakNew extends BaseHttpCallBcak {
        public abstract void onSuccess(JSONObject body, int type);
    }



    /**
     * Holds the shared start and failure notifications, so one parameter type can accept either
     * success variant.
     */
    public static abstract interface BaseHttpCallBcak {
        public abstract void onStart();

        public abstract void onFailure(String error);
    }

    /**
     * Declares the same three methods as HttpCallBcakNew but does not extend BaseHttpCallBcak, so
     * it cannot be passed to the methods here that take one.
     */
    public interface WT_HttpCallBcak {
        public abstract void onStart();

        public abstract void onFailure(String error);

        public abstract void onSuccess(JSONObject body, int type);
    }

    /**
     * Hands the raw OkHttp failure or Response to the caller, leaving body reading and closing to
     * the implementer.
     */
    public static interface ResponseCallback {
        public abstract void onStart();

        public abstract void onFailure(Call arg0, IOException arg1);

        public abstract void onResponse(Response arg0, int type);
    }

    /**
     * 功能描述：从 Input Stream 中取得字符串
     *
     * @param inputStream
     * @return
     */
    public static String readString(InputStream inputStream) {
        // Decodes with the platform default charset.
        return new String(readBytes(inputStream));
    }

    /**
     * 功能描述：从 Input Stream 中取得 bytes
     *
     * @param inputStream
     * @return
     */
    public static byte[] readBytes(InputStream inputStream) {
        // Reads in 1024-byte chunks until read returns -1. The input stream is left open for the
        // caller to close. On any exception, the trace is printed and null is returned.
        try {
            byte[] buffer = new byte[1024];
            int len = 0;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.close();
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * <文件参数设置> 功能描述：
     */
    public static void writeCompressFileParams(Map<String, File> files, DataOutputStream dos)
            throws IOException {
        // Writes one part per entry. DataOutputStream.writeBytes keeps only the low byte of each
        // char, and URL-encoding keeps the filename within ASCII; for example, "a b.jpg" is
        // written as "a+b.jpg".
        Iterator<String> keys = files.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            File value = files.get(key);
            dos.writeBytes("--" + BOUNDARY + "\r\n");
            dos.writeBytes("Content-Disposition: form-data; name=\"" + key
                    + "\"; filename=\"" + URLEncoder.encode(value.getName(), "UTF-8")
                    + "\"" + "\r\n");
            dos.writeBytes("Content-Type:application/octet-stream \r\n");
            dos.writeBytes("\r\n");

            // A file that does not exist still gets its part header, but no content and no
            // trailing CRLF.
            if (value.exists()) {
                // The threshold is 524288 bytes. Files up to that size are copied raw in 2048-byte
                // chunks. Larger files are decoded as images and re-encoded as JPEG by
                // getCompressByte.
                if (value.length() <= 512 * 1024) {
                    FileInputStream fis = new FileInputStream(value);
                    try {
                        byte[] buffer = new byte[2048];
                        int length = 0;
                        while ((length = fis.read(buffer)) != -1) {
                            dos.write(buffer, 0, length);
                        }
                    } finally {
                        fis.close();
                    }
                } else {
                    byte[] bytes = getCompressByte(value.getPath());
                    dos.write(bytes);
                }
                // This CRLF ends the part content before the next boundary line.
                dos.writeBytes("\r\n");
            }
        }
    }

    /**
     * <文件参数设置> 功能描述：
     */
    public static void writeStringParams(Map<String, String> params, DataOutputStream dos)
            throws IOException {

        // The values are encoded with getBytes() in the default charset, so non-ASCII text keeps
        // all its bytes, unlike the header lines. A null value is written as the text "null".
        Iterator<String> keys = params.keySet().iterator();

        while (keys.hasNext()) {
            String key = keys.next();
            String value = params.get(key);
            dos.writeBytes("--" + BOUNDARY + "\r\n");
            dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + "\r\n");
            dos.writeBytes("\r\n");
            dos.write((value + "\r\n").getBytes());
        }
    }

    /**
     * Returns the smaller of the two rounded ratios, so the image is reduced only until one side
     * roughly reaches its target. For example, a 3000x4000 image with targets 960x1280 gives
     * round(3.125)=3 for both ratios, so 3. An image within both bounds gives 1. The decoder
     * rounds non-power-of-two values down, so 3 acts as 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽度和目标宽度的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        Log.e("", "inSampleSize图片缩小倍数====" + inSampleSize);
        return inSampleSize;
    }

    /**
     * 压缩大小图片
     */
    public static byte[] getCompressByte(String pathName) {
        // Decodes in two passes: the bounds-only pass returns no bitmap but fills outWidth and
        // outHeight, which then size the real decode. The result is re-encoded as JPEG at quality
        // 90.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, newOpts);

        // 960 is the target width and 1280 the target height.
        newOpts.inSampleSize = calculateInSampleSize(newOpts, 960, 1280);
        newOpts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(pathName, newOpts);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        byte[] bitmapByte = baos.toByteArray();
        return bitmapByte;
    }

    /**
     * Uses the same two-pass decode as getCompressByte but returns the Bitmap; BitmapFactory
     * returns null if the file cannot be decoded.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;  // 只获取bitmap宽高
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 960, 1280);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Writes the closing delimiter; it has to follow the last string or file part, or the
     * multipart body is left open.
     */
    public static void paramsEnd(DataOutputStream dos) throws IOException {
        dos.writeBytes("--" + BOUNDARY + "--\r\n");
        dos.writeBytes("\r\n");
    }

    /**
     * Loads the whole file into memory in 1024-byte reads before returning it.
     */
    private static byte[] getBytes(File file) throws IOException {
        FileInputStream is = new FileInputStream(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int n;
        while ((n = is.read(b)) != -1) {
            bos.write(b, 0, n);
        }
        is.close();
        return bos.toByteArray();
    }

    /**
     * A plain GET without the "Connection: close" header that GET adds.
     */
    private void _getAsynResponse(String url, final int type, ResponseCallback callback) {
        OkHttpClient client = getClient();
        Request request = new Request.Builder().url(url).build();
        deliveryResultResponse(client, type, callback, request);
    }

    /**
     * Calls onStart before queuing, then forwards the raw Call, IOException or Response unchanged,
     * together with the type for responses.
     */
    private void deliveryResultResponse(OkHttpClient client, final int type, final ResponseCallback callback,
                                        Request request) {
        if (callback != null) {
            callback.onStart();
        }

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call arg0, IOException arg1) {
                callback.onFailure(arg0, arg1);
            }

            @Override
            public void onResponse(Call arg0, Response arg1) {
                callback.onResponse(arg1, type);
            }
        });
    }

    public OkHttpClient getClient() {
        // Every request in this class goes through this client, so timeouts or interceptors
        // configured on it in ConstValues apply to all of them.
        return ConstValues.getInstance().getClient();
    }

    public String getTime() {
        // Converts milliseconds to whole seconds by integer division; for example, 12345678 ms
        // becomes "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
