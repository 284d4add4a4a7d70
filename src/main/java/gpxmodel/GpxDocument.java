/*
 * Holds what GpxWriter writes: version and creator on the gpx element, the metadata point only
 * when set, then each track.
 */
package gpxmodel;

import java.util.LinkedHashSet;
import java.util.Set;

/** A GPX document: creator, version, the metadata point (name and time) and the tracks. */
public class GpxDocument {
    private String creator;
    private String version = "1.1";
    private GpxPoint metadata;
    /**
     * LinkedHashSet keeps the order tracks were added, which is the order they are written; the
     * writer loops over it, so it must not be null.
     */
    private Set<GpxTrack> tracks = new LinkedHashSet<>();

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public GpxPoint getMetadata() {
        return metadata;
    }

    public void setMetadata(GpxPoint metadata) {
        this.metadata = metadata;
    }

    public Set<GpxTrack> getTracks() {
        return tracks;
    }

    public void setTracks(Set<GpxTrack> tracks) {
        this.tracks = tracks;
    }
}
