/*
 * Refreshes the two track-recording HUD widgets. Each widget gets a pause icon while tracking is
 * enabled and a radio-button icon otherwise, tinted by its own color resolver. Then both widgets
 * get text from the track state. With a distance recorded, the speed widget shows the formatted
 * distance and unit and the time widget shows elapsed minutes; without one, both show zero values
 * or a record label.
 */
package unnamed;

import android.view.View;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.Density;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.HudWidget;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.TimeUtils;

import java.util.Locale;

public final class HudUpdateTask implements Runnable {
    public final TrackDatabase state;

    public HudUpdateTask(TrackDatabase state) {
        this.state = state;
    }

    @Override
    public final void run() {
        TrackController trackController = state.mapHost;
        HudWidget speedWidget = trackController.speedWidget;
        ResourceManager resourceManager = trackController.resourceManager;
        ResourceProxy.svg image = trackController.trackEnabled ? ResourceProxy.svg.panel_pause_css : ResourceProxy.svg.panel_radio_button_checked_css;
        Density density = Density.xxxhdpi;
        // Icon width and height are 96 times the font scale times the controller scale, cast down
        // to int; a font scale of 1.15 and a scale of 1.0 give 110.4, so 110 pixels.
        speedWidget.setImage(resourceManager.getDrawable(image, density, (int) (96 * DisplayUtils.getFontScale() * trackController.scale), (int) (96 * DisplayUtils.getFontScale() * trackController.scale), trackController.resolveSpeedColor(true), trackController.resolveSpeedColor(false), true));

        HudWidget timeWidget = trackController.timeWidget;
        resourceManager = trackController.resourceManager;
        image = trackController.trackEnabled ? ResourceProxy.svg.panel_pause_css : ResourceProxy.svg.panel_radio_button_checked_css;
        density = Density.xxxhdpi;
        timeWidget.setImage(resourceManager.getDrawable(image, density, (int) (96 * DisplayUtils.getFontScale() * trackController.scale), (int) (96 * DisplayUtils.getFontScale() * trackController.scale), trackController.resolveTimeColor(true), trackController.resolveTimeColor(false), true));

        if (state.hasDistance()) {
            String[] formattedDistanceUnit = new String[2];
            trackController.unitLibrary.getUnitSystemLength().getDistanceString((int) Math.round(state.distance), false, false, Locale.ROOT, formattedDistanceUnit);
            speedWidget.setText(formattedDistanceUnit[0], formattedDistanceUnit[1]);
            // duration is divided by 1000 and then by 60 before formatting; for example, 5,400,000
            // becomes 90.
            trackController.timeWidget.setText(TimeUtils.getTimeDurationString((int) (state.duration / 1000 / 60)));
        } else {
            // With no distance, each widget shows a zero value only when the other widget is
            // visible; a widget shown on its own displays the record label instead.
            if (trackController.timeWidget.getVisibility() == View.VISIBLE) {
                speedWidget.setText("0", trackController.unitLibrary.getUnitSystemLength().abbrMeterScale);
            } else {
                speedWidget.setText(trackController.resourceProxy.getString(BaseProxy.string.rec));
            }
            if (speedWidget.getVisibility() == View.VISIBLE) {
                trackController.timeWidget.setText("0:00");
            } else {
                trackController.timeWidget.setText(trackController.resourceProxy.getString(BaseProxy.string.rec));
            }
        }
    }
}
