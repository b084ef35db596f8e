/*
 * Favorite and road-block handling is exposed to the app through one facade that forwards every
 * call to a single FavoritesManager built in the constructor and shared by all methods. That
 * manager holds the in-memory list of groups, the SQLite storage, the listener lists, the
 * executors and a reference to the activity. Changes are made to the in-memory groups and to the
 * database rows together, with new row ids taken as the current maximum id plus one. Dialog
 * methods build an AlertDialogBuilder whose buttons are bound to the manager's syncHandler. Export
 * and import open a document picker, and onActivityResult later starts background threads to do
 * the work. initialize schedules the first load, and onDestroy stops the executors and closes the
 * database.
 */
package com.daltelin.favorite;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.KeyEvent;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseIconManager;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.IconManager;
import com.daltelin.core.RequestCode;
import com.daltelin.core.SQLiteUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.gpx.WayPoint;
import com.daltelin.map.api.IBaseMapController;
import com.daltelin.map.api.IMapController;
import com.daltelin.map.api.Position;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.overlay.api.OverlayEventListener;
import com.daltelin.rest.DSManager;
import com.daltelin.unit.UnitLibrary;

import java.io.File;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import unnamed.ActionContext;
import unnamed.BackPressClickListener;
import unnamed.AppUtils;
import unnamed.DispatchTask2;
import unnamed.ClickListener;
import unnamed.DialogClickListener7;
import unnamed.DismissActionListener;
import unnamed.FavoriteEditView;
import unnamed.FavoriteDialogListener;
import unnamed.FavoriteExportTask;
import unnamed.FavoriteExportTask2;
import unnamed.FavoriteTabHost;
import unnamed.ImportFilesTask;
import unnamed.LayoutParamsFactory;
import unnamed.PositionDialogListener;
import unnamed.RadiusEditorLayout;
import unnamed.RangeDialogView;
import unnamed.TabBackKeyListener;
import unnamed.TaggedWrapper;

/**
 * Holds no state of its own beyond the manager, so two instances never share groups or storage.
 */
public final class FavoriteLibrary {

    /**
     * Created once per instance. Every read and every write below goes through it, including the
     * CopyOnWriteArrayList collections that listeners and dialogs iterate.
     */
    private final FavoritesManager mManager;

    public FavoriteLibrary(Activity activity, IMapController mapController, IOverlayController overlayController, UnitLibrary unitLibrary) {
        mManager = new FavoritesManager(activity, mapController, overlayController, unitLibrary);
    }

    /**
     * Add quick favorite.
     */
    public void addFavorite(Favorite favorite) {
        FavoritesManager manager = mManager;
        // Reuses the group named after the localized quick-favorites string, or creates it. The
        // second argument differs from the imported-favorites call in addFavorites.
        FavoriteGroup group = manager.getOrCreateGroup(manager.resourceProxy.getString(BaseProxy.string.quick_favorites), false);
        group.add(favorite);
        FavoriteDatabase storage = manager.storage;
        // The id is chosen here, not by the database. For example, if the largest id in table
        // favorite is 41, this favorite gets 42. The favorite is added to the group before its row
        // is inserted.
        favorite.rowid = storage.maxId("favorite") + 1;
        storage.insertFavorite(favorite);
        // Runs after both the in-memory add and the row insert, so the saved group already
        // contains the new favorite.
        manager.saveGroupAsync(group);
    }

    /**
     * Add listener for Favorite events.
     */
    public void addFavoriteListener(FavoriteListener favoriteListener) {
        CopyOnWriteArrayList<FavoriteListener> favoriteListeners = mManager.favoriteListeners;
        // A null listener or one already registered is ignored, so a listener added twice is still
        // notified once.
        if (favoriteListener != null && !favoriteListeners.contains(favoriteListener))
            favoriteListeners.add(favoriteListener);
    }

    /**
     * Add import favorites.
     */
    public void addFavorites(List<WayPoint> wayPoints) {
        final FavoritesManager manager = mManager;
        final IResourceProxy resourceProxy = manager.resourceProxy;
        final FavoriteDatabase storage = manager.storage;
        // A null or empty list returns at once, without creating the imported-favorites group.
        if (wayPoints != null && !wayPoints.isEmpty()) {
            // Each waypoint goes into the single group named by the localized imported-favorites
            // string, which is created if it is missing.
            FavoriteGroup group = manager.getOrCreateGroup(resourceProxy.getString(BaseProxy.string.imported_favorites), true);
            Favorite favorite;
            List<Favorite> found = new ArrayList<>();
            for (WayPoint wpt : wayPoints) {
                // Use current time as fallback name
                if (StringUtils.isEmpty(wpt.getName()))
                    wpt.setName(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
                favorite = FavoritesManager.createFavorite(wpt.getLat(), wpt.getLon(), wpt.getName());
                favorite.description = wpt.getDesc();
                favorite.website = wpt.getLink();
                // The symbol is matched first against the Garmin icon set in its
                // hotspot-normalized form, then against the SVG icon map in its SVG-normalized
                // form. If neither matches, the favorite keeps the icon it was created with.
                String symbol = BaseIconManager.normalizeHotspot(wpt.getSym());
                if (!StringUtils.isEmpty(symbol)) {
                    if (IconManager.getInstance().garminAllIcons.contains(symbol)) {
                        favorite.setIcon(symbol);
                    } else {
                        if (IconManager.getInstance().svgIcons.get(BaseIconManager.normalizeSvg(symbol)) != null) {
                            favorite.setIcon(BaseIconManager.normalizeSvg(symbol));
                        }
                    }
                }
                if (!StringUtils.isEmpty(wpt.getColor())) {
                    try {
                        // A color string that ColorUtils cannot parse is swallowed, and the
                        // favorite keeps its default color.
                        favorite.setColor(ColorUtils.color(wpt.getColor()));
                    } catch (Exception e) {
                        // Ignore invalid color
                    }
                }
                found.add(favorite);

                // The cap counts only favorites collected in this call, not those already in the
                // group. With maxFavorites 500 and 800 waypoints, the loop stops after the 500th.
                // The toast then shows the group's size before this import over 800. A cap of zero
                // or below never equals a size of one or more, so every waypoint is kept.
                if (found.size() == manager.maxFavorites) {
                    CoreUtils.showToast(manager.activityRef.get(), resourceProxy.getString(BaseProxy.string.imported_favorites) + "\n" + StringUtils.mergeText(String.valueOf(group.favorites.size()), " / ", String.valueOf(wayPoints.size())));
                    break;
                }
            }

            // Remove duplicates
            for (int i = found.size() - 1; i >= 0; i--) {
                // Walking backwards lets found.remove(i) run without shifting entries that are
                // still to be checked. Candidates equal to a favorite already in the group are
                // dropped. Repeats within this batch are not compared with each other.
                favorite = found.get(i);
                for (Favorite favIt : group.favorites) {
                    if (favIt.equals(favorite)) {
                        found.remove(i);
                        break;
                    }
                }
            }

            // Add new favorites in a single transaction
            if (!found.isEmpty()) {
                // Ids continue from the current maximum. For example, with a maximum of 41 and
                // three new favorites, they get 42, 43 and 44.
                long id = storage.maxId("favorite");
                try {
                    // getWritableDatabase on a SQLiteOpenHelper returns the same open database
                    // each time, so all inserts share one transaction and commit together. If an
                    // insert throws, endTransaction without setTransactionSuccessful rolls back
                    // every row of the batch.
                    storage.getWritableDatabase().beginTransaction();
                    for (Favorite fav : found) {
                        group.add(fav);
                        fav.rowid = ++id;
                        storage.insertFavorite(fav);
                    }
                    storage.getWritableDatabase().setTransactionSuccessful();
                } finally {
                    storage.getWritableDatabase().endTransaction();
                }
                // Reached only when at least one new favorite survived the duplicate check.
                manager.saveGroupAsync(group);
            }
        }
    }

    /**
     * Add listener for Routing events.
     */
    public void addRoutingListener(RoutingListener routingListener) {
        // Same rule as the favorite listeners: null and repeats are ignored.
        CopyOnWriteArrayList<RoutingListener> routingListeners = mManager.routingListeners;
        if (routingListener != null && !routingListeners.contains(routingListener))
            routingListeners.add(routingListener);
    }

    /**
     * Check Favorites.
     */
    public void checkFavorites() {
        final FavoritesManager manager = mManager;
        final FavoriteDatabase storage = manager.storage;
        boolean updated = false;
        CopyOnWriteArrayList<FavoriteGroup> groups = manager.groups;
        // Favorite group
        if (AppUtils.countGroups(groups, false) == 0) {
            FavoriteGroup group = manager.createGroup(false);
            // maxId is read again before each insert. When both groups are created, the block
            // group therefore gets an id one higher than the ordinary group.
            group.rowid = storage.maxId("grp") + 1;
            storage.insertGroup(group);
            updated = true;
        }
        // Block group
        if (AppUtils.countGroups(groups, true) == 0) {
            FavoriteGroup group = manager.createGroup(true);
            group.rowid = storage.maxId("grp") + 1;
            storage.insertGroup(group);
            updated = true;
        }
        // Group order is rewritten only when a group was inserted, so a store that already has
        // both kinds is left untouched.
        if (updated) {
            // Update group order
            storage.updateGroupIndexes(groups);
        }
    }

    /**
     * Deletes each group's favorite rows, then its group row, and then empties the in-memory list.
     * Rows of groups not in the in-memory list are not touched. There is no transaction, no
     * refresh and no listener notification here.
     */
    public void clearFavorites() {
        final FavoritesManager manager = mManager;
        final FavoriteDatabase storage = manager.storage;
        final CopyOnWriteArrayList<FavoriteGroup> groups = manager.groups;
        // Clear database
        for (FavoriteGroup group : groups) {
            // Favorites are deleted before their group row for each group in turn.
            SQLiteUtils.execSQL(storage, "DELETE FROM favorite WHERE grp = ?", new Object[]{group.rowid});
            SQLiteUtils.execSQL(storage, "DELETE FROM grp WHERE id = ?", new Object[]{group.rowid});
        }
        groups.clear();
    }

    /**
     * Clear overlay Favorites.
     */
    public void clearOverlay() {
        final FavoritesManager manager = mManager;
        final CopyOnWriteArrayList<FavoriteGroup> groups = manager.groups;
        // Searches from the end, so only the last group whose name equals the imported-favorites
        // string is affected. The break stops after that one match.
        for (int i = groups.size() - 1; i >= 0; i--) {
            final FavoriteGroup group = groups.get(i);
            if (manager.resourceProxy.getString(BaseProxy.string.imported_favorites).equals(group.name)) {
                // The group row stays in place, and only its favorites are removed from memory and
                // from table favorite.
                group.favorites.clear();
                SQLiteUtils.execSQL(manager.storage, "DELETE FROM favorite WHERE grp = ?", new Object[]{group.rowid});
                // Recomputes nogos and schedules a redraw so the cleared favorites leave the map.
                // moveFavorite and reloadFavorites use the same pair of calls.
                manager.updateNogos();
                manager.scheduleRefresh();
                break;
            }
        }
    }

    /**
     * Dialog: Add Favorite on position.
     */
    public void dialogAddFavorite(double latitude, double longitude, String title, String street, String trip, boolean dialogAfterDrop) {
        // The dialog listeners receive the syncHandler, and the manager is read back through it,
        // so they reach the same manager as this library.
        final ActionContext handler = mManager.syncHandler;
        final FavoritesManager manager = handler.manager;
        // Returns without a dialog when the referenced activity is gone or no longer valid.
        if (!ContextUtils.isActivityValid(manager.activityRef.get())) return;

        final AlertDialogBuilder builder = new AlertDialogBuilder(manager.activityRef.get());
        builder.setCustomTitle(DialogUtils.dialogTitle(manager.activityRef.get(), manager.resourceProxy.getString(BaseProxy.string.favorite)));
        final FavoriteEditView view = new FavoriteEditView(manager, title, street, trip);
        builder.setView(view);
        // The coordinates are captured now and used together with the edit view's contents when
        // the positive button is pressed.
        builder.setPositiveButton(new FavoriteAddListener(handler, view, latitude, longitude));
        builder.setNegativeButton(null);
        // The neutral button carries dialogAfterDrop into BackPressClickListener along with the
        // handler.
        builder.setNeutralButton(new BackPressClickListener(dialogAfterDrop, 0, handler));
        builder.show();
    }

    /**
     * Dialog: Add road block.
     */
    public void dialogAddRoadBlock(final double lat, final double lng) {
        final ActionContext handler = mManager.syncHandler;
        final FavoritesManager manager = handler.manager;
        if (!ContextUtils.isActivityValid(manager.activityRef.get())) return;

        final AlertDialogBuilder builder = new AlertDialogBuilder(manager.activityRef.get());
        builder.setCustomTitle(DialogUtils.dialogTitle(manager.activityRef.get(), manager.resourceProxy.getString(BaseProxy.string.road_block)));
        final RangeDialogView view = new RangeDialogView(manager);
        builder.setView(view);
        // The chosen range is read from the view together with the captured position on confirm.
        // The last argument, 1, is passed to PositionDialogListener as given.
        builder.setPositiveButton(new PositionDialogListener(handler, view, lat, lng, 1));
        builder.setNegativeButton(null);
        // Each dialog passes its own integer to DialogClickListener7: 3 here, 4 for delete, 5 for
        // edit, 0 for group, 1 for reset and 2 for resize.
        builder.setNeutralButton(new DialogClickListener7(handler, 3));
        builder.show();
    }

    /**
     * Dialog: Delete selected Favorite.
     */
    public void dialogDeleteFavorite(final Favorite favorite) {
        final ActionContext handler = mManager.syncHandler;
        final FavoritesManager manager = handler.manager;
        if (!ContextUtils.isActivityValid(manager.activityRef.get())) return;

        final AlertDialogBuilder builder = new AlertDialogBuilder(manager.activityRef.get());
        LayoutParamsFactory.setTitle(manager.resourceProxy, BaseProxy.string.delete, (Context) manager.activityRef.get(), builder);
        builder.setMessage(favorite.name);
        // Delete and reset share FavoriteDeleteListener and differ only in the last argument: 1
        // here, 0 in dialogResetFavorite.
        builder.setPositiveButton(new FavoriteDeleteListener(handler, favorite, 1));
        builder.setNegativeButton(null);
        builder.setNeutralButton(new DialogClickListener7(handler, 4));
        // Shows the favorite's own drawable in the dialog, with no explicit size.
        builder.show(manager.getFavoriteDrawable(favorite, null, null, false));
    }

    /**
     * Dialog: Edit selected Favorite.
     */
    public void dialogEditFavorite(final Favorite favorite) {
        final ActionContext handler = mManager.syncHandler;
        final FavoritesManager manager = handler.manager;
        if (!ContextUtils.isActivityValid(manager.activityRef.get())) return;

        final AlertDialogBuilder builder = new AlertDialogBuilder(manager.activityRef.get());
        builder.setCustomTitle(DialogUtils.dialogTitle(manager.activityRef.get(), favorite.name));
        FavoriteEditForm form = new FavoriteEditForm(manager, favorite);
        builder.setView(form);
        // Edit and resize share FavoriteEditListener, with the editor view and a mode: 1 here with
        // FavoriteEditForm, 0 in dialogResizeRoadBlock with RadiusEditorLayout.
        builder.setPositiveButton(new FavoriteEditListener(handler, form, favorite, 1));
        builder.setNegativeButton(null);
        builder.setNeutralButton(new DialogClickListener7(handler, 5));
        builder.show();
    }

    /**
     * Dialog: Select color of Favorite.
     */
    public void dialogFavoriteColor(Favorite favorite) {
        final ActionContext handler = mManager.syncHandler;
        final FavoritesManager manager = handler.manager;
        if (!ContextUtils.isActivityValid(manager.activityRef.get())) return;

        // Color selection is delegated to the color picker library, and FavoriteColorPicker
        // receives the result for this favorite.
        manager.colorPickerLibrary.dialogColor(favorite.name, favorite.getColor(), false, 1, new FavoriteColorPicker(handler, favorite), false, true);
    }

    /**
     * Dialog: List of FavoriteGroups to move selected Favorite into.
     */
    public void dialogFavoriteGroup(Favorite favorite) {
        final ActionContext handler = mManager.syncHandler;
        // Boxed because getGroupDrawable takes nullable Integer sizes. Other callers pass null for
        // the default size.
        Integer iconSize = 96;
        final FavoritesManager manager = handler.manager;
        if (!ContextUtils.isActivityValid(manager.activityRef.get())) return;

        final AlertDialogBuilder builder = new AlertDialogBuilder(manager.activityRef.get());
        builder.setCustomTitle(DialogUtils.dialogTitle(manager.activityRef.get(), favorite.name));
        List<FavoriteGroup> catList = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<Drawable> icons = new ArrayList<>();
        for (FavoriteGroup group : manager.groups) {
            // Allow moving between favorite groups or block groups only
            if (group.block != favorite.group.block) {
                continue;
            }
            catList.add(group);
            names.add(group.name);
            icons.add(manager.getGroupDrawable(group, iconSize, iconSize));
        }
        // Index of the current group within the filtered list. Suppose the groups are A
        // (favorite), B (block) and C (favorite), and the favorite sits in C. Then catList is [A,
        // C] and checked is 1. If the group is not found, indexOf gives -1.
        int checked = catList.indexOf(favorite.group);
        ArrayAdapterImpl dialogAdapter = new ArrayAdapterImpl(manager.activityRef.get(), names, icons, checked);
        // names and catList are parallel lists, so a clicked position selects the group at the
        // same index. checked is passed along, so the listener can compare the click with the
        // current group.
        builder.setAdapter(dialogAdapter, new FavoriteDialogListener(handler, checked, names, catList, favorite));
        builder.setNegativeButton(null);
        builder.setNeutralButton(new DialogClickListener7(handler, 0));
        builder.show();
    }

    /**
     * Dialog: Select icon of Favorite from bitmap icons.
     */
    public void dialogFavoriteIconBitmap(Favorite favorite) {
        final ActionContext handler = mManager.syncHandler;
        // Bitmap and SVG icon choice share FavoriteIconCallback: mode 0 here, 1 for SVG. This
        // method itself does not check the activity.
        handler.dialogIconBitmap(favorite.name, favorite.getIcon(), favorite.getColor(), new FavoriteIconCallback(handler, favorite, 0), true);
    }

    /**
     * Dialog: Select icon of Favorite from SVG icons.
     */
    public void dialogFavoriteIconSvg(Favorite favorite) {
        final ActionContext handler = mManager.syncHandler;
        handler.dialogIconSvg(favorite.name, favorite.getIcon(), favorite.getColor(), new FavoriteIconCallback(handler, favorite, 1), true);
    }

    /**
     * Dialog: List of Favorite or block groups.
     */
    public void dialogFavorites(boolean block) {
        final ActionContext handler = mManager.syncHandler;
        final FavoritesManager manager = handler.manager;
        if (!ContextUtils.isActivityValid(manager.activityRef.get())) return;

        // While a load is in progress, only a please-wait toast is shown, and the dialog is not
        // opened.
        if (manager.loading) {
            CoreUtils.showToast(manager.activityRef.get(), manager.resourceProxy.getString(BaseProxy.string.please_wait));
            return;
        }
        final AlertDialogBuilder builder = new AlertDialogBuilder(manager.activityRef.get());
        FavoriteTabHost tabHost = new FavoriteTabHost(manager, block);
        // The tab host gets the fixed view id 1.
        tabHost.setId(1);
        builder.setView(tabHost);
        builder.setLayout(AlertDialogBuilder.Layout.Fill);
        builder.setNegativeButton(null);
        builder.setNeutralButton(null);
        builder.setOnDismissListener(new DismissActionListener(tabHost, 0, handler));
        // The dialog returned by show is stored on the items page, so the list page can reach it
        // later.
        tabHost.getItemsPage().dialog = builder.show(true);
        // The neutral listener is attached after show because the button only exists on the shown
        // dialog. Code 4 identifies this button to ClickListener.
        tabHost.getItemsPage().dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new ClickListener(4, handler, tabHost));
        // Key events of the dialog go to the tab host through TabBackKeyListener.
        tabHost.getItemsPage().dialog.setOnKeyListener(new TabBackKeyListener(tabHost, 0));
    }

    /**
     * Dialog: Reset selected Favorite.
     */
    public void dialogResetFavorite(final Favorite favorite) {
        final ActionContext handler = mManager.syncHandler;
        final FavoritesManager manager = handler.manager;
        if (!ContextUtils.isActivityValid(manager.activityRef.get())) return;

        final AlertDialogBuilder builder = new AlertDialogBuilder(manager.activityRef.get());
        LayoutParamsFactory.setTitle(manager.resourceProxy, BaseProxy.string.reset, (Context) manager.activityRef.get(), builder);
        builder.setMessage(favorite.name);
        builder.setPositiveButton(new FavoriteDeleteListener(handler, favorite, 0));
        builder.setNegativeButton(null);
        builder.setNeutralButton(new DialogClickListener7(handler, 1));
        builder.show(manager.getFavoriteDrawable(favorite, null, null, false));
    }

    /**
     * Dialog: Edit selected road block.
     */
    public void dialogResizeRoadBlock(final Favorite favorite) {
        final ActionContext handler = mManager.syncHandler;
        final FavoritesManager manager = handler.manager;
        if (!ContextUtils.isActivityValid(manager.activityRef.get())) return;

        final AlertDialogBuilder builder = new AlertDialogBuilder(manager.activityRef.get());
        // The title combines the localized radius label with the current length unit system's
        // kilometer-scale abbreviation in parentheses.
        builder.setCustomTitle(DialogUtils.dialogTitle(manager.activityRef.get(), manager.resourceProxy.getString(BaseProxy.string.radius) + " (" + manager.unitLibrary.getUnitSystemLength().abbrKilometerScale + ")"));
        RadiusEditorLayout layout = new RadiusEditorLayout(manager, favorite);
        builder.setView(layout);
        builder.setPositiveButton(new FavoriteEditListener(handler, layout, favorite, 0));
        builder.setNegativeButton(null);
        builder.setNeutralButton(new DialogClickListener7(handler, 2));
        builder.show();
    }

    public void exportFavorite(Favorite favorite) {
        final FavoritesManager manager = mManager;
        // Kept in a static field so the favorite is still set when the picker result returns
        // through onActivityResult.
        FavoriteLayout.lastFavorite = favorite;
        // The request code is the enum's ordinal, which onActivityResult maps back through
        // RequestCode.values(). A favorite named Home is suggested as Home.gpx.
        ContextUtils.startDocumentCreatePicker(manager.activityRef.get(), RequestCode.FavoriteDocumentCreate.ordinal(), favorite.name + "." + Extension.gpx.name());
    }

    public void exportFavoriteGroups(ZipOutputStream stream) {
        final FavoritesManager manager = mManager;
        try {
            for (FavoriteGroup group : manager.groups) {
                // Groups without favorites produce no zip entry.
                if (group.favorites.isEmpty()) {
                    continue;
                }
                // Entries go under backup/favorites, built with File.separator, and are named from
                // the group name after validFileName.
                ZipEntry entry = new ZipEntry("backup" + File.separator + "favorites" + File.separator + FileUtils.validFileName(group.name) + "." + Extension.gpx.name());
                try {
                    stream.putNextEntry(entry);
                } catch (ZipException e) {
                    // Skip entries that cannot be added, e.g. duplicate names
                    continue;
                }
                // writeGpx writes into the currently open entry, so closeEntry must follow before
                // the next putNextEntry.
                FavoritesManager.writeGpx(stream, group);
                stream.closeEntry();
            }
        } catch (Exception e) {
            // Any other failure stops the loop and is only logged. The stream stays open for the
            // caller, which owns it.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * Get cluster zoom level.
     */
    public int getClusterZoom() {
        // The cluster zoom is stored in the manager's gravity field, which setClusterZoom writes.
        return mManager.gravity;
    }

    /**
     * Get DSManager.
     */
    public DSManager getDSManager() {
        // Returns the manager's blockUpdater.
        return mManager.blockUpdater;
    }

    /**
     * Get group count.
     */
    public int getFavoriteGroupCount(boolean block) {
        // Counts groups whose block flag equals the argument: ordinary groups for false,
        // road-block groups for true.
        int total = 0;
        for (FavoriteGroup group : mManager.groups) {
            if (group.block == block) {
                total++;
            }
        }
        return total;
    }

    /**
     * Get FavoriteGroup icon.
     */
    public Drawable getFavoriteGroupIcon(FavoriteGroup group, Integer width, Integer height) {
        // Null width or height lets the manager choose the size.
        return mManager.getGroupDrawable(group, width, height);
    }

    /**
     * Get all available FavoriteGroups.
     */
    public List<FavoriteGroup> getFavoriteGroups() {
        // Returns the manager's own list rather than a copy, so changes made through it affect the
        // manager.
        return mManager.groups;
    }

    /**
     * Get the maximum number of favorites.
     */
    public int getFavoriteMax() {
        // The same limit caps one addFavorites call.
        return mManager.maxFavorites;
    }

    /**
     * Reads one group from a zip entry. It merges the group into an existing group with the same
     * name, or stores it as a new group.
     */
    public void importFavorites(ZipInputStream input, ZipEntry zipEntry) {
        final FavoritesManager manager = mManager;
        final CopyOnWriteArrayList<FavoriteGroup> groups = manager.groups;
        final FavoriteDatabase storage = manager.storage;
        FavoriteGroup group;
        try {
            // The entry name is passed to importGroup with the stream positioned at that entry.
            group = manager.importGroup(input, zipEntry.getName());
            // Check for existing group
            for (FavoriteGroup g : groups) {
                // Names are compared case-insensitively in the root locale, with null treated as
                // empty, so Hiking and hiking merge.
                if (StringUtils.emptyIfNull(g.name).toLowerCase(Locale.ROOT).equals(StringUtils.emptyIfNull(group.name).toLowerCase(Locale.ROOT))) {
                    // Remove duplicates
                    for (int i = group.favorites.size() - 1; i >= 0; i--) {
                        Favorite favorite = group.favorites.get(i);
                        for (Favorite favIt : g.favorites) {
                            if (favIt.equals(favorite)) {
                                group.favorites.remove(i);
                                break;
                            }
                        }
                    }
                    // Merge new favorites in a single transaction
                    if (!group.favorites.isEmpty()) {
                        long id = storage.maxId("favorite");
                        try {
                            storage.getWritableDatabase().beginTransaction();
                            for (Favorite fav : group.favorites) {
                                // Favorites are added to the existing group g, not to the parsed
                                // group, and get fresh ids continuing from the table maximum.
                                g.add(fav);
                                fav.rowid = ++id;
                                storage.insertFavorite(fav);
                            }
                            storage.getWritableDatabase().setTransactionSuccessful();
                        } finally {
                            storage.getWritableDatabase().endTransaction();
                        }
                        manager.saveGroupAsync(g);
                    }
                    // Returns after the first matching group, even when every imported favorite
                    // was a duplicate.
                    return;
                }
            }
            // Both maxima are read before the new group row is inserted.
            long groupId = storage.maxId("grp");
            long id = storage.maxId("favorite");
            // Add new group
            groups.add(group);
            group.rowid = ++groupId;
            storage.insertGroup(group);
            storage.updateGroupIndexes(groups);
            try {
                storage.getWritableDatabase().beginTransaction();
                for (int i = 0; i < group.favorites.size(); i++) {
                    Favorite favorite = group.favorites.get(i);
                    favorite.rowid = ++id;
                    // Positions are 1-based in list order, so the first favorite gets index 1. The
                    // merge path above does not set index.
                    favorite.index = i + 1;
                    storage.insertFavorite(favorite);
                }
                storage.getWritableDatabase().setTransactionSuccessful();
            } finally {
                storage.getWritableDatabase().endTransaction();
            }
        } catch (Exception e) {
            // Parse and storage errors are logged and swallowed, and the caller gets no signal.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * Initialize library.
     */
    public FavoriteLibrary initialize() {
        final FavoritesManager manager = mManager;
        try {
            // The first load runs on the scheduler one second after this call, not on the caller's
            // thread. Returning this allows chaining with the setters.
            manager.scheduler.schedule(manager.storage::loadFavorites, 1000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // Scheduling failures, such as a rejected task after onDestroy has shut the scheduler
            // down, are only logged.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return this;
    }

    public boolean isInProgress() {
        // The same flag makes dialogFavorites show a please-wait toast.
        return mManager.loading;
    }

    /**
     * Load selected Favorite.
     */
    public void loadFavorite(Favorite favorite, boolean dialogAfterLoad) {
        final FavoritesManager manager = mManager;
        final Reference<Activity> activityRef = manager.activityRef;
        final IBaseMapController mapController = manager.mapController;

        final FavoriteGroup group = favorite.group;
        // Only a visible group moves the map at once. A hidden group first asks whether to show
        // it.
        if (group.visible) {
            // Check zoom level of group. If we are zoomed out too much, zoom-in to the group level.
            if (mapController.getZoomLevel() < favorite.group.zoom) {
                // The current position object is edited and passed back, so the map keeps its
                // other settings while the coordinates and zoom change.
                Position position = mapController.getPosition();
                position.setPosition(favorite.latitude, favorite.longitude);
                position.setZoomLevel(favorite.group.zoom);
                mapController.setPosition(position);
            } else {
                mapController.setMapCenter(favorite.latitude, favorite.longitude);
            }
            // Notify on-map Favorite listener
            if (dialogAfterLoad) {
                // The favorite listener set through setFavoriteEventListener receives onLongPress,
                // and nothing happens if none is set.
                OverlayEventListener listener = manager.mapOverlayListener;
                if (listener != null) {
                    listener.onLongPress(favorite);
                }
            }
        } else {
            // The activity is checked only in this branch, because the visible branch shows no
            // dialog.
            if (!ContextUtils.isActivityValid(activityRef.get())) return;

            final AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
            LayoutParamsFactory.setTitle(manager.resourceProxy, BaseProxy.string.show_on_map, activityRef.get(), builder);
            builder.setMessage(group.name);
            // FavoriteClickListener gets the group, the favorite and dialogAfterLoad for when the
            // user confirms showing the group.
            builder.setPositiveButton(new FavoriteClickListener(manager, group, favorite, dialogAfterLoad));
            builder.setNegativeButton(null);
            builder.show(manager.getGroupDrawable(group, null, null));
        }
    }

    /**
     * Move selected Favorite.
     */
    public void moveFavorite(Favorite favorite, double lat, double lng) {
        final FavoritesManager manager = mManager;
        // The in-memory coordinates change first, then the row with the same id.
        favorite.latitude = lat;
        favorite.longitude = lng;
        final FavoriteDatabase storage = manager.storage;
        SQLiteUtils.execSQL(storage, "UPDATE favorite SET lat = ?, lon = ? WHERE id = ?", new Object[]{lat, lng, favorite.rowid});
        // Recomputes nogos and schedules a redraw so the map shows the new position.
        manager.updateNogos();
        manager.scheduleRefresh();
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        final TaggedWrapper eventHandler = mManager.eventHandler;
        // The manager is taken from the event handler's value. The import task receives the same
        // handler.
        final FavoritesManager manager = (FavoritesManager) eventHandler.value;
        final Reference<Activity> activityRef = manager.activityRef;
        RequestCode code;
        try {
            // Request codes are enum ordinals. A code outside RequestCode's range, such as a
            // negative value, throws and is logged. Codes of other enum values reach the default
            // branch.
            code = RequestCode.values()[requestCode];
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return;
        }
        switch (code) {
            case FavoriteDocumentCreate:
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    OutputStream output;
                    try {
                        // Mode wt opens the chosen document for writing and truncates it, so an
                        // existing file is overwritten.
                        output = activityRef.get().getContentResolver().openOutputStream(uri, "wt");
                        // Export
                        manager.exportAsync(output, true);
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    }
                }
                break;
            case FavoriteDocumentOpen:
                // One picked file arrives as data.getData(), several as getClipData(). Either one
                // starts the import.
                if (resultCode == Activity.RESULT_OK && data != null && (data.getData() != null || data.getClipData() != null)) {
                    // Import selected files
                    ImportFilesTask runnable = new ImportFilesTask(eventHandler, data);
                    // Import runs on a new thread, off the caller's thread.
                    Thread thread = new Thread(runnable);
                    thread.start();
                }
                break;
            case FavoriteGroupDocumentCreate:
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    OutputStream output;
                    try {
                        output = activityRef.get().getContentResolver().openOutputStream(uri, "wt");
                        // The group chosen in the list view is read from a static field set before
                        // the picker opened. Without one, no export thread starts.
                        FavoriteGroup group = FavoriteListView.selectedGroup;
                        // Export selected group
                        if (null != group) {
                            FavoriteExportTask task = new FavoriteExportTask(manager, output, true);
                            Thread thread = new Thread(task);
                            thread.start();
                        }
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    }
                }
                break;
            case FavoriteGroupsDocumentCreate:
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    OutputStream output;
                    try {
                        output = activityRef.get().getContentResolver().openOutputStream(uri, "wt");
                        // Export all groups
                        FavoriteExportTask2 task = new FavoriteExportTask2(manager, output);
                        Thread thread = new Thread(task);
                        thread.start();
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    }
                }
                break;
            case FavoritesDocumentCreate:
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    OutputStream output;
                    try {
                        output = activityRef.get().getContentResolver().openOutputStream(uri, "wt");
                        // Export favorites list
                        List<Favorite> favorites = FavoriteLayout.allFavorites;
                        if (null != favorites && !favorites.isEmpty()) {
                            FavoriteSaveTask2 task = new FavoriteSaveTask2(manager, output, true);
                            Thread thread = new Thread(task);
                            thread.start();
                        }
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void onDestroy() {
        final FavoritesManager manager = mManager;
        // shutdownNow drops queued work, such as a pending initial load, and interrupts running
        // tasks. It runs before the database is closed so queued tasks do not start afterwards.
        manager.executor.shutdownNow();
        manager.scheduler.shutdownNow();
        SQLiteOpenHelper storage = manager.storage;
        try {
            // A close failure is only logged. After this, scheduling on the manager fails, so the
            // instance is not meant for reuse.
            storage.close();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up events go to the manager's importer, whose return value says whether the event
        // was handled.
        return mManager.importer.onKeyUp(keyCode, event);
    }

    /**
     * Redraw overlay Favorites.
     */
    public void redrawFavorites() {
        // Only schedules a redraw. Unlike reloadFavorites, it neither recomputes nogos nor
        // notifies listeners.
        mManager.scheduleRefresh();
    }

    /**
     * Reload Favorites.
     */
    public void reloadFavorites() {
        FavoritesManager manager = mManager;
        // Nogos are recomputed before the redraw is scheduled, and favorite listeners are then
        // told of the change.
        manager.updateNogos();
        manager.scheduleRefresh();
        manager.notifyFavoritesChanged();
    }

    /**
     * Remove listener of Favorite events.
     */
    public void removeFavoriteListener(FavoriteListener favoriteListener) {
        CopyOnWriteArrayList<FavoriteListener> favoriteListeners = mManager.favoriteListeners;
        // A null listener or one that is not registered is ignored.
        if (favoriteListener != null && favoriteListeners.contains(favoriteListener))
            favoriteListeners.remove(favoriteListener);
    }

    /**
     * Remove listener of Routing events.
     */
    public void removeRoutingListener(RoutingListener routingListener) {
        CopyOnWriteArrayList<RoutingListener> routingListeners = mManager.routingListeners;
        // A null listener or one that is not registered is ignored.
        if (routingListener != null && routingListeners.contains(routingListener))
            routingListeners.remove(routingListener);
    }

    /**
     * Set on-map block listener.
     */
    public FavoriteLibrary setBlockEventListener(OverlayEventListener blockEventListener) {
        // Block events go to the manager's overlayListener field, which is separate from the
        // favorite listener below.
        mManager.overlayListener = blockEventListener;
        return this;
    }

    /**
     * Set cluster zoom level.
     */
    public FavoriteLibrary setClusterZoom(int zoom) {
        mManager.gravity = zoom;
        return this;
    }

    /**
     * Set on-map Favorite listener.
     */
    public FavoriteLibrary setFavoriteEventListener(OverlayEventListener favoriteEventListener) {
        // This listener receives onLongPress from loadFavorite when dialogAfterLoad is set.
        mManager.mapOverlayListener = favoriteEventListener;
        return this;
    }

    /**
     * Set the maximum number of favorites.
     */
    public FavoriteLibrary setFavoriteMax(int max) {
        // Read by addFavorites as the per-call cap on collected favorites.
        mManager.maxFavorites = max;
        return this;
    }

    /**
     * Share selected Favorite.
     */
    public void shareFavorite(Favorite favorite) {
        final FavoritesManager manager = mManager;
        // The favorite is kept in the static field before the thread starts. The thread receives
        // the favorite directly as well.
        FavoriteLayout.lastFavorite = favorite;
        // The share work runs on a new thread through DispatchTask2, with the code 26 passed as
        // given.
        new Thread(new DispatchTask2(26, manager, favorite)).start();
    }
}
