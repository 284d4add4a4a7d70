// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a plain map stand-in that draws no map tiles.
// What addOverlay builds an overlay from.
package com.baidu.mapapi.map;

import java.util.List;

public abstract class OverlayOptions {
    abstract Overlay create(List<Overlay> overlays);
}
