/*
 * Gives empty bodies for three FavoriteRouteListener callbacks so subclasses override only those
 * they need.
 */
package com.daltelin.favorite.route;

public abstract class FavoriteRouteAdapter implements FavoriteRouteListener {

    @Override
    public void onBackPressed(boolean active, boolean fullscreen) {
    }

    @Override
    public void processFinished() {
    }

    @Override
    public void processStarted() {
    }
}
