/*
 * Routes menu presenter callbacks to an app delegate. Closing a menu hands it to the delegate's g
 * method, and opening a submenu notifies the window callback reached through the delegate's e
 * field.
 */
package unnamed;

import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

    public final class MenuPresenterCallback implements MenuPresenter.Callback {
        public final androidx.appcompat.app.i delegate;

        public MenuPresenterCallback(androidx.appcompat.app.i appDelegate) {
            this.delegate = appDelegate;
        }

        @Override // androidx.appcompat.view.menu.MenuPresenter.Callback
        public final void onCloseMenu(MenuBuilder menuBuilder, boolean z) {
            this.delegate.g(menuBuilder);
        }

        @Override // androidx.appcompat.view.menu.MenuPresenter.Callback
        public final boolean onOpenSubMenu(MenuBuilder menuBuilder) {
            androidx.appcompat.app.i appDelegate = this.delegate;
            // With no window callback nothing is notified; true is returned either way.
            Window.Callback callback = appDelegate.e.getCallback();
            if (callback != null) {
                // 108 is passed unchanged as the first argument of onMenuOpened.
                callback.onMenuOpened(108, menuBuilder);
                return true;
            }
            return true;
        }
    }
