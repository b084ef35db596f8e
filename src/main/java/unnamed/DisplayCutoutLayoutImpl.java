/*
 * Lets a window lay out into the display cutout area by passing its layout attributes to
 * WindowAttributesHelper.applyDisplayCutoutMode.
 */
package unnamed;

import android.view.Window;

import androidx.annotation.DoNotInline;

import org.jetbrains.annotations.NotNull;

public class DisplayCutoutLayoutImpl extends WindowApi28Base {
    @Override
    @DoNotInline
    public void layoutIntoDisplayCutout(@NotNull Window window) {
        WindowAttributesHelper.applyDisplayCutoutMode(window.getAttributes());
    }
}
