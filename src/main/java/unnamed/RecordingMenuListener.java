/*
 * Handles a pick from the recording track menu by comparing the chosen label with localized
 * strings, since the options list holds only display text. Stop disables recording and refreshes
 * the track view; Clear hands over to a confirmation dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;

import java.util.ArrayList;

/**
 * A pick from the track menu while recording: Stop ends recording, Clear asks before clearing.
 */
public final class RecordingMenuListener implements DialogInterface.OnClickListener {
    public final RecordingMenuController controller;
    public final ArrayList options;
    public final boolean flag;

    public RecordingMenuListener(RecordingMenuController controller, ArrayList options, boolean flag) {
        this.controller = controller;
        this.options = options;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes the same list that filled the menu, so positions and labels match.
        String label = (String) options.get(which);
        TrackController track = controller.host;
        // An option that matches neither localized string does nothing.
        if (label.equals(track.resourceProxy.getString(BaseProxy.string.stop))) {
            track.setTrackEnabled(false);
            track.trackProcessor.refreshView();
        } else if (label.equals(track.resourceProxy.getString(BaseProxy.string.clear))) {
            // The flag is passed unchanged to the clear dialog.
            RecordingMenuController.showClearDialog(controller, flag);
        }
    }
}
