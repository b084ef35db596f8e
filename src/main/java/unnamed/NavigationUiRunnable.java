/*
 * Carries one piece of HUD work as a Runnable, chosen by kind at construction, to be posted to the
 * UI thread. The same class serves several scheduled tasks of the HUD, and run dispatches on kind
 * every time it runs.
 */
package unnamed;

import android.view.View;

/**
 * HUD work posted to the UI thread; kind selects it:
 * 0: the elevation chart follows the distance travelled (elevationChartUpdater);
 * 4: a nearby panel moved, the favourite and POI widgets are rebuilt;
 * 7: the screen saver comes back once its timeout has passed (screenSaverRunnable);
 * 1, 2, 3, 5, 6: the HUD figures are refreshed (after a tick on route, a panel, colour or clock
 *    setting change).
 */
public final class NavigationUiRunnable implements Runnable {
    public final NavigationHud hud;
    public final int kind;

    public NavigationUiRunnable(NavigationHud hud, int kind) {
        this.hud = hud;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                hud.updateElevationChart();
                break;
            case 4:
                hud.updateFavoriteWidgets();
                hud.updatePoiWidgets();
                break;
            case 7:
                hud.hudBindingHolder.screenSaverView.setVisibility(View.VISIBLE);
                break;
            // Any kind not handled above, including values outside 0 to 7, ends in a full HUD
            // refresh.
            default:
                hud.refreshHud();
                break;
        }
    }
}
