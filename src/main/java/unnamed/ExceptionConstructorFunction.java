/*
 * Function that builds a Throwable from a cause through a stored constructor. It uses one of four
 * ExceptionsConstructorKt helpers, chosen by the ordinal fixed at construction.
 */
package unnamed;

import java.lang.reflect.Constructor;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.ExceptionsConstructorKt;

public final class ExceptionConstructorFunction implements Function1 {
    public final Constructor constructor;
    public final int ordinal;

    /**
     * The ordinal selects the helper for the whole life of the object.
     */
    public ExceptionConstructorFunction(Constructor constructor, int n) {
        ordinal = n;
        this.constructor = constructor;
    }

    @Override
    public final Object invoke(Object throwable) {
        int n = ordinal;
        Constructor constructor = this.constructor;
        Throwable cause = (Throwable) throwable;
        // Ordinal 0 falls through to e after the switch, 1 uses d, 2 uses c, and any other value
        // uses a.
        switch (n) {
            default: {
                return ExceptionsConstructorKt.a(constructor, cause);
            }
            case 2: {
                return ExceptionsConstructorKt.c(constructor, cause);
            }
            case 1: {
                return ExceptionsConstructorKt.d(constructor, cause);
            }
            case 0: 
        }
        return ExceptionsConstructorKt.e(constructor, cause);
    }
}
