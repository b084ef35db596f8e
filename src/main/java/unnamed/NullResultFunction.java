/*
 * Shared no-argument function whose invoke always returns null; use INSTANCE rather than creating
 * new objects.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class NullResultFunction implements Function0 {
    @Override
    public final Object invoke() {
        return null;
    }

    public static final NullResultFunction INSTANCE = new NullResultFunction();
}
