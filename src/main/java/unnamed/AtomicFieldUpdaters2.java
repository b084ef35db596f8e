/*
 * Implements the AtomicHelper operations with five AtomicReferenceFieldUpdater instances that the
 * caller supplies. The two put methods store a thread or a next link into an object of type s with
 * lazySet. Each of the three cas methods pairs one fixed updater with zzi.zza and returns that
 * call's boolean. Every operation depends on which updater sits in which field.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzi;
import com.google.android.gms.internal.play_billing.zzo;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicFieldUpdaters2 extends AtomicHelper {
    public final AtomicReferenceFieldUpdater nextCasUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater resultCasUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater valueCasUpdater;

    /**
     * Argument order matters: the thread updater comes first, then the next updater, then the
     * updaters used by casWaiters, casListeners and casValue in that order. Swapping two of them
     * would make an operation act on the wrong field.
     */
    public AtomicFieldUpdaters2(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater3, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater4, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater5) {
        this.threadUpdater = atomicReferenceFieldUpdater;
        this.nextUpdater = atomicReferenceFieldUpdater2;
        this.nextCasUpdater = atomicReferenceFieldUpdater3;
        this.resultCasUpdater = atomicReferenceFieldUpdater4;
        this.valueCasUpdater = atomicReferenceFieldUpdater5;
    }

    @Override // unnamed.AtomicHelper
    public final void putNext(com.google.android.gms.internal.play_billing.s sVar, com.google.android.gms.internal.play_billing.s sVar2) {
        // lazySet is an ordered store without a full fence, so other threads may see the new link
        // only some time later.
        this.nextUpdater.lazySet(sVar, sVar2);
    }

    @Override // unnamed.AtomicHelper
    public final void putThread(com.google.android.gms.internal.play_billing.s sVar, Thread thread) {
        this.threadUpdater.lazySet(sVar, thread);
    }

    @Override // unnamed.AtomicHelper
    public final boolean casListeners(zzo zzoVar, CallbackNode callbackNode, CallbackNode callbackNode2) {
        return zzi.zza(this.resultCasUpdater, zzoVar, callbackNode, callbackNode2);
    }

    @Override // unnamed.AtomicHelper
    public final boolean casValue(zzo zzoVar, Object obj, Object obj2) {
        return zzi.zza(this.valueCasUpdater, zzoVar, obj, obj2);
    }

    @Override // unnamed.AtomicHelper
    public final boolean casWaiters(zzo zzoVar, com.google.android.gms.internal.play_billing.s sVar, com.google.android.gms.internal.play_billing.s sVar2) {
        return zzi.zza(this.nextCasUpdater, zzoVar, sVar, sVar2);
    }
}
