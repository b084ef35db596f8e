package com.daltelin.rest.brouter.offline;

import android.content.Context;
import android.content.Intent;

import com.daltelin.core.ContextUtils;
import com.daltelin.rest.RSManager;

import unnamed.RoutingContext2;

/**
 * Provide access to BRouter Offline REST service.
 */
public final class RestBRouterOfflineLibrary {
    private final RoutingContext2 restManager;

    public RestBRouterOfflineLibrary(Context context) {
        restManager = new RoutingContext2(context);
    }

    /**
     * Download routing dataset.
     *
     * @param context Activity for intent
     * @param tiles   Array of dataset square indexes
     */
    public void downloadData(Context context, int[] tiles) {
        // Opens BInstallerActivityImpl with the tiles under the "tileIndexes" extra. That activity
        // skips entries equal to -1 and ignores a null array.
        Intent intent = new Intent();
        intent.setClass(context, BInstallerActivityImpl.class);
        intent.putExtra("tileIndexes", tiles);
        ContextUtils.startActivity(context, intent);
    }

    public RSManager getRSManager() {
        return restManager.rsManager;
    }
}
