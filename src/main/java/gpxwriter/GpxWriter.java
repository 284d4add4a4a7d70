/*
 * Streams the document straight to a UTF-8 writer, building each element as a string. escape
 * guards text and attribute values, and writeNameAndTime orders a point's time and name. The
 * optional GpxExtensionWriter both declares its namespace on the root element and writes each
 * point's extensions; with none set, neither the namespace nor any extension is written.
 */
package gpxwriter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import gpxextension.GpxExtensionWriter;
import gpxmodel.GpxDocument;
import gpxmodel.GpxPoint;
import gpxmodel.GpxTrack;

/**
 * Writes a GpxDocument as a GPX 1.1 file: the metadata's name and time, then each track as one
 * segment of trkpt elements (lat/lon, ele, time in UTC, and the extension writer's values).
 * The stream is flushed and closed at the end.
 */
public class GpxWriter {
    private GpxExtensionWriter extensionWriter;

    public GpxExtensionWriter getExtensionWriter() {
        return extensionWriter;
    }

    public void setExtensionWriter(GpxExtensionWriter extensionWriter) {
        this.extensionWriter = extensionWriter;
    }

    public void write(GpxDocument document, OutputStream stream) throws IOException {
        // A new format is made on each call, since SimpleDateFormat is not thread-safe; with the
        // UTC zone and the literal Z, a time of 12:00 in a UTC+2 zone is written as 10:00:00Z.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Closing the OutputStreamWriter also closes the caller's stream, so that stream can't be
        // written to after this returns.
        try (Writer out = new OutputStreamWriter(stream, StandardCharsets.UTF_8)) {
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            // A null creator is escaped to an empty attribute value.
            out.write("<gpx version=\"" + escape(document.getVersion()) + "\" creator=\"" + escape(document.getCreator())
                    + "\" xmlns=\"http://www.topografix.com/GPX/1/1\""
                    + (extensionWriter != null ? " " + extensionWriter.getNamespaceDeclaration() : "") + ">\n");
            GpxPoint metadata = document.getMetadata();
            if (metadata != null) {
                out.write("<metadata>");
                writeNameAndTime(out, metadata, timeFormat, false);
                out.write("</metadata>\n");
            }
            for (GpxTrack track : document.getTracks()) {
                out.write("<trk>");
                if (track.getName() != null) {
                    out.write("<name>" + escape(track.getName()) + "</name>");
                }
                out.write("<trkseg>\n");
                for (GpxPoint point : track.getPoints()) {
                    out.write("<trkpt lat=\"" + point.getLatitude() + "\" lon=\"" + point.getLongitude() + "\">");
                    if (point.getElevation() != null) {
                        out.write("<ele>" + point.getElevation() + "</ele>");
                    }
                    writeNameAndTime(out, point, timeFormat, true);
                    if (extensionWriter != null) {
                        extensionWriter.write(point, out);
                    }
                    out.write("</trkpt>\n");
                }
                out.write("</trkseg></trk>\n");
            }
            out.write("</gpx>\n");
        }
    }

    /** GPX orders a point's time before its name; the metadata names first. */
    private void writeNameAndTime(Writer out, GpxPoint point, SimpleDateFormat timeFormat, boolean timeFirst) throws IOException {
        Date time = point.getTime();
        // A null time or name leaves its tag out, so a point with neither gets no tags from this
        // method.
        String timeTag = time == null ? "" : "<time>" + timeFormat.format(time) + "</time>";
        String nameTag = point.getName() == null ? "" : "<name>" + escape(point.getName()) + "</name>";
        out.write(timeFirst ? timeTag + nameTag : nameTag + timeTag);
    }

    /**
     * Null becomes the empty string. & is replaced first, so the entities that later steps add
     * stay intact: "<" becomes &lt;, not &amp;lt;.
     */
    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
