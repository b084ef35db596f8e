/*
 * Reports support when a system build property, read once through Build's hidden getLong by
 * reflection, is at least 40100, and caches the value after the first call.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public final class OneUiVersionCheck implements SupportChecker {
    public Long cachedVersion;

    @Override // unnamed.SupportChecker
    public final boolean isSupported() {
        if (this.cachedVersion == null) {
            try {
                Method declaredMethod = Build.class.getDeclaredMethod("getLong", String.class);
                declaredMethod.setAccessible(true);
                Long version = (Long) declaredMethod.invoke(null, "ro.build.version.oneui");
                // A missing value throws here so the fallback below is used
                version.longValue();
                this.cachedVersion = version;
            } catch (Exception unused) {
                // Any reflection or lookup failure caches -1, so later calls return false without
                // retrying.
                this.cachedVersion = -1L;
            }
        }
        return this.cachedVersion.longValue() >= 40100;
    }
}
