/*
 * Reads one imported file and turns its content into three lists: waypoint descriptors, routes and
 * tracks. The file's extension picks the reader (GeoJSON road, GPX, zipped GPX, KML or zipped
 * KML). Each reader runs between fireProcessStarted and fireProcessFinished on the host's route
 * controller. Errors are logged, and whatever was collected before a failure is kept. If a
 * recognized format yields nothing, a toast reports the file as invalid and nothing is posted;
 * otherwise the lists go to the UI thread in a ResultPostRunnable, together with this task.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.Extension;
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

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileImportTask2 implements Runnable {

    /**
     * Supplies the route controller, which provides the progress callbacks, the activity reference
     * and the string resources used here.
     */
    public final ActivityContext host;
    /**
     * File names; the first one is read only when the list holds exactly one entry, and its
     * extension then chooses the parser.
     */
    public final List files;
    /**
     * Input streams that match files by position; run reads index 0 and closes it once parsing
     * ends.
     */
    public final List streams;
    /**
     * These three flags are not read by run; they travel with this task, which is handed to
     * ResultPostRunnable.
     */
    public final boolean replaceExisting;
    public final boolean showProgress;
    public final boolean fromMenu;

    public FileImportTask2(final ActivityContext host, final List files, final List streams,
                                 final boolean replaceExisting, final boolean showProgress, final boolean fromMenu) {
        this.host = host;
        this.files = files;
        this.streams = streams;
        this.replaceExisting = replaceExisting;
        this.showProgress = showProgress;
        this.fromMenu = fromMenu;
    }

    @Override
    public void run() {
        // Accumulators filled by whichever case runs; if files does not hold exactly one name,
        // they stay empty and are posted as they are.
        List descriptors = new ArrayList<>();
        List routes = new ArrayList<>();
        List tracks = new ArrayList<>();
        if (files.size() == 1) {
            String fileName = (String) files.get(0);
            Extension type;
            try {
                // Any failure here, such as an extension that matches no Extension constant, falls
                // back to GPX, so such a file is parsed as GPX.
                type = Extension.valueOf(FileUtils.getExtension(fileName));
            } catch (Exception e) {
                type = Extension.gpx;
            }
            // Holds whichever stream a case opens so its finally block can close it; in the zipped
            // cases this is the ZipInputStream, whose close also closes the wrapped stream.
            InputStream in = null;
            ZipInputStream zipIn;
            switch (type) {
                case geojson:
                    try {
                        host.routeController.fireProcessStarted();
                        in = (InputStream) streams.get(0);
                        // The road's info map carries the GeoJSON text under the key geojson; that
                        // text is parsed into objects and then removed, so the road later attached
                        // to tracks no longer holds it.
                        final Road road = RestGeojsonUtils.readRoad(in);
                        final List<GeojsonObject> geoObjects = GeojsonParser.parse(road.info.get(Extension.geojson.name()));
                        road.info.remove(Extension.geojson.name());
                        // Only GeojsonLine objects become tracks, and all others are skipped; each
                        // line gives one Track with a single segment, named and described from its
                        // title and description properties.
                        for (GeojsonObject geoObject : geoObjects) {
                            if (geoObject instanceof GeojsonLine) {
                                final GeojsonLine line = (GeojsonLine) geoObject;
                                final Track track = new Track();
                                track.setName((String) line.getProperties().get("title"));
                                track.setDesc((String) line.getProperties().get("description"));
                                final TrackSegment segment = new TrackSegment();
                                for (double[] point : line.getPoints()) {
                                    final TrackPoint trackPoint = new TrackPoint();
                                    // The first two numbers of each point go to setLocation in
                                    // that order; any further numbers are ignored.
                                    trackPoint.setLocation(point[0], point[1]);
                                    segment.addPoint(trackPoint);
                                }
                                track.addSegment(segment);
                                // The road is attached only when its status is Ok; otherwise the
                                // track carries no related object.
                                if (road.status == RestStatus.Ok) {
                                    track.setRelatedObject(road);
                                }
                                // Tracks are added one at a time, so if the third line throws, the
                                // first two are kept and still count in the validity check.
                                tracks.add(track);
                            }
                        }
                    } catch (Exception e) {
                        // Failures are only logged; the import goes on to the validity check with
                        // whatever was collected.
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    } finally {
                        IOUtils.closeQuietly(in);
                        // Runs on every path after the stream is closed, so the finished event
                        // follows even when parsing throws.
                        host.routeController.fireProcessFinished();
                    }
                    break;
                case gpx:
                    try {
                        host.routeController.fireProcessStarted();
                        in = (InputStream) streams.get(0);
                        final GpxParser parser = new GpxParser();
                        parser.parse(in);
                        // GPX waypoints are wrapped together into one descriptor, while KML
                        // waypoints below are added element by element; a null result from the
                        // parser is skipped.
                        if (parser.getWayPoints() != null) {
                            descriptors.add(new WayPointsDescriptor(parser.getWayPoints()));
                        }
                        if (parser.getRoutes() != null) {
                            routes.addAll(parser.getRoutes());
                        }
                        if (parser.getTracks() != null) {
                            tracks.addAll(parser.getTracks());
                        }
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    } finally {
                        IOUtils.closeQuietly(in);
                        host.routeController.fireProcessFinished();
                    }
                    break;
                case gpz:
                    try {
                        host.routeController.fireProcessStarted();
                        // The stream is buffered before unzipping, and entries are scanned in
                        // archive order.
                        zipIn = new ZipInputStream(new BufferedInputStream((InputStream) streams.get(0)));
                        in = zipIn;
                        // Only the first gpx entry of the archive is read
                        ZipEntry zipEntry;
                        while ((zipEntry = zipIn.getNextEntry()) != null) {
                            if (zipEntry.isDirectory()) {
                                continue;
                            }
                            // The name is lower-cased with Locale.ROOT before the suffix check, so
                            // both trip.gpx and TRIP.GPX match, while trip.gpx.bak does not.
                            if (!zipEntry.getName().toLowerCase(Locale.ROOT).endsWith("." + Extension.gpx.name())) {
                                continue;
                            }
                            final GpxParser parser = new GpxParser();
                            // The parser reads from zipIn, which yields only the current entry's
                            // bytes.
                            parser.parse(zipIn);
                            if (parser.getWayPoints() != null) {
                                descriptors.add(new WayPointsDescriptor(parser.getWayPoints()));
                            }
                            if (parser.getRoutes() != null) {
                                routes.addAll(parser.getRoutes());
                            }
                            if (parser.getTracks() != null) {
                                tracks.addAll(parser.getTracks());
                            }
                            // Stops after the first matching entry, so later GPX files in the
                            // archive are ignored; an archive with no GPX entry leaves the lists
                            // empty and ends as invalid.
                            break;
                        }
                        zipIn.closeEntry();
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    } finally {
                        IOUtils.closeQuietly(in);
                        host.routeController.fireProcessFinished();
                    }
                    break;
                case kml:
                    try {
                        host.routeController.fireProcessStarted();
                        in = (InputStream) streams.get(0);
                        final KmlParser parser = new KmlParser();
                        parser.parse(in);
                        if (parser.getWayPoints() != null) {
                            descriptors.addAll(parser.getWayPoints());
                        }
                        if (parser.getTracks() != null) {
                            tracks.addAll(parser.getTracks());
                        }
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    } finally {
                        IOUtils.closeQuietly(in);
                        host.routeController.fireProcessFinished();
                    }
                    break;
                case kmz:
                    try {
                        host.routeController.fireProcessStarted();
                        zipIn = new ZipInputStream(new BufferedInputStream((InputStream) streams.get(0)));
                        in = zipIn;
                        // Only the first kml entry of the archive is read
                        ZipEntry zipEntry;
                        while ((zipEntry = zipIn.getNextEntry()) != null) {
                            if (zipEntry.isDirectory()) {
                                continue;
                            }
                            // Same case-insensitive suffix test as in the GPZ case, here against
                            // .kml.
                            if (!zipEntry.getName().toLowerCase(Locale.ROOT).endsWith("." + Extension.kml.name())) {
                                continue;
                            }
                            final KmlParser parser = new KmlParser();
                            parser.parse(zipIn);
                            if (parser.getWayPoints() != null) {
                                descriptors.addAll(parser.getWayPoints());
                            }
                            if (parser.getTracks() != null) {
                                tracks.addAll(parser.getTracks());
                            }
                            break;
                        }
                        zipIn.closeEntry();
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    } finally {
                        IOUtils.closeQuietly(in);
                        host.routeController.fireProcessFinished();
                    }
                    break;
            }
            // The file counts as valid when any of the three lists is non-empty, for example a GPX
            // file that has waypoints but no tracks.
            boolean valid = descriptors.size() > 0 || routes.size() > 0 || tracks.size() > 0;
            // The invalid toast applies only to the five parsed formats; any other Extension value
            // matches no case, skips every parser and reaches the post below with empty lists.
            if ((type == Extension.geojson || type == Extension.gpx || type == Extension.gpz
                    || type == Extension.kml || type == Extension.kmz) && !valid) {
                CoreUtils.showToast((Activity) host.routeController.activityRef.get(), host.routeController.resourceProxy.getString(BaseProxy.string.file_invalid));
                return;
            }
        }
        // runOnUiThread hands ResultPostRunnable the three lists and this task; if run is already
        // on the UI thread, the runnable runs at once.
        Activity activity = (Activity) host.routeController.activityRef.get();
        activity.runOnUiThread(new ResultPostRunnable(this, descriptors, routes, tracks));
    }

}
