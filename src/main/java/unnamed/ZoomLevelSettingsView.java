/*
 * Vertical settings form for showing a favorite on the map. It holds a show-on-map checkbox, a
 * bold zoom level label and a seek bar, and the label and bar start enabled only when the box is
 * checked. The constructor takes the initial checked state and zoom level. ClickActionListener and
 * ZoomSeekBarListener receive this view so they can update it on later changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.EnabledTextView;
import com.daltelin.core.StringUtils;
import com.daltelin.favorite.track.FavoriteManager;

public final class ZoomLevelSettingsView extends LinearLayout {
    public final CheckBox showOnMapBox;
    public final SeekBar zoomSeekBar;
    public final EnabledTextView zoomLabel;
    public final FavoriteManager owner;

    public ZoomLevelSettingsView(FavoriteManager favoriteManager, boolean checked, int progress) {
        // The view's context is the activity held by the owner's activityRef.
        super((Context) favoriteManager.activityRef.get());
        this.owner = favoriteManager;

        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setOrientation(1);
        // Unit 1 is dip: 10 dp padding on the left, top and right, none at the bottom.
        int padding = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, 0);
        this.showOnMapBox = new CheckBox(getContext());
        this.showOnMapBox.setChecked(checked);
        this.showOnMapBox.setText(this.owner.resourceProxy.getString(BaseProxy.string.show_on_map));
        this.showOnMapBox.setTextColor(DisplayUtils.getTextColor());
        this.showOnMapBox.setTextSize(2, 16.0f);
        addView(this.showOnMapBox, new LinearLayout.LayoutParams(-1, -2));
        this.zoomLabel = new EnabledTextView(getContext());
        // The label shows the zoom passed in, not the bar's progress, so a zoom of 12 reads as the
        // zoom level text, a space, then 12.
        this.zoomLabel.setText(StringUtils.mergeText(this.owner.resourceProxy.getString(BaseProxy.string.zoom_level), " ", String.valueOf(progress)));
        this.zoomLabel.setTextColor(DisplayUtils.getTextColor());
        this.zoomLabel.setTypeface(Typeface.DEFAULT_BOLD);
        this.zoomLabel.setEnabled(this.showOnMapBox.isChecked());
        // One 20 dp margin is shared by the label and the bar.
        int dp = (int) TypedValue.applyDimension(1, 20.0f, getContext().getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1, -2);
        params2.setMargins(0, dp, 0, 0);
        addView(this.zoomLabel, params2);
        this.zoomSeekBar = new SeekBar(getContext());
        this.zoomSeekBar.setEnabled(this.showOnMapBox.isChecked());
        // The bar runs from 0 to 18 and stores zoom minus 2, so it covers zooms 2 to 20. A zoom of
        // 12 sets progress 10.
        this.zoomSeekBar.setMax(18);
        this.zoomSeekBar.setProgress(progress - 2);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(-1, -2);
        params3.setMargins(0, dp, 0, 0);
        addView(this.zoomSeekBar, params3);
        // Listeners are attached last, after every child view exists, so setting the initial
        // values fires no callbacks.
        this.showOnMapBox.setOnClickListener(new ClickActionListener(5, this));
        this.zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekBarListener(this));
    }
}
