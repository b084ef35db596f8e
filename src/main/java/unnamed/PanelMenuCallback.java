/*
 * On close, dismisses the owner's popup menus through a_2 and reports the panel closed to b; on
 * submenu open, reports the menu opened to b. Both reports use id 108.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

/**
 * Forwards menu presenter callbacks to the owner's window callback.
 */
public final class PanelMenuCallback implements MenuPresenter.Callback {
    public final androidx.appcompat.app.k owner;
    public boolean dismissing;
    public PanelMenuCallback(androidx.appcompat.app.k appCompatDelegate) {
        this.owner = appCompatDelegate;
    }
    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        // Guards against re-entry: a close triggered while popups are being dismissed returns at
        // once instead of reporting the panel closed twice.
        if (this.dismissing) {
            return;
        }
        this.dismissing = true;
        var appCompatDelegate = this.owner;
        appCompatDelegate.a_2.dismissPopupMenus();
        appCompatDelegate.b.onPanelClosed(108, menuBuilder);
        this.dismissing = false;
    }
    @Override
    public boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        var callback = owner.b;
        callback.onMenuOpened(108, menuBuilder);
        return true;
    }
}
