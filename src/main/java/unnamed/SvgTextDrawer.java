/*
 * Draws each text run it receives onto the renderer's canvas at a running pen position, then moves
 * the pen right by that run's width.
 */
package unnamed;

import android.graphics.Canvas;

public class SvgTextDrawer extends CompatUtils {

    public final com.caverock.androidsvg.b s;
    public float x;
    public float y;

    public SvgTextDrawer(com.caverock.androidsvg.b renderer, float x, float y) {
        this.s = renderer;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onMessage(String text) {
        com.caverock.androidsvg.b renderer = this.s;
        Canvas canvas = renderer.a_2;
        if (renderer.V()) {
            RenderState2 state = renderer.d;
            // Fill is drawn before stroke, so the stroke outline sits on top of the filled glyphs.
            if (state.fillEnabled) {
                canvas.drawText(text, this.x, this.y, state.fillPaint);
            }

            RenderState2 currentState = renderer.d;
            if (currentState.strokeEnabled) {
                canvas.drawText(text, this.x, this.y, currentState.strokePaint);
            }
        }

        // The pen advances by the width measured with the fill paint even when nothing was drawn,
        // so later runs keep their positions.
        this.x += renderer.d.fillPaint.measureText(text);
    }
}
