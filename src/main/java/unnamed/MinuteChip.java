/*
 * Accessibility delegate that, after the base setup, replaces the node's content description with
 * the material_minute_suffix string formatted with the decimal text of timeView.c.e.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.R;

public final class MinuteChip extends ViewAccessibilityBase {
    public final com.google.android.material.timepicker.e timeView;

    public MinuteChip(com.google.android.material.timepicker.e timeView, Context context, int defStyleAttr) {
        super(context, defStyleAttr);
        this.timeView = timeView;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // The base call runs first, so the description set on the next line overrides any
        // description set there.
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setContentDescription(host.getResources().getString(R.string.material_minute_suffix, String.valueOf(timeView.c.e)));
    }
}
