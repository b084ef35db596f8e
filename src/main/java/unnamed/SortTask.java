/*
 * A dispatcher runnable: kind selects one of many small jobs, owner is the object the job acts on,
 * and path is its argument. Each case casts owner and path to its own types, so a wrong pairing
 * throws ClassCastException. Kinds 1, 3 and 5 sort on the calling thread and post only the redraw
 * to the UI thread. Cases that touch views directly (8, 9, 23) must run on the UI thread. Kinds
 * with no case do nothing.
 */
package unnamed;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.Extension;
import com.daltelin.profile.Profile;
import com.daltelin.profile.ProfileImporter;
import com.daltelin.profile.ProfileListView;
import com.daltelin.profile.ProfileManager;

import java.util.logging.Level;

/**
 * Work item chosen by kind, carrying its owner and one value. MainActivity hands itself over in
 * one (ModeRoutingAdapter mode 3, TaskRunnable kinds 11 and 12), which only read owner.
 */
public final class SortTask implements Runnable {
    /**
     * Selects the case in run.
     */
    public final int kind;
    /**
     * The object the case acts on; each case casts it to its own type.
     */
    public final Object owner;
    /**
     * Despite its name, this is the case's argument: a list, bounds array, status, comparator or
     * model object.
     */
    public final Object path;

    public SortTask(int kind, Object owner, Object path) {
        this.kind = kind;
        this.owner = owner;
        this.path = path;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 11: {
                // Parsed ITN items are shown like imported GPX waypoints: handed to the routing listeners.
                com.daltelin.routing.RouteController router = ((RouteController) owner).router;
                java.util.List<com.daltelin.gpx.WayPoint> wayPoints = new java.util.ArrayList<>();
                // path must be a list of ItnItem. Each item becomes a WayPoint with its location
                // and its description as the name, in list order.
                for (Object o : (java.util.List) path) {
                    com.daltelin.itn.ItnItem item = (com.daltelin.itn.ItnItem) o;
                    com.daltelin.gpx.WayPoint wayPoint = new com.daltelin.gpx.WayPoint();
                    wayPoint.setLocation(item.getLatitude(), item.getLongitude());
                    wayPoint.setName(item.getDescription());
                    wayPoints.add(wayPoint);
                }
                // Every listener receives the same waypoint list and an empty track list.
                for (com.daltelin.routing.RoutingListener listener : router.routingListeners)
                    listener.waypointsTracksAdded(wayPoints, new java.util.ArrayList<>());
                break;
            }
            case 12:
                ((RouteController) owner).router.mapController.setPositionByBounds((double[]) path);
                break;
            case 13:
                // Tracks imported with "No calculation" (RouteImporter2.routeWaypoints): their roads
                // become the planned route, as RoadsDescriptorRunnable sets them for RouteImporter.
                ((RouteImporter2) owner).params.applyDescriptor((com.daltelin.rest.model.RoadsDescriptor) path, true, true, true);
                break;
            case 15: {
                // The observed value, mapped on the task thread, goes on to the result when it
                // differs from the last one handed on (deduplicated mapping, source is the lock).
                MediatorObserver observer = (MediatorObserver) owner;
                // Locking on source makes the map, compare and post sequence atomic, so two tasks
                // cannot both post the same value or leave lastValue out of order.
                synchronized (observer.source) {
                    Object value = observer.mapper.apply(path);
                    // This comparison is null-safe. If the last value was "a", a new "a" posts
                    // nothing, a new "b" posts "b", and a new null posts null; null after null
                    // posts nothing.
                    if (value != null ? !value.equals(observer.lastValue) : observer.lastValue != null) {
                        observer.lastValue = value;
                        // postValue hands the value to the main thread, so this case can run on
                        // any thread. If several posts arrive before the main thread runs,
                        // observers see only the latest.
                        observer.result.postValue(value);
                    }
                }
                break;
            }
            case 6:
                // The address ReverseGeocodeTask found for a point, marked on the map.
                ((ReverseGeocodeTask) owner).owner.showAddresses(java.util.Collections.singletonList((com.daltelin.rest.model.Address) path));
                break;
            case 7:
                // The offline POIs PoiSearchTask2 found near a point, shown by the POI data source.
                ((PoiSearchTask2) owner).layer.host.offlinePoiManager.overlay((java.util.List) path);
                break;
            case 8:
                // The HUD panels follow the navigation status (NavigationManager.setNavigationStatus).
                ((NavigationHud) owner).hudBindingHolder.updateForStatus((com.daltelin.navigation.NavigationStatus) path);
                break;
            case 9: {
                // A new route while navigating: the centre button shows the navigation type (play
                // for static browsing, as setDisplayScaleButtons draws it) and the panels follow it.
                NavigationHud hud = (NavigationHud) owner;
                NavigationButtonsView buttons = hud.hudBindingHolder.routeButtons;
                // Any navigation type other than Static gets the navigation icon.
                buttons.centerButton.setImageDrawable(buttons.createIconDrawable(path == com.daltelin.navigation.model.NavigationType.Static
                        ? com.daltelin.core.ResourceProxy.svg.ic_play_arrow : com.daltelin.core.ResourceProxy.svg.ic_navigation, false));
                // The status is read from the manager, not from path, because path holds the
                // navigation type in this case.
                hud.hudBindingHolder.updateForStatus(hud.state.navigationStatus);
                break;
            }
            case 10: {
                // Auto zoom by distance (type Distance or SpeedDistance), unless the user's zoom
                // blocks it: in to the maximum as the next turn nears, out to the minimum past it.
                NavigationManager manager = ((NavigationHud) owner).state;
                com.daltelin.navigation.model.DistanceCommand command = (com.daltelin.navigation.model.DistanceCommand) path;
                // Zoom is skipped when auto zoom is off, when its type is Speed, or while the map
                // reports auto zoom as blocked.
                if (manager.autoZoomEnabled && manager.autoZoomType != com.daltelin.navigation.AutoZoomType.Speed && !manager.mapController.isAutoZoomBlocked()) {
                    // Integer.MIN_VALUE means there is no next turn. A distance of 250 zooms to
                    // maxZoom, while MIN_VALUE zooms to minZoom.
                    manager.mapController.setZoom(command.getNextTurnDistanceMeters() != Integer.MIN_VALUE ? manager.maxZoom : manager.minZoom);
                }
                break;
            }
            case 21: {
                // VTM auto-centre, posted by MapViewWrapper autoCenterDelay seconds after a pan
                // while following: the map goes back onto the last fix, as the position button.
                LocationManager2 tracker = ((MapScreen) path).locationTracker;
                // If following was turned off during the delay, or there is no fix yet, the map
                // stays where the user panned it.
                if (tracker.following && tracker.location != null) {
                    tracker.centerLocation();
                }
                break;
            }
            case 22: {
                // The same for the mapsforge map, posted by TouchInterceptMapView.
                LocationMarkerLayer locationHandler = ((MapController2) path).locationHandler;
                // The same rule applies here: no recentring unless the handler is enabled and has
                // a location.
                if (locationHandler.enabled && locationHandler.location != null) {
                    locationHandler.centerMap();
                }
                break;
            }
            case 23: {
                // A vector source's attribution, as AttributionRunnable shows a raster one's: map
                // files hold OpenStreetMap data.
                String attribution = ((com.daltelin.map.mapsforge.VectorMapSource) path).attribution;
                ((com.daltelin.map.mapsforge.MapController) owner).settings.infoLabel.setText(
                        !com.daltelin.core.StringUtils.isEmpty(attribution) ? attribution : "© OpenStreetMap contributors");
                break;
            }
            case 28: {
                // Several imported profiles went in as one block after the importer's position.
                ProfileImporter importer = (ProfileImporter) owner;
                // Example: an importer at position 4 inserting 3 profiles notifies rows 5, 6 and
                // 7.
                importer.screen.adapter.notifyItemRangeInserted(importer.position + 1, ((java.util.List) path).size());
                break;
            }
            case 29: {
                // Profile menu "Share": the profile as a json file, handed to the share chooser.
                ProfileManager manager = ((ProfileListView) owner).manager;
                Profile profile = (Profile) path;
                try {
                    // The file is named after the profile and has the json extension.
                    java.io.File file = ContextUtils.fileToShare(manager.activityRef.get(), manager.getProfileName(profile), Extension.json);
                    // run() executes on this thread, so the file is fully written before it is
                    // shared.
                    new ProfileExporter(manager, new java.io.FileOutputStream(file), profile, false).run();
                    ContextUtils.shareFile(manager.activityRef.get(), "com.example.cruiser.fileprovider", file);
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
                break;
            }
            case 0: {
                // Track group "Share" (TrackMenuClickListener): the group as the zip its export
                // writes, handed to the share chooser. MainActivity's SortTask(0) is only a holder.
                if (owner instanceof TrackGroupView) {
                    com.daltelin.favorite.track.FavoriteManager manager = ((TrackGroupView) owner).manager;
                    // The group is stored in the static exportGroup before the export runs;
                    // GroupTracksExport is given no group argument.
                    TrackGroupView.exportGroup = (com.daltelin.favorite.track.TrackGroup) path;
                    try {
                        java.io.File file = ContextUtils.fileToShare(manager.activityRef.get(), TrackGroupView.exportGroup.name, Extension.zip);
                        // The export runs on this thread, so the zip is complete before shareFile.
                        new com.daltelin.favorite.track.GroupTracksExport(manager, new java.io.FileOutputStream(file), false).run();
                        ContextUtils.shareFile(manager.activityRef.get(), "com.example.cruiser.fileprovider", file);
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    }
                }
                break;
            }
            case 1: {
                // Track groups "Sort" (SortOrderClickListener): the group list by name, redrawn
                // and its order stored, as DispatchTask2 sorts the route groups.
                TrackGroupView view = (TrackGroupView) owner;
                // The list is sorted in place on this thread; only the redraw is posted to the UI
                // thread.
                BaseCoreUtils.sort(view.adapter.groups, (java.util.Comparator<com.daltelin.favorite.track.TrackGroup>) path);
                // notifyItemRangeChanged covers every row, because sorting moves rows without
                // changing their count.
                view.manager.activityRef.get().runOnUiThread(() -> view.adapter.notifyItemRangeChanged(0, view.adapter.groups.size()));
                // The order is saved from the sorted list, so the stored order matches what is
                // displayed.
                view.manager.database.saveGroupOrder(view.adapter.groups);
                break;
            }
            case 3: {
                // Tracks list "Sort" (TrackSortClickListener): the shown group's tracks in the
                // chosen order (null: by name), redrawn and stored.
                com.daltelin.favorite.track.FavoriteTrackView view = (com.daltelin.favorite.track.FavoriteTrackView) owner;
                java.util.List<com.daltelin.favorite.track.FavoriteTrack> tracks = view.adapter.tracks;
                BaseCoreUtils.sort(tracks, (java.util.Comparator<com.daltelin.favorite.track.FavoriteTrack>) path);
                view.host.activityRef.get().runOnUiThread(() -> view.adapter.notifyItemRangeChanged(0, tracks.size()));
                // The same order is saved after the redraw is posted.
                view.host.database.saveTrackOrder(tracks);
                break;
            }
            case 4:
                // Favourites list "Share" of one favourite, as FavoriteLibrary.shareFavorite.
                new DispatchTask2(26, ((com.daltelin.favorite.FavoriteLayout) owner).owner, ((java.util.List) path).get(0)).run();
                break;
            case 5: {
                // Favourites list "Sort" (FavoriteSortListener): the shown group in the chosen
                // order (null: natural order, by name), redrawn and stored, as FavoriteTask2
                // re-sorts a group by distance.
                com.daltelin.favorite.FavoriteLayout layout = (com.daltelin.favorite.FavoriteLayout) owner;
                java.util.List<com.daltelin.favorite.Favorite> favorites = layout.adapter.favorites;
                BaseCoreUtils.sort(favorites, (java.util.Comparator<com.daltelin.favorite.Favorite>) path);
                layout.owner.activityRef.get().runOnUiThread(() -> layout.adapter.notifyItemRangeChanged(0, favorites.size()));
                // The stored indexes follow the new list order.
                layout.owner.storage.updateFavoriteIndexes(favorites);
                break;
            }
            // Any other kind does nothing.
            default:
                break;
        }
    }
}
