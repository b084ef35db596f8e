/*
 * Static helpers used by dialog and list code that keep no state: string joins, a small formula,
 * one-based code conversions, a case-insensitive name match, and view setters that also return new
 * LinearLayout.LayoutParams.
 */
package unnamed;

import java.util.Locale;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelin.core.DialogUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.ResString;

/**
 * Small shared string and arithmetic helpers.
 */
public final class LayoutParamsFactory {

    private LayoutParamsFactory() {
    }

    /**
     * Builder starting with the text; null starts empty.
     */
    public static StringBuilder builder(String text) {
        return new StringBuilder(text != null ? text : "");
    }

    public static String concat(String a, String b) {
        // Java concatenation writes a null argument as the text null, unlike builder, which starts
        // empty.
        return a + b;
    }

    public static String join(String a, String separator, String b) {
        return a + separator + b;
    }

    /**
     * (value - a * b) / divisor.
     */
    public static double subtractProductAndDivide(double a, double b, double value, double divisor) {
        // For example, a 2, b 3, value 10 and divisor 4 give (10 - 6) / 4 = 1.0; a zero divisor
        // gives infinity or NaN, as double arithmetic does.
        return (value - a * b) / divisor;
    }

    /**
     * sign + value + suffix, e.g. "+" "3" " " for a gain in dB.
     */
    public static StringBuilder concatSigned(String sign, String value, String suffix) {
        // Unlike builder, this throws NullPointerException from the StringBuilder constructor when
        // sign is null.
        return new StringBuilder(sign).append(value).append(suffix);
    }

    /**
     * Dialog title view from a string of the resource proxy.
     */
    public static void setTitle(IResourceProxy resourceProxy, ResString title, Context context, AlertDialog.Builder builder) {
        // The title is set as a custom view built by DialogUtils.dialogTitle, not as plain title
        // text.
        builder.setCustomTitle(DialogUtils.dialogTitle(context, resourceProxy.getString(title)));
    }

    /**
     * Sets the typeface and gives linear layout params of the given size.
     */
    public static LinearLayout.LayoutParams createLayoutParams(TextView textView, Typeface typeface, int width, int height) {
        textView.setTypeface(typeface);
        // The params are new and not attached to anything; the caller must apply them.
        return new LinearLayout.LayoutParams(width, height);
    }

    /**
     * Sets the orientation and gives linear layout params of the given size.
     */
    public static LinearLayout.LayoutParams create(LinearLayout layout, int orientation, int width, int height) {
        layout.setOrientation(orientation);
        return new LinearLayout.LayoutParams(width, height);
    }

    /**
     * Sets the typeface and gives linear layout params of the given size.
     */
    public static LinearLayout.LayoutParams withTypeface(TextView textView, Typeface typeface, int width, int height) {
        textView.setTypeface(typeface);
        return new LinearLayout.LayoutParams(width, height);
    }

    /**
     * Zero-based index of a one-based constant code (1 becomes 0).
     */
    public static int ordinal(int code) {
        // There is no range check: 0 gives -1.
        return code - 1;
    }

    /**
     * The one-based constant codes 1..count of a list of count choices (a spinner's positions).
     */
    public static int[] codes(int count) {
        // A count of 3 gives {1, 2, 3} and 0 gives an empty array; a negative count throws
        // NegativeArraySizeException.
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    /**
     * Whether the text, lowercased in the locale (null as empty), equals an already lowercased
     * text: the case-insensitive name match of the favourite, route and track lists.
     */
    public static boolean equalsLowerCase(String text, String lowerCase, Locale locale) {
        // lowerCase is compared exactly as given, so a mixed-case argument never matches, and a
        // null one gives false.
        return (text == null ? "" : text).toLowerCase(locale).equals(lowerCase);
    }
}
