/*
 * Click handler for the navigation dialogs, where an action code fixed at construction picks one
 * of 29 listed results or the default. The results close the dialog, open other dialogs, change
 * navigation status, request permissions, toggle settings or notify navigation listeners.
 * Everything is reached through the DialogHolder: its activeDialog is closed, and its
 * NavigationManager state holds the settings, listeners and map controller.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltelin.core.PermissionUtils;
import com.daltelin.navigation.NavigationListener;
import com.daltelin.navigation.NavigationStatus;
import com.daltelin.navigation.model.NavigationType;

import java.util.concurrent.CopyOnWriteArrayList;

public final class NavigationMenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch taken in onClick and never changes after construction.
     */
    public final int action;
    public final DialogHolder sheet;


    public NavigationMenuClickListener(DialogHolder controller, int dialogIndex) {
        this.action = dialogIndex;
        this.sheet = controller;
    }


    @Override
    public final void onClick(View view) {
        // Codes 0xf, 0x18 and 0x1a act only during RealTime navigation and otherwise leave the
        // dialog open; 0x15 never closes it; all other codes close the dialog before doing
        // anything else.
        switch (this.action) {
            case 0x0:
                this.sheet.activeDialog.dismiss();
                // Listeners hear of the favourite only after the dialog has closed; the cast needs
                // listeners to be a CopyOnWriteArrayList.
                for (NavigationListener poiListener : (CopyOnWriteArrayList<NavigationListener>) this.sheet.state.listeners) {
                    poiListener.favoriteAdded();
                }
                return;
            case 0x1:
                this.sheet.activeDialog.dismiss();
                // Codes 0x1, 0xd, 0x16, 0x19, 0x1b and 0x1c do nothing beyond closing the dialog.
                return;
            case 0x2:
                this.sheet.activeDialog.dismiss();
                this.sheet.showMainMenu();
                return;
            case 0x3:
                this.sheet.activeDialog.dismiss();
                this.sheet.state.setNavigationStatus(NavigationStatus.Pause, false);
                return;
            // Codes 0x4 and 0x6 behave the same, as do 0x5 and 0xa, 0x7 and 0xb, 0x9 and 0xc, and
            // 0x2 and 0x17, so a change to one of each pair usually belongs in both.
            case 0x4:
                this.sheet.activeDialog.dismiss();
                this.sheet.state.setNavigationStatus(NavigationStatus.Off, false);
                return;
            case 0x5:
                this.sheet.activeDialog.dismiss();
                DialogHolder.startRealTimeNavigation(this.sheet);
                return;
            case 0x6:
                this.sheet.activeDialog.dismiss();
                this.sheet.state.setNavigationStatus(NavigationStatus.Off, false);
                return;
            case 0x7: {
                this.sheet.activeDialog.dismiss();
                NavigationManager state = this.sheet.state;
                // activityRef.get() is read once for each request and cast to Activity, so the
                // referenced object must be an Activity; following is turned on right after both
                // request calls return.
                PermissionUtils.requestPermissionLocation((Activity) state.activityRef.get());
                PermissionUtils.requestPermissionNotifications((Activity) state.activityRef.get());
                state.mapController.setLocationFollowEnabled(true);
                return;
            }
            case 0x8:
                this.sheet.activeDialog.dismiss();
                this.sheet.state.navigationEventHandler.fitRouteBounds();
                return;
            case 0x9: {
                this.sheet.activeDialog.dismiss();
                // Turns location following off, undoing codes 0x7 and 0xb.
                this.sheet.state.mapController.setLocationFollowEnabled(false);
                return;
            }
            case 0xa:
                this.sheet.activeDialog.dismiss();
                DialogHolder.startRealTimeNavigation(this.sheet);
                return;
            case 0xb: {
                this.sheet.activeDialog.dismiss();
                NavigationManager state2 = this.sheet.state;
                PermissionUtils.requestPermissionLocation((Activity) state2.activityRef.get());
                PermissionUtils.requestPermissionNotifications((Activity) state2.activityRef.get());
                state2.mapController.setLocationFollowEnabled(true);
                return;
            }
            case 0xc: {
                this.sheet.activeDialog.dismiss();
                this.sheet.state.mapController.setLocationFollowEnabled(false);
                return;
            }
            case 0xd:
                this.sheet.activeDialog.dismiss();
                return;
            case 0xe: {
                this.sheet.activeDialog.dismiss();
                NavigationManager state3 = this.sheet.state;
                // The current instance flag is read and its negation passed on, so each click
                // flips the setting; codes 0x10, 0x12 and 0x14 toggle their own flags the same
                // way.
                state3.setReroutingEnabled(!state3.reroutingEnabled);
                return;
            }
            case 0xf: {
                NavigationManager state4 = this.sheet.state;
                // Outside RealTime navigation the click is ignored and the dialog stays open.
                if (state4.navigationType == NavigationType.RealTime) {
                    this.sheet.activeDialog.dismiss();
                    state4.rerouteFromIndex(Integer.MIN_VALUE);
                    return;
                }
                return;
            }
            case 0x10: {
                this.sheet.activeDialog.dismiss();
                NavigationManager state5 = this.sheet.state;
                state5.setAutoZoomEnabled(!state5.autoZoomEnabled);
                return;
            }
            case 0x11:
                this.sheet.activeDialog.dismiss();
                // Same pattern as code 0x0, but each listener receives poiEnabled instead of
                // favoriteAdded.
                for (NavigationListener poiListener2 : (CopyOnWriteArrayList<NavigationListener>) this.sheet.state.listeners) {
                    poiListener2.poiEnabled();
                }
                return;
            case 0x12: {
                this.sheet.activeDialog.dismiss();
                NavigationManager state6 = this.sheet.state;
                state6.setChartEnabled(!state6.chartEnabled);
                return;
            }
            case 0x13:
                this.sheet.activeDialog.dismiss();
                // colorDarkEnabled is read as a static field, unlike the other toggled flags, which
                // are read from the instance.
                this.sheet.state.setColorDarkEnabled(!NavigationManager.colorDarkEnabled);
                return;
            case 0x14: {
                this.sheet.activeDialog.dismiss();
                NavigationManager state7 = this.sheet.state;
                state7.setVoiceGuidanceEnabled(!state7.voiceGuidanceEnabled);
                return;
            }
            case 0x15:
                // The only listed code that leaves the dialog open.
                this.sheet.state.notifyVoiceGuidanceTested();
                return;
            case 0x16:
                this.sheet.activeDialog.dismiss();
                return;
            case 0x17:
                this.sheet.activeDialog.dismiss();
                this.sheet.showMainMenu();
                return;
            case 0x18:
                // As with code 0xf, the next-waypoint dialog opens only in RealTime navigation;
                // otherwise nothing happens.
                if (this.sheet.state.navigationType == NavigationType.RealTime) {
                    this.sheet.activeDialog.dismiss();
                    DialogHolder.showNextWaypointDialog(this.sheet);
                    return;
                }
                return;
            case 0x19:
                this.sheet.activeDialog.dismiss();
                return;
            case 0x1a:
                // The road-block dialog follows the same RealTime rule.
                if (this.sheet.state.navigationType == NavigationType.RealTime) {
                    this.sheet.activeDialog.dismiss();
                    DialogHolder.showRoadBlockDialog(this.sheet);
                    return;
                }
                return;
            case 0x1b:
                this.sheet.activeDialog.dismiss();
                return;
            case 0x1c:
                this.sheet.activeDialog.dismiss();
                return;
            default:
                // Any code not listed above, including values past 0x1c and negative ones, closes
                // the dialog and opens the waypoint dialog.
                this.sheet.activeDialog.dismiss();
                this.sheet.showWaypointDialog();
                return;
        }
    }
}
