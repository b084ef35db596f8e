/*
 * Read-only list view over an ImmutableEntryArray. Each index is turned into a new
 * SimpleImmutableEntry built from the array's paired keysAndValues slots.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzbl;
import com.google.android.gms.internal.play_billing.zzca;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableEntryList extends zzca {
    public final ImmutableEntryArray source;

    public ImmutableEntryList(ImmutableEntryArray immutableMapEntrySet) {
        this.source = immutableMapEntrySet;
    }

    @Override
    public final Object get(int index) {
        ImmutableEntryArray source = this.source;
        // The index is passed to zzbl.zza together with the source size before the array is
        // touched.
        zzbl.zza(index, source.size, "index");
        // Keys and values are stored alternately
        Object[] objArr = source.keysAndValues;
        // Entry n uses slots 2n and 2n+1. For index 3, the key is slot 6 and the value is slot 7.
        // A null in either slot throws NullPointerException.
        int i = index + index;
        return new AbstractMap.SimpleImmutableEntry(Objects.requireNonNull(objArr[i]), Objects.requireNonNull(objArr[i + 1]));
    }

    @Override
    public final int size() {
        // The size is taken from the source's entry count, not from the length of the backing
        // array.
        return this.source.size;
    }

    @Override
    public final boolean zzf() {
        return true;
    }
}
