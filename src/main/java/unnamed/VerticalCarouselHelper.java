/*
 * Carousel orientation helper that works on the vertical axis and takes its spacing values from a
 * CarouselLayoutManager. It clips and offsets RectF masks against a boundary rectangle, builds
 * mask rectangles inset from both ends, moves children vertically, and lays children out inside
 * the left padding.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class VerticalCarouselHelper extends ViewLayoutHelper {
    public final CarouselLayoutManager layoutManager;

    @Override
    public final int getMode() {
        return 0;
    }

    @Override
    public final int getSize() {
        return 0;
    }

    public VerticalCarouselHelper(CarouselLayoutManager carouselLayoutManager) {
        super(1);
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final void transformRect(RectF rectF, RectF rectF2, RectF rectF3) {
        float f = rectF2.top;
        float f2 = rectF3.top;
        // When the second rectangle starts above the boundary's top but crosses it, the overlap is
        // added to the tops of the first rectangle and the boundary; for example, tops 10 and 30
        // give an overlap of 20.
        if (f < f2 && rectF2.bottom > f2) {
            float f3 = f2 - f;
            rectF.top += f3;
            rectF3.top += f3;
        }
        float f4 = rectF2.bottom;
        float f5 = rectF3.bottom;
        // When the second rectangle crosses the boundary's bottom, both the first and second
        // rectangles lose the overshoot from their bottoms, clamped so neither bottom moves above
        // its own top.
        if (f4 > f5 && rectF2.top < f5) {
            float f6 = f4 - f5;
            rectF.bottom = Math.max(rectF.bottom - f6, rectF.top);
            rectF2.bottom = Math.max(rectF2.bottom - f6, rectF2.top);
        }
    }

    @Override
    public final void inverseTransformRect(RectF rectF, RectF rectF2, RectF rectF3) {
        // A second rectangle entirely above the boundary collapses the first to an empty band:
        // bottom 12.4 becomes 11, and a top of 15 is pulled down to 11.
        if (rectF2.bottom <= rectF3.top) {
            rectF.bottom = (float) Math.floor(rectF.bottom) - 1.0f;
            rectF.top = Math.min(rectF.top, rectF.bottom);
        }
        // A second rectangle entirely below the boundary collapses the first the same way from its
        // top, with ceil plus 1 and the bottom raised to match.
        if (rectF2.top >= rectF3.bottom) {
            rectF.top = (float) Math.ceil(rectF.top) + 1.0f;
            rectF.bottom = Math.max(rectF.top, rectF.bottom);
        }
    }

    @Override
    public final RectF createRectF(float f, float f2, float f3, float f4) {
        // The rectangle spans width f2, inset by f3 at both ends of a length f; for example, f =
        // 100, f2 = 50 and f3 = 10 give top 10 and bottom 90. The fourth argument is not used.
        return new RectF(0.0f, f3, f2, f - f3);
    }

    @Override
    public final void getDecoratedBounds(View view, float f, float f2, Rect rect) {
        // The view moves so that rect.top + f lands on f2, and the offset is truncated to an int:
        // rect.top 20, f 5 and f2 40 give an offset of 15.
        view.offsetTopAndBottom(
                (int) (f2 - (((float) rect.top) + f)));
    }

    @Override
    public final int getStartPadding() {
        return this.layoutManager.getHeight();
    }

    @Override
    public final int getEndPadding() {
        return this.layoutManager.getPaddingLeft();
    }

    @Override
    public final int getTotalSpace() {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        return carouselLayoutManager.getWidth() - carouselLayoutManager.getPaddingRight();
    }

    @Override
    public final void measureChild(View view, int i, int i2) {
        int f = layoutManager.getPaddingLeft();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Positions rather than measures: the child spans i to i2 vertically, and horizontally
        // runs from the left padding across its margins plus its decorated width; padding 8,
        // margins 4 and 4 and width 100 give a right edge of 116.
        this.layoutManager.layoutDecoratedWithMargins(view, f, i, layoutParams.leftMargin + layoutManager.getDecoratedMeasuredWidth(view) + layoutParams.rightMargin + f, i2);
    }
}
