/*
 * A runnable whose kind chooses one of four actions on the target, each given the stored int
 * value. Kind 0 reports flush completion to a listener. Kinds 1, 2 and any other value hand the
 * target to a static helper on a button, a font callback and a side sheet behavior.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class RunnableDispatcher implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public RunnableDispatcher(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The target must match the type for its kind, otherwise the cast throws
                // ClassCastException.
                FlushOwner holder = (FlushOwner) this.target;
                int viewEncodingId = this.value;
                FlushCallbackHolder c = holder.callbackHolder;

                // When the holder has no callback holder, the value is dropped and nothing is
                // reported.
                if (c != null) {
                    c.listener.onFlushComplete(viewEncodingId);
                }

                return;
            case 1:
                MaterialButton button = (MaterialButton) this.target;
                int text = this.value;
                MaterialButton.e(button, text);
                return;
            case 2:
                ResourcesCompat.FontCallback callback = (ResourcesCompat.FontCallback) this.target;
                int reason = this.value;
                ResourcesCompat.FontCallback.b(callback, reason);
                return;
            // Any kind other than 0 to 2 treats the target as a side sheet behavior.
            default:
                SideSheetBehavior sheet = (SideSheetBehavior) this.target;
                int win_angle = this.value;
                SideSheetBehavior.b(sheet, win_angle);
        }
    }
}
