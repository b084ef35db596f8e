/*
 * Handles confirmation of the save-route dialog. It reads the trimmed name, using a timestamp when
 * the name is empty, and the description, and remembers the chosen group. If a route of the same
 * name exists in that group, it asks whether to overwrite and passes the decision to
 * SaveRouteClickListener. Otherwise it builds a new route from the road, inserts it with the next
 * rowid and refreshes the group.
 */
package com.daltelin.favorite.route;

import android.content.DialogInterface;
import android.widget.AdapterView;
import unnamed.LayoutParamsFactory;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.rest.model.Road;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.DialogClickListener4;
import unnamed.DialogController;
import unnamed.MiscHelpers;

public final class OverwriteCheckClickListener implements DialogInterface.OnClickListener {

    public final DialogController controller;
    public final RouteEditView inputDialog;
    public final Road road;
    public final boolean replace;

    public OverwriteCheckClickListener(DialogController controller, RouteEditView inputDialog, Road road, boolean replace) {
        this.controller = controller;
        this.inputDialog = inputDialog;
        this.road = road;
        this.replace = replace;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RouteManager manager = controller.manager;
        RouteEditView view = inputDialog;

        AdapterView spinner = view.groupSpinner;
        String name = MiscHelpers.getTrimmedText(view.nameEdit);
        if (StringUtils.isEmpty(name)) {
            // The pattern has one-second resolution, so two unnamed saves in the same second get
            // the same name and reach the duplicate check.
            name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
        }
        String description = MiscHelpers.getTrimmedText(view.descEdit);

        // Remember last selected group
        RouteEditView.selectedGroup = spinner.getSelectedItemPosition();

        // Check duplicates
        RouteGroup group = manager.groups.get(spinner.getSelectedItemPosition());
        for (FavoriteRoute route : group.routes) {
            // Names are compared case-insensitively. The first match shows the overwrite dialog
            // and returns, so no new route is added in that case.
            if (LayoutParamsFactory.equalsLowerCase(route.name, StringUtils.emptyIfNull(name).toLowerCase(Locale.ROOT), Locale.ROOT)) {
                AlertDialogBuilder builder = new AlertDialogBuilder(manager.activityRef.get());
                LayoutParamsFactory.setTitle(manager.resources, BaseProxy.string.save_collection, manager.activityRef.get(), builder);
                builder.setMessage(MessageFormat.format(manager.resources.getString(BaseProxy.string.overwrite_question), name));
                builder.setPositiveButton(new SaveRouteClickListener(this, name, description, route));
                builder.setNegativeButton(null);
                // The neutral button gets DialogClickListener4 with action 2 and the chosen name.
                builder.setNeutralButton(new DialogClickListener4(2, this, name));
                builder.show();
                return;
            }
        }

        // The routing library's export name is set before the route is created and stored.
        manager.routingLibrary.setExportName(name);
        FavoriteRoute route = RouteManager.newRoute(road, name);
        route.description = description;
        route.checked = false;
        route.group = group;
        group.routes.add(route);
        RouteDatabase database = manager.database;
        // The rowid is the route table's maximum plus one, queried just before the insert.
        route.rowid = database.queryMaxId("route") + 1;
        database.insertRoute(route);

        // Update
        manager.refreshGroup(group);
    }
}
