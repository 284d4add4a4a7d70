// Stand-in for the AMap SDK (com.amap.api, not served by any registry): a plain map and location stand-in that draws no map tiles.
// A line on the map; removing it takes it off the map's overlay list.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Object> overlays;
    private List<LatLng> points;
    private boolean visible;

    public Polyline(List<Object> overlays, PolylineOptions options) {
        this.overlays = overlays;
        points = new ArrayList<>(options.points);
        visible = options.visible;
    }

    public void remove() {
        overlays.remove(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
