/*
 * Handles the choice made in a route group's context menu. onClick compares the chosen label with
 * localized strings for new group, edit, color, show on map, save planned route, sort, import,
 * export, share and delete, in that order. It then opens the matching dialog, picker or action for
 * the group at the stored position. Most branches first check that the activity held weakly by the
 * RouteManager is still valid and otherwise do nothing. Each dialog hands the screen, the position
 * and its input view to follow-up listener classes that apply the result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.RequestCode;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;
import com.daltelin.favorite.route.RouteGroup;
import com.daltelin.favorite.route.RouteImporter;
import com.daltelin.favorite.route.RouteManager;
import com.daltelin.routing.ExportRouteView;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class RouteItemClickListener implements DialogInterface.OnClickListener {
    public final FavoriteRouteGroupView screen;
    public final ArrayList options;
    public final int position;

    public RouteItemClickListener(FavoriteRouteGroupView screen, ArrayList options, int position) {
        this.screen = screen;
        this.options = options;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Labels are matched with equals in a fixed order, so if two options had the same text,
        // the earlier branch would win.
        String str = (String) this.options.get(i);
        final FavoriteRouteGroupView screen = this.screen;
        RouteListAdapter adapter = screen.adapter;
        RouteManager routeManager = screen.routeParams;
        IResourceProxy proxy = routeManager.proxy;
        BaseProxy.string newGroup = BaseProxy.string.new_group;
        boolean ss = str.equals(proxy.getString(newGroup));
        // pos indexes adapter.items; every branch that calls adapter.items.get(pos) needs it to be
        // in range, or get throws.
        int pos = this.position;
        if (ss) {
            Reference weakReference = routeManager.activityRef;
            // The activity is only weakly referenced. If it has been collected or is no longer
            // valid, the choice is dropped with no feedback.
            if (ContextUtils.isActivityValid((Activity) weakReference.get())) {
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) weakReference.get());
                alertDialogBuilder.setCustomTitle(DialogUtils.dialogTitle((Context) weakReference.get(), routeManager.proxy.getString(newGroup)));
                // One input view instance goes to both the positive and the negative listener, so
                // both work on the same entered name.
                RouteNameInputView routeNameInputView = new RouteNameInputView(routeManager);
                alertDialogBuilder.setView(routeNameInputView);
                alertDialogBuilder.setPositiveButton(new AddRouteItemListener(screen, routeNameInputView, pos));
                alertDialogBuilder.setNegativeButton(new DialogClickListener4(22, screen, routeNameInputView));
                alertDialogBuilder.setNeutralButton(new ItemLongClickDialogListener(screen, pos, 5));
                alertDialogBuilder.show();
                return;
            }
            return;
        }
        if (str.equals(routeManager.proxy.getString(BaseProxy.string.edit))) {
            Reference weakReference2 = routeManager.activityRef;
            if (ContextUtils.isActivityValid((Activity) weakReference2.get())) {
                RouteGroup routeGroup = (RouteGroup) adapter.items.get(pos);
                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder((Context) weakReference2.get());
                alertDialogBuilder2.setCustomTitle(DialogUtils.dialogTitle((Context) weakReference2.get(), routeGroup.name));
                RouteNameInputView editView = new RouteNameInputView(routeManager);
                // The field is pre-filled with the current group name, so an edit starts from the
                // existing text.
                editView.nameInput.setText(routeGroup.name);
                alertDialogBuilder2.setView(editView);
                // EditRouteGroupListener gets the group object as well as its position, so it can
                // apply the new name to that group.
                alertDialogBuilder2.setPositiveButton(new EditRouteGroupListener(screen, editView, routeGroup, pos));
                alertDialogBuilder2.setNegativeButton(new DialogClickListener4(19, screen, editView));
                alertDialogBuilder2.setNeutralButton(new ItemLongClickDialogListener(screen, pos, 0));
                alertDialogBuilder2.show();
                return;
            }
            return;
        }
        if (str.equals(routeManager.proxy.getString(BaseProxy.string.color))) {
            if (ContextUtils.isActivityValid((Activity) routeManager.activityRef.get())) {
                RouteGroup routeGroup2 = (RouteGroup) adapter.items.get(pos);
                // The color picker starts from the group's stored color. ColorSelectListener gets
                // the group and its position to apply the color that is picked.
                routeManager.colorPicker.dialogColor(routeGroup2.name, routeGroup2.color, true, 1, new ColorSelectListener(screen, pos, routeGroup2, 0), false, true);
                return;
            }
            return;
        }
        if (str.equals(routeManager.proxy.getString(BaseProxy.string.show_on_map))) {
            Reference weakReference3 = routeManager.activityRef;
            if (ContextUtils.isActivityValid((Activity) weakReference3.get())) {
                RouteGroup routeGroup3 = (RouteGroup) adapter.items.get(pos);
                AlertDialogBuilder alertDialogBuilder3 = new AlertDialogBuilder((Context) weakReference3.get());
                alertDialogBuilder3.setCustomTitle(DialogUtils.dialogTitle((Context) weakReference3.get(), routeGroup3.name));
                ZoomSettingsView zoomSettingsView = new ZoomSettingsView(routeManager, routeGroup3.visible, routeGroup3.zoom);
                alertDialogBuilder3.setView(zoomSettingsView);
                // Confirmation is left to DialogClickHandler (type 0), which reads the visibility and zoom
                // values from the view. The negative button only closes the dialog.
                alertDialogBuilder3.setPositiveButton(" ", new DialogClickHandler(screen, routeGroup3, zoomSettingsView, pos, 0));
                alertDialogBuilder3.setNegativeButton(" ", null);
                alertDialogBuilder3.show();
                return;
            }
            return;
        }
        if (str.equals(routeManager.proxy.getString(BaseProxy.string.save_planned_route))) {
            // No validity check is made here. The dialog is offered the name returned by
            // routeManager.exporter.getExportName().
            FavoriteRouteGroupView.showSavePlannedRouteDialog(screen, pos, routeManager.exporter.getExportName());
            return;
        }
        IResourceProxy sortProxy = routeManager.proxy;
        BaseProxy.string sort = BaseProxy.string.sort;
        if (str.equals(sortProxy.getString(sort))) {
            Reference weakReference4 = routeManager.activityRef;
            ResourceManager resourceManager = routeManager.resourceManager;
            ResourceProxyImpl resourceProxy = routeManager.proxy;
            // Sorting is offered only when there are at least two groups. With zero or one group
            // this option does nothing.
            if (ContextUtils.isActivityValid((Activity) weakReference4.get()) && adapter.items.size() >= 2) {
                AlertDialogBuilder alertDialogBuilder4 = new AlertDialogBuilder((Context) weakReference4.get());
                // The returned list already holds the title entries. Two name-based sort entries
                // are added after it, each with the same translate icon, and they differ only in
                // their trailing marker character.
                ArrayList titleAndCreateList = UiUtils.setTitleAndCreateList(resourceProxy, sort, (Context) weakReference4.get(), alertDialogBuilder4);
                ArrayList<Drawable> arrayList = new ArrayList<>();
                BaseProxy.string name = BaseProxy.string.name;
                titleAndCreateList.add(StringUtils.mergeText(resourceProxy.getString(name), " ", "\uffea"));
                ResourceProxy.svg icTranslate = ResourceProxy.svg.ic_translate;
                arrayList.add(CoreUtils.getContextListDrawable(resourceManager, icTranslate));
                titleAndCreateList.add(StringUtils.mergeText(resourceProxy.getString(name), " ", "\uffec"));
                arrayList.add(CoreUtils.getContextListDrawable(resourceManager, icTranslate));
                // Titles and icons are parallel lists. The same titles list goes to
                // SortOptionListener, so the index it receives maps back to the label shown.
                ArrayAdapterImpl arrayAdapterImpl = new ArrayAdapterImpl((Context) weakReference4.get(), titleAndCreateList, arrayList);
                alertDialogBuilder4.setAdapter(arrayAdapterImpl, new SortOptionListener(screen, titleAndCreateList));
                alertDialogBuilder4.setNegativeButton(null);
                alertDialogBuilder4.setNeutralButton(new ItemLongClickDialogListener(screen, pos, 4));
                alertDialogBuilder4.show();
                return;
            }
            return;
        }
        if (str.equals(routeManager.proxy.getString(BaseProxy.string.import_))) {
            // The importer is kept in a static field of FavoriteRouteGroupView while the document
            // picker runs. The picker is started with the ordinal of
            // RequestCode.FavoriteRouteDocumentOpen as its request code.
            FavoriteRouteGroupView.pendingImporter = new RouteImporter(screen, pos);
            // The accepted file types are passed as the names of the Extension constants for GPX,
            // GPZ, GeoJSON, JSON, kurviger, KML, KMZ and ZIP.
            ContextUtils.startDocumentOpenPicker((Activity) routeManager.activityRef.get(), RequestCode.FavoriteRouteDocumentOpen.ordinal(), true, new String[]{Extension.gpx.name(), Extension.gpz.name(), Extension.geojson.name(), Extension.json.name(), Extension.kurviger.name(), Extension.kml.name(), Extension.kmz.name(), Extension.zip.name()});
            return;
        }
        IResourceProxy exportProxy = routeManager.proxy;
        BaseProxy.string export = BaseProxy.string.export;
        if (str.equals(exportProxy.getString(export))) {
            Reference weakReference5 = routeManager.activityRef;
            IResourceProxy dialogProxy = routeManager.proxy;
            if (ContextUtils.isActivityValid((Activity) weakReference5.get())) {
                RouteGroup routeGroup4 = (RouteGroup) adapter.items.get(pos);
                AlertDialogBuilder alertDialogBuilder5 = new AlertDialogBuilder((Context) weakReference5.get());
                alertDialogBuilder5.setCustomTitle(DialogUtils.dialogTitle((Context) weakReference5.get(), dialogProxy.getString(export)));
                ExportRouteView exportRouteView = new ExportRouteView((Context) weakReference5.get(), dialogProxy, false);
                alertDialogBuilder5.setView(exportRouteView);
                // Export and share build the same ExportRouteView dialog. They differ only in the
                // title, the last argument to ExportRouteListener (0 here, 1 for share) and the
                // neutral button code (1 here, 3 for share).
                alertDialogBuilder5.setPositiveButton(" ", new ExportRouteListener(screen, exportRouteView, routeGroup4, 0));
                alertDialogBuilder5.setNegativeButton(null);
                alertDialogBuilder5.setNeutralButton(new ItemLongClickDialogListener(screen, pos, 1));
                alertDialogBuilder5.show();
                return;
            }
            return;
        }
        IResourceProxy shareProxy = routeManager.proxy;
        BaseProxy.string share = BaseProxy.string.share;
        if (str.equals(shareProxy.getString(share))) {
            Reference weakReference6 = routeManager.activityRef;
            IResourceProxy dialogProxy = routeManager.proxy;
            if (ContextUtils.isActivityValid((Activity) weakReference6.get())) {
                RouteGroup routeGroup5 = (RouteGroup) adapter.items.get(pos);
                AlertDialogBuilder alertDialogBuilder6 = new AlertDialogBuilder((Context) weakReference6.get());
                alertDialogBuilder6.setCustomTitle(DialogUtils.dialogTitle((Context) weakReference6.get(), dialogProxy.getString(share)));
                ExportRouteView exportRouteView2 = new ExportRouteView((Context) weakReference6.get(), dialogProxy, false);
                alertDialogBuilder6.setView(exportRouteView2);
                alertDialogBuilder6.setPositiveButton(" ", new ExportRouteListener(screen, exportRouteView2, routeGroup5, 1));
                alertDialogBuilder6.setNegativeButton(null);
                alertDialogBuilder6.setNeutralButton(new ItemLongClickDialogListener(screen, pos, 3));
                alertDialogBuilder6.show();
                return;
            }
            return;
        }
        if (str.equals(routeManager.proxy.getString(BaseProxy.string.delete))) {
            // Delete calls deleteGroups right away with true. No activity check and no dialog is
            // set up in this listener.
            screen.deleteGroups(pos, true);
        }
    }
}
