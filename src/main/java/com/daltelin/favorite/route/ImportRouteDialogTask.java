package com.daltelin.favorite.route;

import com.daltelin.core.FileUtils;

import unnamed.DialogClickListener4;

/**
 * Closes the import dialog and passes the file's base name and the route's waypoints, routes and
 * tracks to the router's import dialog. Both cases do the same thing.
 */
public final class ImportRouteDialogTask implements Runnable {
    /** Selects the action to run. */
    public final int caseId;
    public final DialogClickListener4 dialogHost;
    public final String fileName;
    public final FavoriteRoute route;

    /**
     * Constructor.
     *
     * @param dialogHost Dialog listener giving access to the route manager
     * @param fileName   File name
     * @param route      Current route
     * @param caseId     Selects the action to run
     */
    public ImportRouteDialogTask(DialogClickListener4 dialogHost, String fileName, FavoriteRoute route, int caseId) {
        this.caseId = caseId;
        this.dialogHost = dialogHost;
        this.fileName = fileName;
        this.route = route;
    }

    /**
     * Case implementation depending on {@link #caseId}.
     */
    @Override
    public final void run() {
        switch (caseId) {
            case 0:
                final RouteManager rm = (RouteManager) dialogHost.target;

                // The dialog is dismissed only when one is showing.
                if (rm.importDialogHolder.dialog != null) {
                    rm.importDialogHolder.dialog.dismiss();
                }

                rm.router.dialogImportRoute(FileUtils.getBaseName(fileName), route.wayPoints, route.routes, route.tracks, false, false, false);
                break;

            default:
                final RouteManager m = (RouteManager) dialogHost.target;
                if (m.importDialogHolder.dialog != null) {
                    m.importDialogHolder.dialog.dismiss();
                }

                m.router.dialogImportRoute(FileUtils.getBaseName(fileName), route.wayPoints, route.routes, route.tracks, false, false, false);

                break;

        }
    }
}
