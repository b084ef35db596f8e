/*
 * Handles confirmation of the route export dialog. It reads the chosen format and the track and
 * route check boxes from the export view and saves all three to preferences. It then either
 * exports right away through ActivityContext.exportRoute or, for GPX with the favorites box
 * visible and ticked, first asks which favorite groups to add. In that second path the export goes
 * on from the new dialog's button and cancel listeners, each of which receives this listener.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.Extension;
import com.daltelin.favorite.FavoriteGroup;
import com.daltelin.routing.ExportRouteView;
import com.daltelin.routing.RouteController;
import com.daltelin.routing.RoutingListener;

import java.util.ArrayList;

public final class ExportRouteClickListener implements DialogInterface.OnClickListener {
   public final ActivityContext controller;
   public final ExportRouteView view;
   public final RoutingListener listener;
   public final ArrayList favoriteGroups;
   public final boolean includeFavorites;

   public ExportRouteClickListener(ActivityContext controller, ExportRouteView view, RoutingListener listener, ArrayList favoriteGroups, boolean includeFavorites) {
      this.controller = controller;
      this.view = view;
      this.listener = listener;
      this.favoriteGroups = favoriteGroups;
      this.includeFavorites = includeFavorites;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      ExportRouteView exportView = this.view;
      // The spinner position indexes ExportRouteView.extensions, so the spinner entries must stay
      // in the same order as that list.
      Extension format = ExportRouteView.extensions.get(exportView.routeFormatSpinner.getSelectedItemPosition());
      ActivityContext activityContext = this.controller;
      RouteController routeController = activityContext.routeController;
      // Preferences are saved before branching, so the choices are stored even if the favorites
      // dialog is cancelled later.
      CorePreferences.saveExportFormat((Context)routeController.activityRef.get(), format);
      CorePreferences.saveExportTrack((Context)routeController.activityRef.get(), exportView.trackCheckBox.isChecked());
      CorePreferences.saveExportRoute((Context)routeController.activityRef.get(), exportView.routeCheckBox.isChecked());
      if (format == Extension.gpx && exportView.favoritesCheckBox.getVisibility() == View.VISIBLE && exportView.favoritesCheckBox.isChecked()) {
         AlertDialogBuilder builder = new AlertDialogBuilder((Context)routeController.activityRef.get());
         builder.setCustomTitle(DialogUtils.dialogTitle((Context)routeController.activityRef.get(), routeController.resourceProxy.getString(BaseProxy.string.add_favorites)));
         ArrayList groups = this.favoriteGroups;
         int size = groups.size();
         // There is one name and one checkbox flag per group, in list order; with no groups both
         // arrays are empty.
         String[] names = new String[size];

         for(int i = 0; i < groups.size(); ++i) {
            names[i] = ((FavoriteGroup)groups.get(i)).name;
         }

         boolean[] checked = new boolean[size];
         // The same checked array object goes to CheckedItemsListener and to the positive button's
         // listener, so both work on one set of flags.
         builder.setMultiChoiceItems(names, checked, new CheckedItemsListener(checked, 0));
         builder.setPositiveButton(new ActionClickListener(this, checked, format, 2));
         builder.setNegativeButton(new DialogClickListener4(3, this, format));
         builder.setNeutralButton(new DialogClickListener5(6, this));
         builder.setOnCancelListener(new DialogCancelListener2(this, format));
         builder.show();
      } else {
         // No favorite groups take part here, so the shared static exportPoints is set to null
         // before exporting.
         ActivityContext.exportPoints = null;
         ActivityContext.exportRoute(activityContext, this.listener, format);
      }

   }
}
