/*
 * Connects a date text field to a SingleDateSelector and its listener: a() moves the current error
 * of errorLayout onto the selector and reports an incomplete selection, while b() stores or clears
 * the selection, drops the error and reports the new selection.
 */
package unnamed;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.OnSelectionChangedListener;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;

public final class DateInputValidator extends com.google.android.material.datepicker.f {

    public final TextInputLayout errorLayout;
    public final SingleDateSelector selector;
    public final OnSelectionChangedListener selectionListener;

    public DateInputValidator(final SingleDateSelector selector, final String formatString, final SimpleDateFormat simpleDateFormat, final TextInputLayout textInputLayout, final CalendarConstraints calendarConstraints, final OnSelectionChangedListener selectionListener, final TextInputLayout errorLayout) {
        super(formatString, simpleDateFormat, textInputLayout, calendarConstraints);
        this.selector = selector;
        this.selectionListener = selectionListener;
        this.errorLayout = errorLayout;
    }

    @Override
    public final void a() {
        // The error is read from errorLayout, which need not be the layout handed to the
        // superclass.
        final CharSequence error = this.errorLayout.getError();
        this.selector.error = error;
        this.selectionListener.onIncompleteSelectionChanged();
    }

    @Override
    public final void b(final Long selection) {
        final SingleDateSelector selector = this.selector;
        // A null value clears any earlier selection instead of being stored.
        if (selection == null) {
            selector.clearSelection();
        } else {
            selector.select(selection);
        }
        // The error is cleared on both paths, before the listener sees the selection.
        selector.error = null;
        this.selectionListener.onSelectionChanged(selector.getSelection());
    }
}
