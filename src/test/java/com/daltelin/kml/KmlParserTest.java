/*
 * Feeds a KML document through KmlParser and checks how its placemarks are split: points become
 * way-point groups and lines or gx:Track elements become tracks. The document is read once from a
 * plain byte stream and once from an entry inside a zip, and a broken document must make parse
 * throw a SAX parse error. The parse helper builds a fresh parser for each call and returns it, so
 * the results are read from its getters after parse has finished.
 */
package com.daltelin.kml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.daltelin.gpx.Track;
import com.daltelin.gpx.TrackPoint;
import com.daltelin.gpx.WayPoint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.xml.sax.SAXParseException;

public class KmlParserTest {

    /**
     * Covers the layouts the parser must accept: a folder with two points, one point directly
     * under the document, a LineString whose tuples are split by a newline and spaces, and a
     * gx:Track whose coordinates are separated by spaces. Only Cafe A has both a description and
     * an altitude. Cafe B's coordinates carry surrounding spaces.
     */
    private static final String KML = "<?xml version='1.0' encoding='UTF-8'?>"
            + "<kml xmlns='http://www.opengis.net/kml/2.2' xmlns:gx='http://www.google.com/kml/ext/2.2'><Document><name>Doc</name>"
            + "<Folder><name>Cafes</name>"
            + "<Placemark><name>Cafe A</name><description>Good coffee</description><Point><coordinates>11.5,48.1,520</coordinates></Point></Placemark>"
            + "<Placemark><name>Cafe B</name><Point><coordinates> 11.6,48.2 </coordinates></Point></Placemark>"
            + "</Folder>"
            + "<Placemark><name>Lake</name><Point><coordinates>11.7,48.3</coordinates></Point></Placemark>"
            + "<Placemark><name>Path</name><LineString><coordinates>11.5,48.1,500\n 11.6,48.2,510 11.7,48.3,520</coordinates></LineString></Placemark>"
            + "<Placemark><name>Ride</name><gx:Track><when>2024-05-01T10:00:00Z</when><when>2024-05-01T10:01:00Z</when>"
            + "<gx:coord>11.5 48.1 500</gx:coord><gx:coord>11.6 48.2 510</gx:coord></gx:Track></Placemark>"
            + "</Document></kml>";

    /**
     * A new parser per call keeps results from one test out of the next; the same instance is
     * returned so its lists can be inspected.
     */
    private static KmlParser parse(java.io.InputStream in) throws Exception {
        KmlParser parser = new KmlParser();
        parser.parse(in);
        return parser;
    }

    @Test
    public void readsPlacemarksByFolderAndLines() throws Exception {
        KmlParser parser = parse(new ByteArrayInputStream(KML.getBytes(StandardCharsets.UTF_8)));

        // Two groups are expected. The folder "Cafes" comes first at index 0. The point outside
        // any folder ends up in a second group named after the document, "Doc".
        assertEquals(2, parser.getWayPoints().size());
        WayPointsDescriptor cafes = parser.getWayPoints().get(0);
        assertEquals("Cafes", cafes.name);
        assertEquals(2, cafes.wayPoints.size());
        WayPoint cafeA = cafes.wayPoints.get(0);
        assertEquals("Cafe A", cafeA.getName());
        assertEquals("Good coffee", cafeA.getDesc());
        // KML lists longitude first, so "11.5,48.1,520" must give lat 48.1, lon 11.5 and ele 520.
        // A delta of 0 requires the exact parsed values.
        assertEquals(48.1, cafeA.getLat(), 0);
        assertEquals(11.5, cafeA.getLon(), 0);
        assertEquals(520, cafeA.getEle(), 0);
        // Cafe B has no description element, so its desc is null rather than an empty string.
        assertNull(cafes.wayPoints.get(1).getDesc());
        assertEquals("Doc", parser.getWayPoints().get(1).name);
        assertEquals("Lake", parser.getWayPoints().get(1).wayPoints.get(0).getName());

        // The LineString and the gx:Track each become one track with one segment. Path's three
        // tuples still count as three points despite the newline between them.
        assertEquals(2, parser.getTracks().size());
        Track path = parser.getTracks().get(0);
        assertEquals("Path", path.getName());
        assertEquals(3, path.getSegments().get(0).getPointCount());
        assertEquals(48.3, path.getSegments().get(0).getPoints().get(2).getLat(), 0);
        // The second gx:coord, "11.6 48.2 510", pairs with the second when element. This shows
        // that times and coordinates are matched by position.
        TrackPoint ride = parser.getTracks().get(1).getSegments().get(0).getPoints().get(1);
        assertEquals(48.2, ride.getLat(), 0);
        // The epoch milliseconds of the second when element, read as UTC; it is 60000 ms after the
        // first.
        assertEquals(1714557660000L, ride.getTime());
    }

    @Test
    public void readsKmlEntryOfKmz() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("doc.kml"));
            zip.write(KML.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        // getNextEntry positions the zip stream at the start of doc.kml's data. Before that call
        // the stream yields no bytes, so the parser would see an empty input.
        ZipInputStream zipIn = new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        zipIn.getNextEntry();

        KmlParser parser = parse(zipIn);

        // Cafe B, the last point of the first group, shows that the whole entry was read through
        // the zip stream.
        assertEquals("Cafe B", parser.getWayPoints().get(0).wayPoints.get(1).getName());
        assertEquals(2, parser.getTracks().size());
    }

    @Test(expected = SAXParseException.class)
    public void malformedKmlRaisesParseError() throws Exception {
        // The elements are never closed, so the XML ends early. The test expects the
        // SAXParseException to leave parse as it is, not wrapped in another exception.
        parse(new ByteArrayInputStream("<kml><Placemark>".getBytes(StandardCharsets.UTF_8)));
    }
}
