package coord;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

/**
 * A recorded GPS point (WGS-84) in the Baidu map's coordinates, through the map SDK's converter.
 */
public final class LatLngConverter {

    private LatLngConverter() {
    }

    public static LatLng convert(LatLng gpsPoint) {
        return new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(gpsPoint).convert();
    }
}
