/*
 * Saves the router's current road as a named route in a given group when the save dialog's button
 * is pressed. A blank name is replaced by a timestamp. If the group already holds a route with
 * that name, an overwrite question is shown and nothing is saved until the user answers. Otherwise
 * a new route is built, appended to the group, refreshed in the list at position, inserted with
 * the next free id, and the group's metadata is persisted.
 */
package com.daltelin.favorite.route;

import android.content.Context;
import android.content.DialogInterface;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.StringUtils;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.DialogClickListener4;
import unnamed.FavoriteRouteGroupView;
import unnamed.LayoutParamsFactory;
import unnamed.MiscHelpers;
import unnamed.NameDescriptionView;

public final class SaveRouteListener implements DialogInterface.OnClickListener {
    public final RouteGroup group;
    public final FavoriteRouteGroupView host;
    public final NameDescriptionView form;
    /**
     * Adapter position of the group row, refreshed after a new route is added.
     */
    public final int position;

    public SaveRouteListener(FavoriteRouteGroupView host, NameDescriptionView form, RouteGroup group, int position) {
        this.host = host;
        this.form = form;
        this.group = group;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RouteManager parent = host.routeParams;
        Context context = parent.contextRef.get();
        CoreUtils.hideSoftInput(context, form.nameEdit.getWindowToken());
        String name = form.nameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            // Locale.ROOT keeps the digits and pattern the same on every device.
            name = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.ROOT).format(new Date());
        }

        /* Existing */
        for (FavoriteRoute route : group.routes) {
            // The check ignores case, so Home and home count as the same route; the first match
            // decides.
            if (LayoutParamsFactory.equalsLowerCase(route.name, StringUtils.emptyIfNull(name).toLowerCase(Locale.ROOT),
                    Locale.ROOT)) {
                AlertDialogBuilder alertDialog = new AlertDialogBuilder(parent.contextRef.get());
                Context context1 = parent.contextRef.get();
                LayoutParamsFactory.setTitle(parent.proxy, BaseProxy.string.save_planned_route, context1, alertDialog);
                String overwriteTitleText = MessageFormat.format(parent.proxy.getString(BaseProxy.string.overwrite_question), name);
                alertDialog.setMessage(overwriteTitleText);
                // Kind 0 makes RouteActionListener replace this route's roads with the router's
                // current ones and rewrite its stored data; the negative button gets no listener.
                alertDialog.setPositiveButton(new RouteActionListener(this, route, 0));
                alertDialog.setNegativeButton(null);
                alertDialog.setNeutralButton(new DialogClickListener4(20, this, name));
                alertDialog.show();
                return;
            }
        }

        /* New */
        String description = MiscHelpers.getTrimmedText(form.descriptionEdit);
        // The export name is set before the route is built from the router's current road.
        parent.router.setExportName(name);
        FavoriteRoute route = RouteManager.newRoute(parent.router.getRoad(), name);
        route.description = description;
        route.checked = false;
        route.group = group;
        group.routes.add(route);
        host.adapter.notifyItemChanged(position);
        host.initialized = true;
        host.selectionChanged = true;
        // The new id is one above the current maximum, e.g. 8 when the largest stored id is 7.
        route.rowid = parent.database.queryMaxId("route") + 1;
        parent.database.insertRoute(route);
        parent.persistGroup(group);
    }
}
