/*
 * Immutable snapshot of a view's translation, scale and rotation values, taken at construction.
 * Two snapshots are equal only when all eight floats match, and the hash code is built to agree
 * with that equality.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewTransformState {

    public final float translationX, translationY, translationZ;
    public final float scaleX, scaleY;
    public final float rotationX, rotationY, rotation;

    public ViewTransformState(View v) {
        translationX = v.getTranslationX();
        translationY = v.getTranslationY();
        // ViewCompat is used for translationZ so the read also works on API levels without it,
        // where it returns 0.
        translationZ = ViewCompat.getTranslationZ(v);
        scaleX = v.getScaleX();
        scaleY = v.getScaleY();
        rotationX = v.getRotationX();
        rotationY = v.getRotationY();
        rotation = v.getRotation();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ViewTransformState)) {
            return false;
        }
        ViewTransformState o = (ViewTransformState) other;
        // Float == treats 0f and -0f as equal and NaN as unequal to itself, so a snapshot holding
        // NaN never equals another.
        return o.translationX == translationX && o.translationY == translationY && o.translationZ == translationZ
                && o.scaleX == scaleX && o.scaleY == scaleY
                && o.rotationX == rotationX && o.rotationY == rotationY && o.rotation == rotation;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // The zero test maps both 0f and -0f to 0; floatToIntBits alone would give them different
        // bits and break agreement with equals.
        result = 31 * result + (translationX != 0f ? Float.floatToIntBits(translationX) : 0);
        result = 31 * result + (translationY != 0f ? Float.floatToIntBits(translationY) : 0);
        result = 31 * result + (translationZ != 0f ? Float.floatToIntBits(translationZ) : 0);
        result = 31 * result + (scaleX != 0f ? Float.floatToIntBits(scaleX) : 0);
        result = 31 * result + (scaleY != 0f ? Float.floatToIntBits(scaleY) : 0);
        result = 31 * result + (rotationX != 0f ? Float.floatToIntBits(rotationX) : 0);
        result = 31 * result + (rotationY != 0f ? Float.floatToIntBits(rotationY) : 0);
        result = 31 * result + (rotation != 0f ? Float.floatToIntBits(rotation) : 0);
        return result;
    }
}
