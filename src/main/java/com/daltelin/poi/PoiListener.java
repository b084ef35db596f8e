/*
 * Callbacks for POI loading, back navigation and long-running processes.
 */
package com.daltelin.poi;

public interface PoiListener {

    void poiLoaded(String[] databasePaths);

    void onBackPressed();

    void processStarted();

    void processFinished();
}
