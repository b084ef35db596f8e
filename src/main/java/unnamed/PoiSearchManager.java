/*
 * Queries points of interest from one or more mapsforge POI database files and turns them into
 * address objects. queryPois does the work: it checks that the files in databasePaths exist, opens
 * or reuses a cached persistence manager per path, and collects matches from each file whose
 * bounds intersect the requested box. findPoisInBox, findPoisNearby and findPoisAlongRoute each
 * build the box first, and the route search also filters results by distance and side of the
 * route. Listeners are told when databases load and when processing finishes. close shuts every
 * cached manager and clears databasePaths, so queries return null until paths are set again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.PoiType;
import com.daltelin.core.FileUtils;
import com.daltelin.core.NearbySide;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.map.api.IMapController;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.overlay.api.OverlayEventListener;
import com.daltelin.poi.PoiListener;
import com.daltelin.rest.RestUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.poi.awt.storage.AwtPoiPersistenceManagerFactory;
import org.mapsforge.poi.storage.ExactMatchPoiCategoryFilter;
import org.mapsforge.poi.storage.PoiCategoryFilter;
import org.mapsforge.poi.storage.PoiCategoryManager;
import org.mapsforge.poi.storage.PoiPersistenceManager;
import org.mapsforge.poi.storage.PointOfInterest;

public final class PoiSearchManager {

    public OverlayEventListener overlayEventListener;

    public final IMapController mapController;

    /**
     * The activity is held weakly, but the constructor reads it at once to build the resource
     * proxy, so it must still be reachable then.
     */
    public final WeakReference activityRef;

    public final ReferenceHolder spatialHelper;

    public final PoiDSManager dataLoader;

    public final OverlayTapListener poiSource;

    public final IOverlayController overlayController;

    /**
     * A copy-on-write list lets the notify loops iterate a snapshot while listeners are added or
     * removed.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public long lastUpdate = Long.MIN_VALUE;

    public long lastRefresh = Long.MIN_VALUE;

    /**
     * Persistence managers cached by file path; every access synchronizes on the map itself.
     */
    public final HashMap managers = new HashMap();

    /**
     * Null or empty means no query runs: checkDatabases fails, queryPois returns null, and
     * getDatabaseVersion gives -1.
     */
    public String[] databasePaths;

    public int defaultZoom = 17;

    public final HashMap fileCache = new HashMap();

    /**
     * Used as the box size around sampled route points, as the extension of the whole-route box,
     * and as the distance limit in route filtering.
     */
    public int searchRadius = 100;

    /**
     * Passed to the route filter to choose which side of the route results may lie on.
     */
    public NearbySide nearbySide = NearbySide.Both;

    public final HashMap<PoiType, Integer> displayColorPoi = new HashMap<>();

    public int highlightColor = -5490260;

    public final ResourceProxyImpl resourceProxy;

    public final ResourceManager resourceManager;

    public PoiSearchManager(Activity activity, IMapController mapController, IOverlayController overlayController) {
        super();
        this.activityRef = new WeakReference((Object)activity);
        this.mapController = mapController;
        this.overlayController = overlayController;
        this.resourceProxy = new ResourceProxyImpl(ResourceProxy.class, (Context)(activityRef.get()));
        this.resourceManager = new ResourceManager(this.resourceProxy);
        this.spatialHelper = new ReferenceHolder(this);
        this.dataLoader = new PoiDSManager(this);
        this.poiSource = new OverlayTapListener(this, overlayController, mapController, 2);
    }

    public final ArrayList findPoisInBox(BoundingBox box, List tags, boolean or, LatLong center, int max, boolean useRadius, Integer... mask) {

        ArrayList pois = this.queryPois(box, tags, or, center, max, useRadius, mask);
        // Both null (databases unavailable) and an empty result become a new empty list, so
        // callers never receive null here.
        return pois != null && !pois.isEmpty() ? PoiUtils.toAddresses(new ArrayList(pois)) : new ArrayList();
    }

    public final List findPoisAlongRoute(List routePoints, List tags, boolean or, LatLong center, int max, boolean useRadius, Integer... mask) {

        // With no databases the version is -1, so this branch is taken; each sample query then
        // returns null and is skipped.
        if (this.getDatabaseVersion() <= 3) {
            // Older databases: query small boxes around every 20th route point and merge by id
            HashMap poisById = new HashMap();

            // Only every 20th point is sampled; for 45 points, indexes 0, 20 and 40 are queried,
            // so later points are covered only if an earlier box reaches them.
            for(int index = 0; index < routePoints.size(); index += 20) {
                double[] point = (double[])routePoints.get(index);
                ArrayList pois = this.queryPois(PoiUtils.boundingBox(CoordinateUtils.boundingBox(point[0], point[1], this.searchRadius)), tags, or, center, max, useRadius, mask);
                if (pois != null && !pois.isEmpty()) {
                    for (Object item : pois) {
                        PointOfInterest poi = (PointOfInterest)item;
                        // Keying by id merges POIs found by overlapping boxes; a later duplicate
                        // replaces the earlier one.
                        poisById.put(poi.getId(), poi);
                    }
                }
            }

            ArrayList merged = new ArrayList(poisById.values());
            ArrayList addresses = PoiUtils.toAddresses(merged);
            return RestUtils.filterAddresses(addresses, (List<double[]>) routePoints, this.searchRadius, this.nearbySide);
        } else {
            // Newer databases get a single query over the whole route's box, extended by
            // searchRadius, before the same side and distance filtering.
            double[] bounds = CoordinateUtils.boundingBox((List<double[]>) routePoints);
            bounds = CoordinateUtils.extendBoundingBox(bounds, this.searchRadius);
            ArrayList pois = this.queryPois(PoiUtils.boundingBox(bounds), tags, or, center, max, useRadius, mask);
            ArrayList addresses = PoiUtils.toAddresses(new ArrayList(pois));
            return RestUtils.filterAddresses(addresses, (List<double[]>) routePoints, this.searchRadius, this.nearbySide);
        }
    }

    public final ArrayList queryPois(BoundingBox bbox, List tags, boolean or,
                                LatLong center, int max, boolean useRadius,
                                Integer... mask) {

        // Only file existence is checked here (validate is false); the files are not opened to
        // test them.
        if (!this.checkDatabases(false, this.databasePaths)) {
            return null;
        } else {
            long startTime = System.currentTimeMillis();
            ArrayList<PointOfInterest> pois = new ArrayList();

            // A null box means the whole world, from -90/-180 to 90/180.
            if(bbox == null) {
                bbox = new BoundingBox(-90, -180, 90, 180);
            }

            String[] paths = this.databasePaths;
            int count = paths.length;

            for(int index = 0; index < count; ++index) {
                String path = paths[index];

                try {
                    PoiPersistenceManager manager = this.getPersistenceManager(path);
                    BoundingBox bounds = manager.getPoiFileInfo().bounds;
                    // A file that stores no bounds is always queried.
                    if (bounds == null || bounds.intersects(bbox)) {
                        PoiCategoryFilter filter = null;
                        // With no category ids there is no filter (null); otherwise each id is
                        // looked up in that file's own category manager and added to an
                        // exact-match filter.
                        if (mask.length > 0) {
                            PoiCategoryManager categoryManager = manager.getCategoryManager();
                            filter = new ExactMatchPoiCategoryFilter();

                            for (Integer categoryId : mask) {
                                filter.addCategory(categoryManager.getPoiCategoryByID(categoryId));
                            }
                        }
                        // max applies per file, so with several files the total can exceed max.
                        // The served findInRect has no "or" switch: all tags must match (the same for one tag).
                        pois.addAll(manager.findInRect(bbox, filter, tags, center, max, useRadius));
                    }
                } catch (Exception e) {
                    // A failure in one file is logged and skipped, so results from the other files
                    // are still returned.
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
            }

            if (BaseCoreConstants.DEBUG) {
                BaseCoreConstants.LOGGER.info("POI: " + pois.size() + "  [" + (System.currentTimeMillis() - startTime) + " ms]");
            }

            return pois;
        }
    }

    public final ArrayList findPoisNearby(double latitude, double longitude, int radius, List tags, boolean or, LatLong center, int max, boolean useRadius, Integer... mask) {
        // The radius is turned into degree offsets on each side of the point; the longitude offset
        // depends on the latitude, since meridians converge toward the poles.
        BoundingBox box = PoiUtils.boundingBox(latitude - CoordinateUtils.latitudeDistance(radius),
                longitude - CoordinateUtils.longitudeDistance(radius, latitude),
                CoordinateUtils.latitudeDistance(radius) + latitude,
                CoordinateUtils.longitudeDistance(radius, latitude) + longitude);
        return this.findPoisInBox(box, tags, or, center, max, useRadius, mask);
    }

    public final void notifyPoiLoaded(String[] paths) {
        for (PoiListener listener : (CopyOnWriteArrayList<PoiListener>) listeners) {
            listener.poiLoaded(paths);
        }
    }

    public final void notifyProcessFinished() {
        for (PoiListener listener : (CopyOnWriteArrayList<PoiListener>) listeners) {
            listener.processFinished();
        }
    }

    /**
     * The map lock is held only for the lookup and for the insert, not while the file is opened;
     * managers stay cached until close.
     */
    public final PoiPersistenceManager getPersistenceManager(String path) {
        PoiPersistenceManager manager;
        synchronized(managers) {
            manager = (PoiPersistenceManager)managers.get(path);
        }

        if (manager == null) {
            manager = AwtPoiPersistenceManagerFactory.getPoiPersistenceManager(path);
            synchronized(managers) {
                managers.put(path, manager);
            }
        }

        return manager;
    }

    /**
     * Returns the highest version across all files, opening and caching each manager as a side
     * effect; -1 when no paths are set.
     */
    public final int getDatabaseVersion() {
        if (databasePaths != null && databasePaths.length != 0) {
            int version = -1;
            String[] paths = databasePaths;
            int count = paths.length;

            for(int index = 0; index < count; ++index) {
                String path = paths[index];
                int fileVersion = getPersistenceManager(path).getPoiFileInfo().version;
                version = Math.max(version, fileVersion);
            }

            return version;
        } else {
            return -1;
        }
    }

    /**
     * Null or empty paths fail. Every path must exist, and with validate each must also open and
     * pass isValidDataBase; the first failure returns false.
     */
    public final boolean checkDatabases(boolean validate, String... paths) {
        if (paths != null && paths.length != 0) {
            for (String path : paths) {
                if (!FileUtils.fileExists(path)) {
                    return false;
                }
            }

            if (validate) {
                for (String path : paths) {
                    boolean valid;
                    try {
                        PoiPersistenceManager manager = this.getPersistenceManager(path);
                        valid = manager.isValidDataBase();
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                        return false;
                    }

                    if (!valid) {
                        return false;
                    }
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Each manager's close failure is logged so the rest still close; the cache, the paths and the
     * shared active search filters are then cleared.
     */
    public final void close() {
        for (PoiPersistenceManager manager : (Collection<PoiPersistenceManager>) managers.values()) {
            try {
                manager.close();
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
        }

        managers.clear();
        this.databasePaths = null;
        SearchFilterView.activeFilters.clear();
    }
}
