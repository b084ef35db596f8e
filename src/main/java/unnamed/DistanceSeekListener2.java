/*
 * Rewrites a distance dialog's value label while its seek bar moves; touch start and stop are
 * ignored.
 */
package unnamed;

import android.widget.SeekBar;

import com.daltelin.core.BaseProxy;

public final class DistanceSeekListener2 implements SeekBar.OnSeekBarChangeListener {
    public final DistanceDialog owner;

    public DistanceSeekListener2(DistanceDialog distanceDialog2) {
        this.owner = distanceDialog2;
    }

    @Override
    public final void onProgressChanged(SeekBar s, int p, boolean b) {
        DistanceDialog dialog = this.owner;
        // Progress is shifted by one before formatting, so progress 0 shows as 1 and a bar at its
        // maximum of 9 shows 10.
        dialog.valueView.setText(dialog.routing.resourceProxy.getString(BaseProxy.string.distance) + " " + dialog.formatDistance(p + 1));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar s) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar s) {
    }
}
