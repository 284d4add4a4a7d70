package gpxmodel;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A GPX point: a track point (position, elevation, time and its extension values), or the
 * document's metadata (name and time).
 */
public class GpxPoint {
    private String name;
    private Date time;
    private Double latitude;
    private Double longitude;
    private Double elevation;
    private Integer heartRate;
    private final Map<String, Object> extensions = new LinkedHashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getElevation() {
        return elevation;
    }

    public void setElevation(Double elevation) {
        this.elevation = elevation;
    }

    public Integer getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    /** An extension value the writer puts under the point's extensions, by name. */
    public void setExtension(String name, Object value) {
        extensions.put(name, value);
    }

    public Map<String, Object> getExtensions() {
        return extensions;
    }
}
