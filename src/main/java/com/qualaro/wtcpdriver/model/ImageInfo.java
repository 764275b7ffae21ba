/*
 * Describes one image by either a String path or an int resource, together with an int type and
 * optional text; each constructor fills only the fields it takes and leaves the others at their
 * defaults.
 */
package com.qualaro.wtcpdriver.model;

/**
 * 功能：图片信息
 */
public class ImageInfo extends BaseModel {
    private String Path = "";//图片路径
    /**
     * Stays -1 unless the int constructor or setResource sets it; new ImageInfo("a.jpg", 1), for
     * example, keeps Resource at -1 and Content at "".
     */
    private int Resource = -1;//图片资源本地文件
    private String Content = "";
    private int type = 0;
    public ImageInfo() {
    }
    public ImageInfo(String path, int type) {
        this.Path = path;
        this.type = type;
    }
    public ImageInfo(String path, int type,String content) {
        this.Path = path;
        this.type = type;
        this.Content = content;
    }
    public ImageInfo(int resource, int type) {
        this.Resource = resource;
        this.type = type;
    }

    public String getContent() {
        return Content;
    }

    public String getPath() {
        return Path;
    }

    public int getResource() {
        return Resource;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getfilterStr() {
        return Path;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setPath(String path) {
        Path = path;
    }

    public void setResource(int resource) {
        Resource = resource;
    }

    public void setType(int type) {
        this.type = type;
    }

}
