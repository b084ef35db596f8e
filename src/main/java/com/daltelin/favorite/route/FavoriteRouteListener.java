/*
 * Callback for route processing start and end, and for back-key results.
 */
package com.daltelin.favorite.route;

public interface FavoriteRouteListener {
    void onBackPressed(boolean accept, boolean dismissed);

    void processFinished();

    void processStarted();
}
