/*
 * Turns a GPX stream into waypoints, routes, tracks and a metadata map by running a SAX parse
 * whose inner handler writes straight into this parser's four collections. The handler tracks the
 * open route, track, segment and point, and gives each leaf element's text to the innermost open
 * one when that element closes. Inside metadata, text goes to the map instead, and inside
 * extensions only a few keys are read. Call parse before the getters. The static computeTime also
 * converts the KML reader's timestamps.
 */
package com.daltelin.gpx;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a GPX document into waypoints, routes and tracks, plus the metadata texts (name, desc and
 * the extension values the app writes there: sym, color, visible, zoom, navigation, block, ...).
 * Extension values read on points and lines: color, max_speed, route_information, speed and the
 * trip ShapingPoint marker. Malformed XML ends in the SAXException of the parser; a malformed
 * number in a numeric element propagates as NumberFormatException.
 */
public class GpxParser {

    /**
     * Groups: 1-6 date and time fields, 7 optional fraction including its dot, 8 optional Z.
     */
    private static final Pattern ISO8601_TIME = Pattern.compile("(\\d{4})-(\\d\\d)-(\\d\\d)T(\\d\\d):(\\d\\d):(\\d\\d)(?:(\\.\\d+))?(Z)?");

    /**
     * Only the handler fills these, and the getters hand out the same list and map objects, so the
     * clearing at the start of the next parse also empties any list a caller still holds.
     */
    private final List<WayPoint> mWayPoints = new ArrayList<>();
    private final List<Route> mRoutes = new ArrayList<>();
    private final List<Track> mTracks = new ArrayList<>();
    private final Map<String, String> mMetadata = new HashMap<>();

    public Map<String, String> getMetadata() {
        return mMetadata;
    }

    public List<Route> getRoutes() {
        return mRoutes;
    }

    public List<Track> getTracks() {
        return mTracks;
    }

    public List<WayPoint> getWayPoints() {
        return mWayPoints;
    }

    /**
     * The stream is read as UTF-8 and left open for the caller.
     */
    public void parse(InputStream inputStream) throws IOException, ParserConfigurationException, SAXException {
        mWayPoints.clear();
        mRoutes.clear();
        mTracks.clear();
        mMetadata.clear();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace awareness is what fills localName, which every switch in the handler uses, so
        // extension elements from any namespace match by their local part, such as color or speed.
        factory.setNamespaceAware(true);
        // Turning off external entities is attempted one feature at a time; if the parser rejects
        // one, parsing goes on with the parser's own defaults.
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            // Feature not supported by this parser
        }
        // The SAX parser closes what it reads; a zip entry's stream must stay open for the next entry.
        factory.newSAXParser().parse(new InputSource(new InputStreamReader(new FilterInputStream(inputStream) {
            // Only close is overridden, so reads still pass straight to the wrapped stream.
            @Override
            public void close() {
            }
        }, StandardCharsets.UTF_8)), new GpxHandler());
    }

    /**
     * Returns -1 for a time not in the form yyyy-MM-ddTHH:mm:ss[.fff][Z]; without Z the time is
     * local.
     */
    public static long computeTime(String text) {
        // The pattern must cover the whole trimmed text, so a zone offset such as +02:00 or a date
        // without a time gives -1.
        Matcher matcher = ISO8601_TIME.matcher(text.trim());
        if (!matcher.matches()) return -1;
        Calendar calendar = matcher.group(8) != null ? Calendar.getInstance(TimeZone.getTimeZone("GMT")) : Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so no part of the current time leaks
        // into the result.
        calendar.clear();
        // Calendar months count from 0, hence the minus one: month 03 is set as 2.
        calendar.set(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)) - 1, Integer.parseInt(matcher.group(3)),
                Integer.parseInt(matcher.group(4)), Integer.parseInt(matcher.group(5)), Integer.parseInt(matcher.group(6)));
        String fraction = matcher.group(7);
        // The fraction keeps its dot, so it parses as a decimal: .25 adds 250 ms, and the int cast
        // cuts .1239 to 123.
        return calendar.getTimeInMillis() + (fraction != null ? (int) (Double.parseDouble(fraction) * 1000) : 0);
    }

    private class GpxHandler extends DefaultHandler {
        /**
         * Character data may arrive in several pieces, hence the append. The buffer is reset at
         * every start and end tag, so at an end tag it holds only the text since the last tag,
         * which for a leaf element is all of its content.
         */
        private final StringBuilder mText = new StringBuilder();
        private boolean mMetadataMode;
        private boolean mAuthorMode;
        /**
         * A counter rather than a flag, so nested extensions blocks leave extension mode only when
         * the outermost one closes.
         */
        private int mExtensionDepth;
        /**
         * These hold the open route, track, segment and point and are null outside their elements,
         * which is how rtept, trkseg and trkpt outside their parents get dropped.
         */
        private Route mRoute;
        private Track mTrack;
        private TrackSegment mSegment;
        private LocationPoint mPoint;

        @Override
        public void characters(char[] ch, int start, int length) {
            mText.append(ch, start, length);
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            mText.setLength(0);
            switch (localName) {
                case "metadata":
                    mMetadataMode = true;
                    break;
                case "author":
                    if (mMetadataMode) mAuthorMode = true;
                    break;
                case "extensions":
                    mExtensionDepth++;
                    break;
                case "wpt":
                    WayPoint wayPoint = new WayPoint();
                    mWayPoints.add(wayPoint);
                    startPoint(wayPoint, attributes);
                    break;
                case "rte":
                    mRoute = new Route();
                    mRoutes.add(mRoute);
                    break;
                case "rtept":
                    if (mRoute != null) {
                        RoutePoint routePoint = new RoutePoint();
                        // The point is added before its coordinates are read, so a point with bad
                        // lat or lon still appears in the route.
                        mRoute.addPoint(routePoint);
                        startPoint(routePoint, attributes);
                    }
                    break;
                case "trk":
                    mTrack = new Track();
                    mTracks.add(mTrack);
                    break;
                case "trkseg":
                    if (mTrack != null) {
                        mSegment = new TrackSegment();
                        mTrack.addSegment(mSegment);
                    }
                    break;
                case "trkpt":
                    if (mSegment != null) {
                        TrackPoint trackPoint = new TrackPoint();
                        mSegment.addPoint(trackPoint);
                        startPoint(trackPoint, attributes);
                    }
                    break;
                case "link":
                    // The GPX 1.1 href goes through setText, so it lands on the open point, route,
                    // track or metadata like any other text field.
                    String href = attributes.getValue("href");
                    if (href != null) setText("link", href);
                    break;
                case "ShapingPoint":
                    if (mPoint != null) mPoint.setShapingPoint(true);
                    break;
                default:
                    break;
            }
        }

        private void startPoint(LocationPoint point, Attributes attributes) {
            // mPoint is set before the coordinates are parsed, so name, time and other children
            // still reach a point whose lat or lon failed.
            mPoint = point;
            try {
                // A missing attribute gives null, and parseDouble rejects null with a
                // NullPointerException, hence both exceptions in the catch.
                point.setLocation(Double.parseDouble(attributes.getValue("lat")), Double.parseDouble(attributes.getValue("lon")));
            } catch (NumberFormatException | NullPointerException e) {
                // The location stays unset
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            String text = mText.toString();
            mText.setLength(0);
            switch (localName) {
                // The structural tags return early, so their whitespace text never reaches the
                // field handling below; author only breaks, so the metadata branch still runs.
                case "metadata":
                    mMetadataMode = false;
                    return;
                case "author":
                    mAuthorMode = false;
                    break;
                case "extensions":
                    mExtensionDepth--;
                    return;
                case "wpt":
                case "rtept":
                case "trkpt":
                    // Clearing the point lets later name or desc elements of the enclosing route
                    // or track reach that route or track in setText.
                    mPoint = null;
                    return;
                case "rte":
                    mRoute = null;
                    return;
                case "trk":
                    mTrack = null;
                    return;
                case "trkseg":
                    mSegment = null;
                    return;
                default:
                    break;
            }
            // Inside metadata, every non-blank leaf text is stored under its element name, a later
            // duplicate overwriting an earlier one; the author's children are skipped.
            if (mMetadataMode) {
                if (!text.trim().isEmpty() && !mAuthorMode) mMetadata.put(localName, text.trim());
                return;
            }
            // Extension mode bypasses the standard switch, so a name or ele inside extensions is
            // ignored.
            if (mExtensionDepth > 0) {
                switch (localName) {
                    case "color":
                        setText(localName, text.trim());
                        break;
                    case "max_speed":
                        if (mPoint != null) {
                            // Any text that is not a number stores 0.
                            double maxSpeed = 0;
                            try {
                                maxSpeed = Double.parseDouble(text.trim());
                            } catch (NumberFormatException e) {
                                // "--" marks an empty max speed
                            }
                            mPoint.setMaxSpeed(maxSpeed);
                        }
                        break;
                    case "route_information":
                        if (mPoint != null) mPoint.setRouteInformation(text);
                        break;
                    case "speed":
                        // Unlike max_speed, a bad speed value is not caught and ends the parse.
                        if (mPoint != null) mPoint.setSpeed(Double.parseDouble(text.trim()));
                        break;
                    default:
                        break;
                }
                return;
            }
            switch (localName) {
                case "ele":
                    if (mPoint != null) mPoint.setEle(Double.parseDouble(text.trim()));
                    break;
                case "time":
                    // An unreadable time makes computeTime return -1, and that -1 is stored as the
                    // point's time.
                    if (mPoint != null) mPoint.setTime(computeTime(text));
                    break;
                case "hdop":
                    if (mPoint != null) mPoint.setHdop(Double.parseDouble(text.trim()));
                    break;
                case "speed":
                    if (mPoint != null) mPoint.setSpeed(Double.parseDouble(text.trim()));
                    break;
                case "sym":
                    if (mPoint != null) mPoint.setSym(text);
                    break;
                case "link":
                    // GPX 1.0 keeps the link as text; GPX 1.1 as the href attribute read above
                    if (!text.trim().isEmpty()) setText(localName, text.trim());
                    break;
                case "name":
                case "cmt":
                case "desc":
                case "src":
                case "type":
                    // These texts stay untrimmed, so surrounding whitespace and line breaks are
                    // kept.
                    setText(localName, text);
                    break;
                default:
                    break;
            }
        }

        /**
         * Sets a text field on the open point, else the open route, else the open track.
         */
        private void setText(String field, String value) {
            // Precedence is metadata, point, route, track. A name inside an rtept goes to the
            // point; a name after the last rtept goes to the route, because mPoint was cleared
            // when that point ended.
            if (mMetadataMode) {
                mMetadata.put(field, value);
            } else if (mPoint != null) {
                // Field names outside these seven are ignored, and with no metadata, point, route
                // or track open the value is dropped.
                switch (field) {
                    case "name": mPoint.setName(value); break;
                    case "cmt": mPoint.setCmt(value); break;
                    case "desc": mPoint.setDesc(value); break;
                    case "src": mPoint.setSrc(value); break;
                    case "type": mPoint.setType(value); break;
                    case "link": mPoint.setLink(value); break;
                    case "color": mPoint.setColor(value); break;
                }
            } else if (mRoute != null) {
                switch (field) {
                    case "name": mRoute.setName(value); break;
                    case "cmt": mRoute.setCmt(value); break;
                    case "desc": mRoute.setDesc(value); break;
                    case "src": mRoute.setSrc(value); break;
                    case "type": mRoute.setType(value); break;
                    case "link": mRoute.setLink(value); break;
                    case "color": mRoute.setColor(value); break;
                }
            } else if (mTrack != null) {
                switch (field) {
                    case "name": mTrack.setName(value); break;
                    case "cmt": mTrack.setCmt(value); break;
                    case "desc": mTrack.setDesc(value); break;
                    case "src": mTrack.setSrc(value); break;
                    case "type": mTrack.setType(value); break;
                    case "link": mTrack.setLink(value); break;
                    case "color": mTrack.setColor(value); break;
                }
            }
        }
    }
}
