/*
 * Declares an abstract subclass of zzp that adds only a public no-argument constructor.
 */
package unnamed;

import com.google.android.gms.internal.common.zzp;

public abstract class AbstractCommandTask extends zzp {
    public AbstractCommandTask() {
    }
}
