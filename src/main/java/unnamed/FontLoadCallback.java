/*
 * Callback for an asynchronously loaded font that applies it to a TextView held through a weak
 * reference. On API 28 and later, a requested weight other than -1 and the italic bit of style are
 * built into the typeface first. The result is stored in target's field l and applied only when
 * target's flag n is set. A view attached to a window gets it through a posted runnable, and a
 * detached view gets it directly.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.core.content.res.ResourcesCompat;

import java.lang.ref.WeakReference;

public final class FontLoadCallback extends ResourcesCompat.FontCallback {
    public final androidx.appcompat.widget.m target;
    public final int fontWeight;
    public final int style;
    public final WeakReference viewRef;

    public FontLoadCallback(androidx.appcompat.widget.m target, int fontWeight, int style, WeakReference viewRef) {
        this.target = target;
        this.fontWeight = fontWeight;
        this.style = style;
        this.viewRef = viewRef;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 28) {
            int fontWeight = this.fontWeight;
            if (fontWeight != -1) {
                // Bit 2 of style is Typeface.ITALIC, so style 3 (bold italic) gives italic true
                // and style 1 gives false.
                typeface = PlatformApi.createTypeface(typeface, fontWeight, (this.style & 2) != 0);
            }
        }

        androidx.appcompat.widget.m target = this.target;
        if (target.n) {
            target.l = typeface;
            // The view may have been collected while the font loaded. In that case only l is
            // updated.
            TextView textView = (TextView) this.viewRef.get();
            if (textView != null) {
                boolean attached = textView.isAttachedToWindow();
                int textStyle = target.j;
                // For an attached view the change is posted to the view's message queue rather
                // than applied here.
                if (attached) {
                    textView.post(new SetTypefaceRunnable(textView, typeface, textStyle, 0));
                } else {
                    LruCache cache = TypefaceCache.cache;
                    String fontVariationSettings = textView.getFontVariationSettings();
                    // When the view has variation settings, they are set to null around
                    // setTypeface and put back afterwards. Views without settings skip both calls.
                    if (!TextUtils.isEmpty(fontVariationSettings)) {
                        TypefaceCache.setFontVariationSettings(textView, null);
                    }
                    textView.setTypeface(typeface, textStyle);
                    if (!TextUtils.isEmpty(fontVariationSettings)) {
                        TypefaceCache.setFontVariationSettings(textView, fontVariationSettings);
                    }
                }
            }
        }
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
    }
}
