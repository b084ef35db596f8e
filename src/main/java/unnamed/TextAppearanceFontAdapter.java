/*
 * Applies the result of a font load to a TextAppearance. On success it stores the loaded typeface
 * restyled with the appearance's text style; on failure it only marks the font resolved. Both
 * paths then notify the wrapped callback.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class TextAppearanceFontAdapter extends ResourcesCompat.FontCallback {
    public final TextAppearance appearance;
    public final TextAppearanceFontCallback callback;

    public TextAppearanceFontAdapter(final TextAppearance appearance, final TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(final int value) {
        // fontResolved is set before the callback runs on both paths, so the callback always sees
        // the appearance as resolved.
        appearance.fontResolved = true;
        callback.onFontRetrievalFailed(value);
    }

    @Override
    public final void onFontRetrieved(final Typeface typeface) {
        appearance.font = Typeface.create(typeface, appearance.textStyle);
        appearance.fontResolved = true;
        callback.onFontRetrieved(appearance.font, false);
    }
}
