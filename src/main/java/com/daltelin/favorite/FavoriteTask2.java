/*
 * Runs one of several favorites jobs picked by taskKind, casting owner and argument to the types
 * that branch expects. The sort branches reorder a group's favorites list with BaseCoreUtils.sort
 * and then write the new order back through updateFavoriteIndexes. The move and icon branches
 * change each selected Favorite in memory and in the database inside one write transaction, then
 * refresh the layout through FavoriteLayout.runOnUi with the list size taken before the change.
 * The export branch writes favorites to a newly named GPX file and hands that file to
 * ContextUtils.shareFile.
 */
package com.daltelin.favorite;

import android.app.Activity;
import android.content.Context;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.SQLiteUtils;
import com.daltelin.map.api.IBaseMapController;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

import unnamed.DeferredTask;
import unnamed.DialogClickHandler;
import unnamed.DistanceComparator;
import unnamed.FavoriteMenuCallback;
import unnamed.SortOrder;

public final class FavoriteTask2 implements Runnable {

    /**
     * Selects the branch of run: 0 to 4 have their own cases, and every other value falls to the
     * default distance sort.
     */
    public final int taskKind;
    /**
     * Cast in each branch to the type that branch needs, such as FavoritesManager in kind 0 or
     * FavoriteLayout in kind 4, so a mismatched pair throws ClassCastException inside run.
     */
    public final Object owner;
    public final Object argument;

    public FavoriteTask2(int taskKind, Object owner, Object argument) {
        this.taskKind = taskKind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int taskKind = this.taskKind;
        Object argument = this.argument;
        Object owner = this.owner;
        switch (taskKind) {
            case 0: {
                // Sort the group's favorites by its sort order and store the new indexes
                FavoritesManager manager = (FavoritesManager) owner;
                IBaseMapController mapController = manager.mapController;
                FavoriteGroup group = (FavoriteGroup) argument;
                // The ordinal picks the comparator: 0 natural order, 1 reversed natural order, 2
                // and 3 distance from the current map center with the last DistanceComparator flag
                // false or true. Any other ordinal leaves the list unsorted, yet its indexes are
                // still written below.
                int ordinal = group.sortOrder.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                double[] mapCenter = mapController.getMapCenter();
                                BaseCoreUtils.sort(group.favorites, new DistanceComparator(mapCenter[0], mapCenter[1], true));
                            }
                        } else {
                            double[] mapCenter = mapController.getMapCenter();
                            BaseCoreUtils.sort(group.favorites, new DistanceComparator(mapCenter[0], mapCenter[1], false));
                        }
                    } else {
                        BaseCoreUtils.sort(group.favorites, Collections.reverseOrder());
                    }
                } else {
                    BaseCoreUtils.sort(group.favorites);
                }
                // Runs after sorting so the stored indexes match the list's new positions.
                manager.storage.updateFavoriteIndexes(group.favorites);
                return;
            }
            case 1: {
                // Move the selected favorites into the target group
                FavoriteGroup group = (FavoriteGroup) argument;
                DialogClickHandler dialogClickHandler = (DialogClickHandler) owner;
                FavoriteLayout favoriteLayout = (FavoriteLayout) dialogClickHandler.parent;
                // Taken before the move so runOnUi receives the count as it was before the change.
                int size = favoriteLayout.adapter.favorites.size();
                try {
                    // The transaction is marked successful only after every row is updated;
                    // endTransaction in the finally block then commits, while an exception skips
                    // setTransactionSuccessful and the database rolls back all the updates.
                    favoriteLayout.owner.storage.getWritableDatabase().beginTransaction();
                    for (Favorite favorite : (List<Favorite>) dialogClickHandler.extra) {
                        // Removed from its current group's list before being added to the target,
                        // so the favorite is not left in both lists.
                        favorite.group.favorites.remove(favorite);
                        group.add(favorite);
                        FavoriteDatabase favoriteDatabase = favoriteLayout.owner.storage;
                        final long favoriteRowid = favorite.rowid;
                        final long groupRowid = group.rowid;
                        // Rewrites only the group column, pointing the row keyed by the favorite's
                        // rowid at the target group's rowid.
                        SQLiteUtils.execSQL(favoriteDatabase, "UPDATE favorite SET grp = ? WHERE id = ?", new Object[]{groupRowid, favoriteRowid});
                    }
                    favoriteLayout.owner.storage.getWritableDatabase().setTransactionSuccessful();
                } finally {
                    favoriteLayout.owner.storage.getWritableDatabase().endTransaction();
                }
                // Reached only when the transaction block finished without throwing, since an
                // exception leaves run before this line.
                favoriteLayout.owner.saveGroupAsync(group);
                FavoriteLayout.runOnUi(favoriteLayout, size);
                favoriteLayout.dragging = true;
                favoriteLayout.multiSelect = true;
                return;
            }
            case 2: {
                FavoriteMenuCallback favoriteMenuCallback = (FavoriteMenuCallback) owner;
                FavoriteLayout favoriteLayout = favoriteMenuCallback.owner;
                int size = favoriteLayout.adapter.favorites.size();
                try {
                    favoriteLayout.owner.storage.getWritableDatabase().beginTransaction();
                    for (Favorite favorite : (List<Favorite>) favoriteMenuCallback.items) {
                        // The argument is the icon value applied to every selected favorite; the
                        // metadata is read after setIcon so the stored metadata reflects the
                        // change.
                        favorite.setIcon((String) argument);
                        favoriteLayout.owner.storage.updateFavoriteMetadata(favorite.rowid, favorite.getMetadata());
                    }
                    favoriteLayout.owner.storage.getWritableDatabase().setTransactionSuccessful();
                } finally {
                    favoriteLayout.owner.storage.getWritableDatabase().endTransaction();
                }
                FavoriteLayout.runOnUi(favoriteLayout, size);
                favoriteLayout.dragging = true;
                return;
            }
            case 3: {
                FavoriteMenuCallback favoriteMenuCallback = (FavoriteMenuCallback) owner;
                FavoriteLayout favoriteLayout = favoriteMenuCallback.owner;
                int size = favoriteLayout.adapter.favorites.size();
                try {
                    favoriteLayout.owner.storage.getWritableDatabase().beginTransaction();
                    for (Favorite favorite : (List<Favorite>) favoriteMenuCallback.items) {
                        // Same per-item update as kind 2, repeated under kind 3.
                        favorite.setIcon((String) argument);
                        favoriteLayout.owner.storage.updateFavoriteMetadata(favorite.rowid, favorite.getMetadata());
                    }
                    favoriteLayout.owner.storage.getWritableDatabase().setTransactionSuccessful();
                } finally {
                    favoriteLayout.owner.storage.getWritableDatabase().endTransaction();
                }
                FavoriteLayout.runOnUi(favoriteLayout, size);
                favoriteLayout.dragging = true;
                return;
            }
            case 4: {
                // Export the favorites to a GPX file and share it
                FavoritesManager manager = ((FavoriteLayout) owner).owner;
                try {
                    // Locale.ROOT keeps the timestamp digits independent of the device language;
                    // the file name is the first favorite's group name, an underscore, and the
                    // current time to the second.
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT);
                    // An empty argument list makes get(0) throw, which the catch below logs, so
                    // nothing is shared.
                    File fileToShare = ContextUtils.fileToShare((Context) manager.activityRef.get(), ((Favorite) ((List) argument).get(0)).group.name + "_" + dateFormat.format(new Date()), Extension.gpx);
                    FileOutputStream fileOutputStream = new FileOutputStream(fileToShare);
                    List allFavorites = FavoriteLayout.allFavorites;
                    // When the static list is null or empty nothing is written, and the file is
                    // still shared as created.
                    if (allFavorites != null && !allFavorites.isEmpty()) {
                        // Writing finishes before the share call below.
                        new FavoriteSaveTask2(manager, fileOutputStream, false).run();
                    }
                    ContextUtils.shareFile((Context) manager.activityRef.get(), "com.example.cruiser.fileprovider", fileToShare);
                    return;
                } catch (Exception e) {
                    // Any failure in naming, opening, writing or sharing is logged at SEVERE and
                    // run returns normally.
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    return;
                }
            }
            default: {
                FavoritesManager manager = ((FavoriteLayout) owner).owner;
                double[] mapCenter = manager.mapController.getMapCenter();
                FavoriteGroup group = (FavoriteGroup) argument;
                // The flag is true only when the group's order is SortOrder.DistanceDesc; every
                // other order, including non-distance ones, sorts by distance with false.
                BaseCoreUtils.sort(group.favorites, new DistanceComparator(mapCenter[0], mapCenter[1], group.sortOrder == SortOrder.DistanceDesc));
                ((Activity) manager.activityRef.get()).runOnUiThread(new DeferredTask(3, this));
                manager.storage.updateFavoriteIndexes(group.favorites);
                return;
            }
        }
    }
}
