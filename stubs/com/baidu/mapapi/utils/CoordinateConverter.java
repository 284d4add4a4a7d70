// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a plain map stand-in that draws no map tiles.
// The GPS-to-Baidu converter; the loader only sets it up, so convert() hands the point back as given.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {
        GPS, COMMON
    }

    private CoordType from = CoordType.GPS;
    private LatLng source;

    public CoordinateConverter from(CoordType type) {
        from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        source = point;
        return this;
    }

    public LatLng convert() {
        return source;
    }
}
