/*
 * Click handler for two map-screen buttons. Action 0 opens the main menu of the MainActivity held
 * by the owner. Any other action opens the geocode dialog with the current road's route, or null
 * when there is no road.
 */
package unnamed;

import android.view.View;

import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.PreferenceApplier2;

public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final PreferenceApplier2 owner;

    public MenuClickListener(PreferenceApplier2 owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
        case 0:
            ((MainActivity) owner.activityRef.get()).dialogMenu();
            break;
        default:
            owner.searchLibrary.dialogGeocode(owner.routingLibrary.getRoad() != null ? owner.routingLibrary.getRoad().route : null);
            break;
        }
    }
}
