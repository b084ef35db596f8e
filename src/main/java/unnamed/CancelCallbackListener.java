/*
 * Bridges an androidx CancellationSignal to a FragmentOperation: once registered as the signal's
 * cancel listener, each onCancel call forwards straight to that operation's cancel().
 */
package unnamed;

import androidx.core.os.CancellationSignal;

public final class CancelCallbackListener implements CancellationSignal.OnCancelListener {

    public final FragmentOperation operation;

    public CancelCallbackListener(FragmentOperation fragmentOperation) {
        operation = fragmentOperation;
    }

    @Override
    public void onCancel() {
        operation.cancel();
    }
}
