/*
 * Holds a schema object, an info string and its objects, and decodes the leading chars of the info
 * string into the int flags that getSyntax reads.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzhr;

public final class MessageInfo {
    public final int flags;
    public final String info;
    public final Object[] objects;
    public final zzhr schema;

    public MessageInfo(zzhr messageInfoFactory, String info, Object[] objectsToBeCoded) {
        this.schema = messageInfoFactory;
        this.info = info;
        this.objects = objectsToBeCoded;
        // Flags are encoded as a variable-length sequence of 13-bit chars
        char charAt = info.charAt(0);
        // A first char below 55296 is the whole value; otherwise each char's low 13 bits go in at
        // rising 13-bit offsets until a char below 55296 ends the run, e.g. 55296 then 2 gives
        // 6144 | 16384 = 22528.
        if (charAt < 55296) {
            this.flags = charAt;
            return;
        }
        int i = charAt & 8191;
        int i2 = 1;
        int i3 = 13;
        while (true) {
            int i4 = i2 + 1;
            char charAt2 = info.charAt(i2);
            if (charAt2 >= 55296) {
                i |= (charAt2 & 8191) << i3;
                i3 += 13;
                i2 = i4;
            } else {
                this.flags = i | (charAt2 << i3);
                return;
            }
        }
    }

    public final int getSyntax() {
        int i = this.flags;
        // Bit 1 returns 1 whatever bit 4 holds; otherwise bit 4 gives 3, and its absence 2.
        if ((i & 1) != 0) {
            return 1;
        }
        return (i & 4) == 4 ? 3 : 2;
    }
}
