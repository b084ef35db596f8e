/*
 * Facade over a VectorMapsforgeManager built from the activity and the map library. Every method
 * forwards to the manager unchanged, and setStorageFolder returns this so it can be chained onto
 * construction.
 */
package com.daltelin.vector.mapsforge;

import android.app.Activity;
import android.content.Intent;

import com.daltelin.map.mapsforge.MapMapsforgeLibrary;

public final class VectorMapsforgeLibrary {

    private final VectorMapsforgeManager vectorManager;

    public VectorMapsforgeLibrary(Activity activity, MapMapsforgeLibrary mapLibrary) {
        this.vectorManager = new VectorMapsforgeManager(activity, mapLibrary);
    }

    /**
     * A single path goes to the manager's activateMap, while the array overload below goes to
     * activateMapPaths.
     */
    public void activateMap(String mapPath, String name) {
        vectorManager.activateMap(mapPath, name);
    }

    public void activateMap(String[] mapPaths, String name) {
        vectorManager.activateMapPaths(mapPaths, name);
    }

    /**
     * Takes an array of paths like the overload above, but forwards to activateMapTheme instead.
     */
    public void activateMapTheme(String[] mapPaths, String name) {
        vectorManager.activateMapTheme(mapPaths, name);
    }

    public void activateTheme(String themePath) {
        vectorManager.activateTheme(themePath);
    }

    public void dialogMapLanguage() {
        vectorManager.dialogMapLanguage();
    }

    public void dialogOnlineMap() {
        vectorManager.dialogOnlineMap();
    }

    public void dialogStyle() {
        vectorManager.dialogStyle();
    }

    public void dialogTheme() {
        vectorManager.dialogTheme();
    }

    public String getStorageFolder() {
        return vectorManager.getStorageFolder();
    }

    /**
     * Passes the request code, result code and intent through as received.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        vectorManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns this, so it can follow the constructor in one chained expression.
     */
    public VectorMapsforgeLibrary setStorageFolder(String storageFolder) {
        vectorManager.setStorageFolder(storageFolder);
        return this;
    }

    public void startFilePickerMap() {
        vectorManager.startFilePickerMap();
    }

    public void startFilePickerTheme() {
        vectorManager.startFilePickerTheme();
    }
}
