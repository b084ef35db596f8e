/*
 * Writes a road as a GPX 1.1 document and turns road nodes into waypoints. createGpx streams
 * metadata, then optional wpt, rte and trk sections in that order. For both wpt and rtept, three
 * private helpers add src, sym and type children in a fixed order. The track is built from the
 * coordinate arrays in road.route, not from the waypoint list. roadNode2Waypoint reuses a node's
 * attached waypoint when there is one and otherwise builds one from the node's location,
 * instructions and weight.
 */
package com.daltelin.rest.model;

import com.daltelin.core.TextUtils;
import com.daltelin.core.Xml;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.xmlpull.v1.XmlSerializer;

/**
 * Road helpers
 */
public final class RoadUtils {

    /**
     * The private constructor keeps this static helper class from being instantiated.
     */
    private RoadUtils() {
    }

    /**
     * GPX export of road information
     *
     * @param os                output stream
     * @param creator           application that created GPX file
     * @param name              road name
     * @param road              road model
     * @param includeWaypoints  include waypoints
     * @param includeRoute      include route
     * @param includeTrack      include track
     * @throws IOException if an I/O error occurs
     */
    static void createGpx(OutputStream os, String creator, String name, Road road, boolean includeWaypoints, boolean includeRoute, boolean includeTrack) throws IOException {
        // The serializer writes straight to os. The stream is flushed at the end but never closed
        // here, so the caller keeps ownership of it.
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(os, StandardCharsets.UTF_8.name());
        serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        // The declared UTF-8 encoding matches the charset given to setOutput, and standalone is
        // written as false.
        serializer.startDocument("UTF-8", false);
        serializer.startTag(null, "gpx");
        serializer.attribute(null, "xmlns", "http://www.topografix.com/GPX/1/1");
        serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        serializer.attribute(null, "xsi:schemaLocation", "http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd");
        serializer.attribute(null, "version", "1.1");
        // A null or empty creator leaves the attribute out. Empty names likewise skip their name
        // elements below, but metadata is always written, even when it ends up empty.
        if (!TextUtils.isEmpty(creator))
            serializer.attribute(null, "creator", creator);

        serializer.startTag(null, "metadata");
        if (!TextUtils.isEmpty(name)) {
            serializer.startTag(null, "name");
            serializer.text(name);
            serializer.endTag(null, "name");
        }
        serializer.endTag(null, "metadata");

        // Each waypoint's coordinates are written with String.valueOf, so a latitude of 48.5
        // appears as "48.5".
        if (includeWaypoints) {
            for (Waypoint waypoint : road.waypoints) {
                serializer.startTag(null, "wpt");
                serializer.attribute(null, "lat", String.valueOf(waypoint.latitude));
                serializer.attribute(null, "lon", String.valueOf(waypoint.longitude));
                if (!TextUtils.isEmpty(waypoint.name)) {
                    serializer.startTag(null, "name");
                    serializer.text(waypoint.name);
                    serializer.endTag(null, "name");
                }
                createGpxSrc(serializer, waypoint);
                createGpxSym(serializer, waypoint);
                createGpxType(serializer, waypoint);
                serializer.endTag(null, "wpt");
            }
        }

        // The route repeats the same waypoint list as rtept elements under one rte, so with both
        // flags set every waypoint appears twice in the file.
        if (includeRoute) {
            serializer.startTag(null, "rte");
            if (!TextUtils.isEmpty(name)) {
                serializer.startTag(null, "name");
                serializer.text(name);
                serializer.endTag(null, "name");
            }
            for (Waypoint waypoint : road.waypoints) {
                serializer.startTag(null, "rtept");
                serializer.attribute(null, "lat", String.valueOf(waypoint.latitude));
                serializer.attribute(null, "lon", String.valueOf(waypoint.longitude));
                if (!TextUtils.isEmpty(waypoint.name)) {
                    serializer.startTag(null, "name");
                    serializer.text(waypoint.name);
                    serializer.endTag(null, "name");
                }
                createGpxSrc(serializer, waypoint);
                createGpxSym(serializer, waypoint);
                createGpxType(serializer, waypoint);
                serializer.endTag(null, "rtept");
            }
            serializer.endTag(null, "rte");
        }

        // Each road.route entry is read as latitude at index 0 and longitude at index 1, and all
        // points go into a single trkseg.
        if (includeTrack) {
            serializer.startTag(null, "trk");
            if (!TextUtils.isEmpty(name)) {
                serializer.startTag(null, "name");
                serializer.text(name);
                serializer.endTag(null, "name");
            }
            serializer.startTag(null, "trkseg");
            for (double[] location : road.route) {
                serializer.startTag(null, "trkpt");
                serializer.attribute(null, "lat", String.valueOf(location[0]));
                serializer.attribute(null, "lon", String.valueOf(location[1]));
                // hasElevation is a property of the whole road, so either every trkpt gets an ele
                // or none does. When it is true, every array needs a value at index 2 or indexing
                // throws.
                if (road.hasElevation()) {
                    serializer.startTag(null, "ele");
                    serializer.text(String.valueOf(location[2]));
                    serializer.endTag(null, "ele");
                }
                serializer.endTag(null, "trkpt");
            }
            serializer.endTag(null, "trkseg");
            serializer.endTag(null, "trk");
        }

        serializer.endTag(null, "gpx");
        serializer.endDocument();
        // Flushing pushes any buffered output into os before the method returns.
        serializer.flush();
    }

    /**
     * A src of "beeline" is written only when the weight equals beeline ignoring case, for example
     * "BeeLine". A null, empty or any other weight writes nothing. Locale.ROOT keeps the
     * lowercasing independent of the device locale.
     */
    private static void createGpxSrc(XmlSerializer serializer, Waypoint waypoint) throws IOException {
        if (TextUtils.isEmpty(waypoint.weight))
            return;
        if (!waypoint.weight.toLowerCase(Locale.ROOT).equals("beeline"))
            return;
        serializer.startTag(null, "src");
        serializer.text("beeline");
        serializer.endTag(null, "src");
    }

    /**
     * The sym element is always opened and closed, so a type matching none of the three cases
     * leaves it empty. A Via waypoint flagged as shaping gets "Waypoint" and any other Via gets
     * "Flag, Blue".
     */
    private static void createGpxSym(XmlSerializer serializer, Waypoint waypoint) throws IOException {
        serializer.startTag(null, "sym");
        switch (waypoint.type) {
            case Start:
                serializer.text("Flag, Green");
                break;
            case Via:
                serializer.text(waypoint.shaping ? "Waypoint" : "Flag, Blue");
                break;
            case End:
                serializer.text("Flag, Red");
                break;
        }
        serializer.endTag(null, "sym");
    }

    /**
     * Mirrors createGpxSym with the same cases and writes start, shaping or via, and destination.
     * A type matching no case leaves an empty type element.
     */
    private static void createGpxType(XmlSerializer serializer, Waypoint waypoint) throws IOException {
        serializer.startTag(null, "type");
        switch (waypoint.type) {
            case Start:
                serializer.text("start");
                break;
            case Via:
                serializer.text(waypoint.shaping ? "shaping" : "via");
                break;
            case End:
                serializer.text("destination");
                break;
        }
        serializer.endTag(null, "type");
    }

    /**
     * Passes the node's own shaping flag; the overload below lets a caller choose it instead.
     */
    static Waypoint roadNode2Waypoint(RoadNode node) {
        return roadNode2Waypoint(node, node.isShaping());
    }

    /**
     * When the node already carries a waypoint, that same object is returned and its shaping flag
     * is overwritten, so the change shows wherever that waypoint is referenced.
     */
    static Waypoint roadNode2Waypoint(RoadNode node, boolean shaping) {
        Waypoint waypoint = node.waypoint;
        if (waypoint == null) {
            // The new waypoint takes latitude and longitude from indexes 0 and 1 of the node
            // location, and its weight is copied on the next line.
            waypoint = new Waypoint(node.getLocation()[0], node.getLocation()[1], node.instructions, node.isShaping());
            waypoint.weight = node.getWeight();
        }
        // This runs for both reused and new waypoints, so the shaping argument overrides the
        // node.isShaping() value passed to the constructor above.
        waypoint.shaping = shaping;
        return waypoint;
    }
}
