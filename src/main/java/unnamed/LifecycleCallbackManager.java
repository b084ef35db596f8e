/*
 * Registry of LifecycleCallback objects keyed by tag that passes create and save-state events on
 * to each one. The map is synchronized. state is 0 until dispatchCreate sets it to 1, and a
 * callback added after that is handed to a TaskRunnable posted on the main looper.
 */
package unnamed;

import android.os.Bundle;
import android.os.Looper;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.common.zzg;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class LifecycleCallbackManager {
    public final Map callbacks = Collections.synchronizedMap(new ArrayMap());
    public int state = 0;
    public Bundle savedState;

    public final void addCallback(String tag, LifecycleCallback callback) {
        Map map = this.callbacks;
        // Tags must be unique. A second add with the same tag goes to the illegal-argument thrower
        // and does not replace the first callback.
        if (!map.containsKey(tag)) {
            map.put(tag, callback);
            if (state > 0) {
                new zzg(Looper.getMainLooper()).post(new TaskRunnable(this, callback, tag, 18));
            }
        } else {
            // The builder is sized to the tag length plus 59, the length of the fixed text around
            // the tag (27 + 32).
            int length = String.valueOf(tag).length();
            DispatchAdapter.throwIllegalArgument(UiUtils.appendStrings(new StringBuilder(length + 59), "LifecycleCallback with tag ", tag, " already added to this fragment."));
        }
    }

    public final void dispatchCreate(Bundle bundle) {
        state = 1;
        savedState = bundle;
        // Each callback gets the sub-bundle saved under its own tag, or null when no saved state
        // was given.
        for (Map.Entry entry : (Set<Map.Entry>) this.callbacks.entrySet()) {
            ((LifecycleCallback) entry.getValue()).onCreate(bundle != null ? bundle.getBundle((String) entry.getKey()) : null);
        }
    }

    public final void dispatchSaveInstanceState(Bundle bundle) {
        // A null outer bundle saves nothing. Otherwise each callback fills a fresh bundle, which
        // is nested under its tag, the same key dispatchCreate reads back.
        if (bundle != null) {
            for (Map.Entry entry : (Set<Map.Entry>) this.callbacks.entrySet()) {
                Bundle callbackBundle = new Bundle();
                ((LifecycleCallback) entry.getValue()).onSaveInstanceState(callbackBundle);
                bundle.putBundle((String) entry.getKey(), callbackBundle);
            }
        }
    }
}
