/*
 * Runnable that performs one toolbar action chosen by ac: 0 collapses the expanded action view,
 * and any other value invalidates the menu.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarActionRunnable implements Runnable {
    public final int ac;
    public final Toolbar toolbar;
    public ToolbarActionRunnable(Toolbar toolbar, int ac) {
        this.ac = ac;
        this.toolbar = toolbar;
    }
    @Override
    public final void run() {
        int ac = this.ac;
        Toolbar toolbar = this.toolbar;
        switch (ac) {
            case 0 -> toolbar.collapseActionView();
            default -> toolbar.invalidateMenu();
        }
    }
}
