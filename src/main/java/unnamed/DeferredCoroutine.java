/*
 * Deferred result built on AbstractCoroutine: await and onAwait hand off to the base class's
 * internal await support, and the constructor passes the parent context and the two flags on
 * unchanged.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.selects.SelectClause1;

public class DeferredCoroutine extends AbstractCoroutine implements Deferred {
    @Override
    public final Object await(Continuation completion) {
        // The result can be the suspension marker; in that case the caller's continuation is
        // resumed later with the value.
        Object result = this.awaitInternal(completion);
        CoroutineIntrinsics.getCOROUTINE_SUSPENDED();
        return result;
    }

    @Override
    public final SelectClause1 getOnAwait() {
        return this.getOnAwaitInternal();
    }

    public DeferredCoroutine(CoroutineContext parentContext, boolean initParentJob, boolean active) {
        super(parentContext, initParentJob, active);
    }
}
