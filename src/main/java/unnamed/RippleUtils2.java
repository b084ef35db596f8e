/*
 * Creates a bounded ripple for tap feedback, using a white oval shrunk by the same inset on every
 * side as the mask and the theme's colorControlHighlight as the ripple colour.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.appcompat.R;

import com.google.android.material.color.MaterialColors;

// Builds circular ripple drawables inset by the given amount
public abstract class RippleUtils2 {

    public static Drawable createRipple(Context context, int inset) {
        return buildRippleDrawable(context, inset);
    }

    @DoNotInline
    private static Drawable buildRippleDrawable(@NonNull Context context, @Px int inset) {
        GradientDrawable shape = new GradientDrawable();
        // RippleDrawable uses only the mask's alpha, so opaque white marks the whole oval as the
        // area the ripple may fill.
        shape.setColor(Color.WHITE);
        shape.setShape(GradientDrawable.OVAL);

        // E.g. an inset of 8px on a 48px square view leaves a 32px circle; on a non-square view
        // the oval becomes an ellipse.
        InsetDrawable mask = new InsetDrawable(shape, inset, inset, inset, inset);

        // Null content means nothing is drawn at rest; if the theme lacks colorControlHighlight
        // the colour falls back to transparent and no ripple shows.
        return new RippleDrawable(
                MaterialColors.getColorStateList(
                        context, R.attr.colorControlHighlight, ColorStateList.valueOf(Color.TRANSPARENT)),
                null,
                mask);
    }
}
