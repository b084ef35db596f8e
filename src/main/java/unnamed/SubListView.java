/*
 * A window of length entries that starts at offset inside a backing list. get checks the index
 * against length and then shifts it by offset. zzb shares the backing array, and zzc and zzd shift
 * the backing's zzc by offset, and by offset plus length.
 */
package unnamed;

import com.google.android.gms.internal.location.zzeo;
import com.google.android.gms.internal.location.zzeu;

/**
 * A view of a sublist of a {@link zzeu}.
 */
public final class SubListView extends zzeu {

    public final zzeu backing;

    public final transient int offset;

    public final transient int length;

    public SubListView(zzeu backing, int offset, int length) {
        this.backing = backing;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public Object get(int index) {
        zzeo.zzb(index, this.length, "index");
        return this.backing.get(index + this.offset);
    }

    @Override
    public int size() {
        return this.length;
    }

    @Override
    public Object[] zzb() {
        return this.backing.zzb();
    }

    @Override
    public int zzc() {
        return this.backing.zzc() + this.offset;
    }

    @Override
    public int zzd() {
        return this.backing.zzc() + this.offset + this.length;
    }

    @Override
    public boolean zzf() {
        return true;
    }

    @Override
    public zzeu subList(int from, int to) {
        zzeo.zzd(from, to, this.length);
        // Delegates to the backing list, so nested views do not stack. Example: with offset 3,
        // subList(1, 4) becomes backing.subList(4, 7).
        return this.backing.subList(from + this.offset, to + this.offset);
    }
}
