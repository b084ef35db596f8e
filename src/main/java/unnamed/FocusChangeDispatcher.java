/*
 * Routes a view focus change to one of four handlers chosen by kind, casting the stored target to
 * the type that handler expects. A target of another type throws ClassCastException on the first
 * focus change.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.search.SearchView;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public FocusChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 0 animates a ClearTextEndIcon to its current clear-icon visibility, 1 passes an
        // EditText array to DateSelector.a, 2 updates a FadeLayer, and any other value goes to
        // SearchView.f.
        switch (kind) {
            case 0:
                ClearTextEndIcon endIcon = (ClearTextEndIcon) target;
                endIcon.animateToState(endIcon.isClearIconVisible());
                break;
            case 1:
                DateSelector.a((EditText[]) target, v, hasFocus);
                break;
            case 2:
                FadeLayer layer = (FadeLayer) target;
                layer.focused = hasFocus;
                layer.refresh();
                // Only on losing focus does the layer run animate(false) and clear its pending
                // flag; gaining focus just records the flag and refreshes.
                if (!hasFocus) {
                    layer.animate(false);
                    layer.pending = false;
                }
                break;
            default:
                SearchView.f((SearchView) target, v, hasFocus);
                break;
        }
    }
}
