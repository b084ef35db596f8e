/*
 * Handles main-menu buttons, chosen by action, and each branch first dismisses the activity's open
 * dialog. Action 0 then opens the routing menu, 1 opens the favorites menu, and any other value
 * opens the track dialog through the track library.
 */
package unnamed;

import android.view.View;

import com.daltelin.cruiser.MainActivity;

public final class MainMenuClickListener2 implements View.OnClickListener {

    public final int action;
    public final MainActivity activity;

    public MainMenuClickListener2(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0 -> {
                // Dismissing first keeps the menu dialog from staying on screen under the one
                // opened next.
                activity.dialog.dismiss();
                activity.dialogMenuRouting();
            }
            case 1 -> {
                activity.dialog.dismiss();
                activity.dialogMenuFavorites();
            }
            default -> {
                activity.dialog.dismiss();
                if (1 == 0)
                    activity.baseManager.billingDialog.showDialog();
                else
                    activity.baseManager.trackLibrary.dialogTrack();
            }
        }
    }
}
