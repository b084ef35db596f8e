/*
 * The dialog shows the labels in items, and a click maps its label back to an action by text, not
 * by position. Record and stop set the odometer's active flag, refresh its panel and tell the
 * manager that recording changed; edit opens the distance dialog for the same index; reset sets
 * the odometer to zero.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;

import java.util.ArrayList;

/**
 * Travel distance (odometer) action list click; the distance twin of TrackActionClickListener.
 */
public final class TravelDistanceClickListener implements DialogInterface.OnClickListener {

    public final DialogHolder trackDialog;
    /**
     * Raw list of the shown labels, read as String at the clicked position, so its order must
     * match the dialog's rows.
     */
    public final ArrayList items;
    public final int index;

    /**
     * index picks the odometer in statsManager and must be a valid index of odometerActive.
     */
    public TravelDistanceClickListener(DialogHolder trackDialog, ArrayList items, int index) {
        this.trackDialog = trackDialog;
        this.items = items;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Labels are compared with resourceProxy strings, so an unmatched label does nothing.
        String s = (String) items.get(which);
        NavigationManager state = trackDialog.state;
        if (s.equals(state.resourceProxy.getString(BaseProxy.string.record))) {
            state.statsManager.odometerActive[index] = true;
            state.statsManager.updateOdometerPanel(index, true);
            // Record and stop share these three steps and differ only in the flag value.
            state.notifyRecordEnabled();
        } else if (s.equals(state.resourceProxy.getString(BaseProxy.string.stop))) {
            state.statsManager.odometerActive[index] = false;
            state.statsManager.updateOdometerPanel(index, false);
            state.notifyRecordEnabled();
        } else if (s.equals(state.resourceProxy.getString(BaseProxy.string.edit))) {
            DialogHolder.showTravelDistanceDialog(trackDialog, index);
        } else if (s.equals(state.resourceProxy.getString(BaseProxy.string.reset))) {
            // Reset leaves odometerActive as it is.
            state.statsManager.setOdometer(0.0, index);
        }
    }
}
