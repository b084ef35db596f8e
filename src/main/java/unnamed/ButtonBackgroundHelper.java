/*
 * Builds and keeps up to date the background of a MaterialButton. The background is a
 * RippleDrawable whose content is an InsetDrawable around a two-layer LayerDrawable: a
 * surface-colour stroke sits under the tinted, stroked background shape. A third shape drawable
 * serves as the ripple mask. Callers set the public fields (shape appearance, insets, tint,
 * stroke, ripple colour, corner spring, elevation), then call createBackground to rebuild
 * everything, or call updateShape and updateStroke to push new values into the existing layers.
 * getMaterialShapeDrawable reaches back into that fixed layer structure, so every method that
 * reads the layers depends on createBackground having built them first.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.dynamicanimation.animation.SpringForce;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearance;
import com.google.android.material.shape.Shapeable;

public final class ButtonBackgroundHelper {

    public final MaterialButton materialButton;
    public ShapeAppearance shapeAppearance;
    /**
     * Applied to every shape drawable built here and reapplied by updateShape; null leaves each
     * drawable with its own default.
     */
    public SpringForce cornerSpringForce;
    public MaterialShapeDrawable.OnCornerSizeChangeListener onCornerSizeChangeListener;
    /**
     * Inset distances in pixels handed to the InsetDrawable; setInsets also shifts the button
     * padding by how much they change.
     */
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    public int cornerRadius;
    public int strokeWidth;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTint;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    /**
     * Opaque shape used as the ripple mask, which limits the ripple to the button outline;
     * updateShape reshapes it in place.
     */
    public MaterialShapeDrawable maskDrawable;
    /**
     * When true, the bottom layer strokes in the theme's colorSurface; when false its stroke
     * colour is 0, fully transparent, so only the background layer's stroke shows.
     */
    public boolean shouldDrawSurfaceColorStroke = false;
    /**
     * Set when the button's background has been replaced; setInsets then only adjusts padding and
     * does not rebuild the helper's drawable.
     */
    public boolean backgroundOverwritten = false;
    public boolean cornerRadiusSet = false;
    public boolean checkable;
    public boolean toggleCheckedStateOnClick = true;
    public RippleDrawable rippleDrawable;
    /**
     * Pushed to the background layer each time createBackground builds it.
     */
    public int elevation;

    public ButtonBackgroundHelper(MaterialButton materialButton, ShapeAppearance shapeAppearance) {
        this.materialButton = materialButton;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * Returns the background shape for false or the surface-colour stroke shape for true by
     * unwrapping ripple layer 0, its InsetDrawable and the LayerDrawable inside. It returns null
     * while rippleDrawable is null or empty, and the casts hold only for the structure
     * createBackground builds.
     */
    public final MaterialShapeDrawable getMaterialShapeDrawable(boolean surfaceColorStroke) {
        LayerDrawable rippleDrawable = this.rippleDrawable;
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        // Layer 0 holds the surface colour stroke, layer 1 the background itself
        return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surfaceColorStroke ? 1 : 0);
    }

    /**
     * Stores the new insets, rebuilds the background unless it was overwritten, and shifts each
     * padding by the inset change so content keeps its distance from the visible background. For
     * example, top padding 10, old top inset 4 and new top inset 6 give top padding 12. Left and
     * right insets adjust start and end padding.
     */
    public final void setInsets(int insetLeft, int insetTop, int insetRight, int insetBottom) {
        // Padding is read before createBackground runs, so the deltas are added to the values
        // present before the rebuild.
        int paddingStart = this.materialButton.getPaddingStart();
        int paddingTop = this.materialButton.getPaddingTop();
        int paddingEnd = this.materialButton.getPaddingEnd();
        int paddingBottom = this.materialButton.getPaddingBottom();
        int oldInsetLeft = this.insetLeft;
        int oldInsetTop = this.insetTop;
        int oldInsetRight = this.insetRight;
        int oldInsetBottom = this.insetBottom;
        this.insetLeft = insetLeft;
        this.insetTop = insetTop;
        this.insetRight = insetRight;
        this.insetBottom = insetBottom;
        if (!this.backgroundOverwritten) {
            createBackground();
        }
        this.materialButton.setPaddingRelative(paddingStart + insetLeft - oldInsetLeft, paddingTop + insetTop - oldInsetTop, paddingEnd + insetRight - oldInsetRight, paddingBottom + insetBottom - oldInsetBottom);
    }

    /**
     * Rebuilds all three shape drawables from the current fields and installs a new RippleDrawable
     * as the button's internal background. The earlier drawables are dropped, so anything set
     * directly on them is lost.
     */
    public final void createBackground() {
        MaterialShapeDrawable backgroundDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        if (this.cornerSpringForce != null) {
            backgroundDrawable.setCornerSpringForce(this.cornerSpringForce);
        }
        // Only the background layer gets the corner-size listener; the stroke and mask drawables
        // do not.
        if (this.onCornerSizeChangeListener != null) {
            backgroundDrawable.setOnCornerSizeChangeListener(this.onCornerSizeChangeListener);
        }
        final Context context = this.materialButton.getContext();
        backgroundDrawable.initializeElevationOverlay(context);
        backgroundDrawable.setTintList(this.backgroundTint);
        // A null tint mode keeps the drawable's default mode.
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            backgroundDrawable.setTintMode(mode);
        }
        backgroundDrawable.setStroke(this.strokeWidth, this.strokeColor);
        MaterialShapeDrawable surfaceColorStrokeDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        if (this.cornerSpringForce != null) {
            surfaceColorStrokeDrawable.setCornerSpringForce(this.cornerSpringForce);
        }
        // Tint 0 leaves this layer's fill transparent, so it contributes only its stroke.
        surfaceColorStrokeDrawable.setTint(0);
        surfaceColorStrokeDrawable.setStroke(this.strokeWidth, this.shouldDrawSurfaceColorStroke ? MaterialColors.getColor(this.materialButton, R.attr.colorSurface) : 0);
        this.maskDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        if (this.cornerSpringForce != null) {
            this.maskDrawable.setCornerSpringForce(this.cornerSpringForce);
        }
        // Tint -1 makes the mask fully opaque, so the ripple covers the whole shape.
        this.maskDrawable.setTint(-1);
        ColorStateList sanitizedRippleColor = RippleUtils.sanitizeRippleDrawableColor(this.rippleColor);
        // Order matters: index 0 is the stroke layer and index 1 the background, matching the
        // indices getMaterialShapeDrawable reads.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{surfaceColorStrokeDrawable, backgroundDrawable});
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        this.rippleDrawable = new RippleDrawable(sanitizedRippleColor, insetDrawable, this.maskDrawable);
        // Adds the focus ring before the ripple is installed; the ring is found again below
        // through the button's background.
        FocusRingDrawable.layer(context, this.rippleDrawable);
        this.materialButton.setInternalBackground(this.rippleDrawable);
        // Elevation and the button's current drawable state go only to the background layer, so it
        // matches the button at once instead of waiting for the next state change.
        MaterialShapeDrawable shapeDrawable = getMaterialShapeDrawable(false);
        if (shapeDrawable != null) {
            shapeDrawable.setElevation(this.elevation);
            shapeDrawable.setState(this.materialButton.getDrawableState());
        }
        // Links the focus ring to the background shape so it follows the same outline; skipped
        // when no ring is found.
        FocusRingDrawable focusRingDrawable = FocusRingDrawable.find(this.materialButton.getBackground());
        if (focusRingDrawable != null) {
            focusRingDrawable.setFocusRingMaterialShapeDrawable(shapeDrawable);
        }
    }

    /**
     * Pushes the current shapeAppearance and corner spring into the existing background, stroke
     * and mask drawables without rebuilding them. Layers that do not exist yet are skipped.
     */
    public final void updateShape() {
        MaterialShapeDrawable backgroundDrawable = getMaterialShapeDrawable(false);
        if (backgroundDrawable != null) {
            backgroundDrawable.setShapeAppearance(this.shapeAppearance);
            if (this.cornerSpringForce != null) {
                backgroundDrawable.setCornerSpringForce(this.cornerSpringForce);
            }
        }
        MaterialShapeDrawable surfaceColorStrokeDrawable = getMaterialShapeDrawable(true);
        if (surfaceColorStrokeDrawable != null) {
            surfaceColorStrokeDrawable.setShapeAppearance(this.shapeAppearance);
            if (this.cornerSpringForce != null) {
                surfaceColorStrokeDrawable.setCornerSpringForce(this.cornerSpringForce);
            }
        }
        Shapeable maskShapeable = null;
        if (this.rippleDrawable != null) {
            // RippleDrawable registers its mask layer under android.R.id.mask, so this finds the
            // mask without relying on a layer index.
            Drawable mask = this.rippleDrawable.findDrawableByLayerId(android.R.id.mask);
            if (mask instanceof Shapeable) {
                maskShapeable = (Shapeable) mask;
            }
        }
        if (maskShapeable != null) {
            if (maskShapeable instanceof MaterialShapeDrawable) {
                MaterialShapeDrawable maskShapeDrawable = (MaterialShapeDrawable) maskShapeable;
                maskShapeDrawable.setShapeAppearance(this.shapeAppearance);
                if (this.cornerSpringForce != null) {
                    maskShapeDrawable.setCornerSpringForce(this.cornerSpringForce);
                }
            } else {
                // A mask that is Shapeable but not a MaterialShapeDrawable takes only the
                // appearance's default shape and no spring.
                maskShapeable.setShapeAppearanceModel(this.shapeAppearance.getDefaultShape());
            }
        }
    }

    /**
     * Reapplies strokeWidth and strokeColor to the background, and colorSurface or a transparent
     * stroke to the stroke layer depending on shouldDrawSurfaceColorStroke. Both layers come from
     * the same LayerDrawable, so the stroke layer is updated only alongside the background.
     */
    public final void updateStroke() {
        MaterialShapeDrawable backgroundDrawable = getMaterialShapeDrawable(false);
        MaterialShapeDrawable surfaceColorStrokeDrawable = getMaterialShapeDrawable(true);
        if (backgroundDrawable != null) {
            backgroundDrawable.setStroke(this.strokeWidth, this.strokeColor);
            if (surfaceColorStrokeDrawable != null) {
                surfaceColorStrokeDrawable.setStroke(this.strokeWidth, this.shouldDrawSurfaceColorStroke ? MaterialColors.getColor(this.materialButton, R.attr.colorSurface) : 0);
            }
        }
    }
}
