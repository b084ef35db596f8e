/*
 * Handles taps in two preference dialogs, chosen by action. With action 0, which picks one of four
 * fixed web pages to open through ContextUtils.website, and any other which value does nothing.
 * Any other action restarts the app, whatever button was pressed. Only the stored action and which
 * are read, so one listener class serves both dialogs.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.ContextUtils;
import com.daltelin.cruiser.PreferenceActivityImpl;

public final class PreferenceDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final PreferenceActivityImpl activity;

    public PreferenceDialogListener(PreferenceActivityImpl activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
        case 0:
            // The index of the tapped list item, 0 to 3, picks the page.
            switch (which) {
            case 0:
                ContextUtils.website(activity, "https://maker.example/");
                break;
            case 1:
                ContextUtils.website(activity, "https://github.com/example-maker/example-app/discussions");
                break;
            case 2:
                ContextUtils.website(activity, "https://maker.example/privacy.html");
                break;
            case 3:
                ContextUtils.website(activity, "https://play.google.com/store/apps/details?id=com.example.app");
                break;
            }
            break;
        default:
            activity.restartApp();
            break;
        }
    }
}
