/*
 * Holds one vehicle type's pricing, cargo dimensions, tailgate option and picture path, plus a
 * separate display name and three image ids filled by the four-argument constructor. The declared
 * field names, including lenth and TailstockAcc, matter because BaseModel's reflection looks
 * fields up by exactly those names.
 */
package com.qualaro.wtcpdriver.model;

/**
 * 车辆信息
 */
public class CarInfo extends BaseModel {

    private double start_km;       // 起步里程
    private double start_price;   //起步价
    private String pic;           //图片路径
    private String vehicletype;    //车型
    private String gid;

    /**
     * These are doubles, and Field.getFloat throws for a double field, so BaseModel's FLOAT case
     * cannot write them; such a column is left out of the SQL.
     */
    private double volumn;   //体积,单位为方
    private double weight;   //车辆载重,单位为吨
    private double lenth;   //车厢长度,单位为米
    private double width;   //车厢宽度,单位为米
    private double height;   //车厢高度,单位为米
    private String companyid;

    /**
     * Kept as an int flag; it and TailstockAcc start at 0 and nothing here ties them together.
     */
    private int isTailstock;  //是否有尾板
    private double TailstockAcc;  //尾板费
    /**
     * Starts false and changes only through setKEY_SELECTED; no other member reads it.
     */
    private boolean KEY_SELECTED = false;

    /**
     * These four are package-private and set only by the four-argument constructor or their
     * setters; the no-argument constructor leaves them null or 0.
     */
    String carName;
    int imageHomeId;
    int imageListId;
    int imagePageId;

    public CarInfo() {
    }

    /**
     * Leaves every pricing and dimension field at 0 and the other string fields null.
     */
    public CarInfo(String carName, int imageHomeId, int imageListId, int imagePageId) {
        super();
        this.carName = carName;
        this.imageHomeId = imageHomeId;
        this.imageListId = imageListId;
        this.imagePageId = imagePageId;
    }

    /**
     * Returns vehicletype, not carName, so a name passed to the constructor or setCarName is not
     * what this getter reports.
     */
    public String getCarName() {
        return vehicletype;
    }

    public String getCompanyid() {
        return companyid;
    }

    public String getGid() {
        return gid;
    }

    public double getHeight() {
        return height;
    }

    public int getImageHomeId() {
        return imageHomeId;
    }

    public int getImageListId() {
        return imageListId;
    }

    public int getImagePageId() {
        return imagePageId;
    }

    public int getIsTailstock() {
        return isTailstock;
    }

    public double getLenth() {
        return lenth;
    }

    public String getPic() {
        return pic;
    }

    public double getStart_km() {
        return start_km;
    }

    public double getStart_price() {
        return start_price;
    }

    public double getTailstockAcc() {
        return TailstockAcc;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public double getVolumn() {
        return volumn;
    }

    public double getWeight() {
        return weight;
    }

    public double getWidth() {
        return width;
    }

    @Override
    public String getfilterStr() {
        return null;
    }

    public boolean isKEY_SELECTED() {
        return KEY_SELECTED;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setImageHomeId(int imageHomeId) {
        this.imageHomeId = imageHomeId;
    }

    public void setImageListId(int imageListId) {
        this.imageListId = imageListId;
    }

    public void setImagePageId(int imagePageId) {
        this.imagePageId = imagePageId;
    }

    public void setIsTailstock(int isTailstock) {
        this.isTailstock = isTailstock;
    }

    public void setKEY_SELECTED(boolean KEY_SELECTED) {
        this.KEY_SELECTED = KEY_SELECTED;
    }

    public void setLenth(double lenth) {
        this.lenth = lenth;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setStart_km(double start_km) {
        this.start_km = start_km;
    }

    public void setStart_price(double start_price) {
        this.start_price = start_price;
    }

    /**
     * No this is needed because the field's capital T keeps it distinct from the parameter.
     */
    public void setTailstockAcc(double tailstockAcc) {
        TailstockAcc = tailstockAcc;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    public void setVolumn(double volumn) {
        this.volumn = volumn;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWidth(double width) {
        this.width = width;
    }
}
