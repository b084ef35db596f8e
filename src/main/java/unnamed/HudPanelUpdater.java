/*
 * Runnable that applies a chosen list of top panels to a NavigationHud's layout. Mode 0 hands the
 * list to the layout's applyPanels; any other mode rebuilds the top panel itself, removing the
 * route info, street names and elevation chart views and re-adding those named in the list, in
 * list order.
 */
package unnamed;

import android.widget.LinearLayout;

import com.daltelin.core.HudTopPanel;

import java.util.Iterator;
import java.util.List;

public final class HudPanelUpdater
implements Runnable {

    public final int mode;
    public final NavigationHud owner;
    public final List panels;

    public HudPanelUpdater(final NavigationHud owner, final List panels, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.panels = panels;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        List panels = this.panels;
        NavigationHud owner = this.owner;
        switch(mode) {
            case 0:
                owner.hudBindingHolder.applyPanels(panels);
                break;
            default:
                NavigationHudLayout layout = owner.hudBindingHolder;
                // All three views are removed first, since addView on a view that still has a
                // parent throws IllegalStateException, and the list then decides which ones
                // return.
                layout.topPanel.removeView(layout.routeInfoView);
                layout.topPanel.removeView(layout.streetNamesWidget);
                layout.topPanel.removeView(layout.elevationChart);
                Iterator iterator = panels.iterator();

                while(iterator.hasNext()) {
                    switch((HudTopPanel)iterator.next()) {
                        case Chart:
                            // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT; the chart
                            // data is refreshed once the view is back.
                            layout.topPanel.addView(layout.elevationChart, new LinearLayout.LayoutParams(-1, -2));
                            owner.updateElevationChart();
                            break;
                        case NextStreet:
                            layout.topPanel.addView(layout.streetNamesWidget, new LinearLayout.LayoutParams(-1, -2));
                            break;
                        case NextWaypoint:
                            UiUtils.addWidgetToLayout(-1, -2, layout.topPanel, layout.routeInfoView);
                            break;
                        // Entries other than Chart, NextStreet and NextWaypoint add nothing.
                        default:
                            break;
                    }
                }
                break;
        }
    }

}
