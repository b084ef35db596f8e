/*
 * Static helpers: sequential ids from one atomic counter shared by all threads, and anchor
 * conversion that depends on the map library.
 */
package com.daltelin.overlay.api;

import com.daltelin.core.MapLib;

import java.util.concurrent.atomic.AtomicLong;

public final class BaseOverlayUtils {

    private BaseOverlayUtils() {
    }

    private static final AtomicLong ORDINAL = new AtomicLong();

    public static long getSafeId() {
        return ORDINAL.getAndIncrement();
    }

    public static float offset(float value, int side) {
        // Under Mapsforge, turns a fractional anchor into a pixel offset from the centre. For
        // example, 0 on a 40 px side gives 20, and 0.5 gives 0. Otherwise the value is returned
        // unchanged.
        return MapLib.isMapsforge() ? (0.5f - value) * side : value;
    }
}
