/*
 * Holds one user's profile and vehicle data as fields with getters and setters, plus a Drawable
 * for a portrait image kept beside its path. Most String fields start empty. Others start with set
 * values: PICNo at "0", usertype at -1, showfee at 1, weight and volumn at 0.0, and the remaining
 * ints at 0. A fresh User therefore reads these defaults rather than null, except the Drawable,
 * which starts null. getTruename is the only getter that turns null into "". getGid returns
 * userid, so the two always agree. getfilterStr returns null.
 */
package com.qualaro.wtcpdriver.model;

import android.graphics.drawable.Drawable;

public class User extends BaseModel {
    /**
     * Returns null, so callers using the filter text must check for null.
     */
    @Override
    public String getfilterStr() {
        return null;
    }

    // 用来存放司机头像
    private Drawable myDrawable;
    // 用来存放司机头像路径
    private String portrait_path="";
    /**
     * acc and frozenacc are text, so parse them before any arithmetic and handle blank values.
     */
    private String acc = "";
    private String frozenacc = "";
    private String QRMemberID = "";
    private String QRComId = "";
    /**
     * Starts as "0", not empty. A check for an empty value will not show that this was never set.
     */
    private String PICNo = "0";
    private String vehicletype = "";//车型
    private String xszcode = "";//行驶证code
    /**
     * weight and volumn start at 0.0, so a zero also appears when neither setter has run.
     */
    private double weight = 0.0;//满载质量
    private double volumn = 0.0;//车内容积
    /**
     * Starts at -1 rather than 0, so a fresh User reports -1 until setUsertype runs.
     */
    private int usertype = -1;
    private String jszcode = "";
    private String usermb = "";
    private String clsbzcode = "";
    private String userid = "";
    private String earea = "";
    private String vehicleno = "";
    private String idcode = "";
    private String vehiclebrand = "";
    private String pwd = "";
    private String vehicletypeid = "";
    private String yycode = "";
    private int isdebugger = 0;
    private int chaufferstate = 0;//忙闲标识0：闲 1：忙
    /**
     * Starts at 1, while isdebugger and chaufferstate start at 0.
     */
    private int showfee = 1;
    private String IMPwd = "";
    private String engagementtype = "";
    private String truename = "";
    private String truecode = "";
    private String imagepath = "";
    private String fleet_id = "";
    private String isdz = "";
    private String StartPage = "";

    public String getFleet_id() {
        return fleet_id;
    }

    public void setFleet_id(String fleet_id) {
        this.fleet_id = fleet_id;
    }

    public String getIsdz() {
        return isdz;
    }

    public void setIsdz(String isdz) {
        this.isdz = isdz;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getTruecode() {
        return truecode;
    }

    public void setTruecode(String truecode) {
        this.truecode = truecode;
    }

    /**
     * Turns null into "", so a setTruename(null) call still reads back as an empty string. The
     * other String getters here return null if null was set.
     */
    public String getTruename() {

        return truename == null ? "" : truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getEngagementtype() {
        return engagementtype;
    }

    public void setEngagementtype(String engagementtype) {
        this.engagementtype = engagementtype;
    }

    public String getIMPwd() {
        return IMPwd;
    }

    public void setIMPwd(String IMPwd) {
        this.IMPwd = IMPwd;
    }

    public int getShowfee() {
        return showfee;
    }

    public void setShowfee(int showfee) {
        this.showfee = showfee;
    }

    public String getYycode() {
        return yycode;
    }

    public void setYycode(String yycode) {
        this.yycode = yycode;
    }

    public int getIsdebugger() {
        return isdebugger;
    }

    public void setIsdebugger(int isdebugger) {
        this.isdebugger = isdebugger;
    }

    public int getChaufferstate() {
        return chaufferstate;
    }

    public void setChaufferstate(int chaufferstate) {
        this.chaufferstate = chaufferstate;
    }

    public String getVehicletypeid() {
        return vehicletypeid;
    }

    public void setVehicletypeid(String vehicletypeid) {
        this.vehicletypeid = vehicletypeid;
    }

    public String getPortrait_path() {
        return portrait_path;
    }

    public void setPortrait_path(String portrait_path) {
        this.portrait_path = portrait_path;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getVehiclebrand() {
        return vehiclebrand;
    }

    public void setVehiclebrand(String vehiclebrand) {
        this.vehiclebrand = vehiclebrand;
    }

    public String getIdcode() {
        return idcode;
    }

    public void setIdcode(String idcode) {
        this.idcode = idcode;
    }

    public String getVehicleno() {
        return vehicleno;
    }

    public void setVehicleno(String vehicleno) {
        this.vehicleno = vehicleno;
    }

    public String getEarea() {
        return earea;
    }

    public void setEarea(String earea) {
        this.earea = earea;
    }

    /**
     * Returns userid, the same value as getUserid. There is no gid field or setter, so setUserid
     * changes what both getters return.
     */
    public String getGid() {

        return userid;
    }


    public String getClsbzcode() {
        return clsbzcode;
    }

    public void setClsbzcode(String clsbzcode) {
        this.clsbzcode = clsbzcode;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsermb() {
        return usermb;
    }

    public void setUsermb(String usermb) {
        this.usermb = usermb;
    }

    public String getJszcode() {
        return jszcode;
    }

    public void setJszcode(String jszcode) {
        this.jszcode = jszcode;
    }


    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public double getVolumn() {
        return volumn;
    }

    public void setVolumn(double volumn) {
        this.volumn = volumn;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getXszcode() {
        return xszcode;
    }

    public void setXszcode(String xszcode) {
        this.xszcode = xszcode;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    public String getAcc() {
        return acc;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public String getPICNo() {
        return PICNo;
    }

    public void setPICNo(String PICNo) {
        this.PICNo = PICNo;
    }

    public String getFrozenacc() {
        return frozenacc;
    }

    public void setFrozenacc(String frozenacc) {
        this.frozenacc = frozenacc;
    }

    public String getQRMemberID() {
        return QRMemberID;
    }

    public void setQRMemberID(String QRMemberID) {
        this.QRMemberID = QRMemberID;
    }

    public String getQRComId() {
        return QRComId;
    }

    public void setQRComId(String QRComId) {
        this.QRComId = QRComId;
    }

    public String getStartPage() {
        return StartPage;
    }

    public void setStartPage(String startPage) {
        StartPage = startPage;
    }

    /**
     * Returns null until setMyDrawable is called. Nothing here loads the image at portrait_path
     * into this field.
     */
    public Drawable getMyDrawable() {
        return myDrawable;
    }

    public void setMyDrawable(Drawable myDrawable) {
        this.myDrawable = myDrawable;
    }
}
