/*
 * Read-only window over another zzah list that shares the parent's elements without copying them.
 * Indexes are shifted by offset and checked against size. zzb, zzc and zzd report the parent's
 * backing array and the window's start and end positions within it.
 */
package unnamed;

import com.google.android.gms.internal.common.zzah;
import com.google.android.gms.internal.common.zzr;

public final class ImmutableSubList extends zzah {
  public final transient int offset;
  public final transient int size;
  public final zzah list;

  public ImmutableSubList(zzah parent, int offset, int size) {
    this.list = parent;
    this.offset = offset;
    this.size = size;
  }

  @Override
  public final Object get(int index) {
    // Checks index against size before shifting, so a read cannot reach parent elements outside
    // the window.
    zzr.zzb(index, this.size, "index");
    int offset = this.offset;
    return list.get(offset + index);
  }

  @Override
  public final int size() {
    return this.size;
  }

  @Override
  public final Object[] zzb() {
    return this.list.zzb();
  }

  @Override
  public final int zzc() {
    return list.zzc() + this.offset;
  }

  @Override
  public final int zzd() {
    // End equals the parent's start plus offset plus size. For example, parent start 2, offset 3
    // and size 4 give 9.
    return this.list.zzc() + this.offset + this.size;
  }

  @Override
  public final boolean zzf() {
    return true;
  }

  @Override
  public final zzah subList(int fromIndex, int toIndex) {
    zzr.zzd(fromIndex, toIndex, this.size);
    int offset = this.offset;
    // Nested sublists map straight onto the parent. For example, subList(1, 3) of a window at
    // offset 5 becomes parent.subList(6, 8).
    return this.list.subList(fromIndex + offset, toIndex + offset);
  }
}
