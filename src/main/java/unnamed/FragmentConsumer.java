/*
 * Adapts one FragmentManager to androidx Consumer callbacks. Each accepted object is cast to the
 * event type for this instance's kind and routed to one of four static FragmentManager methods.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class FragmentConsumer implements Consumer {
    public final int kind;
    public final FragmentManager fragmentManager;

    public FragmentConsumer(FragmentManager fragmentManager, int kind) {
        this.kind = kind;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void accept(Object t) {
        int i = this.kind;
        FragmentManager fragmentManager = this.fragmentManager;
        // Kinds 0, 1 and 2 expect a Configuration, an Integer and a MultiWindowModeChangedInfo;
        // any other kind expects a PictureInPictureModeChangedInfo. An object of the wrong type
        // throws ClassCastException.
        switch (i) {
            case 0:
                FragmentManager.e(fragmentManager, (Configuration) t);
                return;
            case 1:
                FragmentManager.a(fragmentManager, (Integer) t);
                return;
            case 2:
                FragmentManager.d(fragmentManager, (MultiWindowModeChangedInfo) t);
                return;
            default:
                FragmentManager.c(fragmentManager, (PictureInPictureModeChangedInfo) t);
                return;
        }

    }
}
