/*
 * Callback set for download events: notifications, activation of a graph, maps, POI or theme, back
 * presses, BRouter tile checks and process start and end. DownloadAdapter supplies empty defaults.
 */
package com.daltelin.download;

public interface DownloadListener {

    void handleNotification(String title, String message);

    void onActivateGraph(String graphName);

    void onActivateMap(String[] mapNames);

    void onActivatePoi(String[] poiNames);

    void onActivateTheme(String themeName);

    void onBackPressed(boolean pendingFinish);

    void onCheckBRouter(int[] defaultTileIndexes);

    void processFinished();

    void processStarted();

}
