/*
 * Holds an image host, an image path, a status code and an id in a bean that extends BaseModel.
 * The fields have no initializers, so the strings are null and code is 0 until set. getfilterStr
 * returns null.
 */
package com.qualaro.wtcpdriver.model;

/**
 * 获取图片路径返回类
 * imghost	图片地址域名
 * imgpath	图片路径
 * code	状态码
 */
public class PicPathData extends BaseModel {

    private String imghost;
    private String imgpath;
    private int code;
    private String id;

    public int getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getImghost() {
        return imghost;
    }

    public String getImgpath() {
        return imgpath;
    }

    @Override
    public String getfilterStr() {
        return null;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImghost(String imghost) {
        this.imghost = imghost;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }
}
