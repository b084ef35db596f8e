/*
 * Handles the positive button of the chart-options dialog. It copies the elevation and speed ticks
 * from the shared checked array into FavoriteTrackView's static flags, which seed the ticks the
 * next time the dialog opens, and then draws the track chart with them.
 */
package com.daltelin.favorite.track;

import android.content.DialogInterface;

import com.daltelin.core.ProfileOptions;
import com.daltelin.unit.UnitUtils;

import unnamed.ChartEventAdapter;

public final class TrackChartListener implements DialogInterface.OnClickListener {
    public final FavoriteTrackView presenter;
    public final FavoriteTrack track;
    public final int position;
    public final boolean[] checked;

    public TrackChartListener(FavoriteTrackView presenter, boolean[] checked, FavoriteTrack track, int position) {
        this.presenter = presenter;
        this.checked = checked;
        this.track = track;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FavoriteManager host = presenter.host;

        // value[0] holds the elevation tick and value[1] the speed tick, matching the label order
        // built in TrackActionListener.
        boolean[] value = checked;
        FavoriteTrackView.showHint = value[0];
        FavoriteTrackView.enabled = value[1];

        boolean showHint = FavoriteTrackView.showHint;
        boolean enabled = FavoriteTrackView.enabled;

        // When neither option is ticked, the flags are still saved but no chart is shown.
        if (showHint || enabled) {
            FavoriteTrack track = this.track;

            double length = track.length;
            double averageSpeed = ProfileOptions.getInstance().getAverageSpeed();
            // For example, 9000 / 3 gives a duration of 3000. A zero average speed yields an
            // infinite or NaN double rather than an exception.
            double duration = length / averageSpeed;

            String lengthDurationText = UnitUtils.getLengthDurationText(length, duration, track.ascend, track.descend,
                    host.unitLibrary.getUnitSystemLength(), host.unitLibrary.getUnitSystemAltitude());

            host.chartLibrary.dialogChart(lengthDurationText, track.getPointsList(), showHint, enabled, null, false, false, new ChartEventAdapter(3, this));
        }
    }
}
