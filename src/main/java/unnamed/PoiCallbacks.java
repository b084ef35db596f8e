/*
 * Relays POI and progress callbacks to one of two controllers. kind 0 treats target as a
 * PreferenceApplier and every other kind as a PreferenceApplier2. Both branches of each callback
 * do identical work on their own type. Back navigation opens the geocode dialog with the current
 * route, loaded POI files are activated and saved to preferences, and process start and finish
 * toggle a progress indicator.
 */
package unnamed;

import android.content.Context;

import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.AppPrefs;
import com.daltelin.cruiser.PreferenceApplier;
import com.daltelin.cruiser.PreferenceApplier2;
import com.daltelin.poi.PoiAdapter;

import java.util.List;

public final class PoiCallbacks extends PoiAdapter {
    public final AppController target;
    public final int kind;

    /**
     * kind must agree with the controller's runtime type or the first callback throws a
     * ClassCastException.
     */
    public PoiCallbacks(AppController controller, int kind) {
        this.kind = kind;
        target = controller;
    }

    @Override
    public final void onBackPressed() {
        int kind = this.kind;
        AppController target = this.target;
        // Stays null when no road exists, so dialogGeocode receives null rather than an empty
        // list.
        List list = null;
        switch (kind) {
            case 0: {
                PreferenceApplier preferenceApplier = (PreferenceApplier) target;
                // getRoad() is called twice, once for the null check and once to read the route.
                if (preferenceApplier.routingLibrary.getRoad() != null) {
                    list = preferenceApplier.routingLibrary.getRoad().route;
                }
                preferenceApplier.searchLibrary.dialogGeocode(list);
                break;
            }
            default: {
                PreferenceApplier2 preferenceApplier2 = (PreferenceApplier2) target;
                if (preferenceApplier2.routingLibrary.getRoad() != null) {
                    list = preferenceApplier2.routingLibrary.getRoad().route;
                }
                preferenceApplier2.searchLibrary.dialogGeocode(list);
                break;
            }
        }
    }

    @Override
    public final void poiLoaded(String[] files) {
        int kind = this.kind;
        AppController target = this.target;
        switch (kind) {
            case 0: {
                PreferenceApplier preferenceApplier = (PreferenceApplier) target;
                // The files become active in the download library first and are then saved through
                // AppPrefs, using the Context held by activityRef.
                preferenceApplier.downloadLibrary.setActivePoi(files);
                AppPrefs.setPoiFiles((Context) preferenceApplier.activityRef.get(), files);
                break;
            }
            default: {
                PreferenceApplier2 preferenceApplier2 = (PreferenceApplier2) target;
                preferenceApplier2.downloadLibrary.setActivePoi(files);
                AppPrefs.setPoiFiles((Context) preferenceApplier2.activityRef.get(), files);
                break;
            }
        }
    }

    @Override
    public final void processFinished() {
        switch (kind) {
            case 0: {
                ((PreferenceApplier) target).navigationLibrary.setProgressVisibility(false);
                break;
            }
            default: {
                ((PreferenceApplier2) target).navigationLibrary.setProgressVisibility(false);
                break;
            }
        }
    }

    @Override
    public final void processStarted() {
        int kind = this.kind;
        AppController target = this.target;
        switch (kind) {
            case 0: {
                ((PreferenceApplier) target).navigationLibrary.setProgressVisibility(true);
                break;
            }
            default: {
                ((PreferenceApplier2) target).navigationLibrary.setProgressVisibility(true);
                break;
            }
        }
    }
}
