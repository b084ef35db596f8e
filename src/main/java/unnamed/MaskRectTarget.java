/*
 * Declares one callback that hands a RectF mask rectangle to an implementer.
 */
package unnamed;

import android.graphics.RectF;

public interface MaskRectTarget {
    void setMaskRectF(RectF rectF);
}
