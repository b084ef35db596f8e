/*
 * A Runnable that, when run, gives a preference screen and its top preference the same title, then
 * installs that screen on the host's activity.
 */
package com.daltelin.cruiser;

import android.preference.PreferenceScreen;

import unnamed.BRouterProfileLoader;

public final class PreferenceScreenUpdater implements Runnable {

    public final BRouterProfileLoader host;
    public final PreferenceScreen screen;
    public final String title;

    public PreferenceScreenUpdater(final BRouterProfileLoader host, final PreferenceScreen screen,
                                   final String title) {
        this.host = host;
        this.screen = screen;
        this.title = title;
    }

    @Override
    public final void run() {
        screen.setTitle(title);
        // The top preference is looked up by its key resource, so the screen must contain it.
        screen.findPreference(host.activity.getString(R.string.pref_top_preference_key)).setTitle(title);
        host.activity.setPreferenceScreen(screen);
    }
}
