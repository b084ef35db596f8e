/*
 * Rewrites the label on every progress change, whether from the user or from code; the touch
 * callbacks do nothing.
 */
package unnamed;

import android.widget.SeekBar;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.StringUtils;

/**
 * Zoom threshold bar of the track group settings: the label follows the bar (progress 0 is zoom 2).
 */
public final class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ZoomLevelSettingsView view;

    public ZoomSeekBarListener(ZoomLevelSettingsView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: progress 10 shows the zoom level text, a space and 12, joined by mergeText.
        view.zoomLabel.setText(StringUtils.mergeText(view.owner.resourceProxy.getString(BaseProxy.string.zoom_level), " ", String.valueOf(progress + 2)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
