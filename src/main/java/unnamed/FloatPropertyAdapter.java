/*
 * Presents either a FloatValueHolder or a platform FloatProperty as a FloatPropertyCompat, so both
 * can drive a dynamic animation. The constructor used sets mode, and each access casts target to
 * the matching type.
 */
package unnamed;

import android.util.FloatProperty;

import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.FloatValueHolder;

public final class FloatPropertyAdapter extends FloatPropertyCompat {
    public final Object target;
    public final int mode;

    /**
     * Mode 0 ignores the object passed to getValue and setValue and always reads or writes the
     * holder.
     */
    public FloatPropertyAdapter(FloatValueHolder floatValueHolder) {
        super("FloatValueHolder");
        mode = 0;
        target = floatValueHolder;
    }

    /**
     * Mode 1 forwards to the platform property on the object the animation passes in.
     */
    public FloatPropertyAdapter(String name, FloatProperty impl) {
        super(name);
        mode = 1;
        target = impl;
    }

    @Override
    public final float getValue(Object object) {
        int n = mode;
        Object object2 = target;
        switch (n) {
            default: {
                // The platform property returns a boxed Float, which is unboxed here; a null value
                // would throw.
                return ((Float)((FloatProperty)object2).get(object)).floatValue();
            }
            case 0: 
        }
        return ((FloatValueHolder)object2).getValue();
    }

    @Override
    public final void setValue(Object object, float f) {
        int n = mode;
        Object object2 = target;
        // Mode 0 falls through to the holder write after the switch, and any other mode writes
        // through the property.
        switch (n) {
            default: {
                ((FloatProperty)object2).setValue(object, f);
                return;
            }
            case 0: 
        }
        ((FloatValueHolder)object2).setValue(f);
    }
}
