/*
 * Shows a LineChart in a full-size alert dialog built on the host's activity, optionally
 * highlighting one point and adding the buttons the caller asks for. In interactive mode the
 * negative button is relabelled after the dialog is shown and is enabled only when a point was
 * given. The shown dialog is kept in a field.
 */
package unnamed;

import android.content.Context;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.DialogUtils;

public final class ChartDialogHelper {
    public final RouteChartFactory host;
    /**
     * Assigned only after show() returns, which is later than when the button listeners that
     * receive this helper are created.
     */
    public android.app.AlertDialog dialog;
    
    public ChartDialogHelper(RouteChartFactory host) {
        this.host = host;
    }

    public final void showChartDialog(
        String title, 
        com.github.mikephil.charting.charts.LineChart chart, 
        float[] point, 
        boolean interactive,
        boolean downward, 
        com.daltelin.chart.ChartListener listener
    ) {
        RouteChartFactory host = this.host;
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) host.activityRef.get());
        builder.setCustomTitle(DialogUtils.dialogTitle((Context) host.activityRef.get(), title));
        
        if (point != null) {
            // point holds the x and y of the entry to mark on data set 0; the final false keeps
            // the chart's selection listener from firing.
            chart.highlightValue(point[0], point[1], 0, false);
        }
        
        RelativeContainer container = new RelativeContainer((Context) host.activityRef.get());
        container.addView(chart, new android.widget.RelativeLayout.LayoutParams(-1, -1));
        builder.setView(container);
        builder.setLayout(com.daltelin.core.AlertDialogBuilder.Layout.Fill);
        
        builder.setPositiveButton(null);
        
        if (interactive) {
            ChartDialogHelper other = this;
            ColorConfirmListener confirmListener = new ColorConfirmListener(1, other, chart, downward);
            builder.setNegativeButton(confirmListener);
        }
        
        if (listener != null) {
            DialogClickListener5 clickListener = new DialogClickListener5(12, listener);
            builder.setNeutralButton(clickListener);
        }
        
        android.app.AlertDialog dialog = builder.show();
        this.dialog = dialog;
        
        if (interactive) {
            // Buttons exist only once the dialog is shown, so this lookup must stay after show();
            // -2 is the negative button, the one added for interactive mode.
            android.widget.Button button = dialog.getButton(-2);
            button.setText(host.resources.getString(
                com.daltelin.core.BaseProxy.string.map));
            // With no highlighted point, the relabelled button stays visible but disabled.
            boolean enabled = point != null;
            button.setEnabled(enabled);
        }
    }
}
