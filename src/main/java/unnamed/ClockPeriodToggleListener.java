/*
 * Listens to the AM/PM button group of the time picker and, when a button becomes checked, passes
 * 1 for the PM button or 0 for any other button to the picker's c.g.
 */
package unnamed;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ClockPeriodToggleListener implements com.google.android.material.button.MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final com.google.android.material.timepicker.g picker;

    public ClockPeriodToggleListener(com.google.android.material.timepicker.g gVar) {
        this.picker = gVar;
    }

    @Override // com.google.android.material.button.MaterialButtonToggleGroup.OnButtonCheckedListener
    public final void onButtonChecked(MaterialButtonToggleGroup materialButtonToggleGroup, int i, boolean z) {
        // The group also fires for the button being unchecked, so only the checked call is acted
        // on and each switch is reported once.
        if (z) {
            this.picker.c.g(i == R.id.material_clock_period_pm_button ? 1 : 0);
        }
    }
}
