package unnamed;

import android.content.Context;
import android.view.Gravity;

import com.daltelin.core.HudWidget;

/**
 * The top-panel widget for the next action; a click repeats the spoken instruction
 * (ActionClickListener2 kind 12).
 */
public final class UpperNextActionView extends HudWidget {
    public final NavigationHud hud;

    public UpperNextActionView(NavigationHud hud) {
        super((Context) hud.state.activityRef.get());
        this.hud = hud;
        setColor(hud.state.backgroundColor, hud.state.textColor);
        setGravity(Gravity.CENTER);
        setTextSize(SIZE_VALUE_SMALL * hud.state.zoomScaleX);
    }
}
