/*
 * Runnable that announces arrival at the destination, reading all its state from the
 * NavigationManager held in the NavigationHud's state field. It speaks a localized arrival string
 * when voice guidance is on, wakes the screen when reroutingBlocked is set, hides the screen saver
 * and then shows a toast.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.IResourceProxy;

public final class ArrivalAnnouncer implements Runnable {
    public final NavigationHud navigation;

    public ArrivalAnnouncer(NavigationHud navigation) {
        this.navigation = navigation;
    }

    @Override
    public final void run() {
        NavigationHud navigation = this.navigation;

        NavigationManager manager = navigation.state;
        IResourceProxy resourceProxy = manager.resourceProxy;
        // The spoken text is resolved for the voice language reported by the model library.
        String speech = resourceProxy.getString(BaseProxy.string.tts_arrive_destination, manager.modelLibrary.getVoiceLanguage());
        if (manager.voiceGuidanceEnabled) {
            manager.voicePrompter.speak(speech, null);
        }
        if (manager.reroutingBlocked) {
            ContextUtils.wakeScreen((Activity) manager.activityRef.get());
        }
        navigation.hideScreenSaver(false);
        // Unlike the spoken text, the toast string is looked up without the voice language
        // argument.
        CoreUtils.showToast((Activity) manager.activityRef.get(), manager.resourceProxy.getString(BaseProxy.string.tts_arrive_destination));
    }
}
