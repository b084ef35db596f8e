/*
 * Shows a speed-limit sign view and recolors the HUD's speed widget. updateSpeedLimit reads
 * navigation state, the current location and the route's maximum speed. It sets the sign's number
 * in the user's speed units, shows or hides the sign, and turns the widget red when the driver is
 * over the limit. resetSpeedLimit hides the sign and restores the widget's normal colors and icon.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltelin.core.Density;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.HudPanel;
import com.daltelin.core.HudWidget;
import com.daltelin.core.MathUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.navigation.DisplaySpeedLimit;
import com.daltelin.navigation.NavigationStatus;
import com.daltelin.navigation.model.NavigationType;
import com.daltelin.unit.UnitSystem;
import com.daltelin.unit.UnitUtils;

public final class SpeedLimitView extends FrameLayout {
    public final NavigationHud hudState;

    public final ImageView iconView;

    public final TextView speedView;

    public SpeedLimitView(NavigationHud hudState) {
        // The context comes from the activity reference in shared state, so the view must be built
        // while that activity is still held.
        super((Context) hudState.state.activityRef.get());
        this.hudState = hudState;
        this.iconView = new ImageView(getContext());
        // Icon size scales with the system font scale and zoomScaleX: at font scale 1.0 and zoom
        // 1.5 it is 224 × 1.5 = 336 px square.
        int iconSize = (int) (DisplayUtils.getFontScale() * 224.0f * this.hudState.state.zoomScaleX);
        this.iconView.setImageDrawable(this.hudState.state.iconFactory.getDrawable(ResourceProxy.svg.icon_speed_limit, Density.xxxhdpi, iconSize, iconSize));
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the padding is 5 dp converted to pixels for
        // this display.
        int padding = (int) TypedValue.applyDimension(1, 5.0f, ((Activity) this.hudState.state.activityRef.get()).getResources().getDisplayMetrics());
        this.iconView.setPadding(padding, padding, padding, padding);
        addView(this.iconView, new FrameLayout.LayoutParams(-1, -1));

        float fontScale = this.hudState.state.zoomScaleX;
        this.speedView = new TextView(getContext());
        // The number is opaque black, its size is 24 sp (unit 2) scaled by zoomScaleX, and gravity
        // 17 (Gravity.CENTER) centers it over the full-size icon.
        this.speedView.setTextColor(-16777216);
        this.speedView.setTextSize(2, (24.0f * fontScale));
        this.speedView.setTypeface(Typeface.DEFAULT_BOLD);
        FrameLayout.LayoutParams speedLp = new FrameLayout.LayoutParams(-2, -2);
        speedLp.gravity = 17;
        addView(this.speedView, speedLp);

    }

    public final void resetSpeedLimit() {
        this.speedView.setText(null);
        // 8 is View.GONE, so the hidden sign takes no layout space.
        setVisibility(8);
        this.hudState.hudBindingHolder.speedWidget.setColor(this.hudState.state.backgroundColor, this.hudState.state.getPanelTextColor(HudPanel.Speed));
        HudWidget speedWidget = this.hudState.hudBindingHolder.speedWidget;
        Drawable drawable = this.hudState.state.iconFactory.getDrawable(
                ResourceProxy.svg.panel_speed_css,
                Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0f * this.hudState.state.zoomScaleX),
                (int) (DisplayUtils.getFontScale() * 96.0f * this.hudState.state.zoomScaleX),
                this.hudState.state.getPanelColorIfEnabled(HudPanel.Speed, true),
                this.hudState.state.getPanelColorIfEnabled(HudPanel.Speed, false),
                true);
        speedWidget.setImage(drawable);
    }

    /**
     * Each guard falls back to a reset. The sign shows only while navigation is on and not Static,
     * the route mode is 2, a location exists and the route has a max speed.
     */
    public final void updateSpeedLimit() {
        if (this.hudState.state.navigationStatus != NavigationStatus.On) {
            resetSpeedLimit();
            return;
        }
        if (hudState.state.navigationType == NavigationType.Static) {
            resetSpeedLimit();
            return;
        }
        if (hudState.state.navigationEventHandler.routeMode != 2) {
            resetSpeedLimit();
            return;
        }

        final Location currentLocation = this.hudState.state.mapController.getLocation();
        if (currentLocation == null) {
            resetSpeedLimit();
            return;
        }
        Number routingMaxSpeed = hudState.state.modelLibrary.getNavigatorController().getMaxSpeed();
        if (routingMaxSpeed == null) {
            resetSpeedLimit();
            return;
        }
        // Only RealTime navigation with a reported speed can be over the limit; the speed is
        // converted by metersPerSec2KilometersPerHour and must exceed the limit plus
        // recordIntervalSeconds, so with a limit of 50 and 3 added, anything above 53 counts.
        boolean overSpeed = hudState.state.navigationType == NavigationType.RealTime && currentLocation.hasSpeed() && UnitUtils.metersPerSec2KilometersPerHour(currentLocation.getSpeed()) > routingMaxSpeed.intValue() + hudState.state.recordIntervalSeconds;

        // The same limit is compared in km/h above; imperial users see it times 0.6213712 passed
        // through roundToNearest10, so 50 starts as 31.07.
        if (hudState.state.unitLibrary.getUnitSystemSpeed() == UnitSystem.Imperial) {
            this.speedView.setText(String.valueOf(MathUtils.roundToNearest10((routingMaxSpeed.intValue() * 0.6213712f))));
        } else {
            this.speedView.setText(String.valueOf(routingMaxSpeed.intValue()));
        }

        // Display always shows the sign, Alert shows it only while over the limit, and any other
        // setting hides it.
        boolean visible = this.hudState.state.speedLimitDisplay == DisplaySpeedLimit.Display
                || this.hudState.state.speedLimitDisplay == DisplaySpeedLimit.Alert && overSpeed;
        setVisibility(visible ? 0 : 8);
        this.hudState.hudBindingHolder.speedWidget.setColor(this.hudState.state.backgroundColor, overSpeed ? Color.RED : this.hudState.state.getPanelTextColor(HudPanel.Speed));
        // Both markup colors start from red when over the limit and from the panel color
        // otherwise, and resolveColor is called once with true and once with false to fill the two
        // color slots getDrawable takes for the icon.
        Integer primaryMarkupColor = NavigationManager.resolveColor(overSpeed ? Color.RED : this.hudState.state.getPanelColor(HudPanel.Speed), true, this.hudState.state.poiColorEnabled);
        Integer secondaryMarkupColor = NavigationManager.resolveColor(overSpeed ? Color.RED : this.hudState.state.getPanelColor(HudPanel.Speed), false, this.hudState.state.poiColorEnabled);
        Drawable drawable = this.hudState.state.iconFactory.getDrawable(
                ResourceProxy.svg.panel_speed_css,
                Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0f * this.hudState.state.zoomScaleX),
                (int) (DisplayUtils.getFontScale() * 96.0f * this.hudState.state.zoomScaleX),
                primaryMarkupColor,
                secondaryMarkupColor,
                true);
        this.hudState.hudBindingHolder.speedWidget.setImage(drawable);
    }
}
