/*
 * Describes one banner entry that is either a remote URL with a link and type, or a local resource
 * marked by isLocal.
 */
package com.qualaro.wtcpdriver.model;

public class BannerInfo extends BaseModel {
    private String url = "";
    private String url_type = "";
    private String href = "";
    // 本地资源
    private int isLocal = 0;
    private int resourceId;

    public BannerInfo() {
    }

    /**
     * Only resourceId and isLocal are set here; url, url_type and href keep their empty-string
     * defaults.
     */
    public BannerInfo(int resourceId, int isLocal) {
        this.resourceId = resourceId;
        this.isLocal = isLocal;
    }

    /**
     * Leaves isLocal and resourceId at 0, so an instance built this way is the URL kind.
     */
    public BannerInfo(String url) {
        this.url = url;
    }

    public String getHref() {
        return href;
    }

    public int getIsLocal() {
        return isLocal;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_type() {
        return url_type;
    }

    @Override
    public String getfilterStr() {
        return "";
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setIsLocal(int isLocal) {
        this.isLocal = isLocal;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrl_type(String url_type) {
        this.url_type = url_type;
    }
}
