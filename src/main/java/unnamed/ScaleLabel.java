/*
 * A TextView that draws a white shadow around its text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * The map's attribution text (bottom of the map): a small label with a white halo, so it stays
 * readable on any map background.
 */
public final class ScaleLabel extends TextView {

    public ScaleLabel(Context context) {
        super(context);
        // A radius of 3 with zero x and y offset spreads the shadow evenly on every side, so it
        // forms a halo rather than a drop shadow.
        setShadowLayer(3.0F, 0.0F, 0.0F, Color.WHITE);
    }
}
