/*
 * Container that groups five lists of related record types under one object; getfilterStr returns
 * the fixed text "OrderInfo".
 */
package com.qualaro.wtcpdriver.model;

import java.util.List;

public class OrderInfo extends BaseModel{

    /**
     * The lists have no access modifier and no initializer, so they start null; unlike
     * Message_bank.getCommentList, the getters give no empty-list fallback.
     */
    List<ImageInfo> images;
    List<NetInfo> net_info;
    List<PosInfo> pos;
    List<TrackInfo> track_info;
    List<WaybillInfo> waybill_info;

    public List<ImageInfo> getImages() {
        return images;
    }

    public List<NetInfo> getNet_info() {
        return net_info;
    }

    public List<PosInfo> getPos() {
        return pos;
    }

    public List<TrackInfo> getTrack_info() {
        return track_info;
    }

    public List<WaybillInfo> getWaybill_info() {
        return waybill_info;
    }

    /**
     * Returns a fixed non-empty text instead of null.
     */
    @Override
    public String getfilterStr() {
        return "OrderInfo";
    }

    /**
     * Stores the list reference as given, so later changes to that list show through getImages.
     */
    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }

    public void setNet_info(List<NetInfo> net_info) {
        this.net_info = net_info;
    }

    public void setPos(List<PosInfo> pos) {
        this.pos = pos;
    }

    public void setTrack_info(List<TrackInfo> track_info) {
        this.track_info = track_info;
    }

    public void setWaybill_info(List<WaybillInfo> waybill_info) {
        this.waybill_info = waybill_info;
    }
}
