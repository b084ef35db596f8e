package com.daltelin.track;

import com.daltelin.gpx.Track;

/**
 * Track listener.
 */
public interface TrackListener {

    /**
     * Notify back pressed.
     */
    void onBackPressed();

    /**
     * Notify pro feature requested.
     */
    void onPro();

    /**
     * Notify process finished.
     */
    void processFinished();

    /**
     * Notify process started.
     */
    void processStarted();

    /**
     * Notify track added.
     */
    void trackAdded(Track track);

    /**
     * Notify track enabled.
     */
    void trackEnabled();
}
