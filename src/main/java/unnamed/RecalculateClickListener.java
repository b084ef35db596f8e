/*
 * Handles the OK button of a dialog: whichever button index arrives, the click asks the shared
 * ActivityContext's route controller to calculate the route again.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * OK button of the recalculate route prompt (history buttons): the route is calculated again.
 */
public final class RecalculateClickListener implements DialogInterface.OnClickListener {
    public final ActivityContext context;
    public final int kind;

    public RecalculateClickListener(ActivityContext context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.routeController.calculateRoute();
    }
}
