package com.daltelin.profile;

/**
 * Adapter for {@link ProfileListener}.
 */
public abstract class ProfileAdapter implements ProfileListener {
    /**
     * Empty default, so a listener need not handle back presses.
     */
    @Override
    public void onBackPressed() {
    }
}
