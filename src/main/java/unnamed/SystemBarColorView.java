/*
 * Child view that tracks the host ViewGroup's background color on configuration changes. When the
 * color differs from the one stored in the shared insets state, it stores the new value and passes
 * it as a color hint to every protection in every registered group.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.insets.Protection;

import java.util.ArrayList;

public final class SystemBarColorView extends View {


    public final WindowInsetsHelper2 insetsState;
    public final ViewGroup host;

    public SystemBarColorView(WindowInsetsHelper2 state, Context context, ViewGroup topParent) {
        super(context);
        this.insetsState = state;
        this.host = topParent;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        WindowInsetsHelper2 bar = insetsState;
        ArrayList<ProtectionController> animationCallback = bar.animationCallbacks;

        Drawable drawable = host.getBackground();
        // Only a ColorDrawable background yields a color; any other drawable, or none, counts as
        // 0.
        int color = drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : 0;
        if (bar.backgroundColor != color) {
            bar.backgroundColor = color;

            for (int i2 = animationCallback.size() - 1; i2 >= 0; i2--) {
                ArrayList protections = ((ProtectionGroup) animationCallback.get(i2)).protections;
                for (int i = protections.size() - 1; i >= 0; i--) {
                    ((Protection) protections.get(i)).dispatchColorHint(color);
                }
            }
        }
    }
}
