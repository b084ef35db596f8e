/*
 * Builds the HUD widget that shows the next route maneuver. The constructor styles the widget from
 * the navigation state reached through NavigationHud. getManeuverDrawable turns a
 * RouteInstruction's maneuver into a square icon from the state's icon factory. Icon size scales
 * with the system font scale and the state's horizontal zoom, and most icons are tinted with the
 * state's direction color and given its elevation flag.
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

public final class ManeuverIconWidget extends HudWidget {
    public final NavigationHud host;

    public ManeuverIconWidget(NavigationHud host) {
        // The HudWidget is built on whatever activityRef.get() returns, so that reference must
        // still hold the activity when the widget is created.
        super((Context) host.state.activityRef.get());
        // The host is kept so getManeuverDrawable reads the live state on each call, unlike the
        // styling fixed below.
        this.host = host;
        NavigationManager state = host.state;
        // Colors are read once here; later changes to the state's colors do not restyle an
        // existing widget.
        this.setColor(state.backgroundColor, state.textColor);
        this.setGravity(Gravity.CENTER);
        // Text size follows the horizontal zoom factor: a zoomScaleX of 1.5 gives 30.
        this.setTextSize(20.0f * state.zoomScaleX);
    }

    /**
     * Picks the icon by switching on the maneuver enum; a null maneuver makes the switch throw
     * NullPointerException.
     */
    public final Drawable getManeuverDrawable(RouteInstruction instruction) {
        // Every getDrawable call here uses xxxhdpi as its density; the Via call takes no density
        // at all.
        Density density = Density.xxxhdpi;
        // Example: a font scale of 1.15 and a zoomScaleX of 1.0 give 96 × 1.15 = 110.4, which the
        // int cast truncates to 110 pixels for both width and height.
        int iconSizePx = (int) ((96.0f * DisplayUtils.getFontScale()) * this.host.state.zoomScaleX);
        // Read once so every tinted case passes the same flag.
        boolean ev = this.host.state.elevationVisible;
        switch (instruction.getManeuver()) {
            // The destination icon is the one getDrawable call made without the tint and elevation
            // arguments.
            case Destination:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.road_end, density, iconSizePx, iconSizePx);
            // The left and right variants of keep, exit and merge each map to their own resource,
            // and all of them take directionColor and the elevation flag.
            case KeepLeft:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_keep_left_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case KeepRight:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_keep_right_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case ExitLeft:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_exit_left_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case ExitRight:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_exit_right_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case MergeLeft:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_merge_left_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case MergeRight:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_merge_right_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            // Beeline and Straight each have their own resource, as do the plain, sharp and slight
            // turns below.
            case Beeline:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_beeline_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case Straight:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_straight_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case TurnLeft:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_turn_left_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case TurnRight:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_turn_right_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case TurnSharpLeft:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_turn_sharp_left_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case TurnSharpRight:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_turn_sharp_right_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case TurnSlightLeft:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_turn_slight_left_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case TurnSlightRight:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_turn_slight_right_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            // Via markers come from a separate factory method. They are colored by the
            // instruction's own via color rather than directionColor, and they take no density or
            // elevation flag.
            case Via:
                return this.host.state.iconFactory.getRoadViaDrawable(iconSizePx, iconSizePx, 1.0f, -1, instruction.getViaColor());
            // Plain Roundabout and Roundabout1 through Roundabout9 map one-to-one to roundabout
            // resources with the same digit.
            case Roundabout:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_roundabout_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case Roundabout1:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_roundabout_1_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case Roundabout2:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_roundabout_2_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case Roundabout3:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_roundabout_3_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case Roundabout4:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_roundabout_4_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case Roundabout5:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_roundabout_5_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case Roundabout6:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_roundabout_6_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case Roundabout7:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_roundabout_7_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case Roundabout8:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_roundabout_8_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case Roundabout9:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_roundabout_9_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            // Uturn, UturnLeft and UturnRight each get their own resource.
            case Uturn:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_uturn_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case UturnLeft:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_uturn_left_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            case UturnRight:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_uturn_right_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
            // Any maneuver constant not listed above gets the maneuver_none_css icon, still tinted
            // with directionColor and passed the elevation flag.
            default:
                return this.host.state.iconFactory.getDrawable(ResourceProxy.svg.maneuver_none_css, density, iconSizePx, iconSizePx, Integer.valueOf(this.host.state.directionColor), ev);
        }
    }
}
