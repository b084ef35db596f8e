/*
 * Combines static helpers that build and throw exceptions with an androidx Function that passes a
 * list to WorkSpec.a. throwBillingException raises a zzhb through a generic rethrow, so its
 * signature declares no checked exception.
 */
package unnamed;

import androidx.arch.core.util.Function;
import androidx.work.impl.model.WorkSpec;

import com.google.android.gms.internal.play_billing.zzhb;

import java.io.IOException;
import java.util.List;

public final class WorkSpecListFunction implements Function {
    /**
     * The catch receives the zzhb just thrown. rethrow never returns normally, so the outer throw
     * exists only to satisfy the compiler's flow analysis.
     */
    public static void throwBillingException(String str) {
        try {
            throw new zzhb(str);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static void throwIoException(String str, Object obj) throws IOException {
        // The message is str followed by obj's string form; a null obj appends "null".
        throw new IOException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwIllegalState(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).append(obj3).append(obj4).toString());
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        // The cast is unchecked; a non-List argument throws ClassCastException.
        return WorkSpec.a((List) obj);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // Erasure turns the cast to T into a no-op, so th propagates as it is, and the declared
        // RuntimeException return value is never produced.
        throw (T) th;
    }
}
