/*
 * Pairs a LiveData with an Observer through the base wrapper and overrides isActive so it reports
 * true in every case.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public final class ActiveObserverWrapper extends unnamed.ObserverWrapper {
    @Override // unnamed.ObserverWrapper
    public final boolean isActive() {
        return true;
    }

    public ActiveObserverWrapper(LiveData liveData, Observer observer) {
        super(liveData, observer);
    }
}
