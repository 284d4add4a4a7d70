package gpsentity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The points of one GPS workout file, one slot each 10 s: the list holds every slot in order
 * (null where no point arrived), the map the received points by their slot number as text.
 */
public class GpsEntityList {

    private final List<GpsEntity> pointList = new ArrayList<>();
    private final HashMap<String, GpsEntity> pointMap = new HashMap<>();

    public GpsEntityList(HashMap<String, GpsEntity> points, int slotCount) {
        pointMap.putAll(points);
        for (int i = 0; i < slotCount; i++) {
            pointList.add(points.get("" + i));
        }
    }

    public List<GpsEntity> getPointList() {
        return pointList;
    }

    public HashMap<String, GpsEntity> getPointMap() {
        return pointMap;
    }

    @Override
    public String toString() {
        return "GpsEntityList{slots=" + pointList.size() + ", points=" + pointMap.size() + '}';
    }
}
