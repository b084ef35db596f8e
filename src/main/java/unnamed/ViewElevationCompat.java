/*
 * Reads a view's elevation through getZ, which adds translationZ to the base elevation.
 */
package unnamed;

import android.view.View;

import androidx.annotation.DoNotInline;

public abstract class ViewElevationCompat {

    @DoNotInline
    public static float getElevation(View view) {
        return view.getZ();
    }
}
