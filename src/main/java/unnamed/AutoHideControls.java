/*
 * Shows or hides one controls view from the controlsShown flag. Any message that reaches the
 * main-thread handler hides the view. Every visibility update removes pending messages of what 0,
 * so a queued hide cannot run after a newer change.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.daltelin.map.api.IMapController;

/**
 * Map controls that hide themselves, as DeferredTask kind 8 drives them: a show sets controlsShown
 * and updates the views; with the map's auto-hide setting on, the hide follows after HIDE_DELAY.
 */
public final class AutoHideControls {
    public static final long HIDE_DELAY = FadeHideView.hideDelay;

    public final AutoHideControls owner = this;
    public final IMapController settings;
    public final View controls;
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        hide();
        return true;
    });
    public boolean controlsShown;

    public AutoHideControls(IMapController settings, View controls) {
        this.settings = settings;
        this.controls = controls;
    }

    public final void updateControls() {
        handler.removeMessages(0);
        controls.setVisibility(controlsShown ? View.VISIBLE : View.GONE);
    }

    public final void hide() {
        // The flag is cleared before the update, so the view goes to GONE.
        controlsShown = false;
        updateControls();
    }
}
