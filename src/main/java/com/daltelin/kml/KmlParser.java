/*
 * Turns a KML stream into waypoint groups and tracks through a SAX handler that gathers each
 * placemark's name, description, coordinates and gx:Track timestamps, then converts them when the
 * placemark closes. A stack of Document and Folder containers decides which group a waypoint
 * joins. Each parse clears both lists before filling them.
 */
package com.daltelin.kml;

import com.daltelin.gpx.LocationPoint;
import com.daltelin.gpx.Track;
import com.daltelin.gpx.TrackPoint;
import com.daltelin.gpx.TrackSegment;
import com.daltelin.gpx.WayPoint;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the placemarks of a KML document: each Point placemark becomes a waypoint in the
 * descriptor of its Folder (or Document), named after it; each LineString, LinearRing or gx:Track
 * placemark becomes a track with one segment per line. A KMZ is unzipped by the caller, which
 * passes the kml entry here. Malformed XML ends in the SAXException of the parser.
 */
public class KmlParser {

    /**
     * The getters return these same lists, so a later parse empties lists a caller still holds.
     */
    private final List<WayPointsDescriptor> mWayPoints = new ArrayList<>();
    private final List<Track> mTracks = new ArrayList<>();

    public List<Track> getTracks() {
        return mTracks;
    }

    public List<WayPointsDescriptor> getWayPoints() {
        return mWayPoints;
    }

    /**
     * The stream is read as UTF-8 and left open for the caller.
     */
    public void parse(InputStream inputStream) throws IOException, ParserConfigurationException, SAXException {
        mWayPoints.clear();
        mTracks.clear();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace awareness fills localName, so gx:Track and gx:coord match as Track and coord
        // below.
        factory.setNamespaceAware(true);
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            // Feature not supported by this parser
        }
        factory.newSAXParser().parse(new InputSource(new InputStreamReader(inputStream, StandardCharsets.UTF_8)), new KmlHandler());
    }

    /**
     * Reads "lon,lat[,alt]" tuples separated by white space.
     */
    static List<KmlPoint> parseCoordinates(String text) {
        List<KmlPoint> points = new ArrayList<>();
        // Trimming first keeps leading whitespace from making an empty first token. Blank text
        // splits to a single empty string, which is skipped, giving an empty list.
        for (String tuple : text.trim().split("\\s+")) {
            if (tuple.isEmpty()) continue;
            String[] values = tuple.split(",");
            // The array is as long as the tuple: 8.5,47.3,410 gives {8.5, 47.3, 410}. A value that
            // is not a number throws NumberFormatException out of parse.
            double[] coordinate = new double[values.length];
            for (int i = 0; i < values.length; i++) {
                coordinate[i] = Double.parseDouble(values[i]);
            }
            points.add(new KmlPoint(coordinate));
        }
        return points;
    }

    private static void setCoordinate(LocationPoint point, double[] coordinate) {
        // KML puts longitude first, so {8.5, 47.3, 410} sets latitude 47.3, longitude 8.5 and
        // elevation 410.
        point.setLocation(coordinate[1], coordinate[0]);
        if (coordinate.length > 2) point.setEle(coordinate[2]);
    }

    /**
     * A Document or Folder; its descriptor is made on its first point.
     */
    private static class Container {
        /**
         * name holds the first name element read while this container is innermost and no
         * placemark is open.
         */
        String name;
        WayPointsDescriptor descriptor;
    }

    private class KmlHandler extends DefaultHandler {
        private final StringBuilder mText = new StringBuilder();
        private final Deque<Container> mContainers = new ArrayDeque<>();
        private boolean mPlacemark;
        private String mName;
        private String mDesc;
        /**
         * Null between geometries, so coordinates outside a known geometry are ignored.
         */
        private String mGeometry;
        /**
         * mLines gets one list per line or track, and mWhen the when values of the latest Track;
         * both are reset at each Placemark start.
         */
        private final List<KmlPoint> mPoints = new ArrayList<>();
        private final List<List<KmlPoint>> mLines = new ArrayList<>();
        private final List<String> mWhen = new ArrayList<>();

        @Override
        public void characters(char[] ch, int start, int length) {
            mText.append(ch, start, length);
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            mText.setLength(0);
            switch (localName) {
                case "Document":
                case "Folder":
                    mContainers.push(new Container());
                    break;
                case "Placemark":
                    mPlacemark = true;
                    mName = null;
                    mDesc = null;
                    mPoints.clear();
                    mLines.clear();
                    mWhen.clear();
                    break;
                case "Point":
                case "LineString":
                case "LinearRing":
                    mGeometry = localName;
                    break;
                case "Track":
                    mGeometry = localName;
                    // The empty line is added at the start tag so the following coord elements can
                    // append to it.
                    mWhen.clear();
                    mLines.add(new ArrayList<>());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            String text = mText.toString();
            mText.setLength(0);
            switch (localName) {
                case "name":
                    if (mPlacemark) {
                        mName = text.trim();
                    } else if (!mContainers.isEmpty() && mContainers.peek().name == null) {
                        mContainers.peek().name = text.trim();
                    }
                    break;
                case "description":
                    if (mPlacemark) mDesc = text.trim();
                    break;
                case "coordinates":
                    // Every tuple becomes a waypoint, so several Points in one placemark give
                    // several waypoints sharing its name.
                    if ("Point".equals(mGeometry)) {
                        mPoints.addAll(parseCoordinates(text));
                    } else if (mGeometry != null) {
                        mLines.add(parseCoordinates(text));
                    }
                    break;
                case "when":
                    if ("Track".equals(mGeometry)) mWhen.add(text.trim());
                    break;
                case "coord":
                    // gx:coord is "lon lat alt"
                    if ("Track".equals(mGeometry)) {
                        // Turning the spaces into commas makes one tuple: 8.5 47.3 410 becomes
                        // 8.5,47.3,410.
                        mLines.get(mLines.size() - 1).addAll(parseCoordinates(text.trim().replaceAll("\\s+", ",")));
                    }
                    break;
                case "Point":
                case "LineString":
                case "LinearRing":
                case "Track":
                    mGeometry = null;
                    break;
                case "Placemark":
                    mPlacemark = false;
                    endPlacemark();
                    break;
                case "Document":
                case "Folder":
                    mContainers.pop();
                    break;
                default:
                    break;
            }
        }

        private void endPlacemark() {
            for (KmlPoint kmlPoint : mPoints) {
                WayPoint wayPoint = new WayPoint();
                setCoordinate(wayPoint, kmlPoint.getGeometryObject());
                wayPoint.setName(mName);
                wayPoint.setDesc(mDesc);
                // A placemark outside any Document or Folder gets an unnamed container that is
                // never popped, so later top-level placemarks share its group.
                if (mContainers.isEmpty()) mContainers.push(new Container());
                Container container = mContainers.peek();
                if (container.descriptor == null) {
                    // The group takes the container's name as it stands at the first point.
                    container.descriptor = new WayPointsDescriptor(container.name, new ArrayList<>());
                    mWayPoints.add(container.descriptor);
                }
                container.descriptor.wayPoints.add(wayPoint);
            }
            if (mLines.isEmpty()) return;
            Track track = new Track();
            track.setName(mName);
            track.setDesc(mDesc);
            for (List<KmlPoint> line : mLines) {
                TrackSegment segment = new TrackSegment();
                for (int i = 0; i < line.size(); i++) {
                    TrackPoint trackPoint = new TrackPoint();
                    setCoordinate(trackPoint, line.get(i).getGeometryObject());
                    // A line gets times only when it has exactly as many points as there are when
                    // values; a -1 from computeTime leaves that point without a time.
                    if (line.size() == mWhen.size()) {
                        long time = com.daltelin.gpx.GpxParser.computeTime(mWhen.get(i));
                        if (time != -1) trackPoint.setTime(time);
                    }
                    segment.addPoint(trackPoint);
                }
                track.addSegment(segment);
            }
            mTracks.add(track);
        }
    }
}
