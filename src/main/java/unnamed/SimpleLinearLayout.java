/*
 * LinearLayout with only the context constructor and no added behavior.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

public final class SimpleLinearLayout extends LinearLayout {
    public SimpleLinearLayout(Context context) {
        super(context);
    }
}
