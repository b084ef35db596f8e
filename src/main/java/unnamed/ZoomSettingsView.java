/*
 * Builds a vertical panel with a show-on-map checkbox, a zoom level label and a seek bar for
 * choosing the zoom. The label and bar start enabled only when the box is checked. The listeners
 * for the box and bar are attached last, after all starting values are set, so setting those
 * values fires no callback.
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
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.favorite.route.RouteManager;

public final class ZoomSettingsView extends LinearLayout {
    public final RouteManager proxy;
    public final CheckBox showOnMapCheckBox;
    public final EnabledTextView zoomLabel;
    public final SeekBar zoomSeekBar;

    public ZoomSettingsView(RouteManager proxy, boolean showOnMap, int zoom) {
        super((Context) proxy.activityRef.get());
        this.proxy = proxy;
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setOrientation(1);
        // The value 10 is scaled by the display metrics, so the padding in pixels grows with
        // screen density. The bottom padding stays 0.
        int padding = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, 0);

        CheckBox checkBox = new CheckBox(getContext());
        this.showOnMapCheckBox = checkBox;
        checkBox.setChecked(showOnMap);
        IResourceProxy resourceProxy = proxy.resources;
        checkBox.setText(resourceProxy.getString(BaseProxy.string.show_on_map));
        checkBox.setTextColor(DisplayUtils.getTextColor());
        checkBox.setTextSize(2, 16.0f);
        addView(checkBox, new LayoutParams(-1, -2));

        EnabledTextView label = new EnabledTextView(getContext());
        this.zoomLabel = label;
        // A zoom of 12 shows the zoom_level string, then a space, then "12".
        label.setText(StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.zoom_level), " ", String.valueOf(zoom)));
        label.setTextColor(DisplayUtils.getTextColor());
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setEnabled(checkBox.isChecked());
        // One scaled margin of 20 is reused as the top margin of both the label and the bar.
        int margin = (int) TypedValue.applyDimension(1, 20.0f, getContext().getResources().getDisplayMetrics());
        LinearLayout.LayoutParams labelParams = new LayoutParams(-1, -2);
        labelParams.setMargins(0, margin, 0, 0);
        addView(label, labelParams);

        SeekBar seekBar = new SeekBar(getContext());
        this.zoomSeekBar = seekBar;
        seekBar.setEnabled(checkBox.isChecked());
        // The bar has 19 steps offset by 2: progress 0 means zoom 2 and progress 18 means zoom 20,
        // so zoom 12 starts at progress 10.
        seekBar.setMax(18);
        seekBar.setProgress(zoom - 2);
        LinearLayout.LayoutParams seekParams = new LayoutParams(-1, -2);
        seekParams.setMargins(0, margin, 0, 0);
        addView(seekBar, seekParams);

        checkBox.setOnClickListener(new ClickActionListener(4, this));
        seekBar.setOnSeekBarChangeListener(new ZoomSeekBarListener3(this));
    }
}
