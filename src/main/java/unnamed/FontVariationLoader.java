/*
 * Applies a font-variation-settings string to a TextView by deriving a variant Typeface and
 * passing it to the callback. Results are cached in TypefaceCache.cache under the base typeface,
 * the caller's string and the system font-weight adjustment. On a cache miss, the shared
 * TypefaceCache.paint builds the typeface. First, though, every wght axis is shifted by the
 * adjustment, or a wght axis of 400 plus the adjustment is added, with the weight clamped to
 * 1–1000. After a success, appliedTypeface is compared on the next call to detect outside changes
 * to the view's paint.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.fonts.FontVariationAxis;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.core.util.Consumer;

import java.util.Objects;

public final class FontVariationLoader {

    public final Consumer callback;
    public final TextView textView;
    public String fontVariationSettings;
    public Typeface baseTypeface;
    public Typeface appliedTypeface;

    public FontVariationLoader(TextView textView, Consumer callback) {
        this.textView = textView;
        this.callback = callback;
    }

    /**
     * Returns true once a typeface has been found or built and handed to the callback. Returns
     * false when the paint rejects the settings; then no field changes and the callback isn't
     * called.
     */
    public boolean applyFontVariationSettings(String coordinates) {
        String settings = coordinates;
        Typeface base = baseTypeface;
        Paint textPaint = textView.getPaint();
        // A paint typeface that differs from the one this loader last applied means something else
        // replaced it. That typeface then becomes the base instead of baseTypeface.
        if (appliedTypeface != textPaint.getTypeface()) {
            Log.w(
                    "FontVarSettings",
                    "getPaint().getTypeface() changed unexpectedly. "
                            + "App code should not modify the result of getPaint().");
            base = textPaint.getTypeface();
        }

        int weightAdjustment = 0;
        // fontWeightAdjustment exists only from Android 12 (API 31). Older versions keep an
        // adjustment of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int rawAdjustment =
                    textView.getContext()
                            .getResources()
                            .getConfiguration()
                            .fontWeightAdjustment;
            // An undefined adjustment is treated as unmodified (0)
            if (rawAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED) {
                weightAdjustment = rawAdjustment;
            }
        }

        if (weightAdjustment == Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED) {
            // An undefined adjustment is treated as unmodified (0).
            weightAdjustment = 0;
        }

        // The key uses the caller's unadjusted string, so the same string under a different system
        // adjustment gets its own cache entry.
        FontKey key = new FontKey(base, coordinates, weightAdjustment);
        LruCache cache = TypefaceCache.cache;
        Typeface resultTypeface = (Typeface) cache.get(key);

        if (resultTypeface == null) {
            Paint paint = TypefaceCache.paint; // Use the shared Paint object.
            // The shared Paint is created lazily and reused on later misses. The code below resets
            // its settings state before using it.
            if (paint == null) {
                paint = new Paint();
                TypefaceCache.paint = paint;
            }

            if (weightAdjustment != 0) {
                FontVariationAxis[] axes;
                // An empty or null string means no axes, so a non-zero adjustment still produces a
                // lone wght axis.
                if (TextUtils.isEmpty(coordinates)) {
                    axes = new FontVariationAxis[0];
                } else {
                    axes = FontVariationAxis.fromFontVariationSettings(coordinates);
                }

                // Settings that cannot be parsed are passed on unchanged.
                if (axes != null) {

                    // Adjust the weight of every wght axis.
                    boolean hasWeightAxis = false;
                    for (int i = 0; i < axes.length; i++) {
                        FontVariationAxis axis = axes[i];
                        if ("wght".equals(axis.getTag())) {
                            float newWeight = axis.getStyleValue() + weightAdjustment;
                            // For example, wght 700 with +400 gives 1100, which is clamped to
                            // 1000. wght 100 with −200 gives −100, which is raised to 1.
                            if (newWeight < 1.0F) {
                                newWeight = 1.0F;
                            } else {
                                newWeight =
                                        Math.min(
                                                newWeight,
                                                1000.0F);
                            }
                            axes[i] = new FontVariationAxis("wght", newWeight);
                            hasWeightAxis = true;
                        }
                    }

                    // If there is no wght axis, add wght axis explicitly to the array.
                    if (!hasWeightAxis) {
                        FontVariationAxis[] newAxes = new FontVariationAxis[axes.length + 1];
                        System.arraycopy(axes, 0, newAxes, 0, axes.length);
                        // 400 is used as the starting weight when the string has no wght axis. For
                        // example, "'opsz' 12" with +300 gains 'wght' 700.
                        float newWeight = 400 + weightAdjustment;
                        if (newWeight < 1.0F) {
                            newWeight = 1.0F;
                        } else {
                            newWeight =
                                    Math.min(newWeight, 1000.0F);
                        }
                        newAxes[axes.length] = new FontVariationAxis("wght", newWeight);
                        axes = newAxes;
                    }

                    settings = FontVariationAxis.toFontVariationSettings(axes);
                }
            }

            // Paint ignores a settings string equal to the one it already holds. Clearing first
            // forces the call below to rebuild from the new base typeface instead of keeping the
            // typeface derived from an earlier base.
            if (Objects.equals(paint.getFontVariationSettings(), settings)) {
                paint.setFontVariationSettings(null);
            }
            paint.setTypeface(base);
            // Paint returns false when none of the axes apply to the base font; nothing is cached
            // then.
            if (paint.setFontVariationSettings(settings)) {
                resultTypeface = paint.getTypeface(); // Collect resulting typeface
                cache.put(key, resultTypeface);
            }
        }

        if (resultTypeface != null) {
            appliedTypeface = resultTypeface;
            callback.accept(resultTypeface);
            // Records the caller's original string, not the weight-adjusted one.
            fontVariationSettings = coordinates;
            return true;
        }
        return false;
    }

}
