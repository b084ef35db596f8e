/*
 * Wraps a WindowInsetsAnimationController so it can be passed wherever an InsetsControllerBase is
 * expected.
 */
package unnamed;

import android.view.WindowInsetsAnimationController;

public final class InsetsAnimationControllerWrapper extends InsetsControllerBase {
    public final WindowInsetsAnimationController controller;

    public InsetsAnimationControllerWrapper(WindowInsetsAnimationController controller) {
        this.controller = controller;
    }
}
