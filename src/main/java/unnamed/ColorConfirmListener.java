/*
 * One dialog click listener with two uses, picked by the constructor: OK of the colour picker
 * builds an ARGB colour from four seek bars, and the chart dialog's map button passes the
 * highlighted entry on. The fields the other use needs are left null. onClick branches on kind, so
 * a kind of 0 always takes the colour path.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.chart.ChartListener;
import com.daltelin.colorpicker.ColorListener;
import com.daltelin.core.ColorUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * "Map" button of the chart dialog (kind 1): the highlighted point of the chart is handed to the
 * chart listeners (ChartListener.onValueSelected with the point's {lat, lon, ...}).
 */
public final class ColorConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ChartDialogHelper helper;
    public final LineChart chart;
    public final boolean flag;
    public final ColorListener colorListener;
    public final ColorPickerView colorView;

    public ColorConfirmListener(int kind, ChartDialogHelper helper, LineChart chart, boolean flag) {
        this.kind = kind;
        this.helper = helper;
        this.chart = chart;
        this.flag = flag;
        // The colour picker fields stay null in chart use.
        this.colorListener = null;
        this.colorView = null;
    }

    /**
     * OK of the colour picker (kind 0): the colour of the four bars, snapped to the key increment
     * like the preview, goes to the listener; without alpha it is opaque.
     */
    public ColorConfirmListener(ColorListener colorListener, boolean alpha, ColorPickerView colorView) {
        this.kind = 0;
        this.helper = null;
        this.chart = null;
        this.flag = alpha;
        this.colorListener = colorListener;
        this.colorView = colorView;
    }

    private int snapped(android.widget.SeekBar bar) {
        // Rounds progress to the nearest multiple of keyIncrement, capped at 255: with an
        // increment of 16, 23 gives 16 and 250 gives 256, capped to 255.
        return Math.min(255, Math.round((float) bar.getProgress() / colorView.keyIncrement) * colorView.keyIncrement);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            // Alpha is fixed at 255 unless the picker has an alpha bar.
            colorListener.onColorSelected(ColorUtils.color(flag ? snapped(colorView.alphaBar) : 255,
                    snapped(colorView.redBar), snapped(colorView.greenBar), snapped(colorView.blueBar)));
            return;
        }
        Highlight[] highlighted = chart.getHighlighted();
        // Does nothing when no highlight array exists or the chart has no data.
        if (highlighted == null || chart.isEmpty()) {
            return;
        }
        // Only the first highlight is used, and an entry that cannot be resolved ends the click.
        Entry entry = chart.getData().getEntryForHighlight(highlighted[0]);
        if (entry == null) {
            return;
        }
        for (ChartListener listener : (CopyOnWriteArrayList<ChartListener>) helper.host.listeners) {
            // Each listener gets the entry together with its attached data cast to double[].
            listener.onValueSelected(entry, (double[]) entry.getData());
        }
    }
}
