/*
 * Wraps an object and an int so that two keys match only when they hold the very same instance and
 * an equal code, ignoring the item's own equals.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzhr;

/** Key that compares its item by reference together with a code. */
public final class IdentityKey {

    public final Object item;
    public final int code;

    public IdentityKey(int code, zzhr item) {
        this.item = item;
        this.code = code;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IdentityKey)) {
            return false;
        }
        IdentityKey that = (IdentityKey) obj;
        return this.item == that.item && this.code == that.code;
    }

    @Override
    public final int hashCode() {
        // The identity hash keeps hashCode consistent with the reference test in equals; e.g.
        // identity hash 2 and code 3 give 2 * 65535 + 3 = 131073, and large products wrap
        // silently.
        return System.identityHashCode(this.item) * 65535 + this.code;
    }
}
