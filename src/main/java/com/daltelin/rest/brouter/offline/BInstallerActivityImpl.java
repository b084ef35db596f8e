/*
 * Shows the offline routing-data installer screen in the language stored in CorePreferences. It
 * pre-selects the tiles passed in the "tileIndexes" extra and reapplies the preferred screen
 * orientation on every resume.
 */
package com.daltelin.rest.brouter.offline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ixrelio.routingapp.BInstallerActivity;
import ixrelio.routingapp.BInstallerView;
import ixrelio.routingapp.R;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CorePreferences;

import java.util.logging.Level;

/**
 * Installer activity for offline data.
 */
public class BInstallerActivityImpl extends BInstallerActivity {
    @Override
    public void attachBaseContext(Context base) {
        try {
            super.attachBaseContext(ContextUtils.createConfigurationContext(base, CorePreferences.getLanguage(base), Float.NaN, Float.NaN));
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            // If building the localized context fails, the error is logged and the plain base
            // context is used, so the activity still starts.
            super.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // RestBRouterOfflineLibrary.downloadData fills this extra. Entries equal to -1 are
            // skipped, and each other index is toggled with status 1.
            int[] tileIndexes = intent.getIntArrayExtra("tileIndexes");
            if (tileIndexes != null) {
                BInstallerView view = findViewById(R.id.BInstallerView);
                for (int tileIndex : tileIndexes) {
                    if (tileIndex != -1) {
                        view.toggleTileStatus(tileIndex, 1);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set orientation
        setRequestedOrientation(CorePreferences.getScreenOrientation(BInstallerActivityImpl.this).getOrientation());
    }
}
