/*
 * Collects one request's parameters through AddParams and turns them, with the company id, method,
 * user, procedure and token, into the JSON envelope string. CustomerID is fixed when the object is
 * built, while username and token are read from ConstValues each time ToString runs.
 */
package com.qualaro.wtcpdriver.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.model.User;

/**
 * 请求报文：{companyid, method, username, proc, token, pars:[{参数}]}，作为表单字段 pars 发送
 */
public class JSONHelper {

    private String CustomerID;
    private String ProcName;
    private String method;
    /**
     * A single object that ToString wraps as the only element of the pars array.
     */
    private JSONObject mParams = new JSONObject();

    public JSONHelper(String proc) {
        // Constructors that take no method use "Query".
        this("Query", proc, false);
    }

    public JSONHelper(String proc, boolean withUser) {
        this("Query", proc, withUser);
    }

    public JSONHelper(String method, String proc) {
        this(method, proc, false);
    }

    /**
     * @param withUser true 时带上当前登录用户（gid 作为参数 userid）
     */
    public JSONHelper(String method, String proc, boolean withUser) {
        this.method = method;
        ProcName = proc;
        CustomerID = ConstValues.getInstance().CustomID;
        User u = ConstValues.LoginUser();
        // With withUser set but no logged-in user, no userid parameter is added.
        if (withUser && u != null) {
            AddParams("userid", u.getGid());
        }
    }

    /**
     * 空值存为 ""，同名参数后加的覆盖先加的
     */
    public void AddParams(String name, String value) {
        mParams.put(name == null ? "" : name, value == null ? "" : value);
    }

    public void AddParams(String name, int value) {
        mParams.put(name, value);
    }

    public void AddParams(String name, double value) {
        mParams.put(name, value);
    }

    public String ToString() {
        User u = ConstValues.LoginUser();
        JSONArray arrayParam = new JSONArray();
        arrayParam.add(mParams);
        // The true flag keeps keys in insertion order, so the output reads
        // {"companyid":..,"method":"Query","username":..,"proc":..,"token":..,"pars":[{"userid":..}]}.
        JSONObject mainJSON = new JSONObject(true);
        mainJSON.put("companyid", CustomerID);
        mainJSON.put("method", method);
        mainJSON.put("username", u == null ? "" : u.getUserid());
        mainJSON.put("proc", ProcName);
        mainJSON.put("token", ConstValues.getInstance().UserToken);
        mainJSON.put("pars", arrayParam);
        return mainJSON.toJSONString();
    }

    @Override
    public String toString() {
        // Delegating here means string concatenation and logging also give the JSON envelope.
        return ToString();
    }
}
