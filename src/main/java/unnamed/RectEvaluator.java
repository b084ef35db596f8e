/*
 * Interpolates each edge of a Rect linearly between the start and end rectangles for animations.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public final class RectEvaluator implements TypeEvaluator {
    public Rect reusableRect;

    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float f, Object startValue, Object endValue) {
        Rect rect = (Rect) startValue;
        Rect rect2 = (Rect) endValue;
        int third = rect.left;
        // Each delta is cast to int, which truncates toward zero: a left edge moving from 0 to 10
        // at fraction 0.55 gives 5.
        int trd = (int) ((rect2.left - third) * f);
        int fourth = rect.top;
        int fth = (int) ((rect2.top - fourth) * f);
        int six = rect.right;
        int sev = (int) ((rect2.right - six) * f);
        int ei = rect.bottom;
        int nin = (int) ((rect2.bottom - ei) * f);
        // When reusableRect is set, it is overwritten and returned, so results returned earlier
        // change as well.
        Rect rect3 = this.reusableRect;
        if (rect3 == null) {
            return new Rect(trd + third, fth + fourth, sev + six, nin + ei);
        }
        rect3.set(trd + third, fth + fourth, sev + six, nin + ei);
        return rect3;
    }
}
