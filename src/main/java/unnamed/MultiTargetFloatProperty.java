/*
 * Adapts four kinds of animation target to one float property, with propertyType fixed at
 * construction choosing the getter and setter pair. Type 0 drives a DeterminateDrawable's
 * indicator fraction scaled by 10000, type 1 reads field c and calls a on a loading indicator
 * class, type 2 a MaterialButton's displayed width increase, and any other value a View's layout
 * width in pixels. For each type getValue and setValue use the same scale.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.DeterminateDrawable;

public final class MultiTargetFloatProperty extends FloatPropertyCompat {
    public final int propertyType;
    /**
     * Always selects the View width path, registered under the name width.
     */
    public MultiTargetFloatProperty(WidthAnimationHost host) {
        super("width");
        propertyType = 3;
    }
    public MultiTargetFloatProperty(String string, int n) {
        super(string);
        this.propertyType = n;
    }

    @Override
    public final float getValue(Object object) {
        // A target not of the class for its type throws ClassCastException from Class.cast.
        switch (propertyType) {
            case 0: {
                // Indicator fraction is exposed on a 0..10000 scale
                return DeterminateDrawable.class.cast(object).getIndicatorFraction() * 10000.0f;
            }
            case 1: {
                return com.google.android.material.loadingindicator.b.class.cast(object).c;
            }
            case 2: {
                return MaterialButton.class.cast(object).getDisplayedWidthIncrease();
            }
            default: {
                return View.class.cast(object).getWidth();
            }
        }
    }

    @Override
    public final void setValue(Object object, float f) {
        switch (propertyType) {
            case 0: {
                DeterminateDrawable determinateDrawable = DeterminateDrawable.class.cast(object);
                determinateDrawable.setIndicatorFraction(f / 10000.0f);
                // The cast truncates toward zero: a fraction of 0.12345 arrives as 1234.
                determinateDrawable.maybeStartAmplitudeAnimator((int)f);
                return;
            }
            case 1: {
                com.google.android.material.loadingindicator.b.class.cast(object).a(f);
                return;
            }
            case 2: {
                MaterialButton.class.cast(object).setDisplayedWidthIncrease(f);
                return;
            }
            default: {
                View view = View.class.cast(object);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Truncated to whole pixels, so 120.9 becomes 120; setting the params again makes
                // the view lay out anew.
                layoutParams.width = (int)f;
                view.setLayoutParams(layoutParams);
            }
        }
    }
}
