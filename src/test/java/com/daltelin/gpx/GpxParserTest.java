/*
 * Checks com.daltelin.gpx.GpxParser on one document holding metadata, a waypoint, a route and a
 * track, each with extension values, plus its errors on bad XML and bad numbers. The last test
 * covers the time handling of the separate com.daltelin.gpx.model.GpxParser. Both parsers take an
 * InputStream and expose the parsed lists afterwards.
 */
package com.daltelin.gpx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.xml.sax.SAXParseException;

public class GpxParserTest {

    /**
     * Colors, zoom, max_speed and route_information sit inside extension elements and the shaping
     * point inside a trp extension, so values from extensions are covered alongside plain
     * elements.
     */
    static final String GPX = "<?xml version='1.0' encoding='UTF-8'?>\n"
            + "<gpx xmlns='http://www.topografix.com/GPX/1/1' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'"
            + " xmlns:trp='http://www.garmin.com/xmlschemas/TripExtensions/v1' version='1.1'>"
            + "<metadata><name>Trip</name><extensions><xsi:gpx><color>#FF0000</color><zoom>12</zoom></xsi:gpx></extensions></metadata>"
            + "<wpt lat='48.1' lon='11.5'><name>Home</name><desc>Start here</desc><link href='https://example.org'/><sym>Flag, Green</sym>"
            + "<hdop>25</hdop><extensions><xsi:gpx><color>#00FF00</color></xsi:gpx></extensions></wpt>"
            + "<rte><name>Route</name><rtept lat='48.1' lon='11.5'><name>A</name></rtept>"
            + "<rtept lat='48.2' lon='11.6'><name>B</name><extensions><trp:ShapingPoint/></extensions></rtept></rte>"
            + "<trk><name>Track</name><src>BRouter</src><trkseg>"
            + "<trkpt lat='48.1' lon='11.5'><ele>520.5</ele><time>2024-05-01T10:00:00Z</time><cmt>Main St</cmt><sym>pass_place</sym><type>via</type>"
            + "<extensions><xsi:gpx><max_speed>50.0</max_speed><route_information>--</route_information></xsi:gpx></extensions></trkpt>"
            + "<trkpt lat='48.2' lon='11.6'><ele>530</ele><time>2024-05-01T10:00:30.5Z</time></trkpt>"
            + "</trkseg></trk></gpx>";

    /**
     * One parser per call: parse fills it from the UTF-8 bytes, and its getters are read
     * afterwards.
     */
    static GpxParser parse(String text) throws Exception {
        GpxParser parser = new GpxParser();
        parser.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        return parser;
    }

    @Test
    public void readsWaypointsRouteTrackAndMetadata() throws Exception {
        GpxParser parser = parse(GPX);

        assertEquals("Trip", parser.getMetadata().get("name"));
        assertEquals("#FF0000", parser.getMetadata().get("color"));
        // Metadata values from extensions share one map with the name, all as strings.
        assertEquals("12", parser.getMetadata().get("zoom"));

        WayPoint wpt = parser.getWayPoints().get(0);
        assertEquals(48.1, wpt.getLat(), 0);
        assertEquals(11.5, wpt.getLon(), 0);
        assertEquals("Home", wpt.getName());
        assertEquals("Start here", wpt.getDesc());
        assertEquals("https://example.org", wpt.getLink());
        assertEquals("Flag, Green", wpt.getSym());
        assertEquals("#00FF00", wpt.getColor());
        assertEquals(25, wpt.getHdop(), 0);

        Route route = parser.getRoutes().get(0);
        assertEquals("Route", route.getName());
        assertEquals(2, route.getPointCount());
        assertEquals("B", route.getPoints().get(1).getName());
        // The empty trp:ShapingPoint element alone is enough to flag the second route point.
        assertTrue(route.getPoints().get(1).isShapingPoint());

        Track track = parser.getTracks().get(0);
        assertEquals("Track", track.getName());
        assertEquals("BRouter", track.getSrc());
        TrackPoint first = track.getSegments().get(0).getPoints().get(0);
        assertEquals(520.5, first.getEle(), 0);
        // Times come back as epoch milliseconds; the second point, 30.5 s later, must give 30 500
        // more, so fractional seconds are kept.
        assertEquals(1714557600000L, first.getTime());
        assertEquals("Main St", first.getCmt());
        assertEquals("via", first.getType());
        assertEquals(50.0, first.getMaxSpeed(), 0);
        assertEquals("--", first.getRouteInformation());
        assertEquals(1714557630500L, track.getSegments().get(0).getLastPointTime());
    }

    @Test(expected = SAXParseException.class)
    public void malformedXmlRaisesParseError() throws Exception {
        // The wpt element is never closed, which the XML reader rejects with a SAXParseException.
        parse("<gpx><wpt lat='1' lon='2'></gpx>");
    }

    @Test(expected = NumberFormatException.class)
    public void malformedElevationRaisesNumberError() throws Exception {
        // A non-numeric ele is not skipped; it fails with NumberFormatException.
        parse("<gpx><trk><trkseg><trkpt lat='1' lon='2'><ele>high</ele></trkpt></trkseg></trk></gpx>");
    }

    @Test
    public void authorNameLeavesDocumentName() throws Exception {
        // The name inside author must not overwrite the metadata name Trip.
        GpxParser parser = parse("<gpx><metadata><name>Trip</name><author><name>Ann</name></author></metadata></gpx>");
        assertEquals("Trip", parser.getMetadata().get("name"));
    }

    @Test
    public void modelParserTimeHasNoClockMilliseconds() throws Exception {
        // The model package's parser is checked on its own and must give the same epoch
        // milliseconds for a whole-second time.
        com.daltelin.gpx.model.GpxParser parser = new com.daltelin.gpx.model.GpxParser();
        parser.parse(new ByteArrayInputStream(("<gpx><trk><trkseg><trkpt lat='48.1' lon='11.5'><time>2024-05-01T10:00:00Z</time></trkpt>"
                + "</trkseg></trk></gpx>").getBytes(StandardCharsets.UTF_8)));
        assertEquals(1714557600000L, parser.getTracks().get(0).getSegments().get(0).getPoints().get(0).getTime());
    }
}
