/*
 * Horizontal-axis helper for a carousel layout manager. It reports the manager's width,
 * padding-derived edges and a right-to-left aware origin, lays children out below the top padding,
 * and adjusts item rectangles against a bounding rectangle. transformRect trims rectangles that
 * overhang the bound, and inverseTransformRect pushes rectangles lying fully outside it by a whole
 * pixel. getDecoratedBounds shifts a view horizontally by an offset.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class HorizontalCarouselStrategy extends ViewLayoutHelper {
    public final CarouselLayoutManager layoutManager;

    public HorizontalCarouselStrategy(CarouselLayoutManager carouselLayoutManager) {
        super(0);
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final void transformRect(RectF rectF, RectF rectF2, RectF rectF3) {
        float f = rectF2.left;
        float f2 = rectF3.left;
        if (f < f2) {
            float f3 = rectF2.right;
            if (f3 > f2) {
                float f4 = f2 - f;
                rectF.left = f4 + rectF.left;
                rectF2.left = f4 + rectF2.left;
            }
        }
        float f5 = rectF2.right;
        float f6 = rectF3.right;
        if (f5 > f6) {
            float f7 = rectF2.left;
            if (f7 < f6) {
                float f8 = f5 - f6;
                rectF.right = Math.max(rectF.right - f8, rectF.left);
                rectF2.right = Math.max(rectF2.right - f8, rectF2.left);
            }
        }
    }

    @Override
    public final RectF createRectF(float f, float f2, float f3, float f4) {
        // The rectangle spans f3 to f2 - f3 horizontally and 0 to f vertically; for example, (100,
        // 300, 20, any) gives left 20, top 0, right 280, bottom 100.
        return new RectF(f3, 0.0f, f2 - f3, f);
    }

    @Override
    public final int getStartPadding() {
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        // Returns the lower edge of the content area, which is the height minus the bottom
        // padding.
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public final int getEndPadding() {
        return 0;
    }

    @Override
    public final int getTotalSpace() {
        return this.layoutManager.getWidth();
    }

    @Override
    public final int getMode() {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        if (carouselLayoutManager.isLayoutRtl()) {
            // In right-to-left layouts the origin is the full width; otherwise it is 0.
            return carouselLayoutManager.getWidth();
        }
        return 0;
    }

    @Override
    public final int getSize() {
        return this.layoutManager.getPaddingTop();
    }

    @Override
    public final void measureChild(View view, int i, int i2) {
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        int paddingTop = layoutManager.getPaddingTop();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The child is placed between horizontal positions i and i2, starting at the top padding
        // and spanning its decorated height plus its top and bottom margins.
        layoutManager.layoutDecoratedWithMargins(view, i, paddingTop, i2, layoutManager.getDecoratedMeasuredHeight(view) + layoutParams.topMargin + layoutParams.bottomMargin + paddingTop);
    }

    @Override
    public final void inverseTransformRect(RectF rectF, RectF rectF2, RectF rectF3) {
        // If rectF2 lies wholly left of rectF3, rectF.right becomes its floor minus 1 and left is
        // clamped not to exceed it, so a right of 12.4 becomes 11. If rectF2 lies wholly right,
        // rectF.left becomes its ceiling plus 1 and right is raised to at least that.
        float f = rectF2.right;
        float f2 = rectF3.left;
        if (f <= f2) {
            float f3 = (float) Math.floor(rectF.right);
            rectF.right = f3 - 1.0f;
            float f4 = f3 - 1.0f;
            rectF.left = Math.min(rectF.left, f4);
        }
        if (rectF2.left >= rectF3.right) {
            float f5 = (float) Math.ceil(rectF.left);
            rectF.left = f5 + 1.0f;
            float f6 = f5 + 1.0f;
            rectF.right = Math.max(f6, rectF.right);
        }
    }

    @Override
    public final void getDecoratedBounds(View view, float f, float f2, Rect rect) {
        // Shifts the view by f2 - (rect.left + f); for example, f = 5, rect.left = 10 and f2 = 40
        // move it 25 pixels right.
        view.offsetLeftAndRight((int) (f2 - (rect.left + f)));
    }
}
