/*
 * Runs one of several unrelated small jobs chosen by an integer kind, casting two untyped
 * arguments to the types that kind expects. Callers must pass arguments in the order the kind
 * expects, or use the four-argument constructor, which swaps them. Some kinds build further
 * instances of this class and post them to the UI thread, so one task hands work to another.
 * Arguments that do not match the kind fail with ClassCastException inside run().
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.app.Activity
import android.location.Location
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.daltelin.core.BaseCoreConstants
import com.daltelin.core.BaseCoreUtils
import com.daltelin.core.Extension
import com.daltelin.core.IOUtils
import com.daltelin.core.MathUtils
import com.daltelin.core.StringUtils
import com.daltelin.rest.BRouterOptions
import com.daltelin.rest.RestUtils
import com.daltelin.rest.model.Address
import com.daltelin.rest.model.Road
import com.daltelin.rest.model.RoadsDescriptor
import com.daltelin.rest.model.Waypoint
import com.daltelin.routing.RouteController
import com.google.common.util.concurrent.ListenableFuture
import com.google.openlocationcode.OpenLocationCode
import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.logging.Level
import kotlin.math.max
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl

class TaskRunnable2 : Runnable {

    /**
     * Selects the branch in run(); kinds without a branch, such as 6 and 11, do nothing.
     */
    @JvmField
    val kind: Int
    @JvmField
    val firstArg: Any?
    @JvmField
    val secondArg: Any?

    constructor(kind: Int, firstArg: Any?, secondArg: Any?) {
        this.kind = kind
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    // Takes its two arguments in swapped order
    constructor(kind: Int, firstArg: Any?, secondArg: Any?, dummy: Boolean) {
        this.kind = kind
        // The flag's value is ignored; TaskRunnable2(3, task, road, false) stores road first and
        // task second.
        this.firstArg = secondArg
        this.secondArg = firstArg
    }

    override fun run() {
        when(kind) {
            0 -> {
                (firstArg as PendingRequestDispatcher).accept(secondArg)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val p = secondArg as CancellableContinuation<Unit>
                val exec = firstArg as ExecutorCoroutineDispatcherImpl
                // Resumes the continuation with Unit on the current thread instead of dispatching
                // it through the executor dispatcher.
                with(p) { exec.resumeUndispatched(Unit) }
            }
            2 -> {
                val doubles = firstArg as DoubleArray
                val r = secondArg as RouteOverlayStyles
                r.routing.mapController.setPositionByBounds(doubles)
            }
            3 -> {
                val descriptor = RoadsDescriptor()
                descriptor.roads.add(firstArg as Road)
                // The engine is reached through the posting kind 4 task, whose secondArg is the
                // RouteController.
                val engine = (secondArg as TaskRunnable2).secondArg as RouteController
                engine.applyDescriptor(descriptor, true, false, false)
            }
            4 -> {
                var road = firstArg as Road
                var engine = secondArg as RouteController
                try {
                    engine.fireProcessStarted()
                    // Only when shaping-point removal changes the waypoint count is the trimmed
                    // road applied on the UI thread, via kind 3.
                    road = RestUtils.deleteShapingPoints(road)
                    if (road.waypoints.size != (firstArg as Road).waypoints.size) {
                        (engine.activityRef.get() as Activity).runOnUiThread(TaskRunnable2(3, this, road, false))
                    }
                } catch (ex: Exception) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex)
                } finally {
                    // Runs after success or a logged failure, so every started process gets a
                    // finished call.
                    engine.fireProcessFinished()
                }
            }
            5 -> {
                (secondArg as ImportRouteTask).router.mapController.setPositionByBounds(firstArg as DoubleArray)
            }
            // Same work as kind 5.
            7 -> {
                (secondArg as ImportRouteTask).router.mapController.setPositionByBounds(firstArg as DoubleArray)
            }
            8 -> {
                val engine = secondArg as RouteController
                val descriptor = firstArg as RoadsDescriptor
                for (road in descriptor.roads) {
                    // Roads that already have elevation are skipped.
                    if (road.hasElevation()) continue
                    val elevations = engine.mapController.getElevation(road.route)
                    if (elevations != null) {
                        // Elevations are read by route index, so the returned array must be at
                        // least as long as the route.
                        for (i in 0..<road.route.size) {
                            val p = road.route[i]
                            // Negative heights are clamped, so -3.5 becomes 0.0.
                            road.route[i] = doubleArrayOf(p[0], p[1], max(0.0, elevations[i]))
                        }
                        road.elevation = true
                        road.postProcess()
                    }
                }
                // Applied once after all roads, including those whose lookup returned null.
                engine.applyDescriptor(descriptor, true, false, false)
            }
            9 -> {
                val descriptor = RoadsDescriptor()
                descriptor.roads.add(firstArg as Road)
                val engine = (secondArg as RoadShapingTask).engine
                engine.applyDescriptor(descriptor, true, false, false)
            }
            10 -> {
                var address = firstArg as Address
                val controller = (secondArg as AddressItemClickListener).controller
                // A code is added only when nearby display is on, the address has a name and no
                // code yet; an encoding failure is logged and the address still goes on.
                if (controller.options.showNearby && !StringUtils.isEmpty(address.name) && StringUtils.isEmpty(address.openlocationcode)) {
                    try {
                        address.openlocationcode = OpenLocationCode.encode(address.latitude, address.longitude)
                    } catch (ex: Exception) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex)
                    }
                }
                (controller.options.activityRef.get() as Activity).runOnUiThread(MessageRunnable(20, this))
            }
            12 -> {
                var out: FileOutputStream? = null
                var writer: BufferedWriter? = null
                try {
                    // The file name depends only on the extension, so each run overwrites the
                    // earlier file of that type.
                    val downloads: String = if (BaseCoreConstants.ANDROID) "/sdcard/download" else System.getProperty("user.home") + "/temp"
                    out = FileOutputStream("$downloads/output.${(firstArg as Extension).name}")
                    writer = BufferedWriter(OutputStreamWriter(out, StandardCharsets.UTF_8))
                    writer.write(secondArg as String)
                } catch (ex: Exception) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex)
                } finally {
                    // Flush, sync and close sit in finally so they also run after a logged
                    // failure.
                    IOUtils.flushQuietly(writer)
                    IOUtils.syncQuietly(out)
                    IOUtils.closeQuietly(writer)
                }
            }
            13 -> {
                val future = firstArg as ListenableFuture<*>
                val p = secondArg as CancellableContinuationImpl<*>
                // A cancelled future cancels the continuation instead of resuming it.
                if (future.isCancelled) {
                    p.cancel()
                } else {
                    try {
                        @Suppress("UNCHECKED_CAST")
                        (p as CancellableContinuation<Any>).resumeWith(Result.success(getUninterruptibly(future)))
                    } catch (ee: ExecutionException) {
                        @Suppress("UNCHECKED_CAST")
                        (p as CancellableContinuation<Throwable>).resumeWith(Result.failure(ee.cause!!))
                    }
                }
            }
            14 -> {
                val loc = firstArg as Location
                val db = secondArg as TrackDatabase
                val last = db.lastLocation
                // A point is stored only when there is no earlier one or its formatted time
                // differs, so fixes formatting to the same timestamp keep only the first.
                if (last == null || BaseCoreConstants.GPX_FORMAT.format(last.time) != BaseCoreConstants.GPX_FORMAT.format(loc.time)) {
                    db.insertPoint(loc)
                    db.refreshView()
                    db.refreshTrackOverlay()
                }
            }
            15 -> {
                (firstArg as Lifecycle).removeObserver(secondArg as LifecycleEventObserver)
            }
        }
    }
}

// Future.get that does not give up on interrupts; the interrupt flag is restored afterwards.
private fun <V> getUninterruptibly(future: Future<V>): V {
    var interrupted = false
    try {
        // An interrupt only sets the flag and retries, so the loop ends with a result or a
        // non-interrupt exception.
        while (true) {
            try {
                return future.get()
            } catch (e: InterruptedException) {
                interrupted = true
            }
        }
    } finally {
        // Runs even when get threw, so the caller still sees the interrupt.
        if (interrupted) Thread.currentThread().interrupt()
    }
}
