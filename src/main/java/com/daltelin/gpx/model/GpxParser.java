/*
 * Reads GPX XML with a streaming SAX parser into three lists: waypoints, routes holding route
 * points, and tracks holding segments that hold track points. parse builds a new GpxHandler on
 * every call. The handler keeps the innermost open element of each kind in its mCurrent fields and
 * gathers text in a buffer that each start tag clears. When an end tag arrives, that text goes to
 * the innermost open object that can take it. Callers read the results through getRoutes,
 * getTracks and getWayPoints, which return null until parse has run.
 */
package com.daltelin.gpx.model;

import com.daltelin.core.IOUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class GpxParser {

    private static final SAXParserFactory sParserFactory;

    static {
        sParserFactory = SAXParserFactory.newInstance();
        // Namespace awareness makes SAX fill localName with the unprefixed element name, which is
        // what every handler comparison uses.
        sParserFactory.setNamespaceAware(true);
        // Do not resolve external entities
        try {
            // Each feature is set in its own try block, so a parser that rejects one feature still
            // gets the other.
            sParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (Exception e) {
            // Feature not supported by this parser
        }
        try {
            sParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            // Feature not supported by this parser
        }
    }

    /**
     * Groups 1 to 6 are year, month, day, hour, minute and second. Group 7 is the optional
     * fraction including its dot, and group 8 is a literal Z. matches() needs the whole string, so
     * a time carrying a numeric offset such as +02:00 does not match.
     */
    private static final Pattern ISO8601_TIME = Pattern.compile("(\\d{4})-(\\d\\d)-(\\d\\d)T(\\d\\d):(\\d\\d):(\\d\\d)(?:(\\.\\d+))?(Z)?");

    /**
     * Names are compared with the SAX localName, so they match elements with or without a
     * namespace prefix.
     */
    private static final String ATTR_LAT = "lat";
    private static final String ATTR_LON = "lon";
    private static final String NODE_CMT = "cmt";
    private static final String NODE_DESC = "desc";
    private static final String NODE_ELE = "ele";
    private static final String NODE_EXTENSIONS = "extensions";
    private static final String NODE_HDOP = "hdop";
    private static final String NODE_LINK = "link";
    private static final String NODE_NAME = "name";
    private static final String NODE_OFFSET = "offset";
    private static final String NODE_RTE = "rte";
    private static final String NODE_RTEPT = "rtept";
    private static final String NODE_SPEED = "speed";
    private static final String NODE_SRC = "src";
    private static final String NODE_SYM = "sym";
    private static final String NODE_TIME = "time";
    private static final String NODE_TRK = "trk";
    private static final String NODE_TRKPT = "trkpt";
    private static final String NODE_TRKSEG = "trkseg";
    private static final String NODE_TURN = "turn";
    private static final String NODE_TYPE = "type";
    private static final String NODE_WPT = "wpt";

    /**
     * Receives SAX events and builds the model; its lists and state belong to a single parse.
     */
    public static class GpxHandler extends DefaultHandler {

        /**
         * Each field is set when its start tag is seen and reset to null at its end tag. A null
         * field means no element of that kind is open.
         */
        Route mCurrentRoute;
        RoutePoint mCurrentRoutePoint;

        Track mCurrentTrack;
        TrackSegment mCurrentTrackSegment;
        TrackPoint mCurrentTrackPoint;

        WayPoint mCurrentWayPoint;

        /**
         * Top-level results in document order; route points and track segments are attached to
         * their parents instead.
         */
        final List<WayPoint> mWayPoints;
        final List<Track> mTrackList;
        final List<Route> mRouteList;
        /**
         * Holds the text seen since the most recent start tag. For a leaf element that is its full
         * content.
         */
        final StringBuilder mStringAccumulator;
        /**
         * True between an extensions start tag and the next extensions end tag; child elements
         * read in this mode follow separate rules in endElement.
         */
        boolean mExtensionReadMode;

        /**
         * Stays true unless the parser reports a recoverable or fatal error.
         */
        boolean mSuccess;

        public GpxHandler() {
            mWayPoints = new ArrayList<>();
            mTrackList = new ArrayList<>();
            mRouteList = new ArrayList<>();
            mStringAccumulator = new StringBuilder();
            mExtensionReadMode = false;
            mSuccess = true;
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            // SAX may split one element's text across several calls, so chunks are appended rather
            // than replacing each other.
            mStringAccumulator.append(ch, start, length);
        }

        /**
         * Turns a GPX time string into epoch milliseconds. It returns -1 when the string does not
         * match the pattern or a number fails to parse. A trailing Z makes the fields count as
         * GMT; without it they are read in the JVM's default time zone.
         */
        private long computeTime(String timezoneTime) {
            final Matcher matcher = ISO8601_TIME.matcher(timezoneTime);
            if (!matcher.matches()) {
                return -1;
            }

            int year;
            int month;
            int day;
            int hour;
            int minute;
            int second;
            int milis = 0;
            boolean utc;
            try {
                year = Integer.parseInt(matcher.group(1));
                month = Integer.parseInt(matcher.group(2));
                day = Integer.parseInt(matcher.group(3));
                hour = Integer.parseInt(matcher.group(4));
                minute = Integer.parseInt(matcher.group(5));
                second = Integer.parseInt(matcher.group(6));
                final String f = matcher.group(7);
                // The fraction keeps its dot, so .5 parses as 0.5 and becomes 500 ms. The int cast
                // cuts off extra digits, so .1239 becomes 123.
                if (f != null) milis = (int) (Double.parseDouble(f) * 1000);
                utc = matcher.group(8) != null;
            } catch (final NumberFormatException ex) {
                return -1;
            }

            final Calendar calendar;
            if (utc) {
                calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            } else {
                calendar = Calendar.getInstance();
            }
            // Calendar months start at zero, hence month - 1.
            calendar.set(year, month - 1, day, hour, minute, second);
            // getInstance starts from the current time, so its milliseconds are cleared here;
            // otherwise they would leak into the result before milis is added.
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis() + milis;
        }

        @Override
        public void endElement(String uri, String localName, String name) {
            // Tested before the mode flag so that the closing extensions tag itself ends extension
            // mode.
            if (NODE_EXTENSIONS.equals(localName)) {
                mExtensionReadMode = false;
            } else if (mExtensionReadMode) {
                // Inside extensions, speed is taken only for an open track point.
                if (NODE_SPEED.equals(localName)) {
                    if (mCurrentTrackPoint != null) {
                        double value = Double.parseDouble(mStringAccumulator.toString());
                        mCurrentTrackPoint.setSpeed(value);
                    }
                } else if (NODE_TIME.equals(localName)) {
                    if (mCurrentRoutePoint != null) {
                        // Extension time is read as a plain integer and does not go through
                        // computeTime.
                        long value = Long.parseLong(mStringAccumulator.toString());
                        mCurrentRoutePoint.setTime(value);
                    }
                } else if (NODE_TURN.equals(localName)) {
                    if (mCurrentRoutePoint != null) {
                        mCurrentRoutePoint.setTurn(mStringAccumulator.toString());
                    }
                } else if (NODE_OFFSET.equals(localName)) {
                    if (mCurrentRoutePoint != null) {
                        // Offset and turn from extensions apply only to route points.
                        int value = Integer.parseInt(mStringAccumulator.toString());
                        mCurrentRoutePoint.setOffset(value);
                    }
                }
            } else if (NODE_WPT.equals(localName)) {
                // Clearing the current object at its end tag stops later text from reaching a
                // closed element. For example, a name that follows a closed rtept but still sits
                // inside rte names the route.
                mCurrentWayPoint = null;
            } else if (NODE_RTE.equals(localName)) {
                mCurrentRoute = null;
            } else if (NODE_RTEPT.equals(localName)) {
                mCurrentRoutePoint = null;
            } else if (NODE_TRK.equals(localName)) {
                mCurrentTrack = null;
            } else if (NODE_TRKSEG.equals(localName)) {
                mCurrentTrackSegment = null;
            } else if (NODE_TRKPT.equals(localName)) {
                mCurrentTrackPoint = null;
            } else if (NODE_ELE.equals(localName)) {
                // Elevation applies only to points; an ele element with no open point is dropped.
                if (mCurrentWayPoint != null) {
                    double value = Double.parseDouble(mStringAccumulator.toString());
                    mCurrentWayPoint.setEle(value);
                } else if (mCurrentRoutePoint != null) {
                    double value = Double.parseDouble(mStringAccumulator.toString());
                    mCurrentRoutePoint.setEle(value);
                } else if (mCurrentTrackPoint != null) {
                    double value = Double.parseDouble(mStringAccumulator.toString());
                    mCurrentTrackPoint.setEle(value);
                }
            } else if (NODE_TIME.equals(localName)) {
                // A time that computeTime cannot read is stored as -1 rather than stopping the
                // parse.
                if (mCurrentWayPoint != null) {
                    long value = computeTime(mStringAccumulator.toString());
                    mCurrentWayPoint.setTime(value);
                } else if (mCurrentRoutePoint != null) {
                    long value = computeTime(mStringAccumulator.toString());
                    mCurrentRoutePoint.setTime(value);
                } else if (mCurrentTrackPoint != null) {
                    long value = computeTime(mStringAccumulator.toString());
                    mCurrentTrackPoint.setTime(value);
                }
            } else if (NODE_NAME.equals(localName)) {
                // Points are checked before routes and tracks, so a point's name never overwrites
                // the name of the route or track around it.
                if (mCurrentWayPoint != null) {
                    mCurrentWayPoint.setName(mStringAccumulator.toString());
                } else if (mCurrentRoutePoint != null) {
                    mCurrentRoutePoint.setName(mStringAccumulator.toString());
                } else if (mCurrentTrackPoint != null) {
                    mCurrentTrackPoint.setName(mStringAccumulator.toString());
                } else if (mCurrentRoute != null) {
                    mCurrentRoute.setName(mStringAccumulator.toString());
                } else if (mCurrentTrack != null) {
                    mCurrentTrack.setName(mStringAccumulator.toString());
                }
            } else if (NODE_CMT.equals(localName)) {
                if (mCurrentWayPoint != null) {
                    mCurrentWayPoint.setCmt(mStringAccumulator.toString());
                } else if (mCurrentRoutePoint != null) {
                    mCurrentRoutePoint.setCmt(mStringAccumulator.toString());
                } else if (mCurrentTrackPoint != null) {
                    mCurrentTrackPoint.setCmt(mStringAccumulator.toString());
                } else if (mCurrentRoute != null) {
                    mCurrentRoute.setCmt(mStringAccumulator.toString());
                } else if (mCurrentTrack != null) {
                    mCurrentTrack.setCmt(mStringAccumulator.toString());
                }
            } else if (NODE_DESC.equals(localName)) {
                if (mCurrentWayPoint != null) {
                    mCurrentWayPoint.setDesc(mStringAccumulator.toString());
                } else if (mCurrentRoutePoint != null) {
                    mCurrentRoutePoint.setDesc(mStringAccumulator.toString());
                } else if (mCurrentTrackPoint != null) {
                    mCurrentTrackPoint.setDesc(mStringAccumulator.toString());
                } else if (mCurrentRoute != null) {
                    mCurrentRoute.setDesc(mStringAccumulator.toString());
                } else if (mCurrentTrack != null) {
                    mCurrentTrack.setDesc(mStringAccumulator.toString());
                }
            } else if (NODE_SRC.equals(localName)) {
                if (mCurrentWayPoint != null) {
                    mCurrentWayPoint.setSrc(mStringAccumulator.toString());
                } else if (mCurrentRoutePoint != null) {
                    mCurrentRoutePoint.setSrc(mStringAccumulator.toString());
                } else if (mCurrentTrackPoint != null) {
                    mCurrentTrackPoint.setSrc(mStringAccumulator.toString());
                } else if (mCurrentRoute != null) {
                    mCurrentRoute.setSrc(mStringAccumulator.toString());
                } else if (mCurrentTrack != null) {
                    mCurrentTrack.setSrc(mStringAccumulator.toString());
                }
            } else if (NODE_LINK.equals(localName)) {
                if (mCurrentWayPoint != null) {
                    mCurrentWayPoint.setLink(mStringAccumulator.toString());
                } else if (mCurrentRoutePoint != null) {
                    mCurrentRoutePoint.setLink(mStringAccumulator.toString());
                } else if (mCurrentTrackPoint != null) {
                    mCurrentTrackPoint.setLink(mStringAccumulator.toString());
                } else if (mCurrentRoute != null) {
                    mCurrentRoute.setLink(mStringAccumulator.toString());
                } else if (mCurrentTrack != null) {
                    mCurrentTrack.setLink(mStringAccumulator.toString());
                }
            } else if (NODE_SYM.equals(localName)) {
                // Only points take a symbol; a sym element directly under a route or track is
                // dropped.
                if (mCurrentWayPoint != null) {
                    mCurrentWayPoint.setSym(mStringAccumulator.toString());
                } else if (mCurrentRoutePoint != null) {
                    mCurrentRoutePoint.setSym(mStringAccumulator.toString());
                } else if (mCurrentTrackPoint != null) {
                    mCurrentTrackPoint.setSym(mStringAccumulator.toString());
                }
            } else if (NODE_TYPE.equals(localName)) {
                if (mCurrentWayPoint != null) {
                    mCurrentWayPoint.setType(mStringAccumulator.toString());
                } else if (mCurrentRoutePoint != null) {
                    mCurrentRoutePoint.setType(mStringAccumulator.toString());
                } else if (mCurrentTrackPoint != null) {
                    mCurrentTrackPoint.setType(mStringAccumulator.toString());
                } else if (mCurrentRoute != null) {
                    mCurrentRoute.setType(mStringAccumulator.toString());
                } else if (mCurrentTrack != null) {
                    mCurrentTrack.setType(mStringAccumulator.toString());
                }
            } else if (NODE_HDOP.equals(localName)) {
                // Only points take hdop.
                if (mCurrentWayPoint != null) {
                    double value = Double.parseDouble(mStringAccumulator.toString());
                    mCurrentWayPoint.setHdop(value);
                } else if (mCurrentRoutePoint != null) {
                    double value = Double.parseDouble(mStringAccumulator.toString());
                    mCurrentRoutePoint.setHdop(value);
                } else if (mCurrentTrackPoint != null) {
                    double value = Double.parseDouble(mStringAccumulator.toString());
                    mCurrentTrackPoint.setHdop(value);
                }
            } else if (NODE_SPEED.equals(localName)) {
                // Outside extensions, speed is taken by any open point, not only track points.
                if (mCurrentWayPoint != null) {
                    double value = Double.parseDouble(mStringAccumulator.toString());
                    mCurrentWayPoint.setSpeed(value);
                } else if (mCurrentRoutePoint != null) {
                    double value = Double.parseDouble(mStringAccumulator.toString());
                    mCurrentRoutePoint.setSpeed(value);
                } else if (mCurrentTrackPoint != null) {
                    double value = Double.parseDouble(mStringAccumulator.toString());
                    mCurrentTrackPoint.setSpeed(value);
                }
            }
        }

        @Override
        public void error(SAXParseException exception) {
            // Marks failure and lets parsing continue; the DefaultHandler version of this method
            // does nothing.
            mSuccess = false;
        }

        @Override
        public void fatalError(SAXParseException exception) {
            // Marks failure without rethrowing, whereas the DefaultHandler version throws the
            // exception.
            mSuccess = false;
        }

        List<Route> getRoutes() {
            return mRouteList;
        }

        boolean getSuccess() {
            return mSuccess;
        }

        List<Track> getTracks() {
            return mTrackList;
        }

        List<WayPoint> getWayPoints() {
            return mWayPoints;
        }

        /**
         * Reads the lat and lon attributes. If either fails to parse as a number, setLocation is
         * skipped, and the point stays in its list with whatever location it already had.
         */
        private void handleLocation(LocationPoint location, Attributes attributes) {
            try {
                double lat = Double.parseDouble(attributes.getValue(ATTR_LAT));
                double lon = Double.parseDouble(attributes.getValue(ATTR_LON));
                location.setLocation(lat, lon);
            } catch (NumberFormatException e) {
            }
        }

        @Override
        public void startElement(String uri, String localName, String name, Attributes attributes) {
            // The finally clears the text buffer on every start tag, so text that comes before a
            // child element is discarded.
            try {
                // Opening extensions changes no owner, so extension children attach to whichever
                // point is open at that moment.
                if (NODE_EXTENSIONS.equals(localName)) {
                    mExtensionReadMode = true;
                } else if (NODE_WPT.equals(localName)) {
                    mCurrentWayPoint = new WayPoint();
                    mWayPoints.add(mCurrentWayPoint);
                    handleLocation(mCurrentWayPoint, attributes);
                } else if (NODE_RTE.equals(localName)) {
                    mCurrentRoute = new Route();
                    mRouteList.add(mCurrentRoute);
                } else if (NODE_RTEPT.equals(localName)) {
                    if (mCurrentRoute != null) {
                        mCurrentRoutePoint = new RoutePoint();
                        mCurrentRoute.addPoint(mCurrentRoutePoint);
                        handleLocation(mCurrentRoutePoint, attributes);
                    }
                } else if (NODE_TRK.equals(localName)) {
                    mCurrentTrack = new Track();
                    mTrackList.add(mCurrentTrack);
                } else if (NODE_TRKSEG.equals(localName)) {
                    if (mCurrentTrack != null) {
                        mCurrentTrackSegment = new TrackSegment();
                        mCurrentTrack.addSegment(mCurrentTrackSegment);
                    }
                } else if (NODE_TRKPT.equals(localName)) {
                    if (mCurrentTrackSegment != null) {
                        mCurrentTrackPoint = new TrackPoint();
                        mCurrentTrackSegment.addPoint(mCurrentTrackPoint);
                        handleLocation(mCurrentTrackPoint, attributes);
                    }
                }
            } finally {
                // Reset
                mStringAccumulator.setLength(0);
            }
        }

    }

    /**
     * Replaced on each parse; the getters read from the most recent handler.
     */
    private GpxHandler mHandler;

    public List<Route> getRoutes() {
        // Null before any parse; afterwards it returns the handler's own list.
        return mHandler != null ? mHandler.getRoutes() : null;
    }

    public List<Track> getTracks() {
        return mHandler != null ? mHandler.getTracks() : null;
    }

    public List<WayPoint> getWayPoints() {
        return mHandler != null ? mHandler.getWayPoints() : null;
    }

    public void parse(String filePath) throws IOException, ParserConfigurationException, SAXException {
        // A new parser and handler are made for each call, so results from an earlier parse are
        // dropped.
        final SAXParser parser = sParserFactory.newSAXParser();
        mHandler = new GpxHandler();
        try {
            // Reads the file as UTF-8 first. On a parse error, a second pass opens the file again
            // as raw bytes so the parser picks the encoding itself, and that pass feeds the same
            // handler.
            parser.parse(new InputSource(new InputStreamReader(new FileInputStream(filePath), StandardCharsets.UTF_8)), mHandler);
        } catch (SAXParseException e) {
            // Retry letting the parser detect the encoding
            parser.parse(new InputSource(new FileInputStream(filePath)), mHandler);
        }
    }

    /**
     * Reads the stream as UTF-8 only, with no second attempt. The stream is closed afterwards
     * whether parsing succeeds or throws, so the caller must not use it again.
     */
    public void parse(InputStream inputStream) throws IOException, ParserConfigurationException, SAXException {
        final SAXParser parser = sParserFactory.newSAXParser();
        mHandler = new GpxHandler();
        try {
            parser.parse(new InputSource(new InputStreamReader(inputStream, StandardCharsets.UTF_8)), mHandler);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

}
