/*
 * Handles a tap in the routing menu dialog. It looks up the tapped label in the items list and
 * compares it, one by one, with localized strings from the resource proxy to pick the routing
 * action. Labels must therefore match those strings exactly, and a label that matches none does
 * nothing. Most branches call into the activity's routing library, while Options opens the routing
 * preferences, Import opens the system document picker and Turn instructions runs its work on a
 * new thread.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.RequestCode;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.RoutingHelper;

import java.util.ArrayList;

public final class DialogMenuClickListener implements DialogInterface.OnClickListener {
   public final MainActivity activity;
   public final ArrayList<String> items;

   public DialogMenuClickListener(MainActivity activity, ArrayList<String> items) {
      this.activity = activity;
      this.items = items;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // which is the index of the tapped row, so items must be in the same order as the rows shown
      // in the dialog.
      String item = this.items.get(which);
      MainActivity activity = this.activity;
      if (item.equals(activity.baseManager.resourceProxy.getString(BaseProxy.string.waypoints))) {
         activity.baseManager.routingLibrary.dialogWaypoints(false);
      } else if (item.equals(activity.baseManager.resourceProxy.getString(BaseProxy.string.road_book))) {
         activity.baseManager.routingLibrary.dialogRoadBook();
      } else if (item.equals(activity.baseManager.resourceProxy.getString(BaseProxy.string.turn_instructions))) {
         // DeferredTask is given this listener and the code 26, and it runs on a new thread
         // instead of the thread that called onClick.
         Thread thread = new Thread(new DeferredTask(26, this));
         thread.start();
      } else {
         if (item.equals(activity.baseManager.resourceProxy.getString(BaseProxy.string.options))) {
            RoutingHelper.openRoutingPreferences(activity, null);
            return;
         }

         if (item.equals(activity.baseManager.resourceProxy.getString(BaseProxy.string.save_collection))) {
            activity.baseManager.favoriteRouteLibrary.dialogAddFavoriteRoute(activity.baseManager.routingLibrary.getExportName(), activity.baseManager.routingLibrary.getRoad(), false);
         } else if (item.equals(activity.baseManager.resourceProxy.getString(BaseProxy.string.import_))) {
            // File types offered by the picker are passed by their enum names. The picked document
            // comes back to the activity under the ordinal of RoutingDocumentOpen.
            String[] formatNames = new String[]{Extension.gpx.name(), Extension.gpz.name(), Extension.geojson.name(), Extension.json.name(), Extension.kurviger.name(), Extension.itn.name(), Extension.kml.name(), Extension.kmz.name()};
            ContextUtils.startDocumentOpenPicker(activity, RequestCode.RoutingDocumentOpen.ordinal(), formatNames);
         } else if (item.equals(activity.baseManager.resourceProxy.getString(BaseProxy.string.export))) {
            // Export and Share open the same export dialog, and only Export passes a callback,
            // which wraps this listener.
            activity.baseManager.routingLibrary.dialogExportRoute(new ExportCallback(this), false);
         } else if (item.equals(activity.baseManager.resourceProxy.getString(BaseProxy.string.share))) {
            activity.baseManager.routingLibrary.dialogExportRoute(null, false);
         } else if (item.equals(activity.baseManager.resourceProxy.getString(BaseProxy.string.service_google_maps))) {
            activity.baseManager.routingLibrary.showOnGoogleMaps(activity.baseManager.routingLibrary.getRoad());
         } else if (item.equals(activity.baseManager.resourceProxy.getString(BaseProxy.string.routing_data))) {
            activity.brouterActivity();
         } else if (item.equals(activity.baseManager.resourceProxy.getString(BaseProxy.string.clear))) {
            activity.baseManager.routingLibrary.dialogClear();
         }
      }
   }
}
