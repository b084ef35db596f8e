/*
 * Vertical panel with a radius label and a SeekBar for choosing a radius in meters, seeded from an
 * existing nogo when an index is given. The radius lives in a static field shared by every
 * instance. A panel opened with index -1 therefore starts from whatever radiusMeters holds at that
 * moment, which is 1000 until it is changed. Changes made on the bar are handled by
 * RadiusSeekBarListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.DisplayUtils;
import com.daltelin.rest.BlockOptions;
import com.daltelin.routing.RouteController;
import com.daltelin.unit.UnitSystem;

public final class RadiusSelectorView extends LinearLayout {

    public final TextView label;
    public final SeekBar seekBar;
    public static int radiusMeters = 1000;
    public final RouteController routing;

    public RadiusSelectorView(RouteController routing, int nogoIndex) {
        // The view's context is the activity obtained from routing.activityRef.
        super((Context) routing.activityRef.get());
        this.routing = routing;

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.getContext().getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, 0);
        // A valid index replaces the shared radius with that nogo's radius, rounded to whole
        // meters.
        if (nogoIndex != -1) {
            // Third value of a nogo is its radius
            radiusMeters = (int) Math.round(BlockOptions.getInstance().nogos.get(nogoIndex)[2]);
        }

        this.label = new TextView(this.getContext());
        this.label.setText(routing.resourceProxy.getString(BaseProxy.string.radius) + " " + formatRadius(radiusMeters));
        this.label.setTextColor(DisplayUtils.getTextColor());
        this.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ViewGroup.LayoutParams layoutParams = LayoutParamsFactory.withTypeface(this.label, Typeface.DEFAULT_BOLD, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(this.label, layoutParams);

        this.seekBar = new SeekBar(this.getContext());
        this.seekBar.setKeyProgressIncrement(10);
        // Progress is the radius offset by 20: a radius of 1000 m starts at progress 980, and the
        // top progress of 9980 corresponds to 10000 m under that offset. The arrow keys step by
        // 10.
        this.seekBar.setMax(9980);
        this.seekBar.setProgress(radiusMeters - 20);
        LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, this.getContext().getResources().getDisplayMetrics());
        lparams.setMargins(0, margin, 0, 0);
        this.addView(this.seekBar, lparams);
        this.seekBar.setOnSeekBarChangeListener(new RadiusSeekBarListener(this));
    }

    /**
     * The distance is always shown in metric first. When the user's length unit differs, the same
     * meters in that unit follow after a " · " separator, again as number and unit.
     */
    public final String formatRadius(int meters) {
        String[] values = new String[2];
        UnitSystem metric = UnitSystem.Metric;
        metric.getDistanceString(meters, values);
        String text = values[0] + " " + values[1];
        if (this.routing.unitLibrary.getUnitSystemLength() != metric) {
            this.routing.unitLibrary.getUnitSystemLength().getDistanceString(meters, values);
            text = UiUtils.appendPair(text, " · ").append(values[0]).append(" ").append(values[1]).toString();
        }
        return text;
    }
}
