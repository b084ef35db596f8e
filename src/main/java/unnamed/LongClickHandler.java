/*
 * Long-click listener on the navigation buttons that forwards each long click to the view's
 * current RouteButtonsListener.
 */
package unnamed;

import android.view.View;

/**
 * Long-click listener. Action 0 calls handleLongClick; any other value calls updateRouteView(true) on the
 * target.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public final int action;
    public final NavigationButtonsView buttonsView;

    public LongClickHandler(NavigationButtonsView buttonsView, int action) {
        this.action = action;
        this.buttonsView = buttonsView;
    }

    @Override
    public final boolean onLongClick(View view2) {
        boolean handled = false;
        switch (action) {
            case 0: {
                RouteButtonsListener actions = buttonsView.listener;
                // With no listener, the click is not consumed and false is returned.
                if (actions != null) {
                    actions.handleLongClick(true);
                    handled = true;
                }
                return handled;
            }
            default: {
                RouteButtonsListener actions = buttonsView.listener;
                // This branch needs the listener's target to be a NavigationHud, or the cast
                // throws. Without a listener it returns false as well.
                if (actions != null) {
                    ((NavigationHud) actions.target).updateRouteView(true);
                    handled = true;
                }
                return handled;
            }
        }
    }
}
