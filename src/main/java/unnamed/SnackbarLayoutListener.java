/*
 * Keeps a bottom bar's margins in step with layout changes while its view is attached, holding the
 * bar and the view only through weak references. Attaching registers this listener for global
 * layouts. Each layout then recalculates the bar's margins when its
 * anchorViewLayoutListenerEnabled flag is set, and detaching unregisters the listener. Whenever a
 * callback finds the bar already collected, clearReferences unhooks the listener from the view and
 * clears both references.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import java.lang.ref.WeakReference;

public final class SnackbarLayoutListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Held weakly so this listener never keeps the bar alive; a null get() signals teardown.
     */
    public final WeakReference<BaseTransientBottomBar> bottomBarRef;
    public final WeakReference<View> viewRef;

    public SnackbarLayoutListener(BaseTransientBottomBar bottomBar, View bottomBarView) {
        this.bottomBarRef = new WeakReference(bottomBar);
        this.viewRef = new WeakReference(bottomBarView);
    }

    /**
     * Removes both listener registrations if the view still exists, then clears both references;
     * later calls find the view gone and only clear again.
     */
    public final void clearReferences() {
        WeakReference<View> viewWeakReference = this.viewRef;
        if (viewWeakReference.get() != null) {
            viewWeakReference.get().removeOnAttachStateChangeListener(this);
            ViewUtils.removeOnGlobalLayoutListener((View)viewWeakReference.get(), this);
        }

        viewWeakReference.clear();
        this.bottomBarRef.clear();
    }

    @Override
    public final void onGlobalLayout() {
        WeakReference<BaseTransientBottomBar> barWeakReference = this.bottomBarRef;
        if (barWeakReference.get() == null) {
            this.clearReferences();
        } else if (((BaseTransientBottomBar)barWeakReference.get()).anchorViewLayoutListenerEnabled) {
            ((BaseTransientBottomBar)barWeakReference.get()).recalculateAndUpdateMargins();
        }

    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        WeakReference<BaseTransientBottomBar> barWeakReference = this.bottomBarRef;
        if (barWeakReference.get() == null) {
            this.clearReferences();
        } else {
            // Global-layout registration follows attachment, so layouts are tracked only while the
            // view is in a window.
            ViewUtils.addOnGlobalLayoutListener(view, this);
        }

    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        WeakReference<BaseTransientBottomBar> barWeakReference = this.bottomBarRef;
        if (barWeakReference.get() == null) {
            this.clearReferences();
        } else {
            ViewUtils.removeOnGlobalLayoutListener(view, this);
        }

    }
}
