/*
 * Base for heads-up widgets that draw a maneuver image and distance text, taking context, colours
 * and unit settings from the navigation hud's shared state. Subclasses supply createImage.
 * showInstruction and showDestination both draw the image with the state's direction colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.daltelin.core.HudWidget;
import com.daltelin.navigation.model.RouteInstruction;
import com.daltelin.rest.model.Maneuver;

import java.util.Locale;

public abstract class ManeuverHudWidget extends HudWidget {
    public final NavigationHud host;

    public abstract Drawable createImage(RouteInstruction routeInstruction, int i);

    public final void setDistance(int i) {
        // The first two entries of formatDistance's result are passed to setText in order.
        // Locale.ROOT keeps number formatting independent of the device locale.
        String[] formatDistance = NavigationUtils.formatDistance(i, this.host.state.unitLibrary.getUnitSystemLength(), true, Locale.ROOT);
        setText(formatDistance[0], formatDistance[1]);
    }

    public ManeuverHudWidget(NavigationHud navigationHud, int i) {
        super((Context) navigationHud.state.activityRef.get(), i);
        this.host = navigationHud;
        NavigationManager navigationState = navigationHud.state;
        setColor(navigationState.backgroundColor, navigationState.textColor);
    }

    public final void showInstruction(RouteInstruction routeInstruction) {
        setImage(createImage(routeInstruction, this.host.state.directionColor));
    }

    public final void showDestination() {
        // Builds an instruction that carries only the destination maneuver, so subclasses draw the
        // arrival image through the same createImage path.
        RouteInstruction routeInstruction = new RouteInstruction();
        routeInstruction.setManeuver(Maneuver.Destination);
        setImage(createImage(routeInstruction, this.host.state.directionColor));
    }
}
