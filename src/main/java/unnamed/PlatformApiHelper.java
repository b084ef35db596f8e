/*
 * Static wrappers that each make a single call into a newer Android API: the ICU 24-hour cycle
 * ordinal, a TextAttribute builder, the typed getParcelableExtra for Location, and back-callback
 * registration.
 */
package unnamed;

import android.content.Intent;
import android.icu.text.DateFormat;
import android.location.Location;
import android.view.inputmethod.TextAttribute;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class PlatformApiHelper {

    public static int getHourCycle24Ordinal() {
        return DateFormat.HourCycle.HOUR_CYCLE_24.ordinal();
    }

    public static TextAttribute.Builder newTextAttributeBuilder() {
        return new TextAttribute.Builder();
    }

    public static Object getParcelableLocationExtra(Intent intent, String name) {
        return intent.getParcelableExtra(name, Location.class);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        // Priority 0 is OnBackInvokedDispatcher.PRIORITY_DEFAULT.
        dispatcher.registerOnBackInvokedCallback(0, callback);
    }
}
