package gpxextension;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import gpxmodel.GpxPoint;
import gpxwriter.GpxWriter;

/**
 * Writes a track point's extension values as a Garmin TrackPointExtension, the form sport sites
 * read heart rate from: "heartrate" becomes gpxtpx:hr, any other value keeps its name.
 */
public class GpxExtensionWriter {
    public static final String NAMESPACE = "http://www.garmin.com/xmlschemas/TrackPointExtension/v1";

    /** The namespace declaration the writer puts on the gpx element. */
    public String getNamespaceDeclaration() {
        return "xmlns:gpxtpx=\"" + NAMESPACE + "\"";
    }

    public void write(GpxPoint point, Writer out) throws IOException {
        if (point.getExtensions().isEmpty()) {
            return;
        }
        out.write("<extensions><gpxtpx:TrackPointExtension>");
        for (Map.Entry<String, Object> entry : point.getExtensions().entrySet()) {
            String tag = "gpxtpx:" + ("heartrate".equals(entry.getKey()) ? "hr" : entry.getKey());
            out.write("<" + tag + ">" + GpxWriter.escape(String.valueOf(entry.getValue())) + "</" + tag + ">");
        }
        out.write("</gpxtpx:TrackPointExtension></extensions>");
    }
}
