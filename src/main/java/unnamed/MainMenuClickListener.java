/*
 * Dispatches taps in the main menu dialog according to an action code fixed at construction. Every
 * branch first dismisses the activity's current dialog, then opens a settings screen, a download,
 * map, routing or profile dialog, a file picker, or a submenu. Codes 3, 4, 5 and 21 instead hand
 * DeferredTask codes 15, 17, 19 and 24 to a new thread. Codes 1, 7, 17 and 26 only dismiss the
 * dialog, and any code outside 0 to 28 opens the map menu.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.daltelin.core.ContextUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.RequestCode;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.PreferenceActivityImpl;
import com.daltelin.cruiser.RoutingHelper;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int actionId;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The code comes from the constructor, so renumbering a case means changing every place
        // that creates this listener with that code.
        switch (actionId) {
            case 0:
                activity.dialog.dismiss();
                // The request code is the enum constant's ordinal, so reordering RequestCode
                // changes the number sent with this request, and that number must be matched
                // wherever results are checked.
                ContextUtils.startActivityForResult(activity, new Intent(activity, PreferenceActivityImpl.class), RequestCode.PreferenceActivity.ordinal());
                break;
            case 1:
                activity.dialog.dismiss();
                break;
            case 2:
                activity.dialog.dismiss();
                activity.baseManager.billingDialog.showDialog();
                break;
            case 3:
                activity.dialog.dismiss();
                // The DeferredTask runs on a new plain thread rather than the calling thread; code
                // 15 selects its work, and this listener is passed along with it.
                new Thread(new DeferredTask(15, this)).start();
                break;
            case 4:
                activity.dialog.dismiss();
                new Thread(new DeferredTask(17, this)).start();
                break;
            case 5:
                activity.dialog.dismiss();
                new Thread(new DeferredTask(19, this)).start();
                break;
            case 6:
                activity.dialog.dismiss();
                // The map center comes back as a two-element array, read as latitude then
                // longitude, and seeds the position dialog along with PositionCallback code 4.
                double[] currentPosition = activity.baseManager.mapController.getMapCenter();
                activity.baseManager.mapController.dialogPositionButtons(currentPosition[0], currentPosition[1], new PositionCallback(4, this));
                break;
            case 7:
                activity.dialog.dismiss();
                break;
            case 8:
                activity.dialog.dismiss();
                // Codes 8, 18 and 27 all dismiss the dialog and then reopen a menu through
                // dialogMenu.
                activity.dialogMenu();
                break;
            case 9:
                activity.dialog.dismiss();
                // The true argument is passed to dialogDownloadMaps; code 10 does the same for
                // points of interest.
                activity.baseManager.downloadLibrary.dialogDownloadMaps(true);
                break;
            case 10:
                activity.dialog.dismiss();
                activity.baseManager.downloadLibrary.dialogDownloadPoi(true);
                break;
            case 11:
                activity.dialog.dismiss();
                activity.baseManager.mapController.dialogTheme();
                break;
            case 12:
                activity.dialog.dismiss();
                activity.baseManager.mapController.dialogStyle();
                break;
            case 13:
                activity.dialog.dismiss();
                activity.baseManager.mapController.dialogMapLanguage();
                break;
            case 14:
                activity.dialog.dismiss();
                activity.baseManager.mapController.dialogOnlineMap();
                break;
            case 15:
                activity.dialog.dismiss();
                activity.baseManager.mapController.startFilePickerMap();
                break;
            case 16:
                activity.dialog.dismiss();
                activity.baseManager.mapController.startFilePickerTheme();
                break;
            case 17:
                activity.dialog.dismiss();
                break;
            case 18:
                activity.dialog.dismiss();
                activity.dialogMenu();
                break;
            case 19:
                activity.dialog.dismiss();
                activity.baseManager.routingLibrary.dialogWaypoints(false);
                break;
            case 20:
                activity.dialog.dismiss();
                activity.baseManager.routingLibrary.dialogRoadBook();
                break;
            case 21:
                activity.dialog.dismiss();
                new Thread(new DeferredTask(24, this)).start();
                break;
            case 22:
                activity.dialog.dismiss();
                RoutingHelper.openRoutingPreferences(activity, null);
                break;
            case 23:
                activity.dialog.dismiss();
                // Opens the system document picker limited to the names of eight Extension
                // constants, using the ordinal of RoutingDocumentOpen as the request code.
                ContextUtils.startDocumentOpenPicker(activity, RequestCode.RoutingDocumentOpen.ordinal(), new String[]{
                        Extension.gpx.name(),
                        Extension.gpz.name(),
                        Extension.geojson.name(),
                        Extension.json.name(),
                        Extension.kurviger.name(),
                        Extension.itn.name(),
                        Extension.kml.name(),
                        Extension.kmz.name()});
                break;
            case 24:
                activity.dialog.dismiss();
                activity.brouterActivity();
                break;
            case 25:
                activity.dialog.dismiss();
                activity.baseManager.routingLibrary.dialogClear();
                break;
            case 26:
                activity.dialog.dismiss();
                break;
            case 27:
                activity.dialog.dismiss();
                activity.dialogMenu();
                break;
            case 28:
                activity.dialog.dismiss();
                activity.baseManager.profileLibrary.dialogProfiles();
                break;
            default:
                activity.dialog.dismiss();
                // Any code not listed above, including negative ones, falls through to the map
                // menu.
                activity.dialogMenuMap();
        }
    }
}
