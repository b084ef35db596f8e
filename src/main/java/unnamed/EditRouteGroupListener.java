/*
 * Handles the confirm button of the route group rename dialog. It hides the keyboard, checks the
 * trimmed name against the adapter's groups, then updates the group in memory, refreshes its list
 * row and writes the new name to the grp table by rowid. The in-memory change and the row refresh
 * come before the database write.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.SQLiteUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.favorite.route.RouteGroup;
import com.daltelin.favorite.route.RouteManager;

/**
 * Ok of the route group edit dialog: renames the group at position, unless the trimmed name is
 * blank or another group already has it.
 */
public final class EditRouteGroupListener implements DialogInterface.OnClickListener {
    public final FavoriteRouteGroupView host;
    public final RouteNameInputView editView;
    public final RouteGroup group;
    public final int position;

    public EditRouteGroupListener(FavoriteRouteGroupView host, RouteNameInputView editView, RouteGroup group, int position) {
        this.host = host;
        this.editView = editView;
        this.group = group;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        RouteListAdapter adapter = host.adapter;
        RouteManager manager = host.routeParams;
        // The keyboard is hidden before any check, so it closes whatever the outcome, including a
        // blank or duplicate name.
        CoreUtils.hideSoftInput((Context) manager.activityRef.get(), editView.nameInput.getWindowToken());
        String name = editView.nameInput.getText().toString().trim();
        // A blank name returns silently, with no message, and leaves the group unchanged.
        if (StringUtils.isEmpty(name)) {
            return;
        }
        // The group being renamed is skipped, so a change of letter case only is allowed.
        if (CompatUtils.hasDuplicateName(adapter.items, group, name)) {
            CoreUtils.showToast((Activity) manager.activityRef.get(), manager.resourceProxy.getString(BaseProxy.string.name_exists));
            return;
        }
        group.name = name;
        adapter.notifyItemChanged(position);
        // Set only after a rename has passed both checks.
        host.initialized = true;
        // The name is a bound parameter, not concatenated, so quotes in it need no escaping.
        SQLiteUtils.execSQL(manager.database, "UPDATE grp SET name = ? WHERE id = ?", group.name, group.rowid);
    }
}
