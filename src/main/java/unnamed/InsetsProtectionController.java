/*
 * Takes ownership of a list of Protection objects and marks itself as each one's controller. If it
 * is not yet registered, it adds itself to the host's animationCallbacks, copies the host's insets
 * and sends the host background color to each protection. Protections that do not occupy corners
 * are attached first and corner ones second, while both backward loops start from the end of the
 * list, so corner protections are visited first.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.insets.Protection;

import java.util.ArrayList;
import java.util.List;

public final class InsetsProtectionController implements ProtectionController {
    public int colorHint;
    public boolean consumed;
    public final WindowInsetsHelper2 host;
    public Insets stableInsets;
    public Insets insets = Insets.NONE;
    public final ArrayList protections = new ArrayList();

    public InsetsProtectionController(WindowInsetsHelper2 host, List list) {
        this.stableInsets = Insets.NONE;
        attach(list, false);
        attach(list, true);
        ArrayList arrayList = host.animationCallbacks;
        if (!arrayList.contains(this)) {
            arrayList.add(this);
            Insets insets = host.lastInsets;
            Insets insets2 = host.currentInsets;
            this.insets = insets;
            this.stableInsets = insets2;
            computeInsets();
            int i = host.backgroundColor;
            ArrayList arrayList2 = this.protections;
            for (int size = arrayList2.size() - 1; size >= 0; size--) {
                ((Protection) arrayList2.get(size)).dispatchColorHint(i);
            }
        }
        // host is assigned only after registration, so it is still null during the attach() and
        // computeInsets() calls made from this constructor.
        this.host = host;
    }

    public final void attach(List list, boolean z) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Protection protection = (Protection) list.get(i);
            if (protection.occupiesCorners() == z) {
                Object controller = protection.getController();
                if (controller != null) {
                    int i2 = i + 1;
                    // The position is 1-based: the third of five protections reports (3/5).
                    throw new IllegalStateException(protection + " (" + i2 + "/" + size + ") is already controlled by " + controller + " but is still added to " + this);
                }
                protection.setController(this);
                this.protections.add(protection);
            }
        }
    }

    public final void computeInsets() {
        Insets insets = Insets.NONE;
        ArrayList arrayList = this.protections;
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            // Each protection receives the per-side maximum of the insets returned by the
            // protections visited before it, starting from Insets.NONE.
            insets = Insets.max(insets, ((Protection) arrayList.get(size)).dispatchInsets(this.insets, this.stableInsets, insets));
        }
    }
}
