/*
 * Callbacks for track events: process start and finish, each imported track with its name, and
 * back presses.
 */
package com.daltelin.favorite.track;

import com.daltelin.gpx.Track;

/**
 * Callback interface for tracks manager.
 */
public interface FavoriteTrackListener {

    void onBackPressed(boolean value);

    void onImport(String name, Track track);

    void processFinished();

    void processStarted();
}
