package com.daltelin.favorite;

/**
 * Callbacks for favorite changes, back presses and background process start and end.
 */
public interface FavoriteListener {
    void favoritesChanged();

    /**
     * When a back press is detected.
     */
    void onBackPressed(boolean waiting);

    /**
     * When a process finished.
     */
    void processFinished();

    /**
     * When a process started.
     */
    void processStarted();
}
