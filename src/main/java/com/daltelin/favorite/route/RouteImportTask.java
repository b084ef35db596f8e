/*
 * Runs an import of picked documents as one job: each stream is parsed with
 * RouteManager.readRoutes under the name at the same index, and every stream is closed whatever
 * the outcome. All routes found are then handed to the pending importer in a single call. A
 * document that fails to parse, including one with no matching name, is logged and skipped, so the
 * other documents still import.
 */
package com.daltelin.favorite.route;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.IOUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import unnamed.FavoriteRouteGroupView;

/**
 * Reads the routes of the picked documents (streams and names pair up by index) and adds them to
 * the group the import was started from.
 */
public final class RouteImportTask implements Runnable {
    /**
     * Held for the task but not called in run; parsing goes through the static readRoutes.
     */
    public final RouteManager manager;
    public final List<InputStream> streams;
    /**
     * Must line up with streams by index. The extension of each name picks the parser.
     */
    public final List<String> fileNames;

    public RouteImportTask(RouteManager manager, List<InputStream> streams, List<String> fileNames) {
        this.manager = manager;
        this.streams = streams;
        this.fileNames = fileNames;
    }

    @Override
    public void run() {
        ArrayList<FavoriteRoute> routes = new ArrayList<>();
        // The loop runs over streams. If fileNames is shorter, get throws inside the try, so each
        // unnamed document is logged and skipped.
        for (int i = 0; i < streams.size(); i++) {
            try {
                routes.addAll(RouteManager.readRoutes(streams.get(i), fileNames.get(i)));
            } catch (Exception e) {
                // An unreadable document is logged and skipped.
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            } finally {
                // The stream is closed here because readRoutes reads it but leaves it open.
                IOUtils.closeQuietly(streams.get(i));
            }
        }
        // Called even when every document failed, in which case the list is empty.
        FavoriteRouteGroupView.pendingImporter.importRoutes(routes);
    }
}
