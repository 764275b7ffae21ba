/*
 * Carries a driver and vehicle profile as plain string fields with get/set pairs, used as a data
 * holder on top of BaseModel. Every field except chaufferstate starts as an empty string, while
 * chaufferstate starts as null until set. Size, price and distance values are strings too, so any
 * arithmetic needs parsing by the caller. getfilterStr is overridden to return null.
 */
package com.qualaro.wtcpdriver.model;

public class ChauffeurModel extends BaseModel {

    /**
     * Has no initializer, so unlike the other fields it reads as null until setChaufferstate runs.
     * Callers comparing it should guard against null or put the constant on the left.
     */
    private String chaufferstate;

    public String getChaufferstate() {
        return chaufferstate;
    }

    public void setChaufferstate(String chaufferstate) {
        this.chaufferstate = chaufferstate;
    }

    /**
     * These fields all default to "". An unset profile therefore shows blanks, not nulls, and
     * string methods can be called on the getters' results without a null check.
     */
    private String vehiclemodel = "";
    private String volumn = "";
    /**
     * Weight, volume and the size fields below are text. Double.parseDouble on the empty default
     * throws NumberFormatException, so a parser must test for empty first.
     */
    private String weight = "";
    private String headimepath = "";
    private String width = "";
    private String usermb = "";
    private String vehicletype = "";
    private String vehicleno = "";
    private String vehiclebrand = "";
    private String height = "";
    private String imagepath = "";
    private String lenth = "";
    private String idcode = "";
    private String nikeName = "";
    private String evaluate_level = "";
    /**
     * Starting distance and price are also strings, the same parsing rule applies to them.
     */
    private String start_km = "";
    private String jszcode = "";
    private String name = "";
    private String start_price = "";
    /**
     * Each setter stores its argument as-is, so passing null here undoes the empty-string default
     * for that field.
     */
    private String portrait_path = "";

    public String getVehiclemodel() {
        return vehiclemodel;
    }

    public void setVehiclemodel(String vehiclemodel) {
        this.vehiclemodel = vehiclemodel;
    }

    public String getVolumn() {
        return volumn;
    }

    public void setVolumn(String volumn) {
        this.volumn = volumn;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeadimepath() {
        return headimepath;
    }

    public void setHeadimepath(String headimepath) {
        this.headimepath = headimepath;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getUsermb() {
        return usermb;
    }

    public void setUsermb(String usermb) {
        this.usermb = usermb;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    public String getVehicleno() {
        return vehicleno;
    }

    public void setVehicleno(String vehicleno) {
        this.vehicleno = vehicleno;
    }

    public String getVehiclebrand() {
        return vehiclebrand;
    }

    public void setVehiclebrand(String vehiclebrand) {
        this.vehiclebrand = vehiclebrand;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getLenth() {
        return lenth;
    }

    public void setLenth(String lenth) {
        this.lenth = lenth;
    }

    public String getIdcode() {
        return idcode;
    }

    public void setIdcode(String idcode) {
        this.idcode = idcode;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getEvaluate_level() {
        return evaluate_level;
    }

    public void setEvaluate_level(String evaluate_level) {
        this.evaluate_level = evaluate_level;
    }

    public String getStart_km() {
        return start_km;
    }

    public void setStart_km(String start_km) {
        this.start_km = start_km;
    }

    public String getJszcode() {
        return jszcode;
    }

    public void setJszcode(String jszcode) {
        this.jszcode = jszcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart_price() {
        return start_price;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public String getPortrait_path() {
        return portrait_path;
    }

    public void setPortrait_path(String portrait_path) {
        this.portrait_path = portrait_path;
    }

    /**
     * Returns null, where ChauffeurInfo's override returns an empty string. Code that calls this
     * on a BaseModel must allow for both.
     */
    @Override
    public String getfilterStr() {
        return null;
    }
}
