package unnamed;

import android.content.Context;
import android.view.Gravity;

import com.daltelin.core.HudWidget;

/**
 * A right-panel HUD status widget in the navigation colours.
 */
public final class HudStatusView extends HudWidget {
    public final NavigationHud hud;

    public HudStatusView(NavigationHud hud) {
        super((Context) hud.state.activityRef.get());
        this.hud = hud;
        setColor(hud.state.backgroundColor, hud.state.textColor);
        setGravity(Gravity.CENTER);
        setTextSize(SIZE_VALUE_SMALL * hud.state.zoomScaleX);
    }
}
