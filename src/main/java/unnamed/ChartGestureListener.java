/*
 * Turns taps on the outer parts of an elevation line chart into zoom steps about the chart center,
 * then has the owning HUD provider redraw. A tap right of 70% of the width zooms in, a tap at or
 * left of 30% zooms out, and taps in the band between are ignored. Starting any chart gesture
 * pushes the provider's lastUpdateTime into the future, and a zoom tap resets it to 0.
 */
package unnamed;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public final class ChartGestureListener implements OnChartGestureListener {
    @Override
    public final void onChartSingleTapped(MotionEvent event) {
        final HudBinding binding = this.owner;
        final NavigationHud provider = binding.provider;
        final float tapX = event.getX();
        final LineChart lineChart = this.chart;
        // taps in the middle of the chart do not zoom
        if (tapX > lineChart.getWidth() * 0.3f && event.getX() < lineChart.getWidth() * 0.7f) {
            return;
        }
        // The factors are reciprocal pairs (1.4 × 5/7 = 1 and 1.2 × 5/6 = 1), so one left tap
        // undoes one right tap. Example: with width 1000, a tap at x 800 zooms by 1.4 and 1.2; a
        // tap at exactly 700 is outside the middle band but not past 700, so it zooms out.
        final float zoomX = (event.getX() > lineChart.getWidth() * 0.7f) ? 1.4f : (5.0f / 7.0f);
        final float zoomY = (event.getX() > lineChart.getWidth() * 0.7f) ? 1.2f : (5.0f / 6.0f);
        final float x = lineChart.getCenter().x;
        final float y = lineChart.getCenter().y;
        lineChart.zoom(zoomX, zoomY, x, y);
        provider.updateElevationChart();
        // Zero replaces any future timestamp left by onChartGestureStart.
        provider.lastUpdateTime = 0L;
    }
    public ChartGestureListener(HudBinding _owner, LineChart _chart) {
        owner = _owner;
        chart = _chart;
}
    public final LineChart chart;
    public final HudBinding owner;

    @Override
    public final void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }
    @Override
    public final void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        final NavigationHud provider = owner.provider;
        // Sets lastUpdateTime viewZoomLevel seconds ahead; for example, level 3 gives now plus
        // 3000 ms.
        provider.lastUpdateTime = System.currentTimeMillis() + 1000L * provider.state.viewZoomLevel;

    }
    @Override
    public final void onChartLongPressed(MotionEvent me) {

    }
    @Override
    public final void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }
    @Override
    public final void onChartTranslate(MotionEvent me, float dX, float dY) {

    }
    @Override
    public final void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public final void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }
}
