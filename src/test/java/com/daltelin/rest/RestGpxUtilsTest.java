/*
 * Round-trips GPX route files through RestGpxUtils: gpx2Roads turns a parsed file into Road
 * models, roads2Gpx writes them back, and the re-parsed output is compared with the first parse
 * field by field. Every read goes through a fresh GpxParser, whose metadata, waypoints, routes and
 * tracks the tests inspect. Two variants of the sample cover a track point whose only comment is
 * "--" and a plain track placed ahead of the route track.
 */
package com.daltelin.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltelin.gpx.GpxParser;
import com.daltelin.gpx.LocationPoint;
import com.daltelin.gpx.TrackPoint;
import com.daltelin.rest.model.Road;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestGpxUtilsTest {

    /** A route file as the route export writes it: found waypoints, the route points, the track. */
    private static final String GPX = "<?xml version='1.0' encoding='UTF-8'?>"
            + "<gpx xmlns='http://www.topografix.com/GPX/1/1' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' version='1.1'>"
            + "<metadata><name>Trip</name></metadata>"
            + "<wpt lat='48.15' lon='11.55'><name>Cafe</name><desc>Coffee</desc><link href='https://example.org'/><sym>Restaurant</sym></wpt>"
            + "<rte><name>Trip</name>"
            + "<rtept lat='48.1' lon='11.5'><name>Home</name><sym>Flag, Green</sym><type>start</type></rtept>"
            + "<rtept lat='48.2' lon='11.7'><name>Office</name><sym>Flag, Red</sym><type>destination</type></rtept></rte>"
            + "<trk><name>Trip</name><src>BRouter</src><type>profile=car</type><trkseg>"
            + "<trkpt lat='48.1' lon='11.5'><ele>500.0</ele><name>Home</name><cmt>Main St</cmt><sym>pass_place</sym><type>via</type></trkpt>"
            + "<trkpt lat='48.15' lon='11.6'><ele>510.0</ele><cmt>High St</cmt><sym>roundabout_e3</sym></trkpt>"
            + "<trkpt lat='48.2' lon='11.7'><ele>520.0</ele><name>Office</name><sym>pass_place</sym><type>via</type></trkpt>"
            + "</trkseg></trk></gpx>";

    /**
     * Each parse needs its own parser; results are read from it after parse returns.
     */
    private static GpxParser parse(InputStream in) throws Exception {
        GpxParser parser = new GpxParser();
        parser.parse(in);
        return parser;
    }

    /**
     * Compares two point lists entry by entry: coordinates and elevation within 1e-9, and each
     * text field exactly, so a field dropped or altered on writing fails the test.
     */
    private static void assertSamePoints(List<? extends LocationPoint> expected, List<? extends LocationPoint> actual) {
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            LocationPoint e = expected.get(i);
            LocationPoint a = actual.get(i);
            assertEquals(e.getLat(), a.getLat(), 1e-9);
            assertEquals(e.getLon(), a.getLon(), 1e-9);
            assertEquals(e.getEle(), a.getEle(), 1e-9);
            assertEquals(e.getName(), a.getName());
            assertEquals(e.getCmt(), a.getCmt());
            assertEquals(e.getDesc(), a.getDesc());
            assertEquals(e.getLink(), a.getLink());
            assertEquals(e.getSym(), a.getSym());
            assertEquals(e.getType(), a.getType());
        }
    }

    @Test
    public void routeFileReadsIntoModelsAndWritesBackEqual() throws Exception {
        GpxParser read = parse(new ByteArrayInputStream(GPX.getBytes(StandardCharsets.UTF_8)));
        // The sample's track counts as navigation data before it is converted.
        assertTrue(RestGpxUtils.hasNavigation(read.getTracks()));
        List<Road> roads = RestGpxUtils.gpx2Roads(read.getTracks(), false);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes the roads back with the file's own waypoints passed in, so the written file can
        // be compared with the read one, including its wpt entries.
        RestGpxUtils.roads2Gpx(out, "Trip", roads, null, true, true, true, false, read.getWayPoints());
        GpxParser written = parse(new ByteArrayInputStream(out.toByteArray()));

        // Metadata, waypoints, route name and points, and track source, type and points must all
        // survive the round trip.
        assertEquals(read.getMetadata(), written.getMetadata());
        assertSamePoints(read.getWayPoints(), written.getWayPoints());
        assertEquals(read.getRoutes().get(0).getName(), written.getRoutes().get(0).getName());
        assertSamePoints(read.getRoutes().get(0).getPoints(), written.getRoutes().get(0).getPoints());
        assertEquals(read.getTracks().get(0).getSrc(), written.getTracks().get(0).getSrc());
        assertEquals(read.getTracks().get(0).getType(), written.getTracks().get(0).getType());
        List<TrackPoint> readTrack = read.getTracks().get(0).getSegments().get(0).getPoints();
        assertSamePoints(readTrack, written.getTracks().get(0).getSegments().get(0).getPoints());
    }

    @Test
    public void streetWithoutNameIsWrittenBackAsNoNameMarker() throws Exception {
        // Inserts a point with only a "--" comment before the last track point, making it index 2
        // of the segment.
        String gpx = GPX.replace("<trkpt lat='48.2'", "<trkpt lat='48.18' lon='11.65'><cmt>--</cmt></trkpt><trkpt lat='48.2'");
        List<Road> roads = RestGpxUtils.gpx2Roads(parse(new ByteArrayInputStream(gpx.getBytes(StandardCharsets.UTF_8))).getTracks(), false);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // This overload passes no waypoints.
        RestGpxUtils.roads2Gpx(out, "Trip", roads, null, true, true, true, false);
        GpxParser written = parse(new ByteArrayInputStream(out.toByteArray()));

        // The inserted point's comment comes back as "--" at index 2.
        assertEquals("--", written.getTracks().get(0).getSegments().get(0).getPoints().get(2).getCmt());
    }

    @Test
    public void routeTrackAfterPlainTrackIsImported() throws Exception {
        // Puts a two-point track without navigation data ahead of the route track.
        String gpx = GPX.replace("<trk><name>Trip</name>", "<trk><name>Walk</name><trkseg><trkpt lat='48.0' lon='11.4'/><trkpt lat='48.01' lon='11.41'/></trkseg></trk>"
                + "<trk><name>Trip</name>");
        List<Road> roads = RestGpxUtils.gpx2Roads(parse(new ByteArrayInputStream(gpx.getBytes(StandardCharsets.UTF_8))).getTracks(), false);

        // Only one road results, with the route track's three points, so the plain track yields no
        // road and does not stop the route track after it from being read.
        assertEquals(1, roads.size());
        assertEquals(3, roads.get(0).route.size());
    }
}
