/*
 * Gives a MotionLabel a rounded-rectangle outline sized to the label, using either a radius
 * relative to its size or a fixed radius.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.MotionLabel;

public final class MotionLabelOutlineProvider extends ViewOutlineProvider {
    public final MotionLabel label;
    public final int shape;

    public MotionLabelOutlineProvider(MotionLabel motionLabel, int n) {
        shape = n;
        label = motionLabel;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        int n = shape;
        // Sizes come from the label, not from the view argument.
        MotionLabel motionLabel = label;
        switch (n) {
            default: {
                outline.setRoundRect(0, 0, motionLabel.getWidth(), motionLabel.getHeight(), motionLabel.mRound);
                break;
            }
            case 0: {
                int n2 = motionLabel.getWidth();
                n = motionLabel.getHeight();
                float f = Math.min(n2, n);
                // Radius is the shorter side times mRoundPercent over 2. Width 200, height 100 and
                // mRoundPercent 0.5 give 100 * 0.5 / 2 = 25.
                outline.setRoundRect(0, 0, n2, n, f * motionLabel.mRoundPercent / 2.0f);
                break;
            }
        }
    }
}
