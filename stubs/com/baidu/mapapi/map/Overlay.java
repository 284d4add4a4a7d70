// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a plain map stand-in that draws no map tiles.
// Something drawn on the map; removing it takes it off the map's overlay list.
package com.baidu.mapapi.map;

import java.util.List;

public class Overlay {
    private final List<Overlay> overlays;
    private boolean visible = true;

    Overlay(List<Overlay> overlays) {
        this.overlays = overlays;
    }

    public void remove() {
        overlays.remove(this);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
