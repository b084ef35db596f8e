/*
 * Serves as both the opener and the choices of a nearby-POI action menu during real-time
 * navigation. Built with only a panel and a widget, a click looks up the POI the widget stands for
 * and shows a dialog with two actions. The dialog is either a large icon menu whose entries are
 * further instances carrying the POI and a fixed action, or a plain list handled by one instance
 * through its dialog callback. Every path ends in apply, which centres the map on the POI or
 * reroutes to it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BasePoiTypeUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.HudWidget;
import com.daltelin.core.MenuDescriptor;
import com.daltelin.core.MenuView;
import com.daltelin.core.PoiType;
import com.daltelin.core.PoiTypeUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.navigation.model.NavigationType;
import com.daltelin.navigation.model.RoutePoi;

import java.util.ArrayList;

/**
 * Nearby-POI widget in real-time navigation, the POI twin of FavoriteClickListener3: a click
 * offers "center on map" (NavigationHud.showPoi) and "add to route" (rerouteToPoi) for the POI the
 * widget was bound to (updatePoiWidgets: relatedObject = type, relatedIndex = n-th of that type).
 * Built with a POI and an action (0 center, 1 add, -1 plain-list row) it is that menu's choice.
 */
public final class PoiClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final NavigationHud panel;
    public final HudWidget widget;
    /**
     * Non-null only in the menu-choice role; it selects which branch onClick(View) takes.
     */
    public final RoutePoi poi;
    /**
     * 0 centres and 1 reroutes in the large menu; the plain-list instance holds -1 but takes its
     * choice from the dialog's which instead.
     */
    public final int action;

    public PoiClickListener(NavigationHud panel, HudWidget widget) {
        // No POI and action 0 make the opener role.
        this(panel, widget, null, 0);
    }

    public PoiClickListener(NavigationHud panel, HudWidget widget, RoutePoi poi, int action) {
        this.panel = panel;
        this.widget = widget;
        this.poi = poi;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Menu-choice role: the large menu dialog saved in panel.dialog is closed before the
        // action runs.
        if (poi != null) {
            panel.dialog.dismiss();
            apply(action);
            return;
        }
        NavigationManager state = panel.state;
        // The menu opens only while navigating in real time and only for widgets bound to a POI
        // type; any other widget click is ignored.
        if (!state.isNavigating() || state.navigationType != NavigationType.RealTime || !(widget.relatedObject instanceof PoiType)) {
            return;
        }
        PoiType type = (PoiType) widget.relatedObject;
        // relatedIndex picks the n-th upcoming POI of that type, e.g. 1 gives the second one
        // ahead.
        RoutePoi next = state.modelLibrary.getNavigatorController().getNextPoi(type, widget.relatedIndex);
        // No POI ahead, or an activity that is gone, means no dialog.
        if (next == null || !ContextUtils.isActivityValid((Activity) state.activityRef.get())) {
            return;
        }
        Context context = (Context) state.activityRef.get();
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        ResourceProxy.svg svg = PoiTypeUtils.poiIcon(type, next.getAddress().relatedTags);
        Drawable icon = state.iconFactory.getDrawable(svg, svg.density(), svg.width(), svg.height());
        // A POI without a name is titled by its type's name.
        String title = next.getAddress().name != null ? next.getAddress().name : state.resourceProxy.getString(BasePoiTypeUtils.poiName(type));
        builder.setCustomTitle(DialogUtils.dialogTitle(context, icon, title));
        String center = state.resourceProxy.getString(BaseProxy.string.center_on_map);
        String add = state.resourceProxy.getString(BaseProxy.string.add_to_route);
        // The menu style follows the user's large-menu preference.
        if (CorePreferences.getMenuLarge(context)) {
            ArrayList<MenuDescriptor> descriptors = new ArrayList<>();
            descriptors.add(new MenuDescriptor(center, CoreUtils.getMenuLargeDrawable(state.iconFactory, ResourceProxy.svg.ic_open_with), new PoiClickListener(panel, widget, next, 0)));
            descriptors.add(new MenuDescriptor(add, CoreUtils.getMenuLargeDrawable(state.iconFactory, ResourceProxy.svg.ic_directions), new PoiClickListener(panel, widget, next, 1)));
            // The dialog is kept in panel.dialog so that the choice listeners can dismiss it.
            panel.dialog = UiUtils.showMenuDialog(builder, new MenuView(context, descriptors, new ClickActionListener(7, this), null));
        } else {
            ArrayList<String> actions = new ArrayList<>();
            ArrayList<Drawable> icons = new ArrayList<>();
            actions.add(center);
            icons.add(CoreUtils.getActionDrawable(state.iconFactory, ResourceProxy.svg.ic_open_with));
            actions.add(add);
            icons.add(CoreUtils.getActionDrawable(state.iconFactory, ResourceProxy.svg.ic_directions));
            // In the plain list the row position is the choice: 0 for center, 1 for add to route.
            builder.setAdapter(new ArrayAdapterImpl(context, actions, icons).setLarge(true), new PoiClickListener(panel, widget, next, -1));
            builder.setNegativeButton(null);
            builder.show();
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        apply(which);
    }

    private void apply(int choice) {
        // Any choice other than 0 reroutes, so both action 1 and list row 1 add the POI to the
        // route.
        if (choice == 0) {
            NavigationHud.showPoi(panel, poi);
        } else {
            NavigationHud.rerouteToPoi(panel, poi);
        }
    }
}
