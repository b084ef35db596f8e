/*
 * Holds one shared ExecutionModule_ExecutorFactory, created once when this class initializes.
 */
package unnamed;

import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory;

public abstract class ExecutorFactoryHolder {
    public static final ExecutionModule_ExecutorFactory executorFactory = new ExecutionModule_ExecutorFactory();
}
