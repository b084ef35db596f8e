/*
 * Oscillator that writes its wave value into a custom ConstraintAttribute on a view; setCustom
 * must supply the attribute before setProperty runs.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.motion.utils.CustomSupport;
import androidx.constraintlayout.motion.utils.ViewOscillator;
import androidx.constraintlayout.widget.ConstraintAttribute;

public final class CustomAttributeOscillator extends ViewOscillator {
    /**
     * One-element buffer reused on each setProperty call, because the interpolation call takes an
     * array of values.
     */
    public final float[] values = new float[1];
    public ConstraintAttribute attribute;
    public CustomAttributeOscillator() {
    }
    @Override
    public final void setCustom(Object val) {
        this.attribute = (ConstraintAttribute) val;
    }
    @Override
    public final void setProperty(View view, float t) {
        this.values[0] = this.get(t);
        CustomSupport.setInterpolatedValue(this.attribute, view, this.values);
    }
}
