/*
 * Sends favorite-route adapter events back to the main screen controller: back presses reopen the
 * progress dialog or a menu, and process start and finish show and hide a progress indicator. The
 * kind given at construction decides whether the screen is cast to PreferenceApplier (0) or
 * PreferenceApplier2 (any other value); apart from that cast, both branches of each method do the
 * same work.
 */
package unnamed;

import android.app.Dialog;

import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.PreferenceApplier;
import com.daltelin.cruiser.PreferenceApplier2;
import com.daltelin.favorite.route.FavoriteRouteAdapter;

public final class MainScreenRouteAdapter extends FavoriteRouteAdapter {
    /**
     * Must match the screen's actual class, or the cast in each callback throws
     * ClassCastException.
     */
    public final int kind;
    public final AppController screen;

    public MainScreenRouteAdapter(AppController screen, int i) {
        this.kind = i;
        this.screen = screen;
    }

    @Override
    public final void onBackPressed(boolean cancelled, boolean start) {
        switch (this.kind) {
            case 0: {
                AppController controller = (PreferenceApplier) this.screen;
                // Cancelled takes priority over start: it shows the route loader's dialog again
                // when one exists and opens no menu; otherwise start opens the routing menu and
                // false opens the favorites menu, both through the MainActivity held by
                // activityRef.
                if (cancelled) {
                    Dialog progressDialog = controller.routeLoader.dialog;
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                } else if (start) {
                    ((MainActivity) controller.activityRef.get()).dialogMenuRouting();
                } else {
                    ((MainActivity) controller.activityRef.get()).dialogMenuFavorites();
                }
                return;
            }
            default: {
                AppController controller = (PreferenceApplier2) this.screen;
                if (cancelled) {
                    Dialog progressDialog = controller.routeLoader.dialog;
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                } else if (start) {
                    ((MainActivity) controller.activityRef.get()).dialogMenuRouting();
                } else {
                    ((MainActivity) controller.activityRef.get()).dialogMenuFavorites();
                }
                return;
            }
        }
    }

    @Override
    public final void processFinished() {
        switch (this.kind) {
            case 0:
                ((PreferenceApplier) this.screen).navigationLibrary.setProgressVisibility(false);
                return;
            default:
                ((PreferenceApplier2) this.screen).navigationLibrary.setProgressVisibility(false);
                return;
        }
    }

    @Override
    public final void processStarted() {
        // Pairs with processFinished, which passes false to the same navigationLibrary call.
        switch (this.kind) {
            case 0:
                ((PreferenceApplier) this.screen).navigationLibrary.setProgressVisibility(true);
                return;
            default:
                ((PreferenceApplier2) this.screen).navigationLibrary.setProgressVisibility(true);
                return;
        }
    }
}
