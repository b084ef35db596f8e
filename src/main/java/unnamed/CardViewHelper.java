/*
 * Builds and keeps in step the background and foreground drawables of a MaterialCardView. The
 * constructor reads card attributes into cardShape and resolves the check-animation timings.
 * setShapeAppearance then pushes one shape to cardShape, foregroundShape and, once
 * createCheckedLayer has made it, checkedShape. Compat-padding insets come from the maximum
 * elevation plus getMaxCornerInset when shouldAddCornerPadding holds, and wrapForeground,
 * updateLayerInsets and updateContentPadding apply them. updateForeground switches between the
 * plain foreground shape and a lazily built ripple and checked-icon layer, depending on whether
 * the card, or the ancestor whose state it duplicates, is clickable; animateCheck fades the
 * checked icon.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.R;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.motion.MotionUtils;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearance;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class CardViewHelper {
    /**
     * r * (1 - COS_45) is how far a rounded corner's arc lies inside the square corner along each
     * axis at its 45-degree point.
     */
    public static final double COS_45 = Math.cos(Math.toRadians((double) 45.0f));
    /**
     * setCheckedIcon uses this when given null, and on API levels above 28 it is null itself.
     */
    public static final ColorDrawable TRANSPARENT_DRAWABLE = Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;
    /**
     * Base padding; updateContentPadding adds the corner inset to it on every side before handing
     * it to the card.
     */
    public final Rect contentBounds = new Rect();
    public MaterialShapeDrawable checkedShape;
    public final int checkDurationIn;
    public final int checkDurationOut;
    public final MaterialCardView cardView;
    public final MaterialShapeDrawable cardShape;
    public ColorStateList checkedIconTint;
    public ColorStateList rippleColor;
    public ValueAnimator checkAnimator;
    public final TimeInterpolator checkInterpolator;
    public int contentPadding;
    public ShapeAppearance shapeAppearance;
    public Drawable checkedIcon;
    public float cornerRadius;

    public Drawable foregroundDrawable;
    public RippleDrawable rippleDrawable;
    public LayerDrawable layerDrawable;
    public final MaterialShapeDrawable foregroundShape;
    /**
     * The non-animated path of animateCheck sets this to 1 for a shown icon and 0 for a hidden
     * one, and animated runs scale their duration by the distance still left from it.
     */
    public float checkedProgress;
    public int strokeWidth;
    public int gravity;
    public ColorStateList strokeColor;
    public int insetAmount;
    public boolean pressed;
    /**
     * While true, updateBackgroundAndForeground leaves the background alone.
     */
    public boolean dragged;

    public CardViewHelper(MaterialCardView materialCardView, AttributeSet attributeSet, int i, int i2) {
        dragged = false;
        checkedProgress = 0.0f;
        // -1 marks that no cardCornerRadius attribute was given; it is overwritten only when the
        // attribute exists.
        cornerRadius = -1.0f;
        cardView = materialCardView;
        // The styled attribute array must be recycled, which happens at the end of the constructor
        // after every read.
        TypedArray obtainStyledAttributes = materialCardView.getContext().obtainStyledAttributes(attributeSet, R.styleable.CardView, i, androidx.cardview.R.style.CardView);
        cardShape = new MaterialShapeDrawable(materialCardView.getContext(), attributeSet, i, i2);
        cardShape.initializeElevationOverlay(materialCardView.getContext());
        cardShape.setShadowColor(-12303292);
        com.google.android.material.shape.ShapeAppearanceModel.Builder toBuilder = cardShape.getShapeAppearanceModel().toBuilder();
        if (obtainStyledAttributes.hasValue(androidx.cardview.R.styleable.CardView_cardCornerRadius)) {
            cornerRadius = obtainStyledAttributes.getDimension(androidx.cardview.R.styleable.CardView_cardCornerRadius, 0.0f);
            toBuilder.setAllCornerSizes(cornerRadius);
        }
        // foregroundShape must exist before setShapeAppearance runs, because that method writes
        // into it; checkedShape is still null here and is skipped.
        foregroundShape = new MaterialShapeDrawable();
        setShapeAppearance(toBuilder.build());
        // The interpolator and both durations fall back to linear and 300 ms when the theme lacks
        // the motion attributes.
        checkInterpolator = MotionUtils.resolveThemeInterpolator(materialCardView.getContext(), com.google.android.material.R.attr.motionEasingLinearInterpolator, AnimationUtils.LINEAR_INTERPOLATOR);
        checkDurationIn = MotionUtils.resolveThemeDuration(materialCardView.getContext(), com.google.android.material.R.attr.motionDurationShort2, 300);
        checkDurationOut = MotionUtils.resolveThemeDuration(materialCardView.getContext(), com.google.android.material.R.attr.motionDurationShort1, 300);
        obtainStyledAttributes.recycle();
    }

    /**
     * Rounded corners give f * (1 - COS_45), so 10 px gives about 2.93; cut corners give f / 2, so
     * 10 px gives 5; any other treatment gives 0.
     */
    public static float cornerInset(CornerTreatment cornerTreatment, float f) {
        if (cornerTreatment instanceof RoundedCornerTreatment) {
            return (float) (((double) f) * ((double) 1.0f - COS_45));
        }
        if (cornerTreatment instanceof CutCornerTreatment) {
            return f / 2.0f;
        }
        return 0.0f;
    }

    /**
     * Takes the largest inset over every non-null model and all four corners, pairing each model's
     * corner treatment with cardShape's resolved size; 0 when no usable model exists.
     */
    public final float getMaxCornerInset() {
        float f = 0.0f;
        for (ShapeAppearanceModel shapeAppearanceModel : shapeAppearance.getShapeAppearanceModels()) {
            if (shapeAppearanceModel != null) {
                f = Math.max(f, Math.max(Math.max(cornerInset(shapeAppearanceModel.getTopLeftCorner(), cardShape.getTopLeftCornerResolvedSize()), cornerInset(shapeAppearanceModel.getTopRightCorner(), cardShape.getTopRightCornerResolvedSize())), Math.max(cornerInset(shapeAppearanceModel.getBottomRightCorner(), cardShape.getBottomRightCornerResolvedSize()), cornerInset(shapeAppearanceModel.getBottomLeftCorner(), cardShape.getBottomLeftCornerResolvedSize()))));
            }
        }
        return f;
    }

    /**
     * Built once, then reused: the ripple masks its feedback with checkedShape, which shares the
     * card's shape appearance, and the stack is ripple, foreground shape, then checked icon.
     */
    public final LayerDrawable createCheckedLayer() {
        if (rippleDrawable == null) {
            checkedShape = new MaterialShapeDrawable(shapeAppearance);
            rippleDrawable = new RippleDrawable(rippleColor, null, checkedShape);
        }
        if (layerDrawable == null) {
            final Drawable[] drawableArr = {this.rippleDrawable, foregroundShape, checkedIcon};
            layerDrawable = new LayerDrawable(drawableArr);
            FocusRingDrawable.layer(cardView.getContext(), layerDrawable, checkedShape);
            // Index 2 is the checked icon's slot in the array above; the id lets setCheckedIcon
            // replace it later.
            layerDrawable.setId(2, com.google.android.material.R.id.mtrl_card_checked_layer_id);
        }
        return layerDrawable;
    }

    /**
     * With compat padding the vertical inset is ceil(maxElevation * 1.5 + corner inset) and the
     * horizontal one ceil(maxElevation + corner inset), so elevation 4 without corner padding
     * gives 6 and 4; otherwise both are 0.
     */
    public final CardInsetDrawable wrapForeground(Drawable drawable) {
        int ceil;
        int ceil2;
        if (cardView.getUseCompatPadding()) {
            ceil = (int) Math.ceil(cardView.getMaxCardElevation() * 1.5f + (shouldAddCornerPadding() ? getMaxCornerInset() : 0.0f));
            ceil2 = (int) Math.ceil(cardView.getMaxCardElevation() + (shouldAddCornerPadding() ? getMaxCornerInset() : 0.0f));
        } else {
            ceil = 0;
            ceil2 = 0;
        }
        // The horizontal amount is passed first and third, the vertical amount second and fourth.
        return new CardInsetDrawable(drawable, ceil2, ceil, ceil2, ceil);
    }

    /**
     * Positions the checked-icon layer for a card of width i and height i2; does nothing until
     * createCheckedLayer has built the layer.
     */
    public final void updateLayerInsets(int i, int i2) {
        if (layerDrawable != null) {
            int verticalPadding;
            int horizontalPadding;
            if (cardView.getUseCompatPadding()) {
                // Twice the wrapForeground inset, because the padding covers both sides.
                verticalPadding = (int) Math.ceil((cardView.getMaxCardElevation() * 1.5f + (shouldAddCornerPadding() ? getMaxCornerInset() : 0.0f)) * 2.0f);
                horizontalPadding = (int) Math.ceil((cardView.getMaxCardElevation() + (shouldAddCornerPadding() ? getMaxCornerInset() : 0.0f)) * 2.0f);
            } else {
                verticalPadding = 0;
                horizontalPadding = 0;
            }
            // Each mask test needs every bit of its constant set in gravity, so a partial match
            // does not count.
            boolean alignEnd = (gravity & 8388613) == 8388613;
            boolean alignBottom = (gravity & 80) == 80;
            // With width 200, contentPadding 16, strokeWidth 2, horizontal padding 8 and no end
            // alignment, left is 16 and right is 200 - 16 - 2 - 8 = 174.
            int left = alignEnd ? i - contentPadding - strokeWidth - horizontalPadding : contentPadding;
            int bottom = alignBottom ? contentPadding : i2 - contentPadding - strokeWidth - verticalPadding;
            int right = alignEnd ? contentPadding : i - contentPadding - strokeWidth - horizontalPadding;
            int top = alignBottom ? i2 - contentPadding - strokeWidth - verticalPadding : contentPadding;
            // For layout direction 1 the left and right insets are swapped, so the icon keeps to
            // the same logical side.
            if (cardView.getLayoutDirection() == 1) {
                layerDrawable.setLayerInset(2, right, top, left, bottom);
            } else {
                layerDrawable.setLayerInset(2, left, top, right, bottom);
            }
        }
    }

    /**
     * z is the target checked state and z2 chooses animation; with no icon, nothing changes.
     */
    public final void animateCheck(boolean z, boolean z2) {
        Drawable drawable = checkedIcon;
        if (drawable != null) {
            float f = 1.0f;
            if (z2) {
                float f2;
                if (z) {
                    f2 = 1.0f;
                } else {
                    f2 = 0.0f;
                }
                // f is the share of the full fade still ahead, so checking from progress 0.25
                // leaves 0.75.
                if (z) {
                    f = 1.0f - checkedProgress;
                } else {
                    f = checkedProgress;
                }
                // The running animator is cancelled first, so two animations never drive the same
                // icon.
                ValueAnimator valueAnimator = checkAnimator;
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                    checkAnimator = null;
                }
                checkAnimator = ValueAnimator.ofFloat(new float[]{checkedProgress, f2});
                checkAnimator.addUpdateListener(new AnimationUpdateDispatcher(4, this));
                checkAnimator.setInterpolator(checkInterpolator);
                float duration;
                if (z) {
                    duration = checkDurationIn;
                } else {
                    duration = checkDurationOut;
                }
                // With a 300 ms check-in duration, a share of 0.75 gives 225 ms.
                checkAnimator.setDuration((long) (duration * f));
                checkAnimator.start();
                return;
            }
            // Without animation, the icon jumps straight to opaque or transparent.
            drawable.setAlpha(z ? 255 : 0);
            if (!z) {
                f = 0.0f;
            }
            checkedProgress = f;
        }
    }

    /**
     * Wrapping and mutating gives the icon its own state, so the tint does not alter other users
     * of the same drawable; the icon then snaps to the card's current checked state.
     */
    public final void setCheckedIcon(Drawable drawable) {
        if (drawable != null) {
            checkedIcon = DrawableCompat.wrap(drawable).mutate();
            checkedIcon.setTintList(checkedIconTint);
            animateCheck(cardView.isChecked(), false);
        } else {
            checkedIcon = TRANSPARENT_DRAWABLE;
        }
        // An existing layer gets the new icon in the slot tagged with the checked-layer id.
        LayerDrawable layerDrawable = this.layerDrawable;
        if (layerDrawable != null) {
            layerDrawable.setDrawableByLayerId(com.google.android.material.R.id.mtrl_card_checked_layer_id, checkedIcon);
        }
    }

    /**
     * Shadow bitmap drawing is enabled exactly when the new shape is not a plain rounded
     * rectangle.
     */
    public final void setShapeAppearance(ShapeAppearance shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        cardShape.setShapeAppearance(shapeAppearance);
        foregroundShape.setShapeAppearance(shapeAppearance);
        MaterialShapeDrawable materialShapeDrawable = checkedShape;
        if (materialShapeDrawable != null) {
            materialShapeDrawable.setShapeAppearance(shapeAppearance);
        }
        cardShape.setShadowBitmapDrawingEnable(!cardShape.isRoundRect());
    }

    /**
     * All three conditions must hold before the corner inset is added to compat padding.
     */
    public final boolean shouldAddCornerPadding() {
        if (cardView.getPreventCornerOverlap() && cardShape.isRoundRect() && cardView.getUseCompatPadding()) {
            return true;
        }
        return false;
    }

    /**
     * While a view duplicates its parent's state, the walk climbs upward, stopping at the first
     * parent that is not a View; that top view's clickability decides.
     */
    public final boolean isClickableCard() {
        View view;
        MaterialCardView materialCardView = cardView;
        if (materialCardView.isClickable()) {
            return true;
        }
        view = materialCardView;
        while (view.isDuplicateParentStateEnabled() && (view.getParent() instanceof View)) {
            view = (View) view.getParent();
        }
        return view.isClickable();
    }

    /**
     * The view is touched only when the chosen drawable differs from the previous one.
     */
    public final void updateForeground() {
        Drawable drawable;
        Drawable wrappedForeground = foregroundDrawable;
        if (isClickableCard()) {
            drawable = createCheckedLayer();
        } else {
            drawable = foregroundShape;
        }
        foregroundDrawable = drawable;
        if (wrappedForeground != drawable) {
            Drawable foreground = cardView.getForeground();
            // An existing InsetDrawable keeps its insets and only swaps its inner drawable.
            boolean z = foreground instanceof InsetDrawable;
            if (z) {
                ((InsetDrawable) foreground).setDrawable(drawable);
                return;
            }
            cardView.setForeground(wrapForeground(foregroundDrawable));
        }
    }

    public final void updateContentPadding() {
        int i;
        MaterialCardView materialCardView = cardView;
        // Shapes other than round rectangles need the corner inset whenever overlap prevention is
        // on, even without compat padding.
        if (materialCardView.getPreventCornerOverlap() && !cardShape.isRoundRect()) {
            i = 1;
        } else {
            i = 0;
        }
        float maxCornerInset;
        if (i != 0 || shouldAddCornerPadding()) {
            maxCornerInset = getMaxCornerInset();
        } else {
            maxCornerInset = 0.0f;
        }
        float f2;
        // The part of the card radius that compat mode already covers is subtracted, so a 10 px
        // rounded corner with a 10 px card radius gives 2.93 - 2.93 = 0.
        if (materialCardView.getPreventCornerOverlap() && materialCardView.getUseCompatPadding()) {
            f2 = (float) ((double) materialCardView.getCardViewRadius() * ((double) 1.0f - COS_45));
        } else {
            f2 = 0.0f;
        }
        // The cast truncates toward zero, and the result is negative when the radius term is
        // larger.
        i = (int) (maxCornerInset - f2);
        Rect rect = contentBounds;
        materialCardView.setAncestorContentPadding(rect.left + i, rect.top + i, rect.right + i, rect.bottom + i);
    }

    /**
     * The foreground is always re-wrapped, so its insets follow the current padding.
     */
    public final void updateBackgroundAndForeground() {
        if (!dragged) {
            Drawable wrapForeground = wrapForeground(cardShape);
            cardView.setBackgroundInternal(wrapForeground);
        }
        cardView.setForeground(wrapForeground(foregroundDrawable));
    }
}
