/*
 * Acts as the public facade over one RouteManager built in the constructor. Each call reads or
 * changes the manager's shared state, such as groups, database, track style and the progress flag.
 * initialize schedules the first reload one second later. The class also opens the favorites and
 * load dialogs, moves routes in and out of zip streams, and clears stored data. onActivityResult
 * hands document picker results to background export or import threads. onDestroy stops both
 * thread pools and closes the database, so it belongs at the end of the lifecycle.
 */
package com.daltelin.favorite.route;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.daltelin.chart.ChartLibrary;
import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.RequestCode;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.SQLiteUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.map.api.IMapController;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.rest.DSManager;
import com.daltelin.rest.model.Road;
import com.daltelin.routing.RoutingLibrary;
import com.daltelin.unit.UnitLibrary;
import com.daltelin.unit.UnitUtils;

import java.io.File;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import unnamed.TabBackKeyListener;
import unnamed.ClickListener;
import unnamed.ImportIntentTask;
import unnamed.TaggedWrapper;
import unnamed.DialogController;
import unnamed.FavoriteRouteGroupView;
import unnamed.RouteExportTask;
import unnamed.ExportTask2;
import unnamed.UiUtils;
import unnamed.DismissActionListener;
import unnamed.FavoriteRoutesDialogView;

public final class FavoriteRouteLibrary {

    /**
     * The manager is created here and owned by this library; every public method delegates to it.
     */
    private final RouteManager favoriteRouteManager;

    public FavoriteRouteLibrary(Activity activity, IMapController mapController, IOverlayController overlayController, RoutingLibrary routingLibrary, ChartLibrary chartLibrary, UnitLibrary unitLibrary) {
        this.favoriteRouteManager = new RouteManager(activity, mapController, overlayController, routingLibrary, chartLibrary, unitLibrary);
    }

    /**
     * Null listeners and listeners that are already registered are ignored. The list is
     * copy-on-write, so an iteration in progress keeps working on its snapshot.
     */
    public void addFavoriteRouteListener(FavoriteRouteListener listener) {
        if (listener != null) {
            CopyOnWriteArrayList<FavoriteRouteListener> listeners = favoriteRouteManager.listeners;
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Creates a default group if there is none.
     */
    public void checkFavoriteRoutes() {
        // Acts only when the in-memory group list is empty; the new group is given rowid 1 and
        // index 1 before it is inserted.
        RouteManager manager = favoriteRouteManager;
        if (manager.groups.isEmpty()) {
            RouteGroup group = manager.newGroup();
            group.rowid = 1;
            group.index = 1;
            manager.database.insertGroup(group);
        }
    }

    /**
     * Clear favorite routes.
     */
    public void clearFavoriteRoutes() {
        // For each known group, its routes are deleted by the grp column first, then the group row
        // by id, and finally the in-memory list is emptied.
        RouteManager manager = favoriteRouteManager;
        RouteDatabase database = manager.database;
        CopyOnWriteArrayList<RouteGroup> groups = manager.groups;
        for (RouteGroup group : groups) {
            SQLiteUtils.execSQL(database, "DELETE FROM route WHERE grp = ?", new Object[]{group.rowid});
            SQLiteUtils.execSQL(database, "DELETE FROM grp WHERE id = ?", new Object[]{group.rowid});
        }
        groups.clear();
    }

    public void dialogAddFavoriteRoute(String exportName, Road road, boolean replace) {
        DialogController dialogController = favoriteRouteManager.dialogController;
        dialogController.addRoute(exportName, road, replace);
    }

    /**
     * Returns silently if the activity is gone, and shows a "please wait" toast instead of the
     * dialog while the manager reports work in progress.
     */
    public void dialogFavoriteRoutes() {
        DialogController dialogController = favoriteRouteManager.dialogController;
        RouteManager manager = dialogController.manager;

        Reference<Activity> activityRef = manager.activityRef;
        if (!ContextUtils.isActivityValid(activityRef.get())) {
            return;
        }

        // Wait until current work is terminated
        if (manager.inProgress) {
            CoreUtils.showToast(activityRef.get(), manager.resources.getString(BaseProxy.string.please_wait));
            return;
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());

        FavoriteRoutesDialogView dialogView = new FavoriteRoutesDialogView(manager);
        builder.setView(dialogView);
        builder.setLayout(AlertDialogBuilder.Layout.Fill);
        builder.setNegativeButton(null);
        builder.setNeutralButton(null);
        builder.setOnDismissListener(new DismissActionListener(dialogView, 2, dialogController));
        // The chained assignment stores the same shown dialog in both the controller and the
        // view's dialog holder.
        dialogController.dialog = dialogView.getDialogHolder().dialog = builder.show(true);

        // Custom buttons - keep dialog open
        ClickListener clickListener = new ClickListener(6, dialogController, dialogView);
        // The listener is attached after show because the dialog's buttons exist only once it is
        // shown. It replaces the default handler that would dismiss the dialog.
        dialogView.getDialogHolder().dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(clickListener);

        // Handle back key
        dialogView.getDialogHolder().dialog.setOnKeyListener(new TabBackKeyListener(dialogView, 1));
    }

    /**
     * Writes each route as the entry backup/routes/<group>/<route>.json, with both names passed
     * through validFileName, and skips groups with no routes. A ZipException on one entry skips
     * only that route. Any other exception ends the whole export and is logged, not rethrown.
     */
    public void exportFavoriteRouteGroups(ZipOutputStream zos) {
        RouteManager manager = favoriteRouteManager;

        try {
            CopyOnWriteArrayList<RouteGroup> groups = manager.groups;
            for (RouteGroup group : groups) {
                if (group.routes.isEmpty()) {
                    continue;
                }
                for (FavoriteRoute route : group.routes) {
                    ZipEntry ze = new ZipEntry("backup" + File.separator + "routes" + File.separator + FileUtils.validFileName(group.name) + File.separator + FileUtils.validFileName(route.name) + "." + Extension.json.name());
                    try {
                        zos.putNextEntry(ze);
                    } catch (ZipException e) {
                        // Skip entries that cannot be added, e.g. duplicates
                        continue;
                    }
                    // The route is written while its entry is open, and closeEntry must follow
                    // before the next putNextEntry.
                    manager.writeRoute(zos, route, Extension.json, false, false);
                    zos.closeEntry();
                }
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    public DSManager getDSManager() {
        return favoriteRouteManager.dsManager;
    }

    public int getTrkColor() {
        return favoriteRouteManager.trkColor;
    }

    public float getTrkScale() {
        return favoriteRouteManager.trkScale;
    }

    public int getTrkWidth() {
        return favoriteRouteManager.trkWidth;
    }

    /**
     * Imports only the first route read from the entry; an empty result throws at get(0) and is
     * logged. The target group name is the entry's parent directory, so
     * "backup/routes/Hiking/Loop.json" goes to "Hiking". Groups are matched case-insensitively,
     * with a null name treated as empty.
     */
    public void importFavoriteRoute(ZipInputStream zis, ZipEntry ze) {
        RouteManager manager = favoriteRouteManager;
        CopyOnWriteArrayList<RouteGroup> groups = manager.groups;
        RouteDatabase database = manager.database;
        try {
            List<FavoriteRoute> imported = RouteManager.readRoutes(zis, ze.getName());
            FavoriteRoute route = imported.get(0);
            String importGroupName = new File(ze.getName()).getParentFile().getName();

            boolean imported2 = false;
            for (RouteGroup group : groups) {
                CopyOnWriteArrayList<FavoriteRoute> routes = group.routes;
                if (StringUtils.emptyIfNull(group.name).toLowerCase(Locale.ROOT).equals(StringUtils.emptyIfNull(importGroupName).toLowerCase(Locale.ROOT))) {
                    boolean found = false;
                    for (FavoriteRoute r : routes) {
                        // If an equal route already exists, nothing is written, yet the group
                        // still counts as matched, so no new group is created.
                        if (r.equals(route)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        // Update group
                        group.color = route.color;
                        group.visible = route.visible;
                        group.zoom = route.zoom;
                        database.updateGroupMetadata(group.rowid, group.toJson());
                        // Import route
                        long maxId = database.queryMaxId("route");
                        // The route is renamed if needed so that its name is unique within the
                        // group.
                        route.name = RouteManager.uniqueName(route.name, routes);
                        route.checked = false;
                        route.group = group;
                        routes.add(route);
                        route.rowid = maxId + 1;
                        database.insertRoute(route);
                        manager.refreshGroup(group);
                    }
                    imported2 = true;
                    break;
                }
            }

            if (!imported2) {
                // Create missing group
                long groupId = database.queryMaxId("grp");
                long routeId = database.queryMaxId("route");
                RouteGroup group = new RouteGroup();
                group.name = importGroupName;
                group.color = route.color;
                group.visible = route.visible;
                group.zoom = route.zoom;
                groups.add(group);
                group.rowid = groupId + 1;
                database.insertGroup(group);
                // Called after the group is appended, so the stored order includes the new group.
                database.updateGroupOrder(groups);
                // Import route
                route.checked = false;
                route.group = group;
                group.routes.add(route);
                route.rowid = routeId + 1;
                // The new group holds only this route, so its index is 1.
                route.index = 1;
                database.insertRoute(route);
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * Schedules the first reload one second later on the manager's scheduler; a failure to
     * schedule is only logged. Returns this so calls can be chained.
     */
    public FavoriteRouteLibrary initialize() {
        RouteManager manager = favoriteRouteManager;
        try {
            manager.scheduler.schedule(manager::reload, 1000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return this;
    }

    public boolean isInProgress() {
        return favoriteRouteManager.inProgress;
    }

    public boolean isTrkArrowsEnabled() {
        return favoriteRouteManager.trkArrows;
    }

    public boolean isTrkDashesEnabled() {
        return favoriteRouteManager.trkDashes;
    }

    /**
     * Builds a confirmation dialog: the message is the name, then the description if it is not
     * empty, then the summary in the current units. The positive button runs RouteActionListener
     * with action 1.
     */
    public void loadFavoriteRoute(FavoriteRoute route) {
        RouteManager manager = favoriteRouteManager;
        UnitLibrary unitLibrary = manager.unitLibrary;

        Reference<Activity> activityRef = manager.activityRef;
        if (!ContextUtils.isActivityValid(activityRef.get())) {
            return;
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
        builder.setCustomTitle(DialogUtils.dialogTitle(activityRef.get(), manager.resources.getString(BaseProxy.string.load_route)));
        StringBuilder sb = new StringBuilder();
        sb.append(route.name);
        if (!StringUtils.isEmpty(route.description)) {
            sb.append("\n");
            sb.append(route.description);
        }
        sb.append("\n");
        sb.append(UnitUtils.getLengthDurationText(route.length, route.duration, route.ascend, route.descend, route.unpaved, route.calories, unitLibrary.getUnitSystemLength(), unitLibrary.getUnitSystemAltitude()));
        builder.setMessage(sb.toString());
        builder.setPositiveButton(new RouteActionListener(manager, route, 1));
        builder.setNegativeButton(null);
        ResourceProxy.svg icon = ResourceProxy.svg.icon_directions_css;
        // The icon is tinted with the group color at full alpha (setA to 255), whatever alpha the
        // group color has.
        builder.show(manager.icons.getDrawable(icon, icon.density(), icon.width(), icon.height(),
                Integer.valueOf(ColorUtils.setA(route.group.color, 255)), true));
    }

    /**
     * requestCode is used as an ordinal of RequestCode; an index out of range throws, which is
     * logged, and the method returns. Each case needs RESULT_OK and a result Intent. Output
     * streams open in "wt" mode, which truncates the target document. Exports run on new threads
     * and take their payload from static pending fields; when nothing is pending, no task starts.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TaggedWrapper wrapper = favoriteRouteManager.wrapper;
        RouteManager manager = (RouteManager) wrapper.value;

        Reference<Activity> activityRef = manager.activityRef;
        RequestCode code;
        try {
            code = RequestCode.values()[requestCode];
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return;
        }
        switch (code) {
            case FavoriteRouteDocumentCreate:
                if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                    return;
                }
                Uri uri = data.getData();
                try {
                    OutputStream os = activityRef.get().getContentResolver().openOutputStream(uri, "wt");
                    if (RouteFavoritesHolder.pendingRoute != null) {
                        new Thread(new RouteExportTask(manager, os, true)).start();
                    }
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
                break;
            case FavoriteRouteDocumentOpen:
                // Because && binds tighter than ||, this rejects the result only when both the
                // single Uri and the clip data are missing. Clip data carries multiple selected
                // documents.
                if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null && data.getClipData() == null) {
                    return;
                }
                new Thread(new ImportIntentTask(wrapper, data)).start();
                break;
            case FavoriteRouteGroupDocumentCreate:
                if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                    return;
                }
                uri = data.getData();
                try {
                    OutputStream os = activityRef.get().getContentResolver().openOutputStream(uri, "wt");
                    RouteGroup pendingGroup = FavoriteRouteGroupView.exportGroup;
                    if (pendingGroup != null) {
                        if (!pendingGroup.routes.isEmpty()) {
                            new Thread(new ExportGroupRoutesTask(manager, os, true)).start();
                        }
                    }
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
                break;
            case FavoriteRouteGroupsDocumentCreate:
                if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                    return;
                }
                uri = data.getData();
                try {
                    OutputStream os = activityRef.get().getContentResolver().openOutputStream(uri, "wt");
                    new Thread(new ExportTask2(manager, os)).start();
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
                break;
            case FavoriteRoutesDocumentCreate:
                if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                    return;
                }
                uri = data.getData();
                try {
                    OutputStream os = activityRef.get().getContentResolver().openOutputStream(uri, "wt");
                    List<FavoriteRoute> pendingRoutes = RouteFavoritesHolder.pendingRoutes;
                    if (pendingRoutes != null) {
                        if (!pendingRoutes.isEmpty()) {
                            new Thread(new ExportSelectedRoutesTask(manager, os, true)).start();
                        }
                    }
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
                break;
        }
    }

    /**
     * shutdownNow drops queued tasks and interrupts running ones without waiting for them; the
     * database is closed afterwards, and a failure to close is logged.
     */
    public void onDestroy() {
        RouteManager manager = favoriteRouteManager;
        manager.executor.shutdownNow();
        manager.scheduler.shutdownNow();
        SQLiteOpenHelper database = manager.database;
        try {
            database.close();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * Redraw and reload both call refresh on the manager.
     */
    public void redrawFavoriteRoutes() {
        favoriteRouteManager.refresh();
    }

    public void reloadFavoriteRoutes() {
        favoriteRouteManager.refresh();
    }

    /**
     * A null listener, or one that is not registered, is ignored.
     */
    public void removeFavoriteRouteListener(FavoriteRouteListener listener) {
        if (listener != null) {
            CopyOnWriteArrayList<FavoriteRouteListener> listeners = favoriteRouteManager.listeners;
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Delegates so that the manager decides what a change of the progress flag triggers.
     */
    public FavoriteRouteLibrary setInProgress(boolean inProgress) {
        favoriteRouteManager.setInProgress(inProgress);
        return this;
    }

    public FavoriteRouteLibrary setTrkArrowsEnabled(boolean trkArrows) {
        favoriteRouteManager.trkArrows = trkArrows;
        return this;
    }

    /**
     * The main style gets the color as given, and the alternate style gets its invertGW
     * counterpart.
     */
    public FavoriteRouteLibrary setTrkColor(int trkColor) {
        RouteManager manager = favoriteRouteManager;
        manager.trkColor = trkColor;
        manager.style.color = trkColor;
        manager.altStyle.color = ColorUtils.invertGW(trkColor);
        return this;
    }

    /**
     * The dash length is width × 2 × scale × screen density; width 4, scale 1.5 and density 2 give
     * 24. Turning dashes off sets the dash to 0.
     */
    public FavoriteRouteLibrary setTrkDashesEnabled(boolean trkDashes) {
        RouteManager manager = favoriteRouteManager;
        manager.trkDashes = trkDashes;
        if (trkDashes) {
            float density = UiUtils.getDisplayMetrics2(manager.activityRef.get()).density;
            manager.style.dash = manager.trkWidth * 2 * manager.trkScale * density;
        } else {
            manager.style.dash = 0;
        }
        return this;
    }

    /**
     * The stroke width is width × scale × density; width 4, scale 1.5 and density 2 give 12. The
     * dash length is recomputed only while dashes are enabled.
     */
    public FavoriteRouteLibrary setTrkScale(float trkScale) {
        RouteManager manager = favoriteRouteManager;
        manager.trkScale = trkScale;
        float density = UiUtils.getDisplayMetrics2(manager.activityRef.get()).density;
        if (manager.trkDashes) {
            manager.style.dash = manager.trkWidth * 2 * trkScale * density;
        }
        manager.style.strokeWidth = manager.trkWidth * trkScale * density;
        return this;
    }

    /**
     * Same formulas as setTrkScale, using the new width with the stored scale and the current
     * display density.
     */
    public FavoriteRouteLibrary setTrkWidth(int trkWidth) {
        RouteManager manager = favoriteRouteManager;
        manager.trkWidth = trkWidth;
        float density = UiUtils.getDisplayMetrics2(manager.activityRef.get()).density;
        if (manager.trkDashes) {
            manager.style.dash = trkWidth * 2 * manager.trkScale * density;
        }
        manager.style.strokeWidth = trkWidth * manager.trkScale * density;
        return this;
    }
}
