/*
 * Handles a pick from a dialog of routing profile names, either for one route type or for the
 * general profile when the type is null. Picking a name other than the current one only has an
 * effect if it is the localized open-profile entry. That entry starts a document picker with "brf"
 * as the extension and a request code specific to the route type. Picking the current profile
 * again, while a remote profile is stored for that type, clears it in BRouterOptions and in
 * preferences and then restarts the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.RequestCode;
import com.daltelin.core.StringUtils;
import com.daltelin.cruiser.AppPrefs;
import com.daltelin.cruiser.PreferenceActivityImpl;
import com.daltelin.rest.BRouterOptions;
import com.daltelin.rest.BRouterRouteType;

import java.util.ArrayList;

public final class RemoteProfileClickListener implements DialogInterface.OnClickListener {
    public final PreferenceActivityImpl activity;
    public final String currentProfile;
    public final ArrayList profiles;
    public final BRouterRouteType routeType;

    /**
     * currentProfile is the name compared with the picked entry. profiles must be ordered like the
     * dialog's items, because the click position is used directly as the list index.
     */
    public RemoteProfileClickListener(PreferenceActivityImpl activity, ArrayList profiles, BRouterRouteType bRouterRouteType, String currentProfile) {
        this.activity = activity;
        this.profiles = profiles;
        this.routeType = bRouterRouteType;
        this.currentProfile = currentProfile;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed before any branch, so every outcome closes it, including the
        // ones that do nothing.
        dialogInterface.dismiss();
        // equals is called on the picked string, so a null entry in profiles would throw a
        // NullPointerException below.
        String str = (String) this.profiles.get(i);
        String str2 = this.currentProfile;
        PreferenceActivityImpl preferenceActivityImpl = this.activity;
        BRouterRouteType bRouterRouteType = this.routeType;
        // A null route type selects the general slots brouterProfile and brouterParams. A switch
        // on a null enum throws a NullPointerException, so this branch must come before the
        // switch.
        if (bRouterRouteType == null) {
            // Example: with current profile "A" and pick "B", nothing changes unless "B" equals
            // the open-profile label. Ordinary names reach the bare return.
            if (!str.equals(str2)) {
                // The label is resolved through resourceProxy before comparing, so the matching
                // entry in profiles must come from the same string resource.
                if (str.equals(preferenceActivityImpl.resourceProxy.getString(BaseProxy.string.open_profile))) {
                    // The request code is the enum's ordinal, so reordering the RequestCode
                    // constants changes the number that is sent.
                    ContextUtils.startDocumentOpenPicker(preferenceActivityImpl, RequestCode.BRouterProfileDocumentOpen.ordinal(), new String[]{Extension.brf.name()});
                    return;
                }
                return;
            } else if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfile)) {
                return;
            } else {
                // The in-memory options and both stored preference keys are cleared together, so
                // they agree when the activity comes back.
                BRouterOptions.getInstance().setRemoteProfile(null, null);
                AppPrefs.getPrefsEditor(preferenceActivityImpl).putString("brouterProfile", null).apply();
                AppPrefs.getPrefsEditor(preferenceActivityImpl).putString("brouterParams", null).apply();
                // The restart runs last, after every clearing step.
                ContextUtils.restartActivity(preferenceActivityImpl);
                return;
            }
        }
        // Each case repeats the null-type logic with its own RequestCode, BRouterOptions field and
        // preference keys. Adding a route type means keeping all three consistent.
        switch (bRouterRouteType) {
            case fastest:
                if (!str.equals(str2)) {
                    if (str.equals(preferenceActivityImpl.resourceProxy.getString(BaseProxy.string.open_profile))) {
                        ContextUtils.startDocumentOpenPicker(preferenceActivityImpl, RequestCode.BRouterProfileFastestDocumentOpen.ordinal(), new String[]{Extension.brf.name()});
                        return;
                    }
                    return;
                } else if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileFastest)) {
                    return;
                } else {
                    BRouterOptions.getInstance().setRemoteProfileFastest(null, null);
                    AppPrefs.getPrefsEditor(preferenceActivityImpl).putString("brouterProfileFastest", null).apply();
                    // This case clears its params through AppPrefs.setBrouterParamsFastest rather
                    // than writing the key directly as the other cases do.
                    AppPrefs.setBrouterParamsFastest(preferenceActivityImpl, null);
                    ContextUtils.restartActivity(preferenceActivityImpl);
                    return;
                }
            case curvaturefastest:
                if (!str.equals(str2)) {
                    if (str.equals(preferenceActivityImpl.resourceProxy.getString(BaseProxy.string.open_profile))) {
                        ContextUtils.startDocumentOpenPicker(preferenceActivityImpl, RequestCode.BRouterProfileCurvaturefastestDocumentOpen.ordinal(), new String[]{Extension.brf.name()});
                        return;
                    }
                    return;
                } else if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturefastest)) {
                    return;
                } else {
                    BRouterOptions.getInstance().setRemoteProfileCurvaturefastest(null, null);
                    AppPrefs.getPrefsEditor(preferenceActivityImpl).putString("brouterProfileCurvaturefastest", null).apply();
                    AppPrefs.getPrefsEditor(preferenceActivityImpl).putString("brouterParamsCurvaturefastest", null).apply();
                    ContextUtils.restartActivity(preferenceActivityImpl);
                    return;
                }
            case curvature:
                if (!str.equals(str2)) {
                    if (str.equals(preferenceActivityImpl.resourceProxy.getString(BaseProxy.string.open_profile))) {
                        ContextUtils.startDocumentOpenPicker(preferenceActivityImpl, RequestCode.BRouterProfileCurvatureDocumentOpen.ordinal(), new String[]{Extension.brf.name()});
                        return;
                    }
                    return;
                } else if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvature)) {
                    return;
                } else {
                    BRouterOptions.getInstance().setRemoteProfileCurvature(null, null);
                    AppPrefs.getPrefsEditor(preferenceActivityImpl).putString("brouterProfileCurvature", null).apply();
                    AppPrefs.getPrefsEditor(preferenceActivityImpl).putString("brouterParamsCurvature", null).apply();
                    ContextUtils.restartActivity(preferenceActivityImpl);
                    return;
                }
            case curvaturebooster:
                if (!str.equals(str2)) {
                    if (str.equals(preferenceActivityImpl.resourceProxy.getString(BaseProxy.string.open_profile))) {
                        ContextUtils.startDocumentOpenPicker(preferenceActivityImpl, RequestCode.BRouterProfileCurvatureboosterDocumentOpen.ordinal(), new String[]{Extension.brf.name()});
                        return;
                    }
                    return;
                } else if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturebooster)) {
                    return;
                } else {
                    BRouterOptions.getInstance().setRemoteProfileCurvaturebooster(null, null);
                    AppPrefs.getPrefsEditor(preferenceActivityImpl).putString("brouterProfileCurvaturebooster", null).apply();
                    AppPrefs.getPrefsEditor(preferenceActivityImpl).putString("brouterParamsCurvaturebooster", null).apply();
                    ContextUtils.restartActivity(preferenceActivityImpl);
                    return;
                }
            // Route types without a case do nothing beyond the dismissal at the top.
            default:
                return;
        }
    }
}
