/*
 * Remembers which charts were ticked and, when at least one is, opens a chart of the recorded
 * track. The two ticks go into static fields of RecordingMenuController before anything else, so
 * the choice persists even when nothing is shown. The chart title combines the recorded distance,
 * a duration estimated from the profile's average speed, and the ascent and descent taken from the
 * segments.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.ProfileOptions;
import com.daltelin.unit.UnitUtils;

/**
 * OK of the chart choice dialog of the recorded track (kind 2): the choice is kept and, with
 * elevation or speed chosen, the chart of the recorded segments is shown.
 */
public final class ConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final RecordingMenuController controller;
    public final boolean[] checked;
    public final boolean flag;

    public ConfirmListener(int kind, RecordingMenuController controller, boolean[] checked, boolean flag) {
        this.kind = kind;
        this.controller = controller;
        this.checked = checked;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Written before the early return, so unticking both boxes is also remembered.
        RecordingMenuController.showElevation = checked[0];
        RecordingMenuController.showSpeed = checked[1];
        if (!checked[0] && !checked[1]) {
            return;
        }
        TrackController track = controller.host;
        TrackDatabase database = track.trackProcessor;
        // ascDesc[0] and ascDesc[1] go into the title as the ascent and descent values.
        double[] ascDesc = com.daltelin.core.CoordinateUtils.ascendDescend(database.segments);
        // Duration is distance divided by average speed; with doubles, a zero speed gives Infinity
        // rather than throwing.
        String title = UnitUtils.getLengthDurationText(database.distance, database.distance / ProfileOptions.getInstance().getAverageSpeed(),
                ascDesc[0], ascDesc[1], track.unitLibrary.getUnitSystemLength(), track.unitLibrary.getUnitSystemAltitude());
        track.chartLibrary.dialogChart(title, database.segments, checked[0], checked[1], null, false, false, null);
    }
}
