/*
 * Read-only key-set view that answers membership from a map and iteration, copying and list views
 * from a KeyList. contains is true only when the map's get returns non-null for the object;
 * iterator and zze each start a fresh list iterator at index 0, and zzd returns the KeyList
 * itself.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.internal.play_billing.zzcf;
import com.google.android.gms.internal.play_billing.zzcs;

import java.util.Iterator;

public final class MapKeySet extends zzcf {
    public final transient KeyList list;
    public final transient com.google.android.gms.internal.play_billing.c map;

    public MapKeySet(com.google.android.gms.internal.play_billing.c cVar, KeyList keyList) {
        this.map = cVar;
        this.list = keyList;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.get(obj) != null;
    }

    @Override
    public final Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.e;
    }

    @Override
    public final int zza(Object[] objArr, int i) {
        return this.list.zza(objArr, i);
    }

    @Override
    public final zzca zzd() {
        return this.list;
    }

    @Override
    public final zzcs zze() {
        return this.list.listIterator(0);
    }

    @Override
    public final boolean zzf() {
        throw null;
    }
}
