/*
 * A public facade that builds one VectorManager from the activity and map library when it is
 * constructed, then forwards each call to it unchanged. Map, theme, storage folder and dialog
 * state all live in that manager, so this class holds nothing else. The onActivityResult method
 * only relays what the host activity passes in.
 */
package com.daltelin.vector.vtm;

import android.app.Activity;
import android.content.Intent;

import com.daltelin.map.vtm.MapVtmLibrary;

public final class VectorVtmLibrary {

    /**
     * Created once per library instance and final, so every forwarded call works on the same
     * manager and its state.
     */
    private final VectorManager vectorManager;

    public VectorVtmLibrary(Activity activity, MapVtmLibrary mapVtmLibrary) {
        vectorManager = new VectorManager(activity, mapVtmLibrary);
    }

    public void activateMap(final String assetMap, final String theme) {
        vectorManager.activateMap(assetMap, theme);
    }

    /**
     * An overload taking an array instead of a single asset name; the theme is forwarded as given.
     */
    public void activateMap(final String[] onlineMap, final String theme) {
        vectorManager.activateMap(onlineMap, theme);
    }

    /**
     * themeApi4 is passed in the theme position of the manager's activateMapTheme.
     */
    public void activateMapTheme(final String[] onlineMap, final String themeApi4) {
        vectorManager.activateMapTheme(onlineMap, themeApi4);
    }

    public void activateTheme(final String theme) {
        vectorManager.activateTheme(theme);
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

    /**
     * Get storage folder.
     */
    public String getStorageFolder() {
        return vectorManager.getStorageFolder();
    }

    /**
     * The manager sees activity results through this class only when the host activity calls this
     * method with its own arguments.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        vectorManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set storage folder.
     */
    public VectorVtmLibrary setStorageFolder(String storageFolder) {
        // Returns this so the call can be chained after construction, for example new
        // VectorVtmLibrary(a, m).setStorageFolder(f).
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
