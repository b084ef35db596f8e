/*
 * Holds one TimeModule_EventClockFactory instance, created when the class initialises and shared
 * through a static field; the abstract class itself cannot be instantiated.
 */
package unnamed;

import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;

public abstract class EventClockHolder {
    public static final TimeModule_EventClockFactory eventClockFactory = new TimeModule_EventClockFactory();
}
