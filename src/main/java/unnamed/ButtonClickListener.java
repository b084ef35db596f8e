/*
 * Passes a click on one navigation button to the buttons view's listener, together with the button
 * index and the view.
 */
package unnamed;

import android.view.View;

/**
 * Click on a NavigationButtonsView button (0 back, 1 centre, 2 forward), handed to its listener.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final NavigationButtonsView buttonsView;
    public final int button;

    public ButtonClickListener(NavigationButtonsView buttonsView, int button) {
        this.buttonsView = buttonsView;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after this object was made is used, and
        // if none is set the click is dropped.
        RouteButtonsListener listener = buttonsView.listener;
        if (listener != null) {
            listener.onButtonClick(button, view);
        }
    }
}
