/*
 * Time-based cycle that drives one View property, chosen by propertyId, from the cycle value at
 * each frame.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.core.motion.utils.KeyCache;
import androidx.constraintlayout.motion.utils.ViewTimeCycle;

public final class ViewPropertyCycle extends ViewTimeCycle {
    public final int propertyId;

    /**
     * The id is fixed at construction, so one instance always animates the same property.
     */
    public ViewPropertyCycle(int i) {
        this.propertyId = i;
    }

    @Override // androidx.constraintlayout.motion.utils.ViewTimeCycle
    public final boolean setProperty(View view, float f, long j, KeyCache keyCache) {
        // Ids 0 to 8 select alpha, elevation, rotation, rotationX, rotationY, scaleX, scaleY,
        // translationX and translationY, and any other id, including negative ones, sets
        // translationZ. Each branch writes get(f, j, view, keyCache), the cycle value for position
        // f and time j, then returns mContinue.
        switch (this.propertyId) {
            case 0:
                view.setAlpha(get(f, j, view, keyCache));
                return this.mContinue;
            case 1:
                view.setElevation(get(f, j, view, keyCache));
                return this.mContinue;
            case 2:
                view.setRotation(get(f, j, view, keyCache));
                return this.mContinue;
            case 3:
                view.setRotationX(get(f, j, view, keyCache));
                return this.mContinue;
            case 4:
                view.setRotationY(get(f, j, view, keyCache));
                return this.mContinue;
            case 5:
                view.setScaleX(get(f, j, view, keyCache));
                return this.mContinue;
            case 6:
                view.setScaleY(get(f, j, view, keyCache));
                return this.mContinue;
            case 7:
                view.setTranslationX(get(f, j, view, keyCache));
                return this.mContinue;
            case 8:
                view.setTranslationY(get(f, j, view, keyCache));
                return this.mContinue;
            default:
                view.setTranslationZ(get(f, j, view, keyCache));
                return this.mContinue;
        }
    }
}
