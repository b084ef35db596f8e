/*
 * Handles the confirm button of a dialog that names a new route group. It hides the keyboard,
 * trims and checks the typed name, inserts a new RouteGroup into the adapter right after the given
 * index, and then writes the group and the new ordering to the database.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.favorite.route.RouteGroup;
import com.daltelin.favorite.route.RouteManager;

public final class AddRouteItemListener implements DialogInterface.OnClickListener {

    public final RouteNameInputView binding;

    public final FavoriteRouteGroupView controller;

    public final int index;

    public AddRouteItemListener(FavoriteRouteGroupView controller, RouteNameInputView binding, int index) {
        this.controller = controller;
        this.binding = binding;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        final RouteListAdapter adapter = controller.adapter;
        final RouteManager routeManager = controller.routeParams;
        CoreUtils.hideSoftInput((Context) routeManager.activityRef.get(), binding.nameInput.getWindowToken());
        final String name = binding.nameInput.getText().toString().trim();
        // Blank or whitespace-only input dismisses silently, since the text was trimmed before
        // this check.
        if (StringUtils.isEmpty(name)) {
            return;
        }
        if (CompatUtils.hasDuplicateName(adapter.items, null, name)) {
            CoreUtils.showToast((Activity) routeManager.activityRef.get(), routeManager.resourceProxy.getString(BaseProxy.string.name_exists));
            return;
        }
        // New group
        final RouteGroup group = new RouteGroup();
        group.name = name;
        // Inserting at index + 1 places the group directly after the item at index; e.g. index 2
        // puts it at position 3 and shifts later items down.
        adapter.items.add(index + 1, group);
        adapter.notifyItemInserted(index + 1);
        controller.initialized = true;
        // Store
        group.rowid = routeManager.database.queryMaxId("grp") + 1;
        routeManager.database.insertGroup(group);
        // The order is rewritten from the whole adapter list so the stored sequence matches the
        // on-screen positions after the insertion.
        routeManager.database.updateGroupOrder(adapter.items);
    }
}
