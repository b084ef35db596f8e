/*
 * Routing event adapter whose behaviour depends on an integer mode, and whose target is cast to a
 * different owner per mode: 0 PreferenceApplier, 1 PreferenceApplier2, 2 FuelSearchTask, 3
 * SortTask, 4 NavigationManager. Most overrides act only for certain modes and fall back to the
 * RoutingAdapter default for the rest, while roadChanged handles every mode itself. Modes 0 and 1
 * mirror each other: they save the chart preference, clear favorite overlays, toggle the progress
 * indicator and import favorites on background threads. Modes 2 and 3 remove a routing listener
 * from their owner when a road arrives and switch navigation on if it succeeded.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.daltelin.cruiser.AppPrefs;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.PreferenceApplier;
import com.daltelin.cruiser.PreferenceApplier2;
import com.daltelin.cruiser.R;
import com.daltelin.navigation.NavigationStatus;
import com.daltelin.rest.model.RestStatus;
import com.daltelin.rest.model.Road;
import com.daltelin.routing.RoutingAdapter;

import java.util.List;

public final class ModeRoutingAdapter extends RoutingAdapter {
    /**
     * Fixed at construction, it chooses the behaviour of every callback, including the type target
     * is cast to; a mode paired with a target of the wrong type fails with ClassCastException on
     * the first event handled for that mode.
     */
    public final int mode;
    public final Object target;

    public ModeRoutingAdapter(int mode, Object obj) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public void chartChanged() {
        // Only mode 4 acts: it posts a ChartCenterTask carrying the manager's chart color to the
        // UI thread of the activity held by the HUD state.
        if (mode != 4) {
            super.chartChanged();
            return;
        }
        NavigationManager manager = (NavigationManager) target;
        NavigationHud hud = manager.statsManager;
        int i = manager.chartColor;
        ((Activity) hud.state.activityRef.get()).runOnUiThread(new ChartCenterTask(hud, i, 1));
    }

    @Override
    public void chartEnabled() {
        int i = mode;
        // Modes 0 and 1 save the routing library's current chart flag under the chart preference
        // key, and apply() writes it asynchronously. Mode 4 repeats the chartChanged work.
        if (i != 0) {
            if (i != 1) {
                if (i != 4) {
                    super.chartEnabled();
                    return;
                }
                NavigationManager manager = (NavigationManager) target;
                NavigationHud hud = manager.statsManager;
                int i3 = manager.chartColor;
                ((Activity) hud.state.activityRef.get()).runOnUiThread(new ChartCenterTask(hud, i3, 1));
                return;
            }
            PreferenceApplier2 applier2 = (PreferenceApplier2) target;
            Context context = (Context) applier2.activityRef.get();
            boolean isChartEnabled = applier2.routingLibrary.isChartEnabled();
            AppPrefs.getPrefsEditor(context).putBoolean(context.getString(R.string.pref_routing_chart_key), isChartEnabled).apply();
            return;
        }
        PreferenceApplier applier = (PreferenceApplier) target;
        Context context = (Context) applier.activityRef.get();
        boolean isChartEnabled = applier.routingLibrary.isChartEnabled();
        AppPrefs.getPrefsEditor(context).putBoolean(context.getString(R.string.pref_routing_chart_key), isChartEnabled).apply();
    }

    @Override
    public void overlayCleared() {
        int i = mode;
        // Modes 0 and 1 clear the overlays of both the favorite library and the favorite track
        // library; other modes use the default.
        if (i != 0) {
            if (i != 1) {
                super.overlayCleared();
                return;
            }
            PreferenceApplier2 applier2 = (PreferenceApplier2) target;
            applier2.favoriteLibrary.clearOverlay();
            applier2.favoriteTrackLibrary.clearOverlay();
            return;
        }
        PreferenceApplier applier = (PreferenceApplier) target;
        applier.favoriteLibrary.clearOverlay();
        applier.favoriteTrackLibrary.clearOverlay();
    }

    @Override
    public void processFinished() {
        int i = mode;
        // Pairs with processStarted: modes 0 and 1 hide the navigation library's progress
        // indicator when processing ends.
        if (i != 0) {
            if (i != 1) {
                super.processFinished();
            } else {
                ((PreferenceApplier2) target).navigationLibrary.setProgressVisibility(false);
            }
        } else {
            ((PreferenceApplier) target).navigationLibrary.setProgressVisibility(false);
        }
    }

    @Override
    public void processStarted() {
        int i = mode;
        // Modes 0 and 1 show the progress indicator that processFinished hides.
        if (i != 0) {
            if (i != 1) {
                super.processStarted();
            } else {
                ((PreferenceApplier2) target).navigationLibrary.setProgressVisibility(true);
            }
        } else {
            ((PreferenceApplier) target).navigationLibrary.setProgressVisibility(true);
        }
    }

    @Override
    public final void roadChanged(Road road) {
        // road2 is only another name for road; both names are used in the null and error checks
        // below.
        Road road2 = road;
        switch (mode) {
            case 0:
                PreferenceApplier applier = (PreferenceApplier) target;
                // If a route exists, a road with status Ok starts RoadsCallback on a new thread;
                // if none exists, ActionRunnable 3 runs on a new thread whatever the road holds.
                if (applier.routingLibrary.routeExists()) {
                    if (road2 != null) {
                        RestStatus restStatus = road2.status;
                        if (restStatus == RestStatus.Ok) {
                            new Thread(new RoadsCallback(applier, 0)).start();
                        }
                    }
                } else {
                    new Thread(new ActionRunnable(3, this)).start();
                }
                // Missing BRouter data files are reported through the first error message
                if (applier.navigationLibrary.getNavigationStatus() != NavigationStatus.On && road2 != null && road.hasErrors()) {
                    // Only the first error's message is tested for the two substrings; any other
                    // error leaves the method without a dialog.
                    if (((Throwable) road2.getErrors().get(0)).getMessage().contains("rd5") || ((Throwable) road2.getErrors().get(0)).getMessage().contains("lookups")) {
                        // The dialog gets the road's bounding box and a RoutingCheckCallback that
                        // carries mode 0 back to this adapter.
                        applier.downloadLibrary.dialogBRouterData(road2.getBoundingBox(), new RoutingCheckCallback(this, 0));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Same flow as mode 0 but on PreferenceApplier2, using ActionRunnable 6 and a
                // RoutingCheckCallback with mode 1.
                PreferenceApplier2 applier2 = (PreferenceApplier2) target;
                if (applier2.routingLibrary.routeExists()) {
                    if (road2 != null) {
                        RestStatus restStatus2 = road2.status;
                        if (restStatus2 == RestStatus.Ok) {
                            new Thread(new RoadsCallback(applier2, 0)).start();
                        }
                    }
                } else {
                    new Thread(new ActionRunnable(6, this)).start();
                }
                if (applier2.navigationLibrary.getNavigationStatus() != NavigationStatus.On && road2 != null && road.hasErrors()) {
                    if (((Throwable) road2.getErrors().get(0)).getMessage().contains("rd5") || ((Throwable) road2.getErrors().get(0)).getMessage().contains("lookups")) {
                        applier2.downloadLibrary.dialogBRouterData(road2.getBoundingBox(), new RoutingCheckCallback(this, 1));
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // The owner first drops the listener held in the registry; navigation is then
                // switched on only for a non-null road with status Ok.
                BackendFactoryRegistry backendFactoryRegistry = ((FuelSearchTask) target).holder;
                ((NavigationManager) backendFactoryRegistry.owner).routingLibrary.removeRoutingListener((ModeRoutingAdapter) backendFactoryRegistry.listener);
                if (road2 != null) {
                    RestStatus restStatus3 = road2.status;
                    Object obj = backendFactoryRegistry.owner;
                    if (restStatus3 == RestStatus.Ok) {
                        ((NavigationManager) obj).setNavigationStatus(NavigationStatus.On, false);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // Mode 3 does the same through the activity's base manager, removing the
                // activity's own routing listener.
                MainActivity activity = (MainActivity) ((SortTask) target).owner;
                activity.baseManager.routingLibrary.removeRoutingListener(activity.routingListener);
                if (road2 != null) {
                    RestStatus restStatus4 = road2.status;
                    if (restStatus4 == RestStatus.Ok) {
                        activity.baseManager.navigationLibrary.setNavigationStatus(NavigationStatus.On);
                        return;
                    }
                    return;
                }
                return;
            default:
                ((NavigationManager) target).navigationEventHandler.onRouteFetched(road2);
                return;
        }
    }

    @Override
    public void routingCleared() {
        // Only mode 4 acts, setting the navigation status to Off when routing is cleared.
        if (mode != 4) {
            super.routingCleared();
            return;
        }
        ((NavigationManager) target).setNavigationStatus(NavigationStatus.Off, false);
    }

    @Override
    public void tracksAdded(List list) {
        int i = mode;
        // Modes 0 and 1 both start a FavoritesUpdater with flag 0 on a new thread for each call;
        // waypointsAdded passes flag 1.
        if (i != 0) {
            if (i != 1) {
                super.tracksAdded(list);
            } else {
                new Thread(new FavoritesUpdater(this, list, 0)).start();
            }
        } else {
            new Thread(new FavoritesUpdater(this, list, 0)).start();
        }
    }

    @Override
    public void waypointsAdded(List list) {
        int i = mode;
        // The same thread-per-call pattern, with flag 1.
        if (i != 0) {
            if (i != 1) {
                super.waypointsAdded(list);
            } else {
                new Thread(new FavoritesUpdater(this, list, 1)).start();
            }
        } else {
            new Thread(new FavoritesUpdater(this, list, 1)).start();
        }
    }

    @Override
    public void waypointsTracksAdded(List list, List list2) {
        int i = mode;
        // Unlike the single-list callbacks, the modes differ here: mode 0 passes 3 and mode 1
        // passes 4 to TaskRunnable.
        if (i != 0) {
            if (i != 1) {
                super.waypointsTracksAdded(list, list2);
            } else {
                new Thread(new TaskRunnable(this, list, list2, 4)).start();
            }
        } else {
            new Thread(new TaskRunnable(this, list, list2, 3)).start();
        }
    }

    @Override
    public void onBackPressed(boolean z) {
        int i = mode;
        // For modes 0 and 1, a true z shows the route loader's dialog again if one was built, and
        // a false z opens the activity's routing menu.
        if (i != 0) {
            if (i != 1) {
                super.onBackPressed(z);
            } else {
                PreferenceApplier2 applier2 = (PreferenceApplier2) target;
                if (z) {
                    Dialog dialog = applier2.routeLoader.dialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                    return;
                }
                ((MainActivity) applier2.activityRef.get()).dialogMenuRouting();
            }
        } else {
            PreferenceApplier applier = (PreferenceApplier) target;
            if (z) {
                Dialog dialog2 = applier.routeLoader.dialog;
                if (dialog2 != null) {
                    dialog2.show();
                }
                return;
            }
            ((MainActivity) applier.activityRef.get()).dialogMenuRouting();
        }
    }
}
