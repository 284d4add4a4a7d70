// Stand-in for the AMap SDK (com.amap.api, not served by any registry): a plain map and location stand-in that draws no map tiles.
// A polygon on the map; removing it takes it off the map's overlay list.
package com.amap.api.maps.model;

import java.util.List;

public final class Polygon {
    private final List<Object> overlays;

    public Polygon(List<Object> overlays, PolygonOptions options) {
        this.overlays = overlays;
    }

    public void remove() {
        overlays.remove(this);
    }
}
