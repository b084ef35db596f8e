/*
 * Runs a batch of route file imports, one stream after another, on the calling thread. For each
 * stream, parse() fills fresh waypoint, route and track lists, and the optional colour is applied.
 * GpxLoadTask is then run directly, so loading ends before the next stream is read. Each file is
 * bracketed by fireProcessStarted and fireProcessFinished on the RouteController, even when
 * parsing throws. A file that yields no data of any kind shows the invalid-file toast instead of
 * loading.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.geojson.model.GeojsonLine;
import com.daltelin.geojson.model.GeojsonObject;
import com.daltelin.geojson.model.GeojsonParser;
import com.daltelin.gpx.GpxParser;
import com.daltelin.gpx.Track;
import com.daltelin.gpx.TrackPoint;
import com.daltelin.gpx.TrackSegment;
import com.daltelin.kml.KmlParser;
import com.daltelin.kml.WayPointsDescriptor;
import com.daltelin.rest.RestGeojsonUtils;
import com.daltelin.rest.model.RestStatus;
import com.daltelin.rest.model.Road;
import com.daltelin.routing.FormatType;
import com.daltelin.routing.RouteController;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Imports route files without the import dialog (RouteController.startImport), by kind:
 * 0 geojson, 1 gpx, 2 gpz, 3 kml, 4 kmz. Each file is parsed into waypoints, routes and tracks,
 * which GpxLoadTask then loads with the chosen options, as the import dialog does.
 */
public final class ImportRouteTask implements Runnable {
    public final RouteController router;
    /**
     * InputStream elements, matched by position to names; each one is closed by run whatever the
     * outcome.
     */
    public final List streams;
    /**
     * Base names for the loaded data; this list may be shorter than streams, and missing entries
     * count as null.
     */
    public final List names;
    public final boolean includeRoutes;
    public final boolean includeTracks;
    public final FormatType formatType;
    public final boolean extended;
    public final boolean shortTour;
    public final int waypointCount;
    /**
     * When null, the tracks keep whatever colour the parser gave them.
     */
    public final Integer color;
    public final int kind;

    public ImportRouteTask(RouteController router, List streams, List names, boolean includeRoutes, boolean includeTracks, FormatType formatType, boolean extended, boolean shortTour, int waypointCount, Integer color, int kind) {
        this.router = router;
        this.streams = streams;
        this.names = names;
        this.includeRoutes = includeRoutes;
        this.includeTracks = includeTracks;
        this.formatType = formatType;
        this.extended = extended;
        this.shortTour = shortTour;
        this.waypointCount = waypointCount;
        this.color = color;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (int i = 0; i < streams.size(); i++) {
            InputStream in = (InputStream) streams.get(i);
            // The lists are new for every stream, so one file's contents never leak into the next
            // file's load.
            List wayPoints = new ArrayList();
            List routes = new ArrayList();
            List<Track> tracks = new ArrayList<>();
            router.fireProcessStarted();
            try {
                if (kind == 2 || kind == 4) {
                    // Only the first entry of the archive with the inner extension is read.
                    ZipInputStream zipIn = new ZipInputStream(new BufferedInputStream(in));
                    // gpz archives must hold a gpx entry and kmz archives a kml entry; Locale.ROOT
                    // makes the match case-insensitive the same way on every device, so ROUTE.GPX
                    // also matches.
                    String inner = kind == 2 ? ".gpx" : ".kml";
                    ZipEntry entry;
                    while ((entry = zipIn.getNextEntry()) != null) {
                        if (!entry.isDirectory() && entry.getName().toLowerCase(Locale.ROOT).endsWith(inner)) {
                            // At this point zipIn reads only the current entry's data. Kind 3 has
                            // no case of its own in parse and falls to the KML default.
                            parse(zipIn, kind == 2 ? 1 : 3, wayPoints, routes, tracks);
                            break;
                        }
                    }
                } else {
                    // Kinds 0, 1 and 3 are read directly; any other value also ends in the KML
                    // branch of parse.
                    parse(in, kind, wayPoints, routes, tracks);
                }
            } catch (Exception e) {
                // The failure is only logged. Whatever parse appended before it threw stays in the
                // lists and is still loaded below.
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            } finally {
                // This runs on both success and failure, and it runs before the result is judged,
                // so the progress indicator always ends.
                IOUtils.closeQuietly(in);
                router.fireProcessFinished();
            }
            // An archive with no matching entry, a parse failure before anything was added, and an
            // empty file all end up here.
            if (wayPoints.isEmpty() && routes.isEmpty() && tracks.isEmpty()) {
                CoreUtils.showToast((Activity) router.activityRef.get(), router.resourceProxy.getString(BaseProxy.string.file_invalid));
                continue;
            }
            // Only tracks take the colour; waypoints and routes are left as parsed.
            if (color != null)
                for (Track track : tracks)
                    track.setColor(com.daltelin.core.ColorUtils.hexString(color, true));
            // A missing or null name gives GpxLoadTask a null file name; getBaseName is only
            // called on a real name.
            String name = i < names.size() ? (String) names.get(i) : null;
            new GpxLoadTask(router, name == null ? null : FileUtils.getBaseName(name), wayPoints, routes, tracks, 0, includeRoutes, includeTracks, extended, shortTour, waypointCount).run();
        }
    }

    /**
     * Appends to the caller's lists and never clears them: kind 0 reads GeoJSON, 1 reads GPX, and
     * every other value reads KML. Parser exceptions are passed on to the caller.
     */
    public static void parse(InputStream in, int kind, List wayPoints, List routes, List<Track> tracks) throws Exception {
        switch (kind) {
            case 0: {
                Road road = RestGeojsonUtils.readRoad(in);
                // The GeoJSON text sits in the road's info map under the geojson extension name.
                // It is removed from the map before parsing, and only line objects become tracks.
                for (GeojsonObject object : GeojsonParser.parse(road.info.remove(com.daltelin.core.Extension.geojson.name()))) {
                    if (!(object instanceof GeojsonLine))
                        continue;
                    GeojsonLine line = (GeojsonLine) object;
                    Track track = new Track();
                    track.setName((String) line.getProperties().get("title"));
                    TrackSegment segment = new TrackSegment();
                    // Each line becomes a single-segment track. point[0] and point[1] go to
                    // setLocation in the order they are stored.
                    for (double[] point : line.getPoints()) {
                        TrackPoint trackPoint = new TrackPoint();
                        trackPoint.setLocation(point[0], point[1]);
                        segment.addPoint(trackPoint);
                    }
                    track.addSegment(segment);
                    // The road is attached only when the server status is Ok; otherwise the track
                    // carries just its points.
                    if (road.status == RestStatus.Ok)
                        track.setRelatedObject(road);
                    tracks.add(track);
                }
                break;
            }
            case 1: {
                GpxParser parser = new GpxParser();
                parser.parse(in);
                // The parser may give null for any list; a null list is skipped rather than added.
                if (parser.getWayPoints() != null)
                    wayPoints.addAll(parser.getWayPoints());
                if (parser.getRoutes() != null)
                    routes.addAll(parser.getRoutes());
                if (parser.getTracks() != null)
                    tracks.addAll(parser.getTracks());
                break;
            }
            default: {
                KmlParser parser = new KmlParser();
                parser.parse(in);
                // Each placemark descriptor's waypoints are added in turn. The routes list is
                // never touched for KML.
                if (parser.getWayPoints() != null)
                    for (WayPointsDescriptor descriptor : parser.getWayPoints())
                        wayPoints.addAll(descriptor.wayPoints);
                if (parser.getTracks() != null)
                    tracks.addAll(parser.getTracks());
            }
        }
    }
}
