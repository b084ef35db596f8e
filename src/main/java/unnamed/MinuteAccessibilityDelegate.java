/*
 * Gives a time picker's minute view an accessibility description. The description joins the
 * localized minute label to a minute-suffix string filled in with the current minute from the
 * shared TimePickerState.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.R;

public final class MinuteAccessibilityDelegate extends ViewAccessibilityBase {
    public final Resources resources;
    public final TimePickerState state;

    public MinuteAccessibilityDelegate(Context context, int i, Resources resources, TimePickerState state) {
        super(context, i);
        this.resources = resources;
        this.state = state;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        // The label comes from the resources passed in and the suffix from the view's own
        // resources. The minute is read on every call, so later changes show up; for example,
        // minute 5 gives the label, a space and the suffix formatted with "5".
        String string = resources.getString(R.string.material_timepicker_minute);
        TimePickerState timeState = state;
        info.setContentDescription(string + " " + view.getResources().getString(R.string.material_minute_suffix, String.valueOf(timeState.minute)));
    }
}
