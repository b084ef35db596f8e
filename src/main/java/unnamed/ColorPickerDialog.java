/*
 * Shows a color picker dialog on the host's activity. A ColorPickerView is built from the starting
 * color, alpha flag and step. The positive button gets a ColorConfirmListener made from the
 * callback, the alpha flag and that view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.daltelin.colorpicker.ColorListener;
import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.DialogUtils;

public final class ColorPickerDialog {

    public final ActivityHelper host;

    public ColorPickerDialog(ActivityHelper host) {
        this.host = host;
    }

    public final void showColorDialog(final String title, int color, final boolean alpha, int step, final ColorListener onSelected, boolean reset, boolean clear) {
        // Returns without showing anything when ContextUtils reports the held activity invalid,
        // because the builder and title below need that activity as their context.
        if (!ContextUtils.isActivityValid((Activity) host.activityRef.get()))
            return;
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) host.activityRef.get());
        builder.setCustomTitle(DialogUtils.dialogTitle((Context) host.activityRef.get(), title));
        final ColorPickerView view = new ColorPickerView(host, color, alpha, step);
        builder.setView(view);
        builder.setPositiveButton(new ColorConfirmListener(onSelected, alpha, view));
        builder.setNegativeButton(null);
        // Reset takes precedence over clear: with both true only the reset button, labelled from
        // resources, is added, and with neither the dialog has no neutral button. The two neutral
        // listeners differ only in the 0 or 1 passed with the callback.
        if (reset) {
            builder.setNeutralButton(host.resourceProxy.getString(BaseProxy.string.reset), new ColorPickerClickListener(onSelected, 0));
        } else if (clear) {
            builder.setNeutralButton(new ColorPickerClickListener(onSelected, 1));
        }
        builder.show();
    }
}
