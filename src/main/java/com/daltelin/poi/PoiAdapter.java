/*
 * Listener with empty bodies, so subclasses override only the POI callbacks they need.
 */
package com.daltelin.poi;

public abstract class PoiAdapter implements PoiListener {

    @Override
    public void poiLoaded(String[] databasePaths) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void processFinished() {
    }

    @Override
    public void processStarted() {
    }
}
