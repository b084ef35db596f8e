/*
 * Outline provider for a MotionButton that sets a rounded rectangle covering the button's full
 * size, with the corner radius taken either from a fraction of its shorter side or from a fixed
 * value, as chosen by mode.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.MotionButton;

public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final int mode;
    public final MotionButton button;


    public RoundOutlineProvider(MotionButton anchorButton, int mode) {
        super();
        this.mode = mode;
        this.button = anchorButton;
    }

    @Override
    public final void getOutline(View newButton, Outline outline) {
        // The outline is sized from the stored button, not from the view passed in.
        int mode = this.mode;
        MotionButton button = this.button;
        switch (mode) {
            case 0x0: {
                int buttonWidth = button.getWidth();
                int buttonHeight = button.getHeight();
                // mRoundPercent scales half the shorter side: a 200 by 100 button with 0.5 gets
                // radius 100 * 0.5 / 2 = 25, and 1.0 gives fully round ends.
                float radius = (Math.min(buttonWidth, buttonHeight) * button.mRoundPercent) / 2.0f;
                outline.setRoundRect(0x0, 0x0, buttonWidth, buttonHeight, radius);
                return;
            }
            default:
                // Any mode other than 0 uses mRound directly as the corner radius.
                outline.setRoundRect(0x0, 0x0, button.getWidth(), button.getHeight(), button.mRound);
                return;
        }
    }
}
