// Stand-in for an AMap polyline: holds its options; remove() takes it off its map.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private final List<Polyline> map;

    public Polyline(PolylineOptions options, List<Polyline> map) {
        this.options = options;
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
