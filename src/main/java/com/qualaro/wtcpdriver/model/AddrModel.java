/*
 * Bundles one location with the order it belongs to, pairing either of two order objects with a
 * map coordinate; all three references start null and nothing here checks them against each other.
 */
package com.qualaro.wtcpdriver.model;

import com.amap.api.maps.model.LatLng;

public class AddrModel extends BaseModel {
    private ChauffeurOrderItem chauffeurOrderItem;
    private OrderInfoNew orderInfoNew;
    private LatLng latLng;

    public ChauffeurOrderItem getChauffeurOrderItem() {
        return chauffeurOrderItem;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public OrderInfoNew getOrderInfoNew() {
        return orderInfoNew;
    }

    public void setChauffeurOrderItem(ChauffeurOrderItem chauffeurOrderItem) {
        this.chauffeurOrderItem = chauffeurOrderItem;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setOrderInfoNew(OrderInfoNew orderInfoNew) {
        this.orderInfoNew = orderInfoNew;
    }

    /**
     * Callers must expect null here, not the empty string some sibling models return.
     */
    @Override
    public String getfilterStr() {
        return null;
    }
}
