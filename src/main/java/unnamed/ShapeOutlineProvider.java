/*
 * Supplies a ShapeableImageView's outline from its shape appearance model, so the view's elevation
 * shadow follows that shape. getOutline returns early while no model is set, creates the view's
 * shadowDrawable from the model once and keeps it on the view, rounds the view's destination rect
 * into the reused bounds, and lets the drawable write the outline.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class ShapeOutlineProvider extends ViewOutlineProvider {

    /**
     * Reused on every getOutline call, so no Rect is allocated per outline pass.
     */
    public final Rect bounds = new Rect();
    public final ShapeableImageView view;

    public ShapeOutlineProvider(ShapeableImageView view) {
        this.view = view;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        if (this.view.shapeAppearanceModel == null) {
            return;
        }
        if (this.view.shadowDrawable == null) {
            this.view.shadowDrawable = new MaterialShapeDrawable((ShapeAppearanceModel) this.view.shapeAppearanceModel);
        }
        // round() rounds each float edge to the nearest int, e.g. 10.6 becomes 11, before the
        // bounds reach the drawable.
        this.view.destination.round(this.bounds);
        this.view.shadowDrawable.setBounds(this.bounds);
        this.view.shadowDrawable.getOutline(outline);
    }
}
