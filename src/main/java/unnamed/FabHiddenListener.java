/*
 * Once the floating action button finishes hiding, it is shifted sideways to the bar's offset for
 * the stored index and shown again, with a FabVisibilityListener built from this listener.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabHiddenListener extends FloatingActionButton.OnVisibilityChangedListener {
    public final BottomAppBar bottomAppBar;
    public final int index;

    public FabHiddenListener(BottomAppBar bottomAppBar, int index) {
        this.bottomAppBar = bottomAppBar;
        this.index = index;
    }

    @Override
    public final void onHidden(FloatingActionButton fab) {
        fab.setTranslationX(bottomAppBar.getFabTranslationX(index));
        fab.show(new FabVisibilityListener(this));
    }
}
