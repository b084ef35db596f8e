/*
 * Shared constant state for FocusRingDrawable, holding the ring's colors, sizes, shape, bounds and
 * state set; both newDrawable overloads build a FocusRingDrawable from this very state object. The
 * constructor either starts from defaults, when given null, or copies another state field by
 * field. The shape is rebuilt through its builder, bounds and the state-set array are copied, and
 * the delegate is shared by reference. getChangingConfigurations merges the delegate's
 * configuration mask with this state's own.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.shape.ShapeAppearance;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.StateListShapeAppearanceModel;

import java.util.Arrays;

public final class FocusRingDrawableState extends Drawable.ConstantState {
    /**
     * Constant state of another drawable; it is null for a fresh state and shared, not copied, by
     * the copy constructor.
     */
    public Drawable.ConstantState delegate;

    public int changingConfigs;
    public boolean insetsEnabled;
    public int strokeColor;

    public boolean hasStroke;
    public int strokeWidth;
    public int fillColor;
    public int rippleColor;
    public int focusColor;
    public float cornerSize;
    public int elevation;
    public float shadowRatio;
    public int maxWidth;
    public float alphaFactor;
    public int innerPadding;
    public float scaleFactor;
    public int minHeight;
    public float density;
    public int strokeAlpha;
    public ShapeAppearance shapeAppearance;
    public int outerPadding;
    public int tintColor;
    public Rect bounds;
    /**
     * Defaults to FocusRingDrawable.FOCUSED_STATE_SET; a copied state gets its own array.
     */
    public int[] stateSet;

    public FocusRingDrawableState(FocusRingDrawableState focusRingDrawableState) {
        // Numeric fields start at Integer.MIN_VALUE or Float.NaN, not 0, and a state built from
        // null keeps these values until something assigns them.
        this.changingConfigs = 0;
        this.insetsEnabled = false;
        this.strokeColor = Integer.MIN_VALUE;
        this.hasStroke = false;
        this.strokeWidth = Integer.MIN_VALUE;
        this.fillColor = Integer.MIN_VALUE;
        this.rippleColor = Integer.MIN_VALUE;
        this.focusColor = Integer.MIN_VALUE;
        this.cornerSize = Float.NaN;
        this.elevation = Integer.MIN_VALUE;
        this.shadowRatio = Float.NaN;
        this.maxWidth = Integer.MIN_VALUE;
        this.alphaFactor = Float.NaN;
        this.innerPadding = Integer.MIN_VALUE;
        this.scaleFactor = Float.NaN;
        this.minHeight = Integer.MIN_VALUE;
        this.density = Float.NaN;
        this.strokeAlpha = Integer.MIN_VALUE;
        this.shapeAppearance = null;
        this.outerPadding = Integer.MIN_VALUE;
        this.tintColor = Integer.MIN_VALUE;
        this.bounds = null;
        this.stateSet = FocusRingDrawable.FOCUSED_STATE_SET;
        // With a source state, each plain field overwrites its default; shapeAppearance, bounds
        // and stateSet are handled separately below.
        if (focusRingDrawableState != null) {
            this.delegate = focusRingDrawableState.delegate;
            this.changingConfigs = focusRingDrawableState.changingConfigs;
            this.insetsEnabled = focusRingDrawableState.insetsEnabled;
            this.strokeColor = focusRingDrawableState.strokeColor;
            this.hasStroke = focusRingDrawableState.hasStroke;
            this.strokeWidth = focusRingDrawableState.strokeWidth;
            this.fillColor = focusRingDrawableState.fillColor;
            this.rippleColor = focusRingDrawableState.rippleColor;
            this.focusColor = focusRingDrawableState.focusColor;
            this.cornerSize = focusRingDrawableState.cornerSize;
            this.elevation = focusRingDrawableState.elevation;
            this.shadowRatio = focusRingDrawableState.shadowRatio;
            this.maxWidth = focusRingDrawableState.maxWidth;
            this.alphaFactor = focusRingDrawableState.alphaFactor;
            this.innerPadding = focusRingDrawableState.innerPadding;
            this.scaleFactor = focusRingDrawableState.scaleFactor;
            this.minHeight = focusRingDrawableState.minHeight;
            this.density = focusRingDrawableState.density;
            this.strokeAlpha = focusRingDrawableState.strokeAlpha;
            this.outerPadding = focusRingDrawableState.outerPadding;
            this.tintColor = focusRingDrawableState.tintColor;
            ShapeAppearance shapeAppearance = focusRingDrawableState.shapeAppearance;
            // The two known shape models are rebuilt with toBuilder().build(); any other
            // ShapeAppearance implementation, or null, is kept as the same reference.
            if (shapeAppearance instanceof ShapeAppearanceModel) {
                this.shapeAppearance = ((ShapeAppearanceModel) shapeAppearance).toBuilder().build();
            } else if (shapeAppearance instanceof StateListShapeAppearanceModel) {
                this.shapeAppearance = ((StateListShapeAppearanceModel) shapeAppearance).toBuilder().build();
            } else {
                this.shapeAppearance = shapeAppearance;
            }
            Rect rect = focusRingDrawableState.bounds;
            // Null bounds stay null; otherwise a new Rect with the same edges is made.
            if (rect != null) {
                this.bounds = new Rect(focusRingDrawableState.bounds);
            }
            int[] states = focusRingDrawableState.stateSet;
            // The source stateSet must be non-null, since Arrays.copyOf on a null array throws
            // NullPointerException.
            this.stateSet = Arrays.copyOf(states, states.length);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        Drawable.ConstantState constantState = this.delegate;
        // Example: a delegate reporting 0x4 with changingConfigs 0x1 gives 0x5; with no delegate
        // only changingConfigs is returned.
        return (constantState != null ? constantState.getChangingConfigurations() : 0) | this.changingConfigs;
    }

    @Override
    public final Drawable newDrawable() {
        // Passes this state with no Resources and a null third argument; the overload below
        // differs only in the Resources it passes.
        return new FocusRingDrawable(this, null, null);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        return new FocusRingDrawable(this, resources, null);
    }
}
