/*
 * Runs one of two static routines on the stored ComputableLiveData. Kind 0 calls
 * ComputableLiveData.a and every other kind calls ComputableLiveData.b, so one class can serve as
 * either task.
 */
package unnamed;

import androidx.lifecycle.ComputableLiveData;

public final class LiveDataRunnable implements Runnable {
    public final ComputableLiveData liveData;
    public final int kind;

    public LiveDataRunnable(ComputableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void run() {
        int kind = this.kind;
        ComputableLiveData liveData = this.liveData;
        switch (kind) {
            case 0:
                ComputableLiveData.a(liveData);
                break;
            default:
                ComputableLiveData.b(liveData);
                break;
        }
    }
}
