/*
 * Gives a time picker's hour view a spoken description of the current hour. After the base setup,
 * it reads the TimeModel held by the clock model and places the display hour into the 24-hour
 * suffix string when format is 1, or into the plain hour suffix string otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.R;

public final class TimePickerHourAccessibility extends ViewAccessibilityBase {
    public final com.google.android.material.timepicker.e clockModel;

    public TimePickerHourAccessibility(com.google.android.material.timepicker.e eVar, Context context, int n) {
        super(context, n);
        this.clockModel = eVar;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        Resources resources = view.getResources();
        TimeModel timeModel = this.clockModel.c;
        accessibilityNodeInfoCompat.setContentDescription(resources.getString(timeModel.format == 1 ? R.string.material_hour_24h_suffix : R.string.material_hour_suffix, String.valueOf(timeModel.getHourForDisplay())));
    }
}
