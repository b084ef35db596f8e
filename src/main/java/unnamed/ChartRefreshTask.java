/*
 * Runnable that highlights an x value on a line chart. Kind 0 also refits the chart's axes to its
 * visible range and redraws it, and any other kind only highlights on a route controller's chart.
 */
package unnamed;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.LineData;

public final class ChartRefreshTask implements Runnable {

    public final int kind;
    public final double value;
    public final Object target;

    /**
     * The argument order differs from the field order: target, then value, then kind.
     */
    public ChartRefreshTask(Object obj, double d2, int i) {
        this.kind = i;
        this.target = obj;
        this.value = d2;
    }

    @Override
    public final void run() {
        double d2 = this.value;
        switch (this.kind) {
            case 0: {
                LineChart chart = (LineChart) this.target;
                // Highlights the entry at x = value in the first data set without notifying the
                // chart's selection listener. The double is narrowed to float.
                chart.highlightValue((float) d2, 0, false);
                // Recalculate the axes for the visible range
                float lowestVisibleX = chart.getLowestVisibleX();
                float highestVisibleX = chart.getHighestVisibleX();
                ChartData data = (LineData) chart.getData();
                // Y extremes are recomputed over the visible x window only, so the axes below fit
                // what is on screen rather than the whole data set.
                data.calcMinMaxY(lowestVisibleX, highestVisibleX);
                chart.getXAxis().calculate(data.getXMin(), data.getXMax());
                YAxis.AxisDependency left = YAxis.AxisDependency.LEFT;
                ChartData leftData = (LineData) chart.getData();
                YAxis leftAxis = chart.getAxis(left);
                // A disabled axis keeps its old range.
                if (leftAxis.isEnabled()) {
                    leftAxis.calculate(leftData.getYMin(left), leftData.getYMax(left));
                }
                YAxis.AxisDependency right = YAxis.AxisDependency.RIGHT;
                ChartData rightData = (LineData) chart.getData();
                YAxis rightAxis = chart.getAxis(right);
                if (rightAxis.isEnabled()) {
                    rightAxis.calculate(rightData.getYMin(right), rightData.getYMax(right));
                }
                // Offsets depend on the new axis ranges, so they are computed after both axes and
                // before invalidate triggers the redraw.
                chart.calculateOffsets();
                chart.invalidate();
                break;
            }
            default:
                ((com.daltelin.routing.RouteController) this.target).chart.highlightValue((float) d2, 0, false);
                break;
        }
    }
}
