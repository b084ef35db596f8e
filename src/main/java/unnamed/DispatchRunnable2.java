/*
 * Runs one of several unrelated deferred actions chosen by type, using up to three objects
 * captured at construction. It can load EmojiCompat metadata on a given executor, forward a GNSS
 * callback only if the receiving transport still uses that executor, or hand its objects to a
 * static WorkManager helper. run casts the three objects, so their classes and order must match
 * the type.
 */
package unnamed;

import android.location.GnssMeasurementsEvent;
import android.location.GnssStatus;

import androidx.core.location.GnssStatusCompat;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.work.WorkerParameters;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkLauncherImpl;
import androidx.work.impl.WorkerWrapper;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public final class DispatchRunnable2 implements Runnable {
    /**
     * 0 to 2 have their own branches, 3 calls Processor.c, and every other value calls
     * WorkLauncherImpl.a.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable2(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                androidx.emoji2.text.g loaderCallable = (androidx.emoji2.text.g) this.first;
                EmojiCompat.MetadataRepoLoaderCallback loaderCallback = (EmojiCompat.MetadataRepoLoaderCallback) this.second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
                // A null config becomes a RuntimeException inside the try, so it reaches the same
                // catch as load failures: the callback gets onFailed and the executor is shut
                // down. On success the executor is left running, because it was handed to the
                // config as its loading executor.
                try {
                    FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(loaderCallable.a);
                    if (config != null) {
                        config.setLoadingExecutor(executor);
                        config.getMetadataRepoLoader().load(new androidx.emoji2.text.f(loaderCallback, executor));
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable throwable) {
                    loaderCallback.onFailed(throwable);
                    executor.shutdown();
                    return;
                }
            case 1:
                GnssMeasurementsTransport measurementsTransport = (GnssMeasurementsTransport) this.first;
                Executor measurementsExecutor = (Executor) this.second;
                GnssMeasurementsEvent gnssMeasurementsEvent = (GnssMeasurementsEvent) this.third;
                // The event is delivered only if the transport still holds the executor this
                // runnable was built with; if that field has changed since, the event is silently
                // dropped.
                if (measurementsTransport.executor == measurementsExecutor) {
                    measurementsTransport.callback.onGnssMeasurementsReceived(gnssMeasurementsEvent);
                    return;
                }
                return;
            case 2:
                androidx.core.location.d statusTransport = (androidx.core.location.d) this.first;
                Executor statusExecutor = (Executor) this.second;
                GnssStatus gnssStatus = (GnssStatus) this.third;
                // Same executor check as type 1, made against field b; the status is wrapped in
                // GnssStatusCompat before field a receives it.
                if (statusTransport.b == statusExecutor) {
                    statusTransport.a.onSatelliteStatusChanged(GnssStatusCompat.wrap(gnssStatus));
                    return;
                }
                return;
            case 3:
                Processor.c((Processor) this.first, (ListenableFuture) this.second, (WorkerWrapper) this.third);
                return;
            default:
                WorkLauncherImpl.a((WorkLauncherImpl) this.first, (StartStopToken) this.second, (WorkerParameters.RuntimeExtras) this.third);
                return;
        }
    }
}
