/*
 * Carries out one chosen entry of a favorites context menu. The tapped label is taken from the
 * labels list and compared in turn against localized strings from the manager's resource proxy,
 * and only the first match runs. The actions open edit, icon, color, route, group or sort dialogs,
 * change check marks, export or share GPX, copy coordinates, reset or delete. Single-favorite
 * commands read the adapter's list at position, while multi-favorite commands work on the
 * favorites list passed in. Most dialogs built here are created only while the weak activity
 * reference still holds a valid activity.
 */
package com.daltelin.favorite;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.RequestCode;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;
import com.google.openlocationcode.OpenLocationCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BitmapResourceManager;
import unnamed.ColorSelectListener;
import unnamed.ConfirmDeleteListener;
import unnamed.DialogClickHandler;
import unnamed.DialogItemLongClickListener;
import unnamed.FavoriteActionClickListener;
import unnamed.FavoriteMenuCallback;
import unnamed.FavoriteTabHost;
import unnamed.LayoutParamsFactory;
import unnamed.SortOrder;
import unnamed.SortTask;
import unnamed.UiUtils;
import unnamed.WaypointMenuClickListener;

/**
 * Menu commands.
 */
public final class FavoriteMenuClickListener implements DialogInterface.OnClickListener {
    public final FavoriteLayout host;
    /**
     * Menu entries in display order; the dialog's which index selects one, and each must equal one
     * of the localized strings tested in onClick or the tap does nothing.
     */
    public final ArrayList labels;
    /**
     * Index of the tapped favorite in the adapter's list, also passed on to the neutral-button
     * listeners.
     */
    public final int position;
    /**
     * The favorites a command acts on; export, share and change group read element 0, so this list
     * must not be empty for them.
     */
    public final List<Favorite> favorites;

    public FavoriteMenuClickListener(FavoriteLayout host, ArrayList labels, int position, List<Favorite> favorites) {
        this.host = host;
        this.labels = labels;
        this.position = position;
        this.favorites = favorites;
    }

    /**
     * Matching is done on label text rather than on which, so the menu can omit or reorder
     * entries, but two entries with the same text would always run the first branch.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String label = (String) labels.get(which);
        FavoriteTabHost favoriteTabHost = host.tabHost;
        FavoriteAdapter2 favoriteAdapter = host.adapter;
        FavoritesManager mgr = host.owner;
        if (label.equals(mgr.resourceProxy.getString(BaseProxy.string.edit))) {
            if (ContextUtils.isActivityValid(mgr.activityRef.get())) {
                // Edit takes the favorite from the adapter at position, not from the favorites
                // list.
                final Favorite favorite = favoriteAdapter.favorites.get(position);
                final AlertDialogBuilder builder = new AlertDialogBuilder(mgr.activityRef.get());
                builder.setCustomTitle(DialogUtils.dialogTitle(mgr.activityRef.get(), favorite.name));
                final FavoriteEditForm form = new FavoriteEditForm(mgr, favorite);
                builder.setView(form);
                // Positive saves the form's edits, negative goes through a delete confirmation,
                // and neutral reopens a menu via the long-click listener.
                builder.setPositiveButton(new DialogClickListener(host, form, favorite, position, 1));
                builder.setNegativeButton(new ConfirmDeleteListener(host, 0, form));
                builder.setNeutralButton(new DialogItemLongClickListener(host, position, 5));
                builder.show();
            }
        } else if (label.equals(mgr.resourceProxy.getString(BaseProxy.string.icon))) {
            // The dialog title, initial icon and initial color come from FavoriteLayout helpers
            // over the whole selection, so one dialog can change every selected favorite.
            String mergedTitles = host.titleFor(favorites);
            String icon = FavoriteLayout.commonIcon(favorites);
            int color = FavoriteLayout.commonColor(favorites);
            // The SVG icon picker gets callback mode 1, while the bitmap variant below, whose
            // label is the icon string followed by a bracketed second string, gets mode 0.
            mgr.syncHandler.dialogIconSvg(mergedTitles, icon, color, new FavoriteMenuCallback(host, position, favorites, 1), false);
        } else if (label.equals(StringUtils.mergeText(mgr.resourceProxy.getString(BaseProxy.string.icon), " ", "(" + mgr.resourceProxy.getString(BaseProxy.string.garmin) + ")"))) {
            String mergedTitles = host.titleFor(favorites);
            String icon = FavoriteLayout.commonIcon(favorites);
            int color = FavoriteLayout.commonColor(favorites);
            mgr.syncHandler.dialogIconBitmap(mergedTitles, icon, color, new FavoriteMenuCallback(host, position, favorites, 0), false);
        } else if (label.equals(mgr.resourceProxy.getString(BaseProxy.string.color))) {
            if (ContextUtils.isActivityValid(mgr.activityRef.get())) {
                int color = FavoriteLayout.commonColor(favorites);
                String mergedTitles = host.titleFor(favorites);
                // The shared color of the selection is the initial value, and ColorSelectListener
                // with mode 2 applies the result to the selected favorites.
                mgr.colorPickerLibrary.dialogColor(mergedTitles, color, false, 1, new ColorSelectListener(host, position, favorites, 2), false, true);
            }
        } else if (label.equals(mgr.resourceProxy.getString(BaseProxy.string.center_on_map))) {
            host.centerOnFavorite(position);
        } else if (label.equals(mgr.resourceProxy.getString(BaseProxy.string.select_on_map))) {
            host.longPressFavorite(position);
        } else if (label.equals(mgr.resourceProxy.getString(BaseProxy.string.add_to_route))) {
            BitmapResourceManager g = mgr.drawableManager;
            IResourceProxy f = mgr.resourceProxy;
            if (ContextUtils.isActivityValid(mgr.activityRef.get())) {
                final Favorite favorite = favoriteAdapter.favorites.get(position);

                AlertDialogBuilder builder = new AlertDialogBuilder(mgr.activityRef.get());
                builder.setCustomTitle(DialogUtils.dialogTitle(mgr.activityRef.get(), favorite.name));
                final ArrayList<String> actions = new ArrayList<>();
                final ArrayList<Drawable> drawables = new ArrayList<>();
                // actions and drawables are parallel lists, so every label added must be paired
                // with exactly one icon at the same index.
                actions.add(f.getString(BaseProxy.string.set_start));
                drawables.add(CoreUtils.getContextListDrawable(g, ResourceProxy.svg.ic_home));
                // With no active route the menu has two rows (start, end), and with one it has
                // five: start, via, shaping, end and extend.
                if (favoriteTabHost.routeActive) {
                    actions.add(f.getString(BaseProxy.string.set_via));
                    drawables.add(CoreUtils.getContextListDrawable(g, ResourceProxy.svg.ic_pin_drop));
                    actions.add(f.getString(BaseProxy.string.set_shaping));
                    drawables.add(CoreUtils.getContextListDrawable(g, ResourceProxy.svg.ic_commit));
                }
                actions.add(f.getString(BaseProxy.string.set_end));
                drawables.add(CoreUtils.getContextListDrawable(g, ResourceProxy.svg.ic_flag));
                if (favoriteTabHost.routeActive) {
                    actions.add(f.getString(BaseProxy.string.extend_route));
                    drawables.add(CoreUtils.getContextListDrawable(g, ResourceProxy.svg.ic_swipe_right_alt));
                }

                ArrayAdapterImpl adapter = new ArrayAdapterImpl(mgr.activityRef.get(), actions, drawables);
                // The listener gets the same actions list and resolves the tapped row by its text.
                final WaypointMenuClickListener onClick = new WaypointMenuClickListener(host, position, actions, favorite);
                builder.setAdapter(adapter, onClick);
                builder.setNegativeButton(null);
                builder.setNeutralButton(new DialogItemLongClickListener(host, position, 2));
                builder.show();
            }
        } else if (label.equals(mgr.resourceProxy.getString(BaseProxy.string.website))) {
            final Favorite favorite = favoriteAdapter.favorites.get(position);
            if (!StringUtils.isEmpty(favorite.website)) {
                ContextUtils.website(mgr.activityRef.get(), favorite.website);
            }
        } else if (label.equals(mgr.resourceProxy.getString(BaseProxy.string.change_group))) {
            // Group icons are requested at 96 by 96.
            Integer iconSize = 96;
            if (ContextUtils.isActivityValid(mgr.activityRef.get())) {
                // The first selected favorite's group decides both the preselected row and which
                // block the listed groups must share.
                FavoriteGroup toGroup = favorites.get(0).group;
                AlertDialogBuilder builder = new AlertDialogBuilder(mgr.activityRef.get());
                String name = host.titleFor(favorites);
                builder.setCustomTitle(DialogUtils.dialogTitle(mgr.activityRef.get(), name));
                List<FavoriteGroup> groups = new ArrayList<>();
                final List<String> groupNames = new ArrayList<>();
                final List<Drawable> groupDrawables = new ArrayList<>();
                // Only groups of the same block can be chosen
                for (FavoriteGroup group : (CopyOnWriteArrayList<FavoriteGroup>) favoriteTabHost.owner.groups) {
                    if (group.block != toGroup.block) {
                        continue;
                    }
                    groups.add(group);
                    groupNames.add(group.name);
                    groupDrawables.add(mgr.getGroupDrawable(group, iconSize, iconSize));
                }
                // indexOf returns -1 when the current group is not among the listed groups, so
                // then no row is preselected.
                int selected = groups.indexOf(toGroup);
                ArrayAdapterImpl adapter = new ArrayAdapterImpl(mgr.activityRef.get(), groupNames, groupDrawables, selected);
                // The handler gets both the preselected index and the filtered groups, so a tap is
                // mapped back to a FavoriteGroup by index.
                final DialogClickHandler onClick = new DialogClickHandler(host, selected, groups, favorites, 4);
                builder.setAdapter(adapter, onClick);
                builder.setNegativeButton(null);
                builder.setNeutralButton(new DialogItemLongClickListener(host, position, 0));
                builder.show();
            }
        } else if (label.equals(mgr.resourceProxy.getString(BaseProxy.string.sort))) {
            Activity activity = mgr.activityRef.get();
            BitmapResourceManager g = mgr.drawableManager;
            ResourceProxyImpl f = mgr.resourceProxy;
            // Sorting is offered only when the adapter holds at least two favorites; otherwise the
            // command does nothing.
            if (ContextUtils.isActivityValid(activity) && favoriteAdapter.favorites.size() >= 2) {
                FavoriteGroup group = favoriteAdapter.favorites.get(position).group;
                AlertDialogBuilder builder = new AlertDialogBuilder(mgr.activityRef.get());
                // The helper sets the dialog title and returns the list that the five sort rows
                // are appended to.
                final ArrayList<String> sorts = UiUtils.setTitleAndCreateList(f, BaseProxy.string.sort, activity, builder);
                final ArrayList<Drawable> drawables = new ArrayList<>();
                sorts.add(StringUtils.mergeText(f.getString(BaseProxy.string.name), " ", "\uffea"));
                // Each row's icon is tinted with the accent color when it matches the group's
                // current sort order and with the text color otherwise, so the active sort stands
                // out.
                drawables.add(CoreUtils.getContextListDrawable(g, ResourceProxy.svg.ic_translate, group.sortOrder == SortOrder.NameAsc ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
                sorts.add(StringUtils.mergeText(f.getString(BaseProxy.string.name), " ", "\uffec"));
                drawables.add(CoreUtils.getContextListDrawable(g, ResourceProxy.svg.ic_translate, group.sortOrder == SortOrder.NameDesc ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
                sorts.add(StringUtils.mergeText(f.getString(BaseProxy.string.distance), " ", "\uffea"));
                drawables.add(CoreUtils.getContextListDrawable(g, ResourceProxy.svg.ic_my_location, group.sortOrder == SortOrder.DistanceAsc ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
                sorts.add(StringUtils.mergeText(f.getString(BaseProxy.string.distance), " ", "\uffec"));
                drawables.add(CoreUtils.getContextListDrawable(g, ResourceProxy.svg.ic_my_location, group.sortOrder == SortOrder.DistanceDesc ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
                sorts.add(f.getString(BaseProxy.string.manual));
                drawables.add(CoreUtils.getContextListDrawable(g, ResourceProxy.svg.ic_sort, group.sortOrder == SortOrder.Manual ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
                // The ordinal of the current sort order is used as the preselected row index, so
                // the rows must stay in the same order as the SortOrder constants for the
                // highlight to land on the right entry.
                int sort = group.sortOrder.ordinal();
                ArrayAdapterImpl adapter = new ArrayAdapterImpl(activity, sorts, drawables, sort);
                FavoriteSortListener sortListener = new FavoriteSortListener(host, sort, sorts, group);
                builder.setAdapter(adapter, sortListener);
                builder.setNegativeButton(null);
                builder.setNeutralButton(new DialogItemLongClickListener(host, position, 3));
                builder.show();
            }
        } else if (label.equals(mgr.resourceProxy.getString(BaseProxy.string.select_all))) {
            // Every favorite in the adapter is checked, not only those in the favorites list.
            for (Favorite favorite : favoriteAdapter.favorites) {
                favorite.checked = true;
            }
            // Refreshes the whole range so every row shows its new check state, then updates the
            // title, which depends on the selection.
            favoriteAdapter.notifyItemRangeChanged(0, favoriteAdapter.favorites.size());
            host.updateTitle();
        } else if (label.equals(mgr.resourceProxy.getString(BaseProxy.string.deselect_all))) {
            // Nothing is posted when no favorite is checked; otherwise TaskRunnable with code 4
            // runs on the UI thread.
            if (host.countChecked() != 0) {
                mgr.activityRef.get().runOnUiThread(new TaskRunnable(4, host));
            }
        } else if (label.equals(mgr.resourceProxy.getString(BaseProxy.string.export))) {
            // More than one favorite exports as a group file named after the first favorite's
            // group, while one favorite uses its own name; each case starts the picker with its
            // own request code.
            if (favorites.size() > 1) {
                // The selection is kept in a static field of FavoriteLayout because only a request
                // code travels with the document picker.
                FavoriteLayout.allFavorites = favorites;
                // The timestamp uses Locale.ROOT so the digits in the file name do not depend on
                // the device language.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT);
                ContextUtils.startDocumentCreatePicker(mgr.activityRef.get(), RequestCode.FavoritesDocumentCreate.ordinal(), favorites.get(0).group.name + "_" + dateFormat.format(new Date()) + "." + Extension.gpx.name());
            } else {
                FavoriteLayout.lastFavorite = favorites.get(0);
                ContextUtils.startDocumentCreatePicker(mgr.activityRef.get(), RequestCode.FavoriteDocumentCreate.ordinal(), favorites.get(0).name + "." + Extension.gpx.name());
            }
        } else if (label.equals(mgr.resourceProxy.getString(BaseProxy.string.share))) {
            if (favorites.size() > 1) {
                FavoriteLayout.allFavorites = favorites;
                // Building the shared data runs on a new background thread rather than on the UI
                // thread that delivers this click.
                new Thread(new FavoriteTask2(4, host, favorites)).start();
            } else {
                FavoriteLayout.lastFavorite = favorites.get(0);
                new Thread(new SortTask(4, host, favorites)).start();
            }
        } else if (label.equals(mgr.resourceProxy.getString(BaseProxy.string.coordinates))) {
            Favorite favorite = favoriteAdapter.favorites.get(position);
            CoreUtils.showToast(mgr.activityRef.get(), mgr.resourceProxy.getString(BaseProxy.string.copy_to_clipboard));
            // The toast is shown before the copy and does not depend on whether the copy succeeds.
            mgr.mapController.copyCoordinates(favorite.latitude, favorite.longitude);
        } else if (label.equals(mgr.resourceProxy.getString(BaseProxy.string.plus_code))) {
            Favorite favorite = favoriteAdapter.favorites.get(position);
            // The favorite's latitude and longitude are encoded as an Open Location Code and
            // appended to a plus-code web address before being copied to the clipboard.
            String plusCode = "https://plus.codes/" + OpenLocationCode.encode(favorite.latitude, favorite.longitude);
            CoreUtils.showToast(mgr.activityRef.get(), mgr.resourceProxy.getString(BaseProxy.string.copy_to_clipboard));
            CoreUtils.copyToClipboard(mgr.activityRef.get(), plusCode);
        } else if (label.equals(mgr.resourceProxy.getString(BaseProxy.string.reset))) {
            if (ContextUtils.isActivityValid(mgr.activityRef.get())) {
                AlertDialogBuilder builder = new AlertDialogBuilder(mgr.activityRef.get());
                LayoutParamsFactory.setTitle(mgr.resourceProxy, BaseProxy.string.reset, mgr.activityRef.get(), builder);
                // The message lists the titles of the affected favorites, and the positive
                // listener with mode 0 performs the reset.
                builder.setMessage(host.titleFor(favorites));
                builder.setPositiveButton(new FavoriteActionClickListener(host, favorites, 0));
                builder.setNegativeButton(null);
                builder.setNeutralButton(new DialogItemLongClickListener(host, position, 1));
                builder.show(host.iconFor(favorites));
            }
        } else if (label.equals(mgr.resourceProxy.getString(BaseProxy.string.delete))) {
            // Delete hands the whole selection to confirmDelete, which receives true as its third
            // argument.
            host.confirmDelete(position, favorites, true);
        }
    }
}
