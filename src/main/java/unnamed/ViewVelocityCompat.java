/*
 * Passes a frame content velocity to a View, ignoring the LinkageError thrown when the running
 * platform lacks that method.
 */
package unnamed;

import android.view.View;

import androidx.annotation.DoNotInline;

public abstract class ViewVelocityCompat {

    @DoNotInline
    public static void setFrameContentVelocity(View view, float percentagePerSecond) {
        try {
            view.setFrameContentVelocity(percentagePerSecond);
        } catch (LinkageError e) {
        }
    }
}
