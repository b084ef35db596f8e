/*
 * Handles a pick from the action list for one travel-time slot, identified by index, by matching
 * the label against localized strings. Record and stop toggle the slot's active flag, refresh its
 * panel and notify the shared state. Edit opens the travel-time dialog, and reset sets the slot's
 * time to zero.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;

import java.util.ArrayList;

/**
 * Track action list click.
 */
public final class TrackActionClickListener implements DialogInterface.OnClickListener {

    public final DialogHolder trackDialog;
    public final ArrayList items;
    /**
     * Slot in statsManager.travelActive and in the time panel; it must be a valid index into that
     * array.
     */
    public final int index;

    public TrackActionClickListener(DialogHolder trackDialog, ArrayList items, int index) {
        this.trackDialog = trackDialog;
        this.items = items;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String s = (String) items.get(which);
        if (s.equals(trackDialog.state.resourceProxy.getString(BaseProxy.string.record))) {
            // Start recording
            trackDialog.state.statsManager.travelActive[index] = true;
            // The flag is written before the panel update and the notification, so both see the
            // new recording state.
            trackDialog.state.statsManager.updateTravelTimePanel(index, true);
            trackDialog.state.notifyRecordEnabled();
        } else if (s.equals(trackDialog.state.resourceProxy.getString(BaseProxy.string.stop))) {
            // Stop recording
            trackDialog.state.statsManager.travelActive[index] = false;
            trackDialog.state.statsManager.updateTravelTimePanel(index, false);
            trackDialog.state.notifyRecordEnabled();
        } else if (s.equals(trackDialog.state.resourceProxy.getString(BaseProxy.string.edit))) {
            // Travel time edit
            DialogHolder.showTravelTimeDialog(trackDialog, index);
        } else if (s.equals(trackDialog.state.resourceProxy.getString(BaseProxy.string.reset))) {
            // Travel time reset
            trackDialog.state.statsManager.setTravelTime(0.0, index);
        }
    }
}
