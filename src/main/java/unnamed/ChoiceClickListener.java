/*
 * Acts on a row picked in a list dialog by comparing the picked text with localized labels from
 * the navigation state's resource proxy. A match starts real-time navigation, pauses or stops it,
 * turns location follow on or off, or starts a simulation. Text that matches no label does
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreConstants;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.PermissionUtils;
import com.daltelin.navigation.NavigationStatus;
import com.daltelin.navigation.model.NavigationType;

import java.util.ArrayList;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
  public final DialogHolder owner;
  /**
   * Dialog labels in row order. The which index passed to onClick selects one, so this list must
   * match the rows the dialog shows.
   */
  public final ArrayList items;

  public ChoiceClickListener(DialogHolder owner, ArrayList items) {
    this.owner = owner;
    this.items = items;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    String selected = (String) items.get(which);
    StringBuilder builder = new StringBuilder();
    NavigationManager state = owner.state;
    // The conditional suffix always evaluates to an empty string, so this compares the pick with
    // the plain start_navigation label.
    if (selected.equals(builder.append(state.resourceProxy.getString(BaseProxy.string.start_navigation)).append(false ? "\n(" + CoreConstants.PRO_TEXT + ")" : "").toString())) {
      DialogHolder.startRealTimeNavigation(owner);
    } else if (selected.equals(state.resourceProxy.getString(BaseProxy.string.pause_navigation))) {
      state.setNavigationStatus(NavigationStatus.Pause, false);
    } else if (selected.equals(state.resourceProxy.getString(BaseProxy.string.stop_navigation))) {
      state.setNavigationStatus(NavigationStatus.Off, false);
    } else if (selected.equals(state.resourceProxy.getString(BaseProxy.string.start_follow))) {
      // Location and notification permissions are requested before follow mode is switched on,
      // using the activity held by the state's weak reference.
      PermissionUtils.requestPermissionLocation((Activity)state.activityRef.get());
      PermissionUtils.requestPermissionNotifications((Activity)state.activityRef.get());
      state.mapController.setLocationFollowEnabled(true);
    } else if (selected.equals(state.resourceProxy.getString(BaseProxy.string.stop_follow))) {
      state.mapController.setLocationFollowEnabled(false);
    } else if (selected.equals(state.resourceProxy.getString(BaseProxy.string.start_simulation))) {
      // Without an existing route, simulation is not started: a toast is shown and the state is
      // told the action was canceled.
      if (!state.routingLibrary.routeExists()) {
        CoreUtils.showToast((Activity)state.activityRef.get(), state.resourceProxy.getString(BaseProxy.string.no_route));
        state.notifyCanceled(true);
      } else {
        state.setNavigationType(NavigationType.Simulation);
        state.setNavigationStatus(NavigationStatus.On, false);
      }
    }
  }
}
