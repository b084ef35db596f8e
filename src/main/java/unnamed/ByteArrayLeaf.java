/*
 * Byte-string node that views a slice of a shared byte array through an offset and a length
 * instead of copying it. Reads, sub-ranges, writes to an output sink and comparisons all add the
 * offset to the caller's index, so every derived leaf still points into the same array. Sub-ranges
 * return new leaves over that array, and equality against another array-backed string compares the
 * raw bytes directly.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzfg;
import com.google.android.gms.internal.play_billing.zzfp;
import com.google.android.gms.internal.play_billing.zzgv;

public final class ByteArrayLeaf extends AbstractBillingBase {
    public final byte[] bytes;
    public final int offset;
    public final int length;

    public ByteArrayLeaf(byte[] bArr, int i, int i2) {
        super();
        int j = i + i2;
        int length = bArr.length;
        // zzfp.zzj is given start, end and array length before any field is set; for example
        // offset 2 and length 3 on a 10-byte array pass 2, 5 and 10.
        zzfp.zzj(i, j, length);
        this.bytes = bArr;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final byte zza(int i) {
        // The index is relative to this slice: with offset 4, zza(0) reads bytes[4].
        return bytes[offset + i];
    }

    @Override
    public final int zzc(int i, int i2, int i3) {
        int j = offset;
        int l = zzgv.zzb(i, bytes, j, i3);
        return l;
    }

    @Override
    public final int zzd() {
        int i = length;
        return i;
    }

    @Override
    public final zzfp zze(int i, int i2) {
        // The value zzfp.zzj returns becomes the new leaf's length, and zero yields the shared
        // zzfp.zza instead of a new leaf. The new leaf starts at i plus this offset, so a slice of
        // a slice still indexes the original array.
        int i6 = zzfp.zzj(i, i2, length);
        if (i6 == 0) {
            return zzfp.zza;
        } else {
            return new ByteArrayLeaf(bytes, i + offset, i6);
        }
    }

    @Override
    public final void zzf(byte[] bArr, int i, int i2, int i3) {
        int j = offset;
        System.arraycopy(bytes, j, bArr, 0, i3);
    }

    @Override
    public final void zzg(zzfg zzfg) {
        ((ByteOutputSink) zzfg).write(bytes, offset, length);
    }

    @Override
    public final boolean zzh(zzfp other) {
        boolean isFull = other instanceof FullByteString;
        // Any other kind of string is handed the comparison with this leaf as its argument, so
        // that type decides how to compare.
        if (!isFull && !(other instanceof ByteArrayLeaf)) {
            return other.zzh(this);
        }
        int otherSize = other.zzd();
        int len = this.length;
        if (len > otherSize) {
            throw new IllegalArgumentException(
                    "Length too large: " + len + len);
        }
        if (len <= other.zzd()) {
            byte[] b1 = this.bytes;
            int l12 = this.offset;
            // Array-backed strings are compared byte by byte, from this leaf's offset and from the
            // other's own start, over this leaf's length.
            if (isFull) {
                byte[] b2 = ((FullByteString) other).bytes;
                return zzfp.zzl(b1, l12, b2, 0, len);
            }
            if (other instanceof ByteArrayLeaf) {
                ByteArrayLeaf leaf = (ByteArrayLeaf) other;
                return zzfp.zzl(b1, l12, leaf.bytes, leaf.offset, len);
            }
            return other.zze(0, len).equals(zze(l12, len + l12));
        }
        AppConstants.failRange(
                MiscHelpers.formatPair(len, other.zzd(),
                        "Ran off end of other: 0, ", ", "));
        return false;
    }
}
