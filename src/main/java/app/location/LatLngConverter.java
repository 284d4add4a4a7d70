package app.location;

import com.google.android.gms.maps.model.LatLng;

import coordinate.GpsCoordinateConverter;

/**
 * A recorded GPS point (WGS-84) in the coordinates China's maps use (GCJ-02), for tracks drawn on
 * the Google map: the conversion is GpsCoordinateConverter's (AMap's converter).
 */
public final class LatLngConverter {

    private LatLngConverter() {
    }

    public static LatLng wgsToGcj(LatLng wgs) {
        com.amap.api.maps.model.LatLng gcj = GpsCoordinateConverter.convertWorldToMars(
                new com.amap.api.maps.model.LatLng(wgs.latitude, wgs.longitude));
        return new LatLng(gcj.latitude, gcj.longitude);
    }
}
