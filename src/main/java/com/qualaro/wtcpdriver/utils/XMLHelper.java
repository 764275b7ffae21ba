/*
 * Builds the JSON request string for calling a named server procedure. Construction stores the
 * company id and procedure name, defaults the method to "Query", and seeds a parameter map with
 * the current login user's details from ConstValues. Callers then add parameters and optional
 * image fields, and ToXML serializes everything into one object with company id, method, user
 * name, procedure, token and a one-element "pars" array.
 */
package com.qualaro.wtcpdriver.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.model.User;

public class XMLHelper {

    private String CustomerID="";
    private String ProcName="";
    private String method;
    private JSONObject mainJSON;
    private JSONObject mParams;
    private JSONObject mImgobj;


    public XMLHelper(String proc) {

        this(ConstValues.getInstance().CustomID, proc,"","");

    }

    /**
     * The given method replaces the "Query" default set by the delegated constructor.
     */
    public XMLHelper(String method,String proc) {

        this(ConstValues.getInstance().CustomID, proc,"","");
        this.method = method;

    }

    public XMLHelper(String customerID,String proc,String phoneIEME,String ip){

        method = "Query";
        ProcName = proc;
        CustomerID = customerID;

        mainJSON = new JSONObject();
        mParams = new JSONObject();
        mImgobj=new JSONObject();

        ConstValues.getInstance();
        // Seeding needs a login user from ConstValues, since its fields are read directly.
        User u = ConstValues.LoginUser();
        AddParams("LoginSite", u.getVehicleno());
        AddParams("LoginWeb", u.getTruename());
        AddParams("LoginUserID", u.getUserid());
        AddParams("LoginUserName", u.getTruename());
        AddParams("LocalIP", "1");
        AddParams("PublicIP", ip);
        AddParams("mac","android");


    }
    public void AddImageParams(String name,String value){
        mImgobj.put(name,value);
    }

    /**
     * A null name or value becomes an empty string, so the map never receives null; a repeated
     * name overwrites the earlier value.
     */
    public void AddParams(String name, String value) {
        String OldValue;
        String NewName;

        if (name == null) {
            NewName = "";
        } else {
            NewName = name;
        }
        if (value == null) {
            OldValue = "";
        } else {
            OldValue = value;
        }

        mParams.put(NewName,OldValue);
    }

    public String ToXML() {

        JSONArray arrayParam=new JSONArray();
        // The array holds the same map object, so the login changes made below still appear inside
        // "pars".
        arrayParam.add(mParams);

        // For the login procedure, LoginUserID is copied from the "username" parameter and the
        // stored token is cleared, so username "bob" yields top-level username "bob" and an empty
        // token.
        if(ProcName.contains("QSP_LOGIN_APP")){
            mParams.put("LoginUserID",mParams.getString("username"));
            ConstValues.getInstance().UserToken="";
        }

        mainJSON.put("companyid",CustomerID);
        mainJSON.put("method",method);
        mainJSON.put("username",mParams.getString("LoginUserID"));
        mainJSON.put("proc",ProcName);
        mainJSON.put("token",ConstValues.getInstance().UserToken);
        mainJSON.put("pars",arrayParam);
        // The "imgobj" key is added only after at least one image field was put.
        if(mImgobj != null && mImgobj.size()>0){
            mainJSON.put("imgobj",mImgobj);
        }

        // Each call puts the same keys again into mainJSON, so repeated calls overwrite values
        // rather than adding entries.
        return mainJSON.toJSONString();

    }

    public String getCustomerID() {
        return CustomerID;
    }

    public String getProcName() {
        return ProcName;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public void setProcName(String procName) {
        ProcName = procName;
    }

    @Override
    public String toString() {
        return ToXML();
    }
}
