/*
 * Helpers for stopping flow collection early: one emits a value and then aborts, the other
 * collects until its collector aborts.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.checkOwnership

public suspend fun FlowCollector<Any?>.emitThenAbort(value: Any?, abortValue: Any) {
    emit(value)
    throw AbortFlowException(abortValue)
}

public suspend fun <T> Flow<T>.collectWhile(predicate: suspend (T) -> Boolean) {
    val collector = CollectWhileCollector(predicate)
    try {
        collect(collector)
    } catch (e: AbortFlowException) {
        // Aborts owned by other collectors are rethrown.
        e.checkOwnership(collector)
    }
}
