/*
 * When built with fullWidth set, resets the toolbar's layout width to MATCH_PARENT when a dynamic
 * animation ends, whether it finished or was canceled. Only the flag and the toolbar are kept.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.dynamicanimation.animation.DynamicAnimation;

public final class ToolbarAnimationListener implements DynamicAnimation.OnAnimationEndListener {
    public final boolean fullWidth;
    public final Toolbar toolbar;

    public ToolbarAnimationListener(final FloatPropertyTarget target, final boolean fullWidth, final Toolbar toolbar) {
        this.fullWidth = fullWidth;
        this.toolbar = toolbar;
    }

    @Override
    public final void onAnimationEnd(final DynamicAnimation animation, final boolean canceled, final float value, final float velocity) {
        if (fullWidth) {
            // Restore full width
            ViewGroup.LayoutParams params = toolbar.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Setting the params again is what applies the new width, because changing the params
            // object alone does not request a layout.
            toolbar.setLayoutParams(params);
        }
    }
}
