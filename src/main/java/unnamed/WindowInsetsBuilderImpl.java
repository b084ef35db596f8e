/*
 * Insets builder that forwards gesture and touchable rectangles to the platform builder and tracks
 * two flags. The first call to setSystemGestureRects, or to setTouchableRegionRects, also resets
 * the matching insets on the platform builder. That reset is skipped when the flag is already set
 * by an earlier call, by setSystemInsets or setStableInsets, or by the constructor.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;

import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public class WindowInsetsBuilderImpl extends WindowInsetsBuilderBase {

    public boolean startInsetsConsumed;
    public boolean endInsetsConsumed;

    public WindowInsetsBuilderImpl() {
        super();
        startInsetsConsumed = false;
        endInsetsConsumed = false;
    }

    /**
     * When built from insets that are not consumed, both flags start true, so neither rect setter
     * resets insets. From consumed insets, both stay false.
     */
    public WindowInsetsBuilderImpl(WindowInsetsCompat insets) {
        super(insets);
        if (!insets.isConsumed()) {
            startInsetsConsumed = true;
            endInsetsConsumed = true;
        }
    }

    @Override
    public void consumeInsets(WindowInsetsCompat insets) {

    }

    @Override
    public void setSystemGestureRects(int types, List<Rect> rects) {
        // The compat type mask is converted with r.a before it reaches the platform builder.
        int platformType = androidx.core.view.r.a(types);
        InsetsRectsHelper.setGestureRects(platformBuilder, platformType, rects);
        if (!startInsetsConsumed) {
            startInsetsConsumed = true;
            Insets insets = Insets.NONE;
            InsetsResetHelper.resetSystemGestureInsets(platformBuilder, platformType);
        }
    }

    @Override
    public void setTouchableRegionRects(int types, List<Rect> rects) {
        int platformType = androidx.core.view.r.a(types);
        InsetsRectsHelper.setTouchableRects(platformBuilder, platformType, rects);
        if (!endInsetsConsumed) {
            endInsetsConsumed = true;
            Insets insets = Insets.NONE;
            InsetsResetHelper.resetTouchableInsets(platformBuilder, platformType);
        }
    }

    @Override
    public void setSystemInsets(int types, androidx.core.graphics.Insets insets) {
        super.setSystemInsets(types, insets);
        startInsetsConsumed = true;
    }

    @Override
    public void setStableInsets(int types, androidx.core.graphics.Insets insets) {
        super.setStableInsets(types, insets);
        endInsetsConsumed = true;
    }

}
