/*
 * Shares the owner thread's fields with its location code. pending is set true at the end of every
 * tick, so a tick that finds it false treats that as a fix having arrived since. Each tick
 * reschedules itself with message 0 after filterTime, so the loop keeps going whether or not it
 * posts. The posted Location copies the last fix and overwrites position, altitude and both
 * clocks, and delivery to the listener happens through the main handler, not on this thread.
 */
package unnamed;

import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.daltelin.location.kalman.KalmanLocationManager;
import com.daltelin.location.kalman.KalmanLocationThread;

/**
 * Filter tick of the Kalman location thread (kind 0), run on its looper every filter time:
 * predicts the filters one step, posts the filtered "kalman" location to the main thread and
 * schedules the next tick. Without a new fix for longer than the max predict time, nothing is
 * posted until a fix arrives again.
 */
public final class ThreadMessageCallback implements Handler.Callback {
    public final int kind;
    public final KalmanLocationThread owner;

    public ThreadMessageCallback(int kind, KalmanLocationThread owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        final KalmanLocationThread thread = owner;
        final KalmanLocationManager manager = thread.manager;
        long now = SystemClock.elapsedRealtime();
        if (!thread.pending) {
            // A fix came in since the last tick.
            thread.lastFixTime = now;
        }
        // Posting needs a last fix and a latitude filter. With a fresh fix it always posts;
        // otherwise only while now minus lastFixTime is within getMaxPredictTime, e.g. with 5000
        // ms and a last fix at 10000 ms, ticks up to 15000 ms post and later ones do not.
        boolean post = thread.lastLocation != null && thread.latitudeFilter != null
                && (!thread.pending || now - thread.lastFixTime <= manager.getMaxPredictTime());
        // With location disabled the filters are not stepped and nothing is posted, but the tick
        // still reschedules below.
        if (post && manager.isLocationEnabled()) {
            thread.latitudeFilter.predict();
            thread.longitudeFilter.predict();
            if (thread.altitudeFilter != null) {
                thread.altitudeFilter.predict();
            }
            // The next fix is not predicted again for this step.
            thread.firstUpdate = true;
            // The copy keeps the last fix's other fields, such as accuracy, bearing and speed.
            final Location location = new Location(thread.lastLocation);
            location.setProvider("kalman");
            location.setLatitude(thread.latitudeFilter.getPosition());
            location.setLongitude(thread.longitudeFilter.getPosition());
            // Altitude is predicted whenever its filter exists but written only when altitude is
            // enabled; otherwise the copy keeps the last fix's altitude.
            if (thread.altitudeFilter != null && manager.isAltitudeEnabled()) {
                location.setAltitude(thread.altitudeFilter.getPosition());
            }
            // Both timestamps are the tick's own time, not the fix's, so receivers see each posted
            // location as new.
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            thread.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    thread.userListener.onLocationChanged(location);
                }
            });
        }
        // Set even when nothing was posted, so the next tick sees no fresh fix unless one arrives
        // before it.
        thread.pending = true;
        // Sends message 0 back to this thread's handler after filterTime ms, which runs this
        // method again.
        thread.handler.sendEmptyMessageDelayed(0, thread.filterTime);
        return true;
    }
}
