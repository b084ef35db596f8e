/*
 * Both modes first call refreshOnUiThread on the buttons view. Only a non-zero mode with a
 * position listener set then reads the map center and reports its two values.
 */
package unnamed;

import android.view.View;

/**
 * Clear (mode 0) and confirm (other modes) buttons of the mapsforge position buttons
 * (ConfirmButtonsView); the twin of MapPositionClickListener. Both close the buttons; confirm also
 * reports the map center to the position listener, when one is set.
 */
public final class ConfirmButtonClickListener implements View.OnClickListener {

    public final int mode;
    public final ConfirmButtonsView target;

    public ConfirmButtonClickListener(ConfirmButtonsView view, int mode) {
        this.mode = mode;
        this.target = view;
    }

    @Override
    public void onClick(View view) {
        target.refreshOnUiThread();
        // Mode 0, or a missing listener, ends after the refresh.
        if (mode != 0 && target.positionListener != null) {
            double[] position = target.app.mapHolder.getCenter();
            target.positionListener.onPositionSelected(position[0], position[1]);
        }
    }
}
