/*
 * Click handler for an ActionButtonsLayout that refreshes the layout on the UI thread on every
 * click; in any nonzero mode it also reports the map controller's current center to the position
 * listener.
 */
package unnamed;

import android.view.View;

public final class MapPositionClickListener implements View.OnClickListener {

    public final int mode;
    public final ActionButtonsLayout target;

    public MapPositionClickListener(ActionButtonsLayout layout, int mode) {
        this.mode = mode;
        target = layout;
    }

    @Override
    public void onClick(View view) {
        if (mode != 0) {
            target.refreshOnUiThread();

            // Without a registered listener only the refresh happens.
            if ((target.positionListener != null)) {
                double[] position = target.host.mapController.getCenterLatLon();
                target.positionListener.onPositionSelected(position[0], position[1]);
            }
        } else {
            target.refreshOnUiThread();
        }
    }
}
