// Stand-in for an AMap marker: holds its options and the object the app attaches; remove()
// takes it off its map.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> map;
    private Object object;

    public Marker(MarkerOptions options, List<Marker> map) {
        this.options = options;
        this.map = map;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void remove() {
        map.remove(this);
    }
}
