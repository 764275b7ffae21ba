// Stand-in for the AMap camera update: a new target and/or zoom, or bounds to fit with padding.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int left, right, top, bottom;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int left, int right, int top, int bottom) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    CameraPosition apply(CameraPosition now, int width, int height) {
        if (bounds == null) {
            return new CameraPosition(target == null ? now.target : target, Float.isNaN(zoom) ? now.zoom : zoom);
        }
        double x1 = Projection.x(bounds.southwest.longitude), x2 = Projection.x(bounds.northeast.longitude);
        double y1 = Projection.y(bounds.northeast.latitude), y2 = Projection.y(bounds.southwest.latitude);
        double z = Math.log(Math.min((width - left - right) / (256 * (x2 - x1)),
                (height - top - bottom) / (256 * (y2 - y1)))) / Math.log(2);
        // The map's zoom range is 3 to 20; a view too small for the padding gets the widest view.
        z = z > 20 ? 20 : z >= 3 ? z : 3;
        double scale = 256 * Math.pow(2, z);
        return new CameraPosition(Projection.latLng((x1 + x2) / 2 - (left - right) / 2.0 / scale,
                (y1 + y2) / 2 - (top - bottom) / 2.0 / scale), (float) z);
    }
}
