/*
 * Wraps a Worker as a Function0 whose invoke returns Worker.c of the stored worker for type 0 and
 * Worker.b for any other type.
 */
package unnamed;

import androidx.work.Worker;

import kotlin.jvm.functions.Function0;

public final class WorkerCallable implements Function0 {
    public final int type;
    public final Worker worker;

    public WorkerCallable(Worker worker, int type) {
        this.type = type;
        this.worker = worker;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return Worker.c(this.worker);
            default:
                return Worker.b(this.worker);
        }
    }
}
