/*
 * One dismiss listener serves several unrelated owners. The kind set at construction chooses the
 * cleanup that runs on the target object.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import com.daltelin.cruiser.SubscriptionDialogTask;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((SubscriptionDialogTask) obj).holder.dialog = null;
                return;
            case 1:
                DialogFragment dialogFragment = ((DialogFragment) obj);
                Dialog dialog = dialogFragment.getDialog();
                if (dialog != null) {
                    // The fragment is told only when it still has a dialog; otherwise the dismiss
                    // is ignored.
                    dialogFragment.onDismiss(dialog);
                    return;
                }
                return;
            case 2:
                ((ClusterContext) ((ProfileSelectTask) obj).owner.value).selectedItems.clear();
                return;
            // Any kind other than 0 to 2 treats the target as DownloadHolder2. Any other type
            // throws ClassCastException.
            default:
                ((OverlayLayerManager) ((DownloadHolder2) obj).handler.value).pendingTaps.clear();
                return;
        }
    }
}
