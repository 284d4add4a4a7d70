// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a plain map stand-in that draws no map tiles.
// A camera change: bounds to fit or a zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
    final LatLngBounds bounds;
    final Float zoom;

    MapStatusUpdate(LatLngBounds bounds, Float zoom) {
        this.bounds = bounds;
        this.zoom = zoom;
    }
}
