/*
 * Handles a choice in a follow-type dialog: it dismisses the dialog, maps the chosen label to a
 * FollowType on the navigation manager, then passes the last valid location to processLocation.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.navigation.FollowType;

public final class FollowTypeClickListener implements DialogInterface.OnClickListener {

    public final String[] choices;
    public final DialogHolder owner;

    public FollowTypeClickListener(DialogHolder holder, String[] values) {
        owner = holder;
        choices = values;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is the index into the label array given to the constructor.
        String choice = choices[which];
        DialogHolder dialogHolder = owner;
        NavigationManager state = dialogHolder.state;
        // This test comes first and compares against movement_direction merged with a space and
        // 3D, so the 3D label is caught before the plain movement_direction test; a label that
        // matches none of the three leaves the follow type unchanged.
        if (UiUtils.isMergedTextEqual(state.resourceProxy, BaseProxy.string.movement_direction, " ", "3D", choice)) {
            state.setFollowType(FollowType.UserRotation3D);
        }
        else if (choice.equals(state.resourceProxy.getString(BaseProxy.string.movement_direction))) {
            state.setFollowType(FollowType.UserRotation);
        }
        else if (choice.equals(state.resourceProxy.getString(BaseProxy.string.north_is_up))) {
            state.setFollowType(FollowType.UserNone);
        }
        // Only when a last valid location exists is it passed to processLocation; otherwise
        // nothing more happens.
        if (dialogHolder.state.mapController.hasLastValidLocation()) {
            dialogHolder.state.navigationEventHandler.processLocation(dialogHolder.state.mapController.getLocation());
        }
    }
}
