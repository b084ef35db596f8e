/*
 * Updates the navigation HUD on the UI side when the route is missed. It can speak a prompt, then
 * clears the HUD and shows the route-missed icon. It wakes the screen when rerouting is blocked,
 * hides the screen saver and can also show a toast. The same message serves both the voice and the
 * toast. It is "refetching route" when rerouting is enabled and refetch is false, and "route
 * missed" in every other case. notifyUser gates both the prompt and the toast, and the icon is
 * shown in either case.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.Density;
import com.daltelin.core.ResourceProxy;

public final class RouteMissedNotifier implements Runnable {
    public final NavigationHud hud;
    public final boolean notifyUser;
    public final boolean refetch;

    public RouteMissedNotifier(NavigationHud navigationHud, boolean notifyUser, boolean refetch) {
        this.hud = navigationHud;
        this.notifyUser = notifyUser;
        this.refetch = refetch;
    }

    @Override
    public final void run() {
        NavigationHud navigationHud = this.hud;
        NavigationManager navigationManager = navigationHud.state;
        boolean refetch = this.refetch;
        boolean notifyUser = this.notifyUser;
        // Speaking needs both voice guidance enabled and notifyUser, and the prompt uses the model
        // library's voice language.
        if (navigationManager.voiceGuidanceEnabled && notifyUser) {
            navigationManager.voicePrompter.speak(navigationManager.resourceProxy.getString(
                    navigationManager.reroutingEnabled && !refetch ? BaseProxy.string.tts_refetching_route : BaseProxy.string.tts_route_missed,
                    navigationManager.modelLibrary.getVoiceLanguage()), null);
        }
        navigationHud.resetHud();
        // The icon edge scales with zoomScaleY: a value of 1.5 gives a 288 by 288 pixel icon.
        int size = (int) (navigationManager.zoomScaleY * 192.0f);
        navigationHud.hudBindingHolder.turnImage.setImageDrawable(navigationManager.iconFactory.getDrawable(ResourceProxy.svg.icon_route_missed, Density.xxxhdpi, size, size));
        // Zero is View.VISIBLE, so the icon is shown after resetHud.
        navigationHud.hudBindingHolder.turnImage.setVisibility(0);
        // The screen is woken only when rerouting is blocked.
        if (navigationManager.reroutingBlocked) {
            ContextUtils.wakeScreen((Activity) navigationManager.activityRef.get());
        }
        navigationHud.hideScreenSaver(false);
        if (notifyUser) {
            CoreUtils.showToast((Activity) navigationManager.activityRef.get(),
                    navigationManager.resourceProxy.getString(navigationManager.reroutingEnabled && !refetch ? BaseProxy.string.tts_refetching_route
                    : BaseProxy.string.tts_route_missed));
        }
    }
}
