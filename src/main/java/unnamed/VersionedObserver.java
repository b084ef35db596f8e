/*
 * Observer wrapper that forwards a change only when the source's version differs from the last
 * version it saw, so a repeated delivery of the same version is dropped.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public final class VersionedObserver implements Observer {
    public int lastVersion = -1;
    public final LiveData source;
    public final Observer observer;
    public VersionedObserver(LiveData source, Observer observer) {
        this.source = source;
        this.observer = observer;
    }
    @Override
    public final void onChanged(Object o) {
        if (this.lastVersion != this.source.getVersion()) {
            this.lastVersion = this.source.getVersion();
            this.observer.onChanged(o);
        }
    }
}
