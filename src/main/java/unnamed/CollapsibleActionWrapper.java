/*
 * Adapts a platform CollapsibleActionView to the AppCompat interface by hosting it as a child of
 * this FrameLayout and forwarding expand and collapse calls to it.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.CollapsibleActionView;

public final class CollapsibleActionWrapper extends FrameLayout implements CollapsibleActionView {
    public final android.view.CollapsibleActionView actionView;


    public CollapsibleActionWrapper(View view) {
        super(view.getContext());
        // The view must implement the platform CollapsibleActionView, or this cast throws
        // ClassCastException before the view is added.
        this.actionView = (android.view.CollapsibleActionView) view;
        this.addView(view);
    }

    @Override
    public final void onActionViewCollapsed() {
        this.actionView.onActionViewCollapsed();
    }

    @Override
    public final void onActionViewExpanded() {
        this.actionView.onActionViewExpanded();
    }
}
