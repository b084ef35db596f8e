/*
 * Shows the battery percentage and a matching icon in a navigation HUD panel. The constructor
 * colors the widget from the battery panel's text color, then calls updateBattery(true) so the
 * first reading is always drawn. updateBattery reads the sticky battery broadcast from the
 * activity held in the shared NavigationManager state. It then either shows an unknown state or
 * picks an icon from the charge status and level. lastLevel and lastStatus remember what was last
 * drawn, so later unforced calls redraw only when either value changes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.daltelin.core.Density;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.HudPanel;
import com.daltelin.core.HudWidget;
import com.daltelin.core.ResourceProxy;

public final class BatteryHudWidget extends HudWidget {
    /**
     * Both start at -1 so that, once a valid reading exists, the first comparison in updateBattery
     * always sees a change.
     */
    public int lastLevel = -1;
    public int lastStatus = -1;
    public final NavigationHud hud;

    public BatteryHudWidget(NavigationHud navigationHud) {
        super((Context) navigationHud.state.activityRef.get());
        this.hud = navigationHud;
        NavigationManager navigationState = this.hud.state;
        setColor(navigationState.backgroundColor, this.hud.state.getPanelTextColor(HudPanel.BatteryLevel));
        updateBattery(true);
    }

    public final void updateBattery(boolean z) {
        ResourceProxy.svg svg;
        IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        // A null receiver only returns the last sticky battery broadcast
        Intent registerReceiver = Build.VERSION.SDK_INT >= 33 ? ((Activity) this.hud.state.activityRef.get()).registerReceiver(null, intentFilter, 2) : ((Activity) this.hud.state.activityRef.get()).registerReceiver(null, intentFilter);
        int intExtra = registerReceiver.getIntExtra("level", -1);
        int intExtra2 = registerReceiver.getIntExtra("plugged", -1);
        int intExtra3 = registerReceiver.getIntExtra("scale", -1);
        int intExtra4 = registerReceiver.getIntExtra("status", -1);
        // Only level, scale and status are required here; a missing plugged extra stays -1 and
        // simply never triggers the charging-drop alert below.
        if (intExtra == -1 || intExtra3 == -1 || intExtra4 == -1) {
            NavigationManager navigationState = this.hud.state;
            NavigationManager navigationState2 = this.hud.state;
            setColor(navigationState.backgroundColor, this.hud.state.getPanelTextColor(HudPanel.BatteryLevel));
            // The icon is square, 96 scaled by font scale and horizontal zoom, e.g. font scale 1.0
            // and zoomScaleX 1.5 give 144 by 144.
            setImage(navigationState2.iconFactory.getDrawable(ResourceProxy.svg.panel_battery_unknown_css, Density.xxxhdpi, (int) (DisplayUtils.getFontScale() * 96.0f * navigationState2.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0f * navigationState2.zoomScaleX), navigationState2.getPanelColorIfEnabled(HudPanel.BatteryLevel, true), navigationState2.getPanelColorIfEnabled(HudPanel.BatteryLevel, false), true));
            setText("--");
            return;
        }
        // A forced call always redraws; otherwise nothing is touched unless the raw level or the
        // status differs from the last drawn values.
        if (z || this.lastLevel != intExtra || lastStatus != intExtra4) {
            // Integer percent, truncated: level 57 on scale 200 gives 28.
            int i = (intExtra * 100) / intExtra3;
            // Status 2 gets the charging icon, 3 and 4 get a bar icon from the level, 5 gets the
            // full icon and any other status gets the unknown icon.
            if (intExtra4 == 2) {
                svg = ResourceProxy.svg.panel_battery_charging_full_css;
            } else if (intExtra4 == 3 || intExtra4 == 4) {
                // Dividing by 100/7 maps 0..100 percent onto eight steps: 50 percent gives 3.5,
                // rounded to 4 bars; 93 percent gives 6.51, rounded to 7, which falls to the full
                // icon like anything above 6.
                switch (Math.round(((float) i) / 14.285714f)) {
                    case 0:
                        svg = ResourceProxy.svg.panel_battery_0_bar_css;
                        break;
                    case 1:
                        svg = ResourceProxy.svg.panel_battery_1_bar_css;
                        break;
                    case 2:
                        svg = ResourceProxy.svg.panel_battery_2_bar_css;
                        break;
                    case 3:
                        svg = ResourceProxy.svg.panel_battery_3_bar_css;
                        break;
                    case 4:
                        svg = ResourceProxy.svg.panel_battery_4_bar_css;
                        break;
                    case 5:
                        svg = ResourceProxy.svg.panel_battery_5_bar_css;
                        break;
                    case 6:
                        svg = ResourceProxy.svg.panel_battery_6_bar_css;
                        break;
                    default:
                        svg = ResourceProxy.svg.panel_battery_full_css;
                        break;
                }
            } else if (intExtra4 != 5) {
                svg = ResourceProxy.svg.panel_battery_unknown_css;
            } else {
                svg = ResourceProxy.svg.panel_battery_full_css;
            }
            // Alert when the percent is 20 or less, or when plugged is positive yet the level fell
            // below the last drawn level, e.g. plugged with last level 80 and now 79; on the first
            // draw lastLevel is -1, so only the 20 percent rule can apply.
            int i2 = i <= 20 ? 1 : 0;
            if (intExtra2 > 0 && intExtra < this.lastLevel) {
                i2 = 1;
            }
            ResourceProxy.svg svg2 = i2 != 0 ? ResourceProxy.svg.panel_battery_alert_css : svg;
            NavigationManager navigationState3 = this.hud.state;
            NavigationManager navigationState4 = this.hud.state;
            // In alert, -65536 replaces both the text color and the icon's base color; otherwise
            // the panel's configured colors are used.
            setColor(navigationState3.backgroundColor, i2 != 0 ? -65536 : this.hud.state.getPanelTextColor(HudPanel.BatteryLevel));
            int intValue = i2 != 0 ? -65536 : this.hud.state.getPanelColor(HudPanel.BatteryLevel).intValue();
            boolean z4 = this.hud.state.poiColorEnabled;
            // Both icon colors come from the same base color, resolved once with true and once
            // with false under the current poiColorEnabled setting.
            Integer resolveColor = NavigationManager.resolveColor(intValue, true, z4);
            int intValue2 = i2 == 0 ? this.hud.state.getPanelColor(HudPanel.BatteryLevel).intValue() : -65536;
            boolean z5 = this.hud.state.poiColorEnabled;
            Integer resolveColor2 = NavigationManager.resolveColor(intValue2, false, z5);
            setImage(navigationState4.iconFactory.getDrawable(svg2, Density.xxxhdpi, (int) (DisplayUtils.getFontScale() * 96.0f * navigationState4.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0f * navigationState4.zoomScaleX), resolveColor, resolveColor2, true));
            setText(i + "%");
            // The raw level is stored, not the percent, so the next comparison at the redraw check
            // and the drop check both work on raw values.
            this.lastLevel = intExtra;
            lastStatus = intExtra4;
        }
    }
}
