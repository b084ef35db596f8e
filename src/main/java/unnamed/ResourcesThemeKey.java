/*
 * Value key pairing a Resources with a Theme: keys are equal when the resources are equal and the
 * themes are equal or both null, with a hash built from the same two fields.
 */
package unnamed;

import android.content.res.Resources;

import androidx.core.util.ObjectsCompat;

public final class ResourcesThemeKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourcesThemeKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ResourcesThemeKey other = (ResourcesThemeKey) obj;
        // resources must be non-null, since equals is called on it directly; theme may be null.
        return this.resources.equals(other.resources) && ObjectsCompat.equals(this.theme, other.theme);
    }

    @Override
    public final int hashCode() {
        return ObjectsCompat.hash(this.resources, this.theme);
    }
}
