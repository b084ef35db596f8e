/*
 * Reads and writes system bar settings through the b field of the base class. c and j get and set
 * the system bars behaviour, e and f test appearance bits 16 and 8, and h and i write those same
 * bits through InsetsAppearanceHelper. The two constructors pass either a Window or a
 * WindowInsetsController to the base, together with the compat controller and the keyboard
 * controller.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class WindowInsetsControllerApi30Impl extends androidx.core.view.t {
    @Override
    public final int c() {
        return this.b.getSystemBarsBehavior();
    }

    @Override
    public final boolean e() {
        // Bit 16 is the value h passes for light navigation bars, and bit 8 in f is the value i
        // passes for light status bars.
        return (this.b.getSystemBarsAppearance() & 16) != 0;
    }

    @Override
    public final boolean f() {
        return (this.b.getSystemBarsAppearance() & 8) != 0;
    }

    @Override
    public final void h(boolean isLight) {
        // Passes 16 when isLight is true and 0 otherwise.
        InsetsAppearanceHelper.applyLightNavigationBars(this.b, isLight ? 16 : 0);
    }

    @Override
    public final void i(boolean isLight) {
        InsetsAppearanceHelper.applyLightStatusBars(this.b, isLight ? 8 : 0);
    }

    @Override
    public final void j(int behavior) {
        this.b.setSystemBarsBehavior(behavior);
    }

    public WindowInsetsControllerApi30Impl(Window window, WindowInsetsControllerCompat windowInsetsController, SoftwareKeyboardControllerCompat keyboardController) {
        super(window, windowInsetsController, keyboardController);
    }

    public WindowInsetsControllerApi30Impl(WindowInsetsController insetsController, WindowInsetsControllerCompat windowInsetsController, SoftwareKeyboardControllerCompat keyboardController) {
        super(insetsController, windowInsetsController, keyboardController);
    }
}
