// Stand-in for an AMap marker: holds its options; remove() takes it off its map.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> map;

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

    public void remove() {
        map.remove(this);
    }
}
