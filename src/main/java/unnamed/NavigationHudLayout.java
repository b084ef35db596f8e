/*
 * Lays out the navigation HUD's panels and button rows, and fills the right panel with widgets.
 * updateLayout reads the padding values and the two margin flags from the navigation state
 * (provider.state), turns the dp values into pixels, and applies them to each view. It writes
 * padding on every call, including zero padding, so it can run again after any setting change.
 * applyPanels rebuilds the right panel from a list of panel values, moving each widget out of
 * whatever view holds it first. Both methods need the panel and row fields set before they run.
 */
package unnamed;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daltelin.core.HudPanel;
import com.daltelin.core.HudWidget;

import java.util.List;

/**
 * The navigation HUD's views, built by NavigationLibrary.initialize: the top panel, the left panel
 * (maneuvers and waypoint figures), the right panel (route figures), the button rows and the
 * overlays drawn above the map.
 */
public final class NavigationHudLayout extends HudBinding {
    /**
     * Row views whose padding follows the button margin flag; zoomLayout and buttonsLayout get
     * side padding only.
     */
    public LinearLayout bottomLayout;
    public LinearLayout buttonsLayout;
    /**
     * Panels whose padding follows the panel margin flag; topPanel must have a view id, because
     * both side panels are anchored below it.
     */
    public LinearLayout leftPanel;
    public LinearLayout rightPanel;
    public LinearLayout topPanel;
    public LinearLayout zoomLayout;
    public HudWidget measureAngleWidget;
    public HudWidget measureDistanceWidget;

    public NavigationHudLayout(NavigationHud navigationHud) {
        super(navigationHud);
    }

    /**
     * Places the side panels below the top panel at the screen edges and applies the screen
     * margin (left, top, right, bottom, in dp) to the panels and to the button rows, each only
     * while its margin flag is on.
     */
    @Override
    public final void updateLayout() {
        NavigationManager state = provider.state;
        // hudPadding holds four dp values in the order left, top, right, bottom; each becomes
        // pixels for the current display density, e.g. 16 dp at density 2 gives 32 px, and the int
        // cast drops any fraction.
        int[] margin = new int[4];
        for (int i = 0; i < 4; i++) {
            margin[i] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, state.hudPadding[i],
                    state.activityRef.get().getResources().getDisplayMetrics());
        }
        // New layout params are made on every call, so the side panels are always placed below the
        // top panel, one at the left edge and one at the right.
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RelativeLayout.BELOW, topPanel.getId());
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftPanel.setLayoutParams(leftParams);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.BELOW, topPanel.getId());
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightPanel.setLayoutParams(rightParams);
        // Each panel gets only its outer edges: the top panel gets left, top and right, the left
        // panel gets left and bottom, the right panel gets right and bottom. The else branch
        // zeroes the padding, so turning the flag off removes earlier padding.
        if (state.screenMarginPanelsEnabled) {
            topPanel.setPadding(margin[0], margin[1], margin[2], 0);
            leftPanel.setPadding(margin[0], 0, 0, margin[3]);
            rightPanel.setPadding(0, 0, margin[2], margin[3]);
        } else {
            topPanel.setPadding(0, 0, 0, 0);
            leftPanel.setPadding(0, 0, 0, 0);
            rightPanel.setPadding(0, 0, 0, 0);
        }
        // Only the bottom row takes the bottom margin; the button and zoom rows take the side
        // margins alone. The else branch resets all three rows to zero.
        if (state.screenMarginButtonsEnabled) {
            bottomLayout.setPadding(margin[0], 0, margin[2], margin[3]);
            buttonsLayout.setPadding(margin[0], 0, margin[2], 0);
            zoomLayout.setPadding(margin[0], 0, margin[2], 0);
        } else {
            bottomLayout.setPadding(0, 0, 0, 0);
            buttonsLayout.setPadding(0, 0, 0, 0);
            zoomLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Fills the right panel with the widgets of the given panels, in list order. Track distance
     * and time are the widgets the track library lent the navigation state; a missing one is
     * skipped.
     */
    public final void applyPanels(List<HudPanel> panels) {
        NavigationManager state = provider.state;
        // Clearing first keeps the panel from collecting duplicates when the list is applied
        // again.
        rightPanel.removeAllViews();
        for (HudPanel panel : panels) {
            HudWidget widget;
            switch (panel) {
                case Distance: widget = distanceWidget; break;
                case Time: widget = timeWidget; break;
                case Eta: widget = remainingWidget; break;
                case Speed: widget = speedWidget; break;
                case SpeedAverage: widget = speedAverageWidget; break;
                case Altitude: widget = altitudeWidget; break;
                case Satellite: widget = satelliteWidget; break;
                case GPS: widget = gpsWidget; break;
                case Compass: widget = compassWidget; break;
                case CurrentTime: widget = currentTimeWidget; break;
                case BatteryLevel: widget = batteryWidget; break;
                case TravelDistance1: widget = travelDistance1Widget; break;
                case TravelTime1: widget = travelTime1Widget; break;
                case TravelDistance2: widget = travelDistance2Widget; break;
                case TravelTime2: widget = travelTime2Widget; break;
                // TrackDistance and every panel value not listed above use the widgets the
                // navigation state holds; either may be null.
                case TrackDistance: widget = state.leftHudWidget; break;
                default: widget = state.rightHudWidget; break;
            }
            // A panel with no widget is left out, and the rest keep their list order.
            if (widget == null) {
                continue;
            }
            // A view can have only one parent and addView throws if it already has one, so the
            // widget is detached from its old panel first.
            if (widget.getParent() != null) {
                ((ViewGroup) widget.getParent()).removeView(widget);
            }
            // Every widget spans the panel's width and takes its own height.
            rightPanel.addView(widget, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
