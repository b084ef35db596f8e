/*
 * Keeps the map's favorite places: named groups of points, each with an icon, a color and
 * visibility, that the user can show on the map or mark as road blocks for routing. One instance
 * holds the activity, the map and overlay controllers and the shared group list, and passes itself
 * to helper objects for storage, import and overlay taps. Groups come in through importGroup from
 * GPX, KML, GeoJSON or zipped files, go out through writeGpx, and are drawn with icons from
 * getGroupDrawable and getFavoriteDrawable. Listeners hear about changes through the notify
 * methods, and the block groups are copied into the routing nogos by updateNogos.
 */
package com.daltelin.favorite;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Xml;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.daltelin.colorpicker.ColorPickerLibrary;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseIconManager;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.CoreConstants;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.Density;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.IconManager;
import com.daltelin.core.MathUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;
import com.daltelin.geojson.model.GeojsonObject;
import com.daltelin.geojson.model.GeojsonParser;
import com.daltelin.geojson.model.GeojsonPoint;
import com.daltelin.gpx.GpxParser;
import com.daltelin.gpx.WayPoint;
import com.daltelin.kml.KmlParser;
import com.daltelin.kml.WayPointsDescriptor;
import com.daltelin.map.api.IMapController;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.overlay.api.OverlayEventListener;
import com.daltelin.rest.BlockOptions;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.unit.UnitLibrary;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;

import org.xmlpull.v1.XmlSerializer;

import unnamed.ActionContext;
import unnamed.BitmapResourceManager;
import unnamed.DeferredAction;
import unnamed.MapPositionDispatcher;
import unnamed.OverlayTapListener;
import unnamed.TaggedWrapper;

/**
 * Each helper built in the constructor is given this instance, so they all share its fields, and
 * above all the one groups list and overlayIds map.
 */
public final class FavoritesManager {
    /**
     * Held weakly so this manager does not keep a closed activity alive; every use calls get()
     * again instead of caching the activity.
     */
    public final WeakReference<Activity> activityRef;
    /**
     * Copy-on-write, so a listener may add or remove listeners while notifyFavoritesChanged or
     * notifyBackPressed is looping over a snapshot.
     */
    public final CopyOnWriteArrayList favoriteListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList routingListeners = new CopyOnWriteArrayList();
    public final IMapController mapController;
    public final IOverlayController overlayController;
    public final UnitLibrary unitLibrary;
    public final ColorPickerLibrary colorPickerLibrary;
    public final ResourceProxyImpl resourceProxy;
    public final BitmapResourceManager drawableManager;
    /**
     * Maps a group's id to the overlay id that the overlay controller returned for it;
     * removeGroupOverlays and updateOverlaysVisibility look groups up here, and a group with no
     * entry has nothing drawn.
     */
    public final HashMap overlayIds = new HashMap();
    public final TaggedWrapper eventHandler;
    public final ActionContext syncHandler;
    public final FavoriteDatabase storage;
    public final FavoriteDsManager blockUpdater;
    public final FavoriteKeyHandler importer;
    public final OverlayTapListener mapTracker;
    public final OverlayTapListener overlayTracker;
    public final ProgressBar progressBar;
    public final ProgressBar secondaryProgressBar;
    /**
     * Starts below any real timestamp, so the first comparison against a clock value is always
     * later.
     */
    public long lastRefreshTime = Long.MIN_VALUE;
    /**
     * The last task submitted by scheduleRefresh, kept so the next call can cancel it.
     */
    public Future refreshTask;
    /**
     * A single worker thread, so submitted refresh tasks run one after another and never overlap.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Iterators see a snapshot, so the loops below do not throw ConcurrentModificationException
     * when another thread adds a group while they run.
     */
    public final CopyOnWriteArrayList<FavoriteGroup> groups = new CopyOnWriteArrayList<>();
    public OverlayEventListener mapOverlayListener;
    public OverlayEventListener overlayListener;
    public boolean loading;
    public int gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
    /**
     * Import limit per group; the loops in importGroup stop as soon as a group's size equals it,
     * so the default of Integer.MAX_VALUE leaves imports unlimited in practice.
     */
    public int maxFavorites = Integer.MAX_VALUE;

    public FavoritesManager(final Activity activity, final IMapController mapController, final IOverlayController overlayController, final UnitLibrary unitLibrary) {
        this.activityRef = new WeakReference<>(activity);
        this.mapController = mapController;
        this.overlayController = overlayController;
        this.unitLibrary = unitLibrary;
        // The library objects are built before the helpers below, because drawableManager needs
        // resourceProxy and the helpers may read these fields.
        this.colorPickerLibrary = new ColorPickerLibrary((Activity) this.activityRef.get());
        this.resourceProxy = new ResourceProxyImpl(ResourceProxy.class, (Context) this.activityRef.get());
        this.drawableManager = new BitmapResourceManager(this.resourceProxy);

        this.eventHandler = new TaggedWrapper(7, this);
        this.syncHandler = new ActionContext(this);
        this.storage = new FavoriteDatabase(this);
        this.blockUpdater = new FavoriteDsManager(this);
        this.importer = new FavoriteKeyHandler(this);
        this.mapTracker = new OverlayTapListener(this, overlayController, mapController, 0);
        this.overlayTracker = new OverlayTapListener(this, overlayController, mapController, 1);
        // The two spinners take the inverse style on a light theme, and their indeterminate
        // drawables are tinted with the accent color by SRC_IN, which keeps the drawable's shape
        // and replaces its color.
        this.progressBar = new ProgressBar((Context) this.activityRef.get(), null, CoreConstants.THEME_LIGHT ? android.R.attr.progressBarStyleInverse : android.R.attr.progressBarStyle);
        this.progressBar.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(DisplayUtils.getAccentColor(), PorterDuff.Mode.SRC_IN));
        this.secondaryProgressBar = new ProgressBar((Context) this.activityRef.get(), null, CoreConstants.THEME_LIGHT ? android.R.attr.progressBarStyleInverse : android.R.attr.progressBarStyle);
        this.secondaryProgressBar.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(DisplayUtils.getAccentColor(), PorterDuff.Mode.SRC_IN));

        CorePreferences.getStorageFolder((Context) this.activityRef.get());
        // Registered last, so map position callbacks can only arrive after every field above has
        // been assigned.
        this.mapController.addMapPositionListener(new MapPositionDispatcher(0, this));
    }

    public void notifyFavoritesChanged() {
        for (Iterator i = favoriteListeners.iterator(); i.hasNext(); ) {
            ((FavoriteListener) i.next()).favoritesChanged();
        }
    }

    public void notifyBackPressed(boolean live) {
        for (Iterator i = favoriteListeners.iterator(); i.hasNext(); ) {
            ((FavoriteListener) i.next()).onBackPressed(live);
        }
    }

    /**
     * Tells each routing listener that a favorite was picked as a waypoint of the given type; the
     * overlay flag is passed on unchanged.
     */
    public void notifySetWaypoint(Favorite id, Waypoint.Type group, boolean overlay) {
        for (Iterator i = routingListeners.iterator(); i.hasNext(); ) {
            ((RoutingListener) i.next()).onSetWaypoint(id, group, overlay);
        }
    }

    /**
     * Does nothing while FavoriteLayout.lastFavorite is null; otherwise the save runs on a new
     * plain thread and not on the executor, so it does not wait behind a refresh.
     */
    public void exportAsync(OutputStream out, boolean preview) {
        if (FavoriteLayout.lastFavorite == null) {
            return;
        }
        FavoriteSaveTask saveTask = new FavoriteSaveTask(this, out, preview);
        Thread thread = new Thread(saveTask);
        thread.start();
    }

    /**
     * A group with no favorites is not saved; any other group is handed to a task on a new thread,
     * so the caller returns at once.
     */
    public void saveGroupAsync(FavoriteGroup group) {
        if (group.favorites.isEmpty()) {
            return;
        }
        FavoriteTask2 saveTask = new FavoriteTask2(0, this, group);
        Thread thread = new Thread(saveTask);
        thread.start();
    }

    /**
     * Looks for a group by exact, case-sensitive name, skipping block groups, so a block group
     * with the same name is never returned. Creates and saves the group when none matches, and in
     * either case makes sure the returned group is visible and that its visibility is stored.
     */
    public FavoriteGroup getOrCreateGroup(String groupName, boolean overlay) {
        FavoriteGroup ent = null;
        CopyOnWriteArrayList groups_ = this.groups;
        Iterator iterator = groups_.iterator();
        while (iterator.hasNext()) {
            FavoriteGroup e = (FavoriteGroup) iterator.next();
            if (!e.block) {
                if (groupName.equals(e.name)) {
                    ent = e;
                    break;
                }
            }
        }
        FavoriteDatabase storage = this.storage;
        if (ent == null) {
            ent = new FavoriteGroup();
            // The overlay flag picks both the starting color and the icon of a new group; the two
            // choices differ only in these values.
            if (overlay) {
                ent.setColor(-16776961);
                ent.icon = BaseIconManager.convertSvg(ResourceProxy.svg.poi_place_css.name());
            } else {
                ent.setColor(-16777216);
                ent.icon = BaseIconManager.convertSvg(ResourceProxy.svg.poi_emergency_css.name());
            }
            ent.name = groupName;
            // The group joins the shared list before it is stored, so updateGroupIndexes below
            // sees it with the others and writes every group's position, the new one at the end.
            groups_.add(ent);
            // The row id is one above the largest stored in the "grp" table; for example, with
            // groups stored as 1, 2 and 5 the new group gets 6.
            ent.rowid = storage.maxId("grp") + 1L;
            storage.insertGroup(ent);
            storage.updateGroupIndexes(groups_);
        }
        // A found group that was hidden is made visible and only its metadata row is updated; a
        // new group goes through the same step if setColor or the icon did not make it visible.
        if (!ent.visible) {
            ent.visible = true;
            storage.updateGroupMetadata(ent.rowid, ent.getMetadata());
        }
        return ent;
    }

    /**
     * A null width or height means the icon's own size. Block groups always get the block icon
     * tinted with the group color. Bitmap icons are returned at their native size whatever width
     * and height say, and the rest resolve to an SVG by lowercase name, falling back to the star
     * icon.
     */
    public Drawable getGroupDrawable(FavoriteGroup group, Integer width, Integer height) {
        if (group.block) {
            ResourceProxy.svg block_ = ResourceProxy.svg.poi_block_css;
            Density density = block_.density();
            int width_ = (width != null) ? width : block_.width();
            int height_ = (height != null) ? height : block_.height();
            return drawableManager.getDrawable(block_, density, width_, height_, group.getColor(), true);
        }

        // The bitmap lookup uses the normalized icon name; when no bitmap is stored under it, the
        // code falls through to the SVG lookup instead of failing.
        if (IconManager.getInstance().garminAllIcons.contains(group.icon)) {
            ResourceProxy.bitmap resource = IconManager.getInstance().bitmapIcons.get(BaseIconManager.normalizeBitmap(group.icon));
            if (resource != null) {
                return drawableManager.getDrawable(resource);
            }
        }

        ResourceProxy.svg icon_;
        if (group.block) {
            icon_ = ResourceProxy.svg.poi_block_css;
        } else {
            icon_ = IconManager.getInstance().svgIcons.get(group.icon.toLowerCase(Locale.ROOT));
            if (icon_ == null) {
                icon_ = ResourceProxy.svg.poi_star_css;
            }
        }
        int width_ = (width != null) ? width : icon_.width();
        int height_ = (height != null) ? height : icon_.height();
        return drawableManager.getDrawable(icon_, icon_.density(), width_, height_, group.getColor(), true);
    }

    /**
     * Works like getGroupDrawable, but uses the favorite's own icon and color and can scale for
     * map markers. When marker is true the size is multiplied by the overlay's marker scale, so a
     * 24-pixel icon at scale 1.5 is asked for at MathUtils.roundToNearest2 of 36.0; bitmaps are
     * scaled by getScaledDrawable instead.
     */
    public Drawable getFavoriteDrawable(Favorite favorite, Integer width, Integer height, boolean marker) {
        // A favorite in a block group always shows the block icon, whatever icon it holds itself,
        // tinted with the favorite's color and not the group's.
        if (favorite.group.block) {
            ResourceProxy.svg block_ = ResourceProxy.svg.poi_block_css;
            Density density = block_.density();
            int width_ = (width != null) ? width : block_.width();
            int height_ = (height != null) ? height : block_.height();
            return drawableManager.getDrawable(block_, density, width_, height_, favorite.getColor(), true);
        }

        if (IconManager.getInstance().garminAllIcons.contains(favorite.getIcon())) {
            ResourceProxy.bitmap resource = IconManager.getInstance().bitmapIcons.get(BaseIconManager.normalizeBitmap(favorite.getIcon()));
            if (resource != null) {
                return marker ? drawableManager.getScaledDrawable(resource, overlayController.getMarkerScale()) : drawableManager.getDrawable(resource);
            }
        }

        ResourceProxy.svg icon_ = getIconSvg(favorite);
        int width_ = (width != null) ? width : icon_.width();
        int height_ = (height != null) ? height : icon_.height();
        return marker ? drawableManager.getDrawable(icon_, icon_.density(), MathUtils.roundToNearest2(overlayController.getMarkerScale() * width_), MathUtils.roundToNearest2(overlayController.getMarkerScale() * height_), favorite.getColor(), true) : drawableManager.getDrawable(icon_, icon_.density(), width_, height_, favorite.getColor(), true);
    }

    /**
     * Builds a favorite that is in no group and not stored; an empty or null label makes the name
     * the favorite's own map position text.
     */
    public static Favorite createFavorite(double lat, double lon, String label) {
        Favorite favorite = new Favorite();
        favorite.latitude = lat;
        favorite.longitude = lon;
        favorite.name = StringUtils.isEmpty(label) ? favorite.mapPosition() : label;
        return favorite;
    }

    /**
     * Picks a parser by file extension. A name whose extension is not an Extension constant, or
     * has none, makes valueOf throw and is read as GPX. Parse errors are thrown to the caller,
     * while bad color and zoom values are ignored.
     */
    public FavoriteGroup importGroup(InputStream in, String fName) throws Exception {
        Extension extension;
        try {
            extension = Extension.valueOf(FileUtils.getExtension(fName));
        } catch (Exception e) {
            extension = Extension.gpx;
        }
        // Archives are read back through this method, one call per entry with a GPX, GeoJSON or
        // KML extension; only the first group found is returned, and null when no entry gave one.
        if (extension == Extension.gpz || extension == Extension.kmz) {
            // The group of the archive's document, read as a file of the archive's name.
            List<FavoriteGroup> groups = FileUtils.readArchive(in, fName, Arrays.asList(Extension.gpx.name(), Extension.geojson.name(), Extension.kml.name()), (entry, name) -> Collections.singletonList(importGroup(entry, name)));
            return groups.isEmpty() ? null : groups.get(0);
        }
        FavoriteGroup group;
        IResourceProxy resourceProxy = this.resourceProxy;
        Reference activityWeak = this.activityRef;
        // Branches on the enum's ordinal: one case parses GeoJSON, one parses KML, and every other
        // extension, gpx included, uses the GPX parser.
        switch (extension.ordinal()) {
            case 3: {
                // Only point objects become favorites; other GeoJSON geometries are skipped. The
                // "title" and "description" properties give the name and description, with the
                // position text used when the title is empty.
                List geojsonObjects = GeojsonParser.parse(in);
                group = new FavoriteGroup();
                group.name = FileUtils.getBaseName(fName);
                Iterator objectIterator = geojsonObjects.iterator();
                while (objectIterator.hasNext()) {
                    GeojsonObject object = (GeojsonObject) objectIterator.next();
                    if (object instanceof GeojsonPoint) {
                        GeojsonPoint point = (GeojsonPoint) object;
                        Favorite newFav = new Favorite();
                        newFav.latitude = point.getLatitude();
                        newFav.longitude = point.getLongitude();
                        newFav.name = (String) point.getProperties().get("title");
                        if (StringUtils.isEmpty(newFav.name)) {
                            newFav.name = newFav.mapPosition();
                        }
                        newFav.description = (String) point.getProperties().get("description");
                        group.add(newFav);
                        // When the cap is reached a toast shows the imported count over the number
                        // of parsed objects, for example "100 / 250" with maxFavorites at 100, and
                        // the loop stops.
                        if (group.favorites.size() == maxFavorites) {
                            CoreUtils.showToast((Activity) activityWeak.get(), resourceProxy.getString(BaseProxy.string.imported_favorites) + "\n" + StringUtils.mergeText(String.valueOf(group.favorites.size()), " / ", String.valueOf(geojsonObjects.size())));
                            break;
                        }
                    }
                }
            }
            // A GeoJSON file with no points yields null and not an empty group.
            group = group.favorites.isEmpty() ? null : group;
            break;
            case 9: {
                KmlParser kmlParser = new KmlParser();
                kmlParser.parse(in);
                group = new FavoriteGroup();
                group.name = FileUtils.getBaseName(fName);
                // Waypoints from every descriptor the KML parser returns are put into the one
                // group named after the file; a file without waypoints returns an empty group here
                // and not null.
                List _wp = kmlParser.getWayPoints();
                if (_wp != null && !_wp.isEmpty()) {
                    Iterator descriptorIterator = _wp.iterator();
                    while (descriptorIterator.hasNext()) {
                        WayPointsDescriptor kmlPointGroup = (WayPointsDescriptor) descriptorIterator.next();
                        Iterator pointIterator = kmlPointGroup.wayPoints.iterator();
                        while (pointIterator.hasNext()) {
                            WayPoint wayPoint = (WayPoint) pointIterator.next();
                            Favorite newFav = new Favorite();
                            newFav.latitude = wayPoint.getLat();
                            newFav.longitude = wayPoint.getLon();
                            newFav.name = wayPoint.getName();
                            if (StringUtils.isEmpty(newFav.name)) {
                                newFav.name = newFav.mapPosition();
                            }
                            group.add(newFav);
                            if (group.favorites.size() == maxFavorites) {
                                // The total shown in the toast is the size of the current
                                // descriptor only, not the count over all descriptors.
                                CoreUtils.showToast((Activity) activityWeak.get(), resourceProxy.getString(BaseProxy.string.imported_favorites) + "\n" + StringUtils.mergeText(String.valueOf(group.favorites.size()), " / ", String.valueOf(kmlPointGroup.wayPoints.size())));
                                break;
                            }
                        }
                    }
                }
            }
            break;
            default: {
                GpxParser gpx = new GpxParser();
                gpx.parse(in);
                group = new FavoriteGroup();
                // Group settings come from the GPX metadata map under the same keys that writeGpx
                // puts in its metadata extensions, so a file written there is read back with the
                // same name, icon, color, visibility, zoom, navigation and block values.
                Map metadata = gpx.getMetadata();
                String name = (String) metadata.get("name");
                group.name = StringUtils.isEmpty(name) ? FileUtils.getBaseName(fName) : name;
                // A symbol is taken only when it is a known bitmap icon, stored as normalized by
                // normalizeHotspot, or a known SVG icon, stored under its normalized SVG name;
                // unknown symbols leave the group's default icon.
                String sym = BaseIconManager.normalizeHotspot((String) metadata.get("sym"));
                if (!StringUtils.isEmpty(sym)) {
                    if (IconManager.getInstance().garminAllIcons.contains(sym)) {
                        group.icon = sym;
                    } else if (IconManager.getInstance().svgIcons.get(BaseIconManager.normalizeSvg(sym)) != null) {
                        group.icon = BaseIconManager.normalizeSvg(sym);
                    }
                }
                String color = (String) metadata.get("color");
                // A missing or unreadable color throws inside ColorUtils.color and leaves the
                // group's default color.
                try {
                    group.setColor(ColorUtils.color(color));
                } catch (Exception e) {
                }
                // Boolean.parseBoolean yields false for null or any text other than "true", so a
                // GPX file without these keys imports a hidden, non-navigation, non-block group.
                group.visible = Boolean.parseBoolean((String) metadata.get("visible"));
                String zoom = (String) metadata.get("zoom");
                try {
                    // The zoom is clamped to 2 through 20: "25" gives 20, "1" gives 2, and a
                    // missing or non-numeric value throws and keeps the default.
                    group.zoom = Math.min(Math.max(2, Integer.parseInt(zoom)), 20);
                } catch (Exception e) {
                }
                group.navigation = Boolean.parseBoolean((String) metadata.get("navigation"));
                group.block = Boolean.parseBoolean((String) metadata.get("block"));
                List waypoitns = gpx.getWayPoints();
                // A GPX file with no waypoints still returns its group with the metadata settings,
                // unlike GeoJSON, which returns null.
                if (waypoitns == null || waypoitns.isEmpty()) {
                    return group;
                }
                Iterator pointIterator = waypoitns.iterator();
                while (pointIterator.hasNext()) {
                    WayPoint wayPoint = (WayPoint) pointIterator.next();
                    Favorite newFav = new Favorite();
                    newFav.latitude = wayPoint.getLat();
                    newFav.longitude = wayPoint.getLon();
                    newFav.name = wayPoint.getName();
                    if (StringUtils.isEmpty(newFav.name)) {
                        newFav.name = newFav.mapPosition();
                    }
                    newFav.description = wayPoint.getDesc();
                    newFav.website = wayPoint.getLink();
                    // Each waypoint's symbol goes through the same icon checks as the group's, so
                    // an unknown symbol leaves the favorite with its default icon.
                    sym = BaseIconManager.normalizeHotspot(wayPoint.getSym());
                    if (!StringUtils.isEmpty(sym)) {
                        if (IconManager.getInstance().garminAllIcons.contains(sym)) {
                            newFav.setIcon(sym);
                        } else if (IconManager.getInstance().svgIcons.get(BaseIconManager.normalizeSvg(sym)) != null) {
                            newFav.setIcon(BaseIconManager.normalizeSvg(sym));
                        }
                    }
                    if (!StringUtils.isEmpty(wayPoint.getColor())) {
                        try {
                            newFav.setColor(ColorUtils.color(wayPoint.getColor()));
                        } catch (Exception e) {
                        }
                    }
                    // The HDOP value is read as the favorite's radius and cut to an int, so 12.7
                    // becomes 12; writeGpx stores the radius back in the same element.
                    if (wayPoint.hasHdop()) {
                        newFav.setRadius((int) wayPoint.getHdop());
                    }
                    group.add(newFav);
                    if (group.favorites.size() == maxFavorites) {
                        CoreUtils.showToast((Activity) activityWeak.get(), resourceProxy.getString(BaseProxy.string.imported_favorites) + "\n" + StringUtils.mergeText(String.valueOf(group.favorites.size()), " / ", String.valueOf(waypoitns.size())));
                        break;
                    }
                }
            }
        }
        return group;
    }

    /**
     * Builds a group that is not added to the list or stored. Route groups become block groups
     * named from the road blocks string and all others use the favorites string; the name is made
     * unique against the current groups, and navigation is on only for non-block groups.
     */
    public FavoriteGroup createGroup(boolean route) {
        FavoriteGroup group = new FavoriteGroup();
        group.block = route;
        BaseProxy.string name = route ? BaseProxy.string.road_blocks : BaseProxy.string.favorites;
        String name_ = resourceProxy.getString(name);
        group.name = uniqueGroupName(groups, name_);
        group.navigation = !group.block;
        return group;
    }

    /**
     * Cancels any earlier refresh with interrupt before submitting a new one, so at most the
     * latest task is wanted. A submit that fails, for example after the executor was shut down, is
     * logged and refreshTask keeps the earlier, cancelled future.
     */
    public void scheduleRefresh() {
        Future future = refreshTask;
        if (future != null) {
            future.cancel(true);
        }
        try {
            refreshTask = executor.submit(new TaskRunnable(1, this));
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * Does nothing when the group has no overlay recorded; otherwise the overlays are removed
     * first and then the map entry, so a later call for the same group does nothing.
     */
    public void removeGroupOverlays(FavoriteGroup group) {
        Long id = group.id;
        HashMap overlays_ = overlayIds;
        Long overlay = (Long) overlays_.get(id);
        if (overlay == null) {
            return;
        }
        overlayController.removeOverlays(overlay);
        overlays_.remove(group.id);
    }

    /**
     * The flag is set at once on the calling thread, while the visible change is posted through
     * runOnUiThread, so callers on background threads can use it.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        ((Activity) activityRef.get()).runOnUiThread(new DeferredAction(loading, 2, this));
    }

    /**
     * Only groups with a recorded overlay are touched; each is shown or hidden by the group's own
     * isVisible check at the map's current zoom level.
     */
    public static void updateOverlaysVisibility(FavoritesManager fav) {
        for (Iterator i = fav.groups.iterator(); i.hasNext(); ) {
            FavoriteGroup group = (FavoriteGroup) i.next();
            Long id = (Long) fav.overlayIds.get(group.id);
            if (id != null) {
                fav.overlayController.setOverlaysVisible(group.isVisible(fav.mapController.getZoomLevel()), id);
            }
        }
    }

    /**
     * The shared nogo list in BlockOptions is cleared and filled again from scratch, so block
     * groups that were hidden or removed drop out; only visible block groups add one nogo per
     * favorite.
     */
    public void updateNogos() {
        BlockOptions.getInstance().nogos.clear();
        for (Iterator i = groups.iterator(); i.hasNext(); ) {
            FavoriteGroup group = (FavoriteGroup) i.next();
            if (group.block && group.visible) {
                for (Iterator j = group.favorites.iterator(); j.hasNext(); ) {
                    Favorite favorite = (Favorite) j.next();
                    BlockOptions.getInstance().nogos.add(favorite.nogo());
                }
            }
        }
    }

    // Writes the group, or only the given favorites of it, as a GPX document
    public static void writeGpx(FilterOutputStream out, FavoriteGroup group, Favorite... selected) throws IOException {
        // The stream stays open when this returns: the serializer is flushed but not closed, so
        // the caller owns and closes out.
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out, StandardCharsets.UTF_8.name());
        serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        serializer.startDocument("UTF-8", false);
        serializer.startTag(null, "gpx");
        String gpxSchema = "http://www.topografix.com/GPX/1/1";
        serializer.attribute(null, "xmlns", gpxSchema);
        String schemaInstance = "http://www.w3.org/2001/XMLSchema-instance";
        serializer.attribute(null, "xmlns:xsi", schemaInstance);
        String schemaLocation = gpxSchema + " " + "https://www.topografix.com/GPX/1/1/gpx.xsd";
        serializer.attribute(null, "xsi:schemaLocation", schemaLocation);
        serializer.attribute(null, "version", "1.1");
        serializer.attribute(null, "creator", "Cruiser - https://wiki.openstreetmap.org/wiki/Cruiser");
        serializer.startTag(null, "metadata");
        serializer.startTag(null, "name");
        serializer.text(group.name);
        serializer.endTag(null, "name");
        serializer.startTag(null, "extensions");
        // The group settings are written as child elements of this prefixed element inside
        // extensions, which importGroup reads back through GpxParser metadata.
        String ns = "xsi:gpx";
        serializer.startTag(null, ns);
        serializer.startTag(null, "sym");
        serializer.text(group.icon);
        serializer.endTag(null, "sym");
        serializer.startTag(null, "color");
        String color_ = ColorUtils.hexString(group.getColor(), false);
        serializer.text(color_);
        serializer.endTag(null, "color");
        serializer.startTag(null, "visible");
        serializer.text(String.valueOf(group.visible));
        serializer.endTag(null, "visible");
        serializer.startTag(null, "zoom");
        serializer.text(String.valueOf(group.zoom));
        serializer.endTag(null, "zoom");
        serializer.startTag(null, "navigation");
        serializer.text(String.valueOf(group.navigation));
        serializer.endTag(null, "navigation");
        serializer.startTag(null, "block");
        serializer.text(String.valueOf(group.block));
        serializer.endTag(null, "block");
        serializer.endTag(null, ns);
        serializer.endTag(null, "extensions");
        serializer.endTag(null, "metadata");
        // With no favorites passed, or a null array, the whole group is written; otherwise only
        // the passed favorites, in the given order.
        List fav = (selected != null && selected.length > 0) ? Arrays.asList(selected) : group.favorites;
        Iterator favoriteIterator = fav.iterator();
        while (favoriteIterator.hasNext()) {
            Favorite item = (Favorite) favoriteIterator.next();
            serializer.startTag(null, "wpt");
            serializer.attribute(null, "lat", String.valueOf(item.latitude));
            serializer.attribute(null, "lon", String.valueOf(item.longitude));
            serializer.startTag(null, "name");
            serializer.text(item.name);
            serializer.endTag(null, "name");
            if (!StringUtils.isEmpty(item.description)) {
                serializer.startTag(null, "desc");
                serializer.text(item.description);
                serializer.endTag(null, "desc");
            }
            if (!StringUtils.isEmpty(item.website)) {
                serializer.startTag(null, "link");
                serializer.attribute(null, "href", item.website);
                serializer.endTag(null, "link");
            }
            // A point gets sym and color only when they differ from the group's, so a favorite
            // that uses the group's icon and color has neither element.
            if (!item.getIcon().equals(group.icon)) {
                serializer.startTag(null, "sym");
                serializer.text(item.getIcon());
                serializer.endTag(null, "sym");
            }
            // The radius goes into the hdop element, the same one importGroup reads back into
            // setRadius.
            if (item.hasRadius()) {
                serializer.startTag(null, "hdop");
                serializer.text(String.valueOf(item.getRadius()));
                serializer.endTag(null, "hdop");
            }
            if (item.getColor() != group.getColor()) {
                serializer.startTag(null, "extensions");
                serializer.startTag(null, ns);
                serializer.startTag(null, "color");
                String color_2 = ColorUtils.hexString(item.getColor(), false);
                serializer.text(color_2);
                serializer.endTag(null, "color");
                serializer.endTag(null, ns);
                serializer.endTag(null, "extensions");
            }
            serializer.endTag(null, "wpt");
        }
        serializer.endTag(null, "gpx");
        serializer.endDocument();
        serializer.flush();
    }

    /**
     * Block groups always map to the block icon; any other favorite uses its icon name in
     * lowercase, and the star icon when no SVG has that name.
     */
    public static ResourceProxy.svg getIconSvg(Favorite favorite) {
        if (favorite.group.block) {
            return ResourceProxy.svg.poi_block_css;
        }
        ResourceProxy.svg icon_ = IconManager.getInstance().svgIcons.get(favorite.getIcon().toLowerCase(Locale.ROOT));
        return icon_ != null ? icon_ : ResourceProxy.svg.poi_star_css;
    }

    // Appends an increasing number until no group has the name (case-insensitive)
    public static String uniqueGroupName(CopyOnWriteArrayList groups, String name) {
        // A null name is turned into an empty string, so the result is never null.
        name = StringUtils.emptyIfNull(name);
        int iter = 0;
        // A match below jumps back to this label, which enters the inner loop again and raises
        // iter; the inner loop itself never repeats, since it always returns or jumps.
        nextName:
        while (true) {
            while (true) {
                ++iter;
                // The first candidate merges the name with an empty suffix, and later ones with
                // the count; with groups named "Favorites" and "favorites 2", the candidates for 1
                // and 2 both match, so the one for 3 is returned.
                String s = StringUtils.mergeText(name, " ", iter > 1 ? String.valueOf(iter) : "");
                Iterator groupIterator = groups.iterator();
                while (groupIterator.hasNext()) {
                    FavoriteGroup group = (FavoriteGroup) groupIterator.next();
                    String existing = StringUtils.emptyIfNull(group.name);
                    // Both sides are lowercased with Locale.ROOT, so the check ignores case the
                    // same way in every device language.
                    if (existing.toLowerCase(Locale.ROOT).equals(s.toLowerCase(Locale.ROOT))) {
                        continue nextName;
                    }
                }
                return s;
            }
        }
    }

}
