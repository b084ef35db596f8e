/*
 * Forwards every ActionMode.Callback call to a wrapped callback and adds bookkeeping on the
 * appcompat delegate it was given. Preparing the menu also requests insets, and destroying the
 * mode runs a fixed teardown on the delegate once the wrapped callback has finished its own
 * destroy.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewCompat;

public final class ActionModeCallbackWrapper implements ActionMode.Callback {
    public final androidx.appcompat.app.i appCompatDelegate;
    public final ActionMode.Callback wrappedCallback;

    public ActionModeCallbackWrapper(androidx.appcompat.app.i delegate, ActionMode.Callback callback) {
        appCompatDelegate = delegate;
        wrappedCallback = callback;
    }

    @Override // androidx.appcompat.view.ActionMode.Callback
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        return wrappedCallback.onCreateActionMode(actionMode, menu);
    }

    @Override // androidx.appcompat.view.ActionMode.Callback
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Insets are requested on the delegate's y before the wrapped callback prepares the menu,
        // and destroy repeats the same request after clearing r.
        ViewCompat.requestApplyInsets(appCompatDelegate.y);
        return wrappedCallback.onPrepareActionMode(actionMode, menu);
    }

    @Override // androidx.appcompat.view.ActionMode.Callback
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return wrappedCallback.onActionItemClicked(actionMode, menuItem);
    }

    @Override // androidx.appcompat.view.ActionMode.Callback
    public final void onDestroyActionMode(ActionMode actionMode) {
        wrappedCallback.onDestroyActionMode(actionMode);
        if (appCompatDelegate.t != null) {
            appCompatDelegate.e.getDecorView().removeCallbacks(appCompatDelegate.u);
        }
        if (appCompatDelegate.s != null) {
            // Any earlier animation held in v is cancelled before the new fade to alpha 0 replaces
            // it, so the old one does not keep running next to the new one.
            if (appCompatDelegate.v != null) {
                appCompatDelegate.v.cancel();
            }
            appCompatDelegate.v = ViewCompat.animate(appCompatDelegate.s).alpha(0.0f);
            appCompatDelegate.v.setListener(new FadeAnimListener(1, this));
        }
        if (appCompatDelegate.k != null) {
            // k receives r before r is set to null, so it is given the value rather than null.
            appCompatDelegate.k.onSupportActionModeFinished(appCompatDelegate.r);
        }
        appCompatDelegate.r = null;
        ViewCompat.requestApplyInsets(appCompatDelegate.y);
        appCompatDelegate.x();
    }
}
