/*
 * Updates a coordinates view's zoom label while its seek bar moves. Only progress changes are
 * handled; the start and stop of a touch do nothing.
 */
package unnamed;

import android.widget.SeekBar;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.StringUtils;

/**
 * Zoom seek bar listener.
 */
public final class ZoomSeekBarListener2 implements SeekBar.OnSeekBarChangeListener {

    public final CoordinatesView owner;

    public ZoomSeekBarListener2(CoordinatesView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is an offset from the map's minimum zoom: with a minimum of 2 and progress 5,
        // the label shows the zoom-level string, a space, then 7.
        int level = owner.owner.mapController.getZoomLevelMin() + progress;
        owner.zoomLabel.setText(StringUtils.mergeText(owner.owner.resourceProxy.getString(BaseProxy.string.zoom_level), " ", String.valueOf(level)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
