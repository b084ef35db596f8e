/*
 * Dialog click listener that forwards a click to the target's routeController.fireBackPressed with
 * the enabled flag fixed at construction. The button index is not read, and every variant value
 * leads to the same call.
 */
package unnamed;

import android.content.DialogInterface;

public final class ClickActionListener2 implements DialogInterface.OnClickListener {
    public final int variant;
    public final boolean enabled;
    public final ActivityContext target;

    public ClickActionListener2(ActivityContext target, boolean enabled, int variant) {
        this.variant = variant;
        this.target = target;
        this.enabled = enabled;
    }

    public final void onClick(DialogInterface dialog, int which) {
        int variant = this.variant;
        boolean enabled = this.enabled;
        ActivityContext target = this.target;
        switch (variant) {
            case 0:
                target.routeController.fireBackPressed(enabled);
                return;
            case 1:
                target.routeController.fireBackPressed(enabled);
                return;
            default:
                target.routeController.fireBackPressed(enabled);
        }
    }
}
