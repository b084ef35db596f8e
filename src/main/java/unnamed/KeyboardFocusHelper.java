/*
 * Hides the soft keyboard for the wrapped view's window and moves input focus toward a text
 * editor; both do nothing when the view is null. focusInput takes the view itself when it is a
 * text editor or in edit mode, otherwise whatever currently holds focus in its tree, falling back
 * to the content root. The chosen view then gets a FocusRunnable built with 2, posted only if its
 * window has focus.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardFocusHelper extends FocusActionBase {

    public final View view;

    public KeyboardFocusHelper(View view) {
        this.view = view;
    }

    @Override
    public void hideKeyboard() {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void focusInput() {
        if (view != null) {
            View targetView;
            if (view.isInEditMode() || view.onCheckIsTextEditor()) {
                targetView = view;
                targetView.requestFocus();
            } else {
                // Not an editor itself, so the focused view anywhere in the same window tree is
                // used instead; this may be null.
                targetView = view.getRootView().findFocus();
            }
            if (targetView == null) {
                targetView = view.getRootView().findViewById(android.R.id.content);
            }
            // Posting runs the FocusRunnable later on the view's message queue; a view whose
            // window lacks focus gets nothing posted.
            if (targetView != null && targetView.hasWindowFocus()) {
                targetView.post(new FocusRunnable(targetView, 2));
            }
        }
    }
}
