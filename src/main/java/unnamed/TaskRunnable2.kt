package unnamed

import android.app.Activity
import android.location.Location
import android.os.IBinder
import androidx.concurrent.futures.AbstractResolvableFuture
import androidx.concurrent.futures.nonNullCause
import androidx.fragment.app.x
import androidx.fragment.app.y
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
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.common.api.internal.NonGmsServiceBrokerClient
import com.google.android.gms.common.api.internal.zacm
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.play_billing.zzbh
import com.google.android.gms.internal.play_billing.zzbj
import com.google.android.gms.internal.play_billing.zzbo
import com.google.android.gms.internal.play_billing.zzdd
import com.google.android.gms.internal.play_billing.zzdk
import com.google.android.gms.internal.play_billing.zzdq
import com.google.android.gms.internal.play_billing.zzdr
import com.google.android.gms.signin.internal.zak
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.openlocationcode.OpenLocationCode
import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.logging.Level
import kotlin.math.max
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl

/**
 * run() picks its action by kind, and each kind casts firstArg and secondArg to fixed types. A
 * mismatched pair fails with ClassCastException inside run.
 */
class TaskRunnable2 : Runnable {

    val kind: Int
    val firstArg: Any?
    val secondArg: Any?

    constructor(kind: Int, firstArg: Any?, secondArg: Any?) {
        this.kind = kind
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    // Takes its two arguments in swapped order
    constructor(kind: Int, firstArg: Any?, secondArg: Any?, dummy: Boolean) {
        // dummy's value is ignored. It only selects this overload.
        this.kind = kind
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
                // Kind 4 posts this as TaskRunnable2(3, this, road, false). After the swap,
                // secondArg is that kind-4 runnable, and its secondArg holds the RouteController.
                val engine = (secondArg as TaskRunnable2).secondArg as RouteController
                engine.applyDescriptor(descriptor, true, false, false)
            }
            4 -> {
                var road = firstArg as Road
                var engine = secondArg as RouteController
                try {
                    engine.fireProcessStarted()
                    road = RestUtils.deleteShapingPoints(road)
                    // Compared with the untouched input road, a UI update is posted only when
                    // deleting shaping points changed the waypoint count, for example 5 to 3.
                    if (road.waypoints.size != (firstArg as Road).waypoints.size) {
                        (engine.activityRef.get() as Activity).runOnUiThread(TaskRunnable2(3, this, road, false))
                    }
                } catch (ex: Exception) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex)
                } finally {
                    // The finished event fires even after a failure, so it always pairs with
                    // fireProcessStarted.
                    engine.fireProcessFinished()
                }
            }
            5 -> {
                (secondArg as ImportRouteTask).mapHolder.mapController.setPositionByBounds(firstArg as DoubleArray)
            }
            6 -> {
                val descriptors = firstArg as ArrayList<RoadsDescriptor>
                val task = secondArg as ImportJsonTask
                var controller = task.controller
                if (task.replaceTracks) controller.addRouteTracks(descriptors, false, task.trackColor)
                if (task.applyRoute) {
                    // Only the first descriptor is routed. An empty list throws here when
                    // applyRoute is set.
                    val descriptor = descriptors[0]
                    // Without merging, or when updateElevationChart returns false, the imported
                    // road simply replaces the current one.
                    if (!task.mergeRoads || !controller.routePlanner.updateElevationChart()) {
                        controller.applyDescriptor(descriptor, true, true, true)
                    } else {
                        // Copies keep applyWeight and merge from changing the current and imported
                        // roads.
                        var left = controller.currentRoad.copy()
                        left.applyWeight()
                        var right = descriptor.road.copy()
                        right.applyWeight()
                        val endPoint = MiscHelpers.getFromEnd(1, left.route) as DoubleArray
                        val startPoint = right.route[0]
                        // If the current road ends where the imported one starts (within eps),
                        // they are merged directly. Otherwise a connecting leg is routed from the
                        // last current waypoint to the first imported one.
                        if (MathUtils.equalsEps(endPoint[0], startPoint[0]) && MathUtils.equalsEps(endPoint[1], startPoint[1])) {
                            val road = left.merge(right, left.service)
                            val descriptor = RoadsDescriptor()
                            descriptor.roads.add(road)
                            controller.applyDescriptor(descriptor, true, true, true)
                        } else {
                            val waypoints = ArrayList<Waypoint>(2)
                            waypoints.add(((MiscHelpers.getFromEnd(1, left.waypoints)) as Waypoint).copy())
                            val newWaypoint = right.waypoints[0].copy()
                            // With weighted routing, the joining waypoint gets the car route type
                            // name as its weight.
                            if (controller.restLibrary.hasWeights()) newWaypoint.weight = BRouterOptions.getInstance().car_route_type.name
                            waypoints.add(newWaypoint)
                            controller.startRouting(waypoints, MergedRoadCallback(this, left, right, 3))
                        }
                    }
                }
            }
            7 -> {
                (secondArg as ImportRouteTask).mapHolder.mapController.setPositionByBounds(firstArg as DoubleArray)
            }
            8 -> {
                val engine = secondArg as RouteController
                val descriptor = firstArg as RoadsDescriptor
                for (road in descriptor.roads) {
                    // Roads that already carry elevation keep it.
                    if (road.hasElevation()) continue
                    val elevations = engine.mapController.getElevation(road.route)
                    // If no elevations come back, the road is left as is, but the descriptor is
                    // still applied.
                    if (elevations != null) {
                        for (i in 0..<road.route.size) {
                            val p = road.route[i]
                            // There is one elevation per route point at the same index. Negative
                            // values clamp to 0, e.g. -12.5 becomes 0.0.
                            road.route[i] = doubleArrayOf(p[0], p[1], max(0.0, elevations[i]))
                        }
                        road.elevation = true
                        road.postProcess()
                    }
                }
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
                // A code is added only when the option is on, the address has a name and it has no
                // code yet. Encoding failures are logged and the message is still posted.
                if (controller.options.openLocationCodeEnabled && !StringUtils.isEmpty(address.name) && StringUtils.isEmpty(address.openlocationcode)) {
                    try {
                        address.openlocationcode = OpenLocationCode.encode(address.latitude, address.longitude)
                    } catch (ex: Exception) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex)
                    }
                }
                (controller.options.activityRef.get() as Activity).runOnUiThread(MessageRunnable(20, this))
            }
            11 -> {
                val container = secondArg as y
                val r = firstArg as x
                // The entry is removed from both collections.
                container.b.remove(r)
                container.c.remove(r)
            }
            12 -> {
                var out: FileOutputStream? = null
                var writer: BufferedWriter? = null
                try {
                    val downloads: String = if (BaseCoreConstants.ANDROID) "/sdcard/download" else System.getProperty("user.home") + "/temp"
                    // The file is named output.<extension name>, e.g. output.gpx, and an existing
                    // file is overwritten.
                    out = FileOutputStream("$downloads/output.${(firstArg as Extension).name}")
                    writer = BufferedWriter(OutputStreamWriter(out, StandardCharsets.UTF_8))
                    writer.write(secondArg as String)
                } catch (ex: Exception) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex)
                } finally {
                    // Flush, then sync to disk, then close. Each step is quiet, so one failure
                    // does not skip the rest.
                    IOUtils.flushQuietly(writer)
                    IOUtils.syncQuietly(out)
                    IOUtils.closeQuietly(writer)
                }
            }
            13 -> {
                val future = firstArg as ListenableFuture<*>
                val p = secondArg as CancellableContinuationImpl<*>
                // A cancelled future cancels the continuation instead of being read.
                if (future.isCancelled) {
                    p.cancel()
                } else {
                    try {
                        @Suppress("UNCHECKED_CAST")
                        (p as CancellableContinuation<Any>).resumeWith(Result.success(AbstractResolvableFuture.getUninterruptibly(future)))
                    } catch (ee: ExecutionException) {
                        @Suppress("UNCHECKED_CAST")
                        (p as CancellableContinuation<Throwable>).resumeWith(Result.failure(nonNullCause(ee)))
                    }
                }
            }
            14 -> {
                val loc = firstArg as Location
                val db = secondArg as TrackDatabase
                val last = db.lastLocation
                // A fix is stored only when its formatted time differs from the last stored one.
                // Two fixes whose times format identically keep only the first.
                if (last == null || BaseCoreConstants.GPX_FORMAT.format(last.time) != BaseCoreConstants.GPX_FORMAT.format(loc.time)) {
                    db.insertPoint(loc)
                    db.refreshView()
                    db.refreshTrackOverlay()
                }
            }
            15 -> {
                (firstArg as Lifecycle).removeObserver(secondArg as LifecycleEventObserver)
            }
            16 -> {
                @Suppress("UNCHECKED_CAST")
                (firstArg as ListenerHolder<Any>).zaa(secondArg as ListenerHolder.Notifier<Any>)
            }
            17 -> {
                (firstArg as NonGmsServiceBrokerClient).zac(secondArg as IBinder)
            }
            18 -> {
                (secondArg as zacm).zae(firstArg as zak)
            }
            19 -> {
                val previousTask = firstArg as Task<*>
                val chainListener = secondArg as TaskChainListener
                // A cancelled predecessor cancels the chained task rather than failing it.
                if (previousTask.isCanceled) {
                    chainListener.completionSource.setCanceled()
                } else {
                    val nextValue: Any?
                    try {
                        nextValue = chainListener.continuation.then(previousTask)
                    } catch (runtimeException: RuntimeExecutionException) {
                        val cause = runtimeException.cause
                        // A wrapped Exception is unwrapped. Any other cause, including null, keeps
                        // the wrapper.
                        if (cause !is Exception) {
                            chainListener.completionSource.setException(runtimeException)
                        } else {
                            chainListener.completionSource.setException(cause)
                        }
                        // Returning here keeps setResult from running after a failure.
                        return
                    } catch (exception: Exception) {
                        chainListener.completionSource.setException(exception)
                        return
                    }
                    chainListener.completionSource.setResult(nextValue)
                }
            }
            20 -> {
                val executionList = secondArg as zzdd
                val future = firstArg as zzdk
                // A failure already held by the future is passed on without calling get.
                if (future is zzdq) {
                    val failure = zzdr.zza(future)
                    if (failure != null) {
                        executionList.zza(failure)
                        return
                    }
                }
                var value: Any? = null
                try {
                    // This throw lands in the Throwable catch below, so it is reported as a
                    // failure rather than escaping run.
                    if (!future.isDone) {
                        throw IllegalStateException(zzbo.zzb("Future was expected to be done: %s", future))
                    }
                    // Wait for the result without giving up on interrupts, then restore the interrupt flag
                    var interrupted = false
                    try {
                        // get is retried after each interrupt. The flag is restored once the value
                        // is in hand.
                        while (true) {
                            try {
                                value = future.get()
                                break
                            } catch (e2: InterruptedException) {
                                interrupted = true
                            }
                        }
                    } finally {
                        if (interrupted) Thread.currentThread().interrupt()
                    }
                } catch (cause: ExecutionException) {
                    // The cause of an ExecutionException is passed on, not the wrapper.
                    executionList.zza(cause.cause)
                    return
                } catch (th: Throwable) {
                    executionList.zza(th)
                    return
                }
                executionList.zzb(value)
            }
            21 -> {
                @Suppress("UNCHECKED_CAST")
                val task = firstArg as Task<Any>
                val holder = secondArg as TaskListenerHolder
                // The listener is read and invoked under the lock. A listener cleared beforehand
                // is skipped, and a null listener calls nothing.
                synchronized(holder.lock) {
                    @Suppress("UNCHECKED_CAST")
                    val listener = holder.listener as OnCompleteListener<Any>?
                    if (listener != null) listener.onComplete(task)
                }
            }
            22 -> {
                val task = firstArg as Task<*>
                val holder = secondArg as TaskListenerHolder
                synchronized(holder.lock) {
                    @Suppress("UNCHECKED_CAST")
                    val listener = holder.listener as OnFailureListener?
                    if (listener != null) listener.onFailure(Preconditions.checkNotNull(task.exception))
                }
            }
            23 -> {
                val task = firstArg as Task<*>
                val holder = secondArg as TaskListenerHolder
                synchronized(holder.lock) {
                    @Suppress("UNCHECKED_CAST")
                    val listener = holder.listener as OnSuccessListener<Any?>?
                    if (listener != null) listener.onSuccess(task.result)
                }
            }
            else -> {
                // Any other kind runs the Callable and stores its result or exception. Throwables
                // that are not Exceptions are wrapped in RuntimeException.
                val completionSource = firstArg as CompletionSource
                try {
                    val callable = secondArg as Callable<*>
                    completionSource.setResult(callable.call())
                } catch (exception: Exception) {
                    completionSource.setException(exception)
                } catch (runtimeError: Throwable) {
                    completionSource.setException(RuntimeException(runtimeError))
                }
            }
        }
    }

    override fun toString(): String {
        // Only kind 20 describes its secondArg. The other kinds use the default text.
        if (kind == 20) {
            val helper: zzbh = zzbj.zza(this)
            helper.zza(secondArg as zzdd)
            return helper.toString()
        } else
            return super.toString()
    }
}
