// Stand-in for the AMap SDK (com.amap.api, not served by any registry): a plain map and location stand-in that draws no map tiles.
// An image for markers.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
