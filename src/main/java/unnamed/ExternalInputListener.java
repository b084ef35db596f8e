/*
 * Reacts to a change of external input device by storing the new input's name in CorePreferences
 * and then refreshing the preference activity's input and key settings.
 */
package unnamed;

import com.daltelin.core.CorePreferences;
import com.daltelin.core.ExternalInput;
import com.daltelin.cruiser.PreferenceActivityImpl;
import com.daltelin.tool.DeviceAdapter;

public final class ExternalInputListener extends DeviceAdapter {

    public final PreferenceActivityImpl activity;

    public ExternalInputListener(PreferenceActivityImpl activityImpl) {

        activity = activityImpl;
    }

    public final void onDeviceChanged(ExternalInput externalInput) {

        // Stores the enum name first, then the two activity calls update the screen.
        CorePreferences.saveExternalInput(activity, externalInput.name());
        activity.setExternalInput();
        activity.setExternalInputKeys();
    }
}
