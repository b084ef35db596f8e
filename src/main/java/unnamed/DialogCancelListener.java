/*
 * Cancel listener that forwards cancellation to the fragment's onCancel. It passes the fragment's
 * own mDialog rather than the interface it received, and does nothing when mDialog is null.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DialogFragment fragment;

    public DialogCancelListener(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (this.fragment.mDialog != null) {
            this.fragment.onCancel(this.fragment.mDialog);
        }
    }
}
