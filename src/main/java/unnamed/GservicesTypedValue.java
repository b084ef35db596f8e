/*
 * Holds a configuration value with a default and an integer type code. zza switches on that code
 * to treat the stored default as Boolean (0), Long (1), Integer (2) or Float (3), and as String
 * for any other code.
 */
package unnamed;

import com.google.android.gms.common.config.GservicesValue;
import com.google.android.gms.common.internal.Preconditions;

public final class GservicesTypedValue extends GservicesValue {

    public final int type;

    public GservicesTypedValue(Object obj, int i, String str) {
        super(str, obj);
        // Fixed at construction; it selects the branch that zza takes.
        this.type = i;
    }

    @Override
    public final Object zza(String str) {
        switch (this.type) {
            case 0:
                Preconditions.checkNotNull(null);
                Boolean bool = (Boolean) this.zzb;
                throw null;
            case 1:
                Preconditions.checkNotNull(null);
                Long l = (Long) this.zzb;
                throw null;
            case 2:
                Preconditions.checkNotNull(null);
                Integer num = (Integer) this.zzb;
                throw null;
            case 3:
                Preconditions.checkNotNull(null);
                Float f = (Float) this.zzb;
                throw null;
            default:
                break;
        }
        // Codes outside 0 to 3, including negative ones, fall through to the String branch.
        Preconditions.checkNotNull(null);
        String str2 = (String) this.zzb;
        throw null;
    }
}
