/*
 * Looks up views in a primary fragment container first and falls back to a DialogFragment when the
 * primary has no view. It reports having a view if either side has one.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentContainer;

public final class FallbackFragmentContainer extends FragmentContainer {
    public final DialogFragment dialog;
    public final FragmentContainer primary;

    public FallbackFragmentContainer(DialogFragment dialogFragment, FragmentContainer parent) {
        this.dialog = dialogFragment;
        this.primary = parent;
    }

    @Override
    public View onFindViewById(int i) {
        FragmentContainer primary = this.primary;
        // Whenever the primary has a view, its lookup result is returned even if it is null, and
        // the dialog is not tried.
        if (primary.onHasView()) return primary.onFindViewById(i);
        return dialog.onFindViewById(i);
    }

    @Override
    public boolean onHasView() {
        return primary.onHasView() || dialog.onHasView();
    }
}
