// Stand-in for the AMap SDK (com.amap.api, not served by any registry): a plain map and location stand-in that draws no map tiles.
// Builds camera moves.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom, null, null);
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(target, null, null, null);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, null, null);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(null, null, null, position);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, null, bounds, null);
    }
}
