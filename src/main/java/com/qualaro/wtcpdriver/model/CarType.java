/*
 * Describes one vehicle model with its type and cargo dimensions, all kept as strings that default
 * to empty. Callers must parse numeric values, and an unset one fails to parse instead of giving
 * zero.
 */
package com.qualaro.wtcpdriver.model;

public class CarType extends BaseModel {
    /**
     * A String named ID, separate from the inherited BID that Create fills from the table's ID
     * column.
     */
    private String ID = ""; //车辆型号ID
    private String volumn ="";    //体积,单位为方
    private String weight ="";     //车辆载重,单位为吨
    private String lenth ="";    //车厢长度,单位为米
    private String width ="";    //车厢宽度,单位为米
    private String height ="";    //车厢高度,单位为米
    private String vehicletype ="";    //车型
    private String vehiclemodel ="";    //车辆型号

    public String getHeight() {
        return height;
    }

    public String getID() {
        return ID;
    }

    public String getLenth() {
        return lenth;
    }

    public String getVehiclemodel() {
        return vehiclemodel;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public String getVolumn() {
        return volumn;
    }

    public String getWeight() {
        return weight;
    }

    public String getWidth() {
        return width;
    }

    @Override
    public String getfilterStr() {
        return "";
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * The parameter is lowercase, so plain assignment reaches the field without this.
     */
    public void setID(String id) {
        ID = id;
    }

    public void setLenth(String lenth) {
        this.lenth = lenth;
    }

    public void setVehiclemodel(String vehiclemodel) {
        this.vehiclemodel = vehiclemodel;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    public void setVolumn(String volumn) {
        this.volumn = volumn;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
