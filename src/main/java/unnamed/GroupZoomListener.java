/*
 * Keeps the zoom threshold label of the group form in step with its seek bar. The start and stop
 * tracking callbacks do nothing.
 */
package unnamed;

import android.widget.SeekBar;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.favorite.FavoriteGroupEditForm;

/**
 * Zoom threshold bar of the group form: the label follows the bar (progress 0 is zoom 2).
 */
public final class GroupZoomListener implements SeekBar.OnSeekBarChangeListener {
    public final FavoriteGroupEditForm form;

    public GroupZoomListener(FavoriteGroupEditForm form) {
        this.form = form;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Adds 2 to the progress, so progress 0 shows zoom 2 and progress 10 shows zoom 12. The
        // label is joined with a space after the localised zoom_level text. It also runs for
        // changes made in code (fromUser false), so setting the progress also sets the label.
        form.zoomLabel.setText(StringUtils.mergeText(form.owner.resourceProxy.getString(BaseProxy.string.zoom_level), " ", String.valueOf(progress + 2)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
