/*
 * Routes a view click to one behavior per action code 0 to 20, and every other code shares a
 * default; each behavior casts the shared target to the type it needs. The behaviors include
 * finishing an action mode, sending alert button messages, opening drop-downs, syncing zoom
 * controls with a checkbox, resetting or handing off map rotation, requesting location permissions
 * before centering, and opening or clearing search inputs. Some cases call back into
 * MapActionDialog and the download panels.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.Toolbar;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.DelayAutoCompleteTextView;
import com.daltelin.core.PermissionUtils;
import com.daltelin.download.DownloadPanel;
import com.daltelin.download.DownloadPanel2;
import com.daltelin.favorite.FavoriteGroupEditForm;
import com.daltelin.map.api.MapOrientation;
import com.daltelin.preference.SearchPreference;
import com.daltelin.preference.SearchPreferenceLayout;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuBuilder;
import com.google.android.material.navigation.NavigationBarMenuView;

import org.oscim.core.MapPosition;

public final class ClickActionListener implements View.OnClickListener {

  /**
   * Its runtime type must match the cast in the branch for action, or the click throws
   * ClassCastException.
   */
  public final Object target;
  public final int action;

  public ClickActionListener(int action, Object target) {
    this.action = action;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    Message msg = null;
    switch (this.action) {
      case 0:
        ((ActionMode) target).finish();
        break;
      case 1:
        // appcompat's AlertController is package-private: its buttons and messages by name
        final Object ctrl = target;
        final Message positive = (Message) LibraryCalls.get(ctrl, "mButtonPositiveMessage");
        final Message negative = (Message) LibraryCalls.get(ctrl, "mButtonNegativeMessage");
        final Message neutral = (Message) LibraryCalls.get(ctrl, "mButtonNeutralMessage");
        // Message.obtain copies the stored button message, because sendToTarget hands a message to
        // the queue, which recycles it after delivery; sending the stored one would spoil it for
        // the next click.
        if (view == LibraryCalls.get(ctrl, "mButtonPositive") && positive != null) {
          msg = Message.obtain(positive);
        } else if (view == LibraryCalls.get(ctrl, "mButtonNegative") && negative != null) {
          msg = Message.obtain(negative);
        } else if (view == LibraryCalls.get(ctrl, "mButtonNeutral") && neutral != null) {
          msg = Message.obtain(neutral);
        }

        // The matched button message, if any, is sent first; then what value 1 with the dialog
        // object goes to the controller's handler on every click, even one that matched no button.
        if (msg != null) {
          msg.sendToTarget();
        }

        ((Handler) LibraryCalls.get(ctrl, "mHandler")).obtainMessage(1, LibraryCalls.get(ctrl, "mDialog")).sendToTarget();
        break;
      case 2:
        final DelayAutoCompleteTextView box = (DelayAutoCompleteTextView) target;
        // Opens the suggestion list only when it is closed, so tapping while it shows leaves it as
        // is.
        if (!box.isPopupShowing()) {
          box.showDropDown();
        }
        break;
      case 3:
        final FavoriteGroupEditForm form = (FavoriteGroupEditForm) target;
        // Label and seek bar follow the checkbox, so unchecking disables zoom editing; actions 4,
        // 5 and 16 follow the same pattern for their own views.
        form.zoomLabel.setEnabled(form.visibleCheck.isChecked());
        form.zoomSeekBar.setEnabled(form.visibleCheck.isChecked());
        break;
      case 4:
        final ZoomSettingsView layout = (ZoomSettingsView) target;
        layout.zoomLabel.setEnabled(layout.showOnMapCheckBox.isChecked());
        layout.zoomSeekBar.setEnabled(layout.showOnMapCheckBox.isChecked());
        break;
      case 5:
        final ZoomLevelSettingsView settingsView = (ZoomLevelSettingsView) target;
        settingsView.zoomLabel.setEnabled(settingsView.showOnMapBox.isChecked());
        settingsView.zoomSeekBar.setEnabled(settingsView.showOnMapBox.isChecked());
        break;
      case 6:
        ((FavoriteClickListener3) target).panel.dialog.dismiss();
        break;
      case 7:
        ((PoiClickListener) target).panel.dialog.dismiss();
        break;
      case 8:
        // Passes this listener to a DeferredTask with code 10 on a new thread, so that work runs
        // off the UI thread.
        new Thread(new DeferredTask(10, this)).start();
        break;
      case 9:
        final CompassController controller = (CompassController) target;
        final MapScreen host = controller.mapScreen;
        // reset rotation and tilt unless the map follows the location or heading
        if ((!host.trackingLocation && !host.locationTracker.enabled || host.mapOrientation == MapOrientation.None)
            && (host.getBearing2() != 0.0f || -host.mapController.getMapPosition2().getTilt() != 0.0f)) {
          // Taken, for example, with orientation None and a bearing of 30 degrees: bearing and
          // tilt go to 0 over a 500 ms animation, then the map is redrawn.
          final MapPosition pos = host.mapController.getMapPosition2();
          pos.setBearing(0.0f);
          pos.setTilt(0.0f);
          host.mapController.animateToPosition((long)500, pos, false);
          host.updateMap2();
        } else if (host.trackingLocation) {
          // Reached when tracking is on and no reset applied; the click goes on to the compass's
          // own listener only if one is set.
          if (controller.clickListener != null) {
            controller.clickListener.onClick(view);
          }
        } else if (host.locationTracker.enabled) {
          // With tracking off but the location tracker enabled, the orientation picker opens
          // instead.
          MapActionDialog.showOrientationDialog(host.gestureLayer);
        }
        break;
      case 10:
        final CompassController2 compass2 = (CompassController2) target;
        final MapController2 simple = compass2.mapContext;
        // Same decision as action 9 for the second map type, but only rotation is checked, and the
        // reset is immediate: a new position keeps the current location and zoom with rotation 0.
        if ((!simple.isNavigationActive && !simple.locationHandler.enabled || simple.mapOrientationMode == MapOrientation.None)
            && simple.getMapRotationDegrees() != 0.0f) {
          final org.mapsforge.core.model.MapPosition mapPos = simple.mapHolder.getMapPosition();
          final org.mapsforge.core.model.MapPosition mapPos2 = new org.mapsforge.core.model.MapPosition(mapPos.latLong, mapPos.zoom, simple.createRotation(0.0f));
          simple.mapHolder.setMapPosition(mapPos2, false);
          simple.redrawLayers2();
        } else if (simple.isNavigationActive) {
          if (compass2.clickListener != null) {
            compass2.clickListener.onClick(view);
          }
        } else if (simple.locationHandler.enabled) {
          DialogHost.showMapMenu(simple.mapGestureHandler);
        }
        break;
      case 11:
        final LocationManager2 locationManager = (LocationManager2) target;
        final MapScreen mapScreen = locationManager.mapContext;
        // Location and notification permissions are requested on every click before centering;
        // action 12 does the same for the second map type.
        PermissionUtils.requestPermissionLocation((Activity) mapScreen.activityRef.get());
        PermissionUtils.requestPermissionNotifications((Activity) mapScreen.activityRef.get());
        locationManager.centerLocation();
        break;
      case 12:
        final LocationMarkerLayer layer = (LocationMarkerLayer) target;
        final MapController2 mapContext = layer.mapContext;
        PermissionUtils.requestPermissionLocation((Activity) mapContext.activityRef.get());
        PermissionUtils.requestPermissionNotifications((Activity) mapContext.activityRef.get());
        layer.centerMap();
        break;
      case 13:
        // Invokes toggleVisibleSelector on the target by name, so the target's class must declare
        // that method.
        LibraryCalls.call(target, "toggleVisibleSelector");
        break;
      case 14:
        final NavigationBarItemView itemView = (NavigationBarItemView) view;
        final MenuItem itemData = itemView.getItemData();
        NavigationBarMenuView menuView = (NavigationBarMenuView) target;
        boolean performed = ((NavigationBarMenuBuilder) LibraryCalls.get(menuView, "menu")).performItemAction(itemData, (MenuPresenter) LibraryCalls.get(menuView, "presenter"), 0);
        // Marks the item checked when it is checkable and either the menu did not handle the
        // action or the item ended up checked; a handled action that leaves it unchecked changes
        // no selection.
        if (itemData != null && itemData.isCheckable() && (!performed || itemData.isChecked())) {
          menuView.setCheckedItem(itemData);
        }
        break;
      case 15:
        final DownloadPanel panel = (DownloadPanel) target;
        DownloadPanel.loadUri(panel, panel.selectedUri);
        break;
      case 16:
        final CheckEnabledHolder enabledHolder = (CheckEnabledHolder) target;
        enabledHolder.dependentView.setEnabled(enabledHolder.checkBox.isChecked());
        break;
      case 17:
        final SearchPreference searchPreference = (SearchPreference) target;
        final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(searchPreference.getContext());
        final SearchPreferenceLayout searchPreferenceLayout = new SearchPreferenceLayout(searchPreference);
        alertDialogBuilder.setView(searchPreferenceLayout);
        searchPreferenceLayout.dialog = alertDialogBuilder.show();
        // Gravity 48 is Gravity.TOP, and -1 by -2 means match-parent width by wrap-content height,
        // so the shown search dialog spans the top of the screen.
        searchPreferenceLayout.dialog.getWindow().setGravity(48);
        searchPreferenceLayout.dialog.getWindow().setLayout(-1, -2);
        searchPreferenceLayout.searchField.requestFocus();
        break;
      case 18:
        ((SearchPreferenceLayout) target).searchField.setText("");
        break;
      case 19:
        // The pending query and the recent address list are static, so clearing them affects every
        // AddressSearchView.
        AddressSearchView.pendingQuery = null;
        AddressSearchView.recentAddresses.clear();
        final DelayAutoCompleteTextView input = ((AddressSearchView) target).input;
        input.setFilteringEnabled(true);
        input.setText("");
        break;
      case 20:
        ((Toolbar) target).collapseActionView();
        break;
      default:
        // Every code not matched above, including negative codes and codes from 21 up, reloads the
        // DownloadPanel2 target.
        DownloadPanel2.reloadItems((DownloadPanel2) target);
        break;
    }
  }
}
