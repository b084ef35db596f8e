/*
 * Static helpers that put single values into maps keyed by travel mode or HUD panel. The speed and
 * distance puts return whatever the given reference now holds, which may be null once it is
 * cleared. The panel put resolves the key through a resource string and writes only when a value
 * is stored.
 */
package com.daltelin.cruiser;

import android.content.Context;

import com.daltelin.core.HudPanel;
import com.daltelin.core.TravelMode;
import com.daltelin.unit.UnitUtils;

import java.lang.ref.Reference;
import java.util.Map;

/**
 * Puts preference values into the per-mode maps of ProfileOptions and the HUD panel colour map.
 * The put methods return the referenced context, which the callers read the next value through.
 */
public final class ProfileValueHelper {
    private ProfileValueHelper() {
    }

    /**
     * Stores a speed given in km/h as m/s.
     */
    public static Object putSpeed(float kilometersPerHour, Map<TravelMode, Float> speeds, TravelMode mode, Reference<?> contextRef) {
        // Converted before storing, so 36 km/h lands in the map as 10 m/s; an earlier value for
        // the same mode is replaced.
        speeds.put(mode, UnitUtils.kilometersPerHour2MetersPerSec(kilometersPerHour));
        return contextRef.get();
    }

    public static Object putDistance(int distance, Map<TravelMode, Integer> distances, TravelMode mode, Reference<?> contextRef) {
        // Stored unchanged; a repeated mode overwrites its earlier distance.
        distances.put(mode, distance);
        return contextRef.get();
    }

    /**
     * Puts the stored colour of the panel key; a panel without a stored colour keeps its default.
     */
    public static void putPanelColor(Context context, int keyResId, Context resources, Map<HudPanel, Integer> colors, HudPanel panel) {
        // A null result means nothing is stored for the key, and the map entry for the panel, if
        // any, is left as it was.
        Integer color = AppPrefs.getIntPrefOrNull(context, resources.getString(keyResId));
        if (color != null) {
            colors.put(panel, color);
        }
    }
}
