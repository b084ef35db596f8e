/*
 * Loads a BRouter routing profile from a URI into one of five slots of the BRouterOptions
 * singleton, chosen by kind: 0 fastest, 1 curvaturefastest, 2 curvature, 3 curvaturebooster, any
 * other value the plain profile. Each case reads the URI's content with the controller's activity
 * as context and passes it, with the URI string, to that slot's setter. If the slot's profile
 * string is then non-empty, the slot's saved parameters are read from preferences into the
 * singleton. Otherwise the slot's path is set to null and null is written for its stored profile
 * and parameter preferences.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.AppPrefs;
import com.daltelin.core.StringUtils;
import com.daltelin.core.UriUtils;
import com.daltelin.rest.BRouterOptions;

import java.lang.ref.Reference;

public final class ProfileLoadRunnable implements Runnable {
    public final AppController controller;
    public final int kind;
    public final String profileUrl;

    public ProfileLoadRunnable(AppController appController, String profileUrl, int kind) {
        this.kind = kind;
        this.controller = appController;
        this.profileUrl = profileUrl;
    }

    @Override
    public final void run() {
        AppController appController = this.controller;
        switch (kind) {
            case 0:
                BRouterOptions instance = BRouterOptions.getInstance();
                Reference weakReference = appController.activityRef;
                Reference weakReference2 = appController.activityRef;
                instance.setRemoteProfileFastest(UriUtils.getContentFromUri((Context) weakReference.get(), Uri.parse(profileUrl)), profileUrl);
                // Success is judged by what the setter left in the singleton field, not by the raw
                // content read from the URI.
                if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileFastest)) {
                    BRouterOptions.getInstance().remoteProfileParamsFastest = AppPrefs.getStringPref((Context) weakReference2.get(), "brouterParamsFastest", null);
                    return;
                }
                // For the fastest slot, the stored parameter preference is reset through
                // AppPrefs.setBrouterParamsFastest, while the other slots write null to their
                // parameter key directly.
                BRouterOptions.getInstance().remoteProfilePathFastest = null;
                AppPrefs.getPrefsEditor((Context) weakReference2.get()).putString("brouterProfileFastest", null).apply();
                AppPrefs.setBrouterParamsFastest((Context) weakReference2.get(), null);
                return;
            case 1:
                BRouterOptions instance2 = BRouterOptions.getInstance();
                Reference weakReference3 = appController.activityRef;
                Reference weakReference4 = appController.activityRef;
                instance2.setRemoteProfileCurvaturefastest(UriUtils.getContentFromUri((Context) weakReference3.get(), Uri.parse(profileUrl)), profileUrl);
                if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturefastest)) {
                    BRouterOptions.getInstance().remoteProfileParamsCurvaturefastest = AppPrefs.getStringPref((Context) weakReference4.get(), "brouterParamsCurvaturefastest", null);
                    return;
                }
                // Same reset as the fastest slot, with the curvaturefastest path and keys.
                BRouterOptions.getInstance().remoteProfilePathCurvaturefastest = null;
                AppPrefs.getPrefsEditor((Context) weakReference4.get()).putString("brouterProfileCurvaturefastest", null).apply();
                AppPrefs.getPrefsEditor((Context) weakReference4.get()).putString("brouterParamsCurvaturefastest", null).apply();
                return;
            case 2:
                BRouterOptions instance3 = BRouterOptions.getInstance();
                Reference weakReference5 = appController.activityRef;
                Reference weakReference6 = appController.activityRef;
                instance3.setRemoteProfileCurvature(UriUtils.getContentFromUri((Context) weakReference5.get(), Uri.parse(profileUrl)), profileUrl);
                if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvature)) {
                    BRouterOptions.getInstance().remoteProfileParamsCurvature = AppPrefs.getStringPref((Context) weakReference6.get(), "brouterParamsCurvature", null);
                    return;
                }
                // Same reset with the curvature path and keys.
                BRouterOptions.getInstance().remoteProfilePathCurvature = null;
                AppPrefs.getPrefsEditor((Context) weakReference6.get()).putString("brouterProfileCurvature", null).apply();
                AppPrefs.getPrefsEditor((Context) weakReference6.get()).putString("brouterParamsCurvature", null).apply();
                return;
            case 3:
                BRouterOptions instance4 = BRouterOptions.getInstance();
                Reference weakReference7 = appController.activityRef;
                Reference weakReference8 = appController.activityRef;
                instance4.setRemoteProfileCurvaturebooster(UriUtils.getContentFromUri((Context) weakReference7.get(), Uri.parse(profileUrl)), profileUrl);
                if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturebooster)) {
                    BRouterOptions.getInstance().remoteProfileParamsCurvaturebooster = AppPrefs.getStringPref((Context) weakReference8.get(), "brouterParamsCurvaturebooster", null);
                    return;
                }
                // Same reset with the curvaturebooster path and keys.
                BRouterOptions.getInstance().remoteProfilePathCurvaturebooster = null;
                AppPrefs.getPrefsEditor((Context) weakReference8.get()).putString("brouterProfileCurvaturebooster", null).apply();
                AppPrefs.getPrefsEditor((Context) weakReference8.get()).putString("brouterParamsCurvaturebooster", null).apply();
                return;
            default:
                // Any kind outside 0 to 3, negative values included, lands on the plain profile
                // slot.
                BRouterOptions instance5 = BRouterOptions.getInstance();
                Reference weakReference9 = appController.activityRef;
                Reference weakReference10 = appController.activityRef;
                instance5.setRemoteProfile(UriUtils.getContentFromUri((Context) weakReference9.get(), Uri.parse(profileUrl)), profileUrl);
                if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfile)) {
                    BRouterOptions.getInstance().remoteProfileParams = AppPrefs.getStringPref((Context) weakReference10.get(), "brouterParams", null);
                    return;
                }
                // The plain slot uses the unsuffixed keys brouterProfile and brouterParams.
                BRouterOptions.getInstance().remoteProfilePath = null;
                AppPrefs.getPrefsEditor((Context) weakReference10.get()).putString("brouterProfile", null).apply();
                AppPrefs.getPrefsEditor((Context) weakReference10.get()).putString("brouterParams", null).apply();
                return;
        }
    }
}
