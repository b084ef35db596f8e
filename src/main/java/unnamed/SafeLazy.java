/*
 * Lazy value computed once from a supplied function, safe to read from many threads through
 * double-checked locking. A volatile read serves calls after the first, and the first callers
 * synchronize on a shared lock so only one of them runs the initializer. UNINITIALIZED_VALUE marks
 * the empty state, so null is a valid computed value.
 */
package unnamed;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

public final class SafeLazy<T> implements Lazy<T>, Serializable {
    public Function0<? extends T> initializer;
    public volatile Object value;
    public final Object lock;

    public SafeLazy(Object lock, Function0 initializer) {
        initializer.getClass();
        this.initializer = initializer;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
        // A null lock makes the instance its own monitor.
        this.lock = lock == null ? (Object)this : lock;
    }

    @Override
    public T getValue() {
        Object current = this.value;
        if (current != UNINITIALIZED_VALUE.INSTANCE) {
            return (T)(current);
        } else {
            Object typedValue;
            synchronized(this.lock) {
                // The value is read again under the lock because another thread may have stored it
                // between the unlocked read and getting the lock.
                typedValue = this.value;
                if (typedValue == UNINITIALIZED_VALUE.INSTANCE) {
                    Function0 function = this.initializer;
                    function.getClass();
                    typedValue = function.invoke();
                    this.value = typedValue;
                    // The initializer is released only after invoke returns. If invoke throws,
                    // value stays unset and a later call runs the initializer again.
                    this.initializer = null;
                }
            }

            return (T)(typedValue);
        }
    }

    @Override
    public boolean isInitialized() {
        return this.value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public String toString() {
        // This only reads a value that already exists and never triggers the computation.
        return isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
