package coordinate;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.model.LatLng;

/**
 * convert: AMap's coordinates (GCJ-02) back to GPS coordinates (WGS-84): the offset AMap's converter adds
 * at a point is taken off that point, which is one step of inverting the conversion (within a few
 * metres). Points outside AMap's area have no offset and come back unchanged.
 */
public final class GpsCoordinateConverter {

    private GpsCoordinateConverter() {
    }

    public static LatLng convert(LatLng latLng) {
        LatLng shifted = convertWorldToMars(latLng);
        return new LatLng(2 * latLng.latitude - shifted.latitude, 2 * latLng.longitude - shifted.longitude);
    }

    /**
     * GPS coordinates (WGS-84) to AMap's (GCJ-02), through AMap's converter.
     */
    public static LatLng convertWorldToMars(LatLng latLng) {
        DPoint shifted = new CoordinateConverter(null).from(CoordinateConverter.CoordType.GPS)
                .coord(new DPoint(latLng.latitude, latLng.longitude)).convert();
        return new LatLng(shifted.getLatitude(), shifted.getLongitude());
    }
}
