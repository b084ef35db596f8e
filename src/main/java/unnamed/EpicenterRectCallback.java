/*
 * Supplies a fixed rectangle as a transition's epicenter, with a mode that decides whether empty
 * rectangles are passed through.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public final class EpicenterRectCallback extends Transition.EpicenterCallback {

    public final int mode;
    public final Rect epicenter;


    public EpicenterRectCallback(Rect epicenter, int mode) {
        this.mode = mode;
        this.epicenter = epicenter;
    }

    @Override
    public final Rect onGetEpicenter(Transition transition) {
        int mode = this.mode;
        Rect rect = this.epicenter;
        Rect result;
        // Mode 0 returns the rectangle as is, even when it is null or empty; every other mode
        // turns a null or empty rectangle into null.
        switch (mode) {
            case 0:
                result = rect;
                break;
            default:
                Rect nonEmpty;
                if (rect != null && !rect.isEmpty()) {
                    nonEmpty = rect;
                } else {
                    nonEmpty = null;
                }

                result = nonEmpty;
        }

        return result;
    }
}
