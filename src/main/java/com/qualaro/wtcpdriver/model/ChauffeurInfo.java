/*
 * Holds one driver's identity and vehicle details as plain strings, with no logic beyond get/set
 * pairs and an override of getfilterStr. The fields fall into a few groups: the submitted values,
 * their pictures, a parallel group whose names end in _auth, a review remark, and area and centre
 * fields. Every field starts as an empty string, so a getter returns null only after its setter
 * was given null. No setter checks or trims its input, and no value is derived from another.
 * Fields of different groups never affect each other, so callers must copy values between groups
 * themselves.
 */
package com.qualaro.wtcpdriver.model;

/**
 * 司机信息
 */
public class ChauffeurInfo extends BaseModel {

    /**
     * The first group of values for the driver and the vehicle. Weight and volume are kept as
     * text, so a caller doing arithmetic must parse them and handle the empty default first.
     */
    private String
            istrue = "",     //认证状态
            trueCode = "",   //身份证号
            trueName = "",   //真实姓名
            jszcode = "",    //驾驶证号
            xszcode = "",    //行驶证号
            vehiclebrand = "",//车辆品牌
            vehicleno = "",   //车牌
            vehicletypeid = "", //车辆类型id
            weight = "",       //载重
            volumn = "";      //载方

    /**
     * This pair reads and writes carDetail_img_auth, which is declared further down with the other
     * _auth fields. Java allows a member to be used before its declaration in the class body.
     */
    public String getCarDetail_img_auth() {
        return carDetail_img_auth;
    }

    public void setCarDetail_img_auth(String carDetail_img_auth) {
        this.carDetail_img_auth = carDetail_img_auth;
    }

    /**
     * Picture fields for the documents and the car. The class stores whatever string it is given,
     * so its format depends on the code that fills it.
     */
    private String
            codePic = "",    //身份证正面
            codeFanPic = "", //身份证反面
            jszPic = "",     //驾驶证图片
            xszPic = "",     //行驶证图片
            carPic = "";     //车图片

    /**
     * A second set of fields that mirrors the first two groups one by one, marked by the _auth
     * suffix, plus carDetail_img_auth and remark. Nothing here syncs the two sets, so writing
     * trueName does not change trueName_auth or the reverse.
     */
    private String trueName_auth = ""//真实姓名
            , trueCode_auth = "",//证件号码
            codePic_Just_auth = "", //身份证正面
            codePic_back_auth = "", //身份证反面
            jszcode_auth = "",      //驾驶证号
            jszcode_pic_auth = "",  //驾驶证照片
            xszcode_auth = "",    //行驶证号
            xszcode_pic_auth = "", //行驶证照片
            vehiclebrand_auth = "",//车辆品牌
            vehicleno_auth = "",//车牌号
            vehicletypeid_auth = "",//车辆类别
            weight_auth = "",      //车辆载重

    volumn_auth = "", //车辆体积
            carDetail_img_auth = "", //车辆详情图片
            remark = ""; //审核备注

    /**
     * Overrides the BaseModel hook. It returns an empty string, not null, unlike the same override
     * in ChauffeurModel and ChauffeurOrder.
     */
    @Override
    public String getfilterStr() {
        return "";
    }

    /**
     * carpic (lower-case p) is a separate field from carPic above. Each has its own accessors,
     * getCarpic and getCarPic, so a caller must pick the one whose key matches its data.
     */
    private String earea = "", carpic = "";

    /**
     * Centre id and name are held apart, so one can be set without the other.
     */
    private String centerid = "", centername = "";


    /**
     * Reads carPic, the picture field from the group above, not the lower-case carpic declared
     * later.
     */
    public String getCarPic() {
        return carPic;
    }

    public void setCarPic(String carPic) {
        this.carPic = carPic;
    }

    /**
     * Reads the lower-case carpic field. Its value is independent of getCarPic.
     */
    public String getCarpic() {
        return carpic;
    }

    public void setCarpic(String carpic) {
        this.carpic = carpic;
    }

    /**
     * The status is kept as a raw string. No value is parsed or compared here, so any mapping of
     * its codes lives in the callers.
     */
    public String getIstrue() {
        return istrue;
    }

    public void setIstrue(String istrue) {
        this.istrue = istrue;
    }

    public String getTrueCode() {
        return trueCode;
    }

    public void setTrueCode(String trueCode) {
        this.trueCode = trueCode;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getJszcode() {
        return jszcode;
    }

    public void setJszcode(String jszcode) {
        this.jszcode = jszcode;
    }

    public String getXszcode() {
        return xszcode;
    }

    public void setXszcode(String xszcode) {
        this.xszcode = xszcode;
    }

    public String getVehiclebrand() {
        return vehiclebrand;
    }

    public void setVehiclebrand(String vehiclebrand) {
        this.vehiclebrand = vehiclebrand;
    }

    public String getVehicleno() {
        return vehicleno;
    }

    public void setVehicleno(String vehicleno) {
        this.vehicleno = vehicleno;
    }

    public String getVehicletypeid() {
        return vehicletypeid;
    }

    public void setVehicletypeid(String vehicletypeid) {
        this.vehicletypeid = vehicletypeid;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getVolumn() {
        return volumn;
    }

    public void setVolumn(String volumn) {
        this.volumn = volumn;
    }

    public String getCodePic() {
        return codePic;
    }

    public void setCodePic(String codePic) {
        this.codePic = codePic;
    }

    public String getCodeFanPic() {
        return codeFanPic;
    }

    public void setCodeFanPic(String codeFanPic) {
        this.codeFanPic = codeFanPic;
    }

    public String getJszPic() {
        return jszPic;
    }

    public void setJszPic(String jszPic) {
        this.jszPic = jszPic;
    }

    public String getXszPic() {
        return xszPic;
    }

    public void setXszPic(String xszPic) {
        this.xszPic = xszPic;
    }

    /**
     * The _auth accessors start here. Each reads or writes only its own field and never touches
     * the matching unsuffixed field.
     */
    public String getTrueName_auth() {
        return trueName_auth;
    }

    public void setTrueName_auth(String trueName_auth) {
        this.trueName_auth = trueName_auth;
    }

    public String getTrueCode_auth() {
        return trueCode_auth;
    }

    public void setTrueCode_auth(String trueCode_auth) {
        this.trueCode_auth = trueCode_auth;
    }

    public String getCodePic_Just_auth() {
        return codePic_Just_auth;
    }

    public void setCodePic_Just_auth(String codePic_Just_auth) {
        this.codePic_Just_auth = codePic_Just_auth;
    }

    public String getCodePic_back_auth() {
        return codePic_back_auth;
    }

    public void setCodePic_back_auth(String codePic_back_auth) {
        this.codePic_back_auth = codePic_back_auth;
    }

    public String getJszcode_auth() {
        return jszcode_auth;
    }

    public void setJszcode_auth(String jszcode_auth) {
        this.jszcode_auth = jszcode_auth;
    }

    public String getJszcode_pic_auth() {
        return jszcode_pic_auth;
    }

    public void setJszcode_pic_auth(String jszcode_pic_auth) {
        this.jszcode_pic_auth = jszcode_pic_auth;
    }

    public String getXszcode_auth() {
        return xszcode_auth;
    }

    public void setXszcode_auth(String xszcode_auth) {
        this.xszcode_auth = xszcode_auth;
    }

    public String getXszcode_pic_auth() {
        return xszcode_pic_auth;
    }

    public void setXszcode_pic_auth(String xszcode_pic_auth) {
        this.xszcode_pic_auth = xszcode_pic_auth;
    }

    public String getVehiclebrand_auth() {
        return vehiclebrand_auth;
    }

    public void setVehiclebrand_auth(String vehiclebrand_auth) {
        this.vehiclebrand_auth = vehiclebrand_auth;
    }

    public String getVehicleno_auth() {
        return vehicleno_auth;
    }

    public void setVehicleno_auth(String vehicleno_auth) {
        this.vehicleno_auth = vehicleno_auth;
    }

    public String getVehicletypeid_auth() {
        return vehicletypeid_auth;
    }

    public void setVehicletypeid_auth(String vehicletypeid_auth) {
        this.vehicletypeid_auth = vehicletypeid_auth;
    }

    public String getWeight_auth() {
        return weight_auth;
    }

    public void setWeight_auth(String weight_auth) {
        this.weight_auth = weight_auth;
    }

    public String getVolumn_auth() {
        return volumn_auth;
    }

    public void setVolumn_auth(String volumn_auth) {
        this.volumn_auth = volumn_auth;
    }


    /**
     * remark lives in the _auth declaration and starts empty like the rest.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCenterid() {
        return centerid;
    }

    public void setCenterid(String centerid) {
        this.centerid = centerid;
    }

    public String getCentername() {
        return centername;
    }

    public void setCentername(String centername) {
        this.centername = centername;
    }

    /**
     * earea shares its declaration with carpic and likewise defaults to an empty string.
     */
    public String getEarea() {
        return earea;
    }

    public void setEarea(String earea) {
        this.earea = earea;
    }
}
