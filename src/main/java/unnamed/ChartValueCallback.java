/*
 * Serves one chart in two roles at once, as a selection listener and as an axis formatter, and the
 * one flag decides how both behave. When flag is set, selecting a point enables the negative
 * button of the factory's dialog and clearing the selection disables it again; when flag is clear,
 * selection events change nothing. The formatter renders each axis value with the unit system the
 * factory currently reports.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.daltelin.unit.UnitUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * For a chart of the chart factory: as selection listener, a selected value enables the dialog's
 * "map" button (when flag is set) and clearing the selection disables it; as axis formatter, the
 * value is an elevation (flag set) or a speed.
 */
public final class ChartValueCallback implements OnChartValueSelectedListener, IAxisValueFormatter {
    public final RouteChartFactory factory;
    public final boolean flag;

    public ChartValueCallback(RouteChartFactory factory, boolean flag) {
        this.factory = factory;
        this.flag = flag;
    }

    /**
     * Static, so it needs only the factory. It does nothing while the helper's dialog is null or
     * has no negative button.
     */
    static void setMapButtonEnabled(RouteChartFactory factory, boolean enabled) {
        AlertDialog dialog = factory.chartHelper.dialog;
        if (dialog != null && dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(enabled);
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (flag) {
            setMapButtonEnabled(factory, true);
        }
    }

    @Override
    public void onNothingSelected() {
        if (flag) {
            setMapButtonEnabled(factory, false);
        }
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The same flag that drives the button also picks elevation text over speed text, so each
        // chart needs one instance for both roles.
        return flag ? UnitUtils.getElevationText(value, factory.units.getUnitSystemAltitude())
                : UnitUtils.getSpeedText(value, factory.units.getUnitSystemSpeed());
    }
}
