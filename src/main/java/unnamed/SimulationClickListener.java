/*
 * Starts a simulated navigation when tapped, after dismissing the holder's dialog. With no route
 * it shows a toast and reports cancellation instead.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.navigation.NavigationStatus;
import com.daltelin.navigation.model.NavigationType;

public final class SimulationClickListener implements View.OnClickListener {
    public final DialogHolder owner;

    public SimulationClickListener(DialogHolder dialogHolder) {
        this.owner = dialogHolder;
    }

    @Override
    public final void onClick(View v) {
        DialogHolder holder = this.owner;
        holder.activeDialog.dismiss();
        NavigationManager manager = holder.state;
        // Without a route nothing can be simulated, so a no-route toast is shown and
        // notifyCanceled(true) is sent.
        if (!manager.routingLibrary.routeExists()) {
            CoreUtils.showToast((Activity)manager.activityRef.get(), manager.resourceProxy.getString(BaseProxy.string.no_route));
            manager.notifyCanceled(true);
        } else {
            // The type is set before the status, so the status changes to On with Simulation
            // already selected. The toast that follows asks the user to pick a start point.
            manager.setNavigationType(NavigationType.Simulation);
            manager.setNavigationStatus(NavigationStatus.On, false);
            CoreUtils.showToast((Activity)manager.activityRef.get(), manager.resourceProxy.getString(BaseProxy.string.select_start_point));
        }
    }
}
