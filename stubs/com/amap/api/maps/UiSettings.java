// Stand-in for the AMap SDK (com.amap.api, not served by any registry): a plain map and location stand-in that draws no map tiles.
// The map's control switches.
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean allGesturesEnabled = true;
    private boolean scaleControlsEnabled;
    private boolean rotateGesturesEnabled = true;
    private int logoBottomMargin;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
        rotateGesturesEnabled = enabled;
    }

    public boolean isAllGesturesEnabled() {
        return allGesturesEnabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public boolean isScaleControlsEnabled() {
        return scaleControlsEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }
}
