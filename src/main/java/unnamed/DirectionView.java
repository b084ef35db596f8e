/*
 * Draws one HUD cell with a maneuver icon and a distance text, and keeps the last distance in a
 * field next to bearing. Colours and text size come from the NavigationManager held by the hud at
 * construction. Icons are found by turning the maneuver's enum name into an svg constant name. The
 * shared icon factory draws them at a size scaled by font scale and zoom.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.daltelin.core.Density;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.HudWidget;
import com.daltelin.core.ResourceProxy;
import com.daltelin.navigation.model.RouteInstruction;

import java.util.Locale;

/**
 * A left-panel HUD widget showing a maneuver icon and the distance to it: kind 1 is the current
 * maneuver, kind 0 the one after it. Off route, NavigationHud turns it into a pointer: bearing and
 * distance then hold the straight line to the next waypoint.
 */
public final class DirectionView extends HudWidget {
    public final NavigationHud hud;
    public final int kind;
    public float bearing;
    public int distance;

    public DirectionView(NavigationHud hud, int kind) {
        super((Context) hud.state.activityRef.get());
        this.hud = hud;
        this.kind = kind;
        NavigationManager state = hud.state;
        setColor(state.backgroundColor, state.textColor);
        setGravity(Gravity.CENTER);
        // Kind 1 uses SIZE_VALUE and any other kind SIZE_VALUE_SMALL, both multiplied by
        // zoomScaleX.
        setTextSize((kind == 1 ? SIZE_VALUE : SIZE_VALUE_SMALL) * state.zoomScaleX);
    }

    /**
     * The instruction's maneuver icon, square at panel icon size, tinted with the direction colour.
     */
    public final Drawable createManeuverDrawable(RouteInstruction instruction, boolean forceStroke) {
        // With font scale 1.0 and zoomScaleX 1.5 this is 96 × 1.0 × 1.5 = 144 px; the int cast
        // drops any fraction.
        int size = (int) (96.0f * DisplayUtils.getFontScale() * hud.state.zoomScaleX);
        return hud.state.iconFactory.getDrawable(maneuverIcon(instruction), Density.xxxhdpi, size, size,
                Integer.valueOf(hud.state.directionColor), forceStroke);
    }

    /**
     * The instruction's maneuver icon at 384 px in the given colour (the notification's large icon).
     */
    public final Drawable getDrawable(RouteInstruction instruction, int color) {
        return hud.state.iconFactory.getDrawable(maneuverIcon(instruction), Density.xxxhdpi, 384, 384, Integer.valueOf(color));
    }

    public final void setInstruction(RouteInstruction instruction) {
        // forceStroke follows elevationVisible of the navigation state.
        setImage(createManeuverDrawable(instruction, hud.state.elevationVisible));
    }

    public final void setDistance(int meters) {
        distance = meters;
        // Locale.ROOT is passed, so the number format does not follow the device language; the two
        // result parts go to setText in order.
        String[] results = NavigationUtils.formatDistance(meters, hud.state.unitLibrary.getUnitSystemLength(), true, Locale.ROOT);
        setText(results[0], results[1]);
    }

    public final void clear() {
        // Zeroes both stored values and shows "--" with no icon.
        bearing = 0;
        distance = 0;
        setImage(null);
        setText("--");
    }

    /**
     * maneuver_<name>_css, e.g. TurnSharpLeft -> maneuver_turn_sharp_left_css, Roundabout3 ->
     * maneuver_roundabout_3_css; no maneuver gives maneuver_none_css.
     */
    private static ResourceProxy.svg maneuverIcon(RouteInstruction instruction) {
        String name = instruction.getManeuver() == null ? "None" : instruction.getManeuver().name();
        // The regex splits only after a lowercase letter, so a name such as UTurn would give
        // maneuver_uturn_css. A name with no matching constant makes valueOf throw
        // IllegalArgumentException.
        return ResourceProxy.svg.valueOf("maneuver_" + name.replaceAll("([a-z])([A-Z0-9])", "$1_$2").toLowerCase(Locale.ROOT) + "_css");
    }
}
