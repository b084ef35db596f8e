/*
 * Updates a distance label while a seek bar moves. The other tracking callbacks do nothing.
 */
package unnamed;

import android.widget.SeekBar;

import com.daltelin.core.BaseProxy;

public final class DistanceSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final CheckEnabledHolder holder;

    public DistanceSeekListener(CheckEnabledHolder checkEnabledHolder) {
        this.holder = checkEnabledHolder;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        CheckEnabledHolder checkEnabledHolder = this.holder;
        // The shown value is offset by 5 from the raw progress, so progress 0 is labelled with
        // formatDistance(5) after the localized distance caption.
        checkEnabledHolder.distanceLabel.setText(checkEnabledHolder.controller.resourceProxy.getString(BaseProxy.string.distance) + " " + checkEnabledHolder.formatDistance(i + 5));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
