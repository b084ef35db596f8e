package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.DONE
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

/**
 * Emit the most recent value from a flow only when the flow does not emit any values
 * after a specified [timeoutSelector] timeout.
 *
 * Note: when upstream flow emits value faster than [timeoutSelector]
 * new value overwrites previous one and [timeoutSelector] will be recalculated.
 * (i.e. old value is "skipped")
 *
 * If value is 0, emission of values is never debounced
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun <T> CoroutineScope.DebounceCollector(
    timeoutSelector: (T) -> Long,
    source: Flow<T>,
    collector: FlowCollector<T>
) {
    // The upstream flow is collected in its own producer coroutine, so this loop can wait on new
    // values and the timeout at once.
    val fChannel = produce(
        block = FlowProducer(source, null, 1)
    )

    // Shared with the select handlers, which store the next pending value in it
    val pendingValue = Ref.ObjectRef<Any?>()

    while (true) {
        // A DONE marker in pendingValue ends the loop, and with it the collection.
        if (pendingValue.element === DONE) break
        var timeout = 0L
        if (pendingValue.element != null) {
            // A NULL marker stands for a real null item, because a plain null in pendingValue
            // means nothing is pending.
            @Suppress("UNCHECKED_CAST") val transitionValue =
                (if (pendingValue.element === NULL) null else pendingValue.element) as T

            timeout = timeoutSelector(transitionValue)

            // A negative timeout fails with IllegalStateException rather than being clamped.
            check(timeout >= 0) { "Debounce timeout should not be negative" }
            if (timeout == 0L) {
                // Emit possible pending value
                @Suppress("UNCHECKED_CAST")
                collector.emit((if (pendingValue.element === NULL) null else pendingValue.element) as T)
                // Once emitted, the value is cleared so the select below waits only on the
                // channel.
                pendingValue.element = null
            }
        }
        select<Unit> {
            // The timeout branch exists only while a value is pending. Otherwise select waits
            // solely for the next upstream item.
            if (pendingValue.element != null) {
                onTimeout(timeout, DebounceTimeoutLambda(null, pendingValue, collector))
            }

            fChannel.onReceiveCatching(DebounceReceiveLambda(null, pendingValue, collector))
        }
    }
}
