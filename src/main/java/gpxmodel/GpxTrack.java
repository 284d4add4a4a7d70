package gpxmodel;

import java.util.ArrayList;
import java.util.List;

/** A GPX track: its name and its points, written as one segment. */
public class GpxTrack {
    private String name;
    private List<GpxPoint> points = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GpxPoint> getPoints() {
        return points;
    }

    public void setPoints(List<GpxPoint> points) {
        this.points = points;
    }
}
