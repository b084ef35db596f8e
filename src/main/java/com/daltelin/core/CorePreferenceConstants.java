/*
 * Holds the string keys under which settings are stored, grouped by feature, with each group under
 * a short doc comment. Most keys are package-private; those for screen orientation, storage folder
 * and travel type are public for use outside the package.
 */
package com.daltelin.core;

public final class CorePreferenceConstants {

    /**
     * External input settings.
     */
    static final String PREF_EXTERNAL_INPUT = "externalInput3";
    /**
     * The two device keys are separate entries from PREF_EXTERNAL_INPUT, and PREFIX_EXTERNAL_INPUT
     * below is a prefix rather than a whole key.
     */
    static final String PREF_EXTERNAL_INPUT_DEVICE1 = "externalInputDevice1";
    static final String PREF_EXTERNAL_INPUT_DEVICE2 = "externalInputDevice2";
    static final String PREFIX_EXTERNAL_INPUT = "externalInput_";

    /**
     * App language.
     */
    static final String PREF_LANGUAGE = "language2";

    /**
     * Menu settings.
     */
    static final String PREF_MENU_LARGE = "menuLarge";
    static final String PREF_MENU_POSITION = "menuPosition";

    /**
     * Screen orientation.
     */
    public static final String PREF_SCREEN_ORIENTATION = "screenOrientation";

    /**
     * Storage folder.
     */
    public static final String PREF_STORAGE_FOLDER = "storageFolder";

    /**
     * Routing settings.
     */
    public static final String PREF_TRAVEL_TYPE = "travelType";
    static final String PREF_WEIGHT_CURVATURE = "weightCurvature";
    static final String PREF_WEIGHT_CURVATUREBOOSTER = "weightCurvaturebooster";
    static final String PREF_WEIGHT_CURVATUREFASTEST = "weightCurvaturefastest";
    static final String PREF_WEIGHT_FASTEST = "weightFastest";

    /**
     * Export settings.
     */
    static final String PREF_EXPORT_FORMAT = "routeExportFormat";
    static final String PREF_EXPORT_ROUTE = "routeExportRoute";
    static final String PREF_EXPORT_TRACK = "routeExportTrack";

    /**
     * The private constructor stops this holder of constants from being instantiated.
     */
    private CorePreferenceConstants() {
    }
}
