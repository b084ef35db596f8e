/*
 * Runnable that announces an approaching route favorite. It may first wake the screen, then hides
 * a HUD screen saver that is shown or still scheduled. When voice guidance and the traffic flag
 * are both on, it speaks a localized "in" phrase, the formatted distance and the favorite's
 * address name.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.navigation.model.AudibleFavoriteCommand;

public final class FavoriteAnnouncementTask implements Runnable {
    public final NavigationHud owner;
    public final AudibleFavoriteCommand command;

    public FavoriteAnnouncementTask(NavigationHud navigationHud, AudibleFavoriteCommand audibleFavoriteCommand) {
        this.owner = navigationHud;
        this.command = audibleFavoriteCommand;
    }

    @Override
    public final void run() {
        NavigationHud navigationHud = this.owner;
        NavigationManager navigationManager = navigationHud.state;
        if (navigationManager.reroutingBlocked) {
            ContextUtils.wakeScreen((Activity) navigationManager.activityRef.get());
        }
        // Visibility 0 is View.VISIBLE. On API 29 and newer, Handler.hasCallbacks also catches a
        // screen saver that is posted but not yet shown.
        if (navigationHud.hudBindingHolder.screenSaverView.getVisibility() == 0 || (Build.VERSION.SDK_INT >= 29 && navigationHud.screenSaverHandler.hasCallbacks(navigationHud.screenSaverRunnable))) {
            navigationHud.hideScreenSaver(true);
        }
        if (navigationManager.voiceGuidanceEnabled && navigationManager.trafficVisible) {
            AudibleFavoriteCommand audibleFavoriteCommand = this.command;
            String[] formatDistance = VoiceUnitFormatter.formatDistance(navigationManager, audibleFavoriteCommand.getFavoriteDistanceMeters());
            // The first two strings from formatDistance are joined by a single space.
            String str = formatDistance[0] + " " + formatDistance[1];
            // The spoken text is the tts_in string, a space, the distance, a comma and space, then
            // the favorite's address name; each merge uses the voice language.
            navigationManager.voicePrompter.speak(StringUtils.mergeText(StringUtils.mergeText(navigationManager.resourceProxy.getString(BaseProxy.string.tts_in, navigationManager.modelLibrary.getVoiceLanguage()), " ", str, navigationManager.modelLibrary.getVoiceLanguage()), ", ", audibleFavoriteCommand.getRouteFavorite().getAddress().name, navigationManager.modelLibrary.getVoiceLanguage()), null);
        }
    }
}
