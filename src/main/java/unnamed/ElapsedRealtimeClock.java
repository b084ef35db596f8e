package unnamed;

import android.os.SystemClock;

import com.google.android.gms.internal.play_billing.zzbq;

/**
 * Clock that reads Android's elapsed-since-boot time and returns it in nanoseconds.
 */
public final class ElapsedRealtimeClock extends zzbq {

    public final int variant;

    public ElapsedRealtimeClock(int i) {

        variant = i;
    }

    public final long zza() {

        switch (variant) {
            case 0:
                // Variant 0 reads the clock at nanosecond resolution. Any other variant takes
                // milliseconds and scales them, so 5 ms becomes 5,000,000 ns.
                return SystemClock.elapsedRealtimeNanos();
            default:
                return SystemClock.elapsedRealtime() * 1000000;
        }
    }
}
