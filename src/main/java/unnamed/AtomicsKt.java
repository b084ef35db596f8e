/*
 * Provides Kotlin-facing conversions for atomic types. Every overload takes and returns the same
 * java.util.concurrent.atomic class, so each one hands back the very object it received. Callers
 * on either side therefore share one atomic instance: an update made through the returned
 * reference is seen through the original, and no value is copied.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.SinceKotlin;
import kotlin.concurrent.atomics.ExperimentalAtomicApi;

import org.jetbrains.annotations.NotNull;

public abstract class AtomicsKt extends AtomicsBase {
    /**
     * Returns the argument itself, so the result is identical to the input for every call.
     */
    @ExperimentalAtomicApi
    @NotNull
    @SinceKotlin(version = "2.1")
    public static final AtomicBoolean asJavaAtomic(@NotNull AtomicBoolean asJavaAtomic) {
        return asJavaAtomic;
    }

    @ExperimentalAtomicApi
    @NotNull
    @SinceKotlin(version = "2.1")
    public static final AtomicInteger asJavaAtomic(@NotNull AtomicInteger asJavaAtomic) {
        return asJavaAtomic;
    }

    @ExperimentalAtomicApi
    @NotNull
    @SinceKotlin(version = "2.1")
    public static final AtomicLong asJavaAtomic(@NotNull AtomicLong asJavaAtomic) {
        return asJavaAtomic;
    }

    @ExperimentalAtomicApi
    @NotNull
    @SinceKotlin(version = "2.1")
    public static final <T> AtomicReference<T> asJavaAtomic(@NotNull AtomicReference<T> asJavaAtomic) {
        return asJavaAtomic;
    }

    /**
     * Works like asJavaAtomic and also returns its argument unchanged, so converting one way and
     * then back yields the same instance.
     */
    @ExperimentalAtomicApi
    @NotNull
    @SinceKotlin(version = "2.1")
    public static final AtomicBoolean asKotlinAtomic(@NotNull AtomicBoolean asKotlinAtomic) {
        return asKotlinAtomic;
    }

    @ExperimentalAtomicApi
    @NotNull
    @SinceKotlin(version = "2.1")
    public static final AtomicInteger asKotlinAtomic(@NotNull AtomicInteger asKotlinAtomic) {
        return asKotlinAtomic;
    }

    @ExperimentalAtomicApi
    @NotNull
    @SinceKotlin(version = "2.1")
    public static final AtomicLong asKotlinAtomic(@NotNull AtomicLong asKotlinAtomic) {
        return asKotlinAtomic;
    }

    @ExperimentalAtomicApi
    @NotNull
    @SinceKotlin(version = "2.1")
    public static final <T> AtomicReference<T> asKotlinAtomic(@NotNull AtomicReference<T> asKotlinAtomic) {
        return asKotlinAtomic;
    }
}
