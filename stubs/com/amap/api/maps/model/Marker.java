// Stand-in for the AMap SDK (com.amap.api, not served by any registry): a plain map and location stand-in that draws no map tiles.
// A marker on the map; removing it takes it off the map's overlay list.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final List<Object> overlays;
    private LatLng position;
    private BitmapDescriptor icon;
    private float rotateAngle;
    private boolean visible;
    private Object object;
    private float zIndex;

    public Marker(List<Object> overlays, MarkerOptions options) {
        this.overlays = overlays;
        position = options.position;
        icon = options.icon;
        rotateAngle = options.rotateAngle;
        visible = options.visible;
        zIndex = options.zIndex;
    }

    public void remove() {
        overlays.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setRotateAngle(float angle) {
        rotateAngle = angle;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getZIndex() {
        return zIndex;
    }
}
