/*
 * Builds the BRouter preference screen for one routing profile and posts it to the UI thread. The
 * mode given at construction picks the profile: 0 is the default profile with a null route type, 1
 * fastest, 2 curvaturefastest, 3 curvature, and any other value curvaturebooster. Each branch
 * reads that profile's name, parameters and path from the BRouterOptions singleton and asks the
 * activity for a screen. When a screen comes back, the display file name is derived from the
 * profile path and both are handed to a PreferenceScreenUpdater on the UI thread. When no screen
 * comes back, nothing is posted.
 */
package unnamed;

import android.net.Uri;
import android.preference.PreferenceScreen;

import com.daltelin.core.FileUtils;
import com.daltelin.core.UriUtils;
import com.daltelin.cruiser.PreferenceActivityImpl;
import com.daltelin.cruiser.PreferenceScreenUpdater;
import com.daltelin.rest.BRouterOptions;
import com.daltelin.rest.BRouterRouteType;

public final class BRouterProfileLoader implements Runnable {
    /**
     * Selects the profile set. Values outside 0 to 3 fall through to the curvaturebooster profile
     * rather than being rejected.
     */
    public final int mode;
    public final PreferenceActivityImpl activity;

    public BRouterProfileLoader(PreferenceActivityImpl activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Copies the fields into locals once, so every branch works from the same mode and
        // activity.
        int runNum = this.mode;
        PreferenceActivityImpl activity = this.activity;

        // All five branches follow the same steps and differ only in which BRouterOptions fields
        // and route type they pass, so a new profile needs a matching case with all three fields.
        switch (runNum) {

            case 0:
                // Only the default profile passes a null route type; the other branches name their
                // BRouterRouteType.
                PreferenceScreen preferenceScreen = activity.createBRouterParams(BRouterOptions.getInstance().remoteProfile, BRouterOptions.getInstance().remoteProfileParams, null);
                // A null screen ends the run silently, so the UI keeps whatever it showed before.
                if (preferenceScreen != null) {
                    // The stored path is parsed as a Uri, resolved to a file name through the
                    // activity, and reduced by FileUtils.getFileName to the name shown with the
                    // screen.
                    String filePath = FileUtils.getFileName(UriUtils.getFileNameFromUri(activity, Uri.parse(BRouterOptions.getInstance().remoteProfilePath)));
                    // The updater receives this loader, the screen and the name, and the UI
                    // changes are handed to runOnUiThread.
                    activity.runOnUiThread(new PreferenceScreenUpdater(this, preferenceScreen, filePath));
                    return;
                }
                return;
            case 1:
                preferenceScreen = activity.createBRouterParams(
                        BRouterOptions.getInstance().remoteProfileFastest,
                        BRouterOptions.getInstance().remoteProfileParamsFastest,
                        BRouterRouteType.fastest);
                if (preferenceScreen != null) {
                    String filePath = FileUtils.getFileName(UriUtils.getFileNameFromUri(activity, Uri.parse(BRouterOptions.getInstance().remoteProfilePathFastest)));
                    activity.runOnUiThread(new PreferenceScreenUpdater(this, preferenceScreen, filePath));
                    return;
                }
                return;
            case 2:
                preferenceScreen = activity.createBRouterParams(
                        BRouterOptions.getInstance().remoteProfileCurvaturefastest,
                        BRouterOptions.getInstance().remoteProfileParamsCurvaturefastest,
                        BRouterRouteType.curvaturefastest);
                if (preferenceScreen != null) {
                    String filePath = FileUtils.getFileName(UriUtils.getFileNameFromUri(activity, Uri.parse(BRouterOptions.getInstance().remoteProfilePathCurvaturefastest)));
                    activity.runOnUiThread(new PreferenceScreenUpdater(this, preferenceScreen, filePath));
                    return;
                }
                return;
            case 3:
                preferenceScreen = activity.createBRouterParams(
                        BRouterOptions.getInstance().remoteProfileCurvature,
                        BRouterOptions.getInstance().remoteProfileParamsCurvature,
                        BRouterRouteType.curvature);
                if (preferenceScreen != null) {
                    String filePath = FileUtils.getFileName(UriUtils.getFileNameFromUri(activity, Uri.parse(BRouterOptions.getInstance().remoteProfilePathCurvature)));
                    activity.runOnUiThread(new PreferenceScreenUpdater(this, preferenceScreen, filePath));
                    return;
                }
                return;
            // Default branch for curvaturebooster; it also catches any unexpected mode value.
            default:
                preferenceScreen = activity.createBRouterParams(
                        BRouterOptions.getInstance().remoteProfileCurvaturebooster,
                        BRouterOptions.getInstance().remoteProfileParamsCurvaturebooster,
                        BRouterRouteType.curvaturebooster);
                if (preferenceScreen != null) {
                    String filePath = FileUtils.getFileName(UriUtils.getFileNameFromUri(activity, Uri.parse(BRouterOptions.getInstance().remoteProfilePathCurvaturebooster)));
                    activity.runOnUiThread(new PreferenceScreenUpdater(this, preferenceScreen, filePath));
                    return;
                }
                return;
        }
    }
}
