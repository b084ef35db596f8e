/*
 * Keeps a radius seek bar on a grid of 10 and updates the label beside it.
 */
package unnamed;

import android.widget.SeekBar;

import com.daltelin.core.BaseProxy;

public final class RadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final RadiusSelectorView owner;

    public RadiusSeekBarListener(RadiusSelectorView radiusSelectorView) {
        this.owner = radiusSelectorView;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // The radius is the progress plus 20, rounded to the nearest 10. Progress 137 gives 157,
        // which rounds to 160, and the progress is reset to 140, clamped to 0 through 9980, so the
        // radius stays between 20 and 10000.
        int iRound = Math.round((i + 20) / 10.0f) * 10;
        RadiusSelectorView radiusSelectorView = this.owner;
        radiusSelectorView.seekBar.setProgress(Math.min(Math.max(0, iRound - 20), 9980));
        radiusSelectorView.label.setText(radiusSelectorView.routing.resourceProxy.getString(BaseProxy.string.radius) + " " + radiusSelectorView.formatRadius(iRound));
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
