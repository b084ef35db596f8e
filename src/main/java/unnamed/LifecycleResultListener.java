/*
 * Couples a FragmentResultListener with a Lifecycle and a FragmentCallbacks target, all fixed at
 * construction. Each result's request key and Bundle are passed straight to the wrapped listener.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Lifecycle;

public final class LifecycleResultListener implements FragmentResultListener {
    public final Lifecycle lifecycle;
    public final FragmentResultListener listener;
    public final FragmentCallbacks target;

    public LifecycleResultListener(@NonNull Lifecycle lifecycle, @NonNull FragmentResultListener listener, @NonNull FragmentCallbacks target) {
        this.lifecycle = lifecycle;
        this.listener = listener;
        this.target = target;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        this.listener.onFragmentResult(requestKey, result);
    }
}
