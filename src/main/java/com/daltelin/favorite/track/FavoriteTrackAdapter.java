/*
 * Supplies empty bodies for four FavoriteTrackListener callbacks, so subclasses override only the
 * ones they need.
 */
package com.daltelin.favorite.track;

import com.daltelin.gpx.Track;

public abstract class FavoriteTrackAdapter implements FavoriteTrackListener {

    @Override
    public void onBackPressed(boolean check) {
    }

    @Override
    public void onImport(String title, Track track) {
    }

    @Override
    public void processFinished() {
    }

    @Override
    public void processStarted() {
    }
}
