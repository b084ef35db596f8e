/*
 * Sends a view click to one of two actions picked by the code given at construction. Code 0 opens
 * the main activity's menu dialog, and any other code opens the geocode search dialog.
 */
package unnamed;

import android.view.View;

import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.PreferenceApplier;

public final class ActionClickListener4 implements View.OnClickListener {

    public final int action;
    public final PreferenceApplier mainHolder;

    public ActionClickListener4(PreferenceApplier mainHolderRef, int code) {
        action = code;
        mainHolder = mainHolderRef;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                ((MainActivity) ((AppController) mainHolder).activityRef.get()).dialogMenu();
                break;
            default:
                ((AppController) mainHolder).searchLibrary.dialogGeocode(((AppController) mainHolder).routingLibrary.getRoad() != null ? ((AppController) mainHolder).routingLibrary.getRoad().route : null);
                break;
        }
    }
}
