/*
 * Holds six String fields for one image entry, each defaulting to an empty string and read or
 * written through plain accessors; no method relates one field to another.
 */
package com.qualaro.wtcpdriver.model;

/**
 * 功能：图片上传时本地图片模型
 */
public class ImagePath extends BaseModel {
    private String gid = "";//	主键ID
    private String imagepath = "";//	图片路径
    private String imagetype = "";//	图片类型
    /**
     * Stored separately from imagetype; neither setter updates the other, so keeping them
     * consistent is up to the caller.
     */
    private String imagetypeid = "";
    private String pid = "";//	业务ID
    private String uploaddate = "";//	上传时间

    public String getGid() {
        return gid;
    }

    public String getImagepath() {
        return imagepath;
    }

    public String getImagetype() {
        return imagetype;
    }

    public String getImagetypeid() {
        return imagetypeid;
    }

    public String getPid() {
        return pid;
    }

    public String getUploaddate() {
        return uploaddate;
    }

    @Override
    public String getfilterStr() {
        return "";
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public void setImagetype(String imagetype) {
        this.imagetype = imagetype;
    }

    public void setImagetypeid(String imagetypeid) {
        this.imagetypeid = imagetypeid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setUploaddate(String uploaddate) {
        this.uploaddate = uploaddate;
    }
}
