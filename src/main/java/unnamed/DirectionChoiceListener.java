/*
 * Handles a choice in a map-orientation dialog. The dialog is dismissed, and the chosen label is
 * matched against two localized strings to set the follow type. If a last valid location exists,
 * it is then passed again to the navigation event handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.navigation.FollowType;

public final class DirectionChoiceListener implements DialogInterface.OnClickListener {
    public final DialogHolder owner;
    public final String[] options;

    public DirectionChoiceListener(DialogHolder owner, String[] options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String option = this.options[which];
        // Labels are compared by their text. An option matching neither string leaves the follow
        // type unchanged, but the location is still reprocessed.
        if (option.equals(owner.state.resourceProxy.getString(BaseProxy.string.movement_direction))) {
            owner.state.setFollowType(FollowType.UserRotation);
        } else if (option.equals(owner.state.resourceProxy.getString(BaseProxy.string.north_is_up))) {
            owner.state.setFollowType(FollowType.UserNone);
        }

        if (owner.state.mapController.hasLastValidLocation()) {
            owner.state.navigationEventHandler.processLocation(owner.state.mapController.getLocation());
        }
    }
}
