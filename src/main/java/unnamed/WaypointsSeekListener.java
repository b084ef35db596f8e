/*
 * Keeps the waypoints label of a RouteImportView in step with its seek bar; touch start and stop
 * are ignored.
 */
package unnamed;

import android.widget.SeekBar;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.StringUtils;

public final class WaypointsSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final RouteImportView owner;

    public WaypointsSeekListener(final RouteImportView owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // The shown count is progress plus 2, so progress 0 reads as 2, after the localized
        // waypoints text and a space.
        this.owner.waypointsLabel.setText(StringUtils.mergeText(this.owner.routing.resourceProxy.getString(BaseProxy.string.waypoints), " ", String.valueOf(progress + 2)));
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
