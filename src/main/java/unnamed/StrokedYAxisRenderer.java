/*
 * Draws a chart's Y-axis labels with an outline when the elevation view is visible. Otherwise it
 * falls back to the default drawing. Outlined labels come from two passes of the parent renderer
 * with the same label paint. The first pass strokes in an outline colour picked for contrast with
 * the HUD text colour. The second fills in the text colour on top.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.daltelin.core.ColorUtils;
import com.daltelin.core.DisplayUtils;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public final class StrokedYAxisRenderer extends YAxisRenderer {
    /**
     * Every mode, case 0 and the default alike, takes the same steps.
     */
    public final int mode;

    public final HudBinding chart;

    public StrokedYAxisRenderer(HudBinding hudBinding, ViewPortHandler viewPortHandler, YAxis yAxis, Transformer transformer, int i) {
        super(viewPortHandler, yAxis, transformer);
        this.mode = i;
        this.chart = hudBinding;
    }

    @Override // com.github.mikephil.charting.renderer.YAxisRenderer
    public final void drawYLabels(Canvas canvas, float fixedPosition, float[] positions, float offset) {
        int i = this.mode;
        NavigationHud navigationHud = this.chart.provider;
        switch (i) {
            case 0:
                // The plain path uses whatever the paint holds, which after an outlined draw is
                // the text colour in FILL style.
                if (!navigationHud.state.elevationVisible) {
                    super.drawYLabels(canvas, fixedPosition, positions, offset);
                    return;
                }
                // Draw an outline first, then the labels filled on top of it
                getPaintAxisLabels().setColor(DisplayUtils.getDisplayColorTextOutline(ColorUtils.isDark(navigationHud.state.textColor)));
                // The stroke is 4 dp scaled by density, so on a density of 2.0 it is 8 pixels
                // wide.
                getPaintAxisLabels().setStrokeWidth(4.0f * ((Activity) navigationHud.state.activityRef.get()).getResources().getDisplayMetrics().density);
                getPaintAxisLabels().setStyle(Paint.Style.STROKE);
                super.drawYLabels(canvas, fixedPosition, positions, offset);
                // The paint is left as the text colour in FILL style, so later plain draws still
                // show filled labels.
                getPaintAxisLabels().setColor(navigationHud.state.textColor);
                getPaintAxisLabels().setStyle(Paint.Style.FILL);
                super.drawYLabels(canvas, fixedPosition, positions, offset);
                return;
            default:
                if (!navigationHud.state.elevationVisible) {
                    super.drawYLabels(canvas, fixedPosition, positions, offset);
                    return;
                }
                getPaintAxisLabels().setColor(DisplayUtils.getDisplayColorTextOutline(ColorUtils.isDark(navigationHud.state.textColor)));
                getPaintAxisLabels().setStrokeWidth(4.0f * ((Activity) navigationHud.state.activityRef.get()).getResources().getDisplayMetrics().density);
                getPaintAxisLabels().setStyle(Paint.Style.STROKE);
                super.drawYLabels(canvas, fixedPosition, positions, offset);
                getPaintAxisLabels().setColor(navigationHud.state.textColor);
                getPaintAxisLabels().setStyle(Paint.Style.FILL);
                super.drawYLabels(canvas, fixedPosition, positions, offset);
                return;
        }
    }
}
