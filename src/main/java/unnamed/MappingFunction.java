/*
 * A one-argument function whose work is picked by mode: mode 0 passes the held list and the
 * argument to SequencesKt___SequencesKt$minus$4.a, and any other mode passes the list and the
 * argument, cast to WorkDatabase, to StatusRunnable.c.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.StatusRunnable;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt___SequencesKt$minus$4;

public final class MappingFunction implements Function1 {
    public final int mode;
    public final List items;

    public MappingFunction(List items, int mode) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result;
        switch (mode) {
            case 0:
                result = SequencesKt___SequencesKt$minus$4.a(items, obj);
                break;
            default:
                // An argument that is not a WorkDatabase throws ClassCastException here.
                result = StatusRunnable.c(items, (WorkDatabase) obj);
                break;
        }
        return result;
    }
}
