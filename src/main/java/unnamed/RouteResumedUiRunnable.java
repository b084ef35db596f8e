/*
 * Updates the navigation HUD once the position is back on the route, taking every setting from
 * hud.state.
 */
package unnamed;

import android.view.View;

import com.daltelin.core.BaseProxy;

/**
 * Back on the route: the route-missed icon goes, the return is spoken when off-route messages and
 * voice guidance are on, and the HUD figures are refreshed.
 */
public final class RouteResumedUiRunnable implements Runnable {
    public final NavigationHud hud;

    public RouteResumedUiRunnable(NavigationHud hud) {
        this.hud = hud;
    }

    @Override
    public final void run() {
        final NavigationManager state = hud.state;
        // GONE rather than INVISIBLE, so the icon no longer takes layout space.
        hud.hudBindingHolder.turnImage.setVisibility(View.GONE);
        if (state.voiceGuidanceEnabled && state.speedDisplayEnabled) {
            // The prompt text is fetched in the model library's voice language, not the UI
            // language.
            state.voicePrompter.speak(state.resourceProxy.getString(BaseProxy.string.tts_route_resumed, state.modelLibrary.getVoiceLanguage()), null);
        }
        // Runs last, after the icon is hidden and the prompt is queued.
        hud.refreshHud();
    }
}
