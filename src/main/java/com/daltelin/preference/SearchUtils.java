/*
 * Static, stateless helpers for preference search. buildSearchIndex collects keyed leaf
 * preferences from a tree. showPreference finds the screen that holds a key, switches the activity
 * to that screen when it is not the current one, and looks up the key's row in the screen's root
 * adapter. When the row is found, it posts a delayed task carrying that row.
 */
package com.daltelin.preference;

import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.widget.Adapter;

import com.daltelin.core.StringUtils;

import java.util.List;

import unnamed.TaskRunnable3;

public final class SearchUtils {
    private SearchUtils() {
    }

    /**
     * Recursive preferences discovery.
     */
    public static void buildSearchIndex(PreferenceGroup preferenceGroup, List<Preference> searchabledItems) {
        // Search and top rows are skipped, groups are descended into rather than added, and leaves
        // with an empty key are dropped, so the list gains keyed leaves in tree order; the list is
        // appended to, not cleared.
        for (int i = 0; i < preferenceGroup.getPreferenceCount(); i++) {
            Preference pref = preferenceGroup.getPreference(i);
            if (pref instanceof SearchPreference) continue;
            if (pref instanceof TopPreference) continue;
            if (pref instanceof PreferenceGroup) {
                buildSearchIndex((PreferenceGroup) pref, searchabledItems);
            } else {
                if (StringUtils.isEmpty(pref.getKey())) continue;
                searchabledItems.add(pref);
            }
        }
    }

    /**
     * Indexes the screen's flattened root adapter, which also counts category rows, so the result
     * is a list row, not a child index; -1 when no row has the key, and key must be non-null.
     */
    private static int findPreferencePosition(PreferenceScreen preferenceScreen, String key) {
        @SuppressWarnings("rawtypes")
        Adapter adapter = preferenceScreen.getRootAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Preference pref1 = (Preference) adapter.getItem(i);
            if (key.equals(pref1.getKey())) return i;
        }
        return -1;
    }

    /**
     * Checks direct children and the children of categories; a key found there returns this
     * screen, while nested screens are searched recursively first-match-wins, and other group
     * types are not entered, so keys under them give null.
     */
    private static PreferenceScreen findPreferenceScreen(PreferenceScreen preferenceScreen, String key) {
        for (int i = 0; i < preferenceScreen.getPreferenceCount(); i++) {
            Preference pref = preferenceScreen.getPreference(i);
            if (key.equals(pref.getKey())) return preferenceScreen;
            if (pref instanceof PreferenceCategory) {
                PreferenceGroup pref2 = (PreferenceGroup) pref;
                for (int j = 0; j < pref2.getPreferenceCount(); j++) {
                    Preference pref3 = pref2.getPreference(j);
                    if (key.equals(pref3.getKey())) return preferenceScreen;
                    if (pref3 instanceof PreferenceScreen) {
                        PreferenceScreen retval = findPreferenceScreen((PreferenceScreen) pref3, key);
                        if (retval != null) return retval;
                    }
                }
            } else if (pref instanceof PreferenceScreen) {
                PreferenceScreen retval = findPreferenceScreen((PreferenceScreen) pref, key);
                if (retval != null) return retval;
            }
        }
        return null;
    }

    public static boolean showPreference(PreferenceActivity parent, String key) {
        final PreferenceScreen screen = findPreferenceScreen(parent.getPreferenceScreen(), key);
        if (screen == null) return false;
        // True when the key lives in a nested screen rather than the one already shown.
        boolean rerouted = !screen.equals(parent.getPreferenceScreen());
        if (rerouted) parent.setPreferenceScreen(screen);
        final int position = findPreferencePosition(screen, key);
        // Returns rerouted rather than false, because the screen may already have been switched
        // even when no row is found.
        if (position == -1) return rerouted;
        (new Handler(Looper.getMainLooper())).postDelayed(new TaskRunnable3(position, 10, parent), 500);
        return rerouted;
    }
}
