/*
 * Value key that combines a typeface, a name and a style, and can serve as a map or set key
 * because equality and hashing both cover all three fields.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.Objects;

public final class FontKey {
    public final Typeface typeface;
    public final String name;
    public final int style;

    public FontKey(Typeface typeface, String name, int style) {
        this.typeface = typeface;
        this.name = name;
        this.style = style;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument or an object of another type fails here, so the cast below cannot fail.
        if (!(o instanceof FontKey)) {
            return false;
        }

        FontKey fontKey = (FontKey) o;
        return style == fontKey.style &&
                Objects.equals(typeface, fontKey.typeface) &&
                Objects.equals(name, fontKey.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[] {typeface, name, style});
    }
}
