// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a plain map stand-in that draws no map tiles.
// The points, colours and width of a new line.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;
    private List<Integer> colorsValues;
    private int width = 5;
    private int zIndex;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public PolylineOptions colorsValues(List<Integer> colors) {
        colorsValues = colors;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    Overlay create(List<Overlay> overlays) {
        if (points == null || points.size() < 2) {
            throw new IllegalStateException("a polyline needs at least two points");
        }
        return new Overlay(overlays);
    }
}
