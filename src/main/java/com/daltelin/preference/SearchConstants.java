/*
 * Holds shared search constants; THRESHOLD is the minimum query length.
 */
package com.daltelin.preference;

public final class SearchConstants {

    public static final String EXTRA_ICONRES = "ICONRES";

    static final int THRESHOLD = 3;

    private SearchConstants() {
    }
}
