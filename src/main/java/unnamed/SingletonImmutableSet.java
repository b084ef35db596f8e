/*
 * Immutable set that always holds exactly one element, built on the billing library's zzcf base.
 * Membership, hash code and string form all come from that one element, and size is fixed at 1.
 * Both iterator methods return a new SingleItemIterator over the element.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.internal.play_billing.zzcf;
import com.google.android.gms.internal.play_billing.zzcs;

import java.util.Iterator;

public final class SingletonImmutableSet extends zzcf {

    public final transient Object element;

    public SingletonImmutableSet(Object element) {
        this.element = element;
    }

    @Override
    public boolean contains(Object obj) {
        // equals is called on the stored element, so membership follows that element's equals;
        // e.g. contains(null) is false for a conforming equals.
        return element.equals(obj);
    }

    @Override
    public int hashCode() {
        // The hash equals the element's hash, which fits the Set contract that a set's hash is the
        // sum of its members' hashes.
        return element.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new SingleItemIterator(element);
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public final String toString() {
        return LayoutParamsFactory.concat("[", element.toString(), "]");
    }

    @Override
    public final zzca zzd() {
        return zzca.zzl(element);
    }

    @Override
    public final boolean zzf() {
        throw null;
    }

    @Override
    public final int zza(Object[] objArr, int i) {
        // Writes the one element at the given offset and returns the next offset.
        objArr[i] = element;
        return i + 1;
    }

    @Override
    public final zzcs zze_2() {
        return new SingleItemIterator(element);
    }
}
