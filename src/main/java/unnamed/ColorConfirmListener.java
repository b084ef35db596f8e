package unnamed;

import android.content.DialogInterface;

import com.daltelin.chart.ChartListener;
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

    public ColorConfirmListener(int kind, ChartDialogHelper helper, LineChart chart, boolean flag) {
        this.kind = kind;
        this.helper = helper;
        this.chart = chart;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Highlight[] highlighted = chart.getHighlighted();
        if (highlighted == null || chart.isEmpty()) {
            return;
        }
        Entry entry = chart.getData().getEntryForHighlight(highlighted[0]);
        if (entry == null) {
            return;
        }
        for (ChartListener listener : (CopyOnWriteArrayList<ChartListener>) helper.host.listeners) {
            listener.onValueSelected(entry, (double[]) entry.getData());
        }
    }
}
