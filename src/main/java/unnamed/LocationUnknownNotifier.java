/*
 * Runnable that tells the user the current location is unknown. It speaks a localized prompt in
 * the voice language when voice guidance is enabled, then shows a toast in every case.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;

public final class LocationUnknownNotifier implements Runnable {
    public final NavigationHud owner;

    public LocationUnknownNotifier(NavigationHud navigationHud) {
        this.owner = navigationHud;
    }

    @Override
    public final void run() {
        NavigationManager navigationManager = owner.state;
        if (navigationManager.voiceGuidanceEnabled) {
            navigationManager.voicePrompter.speak(navigationManager.resourceProxy.getString(BaseProxy.string.tts_location_unknown, navigationManager.modelLibrary.getVoiceLanguage()), null);
        }
        // The toast needs the Activity held by activityRef; the cast requires that reference to
        // hold an Activity.
        CoreUtils.showToast((Activity) navigationManager.activityRef.get(), navigationManager.resourceProxy.getString(BaseProxy.string.location_unknown));
    }
}
