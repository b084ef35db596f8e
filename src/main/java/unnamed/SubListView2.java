/*
 * A window over another zzca list: index i maps to source index offset + i, size is the window
 * length, and no elements are copied. zzg returns the source's array. zzc and zzb add offset, and
 * offset plus length, to the source's zzc.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzbl;
import com.google.android.gms.internal.play_billing.zzca;

public final class SubListView2 extends zzca {
    public final transient int length;
    public final transient int offset;
    public final zzca source;

    public SubListView2(zzca source, int i, int i2) {
        this.source = source;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final Object get(int i) {
        // The index is passed to zzbl.zza with the length before the lookup. With offset 3 and
        // length 4, get(2) reads source index 5.
        zzbl.zza(i, this.length, "index");
        return this.source.get(i + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final int zzb() {
        return this.source.zzc() + this.offset + this.length;
    }

    @Override
    public final int zzc() {
        return this.source.zzc() + this.offset;
    }

    @Override
    public final boolean zzf() {
        return true;
    }

    @Override
    public final Object[] zzg() {
        return this.source.zzg();
    }

    @Override
    public final zzca subList(int i, int i2) {
        // Nested windows are taken directly on the source with shifted bounds, so views never
        // chain. With offset 3, subList(1, 3) becomes source.subList(4, 6).
        zzbl.zzd(i, i2, this.length);
        int i3 = this.offset;
        return this.source.subList(i + i3, i2 + i3);
    }
}
