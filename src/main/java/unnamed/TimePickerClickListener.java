/*
 * Click listener that forwards the clicked view and its picker to one of two static
 * MaterialTimePicker methods, chosen by index.
 */
package unnamed;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

public final class TimePickerClickListener implements View.OnClickListener {
    public final int index;
    public final MaterialTimePicker picker;

    public TimePickerClickListener(MaterialTimePicker picker, int index) {
        this.index = index;
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 calls b, and every other index calls c.
        switch (index) {
            case 0:
                MaterialTimePicker.b(picker, view);
                return;
            default:
                MaterialTimePicker.c(picker, view);
                return;
        }
    }
}
