// Stand-in for the AMap SDK (com.amap.api, not served by any registry): a plain map and location stand-in that draws no map tiles.
// A camera move: a new position, a zoom, or bounds to fit.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final Float zoom;
    final LatLngBounds bounds;
    final CameraPosition position;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, CameraPosition position) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.position = position;
    }
}
