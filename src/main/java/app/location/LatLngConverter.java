package app.location;

import com.google.android.gms.maps.model.LatLng;

import coordinate.CoordinateConverter2;

/**
 * A recorded GPS point (WGS-84) in the coordinates China's maps use (GCJ-02), for tracks drawn on
 * the Google map: the conversion is CoordinateConverter2's (AMap's converter).
 */
public final class LatLngConverter {

    private LatLngConverter() {
    }

    public static LatLng wgsToGcj(LatLng wgs) {
        com.amap.api.maps.model.LatLng gcj = CoordinateConverter2.convertWorldToMars(
                new com.amap.api.maps.model.LatLng(wgs.latitude, wgs.longitude));
        return new LatLng(gcj.latitude, gcj.longitude);
    }
}
