/*
 * Stores the device name typed into the edit view for input device slot 1 or 2, then refreshes
 * both external input summaries on the preference activity. The keyboard is hidden first and the
 * text is trimmed; text that ends up empty is saved as null.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.EditView;
import com.daltelin.core.StringUtils;
import com.daltelin.cruiser.PreferenceActivityImpl;

/**
 * Saves the name typed for external input device 1 or 2 (type), then refreshes the input
 * summaries. Blank input is stored as null.
 */
public final class DeviceEditConfirmListener implements DialogInterface.OnClickListener {
    public final PreferenceActivityImpl activity;
    public final EditView editView;
    public final int type;
    public final int mode;

    public DeviceEditConfirmListener(PreferenceActivityImpl activity, EditView editView, int type, int mode) {
        this.activity = activity;
        this.editView = editView;
        this.type = type;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CoreUtils.hideSoftInput(activity, editView.editText.getWindowToken());
        String value = MiscHelpers.getTrimmedText(editView.editText);
        value = StringUtils.isEmpty(value) ? null : value;
        // Any type other than 1 or 2 saves nothing, yet both summaries below are still refreshed.
        switch (type) {
            case 1:
                CorePreferences.saveExternalInputDevice1(activity, value);
                break;
            case 2:
                CorePreferences.saveExternalInputDevice2(activity, value);
                break;
        }
        // Both refresh calls run after the save, whatever the type.
        activity.setExternalInput();
        activity.setExternalInputDevices();
    }
}
