/*
 * Implements every FavoriteListener callback as a no-op, so subclasses override only the callbacks
 * they need.
 */
package com.daltelin.favorite;

public abstract class FavoriteAdapter implements FavoriteListener {
    @Override
    public void favoritesChanged() {
    }

    @Override
    public void onBackPressed(boolean waiting) {
    }

    @Override
    public void processFinished() {
    }

    @Override
    public void processStarted() {
    }
}
