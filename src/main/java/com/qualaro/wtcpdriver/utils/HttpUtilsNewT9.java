/*
 * Sends one form POST per instance on an AsyncTask thread and reports the result to subclass
 * callbacks. String and XML constructors post a single pars value to ConstValues.TEMP_URL, while
 * map constructors post each map entry as a form field to a given URL. doInBackground parses the
 * JSON reply, keeps any returned token in ConstValues, and returns either the whole object or its
 * table field. When a map is sent with isJson false, PostParams returns the raw body instead.
 * onPostExecute always passes the result and the final isSuccess to onResult.
 */
package com.qualaro.wtcpdriver.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HttpUtilsNewT9 extends AsyncTask<Object, Integer, String> {
    private boolean isSuccess = true;
    /**
     * When true, a successful reply is returned as the whole JSON object instead of its table
     * field.
     */
    private boolean isMoreTable = false;

    public HttpUtilsNewT9(XMLHelper xmlh) {
        // params[0] is always the URL and params[1] the body, either a String or a HashMap.
        execute(ConstValues.TEMP_URL,xmlh.ToXML());
    }
    public HttpUtilsNewT9(XMLHelper xmlh,boolean ismoreTable) {
        isMoreTable = ismoreTable;
        execute(ConstValues.TEMP_URL,xmlh.ToXML());
    }
    public HttpUtilsNewT9(String par) {
        execute(ConstValues.TEMP_URL,par);
    }
    public HttpUtilsNewT9(String par,boolean ismoreTable) {
        isMoreTable = ismoreTable;
        execute(ConstValues.TEMP_URL,par);
    }

    public HttpUtilsNewT9(HashMap<String,String> hashmap,String url) {
        // Defaults isJson to true, so the reply is parsed as JSON.
        this(hashmap,url,true);
    }

    public HttpUtilsNewT9(HashMap<String,String> hashmap,String homeUrl,String url) {
        // Joins the two parts with a slash, so a homeUrl of a and a url of b give a/b.
        this(hashmap,homeUrl+"/"+url);
    }

    public HttpUtilsNewT9(HashMap<String,String> hashmap,String url, boolean isJson) {
        execute(url,hashmap,isJson);
    }

    /**
     * Connection exceptions return early without calling onDoWork; every parsed or HTTP-error
     * outcome reaches onDoWork before returning.
     */
    protected final String doInBackground(Object... params) {
        onStart();
        isSuccess = true;

        String result;
        String url = params[0].toString();
        FormBody.Builder builder = new FormBody.Builder();
        // Each map entry becomes its own form field; with isJson false the raw reply is handled by
        // PostParams, and otherwise the JSON handling below runs.
        if(params[1] instanceof HashMap) {
            HashMap<String, String> hashmap = (HashMap<String, String>) params[1];
            Iterator<String> it = hashmap.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                builder.add(key, hashmap.get(key));
            }
            if(params.length<=2) {

            }
            else if(!(boolean)params[2]) {
                return PostParams(builder,url);
            }
        }
        else
        {
            // Any non-map body is sent as a single pars field using its toString text.
            builder.add("pars", params[1].toString());
        }


        Request request = new Request.Builder().url(url).post(builder.build()).build();
        Call call = ConstValues.getInstance().getClient().newCall(request);
        Response response;
        try {response =call.execute();} catch (Exception ex) {
            isSuccess = false;
            String str =  ex.getMessage();
            // A null or empty message and the three common connection failures all become one
            // timeout message.
            if(TextUtils.isEmpty(str) || str.contains("failed to connect to")  || str.contains("Connection timed out")  || str.contains("Unable to resolve host") ) {
                isSuccess= false;
                str ="连接网络服务器超时，请检查网络是否畅通...";
            }
            return str;
        }

        if(response.isSuccessful()) {
            try{
                JSONObject jo = JSON.parseObject(response.body().string());
                if (jo.getInteger("result") == 0){
                    if (jo.containsKey("token")) {
                        // Stored in ConstValues.UserToken only; nothing here writes it to saved
                        // values.
                        ConstValues.getInstance().UserToken = jo.getString("token");
                    }
                    result =  isMoreTable?jo.toJSONString():jo.getString("table");
                    isSuccess = true;
                } else if (jo.getInteger("result") == 101) {
                    // Code 101 yields an empty result but, unlike HttpUtilsNew, still reaches
                    // onResult.
                    result = "";
                    isSuccess = false;
                } else{
                    result = jo.getString("msg");
                    isSuccess = false;
                }
            } catch (Exception ex) {
                result = "服务器异常：" + ex.getMessage();
                isSuccess = false;
            }
        } else{
            response.close();
            result = String.format("网络请求失败,请重新尝试连接(%s)...", response.code());
            isSuccess = false;
        }
        onDoWork(result,isSuccess);
        return result;
    }

    /**
     * Returns the raw body on success without calling onDoWork, leaving isSuccess true as set at
     * the start of doInBackground. A read error or non-success status clears isSuccess and calls
     * onDoWork with the error text.
     */
    private String PostParams(FormBody.Builder builder,String url) {
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        Call call = ConstValues.getInstance().getClient().newCall(request);
        Response response;
        try {response =call.execute();} catch (Exception ex) {
            isSuccess = false;
            String str =  ex.getMessage();
            if(TextUtils.isEmpty(str) || str.contains("failed to connect to")  || str.contains("Connection timed out")  || str.contains("Unable to resolve host") ) {
                isSuccess= false;
                str ="连接网络服务器超时，请检查网络是否畅通...";
            }
            return str;
        }

        String result;

        if(response.isSuccessful()) {
            try{
                return response.body().string();
            } catch (IOException e) {
                result = "" + e.getMessage();
            }
        } else{
            response.close();
            result = String.format("网络请求失败,请重新尝试连接(%s)...", response.code());
        }
        isSuccess = false;
        onDoWork(result,isSuccess);
        return result;
    }


    public void onStart() {}
    //返回结果，doInBackground返回的结果，在onPostExecute里处理
    public abstract void onResult(String result,boolean isSuccess);
    //返回结果，doInBackground返回的后处理完成后
    public void onDoWork(String result,boolean isSuccess) {}

    //返回结果，doInBackground返回的结果，在onPostExecute里处理
    protected final void onPostExecute(String result) {
        // Called unconditionally, since this class has no token gate.
        onResult(result,isSuccess);
    }

}
