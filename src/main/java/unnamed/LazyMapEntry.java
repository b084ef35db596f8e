/*
 * Wraps a map entry whose stored values are of type m. Reading returns the result of the stored
 * object's a(), writing wraps a new zzhr value in a fresh m, and the key passes through untouched.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzhr;

import java.util.Map;

public final class LazyMapEntry implements Map.Entry {
    public final Map.Entry entry;

    public LazyMapEntry(Map.Entry entry) {
        this.entry = entry;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.entry.getKey();
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        com.google.android.gms.internal.play_billing.m mVar = (com.google.android.gms.internal.play_billing.m) this.entry.getValue();
        // A null stored value is returned as null rather than unwrapped.
        if (mVar != null) {
            return mVar.a();
        }
        return null;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        // Other types go to AppConstants.fail and null is returned. An accepted value replaces the
        // stored object, and the old object's d field is returned.
        if (!(obj instanceof zzhr)) {
            AppConstants.fail("Lazy field only supports MessageLite values.");
            return null;
        }
        Map.Entry entry = this.entry;
        zzhr zzhrVar = ((com.google.android.gms.internal.play_billing.m) entry.getValue()).d;
        entry.setValue(new com.google.android.gms.internal.play_billing.m((zzhr) obj));
        return zzhrVar;
    }
}
