/*
 * Cancel handler that, when invoked with any cause, disposes the handle held by every node in its
 * array.
 */
package unnamed

import kotlinx.coroutines.CancelHandler

class DisposeHandlersOnCancel(
    val handles: Array<AwaitAll.AwaitAllNode>
) : CancelHandler {

    fun disposeAll() {
        for (handle in handles) handle.handle.dispose()
    }

    override fun invoke(cause: Throwable?) {
        disposeAll()
    }

    override fun toString(): String = "DisposeHandlersOnCancel[$handles]"
}
