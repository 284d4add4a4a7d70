// Stand-in for the AMap SDK (com.amap.api, not served by any registry): a plain map and location stand-in that draws no map tiles.
// Screen points for coordinates, by Web Mercator at the camera's zoom, the target in the view's centre.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    private static double worldX(double longitude, double scale) {
        return (longitude + 180.0) / 360.0 * scale;
    }

    private static double worldY(double latitude, double scale) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double scale = 256.0 * Math.pow(2, camera.zoom);
        double x = worldX(latLng.longitude, scale) - worldX(camera.target.longitude, scale) + map.width() / 2.0;
        double y = worldY(latLng.latitude, scale) - worldY(camera.target.latitude, scale) + map.height() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double scale = 256.0 * Math.pow(2, camera.zoom);
        double x = point.x - map.width() / 2.0 + worldX(camera.target.longitude, scale);
        double y = point.y - map.height() / 2.0 + worldY(camera.target.latitude, scale);
        double longitude = x / scale * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / scale))));
        return new LatLng(latitude, longitude, false);
    }
}
