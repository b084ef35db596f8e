/*
 * Runs one UI step on a DelayAutoCompleteTextView, chosen by the action code given at
 * construction. The step either hides or shows its progress indicator, switching the clear
 * indicator to match, or opens its drop-down.
 */
package unnamed;

import android.view.View;

import com.daltelin.core.DelayAutoCompleteTextView;

public final class AutoCompleteRunnable implements Runnable {
    public final DelayAutoCompleteTextView textView;
    public final int action;
    
    public AutoCompleteRunnable(DelayAutoCompleteTextView textView, int action) {
        this.action = action;
        this.textView = textView;
    }
    
    // 0: hide progress, 1: show progress, otherwise: show the drop-down
    @Override
    public final void run() {
        int action = this.action;
        DelayAutoCompleteTextView textView = this.textView;
        switch (action) {
            case 0:
                if (textView.progressIndicator != null) {
                    textView.progressIndicator.setVisibility(View.GONE);
                }
                // The clear indicator comes back only when the field holds text, so an empty field
                // shows neither indicator once progress ends.
                if (textView.clearIndicator != null && textView.getText() != null && textView.getText().length() > 0) {
                    textView.clearIndicator.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                // While progress is shown the clear indicator is hidden, so neither branch leaves
                // both visible together.
                if (textView.clearIndicator != null) {
                    textView.clearIndicator.setVisibility(View.GONE);
                }
                if (textView.progressIndicator != null) {
                    textView.progressIndicator.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // Any action other than 0 or 1, for example 2, opens the drop-down list.
                textView.showDropDown();
                break;
        }
    }
}
