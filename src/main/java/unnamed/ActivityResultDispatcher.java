/*
 * Passes an activity result, together with the stored Kotlin function, to one of two static
 * helpers chosen by the kind fixed at construction.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCallerKt;

import kotlin.jvm.functions.Function1;

public final class ActivityResultDispatcher implements ActivityResultCallback {
    public final int kind;
    public final Function1 callback;

    public ActivityResultDispatcher(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onActivityResult(Object result) {
        int kind = this.kind;
        Function1 callback = this.callback;
        // Only kind 0 takes the first helper. Every other value, including negatives, falls to the
        // default branch.
        switch (kind) {
            case 0:
                ActivityResultCallerKt.a(result, callback);
                return;
            default:
                ActivityResultCallerKt.b(result, callback);
                return;
        }
    }
}
