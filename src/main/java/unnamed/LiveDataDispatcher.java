/*
 * A single Function1 that handles each value by mode: 0 sets it on the target MediatorLiveData and
 * returns Unit, 1 passes the target and value to Transformations.e, and any other mode passes them
 * to the switchMap helper and returns its result.
 */
package unnamed;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.Transformations$switchMap$2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LiveDataDispatcher implements Function1 {
    public final int mode;

    public final MediatorLiveData target;

    public LiveDataDispatcher(MediatorLiveData target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final Object invoke(Object value) {
        int mode = this.mode;
        MediatorLiveData target = this.target;
        switch (mode) {
            case 0:
                target.setValue(value);
                return Unit.INSTANCE;
            case 1:
                return Transformations.e(target, value);
            default:
                return Transformations$switchMap$2.a(target, value);
        }
    }
}
