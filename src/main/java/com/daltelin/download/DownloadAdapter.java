package com.daltelin.download;

/**
 * Implements every DownloadListener method as a no-op, so subclasses override only the events they
 * need.
 */
public abstract class DownloadAdapter implements DownloadListener {

    @Override
    public void handleNotification(String title, String message) {
    }

    @Override
    public void onActivateGraph(String graphName) {
    }

    @Override
    public void onActivateMap(String[] mapNames) {
    }

    @Override
    public void onActivatePoi(String[] poiNames) {
    }

    @Override
    public void onActivateTheme(String themeName) {
    }

    @Override
    public void onBackPressed(boolean pendingFinish) {
    }

    @Override
    public void onCheckBRouter(int[] defaultTileIndexes) {
    }

    @Override
    public void processFinished() {
    }

    @Override
    public void processStarted() {
    }

}
