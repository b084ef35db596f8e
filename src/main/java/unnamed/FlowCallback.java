/*
 * Adapts two coroutine helper calls to a Function2, with the kind given at construction choosing
 * which call invoke makes on target.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt;
import kotlinx.coroutines.future.FutureKt;

public final class FlowCallback implements Function2 {
    public final int kind;
    public final Object target;

    public FlowCallback(final int n, final Object target) {
        this.kind = n;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object first, final Object second) {
        final int kind = this.kind;
        final Object target = this.target;
        // Kind 0 treats target as a CompletableDeferred and second as a Throwable; any other kind
        // treats target as a SafeCollector, first as an Integer and second as a context element,
        // and arguments of other types throw ClassCastException.
        switch (kind) {
            case 0:
                return FutureKt.c((CompletableDeferred) target, first, (Throwable) second);
            default:
                return SafeCollector_commonKt.a((SafeCollector) target, (Integer) first, (CoroutineContext.Element) second);
        }
    }
}
