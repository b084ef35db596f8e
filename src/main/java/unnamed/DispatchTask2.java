/*
 * Runs one of many small one-shot jobs, chosen by the int type in run(), with the owner and
 * argument slots cast to whatever that branch expects. Branches reach into AppCompat and Fragment
 * internals through LibraryCalls reflection, reload POI files, apply map theme, style, overlay and
 * language changes, draw POI search results, trigger rerouting, match favorites along a route, and
 * sort and store favorite lists. Case 22 runs off the UI thread and posts a type 21 task whose
 * owner is the current task, so case 21 reaches the handler through that outer task's owner field.
 * The sorting jobs share one order: sort the list, post a UI refresh, then write the new order to
 * storage.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.fragment.app.FragmentManager;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.MathUtils;
import com.daltelin.core.PoiTypeUtils;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.core.UriUtils;
import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.DownloadListener2;
import com.daltelin.cruiser.MainDownloadAdapter;
import com.daltelin.favorite.Favorite;
import com.daltelin.favorite.FavoriteGroup;
import com.daltelin.favorite.FavoriteListView;
import com.daltelin.favorite.FavoritesManager;
import com.daltelin.favorite.GroupAdapter;
import com.daltelin.favorite.route.FavoriteRouteActionTask;
import com.daltelin.favorite.route.FavoriteRouteAdapter2;
import com.daltelin.favorite.route.RouteComparator;
import com.daltelin.favorite.route.RouteFavoritesHolder;
import com.daltelin.favorite.route.RouteGroup;
import com.daltelin.favorite.route.RouteManager;
import com.daltelin.gpx.Track;
import com.daltelin.map.api.Group;
import com.daltelin.map.mapsforge.RendererType;
import com.daltelin.map.mapsforge.VectorMapSource;
import com.daltelin.map.vtm.MapSource;
import com.daltelin.map.vtm.MapUtils;
import com.daltelin.map.vtm.ZipRenderThemeImpl;
import com.daltelin.navigation.model.Route;
import com.daltelin.navigation.model.RouteFavorite;
import com.daltelin.overlay.api.BaseOverlayItem;
import com.daltelin.overlay.api.ClusterItem;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.rest.model.Address;
import com.daltelin.rest.model.RoadsDescriptor;
import com.daltelin.track.TrackListener;

import java.lang.reflect.Method;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.zip.ZipInputStream;

import org.mapsforge.map.rendertheme.internal.MapsforgeThemes;
import org.oscim.theme.ZipXmlThemeResourceProvider;
import org.oscim.theme.internal.VtmThemes;

/**
 * Runnable that performs one of several small tasks, selected by its type.
 */
public final class DispatchTask2 implements Runnable {


    /**
     * Picks the branch of run(): 0 to 28 have their own cases, and any other value falls to the
     * default, which sorts route favorites with the argument as Comparator.
     */
    public final int type;
    /**
     * Context object, usually the listener, adapter or controller that built the task; its runtime
     * type must match the cast of the chosen branch, or run() throws ClassCastException.
     */
    public final Object owner;
    /**
     * Payload of the branch, such as a Uri, a file list, a theme name, a result list or a
     * Comparator.
     */
    public final Object argument;

    /**
     * All three fields are final, so what a task does is fixed once it is built.
     */
    public DispatchTask2(int type, Object owner, Object argument) {
        this.type = type;
        this.owner = owner;
        this.argument = argument;
    }

    // Takes the argument before the owner.
    public DispatchTask2(int type, Object argument, Object owner, boolean asSecond) {
        this.type = type;
        this.argument = argument;
        this.owner = owner;
    }

    /**
     * Needed because branches cast the untyped argument and fields to generic collections such as
     * ArrayList<String>, List<Address> and CopyOnWriteArrayList<TrackListener>.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // Each case ends with return, so only one job runs per call; a type with no case goes to
        // the default branch.
        switch (type) {
            case 0: {
                // ActionMenuPresenter and its overflow popup are package-private: fields by name
                Object presenter = owner;
                // The popup to show is passed in; the presenter's own fields are read and written
                // by name through LibraryCalls.
                MenuPopupHelper popup = (MenuPopupHelper) argument;
                // The menu mode is changed only when the presenter has a menu, which avoids a
                // NullPointerException on the cast call.
                if (LibraryCalls.get(presenter, "mMenu") != null) {
                    ((MenuBuilder) LibraryCalls.get(presenter, "mMenu")).changeMenuMode();
                }
                View anchor = (View) LibraryCalls.get(presenter, "mMenuView");
                // The popup is shown only while the menu view is attached to a window, because a
                // popup needs a window token from its anchor.
                if (anchor != null && anchor.getWindowToken() != null) {
                    if (popup.tryShow()) {
                        // The presenter keeps the popup as its overflow popup only when tryShow
                        // reports it was shown.
                        LibraryCalls.set(presenter, "mOverflowPopup", popup);
                    }
                }
                // Cleared whether or not the popup showed, so the presenter sees that its posted
                // open runnable has run.
                LibraryCalls.set(presenter, "mPostedOpenRunnable", null);
                return;
            }
            case 1: {
                final Object holder = argument;
                final Object activity = owner;
                // Stores the activity in the holder's currentlyRecreatingToken field by
                // reflection; owner is the activity and argument is the holder.
                LibraryCalls.set(holder, "currentlyRecreatingToken", activity);
                return;
            }
            // Removes the callbacks held in owner from the Application passed as argument.
            case 2: {
                ((Application) argument).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) owner);
                return;
            }
            case 3: {
                final Object activity = argument;
                final Object instanceState = owner;
                try {
                    // Reads the cached Method from a static field of ActivityRecreator; the
                    // three-parameter form, which takes a reason string, is used when present, and
                    // otherwise the two-parameter form.
                    Method stopWithReasonMethod = (Method) LibraryCalls.getStatic("androidx.core.app.ActivityRecreator", "performStopActivity3ParamsMethod");
                    if (stopWithReasonMethod != null) {
                        stopWithReasonMethod.invoke(activity, instanceState, false, "AppCompat recreation");
                    } else {
                        ((Method) LibraryCalls.getStatic("androidx.core.app.ActivityRecreator", "performStopActivity2ParamsMethod")).invoke(activity, instanceState, false);
                    }
                } catch (RuntimeException e) {
                    // Only an exception of exactly class RuntimeException whose message starts
                    // with "Unable to stop" is rethrown; subclasses and other messages are
                    // dropped.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable t) {
                    // Any other failure, such as a missing method or an invocation error, is
                    // logged and the task ends normally.
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                }
                return;
            }
            case 4: {
                final Uri uri = (Uri) argument;
                final RouteChartCallback callback = (RouteChartCallback) owner;
                try {
                    // Mode "wt" opens the target for writing and truncates it, so an existing
                    // document is overwritten rather than appended to.
                    OutputStream out = callback.controller.activityRef.get().getContentResolver().openOutputStream(uri, "wt");
                    String fileName = UriUtils.getFileNameFromUri(callback.controller.activityRef.get(), uri);
                    Extension ext = CorePreferences.getExportFormat(callback.controller.activityRef.get());
                    // CSV goes through exportTrack; any other format goes through exportRoute,
                    // whose route and track inclusion flags come from preferences.
                    if (ext == Extension.csv) {
                        callback.controller.exportTrack(out, fileName, true);
                    } else {
                        callback.controller.exportRoute(out, fileName, ext, false, CorePreferences.getExportRoute(callback.controller.activityRef.get()), CorePreferences.getExportTrack(callback.controller.activityRef.get()), true, true);
                    }
                } catch (Exception e) {
                    // Any failure to open the stream or export is logged and not rethrown, so the
                    // caller sees no error.
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
                return;
            }
            case 5: {
                final Intent intent = (Intent) argument;
                final TaggedWrapper callback = (TaggedWrapper) owner;
                // The document chosen by the user arrives as the intent's data Uri.
                final Uri uri = intent.getData();
                try {
                    // The wrapper's value holds the track controller; the opened stream and the
                    // file name read from the Uri go to importTrack.
                    final TrackController controller = (TrackController) callback.value;
                    controller.importTrack(((Activity) controller.activityRef.get()).getContentResolver().openInputStream(uri), UriUtils.getFileNameFromUri((Activity) controller.activityRef.get(), uri), false);
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
                return;
            }
            case 6: {
                final AppController controller = ((MainDownloadAdapter) owner).host;
                final String[] files = (String[]) argument;
                // A null or empty file list unloads POI data; any other list loads exactly those
                // files.
                if (files == null || files.length == 0) {
                    controller.poiLibrary.unloadPoi();
                } else {
                    controller.poiLibrary.loadPoi(files);
                }
                return;
            }
            case 7: {
                final AppController controller = ((DownloadListener2) owner).controller;
                final String[] files = (String[]) argument;
                // Same rule as case 6, with the controller taken from a download listener instead
                // of an adapter.
                if (files == null || files.length == 0) {
                    controller.poiLibrary.unloadPoi();
                } else {
                    controller.poiLibrary.loadPoi(files);
                }
                return;
            }
            case 8: {
                final AppController controller = ((RoadsCallback) owner).controller;
                final RoadsDescriptor descriptor = (RoadsDescriptor) argument;
                try {
                    // wasEmpty is true only when neither undo nor redo history exists, for example
                    // when no roads have been processed yet.
                    boolean wasEmpty = !(controller.routingLibrary.historyUndoExists() || controller.routingLibrary.historyRedoExists());
                    controller.routingLibrary.processRoads(descriptor, wasEmpty, false, false);
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
                return;
            }
            case 9: {
                final Activity activity = (Activity) argument;
                try {
                    // Puts the text in owner on the system clipboard as plain text with no label;
                    // argument is the activity that supplies the service.
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, (String) owner);
                    clipboard.setPrimaryClip(clip);
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
                return;
            }
            case 10: {
                // Calls complete() on the argument by reflection; owner is used only in the
                // verbose log line.
                LibraryCalls.call(argument, "complete");
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    Log.v("FragmentManager", "Transition for operation " + owner + "has completed");
                }
                return;
            }
            case 11: {
                final ArrayList<String> overlays = (ArrayList<String>) argument;
                final ActionClickListener clickListener = (ActionClickListener) owner;
                final MapActionDialog dialog = (MapActionDialog) clickListener.owner;
                // Builds a new MapSource from the current one, changes it, and then hands it back
                // through setMapSource.
                final MapSource source = new MapSource(dialog.host.mapController.mapSource);
                final String[] styles = (String[]) clickListener.second;
                // The selected spinner position indexes the styles array held in the listener's
                // second slot, so the spinner and the array must list styles in the same order.
                source.style = styles[((StyleSpinnerHolder) clickListener.first).styleSpinner.getSelectedItemPosition()];
                source.overlays = overlays.toArray(new String[0]);
                dialog.host.mapController.setMapSource(source, false);
                // The hill shading cache is cleared after every overlay change made here.
                dialog.host.clearHillShadingCache();
                return;
            }
            case 12: {
                final ArrayList<String> overlays = (ArrayList<String>) argument;
                final ActionClickListener clickListener = (ActionClickListener) owner;
                final DialogHost dialog = (DialogHost) clickListener.owner;
                final VectorMapSource source = new VectorMapSource(dialog.mapController.mapHolder.mapSource);
                // The renderer cache is cleared unless the checks below prove it can be kept.
                boolean clearCache = true;
                // With Renderer1 the cache is always cleared; for other renderers a built-in theme
                // may keep it.
                if (dialog.mapController.rendererType != RendererType.Renderer1) {
                    try {
                        // valueOf throws for a theme that is not a MapsforgeThemes constant, and a
                        // null theme gives a NullPointerException, so the catch leaves clearCache
                        // true in both cases.
                        MapsforgeThemes.valueOf(source.theme);
                        boolean prevContour = false;
                        // A null overlay array counts as having no contour layer.
                        if (source.overlays != null) {
                            for (Object overlay : ContourTags.CONTOUR_LAYERS) {
                                if (Arrays.asList(source.overlays).contains(overlay)) {
                                    prevContour = true;
                                    break;
                                }
                            }
                        }
                        boolean newContour = false;
                        for (Object overlay : ContourTags.CONTOUR_LAYERS) {
                            if (overlays.contains(overlay)) {
                                newContour = true;
                                break;
                            }
                        }
                        // The cache is kept only when contour layers are present both before and
                        // after, or absent both times; for example, adding the first contour layer
                        // to a list that had none clears it.
                        if (prevContour == newContour) {
                            clearCache = false;
                        }
                    } catch (Exception e) {
                        // Not a built-in theme
                    }
                }
                final String[] styles = (String[]) clickListener.second;
                source.style = styles[((StyleSpinnerHolder) clickListener.first).styleSpinner.getSelectedItemPosition()];
                source.overlays = overlays.toArray(new String[0]);
                // Applies the new style and overlays with the clearCache flag decided above.
                dialog.mapController.mapHolder.applyVectorSource(source, false, clearCache);
                return;
            }
            case 13: {
                final String theme = (String) argument;
                final MapActionDialog dialog = ((ChoiceClickListener4) owner).dialog;
                try {
                    final MapSource source = new MapSource(dialog.host.mapController.mapSource);
                    String prevTheme = source.theme;
                    // A name ending in ".xml", in any case, is read as a theme inside a zip file;
                    // splitZipTheme gives the zip path and the entry, and resources are read from
                    // that zip.
                    if (theme.toLowerCase(Locale.ROOT).endsWith("." + Extension.xml.name())) {
                        String[] themePair = MapUtils.splitZipTheme(theme);
                        source.themeFile = new ZipRenderThemeImpl(themePair[0], themePair[1], new ZipXmlThemeResourceProvider(new ZipInputStream(new BufferedInputStream(new FileInputStream(themePair[0])))));
                        // Theme name, style and overlays are cleared because a theme file replaces
                        // the built-in theme.
                        source.theme = null;
                        source.style = null;
                        source.overlays = null;
                    } else {
                        source.theme = theme;
                        source.themeFile = null;
                        boolean prevSpecial = VtmThemes.BIKER.name().equals(source.theme) || "DARK".equals(source.theme) || "INDIGO".equals(source.theme) || VtmThemes.MOTORIDER.name().equals(source.theme);
                        boolean newSpecial = VtmThemes.BIKER.name().equals(prevTheme) || "DARK".equals(prevTheme) || "INDIGO".equals(prevTheme) || VtmThemes.MOTORIDER.name().equals(prevTheme);
                        // Style and overlays are kept only when both the old and the new theme are
                        // among BIKER, DARK, INDIGO and MOTORIDER; a switch from BIKER to DARK
                        // keeps them.
                        if (prevSpecial && newSpecial) {
                            // Don't reset style/overlays
                        } else {
                            // Otherwise the style is reset, and the overlays become
                            // host.themeNames when the new theme is one of those four, or null
                            // when it is not.
                            source.style = null;
                            source.overlays = (VtmThemes.BIKER.name().equals(source.theme) || "DARK".equals(source.theme) || "INDIGO".equals(source.theme) || VtmThemes.MOTORIDER.name().equals(source.theme)) ? dialog.host.themeNames : null;
                        }
                    }
                    dialog.host.mapController.setMapSource(source, false);
                    dialog.host.clearHillShadingCache();
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
                return;
            }
            case 14: {
                final String theme = (String) argument;
                final DialogHost dialog = ((MapLanguageDialogListener) owner).host;
                try {
                    final VectorMapSource source = new VectorMapSource(dialog.mapController.mapHolder.mapSource);
                    String prevTheme = source.theme;
                    // Same flow as case 13, using the Mapsforge classes for theme zip files.
                    if (theme.toLowerCase(Locale.ROOT).endsWith("." + Extension.xml.name())) {
                        String[] themePair = com.daltelin.map.mapsforge.MapUtils.splitZipTheme(theme);
                        source.themeFile = new com.daltelin.map.mapsforge.ZipRenderThemeImpl(themePair[0], themePair[1], new org.mapsforge.map.rendertheme.ZipXmlThemeResourceProvider(new ZipInputStream(new BufferedInputStream(new FileInputStream(themePair[0])))));
                        source.theme = null;
                        source.style = null;
                        source.overlays = null;
                    } else {
                        source.theme = theme;
                        source.themeFile = null;
                        boolean prevSpecial = MapsforgeThemes.BIKER.name().equals(source.theme) || "DARK".equals(source.theme) || "INDIGO".equals(source.theme) || MapsforgeThemes.MOTORIDER.name().equals(source.theme);
                        boolean newSpecial = MapsforgeThemes.BIKER.name().equals(prevTheme) || "DARK".equals(prevTheme) || "INDIGO".equals(prevTheme) || MapsforgeThemes.MOTORIDER.name().equals(prevTheme);
                        if (prevSpecial && newSpecial) {
                            // Don't reset style/overlays
                        } else {
                            source.style = null;
                            // For the four themes the overlays come from the controller's
                            // directionNames, not from the dialog host.
                            source.overlays = (MapsforgeThemes.BIKER.name().equals(source.theme) || "DARK".equals(source.theme) || "INDIGO".equals(source.theme) || MapsforgeThemes.MOTORIDER.name().equals(source.theme)) ? dialog.mapController.directionNames : null;
                        }
                    }
                    // Uses the one-argument setMapSource, and no hill shading cache is cleared
                    // here.
                    dialog.mapController.setMapSource(source);
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
                return;
            }
            case 15: {
                final TrackController controller = ((RecordingMenuController) ((ActionRunnable) owner).menu).host;
                final Track track = (Track) argument;
                // Each listener is told about the new track; iterating a CopyOnWriteArrayList
                // walks a snapshot, so a listener may unregister during the callback without
                // ConcurrentModificationException.
                for (TrackListener listener : (CopyOnWriteArrayList<TrackListener>) controller.listeners) {
                    listener.trackAdded(track);
                }
                return;
            }
            case 16: {
                final ReferenceHolder holder = ((PoiSearchTask) owner).host;
                final PoiSearchManager manager = holder.target;
                final List<Address> addresses = (List<Address>) argument;
                final ResourceManager resourceManager = manager.resourceManager;
                final Reference<Activity> activityRef = manager.activityRef;
                final IOverlayController overlayController = manager.overlayController;
                // With no results, no overlays are changed; the layers are still redrawn.
                if (!addresses.isEmpty()) {
                    // Cluster
                    if (manager.defaultZoom != -1) {
                        // Clustering is set up only when a default zoom is set, -1 meaning none,
                        // with clusters allowed up to that zoom; the returned value is kept in
                        // lastUpdate for the next overlay call.
                        ClusterItem clusterItem = new ClusterItem();
                        clusterItem.maxClusterZoom = manager.defaultZoom;
                        manager.lastUpdate = overlayController.overlayCluster(clusterItem, Group.Markers.order());
                    }

                    List<ExtendedOverlayItem> items = new ArrayList<>();
                    // Default icon
                    ResourceProxy.svg icon = ResourceProxy.svg.poi_place_css;
                    // The default place icon is drawn once, sized from its width and height times
                    // the marker scale, each rounded with roundToNearest2, and tinted with the
                    // highlight color.
                    Bitmap icon2 = CoreUtils.drawableToBitmap(activityRef.get().getApplicationContext().getResources(), resourceManager.getDrawable(icon, icon.density(), MathUtils.roundToNearest2(icon.width() * overlayController.getMarkerScale()), MathUtils.roundToNearest2(icon.height() * overlayController.getMarkerScale()), manager.highlightColor, true));

                    for (Address address : addresses) {
                        // POI icon
                        Bitmap icon1 = icon2;
                        // The icon for the address's tags replaces the default when one exists;
                        // otherwise the shared default bitmap is used.
                        ResourceProxy.svg iconDeclaration = PoiTypeUtils.poiIcon(address.relatedTags);
                        if (iconDeclaration != null) {
                            icon1 = CoreUtils.drawableToBitmap(activityRef.get().getApplicationContext().getResources(), resourceManager.getDrawable(iconDeclaration, iconDeclaration.density(), MathUtils.roundToNearest2(iconDeclaration.width() * overlayController.getMarkerScale()), MathUtils.roundToNearest2(iconDeclaration.height() * overlayController.getMarkerScale()), manager.highlightColor, true));
                        }

                        // Place
                        ExtendedOverlayItem place = new ExtendedOverlayItem(address.latitude, address.longitude, icon1, 0.5f, 0.5f, manager.defaultZoom != -1);
                        // The description grows with phone, opening hours and website, each joined
                        // by "<br>" only when text comes before it; an empty description with only
                        // a phone becomes just the phone number.
                        place.title = address.name;
                        place.description = address.getDescription();
                        if (!StringUtils.isEmpty(address.phone)) {
                            place.description += (StringUtils.isEmpty(place.description) ? "" : "<br>") + address.phone;
                        }
                        if (!StringUtils.isEmpty(address.openinghours)) {
                            place.description += (StringUtils.isEmpty(place.description) ? "" : "<br>") + address.openinghours;
                        }
                        if (!StringUtils.isEmpty(address.website)) {
                            place.description += (StringUtils.isEmpty(place.description) ? "" : "<br>") + StringUtils.ellipsize(address.website);
                        }
                        String subDescription = address.getSubDescription();
                        if (!StringUtils.isEmpty(subDescription)) {
                            place.subDescription = subDescription;
                        }
                        // The Address stays on the item so event handling can get back to the
                        // search result.
                        place.relatedObject = address;
                        items.add(place);
                    }
                    // Items are sorted before they go to the overlay controller.
                    BaseCoreUtils.sort(items, new SortComparator(21));

                    // Overlays
                    overlayController.setOverlayEventListener(manager.lastUpdate = overlayController.overlayPoints(items, Group.Markers.order(), manager.lastUpdate), manager.poiSource);
                }
                // Runs for empty and non-empty results alike.
                holder.target.mapController.redrawLayers();
                return;
            }
            case 17: {
                final String language = (String) argument;
                final DialogHost dialog = ((MapLanguageDialogListener) owner).host;
                final VectorMapSource source = new VectorMapSource(dialog.mapController.mapHolder.mapSource);
                // Only the language changes; the cache is cleared only when the renderer is
                // Renderer1.
                source.language = language;
                dialog.mapController.mapHolder.applyVectorSource(source, false, dialog.mapController.rendererType == RendererType.Renderer1);
                return;
            }
            case 18: {
                final String language = (String) argument;
                final MapActionDialog dialog = ((ChoiceClickListener4) owner).dialog;
                final MapSource source = new MapSource(dialog.host.mapController.mapSource);
                // Same language change for a MapSource, followed by clearing the hill shading
                // cache.
                source.language = language;
                dialog.host.mapController.setMapSource(source, false);
                dialog.host.clearHillShadingCache();
                return;
            }
            case 19: {
                final com.daltelin.download.Downloader downloader = (com.daltelin.download.Downloader) argument;
                // Only the first fetched item is queued; an empty result queues nothing.
                ArrayList<DownloadItem> result = com.daltelin.download.DownloadUtils.fetchItems(downloader, downloader.uri);
                if (!result.isEmpty()) {
                    ((com.daltelin.download.DownloadController2) owner).downloadRegistry.enqueueDownload(result.get(0));
                }
                return;
            }
            case 20: {
                final NavigationEventHandler handler = (NavigationEventHandler) owner;
                final NavigationManager navigationManager = (NavigationManager) argument;
                // Reroutes only while rerouting is enabled, a refetch is running, and the route
                // mode is not 3.
                if (navigationManager.reroutingEnabled && handler.refetchRunning && handler.routeMode != 3) {
                    // getClass() throws a NullPointerException when statsManager is null, before
                    // any reroute starts.
                    navigationManager.statsManager.getClass();
                    if (BaseCoreConstants.DEBUG) {
                        BaseCoreConstants.LOGGER.fine("Refetching route!");
                    }
                    handler.reroute(handler.refetchIndex);
                }
                return;
            }
            case 21: {
                // Owner is the task built in case 22, whose own owner is the navigation handler.
                final NavigationEventHandler handler = (NavigationEventHandler) ((DispatchTask2) owner).owner;
                // Old favorite markers are removed before the new list is drawn, so markers from
                // earlier runs do not pile up.
                handler.navState.primaryDsManager.removeOverlays();
                handler.navState.primaryDsManager.overlay((ArrayList) argument);
                handler.navState.mapController.redrawLayers();
                return;
            }
            case 22: {
                // Start time for the timing shown in the debug log.
                final long t0 = System.currentTimeMillis();
                final Route route = (Route) argument;
                final NavigationManager navigationManager = ((NavigationEventHandler) owner).navState;
                // Widens the route's bounding box by the nearby favorite distance, so favorites
                // just outside the route's extent are included.
                double[] boundingBox = CoordinateUtils.extendBoundingBox(route.getBoundingBox(), navigationManager.modelLibrary.getNearbyFavoriteDistance());
                // A null name asks the data source for entries inside the box alone; null or empty
                // results end the job early.
                List<Address> routeFavorites = navigationManager.primaryDsManager.getFromLocationName((String) null, boundingBox);
                if (routeFavorites == null || routeFavorites.isEmpty()) {
                    if (BaseCoreConstants.DEBUG) {
                        BaseCoreConstants.LOGGER.info("Nearby favorites: 0");
                    }
                    return;
                }
                Route routeInternal = navigationManager.modelLibrary.getRoute();
                if (routeInternal == null) {
                    return;
                }
                // The route's hash must still equal the stored routeFavoritesHash; if the route
                // changed during the query, the results are dropped.
                if (routeInternal.hashCode() != NavigationEventHandler.routeFavoritesHash) {
                    if (BaseCoreConstants.DEBUG) {
                        BaseCoreConstants.LOGGER.warning("Nearby favorites: Route has changed");
                    }
                    return;
                }
                // The debug log then compares the size of the route's favorites with the number of
                // candidates found.
                navigationManager.modelLibrary.processFavorites(routeFavorites);
                if (BaseCoreConstants.DEBUG) {
                    BaseCoreConstants.LOGGER.info("Nearby favorites: " + routeInternal.getFavorites().size() + " / " + routeFavorites.size() + "  [" + (System.currentTimeMillis() - t0) + " ms]");
                }
                final ArrayList items = new ArrayList<>();
                for (RouteFavorite favorite : routeInternal.getFavorites()) {
                    items.add(favorite.getAddress());
                }
                // Drawing happens on the UI thread in a type 21 task that gets this task as owner
                // and the addresses as argument.
                navigationManager.activityRef.get().runOnUiThread(new DispatchTask2(21, this, items));
                return;
            }
            case 23: {
                this.refreshOverlays();
                return;
            }
            case 24: {
                this.shareFavoriteGpx();
                return;
            }
            case 25: {
                this.sortFavoriteGroups();
                return;
            }
            case 26: {
                this.shareFavorite();
                return;
            }
            case 27: {
                this.sortRouteFavoriteGroups();
                return;
            }
            case 28: {
                this.sortRouteFavorites();
                return;
            }
            default: {
                // Sorts the adapter's routes with the given Comparator, posts a refresh to the UI
                // thread, and then stores the new order in the database.
                final RouteFavoritesHolder holder = (RouteFavoritesHolder) this.owner;
                final FavoriteRouteAdapter2 adapter = holder.adapter;
                BaseCoreUtils.sort(adapter.routes, (Comparator) argument);
                final RouteManager manager = holder.manager;
                manager.activityRef.get().runOnUiThread(new FavoriteRouteActionTask(3, this));
                manager.database.updateRouteOrder(adapter.routes);
            }
        }
    }

    private void refreshOverlays() {
        // Owner is a TaskRunnable whose third slot holds the navigation handler.
        final NavigationEventHandler handler = (NavigationEventHandler) ((TaskRunnable) this.owner).third;
        // The secondary data source may be absent; then nothing is removed or redrawn.
        if (handler.navState.secondaryDsManager != null) {
            handler.navState.secondaryDsManager.removeOverlays();
            handler.navState.secondaryDsManager.overlay((ArrayList) this.argument);
            handler.navState.mapController.redrawLayers();
        }
    }

    private void shareFavoriteGpx() {
        FavoritesManager favoritesManager = ((FavoriteListView) this.owner).manager;
        // If creating the file or the stream throws, the error is logged and nothing is shared.
        try {
            // The shared file is named after the group, with the gpx extension.
            File file = ContextUtils.fileToShare(favoritesManager.activityRef.get(), ((FavoriteGroup) this.argument).name, com.daltelin.core.Extension.gpx);
            OutputStream out = new FileOutputStream(file);
            // The stream is handed to the export task, which runs before the share and only when
            // a group is selected. This method doesn't close it.
            if (FavoriteListView.selectedGroup != null) {
                new FavoriteExportTask(favoritesManager, out, false).run();
            }
            // Share
            ContextUtils.shareFile(favoritesManager.activityRef.get(), "com.daltelin.cruiser.fileprovider", file);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * Sorts the groups in place, posts a refresh on the UI thread, marks the groups as changed,
     * and saves the new indexes to storage.
     */
    private void sortFavoriteGroups() {
        final FavoriteListView view = (FavoriteListView) this.owner;
        final GroupAdapter adapter = view.adapter;
        BaseCoreUtils.sort(adapter.groups, (Comparator) this.argument);
        final FavoritesManager manager = view.manager;
        manager.activityRef.get().runOnUiThread(new ActionRunnable(22, this));
        view.groupsChanged = true;
        manager.storage.updateGroupIndexes(adapter.groups);
    }

    private void shareFavorite() {
        // Owner is the favorites manager and argument is the favorite whose name names the file.
        final FavoritesManager favoritesManager = (FavoritesManager) this.owner;
        try {
            File file = ContextUtils.fileToShare(favoritesManager.activityRef.get(), ((Favorite) this.argument).name, com.daltelin.core.Extension.gpx);
            OutputStream out = new FileOutputStream(file);
            // The export is started with exportAsync before the file is passed to the share call.
            favoritesManager.exportAsync(out, false);

            // Share
            ContextUtils.shareFile(favoritesManager.activityRef.get(), "com.daltelin.cruiser.fileprovider", file);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * Same order as the favorite groups: sort, post a UI refresh, mark the view, then save the
     * group order.
     */
    private void sortRouteFavoriteGroups() {
        final FavoriteRouteGroupView view = (FavoriteRouteGroupView) this.owner;
        final RouteListAdapter adapter = view.adapter;
        BaseCoreUtils.sort(adapter.items, (Comparator) this.argument);
        final RouteManager manager = view.routeParams;
        manager.activityRef.get().runOnUiThread(new ActionRunnable(26, this));
        view.initialized = true;
        manager.database.updateGroupOrder(adapter.items);
    }

    private void sortRouteFavorites() {
        final RouteGroup group = (RouteGroup) this.argument;
        final CopyOnWriteArrayList routes = group.routes;
        // Sort according to the group's sort order
        switch (LayoutParamsFactory.ordinal(group.sortOrder)) {
            case 0:
                BaseCoreUtils.sort(routes);
                break;
            case 1:
                BaseCoreUtils.sort(routes, Collections.reverseOrder());
                break;
            case 2:
                BaseCoreUtils.sort(routes, new RouteComparator(1));
                break;
            case 3:
                BaseCoreUtils.sort(routes, new RouteComparator(2));
                break;
            case 4:
                BaseCoreUtils.sort(routes, new RouteComparator(3));
                break;
            case 5:
                BaseCoreUtils.sort(routes, new RouteComparator(4));
                break;
        }
        // The order is saved in every case, even when no sort ran.
        final RouteManager manager = (RouteManager) this.owner;
        manager.database.updateRouteOrder(routes);
    }
}
