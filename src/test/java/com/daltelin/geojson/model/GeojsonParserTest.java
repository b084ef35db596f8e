/*
 * Tests GeojsonParser by the flat list of GeojsonObject it returns for inline GeoJSON. The asserts
 * show that multi-geometries split into one object per part, positions are held latitude first
 * with altitude third, and unsupported geometries are dropped. They also show that bad JSON or an
 * unknown type throws JSONException.
 */
package com.daltelin.geojson.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;

public class GeojsonParserTest {

    /**
     * Four features giving five objects: a point, a line with altitudes, a polygon with one hole
     * and a two-point MultiPoint.
     */
    private static final String COLLECTION = "{\"type\":\"FeatureCollection\",\"features\":["
            + "{\"type\":\"Feature\",\"properties\":{\"name\":\"Cafe\",\"description\":\"Coffee\"},"
            + "\"geometry\":{\"type\":\"Point\",\"coordinates\":[11.5,48.1]}},"
            + "{\"type\":\"Feature\",\"properties\":{\"title\":\"Path\"},"
            + "\"geometry\":{\"type\":\"LineString\",\"coordinates\":[[11.5,48.1,500],[11.6,48.2,510]]}},"
            // Outer ring clockwise, hole counterclockwise (lon, lat): both come out reversed
            + "{\"type\":\"Feature\",\"properties\":{},\"geometry\":{\"type\":\"Polygon\",\"coordinates\":["
            + "[[0,0],[0,1],[1,1],[1,0],[0,0]],"
            + "[[0.2,0.2],[0.8,0.2],[0.8,0.8],[0.2,0.8],[0.2,0.2]]]}},"
            + "{\"type\":\"Feature\",\"properties\":{},\"geometry\":{\"type\":\"MultiPoint\",\"coordinates\":[[1,2],[3,4]]}}"
            + "]}";

    @Test
    public void readsPointsLinesPolygonsOfCollection() throws Exception {
        List<GeojsonObject> objects = GeojsonParser.parse(new ByteArrayInputStream(COLLECTION.getBytes(StandardCharsets.UTF_8)));

        // Five, not four: the MultiPoint yields one GeojsonPoint per position, at indexes 3 and 4.
        assertEquals(5, objects.size());
        GeojsonPoint point = (GeojsonPoint) objects.get(0);
        assertEquals(48.1, point.getLatitude(), 0);
        assertEquals(11.5, point.getLongitude(), 0);
        // The "name" property is read under the title key here, as the line's "title" is below.
        assertEquals("Cafe", point.getProperties().get(GeojsonParser.PROPERTY_TITLE));
        assertEquals("Coffee", point.getProperties().get(GeojsonParser.PROPERTY_DESCRIPTION));

        GeojsonLine line = (GeojsonLine) objects.get(1);
        assertEquals("Path", line.getProperties().get(GeojsonParser.PROPERTY_TITLE));
        assertNull(line.getProperties().get(GeojsonParser.PROPERTY_DESCRIPTION));
        // Index 2 of a position is its altitude: [11.6,48.2,510] gives 510.
        assertEquals(510, line.getPoints().get(1)[2], 0);

        GeojsonPolygon polygon = (GeojsonPolygon) objects.get(2);
        assertEquals(5, polygon.getPoints().size());
        // The reversed outer ring is (0,0),(1,0),(1,1),(0,1),(0,0); its second position, lon 1 lat
        // 0, is stored latitude first as [0, 1].
        assertEquals(1, polygon.getPoints().get(1)[1], 0);
        assertEquals(0, polygon.getPoints().get(1)[0], 0);
        assertEquals(1, polygon.getHoles().size());
        // The reversed hole's second position is lon 0.2, lat 0.8, so index 0 holds 0.8.
        assertEquals(0.8, polygon.getHoles().get(0).get(1)[0], 0);
        assertEquals(0.2, polygon.getHoles().get(0).get(1)[1], 0);

        assertEquals(4, ((GeojsonPoint) objects.get(4)).getLatitude(), 0);
        // Latitudes span 0 to 48.2 and longitudes 0 to 11.6, so index 0 is 0 and index 2 is the
        // greatest latitude.
        double[] box = GeojsonUtils.boundingBox(objects);
        assertEquals(0, box[0], 0);
        assertEquals(48.2, box[2], 0);
    }

    @Test
    public void readsSingleFeature() throws Exception {
        List<GeojsonObject> objects = GeojsonParser.parse("{\"type\":\"Feature\",\"properties\":{\"ref\":\"A9\"},"
                + "\"geometry\":{\"type\":\"MultiLineString\",\"coordinates\":[[[1,2],[3,4]],[[5,6],[7,8]]]}}");

        // The second line, [[5,6],[7,8]], has [7,8] at index 1, so its index 0 holds the latitude
        // 8.
        assertEquals(2, objects.size());
        assertTrue(objects.get(1) instanceof GeojsonLine);
        assertEquals(8, ((GeojsonLine) objects.get(1)).getPoints().get(1)[0], 0);
    }

    @Test
    public void featureOfUnsupportedGeometryYieldsNothing() throws Exception {
        List<GeojsonObject> objects = GeojsonParser.parse("{\"type\":\"FeatureCollection\",\"features\":["
                + "{\"type\":\"Feature\",\"properties\":{},\"geometry\":{\"type\":\"GeometryCollection\",\"geometries\":[]}},"
                + "{\"type\":\"Feature\",\"properties\":{},\"geometry\":{\"type\":\"Point\",\"coordinates\":[1,2]}}]}");

        // The GeometryCollection feature adds nothing; the remaining point [1,2] has latitude 2.
        assertEquals(1, objects.size());
        assertEquals(2, ((GeojsonPoint) objects.get(0)).getLatitude(), 0);
    }

    @Test(expected = JSONException.class)
    public void malformedJsonRaisesJsonError() throws Exception {
        GeojsonParser.parse("{\"type\":\"FeatureCollection\",\"features\":[");
    }

    @Test(expected = JSONException.class)
    public void unknownTypeRaisesJsonError() throws Exception {
        GeojsonParser.parse("{\"type\":\"Circle\",\"coordinates\":[1,2]}");
    }
}
