/*
 * Reads the flow concurrency from a system property, defaulting to 16 and bounded to 1 through
 * Integer.MAX_VALUE.
 */
package unnamed;

import kotlinx.coroutines.internal.SystemPropsKt;

public abstract class FlowDefaults {
    public static final int defaultConcurrency = SystemPropsKt.systemProp("kotlinx.coroutines.flow.defaultConcurrency", 16, 1,
            Integer.MAX_VALUE);
}
