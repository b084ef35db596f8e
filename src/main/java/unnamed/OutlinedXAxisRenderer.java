/*
 * Draws chart X-axis labels with an optional outline. When the HUD state reports elevation as
 * visible, each label is drawn twice with the shared axis-label paint: first as a stroke in an
 * outline colour, then as a fill in the HUD text colour. Otherwise the base renderer draws the
 * labels once, unchanged. The HUD state is read on every draw, so changes to it take effect on the
 * next frame.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.daltelin.core.ColorUtils;
import com.daltelin.core.DisplayUtils;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public final class OutlinedXAxisRenderer extends XAxisRenderer {

    public final int variant;
    public final HudBinding chartData;

    public OutlinedXAxisRenderer(HudBinding binding, ViewPortHandler viewPortHandler, XAxis xaxis, Transformer trans, int variant) {
        super(viewPortHandler, xaxis, trans);
        this.variant = variant;
        this.chartData = binding;
    }

    @Override
    public final void drawLabels(Canvas c, float pos, MPPointF anchor) {
        switch (variant) {
            case 0: {
                NavigationHud hud = this.chartData.provider;
                // Without the elevation overlay, labels are drawn once with the paint exactly as
                // the base renderer left it.
                if (!hud.state.elevationVisible) {
                    super.drawLabels(c, pos, anchor);
                } else {
                    // The outline colour depends on whether the text colour is dark, so it stays
                    // distinct from the fill drawn on top.
                    this.getPaintAxisLabels().setColor(DisplayUtils.getDisplayColorTextOutline(ColorUtils.isDark(hud.state.textColor)));
                    // Stroke width is 4 dp in pixels (12 px at density 3); the density comes from
                    // the activity held in activityRef.
                    this.getPaintAxisLabels().setStrokeWidth(((Activity) hud.state.activityRef.get()).getResources().getDisplayMetrics().density * 4.0F);
                    this.getPaintAxisLabels().setStyle(Paint.Style.STROKE);
                    // The stroke pass comes first, so the fill pass below covers its inner part
                    // and only the outer rim shows as an outline.
                    super.drawLabels(c, pos, anchor);
                    this.getPaintAxisLabels().setColor(hud.state.textColor);
                    // The paint is left in FILL style with the text colour, so later label drawing
                    // is not stroked.
                    this.getPaintAxisLabels().setStyle(Paint.Style.FILL);
                    super.drawLabels(c, pos, anchor);
                }
                return;
            }
            default: {
                NavigationHud hud = this.chartData.provider;
                if (!hud.state.elevationVisible) {
                    super.drawLabels(c, pos, anchor);
                } else {
                    // Same two-pass outline as variant 0: stroke in the outline colour, then fill
                    // in the text colour.
                    this.getPaintAxisLabels().setColor(DisplayUtils.getDisplayColorTextOutline(ColorUtils.isDark(hud.state.textColor)));
                    this.getPaintAxisLabels().setStrokeWidth(((Activity) hud.state.activityRef.get()).getResources().getDisplayMetrics().density * 4.0F);
                    this.getPaintAxisLabels().setStyle(Paint.Style.STROKE);
                    super.drawLabels(c, pos, anchor);
                    this.getPaintAxisLabels().setColor(hud.state.textColor);
                    this.getPaintAxisLabels().setStyle(Paint.Style.FILL);
                    super.drawLabels(c, pos, anchor);
                }
            }
        }
    }
}
