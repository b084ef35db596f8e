/*
 * Every click, whatever its kind, asks the controller's stats handler to show the recording menu,
 * passing true.
 */
package unnamed;

import android.view.View;

/**
 * A tap on the track distance (kind 0) or time (kind 1) widget opens the recording menu.
 */
public final class ClickListener2 implements View.OnClickListener {
    public final TrackController controller;
    public final int kind;

    public ClickListener2(TrackController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        controller.statsHandler.showRecordingMenu(true);
    }
}
