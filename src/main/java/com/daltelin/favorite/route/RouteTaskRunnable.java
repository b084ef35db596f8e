/*
 * Runs one of two follow-up jobs chosen by action, with listener and argument carrying the inputs.
 * Action 0 moves the routes in a DialogClickHandler's extra list into the RouteGroup given as
 * argument, inside one database transaction, then refreshes that group and the list. Any other
 * action writes a file named after the first route in an ActionClickListener's list, typed by the
 * Extension argument, and passes it to ContextUtils.shareFile. Failures there are logged, not
 * thrown.
 */
package com.daltelin.favorite.route;

import android.content.Context;
import android.content.DialogInterface;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.SQLiteUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import unnamed.ActionClickListener;
import unnamed.DialogClickHandler;
import unnamed.RouteExportTask;

public final class RouteTaskRunnable implements Runnable {
    public final int action;
    public final DialogInterface.OnClickListener listener;
    /**
     * A RouteGroup for action 0 and an Extension otherwise; the casts rely on the caller pairing
     * it with the matching listener type.
     */
    public final Comparable argument;

    public RouteTaskRunnable(DialogInterface.OnClickListener listener, Comparable argument, int action) {
        this.action = action;
        this.listener = listener;
        this.argument = argument;
    }

    @Override
    public final void run() {
        DialogInterface.OnClickListener listener = this.listener;
        Comparable argument = this.argument;
        switch (action) {
            case 0: {
                RouteGroup group = (RouteGroup) argument;
                DialogClickHandler handler = (DialogClickHandler) listener;
                RouteFavoritesHolder holder = (RouteFavoritesHolder) handler.parent;
                // The row count is taken before any move and passed to refreshAt once the moves
                // are done.
                int size = holder.adapter.routes.size();
                try {
                    holder.manager.database.getWritableDatabase().beginTransaction();
                    Iterator iterator = ((List) handler.extra).iterator();
                    while (iterator.hasNext()) {
                        FavoriteRoute route = (FavoriteRoute) iterator.next();
                        // Move the route into the target group under a name unique within it
                        route.group.routes.remove(route);
                        // The name is made unique while the route belongs to neither group, so it
                        // cannot collide with itself.
                        route.name = RouteManager.uniqueName(route.name, group.routes);
                        route.checked = false;
                        route.group = group;
                        group.routes.add(route);
                        // The name is written back because uniqueName may have changed it; the
                        // description is written back unchanged.
                        SQLiteUtils.execSQL(holder.manager.database, "UPDATE route SET name = ?, description = ? WHERE id = ?", route.name, route.description, route.rowid);
                        SQLiteUtils.execSQL(holder.manager.database, "UPDATE route SET grp = ? WHERE id = ?", group.rowid, route.rowid);
                    }
                    holder.manager.database.getWritableDatabase().setTransactionSuccessful();
                } finally {
                    // If any update throws, the success mark is skipped and endTransaction rolls
                    // back every row, while in-memory moves already made stay.
                    holder.manager.database.getWritableDatabase().endTransaction();
                }
                // The group update, refresh and flags run only after the transaction ends; an
                // exception skips them.
                holder.manager.updateGroup(group);
                holder.refreshAt(size);
                holder.modified = true;
                holder.needsSave = true;
                break;
            }
            default:
                ActionClickListener actionClickListener = (ActionClickListener) listener;
                RouteFavoritesHolder holder = (RouteFavoritesHolder) actionClickListener.owner;
                try {
                    Extension ext = (Extension) argument;
                    // The file name comes from the first route only, even when several are listed.
                    File file = ContextUtils.fileToShare((Context) holder.manager.activityRef.get(), ((FavoriteRoute) ((List) actionClickListener.second).get(0)).name, ext);
                    RouteManager manager = holder.manager;
                    FileOutputStream stream = new FileOutputStream(file);
                    // The export runs only while RouteFavoritesHolder.pendingRoute is set;
                    // otherwise the stream is closed, leaving the newly created file empty, and it
                    // is still shared.
                    if (RouteFavoritesHolder.pendingRoute != null) {
                        new RouteExportTask(manager, stream, false).run();
                    } else {
                        stream.close();
                    }
                    ContextUtils.shareFile((Context) holder.manager.activityRef.get(), "com.example.cruiser.fileprovider", file);
                } catch (Exception ex) {
                    // Any failure, including file creation or writing, is logged at SEVERE, and
                    // the share call is skipped if it had not yet run.
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
                }
                break;
        }
    }
}
