/*
 * Stores the export choices from the format dialog and opens a system document-create picker for
 * the file to write. The spinner's format and the track and route checkboxes are saved to
 * CorePreferences first. A list of more than one route is parked in the static
 * RouteFavoritesHolder.pendingRoutes and the picker proposes a zip file. A single route is parked
 * in RouteFavoritesHolder.pendingRoute and the picker proposes a file in the chosen format. Each
 * branch sends its own request code with the picker.
 */
package com.daltelin.favorite.route;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.daltelin.core.ContextUtils;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.Extension;
import com.daltelin.core.RequestCode;
import com.daltelin.routing.ExportRouteView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ExportFormatClickListener implements DialogInterface.OnClickListener {
    public final RouteFavoritesHolder controller;
    public final ExportRouteView formatDialog;
    public final List<FavoriteRoute> routes;

    public ExportFormatClickListener(RouteFavoritesHolder controller, ExportRouteView formatDialog, List<FavoriteRoute> routes) {
        this.controller = controller;
        this.formatDialog = formatDialog;
        this.routes = routes;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The spinner position indexes ExportRouteView.extensions, so the spinner items must be
        // listed in the same order as that list.
        Extension extension = ExportRouteView.extensions.get(formatDialog.routeFormatSpinner.getSelectedItemPosition());
        RouteManager parent = controller.manager;
        // These preferences are saved before the picker opens because the export tasks read
        // format, route and track flags back from CorePreferences for every entry they write.
        CorePreferences.saveExportFormat((Context) parent.contextRef.get(), extension);
        CorePreferences.saveExportTrack((Context) parent.contextRef.get(), formatDialog.trackCheckBox.isChecked());
        CorePreferences.saveExportRoute((Context) parent.contextRef.get(), formatDialog.routeCheckBox.isChecked());
        // The list must hold at least one route: an empty list falls into the else branch, and
        // routes.get(0) there throws.
        if (routes.size() > 1) {
            // ExportSelectedRoutesTask reads this static list, takes the folder name from the
            // first route's group and sets the field back to null when it finishes.
            RouteFavoritesHolder.pendingRoutes = routes;
            // Locale.ROOT keeps the timestamp digits locale-independent, giving names shaped like
            // GroupName_yyyyMMdd_HHmmss.zip.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT);
            // A multi-route export is always offered as a zip, whatever extension was picked; the
            // picked format applies to each entry inside the archive.
            ContextUtils.startDocumentCreatePicker((Activity) parent.contextRef.get(), RequestCode.FavoriteRoutesDocumentCreate.ordinal(), routes.get(0).group.name + "_" + sdf.format(new Date()) + "." + Extension.zip.name());
        } else {
            // A single route gets a plain file named after the route, with the picked format's
            // extension.
            RouteFavoritesHolder.pendingRoute = routes.get(0);
            ContextUtils.startDocumentCreatePicker((Activity) parent.contextRef.get(), RequestCode.FavoriteRouteDocumentCreate.ordinal(), routes.get(0).name + "." + extension.name());
        }
    }
}
