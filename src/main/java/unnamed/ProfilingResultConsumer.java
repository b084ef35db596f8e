/*
 * Bridges a Java Consumer callback into a coroutine producer. Each ProfilingResult is cast and
 * offered through trySend, which returns at once instead of suspending.
 */
package unnamed;

import android.os.ProfilingResult;

import java.util.function.Consumer;

import kotlinx.coroutines.channels.ProducerScope;

public final class ProfilingResultConsumer implements Consumer {
    public final ProducerScope producerScope;

    public ProfilingResultConsumer(ProducerScope producerScope) {
        this.producerScope = producerScope;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ProfilingResult profilingResult = (ProfilingResult) obj;
        // getClass() throws a NullPointerException on a null result, before anything is sent.
        profilingResult.getClass();
        this.producerScope.trySend_JP2dKIU(profilingResult);
    }
}
