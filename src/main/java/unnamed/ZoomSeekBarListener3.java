/*
 * Seek bar listener that rewrites the host's zoom label on each progress change as the localized
 * zoom-level text, a space, and the level; touch start and stop do nothing.
 */
package unnamed;

import android.widget.SeekBar;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.StringUtils;

/** Updates the zoom level label while the seek bar moves; progress 0 is zoom level 2. */
public final class ZoomSeekBarListener3 implements SeekBar.OnSeekBarChangeListener {

		public final ZoomSettingsView settingsView;
		
		public ZoomSeekBarListener3(ZoomSettingsView host) {
			settingsView = host;
		}

		@Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Example: progress 5 gives the zoom-level text followed by " 7".
        settingsView.zoomLabel.setText(StringUtils.mergeText(settingsView.proxy.resourceProxy.getString(BaseProxy.string.zoom_level), " ", String.valueOf(i + 2)));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
