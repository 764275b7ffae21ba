/*
 * Runs one server request per instance on an AsyncTask background thread and hands the outcome to
 * subclass callbacks. Each constructor records mode flags and calls execute at once.
 * doInBackground then picks one of three paths: a form POST of a pars string to the API endpoint,
 * a multipart upload of several files through HttpFileUpload, or a single-image multipart upload
 * with OkHttp. On the form path it parses a JSON reply, stores any returned token in ConstValues,
 * sends the user to LoginActivity on token errors and calls onDoWork on the worker thread.
 * onPostExecute later calls onResult on the UI thread unless a token failure cleared isTokenOk.
 */
package com.qualaro.wtcpdriver.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.activity.main.LoginActivity;
import com.qualaro.wtcpdriver.activity.main.RegisterActivity;
import com.qualaro.wtcpdriver.activity.main.WelcomeActivity;
import com.qualaro.wtcpdriver.base.BaseActivity;

import java.io.DataOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Subclasses must implement onResult; onStart and onDoWork are optional hooks, and both run on the
 * background thread inside doInBackground.
 */
public abstract class HttpUtilsNew extends AsyncTask<Object, Integer, String> {
    private static final String BOUNDARY = "--my_boundary--";
    private final static String TAG = "HttpUtilsNew";
    /**
     * Read by onPostExecute and passed to onResult; doInBackground sets it to true first, and each
     * failure branch clears it before returning.
     */
    private boolean isSuccess = true;
    /**
     * When true, a successful form reply is returned as the whole JSON object; otherwise only its
     * msg field is returned.
     */
    private boolean isMoreTable = false;
    /**
     * When true, the form request goes to the fixed debug endpoint instead of ConstValues.WT_URL.
     */
    private boolean isDebugURL = false;
    private boolean isUploadFile = false;
    /**
     * Checked before isUploadFile, so when both are set the single-image path wins.
     */
    private boolean isSingleUploadFile = false;
    /**
     * Cleared on token failures so that onPostExecute skips onResult; it is never reset, and an
     * AsyncTask instance can execute only once.
     */
    private boolean isTokenOk = true;

    public HttpUtilsNew(JSONHelper jsonh) {
        // The helper's JSON text becomes params[0], which is sent as the pars form value; because
        // execute runs inside the constructor, each instance sends exactly one request.
        execute(jsonh.ToString());
    }

    public HttpUtilsNew(JSONHelper jsonh, boolean ismoreTable) {
        isMoreTable = ismoreTable;
        execute(jsonh.ToString());
    }

    public HttpUtilsNew(JSONHelper jsonh, boolean ismoreTable, boolean isUseConst_Url) {
        isMoreTable = ismoreTable;
        isDebugURL = isUseConst_Url;
        execute(jsonh.ToString());
    }

    public HttpUtilsNew(String par) {
        execute(par);
    }

    public HttpUtilsNew(String par, boolean ismoreTable) {
        isMoreTable = ismoreTable;
        execute(par);
    }

    public HttpUtilsNew(HashMap<String, String> hashmap, ArrayList<String> ImgBase64, boolean isSingleUploadFile) {
        this.isSingleUploadFile = isSingleUploadFile;

        // The map and the path list arrive in doInBackground as params[0] and params[1] for
        // UpdateFile2.
        execute(hashmap, ImgBase64);
    }

    public HttpUtilsNew(List<String> ImgBase64, boolean isUploadFile) {
        this.isUploadFile = isUploadFile;
        // doInBackground casts params[0] to ArrayList, so any other List type raises a
        // ClassCastException, which that branch catches and reports as a server error.
        execute(ImgBase64);
    }

    //TOKEN失效
    public static void ExitAndLogin(String msg) {
        // Nothing happens when no activity is current or the user is already on the login, welcome
        // or register screen, which keeps those screens from redirecting to themselves.
        Activity curActivity = BaseActivity.CurrentActivity;
        if (curActivity != null
                && !(curActivity instanceof LoginActivity)
                && !(curActivity instanceof WelcomeActivity)
                && !(curActivity instanceof RegisterActivity)
        )
        {
            //令牌过期，退出登录状态
            ConstValues.getInstance().UserToken = "";
            Intent intent = new Intent(curActivity, LoginActivity.class);
            intent.putExtra("msg", msg);
            // SINGLE_TOP reuses a LoginActivity already on top instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            curActivity.startActivity(intent);
            curActivity.finish();
        }
    }

    /**
     * Posts each path in the list as a file part plus one text part pars holding a fixed
     * UploadImage request. It returns the response body on HTTP 200 and an error text with
     * isSuccess cleared otherwise; the connection is disconnected in finally on every path.
     */
    private String UpdateFile(ArrayList<String> ImgBase64) {
        HttpURLConnection conn = null;
        try {
            Map<String, String> textMap = new HashMap<>();
            Map<String, File> fileMap = new HashMap<>();
            String requestURL = ConstValues.WT_URL_root + "/FileUpLoadApp.ashx";
            URL url1 = new URL(requestURL);

            //创建file文件,根据图片路径
            for (int i = 0; i < ImgBase64.size(); i++)
            {
                String filepath = ImgBase64.get(i);
                File file = new File(filepath);
                // Parts are keyed by position, so three paths give image0, image1 and image2.
                fileMap.put("image" + i, file);
            }
            //设置参数
            JSONObject par = new JSONObject();
            par.put("method", "UploadImage");
            par.put("proc", "abcd");
            par.put("companyid", "wtcp001");
            par.put("pars", "[]");
            textMap.put("pars", par.toString());

            conn = (HttpURLConnection) url1.openConnection();
            conn.setConnectTimeout(5000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
//上传类型，form-data：表示发送文件数据
            conn.setRequestProperty("ser-Agent", "Fiddler");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            OutputStream out = conn.getOutputStream();
            DataOutputStream ds = new DataOutputStream(out);
            try {
                //设置参数
                HttpFileUpload.writeStringParams(textMap, ds);
                //设置文件
                HttpFileUpload.writeCompressFileParams(fileMap, ds);
                // paramsEnd writes the closing part; out is closed in finally so the body is
                // complete before getResponseCode sends the request and reads the reply.
                HttpFileUpload.paramsEnd(ds);
            } finally {
                out.close();
            }

            if (conn.getResponseCode() == 200) {
                return HttpFileUpload.readString(conn.getInputStream());
            } else {
                isSuccess = false;
                return "请求URL失败！";
            }
        } catch (Exception e) {
            isSuccess = false;
            // The message can be null, in which case doInBackground fails to parse it and reports
            // a server error.
            return e.getMessage();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Sends only the first path of the list as a PNG file part, together with the type, number and
     * uid values from the map, on a new OkHttpClient rather than the shared one.
     */
    private String UpdateFile2(HashMap<String, String> hashmap, ArrayList<String> ImgBase64) {
        try {
            String currentImage = "";
            if (ImgBase64.size() > 0) {
                //每次只传1张图片
                currentImage = ImgBase64.get(0);
            }

            String url = "https://wxapp.vendor.example/ImageAi.ashx";

            OkHttpClient client = new OkHttpClient();

            Log.e("imagePath", currentImage);
            File file = new File(currentImage);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            RequestBody body = new MultipartBody.Builder()//
                    .setType(MultipartBody.FORM)//
                    .addFormDataPart("type", hashmap.get("type"))//
                    .addFormDataPart("number", hashmap.get("number"))//
                    .addFormDataPart("uid", hashmap.get("uid"))//
                    .addFormDataPart("file", currentImage, requestFile)//
                    .build();


            Request request = new Request.Builder().url(url).post(body).build();
            // A blocking call is allowed because this already runs on the background thread; the
            // body is returned whatever the HTTP status, and doInBackground judges it by its
            // result field.
            Response response = client.newCall(request).execute();
            return response.body().string();

        } catch (Exception e) {
            isSuccess = false;
            return e.getMessage();
        }
    }

    /**
     * Only the form path calls onDoWork; both upload paths return straight to onPostExecute.
     */
    protected final String doInBackground(Object... params) {
        onStart();
        // Reset here so that a stale false never leaks into this run's result.
        isSuccess = true;
        FormBody.Builder builder = new FormBody.Builder();
        if (!isSingleUploadFile) {
            if (!isUploadFile) {
                String xml = params[0].toString();
                builder.add("pars", xml);
                Log.e("xml", "xml=" + xml);
                Request request;
                if (isDebugURL) {
                    request = new Request.Builder().url("http://pcb.vendor.example:9091/APPAPI/DoWork").post(builder.build()).build();
                } else {
                    request = new Request.Builder().url(ConstValues.WT_URL).post(builder.build()).build();
                }
                Call call = ConstValues.getInstance().getClient().newCall(request);
                Response response;
                try {
                    response = call.execute();
                } catch (Exception ex) {
                    String str = ex.getMessage();
                    isSuccess = false;
                    // A null or empty message and the three common connection failures all become
                    // one timeout message; any other exception message is returned unchanged.
                    if (TextUtils.isEmpty(str) || str.contains("failed to connect to") || str.contains("Connection timed out") || str.contains("Unable to resolve host")) {
                        str = "连接网络服务器超时，请检查网络是否畅通...";
                    }
                    return str;
                }

                String result;
                if (response.isSuccessful()) {
                    try {
                        String xmlstr = response.body().string();
                        //响应中含令牌时不写入日志
                        Log.e("HttpUtilsNew", "** " + (xmlstr.contains("token") ? "(token omitted)" : xmlstr));
                        JSONObject jo = JSON.parseObject(xmlstr);
                        // result 0 means success; getInteger returns an Integer, so a reply
                        // without result fails on unboxing and ends in the catch below as a server
                        // error.
                        if (jo.getInteger("result") == 0) {
                            if (jo.containsKey("token")) {
                                ConstValues.getInstance().UserToken = jo.getString("token");
                                // The token is held in memory and also saved under the key token
                                // through ConstValues.SaveValue.
                                ConstValues.SaveValue(BaseActivity.CurrentActivity, "token", ConstValues.getInstance().UserToken);
                            }
                            //正确才需要处理是否多表
                            result = isMoreTable ? jo.toJSONString() : jo.getString("msg");
                            isSuccess = true;
                        } else if (jo.getInteger("result") == 101) {
                            // Code 101 suppresses onResult entirely and, unlike 2000, does not
                            // redirect to login.
                            isTokenOk = false;
                            isSuccess = false;
                            result = "";
                        } else if (jo.getInteger("result") == 2000) {
                            result = jo.getString("msg");
                            //ResetTokenTime 和 ChaufferLogin 请求仍回调结果
                            if (!params[0].toString().contains("ResetTokenTime") &&
                                    !params[0].toString().contains("ChaufferLogin")) {
                                isTokenOk = false;
                            }
                            ExitAndLogin(result);
                            isSuccess = false;
                        } else {
                            result = jo.getString("msg");
                            // For any other code, a msg containing one of the two token-expiry
                            // phrases also logs out; here only ResetTokenTime keeps its callback.
                            if (result.contains("token失效") || result.contains("appToken过期")) {
                                if (!params[0].toString().contains("ResetTokenTime")) {
                                    isTokenOk = false;
                                }
                                ExitAndLogin(result);
                            }
                            isSuccess = false;
                        }
                    } catch (Exception ex) {
                        result = "服务器异常：" + ex.getMessage();
                        isSuccess = false;
                    }
                } else {
                    result = String.format("网络请求失败,请重新尝试连接(%s)...", response.code());
                    // Closes a failed response to release its connection; a successful body is
                    // consumed by string().
                    response.close();
                    isSuccess = false;
                }
                Log.e("HttpUtilsNew", "result = " + result);
                // Runs on the worker thread before onPostExecute, so a subclass can do heavy
                // post-processing without blocking the UI.
                onDoWork(result, isSuccess);
                return result;
            } else {
                //上传图片
                try {
                    String uploadResult = UpdateFile((ArrayList<String>) params[0]);
                    JSONObject jo = JSON.parseObject(uploadResult);
                    if (jo.getInteger("result") == 0) {
                        isSuccess = true;
                        // Success returns only msg, while failure returns the whole raw reply
                        // text.
                        return jo.getString("msg");
                    } else {
                        isSuccess = false;
                        return uploadResult;
                    }
                } catch (Exception ex) {
                    isSuccess = false;
                    return "服务器异常：" + ex.getMessage();
                }
            }
        } else {
            //单张图片上传
                try {
                    String uploadResult = UpdateFile2((HashMap<String, String>) params[0], (ArrayList<String>) params[1]);
                    JSONObject jo = JSON.parseObject(uploadResult);
                    if (jo.getInteger("result") == 0) {
                        isSuccess = true;
                        // Unlike the multi-file path, success here returns the whole JSON object.
                        return jo.toJSONString();
                    } else {
                        isSuccess = false;
                        return uploadResult;
                    }
                } catch (Exception ex) {
                    isSuccess = false;
                    return "服务器异常：" + ex.getMessage();
                }
        }
    }

    public void onStart() {
    }

    //返回结果，doInBackground返回的结果，在onPostExecute里处理
    public abstract void onResult(String result, boolean isSuccess);

    //返回结果，doInBackground返回的后处理完成后
    public void onDoWork(String result, boolean isSuccess) {
    }

    //返回结果，doInBackground返回的结果，在onPostExecute里处理
    protected final void onPostExecute(String result) {
        //令牌失效时不回调
        if (isTokenOk) {
            // Runs on the UI thread with the flag left by doInBackground.
            onResult(result, isSuccess);
        }
    }
}
