/*
 * Gives empty bodies for all six TrackListener callbacks, so a subclass overrides only the
 * notifications it needs and the rest do nothing.
 */
package com.daltelin.track;

import com.daltelin.gpx.Track;

/**
 * Adapter for {@link TrackListener} interface.
 */
public abstract class TrackAdapter implements TrackListener {

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPro() {
    }

    @Override
    public void processFinished() {
    }

    @Override
    public void processStarted() {
    }

    @Override
    public void trackAdded(Track track) {
    }

    @Override
    public void trackEnabled() {
    }
}
