/*
 * Applies the name and description typed into the edit dialog to a favorite route. It hides the
 * keyboard, ignores a blank name, and refuses with a toast a name that another listed route
 * already uses, ignoring case. Otherwise it updates the route, redraws its row, flags the holder
 * modified and writes both fields to the route's row.
 */
package com.daltelin.favorite.route;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.SQLiteUtils;
import com.daltelin.core.StringUtils;

import java.util.Iterator;
import java.util.Locale;

import unnamed.LayoutParamsFactory;
import unnamed.MiscHelpers;
import unnamed.NameDescriptionView;

/**
 * Rename route dialog
 */
public final class RouteRenameListener implements DialogInterface.OnClickListener {
    public final RouteFavoritesHolder owner;
    public final NameDescriptionView nameView;
    public final FavoriteRoute route;
    public final int position;

    public RouteRenameListener(RouteFavoritesHolder owner, NameDescriptionView nameView, FavoriteRoute route, int position) {
        this.owner = owner;
        this.nameView = nameView;
        this.route = route;
        this.position = position;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        RouteFavoritesHolder holder = owner;
        FavoriteRouteAdapter2 adapter = holder.adapter;
        RouteManager manager = holder.manager;
        NameDescriptionView view = nameView;
        CoreUtils.hideSoftInput((Context) manager.activityRef.get(), view.nameEdit.getWindowToken());
        String name = view.nameEdit.getText().toString().trim();
        // A name that trims to empty leaves the route unchanged, even if the description was
        // edited.
        if (StringUtils.isEmpty(name)) {
            return;
        }
        FavoriteRoute route = this.route;
        // The duplicate check runs only when the name changed, so editing just the description
        // never trips it. Renaming 'Loop' to 'loop' passes because the route itself is skipped.
        if (!name.equals(route.name)) {
            Iterator iter = adapter.routes.iterator();
            while (iter.hasNext()) {
                FavoriteRoute r = (FavoriteRoute) iter.next();
                if (r.equals(route)) {
                    continue;
                }
                // The comparison uses lower case under Locale.ROOT and covers only routes in the
                // adapter's list.
                if (LayoutParamsFactory.equalsLowerCase(r.name, StringUtils.emptyIfNull(name).toLowerCase(Locale.ROOT), Locale.ROOT)) {
                    CoreUtils.showToast((Activity) manager.activityRef.get(), manager.resources.getString(BaseProxy.string.name_exists));
                    return;
                }
            }
        }
        // The description is read only after the name passes, so a rejected rename saves neither
        // field.
        String description = MiscHelpers.getTrimmedText(view.descriptionEdit);
        route.name = name;
        route.description = description;
        adapter.notifyItemChanged(position);
        holder.modified = true;
        RouteDatabase database = manager.database;
        long rowid = route.rowid;
        // The database row is written only after the in-memory route and the row display are
        // updated.
        SQLiteUtils.execSQL(database, "UPDATE route SET name = ?, description = ? WHERE id = ?", route.name, route.description, rowid);
    }
}
