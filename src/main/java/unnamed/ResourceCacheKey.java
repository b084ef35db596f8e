/*
 * Holds a ColorStateList together with the configuration and the theme hash it was created for.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

 public final class ResourceCacheKey {
    public final ColorStateList colorStates;
    public final Configuration configuration;
    public final int themeHash;

    public ResourceCacheKey(ColorStateList csl, Configuration config, Resources.Theme theme) {
        colorStates = csl;
        configuration = config;
        // A null theme is stored as hash 0.
        themeHash = theme == null ? 0 : theme.hashCode();
    }

}
