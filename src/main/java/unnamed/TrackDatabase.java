/*
 * Stores a recorded track as rows in an SQLite table and keeps a parallel in-memory list of
 * segments for drawing, along with a running distance and duration. Segments are split by rows
 * whose lat and lon are both zero: importGpx writes one before each GPX segment, and loadSegments
 * and exportGpx start a new segment when they meet one. Each imported point passes through
 * insertPoint, which writes the row, adds the step from lastLocation to the totals and appends to
 * the last in-memory segment. After an import, view and overlay refreshes are posted to the UI
 * thread; reset empties the table, the totals and the segments.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.PathDashPathEffect;
import android.location.Location;
import android.os.Build;
import android.util.Xml;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.IOUtils;
import com.daltelin.core.MapLib;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.SQLiteUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.gpx.GpxParser;
import com.daltelin.gpx.LocationPoint;
import com.daltelin.gpx.Track;
import com.daltelin.gpx.TrackSegment;
import com.daltelin.overlay.api.OverlayStyle;

import java.io.BufferedInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xmlpull.v1.XmlSerializer;

/**
 * Track recording helper.
 */
public final class TrackDatabase extends SQLiteOpenHelper {

    public final TrackController mapHost;
    public final OverlayStyle style;
    public final OverlayStyle arrowStyle;

    /**
     * Running totals over consecutive points within a segment. Duration is in milliseconds because
     * it sums Location.getTime() differences. reset() and the start-up load set them back to zero.
     */
    public double distance;
    public long duration;
    public Location lastLocation;

    /**
     * One list per segment, each holding double[] points; insertPoint appends to the last list, so
     * importGpx adds a list before it adds a segment's points.
     */
    public final ArrayList segments = new ArrayList<>();
    /**
     * Long.MIN_VALUE means no overlay is held; clearOverlays removes both ids and puts this value
     * back.
     */
    public long overlayId = Long.MIN_VALUE;
    public long overlayIdSecondary = Long.MIN_VALUE;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Future writeTask;

    public TrackDatabase(TrackController mapHost) {
        // Opens the database file named tracks at schema version 1, using the activity as context.
        super((Context) mapHost.activityRef.get(), "tracks", null, 1);
        this.mapHost = mapHost;

        // Set overlay styles (track line and direction arrows)
        float density = UiUtils.getDisplayMetrics2((Activity) mapHost.activityRef.get()).density;

        style = new OverlayStyle();
        style.color = mapHost.trackColor;
        style.generalization = 4;
        // Line width scales with screen density: for example, padding 2, alpha 1.5 and density 3
        // give 2 × 1.5 × 3 = 9 px.
        style.strokeWidth = mapHost.padding * mapHost.alpha * density;

        arrowStyle = new OverlayStyle();
        arrowStyle.color = ColorUtils.invertGW(mapHost.trackColor);
        arrowStyle.generalization = 4;
        switch (MapLib.lib) {
            case Mapsforge:
                // Mapsforge stamps an arrow of 8 by 8 density-scaled units every 128 units along
                // the line, starting at phase 0 and rotated to follow the line's direction.
                arrowStyle.shape = new PathDashPathEffect(
                        CoreUtils.makeConvexArrow(8 * density, 8 * density),
                        128 * density, (float) (0 * density), PathDashPathEffect.Style.ROTATE);
                break;
            case VTM:
                break;
            default:
                // For any map library other than Mapsforge and VTM, the constructor stops here,
                // and the arrow style keeps only its colour and generalization.
                return;
        }
        arrowStyle.dash = 256 * density;
        arrowStyle.strokeWidth = 8 * density;
        arrowStyle.texture = CoreUtils.drawableToBitmap(((Activity) mapHost.activityRef.get()).getApplicationContext().getResources(),
                mapHost.resourceManager.getDrawable(ResourceProxy.svg.icon_pike));
    }

    public final void clearOverlays() {
        mapHost.overlayController.removeOverlays(overlayId);
        overlayId = Long.MIN_VALUE;

        mapHost.overlayController.removeOverlays(overlayIdSecondary);
        overlayIdSecondary = Long.MIN_VALUE;
    }

    /**
     * Deserialize everything in the track table into memory.
     */
    public final ArrayList loadSegments() {
        // Distance and duration are added to the fields, not replaced, so they should be zero
        // before this runs; the segments field itself is left alone.
        ArrayList segments = new ArrayList<>();

        Cursor c = null;
        try {
            c = SQLiteUtils.rawQuery(this, "SELECT lat, lon, ele, hdop, speed, time FROM track");
            double[] prev = null;
            while (c.moveToNext()) {
                double lat = c.getDouble(0);
                double lon = c.getDouble(1);
                double ele = c.getDouble(2);
                double speed = c.getDouble(4);
                long time = c.getLong(5);
                // A row with lat and lon both 0 is a segment separator: it opens a new empty list
                // and clears prev, so no distance is added across the gap.
                if (lat == 0 && lon == 0) {
                    segments.add(new ArrayList());
                    prev = null;
                } else {
                    // Loaded points hold five values: lat, lon, ele, speed and time. The hdop
                    // column is selected but not kept.
                    double[] cur = new double[]{lat, lon, ele, speed, time};
                    // Points that come before any separator go into a list created here.
                    if (segments.isEmpty()) {
                        segments.add(new ArrayList());
                    }
                    ((List) segments.get(segments.size() - 1)).add(cur);
                    // Example: rows separator, A, B, separator, C give [[A, B], [C]]; distance
                    // gains only the step from A to B, and duration gains B's time minus A's.
                    if (prev != null) {
                        // Update distance and duration statistics across all loaded points
                        distance += BaseCoreConstants.DISTANCE_CALC.calcDist(prev[0], prev[1], cur[0], cur[1]);
                        // The time passes through a double and back; epoch milliseconds are far
                        // below 2^53, so the cast loses nothing.
                        duration += time - (long) prev[4];
                    }
                    prev = cur;
                }
            }
        } catch (Exception e) {
            // A failure is logged, and the segments read so far are returned.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            IOUtils.closeQuietly(c);
        }

        return segments;
    }

    /**
     * Return true if we have a calculated track distance.
     */
    public final boolean hasDistance() {
        // Stays false while no two consecutive points within a segment lie at different places.
        return distance > 0;
    }

    public final void importGpx(InputStream inputStream) {
        try {
            // Paired with notifyProcessFinished in the finally block, which also runs on the early
            // return for a file without tracks.
            mapHost.notifyProcessStarted();

            // Parse GPX tracks
            GpxParser parser = new GpxParser();
            parser.parse(inputStream);
            List<Track> tracks = parser.getTracks();
            if (tracks == null || tracks.isEmpty()) {
                return;
            }

            try {
                // All rows of one import commit together. An exception skips
                // setTransactionSuccessful, so endTransaction rolls back and the outer catch logs
                // the error.
                getWritableDatabase().beginTransaction();

                for (Track track : tracks) {
                    for (TrackSegment s : track.getSegments()) {
                        // Add segment separator
                        SQLiteUtils.execSQL(this, "INSERT INTO track (lat, lon, ele, hdop, speed, time) VALUES (?, ?, ?, ?, ?, ?)", 0, 0, 0, 0, 0, 0);
                        // Clearing lastLocation keeps the step from one segment's last point to
                        // the next segment's first point out of the totals.
                        lastLocation = null;
                        segments.add(new ArrayList());

                        // A segment with 0 or 1 points keeps its separator and an empty list but
                        // adds no rows.
                        if (s.getPoints().size() < 2) {
                            continue;
                        }

                        // Add points
                        for (LocationPoint point : s.getPoints()) {
                            Location l = new Location("gps");
                            l.setLatitude(point.getLat());
                            l.setLongitude(point.getLon());
                            if (point.hasEle()) {
                                l.setAltitude(point.getEle());
                                // setMslAltitudeMeters exists only from API level 34, so older
                                // devices get the plain altitude alone.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                    l.setMslAltitudeMeters(point.getEle());
                                }
                            }
                            if (point.hasHdop()) {
                                // HDOP is carried as the location accuracy, which insertPoint
                                // writes back into the hdop column.
                                l.setAccuracy((float) point.getHdop());
                            }
                            if (point.hasSpeed()) {
                                l.setSpeed((float) point.getSpeed());
                            }
                            // A point with no positive time gets the current clock time instead.
                            l.setTime(point.getTime() > 0 ? point.getTime() : System.currentTimeMillis());

                            insertPoint(l);
                        }
                    }
                }

                getWritableDatabase().setTransactionSuccessful();
            } finally {
                getWritableDatabase().endTransaction();
            }

            refreshView();
            refreshTrackOverlay();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            mapHost.notifyProcessFinished();
        }
    }

    public final void importFile(InputStream inputStream, String name) {
        // Extensions are compared in lower case, so a name such as Trip.GPX takes this branch;
        // names ending in neither extension are ignored.
        if (name.toLowerCase(Locale.ROOT).endsWith("." + Extension.gpx.name())) {
            try {
                importGpx(inputStream);
            } finally {
                // A ZipInputStream is left open so its owner can keep reading further entries; any
                // other stream is closed here.
                if (!(inputStream instanceof ZipInputStream)) {
                    IOUtils.closeQuietly(inputStream);
                }
            }
        } else if (name.toLowerCase(Locale.ROOT).endsWith("." + Extension.gpz.name())) {
            ZipInputStream zipInputStream = null;
            try {
                zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream));
                ZipEntry zipEntry;
                // Each .gpx entry goes through importGpx with its own transaction and refreshes;
                // directories and other entries are skipped.
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    if (!zipEntry.isDirectory()) {
                        if (zipEntry.getName().toLowerCase(Locale.ROOT).endsWith("." + Extension.gpx.name())) {
                            importGpx(zipInputStream);
                        }
                    }
                }
                zipInputStream.closeEntry();
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            } finally {
                IOUtils.closeQuietly(zipInputStream);
            }
        }
    }

    public final void insertPoint(Location location) {
        // Add track point to the database
        SQLiteUtils.execSQL(this, "INSERT INTO track (lat, lon, ele, hdop, speed, time) VALUES (?, ?, ?, ?, ?, ?)",
                location.getLatitude(), location.getLongitude(), CoreUtils.getAltitude(location), location.getAccuracy(), location.getSpeed(), location.getTime());
        // The first point after a separator or reset only sets lastLocation; each later point adds
        // the step from the previous one. For example, locations timed 1000 and 4000 ms add 3000
        // to duration.
        if (lastLocation != null) {
            // Update distance and duration statistics as we get new points in
            distance += BaseCoreConstants.DISTANCE_CALC.calcDist(lastLocation.getLatitude(), lastLocation.getLongitude(), location.getLatitude(), location.getLongitude());
            duration += location.getTime() - lastLocation.getTime();
        }
        lastLocation = location;

        // Append the point to the last in-memory segment
        ((List) MiscHelpers.getFromEnd(1, segments)).add(new double[]{location.getLatitude(), location.getLongitude(), CoreUtils.getAltitude(location), location.getSpeed()});
    }

    public final void refreshView() {
        ((Activity) mapHost.activityRef.get()).runOnUiThread(new HudUpdateTask(this));
    }

    public final void refreshTrackOverlay() {
        // Nothing is posted while the overlay is turned off; otherwise OverlayUpdateRunnable runs
        // on the UI thread with mode 1, where reset uses mode 0.
        if (!mapHost.overlayEnabled) {
            return;
        }

        ((Activity) mapHost.activityRef.get()).runOnUiThread(new OverlayUpdateRunnable(this, 1));
    }

    /**
     * Output track to GPX.
     */
    public final void exportGpx(FilterOutputStream outputStream, String name) throws IOException {
        // Set up GPX serializer
        final XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(outputStream, StandardCharsets.UTF_8.name());
        serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        serializer.startDocument("UTF-8", false);

        // <gpx>
        serializer.startTag(null, "gpx");
        serializer.attribute(null, "xmlns", "http://www.topografix.com/GPX/1/1");
        serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        serializer.attribute(null, "xsi:schemaLocation", "http://www.topografix.com/GPX/1/1 https://www.topografix.com/GPX/1/1/gpx.xsd");
        serializer.attribute(null, "version", "1.1");
        serializer.attribute(null, "creator", "Cruiser - https://wiki.openstreetmap.org/wiki/Cruiser");

        // <metadata>
        serializer.startTag(null, "metadata");
        // The name element is written, in metadata and in trk, only when the name is non-empty.
        if (!StringUtils.isEmpty(name)) {
            serializer.startTag(null, "name");
            serializer.text(name);
            serializer.endTag(null, "name");
        }
        serializer.endTag(null, "metadata");

        // <trk>
        serializer.startTag(null, "trk");
        if (!StringUtils.isEmpty(name)) {
            serializer.startTag(null, "name");
            serializer.text(name);
            serializer.endTag(null, "name");
        }

        Cursor c = null;
        try {
            c = SQLiteUtils.rawQuery(this, "SELECT lat, lon, ele, hdop, speed, time FROM track");

            // Starts false, so points stored before the first separator are written straight under
            // trk; importGpx writes a separator before each segment, which keeps imported points
            // inside a trkseg.
            boolean startSegment = false;
            while (c.moveToNext()) {
                double lat = c.getDouble(0);
                double lon = c.getDouble(1);
                double ele = c.getDouble(2);
                double hdop = c.getDouble(3);
                double speed = c.getDouble(4);
                long time = c.getLong(5);
                // A run of separators, such as those left by skipped short segments, sets the flag
                // only once, so no empty trkseg is written. Example: separator, A, B, separator,
                // separator, C gives two trkseg elements, [A, B] and [C].
                if (lat == 0 && lon == 0) {
                    // <trkseg /> is handled below and after loop, so just indicate that we hit the end of a segment
                    startSegment = true;
                } else {
                    if (startSegment) {
                        // getName gives the innermost open element. Once the previous trkpt has
                        // closed, that element is trkseg, which is closed before a new one opens.
                        if ("trkseg".equals(serializer.getName())) {
                            serializer.endTag(null, "trkseg");
                        }
                        // <trkseg>
                        serializer.startTag(null, "trkseg");
                        startSegment = false;
                    }

                    // <trkpt>
                    serializer.startTag(null, "trkpt");
                    serializer.attribute(null, "lat", String.valueOf(lat));
                    serializer.attribute(null, "lon", String.valueOf(lon));

                    serializer.startTag(null, "ele");
                    serializer.text(String.valueOf(ele));
                    serializer.endTag(null, "ele");

                    serializer.startTag(null, "time");
                    // Stored times are epoch milliseconds, formatted here by the shared GPX date
                    // format.
                    serializer.text(BaseCoreConstants.GPX_FORMAT.format(time));
                    serializer.endTag(null, "time");

                    serializer.startTag(null, "hdop");
                    serializer.text(String.valueOf(hdop));
                    serializer.endTag(null, "hdop");

                    // Write speed to GPX extension
                    serializer.startTag(null, "extensions");
                    serializer.startTag(null, "xsi:gpx");
                    serializer.startTag(null, "speed");
                    serializer.text(String.valueOf(speed));
                    serializer.endTag(null, "speed");
                    serializer.endTag(null, "xsi:gpx");
                    serializer.endTag(null, "extensions");

                    serializer.endTag(null, "trkpt");
                }
            }
        } finally {
            // Only the cursor is cleaned up here; exceptions propagate to the caller, unlike in
            // loadSegments, which logs them.
            IOUtils.closeQuietly(c);
        }

        serializer.endTag(null, "trkseg");
        serializer.endTag(null, "trk");
        serializer.endTag(null, "gpx");
        serializer.endDocument();
        // The output stream is flushed but not closed, so the caller still owns it.
        serializer.flush();
    }

    @Override
    public final void onConfigure(SQLiteDatabase db) {
        // Write-ahead logging is switched on while the connection is being configured, before any
        // query runs.
        setWriteAheadLoggingEnabled(true);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE track (lat REAL, lon REAL, ele REAL, hdop REAL, speed REAL, time INTEGER)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Reset track statistics and empty the database.
     */
    public final void reset() {
        // Deletes all rows, then zeroes the statistics and clears lastLocation, so the next point
        // starts a fresh running total.
        SQLiteUtils.execSQL(this, "DELETE FROM track");
        distance = 0;
        duration = 0;
        lastLocation = null;
        segments.clear();
        ((Activity) mapHost.activityRef.get()).runOnUiThread(new OverlayUpdateRunnable(this, 0));
    }

}
