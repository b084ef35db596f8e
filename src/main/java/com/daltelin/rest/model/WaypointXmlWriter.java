/*
 * Writes the "sym" and "type" XML elements for a waypoint, with no namespace. Both choose their
 * text from the waypoint's type, and for via points from the shaping flag. Each emits a start tag,
 * the text and the end tag, and needs a non-null type.
 */
package com.daltelin.rest.model;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public abstract class WaypointXmlWriter {

    /**
     * Start, via, shaping and end points each get their own symbol name.
     */
    public static void writeSym(XmlSerializer serializer, Waypoint w) throws IOException {
        serializer.startTag(null, "sym");
        switch (w.type) {
            case Start:
                serializer.text("Flag, Green");
                break;
            case Via:
                serializer.text(w.shaping ? "Waypoint" : "Flag, Blue");
                break;
            case End:
                serializer.text("Flag, Red");
                break;
        }
        serializer.endTag(null, "sym");
    }

    /**
     * A via point is written as "shaping" or "via" according to its shaping flag.
     */
    public static void writeType(XmlSerializer serializer, Waypoint w) throws IOException {
        serializer.startTag(null, "type");
        switch (w.type) {
            case Start:
                serializer.text("start");
                break;
            case Via:
                serializer.text(w.shaping ? "shaping" : "via");
                break;
            case End:
                serializer.text("destination");
                break;
        }
        serializer.endTag(null, "type");
    }
}
