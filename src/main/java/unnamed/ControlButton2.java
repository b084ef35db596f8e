/*
 * A plain ImageButton for a map control, with no background and no focus, tagged by an integer
 * kind set once.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageButton;

/**
 * Single-click map control button (location, position confirm/clear, navigation centre, ...).
 * kind names which control it is.
 */
public class ControlButton2 extends ImageButton {
    public final int kind;

    public ControlButton2(Context context, int kind) {
        super(context);
        this.kind = kind;
        setBackground(null);
        // Not focusable, so tapping it does not move focus away from other views.
        setFocusable(false);
    }
}
