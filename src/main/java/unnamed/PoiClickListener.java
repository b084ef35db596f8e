package unnamed;

import android.view.View;

import com.daltelin.core.HudWidget;
import com.daltelin.core.PoiType;
import com.daltelin.navigation.model.NavigationType;
import com.daltelin.navigation.model.RoutePoi;

/**
 * Click on a nearby-POI widget in real-time navigation: shows the POI the widget was bound to
 * (updatePoiWidgets: relatedObject = type, relatedIndex = n-th next of that type).
 */
public final class PoiClickListener implements View.OnClickListener {
    public final NavigationHud hud;
    public final HudWidget widget;

    public PoiClickListener(NavigationHud hud, HudWidget widget) {
        this.hud = hud;
        this.widget = widget;
    }

    @Override
    public void onClick(View view) {
        NavigationManager state = hud.state;
        if (!state.isNavigating() || state.navigationType != NavigationType.RealTime || !(widget.relatedObject instanceof PoiType)) {
            return;
        }
        RoutePoi poi = state.modelLibrary.getNavigatorController().getNextPoi((PoiType) widget.relatedObject, widget.relatedIndex);
        if (poi != null) {
            NavigationHud.showPoi(hud, poi);
        }
    }
}
