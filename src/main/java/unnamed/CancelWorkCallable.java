/*
 * Wraps a WorkManagerImpl and a name as a Kotlin Function0 whose invoke passes both to one of two
 * CancelWorkRunnable methods; the constructor used fixes which one.
 */
package unnamed;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

import kotlin.jvm.functions.Function0;

public final class CancelWorkCallable implements Function0 {

    /**
     * Set by the constructor: 0 when the manager comes first, 1 when the name comes first. invoke
     * calls d for 0 and c for any other value.
     */
    public final int id;

    public final WorkManagerImpl workManager;

    public final String name;

    public CancelWorkCallable(WorkManagerImpl workManagerImpl, String name) {
        this.id = 0;
        this.workManager = workManagerImpl;
        this.name = name;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        WorkManagerImpl workManagerImpl = this.workManager;
        String name = this.name;
        switch (id) {
            case 0:
                return CancelWorkRunnable.d(workManagerImpl, name);
            default:
                return CancelWorkRunnable.c(workManagerImpl, name);
        }
    }

    public CancelWorkCallable(String name, WorkManagerImpl workManagerImpl) {
        this.id = 1;
        this.name = name;
        this.workManager = workManagerImpl;
    }
}
