/*
 * When zaa is invoked, calls zag on the helper's e field and then dismisses the dialog only if it
 * is still on screen.
 */
package unnamed;

import android.app.Dialog;

import com.google.android.gms.common.api.internal.zabr;
import com.google.android.gms.common.api.internal.zap;

public final class DialogDismissCallback extends zabr {

    public final com.google.android.gms.common.api.internal.j helper;
    public final Dialog dialog;

    public DialogDismissCallback(final com.google.android.gms.common.api.internal.j helper, final Dialog dialog) {
        super();
        this.dialog = dialog;
        this.helper = helper;
    }

    @Override
    public final void zaa() {
        ((zap) this.helper.e).zag();
        final Dialog dialog = this.dialog;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
